/*
 * Maps DisplayOptionItem objects to a seventeen-column SQLite table through greenDAO's
 * AbstractDao, with the key in _id and sixteen nullable TEXT columns. The ordinal of each Property
 * ties one column to its place in createTable, its 1-based index in bindValues (ordinal + 1) and
 * its cursor index in readEntity (offset + ordinal), so all three must change together.
 * AbstractDao uses bindValues for inserts and updates, the readEntity overloads and readKey for
 * loads, and updateKeyAfterInsert to give a newly inserted entity its rowid.
 */
package com.weldetor.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for the DISPLAY_OPTION_ITEM table of display options the server did not take.
 */
public class DisplayOptionItemDao extends AbstractDao<DisplayOptionItem, Long> {

    /**
     * createTable and dropTable spell this name out literally in their SQL, so a rename must
     * change them as well.
     */
    public static final String TABLENAME = "DISPLAY_OPTION_ITEM";

    /**
     * Properties of entity DisplayOptionItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id alone is flagged as primary key; its ordinal 0 is both statement index 1 and cursor
         * column offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Time = new Property(1, String.class, "time", false, "TIME");
        public final static Property B_type = new Property(2, String.class, "b_type", false, "B_TYPE");
        public final static Property O_name = new Property(3, String.class, "o_name", false, "O_NAME");
        public final static Property O_contact = new Property(4, String.class, "o_contact", false, "O_CONTACT");
        public final static Property E_name = new Property(5, String.class, "e_name", false, "E_NAME");
        public final static Property E_contact = new Property(6, String.class, "e_contact", false, "E_CONTACT");
        public final static Property C_name = new Property(7, String.class, "c_name", false, "C_NAME");
        /**
         * Worked example: C_name has ordinal 7, so it is bound at index 8 and read from cursor
         * column offset + 7.
         */
        public final static Property C_contact = new Property(8, String.class, "c_contact", false, "C_CONTACT");
        public final static Property Picture1 = new Property(9, String.class, "picture1", false, "PICTURE1");
        public final static Property Picture2 = new Property(10, String.class, "picture2", false, "PICTURE2");
        /**
         * Latitude and Longitude are String properties, so coordinates are kept as TEXT and no
         * numeric range applies.
         */
        public final static Property Latitude = new Property(11, String.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(12, String.class, "longitude", false, "LONGITUDE");
        public final static Property Address = new Property(13, String.class, "address", false, "ADDRESS");
        public final static Property Next_sch = new Property(14, String.class, "next_sch", false, "NEXT_SCH");
        public final static Property Stageofcon = new Property(15, String.class, "stageofcon", false, "STAGEOFCON");
        /**
         * Repname, ordinal 16, is the last of seventeen columns.
         */
        public final static Property Repname = new Property(16, String.class, "repname", false, "REPNAME");
    }

    public DisplayOptionItemDao(DaoConfig config) {
        super(config);
    }

    public DisplayOptionItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists true adds IF NOT EXISTS so a second call on an existing table does nothing;
        // false makes that call fail in SQLite.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id INTEGER PRIMARY KEY is an alias of SQLite's rowid, so rows inserted without a key
        // are numbered by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "'DISPLAY_OPTION_ITEM' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'TIME' TEXT," + // 1: time
                "'B_TYPE' TEXT," + // 2: b_type
                "'O_NAME' TEXT," + // 3: o_name
                "'O_CONTACT' TEXT," + // 4: o_contact
                "'E_NAME' TEXT," + // 5: e_name
                "'E_CONTACT' TEXT," + // 6: e_contact
                "'C_NAME' TEXT," + // 7: c_name
                "'C_CONTACT' TEXT," + // 8: c_contact
                "'PICTURE1' TEXT," + // 9: picture1
                "'PICTURE2' TEXT," + // 10: picture2
                "'LATITUDE' TEXT," + // 11: latitude
                "'LONGITUDE' TEXT," + // 12: longitude
                "'ADDRESS' TEXT," + // 13: address
                "'NEXT_SCH' TEXT," + // 14: next_sch
                "'STAGEOFCON' TEXT," + // 15: stageofcon
                "'REPNAME' TEXT);"); // 16: repname
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DISPLAY_OPTION_ITEM'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DisplayOptionItem entity) {
        // Bindings are cleared first because a statement can be reused between rows; every field
        // skipped below is then sent as NULL instead of the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, so _id is NULL on insert and SQLite assigns the next rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String time = entity.getTime();
        if (time != null) {
            // Each field goes to index ordinal + 1: time (ordinal 1) to 2, b_type to 3 and so on
            // through repname at 17.
            stmt.bindString(2, time);
        }

        String b_type = entity.getB_type();
        if (b_type != null) {
            stmt.bindString(3, b_type);
        }

        String o_name = entity.getO_name();
        if (o_name != null) {
            stmt.bindString(4, o_name);
        }

        String o_contact = entity.getO_contact();
        if (o_contact != null) {
            stmt.bindString(5, o_contact);
        }

        String e_name = entity.getE_name();
        if (e_name != null) {
            stmt.bindString(6, e_name);
        }

        String e_contact = entity.getE_contact();
        if (e_contact != null) {
            stmt.bindString(7, e_contact);
        }

        String c_name = entity.getC_name();
        if (c_name != null) {
            stmt.bindString(8, c_name);
        }

        String c_contact = entity.getC_contact();
        if (c_contact != null) {
            stmt.bindString(9, c_contact);
        }

        String picture1 = entity.getPicture1();
        if (picture1 != null) {
            // An empty string is bound as an empty string; only a null field ends up as NULL in
            // the row.
            stmt.bindString(10, picture1);
        }

        String picture2 = entity.getPicture2();
        if (picture2 != null) {
            stmt.bindString(11, picture2);
        }

        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(12, latitude);
        }

        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(13, longitude);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(14, address);
        }

        String next_sch = entity.getNext_sch();
        if (next_sch != null) {
            stmt.bindString(15, next_sch);
        }

        String stageofcon = entity.getStageofcon();
        if (stageofcon != null) {
            stmt.bindString(16, stageofcon);
        }

        String repname = entity.getRepname();
        if (repname != null) {
            // Index 17 is the last one and matches the seventeenth column from createTable.
            stmt.bindString(17, repname);
        }

    }

    @Override
    public Long getKey(DisplayOptionItem entity) {
        // Returns null for a null entity instead of throwing; for an entity that has no id yet the
        // result is null as well.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public DisplayOptionItem readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of the entity's first column, so every read shifts with it;
        // with offset 2, for example, latitude (ordinal 11) is read from column 13. Checking
        // isNull first keeps a NULL key as null, which getLong alone cannot do since it returns a
        // primitive long.
        Long id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        String time = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        String b_type = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        String o_name = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        String o_contact = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        String e_name = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        String e_contact = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        String c_name = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        String c_contact = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        String picture1 = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        String picture2 = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        String latitude = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        String longitude = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        String address = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        String next_sch = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
        String stageofcon = cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
        String repname = cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16);
        // Arguments are passed positionally in ordinal order, matching the parameter order of the
        // seventeen-argument DisplayOptionItem constructor.
        DisplayOptionItem entity = new DisplayOptionItem(id, time, b_type, o_name, o_contact, e_name, e_contact, c_name, c_contact, picture1, picture2, latitude, longitude, address, next_sch, stageofcon, repname);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DisplayOptionItem entity, int offset) {
        // Overwrites every field of an existing entity from the same columns, so fields whose
        // columns are NULL become null rather than keeping old values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setB_type(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setO_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setO_contact(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setE_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setE_contact(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setC_name(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setC_contact(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPicture1(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPicture2(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLatitude(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLongitude(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAddress(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setNext_sch(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setStageofcon(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setRepname(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, so a caller can get the id without building an entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected Long updateKeyAfterInsert(DisplayOptionItem entity, long rowId) {
        // Since _id is the rowid, the value returned by insert is the row's key; writing it into
        // the entity lets later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // true tells AbstractDao that DisplayOptionItem objects may be changed, as the key
        // write-back after insert requires.
        return true;
    }
}
