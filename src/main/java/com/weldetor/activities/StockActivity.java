/*
 * Shows a fixed list of product names as stock rows. On every resume the list is rebuilt from
 * defaultItems, one OrderItem per name with only its name set, and bound to listView through
 * StockAdapter.
 */
package com.weldetor.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.weldetor.R;
import com.weldetor.adapters.StockAdapter;
import com.weldetor.model.OrderItem;

import java.util.ArrayList;
import java.util.List;

public class StockActivity extends Activity {
	
	private String[] defaultItems = {"Acidowin","Acidowin Syrup 100ML",
			"Acidowin Syrup 200ML","Arthowin","Lvrwin Syrup 100ML",
			"Lvrwin Syrup 200ML","Memento Plus Granules 250 gms Jar",
			"Memento Syrup 200ML","Nutrigain plus capsules-NEW",
			"Nutriliver 250gms","Nutrislim Corn flakes 250gms",
			"Nutrislim Plus capsules-NEW"};
	private List<OrderItem> mStockItems;
	
	private void setUpDefaultList() {
		mStockItems = new ArrayList<OrderItem>();
		for (int i = 0; i < defaultItems.length; i++) {
			OrderItem defaultItem = new OrderItem();
			defaultItem.setName(defaultItems[i]);
			mStockItems.add(defaultItem);
		}
	}
	
	private StockAdapter mAdapter;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stock);
		listView = findViewById(R.id.listView);
	}
	
	/**
	 * The list and adapter are rebuilt here rather than in onCreate, so any changes made to the
	 * rows are reset on each return to this screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		setUpDefaultList();
		mAdapter = new StockAdapter(this,R.layout.select_dialog_item_material, mStockItems);
		listView.setAdapter(mAdapter);
	}

}
