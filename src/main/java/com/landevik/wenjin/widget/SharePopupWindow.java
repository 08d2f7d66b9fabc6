/*
 * A popup that lists share targets in a grid and shares a web page through ShareSDK.
 * initShareParams must run before any share, because share passes the stored ShareParams as they
 * are. showShareWindow builds the content and window settings but does not show the popup. Tapping
 * a grid item dismisses the popup and maps the position to a share code through PLATFORM_CODES,
 * and share turns that code into a ShareSDK platform name.
 */
package com.landevik.wenjin.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.calbedor.taihang.R;

/**
 * 分享弹窗：网格列出可分享的平台，点击后按 share(int) 分享。
 * share 的编号：2 微信好友，3 微信朋友圈，4 新浪微博。
 */
public class SharePopupWindow extends PopupWindow {

	// 网格中的平台名称及其分享编号
	private static final String[] PLATFORM_NAMES = { "微信好友", "朋友圈", "新浪微博" };
	/**
	 * This array runs parallel to PLATFORM_NAMES: grid position i shares with code
	 * PLATFORM_CODES[i]. For example, position 1 gives code 3, which is WechatMoments.
	 */
	private static final int[] PLATFORM_CODES = { 2, 3, 4 };

	private Activity context;
	private PlatformActionListener platformActionListener;
	private Platform.ShareParams shareParams;

	public SharePopupWindow(Activity context) {
		super(context);
		this.context = context;
	}

	public void setPlatformActionListener(PlatformActionListener platformActionListener) {
		this.platformActionListener = platformActionListener;
	}

	/**
	 * 初始化分享参数
	 */
	public void initShareParams(String title, String text, String imageUrl, String url) {
		shareParams = new Platform.ShareParams();
		shareParams.setShareType(Platform.SHARE_WEBPAGE);
		shareParams.setTitle(title);
		// The same url fills both the title link and the page link.
		shareParams.setTitleUrl(url);
		shareParams.setText(text);
		shareParams.setImageUrl(imageUrl);
		shareParams.setUrl(url);
	}

	/**
	 * 生成弹窗内容，之后由调用者 showAtLocation 显示
	 */
	public void showShareWindow() {
		View view = LayoutInflater.from(context).inflate(R.layout.layout_share_layout, null);
		GridView gridView = (GridView) view.findViewById(R.id.share_gridview);
		gridView.setAdapter(new ArrayAdapter<String>(context, R.layout.item_grid_share_item,
				R.id.share_title, PLATFORM_NAMES));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				dismiss();
				share(PLATFORM_CODES[position]);
			}
		});
		view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 点击外部可关闭
		setFocusable(true);
		setOutsideTouchable(true);
		// Focusable lets the popup take back presses. The background drawable is also needed on
		// older platform versions for outside taps to dismiss it.
		setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
	}

	/**
	 * 分享到指定平台：2 微信好友，3 微信朋友圈，4 新浪微博；结果回调给 PlatformActionListener
	 */
	public void share(int position) {
		String name;
		switch (position) {
		case 2:
			name = Wechat.NAME;
			break;
		case 3:
			name = WechatMoments.NAME;
			break;
		case 4:
			name = SinaWeibo.NAME;
			break;
		// Any other code, such as 0 or 1, returns without sharing.
		default:
			return;
		}
		Platform platform = ShareSDK.getPlatform(context, name);
		// The listener is attached at share time, so a listener set later applies only to later
		// shares.
		platform.setPlatformActionListener(platformActionListener);
		platform.share(shareParams);
	}
}
