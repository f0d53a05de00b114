/*
 * Builds one DAO per table for a single session from the configs DaoMaster registered, and exposes
 * them through getters. The constructor clones each shared DaoConfig so that the identity scope
 * chosen by the caller belongs to this session alone. It then creates the DAO on that clone and
 * registers it under its entity class for the base class's generic entity calls. clear empties
 * those per-session caches without touching the database. Instances come from
 * DaoMaster.newSession, which supplies the database and the config map.
 */
package com.weldetor.model;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Session holding all DAOs of the schema.
 */
public class DaoSession extends AbstractDaoSession {

	/**
	 * These are private copies of the master's configs, each holding this session's identity
	 * scope, so entity caches are never shared between sessions.
	 */
	private final DaoConfig storeDaoConfig;
	private final DaoConfig doctorsListDaoConfig;
	private final DaoConfig todFollowupsListDaoConfig;
	private final DaoConfig myFollowupsListDaoConfig;
	private final DaoConfig orderDetailsDaoConfig;
	private final DaoConfig sampleRequestsDaoConfig;
	private final DaoConfig orderItemDaoConfig;
	private final DaoConfig storeMomDaoConfig;
	private final DaoConfig productItemDaoConfig;
	private final DaoConfig distributorsDaoConfig;
	private final DaoConfig expensesDaoConfig;
	private final DaoConfig dueDetailsDaoConfig;
	private final DaoConfig ageingDetailsDaoConfig;
	private final DaoConfig paymentDetailsDaoConfig;
	private final DaoConfig dealerDaoConfig;
	private final DaoConfig displayOptionItemDaoConfig;
	private final DaoConfig dealerItemDaoConfig;
	private final DaoConfig displayItemDaoConfig;
	private final DaoConfig ownerItemDaoConfig;

	/**
	 * Each DAO is built on the matching config above plus this session and stays fixed for the
	 * session's life.
	 */
	private final StoreDao storeDao;
	/**
	 * Serves the DOCTORS_LIST table; the two followup DAOs below map the same entity class.
	 */
	private final DoctorsListDao doctorsListDao;
	private final TodFollowupsListDao todFollowupsListDao;
	private final MyFollowupsListDao myFollowupsListDao;
	private final OrderDetailsDao orderDetailsDao;
	private final SampleRequestsDao sampleRequestsDao;
	private final OrderItemDao orderItemDao;
	private final StoreMomDao storeMomDao;
	private final ProductItemDao productItemDao;
	private final DistributorsDao distributorsDao;
	private final ExpensesDao expensesDao;
	private final DueDetailsDao dueDetailsDao;
	private final AgeingDetailsDao ageingDetailsDao;
	private final PaymentDetailsDao paymentDetailsDao;
	private final DealerDao dealerDao;
	private final DisplayOptionItemDao displayOptionItemDao;
	private final DealerItemDao dealerItemDao;
	private final DisplayItemDao displayItemDao;
	private final OwnerItemDao ownerItemDao;

	public DaoSession(SQLiteDatabase db, IdentityScopeType type,
			Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
		super(db);

		// clone keeps initIdentityScope from altering the map shared by every session. A DAO class
		// absent from the map makes get return null and clone throw a NullPointerException.
		storeDaoConfig = daoConfigMap.get(StoreDao.class).clone();
		// IdentityScopeType.Session gives this table an entity cache keyed by id, while None
		// leaves it without one.
		storeDaoConfig.initIdentityScope(type);

		doctorsListDaoConfig = daoConfigMap.get(DoctorsListDao.class).clone();
		doctorsListDaoConfig.initIdentityScope(type);

		todFollowupsListDaoConfig = daoConfigMap.get(TodFollowupsListDao.class)
				.clone();
		todFollowupsListDaoConfig.initIdentityScope(type);

		myFollowupsListDaoConfig = daoConfigMap.get(MyFollowupsListDao.class)
				.clone();
		myFollowupsListDaoConfig.initIdentityScope(type);

		orderDetailsDaoConfig = daoConfigMap.get(OrderDetailsDao.class).clone();
		orderDetailsDaoConfig.initIdentityScope(type);

		sampleRequestsDaoConfig = daoConfigMap.get(SampleRequestsDao.class)
				.clone();
		sampleRequestsDaoConfig.initIdentityScope(type);

		orderItemDaoConfig = daoConfigMap.get(OrderItemDao.class).clone();
		orderItemDaoConfig.initIdentityScope(type);

		storeMomDaoConfig = daoConfigMap.get(StoreMomDao.class).clone();
		storeMomDaoConfig.initIdentityScope(type);

		productItemDaoConfig = daoConfigMap.get(ProductItemDao.class).clone();
		productItemDaoConfig.initIdentityScope(type);

		distributorsDaoConfig = daoConfigMap.get(DistributorsDao.class).clone();
		distributorsDaoConfig.initIdentityScope(type);

		expensesDaoConfig = daoConfigMap.get(ExpensesDao.class).clone();
		expensesDaoConfig.initIdentityScope(type);

		dueDetailsDaoConfig = daoConfigMap.get(DueDetailsDao.class).clone();
		dueDetailsDaoConfig.initIdentityScope(type);

		ageingDetailsDaoConfig = daoConfigMap.get(AgeingDetailsDao.class)
				.clone();
		ageingDetailsDaoConfig.initIdentityScope(type);

		paymentDetailsDaoConfig = daoConfigMap.get(PaymentDetailsDao.class)
				.clone();
		paymentDetailsDaoConfig.initIdentityScope(type);

		dealerDaoConfig = daoConfigMap.get(DealerDao.class).clone();
		dealerDaoConfig.initIdentityScope(type);

		displayOptionItemDaoConfig = daoConfigMap.get(
				DisplayOptionItemDao.class).clone();
		displayOptionItemDaoConfig.initIdentityScope(type);

		dealerItemDaoConfig = daoConfigMap.get(DealerItemDao.class).clone();
		dealerItemDaoConfig.initIdentityScope(type);

		displayItemDaoConfig = daoConfigMap.get(DisplayItemDao.class).clone();
		displayItemDaoConfig.initIdentityScope(type);

		ownerItemDaoConfig = daoConfigMap.get(OwnerItemDao.class).clone();
		ownerItemDaoConfig.initIdentityScope(type);

		// The DAOs are made only after every config has its scope, because each DAO takes its
		// cache from its config when constructed.
		storeDao = new StoreDao(storeDaoConfig, this);
		doctorsListDao = new DoctorsListDao(doctorsListDaoConfig, this);
		todFollowupsListDao = new TodFollowupsListDao(
				todFollowupsListDaoConfig, this);
		myFollowupsListDao = new MyFollowupsListDao(myFollowupsListDaoConfig,
				this);
		orderDetailsDao = new OrderDetailsDao(orderDetailsDaoConfig, this);
		sampleRequestsDao = new SampleRequestsDao(sampleRequestsDaoConfig, this);
		orderItemDao = new OrderItemDao(orderItemDaoConfig, this);
		storeMomDao = new StoreMomDao(storeMomDaoConfig, this);
		productItemDao = new ProductItemDao(productItemDaoConfig, this);
		distributorsDao = new DistributorsDao(distributorsDaoConfig, this);
		expensesDao = new ExpensesDao(expensesDaoConfig, this);
		dueDetailsDao = new DueDetailsDao(dueDetailsDaoConfig, this);
		ageingDetailsDao = new AgeingDetailsDao(ageingDetailsDaoConfig, this);
		paymentDetailsDao = new PaymentDetailsDao(paymentDetailsDaoConfig, this);
		dealerDao = new DealerDao(dealerDaoConfig, this);
		displayOptionItemDao = new DisplayOptionItemDao(
				displayOptionItemDaoConfig, this);
		dealerItemDao = new DealerItemDao(dealerItemDaoConfig, this);
		displayItemDao = new DisplayItemDao(displayItemDaoConfig, this);
		ownerItemDao = new OwnerItemDao(ownerItemDaoConfig, this);

		// Registration maps an entity class to a DAO for the base session's generic insert, load,
		// update and delete calls.
		registerDao(Store.class, storeDao);
		registerDao(DoctorsListItems.class, doctorsListDao);
		// The map holds one DAO per entity class, so after the third DoctorsListItems
		// registration, generic calls for that class go to myFollowupsListDao.
		registerDao(DoctorsListItems.class, todFollowupsListDao);
		registerDao(DoctorsListItems.class, myFollowupsListDao);
		registerDao(OrderDetails.class, orderDetailsDao);
		registerDao(SampleRequests.class, sampleRequestsDao);
		registerDao(OrderItem.class, orderItemDao);
		registerDao(StoreMom.class, storeMomDao);
		registerDao(ProductItem.class, productItemDao);
		registerDao(Distributors.class, distributorsDao);
		registerDao(Expenses.class, expensesDao);
		registerDao(DueDetails.class, dueDetailsDao);
		registerDao(AgeingDetails.class, ageingDetailsDao);
		registerDao(PaymentDetails.class, paymentDetailsDao);
		registerDao(Dealer.class, dealerDao);
		registerDao(DisplayOptionItem.class, displayOptionItemDao);
		registerDao(DealerItem.class, dealerItemDao);
		registerDao(DisplayItem.class, displayItemDao);
		registerDao(OwnerItem.class, ownerItemDao);
	}

	/**
	 * Empties the entity cache of each of the 19 configs, so later loads build new objects from
	 * the database. Objects already handed out keep their values, and no data is written.
	 */
	public void clear() {
		storeDaoConfig.getIdentityScope().clear();
		doctorsListDaoConfig.getIdentityScope().clear();
		todFollowupsListDaoConfig.getIdentityScope().clear();
		myFollowupsListDaoConfig.getIdentityScope().clear();
		orderDetailsDaoConfig.getIdentityScope().clear();
		sampleRequestsDaoConfig.getIdentityScope().clear();
		orderItemDaoConfig.getIdentityScope().clear();
		storeMomDaoConfig.getIdentityScope().clear();
		productItemDaoConfig.getIdentityScope().clear();
		distributorsDaoConfig.getIdentityScope().clear();
		expensesDaoConfig.getIdentityScope().clear();
		dueDetailsDaoConfig.getIdentityScope().clear();
		ageingDetailsDaoConfig.getIdentityScope().clear();
		paymentDetailsDaoConfig.getIdentityScope().clear();
		dealerDaoConfig.getIdentityScope().clear();
		displayOptionItemDaoConfig.getIdentityScope().clear();
		dealerItemDaoConfig.getIdentityScope().clear();
		displayItemDaoConfig.getIdentityScope().clear();
		ownerItemDaoConfig.getIdentityScope().clear();
	}

	/**
	 * Each getter returns the DAO made in the constructor, the same instance on every call for
	 * this session.
	 */
	public AgeingDetailsDao getAgeingDetailsDao() {
		return ageingDetailsDao;
	}

	public DealerDao getDealerDao() {
		return dealerDao;
	}

	public DealerItemDao getDealerItemDao() {
		return dealerItemDao;
	}

	public DisplayItemDao getDisplayItemDao() {
		return displayItemDao;
	}

	public DisplayOptionItemDao getDisplayOptionItemDao() {
		return displayOptionItemDao;
	}

	public DistributorsDao getDistributorsDao() {
		return distributorsDao;
	}

	/**
	 * Generic session calls on DoctorsListItems never reach this DAO, so its table is used only
	 * through this getter.
	 */
	public DoctorsListDao getDoctorsListDao() {
		return doctorsListDao;
	}

	public DueDetailsDao getDueDetailsDao() {
		return dueDetailsDao;
	}

	public ExpensesDao getExpensesDao() {
		return expensesDao;
	}

	public MyFollowupsListDao getMyFollowupsListDao() {
		return myFollowupsListDao;
	}

	public OrderDetailsDao getOrderDetailsDao() {
		return orderDetailsDao;
	}

	public OrderItemDao getOrderItemDao() {
		return orderItemDao;
	}

	public OwnerItemDao getOwnerItemDao() {
		return ownerItemDao;
	}

	public PaymentDetailsDao getPaymentDetailsDao() {
		return paymentDetailsDao;
	}

	public ProductItemDao getProductItemDao() {
		return productItemDao;
	}

	public SampleRequestsDao getSampleRequestsDao() {
		return sampleRequestsDao;
	}

	public StoreDao getStoreDao() {
		return storeDao;
	}

	public StoreMomDao getStoreMomDao() {
		return storeMomDao;
	}

	/**
	 * As with getDoctorsListDao, this getter is the only way to reach this DAO, since generic
	 * DoctorsListItems calls resolve to myFollowupsListDao.
	 */
	public TodFollowupsListDao getTodFollowupsListDao() {
		return todFollowupsListDao;
	}

}
