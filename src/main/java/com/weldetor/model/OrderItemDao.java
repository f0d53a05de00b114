/*
 * Persists OrderItem lines in the 14-column ORDER_ITEM table through greenDAO's AbstractDao, which
 * calls bindValues on insert and update and readEntity or readKey when turning cursor rows into
 * objects. The key is localId in _id. The product id sits in the plain ID column, and
 * ORDER_DETAILS_ID points at the owning ORDER_DETAILS row. OrderDetails.getOrderItemList loads an
 * order's lines through _queryOrderDetails_OrderItemList, which uses a single lazily built query
 * shared by all threads.
 */
package com.weldetor.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * DAO for the ORDER_ITEM table; the key is the local row id and ORDER_DETAILS_ID links each line to its order.
 */
public class OrderItemDao extends AbstractDao<OrderItem, Long> {

    public static final String TABLENAME = "ORDER_ITEM";

    /**
     * Properties of entity OrderItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is localId, not id, because the key column holds the local row id; every
         * property's ordinal plus one is its bind slot.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "_id");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property Pid = new Property(2, String.class, "pid", false, "PID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Price = new Property(4, String.class, "price", false, "PRICE");
        public final static Property Tax = new Property(5, String.class, "tax", false, "TAX");
        public final static Property Units = new Property(6, Integer.class, "units", false, "UNITS");
        public final static Property Reason = new Property(7, String.class, "reason", false, "REASON");
        public final static Property Distributor_name = new Property(8, String.class, "distributor_name", false, "DISTRIBUTOR_NAME");
        public final static Property Despatched_through = new Property(9, String.class, "despatched_through", false, "DESPATCHED_THROUGH");
        public final static Property Ac_lr_no = new Property(10, String.class, "ac_lr_no", false, "AC_LR_NO");
        public final static Property Despatch_date = new Property(11, String.class, "despatch_date", false, "DESPATCH_DATE");
        public final static Property Lot_number = new Property(12, String.class, "lot_number", false, "LOT_NUMBER");
        /**
         * Column 13 links a line to ORDER_DETAILS._id, and _queryOrderDetails_OrderItemList
         * filters on it.
         */
        public final static Property OrderDetailsId = new Property(13, Long.class, "orderDetailsId", false, "ORDER_DETAILS_ID");
    }

    public OrderItemDao(DaoConfig config) {
        super(config);
    }

    public OrderItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No foreign key constraint or index is declared on ORDER_DETAILS_ID, so the link holds
        // only through the values the app writes.
        db.execSQL("CREATE TABLE " + constraint + "'ORDER_ITEM' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: localId
                "'ID' INTEGER," + // 1: id
                "'PID' TEXT," + // 2: pid
                "'NAME' TEXT," + // 3: name
                "'PRICE' TEXT," + // 4: price
                "'TAX' TEXT," + // 5: tax
                "'UNITS' INTEGER," + // 6: units
                "'REASON' TEXT," + // 7: reason
                "'DISTRIBUTOR_NAME' TEXT," + // 8: distributor_name
                "'DESPATCHED_THROUGH' TEXT," + // 9: despatched_through
                "'AC_LR_NO' TEXT," + // 10: ac_lr_no
                "'DESPATCH_DATE' TEXT," + // 11: despatch_date
                "'LOT_NUMBER' TEXT," + // 12: lot_number
                "'ORDER_DETAILS_ID' INTEGER);"); // 13: orderDetailsId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ORDER_ITEM'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, OrderItem entity) {
        // Clearing all 14 slots first turns each skipped null field into a NULL column instead of
        // a value from the previous entity bound to this reused statement.
        stmt.clearBindings();

        Long localId = entity.getLocalId();
        if (localId != null) {
            // A new line has a null localId, so _id stays NULL and SQLite assigns the row id; for
            // example, after rows 1 and 2 the next insert gets 3, which updateKeyAfterInsert
            // stores in localId.
            stmt.bindLong(1, localId);
        }

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }

        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(3, pid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(5, price);
        }

        String tax = entity.getTax();
        if (tax != null) {
            stmt.bindString(6, tax);
        }

        Integer units = entity.getUnits();
        if (units != null) {
            // units is an Integer; bindLong widens it, and readEntity narrows it back with getInt.
            stmt.bindLong(7, units);
        }

        String reason = entity.getReason();
        if (reason != null) {
            stmt.bindString(8, reason);
        }

        String distributor_name = entity.getDistributor_name();
        if (distributor_name != null) {
            stmt.bindString(9, distributor_name);
        }

        String despatched_through = entity.getDespatched_through();
        if (despatched_through != null) {
            stmt.bindString(10, despatched_through);
        }

        String ac_lr_no = entity.getAc_lr_no();
        if (ac_lr_no != null) {
            stmt.bindString(11, ac_lr_no);
        }

        String despatch_date = entity.getDespatch_date();
        if (despatch_date != null) {
            stmt.bindString(12, despatch_date);
        }

        String lot_number = entity.getLot_number();
        if (lot_number != null) {
            stmt.bindString(13, lot_number);
        }

        Long orderDetailsId = entity.getOrderDetailsId();
        if (orderDetailsId != null) {
            // Slot 14 is ORDER_DETAILS_ID; a line saved without setOrderDetails or
            // setOrderDetailsId has NULL here and is returned for no order.
            stmt.bindLong(14, orderDetailsId);
        }

    }

    @Override
    public Long getKey(OrderItem entity) {
        // Returns localId, not the product id, so updates and deletes by key address the row id.
        if (entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    @Override
    public OrderItem readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor. Column 0 is _id into localId
        // and column 1 is the product id, so swapping them would mix the row key with the product.
        Long localId = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        Long id = cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
        String pid = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        String name = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        String price = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        String tax = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        Integer units = cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6);
        String reason = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        String distributor_name = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        String despatched_through = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        String ac_lr_no = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        String despatch_date = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        String lot_number = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        Long orderDetailsId = cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13);
        OrderItem entity = new OrderItem(localId, id, pid, name, price, tax, units, reason, distributor_name, despatched_through, ac_lr_no, despatch_date, lot_number, orderDetailsId);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OrderItem entity, int offset) {
        // Refills an existing object in place, which greenDAO may do because isEntityUpdateable
        // returns true; it reads the same offsets as the readEntity above.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPrice(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTax(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUnits(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setReason(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDistributor_name(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDespatched_through(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAc_lr_no(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDespatch_date(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLot_number(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setOrderDetailsId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key comes from offset plus 0, the _id column, matching getKey's use of localId.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected Long updateKeyAfterInsert(OrderItem entity, long rowId) {
        // Writes the SQLite row id into localId and leaves the product id in id as it was.
        entity.setLocalId(rowId);
        return rowId;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Built once on first use and then shared; each call works on a per-thread copy obtained with
     * forCurrentThread.
     */
    private Query<OrderItem> orderDetails_OrderItemListQuery;

    /**
     * Internal query to resolve the "orderItemList" to-many relationship of OrderDetails.
     */
    public List<OrderItem> _queryOrderDetails_OrderItemList(Long orderDetailsId) {
        // The lock makes concurrent first calls build the query only once.
        synchronized (this) {
            if (orderDetails_OrderItemListQuery == null) {
                QueryBuilder<OrderItem> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0 in the WHERE clause; the real order id is set
                // on each call below.
                queryBuilder.where(Properties.OrderDetailsId.eq(null));
                orderDetails_OrderItemListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query owned by the calling thread, so setting parameter 0
        // here doesn't change the value another thread is using.
        Query<OrderItem> query = orderDetails_OrderItemListQuery.forCurrentThread();
        query.setParameter(0, orderDetailsId);
        // Runs the query and returns every matching line; for example, a call with 5 returns each
        // ORDER_ITEM row whose ORDER_DETAILS_ID is 5.
        return query.list();
    }
}
