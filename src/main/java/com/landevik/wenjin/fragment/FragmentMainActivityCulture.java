/*
 * Backs the personal "mine" page: it shows the login state, the sign-in streak, the profile name
 * and avatar, and an optional city label. onCreateView finds the views and wires the menu entries.
 * Each onResume reloads the token, location flag, login flag and expiry from SharePreferences. It
 * first draws the cached profile through initData, then sends two token-carrying requests whose
 * callbacks redraw the header and write the fresh profile back to preferences. The token field is
 * shared with the click listeners, which read it at click time. A "LocationState" broadcast can
 * show or hide the city label between resumes.
 */
package com.landevik.wenjin.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.landevik.wenjin.callback.CallBackResponseContent;
import com.landevik.wenjin.dao.NewsManage;
import com.landevik.wenjin.entity.SignDaysBean;
import com.landevik.wenjin.entity.UserInfoBean;
import com.landevik.wenjin.imageloader.UniversalImageLoadTool;
import com.landevik.wenjin.ui.LoginActivity;
import com.landevik.wenjin.ui.MineCollectActivity;
import com.landevik.wenjin.ui.MineCommentActivity;
import com.landevik.wenjin.ui.MyDingYueActivity;
import com.landevik.wenjin.ui.MyMessageActivity;
import com.landevik.wenjin.ui.PersonSettingActivity;
import com.landevik.wenjin.ui.SettingActivity;
import com.landevik.wenjin.util.BaiDuLocationResult;
import com.landevik.wenjin.util.SharePreferences;
import com.landevik.wenjin.util.ToastFactory;
import com.landevik.wenjin.util.Utils;
import com.landevik.wenjin.util.XutilsRequestUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.calbedor.taihang.R;

/**
 * 个人信息页面
 *
 */
public class FragmentMainActivityCulture extends BaseFragment {
    private ImageView iconAuthorHead;
    private TextView tvAuthorName, tvSignDays, tvLocation;
    private Gson gson;
    /**
     * String copies of preference values, refreshed on every onResume; a token of "0" is the
     * preference default and is treated as not logged in.
     */
    private String token, locationState, isLoginApp;
    /**
     * Login expiry compared against System.currentTimeMillis(), so it is held as epoch
     * milliseconds.
     */
    private long expire;
    private TextView tvLogin;
    private LinearLayout linLoginRegister;
    private final static int RESULT_OK = 0;
    private BaiDuLocationResult mBaiDuLocationResult;
    /**
     * Request code passed to startActivityForResult for PersonSettingActivity and matched in
     * onActivityResult.
     */
    private int PERSINALSETTINGRESULT = 1;
    private TextView relaMineCollect, relaMineComment;
    private RelativeLayout rela_mine_night, rela_mine_setting;
    private TextView tv_yejian;
    private LinearLayout mine_lin;
    private ImageView iv_yejian;
    private NewsManage mNewsManage;
    private int mThemes;
    private boolean isNight;
    private ImageView mImage;

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction("LocationState");
        // The receiver is registered on the host activity, not the fragment, so it stays active
        // while this fragment is off screen until onDestroy unregisters it.
        activity.registerReceiver(mReciver, filter);
    }

    private boolean isNightShowImg = false;//是否是夜间模式，默认false
    /**
     * Reacts to the "LocationState" action: a true boolean extra starts a location fetch, while
     * false or a missing extra hides the city label.
     */
    private BroadcastReceiver mReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                boolean isSelect = intent.getBooleanExtra("LocationState", false);
                if (isSelect) {
                    updateLocation();
                } else {
                    tvLocation.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views must be looked up here, because onResume runs after onCreateView and writes to
        // every one of them.
        View view = inflater.inflate(R.layout.fragment_main_activity_mine, container, false);
        ViewUtils.inject(this, view);
        initView(view);
        initView2(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on each resume, so a theme change made on another screen is picked up when the user
        // returns.
        isNight = (boolean) SharePreferences.get(activity, "isNightShowing", false);
        token = SharePreferences.getToken(activity, "token", "0").toString();
        locationState = SharePreferences.getLocationState(activity, "locationState", "0").toString();
        isLoginApp = SharePreferences.getIsLoginApp(activity, "isLoginApp", "false").toString();
        // The stored value must be numeric; Long.parseLong throws NumberFormatException otherwise.
        // The default "0" gives an expiry far in the past.
        expire = Long.parseLong(SharePreferences.getExpire(activity, "expire", "0").toString());
        // initData must run before the requests below, because it builds the gson instance that
        // their callbacks parse with, and it paints the cached state that the responses then
        // overwrite.
        initData();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        XutilsRequestUtil.requestParamsData(params, "https://app.news-portal.example/wenjin/ownInformation/getOwnSignNum.action", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String str) {
                try {
                    SignDaysBean signDaysBean = gson.fromJson(str, SignDaysBean.class);
                    // The null check on the code comes first so that a response without a code
                    // goes to the log branch instead of throwing. Any other code leaves the old
                    // streak text in place.
                    if (signDaysBean.getCode() != null && signDaysBean.getCode().equals("success")) {
                        String days = signDaysBean.getData();
                        tvSignDays.setText("您已连续签到" + days + "天");
                    } else {
                        Log.e("连续登录----", str);
                    }

                } catch (Exception e) {
                    // Malformed JSON or a null bean ends here; the streak text is simply not
                    // updated.
                    e.printStackTrace();
                }
            }

            @Override
            public void getFailContent(String str) {
                Log.e("连续登录----", str);
            }
        });
        RequestParams paramsUser = new RequestParams();
        paramsUser.addBodyParameter("token", token);
        XutilsRequestUtil.requestParamsData(params, "https://app.news-portal.example/wenjin/ownInformation/getOwnData.action", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) {
                Log.e("reaultceshi", result + "***");
                try {
                    // Kept in a field. If getData() returns null on a success code, the calls
                    // below throw, the exception is caught, and the header keeps what initData
                    // drew.
                    userInfoBean = gson.fromJson(result, UserInfoBean.class);
                    if (userInfoBean.getCode() != null && userInfoBean.getCode().equals("success")) {
                        userName = userInfoBean.getData().getNickName();
                        userHeadUrl = userInfoBean.getData().getHeadPortrait();
                        String headUrl;
                        if (userHeadUrl == null || userHeadUrl.contains("http")) {// 未设头像（null）时照原样交给图片加载，显示默认图
                            headUrl = userHeadUrl;
                        } else {
                            // A relative avatar path is prefixed with the server base URL. The
                            // full URL is what gets displayed and persisted, so later cached loads
                            // need no prefix.
                            headUrl = "http://app.news-portal.example/wenjin/" + userHeadUrl;
                        }

                        phoneNum = userInfoBean.getData().getContactsPhone();
                        mail = userInfoBean.getData().getContactsMail();
                        tvAuthorName.setVisibility(View.VISIBLE);
                        linLoginRegister.setVisibility(View.INVISIBLE);
                        tvAuthorName.setText(userName);
                        iconAuthorHead.setClickable(true);
                        // Replaces the login listener that the logged-out branch of initData may
                        // have set, so tapping the avatar now opens profile settings with a result
                        // code.
                        iconAuthorHead.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), PersonSettingActivity.class);
                                startActivityForResult(intent, PERSINALSETTINGRESULT);
                            }
                        });
                        UniversalImageLoadTool.disCirclePlay(headUrl, iconAuthorHead, R.drawable.transparent_img, getActivity());
                        // These values feed initData on the next resume, so the header shows this
                        // profile at once before the network answers.
                        SharePreferences.setUserName(getActivity(), "userName", userName);
                        SharePreferences.setUserHeadUrl(getActivity(), "userHead", headUrl);
                        SharePreferences.setMail(getActivity(), "mail", mail);
                        SharePreferences.setPhone(getActivity(), "phone", phoneNum);
                    } else {
                        // A non-success code is shown exactly like the logged-out branch of
                        // initData: name hidden, login prompt shown, default avatar, login on tap
                        // and the streak cleared.
                        tvAuthorName.setVisibility(View.INVISIBLE);
                        linLoginRegister.setVisibility(View.VISIBLE);
                        tvLogin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            }
                        });
                        iconAuthorHead.setImageResource(R.drawable.minehead);
                        iconAuthorHead.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            }
                        });
                        tvSignDays.setText("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void getFailContent(String str) {
                Log.e("获取用户信息----", str);
            }
        });
    }

    private void initView2(View view) {
        relaMineCollect = (TextView) view.findViewById(R.id.rela_mine_collect);
        relaMineComment = (TextView) view.findViewById(R.id.rela_mine_comment);
        rela_mine_night = (RelativeLayout) view.findViewById(R.id.rela_mine_night);
        rela_mine_setting = (RelativeLayout) view.findViewById(R.id.rela_mine_setting);
        mine_lin = (LinearLayout) view.findViewById(R.id.mine_lin);
        iv_yejian = (ImageView) view.findViewById(R.id.iv_yejian);
        tv_yejian = (TextView) view.findViewById(R.id.tv_yejian);
        mImage = (ImageView) view.findViewById(R.id.st_yejian);
        // Obtained from the SQL helper of the host activity's application; activity must already
        // be attached when the view is created.
        mNewsManage = NewsManage.getManage(activity.application.getSQLHelper());
        Intent intent = new Intent();
        intent.setAction("night");
        intent.putExtra("type", 1);
        rela_mine_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SettingActivity.class);
                activity.startActivity(intent);
            }
        });
        relaMineCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login guard shared with the comment and message entries: an empty token, or the
                // "0" default, shows a toast instead of opening the screen.
                if (TextUtils.isEmpty(token) || "0".equals(token)) {
                    ToastFactory.getToast(activity, "您尚未登录，请登录").show();
                } else {
                    Intent intent = new Intent(getActivity(), MineCollectActivity.class);
                    startActivity(intent);
                }
            }
        });
        relaMineComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(token) || "0".equals(token)) {
                    ToastFactory.getToast(activity, "您尚未登录，请登录").show();
                } else {
                    Intent intent = new Intent(getActivity(), MineCommentActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Last profile values taken from the getOwnData response; they are what gets written to
     * preferences.
     */
    private String userName, userHeadUrl, mail, phoneNum;
    private UserInfoBean userInfoBean;

    /**
     * 初始化控件
     */
    private void initView(View view) {
        tvLocation = (TextView) view.findViewById(R.id.tv_location);
        tvSignDays = (TextView) view.findViewById(R.id.sign);
        iconAuthorHead = (ImageView) view.findViewById(R.id.author_head);
        tvAuthorName = (TextView) view.findViewById(R.id.author_name);
        tvLogin = (TextView) view.findViewById(R.id.tv_login);
        linLoginRegister = (LinearLayout) view.findViewById(R.id.lin_login_register);

        // Default avatar action. initData or the profile callback replaces it with a login action
        // whenever the logged-out view is shown.
        iconAuthorHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PersonSettingActivity.class);
                startActivityForResult(intent, PERSINALSETTINGRESULT);
            }
        });

        view.findViewById(R.id.rl_skip_to_my_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(token) || "0".equals(token)) {
                    ToastFactory.getToast(activity, "您尚未登录，请登录").show();
                } else {
                    startActivity(new Intent(activity, MyMessageActivity.class));
                }

            }
        });
        // Unlike the message entry, this opens the subscription screen with no token check.
        view.findViewById(R.id.rl_skip_to_my_columns).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, MyDingYueActivity.class);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Rebuilt on every resume. Date fields in responses are parsed with this pattern, in which
        // hh is the 12-hour field.
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd hh:mm:ss").create();
        String name = SharePreferences.getUserName(activity, "userName", "0").toString();
        String headUrl = SharePreferences.getUserHeadUrl(activity, "userHead", "0").toString();
        // Only the exact string "true" turns the label on; the "0" default or any other value
        // hides it.
        if (locationState.equals("true")) {
            updateLocation();
        } else {
            tvLocation.setVisibility(View.GONE);
        }
        // Shows the logged-out view if any of three tests holds. For example, with the default
        // expire of 0, 0 minus now is negative, so the branch is taken even when the other two
        // tests pass.
        if (Utils.isFirstRun(activity) || expire - System.currentTimeMillis() < 0 || isLoginApp.equals("false")) {
            tvAuthorName.setVisibility(View.INVISIBLE);
            linLoginRegister.setVisibility(View.VISIBLE);
            tvLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            });
            iconAuthorHead.setImageResource(R.drawable.minehead);
            iconAuthorHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));

                }
            });
            tvSignDays.setText("");
        } else {
            tvAuthorName.setVisibility(View.VISIBLE);
            linLoginRegister.setVisibility(View.INVISIBLE);
            tvAuthorName.setText(name);
            iconAuthorHead.setClickable(true);
            // Uses the cached head URL. If nothing was saved, the "0" default is passed on as the
            // URL.
            UniversalImageLoadTool.disCirclePlay(headUrl, iconAuthorHead, R.drawable.transparent_img, getActivity());
        }

    }

    private void updateLocation() {
        // Created lazily on first use and reused by later resumes and broadcasts; onDestroy stops
        // it.
        if (mBaiDuLocationResult == null) {
            mBaiDuLocationResult = new BaiDuLocationResult();
        }
        if (mBaiDuLocationResult != null) {
            mBaiDuLocationResult.getPositionResult(this, new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    // A null result leaves the label's visibility and text unchanged.
                    if (bdLocation != null) {
                        double longtitude = bdLocation.getLongitude();
                        double latitude = bdLocation.getLatitude();
                        String city = bdLocation.getCity();
                        String addrStr = bdLocation.getAddrStr();
                        String locationAddr = bdLocation.getProvince();
                        tvLocation.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(city)) {
                            // An empty or null city falls back to a fixed city name instead of
                            // blank text.
                            tvLocation.setText("北京");
                        } else {
                            // Drops the last character of the city name. For example, a
                            // three-character name such as "杭州市" becomes "杭州"; a one-character
                            // name becomes empty.
                            tvLocation.setText(city.substring(0, city.length() - 1));
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Compares against this class's own RESULT_OK of 0, not the Activity constant, so only a
        // result code of 0 gets past this line.
        if (resultCode != RESULT_OK) return;
        if (requestCode == PERSINALSETTINGRESULT) {
        }
    }

    public void onDestroy() {
        super.onDestroy();
        // Null when no location fetch ever ran, because updateLocation creates it lazily.
        if (mBaiDuLocationResult != null) {
            mBaiDuLocationResult.stopBaiduSDK();
        }
        activity.unregisterReceiver(mReciver);
    }

    /**
     * Type 0 gives the night row a white background, black text and the label "夜间"; type 1 uses
     * the night colours and the label "日间". Any other value leaves the row unchanged.
     */
    private void setTextLineColor(int type) {
        if (type == 0) {
            rela_mine_night.setBackgroundColor(activity.getResources().getColor(R.color.white));
            tv_yejian.setTextColor(activity.getResources().getColor(R.color.black));
            tv_yejian.setText("夜间");
        } else if (type == 1) {
            rela_mine_night.setBackgroundColor(activity.getResources().getColor(R.color.night_content));
            tv_yejian.setTextColor(activity.getResources().getColor(R.color.night_text_title));
            tv_yejian.setText("日间");
        }
    }
}
