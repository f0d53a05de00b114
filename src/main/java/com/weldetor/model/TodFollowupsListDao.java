package com.weldetor.model;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO that maps DoctorsListItems to the TOD_FOLLOWUPS_LIST table, with the columns and code of DoctorsListDao.
 */
public class TodFollowupsListDao extends DoctorsListDao {

    public static final String TABLENAME = "TOD_FOLLOWUPS_LIST";

    /**
     * The properties of DoctorsListDao; greenDAO reads them from this class by reflection.
     */
    public static class Properties {
        public final static Property Id = DoctorsListDao.Properties.Id;
        public final static Property doctor_id = DoctorsListDao.Properties.doctor_id;
        public final static Property doctor_name = DoctorsListDao.Properties.doctor_name;
        public final static Property hospital_name = DoctorsListDao.Properties.hospital_name;
        public final static Property phone_number = DoctorsListDao.Properties.phone_number;
        public final static Property email_id = DoctorsListDao.Properties.email_id;
    }

    public TodFollowupsListDao(DaoConfig config) {
        super(config);
    }

    public TodFollowupsListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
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
}
