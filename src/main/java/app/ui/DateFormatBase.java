/*
 * Private date helpers built around a shared formatter with pattern yyyy-MM-dd HH:mm:ss: they
 * format the current time, parse text with the current time as fallback, and compare two dates by
 * calendar day.
 */
package app.ui;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormatBase
{
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");	
    
    private static String formatNowWith(String format)
    {
    	 Calendar now = Calendar.getInstance();  
    	 SimpleDateFormat dateFormat = new SimpleDateFormat(format);
  	     return dateFormat.format(now.getTime());      
    }
    private static String formatNow()
    {
  	     Calendar now = Calendar.getInstance(); 	    
  	     return dateFormat.format(now.getTime());         
    }
    /**
     * Null or empty input and any ParseException all yield the current time, so this never returns
     * null; a parse failure also prints its stack trace.
     */
    private static Date parseOrNow(String input){
    	Date date;
    	
    	boolean isEmpty= ((input == null) || ("".equals(input)));

    	if(isEmpty){
    	  
    	  return new Date();
    	 }
    	  
        try {
			date = dateFormat.parse(input);
		} catch (ParseException e) {
			e.printStackTrace();
			date = new Date();
		}
        
        return date;
    }

    private static Date parseDate(String input)
    {
    	return parseOrNow(input);
    }
    /**
     * Compares day of month, month and year through the deprecated Date getters, which read the
     * default time zone; the time of day is ignored.
     */
    private static boolean isSameDay(Date date1,Date date2)
    {
    	return ((date1.getDate() == date2.getDate())
                && (date1.getMonth() == date2.getMonth())
                && (date1.getYear() == date2.getYear()));
    }
 
}
