/*
 * Hosts the home screen, with one HomeWebFragment page per column inside a NoScrollViewPager and a
 * MagicIndicator tab bar above it. Column lists from HomeFragmentViewModel rebuild both the pages
 * and the tabs. LiveBus events bring in user info, message events, popup content and tab-switch
 * requests. Tab clicks, route events and swipes all pass through selectTab, which either moves the
 * pager or, when a page's initial URL load reports true, opens that page's path and returns to the
 * previous tab. Web-page callbacks switch paging on and off, and a delayed runnable on the shared
 * handler switches it back on.
 */
package com.solrino.module_main.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.solrino.module_main.R;
import com.solrino.module_main.adapter.ViewPagerAdapter;
import com.solrino.module_main.bean.ColumnInfo;
import com.solrino.module_main.bus.ApplySkinEvent;
import com.solrino.module_main.databinding.MainFragmentHomeBinding;
import com.solrino.module_main.ui.view.indicator.ScaleTransitionPagerTitleView;
import com.valrivel.permission.PermissionHelper;
import com.valrivel.lib_base.bean.BizPopEventBean;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.bus.event.MessageEvent;
import com.valrivel.lib_base.route.BizPopHelper;
import com.valrivel.lib_base.route.UrlRouter;
import com.valrivel.lib_base.router.services.PageStateService;
import com.valrivel.lib_base.mvvm.BaseMvvmFragment;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_widget.NoScrollViewPager;
import com.valrivel.lib_widget.dialog.bizdialog.BusinessPopupView;
import com.valrivel.utils.JsonUtils;
import com.valrivel.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import skin.support.content.res.SkinCompatResources;

/**
 * 首页页面
 */

@Route(path = "/home/main/teacher/fragment")
public class HomeFragment extends BaseMvvmFragment implements View.OnClickListener {

    /**
     * 延迟解锁ViewPager的滑动
     */
    Runnable enablePagingRunnable;

    /**
     * Created in onCreate on the main thread; it runs both the delayed paging re-enable and the
     * delayed return to the previous tab in selectTab.
     */
    Handler handler;

    //记录当前的tabindex
    private int currentTab = 0;
    /**
     * 主页各栏目的标题列表
     */
    List<String> columnTitles;
    /**
     * 主页各栏目的页面对象列表
     */
    List<Fragment> fragments;
    private HomeFragmentViewModel homeViewModel;

    @Override
    public BaseViewModel createViewModel() {
        // initViewModel also registers every observer and gives the view model to the binding, so
        // the binding must already exist when the base class calls this.
        return initViewModel();
    }

    /**
     * 注册换肤事件，初始化ViewPager的解锁任务
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tied to this fragment's lifecycle; a skin change rebuilds the tab bar so the title
        // colours are read again from the skin resources.
        LiveBus.get(ApplySkinEvent.class).observe(this, new Observer<ApplySkinEvent>() {
            @Override
            public void onChanged(ApplySkinEvent event) {
                onSkinChanged(event);
            }

            private void onSkinChanged(ApplySkinEvent event) {
                //需要重新初始化菜单字体
                setupTabs();
            }
        });

        handler = new Handler();
        enablePagingRunnable = new Runnable() {
            @Override
            public void run() {
                // The runnable can run 800 ms after a touch ends, so it checks the pager before
                // turning paging on.
                if (((MainFragmentHomeBinding) binding).viewPager != null) {
                    ((MainFragmentHomeBinding) binding).viewPager.setPagingEnabled(true);
                }
            }
        };
    }

    public HomeFragmentViewModel initViewModel() {
        homeViewModel = new ViewModelProvider(this).get(HomeFragmentViewModel.class);

        observeViewModel();

        ((MainFragmentHomeBinding) binding).setViewModel(homeViewModel);

        return homeViewModel;
    }

    @Override
    protected void onVisibleChanged(boolean isVisibleToUser) {
        super.onVisibleChanged(isVisibleToUser);
        // Stores the visibility that showBizPop checks before it shows a popup.
        homeViewModel.getPopupVisible().setValue(isVisibleToUser);
        if (isVisibleToUser) {
            // On becoming visible, a missing popup cache only turns popups on for later; otherwise
            // BizPopHelper is asked to show its popup now.
            if (BizPopHelper.getInstance().hasMissingCache()) {
                BizPopHelper.getInstance().setBizPopEnabled(true);
            } else {
                BizPopHelper.getInstance().showPopup();
            }
        }
    }

    /**
     * 观察ViewModel里的数据变化
     */
    private void observeViewModel() {
        // The lists are created before any observer is registered, because the column observer and
        // setupTabs both read them.
        columnTitles = new ArrayList<>();
        fragments = new ArrayList<>();
        homeViewModel.getColumns().observe(this, new Observer<List<ColumnInfo>>() {
            @Override
            public void onChanged(List<ColumnInfo> columnInfos) {
                updateColumns(columnInfos);
            }

            private void updateColumns(List<ColumnInfo> columnInfos) {
                // Both lists are cleared even when the new list is empty, but the tabs and the
                // adapter are rebuilt only for a non-empty list.
                columnTitles.clear();
                fragments.clear();
                if (columnInfos != null && columnInfos.size() > 0) {
                    for (int i = 0; i < columnInfos.size(); i++) {
                        columnTitles.add(columnInfos.get(i).getColumnsName());
                        HomeWebFragment f = HomeWebFragment.newInstance(columnInfos.get(i).getPath(), columnInfos.get(i).getStyle());
                        // Installs the paging callbacks through HomeWebFragment's static setter,
                        // passing this page and the pager.
                        bindPagerLock(f, ((MainFragmentHomeBinding) binding).viewPager);
                        fragments.add(f);
                    }

                    //重新初始化切换菜单
                    setupTabs();
                    //页面内容重新加载
                    ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
                    // Each update attaches a new adapter. The offscreen limit of size minus one
                    // keeps every page alive; for example, 4 columns give a limit of 3.
                    adapter.setFragments(fragments);
                    ((MainFragmentHomeBinding) binding).viewPager.setAdapter(adapter);
                    ((MainFragmentHomeBinding) binding).viewPager.setOffscreenPageLimit(fragments.size() - 1);
                }
            }
        });
        //用户详细信息数据获取
        LiveBus.get("lb_key_user_detail_info", String.class).observe(this, userJsonStr -> handleUserInfo(userJsonStr));
        //消息事件
        LiveBus.get(MessageEvent.class).observe(this, event -> handleMessageEvent(event));
        observeBizPop();
        homeViewModel.getNoticeCount().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                onCountChanged(integer);
            }

            private void onCountChanged(Integer integer) {

            }
        });
        //动态uber数据信息获取
        LiveBus.get("lb_key_uber_get", String.class).observe(this, s -> onUberChanged(s));
        //首页tab切换
        LiveBus.get("lb_key_home_fragment", String.class).observe(this, s -> handleTabRoute(s));
    }

    private void handleUserInfo(String userJsonStr) {
        // Replaces the stored user with the one parsed from the bus JSON, then rebuilds the
        // greeting and the notice count from it.
        CacheUserInfo cacheUserInfo = JsonUtils.fromJson(userJsonStr, CacheUserInfo.class);
        homeViewModel.getUserInfo().setValue(cacheUserInfo);
        homeViewModel.refreshHomeState();
    }

    private void handleMessageEvent(MessageEvent event) {
        // Only message type 1 triggers a recount of unread notices.
        if (1 == event.getMessageType()) {
            //刷新消息通知的未读状态
            if (homeViewModel != null) {
                homeViewModel.refreshNoticeStatus();
            }
        }
    }

    private void onUberChanged(String s) {
        if (homeViewModel != null) {
            // The bus string is stored unchanged as the unread text.
            homeViewModel.getUnreadText().setValue(s);
        }
    }

    /**
     * Takes the text after the last "/" as the tab index, e.g. "home/2" gives 2. Text that is not
     * a number, or an index outside the loaded pages, is ignored.
     */
    private void handleTabRoute(String s) {
        if (!TextUtils.isEmpty(s)) {
            // Takes everything after the last slash; with no slash, lastIndexOf gives -1, so the
            // whole string is used.
            String tab = s.substring(s.lastIndexOf("/") + 1);
            if (!TextUtils.isEmpty(tab)) {
                int tabNum;
                try {
                    tabNum = Integer.parseInt(tab);
                } catch (NumberFormatException e) {
                    return;
                }
                if (fragments != null && tabNum >= 0 && tabNum < fragments.size()) {
                    // Passed as a non-scroll switch, so the pager is moved here unless the page's
                    // initial URL load reports true.
                    selectTab(false, HomeFragment.this.currentTab, tabNum);
                }
            }
        }
    }

    public void observeBizPop() {
        // Each message on lb_key_bizpop is parsed into a BizPopEventBean and may open a popup.
        LiveBus.get("lb_key_bizpop", String.class).observe(this, s -> showBizPop(s));
    }

    private void showBizPop(String content) {
        // The message is parsed as JSON into BizPopEventBean; a null result shows nothing.
        BizPopEventBean bizPopEventBean = new Gson().fromJson(content, BizPopEventBean.class);

        if (bizPopEventBean != null) {
            BusinessPopupView bpv = new BusinessPopupView(getContext());
            bpv.setImageUrl(bizPopEventBean.getTemplatePic());
            bpv.setTitle(bizPopEventBean.getTemplateTitle());
            bpv.setButtonType(bizPopEventBean.getTemplateType());
            bpv.setContent(bizPopEventBean.getTemplateContent());
            bpv.setButtonText(bizPopEventBean.getTemplateBtnText());
            bpv.setButtonColor(bizPopEventBean.getTemplateBtnColor());
            // Cancel does nothing, and confirm goes through openBizPopLink.
            bpv.setListeners(HomeFragment::emptyAction,
                    (OnConfirmListener) () -> openBizPopLink(bizPopEventBean, bpv));

            // Reads the flag; it stays null until the first visibility change, and null counts
            // as not visible.
            boolean popVisible = Boolean.TRUE.equals(homeViewModel.getPopupVisible().getValue());
            // When the home page is hidden, the popup is built but not shown, and the event is not
            // kept for later.
            if (popVisible) {
                // With autoDismiss false, the popup stays open after a button press unless
                // openBizPopLink dismisses it; isDestroyOnDismiss drops it once it is closed.
                new XPopup.Builder(getContext()).isDestroyOnDismiss(true)
                        .autoDismiss(Boolean.FALSE).maxWidth(ScreenUtils.getScreenWidth())
                        .asCustom(bpv).show();
            }
        }
    }

    private static void emptyAction() {

    }

    private static void openBizPopLink(BizPopEventBean bizPopEventBean, BusinessPopupView bpv) {
        // With no link, confirm leaves the popup open; with a link, the common web page opens it
        // and the popup is dismissed.
        if (!TextUtils.isEmpty(bizPopEventBean.getHttpUrl())) {
            ARouter.getInstance().build("/Web/common").withString("url", bizPopEventBean.getHttpUrl()).navigation();
            bpv.dismiss();
        }
    }

    @Override
    public void onMessage(String message) {

    }

    /**
     * 创建MagicIndicator菜单
     */
    private void setupTabs() {
        // A new navigator is built on every call, so the tab count and titles always follow the
        // current columnTitles.
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return columnTitles == null ? 0 : columnTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new com.solrino.module_main.ui.view.indicator.ScaleTransitionPagerTitleView(context);
                // Normal and selected colours are both read through SkinCompatResources, which is
                // why a skin change must rebuild the tabs.
                simplePagerTitleView.setNormalColor(SkinCompatResources.getColor(getContext(), R.color.black85));
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setEllipsize(null);
                simplePagerTitleView.setPadding(22, 0, 22, 0);
                simplePagerTitleView.setSelectedColor(SkinCompatResources.getColor(getContext(), R.color.black85));
                simplePagerTitleView.setText(columnTitles.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tab clicks go through selectTab as non-scroll switches, with the current
                        // tab as the one to return to.
                        selectTab(false, HomeFragment.this.currentTab, index);
                    }
                });
                return simplePagerTitleView;
            }


            @Override
            public IPagerIndicator getIndicator(Context context) {
                // A fixed-width line indicator, 20 dp wide and 4 dp high with 3 dp corners, in the
                // main blue colour.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.color_main_blue));
                return indicator;
            }
        });

        // Marks the current tab in the new navigator, so a rebuild keeps the highlight where it
        // was.
        commonNavigator.onPageSelected(currentTab);

        ((MainFragmentHomeBinding) binding).magicIndicator.setNavigator(commonNavigator);

        // a rebuild (skin change) replaces the listeners of the last build instead of adding more
        ((MainFragmentHomeBinding) binding).viewPager.clearOnPageChangeListeners();
        ((MainFragmentHomeBinding) binding).viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // currentTab is updated only after selectTab, so lastPos is still the old page;
                // for example, a swipe from 0 to 2 calls selectTab(true, 0, 2).
                selectTab(true, HomeFragment.this.currentTab, i);
                currentTab = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }


        });

        // Runs after clearOnPageChangeListeners, so the page listener that this binding adds
        // survives each rebuild.
        ViewPagerHelper.bind(((MainFragmentHomeBinding) binding).magicIndicator, ((MainFragmentHomeBinding) binding).viewPager);
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.main_fragment_home;
    }

    /**
     * 初始化扫码和uber按钮的点击事件
     */
    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        // Both header buttons are handled by this fragment's onClick.
        rootView.findViewById(R.id.main_scan).setOnClickListener(this);
        rootView.findViewById(R.id.main_uber).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.main_scan) {
            startScan();
        } else if (v.getId() == R.id.main_uber) {
            openUber();
        }
    }

    /**
     * 选中切换tab事件处理
     *
     * @param fromScroll 是否ViewPager的滚动引发的
     * @param lastPos    切换前的position
     * @param position   position
     */
    private void selectTab(boolean fromScroll, int lastPos, int position) {
        //获取Fragment执行初始URL的加载
        boolean res = false;
        String objectPath = null;
        // With no fragment list, res stays false and the pager simply moves to position.
        if (fragments != null) {
            // The page at position decides the outcome: loadInitialUrl's result chooses the
            // branch, and readArguments supplies the path to open.
            HomeWebFragment homeWebFragment = (HomeWebFragment) fragments.get(position);
            res = homeWebFragment.loadInitialUrl();
            objectPath = homeWebFragment.readArguments();
        }

        // A swipe has already moved the pager, so when the page does not report true there is
        // nothing left to do.
        if (fromScroll && !res) {
            return;
        }

        // Otherwise, a click or route smooth-scrolls to position; the pager's page listener then
        // calls selectTab again as a scroll and updates currentTab.
        if (res) {
            // The pager returns to lastPos 100 ms later without animation, and the page's path, if
            // it has one, is opened. For example, on tab 1, tapping tab 3 whose load reports true
            // opens its path and shows tab 1 again.
            handler.postDelayed(() -> setCurrentPage(lastPos), 100);

            if (!TextUtils.isEmpty(objectPath)) {
                UrlRouter.getInstance().openResolvedUrl(objectPath, false);
            }
        } else {
            ((MainFragmentHomeBinding) binding).viewPager.setCurrentItem(position, true);
        }
    }

    /**
     * Jumps without animation; it is used for the delayed return to the previous tab.
     */
    private void setCurrentPage(int position) {
        ((MainFragmentHomeBinding) binding).viewPager.setCurrentItem(position, false);
    }

    /**
     * 启动扫描功能
     */
    public void startScan() {

        // The two string resources are the rationale and denial texts for the camera request;
        // nothing happens on denial.
        PermissionHelper.getInstance().requestCamera(getContext(), R.string.permission_camera_for_scan, R.string.permission_camera_for_scan_deny,
                new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                // The scanner starts on the UI thread with vibration on, and each scanned result
                // string opens as a URL in the common web page.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        com.ailiwean.core.ui.ScanBuilder.with(getContext())
                                .setVibrate(true)
                                .forResult(new com.ailiwean.core.ScanCallback() {
                                    @Override
                                    public void onResult(String url) {
                                        ARouter.getInstance().build("/Web/common")
                                                .withString("url", url).navigation();
                                    }
                                });
                    }
                });
            }

            @Override
            public void onDenied() {

            }
        });
    }

    /**
     * 打开UBer
     */
    private void openUber() {
        // Opens the portal address in full-screen mode through UrlRouter.
        UrlRouter.getInstance().openFullScreen("vcom-area://portal_url/ub_mobile_ui/");
    }

    /**
     * 打开消息中心
     */
    public void openMessageCenter() {
        // Looks up the message service by its route and tells it the page is shown.
        PageStateService messageService = (PageStateService) ARouter.getInstance()
                .build("/router_module_message/service_message").navigation();
        messageService.onPageShow();
    }

    //绑定ViewPager解锁逻辑，用于锁ViewPager的左右看效果
    private void bindPagerLock(HomeWebFragment fragment, NoScrollViewPager viewPager) {
        // With a missing fragment or pager, the shared listener is cleared instead.
        if (fragment == null || viewPager == null) {
            HomeWebFragment.setPageListener((HomeWebFragment.WebEventListener) null);
            return;
        }
        HomeWebFragment.setPageListener(new HomeWebFragment.WebEventListener() {
            @Override
            public void onTouch2(View view, MotionEvent motionEvent) {
                // Lifting or cancelling a touch turns paging back on 800 ms later; a swipe ending
                // at time t lets the pager move again at t + 800 ms unless onRefreshChanged
                // cancels this first.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP
                        || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (viewPager != null) {
                        handler.postDelayed(enablePagingRunnable, 800L);
                    }
                }
            }

            @Override
            public void onRefreshChanged(boolean enabled) {
                if (viewPager != null) {
                    // Paging can only be turned off here; removing the pending runnable stops a
                    // queued re-enable from undoing a false value.
                    viewPager.setPagingEnabled(enabled);
                    handler.removeCallbacks(enablePagingRunnable);
                }
            }

            @Override
            public void onPageLoaded() {
                if (viewPager != null) {
                    // A finished page load unlocks paging at once.
                    viewPager.setPagingEnabled(true);
                }
            }
        });
    }

    @Override
    public int getVariableId() {
        // Returns 0 as the binding variable id; the view model is set on the binding directly in
        // initViewModel.
        return 0;
    }

    @Override
    public void onRetry() {

    }
}
