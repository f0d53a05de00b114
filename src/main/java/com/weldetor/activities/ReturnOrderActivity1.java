/*
 * Collects product return lines and sends them as one return order. On each resume the product
 * list is fetched from the server, or from the local product cache, into a spinner, and a search
 * box filters that list. The add button builds a line from the selected product, units, price,
 * reason, dispatch fields and date. The place button wraps all lines with the rep name and store
 * id, posts them to the returnItems endpoint, and saves them locally as a "Return order" when the
 * server does not answer with status "1". The activity finishes after any place attempt.
 */
package com.weldetor.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.weldetor.AyurWinApp;
import com.weldetor.R;
import com.weldetor.adapters.CreateOrderSpinnerAdapter;
import com.weldetor.adapters.ReturnOrderAdapter;
import com.weldetor.app.model.ProductOrder;
import com.weldetor.app.model.Products;
import com.weldetor.app.model.Response;
import com.weldetor.app.model.State;
import com.weldetor.http.HttpClient;
import com.weldetor.model.OrderDetails;
import com.weldetor.model.OrderItem;
import com.weldetor.model.ProductItem;
import com.weldetor.model.Store;
import com.weldetor.pref.AppPref;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ReturnOrderActivity1 extends Activity implements View.OnClickListener
{

	private String IPADDRESS;

	private Spinner productSpinner,reasonSpinner;

	private String state;

	private Button addOrderBtn, placeOrdersBtn;
	private ListView finalOrdersLV;
	private ReturnOrderAdapter mAdapter;
	private List<OrderItem> mOrderItems;
	private AyurWinApp app;
	private Long storeId;

	// this is to support searchable spinner
	private EditText searchList;
	/**
	 * Full product list from the last fetch; the search watcher builds filtered copies from it and
	 * never changes it.
	 */
	private ArrayList<OrderItem> spinnerItems;
	private CreateOrderSpinnerAdapter spinnerAdapter;
	int textlength = 0;
	String searchText = null;

	private EditText unitEditText;
	private EditText unitPriceText;
	private EditText lblDate;
	private EditText dispatchedThrough;
	private EditText dispatchedRefNum;
	private EditText lotid;

	private String dTh;
	private String dRefNum;
	private String dDate;

	/**
	 * Date fields hold today's date from setCurrentDateOnView and later the picker's choice; month
	 * is zero-based as in Calendar, so it is shown plus one.
	 */
	private int year;
	private int month;
	private int day;
	/**
	 * Passed to showDialog and matched in onCreateDialog to build the date picker.
	 */
	static final int DATE_DIALOG_ID = 999;

	/**
	 * On each keystroke the spinner gets a new adapter over the products whose names contain the
	 * typed text, ignoring case; empty text matches every product. Any exception, such as typing
	 * while spinnerItems is still null before the first fetch, is caught and the spinner is left
	 * as it was.
	 */
	private void setSearchListener()
	{
		searchList.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{

				try {
					textlength = searchList.getText().length();
					searchText = searchList.getText().toString();
					System.out.println("searchText -------: " + searchText);
					System.out.println("textlength -------: " + textlength);
					final ArrayList<OrderItem> tempArrayList = new ArrayList<OrderItem>();

					if (spinnerItems.size() > 0) {
						for (OrderItem tempOrder : spinnerItems) {
							if (tempOrder.getName().toUpperCase()
									.contains(searchText.toUpperCase())) {
								System.out.println("tempOrder.getName() -------: "
										+ tempOrder.getName());
								System.out.println("searchText -------: "
										+ searchText);
								tempArrayList.add(tempOrder);
							}
						}
					} else {
						spinnerAdapter = new CreateOrderSpinnerAdapter(
								ReturnOrderActivity1.this,
								R.layout.spinner_create_order,
								tempArrayList);
						spinnerAdapter
								.setDropDownViewResource(R.layout.spinner_create_order);
						productSpinner.setAdapter(spinnerAdapter);
						return;
					}

					spinnerAdapter = new CreateOrderSpinnerAdapter(
							ReturnOrderActivity1.this,
							R.layout.spinner_create_order, tempArrayList);
					spinnerAdapter
							.setDropDownViewResource(R.layout.spinner_create_order);
					productSpinner.setAdapter(spinnerAdapter);
				}
				catch (Exception e) {
				}
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{
			}
		});
	}

	private void addItemToList(OrderItem item)
	{
		mOrderItems.add(item);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Copies only each pending line's name into a fresh list.
	 */
	private void saveOrderToDb()
	{
		ArrayList<OrderItem> items = new ArrayList<OrderItem>();
		for (OrderItem item : mOrderItems)
		{
			OrderItem newItem = new OrderItem();
			newItem.setName(item.getName());
			items.add(newItem);
		}
	}

	/**
	 * Called from onResume, so the product list is fetched again and the spinner rebuilt every
	 * time the screen comes back.
	 */
	private void setUpSpinner()
	{
		new FetchProductTask().execute();
	}
	
	public void addListenerOnText(){
		
		// Tapping the date field opens the managed dialog whose id onCreateDialog turns into a
		// date picker.
		lblDate.setOnClickListener(new View.OnClickListener() {
			 
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
 
				showDialog(DATE_DIALOG_ID);
 
			}
 
		});
		
		
	}
	/**
	 * this method accepts dialog id and generates date picker style argument
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// The picker opens on the stored year, month and day, so it starts at today or at the last
		// date picked; any other id yields no dialog.
		switch (id) {
		case DATE_DIALOG_ID:
			// set date picker as current date
			return new DatePickerDialog(this, datePickerListener, year, month,
					day);
		}
		return null;
	}
	/**
	 * Stores the pick and writes it as day-month-year with a trailing space; a month index of 0 is
	 * written as 1.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() 
	{
		// when dialog box is closed, below method will be called.
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
 
			// set selected date into textview
			lblDate.setText(new StringBuilder().append(day)
					.append("-").append(month + 1).append("-").append(year)
					.append(" "));

	}
	};

	@Override
	public void onClick(View v)
	{

		switch (v.getId())
		{
			// Add-line button: a line is built only when the units field is not empty, and
			// non-numeric text there makes Integer.parseInt throw.
			case R.id.progress_horizontal:
				String unit = unitEditText.getText().toString();
				String price = unitPriceText.getText().toString();
				
				if (unit.length() > 0)
				{
					OrderItem selItem = (OrderItem) productSpinner.getSelectedItem();
					if (selItem == null)
					{
						Toast.makeText(ReturnOrderActivity1.this, "Please select a product", Toast.LENGTH_SHORT).show();
						break;
					}

					OrderItem tempItem = new OrderItem();
					tempItem.setPid(selItem.getPid());
					tempItem.setId(selItem.getId());
					tempItem.setName(selItem.getName());
					tempItem.setUnits(Integer.parseInt(unit));
					tempItem.setPrice(price);
					
					// Falls back to "Damaged" when the reason spinner has no selection.
					String selectedReason = reasonSpinner.getSelectedItem() != null ? reasonSpinner.getSelectedItem().toString() : "Damaged";
					tempItem.setReason(selectedReason);

					// Only the units field is cleared, so the price, dispatch fields, date and lot
					// number carry over to the next line.
					unitEditText.setText("");
					
					// Dispatch details are read when the line is added, so each line keeps the
					// values shown at that moment.
					dTh  =   dispatchedThrough.getText().toString();
					 dRefNum  =   dispatchedRefNum.getText().toString();
					 
					 tempItem.setDespatched_through(dTh);
					 tempItem.setAc_lr_no(dRefNum);
					 tempItem.setDespatch_date(lblDate.getText().toString());
					 tempItem.setLot_number(lotid.getText().toString());
					
						

					addItemToList(tempItem);

				}
				break;

			// Place button: sends every pending line, even when there are none.
			case R.id.ref:
				Gson gson = new Gson();

				ProductOrder order = new ProductOrder();

				// The order holds the live pending list, so the local fallback in CreateOrderTask
				// stores these same item objects.
				order.setProducts(mOrderItems);
				order.setRepname(AppPref.getPreference(getResources()
						.getString(R.string.login_user_name)));
				order.setStoreId(String.valueOf(storeId));

				// This JSON is only logged; CreateOrderTask serializes the order again for the
				// request.
				String orderJson = gson.toJson(order);

				Log.d("ProductOrder", " order json " + orderJson);

				new CreateOrderTask().execute(order);
				break;
		}

	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_return1);

		// Views are bound first because setCurrentDateOnView, addListenerOnText and
		// setSearchListener all use them.
		IPADDRESS = getResources().getString(R.string.ipaddress);

		unitPriceText = findViewById(R.id.order_item_price);
		searchList = findViewById(R.id.searchList);
		productSpinner = findViewById(R.id.spinner);
		reasonSpinner = findViewById(R.id.spinner1);
		unitEditText = findViewById(R.id.unitEditText);
		lblDate = findViewById(R.id.lblDate);
		dispatchedThrough = findViewById(R.id.dispatchedThrough);
		dispatchedRefNum = findViewById(R.id.dispatchedRefNum);
		lotid = findViewById(R.id.lotid);
		addOrderBtn = findViewById(R.id.progress_horizontal);
		finalOrdersLV = findViewById(R.id.finalOrdersLV);
		placeOrdersBtn = findViewById(R.id.ref);

		storeId = getIntent().getLongExtra("storeId", -1);

		app = (AyurWinApp) getApplication();

		// The state extra is sent to the products endpoint to choose the product list.
		state = getIntent().getStringExtra("state");
		setCurrentDateOnView();
		 addListenerOnText();
		setSearchListener();
		// productSpinner must be bound before this listener is set, or this call fails.
		productSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id)
			{

				System.out.println("position : " + position);

				System.out.println("position : "
						+ parent.getSelectedItem().toString());

				// Choosing a product fills the price field with its price; the user may change it,
				// and the text in the field when adding is what goes into the line.
				OrderItem selItem = (OrderItem) parent.getSelectedItem();

				System.out.println("selItem getName : " + selItem.getName());
				System.out.println("selItem getPrice : " + selItem.getPrice());

				unitPriceText.setText(selItem.getPrice());

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{

			}
		});
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		setUpSpinner();

		// The pending list is created on the first resume only, so lines added before the activity
		// paused stay.
		if (mOrderItems == null) mOrderItems = new ArrayList<OrderItem>();
		mAdapter = new ReturnOrderAdapter(this,
				R.layout.pending_bill_item_layout, mOrderItems);
		finalOrdersLV.setAdapter(mAdapter);
		addOrderBtn.setOnClickListener(this);
		placeOrdersBtn.setOnClickListener(this);
	}
	/**
	 * To get date from the mobile
	 */
	public void setCurrentDateOnView() {
		 
		// Sets the fields the date picker opens on and shows the same date in the field.
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
 
		// set current date into textview
		lblDate.setText(new StringBuilder().append(day)
				.append("-").append(month + 1).append("-").append(year)
				.append(" "));
 
	}

	private class CreateOrderTask extends
			AsyncTask<ProductOrder, Void, Response>
	{

		private ProgressDialog dialog;

		@Override
		protected Response doInBackground(ProductOrder... params)
		{

			Gson gson = new Gson();

			String orderJson = gson.toJson(params[0]);
			System.out.println("tempString : " + orderJson);
			Log.d("ProductOrder", " order json " + orderJson);
			

			// The order goes to the returnItems endpoint as JSON.
			String response = HttpClient.postData("http://" + IPADDRESS
					+ "/webservice/returnItems", orderJson);

			gson = new Gson();
			Response result = gson.fromJson(response, Response.class);
			// Any reply other than a parsed status of "1" takes the local-save path.
			if (result == null || !result.getStatus().equals("1"))
			{
				// Server call failed: keep the return order locally
				Store offlineStore = app.getStoreDao().load(storeId);

				Log.d("OfflineStoreId", "Store offline" + storeId + "");
				Log.d("OfflineStoreId", "Store offline" + offlineStore.getName());
				OrderDetails offlineDetail = new OrderDetails();
				offlineDetail.setType("Return order");
				offlineDetail.setStore_id(offlineStore.getId());

				// The header row is inserted and then loaded back by the returned row id, so each
				// item is linked to the stored record with its key.
				long detailid = app.getOrderDetailsDao().insert(offlineDetail);

				offlineDetail = app.getOrderDetailsDao().load(detailid);

				Log.d("OfflineOrderId", "Order id" + detailid);
				for (OrderItem item : params[0].getProducts())
				{
					item.setOrderDetails(offlineDetail);
					app.getOrderItemDao().insert(item);
				}

				// The local save is reported with status "1", so onPostExecute treats it like a
				// server success and shows this message.
				Response localResponse = new Response();
				localResponse.setMessage("Order saved to return locally");
				localResponse.setStatus("1");
				return localResponse;
			}
			else
				return result;
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			dialog = new ProgressDialog(ReturnOrderActivity1.this);
			dialog.setMessage("Returning item...");
			dialog.show();
		}

		@Override
		protected void onPostExecute(Response result)
		{
			dialog.cancel();
			dialog.dismiss();
			if (result.getStatus().equals("1"))
			{

				Toast.makeText(ReturnOrderActivity1.this, result.getMessage(),
						Toast.LENGTH_SHORT).show();

				// Pending lines are cleared only on success, but the activity finishes either way.
				mOrderItems.clear();
				mAdapter.notifyDataSetChanged();

			}
			else
			{

				Toast.makeText(ReturnOrderActivity1.this,
						"Error returning order please try again",
						Toast.LENGTH_SHORT).show();
			}

			finish();
		}
	}

	private class FetchProductTask extends
			AsyncTask<Void, Void, Products>
	{

		private ProgressDialog dialog;

		@Override
		protected Products doInBackground(Void... v)
		{

			// The request body carries only the state, so the server picks the products for that
			// state.
			Gson gson = new Gson();
			State stateRequest = new State();
			stateRequest.setState(state);
			String param = gson.toJson(stateRequest);

			String response = HttpClient.postData("http://" + IPADDRESS
					+ "/webservice/fetchProducts", param);

			Log.d("ReturnOrderActivity1", "Response = " + response);

			gson = new Gson();
			Products result = gson.fromJson(response, Products.class);

			// this is to save in local

			if (result != null && result.getData() != null)
			{
				// A good reply replaces the whole local product cache in one batch insert, keeping
				// pid, name, price and tax.
				ArrayList<ProductItem> items = new ArrayList<ProductItem>();
				for (OrderItem item : result.getData())
				{
					ProductItem newItem = new ProductItem();
					newItem.setPid(item.getPid());
					newItem.setName(item.getName());
					newItem.setPrice(item.getPrice());
					newItem.setTax(item.getTax());
					items.add(newItem);

				}

				app.getProductItemDao().deleteAll();
				app.getProductItemDao().insertInTx(items);

				Log.d("FetchProduct", "inserting into local");

				return result;
			}
			else
			{
				// With no reply, the cache is rebuilt into OrderItems with the same four fields;
				// an empty cache returns null.
				List<ProductItem> cachedItems = app.getProductItemDao().loadAll();
				if (cachedItems.size() == 0)
				{
					Log.d("FetchProduct", "NOLOCALproductsITEMS");
					return null;
				}
				else
				{
					ArrayList<OrderItem> tempItems = new ArrayList<OrderItem>();
					for (ProductItem item : cachedItems)
					{
						OrderItem orderItem = new OrderItem();
						orderItem.setPid(item.getPid());
						orderItem.setName(item.getName());
						orderItem.setPrice(item.getPrice());
						orderItem.setTax(item.getTax());
						tempItems.add(orderItem);

					}
					Products cachedProducts = new Products();
					cachedProducts.setData(tempItems);
					cachedProducts.setStatus("11"); 
					Log.d("FetchProduct", "gettingFromLocal");
					return cachedProducts;
				}
			}
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			dialog = new ProgressDialog(ReturnOrderActivity1.this);
			dialog.setMessage("Getting list of products...");
			dialog.show();
		}

		@Override
		protected void onPostExecute(Products result)
		{
			dialog.cancel();
			dialog.dismiss();

			// A null result leaves the spinner and spinnerItems as they were.
			if (result == null)
			{
				return;
			}

			// A copy of the reply's list becomes the master list for the search filter, and the
			// spinner shows it unfiltered.
			spinnerItems = new ArrayList<OrderItem>(result.getData());
			spinnerAdapter = new CreateOrderSpinnerAdapter(
					ReturnOrderActivity1.this, R.layout.spinner_create_order,
					spinnerItems);
			spinnerAdapter.setDropDownViewResource(R.layout.spinner_create_order);
			productSpinner.setAdapter(spinnerAdapter);
		}
	}
}
