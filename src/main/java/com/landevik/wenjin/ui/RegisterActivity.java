/*
 * Registers a new account by phone number or by email, chosen with two tab labels that set type to
 * 0 or 1. onGetIdentityNumClick checks the password, the agreement checkbox and the number, then
 * asks the server whether the phone or email is free. For a phone, a second request creates the
 * account with an MD5 password and closes the screen on success. For an email, the user moves on
 * to GetIdentifyNumActivity carrying the number and password. UserHttpDealActivity returns the
 * agreement choice through onActivityResult, which sets the checkbox.
 */
package com.landevik.wenjin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.landevik.wenjin.callback.CallBackResponseContent;
import com.landevik.wenjin.control.AppManager;
import com.landevik.wenjin.entity.CheckPhoneMailBean;
import com.landevik.wenjin.entity.UserThirdLoginBean;
import com.landevik.wenjin.util.ToastFactory;
import com.landevik.wenjin.util.Utils;
import com.landevik.wenjin.util.XutilsRequestUtil;
import com.landevik.wenjin.widget.ClearEditText;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lidroid.xutils.http.RequestParams;
import com.calbedor.taihang.R;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {

    private ClearEditText etRegisterNum;
    private ClearEditText etPhoneNumIdentity;
    private Button btnSendIdentityNum;
    private Button btnRegister;
    /**
     * 0 selects phone registration and 1 selects email. The field starts at 0, so the phone flow
     * is used until the email tab is tapped.
     */
    private int type;
    private TextView tvTitlePhone;
    private TextView tvTitleMail;
    private View vPtoneBottom;
    private View vMailBottom;
    private Gson gson;
    private ClearEditText etPsw;
    private TextView tvHttpDeal;
    private CheckBox cbIsAgree;
    /**
     * This request code is matched in onActivityResult to recognise the reply from the agreement
     * screen.
     */
    private int USERHTTPDEAL_RESULT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);
        initView();
        initData();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_usual_activity_head)).setText("注册");
        etRegisterNum = (ClearEditText) findViewById(R.id.et_phone_number);
        etPsw = (ClearEditText)findViewById(R.id.et_psw);
        etPhoneNumIdentity = (ClearEditText) findViewById(R.id.et_phone_number_identity);
        btnSendIdentityNum = (Button) findViewById(R.id.btn_send_identity_number);
        btnRegister = (Button) findViewById(R.id.btn_register);
        tvTitlePhone = (TextView) findViewById(R.id.tv_phone_register);
        tvTitleMail = (TextView) findViewById(R.id.tv_mail_register);
        tvHttpDeal = (TextView)findViewById(R.id.tv_read_http_deal);
        vPtoneBottom = findViewById(R.id.view_phone_bottom);
        vMailBottom = findViewById(R.id.view_mail_bottom);
        cbIsAgree = (CheckBox)findViewById(R.id.cb_agree);
        tvHttpDeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //读取用户协议
                Intent intent = new Intent(RegisterActivity.this,
                        UserHttpDealActivity.class);
                // The agreement screen is started for a result so it can hand back an isAgree
                // flag.
                startActivityForResult(intent, USERHTTPDEAL_RESULT);

            }
        });

        tvTitlePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching tabs clears the number and the password, so text typed for one mode is
                // never checked as the other. It also moves the highlight bar under the chosen
                // tab.
                type = 0;
                btnRegister.setText("注册");
                etRegisterNum.setHint("请输入11位手机号");
                etRegisterNum.setText("");
                etPsw.setText("");
                vPtoneBottom.setBackgroundColor(getResources().getColor(R.color.wenjin_usual_head_bg));
                vMailBottom.setBackgroundColor(getResources().getColor(R.color.view_background));
            }
        });
        tvTitleMail.setOnClickListener(new View.OnClickListener() {//注册邮箱
            @Override
            public void onClick(View v) {
                type = 1;
                // In email mode the button only leads to the verification-code step; the
                // registration itself finishes on that screen.
                btnRegister.setText("获取验证码");
                etRegisterNum.setHint("请输入邮箱");
                etRegisterNum.setText("");
                etPsw.setText("");
                vMailBottom.setBackgroundColor(getResources().getColor(R.color.wenjin_usual_head_bg));
                vPtoneBottom.setBackgroundColor(getResources().getColor(R.color.view_background));
            }
        });
    }

    private void initData() {
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd hh:mm:ss")
                .create();
    }

    @Override
    public void backClick(View v) {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //返回用户协议结果
        if(resultCode==RESULT_OK && requestCode==USERHTTPDEAL_RESULT){
            // A missing extra reads as false and unchecks the box.
            boolean isAgree = data.getBooleanExtra("isAgree",false);
            if(isAgree){
                cbIsAgree.setChecked(true);
            }else{
                cbIsAgree.setChecked(false);
            }
        }
    }

    public void onGetIdentityNumClick(View v) {
        // The agreement prompt appears only when both the password and the number are filled. If a
        // field is empty, the later checks report that field first.
        if(cbIsAgree.isChecked()==false&&
                !TextUtils.isEmpty(etPsw.getText())&&!TextUtils.isEmpty(etRegisterNum.getText())){
            ToastFactory.getToast(RegisterActivity.this ,"请阅读并同意用户协议").show();
        }else if (TextUtils.isEmpty(etPsw.getText())) {
            ToastFactory.getToast(RegisterActivity.this ,"密码不能为空").show();
        }else if(etPsw.length()<6){
            // etPsw.length() counts the characters in the field; "12345" has 5, so it stops here.
            ToastFactory.getToast(RegisterActivity.this ,"密码最少为6位").show();
        } else if (!TextUtils.isEmpty(etPsw.getText()) && TextUtils.isEmpty(etRegisterNum.getText())) {
            ToastFactory.getToast(RegisterActivity.this ,"注册名不能为空").show();

        } else if (TextUtils.isEmpty(etPsw.getText()) && TextUtils.isEmpty(etRegisterNum.getText())) {
            ToastFactory.getToast(RegisterActivity.this ,"请先输入注册名和密码").show();

        }  else if (type == 0) {  //手机号注册
            // Utils.isMobileNO decides whether the format is valid; if it fails, no request is
            // made.
            if (Utils.isMobileNO(etRegisterNum.getText().toString().trim())) {

                RequestParams params = new RequestParams();
                params.addBodyParameter("phone", etRegisterNum.getText().toString());
                // This first request only asks whether the phone is already registered. The
                // account is created in the nested request, so nothing is created for a number
                // that is taken.
                XutilsRequestUtil.requestParamsData(params, "https://app.news.example/wenjin/userLoginAndRegister/checkPhoneMail.action", new CallBackResponseContent() {

                    @Override
                    public void getResponseContent(String result) {
                        CheckPhoneMailBean checkPhoneMailBean = gson.fromJson(result,CheckPhoneMailBean.class);
                        // Any code other than "success" shows the server's msg text, for example
                        // why the number cannot be used.
                        if(checkPhoneMailBean.getCode().equals("success")){  //手机号可以注册
                            RequestParams params = new RequestParams();
                            params.addBodyParameter("phone", etRegisterNum.getText().toString());
                            // In the phone flow, only the MD5 hash of the password is sent.
                            params.addBodyParameter("passwd", Utils.md5(etPsw.getText().toString()));
                            XutilsRequestUtil.requestParamsData(params, "https://app.news.example/wenjin/userLoginAndRegister/userPhoneRegister.action", new CallBackResponseContent() {

                                @Override
                                public void getResponseContent(String result) {
                                    //手机号注册
                                    UserThirdLoginBean userThirdLoginBean = gson.fromJson(result, UserThirdLoginBean.class);
                                    if(userThirdLoginBean.getCode().equals("success")){
                                        ToastFactory.getToast(RegisterActivity.this ,"注册成功").show();
                                        // After a successful registration, closing is handed to
                                        // AppManager's finishActivity.
                                        AppManager.getAppManager().finishActivity();
                                    }else{
                                        ToastFactory.getToast(RegisterActivity.this ,userThirdLoginBean.getMsg().toString()).show();
                                    }
                                }

                                @Override
                                public void getFailContent(String result) {
                                    Log.e("注册手机号----", result);
                                    // Both network-failure callbacks in the phone flow log the
                                    // message and show the same generic failure toast.
                                    ToastFactory.getToast(RegisterActivity.this ,"注册失败").show();
                                }
                            });

                        }else{  //手机号不能注册，页面出现提示

                            ToastFactory.getToast(RegisterActivity.this ,checkPhoneMailBean.getMsg().toString()).show();
                        }

                    }

                    @Override
                    public void getFailContent(String result) {
                        Log.e("注册手机号----", result);
                        ToastFactory.getToast(RegisterActivity.this ,"注册失败").show();
                    }
                    });
            } else {
                ToastFactory.getToast(RegisterActivity.this ,"手机号格式不正确").show();
            }
        } else if (type == 1) {  //邮箱注册
            // Utils.isEmail decides whether the format is valid; if it fails, no request is made.
            if (Utils.isEmail(etRegisterNum.getText().toString().trim())) {
                RequestParams params = new RequestParams();
                params.addBodyParameter("mail", etRegisterNum.getText().toString());
                XutilsRequestUtil.requestParamsData(params, "https://app.news.example/wenjin/userLoginAndRegister/checkPhoneMail.action", new CallBackResponseContent() {

                    @Override
                    public void getResponseContent(String result) {
                        CheckPhoneMailBean checkPhoneMailBean = gson.fromJson(result,CheckPhoneMailBean.class);
                        // Here a "success" code means the email is free, and the user moves to the
                        // code step instead of registering at once.
                        if(checkPhoneMailBean.getCode().equals("success")){  //邮箱可以注册
                            //跳转获取验证码界面
                            Intent intent = new Intent(RegisterActivity.this,GetIdentifyNumActivity.class);
                            // regOrChange uses GetIdentifyNumActivity's REGISTER constant to mark
                            // this as a registration.
                            intent.putExtra("regOrChange",GetIdentifyNumActivity.REGISTER);
                            intent.putExtra("registerNum",etRegisterNum.getText().toString());
                            // In the email flow the password is passed exactly as typed; this
                            // screen does not hash it.
                            intent.putExtra("registerPsw",etPsw.getText().toString());
                            // The activity is started without finishing this one, so the form
                            // stays on the back stack under the code step.
                            startActivity(intent);
                        }else{  //邮箱不能注册，页面出现提示
                            ToastFactory.getToast(RegisterActivity.this ,checkPhoneMailBean.getMsg().toString()).show();
                        }
                    }

                    @Override
                    public void getFailContent(String result) {
                        Log.e("注册邮箱----", result);
                        ToastFactory.getToast(RegisterActivity.this ,"注册失败").show();
                    }
                });
            } else {
                ToastFactory.getToast(RegisterActivity.this ,"邮箱格式不正确").show();
            }
        }
    }
}
