package com.weldetor.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one table of free text rows in its own database file, separate from the tables the
 * DaoMaster schema creates.
 */
public class CreateMomDbHandler extends SQLiteOpenHelper
{

	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 1;
	// Database Name
	private static final String DATABASE_NAME = "MomManager";
	// Mom table name
	private static final String TABLE_MOM = "mom";
	
	private static final String KEY_ID = "id";
	/**
	 * The column name is spelled as it stands here; existing databases already hold a column by
	 * this name, so changing it breaks reads of old rows.
	 */
	private static final String KEY_NAME = "crateMom";

	public CreateMomDbHandler(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// The id column is an INTEGER PRIMARY KEY, so SQLite assigns it on insert and addMom never
		// sets it.
		String CREATE_MOM_TABLE = "CREATE TABLE " + TABLE_MOM + "("
				+ KEY_ID + " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT)";
		db.execSQL(CREATE_MOM_TABLE);
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_MOM);

		// Creating tables again
		onCreate(db);
	}

	// code to add a new mom
	public void addMom(String mom)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Only the text column is filled; a null mom is stored as a NULL row rather than
		// rejected.
		values.put(KEY_NAME, mom); // Mom text
		// Inserting Row
		db.insert(TABLE_MOM, null, values);
		db.close(); // Closing database connection
	}
	
	public void deleteFirstRow()
	{

		// Removes the row the unordered query returns first; with no ORDER BY that is usually, but
		// not by rule, the lowest id. An empty table deletes nothing.
		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursor = db.query(TABLE_MOM, null, null, null, null, null, null);

		if (cursor.moveToFirst()) {
			String id = cursor.getString(cursor.getColumnIndex(KEY_ID));
			db.delete(TABLE_MOM, KEY_ID + "=?", new String[] { id });
		}
		db.close();
	}

	// Getting All Moms
	public List<String> getAllMoms()
	{
		List<String> moms = new ArrayList<String>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_MOM;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst())
		{
			do
			{
				// Column 1 is the text column, because the table is created with id first and the
				// text second.
				moms.add(cursor.getString(1));
			} while (cursor.moveToNext());
		}
		return moms;
	}
	
	/**
	 * Package-private; gives null when no row has this id.
	 */
	String getMom(int id) 
	{
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_MOM, new String[]{ KEY_ID,  KEY_NAME }, KEY_ID + "=?",new String[] { String.valueOf(id) }, null, null, null, null);
        if (cursor == null || !cursor.moveToFirst())
            return null;
         String mom = cursor.getString(1);
        // return mom
        return mom;
    }
	
	// Getting mom count
	public int getMomsCount()
	{
		// Counts by loading every row rather than with COUNT(*), so the cost grows with the table
		// size.
		String countQuery = "SELECT  * FROM " + TABLE_MOM;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		int count = cursor.getCount();
		cursor.close();
		// return count
		return count;
	}

}
