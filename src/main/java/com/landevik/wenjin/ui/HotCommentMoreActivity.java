package com.landevik.wenjin.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.landevik.wenjin.adapter.HotCommentAdapter;
import com.landevik.wenjin.callback.CallBackResponseContent;
import com.landevik.wenjin.entity.CheckPhoneMailBean;
import com.landevik.wenjin.entity.HotCommentDataBean;
import com.landevik.wenjin.entity.HotCommentItemBean;
import com.landevik.wenjin.util.SharePreferences;
import com.landevik.wenjin.util.ToastFactory;
import com.landevik.wenjin.util.XutilsRequestUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.calbedor.taihang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部评论：新闻的最新评论列表（可赞、可踩），登录用户可写评论
 */
@ContentView(R.layout.activity_hotcomment_more)
public class HotCommentMoreActivity extends BaseActivity {

	@ViewInject(R.id.lv_hot_comment)
	private ListView lvHotComment;
	@ViewInject(R.id.tv_comment)
	private TextView tvComment;

	// 本地新闻id，写评论用
	private String localNewsId;
	// 新闻的 wcmnid，取评论用
	private String wcmnid;
	private String token;
	private List<HotCommentDataBean> dataList = new ArrayList<HotCommentDataBean>();
	private HotCommentAdapter hotCommentAdapter;
	private Gson gson = new Gson();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		Intent intent = getIntent();
		localNewsId = intent.getStringExtra("localNewsId");
		wcmnid = intent.getStringExtra("wcmnid");

		initTitle("全部评论", null, null);
		hotCommentAdapter = new HotCommentAdapter(dataList, this);
		lvHotComment.setAdapter(hotCommentAdapter);
		// 写评论
		tvComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(token) || "0".equals(token)) {
					showStartDialog();
				} else {
					showWriteDialog();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 登录返回后按新的 token 重新取评论
		token = SharePreferences.getToken(this, "token", "").toString();
		requestCommentData();
	}

	// 评论列表，type 1 为最新
	private void requestCommentData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("wcmnid", wcmnid);
		params.addBodyParameter("type", "1");
		params.addBodyParameter("page", "1");
		params.addBodyParameter("rows", "20");
		params.addBodyParameter("token", token);
		XutilsRequestUtil.requestParamsData(params, "https://app.news-service.example/wenjin/newsComment/getNewsComments.action", new CallBackResponseContent() {
			@Override
			public void getResponseContent(String result) {
				HotCommentItemBean commentItemBean = gson.fromJson(result, HotCommentItemBean.class);
				if (commentItemBean != null && "success".equals(commentItemBean.getCode())) {
					dataList.clear();
					if (commentItemBean.getData() != null) {
						dataList.addAll(commentItemBean.getData());
					}
					hotCommentAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void getFailContent(String result) {
				Log.e("评论----", result);
			}
		});
	}

	/**
	 * 写评论对话框
	 */
	private void showWriteDialog() {
		final AlertDialog writeDialog = new AlertDialog.Builder(this).create();
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_contact_changegroup, null);
		Button btn_change = (Button) view.findViewById(R.id.btn_change);
		Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		final EditText et_text = (EditText) view.findViewById(R.id.et_text);
		et_text.setFilters(new InputFilter[] { new InputFilter.LengthFilter(250) });

		btn_change.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				writeDialog.dismiss();
				String strComment = et_text.getText().toString().trim();
				if (TextUtils.isEmpty(strComment)) {
					ToastFactory.getToast(HotCommentMoreActivity.this, "提交评论不能为空").show();
				} else {
					commitComment(strComment);
				}
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				writeDialog.dismiss();
			}
		});
		writeDialog.setView(view, 0, 0, 0, 0);
		writeDialog.show();
	}

	// 提交评论，成功后重新取列表
	private void commitComment(String content) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("nid", localNewsId);
		params.addBodyParameter("content", content);
		params.addBodyParameter("token", token);
		XutilsRequestUtil.requestParamsData(params, "https://app.news-service.example/wenjin/newsComment/addNewsComment.action", new CallBackResponseContent() {
			@Override
			public void getResponseContent(String result) {
				CheckPhoneMailBean publishCommentBean = gson.fromJson(result, CheckPhoneMailBean.class);
				if (publishCommentBean != null && "success".equals(publishCommentBean.getCode())) {
					ToastFactory.getToast(HotCommentMoreActivity.this, "评论成功").show();
					requestCommentData();
				} else {
					ToastFactory.getToast(HotCommentMoreActivity.this, "评论失败").show();
				}
			}

			@Override
			public void getFailContent(String result) {
				ToastFactory.getToast(HotCommentMoreActivity.this, "评论失败").show();
				Log.e("提交评论----", result);
			}
		});
	}
}
