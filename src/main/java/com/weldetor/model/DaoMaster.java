/*
 * Sets up the greenDAO schema for 19 entity tables. Static helpers create or drop every table
 * through its DAO, the constructor registers each DAO class against one database, and newSession
 * hands those registrations to a DaoSession. OpenHelper creates the tables when Android first
 * creates the database file. DevOpenHelper recreates them when the stored version is older than
 * SCHEMA_VERSION. The same 19 DAO classes are listed in create, drop and registration. A class
 * added to one list but not the others leaves either a session with no table or a table that no
 * session reaches.
 */
package com.weldetor.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
	/**
	 * This value goes to both SQLiteOpenHelper and AbstractDaoMaster. Raising it, say from 1 to 2,
	 * makes Android call onUpgrade on an existing database, which in DevOpenHelper wipes every
	 * table.
	 */
	public static final int SCHEMA_VERSION = 1;

	/** Creates underlying database table using DAOs. */
	public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists false, each call issues a plain CREATE TABLE, which fails if the table
		// is already there. That is why onCreate, run only on a new database, passes false.
		StoreDao.createTable(db, ifNotExists);
		DoctorsListDao.createTable(db, ifNotExists);
		TodFollowupsListDao.createTable(db, ifNotExists);
		MyFollowupsListDao.createTable(db, ifNotExists);
		OrderDetailsDao.createTable(db, ifNotExists);
		SampleRequestsDao.createTable(db, ifNotExists);
		OrderItemDao.createTable(db, ifNotExists);
		StoreMomDao.createTable(db, ifNotExists);
		ProductItemDao.createTable(db, ifNotExists);
		DistributorsDao.createTable(db, ifNotExists);
		ExpensesDao.createTable(db, ifNotExists);
		DueDetailsDao.createTable(db, ifNotExists);
		AgeingDetailsDao.createTable(db, ifNotExists);
		PaymentDetailsDao.createTable(db, ifNotExists);
		DealerDao.createTable(db, ifNotExists);
		DisplayOptionItemDao.createTable(db, ifNotExists);
		DealerItemDao.createTable(db, ifNotExists);
		DisplayItemDao.createTable(db, ifNotExists);
		OwnerItemDao.createTable(db, ifNotExists);
	}

	/** Drops underlying database table using DAOs. */
	public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
		// ifExists true lets the drop run on a database where some of these tables were never
		// created.
		StoreDao.dropTable(db, ifExists);
		DoctorsListDao.dropTable(db, ifExists);
		TodFollowupsListDao.dropTable(db, ifExists);
		MyFollowupsListDao.dropTable(db, ifExists);
		OrderDetailsDao.dropTable(db, ifExists);
		SampleRequestsDao.dropTable(db, ifExists);
		OrderItemDao.dropTable(db, ifExists);
		StoreMomDao.dropTable(db, ifExists);
		ProductItemDao.dropTable(db, ifExists);
		DistributorsDao.dropTable(db, ifExists);
		ExpensesDao.dropTable(db, ifExists);
		DueDetailsDao.dropTable(db, ifExists);
		AgeingDetailsDao.dropTable(db, ifExists);
		PaymentDetailsDao.dropTable(db, ifExists);
		DealerDao.dropTable(db, ifExists);
		DisplayOptionItemDao.dropTable(db, ifExists);
		DealerItemDao.dropTable(db, ifExists);
		DisplayItemDao.dropTable(db, ifExists);
		OwnerItemDao.dropTable(db, ifExists);
	}

	/**
	 * Calls {@link #createAllTables(SQLiteDatabase, boolean)} in
	 * {@link #onCreate(SQLiteDatabase)}
	 */
	public static abstract class OpenHelper extends SQLiteOpenHelper {

		/**
		 * The class is abstract because onUpgrade is left to subclasses, as SQLiteOpenHelper
		 * declares it abstract. The version given to Android is always SCHEMA_VERSION.
		 */
		public OpenHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory) {
			super(context, name, factory, SCHEMA_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			Log.i("greenDAO", "Creating tables for schema version "
					+ SCHEMA_VERSION);
			createAllTables(db, false);
		}
	}

	public DaoMaster(SQLiteDatabase db) {
		super(db, SCHEMA_VERSION);
		// Each registration builds a DaoConfig for that DAO class in daoConfigMap. DaoSession
		// later looks each one up by class.
		registerDaoClass(StoreDao.class);
		registerDaoClass(DoctorsListDao.class);
		registerDaoClass(TodFollowupsListDao.class);
		registerDaoClass(MyFollowupsListDao.class);
		registerDaoClass(OrderDetailsDao.class);
		registerDaoClass(SampleRequestsDao.class);
		registerDaoClass(OrderItemDao.class);
		registerDaoClass(StoreMomDao.class);
		registerDaoClass(ProductItemDao.class);
		registerDaoClass(DistributorsDao.class);
		registerDaoClass(ExpensesDao.class);
		registerDaoClass(DueDetailsDao.class);
		registerDaoClass(AgeingDetailsDao.class);
		registerDaoClass(PaymentDetailsDao.class);
		registerDaoClass(DealerDao.class);
		registerDaoClass(DisplayOptionItemDao.class);
		registerDaoClass(DealerItemDao.class);
		registerDaoClass(DisplayItemDao.class);
		registerDaoClass(OwnerItemDao.class);
	}

	@Override
	public DaoSession newSession() {
		// Session scope caches loaded entities by key, so loading the same row twice in one
		// session yields the same object.
		return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
	}

	@Override
	public DaoSession newSession(IdentityScopeType type) {
		return new DaoSession(db, type, daoConfigMap);
	}

	/** Drops and recreates all tables on upgrade. */
	public static class DevOpenHelper extends OpenHelper {
		public DevOpenHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory) {
			super(context, name, factory);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.i("greenDAO", "Upgrading schema from version " + oldVersion
					+ " to " + newVersion + " by dropping all tables");
			// Every row in all 19 tables is lost, and onCreate brings the tables back empty.
			dropAllTables(db, true);
			onCreate(db);
		}
	}

}
