/*
 * Persists DueDetails objects in the DUE_DETAILS SQLite table through greenDAO's AbstractDao,
 * keyed by the Long _id column. The table has only four columns: the entity's name goes to NAME,
 * its address to CREDIT and its company to DEBIT. readEntity maps them back the same way, so a
 * round trip returns the same values. The balance and age-band fields of DueDetails have no column
 * here. This class keeps no session field and does not override attachEntity.
 */
package com.weldetor.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class DueDetailsDao extends AbstractDao<DueDetails, Long> {

    public static final String TABLENAME = "DUE_DETAILS";

    /**
     * Properties of entity DueDetails.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals set the column order used by createTable, by bindValues (ordinal plus one) and
         * by readEntity (offset plus ordinal).
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Credit = new Property(2, String.class, "credit", false, "CREDIT");
        public final static Property Debit = new Property(3, String.class, "debit", false, "DEBIT");
    }

    ;


    public DueDetailsDao(DaoConfig config) {
        super(config);
    }

    public DueDetailsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id declared INTEGER PRIMARY KEY aliases the rowid, so an insert with a null id lets
        // SQLite choose the key.
        db.execSQL("CREATE TABLE " + constraint + "'DUE_DETAILS' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'CREDIT' TEXT," + // 2: credit
                "'DEBIT' TEXT);"); // 3: debit
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DUE_DETAILS'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DueDetails entity) {
        // Clears values left from the previous entity, so any field that is null below is written
        // as SQL NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        // The CREDIT column, parameter 3, is filled from getAddress; readEntity restores it with
        // setAddress.
        String credit = entity.getAddress();
        if (credit != null) {
            stmt.bindString(3, credit);
        }

        String debit = entity.getCompany();
        if (debit != null) {
            stmt.bindString(4, debit);
        }
    }

    @Override
    public Long getKey(DueDetails entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public DueDetails readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward in ordinal order; with offset 4, _id is column 4 and
        // DEBIT is column 7.
        Long id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        String name = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        String credit = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        String debit = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        // The constructor takes name, address and company in that order, so CREDIT becomes address
        // and DEBIT becomes company.
        DueDetails entity = new DueDetails(id, name, credit, debit);
        return entity;
    }
    @Override
    public void readEntity(Cursor cursor, DueDetails entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCompany(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DueDetails entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so the entity can later be updated or
        // deleted by its key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
