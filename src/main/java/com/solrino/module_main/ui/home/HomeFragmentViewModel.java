/*
 * Supplies the home screen's data (columns, unread notice count, unread text, cached user,
 * greeting and popup visibility), each as a LiveData created on first use. The constructor fills
 * the columns from the UI config cache and reads the logged-in user from the login service. It
 * then builds the greeting and notice count from that user, so this order is required. The
 * fragment observes these values and calls refreshHomeState or refreshNoticeStatus again when bus
 * events bring new data.
 */
package com.solrino.module_main.ui.home;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.module_main.bean.ColumnInfo;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.common.network.observer.ApiObserver;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.bean.ViewChildDataBean;
import com.valrivel.lib_base.storage.AppDaoProvider;
import com.valrivel.lib_base.route.UiConfigCache;
import com.valrivel.lib_base.route.UrlRouter;
import com.valrivel.lib_base.router.services.UserService;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_base.util.NameMasker;
import com.valrivel.lib_log.Logger2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentViewModel extends BaseViewModel {
    private MutableLiveData<List<ColumnInfo>> columns;
    private MutableLiveData<Integer> noticeCount;
    private MutableLiveData<String> unreadText;
    private MutableLiveData<CacheUserInfo> userInfo;


    private MutableLiveData<String> welcomeText;

    private MutableLiveData<Boolean> popupVisible;

    public HomeFragmentViewModel(Application application) {
        super(application);
        // Creates the LiveData holding an empty list before the cache load replaces it.
        getColumns();    //初始化列表对象
        loadCachedColumns();
        loadUserInfo();
        // Runs after loadUserInfo because the greeting is built from the stored user.
        refreshHomeState();
    }

    /**
     * 获得栏目列表的LiveData对象
     */
    public MutableLiveData<List<ColumnInfo>> getColumns() {
        if (columns == null) {
            columns = new MutableLiveData<>();
            // The column value is never null: this empty list and the list from loadCachedColumns
            // are the only values set in this class.
            columns.setValue(new ArrayList<ColumnInfo>());
        }
        return columns;
    }

    public MutableLiveData<Integer> getNoticeCount() {
        if (noticeCount == null) {
            noticeCount = new MutableLiveData<>();
            noticeCount.setValue(0);
        }
        return noticeCount;
    }

    public MutableLiveData<Boolean> getPopupVisible() {
        if (popupVisible == null) {
            // Has no initial value, so it stays null until the fragment reports its first
            // visibility change.
            popupVisible = new MutableLiveData<>();
        }
        return popupVisible;
    }

    public MutableLiveData<String> getUnreadText() {
        if (unreadText == null) {
            unreadText = new MutableLiveData<>();
            // Starts as the text "0" until the bus supplies another value.
            unreadText.setValue("0");
        }
        return unreadText;
    }

    public MutableLiveData<CacheUserInfo> getUserInfo() {
        if (userInfo == null) {
            userInfo = new MutableLiveData<>();
        }
        return userInfo;
    }

    public MutableLiveData<String> getWelcomeText() {
        if (welcomeText == null) {
            // Stays null until updateWelcome receives a non-null user.
            welcomeText = new MutableLiveData<>();
        }
        return welcomeText;
    }

    /**
     * 加载缓存中的首页顶部菜单列表
     */
    public void loadCachedColumns() {
        List<ColumnInfo> columns = new ArrayList<>();
        try {
            // The cached object is cast to a list of ViewChildDataBean; if it holds anything else,
            // the resulting exception is caught below.
            List<ViewChildDataBean> childData = (List<ViewChildDataBean>) UiConfigCache.getInstance().getCachedData("sp_ui_cache_teacher_home_top_navigation");
            if (childData != null && childData.size() > 0) {
                for (ViewChildDataBean bean : childData) {
                    // Each cached entry becomes a ColumnInfo whose path is first resolved by
                    // UrlRouter.
                    columns.add(new ColumnInfo(bean.getId(), bean.getTitle(),
                            UrlRouter.getInstance().resolveUrl(bean.getPath()), bean.getStyle()));
                }
            }
        } catch (Exception e) {
            // A failure partway through keeps the columns read so far, and those are still
            // published below.
            Logger2.e("load app home class list cache error: " + e.getMessage());
        }

        // The value is always replaced, even with an empty list, which the fragment treats as
        // nothing to rebuild.
        getColumns().setValue(columns);
    }

    /**
     * 获取登录用户数据
     */
    public void loadUserInfo() {
        // Looks up the login module's service by route and stores its cached user, which replaces
        // any user set earlier from a bus event.
        UserService loginService = (UserService) ARouter.getInstance().build("/router_module_login/service_login").navigation();
        CacheUserInfo cacheUserInfo = loginService.getCacheUserInfo();
        getUserInfo().setValue(cacheUserInfo);
    }

    /**
     * 刷新首页相关显示状态
     */
    public void refreshHomeState() {
        //  更新左上角问候
        updateWelcome(getUserInfo().getValue());
        //更新消息通知状态
        refreshNoticeStatus();
    }

    /**
     * 查询消息通知中的未读情况
     */
    public void refreshNoticeStatus() {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                // The count of type-1 messages is read from the database on an IO thread and
                // delivered on the main thread.
                emitter.onNext(AppDaoProvider.getInstance().getMessageDao().getCountByType(1));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Integer>() {

                    @Override
                    public void onSuccess(Integer noticeMsgCount) {
                        Logger2.info("new notice message: [" + noticeMsgCount + "]");
                        getNoticeCount().setValue(noticeMsgCount);
                    }

                    @Override
                    public void onFailure(ResponseThrowable e) {
                        // A failed query is only logged, and the previous count stays.
                        Logger2.e("refreshNoticeNotReadStatus error: " + e.getMessage());
                    }
                });
    }

    /**
     * 打开用户信息界面
     */
    public void openUserInfo() {
        UrlRouter.getInstance().openUrlWithHeader("vcom-area://portal_url/ucsui/usercentermobile/myInfo/teacher");
    }

    private void updateWelcome(CacheUserInfo cacheUserInfo) {
        if (cacheUserInfo != null) {
            // NameMasker masks the real name and the teacher suffix is appended; a null user
            // leaves the greeting unchanged.
            String welcome = NameMasker.mask(cacheUserInfo.getRealName()) + " 老师";
            getWelcomeText().setValue(welcome);
        }
    }
}
