/*
 * Maps Dealer objects to a fifteen-column SQLite table through greenDAO's AbstractDao. Each column
 * has a Property whose ordinal fixes three positions that must agree: the column's place in
 * createTable, its 1-based parameter index in bindValues (ordinal + 1) and its cursor index in
 * readEntity (offset + ordinal). AbstractDao calls bindValues when inserting or updating, the
 * readEntity overloads when loading rows, and updateKeyAfterInsert to hand the new rowid back to
 * the entity. Every non-key field is optional text, so a null field simply becomes a NULL column.
 */
package com.weldetor.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for the DEALER table of dealers waiting to be sent to /webservice/addDealer.
 */
public class DealerDao extends AbstractDao<Dealer, Long> {

    /**
     * createTable and dropTable write this same name literally into their SQL, so a rename has to
     * change all three.
     */
    public static final String TABLENAME = "DEALER";

    /**
     * Properties of entity Dealer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag make Id the key that readKey reads and bindValues
         * binds at index 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Village_name = new Property(1, String.class, "village_name", false, "VILLAGE_NAME");
        public final static Property Dealer_name = new Property(2, String.class, "dealer_name", false, "DEALER_NAME");
        public final static Property Address = new Property(3, String.class, "address", false, "ADDRESS");
        public final static Property Proprietor = new Property(4, String.class, "proprietor", false, "PROPRIETOR");
        /**
         * Worked example: Phone has ordinal 5, so bindValues binds it at index 6 and readEntity
         * reads cursor column offset + 5.
         */
        public final static Property Phone = new Property(5, String.class, "phone", false, "PHONE");
        public final static Property Mobile = new Property(6, String.class, "mobile", false, "MOBILE");
        public final static Property Licence = new Property(7, String.class, "licence", false, "LICENCE");
        public final static Property Tin = new Property(8, String.class, "tin", false, "TIN");
        public final static Property Banker = new Property(9, String.class, "banker", false, "BANKER");
        public final static Property Ssn = new Property(10, String.class, "ssn", false, "SSN");
        public final static Property Deposit = new Property(11, String.class, "deposit", false, "DEPOSIT");
        public final static Property Repname = new Property(12, String.class, "repname", false, "REPNAME");
        public final static Property Picture1 = new Property(13, String.class, "picture1", false, "PICTURE1");
        /**
         * Picture2 has the last ordinal, 14, giving the table fifteen columns in all.
         */
        public final static Property Picture2 = new Property(14, String.class, "picture2", false, "PICTURE2");
    }

    public DealerDao(DaoConfig config) {
        super(config);
    }

    public DealerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // on an existing table; with false SQLite reports an error if DEALER is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id INTEGER PRIMARY KEY makes the key SQLite's rowid, so an insert without an id gets
        // one assigned; every other column is nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "'DEALER' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'VILLAGE_NAME' TEXT," + // 1: village_name
                "'DEALER_NAME' TEXT," + // 2: dealer_name
                "'ADDRESS' TEXT," + // 3: address
                "'PROPRIETOR' TEXT," + // 4: proprietor
                "'PHONE' TEXT," + // 5: phone
                "'MOBILE' TEXT," + // 6: mobile
                "'LICENCE' TEXT," + // 7: licence
                "'TIN' TEXT," + // 8: tin
                "'BANKER' TEXT," + // 9: banker
                "'SSN' TEXT," + // 10: ssn
                "'DEPOSIT' TEXT," + // 11: deposit
                "'REPNAME' TEXT," + // 12: repname
                "'PICTURE1' TEXT," + // 13: picture1
                "'PICTURE2' TEXT);"); // 14: picture2
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table is an SQL error instead of a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DEALER'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Dealer entity) {
        // The statement may be reused across rows, so earlier bindings are cleared first; any
        // field skipped below is then bound as NULL, not as the last entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound, so the insert sends NULL for _id and SQLite picks the next
        // rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String village_name = entity.getVillage_name();
        if (village_name != null) {
            // Each non-null string goes to index ordinal + 1, e.g. village_name (ordinal 1) to
            // index 2; an empty string is bound as given.
            stmt.bindString(2, village_name);
        }

        String dealer_name = entity.getDealer_name();
        if (dealer_name != null) {
            stmt.bindString(3, dealer_name);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }

        String proprietor = entity.getProprietor();
        if (proprietor != null) {
            stmt.bindString(5, proprietor);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(6, phone);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(7, mobile);
        }

        String licence = entity.getLicence();
        if (licence != null) {
            stmt.bindString(8, licence);
        }

        String tin = entity.getTin();
        if (tin != null) {
            stmt.bindString(9, tin);
        }

        String banker = entity.getBanker();
        if (banker != null) {
            stmt.bindString(10, banker);
        }

        String ssn = entity.getSsn();
        if (ssn != null) {
            stmt.bindString(11, ssn);
        }

        String deposit = entity.getDeposit();
        if (deposit != null) {
            stmt.bindString(12, deposit);
        }

        String repname = entity.getRepname();
        if (repname != null) {
            stmt.bindString(13, repname);
        }

        String picture1 = entity.getPicture1();
        if (picture1 != null) {
            stmt.bindString(14, picture1);
        }

        String picture2 = entity.getPicture2();
        if (picture2 != null) {
            stmt.bindString(15, picture2);
        }

    }

    @Override
    public Long getKey(Dealer entity) {
        // A null entity yields a null key instead of an exception; a non-null entity returns its
        // id, which can itself be null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public Dealer readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so the same code works when
        // DEALER columns do not start at 0; e.g. with offset 3, tin (ordinal 8) is read from
        // column 11.
        Long id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        String village_name = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        String dealer_name = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        String address = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        String proprietor = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        String phone = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        String mobile = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        String licence = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        String tin = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        String banker = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        String ssn = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        String deposit = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        String repname = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        String picture1 = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        String picture2 = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
        Dealer entity = new Dealer(id, village_name, dealer_name, address, proprietor, phone, mobile, licence, tin, banker, ssn, deposit, repname, picture1, picture2);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Dealer entity, int offset) {
        // Fills an existing Dealer in place from the same columns as the overload above,
        // overwriting every field and setting those with NULL columns to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVillage_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDealer_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProprietor(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPhone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMobile(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLicence(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTin(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBanker(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSsn(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDeposit(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRepname(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPicture1(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPicture2(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, for callers that need the id without building the whole
        // entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected Long updateKeyAfterInsert(Dealer entity, long rowId) {
        // Because _id is the rowid, the value returned by the insert is the new key; storing it
        // lets the entity be updated or deleted by key later.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // true tells AbstractDao that Dealer objects can be changed, which the key write-back
        // above needs.
        return true;
    }
}
