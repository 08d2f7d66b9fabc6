/*
 * Fetches the life-service entries with a Volley POST request and shows them in a grid. onCreate
 * sets up the title and finds the grid before starting the request, so the grid exists when the
 * response arrives. The response is parsed into typed LifeServer objects and passed to a new
 * adapter. A failed request shows a toast asking the user to check the network.
 */
package com.landevik.wenjin.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.me.request.Json2EntityPostRequest;
import com.landevik.wenjin.adapter.LifeServerAdapter;
import com.landevik.wenjin.control.MeApplication;
import com.landevik.wenjin.entity.LifeServer;
import com.landevik.wenjin.util.ToastFactory;
import com.google.gson.reflect.TypeToken;
import com.calbedor.taihang.R;

import java.util.List;

public class LifeServerActivity extends BaseActivity implements View.OnClickListener{

	private GridView gridView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_life_server);
		initView();
		initData();
	}

	private void initView(){
		initTitle("生活服务", null, null);
		gridView = (GridView) findViewById(R.id.gv_life_server);
	}
	
	private void initData(){
		
		// The anonymous TypeToken subclass keeps the generic List<LifeServer> type at runtime,
		// which a class literal cannot express, so the parser can build a typed list.
		Json2EntityPostRequest<List<LifeServer>> request=new Json2EntityPostRequest<List<LifeServer>>("https://app.example/wenjin/ownLifeServeCol/getLifeServices.action", null,
				new TypeToken<List<LifeServer>>() {}.getType(), new Response.Listener<List<LifeServer>>() {

					@Override
					public void onResponse(List<LifeServer> response) {
						// A null response leaves the grid without an adapter, so it stays empty.
						if(response!=null){
							data2View(response);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						ToastFactory.getToast(LifeServerActivity.this, "请检查网络").show();
					}
				});
		// The request goes onto the application-wide queue. Volley delivers its callbacks on the
		// main thread, so data2View may touch the grid directly.
		MeApplication.vQueue.add(request);
	}
	
	
	private void data2View(List<LifeServer> data){
		
		// Each successful response installs a fresh adapter rather than updating an existing one.
		LifeServerAdapter adapter = new LifeServerAdapter(data, this);
		gridView.setAdapter(adapter);
		
	}
	
	@Override
	public void onClick(View view) {
		view.getId();
	}
}
