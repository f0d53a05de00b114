/*
 * Builds a product order for one store: loads products and distributors from the web service, lets
 * the user add priced line items, and submits the order. onResume calls setUpSpinner, which runs
 * FetchProductTask; when that task finishes it fills the product spinner and starts
 * FetchDistributorsTask. Each fetch falls back to the local DAO cache when the server gives no
 * data, and CreateOrderTask stores the order locally when the server does not confirm it. The item
 * list, the running total and the remarks are fields shared between the click handler on the UI
 * thread and CreateOrderTask's background method.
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
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetor.AyurWinApp;
import com.weldetor.R;
import com.weldetor.adapters.CreateOrderSpinnerAdapter;
import com.weldetor.adapters.DistributorsSpinnerAdapter;
import com.weldetor.adapters.OrdersAdapter;
import com.weldetor.app.model.DistributorsResponse;
import com.weldetor.app.model.ProductOrder;
import com.weldetor.app.model.Products;
import com.weldetor.app.model.Response;
import com.weldetor.http.HttpClient;
import com.weldetor.model.Distributors;
import com.weldetor.model.DoctorsListItems;
import com.weldetor.model.OrderDetails;
import com.weldetor.model.OrderItem;
import com.weldetor.model.ProductItem;
import com.weldetor.pref.AppPref;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateOrderActivity extends Activity implements View.OnClickListener {

    /**
     * Pending line items for this order; the same list object backs mAdapter, so changing it and
     * then calling notifyDataSetChanged updates the ListView.
     */
    private List<OrderItem> mOrderItems;
    private OrdersAdapter mAdapter;
    private CreateOrderSpinnerAdapter spinnerAdapter;
    private DistributorsSpinnerAdapter  distributorsSpinnerAdapter;
    /**
     * Full, unfiltered distributor list from the last FetchDistributorsTask; the distributor
     * search filters against it and never changes it.
     */
    private ArrayList<Distributors> distributorsItems;
    /**
     * Full, unfiltered product list from the last FetchProductTask; the product search builds
     * filtered copies from it.
     */
    private ArrayList<OrderItem> spinnerItems;
    private ListView finalOrdersLV;
    private Spinner spinner,distributor_spinner;
    private EditText searchList,lblRemarks,search_distributor;
    private TextView lblEligible;
    private Button addOrderBtn, placeOrdersBtn;
    private EditText unitEditText;
    private EditText unitPriceText,unitTaxText;

    private AyurWinApp app;
    private String IPADDRESS;

    /**
     * Taken from the launching intent in onCreate; it is sent with the order and used as the store
     * id of locally saved orders.
     */
    private Long storeId;
    private String state;
    private String remarks;
    /**
     * Running sum of every added line including tax; items are only ever added in onClick, so the
     * sum only grows.
     */
    private double totalOrderAmount = 0;
    private TextView orderd_total;

    /**
     * Both search watchers write to these two fields, so they hold whichever search field changed
     * last.
     */
    int textlength = 0;
    String searchText =null;
    private String TAG = "CreateOrderActivity";

    // Filters the product and distributor spinners by the text typed into their search fields.
    private void setSearchListeners() {
        // On each keystroke, rebuilds the product spinner from the items whose names contain the
        // typed text, ignoring case.
        searchList.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try{


                        textlength = searchList.getText().length();
                        searchText = searchList.getText().toString();

                        ArrayList<OrderItem> tempArrayList = new ArrayList<>();

                        // Example: with products "Neem Oil" and "Tulsi" and the text "oil", both
                        // sides are upper-cased, "NEEM OIL" contains "OIL", so only "Neem Oil" is
                        // kept.
                        for (int i = 0; i < spinnerItems.size(); i++) {

                            if (spinnerItems.get(i).getName().toUpperCase().contains(searchText.toUpperCase())) {
                                tempArrayList.add(spinnerItems.get(i));


                            }


                        }

                        // A new adapter is created on every change, so the spinner selection
                        // resets to the first match. If products have not loaded yet, spinnerItems
                        // is null and the catch below swallows the exception, leaving the spinner
                        // as it was.
                        spinnerAdapter = new CreateOrderSpinnerAdapter(CreateOrderActivity.this, R.
                                layout.spinner_create_order, tempArrayList);
                        spinnerAdapter.setDropDownViewResource(R.layout.spinner_create_order);
                        spinner.setAdapter(spinnerAdapter);

                }
                catch (Exception e){

                }



            }

            @Override
            public void afterTextChanged(Editable s) {




            }

        });
        // Same filtering as the product search, applied to distributorsItems and the distributor
        // spinner.
        search_distributor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try{


                    textlength = search_distributor.getText().length();
                    searchText = search_distributor.getText().toString();

                    ArrayList<Distributors> tempArrayList = new ArrayList<>();

                    for (int i = 0; i < distributorsItems.size(); i++) {

                        if (distributorsItems.get(i).getName().toUpperCase().contains(searchText.toUpperCase())) {
                            tempArrayList.add(distributorsItems.get(i));


                        }


                    }

                    distributorsSpinnerAdapter = new DistributorsSpinnerAdapter(CreateOrderActivity.this, R.
                            layout.spinner_create_order, tempArrayList);
                    distributorsSpinnerAdapter.setDropDownViewResource(R.layout.spinner_create_order);
                    distributor_spinner.setAdapter(distributorsSpinnerAdapter);

                }
                catch (Exception e){

                }



            }

            @Override
            public void afterTextChanged(Editable s) {




            }

        });
    }

    /**
     * Adds one line item and refreshes the list view that shows mOrderItems.
     */
    private void addItemToList(OrderItem pItem) {
        mOrderItems.add(pItem);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Copies only the name of each pending item into a new OrderItem held in a local list.
     */
    private void saveOrderToDb() {
        ArrayList<OrderItem> tempArray = new ArrayList<>();
        for (OrderItem orderItem : mOrderItems) {
            OrderItem item = new OrderItem();
            item.setName(orderItem.getName());
            tempArray.add(item);
        }
    }


    /**
     * Starts the product fetch; distributors are loaded only after it finishes.
     */
    private void setUpSpinner() {

            new FetchProductTask().execute();
    }

    @Override
    public void onClick(View v) {
        // Handles the add-item button and the place-order button, registered in onResume.
        switch (v.getId()) {
            case R.id.add_order_item_btn:
                String unit = unitEditText.getText().toString();
                String price = unitPriceText.getText().toString();
                String tax = unitTaxText.getText().toString();
                // A line is added only when units and price are both filled in; tax may be empty.
                // Otherwise the click does nothing.
                if (unit.length() > 0 && price.length() > 0) {
                    OrderItem selectedProduct = (OrderItem) spinner.getSelectedItem();
                    if (selectedProduct == null) {
                        Toast.makeText(CreateOrderActivity.this, "Please select a product", Toast.LENGTH_SHORT).show();
                        // break leaves the switch, so no item is added and the typed values stay
                        // in place.
                        break;
                    }
                    if (distributor_spinner.getSelectedItem() == null) {
                        Toast.makeText(CreateOrderActivity.this, "Please select a distributor", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    OrderItem itemToAdd = new OrderItem();
                    itemToAdd.setPid(selectedProduct.getPid());
                    Log.d(TAG,"Selected Spinner Item PID = "+selectedProduct.getPid());
                    itemToAdd.setId(selectedProduct.getId());
                    itemToAdd.setName(selectedProduct.getName());
                    itemToAdd.setPrice(price);
                    itemToAdd.setTax(tax);
                    itemToAdd.setDistributor_name(((Distributors)distributor_spinner.getSelectedItem()).getName());
                    // Units must parse as an int and price and tax as doubles; Integer.parseInt
                    // and Double.parseDouble throw NumberFormatException on other text.
                    itemToAdd.setUnits(Integer.parseInt(unit));
                    DecimalFormat df = new DecimalFormat("#.##");
                    // Tax is a percentage applied on top of units * price
                    if (tax==null||tax.equals("")){
                        // Example: 3 units at price 10.5 with empty tax adds 31.5; with tax 12 it
                        // adds 31.5 * 1.12 = 35.28.
                        totalOrderAmount = totalOrderAmount + (Integer.parseInt(unit) * Double.parseDouble(price));
                    }
                      else{ totalOrderAmount = totalOrderAmount + ((Integer.parseInt(unit) * Double.parseDouble(price))*(1+0.01*(Double.parseDouble(tax)))); }
                    // "#.##" shows at most two decimals and drops trailing zeros, so 31.5 is shown
                    // as "31.5" and 35.28 as "35.28".
                    orderd_total.setText(""+df.format(totalOrderAmount));
                    unitEditText.setText("");
                    unitPriceText.setText("");
                    unitTaxText.setText("");
                    // Inputs are cleared first, then the item is appended and the list refreshes.
                    addItemToList(itemToAdd);
                }
                break;
            case R.id.place_order:
                Gson gson = new Gson();
                ProductOrder order = new ProductOrder();
                // Remarks are read and the field cleared before the empty check, so they are lost
                // even when the order is refused.
                remarks=lblRemarks.getText().toString();
                lblRemarks.setText("");

                if (mOrderItems.size() > 0) {
                    order.setProducts(mOrderItems);
                    // The rep name is the stored preference whose key is the login_user_name
                    // string resource.
                    order.setRepname(AppPref.getPreference(getResources().getString(R.string.login_user_name)));
                    order.setStoreId(Long.toString(storeId));
                    order.setRemarks(remarks);
                    // The total goes out as a string built by Double.toString, not in the
                    // two-decimal form shown on screen.
                    order.setOrder_total(Double.toString(totalOrderAmount));

                    Log.d("ProductOrder", " order json " + gson.toJson(order));
                    CreateOrderTask task = new CreateOrderTask();
                    // CreateOrderTask's background fallback reads the remarks and totalOrderAmount
                    // fields, which are set just above.
                    task.execute(order);
                } else {
                    Toast.makeText(CreateOrderActivity.this, "Add few item to this order", Toast
                            .LENGTH_SHORT).show();
                }

                break;
        }
    }


    /**
     * Binds the views, reads the store id and state from the intent, attaches the search watchers
     * and connects mOrderItems to the list adapter; data loading waits for onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_create);
        IPADDRESS = getResources().getString(R.string.ipaddress);
        searchList = findViewById(R.id.searchList);
        search_distributor = findViewById(R.id.search_distributor);
        lblRemarks = findViewById(R.id.lblRemarks);
        spinner = findViewById(R.id.order_item_spinner);
        distributor_spinner = findViewById(R.id.distributor_spinner);
        finalOrdersLV = findViewById(R.id.orderd_items_list);
        addOrderBtn = findViewById(R.id.add_order_item_btn);
        placeOrdersBtn = findViewById(R.id.place_order);
        unitEditText = findViewById(R.id.order_item_units);
        unitPriceText = findViewById(R.id.order_item_price);
        unitTaxText = findViewById(R.id.order_item_tax);
        unitPriceText.setEnabled(true);
        unitTaxText.setEnabled(true);
        orderd_total = findViewById(R.id.orderd_total);
        state = getIntent().getStringExtra("state");
        // If a "doctor_id" extra exists it is parsed from a string with Long.parseLong, which
        // throws on non-numeric text; otherwise the long "storeId" extra is used, defaulting to
        // -1.
        storeId = getIntent().hasExtra("doctor_id") ? Long.parseLong(getIntent().getStringExtra("doctor_id")) : getIntent().getLongExtra("storeId", -1);
        Log.d(TAG,"Store id "+storeId);
        app = (AyurWinApp) getApplication();

        setSearchListeners();

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                OrderItem selectedItem = (OrderItem) parent.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The adapter wraps this list, so addItemToList and the clear in CreateOrderTask act on
        // the same object it shows.
        mOrderItems = new ArrayList<OrderItem>();

        mAdapter = new OrdersAdapter(this, R.layout.order_item_layout, mOrderItems);
        finalOrdersLV.setAdapter(mAdapter);

        distributor_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Runs on every resume, so products and distributors are fetched again and both spinners get
     * new adapters each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setUpSpinner();
        addOrderBtn.setOnClickListener(this);
        placeOrdersBtn.setOnClickListener(this);

    }

    /**
     * Posts the order as JSON; if the server does not return status "1", it saves the order and
     * its items through the DAOs and still reports success.
     */
    private class CreateOrderTask extends AsyncTask<ProductOrder, Void, Response> {

        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(CreateOrderActivity.this);
            dialog.setMessage("Creating order...");
            dialog.show();
        }

        @Override
        protected Response doInBackground(ProductOrder... params) {
            Gson gson = new Gson();
            // The order is serialized with Gson here, in the background.
            String jsonOrder = gson.toJson(params[0]);
            Log.d("ProductOrder", " order json " + jsonOrder);

            String URL = "http://" + IPADDRESS + "/webservice/createMonthlyOrder";
            String response = HttpClient.postData ( URL , jsonOrder );
            Response mResponse = gson.fromJson(response , Response.class);

            // Success needs a parsed response whose status is "1"; a null or unparseable reply
            // goes to the local branch.
            if (mResponse != null && mResponse.getStatus().equals("1")) {
                return mResponse;
            } else {
                // Server unreachable or rejected: keep the order locally
                DoctorsListItems storeitem = app.getDoctorsListDao().load(storeId);
                Log.d("OfflineStoreId","Store offline"+storeId);
                // Local header row: type "New order", the activity's storeId, and the remarks and
                // total captured when place order was clicked.
                OrderDetails orderDetails=new OrderDetails();
                orderDetails.setType("New order");
                orderDetails.setStore_id(storeId);

                orderDetails.setRemarks(remarks);
                orderDetails.setOrder_total(totalOrderAmount);
                // insert returns the new row id, and load reads that row back so each item can be
                // linked to the stored header.
                long offorderId = app.getOrderDetailsDao().insert(orderDetails);
                OrderDetails offOrderDetails = app.getOrderDetailsDao().load(offorderId);
                Log.d("OfflineOrderId","Order id"+offorderId);

                // Each item in the submitted order is linked to the stored header and inserted as
                // its own row.
                for(OrderItem orderItem : params[0].getProducts() ){
                    orderItem.setOrderDetails(offOrderDetails);
                    app.getOrderItemDao().insert(orderItem);
                }
                // The local branch reports status "1", so onPostExecute shows "Order created
                // locally" and clears the list as if the server had accepted it.
                Response mResponseNoInternet = new Response();
                mResponseNoInternet.setMessage("Order created locally");
                mResponseNoInternet.setStatus("1");
                return mResponseNoInternet;
            }

        }

        @Override
        protected void onPostExecute(Response response) {
            dialog.cancel();
            dialog.dismiss();

            // The items are cleared only on success, but the activity closes in both branches.
            if (response.getStatus().equals("1")) {
                Toast.makeText(CreateOrderActivity.this, response.getMessage(), Toast
                        .LENGTH_SHORT).show();
                mOrderItems.clear();
                mAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(CreateOrderActivity.this, "Error creating order please try again",
                        Toast.LENGTH_SHORT).show();
            }
            finish();
        }


    }


    /**
     * Fetches the product catalogue, replaces the local ProductItem cache on success, and falls
     * back to that cache otherwise; returns null only when both are empty.
     */
    private class FetchProductTask extends AsyncTask<Void, Void, Products> {

        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(CreateOrderActivity.this);
            dialog.setMessage("Loading...");
            dialog.show();
        }

        @Override
        protected Products doInBackground(Void... params) {
            Gson gson = new Gson();
            String URL = "http://" + IPADDRESS + "/webservice/fetchProducts";
            // The request body is the literal text "hi", not JSON.
            String response = HttpClient.postData( URL , "hi");
            Log.d(TAG, "fetchProducts Response = " + response);
            Products products = gson.fromJson(response, Products.class);
            // A reply counts as usable only if it parses and carries a data list.
            if (products!=null && products.getData()!=null) {
                Log.d("Entering FetchProduct", "inserting into local");
                ArrayList<ProductItem> productItems = new ArrayList<>();
                for (OrderItem orderItem : products.getData()) {
                    ProductItem item = new ProductItem();
                    item.setPid(orderItem.getPid());
                    item.setName(orderItem.getName());
                    item.setPrice(orderItem.getPrice());
                    item.setTax(orderItem.getTax());
                    productItems.add(item);
                }
                // deleteAll runs before insertInTx, so the cache holds exactly the last successful
                // fetch. Only pid, name, price and tax are copied into each ProductItem.
                app.getProductItemDao().deleteAll();
                app.getProductItemDao().insertInTx(productItems);

                Log.d("FetchProduct", "inserting into local");
                return products;
            } else {
                // Fall back to the locally cached products
                List<ProductItem> productLits = app.getProductItemDao().loadAll();
                // With no server data and an empty cache, null is returned, which closes the
                // activity in onPostExecute.
                if (productLits.size() == 0) {
                    Log.d("FetchProduct", "NOLOCALproductsITEMS");
                    return null;
                }
                ArrayList<OrderItem> productItems = new ArrayList<>();

                for (ProductItem product : productLits) {
                    OrderItem item = new OrderItem();
                    item.setPid(product.getPid());
                    item.setName(product.getName());
                    item.setPrice(product.getPrice());
                    item.setTax(product.getTax());
                    productItems.add(item);
                }
                Products localProd = new Products();
                localProd.setData(productItems);
                // Cached results get status "11"; onPostExecute checks only for null, so cached
                // and fresh results are shown the same way.
                localProd.setStatus("11");
                Log.d("FetchProduct", "gettingFromLocal");
                return localProd;
            }
        }

        @Override
        protected void onPostExecute(Products products) {
            dialog.cancel();
            dialog.dismiss();
            if (products != null) {
                // A copy of the data becomes spinnerItems, the base list for product search.
                spinnerItems = new ArrayList<>(products.getData());
                spinnerAdapter = new CreateOrderSpinnerAdapter(CreateOrderActivity.this, R.
                        layout.spinner_create_order, spinnerItems);
                spinnerAdapter.setDropDownViewResource(R.layout.spinner_create_order);
                spinner.setAdapter(spinnerAdapter);
                // Distributors are fetched only after products succeed, so the two progress
                // dialogs appear one after the other.
                FetchDistributorsTask fetchDistributorsTask = new FetchDistributorsTask();
                fetchDistributorsTask.execute();

            } else {
                Toast.makeText(CreateOrderActivity.this, "No Products available right now",
                        Toast.LENGTH_SHORT).show();
                // Without products the screen closes and distributors are never requested.
                finish();
            }
        }
    }



    /**
     * Fetches distributors for the logged-in rep, refreshes the local Distributors cache, and
     * falls back to it when the server gives no data.
     */
    private class FetchDistributorsTask extends AsyncTask<Void, Void, DistributorsResponse> {

        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(CreateOrderActivity.this);
            dialog.setMessage("Loading...");
            dialog.show();
        }

        @Override
        protected DistributorsResponse doInBackground(Void... params) {

            // The body is a JSON object holding the rep name under "repname"; if put throws
            // JSONException the trace is printed and the request is sent anyway.
            JSONObject tempJsonObject = new JSONObject();

            try {
                tempJsonObject.put("repname", AppPref.getPreference(getResources().getString(R.string.login_user_name)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Gson gson = new Gson();
            System.out.println("-------tempStr------------- : " + tempJsonObject.toString());
            String URL = "http://" + IPADDRESS + "/webservice/fetchDistributors";
            String response = HttpClient.postData(URL, tempJsonObject.toString());
            Log.d(TAG, "Response = " + response);
            DistributorsResponse distributorsResponse = gson.fromJson(response, DistributorsResponse.class);
            // Same usable-reply rule as the product fetch: a parsed response with a data list.
            if (distributorsResponse != null && distributorsResponse.getData() != null) {
                Log.d("Entering FetchProduct", "inserting into local");
                ArrayList<Distributors> distributorsItem = new ArrayList<>();
                // Only id and name are copied into new Distributors objects before they replace
                // the cached rows.
                for (Distributors distributor : distributorsResponse.getData()) {
                    Distributors item = new Distributors();
                    item.setId(distributor.getId());
                    item.setName(distributor.getName());
                    distributorsItem.add(item);
                }

                app.getDistributorsDao().deleteAll();
                app.getDistributorsDao().insertInTx(distributorsItem);

                Log.d("FetchProduct", "inserting into local");
                return distributorsResponse;
            } else {
                // Fall back to the locally cached distributors
                List<Distributors> distributorsLits = app.getDistributorsDao().loadAll();
                // Returns null when neither the server nor the cache has distributors.
                if (distributorsLits.size() == 0) {
                    Log.d("FetchProduct", "NOLOCALproductsITEMS");
                    return null;
                }
                ArrayList<Distributors> distributorsItem = new ArrayList<>();

                for (Distributors distributors : distributorsLits) {
                    Distributors item = new Distributors();

                    item.setName(distributors.getName());
                    item.setId(distributors.getId());
                    distributorsItem.add(item);
                }
                DistributorsResponse localDis = new DistributorsResponse();
                localDis.setData(distributorsItem);
                localDis.setStatus("11");

                Log.d("FetchProduct", "gettingFromLocal");
                return localDis;
            }
        }

        @Override
        protected void onPostExecute(DistributorsResponse distributorsResponse) {
            dialog.cancel();
            dialog.dismiss();
            // A copy becomes distributorsItems, the base list for the distributor search.
            if (distributorsResponse != null) {
                distributorsItems = new ArrayList<>(distributorsResponse.getData());
                distributorsSpinnerAdapter = new DistributorsSpinnerAdapter(CreateOrderActivity.this, R.
                        layout.spinner_create_order, distributorsItems);
                distributorsSpinnerAdapter.setDropDownViewResource(R.layout.spinner_create_order);
                distributor_spinner.setAdapter(distributorsSpinnerAdapter);

            } else {
                // Unlike the product fetch, a missing distributor list only shows a toast; the
                // screen stays open, but onClick refuses items while no distributor is selected.
                Toast.makeText(CreateOrderActivity.this, "No DistributorsResponse available right now",
                        Toast.LENGTH_SHORT).show();

            }
        }
    }

}
