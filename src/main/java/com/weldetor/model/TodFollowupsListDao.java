package com.weldetor.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO that maps DoctorsListItems to the TOD_FOLLOWUPS_LIST table, keyed by the Long in column 0 ("_id").
 */
public class TodFollowupsListDao extends AbstractDao<DoctorsListItems, Long> {

    public static final String TABLENAME = "TOD_FOLLOWUPS_LIST";

    /**
     * Properties of entity DoctorsListItems.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each Property is its column ordinal; it must match the bind index
         * minus one in bindValues and the cursor offset in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property doctor_id = new Property(1, String.class, "doctor_id", false, "DOCTOR_ID");
        public final static Property doctor_name = new Property(2, String.class, "doctor_name", false, "DOCTOR_NAME");
        public final static Property hospital_name = new Property(3, String.class, "hospital_name", false, "HOSPITAL_NAME");
        public final static Property phone_number = new Property(4, String.class, "phone_number", false, "PHONE_NUMBER");
        public final static Property email_id = new Property(5, String.class, "email_id", false, "EMAIL_ID");
    }

    ;

    private DaoSession daoSession;


    public TodFollowupsListDao(DaoConfig config) {
        super(config);
    }

    /**
     * Only this constructor keeps the session, which attachEntity later hands to each entity; with
     * the single-argument constructor entities are attached with a null session.
     */
    public TodFollowupsListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column is TEXT except _id, so numbers and emails are stored and read back as
        // strings.
        db.execSQL("CREATE TABLE " + constraint + "'TOD_FOLLOWUPS_LIST' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'DOCTOR_ID' TEXT," + // 1: doctor_id
                "'DOCTOR_NAME' TEXT," + // 2: doctor_name
                "'HOSPITAL_NAME' TEXT," + // 3: hospital_name
                "'PHONE_NUMBER' TEXT," + // 4: phone_number
                "'EMAIL_ID' TEXT);"); // 5: email_id
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TOD_FOLLOWUPS_LIST'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DoctorsListItems entity) {
        // Clearing first matters because null fields are skipped below; without it a reused
        // statement would keep the previous entity's value in that slot.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 unbound, so SQLite assigns the INTEGER PRIMARY KEY on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String doctor_id = entity.getDoctor_id();
        if (doctor_id != null) {
            stmt.bindString(2, doctor_id);
        }

        String doctor_name = entity.getDoctor_name();
        if (doctor_name != null) {
            stmt.bindString(3, doctor_name);
        }

        String hospital_name = entity.getHospital_name();
        if (hospital_name != null) {
            stmt.bindString(4, hospital_name);
        }

        String phone_number = entity.getPhone_number();
        if (phone_number != null) {
            stmt.bindString(5, phone_number);
        }

        String email_id = entity.getEmail_id();
        if (email_id != null) {
            stmt.bindString(6, email_id);
        }
    }

    @Override
    public Long getKey(DoctorsListItems entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public DoctorsListItems readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal, so offset lets this entity be read from a wider
        // joined row; e.g. offset 3 reads _id from column 3.
        Long id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        String doctor_id = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        String doctor_name = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        String hospital_name = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        String phone_number = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        String email_id = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        DoctorsListItems entity = new DoctorsListItems(id, doctor_id, doctor_name, hospital_name, phone_number, email_id);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DoctorsListItems entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDoctor_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDoctor_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHospital_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPhone_number(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEmail_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected Long updateKeyAfterInsert(DoctorsListItems entity, long rowId) {
        // Writes the SQLite row id back so the entity carries its new key after insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected void attachEntity(DoctorsListItems entity) {
        super.attachEntity(entity);
        // Lets the entity reach its own DAO through the session once it is tracked.
        entity.__setDaoSession(daoSession);
    }
}
