/*
 * Shows how many locally queued records are waiting and uploads them to the server when the user
 * asks. Each time the screen resumes, a background task reads the pending orders, sample requests,
 * doctor mom and add-doctor strings, mom entries, expenses, payments and dealers into fields, then
 * fills in the count labels. Tapping the sync button with a network connection runs a second
 * background task that posts each queue to its own web service endpoint. A local record is deleted
 * only after the server replies with status "1". After syncing, the activity finishes and restarts
 * itself, so the counts are read again.
 */
package com.weldetor.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetor.AyurWinApp;
import com.weldetor.R;
import com.weldetor.app.model.AllExpenses;
import com.weldetor.app.model.ProductOrder;
import com.weldetor.app.model.Response;
import com.weldetor.http.HttpClient;
import com.weldetor.model.AddDoctorDbHandler;
import com.weldetor.model.CreateMomDbHandler;
import com.weldetor.model.Dealer;
import com.weldetor.model.Expenses;
import com.weldetor.model.OrderDetails;
import com.weldetor.model.OrderDetailsDao;
import com.weldetor.model.OrderItem;
import com.weldetor.model.PaymentDetails;
import com.weldetor.model.SampleRequests;
import com.weldetor.model.StoreMom;
import com.weldetor.pref.AppPref;
import com.weldetor.utils.NetworkStatus;
import com.google.gson.Gson;

import java.util.List;

public class SettingActivity extends Activity implements View.OnClickListener {

	private Button syncBtn;
	/**
	 * Each label is set only when its count is above zero; with nothing pending it keeps whatever
	 * text the layout gives it.
	 */
	private TextView pending_doctor_mom,pending_add_doctors,expensesPending,pending_monthly_order,pending_sample_requests;
	/**
	 * This list and the ones below are snapshots filled by getPendingItems, and the sync methods
	 * send exactly these snapshots, so a sync sends what was pending when the screen last resumed.
	 */
	private List<Expenses> expensesList;
	private List<String> doctorMoms,addDoctors;
	CreateMomDbHandler doctorMomDb;
	AddDoctorDbHandler addDoctorDb;
	private List<StoreMom> momList;
	private List<SampleRequests> sampleRequests;
	private List<OrderDetails> newOrders;
	private List<OrderDetails> updateOrders;
	private List<OrderDetails> returnOrders;
	private AyurWinApp app;
	private String IPADDRESS;
	private List<PaymentDetails> paymentList;
	private List<Dealer> dealers;

	private static String TAG = "SettingActivity";

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_setting);
		// The host is read here because the sync methods build every URL from it.
		IPADDRESS = getResources().getString(R.string.ipaddress);

		doctorMomDb = new CreateMomDbHandler(this);
		addDoctorDb = new AddDoctorDbHandler(this);
		app = (AyurWinApp) getApplication();
		pending_add_doctors = findViewById(R.id.pending_add_doctors);
		pending_doctor_mom = findViewById(R.id.pending_doctor_mom);
		expensesPending = findViewById(R.id.pending_expenses);
		pending_monthly_order = findViewById(R.id.pending_monthly_order);
		pending_sample_requests = findViewById(R.id.pending_sample_requests);
		syncBtn = findViewById(R.id.pending_sync);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The click listener is attached here, before the pending items are read again, on every
		// resume.
		syncBtn.setOnClickListener(this);
		// Reloading on every resume keeps the counts current after the user returns from the
		// screens that queue new records.
		new RetrievePendingItems().execute();
		
	}
	
	/**
	 * Runs on the background thread of RetrievePendingItems, because every call here reads the
	 * database. The three order queues share one table and are told apart only by the exact Type
	 * strings "New order", "Update Order" and "Return order". A row with any other Type value is
	 * never loaded, so it is never synced.
	 */
	private void getPendingItems(){
		newOrders = app.getOrderDetailsDao().queryBuilder().where(OrderDetailsDao.Properties.Type.eq("New order")).list();
		
		sampleRequests = app.getSampleRequestsDao().queryBuilder().list();
		
		updateOrders = app.getOrderDetailsDao().queryBuilder().where(OrderDetailsDao.Properties.Type.eq("Update Order")).list();
		
		returnOrders = app.getOrderDetailsDao().queryBuilder().where(OrderDetailsDao.Properties.Type.eq("Return order")).list();
		
		momList = app.getStoreMomDao().loadAll();
		
		// These five loads share one try block. If one throws, the loads after it are skipped and
		// their fields keep the values they held before.
		try {
			doctorMoms = doctorMomDb.getAllMoms();
			
			addDoctors = addDoctorDb.getAllMoms();
			
			expensesList = app.getExpenseDao().loadAll();
			
			paymentList = app.getPaymentDetailsDao().loadAll();
			
			dealers = app.getDealerDao().loadAll();
		} catch (Exception e) {
		}

		
	}
	
	/**
	 * Each stored string is posted unchanged as the request body. On status "1", only one matching
	 * row is deleted, through the LIMIT 1 subquery. Example: two identical queued strings appear
	 * twice in the list, so two successful posts delete both rows, one per post.
	 */
	private void syncAddDoctors() {
		Log.d(TAG, "syncAddDoctors()");
		// An empty list sends nothing.
		if (addDoctors.size()>0) {
			for (String item : addDoctors) {
				String url = "http://" + IPADDRESS + "/webservice/addDoctor";
				String response = HttpClient.postData(url,item);
				Gson gson = new Gson();
				Response resp = gson.fromJson(response,Response.class);
				if (resp != null && resp.getStatus().equals("1")) {
					addDoctorDb.getWritableDatabase().delete("addDoctor", "id = (SELECT id FROM addDoctor WHERE Doctor = ? LIMIT 1)", new String[] { item });
				}
			}
			
		}
	}
	
	/**
	 * Each dealer is serialized with Gson and posted alone. A null parse result or any status
	 * other than "1" leaves the dealer queued for the next sync.
	 */
	private void syncDealers() {
		if (dealers.size()>0) {
			for (Dealer item : dealers) {
				String json = new Gson().toJson(item);
				String url = "http://" + IPADDRESS + "/webservice/addDealer";
				String response = HttpClient.postData(url,json);
				Gson gson = new Gson();
				Response resp = gson.fromJson(response,Response.class);
				
				if (resp != null) {
					Log.d("syncDealer","->" + resp.getStatus());
					Log.d("syncDealer","->" + resp.getMessage());
					
					if (resp.getStatus().equals("1")) {
						app.getDealerDao().delete(item);
					}
				}
			}
		}
		
	}
	
	
	/**
	 * Works like syncAddDoctors against the mom table, matching on its crateMom column. A failed
	 * post leaves the row in place.
	 */
	private void syncDoctorMom() {
		Log.d(TAG, "syncDoctorMom() data");
		if (doctorMoms.size()>0) {
			for (String item : doctorMoms) {
				String url = "http://" + IPADDRESS + "/webservice/createDoctorMom";
				String response = HttpClient.postData(url,item);
				Gson gson = new Gson();
				Response resp = gson.fromJson(response,Response.class);
				if (resp != null) {
					Log.d(TAG, "syncDoctorMom() response = "  + resp.getMessage());
				}
				if (resp != null && resp.getStatus().equals("1")) {
					doctorMomDb.getWritableDatabase().delete("mom", "id = (SELECT id FROM mom WHERE crateMom = ? LIMIT 1)", new String[] { item });
				}
			}
			
		}
	}
	
	/**
	 * Unlike the other queues, all expenses go in one request, wrapped with the logged-in user
	 * name taken from preferences. Deletion is all or nothing. Example: three queued expenses are
	 * sent in one post, and status "1" deletes all three, while any other reply keeps all three.
	 */
	private void syncExpenses() {
		if (expensesList.size()>0) {
			AllExpenses allExpenses = new AllExpenses();
			allExpenses.setExpenses(expensesList);
			allExpenses.setRepname(AppPref.getPreference(getResources().getString(R.string.login_user_name)));
			String json = new Gson().toJson(allExpenses);
			System.out.println("tempString : " + json);
			String url = "http://" + IPADDRESS + "/webservice/expense";
			String response = HttpClient.postData(url,json);
			Gson gson = new Gson();
			Response resp = gson.fromJson(response,Response.class);
			System.out.println("resp : " + resp);
			if (resp != null) {
				Log.d("SYNC:MOMRespStatus","->" + resp.getStatus());
				Log.d("SYNC:MOMRespMessage","->" + resp.getMessage());
			}

			if (resp != null && resp.getStatus().equals("1")) {
				for (Expenses item : expensesList) {
					app.getExpenseDao().delete(item);
				}
			}
		}
	}
	
	/**
	 * Posts each mom entry separately. A matching row is deleted only for that entry's own status
	 * "1", so some entries can succeed while others stay queued.
	 */
	private void syncMom() {
		Log.d(TAG, "syncMom() data");
		if (momList.size()>0) {
			for (StoreMom item : momList) {
				Gson gson = new Gson();
				String momString = gson.toJson(item);
				Log.d(TAG, "syncMom() data" + momString);
				String url = "http://" + IPADDRESS + "/webservice/createMom";
				String response = HttpClient.postData(url,momString);
				Response resp = gson.fromJson(response,Response.class);
				
				if (resp != null) {
					Log.d(TAG, "SYNC:MOMRespStatus" + resp.getStatus());
					Log.d(TAG, "SYNC:MOMRespMessage" + resp.getMessage());
					if (resp.getStatus().equals("1")) {
						app.getStoreMomDao().delete(item);
					}
				}
			}
		}
	}
	
	/**
	 * One ProductOrder object is reused for every order. Each pass sets store id, total, remarks,
	 * products and rep name again, so no value carries over from the previous order. The rep name
	 * comes from the static HomeActivity.mRepName, not from preferences as in the return and
	 * update syncs.
	 */
	private void syncOrders() {
		Gson gson = new Gson();
		if (newOrders.size()>0) {
			ProductOrder order = new ProductOrder();
			for (OrderDetails item : newOrders) {
				order.setStoreId(Long.toString(item.getStore_id()));
				order.setOrder_total(Double.toString(item.getOrder_total()));
				order.setRemarks(item.getRemarks());
				order.setProducts(item.getOrderItemList());
				order.setRepname(HomeActivity.mRepName);
				String json = new Gson().toJson(order);
				Log.d(TAG, "SyncOrder" + json);
				String url = "http://" + IPADDRESS + "/webservice/createMonthlyOrder";
				String response = HttpClient.postData(url,json);
				Response resp = gson.fromJson(response,Response.class);
				
				if (resp != null) {
					Log.d("SYNC::ProductOrderResp","->" + resp.getStatus());
					Log.d("SYNC::ProductOrderResp","->" + resp.getMessage());
					
					if (resp.getStatus().equals("1")) {
						
						// On success the order row and each of its items are deleted one by one
						// through their own DAOs.
						app.getOrderDetailsDao().delete(item);
						
						for (OrderItem orderitem : item.getOrderItemList()) {
							app.getOrderItemDao().delete(orderitem);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Each payment is posted on its own and deleted only when its reply has status "1".
	 */
	private void syncPaymentDetails() {
		if (paymentList.size()>0) {
			for (PaymentDetails item : paymentList) {
				String json = new Gson().toJson(item);
				String url = "http://" + IPADDRESS + "/webservice/makePayment";
				String response = HttpClient.postData(url,json);
				Gson gson = new Gson();
				Response resp = gson.fromJson(response,Response.class);
				
				if (resp != null) {
					Log.d("syncPaymentDetails","->" + resp.getStatus());
					Log.d("syncPaymentDetails","->" + resp.getMessage());
					
					if (resp.getStatus().equals("1")) {
						app.getPaymentDetailsDao().delete(item);
					}
				}
			}
		}
	}
	
	/**
	 * Builds return requests like syncOrders but sets only store id, products and rep name. No
	 * total or remarks are set on the reused object, and nothing set earlier in this loop can fill
	 * them.
	 */
	private void syncReturns() {
		Gson gson = new Gson();
		if (returnOrders.size()>0) {
			ProductOrder order = new ProductOrder();
			for (OrderDetails item : returnOrders) {
				order.setStoreId(Long.toString(item.getStore_id()));
				order.setProducts(item.getOrderItemList());
				order.setRepname(AppPref.getPreference(getResources().getString(R.string.login_user_name)));
				String json = new Gson().toJson(order);
				Log.d(TAG, "->" + json);
				String url = "http://" + IPADDRESS + "/webservice/returnItems";
				String response = HttpClient.postData(url,json);
				Response resp = gson.fromJson(response,Response.class);
				
				if (resp != null) {
					Log.d(TAG, "->" + resp.getStatus());
					Log.d(TAG, "->" + resp.getMessage());
					
					// Removes the return order and its item rows only after the server accepts it.
					if (resp.getStatus().equals("1")) {
						app.getOrderDetailsDao().delete(item);
						
						for (OrderItem orderitem : item.getOrderItemList()) {
							app.getOrderItemDao().delete(orderitem);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Posts each sample request entity serialized as it is, then deletes it when the reply has
	 * status "1".
	 */
	private void syncSampleRequests() {
		Gson gson = new Gson();
		if (sampleRequests.size()>0) {
			ProductOrder order = new ProductOrder();
			for (SampleRequests item : sampleRequests) {
				String json = new Gson().toJson(item);
				Log.d(TAG, "syncSampleRequests->" + json);
				String url = "http://" + IPADDRESS + "/webservice/sampleRequest";
				String response = HttpClient.postData(url,json);
				Response resp = gson.fromJson(response,Response.class);
				
				if (resp != null) {
					Log.d(TAG, "syncSampleRequests status" + resp.getStatus());
					if (resp.getStatus().equals("1")) {
						app.getSampleRequestsDao().delete(item);
					}
				}
			}
		}
	}
	
	/**
	 * Sends stock update orders to the stockUpdate endpoint with the same fields as syncReturns
	 * and the same rules for deleting on success.
	 */
	private void syncUpdates() {
		Gson gson = new Gson();
		if (updateOrders.size()>0) {
			ProductOrder order = new ProductOrder();
			for (OrderDetails item : updateOrders) {
				order.setStoreId(Long.toString(item.getStore_id()));
				order.setProducts(item.getOrderItemList());
				order.setRepname(AppPref.getPreference(getResources().getString(R.string.login_user_name)));
				String json = new Gson().toJson(order);
				Log.d(TAG, "SYNC::ProductUpdateOrder" + json);
				String url = "http://" + IPADDRESS + "/webservice/stockUpdate";
				String response = HttpClient.postData(url,json);
				Response resp = gson.fromJson(response,Response.class);
				
				if (resp != null) {
					Log.d(TAG, "->" + resp.getStatus());
					Log.d(TAG, "->" + resp.getMessage());
					
					if (resp.getStatus().equals("1")) {
						//When the Order and Items  are sucessfully sync, we are deleting the Order and Items from the DB!!
						app.getOrderDetailsDao().delete(item);
						for (OrderItem orderitem : item.getOrderItemList()) {
							app.getOrderItemDao().delete(orderitem);
						}
					}
				}
				
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		Log.d("SettingActivity","Sync btn clicked");
		// The connectivity check runs before the task starts. Without a connection only a toast is
		// shown and nothing is queued or changed.
		if (new NetworkStatus().isConnected(this)) {
			new SyncPendingItems().execute();
		} else {
			Toast.makeText(this, "Check your internet connection and try again.", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	/**
	 * Runs every sync method one after another on one background thread, each blocking on its HTTP
	 * calls. A queue that fails does not stop the ones after it.
	 */
	private class SyncPendingItems extends AsyncTask<Void, Void, String> {
		private ProgressDialog dialog;

		@Override
		protected String doInBackground(Void... arg0) {
			syncOrders(); // pending orders
			syncDoctorMom(); // pending doctor mom
			syncAddDoctors();
			syncExpenses(); // expenses
			syncSampleRequests();
			syncDealers();
			syncMom();
			syncPaymentDetails();
			syncReturns();
			syncUpdates();
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
			// The success toast is shown whatever the individual replies were. Records that failed
			// are still stored, and they appear in the counts after the restart below.
			dialog.cancel();
			dialog.dismiss();	
			Toast.makeText(SettingActivity.this, "Synced Successfully.", Toast.LENGTH_SHORT).show();
			// Finishing and starting a new instance runs onCreate and onResume again, so the
			// counts are read from the database after the deletions.
			SettingActivity.this.finish();
			Intent i = new Intent(SettingActivity.this,SettingActivity.class);
			SettingActivity.this.startActivity(i);
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(SettingActivity.this);
			dialog.setMessage("Syncing with server please wait...");
			dialog.show();
		}
	}
	
	/**
	 * Loads the pending items off the main thread while a progress dialog is shown. Only five of
	 * the loaded lists have labels; the update, return, mom, payment and dealer lists are loaded
	 * only so they can be synced.
	 */
	private class RetrievePendingItems extends AsyncTask<Void, Void, String> {
		private ProgressDialog dialog;

		@Override
		protected String doInBackground(Void... arg0) {
			getPendingItems();
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
			dialog.cancel();
			dialog.dismiss();
			// The size calls here read the fields that getPendingItems filled on the background
			// thread.
			if (doctorMoms.size()>0) {
				pending_doctor_mom.setText("Pending Doctor mom are " + doctorMoms.size());
			}
			if (expensesList.size()>0) {
				expensesPending.setText("Pending expenses are " + expensesList.size());
				
			}
			if (newOrders.size()>0) {
				pending_monthly_order.setText("Pending monthly orders are " + newOrders.size());
				
			}
			if (addDoctors.size()>0) {
				pending_add_doctors.setText("Pending Add Doctors are " + addDoctors.size());
				
			}
			if (sampleRequests.size()>0) {
        		pending_sample_requests.setText("Pending Sample Requests are " + sampleRequests.size());
			}
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
            dialog = new ProgressDialog(SettingActivity.this);
			dialog.setMessage("Getting pending orders and mom...");
			dialog.show();
		}
	}
	

}
