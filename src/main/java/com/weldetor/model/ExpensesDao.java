/*
 * Persists Expenses objects in the EXPENSES SQLite table through greenDAO's AbstractDao, keyed by
 * the Long _id column, with one TEXT column for each other field. The base class calls bindValues
 * to fill the statement for an insert or update, readEntity or readKey to rebuild objects and keys
 * from a cursor, and updateKeyAfterInsert to copy the new row id back. Four places fix the column
 * order and must agree: the Properties ordinals, the CREATE TABLE text, the 1-based bind indexes
 * and the cursor offsets. No session is stored, and entities are not given one.
 */
package com.weldetor.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class ExpensesDao extends AbstractDao<Expenses, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "EXPENSES";

    /**
     * Properties of entity Expenses.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, primary-key flag and column
         * name; QueryBuilder conditions use these objects, for example Properties.Date for the
         * DATE column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ExpenseType = new Property(1, String.class, "expenseType", false, "EXPENSE_TYPE");
        public final static Property AmountPerKm = new Property(2, String.class, "amountPerKm", false, "AMOUNT_PER_KM");
        public final static Property Kms = new Property(3, String.class, "kms", false, "KMS");
        public final static Property Amount = new Property(4, String.class, "amount", false, "AMOUNT");
        public final static Property Date = new Property(5, String.class, "date", false, "DATE");
        public final static Property Remarks = new Property(6, String.class, "remarks", false, "REMARKS");
        public final static Property Picture1 = new Property(7, String.class, "picture1", false, "PICTURE1");
    }

    ;


    public ExpensesDao(DaoConfig config) {
        super(config);
    }

    public ExpensesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS makes a repeated call do nothing; without it, a second call fails because
        // the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'EXPENSES' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'EXPENSE_TYPE' TEXT," + // 1: EXPENSE_TYPE
                "'AMOUNT_PER_KM' TEXT," + // 2: AMOUNT_PER_KM
                "'KMS' TEXT," + // 3: KMS
                "'AMOUNT' TEXT," + // 4: AMOUNT
                "'DATE' TEXT," + // 5: DATE
                "'REMARKS' TEXT," + // 6: REMARKS
                "'PICTURE1' TEXT);"); // 7: PICTURE1
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EXPENSES'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Expenses entity) {
        // The statement is reused for many entities, so old bindings are cleared first; a field
        // skipped because it is null is then written as SQL NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Parameter n holds ordinal n minus one: _id is 1 and PICTURE1 is 8. A null id leaves
            // _id NULL, so SQLite assigns the next row id.
            stmt.bindLong(1, id);
        }

        String expenseType = entity.getExpenseType();
        if (expenseType != null) {
            stmt.bindString(2, expenseType);
        }

        String amountPerKm = entity.getAmountPerKm();
        if (amountPerKm != null) {
            stmt.bindString(3, amountPerKm);
        }

        String kms = entity.getKms();
        if (kms != null) {
            stmt.bindString(4, kms);
        }

        String amount = entity.getAmount();
        if (amount != null) {
            stmt.bindString(5, amount);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(6, date);
        }

        String remarks = entity.getRemarks();
        if (remarks != null) {
            stmt.bindString(7, remarks);
        }

        String picture1 = entity.getPicture1();
        if (picture1 != null) {
            stmt.bindString(8, picture1);
        }

    }

    @Override
    public Long getKey(Expenses entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public Expenses readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so with offset 2 the _id is
        // at 2 and PICTURE1 at 9. isNull keeps SQL NULL as null instead of 0 or an empty string.
        Long id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        String expenseType = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        String amountPerKm = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        String kms = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        String amount = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        String date = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        String remarks = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        String picture1 = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        Expenses entity = new Expenses(id, expenseType, amountPerKm, kms, amount, date, remarks, picture1);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Expenses entity, int offset) {
        // Refreshes an existing object in place from the same eight columns, overwriting every
        // field, with nulls where the columns are NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setExpenseType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAmountPerKm(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setKms(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAmount(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRemarks(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPicture1(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, so a cursor that holds just _id at offset is enough.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(Expenses entity, long rowId) {
        // rowId is the id SQLite returned for the insert, and returning it gives the base class
        // the new key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class run update() on Expenses rows by their key.
        return true;
    }
}
