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
		 DatabaseSession localDatabaseSession = new DatabaseSession();
		 localDatabaseSession.open(context);
		 localDatabaseSession.database.execSQL("drop table if exists history");
		 localDatabaseSession.database.execSQL("CREATE TABLE history (id integer primary key autoincrement,MediaType integer,StartTime text,EndTime text,InCallTime text,"
					+ "LocalParty text, RemoteParty text, Displayname text,Seen integer,mStatus integer,content text)");

		 localDatabaseSession.database.close();
		 localDatabaseSession.helper.close();
		
	}
	
	/**
	 * Returns -1 for a null call. Otherwise it returns the row id from insert, narrowed to int,
	 * which is also -1 if the insert fails.
	 */
	int insertRecord(Call call)
	{
		if(call == null) return -1;
		
		int id;
		DatabaseSession localDatabaseSession = new DatabaseSession();
		localDatabaseSession.open(context);
		
		ContentValues localContentValues = new ContentValues();
		// Stored as kind - 1, so kind 5 is saved as 4.
		localContentValues.put("MediaType", Integer.valueOf(call.kind - 1));
		localContentValues.put("StartTime", DateUtils.formatGmt(call.startTime));
		localContentValues.put("EndTime", DateUtils.formatGmt(call.endTime));
		localContentValues.put("RemoteParty", call.remoteParty);
		localContentValues.put("Displayname",call.displayName);
		localContentValues.put("LocalParty", call.localParty);
		localContentValues.put("Seen", Integer.valueOf(call.seen ? 1 : 0));
		// The ordinal depends on the declaration order of Direction, so reordering that enum changes
		// the meaning of rows already stored.
		localContentValues.put("mStatus", Integer.valueOf(call.direction.ordinal()));
		
		// Only kind 5 carries content, and it is cast to Actions; InCallTime is never written and
		// stays null.
		int j = call.kind;
			if(j == 5)
				localContentValues.put("content", ((Actions) call).content);
		
		id = (int)localDatabaseSession.database.insert("history", null, localContentValues);
		
		localDatabaseSession.database.close();
		localDatabaseSession.helper.close();
		
		return id;
		
	}
	/**
	 * Overwrites every written column of the row whose id equals param.id.
	 */
	private void updateRecord(Actions param)
	{
		
		DatabaseSession localDatabaseSession = new DatabaseSession();
		localDatabaseSession.open(context);
		
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("MediaType", Integer.valueOf(param.kind - 1));
		localContentValues.put("StartTime", DateUtils.formatGmt(param.startTime));
		localContentValues.put("EndTime", DateUtils.formatGmt(param.endTime));
		localContentValues.put("RemoteParty", param.remoteParty);
		localContentValues.put("LocalParty", param.localParty);
		localContentValues.put("Displayname", param.displayName);
		localContentValues.put("Seen", Integer.valueOf(param.seen ? 1 : 0));
		localContentValues.put("mStatus", Integer.valueOf(param.direction.ordinal()));
		
		if(param.kind == 5)
			localContentValues.put("content", ((Actions)param).content);
		
		String where = "id = '" + (long) param.id + "'";
		localDatabaseSession.database.update("history", localContentValues, where, null);
		localDatabaseSession.database.close();
		localDatabaseSession.helper.close();
		
	}
	
	public final void deleteRecord(Call call)
	{
		 DatabaseSession localDatabaseSession = new DatabaseSession();
		 localDatabaseSession.open(context);
		 
		 String sql = "id = '" + (long) call.id + "'";
		 localDatabaseSession.database.delete("history", sql, null);
		 localDatabaseSession.database.close();
		 localDatabaseSession.helper.close();
	}
	
	public final boolean tableExists()
	{
		 DatabaseSession localDatabaseSession = new DatabaseSession();
		 localDatabaseSession.open(context);
		 
		 boolean result = localDatabaseSession.tableExists("history");
		 
		 
		 localDatabaseSession.database.close();
		 localDatabaseSession.helper.close();
		 
		 return result;
		 
	}
	
	/**
	 * Returns calls newest first (by descending id). If the table is missing, it is created and an
	 * empty list is returned.
	 */
	ArrayList loadRecords()
	{
		
		ArrayList<Call> localArrayList = new ArrayList<Call>();
		
		
		if(tableExists()) 
		{
			 DatabaseSession localDatabaseSession = new DatabaseSession();
			 localDatabaseSession.open(context);
			 
			 Call call;
				  
			 // Reads below look columns up by name, so the order here does not matter.
			 String[] columns = new String[10];
			 columns[0] = "id";
			 columns[1] = "MediaType";
			 columns[2] = "StartTime";
			 columns[3] = "EndTime";
			 columns[4] = "RemoteParty";
			 columns[5] = "LocalParty";
			 columns[6] = "Displayname";
			 columns[7] = "Seen";
			 columns[8] = "mStatus";
			 columns[9] = "content";
			 
			 Cursor localCursor = localDatabaseSession.database.query("history", columns, null, null, null, null, "id desc");
			 
			 while (localCursor.moveToNext())
			 {
				 int id = localCursor.getInt(localCursor.getColumnIndexOrThrow("id"));
				 int mediaType = localCursor.getInt(localCursor.getColumnIndexOrThrow("MediaType"));
				 String startTime = localCursor.getString(localCursor.getColumnIndexOrThrow("StartTime"));
				 String endTime = localCursor.getString(localCursor.getColumnIndexOrThrow("EndTime"));
				 String remoteParty = localCursor.getString(localCursor.getColumnIndexOrThrow("RemoteParty"));
				 String localParty = localCursor.getString(localCursor.getColumnIndexOrThrow("LocalParty"));
				 String displayName = localCursor.getString(localCursor.getColumnIndexOrThrow("Displayname"));
				  
				 int seenValue = localCursor.getInt(localCursor.getColumnIndexOrThrow("Seen"));
				 int statusValue = localCursor.getInt(localCursor.getColumnIndexOrThrow("mStatus"));
				 String content =  localCursor.getString(localCursor.getColumnIndexOrThrow("content"));
				 
				 // the stored media type indexes the call kinds, which are mapped to the cases below
				 switch (CallKindSwitchMap.map[CallKind.values()[mediaType] - 1])
				 {
					// Case 1 and the default build the same Actions entry with its stored content.
					case 1:
						((Actions)(call = new Actions(remoteParty, displayName, Call.Direction.fromValue(statusValue) ))).content = content;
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
						((Actions)(call = new Actions(remoteParty,  displayName, Call.Direction.fromValue(statusValue)))).content = content;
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
				     
				 localArrayList.add(call);
			 }
			   
			 localCursor.close();
			 localDatabaseSession.database.close();
			 localDatabaseSession.helper.close();
				  
		}
		else
		{
			resetTable();
		}
		return localArrayList;
	}

	public CallHistoryTable()
	{
	}
	
}
