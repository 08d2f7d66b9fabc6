/*
 * List activity whose onCreate only calls through to the base class and inflates the list screen
 * layout.
 */
package com.landevik.wenjin.ui;

import android.app.ListActivity;
import android.os.Bundle;

import com.landevik.wenjin.adapter.KanTuAdapter;
import com.calbedor.taihang.R;

public class KanTuListActivity extends ListActivity {

	public static final String TAG = "MainActivity";
	private KanTuAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kan_tu);
	}

}
