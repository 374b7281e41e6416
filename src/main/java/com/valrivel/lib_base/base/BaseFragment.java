/*
 * Base fragment with lazy data loading keyed on two flags, viewCreated and visible. isPageReady
 * returns false here, so by default onViewCreated simply calls initData once per view. A subclass
 * that returns true loads only once the view exists and setUserVisibleHint(true) has arrived, in
 * either order. It then clears both flags so the load is not repeated until a new view and hint
 * arrive. onCreate injects ARouter fields before calling initListener.
 */
package com.valrivel.lib_base.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valrivel.tools.lib_common.BaseVisibilityFragment;

public abstract class BaseFragment extends BaseVisibilityFragment implements LazyCallback {
    /**
     * Simple name of BaseFragment itself, not of the subclass.
     */
    protected static final String TAG = BaseFragment.class.getSimpleName();

    protected AppCompatActivity activity;

    //视图是否已经实例化
    private boolean viewCreated = false;
    //Fragment是否可见
    private boolean visible = false;

    /**
     * 设置布局layout
     */
    public abstract int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be an AppCompatActivity; any other host fails this cast.
        activity = (AppCompatActivity) getActivity();

        //注入ARouter
        ARouter.getInstance().inject(this);
        //初始化监听
        initListener();
    }

    /**
     * 初始化视图
     */
    @Override
    public void initView() {

    }

    /**
     * 初始化监听：在onCreate中调用
     */
    @Override
    public void initListener() {

    }

    /**
     * 获取需要懒加载的数据：在onViewCreated、setUserVisibleHint中调用
     */
    @Override
    public void initData() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        // For example, on a ready page whose visibility hint came first, tryLazyLoad did nothing
        // then because viewCreated was false. Here viewCreated becomes true and initData runs.
        if (isPageReady()) {
            //页面可见且已创建视图时才可以进行懒加载
            tryLazyLoad();
        } else {
            initData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visible = isVisibleToUser;
        //如果此时视图以兼容，且fragment已可见，加载
        if (isPageReady() && visible) {
            tryLazyLoad();
        }
    }

    /**
     * 处理懒加载
     */
    private void tryLazyLoad() {
        //页面可见且已创建视图
        if (viewCreated && visible) {
            //加载数据
            initData();
            // With both flags cleared, a later setUserVisibleHint(true) on the same view does not
            // load again.
            viewCreated = false;
            visible = false;
        }
    }

    public void openActivity(Class<?> tarActivity) {
        startActivity(new Intent(getContext(), tarActivity));
    }

    public void openActivity(Class<?> tarActivity, Bundle bundle) {
        Intent intent = new Intent(getContext(), tarActivity);
        // A null bundle starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 从当前Activity中开启Fragment并传值
     *
     * @param target
     */
    public void openContainer(String target) {
        openContainer(target, null);
    }

    /**
     * 从当前Activity中开启Fragment并传值
     *
     * @param target
     * @param bundle
     */
    public void openContainer(String target, Bundle bundle) {
        // Starts ContainerActivity with the target under the "fragment" extra and, only when
        // given, the bundle under "bundle".
        Intent intent = new Intent(getContext(), ContainerActivity.class);
        intent.putExtra("fragment", target);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * 页面是否就绪，用于懒加载判断
     */
    protected boolean isPageReady() {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A recreated view has to pass through onViewCreated again before a lazy load can run.
        viewCreated = false;
    }

    @Override
    public void onMessage(String event) {

    }

    @Override
    public void onRetry() {

    }

    /**
     * 是否需要刷新
     */
    public boolean isNeedRefresh() {
        return false;
    }

    public void onRefreshed() {
    }
}
