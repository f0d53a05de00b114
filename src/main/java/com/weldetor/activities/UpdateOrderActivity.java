/*
 * Builds an order for one store from a product list and saves it to local storage. onResume starts
 * FetchProductTask, which pulls products from the web service and replaces the local product table
 * with them. When the server gives nothing, it reads that table instead, and then it fills the
 * spinner. Each tap of addOrderBtn copies the selected spinner entry, with the typed unit count,
 * into mOrderItems, which the list view shows through mAdapter. placeOrdersBtn wraps the collected
 * items in a ProductOrder, and CreateOrderTask writes one OrderDetails row plus one OrderItem row
 * per entry, then clears the list.
 */
package com.weldetor.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.weldetor.AyurWinApp;
import com.weldetor.R;
import com.weldetor.adapters.CreateOrderSpinnerAdapter;
import com.weldetor.adapters.UpdateOrdersAdapter;
import com.weldetor.app.model.ProductOrder;
import com.weldetor.app.model.Products;
import com.weldetor.app.model.Response;
import com.weldetor.http.HttpClient;
import com.weldetor.model.OrderDetails;
import com.weldetor.model.OrderItem;
import com.weldetor.model.ProductItem;
import com.weldetor.model.Store;
import com.weldetor.pref.AppPref;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class UpdateOrderActivity extends Activity implements View.OnClickListener {

	private Spinner spinner;
	private EditText unitEditText;
	private Button addOrderBtn;
	private ListView finalOrdersLV;
	private Button placeOrdersBtn;
	private String IPADDRESS;
	/**
	 * Holds the same entries in the same order as the spinner's adapter, so the spinner's selected
	 * position indexes straight into it; it stays null until FetchProductTask finishes with data.
	 */
	private ArrayList<OrderItem> spinnerItems;

	/**
	 * Comes from the "storeId" intent extra, and is -1 when the extra is absent.
	 */
	private Long storeId;
	private UpdateOrdersAdapter mAdapter;
	/**
	 * Is recreated empty in each onResume, and is the very list object mAdapter displays, so every
	 * change must be followed by notifyDataSetChanged.
	 */
	private List<OrderItem> mOrderItems;
	private CreateOrderSpinnerAdapter spinnerAdapter;
	private AyurWinApp app;

	/**
	 * mAdapter shares mOrderItems, so appending here and notifying is all it takes for the new row
	 * to appear in finalOrdersLV.
	 */
	private void addItemToList(OrderItem orderItem) {
		mOrderItems.add(orderItem);
		mAdapter.notifyDataSetChanged();
	}

	private void saveOrderToDb() {
		ArrayList<OrderItem> tempList = new ArrayList<OrderItem>();
		for (OrderItem orderItem : mOrderItems) {
			OrderItem clone = new OrderItem();
			clone.setName(orderItem.getName());
			tempList.add(clone);
		}
	}

	/**
	 * The spinner is filled later, in FetchProductTask.onPostExecute, and not by the time this
	 * returns.
	 */
	private void setUpSpinner() {
		new FetchProductTask().execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// R.id.time_text is the id bound to addOrderBtn in onCreate.
		case R.id.time_text:
			String units = unitEditText.getText().toString();
			// Empty unit text adds nothing; otherwise the text goes through Integer.parseInt, so
			// "12" becomes 12 units.
			if (units.length() > 0) {
				if (spinner.getSelectedItem() == null) {
					Toast.makeText(UpdateOrderActivity.this, "Please select a product", Toast.LENGTH_SHORT).show();
					break;
				}
				OrderItem spinnerItem = spinnerItems.get(spinner .getSelectedItemPosition());
				// A fresh OrderItem keeps the spinner's entry unchanged and gives each added row
				// its own unit count; only pid, id, name and units are copied, not price or tax.
				OrderItem clone = new OrderItem();
				clone.setPid(spinnerItem.getPid());
				clone.setId(spinnerItem.getId());
				clone.setName(spinnerItem.getName());
				clone.setUnits(Integer.parseInt(units));
				unitEditText.setText("");
				addItemToList(clone);
			}
			break;
		// R.id.to_date is the id bound to placeOrdersBtn in onCreate.
		case R.id.to_date:
			Gson gson = new Gson();
			ProductOrder productOrder = new ProductOrder();
			productOrder.setProducts(mOrderItems);
			productOrder.setRepname(AppPref.getPreference(getResources().getString(R.string.login_user_name)));
			// storeId is sent as a decimal string, for example 42 becomes "42", or "-1" when no
			// extra was passed.
			productOrder.setStoreId(Long.toString(storeId));
			String orderjson = gson.toJson(productOrder);
			Log.d("ProductOrder", " order json " + orderjson);
			// mOrderItems is passed by reference, and CreateOrderTask clears it in onPostExecute,
			// which runs only after the background loop has finished with it.
			new CreateOrderTask().execute(productOrder);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_update);
		spinner = findViewById(R.id.spinner);
		unitEditText = findViewById(R.id.unitEditText);
		addOrderBtn = findViewById(R.id.time_text);
		finalOrdersLV = findViewById(R.id.finalOrdersLV);
		placeOrdersBtn = findViewById(R.id.to_date);
		IPADDRESS = getResources().getString(R.string.ipaddress);
		storeId = getIntent().getLongExtra("storeId", -1);
		app = (AyurWinApp) getApplication();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so products are fetched again each time the activity returns to
		// the foreground.
		setUpSpinner();
		// A new list on each resume means items added before the activity left the foreground are
		// dropped, and the adapter is rebuilt around the new list.
		mOrderItems = new ArrayList<OrderItem>();
		mAdapter = new UpdateOrdersAdapter(this, R.layout.store_payment,mOrderItems);
		finalOrdersLV.setAdapter(mAdapter);
		addOrderBtn.setOnClickListener(this);
		placeOrdersBtn.setOnClickListener(this);
	}

	/**
	 * Loads the product list off the main thread, keeping the local product table in step with the
	 * server, and hands the result to the spinner.
	 */
	private class FetchProductTask extends AsyncTask<Void, Void, Products> {

		private ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dialog = new ProgressDialog(UpdateOrderActivity.this);
			dialog.setMessage("Getting list of products...");
			dialog.show();
		}

		@Override
		protected Products doInBackground(Void... params) {
			Gson gson = new Gson();
			String jsonstr = HttpClient.getData("http://" + IPADDRESS + "/webservice/fetchProducts");
			Products serverProducts = gson.fromJson(jsonstr, Products.class);
			
			// Any parsed reply with non-null data counts as the server list; an empty data list
			// still wipes the cache, because deleteAll runs and nothing is inserted.
			if (serverProducts != null && serverProducts.getData() != null) {
				// refresh the local product cache with the server list
				ArrayList<ProductItem> productItems = new ArrayList<ProductItem>();
				// Server entries arrive as OrderItem; only pid, name, price and tax are carried
				// into the cached ProductItem.
				for (OrderItem productElement : serverProducts.getData()) {
					ProductItem product = new ProductItem();
									product.setPid(productElement.getPid());
									product.setName(productElement.getName());
									product.setPrice(productElement.getPrice());
									product.setTax(productElement.getTax());
									productItems.add(product);
				}
				// Deleting before inserting makes the cache hold exactly the server's list, with
				// no leftovers from earlier fetches.
				app.getProductItemDao().deleteAll();
				app.getProductItemDao().insertInTx(productItems);
				Log.d("FetchProduct", "inserting into local");
				return serverProducts;
			} else {
				// no server data, fall back to the locally cached products
				List<ProductItem> productOfflineList = app.getProductItemDao()
						.loadAll();
				// An empty cache yields null, which onPostExecute treats as nothing to show,
				// leaving the spinner as it was.
				if (productOfflineList.size() == 0) {
					Log.d("FetchProduct", "NOLOCALproductsITEMS");
					return null;
				} else {
					ArrayList<OrderItem> productItems = new ArrayList<OrderItem>();
					for (ProductItem productElement : productOfflineList) {
						OrderItem product = new OrderItem();
						product.setPid(productElement.getPid());
						product.setName(productElement.getName());
						product.setPrice(productElement.getPrice());
						product.setTax(productElement.getTax());
						productItems.add(product);
					}
					Products localProduct = new Products();
					localProduct.setData(productItems);
					localProduct.setStatus("11");
					Log.d("FetchProduct", "gettingFromLocal");
					return localProduct;
				}
			}
		}

		@Override
		protected void onPostExecute(Products result) {
			// The dialog is closed before the null check, so it also goes away when no products
			// were found.
			dialog.cancel();
			dialog.dismiss();
			if (result == null)
				return;

			Log.d("FETCHPRODUCT", "size " + result.getData().size());
			Log.d("FETCHPRODUCT", "Status " + result.getStatus());

			// Copying into spinnerItems keeps the position lookup in onClick aligned with the
			// adapter built just below from the same list.
			spinnerItems = new ArrayList<OrderItem>(result.getData());
			spinnerAdapter = new CreateOrderSpinnerAdapter(
					UpdateOrderActivity.this, R.layout.spinner_create_order,
					spinnerItems);
			spinnerAdapter.setDropDownViewResource(R.layout.spinner_create_order);
			spinner.setAdapter(spinnerAdapter);
		}

	}

	/**
	 * Saves the order only to the local database, never to the server, and reports the outcome to
	 * the user.
	 */
	private class CreateOrderTask extends
			AsyncTask<ProductOrder, Void, Response> {

		private ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dialog = new ProgressDialog(UpdateOrderActivity.this);
			dialog.setMessage("Updating order...");
			dialog.show();
		}

		@Override
		protected Response doInBackground(
				ProductOrder... params) {
			Gson gson = new Gson();
			String productOrderJson = gson.toJson(params[0]);
			Log.d("ProductOrder", " order json " + productOrderJson);
			// the order is only stored locally
			Store currentOfflineStore = app.getStoreDao().load(storeId);
			Log.d("OfflineStoreId", "Store offline" + storeId);
			Log.d("OfflineStoreId", "Store offline" + currentOfflineStore.getName());
			OrderDetails orderDetails = new OrderDetails();
			orderDetails.setType("Update Order");
			orderDetails.setStore_id(currentOfflineStore.getId());
			// insert returns the new row's key, which is used to reload the header so that each
			// item references the persisted OrderDetails.
			long orderDetailsId = app.getOrderDetailsDao().insert(orderDetails);
			OrderDetails currentOfflineOrderDetails = app.getOrderDetailsDao().load(orderDetailsId);
			Log.d("OfflineOrderId", "Order id" + orderDetailsId);

			// Each list entry becomes its own row, so adding the same product twice stores two
			// rows.
			for (OrderItem orderItem : params[0].getProducts()) {
				orderItem.setOrderDetails(currentOfflineOrderDetails);
				app.getOrderItemDao().insert(orderItem);
			}
			Response dataResponse = new Response();
			dataResponse.setMessage("Order updated locally");
			// "1" is the status onPostExecute treats as success.
			dataResponse.setStatus("1");
			return dataResponse;
		}

		@Override
		protected void onPostExecute(Response result) {
			dialog.cancel();
			dialog.dismiss();
			if (result.getStatus().equals("1")) {
				Toast.makeText(UpdateOrderActivity.this, result.getMessage(),
						Toast.LENGTH_SHORT).show();
				// On success the collected items are cleared, so the next order starts from an
				// empty list.
				mOrderItems.clear();
				mAdapter.notifyDataSetChanged();

			} else
				Toast.makeText(UpdateOrderActivity.this,
						"Error updating order please try again",
						Toast.LENGTH_SHORT).show();
		}
	}
}
