/*
 * Converts PaymentDetails objects to and from rows of the PAYMENT_DETAILS table for greenDAO's
 * AbstractDao, which drives these methods on insert, update, load and delete. The eleven columns
 * appear four times, as Properties ordinals, in the CREATE TABLE text, as 1-based bind positions
 * and as cursor indexes, and all four must keep the same order. On insert the id is bound first
 * and updateKeyAfterInsert puts the row id SQLite assigned back into the entity. On load,
 * readEntity builds a new object or refills an existing one from the cursor.
 */
package com.weldetor.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for the PAYMENT_DETAILS table of payments waiting to be sent.
 */
public class PaymentDetailsDao extends AbstractDao<PaymentDetails, Long> {

    /**
     * Name used by raw queries; createTable and dropTable spell it out separately, so a rename
     * needs all three.
     */
    public static final String TABLENAME = "PAYMENT_DETAILS";

    /**
     * Properties of entity PaymentDetails.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key flag on ordinal 0 makes id the greenDAO key, stored in _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Store_id = new Property(1, String.class, "store_id", false, "STORE_ID");
        /**
         * AMOUNT is a TEXT column, so SQL sorting or comparison on it is by text, not by number:
         * '100' sorts before '20'.
         */
        public final static Property Amount = new Property(2, String.class, "amount", false, "AMOUNT");
        public final static Property Age = new Property(3, String.class, "age", false, "AGE");
        public final static Property Bank = new Property(4, String.class, "bank", false, "BANK");
        public final static Property Narration = new Property(5, String.class, "narration", false, "NARRATION");
        public final static Property Payment_mode = new Property(6, String.class, "payment_mode", false, "PAYMENT_MODE");
        public final static Property Reference = new Property(7, String.class, "reference", false, "REFERENCE");
        public final static Property Cheque_date = new Property(8, String.class, "cheque_date", false, "CHEQUE_DATE");
        public final static Property User_bankname = new Property(9, String.class, "user_bankname", false, "USER_BANKNAME");
        /**
         * Ordinal 10 is the last column, giving bind position 11 and cursor index offset + 10.
         */
        public final static Property Repname = new Property(10, String.class, "repname", false, "REPNAME");
    }

    public PaymentDetailsDao(DaoConfig config) {
        super(config);
    }

    /**
     * Also hands the DaoSession to AbstractDao, linking this DAO to that session.
     */
    public PaymentDetailsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS makes a second call do nothing instead of failing on the existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id declared as INTEGER PRIMARY KEY is SQLite's rowid; binding NULL to it on insert
        // makes SQLite choose the next id.
        db.execSQL("CREATE TABLE " + constraint + "'PAYMENT_DETAILS' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'STORE_ID' TEXT," + // 1: store_id
                "'AMOUNT' TEXT," + // 2: amount
                "'AGE' TEXT," + // 3: age
                "'BANK' TEXT," + // 4: bank
                "'NARRATION' TEXT," + // 5: narration
                "'PAYMENT_MODE' TEXT," + // 6: payment_mode
                "'REFERENCE' TEXT," + // 7: reference
                "'CHEQUE_DATE' TEXT," + // 8: cheque_date
                "'USER_BANKNAME' TEXT," + // 9: user_bankname
                "'REPNAME' TEXT);"); // 10: repname
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Dropping deletes every stored payment row; without ifExists a missing table raises an
        // SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PAYMENT_DETAILS'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PaymentDetails entity) {
        // Clearing resets all eleven parameters to NULL, so a reused statement does not carry a
        // previous payment's values into fields that are null now.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, which on insert lets SQLite assign the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Each field is bound only when non-null; an absent value stays NULL in the row, and
        // readEntity turns it back into null.
        String store_id = entity.getStore_id();
        if (store_id != null) {
            stmt.bindString(2, store_id);
        }

        String amount = entity.getAmount();
        if (amount != null) {
            stmt.bindString(3, amount);
        }

        String age = entity.getAge();
        if (age != null) {
            stmt.bindString(4, age);
        }

        String bank = entity.getBank();
        if (bank != null) {
            stmt.bindString(5, bank);
        }

        String narration = entity.getNarration();
        if (narration != null) {
            stmt.bindString(6, narration);
        }

        String payment_mode = entity.getPayment_mode();
        if (payment_mode != null) {
            stmt.bindString(7, payment_mode);
        }

        String reference = entity.getReference();
        if (reference != null) {
            stmt.bindString(8, reference);
        }

        String cheque_date = entity.getCheque_date();
        if (cheque_date != null) {
            stmt.bindString(9, cheque_date);
        }

        String user_bankname = entity.getUser_bankname();
        if (user_bankname != null) {
            stmt.bindString(10, user_bankname);
        }

        String repname = entity.getRepname();
        if (repname != null) {
            stmt.bindString(11, repname);
        }

    }

    @Override
    public Long getKey(PaymentDetails entity) {
        // Returns null both for a null entity and for one that was never inserted.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public PaymentDetails readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset + 10; with offset 0, id comes from column 0 and repname
        // from column 10. NULL columns become null, not empty strings.
        Long id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        String store_id = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        String amount = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        String age = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        String bank = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        String narration = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        String payment_mode = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        String reference = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        String cheque_date = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        String user_bankname = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        String repname = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        PaymentDetails entity = new PaymentDetails(id, store_id, amount, age, bank, narration, payment_mode, reference, cheque_date, user_bankname, repname);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PaymentDetails entity, int offset) {
        // Refills an existing object in place, overwriting every field including id, with the same
        // index layout as the reader above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStore_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAmount(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAge(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBank(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNarration(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPayment_mode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setReference(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCheque_date(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUser_bankname(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRepname(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only column offset + 0 is read, giving the key without building the entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected Long updateKeyAfterInsert(PaymentDetails entity, long rowId) {
        // Writes the new row id into the entity and returns it, so the same object can later be
        // updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True means inserts hand the generated key back to the entity through
        // updateKeyAfterInsert.
        return true;
    }
}
