/*
 * Opens a SQLite database through the inner OpenHelper, which has a fixed file name and version 2,
 * and keeps the helper and database in public fields. open must be called before any other method,
 * since they all use database. OpenHelper creates no tables on a new file; upgrading from version
 * 1 to 2 adds columns to the users and history tables. The private helpers wrap insert, update,
 * delete, query and raw SQL; tableExists and tableContainsSql ask sqlite_master and return false
 * on any exception.
 */
package app.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public final class DatabaseSession
{

    public DatabaseSession()
    {
    }

    /**
     * getWritableDatabase runs onCreate or onUpgrade when needed, so the logged version is already
     * the current one; returning this allows new DatabaseSession().open(ctx).
     */
    public final DatabaseSession open(Context context)
    {
        helper =  new OpenHelper(context);
        database = helper.getWritableDatabase();
        Log.d("version", String.valueOf(database.getVersion()));

        return this;
    }

    private void close()
    {
        // Closes the database before its helper.
        database.close();
        helper.close();
    }


    private long insertRow(String table, ContentValues contentValues)
    {

        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
        return database.insert(table, null, contentValues);
    }


    private boolean updateRows(String table, ContentValues values, String where)
    {
        // where is used with no arguments, so values must be written into the clause itself; true
        // when at least one row changed.
        return database.update(table, values, where, null) > 0;
    }

    //查询表中所有元素
    private Cursor queryRows(String table, String columns[], String sortOrder)
    {
        // No selection, so every row of the table is returned in sortOrder.
        return database.query(table, columns, null, null, null, null, sortOrder);
    }


    private Cursor queryRowsDistinct(String table, String columns[], String where, String whereArgs[],
                                     String groupBy, String having, String orderBy, String limit, boolean selectUnique)
    {
        Cursor cursor = null;
        try {
            // selectUnique adds DISTINCT. An SQLiteException is swallowed and null is returned, so
            // callers must check for null.
            cursor = database.query(selectUnique, table, columns, where, whereArgs, groupBy, having, orderBy, limit);
        } catch (SQLiteException e) {
        }
        if (cursor != null) {
            // The cursor is left on the first row; on an empty result moveToFirst just returns
            // false.
            cursor.moveToFirst();
        }
        return cursor;
    }


    
    private void execSql(String sql)
    {
        database.execSQL(sql);
    }

    
    private boolean deleteRows(String table, String where)
    {
        // true when at least one row was deleted; a null where deletes all rows.
        return database.delete(table, where, null) > 0;
    }


    /**
     * The name is trimmed before the lookup, so "users " finds users; a null name throws inside
     * the try and yields false.
     */
    public final boolean tableExists(String tableName) {
        boolean tbExists = false;
        try {
            String sql = "select count(1) as c from sqlite_master where type ='table' and name =?";

            Cursor cursor = database.rawQuery(sql, new String[] { tableName.trim() });
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    tbExists = true;
                }
            }
            cursor.close();
        } catch (Exception e) {
        }
        return tbExists;
    }


    private boolean tableContainsSql(String tableName, String sql) {
        if (tableName == null) {
            return false;
        }

        boolean isContains = false;
        try {
            String query_sql = "select count(1) as c from sqlite_master where type ='table' and name =?"
                + " and sql like ?";

            // The trimmed fragment is wrapped as %fragment%, so it matches anywhere in the stored
            // CREATE statement, for example "stunport integer".
            Cursor cursor = database.rawQuery(query_sql, new String[] { tableName.trim(), "%" + sql.trim() + "%" });
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    isContains = true;
                }
            }
            cursor.close();
        } catch (Exception e) {
        }
        return isContains;
    }


    private static final String DB_NAME = "portSip.db";
    /**
     * Raising this value makes the helper call onUpgrade with the old and new versions on the next
     * open.
     */
    private static final int DB_VERSION = 2;
   
    public SQLiteDatabase database;
    public OpenHelper helper;
    public final class OpenHelper extends SQLiteOpenHelper
    {

        private DatabaseSession owner;

        OpenHelper(Context context)
        {
            super(context, DatabaseSession.DB_NAME, null, DatabaseSession.DB_VERSION);
            owner = DatabaseSession.this;
        }

        /**
         * A newly created file gets no tables here.
         */
        @Override
        public final void onCreate(SQLiteDatabase db)
        {
            // 在程序第一次启动的时候执行
            return;
        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
        	// 更新数据库时执行
        	if(oldVersion==1&&newVersion==2){
        		db.execSQL("alter table users add transport integer");
                db.execSQL("alter table users add enablestun integer");
                db.execSQL("alter table users add stunserver text");
                db.execSQL("alter table users add stunport integer");
                db.execSQL("alter table users add rememberme integer");
                db.execSQL("alter table history add LocalParty  integer");
        	}
      
        }
    }

}
