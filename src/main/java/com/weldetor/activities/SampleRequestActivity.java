/*
 * Lets a user pick a product, enter a unit count and remarks, and submit a sample request for the
 * store id passed in the launching intent. onResume starts FetchProductTask, which loads products
 * from the server and replaces the local product table with them, or falls back to that table when
 * the server gives nothing usable. The full list is kept in spinnerItems, and a text watcher on
 * the search box rebuilds the spinner adapter from the matching subset. Submitting posts the
 * request with CreateOrderTask; if the server does not confirm it, the request is stored in the
 * local SampleRequests table and still reported as created.
 */
package com.weldetor.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.weldetor.AyurWinApp;
import com.weldetor.R;
import com.weldetor.adapters.CreateOrderSpinnerAdapter;
import com.weldetor.app.model.Products;
import com.weldetor.app.model.Response;
import com.weldetor.http.HttpClient;
import com.weldetor.model.OrderItem;
import com.weldetor.model.ProductItem;
import com.weldetor.model.SampleRequests;
import com.weldetor.model.Store;
import com.weldetor.pref.AppPref;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SampleRequestActivity extends Activity implements View.OnClickListener {

    private String TAG = SampleRequestActivity.class.getSimpleName();
    private CreateOrderSpinnerAdapter spinnerAdapter;
    /**
     * Full product list from the last fetch; the search filter reads from it and never changes it.
     */
    private ArrayList<OrderItem> spinnerItems;
    private Spinner spinner, distributor_spinner;
    private Button placeOrdersBtn;
    private EditText unitEditText, searchList, lblRemarks;
    /**
     * Parsed from the "doctor_id" intent extra and sent as the store id of each request.
     */
    private Long storeId;
    private AyurWinApp app;
    private String state, remarks;
    private String IPADDRESS;


    /**
     * Called from onResume, so the product list is fetched again and the spinner reset each time
     * the screen comes back to the front.
     */
    private void setUpSpinner() {
        new FetchProductTask().execute();
    }


    private class FetchProductTask extends AsyncTask<Void, Void, Products> {
        private ProgressDialog dialog;

        @Override
        protected Products doInBackground(Void... params) {
            Gson g = new Gson();
            String response = (HttpClient.postData("http://" + IPADDRESS + "/webservice/fetchProducts", ""));
            Log.d(TAG, "Response = " + response);
            Products products = null;
            try {
                products = g.fromJson(response, Products.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            // A server reply counts as usable only when it parses and has a data list. The local
            // table is then cleared and refilled in one transaction, keeping it a copy of the
            // latest server list.
            if (products != null && products.getData() != null) {
                Log.d("Entering FetchProduct", "inserting into local");
                ArrayList<ProductItem> productItems = new ArrayList<ProductItem>();
                for (OrderItem item : products.getData()) {
                    ProductItem productItem = new ProductItem();
                    productItem.setPid(item.getPid());
                    productItem.setName(item.getName());
                    productItem.setPrice(item.getPrice());
                    productItem.setTax(item.getTax());
                    productItems.add(productItem);
                }
                app.getProductItemDao().deleteAll();
                app.getProductItemDao().insertInTx(productItems);
                Log.d("FetchProduct", "inserting into local");
                return products;
            } else {
                // Fallback when the server reply is missing or unparsable: rebuild OrderItems from
                // the cached ProductItems, or return null if the cache is empty too.
                List<ProductItem> localItems = app.getProductItemDao().loadAll();
                if (localItems.size() == 0) {
                    Log.d("FetchProduct", "NOLOCALproductsITEMS");
                    return null;
                } else {
                    ArrayList<OrderItem> orderItems = new ArrayList<OrderItem>();
                    Iterator<ProductItem> iterator = localItems.iterator();
                    while (iterator.hasNext()) {
                        ProductItem localItem = iterator.next();
                        OrderItem orderItem = new OrderItem();
                        orderItem.setPid(localItem.getPid());
                        orderItem.setName(localItem.getName());
                        orderItem.setPrice(localItem.getPrice());
                        orderItem.setTax(localItem.getTax());

                        orderItems.add(orderItem);
                    }
                    Products localProducts = new Products();
                    localProducts.setData(orderItems);
                    // onPostExecute checks only for null, so this status value does not change how
                    // the list is shown.
                    localProducts.setStatus("11");
                    Log.d("FetchProduct", "gettingFromLocal");
                    return localProducts;
                }
            }
        }

        @Override
        protected void onPostExecute(Products result) {
            dialog.cancel();
            dialog.dismiss();
            // A null result means neither the server nor the cache had products, so the screen
            // closes because there is nothing to choose.
            if (result != null) {
                spinnerItems = new ArrayList<OrderItem>(result.getData());
                spinnerAdapter = new CreateOrderSpinnerAdapter(SampleRequestActivity.this, R.layout.spinner_create_order, spinnerItems);
                spinnerAdapter.setDropDownViewResource(R.layout.spinner_create_order);
                spinner.setAdapter(spinnerAdapter);
            } else {
                Toast.makeText(SampleRequestActivity.this, "No Products available right now", Toast.LENGTH_SHORT).show();
                finish();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(SampleRequestActivity.this);
            dialog.setMessage("Loading...");
            dialog.show();
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.place_order:
                // Units must be non-empty and a product must be selected. The units text is sent
                // as typed and not parsed as a number.
                if (!(unitEditText.getText().toString() == null || unitEditText.getText().toString().equals(""))) {
                    if (spinner.getSelectedItem() == null) {
                        Toast.makeText(SampleRequestActivity.this, "Please select a product", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    SampleRequests order = new SampleRequests();
                    // The rep name comes from the stored "loginusername" preference, not from this
                    // screen.
                    order.setRepname(AppPref.getPreference("loginusername"));
                    order.setRemarks(lblRemarks.getText().toString());
                    order.setStoreid(storeId);
                    order.setPid(((OrderItem) spinner.getSelectedItem()).getPid());
                    order.setUnits(unitEditText.getText().toString());
                    new CreateOrderTask().execute(order);
                } else {
                    Toast.makeText(SampleRequestActivity.this, "Please Enter Quantity", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }

    }

    int textlength = 0;
    String searchText = null;

    private void setSearchListener() {
        searchList.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                try {
                    // textlength and searchText are fields updated on every keystroke.
                    textlength = searchList.getText().length();
                    searchText = searchList.getText().toString();
                    ArrayList<OrderItem> matchingItems = new ArrayList<OrderItem>();
                    int nCount = spinnerItems.size();
                    // Case-insensitive substring match against the full list: "par" matches
                    // "Paracetamol". Empty text matches every item and restores the whole list.
                    for (int i = 0; i < nCount; i++) {
                        if (spinnerItems.get(i).getName().toUpperCase().contains(searchText.toUpperCase())) {
                            matchingItems.add(spinnerItems.get(i));
                        }
                    }
                    spinnerAdapter = new CreateOrderSpinnerAdapter(SampleRequestActivity.this, R.layout.spinner_create_order, matchingItems);
                    spinnerAdapter.setDropDownViewResource(R.layout.spinner_create_order);
                    spinner.setAdapter(spinnerAdapter);
                } catch (Exception ex) {
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Posts one SampleRequests as JSON on a background thread. Any outcome other than a confirmed
     * server save becomes a local save, so the result given to onPostExecute is never null.
     */
    private class CreateOrderTask extends AsyncTask<SampleRequests, Void, Response> {
        private ProgressDialog dialog;

        @Override
        protected Response doInBackground(SampleRequests... params) {
            String orderJson = new Gson().toJson(params[0]);
            Log.d("SampleRequests", " order json " + orderJson);
            Gson gson = new Gson();
            String response = HttpClient.postData("http://" + IPADDRESS + "/webservice/sampleRequest", orderJson);
            Response resp = null;
            try {
                resp = gson.fromJson(response, Response.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            // Only status "1" from the server is accepted; a parse failure, an empty reply or any
            // other status goes to the local branch.
            if (resp != null && resp.getStatus().equals("1")) {
                return resp;
            } else {
                Store store = app.getStoreDao().load(storeId);
                // Stores the unsent request in the local SampleRequests table and builds a status
                // "1" Response, so the user sees "Order created locally" instead of an error.
                app.getSampleRequestsDao().insert(params[0]);
                Response localResponse = new Response();
                localResponse.setMessage("Order created locally");
                localResponse.setStatus("1");
                return localResponse;
            }
        }

        @Override
        protected void onPostExecute(Response result) {
            dialog.cancel();
            dialog.dismiss();
            if (result.getStatus().equals("1")) {
                Toast.makeText(SampleRequestActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(SampleRequestActivity.this, "Error creating order please try again", Toast.LENGTH_SHORT).show();
            }
            // Runs on both branches, so the screen always closes after one submission.
            finish();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(SampleRequestActivity.this);
            dialog.setMessage("Creating order...");
            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sample_request);
        IPADDRESS = getResources().getString(R.string.ipaddress);
        searchList = findViewById(R.id.searchList);
        lblRemarks = findViewById(R.id.lblRemarks);
        spinner = findViewById(R.id.order_item_spinner);
        placeOrdersBtn = findViewById(R.id.place_order);
        unitEditText = findViewById(R.id.order_item_units);
        // Long.parseLong throws NumberFormatException if the "doctor_id" extra is missing or not
        // numeric, so the activity must be started with a numeric string.
        storeId = Long.parseLong(getIntent().getStringExtra("doctor_id"));
        Log.d("Store id ", storeId + "");
        // The app instance gives the background tasks access to the product, store and
        // sample-request DAOs.
        app = (AyurWinApp) getApplication();
        setSearchListener();
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                OrderItem oi = (OrderItem) parent.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        setUpSpinner();
        placeOrdersBtn.setOnClickListener(this);
    }

}
