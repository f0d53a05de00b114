/*
 * Maps Store objects to rows of the STORE table for greenDAO's AbstractDao, which calls these
 * overrides to bind a Store into a statement, build or refill a Store from a cursor, and read or
 * write back its key. Column positions live in three places that must agree: the Properties
 * ordinals, the createTable column order, and the offsets used when binding and reading. The
 * static createTable and dropTable need only an open SQLiteDatabase.
 */
package com.weldetor.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for the STORE table; the key is the server's store id.
 */
public class StoreDao extends AbstractDao<Store, Long> {

    /**
     * Matches the table name written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "STORE";

    /**
     * Properties of entity Store.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only key property; its column _id is the INTEGER PRIMARY KEY, so SQLite uses it as
         * the row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Address = new Property(2, String.class, "address", false, "ADDRESS");
        public final static Property State = new Property(3, String.class, "state", false, "STATE");
        public final static Property StoreUniqueId = new Property(4, String.class, "storeUniqueId", false, "STORE_UNIQUE_ID");
        public final static Property Credit_limit = new Property(5, String.class, "credit_limit", false, "CREDIT_LIMIT");
        public final static Property Outstanding = new Property(6, String.class, "outstanding", false, "OUTSTANDING");
        public final static Property Eligible = new Property(7, String.class, "eligible", false, "ELIGIBLE");
        public final static Property Age = new Property(8, String.class, "age", false, "AGE");
    }

    public StoreDao(DaoConfig config) {
        super(config);
    }

    public StoreDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true nothing happens when STORE already exists; with false the
        // statement fails in that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id as INTEGER PRIMARY KEY aliases the SQLite rowid, so a row inserted with a null id
        // gets the next free row id, and a plain insert with an id already present fails on the
        // key.
        db.execSQL("CREATE TABLE " + constraint + "'STORE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'ADDRESS' TEXT," + // 2: address
                "'STATE' TEXT," + // 3: state
                "'STORE_UNIQUE_ID' TEXT," + // 4: storeUniqueId
                "'CREDIT_LIMIT' TEXT," + // 5: credit_limit
                "'OUTSTANDING' TEXT," + // 6: outstanding
                "'ELIGIBLE' TEXT," + // 7: eligible
                "'AGE' TEXT);"); // 8: age
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is absent fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'STORE'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Store entity) {
        // Resets every parameter to NULL, so a field skipped below for being null does not keep a
        // value bound earlier on a reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Parameters are 1-based, so each field binds at its property ordinal plus one: id
            // (ordinal 0) at 1, name (ordinal 1) at 2, up to age at 9.
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(3, address);
        }

        String state = entity.getState();
        if (state != null) {
            stmt.bindString(4, state);
        }

        String storeUniqueId = entity.getStoreUniqueId();
        if (storeUniqueId != null) {
            stmt.bindString(5, storeUniqueId);
        }

        String credit_limit = entity.getCredit_limit();
        if (credit_limit != null) {
            stmt.bindString(6, credit_limit);
        }

        String outstanding = entity.getOutstanding();
        if (outstanding != null) {
            stmt.bindString(7, outstanding);
        }

        String eligible = entity.getEligible();
        if (eligible != null) {
            stmt.bindString(8, eligible);
        }

        String age = entity.getAge();
        if (age != null) {
            stmt.bindString(9, age);
        }

    }

    @Override
    public Long getKey(Store entity) {
        // Returns null for a null entity instead of throwing, and also for a Store whose id was
        // never set.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public Store readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward, so a cursor with other columns first still works;
        // with offset 0, name is column 1 and age column 8.
        Long id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        String name = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        String address = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        String state = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        String storeUniqueId = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        String credit_limit = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        String outstanding = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        String eligible = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        String age = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        Store entity = new Store(id, name, address, state, storeUniqueId, credit_limit, outstanding, eligible, age);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Store entity, int offset) {
        // Overwrites every field of the given instance in place, id included, instead of building
        // a new Store.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setState(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStoreUniqueId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCredit_limit(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOutstanding(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEligible(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAge(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, giving the id without building the entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected Long updateKeyAfterInsert(Store entity, long rowId) {
        // Copies the row id SQLite assigned into the entity; with a bound id it equals that id,
        // with a null id this is how the Store learns its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returns true, so greenDAO may write the key into the entity after insert and refill it
        // in place.
        return true;
    }
}
