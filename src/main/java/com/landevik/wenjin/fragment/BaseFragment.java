/*
 * Gives subclasses a typed reference to their host activity, set when the fragment attaches.
 */
package com.landevik.wenjin.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.landevik.wenjin.ui.BaseActivity;

/**
 * Fragment 基类，activity 为所附着的 BaseActivity
 */
public class BaseFragment extends Fragment {

	public BaseActivity activity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host is not a BaseActivity. Nothing clears the
		// field on detach, so it stays set.
		this.activity = (BaseActivity) activity;
	}
}
