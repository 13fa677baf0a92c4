/*
 * Stores call records in a SQLite table named history and rebuilds them as Call objects. Each
 * method that touches the database opens its own DatabaseSession, does one operation and closes
 * the database and then the helper before returning, so no connection is kept between calls.
 * insertRecord writes a Call's fields as columns, updateRecord and deleteRecord find a row by its
 * id, and loadRecords reads every row newest first and builds an Actions or Info for each one
 * based on its stored media type. When the table is missing, loadRecords creates it again through
 * resetTable and returns an empty list.
 */
package app.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.dradenix.R;

import java.util.ArrayList;

public final class CallHistoryTable {

	/**
	 * Boolean resource ids copied from the generated R.bool class and exposed as public int
	 * constants.
	 */
	public final static int abc_action_bar_embed_tabs_pre_jb = R.bool.abc_action_bar_embed_tabs_pre_jb;
	public final static int abc_action_bar_expanded_action_views_exclusive = R.bool.abc_action_bar_expanded_action_views_exclusive;
	public final static int abc_config_actionMenuItemAllCaps = R.bool.abc_config_actionMenuItemAllCaps;
	public final static int abc_config_allowActionMenuItemTextWithIcon = R.bool.abc_config_allowActionMenuItemTextWithIcon;
	public final static int abc_config_showMenuShortcutsWhenKeyboardPresent = R.bool.abc_config_showMenuShortcutsWhenKeyboardPresent;
	public final static int abc_split_action_bar_is_narrow = R.bool.abc_split_action_bar_is_narrow;
	/**
	 * Name of the backing table, set to history by the AppContext constructor.
	 */
	public String tableName;
	/**
	 * Passed to DatabaseSession.open by every database method. The AppContext constructor sets it
	 * and the no-argument constructor leaves it null.
	 */
	public Context context;
	
	
	public CallHistoryTable( AppContext appContext)
	{
		tableName = "history";
		context = appContext;
	}
	
	/**
	 * Drops any existing history table and creates it again empty, so every stored row is lost.
	 */
	public final void resetTable()
	{
		 DatabaseSession dbSession = new DatabaseSession();
		 dbSession.open(context);
		 // The drop runs first so that the CREATE never meets an existing table, and "if exists"
		 // keeps the drop from failing when there is no table.
		 dbSession.database.execSQL("drop table if exists history");
		 dbSession.database.execSQL("CREATE TABLE history (id integer primary key autoincrement,MediaType integer,StartTime text,EndTime text,InCallTime text,"
					+ "LocalParty text, RemoteParty text, Displayname text,Seen integer,mStatus integer,content text)");

		 // Closes the database before its helper. Every database method here ends with this pair.
		 dbSession.database.close();
		 dbSession.helper.close();
		
	}
	
	/**
	 * Returns the new row id narrowed to int. A null call returns -1 without opening the database,
	 * and SQLiteDatabase.insert also gives -1 when the insert fails, so -1 covers both cases.
	 */
	int insertRecord(Call call)
	{
		if(call == null) return -1;
		
		int id;
		DatabaseSession dbSession = new DatabaseSession();
		dbSession.open(context);
		
		ContentValues rowValues = new ContentValues();
		// MediaType is stored as kind minus one, and loadRecords uses the stored value as an index
		// into CallKind.values(). For example, kind 5 is stored as 4.
		rowValues.put("MediaType", call.kind - 1);
		// Times are written as GMT text by DateUtils.formatGmt and turned back into milliseconds
		// by DateUtils.parseMillis in loadRecords.
		rowValues.put("StartTime", DateUtils.formatGmt(call.startTime));
		rowValues.put("EndTime", DateUtils.formatGmt(call.endTime));
		rowValues.put("RemoteParty", call.remoteParty);
		rowValues.put("Displayname",call.displayName);
		rowValues.put("LocalParty", call.localParty);
		// Stored as 1 or 0. loadRecords treats any value above zero as seen.
		rowValues.put("Seen", call.seen ? 1 : 0);
		// The ordinal depends on the declaration order of Direction, so reordering that enum changes
		// the meaning of rows already stored.
		rowValues.put("mStatus", call.direction.ordinal());
		
		// Only kind 5 writes content, and the cast requires a call of that kind to be an Actions.
		// For other kinds the content column stays null.
		if(call.kind == 5)
			rowValues.put("content", ((Actions) call).content);
		
		// SQLiteDatabase.insert returns a long row id, which is cast to int here.
		id = (int)dbSession.database.insert("history", null, rowValues);
		
		dbSession.database.close();
		dbSession.helper.close();
		
		return id;
		
	}
	/**
	 * Overwrites every written column of the row whose id equals record.id.
	 */
	private void updateRecord(Actions record)
	{
		
		DatabaseSession dbSession = new DatabaseSession();
		dbSession.open(context);
		
		ContentValues rowValues = new ContentValues();
		rowValues.put("MediaType", record.kind - 1);
		rowValues.put("StartTime", DateUtils.formatGmt(record.startTime));
		rowValues.put("EndTime", DateUtils.formatGmt(record.endTime));
		rowValues.put("RemoteParty", record.remoteParty);
		rowValues.put("LocalParty", record.localParty);
		rowValues.put("Displayname", record.displayName);
		rowValues.put("Seen", record.seen ? 1 : 0);
		rowValues.put("mStatus", record.direction.ordinal());
		
		// For other kinds no content value is put, and update changes only the columns present in
		// rowValues, so the row keeps its earlier content.
		if(record.kind == 5)
			rowValues.put("content", record.content);
		
		// The id is embedded as a quoted literal. SQLite applies the integer column's affinity
		// when comparing, so record id 7 matches the row where id = '7'. When no row matches,
		// update changes nothing.
		String where = "id = '" + record.id + "'";
		dbSession.database.update("history", rowValues, where, null);
		dbSession.database.close();
		dbSession.helper.close();
		
	}
	
	/**
	 * Removes the row whose id equals call.id, and removes nothing without error if no row
	 * matches. Unlike insertRecord, this method needs a non-null call.
	 */
	public final void deleteRecord(Call call)
	{
		 DatabaseSession dbSession = new DatabaseSession();
		 dbSession.open(context);
		 
		 String where = "id = '" + call.id + "'";
		 dbSession.database.delete("history", where, null);
		 dbSession.database.close();
		 dbSession.helper.close();
	}
	
	/**
	 * Opens a session only to ask DatabaseSession whether a table named history exists, then
	 * closes it. loadRecords calls this before it opens its own session.
	 */
	public final boolean tableExists()
	{
		 DatabaseSession dbSession = new DatabaseSession();
		 dbSession.open(context);
		 
		 boolean result = dbSession.tableExists("history");
		 
		 
		 dbSession.database.close();
		 dbSession.helper.close();
		 
		 return result;
		 
	}
	
	/**
	 * Returns calls ordered newest first by id. When the table is missing, it creates the table
	 * again and returns an empty list.
	 */
	ArrayList loadRecords()
	{
		
		ArrayList<Call> historyRecords = new ArrayList<Call>();
		
		
		if(tableExists()) 
		{
			 DatabaseSession dbSession = new DatabaseSession();
			 dbSession.open(context);
			 
			 Call call;
				  
			 String[] columns = {"id", "MediaType", "StartTime", "EndTime", "RemoteParty", "LocalParty",
					 "Displayname", "Seen", "mStatus", "content"};
			 
			 // Sorting by id descending puts the most recently inserted rows first.
			 Cursor historyCursor = dbSession.database.query("history", columns, null, null, null, null, "id desc");
			 
			 while (historyCursor.moveToNext())
			 {
				 // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent
				 // from the cursor.
				 int id = historyCursor.getInt(historyCursor.getColumnIndexOrThrow("id"));
				 int mediaType = historyCursor.getInt(historyCursor.getColumnIndexOrThrow("MediaType"));
				 String startTime = historyCursor.getString(historyCursor.getColumnIndexOrThrow("StartTime"));
				 String endTime = historyCursor.getString(historyCursor.getColumnIndexOrThrow("EndTime"));
				 String remoteParty = historyCursor.getString(historyCursor.getColumnIndexOrThrow("RemoteParty"));
				 String localParty = historyCursor.getString(historyCursor.getColumnIndexOrThrow("LocalParty"));
				 String displayName = historyCursor.getString(historyCursor.getColumnIndexOrThrow("Displayname"));
				  
				 int seenValue = historyCursor.getInt(historyCursor.getColumnIndexOrThrow("Seen"));
				 int statusValue = historyCursor.getInt(historyCursor.getColumnIndexOrThrow("mStatus"));
				 // Null for rows whose kind had no content written.
				 String content =  historyCursor.getString(historyCursor.getColumnIndexOrThrow("content"));
				 
				 // the stored media type indexes the call kinds, which are mapped to the cases below
				 switch (CallKindSwitchMap.map[CallKind.values()[mediaType] - 1])
				 {
					// Case 1 and the default both rebuild an Actions, pass the direction to its
					// constructor and restore the stored content. Direction.fromValue turns the
					// stored status number back into a Direction.
					case 1:
						call = new Actions(remoteParty, displayName, Call.Direction.fromValue(statusValue));
						((Actions) call).content = content;
						call.localParty = localParty;
						
						break;
				    // Cases 2 and 3 build an Info with true as its first argument, and case 4 uses
				    // false. Both then correct the direction after construction.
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
				    
				    	 // Same direction handling as cases 2 and 3, with false as the first
				    	 // argument.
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
				 // The id, times, duration and seen flag apply to every kind, so they are set
				 // after the switch.
				 call.id = id;
				  
				 call.startTime = DateUtils.parseMillis(startTime);
				 call.endTime = DateUtils.parseMillis(endTime);
				  
				 // Duration is end minus start, and zero when end comes before start. Start 1000
				 // and end 4000 give 3000, while start 4000 and end 1000 give 0.
				 if(call.endTime >= call.startTime) call.duration = call.endTime - call.startTime; 
				 else call.duration = 0L; 
				  
				 call.seen = seenValue > 0;
				     
				 historyRecords.add(call);
			 }
			   
			 // The cursor is closed before the database it reads from.
			 historyCursor.close();
			 dbSession.database.close();
			 dbSession.helper.close();
				  
		}
		else
		{
			// Creates the empty table so that later inserts find it. The returned list stays
			// empty.
			resetTable();
		}
		return historyRecords;
	}

	/**
	 * Leaves context null, so the database methods cannot open a session until context is
	 * assigned.
	 */
	public CallHistoryTable()
	{
	}
	
}
