/*
 * Hosts the app's main screen. It is a bottom navigation bar whose menu items are built from a
 * cached UI configuration and paired one-to-one with ViewPager pages, so each item id doubles as
 * the page position while each item order keeps the index of its config entry. Creation wires up
 * the view model, a notification receiver, launch and login analytics, a red unread dot on one
 * tab, the incoming-call service for teachers in a non-teacher build, and a delayed product-grant
 * check. Tab changes from the bar, page swipes, new intents and restored state all pass through
 * onTabItemSelected or onPageSelected, which keep currentTabIndex in step. Each resume may ask the
 * server whether the password must be changed, and LiveBus events drive version dialogs, UI-config
 * reloads and unread refreshes.
 */
package com.solrino.module_main;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.solrino.module_main.adapter.ViewPagerAdapter;
import com.solrino.module_main.repository.PasswordRepository;
import com.solrino.module_main.repository.PdGrantRepository;
import com.solrino.module_main.bean.CheckPasswordResult;
import com.solrino.module_main.bean.PdGrantResult;
import com.solrino.module_main.bus.ApplySkinEvent;
import com.renlavik.module_call.utils.CallConstants;
import com.solrino.module_main.databinding.MainActivityMainBinding;
import com.solrino.module_main.receiver.NotifyReceiver;
import com.solrino.module_main.ui.view.dialog.HomeUpdateDialog;
import com.solrino.module_main.ui.view.dialog.PdGrantDialog;
import com.solrino.module_main.ui.view.dialog.SimplePasswordDialog;
import com.solrino.module_main.viewmodel.MainActivityViewModel;
import com.solrino.module_web.media.UserSessionHelper;
import com.valrivel.common.network.beans.NetErrorEvent;
import com.valrivel.lib_base.analytics.UmengAnalytics;
import com.valrivel.lib_base.bean.VersionInfoDetail;
import com.valrivel.lib_base.bean.ViewConfigBean;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.bus.event.MessageEvent;
import com.valrivel.lib_base.config.AppConfig;
import com.valrivel.lib_base.mvvm.BaseMvvmActivity;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_base.router.Navigator;
import com.valrivel.lib_base.route.FragmentFactory;
import com.valrivel.lib_base.route.GuestMode;
import com.valrivel.lib_base.route.UiConfigCache;
import com.valrivel.lib_base.router.services.UserService;
import com.valrivel.lib_base.stats.DurationStatsUploader;
import com.valrivel.lib_base.stats.StaticEventHelper;
import com.valrivel.lib_base.storage.SpUtils;
import com.valrivel.lib_base.util.BroadcastUtils;
import com.valrivel.lib_base.util.DomainProvider;
import com.valrivel.lib_base.util.NotificationHelper;
import com.valrivel.lib_base.util.UserInfoUtils;
import com.valrivel.lib_log.Logger2;
import com.valrivel.utils.ColorUtils;
import com.valrivel.utils.DateUtil2;
import com.valrivel.utils.IconUtils;
import com.valrivel.utils.JsonUtils;
import com.valrivel.utils.PrefsUtils;
import com.valrivel.utils.StatusBarUtils;
import com.valrivel.utils.ToastUtils;
import com.valrivel.vpush.util.ServiceStarter;
import com.brabedor.player.action.SoundPlayer;
import com.brabedor.player.network.ReportClient;
import com.renlavik.module_call.service.CallWebSocketService;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with ARouter under this path so other modules can open it by route; the binding and
 * view-model types given to BaseMvvmActivity fix the types of the inherited binding and viewModel
 * fields used throughout.
 */
@Route(path = "/Main/MainActivity")
public class MainActivity extends BaseMvvmActivity<MainActivityMainBinding, MainActivityViewModel> {


    /**
     * Badge inflated in initViewModel and added on top of the tab found by findTabIndex; its
     * visibility follows the view model's unread flag.
     */
    private View redDotView;
    /**
     * Page position of the selected tab, which equals both the menu item id and the menu position,
     * not the config index; saved under "index" across recreation.
     */
    private int currentTabIndex = 0;
    /**
     * Preference key that stays true while the server keeps reporting a forced password change, so
     * every later resume repeats the check until a result other than "1" arrives.
     */
    private final static String KEY_FORCE_UPDATE_PASSWORD = "isForceUpdatePassword";

    /**
     * Sends each network error published on LiveBus to the analytics error report, using the
     * event's own report text.
     */
    private void handleNetError(NetErrorEvent event) {
        UmengAnalytics.reportError(this, event.getReportString());
    }

    //应用当前UI配置
    ViewConfigBean viewConfig;

    /**
     * Holds the fragments in the order their menu items were added, so page position and item id
     * line up.
     */
    ViewPagerAdapter viewPagerAdapter;

    /**
     * Created and registered in onCreate and unregistered in onDestroy; the null check there
     * covers the case where it was never created.
     */
    NotifyReceiver notifyReceiver;

    @Override
    protected MainActivityViewModel createViewModel() {
        // Goes through getMainViewModel so the base class and this class share one lazily created
        // instance.
        return getMainViewModel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onViewModelFinish(this);
        onLoginStateChanged(false);
        // Labels show on every item whatever the item count, and clearing the tint list lets the
        // config icons keep their own colours instead of the selection tint.
        binding.navView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        binding.navView.setItemIconTintList(null);

        binding.setViewModel(viewModel);
        getMainViewModel().init();

        // The filter carries only the action returned by NotificationHelper, so the receiver gets
        // only those broadcasts.
        notifyReceiver = new NotifyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NotificationHelper.getNotifyFlag());
        BroadcastUtils.registerReceiver(activity, notifyReceiver, intentFilter);

        // Errors are reported only while this activity is the LiveBus observer owner.
        LiveBus.get(NetErrorEvent.class).observe(this, event -> handleNetError(event));

        // Set by the login screen and read again in checkForcePassword on the next resume, which
        // forces one password check after a fresh login and then clears it.
        isFromLogin = getIntent().getBooleanExtra("isFromLoginActivity", false);
        StaticEventHelper.logEvent("e_launch", null);
        // Only a launch straight from login logs the first-login event; user types other than 0,
        // 2, 3 and 4 leave identity empty, and with no cached user only the time and source are
        // sent.
        if (isFromLogin) {
            JSONObject countExtra = new JSONObject();
            try {
                countExtra.put("loginTime",new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        .format(System.currentTimeMillis()));
                if (UserInfoUtils.getCacheUserInfo() != null) {
                    countExtra.put("areaId", UserInfoUtils.getCacheUserInfo().getAreaId());
                    countExtra.put("userType", UserInfoUtils.getCacheUserInfo().getUserType());
                    String identity = "";
                    if (UserInfoUtils.getCacheUserInfo().getUserType().equals("0")) {
                        identity = "parent";
                    } else if (UserInfoUtils.getCacheUserInfo().getUserType().equals("2")) {
                        identity = "teacher";
                    } else if (UserInfoUtils.getCacheUserInfo().getUserType().equals("3")) {
                        identity = "manager";
                    } else if (UserInfoUtils.getCacheUserInfo().getUserType().equals("4")) {
                        identity = "student";
                    }
                    countExtra.put("identity", identity);
                }
                countExtra.put("source", "app");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            StaticEventHelper.logEvent("e_login_first", countExtra.toString());
        }
        StaticEventHelper.checkEventLog();
        // Both report clients get the portal URL only when a domain is known; otherwise neither
        // base URL is set here.
        if (DomainProvider.getDomain() != null) {
            ReportClient.setBaseUrl(DomainProvider.getDomain().getPortal_url());
            com.valrivel.lib_base.statistics.StaticEventHelper.setHostUrl(DomainProvider.getDomain().getPortal_url());
        }
        DurationStatsUploader.startUpload(1, UserInfoUtils.getAccessToken());

        // Needs viewConfig and the menu built by initView; without them findTabIndex falls back to
        // 0 and the dot lands on the first tab.
        initViewModel();
        // Call handling applies only to teacher accounts in the non-teacher build: the service
        // starts first with call data stored earlier, then initStatusBar inspects the launch
        // intent for a pushed call.
        if (!AppConfig.getInstance().getConfig().isTeacherApp() && UserInfoUtils.isTeacher()) {
            startCallService();
            initStatusBar();
        }

        SoundPlayer.init(this);

        // The Handler is created on the main thread, so checkPdGrant subscribes there 1500 ms
        // after creation rather than during onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkPdGrant();
            }
        },1500);
    }

    private void initViewModel() {
        redDotView = LayoutInflater.from(this).inflate(R.layout.main_reddot_layout, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are raw pixels, 60 from the right and 20 from the top of the tab's item view,
        // with no density scaling.
        params.rightMargin = 60;
        params.topMargin = 20;
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        // The navigation view's first child is its menu view, whose children are item views in
        // menu position order, so the index from findTabIndex picks the tab; an unknown id gives
        // index 0.
        BottomNavigationItemView itemView = (BottomNavigationItemView) ((BottomNavigationMenuView) binding.navView.getChildAt(0)).getChildAt(findTabIndex("hdxx"));
        itemView.addView(redDotView, params);
        // The raw Observer delivers the value untyped, so it is cast to Boolean before the badge
        // is toggled.
        viewModel.getHasUnread().observe(this, new Observer() {
            @Override
            public void onChanged(Object value) {
                updateRedDot((Boolean) value);
            }

            public void updateRedDot(Boolean visible) {
                redDotView.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });

    }




    // 被叫拉活模块 启动
    private void startCallService() {
        // Packs the pending call state saved in preferences into an intent for
        // CallWebSocketService; the intent URI, reason and room id are cleared right after reading
        // so each reaches the service once, while the calling number stays stored.
        Intent intent = new Intent();
        String uri = SpUtils.getString(CallConstants.KEY_INTENT_URI, "");
        SpUtils.putString(CallConstants.KEY_INTENT_URI, "");
        // The caller identity sent is the current user's masked phone, with the stored push
        // registration id beside it.
        intent.putExtra("calling", UserInfoUtils.getMaskedPhone());
        intent.putExtra("registerId", SpUtils.getString("push_reg_id", ""));
        intent.putExtra(CallConstants.KEY_INTENT_URI, uri);

        String reason = SpUtils.getString(CallConstants.KEY_REASON, "");
        SpUtils.putString(CallConstants.KEY_REASON, "");
        intent.putExtra(CallConstants.KEY_REASON, reason);
        intent.putExtra(CallConstants.KEY_CALLING_NUMBER, SpUtils.getString(CallConstants.KEY_CALLING_NUMBER, ""));
        // The school id is added only when a student detail is cached.
        if (UserInfoUtils.getStudentDetail() != null) {
            intent.putExtra(CallConstants.KEY_SCHOOL_ID, UserInfoUtils.getStudentDetail().getSchoolId());
        }
        intent.putExtra("room_id", SpUtils.getString("room_id", ""));
        SpUtils.putString("room_id", "");
        intent.setClass(this, CallWebSocketService.class);
        ServiceStarter.startServiceCompat(this, intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null intent leaves tab and call state unchanged.
        if (intent == null)
            return;

        //处理tab选中
        final String tabId = intent.getStringExtra("id");
        // A config id in "id" wins and is mapped through findTabIndex, so an unknown id selects
        // the first tab.
        if (!TextUtils.isEmpty(tabId)) {
            currentTabIndex = findTabIndex(tabId);
        } else {
            // Otherwise "tabIndex" is a menu position; with four tabs, 3 is accepted while -1 or 4
            // return early, which also skips the call launch below.
            int realIndex = intent.getIntExtra("tabIndex", 0);
            if (realIndex < 0) {
                return;
            }
            // If reading the menu size throws, the exception is only printed and the index is
            // taken unchecked.
            try {
                if (realIndex > binding.navView.getMenu().size() - 1) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            currentTabIndex = realIndex;
        }
        selectTab(currentTabIndex);

        // Same gate as in onCreate: a teacher in the non-teacher build may have been brought here
        // by a call push.
        if (!AppConfig.getInstance().getConfig().isTeacherApp() && UserInfoUtils.isTeacher()) {
            launchCalledActivity(intent);
        }
    }

    /**
     * Reads the launch intent for a pushed call and stores its details for startCallService and
     * launchCalledActivity; it returns early on a missing intent or extras bundle.
     */
    private void initStatusBar() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        String scheme = intent.getScheme();
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        // Reason starts as the extra's own value, so an intent already marked "bypush" launches
        // the call even without the push action or scheme.
        String reason = bundle.getString(CallConstants.KEY_REASON);
        // OPPO push
        if ("com.coloros.push.demo.internal".equals(action) || "vpushscheme".equals(scheme)) {
            // For the push action or scheme, the caller, reason and room id go to preferences, and
            // the call fields are packed as JSON under the intent URI key, the shape
            // launchCalledActivity reads back.
            SpUtils.putString(CallConstants.KEY_CALLING_NUMBER, bundle.getString(CallConstants.STATE_CALLING));
            SpUtils.putString(CallConstants.KEY_REASON, "bypush");
            SpUtils.putString("room_id", intent.getStringExtra("room_id"));
            JSONObject uri_call = new JSONObject();
            try {
                uri_call.put(CallConstants.KEY_GROUP_ID, intent.getStringExtra(CallConstants.KEY_GROUP_ID));
                uri_call.put(CallConstants.STATE_CALLED, intent.getStringExtra(CallConstants.STATE_CALLED));
                uri_call.put(CallConstants.STATE_CALLING, intent.getStringExtra(CallConstants.STATE_CALLING));
                uri_call.put("room_id", intent.getStringExtra("room_id"));
                uri_call.put("name", intent.getStringExtra("name"));
                uri_call.put(CallConstants.KEY_CURRENT_DIRECTION, intent.getStringExtra(CallConstants.KEY_CURRENT_DIRECTION));
                // A missing or non-numeric calling type throws NumberFormatException before the
                // URI is stored and reason is set, so the call then launches only if the extras
                // already carried "bypush".
                uri_call.put(CallConstants.KEY_CALLING_TYPE, Integer.parseInt(intent.getStringExtra(CallConstants.KEY_CALLING_TYPE)));
                SpUtils.putString(CallConstants.KEY_INTENT_URI, uri_call.toString());
                reason = "bypush";
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
            Logger2.info("processIntent: " + uri_call.toString());
        }

        // bypush: vpush or coloros push
        if ("bypush".equals(reason)) {
            // Reason and room id are cleared before launching so a later startCallService does not
            // resend them; the stored URI stays for the non-push branch of launchCalledActivity.
            SpUtils.putString(CallConstants.KEY_REASON, "");
            SpUtils.putString("room_id", "");
            launchCalledActivity(intent);
        }
    }

    private void launchCalledActivity(Intent intentPush) {
        // Without a cached user no call can be shown, so it routes to login and closes this
        // activity.
        if (UserInfoUtils.getCacheUserInfo() == null) {
            Navigator.navigate(this, "/Login/login");
            finish();
            return;
        }
        try {
            String action = intentPush.getAction();
            String scheme = intentPush.getScheme();
            Bundle bundle = new Bundle();
            // Goes on only when the called number in the intent equals the current user's masked
            // phone; a missing extra or any other number does nothing.
            if (intentPush.getStringExtra(CallConstants.STATE_CALLED) != null && TextUtils.equals(UserInfoUtils.getMaskedPhone(), intentPush.getStringExtra(CallConstants.STATE_CALLED))) {
                // Push intents carry the call fields as extras, which are copied straight into the
                // bundle.
                if ("com.coloros.push.demo.internal".equals(action) || "vpushscheme".equals(scheme)) {
                    SpUtils.putString(CallConstants.KEY_CALLING_NUMBER, intentPush.getStringExtra(CallConstants.STATE_CALLING));
                    bundle.putString(CallConstants.KEY_GROUP_ID, intentPush.getStringExtra(CallConstants.KEY_GROUP_ID));
                    bundle.putString(CallConstants.STATE_CALLED, intentPush.getStringExtra(CallConstants.STATE_CALLED));
                    bundle.putString(CallConstants.STATE_CALLING, intentPush.getStringExtra(CallConstants.STATE_CALLING));
                    bundle.putString("room_id", intentPush.getStringExtra("room_id"));
                    bundle.putString("name", intentPush.getStringExtra("name"));
                    bundle.putString(CallConstants.KEY_CURRENT_DIRECTION, intentPush.getStringExtra(CallConstants.KEY_CURRENT_DIRECTION));
                    bundle.putInt(CallConstants.KEY_CALLING_TYPE, Integer.parseInt(intentPush.getStringExtra(CallConstants.KEY_CALLING_TYPE)));
                    Navigator.navigate("/Call/CalledRTCActivity", bundle);
                } else {
                    // Other intents rely on the JSON saved by initStatusBar; an empty or malformed
                    // string throws JSONException, caught below, and an empty room id stops before
                    // navigating.
                    String message = SpUtils.getString(CallConstants.KEY_INTENT_URI, "");
                    JSONObject jsonObject = new JSONObject(message);
                    if (TextUtils.isEmpty(jsonObject.getString("room_id"))) {
                        return;
                    }
                    SpUtils.putString(CallConstants.KEY_CALLING_NUMBER, jsonObject.getString(CallConstants.STATE_CALLING));
                    bundle.putString(CallConstants.KEY_GROUP_ID, jsonObject.getString(CallConstants.KEY_GROUP_ID));
                    bundle.putString(CallConstants.STATE_CALLED, jsonObject.getString(CallConstants.STATE_CALLED));
                    bundle.putString("room_id", jsonObject.getString("room_id"));
                    bundle.putString("name", jsonObject.getString("name"));
                    bundle.putString(CallConstants.KEY_CURRENT_DIRECTION, jsonObject.getString(CallConstants.KEY_CURRENT_DIRECTION));
                    bundle.putInt(CallConstants.KEY_CALLING_TYPE, Integer.parseInt(jsonObject.getString(CallConstants.KEY_CALLING_TYPE)));
                    // Started with FLAG_ACTIVITY_NEW_TASK, unlike the push branch.
                    Navigator.navigateWithFlags("/Call/CalledRTCActivity", bundle, Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            }
        } catch (Exception e) {
            // Any failure in either branch, such as a missing JSON key or a bad calling type, is
            // printed and the call screen is not opened.
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("index", currentTabIndex);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Position 0 is the ViewPager's default, so only other tabs are re-selected; selectTab
            // runs the guest check again and may refuse a login-only tab.
            currentTabIndex = savedInstanceState.getInt("index", 0);
            if (currentTabIndex != 0) {
                selectTab(currentTabIndex);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen resets the count, so the exit toast shows again before a second
        // press finishes.
        backPressCount = 0;
        checkForcePassword();
    }

    @Override
    public void initData() {
    }


    public void initBinding() {
        // Called from the MessageEvent observers registered in initView and observeUiEvents.
        viewModel.refreshUnreadStatus();
    }

    private int findTabIndex(String tabId) {
        // An empty id, missing config or no match all give 0, the first tab.
        if (TextUtils.isEmpty(tabId))
            return 0;

        if (viewConfig == null || viewConfig.getData() == null)
            return 0;

        List<ViewConfigBean.Data> data = viewConfig.getData();
        for (int i = 0; i < data.size(); i++) {
            String id = data.get(i).getId();
            if (tabId.equals(id)) {
                // i indexes the config; entries without a fragment got no menu item, so the tab is
                // the menu item whose order is i
                for (int pos = 0; pos < binding.navView.getMenu().size(); pos++) {
                    // For config entries A, B, C where B has no fragment, C has order 2 and sits
                    // at menu position 1, so C's id returns 1.
                    if (binding.navView.getMenu().getItem(pos).getOrder() == i) {
                        return pos;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Counts back presses since the last resume: at 0 a press shows the toast, at 1 it finishes.
     */
    int backPressCount = 0;
    boolean isFromLogin;

    //根据本地记录检查是否需要更改密码
    private void checkForcePassword() {
        // A fresh login always checks once and then clears the flag, so later resumes fall back to
        // the stored force flag.
        if (isFromLogin) {
            requestPasswordCheck();
            isFromLogin = false;
        }else {
            boolean isForceUpdatePassword = PrefsUtils.getInstance().getBoolean(KEY_FORCE_UPDATE_PASSWORD,false);
            if (isForceUpdatePassword) {
                requestPasswordCheck();
            }
        }
    }

    //请求服务端检查是否需要更换密码
    private void requestPasswordCheck() {
        // The request runs on a new thread and the result arrives on the main thread, where the
        // dialogs are shown; errors are only logged and leave the stored flag unchanged.
        PasswordRepository.getInstance().checkPassword().subscribeOn(io.reactivex.schedulers.Schedulers.newThread()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                handleResult((CheckPasswordResult) o);
            }

            public void handleResult(CheckPasswordResult result) {
                String resultData = result.getData();
                Logger2.debug("checkSimplePassword::" + result.getData());
                // Result "1" shows the forced dialog and keeps the flag on; "2" shows the optional
                // dialog and clears it; anything else just clears it.
                if (resultData.equals("1")) {
                    showSimplePasswordDialog(true);
                    PrefsUtils.getInstance().putBoolean(KEY_FORCE_UPDATE_PASSWORD, true);
                } else if (resultData.equals("2")) {
                    showSimplePasswordDialog(false);
                    PrefsUtils.getInstance().putBoolean(KEY_FORCE_UPDATE_PASSWORD, false);
                } else {
                    PrefsUtils.getInstance().putBoolean(KEY_FORCE_UPDATE_PASSWORD, false);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                Logger2.debug("checkSimplePassword::error::" + throwable.toString());
            }

            @Override
            public void onComplete() {

            }
        });

    }

    private void showSimplePasswordDialog(boolean isForce) {
        SimplePasswordDialog dialog = new SimplePasswordDialog(this,isForce);
        // Back and outside touches are disabled in both modes; isForce only tells the dialog
        // whether the change is required.
        new com.lxj.xpopup.XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(dialog).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never reaches super.onKeyDown: the first press only shows a toast, the
        // second finishes the activity, and both return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backPressCount == 0) {
                ToastUtils.show(getString(R.string.main_first_press_back));
                backPressCount++;
            } else if (backPressCount == 1) {
                finish();
            }
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (notifyReceiver != null) {
            unregisterReceiver(notifyReceiver);
            notifyReceiver = null;
        }
    }

    protected MainActivityViewModel getMainViewModel() {
        // ViewModelProvider with the application factory returns the instance held in this
        // activity's store, so repeated calls and recreations share it; the field is filled only
        // on first use.
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                    .get(MainActivityViewModel.class);
        }

        return viewModel;
    }

    @Override
    public void applySkin() {
        // Screens listening for ApplySkinEvent are told after the base class has applied the skin.
        super.applySkin();

        //发布主动换肤的通知
        LiveBus.get(ApplySkinEvent.class).post(new ApplySkinEvent(""));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_main;
    }

    @Override
    public void initView() {
        // The cached bottom-menu config must be read before initTabs, since it, onTabItemSelected
        // and findTabIndex all index into it.
        viewConfig = UiConfigCache.getInstance().getBottomMenuConfig(this);
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        initTabs();
        // A limit of count minus one keeps every fragment alive; with one tab the limit is 0,
        // which ViewPager raises to its minimum of 1.
        binding.viewPager.setOffscreenPageLimit(viewPagerAdapter.getCount() - 1);
        binding.viewPager.setAdapter(viewPagerAdapter);

        // Bar taps go through onTabItemSelected, whose return value decides whether the item
        // becomes selected.
        binding.navView.setOnNavigationItemSelectedListener(item -> onNavigationItemSelected(item));
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes update currentTabIndex and check the matching item, which works because
                // page position equals menu position; the title goes to the view model.
                currentTabIndex = position;
                MenuItem item = binding.navView.getMenu().getItem(position);
                item.setChecked(true);
                viewModel.setMessage(String.valueOf(item.getTitle()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The first item's title is set up front because no page-selected event fires for the
        // initial page; this needs at least one tab in the menu.
        viewModel.setMessage(String.valueOf(binding.navView.getMenu().getItem(0).getTitle()));

        //设置状态栏颜色
        StatusBarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));

        // Version info arrives as JSON text on this key and is parsed in checkVersionUpdate.
        LiveBus.get("lb_key_version_info", String.class).observe(this, v -> {
            checkVersionUpdate(v);
        });

        LiveBus.get(MessageEvent.class).observe(this, v -> {
            onMessageRefresh(v);
        });
    }

    private boolean onNavigationItemSelected(MenuItem item) {

        return onTabItemSelected(item);
    }

    private void checkVersionUpdate(String v) {
        VersionInfoDetail detailModel = JsonUtils.fromJson(v, VersionInfoDetail.class);

        // A selected item id of 0 means the first added tab is showing; otherwise no dialog, and a
        // forced update hides its close button.
        if (binding.navView.getSelectedItemId() == 0) {
            showUpdateDialog(detailModel.getData().getVersion(), detailModel.getData().getPublishText(), detailModel.getData().getApkUrl(), detailModel.getData().isForceUpdate());
        }
    }

    private void onMessageRefresh(MessageEvent event) {
        initBinding();
    }

    /**
     * detailModel holds the version text shown in the dialog; isDestroyOnDismiss frees the popup
     * once it closes.
     */
    private void showUpdateDialog(String detailModel, String version_content, String apkUrl, boolean isHideClose) {
        HomeUpdateDialog dialog = new HomeUpdateDialog(this);
        dialog.setDownloadUrl(apkUrl).setVersion(detailModel).setContent(version_content).setHideClose(isHideClose);
        new com.lxj.xpopup.XPopup.Builder(this).isDestroyOnDismiss(true).asCustom(dialog).show();
    }

    private void initTabs() {
        // A config entry whose path yields no fragment gets neither a menu item nor a page, so
        // item ids stay contiguous while orders keep the gaps.
        if (viewConfig != null && viewConfig.getData() != null) {
            List<ViewConfigBean.Data> data = viewConfig.getData();
            for (int i = 0; i < data.size(); i++) {
                ViewConfigBean.Data itemData = data.get(i);
                Fragment fragment = FragmentFactory.createFragment(itemData.getPath(), itemData.getParam());

                // The item id is the menu size before adding, which matches the adapter position
                // the fragment gets next, and the order is the config index i.
                if (fragment != null) {
                    //创建菜单项
                    binding.navView.getMenu().add(0, binding.navView.getMenu().size(),
                            i, itemData.getTitle());
                    int size = binding.navView.getMenu().size();
                    binding.navView.getMenu().getItem(size - 1)
                            .setIcon(IconUtils.getIcon(itemData.getIcon()));
                    viewPagerAdapter.addFragment(fragment);
                }
            }
        }

        for (int i = 0; i < binding.navView.getMenu().size(); i++) {
            // Item views carry their menu ids, so findViewById(i) finds each tab; onTabLongClick
            // returns true, which consumes the long press.
            binding.navView.findViewById(i).setOnLongClickListener(v -> onTabLongClick(v));
        }
    }

    @Override
    public void observeUiEvents() {
        // User detail info sets the loading value to the guest flag, and the loading observer then
        // prompts guests through onLoginStateChanged.
        LiveBus.get("lb_key_user_detail_info", String.class).observe(this, v -> {
            onUserDetailInfo(v);
        });

        viewModel.getLoading().observe(this, isLoading -> onLoginStateChanged(isLoading));

        // MessageEvent has three observers in this class: this one handles type 13, and the other
        // two refresh unread status.
        LiveBus.get(MessageEvent.class).observe(this, event -> handleSpecialMessage(event));

        // A new platform code both rechecks the version and reapplies the UI config for that code.
        LiveBus.get("lb_key_platform_code", String.class).observe(this, code -> {
            onPlatformCode(code);
        });

        LiveBus.get("lb_key_user_switch_role", String.class).observe(this, code -> {
            onSwitchRole(code);
        });

        LiveBus.get(MessageEvent.class).observe(this, event -> {
            onBusMessage(event);
        });
    }

    private void onUserDetailInfo(String v) {
        viewModel.getLoading().setValue(GuestMode.getInstance().isGuest());
    }

    /**
     * Only a true value prompts; false, as passed from onCreate, does nothing.
     */
    private static void onLoginStateChanged(Boolean isLoading) {
        if (isLoading) {
            GuestMode.getInstance().checkAndPrompt();
        }
    }

    private static void handleSpecialMessage(MessageEvent event) {
        if (13 == event.getMessageType()) {
            UserSessionHelper.reAuthAndClearContact();
        }
    }

    private void onPlatformCode(String code) {
        viewModel.checkVersion();
        viewModel.applyUiConfig(code);
    }

    //用户切换了身份
    private void onSwitchRole(String code) {
        //使用本地身份切换信息
        String localHostInfo = SpUtils.getString("sp_bizpop_host_data", "");
        // The role code itself is not used; the locally stored host data drives the new config.
        viewModel.applyUiConfig(localHostInfo);
    }

    private void onBusMessage(MessageEvent messageEvent) {
        this.initBinding();
    }


    private static boolean onTabLongClick(View v) {
        return true;
    }

    /**
     * Uses the item order to find the config entry and the item id as page position; a guest
     * tapping a login-only tab gets the prompt and false, which leaves the selection and page
     * unchanged.
     */
    private boolean onTabItemSelected(MenuItem item) {

        final int itemId = item.getItemId();
        int index = item.getOrder();
        ViewConfigBean.Data config = viewConfig.getData().get(index);
        String id = config != null ? config.getId() : "";
        String style = (config != null && !TextUtils.isEmpty(config.getStyle())) ? config.getStyle() : "";

        //访客模式下，点击需要登录的页面，弹出登录提示框
        if (config != null && config.isLogin()) {
            boolean isGuestMode = GuestMode.getInstance().checkAndPrompt();
            if (isGuestMode) {
                return false;
            }
        }

        binding.viewPager.setCurrentItem(itemId);

        // A style containing "fullscreen" picks mode 0 for setImmersive; any other style,
        // including an empty one, picks mode 1.
        if (style.contains("fullscreen")) {
            setImmersive(0);
        } else {
            setImmersive(1);
        }
        viewModel.setMessage(String.valueOf(item.getTitle()));

        return true;
    }



    public void selectTab(int index) {
        // Index is a menu position, and an out-of-range value throws from getItem, so callers
        // check bounds first as onNewIntent does.
        MenuItem item = binding.navView.getMenu().getItem(index);

        onTabItemSelected(item);
    }

    private void checkPdGrant() {
        // Fetched off the main thread and handled on it; errors and any exception while handling
        // are only logged, so no dialog appears.
        PdGrantRepository.getInstance().getPdGrant().subscribeOn(io.reactivex.schedulers.Schedulers.newThread()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                handleResult((PdGrantResult) o);
            }

            public void handleResult(PdGrantResult result) {
                try{
                    Logger2.debug("checkPdGranted::" + result.getCode());
                    Logger2.debug("checkPdGranted::" + result.getMessage());
                    List<PdGrantResult.Data.ProdListBean> prodListBeans = result.getData().getProdSuitesStateUserList();
                    //套餐为空,不弹窗
                    if (prodListBeans==null||prodListBeans.size()==0) {
                        Logger2.debug("checkPdGranted::"+"套餐为空，正常使用");
                        return;
                    }
                    //检查提示
                    boolean needTip = false;
                    // One entry flagged needTip is enough to show the dialog.
                    for (int i = 0; i < prodListBeans.size(); i++) {
                        PdGrantResult.Data.ProdListBean  bean= prodListBeans.get(i);
                        if (bean.isNeedTip()) {
                            needTip = true;
                            break;
                        }
                    }
                    if (!needTip) {
                        Logger2.debug("checkPdGranted::needTip:" + needTip+";不需要提示");
                        return;
                    }
                    //拼装窗口
                    StringBuffer sb = new StringBuffer();
                    // Tips of the flagged entries are joined, each followed by "<br>", into the
                    // dialog text.
                    for (int i = 0; i < prodListBeans.size(); i++) {
                        PdGrantResult.Data.ProdListBean bean = prodListBeans.get(i);
                        if (bean.isNeedTip()) {
                            sb.append(bean.getTip()+"<br>");
                        }
                    }

                    //检测useState
                    boolean userState = false;
                    // userState turns true as soon as any entry's suitesState is not "0"; only
                    // when all are "0" is the dialog forced.
                    for (int i = 0; i < prodListBeans.size(); i++) {
                        if (!prodListBeans.get(i).getSuitesState().equals("0")) {
                            userState = true;
                            break;
                        }
                    }
                    Logger2.debug("checkPdGranted::needTip:" + needTip+";useState:"+userState);

                    showPdGrantDialog(sb.toString(),userState);
                }catch (Exception e) {
                    e.printStackTrace();
                    Logger2.debug("checkPdGranted::exception:"+e.getMessage());
                }

            }

            @Override
            public void onError(Throwable throwable) {
                Logger2.debug("checkPdGranted::onError::" + throwable.toString());
            }

            @Override
            public void onComplete() {

            }
        });

    }

    private void showPdGrantDialog(String tipContent,boolean userState) {
        // Neither dialog can be dismissed by back or an outside touch; only its confirm action
        // acts.
        boolean canCancel = false;
        // When every product state is "0", the dialog blocks use, and confirm opens login through
        // the ARouter login service if one is found.
        if (!userState) {
            Logger2.debug("checkPdGranted::userState:"+userState+";-强制弹窗");
            PdGrantDialog  dialog = new PdGrantDialog(this.activity,tipContent);
            dialog.setConfimListener(new PdGrantDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    //实现跳转登录页
                    UserService userService = (UserService) com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/router_module_login/service_login").navigation();
                    if (userService != null ) {
                        userService.startLogin(activity);
                    }
                }
            });
            new com.lxj.xpopup.XPopup.Builder(this.activity)
                    .dismissOnBackPressed(canCancel)
                    .dismissOnTouchOutside(canCancel)
                    .asCustom(dialog)
                    .show();
        }else {
            Logger2.debug("checkPdGranted::userState:"+userState+";-非强制弹窗");
            // Otherwise the dialog appears at most once per calendar day: no stored time (-1) or a
            // time on another day shows it, and confirm only dismisses it.
            long currentTime = System.currentTimeMillis();
            long lastTime = SpUtils.getLong("sp_pdgrant_dialog_time",-1L);
            if (lastTime==-1L||!DateUtil2.isSameDay(currentTime,lastTime)) {
                PdGrantDialog  dialog = new PdGrantDialog(this.activity,tipContent);
                dialog.setConfimListener(new PdGrantDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                    }
                });
                new com.lxj.xpopup.XPopup.Builder(this.activity)
                        .dismissOnBackPressed(canCancel)
                        .dismissOnTouchOutside(canCancel)
                        .asCustom(dialog)
                        .show();
            }
        }
        // The time is stored after either branch, including when the daily dialog was skipped.
        SpUtils.putLong("sp_pdgrant_dialog_time",System.currentTimeMillis());

    }

    /**
     * JSON in the shape handleResult reads: entries 1 and 3 need a tip, so their tips are joined,
     * and entry 3 has state 1, so userState is true and the daily, non-forced dialog is chosen.
     */
    public static String mockPdGrantResponse = "{\n" +
            "                    \"code\": \"200\",\n" +
            "                    \"message\": \"操作成功\",\n" +
            "                    \"data\":{\n" +
            "                        \"username\": \"demo_parent_001\",\n" +
            "                        \"bizUsername\": \"demo_student_001\",\n" +
            "                        \"userType\": \"0\",\n" +
            "                        \"bizUserType\": \"4\",\n" +
            "                        \"appFlg\": \"\",\n" +
            "                        \"tip\": \"抱歉，您没有权限，您没有应用包！\",\n" +
            "                        \"currentDate\": \"2022-02-28\",\n" +
            "                        \"moduleCodeListGranted\": [],\n" +
            "                        \"prodSuitesStateUserList\": [{\n" +
            "                            \"suitesState\": 0,\n" +
            "                            \"tip\": \"提示信息1提示信息1提示信息1\",\n" +
            "                            \"needTip\": true\n" +
            "                        },{\n" +
            "                            \"suitesState\": 0,\n" +
            "                            \"tip\": \"提示信息2提示信息2提示信息2\",\n" +
            "                            \"needTip\": false\n" +
            "                        }, {\n" +
            "                            \"suitesState\": 1,\n" +
            "                            \"tip\": \"提示信息3提示信息3提示信息3提示信息3提示信息2提示信息2提示信息3提示信息3\",\n" +
            "                            \"needTip\": true\n" +
            "                        } ]\n" +
            "                    }\n" +
            "                }";
}
