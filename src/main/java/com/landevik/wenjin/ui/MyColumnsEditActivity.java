/*
 * Manages the user's column subscriptions in two grids: subscribed columns and all other available
 * columns. On create it reads the token and loads the cached channel list, then posts for the
 * user's own columns. When they arrive, each subscribed column found in the cached list is removed
 * from it. Subscribed columns that are not found there are deleted on the server and then dropped
 * locally. Tapping a grid item posts an add or delete, and on success moves that entry to the
 * other list and redraws both grids. Both adapters are built once on the two list fields, so later
 * updates change those lists in place and notify.
 */
package com.landevik.wenjin.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.me.error.MsgError;
import com.android.volley.me.request.Json2EntityPostRequest;
import com.android.volley.me.request.StringPostRequest;
import com.landevik.wenjin.adapter.MyColumnsAllAdapter;
import com.landevik.wenjin.adapter.MyColumnsEditAdapter;
import com.landevik.wenjin.control.ChannelManager;
import com.landevik.wenjin.control.MeApplication;
import com.landevik.wenjin.entity.ChannelShowBean;
import com.landevik.wenjin.entity.MyColumn;
import com.landevik.wenjin.util.SharePreferences;
import com.landevik.wenjin.util.ToastFactory;
import com.google.gson.reflect.TypeToken;
import com.calbedor.taihang.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyColumnsEditActivity extends BaseActivity{


	private GridView								gvMyColumns;
	private GridView								gvAllColumns;

	/**
	 * Subscribed columns; null until the first response or error, then the list the subscribed
	 * grid's adapter is built on.
	 */
	private List<MyColumn>					myColumns;

	/**
	 * Available columns not yet subscribed; starts as the cached full channel list and shrinks as
	 * subscribed ids are matched against it.
	 */
	private List<ChannelShowBean>					allColumns;

	private BaseAdapter							allColumnsAdapter;
	private BaseAdapter							myColumnsAdapter;

	private String								token;

	private ProgressDialog						dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_columns_edit);
		initView();
		initData();
		initEvent();
	}

	private void initView() {
		initTitle("订阅管理", null, null);
		gvMyColumns = (GridView) findViewById(R.id.gv_my_columns);
		gvAllColumns = (GridView) findViewById(R.id.gv_my_columns_edit_all);
	}

	private void initData() {
		// Falls back to "0" when no token is stored, and that value is sent as is in every request
		// below.
		token = SharePreferences.getToken(this, "token", "0").toString();
		initAllColumns();
	}

	private void initAllColumns() {
		// When the cache returns null nothing is requested and neither grid gets an adapter, so
		// both stay empty and no dialog is shown.
		allColumns = ChannelManager.getAllChannelsInCache(this);
		if (allColumns != null) {
			initMyColumns();
		}
	}

	private void initMyColumns() {
		showDialog();
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		Type type = new TypeToken<List<MyColumn>>(){}.getType();
		Json2EntityPostRequest<List<MyColumn>> request = new Json2EntityPostRequest<List<MyColumn>>("https://app.newsservice.example/wenjin/ownColumn/getOwnColumns.action",
				params, type, new Response.Listener<List<MyColumn>>() {
					@Override
					public void onResponse(List<MyColumn> arg0) {
						// The first response adopts the returned list; later ones clear and refill
						// it, so an adapter already built on it sees the new rows.
						if (myColumns == null) {
							myColumns = arg0;
						} else {
							myColumns.clear();
							myColumns.addAll(arg0);
						}
						// The loading dialog stays up here; removeOverlappingAndInvalidItem
						// dismisses it once the subscribed grid can be drawn.
						removeOverlappingAndInvalidItem();

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						myColumns = new ArrayList<MyColumn>();// 已订阅列表未取到，按空列表添加
						dismissDialog();
						// The available grid shows the cached list unfiltered, and the subscribed
						// grid gets no adapter on this path.
						allColumns2View();
					}
				});
		MeApplication.vQueue.add(request);
	}

	/**
	 * For each subscribed column, scans allColumns for an entry whose string id equals the
	 * column's int id ignoring case, e.g. "12" matches 12. Matched entries leave allColumns, so
	 * the lower grid lists only unsubscribed columns. Unmatched ids are joined with a trailing
	 * comma (ids 5 and 9 give "5,9,") and their indexes are kept in ascending order for the later
	 * local removal.
	 */
	private void removeOverlappingAndInvalidItem() {
		String removeIds = null;
		ArrayList<Integer> positionList = null;
		// 查找并删除服务器端对应的每个人订阅栏目的所有列表里的id重复的栏目，不加到全部订阅的列表中。
		for (int i = 0; i < myColumns.size(); i++) {
			boolean has = false;
			int hasPosition = -1;
			int id = myColumns.get(i).getColumnId();
			for (int j = 0; j < allColumns.size(); j++) {
				if (allColumns.get(j).getId().equalsIgnoreCase(""+id)) {
					has = true;
					// If several entries share the id, the last index wins and only that one entry
					// is removed.
					hasPosition = j;
				}
			}
			if (has) {
				allColumns.remove(hasPosition);
			} else {
				if (removeIds == null) {
					removeIds = "";
				}
				if (positionList == null) {
					positionList = new ArrayList<Integer>();
				}
				removeIds = removeIds + id + ",";
				positionList.add(i);
			}
		}
		// The delete request is sent only when some subscription was unmatched. Otherwise the
		// subscribed grid is drawn at once.
		if (removeIds != null) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("token", token);
			params.put("columnId", removeIds);
			final ArrayList<Integer> finalPositionList = positionList;
			StringPostRequest request = new StringPostRequest("https://app.newsservice.example/wenjin/ownColumn/delColumns.action",
					params, new Response.Listener<String>() {
						@Override
						public void onResponse(String arg0) {
							// Stale entries are dropped locally only after the server confirms the
							// delete. On error the subscribed grid is not drawn at all.
							removeInvalidItemInMemory(finalPositionList);
							myColumns2View();
							dismissDialog();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError arg0) {
							dismissDialog();
							ToastFactory.getToast(MyColumnsEditActivity.this, "服务器出错").show();
						}
					});
			MeApplication.vQueue.add(request);
		} else {
			myColumns2View();
			dismissDialog();
		}
		// The available grid is drawn right away on both paths, without waiting for the delete
		// request.
		allColumns2View();
	}

	/**
	 * Positions arrive in ascending order, so walking backwards keeps earlier indexes valid. For
	 * example, positions [1, 3] in a five-item list remove index 3 first, then index 1.
	 */
	private void removeInvalidItemInMemory(final ArrayList<Integer> positions) {
		if (myColumns != null && myColumns.size() > 0) {
			// 从后往前删除，避免前面的删除使后面的位置偏移
			for (int k = positions.size() - 1; k >= 0; k--) {
				// Unboxing to a primitive int makes the call below List.remove(int), which removes
				// by index; an Integer argument would remove by object instead.
				int i = positions.get(k);
				myColumns.remove(i);
			}
		}
	}

	/**
	 * 已订阅列表展示
	 */
	private void myColumns2View() {
		// The adapter is created once on the current list object, and later calls only notify it.
		// Changes therefore show only when they are made to that same list.
		if (myColumnsAdapter == null) {
			myColumnsAdapter = new MyColumnsEditAdapter(myColumns, this);
			gvMyColumns.setAdapter(myColumnsAdapter);
		} else {
			myColumnsAdapter.notifyDataSetChanged();
		}
		// Every redraw also writes the subscribed ids to preferences, so the cached id list
		// follows each add, cancel and cleanup.
		saveMyColumn2Sp();
	}

	private void allColumns2View() {
		if (allColumnsAdapter == null){
			allColumnsAdapter = new MyColumnsAllAdapter(allColumns, this);
			gvAllColumns.setAdapter(allColumnsAdapter);
		}else{
			allColumnsAdapter.notifyDataSetChanged();
		}
	}



	private void initEvent() {
		gvMyColumns.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A grid position is used directly as an index into myColumns, which is the list
				// the adapter displays.
				cancelColumn(position);
			}
		});
		gvAllColumns.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				addColumn(position);
			}
		});
	}

	private void addColumn(final int position) {
		try {
			showDialog();
			final ChannelShowBean bean = allColumns.get(position);
			String id = allColumns.get(position).getId();
			if (!TextUtils.isEmpty(id)) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("token", token);
				// The server receives the id and the getN value joined with a comma, e.g.
				// "7,name".
				params.put("column", id + "," + allColumns.get(position).getN());
				StringPostRequest request = new StringPostRequest(
						"https://app.newsservice.example/wenjin/ownColumn/addOwnColumns.action", params,
						new Response.Listener<String>() {
							@Override
							public void onResponse(String arg0) {
								if (allColumns.remove(bean)) {// 按点击的栏目移动，其间列表可能已变
									// The moved column is appended at the end of the subscribed
									// list.
									myColumns.add(bean.toMyColunm());
								}
								myColumns2View();
								allColumns2View();
								dismissDialog();
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError arg0) {
								dismissDialog();
								// Only MsgError failures are toasted, using their message; any
								// other failure just closes the dialog.
								if (arg0 instanceof MsgError){
									ToastFactory.getToast(MyColumnsEditActivity.this, arg0.getMessage()).show();
								}
							}
						});
				MeApplication.vQueue.add(request);
			}
		} catch (Exception e) {
		}
	}

	private void cancelColumn(final int position) {
		try {
			final MyColumn myColumn = myColumns.get(position);
			// The int id becomes a decimal string, so the emptiness check below always passes.
			String id = ""+myColumns.get(position).getColumnId();
			if (!TextUtils.isEmpty(id)) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("token", token);
				params.put("columnId", id);
				StringPostRequest request = new StringPostRequest("https://app.newsservice.example/wenjin/ownColumn/delOwnColumns.action",
						params, new Response.Listener<String>() {
							@Override
							public void onResponse(String arg0) {
								if (myColumns.remove(myColumn)) {// 按点击的栏目移动，其间列表可能已变
									// The cancelled column is converted and appended at the end of
									// the available list.
									allColumns.add(myColumn.toChannelShowBean());
								}
								myColumns2View();
								allColumns2View();
								dismissDialog();
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError arg0) {
								dismissDialog();
								ToastFactory.getToast(MyColumnsEditActivity.this, "连接服务器出错").show();
							}
						});
				MeApplication.vQueue.add(request);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 更新订阅的栏目到SP，缓存订阅的栏目ID列表
	 */
	private void saveMyColumn2Sp() {
		// Every id is followed by a comma, so ids 3 and 7 give "3,7,", and an empty list stores
		// "".
		StringBuilder builder = new StringBuilder();
		for (MyColumn myColumn : myColumns) {
			builder.append(myColumn.getColumnId());
			builder.append(",");
		}
		SharePreferences.set(this, "myColumns", builder.toString());
	}

	private void showDialog() {

		// The dialog is created once and reused afterwards. Being cancelable, it can be dismissed
		// with back while a request is still running.
		if (dialog == null) {
			dialog = ProgressDialog.show(this, null, "正在加载");
			dialog.setCancelable(true);
		} else if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	private void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dropping the reference turns dismissDialog into a no-op for callbacks that arrive after
		// destruction.
		dialog = null;
	}

}
