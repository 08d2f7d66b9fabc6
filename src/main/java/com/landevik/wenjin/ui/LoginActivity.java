/*
 * Runs the login screen, which has two routes: a username and password login, where the username
 * must pass the phone or email check, and a third-party login through ShareSDK's Wechat, QQ and
 * SinaWeibo platforms. Both routes show the shared progress dialog first and dismiss it in their
 * callbacks. On success, each route stores the token, expiry, login flag and user id in
 * SharePreferences, requests the user's own columns, and then leaves through back(). Third-party
 * results travel from the ShareSDK listener callbacks as UIHandler messages to handleMessage,
 * which posts them to the server. ShareSDK is started in onCreate and stopped in onDestroy.
 */
package com.landevik.wenjin.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.me.request.Json2EntityPostRequest;
import com.landevik.wenjin.callback.CallBackResponseContent;
import com.landevik.wenjin.control.AppManager;
import com.landevik.wenjin.control.MeApplication;
import com.landevik.wenjin.entity.MyColumn;
import com.landevik.wenjin.entity.UserThirdLoginBean;
import com.landevik.wenjin.entity.UsualBean;
import com.landevik.wenjin.util.NetUtil;
import com.landevik.wenjin.util.SharePreferences;
import com.landevik.wenjin.util.ToastFactory;
import com.landevik.wenjin.util.Utils;
import com.landevik.wenjin.util.XutilsRequestUtil;
import com.landevik.wenjin.widget.ClearEditText;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.mob.tools.utils.UIHandler;
import com.calbedor.taihang.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * 
 * @文件名称: LoginActivity.java
 * @文件描述: 用户登录界面
 */
public class LoginActivity extends BaseActivity implements CallBackResponseContent,PlatformActionListener,Handler.Callback{
    /**
     * Message codes sent through UIHandler and dispatched by the switch in handleMessage, so each
     * value must stay distinct.
     */
    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR= 4;
    private static final int MSG_AUTH_COMPLETE = 5;
	/**
	 * Every login route shares this one dialog: each click method replaces it with a new one, and
	 * every later callback dismisses it behind an isShowing check.
	 */
	private static ProgressDialog pd;
	private Gson gson;
	private TextView tvHead;
	private Button btn_login;
	private ClearEditText etUsername;
	private ClearEditText etPsw;
	private ImageView imageWX;
	/**
	 * Both flags are recomputed from the trimmed username on every login click and are only read
	 * inside onLoginClick.
	 */
	private boolean isPhone   = false;
	private boolean isEmail   = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ShareSDK is initialised before any ShareSDK.getPlatform call in the click handlers;
		// onDestroy stops it.
		ShareSDK.initSDK(this);
		setContentView(R.layout.login_activity);
		initView();
	}
	
	/**
	 * @说明 控件初始化
	 */
	private void initView() {
		etUsername = (ClearEditText)findViewById(R.id.et_username);
		etPsw 	   = (ClearEditText)findViewById(R.id.et_psw);
		imageWX    = (ImageView)findViewById(R.id.iv_weixin);
		btn_login  = (Button)findViewById(R.id.btn_login);
		// Both watchers apply the same rule, checking both fields whichever one changed: the
		// button gets the active colour only when neither field is empty. For example, username
		// "a" with an empty password stays gray. Only the background changes, so clicks still
		// reach onLoginClick, which does its own validation.
		etUsername.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!"".equals(etUsername.getText().toString())&&!"".equals(etPsw.getText().toString())) {
					btn_login.setBackgroundResource(R.color.login_bt_bg);
				}else{
					btn_login.setBackgroundResource(R.color.login_bt_bg_gray);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		etPsw.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!"".equals(etUsername.getText().toString())&&!"".equals(etPsw.getText().toString())) {
					btn_login.setBackgroundResource(R.color.login_bt_bg);
				}else{
					btn_login.setBackgroundResource(R.color.login_bt_bg_gray);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		tvHead = (TextView) findViewById(R.id.tv_usual_activity_head);
		tvHead.setText("登录");
		// Built once here and used by getResponseContent, so initView must run before any account
		// login response arrives.
		gson = new GsonBuilder().setDateFormat("yyyy-MM-dd hh:mm:ss").create();
        //是否安装微信
        if(Utils.isApkInstalled(this,"com.tencent.mm")){
            imageWX.setVisibility(View.VISIBLE);
        }else{
            imageWX.setVisibility(View.INVISIBLE);
        }
	}
	
	
	/**
	 * @说明 登录
	 * @param view
	 */
	public void onLoginClick(View view){
		// The dialog is shown before any check, so every failing branch below must dismiss it
		// before showing its toast.
		pd = ProgressDialog.show(this, "登录", "登录中，请稍候…");
		pd.setCancelable(true);
		// Checks run in a fixed order: network, empty username, phone or email format, empty
		// password, password length. A username such as "abc" therefore gets the format toast
		// whatever the password is.
		if (NetUtil.getNetworkState(this) == NetUtil.NETWORN_NONE) {
			if (pd.isShowing()) {
				pd.dismiss();
			}
			ToastFactory.getToast(this, "无网络连接，请检查网络状态").show();
		}else if(TextUtils.isEmpty(etUsername.getText())){
			if (pd.isShowing()) {
				pd.dismiss();
			}
			ToastFactory.getToast(this, "用户名不能为空").show();
		}else{
			isPhone = Utils.isMobileNO(etUsername.getText().toString().trim());
			isEmail = Utils.isEmail(etUsername.getText().toString().trim());
			if (isPhone ||isEmail) {
				if (TextUtils.isEmpty(etPsw.getText())) {
					if (pd.isShowing()) {
						pd.dismiss();
					}
					ToastFactory.getToast(this, "密码不能为空").show();
				}else if(etPsw.length()<6){
					if (pd.isShowing()) {
						pd.dismiss();
					}
					ToastFactory.getToast(this, "密码最少为6位").show();
				}else{
					RequestParams params = new RequestParams();
					params.addBodyParameter("loginname", etUsername.getText().toString().trim());
					// The server receives the md5 of the trimmed password. The result comes back
					// to this activity's getResponseContent or getFailContent.
					params.addBodyParameter("passwd", Utils.md5(etPsw.getText().toString().trim()));
					XutilsRequestUtil.requestParamsData(params, "https://app.example/wenjin/userLoginAndRegister/dologin.action", this);
				}
			}else{
				if (pd.isShowing()) {
					pd.dismiss();
				}
				ToastFactory.getToast(this, "输入号码格式不正确").show();
			}
		}
	}
	/**
	 * @说明 跳转至注册界面
	 * @param view
	 */
	public void onRegisterClick(View view){
		Intent intent = new Intent(this,RegisterActivity.class);
		startActivity(intent);
	}
	
	/**
	 * @说明 跳转至找回密码界面
	 * @param view
	 */
	public void onFindPswClick(View view){
		Intent intent = new Intent(this,FindPasswordOneActivity.class);
		startActivity(intent);
	}
	
	/**
	 * @说明 QQ登录
	 * @param view
	 */
	public void onQqLoginClick(View view){
        // All three platform handlers follow the same pattern: show the dialog, look up the
        // platform by its NAME constant, and hand it to authorize.
        pd = ProgressDialog.show(this, "登录", "登录中，请稍候…");
        pd.setCancelable(true);
        Platform platQq = ShareSDK.getPlatform(this, QQ.NAME);
        authorize(platQq);
	}
	
	/**
	 * @说明 微信登录
	 * @param view
	 */
	public void onWeixinLoginClick(View view){
        pd = ProgressDialog.show(this, "登录", "登录中，请稍候…");
        pd.setCancelable(true);
        Platform platWeixin = ShareSDK.getPlatform(this, Wechat.NAME);
        authorize(platWeixin);
	}
	
	/**
	 * @说明 新浪登录
	 * @param view
	 */
	public void onXinlangLoginClick(View view){
        pd = ProgressDialog.show(this, "登录", "登录中，请稍候…");
        pd.setCancelable(true);
        Platform platSina = ShareSDK.getPlatform(this, SinaWeibo.NAME);
        authorize(platSina);
	}
	
	@Override
	public void getResponseContent(String result) {
		// Only a code of exactly "success" counts as a login. Any other code shows the server's
		// msg text as a toast.
		UsualBean userLoginBean = gson.fromJson(result, UsualBean.class);
		if (userLoginBean.getCode().equals("success")) {
			ToastFactory.getToast(this, "登录成功").show();
			String token = userLoginBean.getToken();
            String expire = userLoginBean.getExpire();
            String userId = userLoginBean.getUserid();
            // Token and expiry are stored only when non-empty, but the login flag is set to "true"
            // either way.
            if (!TextUtils.isEmpty(token)){
                SharePreferences.setToken(this,"token", token);
            }
            if (!TextUtils.isEmpty(expire)) {
                SharePreferences.setExpire(this,"expire", expire);
            }
            SharePreferences.setIsLoginApp(this,"isLoginApp","true");
            if (!TextUtils.isEmpty(userId)) {
            	SharePreferences.set(this,"userId", userId);
			}
            //取消第三方登录标识
            SharePreferences.set(this, "thirdLoginFlag", "thirdLoginFlag", "");
            // initMyColumns reads the token back from SharePreferences, so it must run after
            // setToken above. Its request is asynchronous and may finish after this screen has
            // left.
            initMyColumns();
			
			if (pd.isShowing()) {
				pd.dismiss();
			}
			// Leaves the screen through the overridden onBackPressed, which applies the stack rule
			// in back().
			onBackPressed();
		}else{
			if (pd.isShowing()) {
				pd.dismiss();
			}
			ToastFactory.getToast(this,userLoginBean.getMsg().toString()).show();
		}
	}

	@Override
	public void getFailContent(String result) {
		Log.e("登录----", result);
		if (pd.isShowing()) {
			pd.dismiss();
		}
		ToastFactory.getToast(this, "登录失败").show();
	}
    
    /**获取我的栏目信息**/
	private void initMyColumns() {
        // The request is sent only when a stored token exists; with no token the method does
        // nothing. Errors are ignored, so the previously saved column list stays as it was.
        Map<String ,String > params = new HashMap<String, String>();
        String token =(String)SharePreferences.getToken(this,"");
        if(!TextUtils.isEmpty(token)){
            params.put("token", token);
            Json2EntityPostRequest<List<MyColumn>> request = 
                    new Json2EntityPostRequest<List<MyColumn>>("https://app.example/wenjin/ownColumn/getOwnColumns.action", params, 
                            new TypeToken<List<MyColumn>>(){}.getType(),
                    new Response.Listener<List<MyColumn>>() {
                        @Override
                        public void onResponse(List<MyColumn> response) {
                            saveMyColumn2Sp(response);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            // Queued on the application-wide Volley queue held by MeApplication, not on one owned
            // by this activity.
            MeApplication.vQueue.add(request);
        }
    }

    /**将我的栏目信息存放sp**/
    private void saveMyColumn2Sp(List<MyColumn> myColumns) {
	    // Each column id is followed by a comma. For example, ids 3 and 7 are stored as "3,7,",
	    // and an empty list stores "".
	    StringBuilder sBuilder = new StringBuilder();
	    for (MyColumn myColumn : myColumns) {
            sBuilder.append(myColumn.getColumnId())
                    .append(",");
        }
        SharePreferences.set(this, "myColumns", sBuilder.toString());
    }

    /**第三方登录授权
     * @param plat
     */
private void authorize(Platform plat) {
        // Any account already held by the platform is removed first, so the user authorises again.
        // showUser(null) asks for the user's info, and that result arrives in onComplete with
        // ACTION_USER_INFOR.
        if (plat.isValid()) {
            plat.removeAccount();
        }
        plat.SSOSetting(false);
        plat.showUser(null);
        plat.setPlatformActionListener(this);
        if (!plat.isValid()) {
            plat.authorize();
        }
        // If the platform database already has a user id at this point, the login is posted at
        // once. Otherwise the flow continues from onComplete.
        String userId = plat.getDb().getUserId();
        String userName = plat.getDb().getUserName();
        String userIcon = plat.getDb().getUserIcon();
        if (!TextUtils.isEmpty(userId)) {
            UIHandler.sendEmptyMessage(MSG_USERID_FOUND, this);
            login(plat.getName(), userId, userName,userIcon);
        }

    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // Only the user-info action goes on to the server login; completions of other actions are
        // ignored.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
            String userId = platform.getDb().getUserId();
            String userName = platform.getDb().getUserName();
            String userIcon = platform.getDb().getUserIcon();
            login(platform.getName(), userId, userName,userIcon);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // Only a user-info failure sends a message that closes the dialog; the stack trace is
        // printed for every action.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
        }
        throwable.printStackTrace();
    }

    /**
     * 将登录成功后获取的相关信息提交到应用服务器
     *
     * @param plat     平台名称
     * @param userId   用户id
     * @param userName 用户昵称
     * @param userIcon 用户头像
     */
    private void login(String plat, String userId, String userName,String userIcon) {
        // Packs the four values under the keys that the MSG_LOGIN branch of handleMessage reads
        // back, so the key names on both sides must match.
        Message msg = new Message();
        msg.what = MSG_LOGIN;
        Bundle b = new Bundle();
        b.putString("platName", plat);
        b.putString("userId", userId);
        b.putString("userName", userName);
        b.putString("userIcon", userIcon);
        msg.setData(b);
        UIHandler.sendMessage(msg, this);
    }
    @Override
    public void onCancel(Platform platform, int action) {
    	// Cancellation closes the dialog directly rather than sending a message.
    	if (pd.isShowing()) {
			pd.dismiss();
		}
    }

    @Override
	public void onBackPressed() {
		back();
	}

	/**
	 * @说明 重写后退键
	 */
	private void back() {
		// When this is the only activity on AppManager's stack, the main activity is opened
		// instead of leaving nothing behind; otherwise AppManager's finishActivity is called.
		Stack<Activity> stack = AppManager.getAppManager().getStack();
		if(stack.size()==1){
			Intent intent = new Intent(this, WenJinMainActivity.class);
			startActivity(intent);
		}else{
			AppManager.getAppManager().finishActivity();
		}
	}
	@Override
    protected void onDestroy() {
        // Pairs with ShareSDK.initSDK in onCreate.
        ShareSDK.stopSDK(this);
        super.onDestroy();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every branch dismisses the dialog. Only MSG_LOGIN does further work, and the method
        // returns false in all cases.
        switch(msg.what) {
            case MSG_AUTH_CANCEL: {
                //取消授权
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }
            break;
            case MSG_AUTH_ERROR: {
                //授权失败
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }
            break;
            case MSG_USERID_FOUND: {
                //已获取用户id
                if (pd.isShowing()) {
		            pd.dismiss();
		        }
            }
            break;
            case MSG_LOGIN: {
                //登录
                if (pd.isShowing()) {
		            pd.dismiss();
		        }
                Bundle b = msg.getData();
                String plat = b.getString("platName");
                String userId = b.getString("userId");
                String userName = b.getString("userName");
                String userIcon = b.getString("userIcon");
                // Maps the platform name to the server's pidtype: Wechat is "0", QQ is "1",
                // SinaWeibo is "2". Any other name leaves it null.
                String type = null;
                if(Wechat.NAME.equals(plat)){//微信
                    type = "0";
                }else if(QQ.NAME.equals(plat)){//QQ
                    type = "1";
                }else if(SinaWeibo.NAME.equals(plat)){//新浪
                    type = "2";
                }
                RequestParams params = new RequestParams();
                params.addBodyParameter("thirduid", userId);
                params.addBodyParameter("name", userName);
                params.addBodyParameter("url", userIcon);
                params.addBodyParameter("pidtype", type);
                XutilsRequestUtil.requestParamsData(params, "https://app.example/wenjin/userLoginAndRegister/dothirdlogin.action", new CallBackResponseContent() {
                    @Override
                    public void getResponseContent(String result) {
                        // Builds its own Gson with the same date format as the field, because this
                        // callback belongs to an anonymous listener.
                        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd hh:mm:ss").create();
                        UserThirdLoginBean userThirdLoginBean = gson.fromJson(result, UserThirdLoginBean.class);
                        if (userThirdLoginBean.getCode().equals("success")) {
                        	ToastFactory.getToast(LoginActivity.this, "登录成功").show();
                            String token = userThirdLoginBean.getToken();
                            String expire = userThirdLoginBean.getExpire();
                            String userId = userThirdLoginBean.getUserid();
                            // Unlike the account route, the token and expiry are written here
                            // without empty checks. The third-party flag gets a non-empty value,
                            // which tells later reads that this is a third-party session.
                            SharePreferences.setToken(LoginActivity.this,"token", token);
                            SharePreferences.setExpire(LoginActivity.this,"expire", expire);
                            SharePreferences.setIsLoginApp(LoginActivity.this,"isLoginApp","true");
                            SharePreferences.set(LoginActivity.this, "thirdLoginFlag", "thirdLoginFlag", "thirdLoginFlag");
                            if (!TextUtils.isEmpty(userId)) {
                                SharePreferences.set(LoginActivity.this,"userId", userId);
                            }
                            // As in the account route, this runs after the token is stored so that
                            // the column request can read it.
                            initMyColumns();
                            if (pd.isShowing()) {
                                pd.dismiss();
                            }
                            onBackPressed();
                        }else{
                            if (pd.isShowing()) {
                                pd.dismiss();
                            }
                            ToastFactory.getToast(LoginActivity.this,userThirdLoginBean.getMsg().toString()).show();
                        }
                    }

                    @Override
                    public void getFailContent(String result) {
                        Log.e("登录----", result);
                        if (pd.isShowing()) {
                            pd.dismiss();
                        }
                        ToastFactory.getToast(LoginActivity.this, "登录失败").show();
                    }
                });

            }
            break;
            case MSG_AUTH_COMPLETE: {
                //授权完成
                if (pd.isShowing()) {
			        pd.dismiss();
			    }
            }
            break;
        }
        // Returning false reports the message as not consumed for every code.
        return false;
    }

    @Override
	protected void onResume() {
		super.onResume();
		// Both fields are cleared on every resume, including a return from the register or
		// find-password screens. Because this changes the text, the watchers run and turn the
		// button gray.
		etUsername.setText("");
		etPsw.setText("");
	}
}
