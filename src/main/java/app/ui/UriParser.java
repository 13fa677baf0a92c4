/*
 * Splits a sip:, sips: or tel: URI into its scheme and the user part before the first @, and keeps
 * the result in fields read through getters. The private constructor parses its source at once.
 * parse marks the result valid only when one of those prefixes is found, and copies the user into
 * the display name when no display name is set yet.
 */
package app.ui;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UriParser {
	 private String displayName;
	  private int port;
	  private String host;
	  private boolean parsed;
	  private String scheme;
	  private String source;
	  private String parameters;
	  private String user;
	  private boolean valid;

	  private UriParser(String uri)
	  {
	    this.parsed = false;
	    this.displayName = null;
	    this.source = uri;
	    
	    if (!this.parsed)
	      parse(this.source);
	    this.parsed = true;
	  }
	  
	  public final void ensureParsed()
	  {
	    if (!this.parsed)
	    {
	    	parse(this.source);
	      this.parsed = true;
	    }
	  }

	  public final String getDisplayName()
	  {
	    return this.displayName;
	  }

	  public final String getScheme()
	  {
	    return this.scheme;
	  }

	  public final String getUser()
	  {
	    return this.user;
	  }

	  public final boolean isValid()
	  {
	    return this.valid;
	  }

	  public final void parse(String uri)
	  {
	    if (uri == null)
	    {
	      this.valid = false;
	      return;
	    }
	    
	    Matcher matcher = Pattern.compile("^(sip:|sips:|tel:)").matcher(uri);
	    
	    if (matcher.find())
	    {
	      String afterScheme;
	      String[] parts;

	      this.scheme = uri.substring(matcher.start(), matcher.end());
	      afterScheme = uri.substring(matcher.end());
	      
	      parts = afterScheme.split("@");
	      
	      if (parts.length > 0)
	      {
	        this.user = parts[0];
	        
	        if ((this.displayName == null) || (this.displayName.length() <= 0)) 
	            this.displayName = parts[0];
	        
	      
	      }
	      this.valid = true;
	      
	      
	    }
	    
	  }

	  public final void setDisplayName(String value)
	  {
	    this.displayName = value;
	  }

	  public final void setScheme(String value)
	  {
	    this.scheme = value;
	  }

	  public final void setUser(String value)
	  {
	    this.user = value;
	  }

	  public final void setValid(boolean value)
	  {
	    this.valid = value;
	  }
}
