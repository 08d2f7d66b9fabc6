/*
 * Shows a home grid of service shortcuts and opens each one in a browser. initView registers this
 * fragment as the click listener of every injected TextView. onClick maps the tapped view's id to
 * a fixed web address, and intentWeb starts a view intent for it. Each shortcut therefore leaves
 * the app for whichever installed app handles the address.
 */
package com.landevik.wenjin.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.calbedor.taihang.R;

/**
 * 首页的 内容 显示界面
 * 
 */

public class FragmentIndexContent extends BaseFragment implements View.OnClickListener{

    @ViewInject(R.id.tqyb)
    private TextView mTianQi_tv;    
   
    @ViewInject(R.id.gjcx)
    private TextView mGongJiao_tv;
    
    @ViewInject(R.id.sbcx)
    private TextView mSheBao_tv;
    
    @ViewInject(R.id.gjjcx)
    private TextView mGongJiJin_tv;
    
    @ViewInject(R.id.wzcx)
    private TextView mWeiZhang_tv;
    
    @ViewInject(R.id.ggzxc)
    private TextView mZiXingChe_tv;
    
    @ViewInject(R.id.kycx)
    private TextView mKeYun_tv;
    
    @ViewInject(R.id.hccx)
    private TextView mHuoChe_tv;    
    
    @ViewInject(R.id.kdy)
    private TextView mKanDianYing_tv;
    
    @ViewInject(R.id.xinwenbaoliao)
    private TextView mXinWenBaoLiao_tv;
    
    @ViewInject(R.id.weibohudong)
    private TextView mWeiBo_tv;
    
    @ViewInject(R.id.kongbai)
    private TextView mKongBai;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_main_activity_indexcontent, container, false);
        // Injection must come before initView, because initView calls setOnClickListener on every
        // injected view.
        ViewUtils.inject(this, view);
        initView();
        return view;
    }

    private void initView()
    {
    	// Every shortcut shares this one listener, so onClick tells them apart by view id.
    	mTianQi_tv.setOnClickListener(this);
    	mGongJiao_tv.setOnClickListener(this);
    	mSheBao_tv.setOnClickListener(this);
    	mGongJiJin_tv.setOnClickListener(this);
    	mWeiZhang_tv.setOnClickListener(this);
    	mZiXingChe_tv.setOnClickListener(this);
    	mKeYun_tv.setOnClickListener(this);
    	mHuoChe_tv.setOnClickListener(this);
    	mKanDianYing_tv.setOnClickListener(this);
    	mWeiBo_tv.setOnClickListener(this);
    	mXinWenBaoLiao_tv.setOnClickListener(this);
    	mKongBai.setOnClickListener(this);
    	
    	
    }
    
    
    /**
     * 跳转页面代码
     */
    private void intentWeb (String url, String title) {
    	// An implicit ACTION_VIEW intent lets the system pick an app that can open the address. If
    	// no app can, startActivity throws ActivityNotFoundException.
    	Intent intent=new Intent();  
         intent.setAction("android.intent.action.VIEW");  
         Uri content_url = Uri.parse(url);  
         intent.setData(content_url);  
         startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		String title ;
		// Each case reads the tapped view's label into title and passes it to intentWeb, together
		// with the address tied to that id.
		switch (v.getId()) {
		
		case R.id.tqyb: title = mTianQi_tv.getText().toString();
			intentWeb("http://waptianqi.2345.com/", title);
			break;
			
		case R.id.gjcx: title = mGongJiao_tv.getText().toString();
			intentWeb("http://jincheng.8684.cn/", title);
			break;
			
		case R.id.sbcx: title = mSheBao_tv.getText().toString();
			intentWeb("http://sx.msyos.com/firstPage.html", title);
			break;
			
		case R.id.gjjcx: title = mGongJiJin_tv.getText().toString();
			intentWeb("http://app.citynews.example/bmfw/gjjcx1/list_316.html", title);
			break;
			
		case R.id.wzcx: title = mWeiZhang_tv.getText().toString();
			intentWeb("http://sx.122.gov.cn/", title);
			break;
			
		case R.id.ggzxc: title = mZiXingChe_tv.getText().toString();
			intentWeb("http://app.citynews.example/bmfw/ggzxc1/list_317.html", title);
			break;
			
		case R.id.kycx: title = mKeYun_tv.getText().toString();
			intentWeb("http://www.12308.com/", title);
			break;
			
		case R.id.hccx: title = mHuoChe_tv.getText().toString();
			intentWeb("https://kyfw.12306.cn/otn/lcxxcx/init", title);
			break;
			
		case R.id.kdy: title = mKanDianYing_tv.getText().toString();
			intentWeb("http://m.maoyan.com/#type=movies", title);
			break;
			
		case R.id.xinwenbaoliao: title = mXinWenBaoLiao_tv.getText().toString();
			intentWeb("http://app.citynews.example/blxw/blsj/", title);
			break;
			
		case R.id.weibohudong: title = mWeiBo_tv.getText().toString();
			intentWeb("http://m.weibo.cn/u/1000000000", title);
			break;
		
		// Any other id, including that of mKongBai, which is also registered in initView, ends
		// here without action.
		default:
			break;
		}
		
	}




}
