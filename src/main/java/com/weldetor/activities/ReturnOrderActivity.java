/*
 * Shows a fixed set of product names as return lines, rebuilding the list and its adapter on every
 * resume so nothing entered survives a pause.
 */
package com.weldetor.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.weldetor.R;
import com.weldetor.adapters.ReturnOrderAdapter;
import com.weldetor.model.OrderItem;

import java.util.ArrayList;
import java.util.List;

public class ReturnOrderActivity extends Activity
{

	private ListView listView;
	private ReturnOrderAdapter mAdapter;
	private List<OrderItem> mReturnItems;

	private Button updateBtn;

	private String[] defaultItems = new String[] { "Acidowin",
			"Acidowin Syrup 100ML", "Acidowin Syrup 200ML", "Arthowin",
			"Lvrwin Syrup 100ML", "Lvrwin Syrup 200ML",
			"Memento Plus Granules 250 gms Jar", "Memento Syrup 200ML",
			"Nutrigain plus capsules-NEW", "Nutriliver 250gms",
			"Nutrislim Corn flakes 250gms", "Nutrislim Plus capsules-NEW" };

	/**
	 * Wraps each hard-coded name in a new OrderItem with only the name set, in array order,
	 * replacing any earlier list.
	 */
	private void setUpDefaultList()
	{
		mReturnItems = new ArrayList<OrderItem>();
		for (int i = 0; i < defaultItems.length; i++)
		{
			OrderItem defaultItem = new OrderItem();
			defaultItem.setName(defaultItems[i]);
			mReturnItems.add(defaultItem);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_return);
		// Only the view lookup happens here, because the adapter is attached in onResume after the
		// list is rebuilt.
		listView = findViewById(R.id.listView);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		setUpDefaultList();
		mAdapter = new ReturnOrderAdapter(this,
				R.layout.pending_bill_item_layout, mReturnItems);
		listView.setAdapter(mAdapter);

	}

}
