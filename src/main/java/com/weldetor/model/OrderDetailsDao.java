/*
 * Stores OrderDetails in the five-column ORDER_DETAILS table through greenDAO's AbstractDao, which
 * calls bindValues for writes and readEntity for reads. The column order of Properties,
 * createTable, bindValues and readEntity must match. Each entity that passes through attachEntity
 * gets the session, so OrderDetails.getOrderItemList can ask OrderItemDao for the order's lines.
 */
package com.weldetor.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for the ORDER_DETAILS table; queried by TYPE, and it hands the session to each entity so getOrderItemList can load the lines.
 */
public class OrderDetailsDao extends AbstractDao<OrderDetails, Long> {

    public static final String TABLENAME = "ORDER_DETAILS";

    /**
     * Properties of entity OrderDetails.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * _id is the key; each ordinal fixes the bind slot (ordinal plus one) and the cursor
         * offset of its column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property Store_id = new Property(2, Long.class, "store_id", false, "STORE_ID");
        public final static Property Remarks = new Property(3, String.class, "remarks", false, "REMARKS");
        public final static Property Order_total = new Property(4, Double.class, "order_total", false, "ORDER_TOTAL");
    }

    /**
     * Only the constructor that takes a session sets this; with the one-argument constructor it
     * stays null, attached entities then get no session, and their getOrderItemList throws
     * DaoException.
     */
    private DaoSession daoSession;

    public OrderDetailsDao(DaoConfig config) {
        super(config);
    }

    public OrderDetailsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'ORDER_DETAILS' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'TYPE' TEXT," + // 1: type
                "'STORE_ID' INTEGER," + // 2: store_id
                "'REMARKS' TEXT," + // 3: remarks
                "'ORDER_TOTAL' REAL);"); // 4: order_total
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ORDER_DETAILS'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, OrderDetails entity) {
        // Clearing leaves each null field unbound, so it is stored as NULL rather than a value
        // left from an earlier bind.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // With a null id the _id slot stays NULL and SQLite assigns the row id, which
            // updateKeyAfterInsert copies into the entity. That id is what
            // OrderItem.setOrderDetails later copies as a line's foreign key.
            stmt.bindLong(1, id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }

        Long store_id = entity.getStore_id();
        if (store_id != null) {
            stmt.bindLong(3, store_id);
        }

        String remarks = entity.getRemarks();
        if (remarks != null) {
            stmt.bindString(4, remarks);
        }

        Double order_total = entity.getOrder_total();
        if (order_total != null) {
            // ORDER_TOTAL is a REAL column, so a total such as 1250.5 is bound as a double and
            // read back with getDouble.
            stmt.bindDouble(5, order_total);
        }

    }

    @Override
    public Long getKey(OrderDetails entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public OrderDetails readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal, and a NULL column becomes a null field
        // rather than 0.
        Long id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        String type = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        Long store_id = cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
        String remarks = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        Double order_total = cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4);
        OrderDetails entity = new OrderDetails(id, type, store_id, remarks, order_total);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OrderDetails entity, int offset) {
        // Refills an existing entity in place; this path is available because isEntityUpdateable
        // returns true.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStore_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setRemarks(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOrder_total(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected Long updateKeyAfterInsert(OrderDetails entity, long rowId) {
        // The new row id becomes the entity's id, so later updates and deletes by key, and lines
        // linked to this order, use it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected void attachEntity(OrderDetails entity) {
        super.attachEntity(entity);
        // Hands this DAO's session to the entity, so getOrderItemList on it can reach
        // OrderItemDao.
        entity.__setDaoSession(daoSession);
    }
}
