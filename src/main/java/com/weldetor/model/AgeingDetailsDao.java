/*
 * greenDAO data-access object that stores AgeingDetails in the AGEING_DETAILS table. Properties
 * gives each column an ordinal, createTable and dropTable manage the schema, bindValues copies an
 * entity into a prepared statement, and readKey and readEntity turn cursor rows back into keys and
 * entities. After an insert, updateKeyAfterInsert stores the generated row id on the entity. The
 * same column order, 0 for _id through 9 for OUTSTANDING_BALANCE, holds across the Properties
 * ordinals, the CREATE TABLE list, the bind indexes (ordinal plus one) and the cursor offsets, so
 * a column change must be made in all four places.
 */
package com.weldetor.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table AGEING_DETAILS.
*/
public class AgeingDetailsDao extends AbstractDao<AgeingDetails, Long> {

    public static final String TABLENAME = "AGEING_DETAILS";

    /**
     * Properties of entity AgeingDetails.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The only primary-key property; its column is _id, the name Android cursor adapters
         * expect.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property customer_name = new Property(1, String.class, "customer_name", false, "CUSTOMER_NAME");
        public final static Property less_than_30 = new Property(2, String.class, "less_than_30", false, "LESS_THAN_30");
        public final static Property thirty_plus = new Property(3, String.class, "thirty_plus ", false, "THIRTY_PLUS");
        public final static Property forty_five_plus = new Property(4, String.class, "forty_five_plus", false, "FORTY_FIVE_PLUS");
        public final static Property sixty_plus = new Property(5, String.class, "sixty_plus", false, "SIXTY_PLUS");
        public final static Property ninety_plus = new Property(6, String.class, "ninety_plus ", false, "NINETY_PLUS");
        public final static Property greater_than_one_year = new Property(7, String.class, "greater_than_one_year", false, "GREATER_THAN_ONE_YEAR");
        public final static Property on_account = new Property(8, String.class, "on_account", false, "ON_ACCOUNT");
        public final static Property outstanding_balance = new Property(9, String.class, "outstanding_balance ", false, "OUTSTANDING_BALANCE");
    };


    public AgeingDetailsDao(DaoConfig config) {
        super(config);
    }
    
    public AgeingDetailsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Yields either "IF NOT EXISTS " or an empty string, so with ifNotExists false, creating
        // the table again throws from execSQL.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Identifiers are single-quoted, which SQLite accepts as names. INTEGER PRIMARY KEY makes
        // _id the rowid alias, so SQLite fills in an id that is left unbound.
        db.execSQL("CREATE TABLE " + constraint + "'AGEING_DETAILS' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'CUSTOMER_NAME' TEXT," + // 1: customer_name
                "'LESS_THAN_30' TEXT," + // 2: less_than_30
                "'THIRTY_PLUS' TEXT," + // 3: thirty_plus
                "'FORTY_FIVE_PLUS' TEXT," + // 4: forty_five_plus
                "'SIXTY_PLUS' TEXT," + // 5: sixty_plus
                "'NINETY_PLUS' TEXT," + // 6: ninety_plus
                "'GREATER_THAN_ONE_YEAR' TEXT," + // 7: greater_than_one_year
                "'ON_ACCOUNT' TEXT," + // 8: on_account
                "'OUTSTANDING_BALANCE' TEXT);"); // 9: outstanding_balance
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'AGEING_DETAILS'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, AgeingDetails entity) {
        // Needed because null fields are skipped rather than bound: without clearing, a reused
        // statement would keep the previous entity's value in that slot, while after clearing an
        // unbound parameter is NULL.
        stmt.clearBindings();
 
        // A null id stays unbound, so it is NULL on insert and SQLite assigns the next row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String customer_name = entity.getCustomer_name();
        if (customer_name != null) {
            stmt.bindString(2, customer_name);
        }
 
        String less_than_30 = entity.getLess_than_30();
        if (less_than_30 != null) {
            stmt.bindString(3, less_than_30);
        }
 
        String thirty_plus = entity.getThirty_plus();
        if (thirty_plus != null) {
            stmt.bindString(4, thirty_plus);
        }
 
        String forty_five_plus = entity.getForty_five_plus();
        if (forty_five_plus != null) {
            stmt.bindString(5, forty_five_plus);
        }
 
        String sixty_plus = entity.getSixty_plus();
        if (sixty_plus != null) {
            stmt.bindString(6, sixty_plus);
        }
 
        String ninety_plus = entity.getNinety_plus();
        if (ninety_plus != null) {
            stmt.bindString(7, ninety_plus);
        }
 
        String greater_than_one_year = entity.getGreater_than_one_year();
        if (greater_than_one_year != null) {
            stmt.bindString(8, greater_than_one_year);
        }
 
        String on_account = entity.getOn_account();
        if (on_account != null) {
            stmt.bindString(9, on_account);
        }
 
        String outstanding_balance = entity.getOutstanding_balance();
        if (outstanding_balance != null) {
            // Bind indexes are 1-based, so OUTSTANDING_BALANCE, ordinal 9 and cursor offset 9,
            // binds at 10.
            stmt.bindString(10, outstanding_balance);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin; with offset 0, _id is
        // column 0, and a NULL there gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AgeingDetails readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the full constructor, turning each NULL column into a null
        // field; getLong or getString alone would give 0 for a NULL id.
        AgeingDetails entity = new AgeingDetails( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // customer_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // less_than_30
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // thirty_plus
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // forty_five_plus
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sixty_plus
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ninety_plus
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // greater_than_one_year
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // on_account
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // outstanding_balance
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AgeingDetails entity, int offset) {
        // Overwrites an existing instance in place with the same column mapping, including
        // resetting fields to null where the row holds NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCustomer_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLess_than_30(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setThirty_plus(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setForty_five_plus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSixty_plus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNinety_plus(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGreater_than_one_year(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOn_account(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOutstanding_balance(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    protected Long updateKeyAfterInsert(AgeingDetails entity, long rowId) {
        // Writes the row id SQLite returned onto the entity, so later getKey calls and updates use
        // it.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AgeingDetails entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class update existing rows by key, not only insert.
        return true;
    }
    
}
