/*
 * Maps OwnerItem objects to rows of the OWNER_ITEM SQLite table for greenDAO's AbstractDao base
 * class, which calls these methods during inserts, updates and queries. The Properties ordinals,
 * the column order in createTable, the 1-based bind positions in bindValues and the cursor indexes
 * in readEntity all describe the same eight columns, so each must change together with the others.
 * On insert, bindValues writes the entity into a statement and updateKeyAfterInsert copies the row
 * id SQLite produced back into localId. On load, readEntity or readKey turn cursor columns back
 * into objects or keys.
 */
package com.weldetor.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for the OWNER_ITEM table; the key is the local row id, and the id column holds the owner id, which repeats when an owner is cached by both owner lists. FROM is an SQL keyword, so the column name stays quoted.
 */
public class OwnerItemDao extends AbstractDao<OwnerItem, Long> {

    /**
     * Table name for raw SQL; createTable and dropTable spell the same name out separately, so a
     * rename has to touch all three.
     */
    public static final String TABLENAME = "OWNER_ITEM";

    /**
     * Properties of entity OwnerItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 has the primary key flag set and maps to _id, so greenDAO uses localId, not
         * id, as the entity key.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "_id");
        /**
         * ID is a plain INTEGER with no UNIQUE constraint in createTable, so several rows may hold
         * the same value.
         */
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property OWNER_NAME = new Property(2, String.class, "OWNER_NAME", false, "OWNER_NAME");
        public final static Property OWNER_CONTACT = new Property(3, String.class, "OWNER_CONTACT", false, "OWNER_CONTACT");
        public final static Property SITE_ADDRESS = new Property(4, String.class, "SITE_ADDRESS", false, "SITE_ADDRESS");
        public final static Property STATUS = new Property(5, String.class, "STATUS", false, "STATUS");
        public final static Property SCH_DATE = new Property(6, String.class, "SCH_DATE", false, "SCH_DATE");
        /**
         * Ordinal 7 gives bind position 8 in bindValues and cursor index offset + 7 in readEntity.
         */
        public final static Property From = new Property(7, String.class, "from", false, "FROM");
    }

    /**
     * Passes only the config to AbstractDao; the overload below also links the DAO to a
     * DaoSession.
     */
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
        // With ifNotExists false the statement fails if OWNER_ITEM already exists; with true a
        // repeat call does nothing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // '_id' INTEGER PRIMARY KEY makes _id an alias of SQLite's rowid, which is why an insert
        // with a null localId gets a fresh id.
        db.execSQL("CREATE TABLE " + constraint + "'OWNER_ITEM' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: localId
                "'ID' INTEGER," + // 1: id
                "'OWNER_NAME' TEXT," + // 2: OWNER_NAME
                "'OWNER_CONTACT' TEXT," + // 3: OWNER_CONTACT
                "'SITE_ADDRESS' TEXT," + // 4: SITE_ADDRESS
                "'STATUS' TEXT," + // 5: STATUS
                "'SCH_DATE' TEXT," + // 6: SCH_DATE
                "'FROM' TEXT);"); // 7: from
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, SQLite raises an error when the table is missing; the rows are gone
        // either way once it runs.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'OWNER_ITEM'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, OwnerItem entity) {
        // A statement can be reused across entities; clearing first turns every parameter back to
        // NULL, so a field that is null now does not keep the previous entity's value.
        stmt.clearBindings();

        // A null localId leaves parameter 1 as NULL, letting SQLite assign the next rowid on
        // insert.
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }

        String OWNER_NAME = entity.getOWNER_NAME();
        if (OWNER_NAME != null) {
            stmt.bindString(3, OWNER_NAME);
        }

        String OWNER_CONTACT = entity.getOWNER_CONTACT();
        if (OWNER_CONTACT != null) {
            stmt.bindString(4, OWNER_CONTACT);
        }

        String SITE_ADDRESS = entity.getSITE_ADDRESS();
        if (SITE_ADDRESS != null) {
            stmt.bindString(5, SITE_ADDRESS);
        }

        String STATUS = entity.getSTATUS();
        if (STATUS != null) {
            stmt.bindString(6, STATUS);
        }

        String SCH_DATE = entity.getSCH_DATE();
        if (SCH_DATE != null) {
            stmt.bindString(7, SCH_DATE);
        }

        String from = entity.getFrom();
        if (from != null) {
            // Bind positions are 1-based, so from at ordinal 7 goes to position 8.
            stmt.bindString(8, from);
        }

    }

    @Override
    public Long getKey(OwnerItem entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    @Override
    public OwnerItem readEntity(Cursor cursor, int offset) {
        // Each column index is offset plus the property ordinal; with offset 3 in a wider query,
        // localId is read from column 3 and from from column 10. SQL NULL becomes Java null
        // instead of 0 or an empty string.
        Long localId = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        Long id = cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
        String OWNER_NAME = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        String OWNER_CONTACT = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        String SITE_ADDRESS = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        String STATUS = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        String SCH_DATE = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        String from = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        OwnerItem entity = new OwnerItem(localId, id, OWNER_NAME, OWNER_CONTACT, SITE_ADDRESS, STATUS, SCH_DATE, from);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OwnerItem entity, int offset) {
        // Overwrites every field of an existing instance, localId included, using the same indexes
        // as the constructor-based reader above.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setOWNER_NAME(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOWNER_CONTACT(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSITE_ADDRESS(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSTATUS(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSCH_DATE(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFrom(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key column so the base class can identify a row without building the
        // whole entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected Long updateKeyAfterInsert(OwnerItem entity, long rowId) {
        // Stores the insert's row id in the entity, so a later update or delete through this DAO
        // finds the same row.
        entity.setLocalId(rowId);
        return rowId;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True tells AbstractDao that entities can take their generated key back, so inserts go
        // through updateKeyAfterInsert.
        return true;
    }
}
