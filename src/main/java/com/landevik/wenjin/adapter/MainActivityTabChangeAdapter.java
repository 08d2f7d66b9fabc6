/*
 * Links a bottom RadioGroup to a list of Fragments shown in one container. The child at index i of
 * the group maps to index i of the list. Switching hides the current fragment, then shows the new
 * one or adds it the first time, so each fragment is added once and kept afterwards. currentIndex
 * is the only state and starts at -1, so the first switch hides nothing.
 */
package com.landevik.wenjin.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.List;

/**
 * 主界面底部 RadioGroup 与 Fragment 的切换：选中第 i 个 RadioButton 时在 containerId 中显示第 i 个 Fragment
 */
public class MainActivityTabChangeAdapter implements RadioGroup.OnCheckedChangeListener {

	private FragmentManager fragmentManager;
	private List<Fragment> fragments;
	private int containerId;
	private RadioGroup radioGroup;
	private int currentIndex = -1;
	private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener;

	public MainActivityTabChangeAdapter(FragmentManager fragmentManager, List<Fragment> fragments,
			int containerId, RadioGroup radioGroup, int startIndex) {
		this.fragmentManager = fragmentManager;
		this.fragments = fragments;
		this.containerId = containerId;
		this.radioGroup = radioGroup;
		radioGroup.setOnCheckedChangeListener(this);
		// The fragment is shown before the button is checked. Checking fires onCheckedChanged,
		// which finds the same index and returns early in showTab. The extra listener is still
		// null at this point, so no callback is sent.
		showTab(startIndex);
		((RadioButton) radioGroup.getChildAt(startIndex)).setChecked(true);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The loop stops when either the children or the fragments run out, so extra buttons
		// without a fragment do nothing.
		for (int i = 0; i < group.getChildCount() && i < fragments.size(); i++) {
			if (group.getChildAt(i).getId() == checkedId) {
				showTab(i);
				if (onRgsExtraCheckedChangedListener != null) {
					onRgsExtraCheckedChangedListener.OnRgsExtraCheckedChanged(radioGroup, checkedId, i);
				}
				return;
			}
		}
	}

	private void showTab(int index) {
		// Reselecting the visible tab builds no transaction.
		if (index == currentIndex) {
			return;
		}
		FragmentTransaction ft = fragmentManager.beginTransaction();
		if (currentIndex >= 0) {
			ft.hide(fragments.get(currentIndex));
		}
		Fragment fragment = fragments.get(index);
		if (fragment.isAdded()) {
			ft.show(fragment);
		} else {
			ft.add(containerId, fragment);
		}
		// Allowing state loss lets the switch commit even after the activity has saved its state,
		// but that change may then not be restored.
		ft.commitAllowingStateLoss();
		currentIndex = index;
	}

	public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener listener) {
		this.onRgsExtraCheckedChangedListener = listener;
	}

	public interface OnRgsExtraCheckedChangedListener {
		public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index);
	}
}
