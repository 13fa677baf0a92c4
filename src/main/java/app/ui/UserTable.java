/*
 * Stores account settings in an SQLite table named users and turns its rows back into UserAccount
 * objects, newest id first. It also copies color resource ids from R.color. createTable drops and
 * rebuilds the table; the write methods each change one row; loadUsers reads every row and creates
 * the table when it is missing. Most methods open their own DatabaseSession on the stored context
 * and close both the database and the helper before returning, so no connection is kept between
 * calls. Writes and reads must agree on the column mapping, because several account fields live
 * under columns with other names.
 */
package app.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.dradenix.R;

import java.util.ArrayList;

public final class UserTable
{
	/**
	 * Each constant holds the id of the R.color entry of the same name, not a color value.
	 */
	public static final int abc_search_url_text_holo = R.color.abc_search_url_text_holo;
	public static final int abc_search_url_text_normal = R.color.abc_search_url_text_normal;
	public static final int abc_search_url_text_pressed = R.color.abc_search_url_text_pressed;
	public static final int abc_search_url_text_selected = R.color.abc_search_url_text_selected;
	public static final int avanswerbutton_color = R.color.avanswerbutton_color;
	public static final int avbutton_color_focus = R.color.avbutton_color_focus;
	public static final int avbutton_color_normal = R.color.avbutton_color_normal;
	public static final int avcall_bkcolor_bottom = R.color.avcall_bkcolor_bottom;
	public static final int avcall_bkcolor_top = R.color.avcall_bkcolor_top;
	public static final int avhangupbutton_color = R.color.avhangupbutton_color;
	public static final int chat_half_transparent = R.color.chat_half_transparent;
	public static final int devider_color = R.color.devider_color;
	public static final int dialbtn_color_normal = R.color.dialbtn_color_normal;
	public static final int dtmf_color_bk = R.color.dtmf_color_bk;
	public static final int login_bg_advance = R.color.login_bg_advance;
	public static final int login_bg_bot = R.color.login_bg_bot;
	public static final int login_bg_top = R.color.login_bg_top;
	public static final int login_btn_focus = R.color.login_btn_focus;
	public static final int login_btn_normal = R.color.login_btn_normal;
	public static final int navibar_color_normal = R.color.navibar_color_normal;
	public static final int tabbar_title_color = R.color.tabbar_title_color;
	public static final int text_color_blue = R.color.text_color_blue;
	public static final int text_color_gray = R.color.text_color_gray;
	public static final int text_color_red = R.color.text_color_red;
	public static final int text_color_white = R.color.text_color_white;
	public String tableName;
	/**
	 * The context passed to every DatabaseSession.open call.
	 */
	public Context context;
	
	public UserTable(AppContext appContext)
	{
		tableName = "users";
		context = appContext;
	}
	
	//create user table
	public final void createTable()
	{
		DatabaseSession session = new DatabaseSession();
		session.open(context);
		// Dropping first makes createTable a reset: every stored account is lost, and the CREATE
		// that follows never meets an existing table.
		session.database.execSQL("drop table if exists users");
		// NOT NULL applies to name, pwd, realm, port and disname, so a row with null in any of
		// these columns cannot be written.
		String sql = "CREATE TABLE users (id integer primary key autoincrement NOT NULL, name text NOT NULL, pwd text NOT NULL,realm text NOT NULL,transport integer,port integer NOT NULL,disname text NOT NULL,author text,domain text,defaul integer,enablestun integer,stunserver text,stunport integer,rememberme integer)";
		session.database.execSQL(sql);
		session.database.close();
		session.helper.close();
	}
	
	//insert user
	private long insertUser(UserAccount user)
	{
		//保存用户
		int enableStun = (user.enableStun == 1) ? 1 : 0;
		// Any value other than 1 counts as off, so both flags are stored as 0 or 1 only.
		int rememberMe = (user.rememberMe == 1) ? 1 : 0;
		
		DatabaseSession session = new DatabaseSession();
		session.open(context);
		
		ContentValues cv = new ContentValues();
		
		cv.put("name", user.name); 
		cv.put("rememberme", rememberMe);
		// When rememberMe is off, an empty string is stored instead of the password, which still
		// satisfies the NOT NULL pwd column.
		if(rememberMe == 1) cv.put("pwd", user.password);
		else cv.put("pwd", "");
		cv.put("enablestun",enableStun);
		cv.put("stunserver", user.stunServer);
		cv.put("stunport", user.stunPort);
		// Fields and columns cross here: authName goes to disname, userDomain to domain,
		// displayName to author and server to realm. loadUsers reads them back the same way, so
		// both sides must change together.
		cv.put("disname", user.authName);
		cv.put("domain", user.userDomain);
		cv.put("author", user.displayName);
		cv.put("transport", user.transport);
		cv.put("port", user.port);
		cv.put("realm", user.server);
		// Stored as a boolean, which is written as 1 or 0; any autoRegister above 0 gives 1.
		cv.put("defaul",user.autoRegister > 0);
		
		// SQLiteDatabase.insert returns the new row id, or -1 when the row could not be written,
		// for example when a NOT NULL column gets null.
		long id = session.database.insert("users", null, cv);
		session.database.close();
		session.helper.close();
		return id;
	}
	
	//modify user
	public final void updateUser(UserAccount user)
	{
		DatabaseSession session = new DatabaseSession();
		session.open(context);
		ContentValues cv = new ContentValues();

    	int rememberMe = (user.rememberMe == 1) ? 1 : 0;
    	
		cv.put("name", user.name); 
		cv.put("rememberme", rememberMe);
		if(rememberMe == 1) cv.put("pwd", user.password);
		else cv.put("pwd", "");
		cv.put("enablestun",(user.enableStun == 1) ? 1 : 0);
		cv.put("stunserver", user.stunServer);
		cv.put("stunport", user.stunPort);
		cv.put("disname", user.authName);
		cv.put("domain", user.userDomain);
		cv.put("author", user.displayName);
		cv.put("transport", user.transport);
		cv.put("port", user.port);
		cv.put("realm", user.server);
		cv.put("defaul",user.autoRegister > 0);
		
		// Rows are keyed by user.index, which loadUsers fills from the id column. An index with no
		// matching row updates nothing.
		String where = "id = '" + user.index + "'";
		session.database.update("users", cv,where ,null);
		
		session.database.close();
		session.helper.close();
	}
	
	//delete user
	public final void deleteUser(UserAccount user)
	{
		DatabaseSession session = new DatabaseSession();
		session.open(context);
		String where = "id = '" + user.index + "'";
		// The delete uses the same id key as updateUser; an index with no matching row deletes
		// nothing.
		session.database.delete("users", where, null);
		session.database.close();
		session.helper.close();
	}

	private void recreateTable()
	{
		// The same drop-and-rebuild as createTable, so every row is lost.
		createTable();
	}
	
	private void addColumn(String column,String type)
	{
		DatabaseSession session = new DatabaseSession();
		session.open(context);
		
		String sql = "alter table users add " + column + " " + type;
		session.database.execSQL(sql);
	}
	
	//is table exists
	public final boolean tableExists()
	{
		DatabaseSession session = new DatabaseSession();
		session.open(context);
		boolean exists = session.tableExists("users");
		session.database.close();
		session.helper.close();
		return exists;
	}
	// load users
	private ArrayList loadUsers()
	{
		ArrayList users = new ArrayList();
		// tableExists opens and closes its own session before the read session below is opened.
		if(tableExists())
		{
			DatabaseSession session = new DatabaseSession();
			session.open(context);
			String orderBy = "id desc";
			String[] columns = {"id","name","pwd","realm","transport","port","disname","author","domain","enablestun","stunserver","stunport","rememberme","defaul"};
			// Sorting by id desc puts the most recently inserted accounts first in the returned
			// list.
			Cursor c = session.database.query("users",columns,null, null, null, null, orderBy);
			while(c.moveToNext())
			{		
				UserAccount user = new UserAccount();
					
				user.name = c.getString(c.getColumnIndexOrThrow("name"));
				user.displayName = c.getString(c.getColumnIndexOrThrow("author"));
				user.authName = c.getString(c.getColumnIndexOrThrow("disname"));
				user.userDomain = c.getString(c.getColumnIndexOrThrow("domain"));
				user.index = c.getInt(c.getColumnIndexOrThrow("id"));
				
				int rememberme = c.getInt(c.getColumnIndexOrThrow("rememberme"));
				if(rememberme == 1)
				{
					user.rememberMe = 1;
					// The password is read only when rememberme is 1; otherwise user.password is
					// not set here.
					user.password = c.getString(c.getColumnIndexOrThrow("pwd"));
				}else{
					user.rememberMe = 0;
				}
				
				user.transport = c.getInt(c.getColumnIndexOrThrow("transport"));
				user.port = c.getInt(c.getColumnIndexOrThrow("port"));
				user.server = c.getString(c.getColumnIndexOrThrow("realm"));
				
				// Any defaul above 0 gives autoRegister 1.
				short defaul = c.getShort(c.getColumnIndexOrThrow("defaul"));
				user.autoRegister = (defaul > 0 ) ? 1 : 0;
				
				
				user.enableStun = (c.getInt(c.getColumnIndexOrThrow("enablestun")) == 1) ? 1 : 0;
				user.stunPort = c.getInt(c.getColumnIndexOrThrow("stunport"));
				user.stunServer = c.getString(c.getColumnIndexOrThrow("stunserver"));
				user.autoRegister = (defaul > 0) ? 1 : 0;
					
				users.add(user); 
			}
			c.close();
			session.database.close();
			session.helper.close();
			
			// A lone stored account always gets autoRegister 1, whatever its defaul column holds.
			if(users.size() == 1){
				UserAccount user = (UserAccount)users.get(0);
				user.autoRegister = 1;
			}
		}else{
			// A missing table is created, and the empty list is returned.
			createTable();
		}
		return users;
	}

	public UserTable()
	{
	}
}
