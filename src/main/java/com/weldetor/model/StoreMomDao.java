/*
 * Maps StoreMom objects to rows of the STORE_MOM table for greenDAO's AbstractDao through the same
 * overrides as StoreDao, but with twenty-one columns. The key is localId in the _id column while
 * the server id sits in a plain ID column, so getKey, readKey and updateKeyAfterInsert all work on
 * localId. Properties ordinals, createTable column order, bind indexes and read offsets must line
 * up; adding a field means changing each of them together with the StoreMom constructor.
 */
package com.weldetor.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for the STORE_MOM table; the key is the local row id, and the id column holds the owner id, which may repeat.
 */
public class StoreMomDao extends AbstractDao<StoreMom, Long> {

    /**
     * Matches the table name written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "STORE_MOM";

    /**
     * Properties of entity StoreMom.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Marked as key (true) and stored in _id; greenDAO loads and deletes rows by this
         * property.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "_id");
        /**
         * Not a key, so its INTEGER column allows duplicates and NULL, and finding rows by it
         * needs a query rather than a load by key.
         */
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property Date = new Property(2, String.class, "date", false, "DATE");
        public final static Property Time = new Property(3, String.class, "time", false, "TIME");
        public final static Property Place = new Property(4, String.class, "place", false, "PLACE");
        public final static Property Meeting_with = new Property(5, String.class, "meeting_with", false, "MEETING_WITH");
        public final static Property Points = new Property(6, String.class, "points", false, "POINTS");
        public final static Property Remarks = new Property(7, String.class, "remarks", false, "REMARKS");
        public final static Property Next_schedule = new Property(8, String.class, "next_schedule", false, "NEXT_SCHEDULE");
        public final static Property Next_schedule_time = new Property(9, String.class, "next_schedule_time", false, "NEXT_SCHEDULE_TIME");
        /**
         * Ordinal 10, so it is bound at parameter 11 and read at offset plus 10.
         */
        public final static Property Store_id = new Property(10, String.class, "store_id", false, "STORE_ID");
        public final static Property Repname = new Property(11, String.class, "repname", false, "REPNAME");
        public final static Property Latitude = new Property(12, String.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(13, String.class, "longitude", false, "LONGITUDE");
        public final static Property Picture1 = new Property(14, String.class, "picture1", false, "PICTURE1");
        public final static Property Picture2 = new Property(15, String.class, "picture2", false, "PICTURE2");
        public final static Property Picture3 = new Property(16, String.class, "picture3", false, "PICTURE3");
        public final static Property Owner_name = new Property(17, String.class, "owner_name", false, "OWNER_NAME");
        /**
         * The column FROM is a SQL keyword; createTable quotes it, and any raw SQL naming it needs
         * quotes too.
         */
        public final static Property From = new Property(18, String.class, "from", false, "FROM");
        public final static Property Construct_stage = new Property(19, String.class, "construct_stage", false, "CONSTRUCT_STAGE");
        public final static Property Status = new Property(20, String.class, "status", false, "STATUS");
    }

    public StoreMomDao(DaoConfig config) {
        super(config);
    }

    public StoreMomDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left alone; with false creating it again
        // fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Quoting every name lets the FROM column exist despite being a keyword; _id as INTEGER
        // PRIMARY KEY aliases the rowid, so an insert with a null localId gets the next free row
        // id.
        db.execSQL("CREATE TABLE " + constraint + "'STORE_MOM' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: localId
                "'ID' INTEGER," + // 1: id
                "'DATE' TEXT," + // 2: date
                "'TIME' TEXT," + // 3: time
                "'PLACE' TEXT," + // 4: place
                "'MEETING_WITH' TEXT," + // 5: meeting_with
                "'POINTS' TEXT," + // 6: points
                "'REMARKS' TEXT," + // 7: remarks
                "'NEXT_SCHEDULE' TEXT," + // 8: next_schedule
                "'NEXT_SCHEDULE_TIME' TEXT," + // 9: next_schedule_time
                "'STORE_ID' TEXT," + // 10: store_id
                "'REPNAME' TEXT," + // 11: repname
                "'LATITUDE' TEXT," + // 12: latitude
                "'LONGITUDE' TEXT," + // 13: longitude
                "'PICTURE1' TEXT," + // 14: picture1
                "'PICTURE2' TEXT," + // 15: picture2
                "'PICTURE3' TEXT," + // 16: picture3
                "'OWNER_NAME' TEXT," + // 17: owner_name
                "'FROM' TEXT," + // 18: from
                "'CONSTRUCT_STAGE' TEXT," + // 19: construct_stage
                "'STATUS' TEXT);"); // 20: status
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is absent fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'STORE_MOM'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, StoreMom entity) {
        // Sets all 21 parameters to NULL first; each block below binds only a non-null field, so a
        // null field is stored as NULL instead of keeping a value from an earlier bind.
        stmt.clearBindings();

        Long localId = entity.getLocalId();
        if (localId != null) {
            // localId binds at parameter 1; when null it stays NULL so SQLite picks the row id on
            // insert.
            stmt.bindLong(1, localId);
        }

        Long id = entity.getId();
        if (id != null) {
            // The server id binds at 2 as an integer; from here on each field binds at its ordinal
            // plus one.
            stmt.bindLong(2, id);
        }

        // date and time are separate strings, bound at 3 and 4; nothing here checks their format.
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }

        String place = entity.getPlace();
        if (place != null) {
            stmt.bindString(5, place);
        }

        String meeting_with = entity.getMeeting_with();
        if (meeting_with != null) {
            stmt.bindString(6, meeting_with);
        }

        String points = entity.getPoints();
        if (points != null) {
            stmt.bindString(7, points);
        }

        String remarks = entity.getRemarks();
        if (remarks != null) {
            stmt.bindString(8, remarks);
        }

        String next_schedule = entity.getNext_schedule();
        if (next_schedule != null) {
            stmt.bindString(9, next_schedule);
        }

        String next_schedule_time = entity.getNext_schedule_time();
        if (next_schedule_time != null) {
            stmt.bindString(10, next_schedule_time);
        }

        String store_id = entity.getStore_id();
        if (store_id != null) {
            // store_id is bound as text, matching its TEXT column.
            stmt.bindString(11, store_id);
        }

        String repname = entity.getRepname();
        if (repname != null) {
            stmt.bindString(12, repname);
        }

        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(13, latitude);
        }

        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(14, longitude);
        }

        String picture1 = entity.getPicture1();
        if (picture1 != null) {
            stmt.bindString(15, picture1);
        }

        String picture2 = entity.getPicture2();
        if (picture2 != null) {
            stmt.bindString(16, picture2);
        }

        String picture3 = entity.getPicture3();
        if (picture3 != null) {
            // The three picture strings take parameters 15 to 17.
            stmt.bindString(17, picture3);
        }

        String owner_name = entity.getOwner_name();
        if (owner_name != null) {
            stmt.bindString(18, owner_name);
        }

        String from = entity.getFrom();
        if (from != null) {
            // from, ordinal 18, goes to parameter 19 in the quoted FROM column.
            stmt.bindString(19, from);
        }

        String construct_stage = entity.getConstruct_stage();
        if (construct_stage != null) {
            stmt.bindString(20, construct_stage);
        }

        String status = entity.getStatus();
        if (status != null) {
            // status, the last column at ordinal 20, takes parameter 21, the highest index bound
            // here.
            stmt.bindString(21, status);
        }

    }

    @Override
    public Long getKey(StoreMom entity) {
        // The key is localId, not id, so a StoreMom never inserted returns null even when its
        // server id is set; a null entity also gives null.
        if (entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    @Override
    public StoreMom readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward; with offset 0, localId is column 0, the server id
        // column 1 and status column 20.
        Long localId = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        // Read as a long and boxed, with a NULL column mapped back to null.
        Long id = cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
        String date = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        String time = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        String place = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        String meeting_with = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        String points = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        String remarks = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        String next_schedule = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        String next_schedule_time = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        String store_id = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        String repname = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        // Latitude and longitude come back as text at offsets 12 and 13, never as numbers.
        String latitude = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        String longitude = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        String picture1 = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
        String picture2 = cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
        String picture3 = cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16);
        String owner_name = cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17);
        String from = cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18);
        String construct_stage = cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19);
        String status = cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20);
        // Passes the values to the full constructor in column order; reordering its parameters
        // means changing this call too.
        StoreMom entity = new StoreMom(localId, id, date, time, place, meeting_with, points, remarks, next_schedule, next_schedule_time, store_id, repname, latitude, longitude, picture1, picture2, picture3, owner_name, from, construct_stage, status);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, StoreMom entity, int offset) {
        // Refills an existing instance in place, overwriting localId and every other field with
        // the row's values.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPlace(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMeeting_with(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPoints(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRemarks(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNext_schedule(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNext_schedule_time(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // store_id is read as text at offset plus 10, mirroring bind parameter 11.
        entity.setStore_id(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRepname(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLatitude(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLongitude(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPicture1(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPicture2(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPicture3(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setOwner_name(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setFrom(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setConstruct_stage(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setStatus(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just column offset plus 0, the localId, without building the entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected Long updateKeyAfterInsert(StoreMom entity, long rowId) {
        // Stores the row id SQLite assigned in localId, leaving the server id untouched.
        entity.setLocalId(rowId);
        return rowId;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returns true, so greenDAO may set localId after insert and refill the object in place.
        return true;
    }
}
