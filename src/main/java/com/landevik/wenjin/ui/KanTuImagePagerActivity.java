/*
 * Shows a swipeable gallery of images whose URLs, per-page captions and names, and one shared
 * title and time arrive as intent extras. The state-saving pager adapter builds one detail
 * fragment per URL. A page-change listener refreshes the caption and the "n/total name" header as
 * the user swipes. The starting page comes from the intent, or from the saved position when the
 * activity is recreated.
 */
package com.landevik.wenjin.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.landevik.wenjin.fragment.KanTuImageDetailFragment;
import com.landevik.wenjin.widget.HackyViewPager;
import com.calbedor.taihang.R;

public class KanTuImagePagerActivity extends FragmentActivity {
	/**
	 * Key in the saved-state bundle that holds the current page index.
	 */
	private static final String STATE_POSITION = "STATE_POSITION";
	public static final String EXTRA_IMAGE_INDEX = "image_index";
	public static final String EXTRA_IMAGE_URLS = "image_urls";
	public static final String EXTRA_IMAGE_TITLE = "image_title";
	public static final String EXTRA_IMAGE_TIME = "image_time";
	public static final String EXTRA_IMAGE_MSG = "image_msg";
	public static final String EXTRA_IMAGE_NAME = "image_name";
	private HackyViewPager mPager;
	private int pagerPosition;
	String[] msgs, names;
	private TextView indicator;
	private TextView m_title;
	private TextView m_time;
	String title;
	String time;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kantu_image_detail_pager);

		// Falls back to the first page when the extra is absent.
		pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
		String[] urls = getIntent().getStringArrayExtra(EXTRA_IMAGE_URLS);
		title = getIntent().getStringExtra(EXTRA_IMAGE_TITLE);
		time = getIntent().getStringExtra(EXTRA_IMAGE_TIME);
		msgs = getIntent().getStringArrayExtra(EXTRA_IMAGE_MSG);
		names = getIntent().getStringArrayExtra(EXTRA_IMAGE_NAME);

		mPager = (HackyViewPager) findViewById(R.id.pager);
		ImagePagerAdapter mAdapter = new ImagePagerAdapter(
				getSupportFragmentManager(), urls);
		mPager.setAdapter(mAdapter);
		indicator = (TextView) findViewById(R.id.indicator);
		m_title = (TextView) findViewById(R.id.kantu_title);
		m_time = (TextView) findViewById(R.id.kantu_time);
		
		// Labels start at index 0. The listener is registered before setCurrentItem at the end of
		// onCreate, so a nonzero start page can still update them.
		if (msgs != null && msgs.length > 0) {
			indicator.setText(msgs[0]);
		} else {
			indicator.setVisibility(View.GONE);
		}
		if (names != null && names.length > 0) {
			// The total comes from the URL count, not from names. With 5 URLs the header reads
			// "1/5 " followed by names[0].
			m_title.setText("1/" + mPager.getAdapter().getCount() + " "
					+ names[0]);
			m_time.setText(time);
		} else {
			m_time.setVisibility(View.GONE);
			m_title.setVisibility(View.GONE);
		}
		

		// Update text when swipe views
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				Log.e("onPageSelected", "onPageSelected");
				// The captions and names arrays may be shorter than the URL array. A page beyond
				// their end keeps the previous text instead of failing with an index error.
				if (msgs != null && arg0 < msgs.length) {
					indicator.setText(msgs[arg0]);
				}
				if (names != null && arg0 < names.length) {
					m_title.setText((arg0 + 1) + "/"
							+ mPager.getAdapter().getCount() + " " + names[arg0]);
				}
				// The time is the same value on every page.
				m_time.setText(time);

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// On recreation, such as after rotation, the saved page replaces the index from the
		// intent.
		if (savedInstanceState != null) {
			pagerPosition = savedInstanceState.getInt(STATE_POSITION);
		}

		mPager.setCurrentItem(pagerPosition);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stores the visible page so that onCreate can restore it.
		outState.putInt(STATE_POSITION, mPager.getCurrentItem());
	}

	/**
	 * Creates one detail fragment per URL. FragmentStatePagerAdapter keeps only the fragments near
	 * the current page alive and saves the state of the others.
	 */
	private class ImagePagerAdapter extends FragmentStatePagerAdapter {

		public String[] fileList;

		public ImagePagerAdapter(FragmentManager fm, String[] fileList) {
			super(fm);
			this.fileList = fileList;
		}

		@Override
		public int getCount() {
			// A missing URL array gives an empty pager instead of a null dereference.
			return fileList == null ? 0 : fileList.length;
		}

		@Override
		public Fragment getItem(int position) {
			String url = fileList[position];
			return KanTuImageDetailFragment.newInstance(url);
		}

	}
}
