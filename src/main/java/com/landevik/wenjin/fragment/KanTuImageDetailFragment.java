/*
 * Shows one image as a pager page. The URL travels in the arguments bundle, so the fragment can
 * read it again after the system recreates it.
 */
package com.landevik.wenjin.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.landevik.wenjin.imageloader.UniversalImageLoadTool;
import com.calbedor.taihang.R;

/**
 * 图片浏览的单页：显示一张图片
 */
public class KanTuImageDetailFragment extends Fragment {

	private static final String ARG_URL = "url";

	/**
	 * Create the fragment through this method rather than the constructor, so the URL is stored in
	 * its arguments.
	 */
	public static KanTuImageDetailFragment newInstance(String imageUrl) {
		KanTuImageDetailFragment fragment = new KanTuImageDetailFragment();
		Bundle args = new Bundle();
		args.putString(ARG_URL, imageUrl);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the caller adds the returned view to the container itself.
		View view = inflater.inflate(R.layout.kantu_image_detail_fragment, container, false);
		ImageView imageView = (ImageView) view.findViewById(R.id.image);
		// Without arguments the URL is null, and the loader receives it as is, along with
		// R.drawable.image_moren_fang.
		String imageUrl = getArguments() != null ? getArguments().getString(ARG_URL) : null;
		UniversalImageLoadTool.disPlay(imageUrl, imageView, getActivity(), R.drawable.image_moren_fang);
		return view;
	}
}
