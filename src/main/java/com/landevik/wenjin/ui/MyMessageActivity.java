/*
 * Shows the user's messages in a pull-to-refresh list. It posts the token to fetch them, and the
 * list is filled in place because the adapter shares it. Deleting a single row from the adapter
 * and clearing everything from the title button both go through deleteMsg, which changes the list
 * only after the server succeeds. onNewIntent reloads the messages, and back opens the main screen
 * when this is the only activity on AppManager's stack.
 */
package com.landevik.wenjin.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.me.request.Json2EntityPostRequest;
import com.android.volley.me.request.StringPostRequest;
import com.landevik.wenjin.adapter.MyMessageAdapter;
import com.landevik.wenjin.control.AppManager;
import com.landevik.wenjin.control.MeApplication;
import com.landevik.wenjin.entity.Message;
import com.landevik.wenjin.util.SharePreferences;
import com.landevik.wenjin.util.ToastFactory;
import com.landevik.wenjin.widget.CustomDialog;
import com.landevik.wenjin.widget.XListView;
import com.google.gson.reflect.TypeToken;
import com.calbedor.taihang.R;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * 我的消息
 *
 */
public class MyMessageActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener {

	private XListView lv;
	private MyMessageAdapter adapter;
	/**
	 * Starts non-null and is handed to the adapter in initView, so responses clear and refill this
	 * same list.
	 */
	private List<Message> messageList = new ArrayList<Message>();
	private String token;
	private Handler mControlHandler = new Handler();

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_my_message);
		initView();
		initData();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		initData();
	}

	private void initView() {
		initTitle("我的消息", "清除", this);
		lv = (XListView) findViewById(R.id.lv_my_message);
		lv.setPullRefreshEnable(true);
		lv.setPullLoadEnable(false);
		lv.setXListViewListener(this);
		adapter = new MyMessageAdapter(messageList, this);
		adapter.setDeleteListener(new MyMessageAdapter.MsgDeleteListener() {

			@Override
			public void delete(int position) {
				deleteMsg(position);
			}
		});
		lv.setAdapter(adapter);
	}

	private void initData() {
		// The token is read again on every load, defaulting to "0", which onClick treats as not
		// logged in.
		token = SharePreferences.getToken(this, "token", "0").toString();

		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		Type type = new TypeToken<List<Message>>() {
		}.getType();
		Json2EntityPostRequest<List<Message>> request = new Json2EntityPostRequest<List<Message>>("https://app.newsservice.example/wenjin/ownMessagesCol/getOwnMessages.action",
				params, type, new Response.Listener<List<Message>>() {
					@Override
					public void onResponse(List<Message> arg0) {
						if (messageList == null) {
							messageList = arg0;
						} else {
							messageList.clear();
							messageList.addAll(arg0);
						}
						data2View();
						// The refresh header is stopped and stamped on every successful load,
						// including the first one when no pull is in progress.
						onLoad();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						onLoad();
					}
				});
		MeApplication.vQueue.add(request);
	}

	private void data2View() {
		if (adapter == null) {
			adapter = new MyMessageAdapter(messageList, this);
			adapter.setDeleteListener(new MyMessageAdapter.MsgDeleteListener() {

				@Override
				public void delete(int position) {
					deleteMsg(position);
				}
			});
			lv.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 删除指定位置的消息，position 小于 0 时删除全部消息
	 *
	 * @param position
	 */
	private void deleteMsg(final int position) {
		// A non-negative position deletes one message by its mid. A negative one sends every mid
		// joined with a trailing comma, e.g. mids 4 and 8 give "4,8,". With an empty list ids
		// stays "" and nothing is posted.
		String ids = "";
		// The row's object is captured now, so the later removal targets it by identity rather
		// than by position.
		final Message message = position >= 0 ? messageList.get(position) : null;
		if (position >= 0) {
			ids = "" + messageList.get(position).getMid();
		} else {
			for (Message msg : messageList) {
				ids = ids + msg.getMid() + ",";
			}
		}
		if (!TextUtils.isEmpty(ids)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("token", token);
			params.put("mid", ids);
			StringPostRequest request = new StringPostRequest(
					"https://app.newsservice.example/wenjin/ownMessagesCol/delOwnMessages.action", params,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String arg0) {
							if (position >= 0) {
								messageList.remove(message);// 按点击的条目删除，其间列表可能已变
							} else {
								// Any non-negative position deletes one row; only negative
								// positions, used by clearDialog with -1, clear the list.
								messageList.clear();
							}
							ToastFactory.getToast(MyMessageActivity.this, "清除成功").show();
							data2View();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError arg0) {

						}
					});
			MeApplication.vQueue.add(request);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_right:
			// An empty or "0" token means no login, so a start dialog is shown in place of the
			// clear confirmation.
			if (TextUtils.isEmpty(token) || "0".equals(token)) {
				activity.showStartDialog();
			} else {
				clearDialog();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void backClick(View v) {
		back();
	}

	@Override
	public void onBackPressed() {
		back();
	}

	private void back() {
		Stack<Activity> stack = AppManager.getAppManager().getStack();
		// With only this activity on the stack, the main screen is started rather than leaving
		// nothing behind. For any other stack size the current activity is finished.
		if (stack.size() == 1) {
			startActivity(new Intent(this, WenJinMainActivity.class));
		} else if (stack.size() > 1) {
			AppManager.getAppManager().finishActivity();
		} else {
			AppManager.getAppManager().finishActivity();
		}
	}

	@Override
	public void onRefresh() {
		// After a 2-second delay the request is queued and onLoad runs immediately. The header
		// therefore stops before the response arrives, and the response's own onLoad stamps it
		// again.
		mControlHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				initData();
				onLoad();
			}
		}, 2000);

	}

	@Override
	public void onLoadMore() {

	}

	private void onLoad() {
		lv.stopRefresh();
		lv.stopLoadMore();
		// The refresh time shows as hours, minutes and seconds, e.g. "14:05:09".
		SimpleDateFormat dataformat = new SimpleDateFormat("HH:mm:ss");
		String date = dataformat.format(new Date());
		lv.setRefreshTime(date);
	}

	private void clearDialog() {

		// With no messages the confirmation is not shown at all.
		if (messageList == null || messageList.size() <= 0)
			return;
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle("清空")
				.setMessage("您确定要清空所有的系统消息？清空后以往的消息记录将不可查看。")
				.setPositiveButton("确定",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								deleteMsg(-1);
								dialog.dismiss();
							}
						})
				.setNegativeButton("取消",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}

						});

		CustomDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		// Any key event, including back, closes the dialog and is consumed, so it does not reach
		// the activity.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				dialog.dismiss();
				return true;
			}
		});
		dialog.show();
	}

}
