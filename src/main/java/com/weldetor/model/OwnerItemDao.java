package com.weldetor.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for the OWNER_ITEM table; the key is the server's owner id. FROM is an SQL keyword, so the column name stays quoted.
 */
public class OwnerItemDao extends AbstractDao<OwnerItem, Long> {

    public static final String TABLENAME = "OWNER_ITEM";

    /**
     * Properties of entity OwnerItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OWNER_NAME = new Property(1, String.class, "OWNER_NAME", false, "OWNER_NAME");
        public final static Property OWNER_CONTACT = new Property(2, String.class, "OWNER_CONTACT", false, "OWNER_CONTACT");
        public final static Property SITE_ADDRESS = new Property(3, String.class, "SITE_ADDRESS", false, "SITE_ADDRESS");
        public final static Property STATUS = new Property(4, String.class, "STATUS", false, "STATUS");
        public final static Property SCH_DATE = new Property(5, String.class, "SCH_DATE", false, "SCH_DATE");
        public final static Property From = new Property(6, String.class, "from", false, "FROM");
    }

    public OwnerItemDao(DaoConfig config) {
        super(config);
    }

    public OwnerItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'OWNER_ITEM' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'OWNER_NAME' TEXT," + // 1: OWNER_NAME
                "'OWNER_CONTACT' TEXT," + // 2: OWNER_CONTACT
                "'SITE_ADDRESS' TEXT," + // 3: SITE_ADDRESS
                "'STATUS' TEXT," + // 4: STATUS
                "'SCH_DATE' TEXT," + // 5: SCH_DATE
                "'FROM' TEXT);"); // 6: from
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'OWNER_ITEM'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, OwnerItem entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String OWNER_NAME = entity.getOWNER_NAME();
        if (OWNER_NAME != null) {
            stmt.bindString(2, OWNER_NAME);
        }

        String OWNER_CONTACT = entity.getOWNER_CONTACT();
        if (OWNER_CONTACT != null) {
            stmt.bindString(3, OWNER_CONTACT);
        }

        String SITE_ADDRESS = entity.getSITE_ADDRESS();
        if (SITE_ADDRESS != null) {
            stmt.bindString(4, SITE_ADDRESS);
        }

        String STATUS = entity.getSTATUS();
        if (STATUS != null) {
            stmt.bindString(5, STATUS);
        }

        String SCH_DATE = entity.getSCH_DATE();
        if (SCH_DATE != null) {
            stmt.bindString(6, SCH_DATE);
        }

        String from = entity.getFrom();
        if (from != null) {
            stmt.bindString(7, from);
        }

    }

    @Override
    public Long getKey(OwnerItem entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public OwnerItem readEntity(Cursor cursor, int offset) {
        Long id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        String OWNER_NAME = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        String OWNER_CONTACT = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        String SITE_ADDRESS = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        String STATUS = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        String SCH_DATE = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        String from = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        OwnerItem entity = new OwnerItem(id, OWNER_NAME, OWNER_CONTACT, SITE_ADDRESS, STATUS, SCH_DATE, from);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OwnerItem entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOWNER_NAME(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOWNER_CONTACT(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSITE_ADDRESS(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSTATUS(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSCH_DATE(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFrom(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected Long updateKeyAfterInsert(OwnerItem entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
