/*
 * Sends a verification code to the address in the "registerNum" extra, then submits the code the
 * user types either to register a new account or to change the account's mail. Creating the screen
 * sends the first code at once and starts a 120-second countdown thread. That thread talks to the
 * UI only through handler messages: -9 redraws the countdown and -8 re-enables the send button and
 * resets the counter. On submit, REGISTER posts one register request. CHANGE first checks the
 * code, then on success posts the mail change and returns the outcome to the caller through
 * setResult.
 */
package com.landevik.wenjin.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.landevik.wenjin.callback.CallBackResponseContent;
import com.landevik.wenjin.control.AppManager;
import com.landevik.wenjin.entity.CheckPhoneMailBean;
import com.landevik.wenjin.entity.UsualBean;
import com.landevik.wenjin.util.SharePreferences;
import com.landevik.wenjin.util.ToastFactory;
import com.landevik.wenjin.util.Utils;
import com.landevik.wenjin.util.XutilsRequestUtil;
import com.landevik.wenjin.widget.ClearEditText;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lidroid.xutils.http.RequestParams;
import com.calbedor.taihang.R;

/**
 * The Handler is an anonymous inner subclass that holds a reference to this activity, and this
 * annotation silences the lint warning about that.
 */
@SuppressLint("HandlerLeak")
public class GetIdentifyNumActivity extends BaseActivity {
    /**
     * Intent extra key whose int value should be CHANGE or REGISTER and decides both the submit
     * label and what onRegisterClick sends.
     */
    public static final String EXTRA_K_IS_REG = "regOrChange";
     /**修改 1*/
     public static final int CHANGE = 1;
     /**注册 2*/
     public static final int REGISTER = 2;

    private ClearEditText etPhoneNumIdentity;
    private Button btnSendIdentityNum, btnSubmit;
    /** 传入过来的业务类型 注册或更改 */
    private int regOrChange;
    /** 做验证码的循环 */
    private int time = 120;
    /** 注册时用的邮箱号*/
    private String registerNum;
    /** 注册时用的密码*/
    private String registerPsw;
    /**
     * Built in initData and shared by every response callback to parse the server's JSON into
     * beans.
     */
    private Gson gson;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_identify_num);
        initView();
        initData();
        // Runs after initData because the send request reads registerNum and the callbacks use
        // gson, both of which initData sets.
        sendIdentify();
    }

    private void initView() {
        TextView tvActivityHead = (TextView) findViewById(R.id.tv_usual_activity_head);
        tvActivityHead.setText("输入验证码");
        etPhoneNumIdentity = (ClearEditText) findViewById(R.id.et_phone_number_identity);
        btnSendIdentityNum = (Button) findViewById(R.id.btn_send_identity_number);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
    }

    private void initData() {
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd hh:mm:ss").create();
        Intent intent = getIntent();
        // If the extra is missing, this is 0, matching neither constant, so no label is set and
        // onRegisterClick sends nothing.
        regOrChange = intent.getIntExtra(EXTRA_K_IS_REG, 0);
        if (regOrChange == CHANGE) {
            btnSubmit.setText("提交更改");
        } else if (regOrChange == REGISTER) {
            btnSubmit.setText("提交注册");
        }
        // The same value serves as "loginname" when sending or checking the code and as "mail"
        // when registering or changing mail.
        registerNum = intent.getStringExtra("registerNum");
        registerPsw = intent.getStringExtra("registerPsw");
    }

    // 发送验证码
    private void sendIdentify() {
        btnSendIdentityNum.setBackgroundResource(R.drawable.shape_sendauthcode_press);
        // The button stays unclickable until the -8 message, so a new send cannot start while a
        // countdown is running.
        btnSendIdentityNum.setClickable(false);
        btnSendIdentityNum.setText("再次发送(" + time + ")");
        // The countdown runs on a worker thread so the one-second sleeps do not block the UI, and
        // only handler messages touch the views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    // time is shared with the handler. Starting at 120, the loop posts -9, sleeps
                    // one second and decrements, so after about 120 seconds time reaches 0 and the
                    // loop exits.
                    while (time > 0) {
                        handler.sendEmptyMessage(-9);
                        if (time <= 0) {
                            break;
                        }
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        --time;
                    }
                    // Sent once after the loop, so the button is restored and time is reset to 120
                    // only after the countdown has ended.
                    handler.sendEmptyMessage(-8);
                    return;
                }
            }
        }).start();
        RequestParams params = new RequestParams();
        params.addBodyParameter("loginname", registerNum);
        XutilsRequestUtil.requestParamsData(params,
                "https://app.server.example/wenjin/userLoginAndRegister/fPwdSendCoad.action", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) {
                CheckPhoneMailBean checkPhoneMailBean = gson.fromJson(result, CheckPhoneMailBean.class);
                // A null bean or any code other than "success" is reported as a failed send. A
                // transport failure only logs and shows no toast.
                if(checkPhoneMailBean != null && "success".equals(checkPhoneMailBean.getCode())) {
                    ToastFactory.getToast(GetIdentifyNumActivity.this, "验证码发送成功，请查看").show();
                } else {
                    ToastFactory.getToast(GetIdentifyNumActivity.this, "验证码发送失败，请再次发送").show();
                }
            }

            @Override
            public void getFailContent(String result) {
                Log.e("验证码发送----", result);
            }
        });
    }

    /**
     * Created with the no-argument constructor during field setup on the main thread, so it
     * handles messages on the UI thread even when they are posted from the countdown thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == -9) {
                // Reads time when the message is handled rather than when it was sent, so the
                // label shows the counter's current value.
                btnSendIdentityNum.setText("再次发送(" + time + ")");
            } else if (msg.what == -8) {
                btnSendIdentityNum.setText("发送验证码");
                btnSendIdentityNum.setClickable(true);
                btnSendIdentityNum.setBackgroundResource(R.drawable.shape_sendauthcode_unpress);
                // Resetting here means the next sendIdentify call starts a fresh 120-second
                // countdown.
                time = 120;
            }
        }
    };

    /**
     * 发送验证码
     * @param v
     */
    public void onSendIdentityNumClick(View v) {
        // Reached only when the button is clickable, which means the previous countdown has
        // finished.
        sendIdentify();
    }

    /**
     * 提交
     * @param v
     */
    public void onRegisterClick(View v) {
        // Registration posts the mail, the MD5 of the password and the typed code in one request,
        // and does not check whether the code field is empty.
        if (regOrChange == REGISTER) {
            RequestParams params = new RequestParams();
            params.addBodyParameter("mail", registerNum);
            // Only the MD5 hash is sent, never the password passed in the intent.
            params.addBodyParameter("passwd", Utils.md5(registerPsw));
            params.addBodyParameter("identify", etPhoneNumIdentity.getText().toString());
            XutilsRequestUtil.requestParamsData(params,
                    "https://app.server.example/wenjin/userLoginAndRegister/userMailRegister.action", new CallBackResponseContent() {
                @Override
                public void getResponseContent(String result) {
                    UsualBean userThirdLoginBean = gson.fromJson(result, UsualBean.class);
                    if(userThirdLoginBean != null && "success".equals(userThirdLoginBean.getCode())) {
                        ToastFactory.getToast(GetIdentifyNumActivity.this, "注册成功").show();
                        Intent intent = new Intent(GetIdentifyNumActivity.this, LoginActivity.class);
                        startActivity(intent);
                        // Closes the activities tracked by AppManager after LoginActivity has been
                        // started, so the user lands on the login screen.
                        AppManager.getAppManager().finishActivityList();
                    } else {
                        ToastFactory.getToast(GetIdentifyNumActivity.this, "注册失败").show();
                    }
                }

                @Override
                public void getFailContent(String result) {
                    Log.e("注册----", result);
                }
            });
        } else if (regOrChange == CHANGE) {
            // A mail change needs two requests in order, first checking the code and then applying
            // the new mail.
            checkSecurityCode();
        }
    }

    /**
     *验证安全码是否正确
     */
    private void checkSecurityCode() {
        String securityCode = etPhoneNumIdentity.getText().toString();
        // An empty code shows a prompt and sends no request.
        if(!TextUtils.isEmpty(securityCode)){
            RequestParams paramsNickName = new RequestParams();
            // If no token is stored, the string "0" is sent.
            paramsNickName.addBodyParameter("token", SharePreferences.getToken(this, "token", "0").toString());
            paramsNickName.addBodyParameter("loginname", registerNum);
            paramsNickName.addBodyParameter("identify", securityCode);
            XutilsRequestUtil.requestParamsData(paramsNickName,
                    "https://app.server.example/wenjin/userLoginAndRegister/fPwdValiCoad.action", new CallBackResponseContent() {
                @Override
                public void getResponseContent(String result) {
                    CheckPhoneMailBean nickNameBean = gson.fromJson(result, CheckPhoneMailBean.class);
                    // A null bean, a null code or any code other than "success" is treated as a
                    // wrong code, and changeMail is never called.
                    if(nickNameBean == null || nickNameBean.getCode() == null || !nickNameBean.getCode().equals("success")) {
                        ToastFactory.getToast(activity, "验证码错误").show();
                    } else {
                        changeMail();
                    }
                }

                @Override
                public void getFailContent(String result) {
                    Log.e("用户信息----", result);
                }
            });
        } else {
            ToastFactory.getToast(activity, "请输入验证码").show();
        }
    }

    /**
     * 提交邮箱修改
     */
    private void changeMail(){
        // With an empty registerNum, nothing is sent and the activity stays open with no result
        // set.
        if (!TextUtils.isEmpty(registerNum)) {
            RequestParams paramsNickName = new RequestParams();
            paramsNickName.addBodyParameter("token", SharePreferences.getToken(this, "token", "0").toString());
            paramsNickName.addBodyParameter("mail", registerNum);
            paramsNickName.addBodyParameter("identify", etPhoneNumIdentity.getText().toString());
            XutilsRequestUtil.requestParamsData(paramsNickName,
                    "https://app.server.example/wenjin/ownInformation/upOwnEmail.action", new CallBackResponseContent() {

                @Override
                public void getResponseContent(String result) {
                    Intent intent = new Intent(activity, PersonSettingActivity.class);
                    CheckPhoneMailBean nickNameBean = gson.fromJson(result, CheckPhoneMailBean.class);
                    // Only on success is the new mail saved to preferences and placed in the
                    // result. On failure the "mail" extra is an empty string.
                    if(nickNameBean != null && nickNameBean.getCode() != null && nickNameBean.getCode().equals("success")) {
                        ToastFactory.getToast(activity, "邮箱修改成功").show();
                        SharePreferences.setMail(activity,"mail",registerNum);
                        intent.putExtra("mail", registerNum);
                    } else {
                        ToastFactory.getToast(activity, "邮箱修改不成功").show();
                        intent.putExtra("mail", "");
                    }
                    // The result is RESULT_OK in both cases, so the caller has to read the "mail"
                    // extra to tell success from failure.
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void getFailContent(String result) {
                    Log.e("用户信息----", result);
                }
            });
        }
    }
}
