package com.weldetor.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Local SQLite store of doctor names, one row per name with an auto-assigned integer id.
 */
public class AddDoctorDbHandler extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "AddDoctorManager";

    // Doctors table name
    private static final String TABLE_DOCTOR = "addDoctor";

    // Doctors Table Columns names
    private static final String KEY_NAME = "Doctor";
    private static final String KEY_ID = "id";

    public AddDoctorDbHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_DOCTOR_TABLE = "CREATE TABLE " + TABLE_DOCTOR + "(" + KEY_ID
                + " INTEGER PRIMARY KEY," + KEY_NAME +" TEXT)";
        db.execSQL(CREATE_DOCTOR_TABLE);

    }

    /**
     * Any version change drops the table, losing all stored names before it is recreated empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DOCTOR);

        // Create tables again
        onCreate(db);

    }

    // code to add the new doctor
    public void addMom(String doctor) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, doctor);
        // Adding doctor to db
        db.insert(TABLE_DOCTOR, null, values);
        db.close();
    }

    /**
     * Removes the row the unordered query returns first; on an empty table nothing is deleted.
     */
    public void deleteFirstRow() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query(TABLE_DOCTOR, null, null, null, null, null,
                null);
        if (cursor.moveToFirst()) {
            db.delete(TABLE_DOCTOR, "id=?", new String[] { cursor.getString(cursor.getColumnIndex(KEY_ID)) });
        }
        db.close();
    }

    // code to get the single doctor data
    String getMom(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_DOCTOR, new String[] { KEY_ID,
                        KEY_NAME }, KEY_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        if (cursor == null || !cursor.moveToFirst())
            return null;


        // Column 1 is the name because the query lists id first, then name.
        String doctor = cursor.getString(1);

        return doctor;
    }

    // code to get all doctors in a list
    public List<String> getAllMoms() {
        List<String> doctors = new ArrayList<String>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_DOCTOR;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                // Index 1 relies on SELECT * returning id before Doctor, as created in onCreate.
                String doctor = cursor.getString(1);


                // Adding doctor to list
                doctors.add(doctor);
            } while (cursor.moveToNext());
        }

        // return doctor list
        return doctors;
    }

    // code to get the number of stored doctors
    public int getMomsCount() {
        // Counts by loading every row; the result is 0 for an empty table.
        String countQuery = "SELECT  * FROM " + TABLE_DOCTOR;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }
}
