/*
 * Maps SampleRequests objects to the six-column SAMPLE_REQUESTS table for greenDAO's AbstractDao,
 * which calls these methods on insert, update and load. The Properties ordinals, the CREATE TABLE
 * column order, the 1-based positions in bindValues and the cursor indexes in the readers must
 * stay aligned, and the two Long columns use bindLong and getLong where the rest use string calls.
 * After an insert, updateKeyAfterInsert writes the SQLite row id into the entity's id.
 */
package com.weldetor.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for the SAMPLE_REQUESTS table of sample requests waiting to be sent.
 */
public class SampleRequestsDao extends AbstractDao<SampleRequests, Long> {

    public static final String TABLENAME = "SAMPLE_REQUESTS";

    /**
     * Properties of entity SampleRequests.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Repname = new Property(1, String.class, "repname", false, "REPNAME");
        public final static Property Remarks = new Property(2, String.class, "remarks", false, "REMARKS");
        /**
         * Storeid is the only non-key Long property, so bindValues uses bindLong at position 4 and
         * readEntity uses getLong at offset + 3.
         */
        public final static Property Storeid = new Property(3, Long.class, "storeid", false, "STOREID");
        public final static Property Pid = new Property(4, String.class, "pid", false, "PID");
        public final static Property Units = new Property(5, String.class, "units", false, "UNITS");
    }

    public SampleRequestsDao(DaoConfig config) {
        super(config);
    }

    public SampleRequestsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // STOREID is INTEGER while PID and UNITS are TEXT; changing a type here also needs the
        // matching bind and get calls changed.
        db.execSQL("CREATE TABLE " + constraint + "'SAMPLE_REQUESTS' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'REPNAME' TEXT," + // 1: repname
                "'REMARKS' TEXT," + // 2: remarks
                "'STOREID' INTEGER," + // 3: storeid
                "'PID' TEXT," + // 4: pid
                "'UNITS' TEXT);"); // 5: units
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Removes every stored request with the table; without IF EXISTS a missing table raises an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SAMPLE_REQUESTS'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SampleRequests entity) {
        // Reset to NULL first so a reused statement never keeps the previous request's value for a
        // field that is null now.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String repname = entity.getRepname();
        if (repname != null) {
            stmt.bindString(2, repname);
        }

        String remarks = entity.getRemarks();
        if (remarks != null) {
            stmt.bindString(3, remarks);
        }

        // A null storeid leaves parameter 4 NULL rather than binding 0.
        Long storeid = entity.getStoreid();
        if (storeid != null) {
            stmt.bindLong(4, storeid);
        }

        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(5, pid);
        }

        String units = entity.getUnits();
        if (units != null) {
            stmt.bindString(6, units);
        }

    }

    @Override
    public Long getKey(SampleRequests entity) {
        // A null entity, or one never inserted, yields a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public SampleRequests readEntity(Cursor cursor, int offset) {
        // Index is offset + ordinal: with offset 2, id comes from column 2 and units from column
        // 7; NULL columns map to null.
        Long id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        String repname = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        String remarks = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        // getLong runs only when the column is not NULL, so an absent storeid comes back as null
        // instead of 0.
        Long storeid = cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3);
        String pid = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        String units = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        SampleRequests entity = new SampleRequests(id, repname, remarks, storeid, pid, units);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SampleRequests entity, int offset) {
        // Refills an existing object in place, id included, with the same index layout.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRepname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRemarks(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStoreid(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setPid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUnits(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, without building the entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected Long updateKeyAfterInsert(SampleRequests entity, long rowId) {
        // Stores and returns the row id so later updates and deletes by key reach this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True lets inserts hand the generated key back to the entity.
        return true;
    }
}
