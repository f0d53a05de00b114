/*
 * Records a payment from a store. It shows the store's outstanding amount and age, collects
 * payment mode, bank, reference, narration and a date, and submits them. onCreate reads the intent
 * extras and starts FetchStoreDetails, which posts the store id to the web service; when a reply
 * parses, it replaces the amount and age labels and saves both in AppPref. Submit builds a Payment
 * that CreatePaymentTask posts; if the reply is missing or not status "1", the payment is kept as
 * a local PaymentDetails row. The activity finishes once the payment task completes, whatever the
 * outcome.
 */
package com.weldetor.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetor.AyurWinApp;
import com.weldetor.R;
import com.weldetor.app.model.Payment;
import com.weldetor.app.model.Response;
import com.weldetor.http.HttpClient;
import com.weldetor.model.PaymentDetails;
import com.weldetor.model.Store;
import com.weldetor.model.StoreDetails;
import com.weldetor.pref.AppPref;
import com.google.gson.Gson;

import java.util.Calendar;

public class UpdatePaymentActivity extends Activity implements View.OnClickListener {

	private String IPADDRESS;

	private TextView amount;
	private Button submit;
	private EditText paidAmount;

	private TextView lblAge;

	private EditText lblDate;

	private Spinner paymentModeSpinner,bankSpinner;

	/**
	 * Filled from the payment_modes and payment_banks string arrays; the two spinners' positions
	 * are used as indexes into them.
	 */
	private String[] paymentMode;
	private String[] paymentBank;

	private Long storeId;

	private EditText userBank;

	private LinearLayout dateId;

	private LinearLayout userBankId;

	private EditText ref;

	private EditText narration;

	/**
	 * The id passed to showDialog and matched in onCreateDialog for the date picker.
	 */
	static final int DATE_DIALOG_ID = 999;

	/**
	 * Hold the chosen date in Calendar form, with month zero-based, so the text shown always adds
	 * 1 to month.
	 */
	private int year;
	private int month;
	private int day;

	private AyurWinApp app;

	public void getStoreDetails() {
		new FetchStoreDetails().execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.submit:
			Payment payment = new Payment();
			// These positions index paymentMode and paymentBank, which relies on the spinners
			// listing their entries in the same order as those arrays.
			int modeIndex = paymentModeSpinner.getSelectedItemPosition();
			int bankIndex = bankSpinner.getSelectedItemPosition();
			// The date is sent as shown in the field: day, month and year joined by hyphens, with
			// a trailing space.
			String date = lblDate.getText().toString() ;
			payment.setStore_id(Long.toString(storeId));
			payment.setAmount(paidAmount.getText().toString());
			// Age is taken from the label, which holds the intent value or, once FetchStoreDetails
			// has finished, the fetched one.
			payment.setAge(lblAge.getText().toString());
			payment.setPayment_mode(paymentMode[modeIndex]);
			payment.setBank(paymentBank[bankIndex]);
			payment.setUser_bankname(userBank.getText().toString());
			payment.setReference(ref.getText().toString());
			payment.setNarration(narration.getText().toString());
			payment.setCheque_date(date);
			System.out.println("rep name : "+AppPref.getPreference(getResources().getString(R.string.login_user_name)));
			// The rep name is read from AppPref under the key held in the login_user_name string
			// resource.
			payment.setRepname(AppPref.getPreference(getResources().getString(R.string.login_user_name)));
			new CreatePaymentTask().execute(payment);
		default:
			break;
		}
	}

	/**
	 * Intent values shown by onResume, set to an empty string when the extra is missing so the
	 * labels show blank.
	 */
	private String payAmount;
	private String payAge;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_payment);
		amount = findViewById(R.id.amount);
		lblAge = findViewById(R.id.lblAge);
		paidAmount = findViewById(R.id.paidAmount);
		paymentModeSpinner = findViewById(R.id.spinner);
		bankSpinner = findViewById(R.id.spinner1);
		lblDate = findViewById(R.id.lblDate);
		userBank = findViewById(R.id.userBank);
		ref = findViewById(R.id.ref);
		narration = findViewById(R.id.narration);
		submit = findViewById(R.id.submit);
		paymentMode = getResources().getStringArray(R.array.payment_modes);
		paymentBank = getResources().getStringArray(R.array.payment_banks);
		IPADDRESS = getResources().getString(R.string.ipaddress);
		app=(AyurWinApp) getApplication();
		storeId = getIntent().getLongExtra("storeId", -1);
		payAge = getIntent().getStringExtra("storeAge") != null ? getIntent().getStringExtra("storeAge") : "";
		payAmount = getIntent().getStringExtra("storeOutstanding") != null ? getIntent().getStringExtra("storeOutstanding") : "";
		// Sets year, month and day before any picker opens, so onCreateDialog starts the picker on
		// today's date.
		setCurrentDateOnView();
		getStoreDetails();
		lblDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Activity keeps the dialog it creates for this id, so onCreateDialog runs only on
				// the first show.
				showDialog(DATE_DIALOG_ID);
			}
		});

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Any id other than DATE_DIALOG_ID yields no dialog.
		switch (id) {
		case DATE_DIALOG_ID:
			// date picker starts at the stored date
			return new DatePickerDialog(this, datePickerListener, year, month,
					day);
		}
		return null;
	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			// A selectedMonth of 0 is stored as 0 and displayed as 1.
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			// set selected date into textview
			lblDate.setText(new StringBuilder().append(day).append("-")
					.append(month + 1).append("-").append(year).append(" "));

		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Resets the date to today on every resume, replacing a date picked earlier.
		setCurrentDateOnView();
		submit.setOnClickListener(this);
		// These intent values show first; FetchStoreDetails, started in onCreate, replaces them
		// when its reply arrives.
		amount.setText(payAmount);
		lblAge.setText(payAge);
	}

	// display current date
	public void setCurrentDateOnView() {

		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

		// set current date into textview
		lblDate.setText(new StringBuilder().append(day).append("-")
				.append(month + 1).append("-").append(year).append(" "));

	}

	/**
	 * Asks the web service for the store's outstanding amount and age, and shows and saves
	 * whatever comes back.
	 */
	private class FetchStoreDetails extends AsyncTask<Void, Void, StoreDetails> {

		private ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dialog = new ProgressDialog(UpdatePaymentActivity.this);
			dialog.setMessage("Getting store details...");
			dialog.show();
		}

		@Override
		protected StoreDetails doInBackground(Void... params) {
			StoreDetails details = new StoreDetails();
			Gson gson = new Gson();
			// The request body is a fresh StoreDetails with only store_id set.
			details.setStore_id(Long.toString(storeId));
			String requestJson = gson.toJson(details);
			String response = HttpClient.postData(
					"http://" + IPADDRESS + "/webservice/getStoreDetails",
					requestJson);
			// Gson returns null for a null or empty reply, and onPostExecute then leaves the
			// labels unchanged.
			details = gson.fromJson(response, StoreDetails.class);
			if (details == null)
				return null;
			System.out.println("products : " + details);
			return details;
		}

		@Override
		protected void onPostExecute(StoreDetails result) {
			dialog.cancel();
			dialog.dismiss();
			if(result != null){
				Log.d("FETCHPRODUCT",
						"Status "  + (result.getCredit_limit() != null ? result.getCredit_limit() : "No data"));
				Log.d("FETCHPRODUCT",
						"Status "  + (result.getOutstanding() != null ? result.getOutstanding() : "No data"));
				amount.setText(result.getOutstanding());
				lblAge.setText(result.getAge() != null ? result.getAge() : "");
				// Each value is saved under its key only when present, so a missing field keeps
				// the previously saved value.
				if(result.getOutstanding() != null)
			          AppPref.setPreference(getResources().getString(R.string.update_amount), result.getOutstanding());
				
				if(result.getAge() != null)
				      AppPref.setPreference(getResources().getString(R.string.update_age), result.getAge()!= null ? result.getAge() : "");
			}
		}
	}

	/**
	 * Posts the payment to the web service, falls back to a local PaymentDetails row, and closes
	 * the screen.
	 */
	private class CreatePaymentTask extends
			AsyncTask<Payment, Void, Response> {

		private ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dialog = new ProgressDialog(UpdatePaymentActivity.this);
			dialog.setMessage("Creating payment...");
			dialog.show();
		}

		@Override
		protected com.weldetor.app.model.Response doInBackground(
				Payment... params) {
			Gson gson = new Gson();
			String paymentJson = gson.toJson(params[0]);
			System.out.println("tempString  :"+paymentJson);
			Log.d("Expenses", " order json " + paymentJson);
			String response = HttpClient.postData("http://"+IPADDRESS+"/webservice/makePayment",paymentJson);
			Response serverResponse = gson.fromJson(response, Response.class);
			// Only a parsed reply with status "1" counts as accepted; a null reply or any other
			// status goes on to the local save.
			if (serverResponse != null && serverResponse.getStatus().equals("1"))
				return serverResponse;
			// server did not accept the payment, keep it locally
			Store currentOfflineStore = app.getStoreDao().load(storeId);
			Log.d("OfflineStoreId", "Store offline" + storeId);
			Log.d("OfflineStoreId", "Store offline" + currentOfflineStore.getName());
			PaymentDetails paymentDetais=new PaymentDetails();
			// The local row uses the id of the Store loaded by storeId, written as a string.
			paymentDetais.setStore_id(Long.toString(currentOfflineStore.getId()));
			paymentDetais.setAmount(params[0].getAmount());
			paymentDetais.setAge(params[0].getAge());
			paymentDetais.setBank(params[0].getBank());
			paymentDetais.setNarration(params[0].getNarration());
			paymentDetais.setPayment_mode(params[0].getPayment_mode());
			paymentDetais.setReference(params[0].getReference());
			paymentDetais.setCheque_date(params[0].getCheque_date());
			paymentDetais.setUser_bankname(params[0].getUser_bankname());
			paymentDetais.setRepname(AppPref.getPreference(getResources().getString(R.string.login_user_name)));
			app.getPaymentDetailsDao().insert(paymentDetais);
			Response dataResponse = new Response();
			dataResponse.setMessage("Payment created locally");
			// A local save is also reported with status "1", so the user sees "Payment created
			// locally" as a success message.
			dataResponse.setStatus("1");
			return dataResponse;
		}

		@Override
		protected void onPostExecute(Response result) {
			dialog.cancel();
			dialog.dismiss();
			if (result.getStatus().equals("1"))
				Toast.makeText(UpdatePaymentActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(UpdatePaymentActivity.this, "Error updating payment please try again", Toast.LENGTH_SHORT).show();
			// Runs after both outcomes, so the screen closes whether the payment was accepted,
			// saved locally or rejected.
			finish();
		}
	}
}
