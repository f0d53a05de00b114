/*
 * Application subclass that opens the app's SQLite database at startup, builds a DaoMaster and
 * DaoSession over it, and caches one DAO per table so other code can reach data through
 * getInstance(). onCreate stores the instance and context, initialises AppPref and then calls
 * initDb. Every DAO getter falls back to rebuilding the whole database setup if its field is still
 * null. Latitude, longitude, a last-update time string and a service-bound flag are kept only in
 * memory and shared through plain getters and setters.
 */
package com.weldetor;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.weldetor.model.AgeingDetailsDao;
import com.weldetor.model.DaoMaster;
import com.weldetor.model.DaoSession;
import com.weldetor.model.DealerDao;
import com.weldetor.model.DealerItemDao;
import com.weldetor.model.DisplayItemDao;
import com.weldetor.model.DisplayOptionItemDao;
import com.weldetor.model.DistributorsDao;
import com.weldetor.model.DoctorsListDao;
import com.weldetor.model.DueDetailsDao;
import com.weldetor.model.ExpensesDao;
import com.weldetor.model.MyFollowupsListDao;
import com.weldetor.model.OrderDetailsDao;
import com.weldetor.model.OrderItemDao;
import com.weldetor.model.OwnerItemDao;
import com.weldetor.model.PaymentDetailsDao;
import com.weldetor.model.ProductItemDao;
import com.weldetor.model.SampleRequestsDao;
import com.weldetor.model.StoreDao;
import com.weldetor.model.StoreMomDao;
import com.weldetor.model.TodFollowupsListDao;
import com.weldetor.pref.AppPref;

public class AyurWinApp extends Application {
    private static final String TAG = "AyurWinApp";
    /**
     * Assigned only in onCreate, so getInstance() returns null if called before the framework has
     * created the application.
     */
    private static AyurWinApp mInstance;
    /**
     * Holds the application context rather than this object; it is public and static, so any class
     * can read or overwrite it.
     */
    public static Context mContext;
    /**
     * master, dbSession and db are all replaced together on each initDb call; the DAOs below are
     * taken from whichever session is current at that moment.
     */
    private DaoMaster master;
    private DaoSession dbSession;
    private SQLiteDatabase db;


    /**
     * All nineteen DAO fields are set by initDb and are null until it first runs.
     */
    private StoreDao storeDao;
    private DoctorsListDao doctorsListDao;
    private MyFollowupsListDao myFollowupsListDao;
    private TodFollowupsListDao todFollowupsListDao;
    private OrderDetailsDao orderDetailsDao;
    private SampleRequestsDao sampleRequestsDao;
    private OrderItemDao orderItemDao;
    private StoreMomDao storeMomDao;
    private ProductItemDao productItemDao;
    private DistributorsDao distributorsDao;
    private ExpensesDao expensesDao;
    private DueDetailsDao dueDetailsDao;
    private AgeingDetailsDao ageingDetailsDao;
    private PaymentDetailsDao paymentDetailsDao;
    private DisplayItemDao displayItemDao;
    private DealerDao dealerDao;
    private DisplayOptionItemDao displayOptionItemDao;
    private DealerItemDao dealerItemDao;
    private OwnerItemDao ownerItemDao;


    /**
     * These start as empty strings, not null, so getters return "" until a setter has been called.
     */
    private String Latitude="";
    private String Longitude="";
    private String mLastUpdateTime="";
    /**
     * Only setPTTserviceBound changes this flag; nothing in this class binds or unbinds a service.
     */
    private boolean mIsBound=false;

    /**
     * synchronized here guards only the read of mInstance; it does not create an instance when
     * none exists.
     */
    public static synchronized AyurWinApp getInstance() {
               return mInstance;
    }

    public void initDb(){
        System.out.println("------------init DB");
        // Uses the database file name "ayur-database" with a null cursor factory; the helper is
        // not kept in a field after this method.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "ayur-database", null);
        // Opens or creates the database on the calling thread, so a first call from the UI thread
        // does disk work there.
        db = helper.getWritableDatabase();
        master = new DaoMaster(db);
        // Each DAO below comes from this one session, so they all share it until initDb runs
        // again.
        dbSession = master.newSession();

        storeDao = dbSession.getStoreDao();
        doctorsListDao =dbSession.getDoctorsListDao();
        todFollowupsListDao = dbSession.getTodFollowupsListDao();
        myFollowupsListDao =dbSession.getMyFollowupsListDao();
        orderDetailsDao =dbSession.getOrderDetailsDao();
        sampleRequestsDao =dbSession.getSampleRequestsDao();
        orderItemDao =dbSession.getOrderItemDao();
        storeMomDao =dbSession.getStoreMomDao();
        productItemDao =dbSession.getProductItemDao();
        distributorsDao =dbSession.getDistributorsDao();
        expensesDao =dbSession.getExpensesDao();
        dueDetailsDao =dbSession.getDueDetailsDao();
        ageingDetailsDao =dbSession.getAgeingDetailsDao();
        paymentDetailsDao =dbSession.getPaymentDetailsDao();
        dealerDao =dbSession.getDealerDao();
        displayItemDao =dbSession.getDisplayItemDao();
        dealerItemDao =dbSession.getDealerItemDao();
        displayOptionItemDao =dbSession.getDisplayOptionItemDao();
        ownerItemDao =dbSession.getOwnerItemDao();

    }

    /**
     * Calls initDb unchanged, so any getter's fallback rebuilds the helper, master and session and
     * reassigns every DAO field, not just the missing one.
     */
    public void reInitDB(){
        initDb();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The static instance and context are set before initDb, so they are already available
        // while the database is being opened.
        mInstance = this;
        mContext = getApplicationContext();
        AppPref.initPreferences(this);

        initDb();
    }


    /**
     * Typical fallback: if storeDao is null, reInitDB runs, and all 19 DAO fields now point at a
     * new session; DAOs a caller obtained earlier still belong to the old session.
     */
    public StoreDao getStoreDao() {
        if(storeDao==null){
            reInitDB();
        }
        return storeDao;
    }

    public OwnerItemDao getOwnerItemDao() {
        if(ownerItemDao==null){
            reInitDB();
        }
        return ownerItemDao;
    }

    public DisplayItemDao getDisplayItemDao() {
        if(displayItemDao==null){
            reInitDB();
        }
        return displayItemDao;
    }

    public DisplayOptionItemDao getDisplayOptionItemDao() {
        if(displayOptionItemDao==null){
            reInitDB();
        }
        return displayOptionItemDao;
    }

    public DealerDao getDealerDao() {
        if(dealerDao==null){
            reInitDB();
        }
        return dealerDao;
    }

    public AgeingDetailsDao getAgeingDetailsDao() {
        if(ageingDetailsDao==null){
            reInitDB();
        }
        return ageingDetailsDao;
    }

    public DealerItemDao getDealerItemDao() {
        if(dealerItemDao==null){
            reInitDB();
        }
        return dealerItemDao;
    }

    public DoctorsListDao getDoctorsListDao() {
        if(doctorsListDao==null){
            reInitDB();
        }
        return doctorsListDao;
    }

    public MyFollowupsListDao getMyFollowupsListDao() {
        if(myFollowupsListDao==null){
            reInitDB();
        }
        return myFollowupsListDao;
    }

    public TodFollowupsListDao getTodFollowupsListDao() {
        if(todFollowupsListDao==null){
            reInitDB();
        }
        return todFollowupsListDao;
    }

    public OrderDetailsDao getOrderDetailsDao() {
        if(orderDetailsDao==null){
            reInitDB();
        }
        return orderDetailsDao;
    }

    public SampleRequestsDao getSampleRequestsDao() {
        if(sampleRequestsDao==null){
            reInitDB();
        }
        return sampleRequestsDao;
    }

    /**
     * Same lazy fallback as the other DAO getters; a null field triggers a full reinitialisation
     * before the field is returned.
     */
    public  OrderItemDao getOrderItemDao() {

        if(orderItemDao==null){
            reInitDB();
        }
        return orderItemDao;
    }

    public StoreMomDao getStoreMomDao()
    {
        if(storeMomDao==null){
            reInitDB();
        }
        return storeMomDao;
    }

    public DistributorsDao getDistributorsDao() {
        if(distributorsDao==null){
            reInitDB();
        }
       return distributorsDao;
    }

    public ProductItemDao getProductItemDao() {
        if(productItemDao==null){
            reInitDB();
        }
        return productItemDao;
    }

    /**
     * The log line reads the field before the assignment, so it records the previous latitude, not
     * the value being set.
     */
    public void setLatitude(String latitude) {
        Log.d("","setLatitude() = "+Latitude);
        this.Latitude = latitude;
    }

    /**
     * As with setLatitude, the logged value is the old longitude.
     */
    public void setLongitude(String longitude) {
        Log.d("","setLongitude() = "+Longitude);
        this.Longitude = longitude;
    }

    public String getLastUpdateTime() {
        Log.d("","getLastUpdateTime() = "+mLastUpdateTime);
        return mLastUpdateTime;
    }

    /**
     * The parameter shadows the field, so the log shows the new value and this. is needed to store
     * it.
     */
    public void setLastUpdateTime(String mLastUpdateTime) {
        Log.d("","setLastUpdateTime() = "+mLastUpdateTime);
        this.mLastUpdateTime = mLastUpdateTime;
    }

    /**
     * Falls back to a full reinitialisation when expensesDao is null, like the other DAO getters.
     */
    public ExpensesDao getExpenseDao() {
        if(expensesDao==null){
            reInitDB();
        }
        return expensesDao;
    }

    public PaymentDetailsDao getPaymentDetailsDao() {
        if(paymentDetailsDao==null){
            reInitDB();
        }
        return paymentDetailsDao;
    }

    public DueDetailsDao getDueDao() {
        if(dueDetailsDao==null){
            reInitDB();
        }
        return dueDetailsDao;
    }

    public String getLatitude() {
        Log.d("","getLatitude() = "+Latitude);
        return Latitude;
    }

    public String getLongitude() {
        Log.d("","getLongitude() = "+Longitude);
        return Longitude;
    }

    /**
     * Logs under TAG and returns the flag as last set by setPTTserviceBound, or false if it was
     * never set.
     */
    public boolean isPTTserviceBound() {
        Log.d(TAG,"--------------Service Bound?"+mIsBound);
        return mIsBound;
    }

    public void setPTTserviceBound(boolean mIsBound) {
        this.mIsBound = mIsBound;
    }
}
