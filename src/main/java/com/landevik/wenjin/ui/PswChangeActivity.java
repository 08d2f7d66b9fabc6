/*
 * Lets a signed-in user change their password. initView binds the three fields, and onResume loads
 * the stored token and builds the Gson parser. onBtnSubmint checks the input locally, then posts
 * MD5 hashes of the old and new password together with the token. The reply is parsed into
 * CheckPhoneMailBean: a "success" code closes the screen, and any other reply keeps it open with a
 * toast. onResume must have run before a reply arrives, because the callback uses gson.
 */
package com.landevik.wenjin.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.landevik.wenjin.callback.CallBackResponseContent;
import com.landevik.wenjin.entity.CheckPhoneMailBean;
import com.landevik.wenjin.util.SharePreferences;
import com.landevik.wenjin.util.ToastFactory;
import com.landevik.wenjin.util.Utils;
import com.landevik.wenjin.util.XutilsRequestUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lidroid.xutils.http.RequestParams;
import com.calbedor.taihang.R;

/**
 * 修改密码
 */
public class PswChangeActivity extends BaseActivity {

    private Gson gson;
    private String token;
    private EditText etPswBefore;
    private EditText etPswNew1;
    private EditText etPswNew2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_psw_change);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd hh:mm:ss")
                .create();
        // When no token is stored, the value falls back to "0". The request is still sent and the
        // server decides.
        token = SharePreferences.getToken(this,"token","0").toString();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_usual_activity_head)).setText("修改密码");
        etPswBefore = (EditText) findViewById(R.id.change_password_before_editText);
        etPswNew1 = (EditText) findViewById(R.id.change_password_new_first_editText);
        etPswNew2 = (EditText) findViewById(R.id.change_password_new_second_editText);
    }

    public void onBtnSubmint(View v) {  //修改密码
        // The result is set to OK before any check runs, so the caller receives RESULT_OK even if
        // the user backs out after a failed check.
        setResult(RESULT_OK);
        String passwordBefore = etPswBefore.getText().toString();
        String passwordNewFirst = etPswNew1.getText().toString();
        String passwordNEwSecond = etPswNew2.getText().toString();
        // The checks run in order and only the first failing one is shown. For example, old "abc"
        // with new "12345" reports the under-6 length before the two new entries are compared.
        if (TextUtils.isEmpty(passwordBefore)) {
            ToastFactory.getToast(this, "原密码不能为空").show();
        } else if (TextUtils.isEmpty(passwordNewFirst)) {
            ToastFactory.getToast(this, "新密码不能为空").show();
        } else if (passwordNewFirst.length() < 6) {
            ToastFactory.getToast(this, "密码不能小于6位").show();
        } else if (!passwordNewFirst.equals(passwordNEwSecond)) {
            ToastFactory.getToast(this, "两次输入密码不一致").show();
        } else if (passwordBefore.equals(passwordNewFirst)) {
            ToastFactory.getToast(this, "原密码和新密码应该不同").show();
        } else {
            RequestParams params = new RequestParams();
            params.addBodyParameter("token", token);
            params.addBodyParameter("passwd", Utils.md5(passwordBefore));
            // The second entry is sent; it equals the first because the mismatch branch has
            // already been ruled out.
            params.addBodyParameter("newPasswd",Utils.md5(passwordNEwSecond));
            XutilsRequestUtil.requestParamsData(params, "https://app.news.example/wenjin/ownInformation/upOwnPassword.action", new CallBackResponseContent() {

                @Override
                public void getResponseContent(String result) {
                    //密码修改成功返回主页面，失败停留在当前页面
                    CheckPhoneMailBean pswChangeBean = gson.fromJson(result, CheckPhoneMailBean.class);
                    // The code is null-checked first, so a reply without a code falls through to
                    // the failure toast instead of throwing.
                    if(pswChangeBean.getCode()!=null&&pswChangeBean.getCode().equals("success")){
                        ToastFactory.getToast(PswChangeActivity.this, "密码修改成功").show();
                        setResult(RESULT_OK);
                        finish();
                    }else{
                        ToastFactory.getToast(PswChangeActivity.this, "密码修改不成功").show();
                    }
                }

                @Override
                public void getFailContent(String result) {
                    // Network failures are only logged; the user sees no toast and the form stays
                    // filled.
                    Log.e("修改密码----", result);
                }
            });
        }
    }
}
