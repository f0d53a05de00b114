/*
 * Maps DealerItem objects to a two-column SQLite table through greenDAO's AbstractDao. bindValues
 * copies the id and dealer name into an insert or update statement, readEntity rebuilds an entity
 * from cursor columns, and updateKeyAfterInsert stores the new rowid back into the entity after an
 * insert. The column order fixed by the Properties ordinals must agree across createTable,
 * bindValues and readEntity.
 */
package com.weldetor.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for the DEALER_ITEM table, the local copy of the dealer list.
 */
public class DealerItemDao extends AbstractDao<DealerItem, Long> {

    public static final String TABLENAME = "DEALER_ITEM";

    /**
     * Properties of entity DealerItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinal 1 ties this property to statement index 2 in bindValues and to cursor column
         * offset + 1 in readEntity.
         */
        public final static Property Dealer_name = new Property(1, String.class, "dealer_name", false, "DEALER_NAME");
    }

    public DealerItemDao(DaoConfig config) {
        super(config);
    }

    public DealerItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'DEALER_ITEM' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'DEALER_NAME' TEXT);"); // 1: dealer_name
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DEALER_ITEM'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DealerItem entity) {
        // The statement can be reused, so old bindings are cleared first; a field left unbound
        // then goes in as NULL rather than the previous row's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String dealer_name = entity.getDealer_name();
        if (dealer_name != null) {
            stmt.bindString(2, dealer_name);
        }

    }

    @Override
    public Long getKey(DealerItem entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public DealerItem readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so with offset 0 the id
        // is column 0 and the name column 1.
        Long id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        String dealer_name = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        DealerItem entity = new DealerItem(id, dealer_name);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DealerItem entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDealer_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected Long updateKeyAfterInsert(DealerItem entity, long rowId) {
        // _id INTEGER PRIMARY KEY is SQLite's rowid, so the rowid from the insert is the row's
        // key; an entity inserted with a null id gets it here.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
