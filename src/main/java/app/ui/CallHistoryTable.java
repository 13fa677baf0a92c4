package app.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.dradenix.R;

import java.util.ArrayList;

/**
 * Reads and writes rows of the "history" table. Each operation opens its own DatabaseSession and
 * closes the database and then the helper before returning.
 */
public final class CallHistoryTable {

	public final static int abc_action_bar_embed_tabs_pre_jb = R.bool.abc_action_bar_embed_tabs_pre_jb;
	public final static int abc_action_bar_expanded_action_views_exclusive = R.bool.abc_action_bar_expanded_action_views_exclusive;
	public final static int abc_config_actionMenuItemAllCaps = R.bool.abc_config_actionMenuItemAllCaps;
	public final static int abc_config_allowActionMenuItemTextWithIcon = R.bool.abc_config_allowActionMenuItemTextWithIcon;
	public final static int abc_config_showMenuShortcutsWhenKeyboardPresent = R.bool.abc_config_showMenuShortcutsWhenKeyboardPresent;
	public final static int abc_split_action_bar_is_narrow = R.bool.abc_split_action_bar_is_narrow;
	public String tableName;
	public Context context;
	
	
	/**
	 * tableName is stored, but every statement below names the table literally, so a rename has to
	 * change both.
	 */
	public CallHistoryTable( AppContext appContext)
	{
		tableName = "history";
		context = appContext;
	}
	
	/**
	 * Drops all stored history and recreates the table empty. The column names must stay in step
	 * with the keys written by insertRecord and updateRecord and the columns read by loadRecords.
	 */
	public final void resetTable()
	{
		 DatabaseSession session = new DatabaseSession();
		 session.open(context);
		 session.database.execSQL("drop table if exists history");
		 session.database.execSQL("CREATE TABLE history (id integer primary key autoincrement,MediaType integer,StartTime text,EndTime text,InCallTime text,"
					+ "LocalParty text, RemoteParty text, Displayname text,Seen integer,mStatus integer,content text)");

		 session.database.close();
		 session.helper.close();
		
	}
	
	/**
	 * Returns -1 for a null call. Otherwise it returns the row id from insert, narrowed to int,
	 * which is also -1 if the insert fails.
	 */
	int insertRecord(Call call)
	{
		if(call == null) return -1;
		
		int id;
		DatabaseSession session = new DatabaseSession();
		session.open(context);
		
		ContentValues values = new ContentValues();
		// Stored as kind - 1, so kind 5 is saved as 4.
		values.put("MediaType", call.kind - 1);
		values.put("StartTime", DateUtils.formatGmt(call.startTime));
		values.put("EndTime", DateUtils.formatGmt(call.endTime));
		values.put("RemoteParty", call.remoteParty);
		values.put("Displayname",call.displayName);
		values.put("LocalParty", call.localParty);
		values.put("Seen", call.seen ? 1 : 0);
		// The ordinal depends on the declaration order of Direction, so reordering that enum changes
		// the meaning of rows already stored.
		values.put("mStatus", call.direction.ordinal());
		
		// Only kind 5 carries content, and it is cast to Actions; InCallTime is never written and
		// stays null.
		if(call.kind == 5)
			values.put("content", ((Actions) call).content);
		
		id = (int)session.database.insert("history", null, values);
		
		session.database.close();
		session.helper.close();
		
		return id;
		
	}
	/**
	 * Overwrites every written column of the row whose id equals record.id.
	 */
	private void updateRecord(Actions record)
	{
		
		DatabaseSession session = new DatabaseSession();
		session.open(context);
		
		ContentValues values = new ContentValues();
		values.put("MediaType", record.kind - 1);
		values.put("StartTime", DateUtils.formatGmt(record.startTime));
		values.put("EndTime", DateUtils.formatGmt(record.endTime));
		values.put("RemoteParty", record.remoteParty);
		values.put("LocalParty", record.localParty);
		values.put("Displayname", record.displayName);
		values.put("Seen", record.seen ? 1 : 0);
		values.put("mStatus", record.direction.ordinal());
		
		if(record.kind == 5)
			values.put("content", record.content);
		
		String where = "id = '" + record.id + "'";
		session.database.update("history", values, where, null);
		session.database.close();
		session.helper.close();
		
	}
	
	public final void deleteRecord(Call call)
	{
		 DatabaseSession session = new DatabaseSession();
		 session.open(context);
		 
		 String where = "id = '" + call.id + "'";
		 session.database.delete("history", where, null);
		 session.database.close();
		 session.helper.close();
	}
	
	public final boolean tableExists()
	{
		 DatabaseSession session = new DatabaseSession();
		 session.open(context);
		 
		 boolean result = session.tableExists("history");
		 
		 
		 session.database.close();
		 session.helper.close();
		 
		 return result;
		 
	}
	
	/**
	 * Returns calls newest first (by descending id). If the table is missing, it is created and an
	 * empty list is returned.
	 */
	ArrayList loadRecords()
	{
		
		ArrayList<Call> records = new ArrayList<Call>();
		
		
		if(tableExists()) 
		{
			 DatabaseSession session = new DatabaseSession();
			 session.open(context);
			 
			 Call call;
				  
			 // Reads below look columns up by name, so the order here does not matter.
			 String[] columns = {"id", "MediaType", "StartTime", "EndTime", "RemoteParty", "LocalParty",
					 "Displayname", "Seen", "mStatus", "content"};
			 
			 Cursor cursor = session.database.query("history", columns, null, null, null, null, "id desc");
			 
			 while (cursor.moveToNext())
			 {
				 int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
				 int mediaType = cursor.getInt(cursor.getColumnIndexOrThrow("MediaType"));
				 String startTime = cursor.getString(cursor.getColumnIndexOrThrow("StartTime"));
				 String endTime = cursor.getString(cursor.getColumnIndexOrThrow("EndTime"));
				 String remoteParty = cursor.getString(cursor.getColumnIndexOrThrow("RemoteParty"));
				 String localParty = cursor.getString(cursor.getColumnIndexOrThrow("LocalParty"));
				 String displayName = cursor.getString(cursor.getColumnIndexOrThrow("Displayname"));
				  
				 int seenValue = cursor.getInt(cursor.getColumnIndexOrThrow("Seen"));
				 int statusValue = cursor.getInt(cursor.getColumnIndexOrThrow("mStatus"));
				 String content =  cursor.getString(cursor.getColumnIndexOrThrow("content"));
				 
				 // the stored media type indexes the call kinds, which are mapped to the cases below
				 switch (CallKindSwitchMap.map[CallKind.values()[mediaType] - 1])
				 {
					// Case 1 and the default build the same Actions entry with its stored content.
					case 1:
						call = new Actions(remoteParty, displayName, Call.Direction.fromValue(statusValue));
						((Actions) call).content = content;
						call.localParty = localParty;
						
						break;
				    case 2:
				    case 3:
				    	
				    	// Direction is applied after construction. setDirection fires only when
				    	// the stored status differs from the one the constructor set.
				    	call = new Info(true, remoteParty, displayName);
				    	
						 Call.Direction status = Call.Direction.fromValue(statusValue);
						if(status != call.direction)
						{
							call.direction = status;
							call.setDirection(status);
						}
						
						call.localParty = localParty;
						break;
				    case 4:
				    
				    	 call = new Info(false, remoteParty, displayName);
				    						
				    	 Call.Direction	status4 = Call.Direction.fromValue(statusValue);
						if(status4 != call.direction)
						{
							call.direction = status4;
							call.setDirection(status4);
						}
						call.localParty = localParty;
						
						break;
					default:
						call = new Actions(remoteParty, displayName, Call.Direction.fromValue(statusValue));
						((Actions) call).content = content;
						call.localParty = localParty;
						break;
				 
				 }
				 call.id = id;
				  
				 call.startTime = DateUtils.parseMillis(startTime);
				 call.endTime = DateUtils.parseMillis(endTime);
				  
				 // Negative spans are clamped. For example, start 1000 and end 4000 give 3000,
				 // while end 900 gives 0.
				 if(call.endTime >= call.startTime) call.duration = call.endTime - call.startTime; 
				 else call.duration = 0L; 
				  
				 // Any positive stored value counts as seen.
				 call.seen = seenValue > 0;
				     
				 records.add(call);
			 }
			   
			 cursor.close();
			 session.database.close();
			 session.helper.close();
				  
		}
		else
		{
			resetTable();
		}
		return records;
	}

	public CallHistoryTable()
	{
	}
	
}
