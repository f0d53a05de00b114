/*
 * Maps ProductItem objects to the five-column PRODUCT_ITEM table for greenDAO's AbstractDao, which
 * calls these methods when storing and loading products. The Properties ordinals, the CREATE TABLE
 * column order, the 1-based positions in bindValues and the cursor indexes in readEntity describe
 * the same layout and must change together. After an insert, updateKeyAfterInsert places the row
 * id SQLite assigned into the entity's id.
 */
package com.weldetor.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for the PRODUCT_ITEM table, the local copy of the product list.
 */
public class ProductItemDao extends AbstractDao<ProductItem, Long> {

    public static final String TABLENAME = "PRODUCT_ITEM";

    /**
     * Properties of entity ProductItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Key property: ordinal 0, primary key flag true, column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * PID has no UNIQUE constraint in createTable, so inserting the same product twice gives
         * two rows with different _id values.
         */
        public final static Property Pid = new Property(1, String.class, "pid", false, "PID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Price = new Property(3, String.class, "price", false, "PRICE");
        public final static Property Tax = new Property(4, String.class, "tax", false, "TAX");
    }

    public ProductItemDao(DaoConfig config) {
        super(config);
    }

    public ProductItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Without IF NOT EXISTS the statement fails when the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'PRODUCT_ITEM' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'PID' TEXT," + // 1: pid
                "'NAME' TEXT," + // 2: name
                "'PRICE' TEXT," + // 3: price
                "'TAX' TEXT);"); // 4: tax
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Removes the table along with every cached product; without IF EXISTS a missing table
        // raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PRODUCT_ITEM'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ProductItem entity) {
        // Reset to NULL first so a reused statement never keeps the prior product's value for a
        // field that is null now.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(2, pid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(4, price);
        }

        String tax = entity.getTax();
        if (tax != null) {
            // tax at ordinal 4 binds at position 5, the last parameter.
            stmt.bindString(5, tax);
        }

    }

    @Override
    public Long getKey(ProductItem entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public ProductItem readEntity(Cursor cursor, int offset) {
        // Index is offset + ordinal, so with offset 5 in a joined query id comes from column 5 and
        // tax from column 9; NULL columns map to null.
        Long id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        String pid = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        String name = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        String price = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        String tax = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        ProductItem entity = new ProductItem(id, pid, name, price, tax);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ProductItem entity, int offset) {
        // Refreshes an existing instance in place, id included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPrice(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTax(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected Long updateKeyAfterInsert(ProductItem entity, long rowId) {
        // Stores and returns the row id so the object now matches its row for later updates and
        // deletes.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True lets inserts hand the generated key back to the entity.
        return true;
    }
}
