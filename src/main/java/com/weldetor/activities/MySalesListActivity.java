/*
 * Shows a sales report for a chosen customer, product and date range. On create, LoadStoresTask
 * fills the customer spinner, and picking a customer schedules FetchProductTask to fill the
 * product spinner for that customer's state. submit(View) starts LoadQnACasessTask, which posts
 * the choices and both date texts to the sales service and puts the returned rows into the list.
 * The spinner listeners store the selections in the customerId, productId and state fields, and
 * the background tasks read them from there. Each task shows a progress dialog and closes the
 * activity when it ends with a null result.
 */
package com.weldetor.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.weldetor.AyurWinApp;
import com.weldetor.R;
import com.weldetor.adapters.CreateOrderSpinnerAdapter;
import com.weldetor.adapters.CustomersSpinnerAdapter;
import com.weldetor.adapters.MySalesAdapter;
import com.weldetor.app.model.MySalesListResponse;
import com.weldetor.app.model.Products;
import com.weldetor.app.model.Representative;
import com.weldetor.app.model.Representative_MySales;
import com.weldetor.app.model.State;
import com.weldetor.app.model.StoresResponse;
import com.weldetor.http.HttpClient;
import com.weldetor.model.MySalesList;
import com.weldetor.model.OrderItem;
import com.weldetor.model.ProductItem;
import com.weldetor.model.Store;
import com.weldetor.pref.AppPref;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MySalesListActivity extends ListActivity {
	/**
	 * Adapter over StoreSpinnerItems; it is rebuilt each time the customer list loads.
	 */
	private CustomersSpinnerAdapter StoreSpinnerAdapter;
	private Spinner customers_mysales,products_mysales;
	private ArrayList<OrderItem> spinnerItems;

	private ArrayList<Store> StoreSpinnerItems;
	/**
	 * Set by the spinner selection listeners and read by the background tasks; they stay null
	 * until a selection has happened.
	 */
	private String customerId,productId,state;
	private CreateOrderSpinnerAdapter spinnerAdapter;
	private String IPADDRESS;
	private AyurWinApp app;
	private EditText from_date, to_date;
	/**
	 * Request ids passed to showDialog; onCreateDialog uses them to choose which date field the
	 * picker writes to.
	 */
	static final int DATE_DIALOG_ID = 999,DATE_DIALOG1_ID=9999;
	/**
	 * year, month and day are shared by both pickers and hold the zero-based month that Calendar
	 * and DatePicker use.
	 */
	private int year;
	private int month;
	private int day;
	private MySalesAdapter mAdapter;
	/**
	 * This is the list the adapter wraps, so loads change its contents in place rather than
	 * replacing it.
	 */
	List<MySalesList> MySalesListItems;
	/**
	 * After a successful load it refers to the same list object as MySalesListItems, not a copy.
	 */
	List<MySalesList> MySalesListItems_Final;
	int textlength = 0;
	private String searchText =null;
	private String TAG = "MySalesListActivity";

	/**
	 * Must run after from_date and to_date are looked up, since it attaches listeners to them;
	 * tapping either field opens its own picker.
	 */
	public void addListenerOnText() {

		from_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showDialog(DATE_DIALOG_ID);
			}
		});
		to_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showDialog(DATE_DIALOG1_ID);
			}
		});

	}

	/**
	 * Writes the picked date into from_date as year-month-day with two-digit month and day and a
	 * trailing space.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			String tempm = "",tempd="";
			// month is zero-based, so values 0 to 8 are months 1 to 9 and need a leading zero; for
			// example 8 gives "09" and 9 gives "10".
			if(month<9){
				tempm="0"+String.valueOf(month+1);
			}else{
				tempm = String.valueOf(month+1);
			}
			// Days 1 to 9 are zero-padded; for example day 5 gives "05".
			if(day<10){
				tempd="0"+String.valueOf(day);
			}else{
				tempd = String.valueOf(day);
			}
			// The trailing space is part of the text and is sent as-is in the sales request.
			from_date.setText(new StringBuilder().append(year).append("-")
					.append(tempm).append("-").append(tempd).append(" "));


		}
	};
	/**
	 * Same formatting as datePickerListener, but it writes into to_date.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener1 = new DatePickerDialog.OnDateSetListener() {
		// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			String tempm = "",tempd="";
			if(month<9){
				tempm="0"+String.valueOf(month+1);
			}else{
				tempm = String.valueOf(month+1);
			}
			if(day<10){
				tempd="0"+String.valueOf(day);
			}else{
				tempd = String.valueOf(day);
			}
			to_date.setText(new StringBuilder().append(year).append("-")
					.append(tempm).append("-").append(tempd).append(" "));


		}
	};

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter is attached to the empty list before any load, so later loads only need to
		// fill the list and notify.
		setContentView(R.layout.mysales_list_activity);
		// This host string forms the start of every web service URL used by the tasks below.
		IPADDRESS = getResources().getString(R.string.ipaddress);
		registerForContextMenu(getListView());

		app = (AyurWinApp) getApplication();

		MySalesListItems = new ArrayList<MySalesList>();

		mAdapter = new MySalesAdapter(MySalesListActivity.this,
				R.layout.install_sales_owner_details, MySalesListItems);
		setListAdapter(mAdapter);

		from_date = findViewById(R.id.from_date);
		to_date = findViewById(R.id.to_date);
		customers_mysales = findViewById(R.id.customers_mysales);
		products_mysales = findViewById(R.id.products_mysales);
		addListenerOnText();
		// Starts the customer load; products are only fetched after a customer is selected.
		setUpSpinner();
		// These listeners are in place before the store task's onPostExecute sets the spinner
		// adapter, because that callback runs on the main thread after onCreate returns.
		customers_mysales.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				System.out.println("position : " + arg0.getSelectedItem().toString());


				// The customer spinner holds Store items, including the "All Customers" entry with
				// id 0.
				Store selItem = (Store) arg0.getSelectedItem();
				System.out.println("selItem getName : " + selItem.getName());

				// For the "All Customers" entry this gives customerId "0" and state "AP".
				customerId=String.valueOf(selItem.getId());
				state=selItem.getState();
				// Removing the pending callback first means that several selections within one
				// second start only one product fetch, using the state chosen last.
				handler.removeCallbacks(LoadProducts);
				handler.postDelayed(LoadProducts, 1000);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {


			}


		});
		products_mysales.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				System.out.println("position : " + arg0.getSelectedItem().toString());


				// The product spinner holds OrderItem entries; for "All Products" this gives
				// productId "0".
				OrderItem selItem = (OrderItem) arg0.getSelectedItem();
				System.out.println("selItem getName : " + selItem.getName());

				productId=selItem.getPid();


			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {


			}


		});

	}

	/**
	 * showDialog creates a managed dialog only the first time an id is used, so each picker is set
	 * to today's date when first built and is reused after that.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		if (id == DATE_DIALOG_ID) {

			// open datepicker dialog.
			// set date picker for current date
			// add pickerListener listner to date picker
			final Calendar c = Calendar.getInstance();
			year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH);
			day = c.get(Calendar.DAY_OF_MONTH);

			Dialog dialog =  new DatePickerDialog(this, datePickerListener, year, month, day);

			return dialog;
		} else if (id == DATE_DIALOG1_ID) {

			// open datepicker dialog.
			// set date picker for current date
			// add pickerListener listner to date picker
			final Calendar c = Calendar.getInstance();
			year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH);
			day = c.get(Calendar.DAY_OF_MONTH);


			return new DatePickerDialog(this, datePickerListener1, year, month,
					day);
		}
		// Any other id gets no dialog.
		return null;
	}



	@Override
	protected void onResume() {
		super.onResume();
	}

	public void setUpSpinner() {
		new LoadStoresTask().execute();
	}
	/**
	 * Does nothing, and shows no message, if either date field is empty; otherwise it loads sales
	 * rows using the current spinner selections.
	 */
	public void submit(View v){
		Log.d(TAG,"from_date.getText().toString() = "+from_date.getText().toString());
		if(from_date.getText().toString().equals("")||from_date.getText().toString()==null || to_date.getText().toString().equals("")||to_date.getText().toString()==null)
		{
			// both dates are required before loading sales records
		}else{
			new LoadQnACasessTask().execute("");
		}

	}

	/**
	 * Posts the selected state as JSON to fetchProducts and always puts an "All Products" entry
	 * with pid "0" first. If the server gives no data, it builds the list from the locally stored
	 * products instead.
	 */
	private class FetchProductTask extends AsyncTask<Void, Void, Products> {
		private ProgressDialog dialog;

		@Override
		protected Products doInBackground(Void... params) {

			Gson gson = new Gson();
			State stateRequest = new State();
			Log.d(TAG, "-------state------------- : " + state);
			stateRequest.setState(state);

			String tempStr = gson.toJson(stateRequest);
			Log.d(TAG, "-------tempStr------------- : " + tempStr);

			final String url = "http://" + IPADDRESS
					+ "/webservice/fetchProducts";
			String response = HttpClient.postData(url, tempStr);
			Log.d(TAG, "Response = " + response);

			Products res = gson.fromJson(response, Products.class);
			// res is null when the response cannot be parsed as Products; in that case the local
			// products are used.
			if (res != null && res.getData() != null) {
				Log.d("Entering FetchProduct", "inserting into local");

				List<OrderItem> orderItems = new ArrayList<OrderItem>();
				orderItems = res.getData();
				OrderItem allProducts = new OrderItem();
				allProducts.setPid("0");
				allProducts.setName("All Products");
				// Inserted in place into the response's own list, at index 0, so it becomes the
				// first spinner choice.
				orderItems.add(0, allProducts);
				res.setData(orderItems);
				return res;
			} else {
				List<ProductItem> productitems = app.getProductItemDao()
						.loadAll();

				// With no server data and no local products the task returns null, which makes
				// onPostExecute close the activity.
				if(productitems.size()==0)
				{
					Log.d("FetchProduct", "NOLOCALproductsITEMS");
					return null;
				}
				else
				{
					// Each local product is copied into an OrderItem with its pid, name, price and
					// tax so the spinner adapter can use it.
					ArrayList<OrderItem> menuOptions = new ArrayList<OrderItem>();
					for (ProductItem prodItem : productitems) {
						OrderItem addRow = new OrderItem();
						addRow.setPid(prodItem.getPid());
						addRow.setName(prodItem.getName());
						addRow.setPrice(prodItem.getPrice());
						addRow.setTax(prodItem.getTax());
						menuOptions.add(addRow);
					}
					OrderItem allProducts = new OrderItem();
					allProducts.setPid("0");
					allProducts.setName("All Products");
					menuOptions.add(0, allProducts);

					Products prodres = new Products();
					prodres.setData(menuOptions);
					// Status "11" marks this response as built from local data.
					prodres.setStatus("11");
					Log.d("FetchProduct", "gettingFromLocal");
					return prodres;
				}


			}
		}

		@Override
		protected void onPostExecute(Products result) {

			// The dialog was created in onPreExecute, which always runs before this callback.
			dialog.cancel();
			dialog.dismiss();
			if (result != null) {
				// Copied into a new ArrayList; setting a new adapter replaces the product choices
				// for the newly chosen customer.
				spinnerItems = new ArrayList<OrderItem>(result.getData());
				spinnerAdapter = new CreateOrderSpinnerAdapter(MySalesListActivity.this,
						R.layout.spinner_create_order, spinnerItems);
				spinnerAdapter
						.setDropDownViewResource(R.layout.spinner_create_order);
				products_mysales.setAdapter(spinnerAdapter);

			} else {
				Toast.makeText(MySalesListActivity.this, "No Products available right now",
						Toast.LENGTH_SHORT).show();
				finish();
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(MySalesListActivity.this);
			dialog.setMessage("Getting list of products...");
			dialog.show();
		}
	}

	/**
	 * Bound to the main looper, so LoadProducts runs on the UI thread, where AsyncTask.execute has
	 * to be called.
	 */
	Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Posted with a one-second delay from the customer listener; each run starts a new
	 * FetchProductTask.
	 */
	private final Runnable LoadProducts = new Runnable() {
		@Override
		public void run() {

			try {
				Log.d(TAG, "---- LoadProducts ------");
				(new FetchProductTask()).execute();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};


	/**
	 * Posts the logged-in representative's name to fetchStores. If the response does not parse or
	 * has no data, it uses all locally stored stores instead.
	 */
	private class LoadStoresTask extends AsyncTask<Void, Void, StoresResponse> {
		private ProgressDialog dialog;

		@Override
		protected StoresResponse doInBackground(Void... params) {
			String username = AppPref.getPreference(getResources().getString(
					R.string.login_user_name));
			Representative representative = new Representative();
			Gson gson = new Gson();
			representative.setRepname(username);
			String tempStr = gson.toJson(representative);
			System.out.println("tempStr : "+tempStr);

			final String url = "http://" + IPADDRESS
					+ "/webservice/fetchStores";
			String response = HttpClient.postData(url, tempStr);
			Log.d(TAG, "Response = " + response);
			StoresResponse res = gson.fromJson(response, StoresResponse.class);
			if (res == null || res.getData() == null) {
				List<Store> storelistoffline = app.getStoreDao()
						.loadAll();
				// In both branches an "All Customers" entry with id 0 and state "AP" is put first;
				// choosing it sends state "AP" to the product fetch.
				Store allCustomers = new Store();
				allCustomers.setState("AP");
				allCustomers.setName("All Customers");
				allCustomers.setId(Long.parseLong("0"));
				storelistoffline.add(0,allCustomers);
				StoresResponse localResponse = new StoresResponse();
				localResponse.setData(storelistoffline);
				// Status "11" marks the list as coming from local storage.
				localResponse.setStatus("11");
				Log.d("FetchProduct", "gettingFromLocal");
				return localResponse;
			} else {
				List<Store> storeList = new ArrayList<Store>();
				storeList = res.getData();
				Store allCustomers = new Store();
				allCustomers.setState("AP");
				allCustomers.setName("All Customers");
				allCustomers.setId(Long.parseLong("0"));
				storeList.add(0,allCustomers);
				res.setData(storeList);
				return res;
			}



		}

		@Override
		protected void onPostExecute(StoresResponse result) {

			dialog.cancel();
			dialog.dismiss();
			if (result != null) {
				// Copied into a new list for the adapter, with "All Customers" at position 0.
				StoreSpinnerItems = new ArrayList<Store>(result.getData());
				StoreSpinnerAdapter = new CustomersSpinnerAdapter(
						MySalesListActivity.this, R.layout.spinner_create_order,
						StoreSpinnerItems);
				StoreSpinnerAdapter
						.setDropDownViewResource(R.layout.spinner_create_order);
				customers_mysales.setAdapter(StoreSpinnerAdapter);

			} else {
				Toast.makeText(MySalesListActivity.this,
						"No locally stored store please add store or go online",
						Toast.LENGTH_SHORT).show();
				finish();
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(MySalesListActivity.this);
			dialog.setMessage("Getting Customers...");
			dialog.show();
		}
	}




	/**
	 * Builds a sales request from the representative name, the current customerId and productId,
	 * and the raw date field texts, then posts it to fetchMySales.
	 */
	private class LoadQnACasessTask extends
	AsyncTask<String, Void, List<MySalesList>> {

		private ProgressDialog dialog;


		@Override
		protected List<MySalesList> doInBackground(String... params) {

			String username = AppPref.getPreference(getResources().getString(
					R.string.login_user_name));
			Gson gson = new Gson();
			Representative_MySales salesRequest = new Representative_MySales();
			salesRequest.setRepname(username);
			salesRequest.setCustomer_id(customerId);
			salesRequest.setProduct_id(productId);
			// The date texts are sent exactly as the pickers formatted them, including the
			// trailing space.
			salesRequest.setFrom_date(from_date.getText().toString());
			salesRequest.setTo_date(to_date.getText().toString());

			String tempStr;
			tempStr = gson.toJson(salesRequest);



			Log.d(TAG, "tempStr : " + tempStr);
			final String url = "http://" + IPADDRESS
					+ "/webservice/fetchMySales";
			String response = HttpClient.postData(url, tempStr);
			Log.d(TAG, "Response = " + response);

			MySalesListResponse res = gson.fromJson(response, MySalesListResponse.class);

			// Returns null when the response does not parse; a parsed response without data also
			// gives null.
			return res == null ? null : res.getData();
		}

		@Override
		protected void onPostExecute(List<MySalesList> result) {

			dialog.cancel();
			dialog.dismiss();
			if (result != null) {

				// Clears and refills in place because the adapter holds this same list object.
				MySalesListItems.clear();
				MySalesListItems.addAll(result);
				MySalesListItems_Final = MySalesListItems;
				mAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(MySalesListActivity.this,
						"No MySalesList details not available, Please add MySalesList or go online",
						Toast.LENGTH_SHORT).show();
				// A null result closes the screen after the toast.
				finish();
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(MySalesListActivity.this);
			dialog.setMessage("Getting Targets...");
			dialog.show();
		}
	}




}
