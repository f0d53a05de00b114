/*
 * Maps DisplayItem objects, which carry only a key, to a one-column SQLite table through
 * greenDAO's AbstractDao. bindValues writes the key into a statement, readEntity and readKey read
 * it back from a cursor, and updateKeyAfterInsert copies the rowid assigned by SQLite into the
 * entity after an insert.
 */
package com.weldetor.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for the DISPLAY_ITEM table.
 */
public class DisplayItemDao extends AbstractDao<DisplayItem, Long> {

    public static final String TABLENAME = "DISPLAY_ITEM";

    /**
     * Properties of entity DisplayItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public DisplayItemDao(DaoConfig config) {
        super(config);
    }

    public DisplayItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The table holds just the _id column, an alias of SQLite's rowid.
        db.execSQL("CREATE TABLE " + constraint + "'DISPLAY_ITEM' (" + //
                "'_id' INTEGER PRIMARY KEY );"); // 0: id
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DISPLAY_ITEM'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DisplayItem entity) {
        // Clearing first matters because the statement can be reused: with a null id nothing is
        // bound, index 1 is NULL, and SQLite chooses the next rowid.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

    }

    @Override
    public Long getKey(DisplayItem entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public DisplayItem readEntity(Cursor cursor, int offset) {
        // Both readEntity overloads and readKey read the same column, offset + 0; a NULL there
        // gives a null id.
        Long id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        DisplayItem entity = new DisplayItem(id);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DisplayItem entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected Long updateKeyAfterInsert(DisplayItem entity, long rowId) {
        // Returning rowId both sets the entity key and hands it back to AbstractDao.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
