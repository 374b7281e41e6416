/*
 * Home feed fragment showing a header, with a banner and two horizontal menus, above a multi-type
 * list of recommendation items, all fed from BlankViewModel LiveData. onActivityCreated starts the
 * banner and menu loads, then after a delay builds the list, shows the refresh layout and posts a
 * LoadEvent. The header and list read each LiveData's current value once, then observe it with the
 * view lifecycle owner. Pull-to-refresh clears and reloads the items; load-more appends the view
 * model's current list.
 */
package com.solrino.module_main.ui.business;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.solrino.module_main.R;
import com.solrino.module_main.adapter.MultiItemListAdapter;
import com.solrino.module_main.bean.Recomment;
import com.solrino.module_main.bus.LoadEvent;
import com.solrino.module_main.databinding.MainBlankFragmentBinding;
import com.solrino.module_main.ui.view.banner.BannerItem;
import com.solrino.module_main.ui.view.banner.BannerView;
import com.solrino.module_main.ui.view.horizontal_menu.HorizontalMenuItem;
import com.solrino.module_main.ui.view.horizontal_menu.HorizontalMenuView;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.mvvm.BaseMvvmFragment;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_widget.recyclerview.header.LoadHeaderToutiao;
import com.valrivel.utils.ToastUtils;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;
import java.util.Random;

@Route(path = "/business/main/fragment")
public class BlankFragment extends BaseMvvmFragment{


    /**
     * Set by initViewModel2 whenever createViewModel runs; the rest of the class casts the
     * inherited viewModel field instead.
     */
    private BlankViewModel viewModel2;

    MultiItemListAdapter listAdapter;//RecycleView适配器

    @Override
    public BaseViewModel createViewModel() {
        return initViewModel2();
    }

    /**
     * Returns a new fragment instance with no arguments.
     */
    public static BlankFragment initViewModel() {
        return new BlankFragment();
    }

    public BlankViewModel initViewModel2() {
        // A ViewModelProvider scoped to this fragment returns the same BlankViewModel for as long
        // as the fragment's ViewModelStore lives.
        return viewModel2 = new ViewModelProvider(this).get(BlankViewModel.class);
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflater-aware overload supplies the layout; the no-argument overload returns 0.
        return R.layout.main_blank_fragment;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }


    @Override
    public void onRetry() {

    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        /**
         * 加载Banner数据
         */
        ((BlankViewModel) viewModel).loadBanners();
        /**
         * 加载菜单数据
          */
        ((BlankViewModel) viewModel).loadMenuItems();

    // The list is built after a fixed one-second wait on a worker thread, then on the UI thread;
    // banner and menu loads that finish later fill in its header then.
    new Thread() {
        @Override
        public void run() {
            super.run();

            try {
                sleep(1000);
                // The fragment may be detached during the one-second wait; then there is no
                // activity and the list is not built.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        //初始化RecycleView
                        initRecyclerView();
                        ((MainBlankFragmentBinding) binding).refreshLayout.setVisibility(View.VISIBLE);
                        //发送事件
                        LiveBus.get(LoadEvent.class).post(new LoadEvent("加载完毕~"));
                    }
                });
            } catch (InterruptedException e) {
                e.printStackTrace();
            }


        }

    }.start();


}

    private void initRecyclerView() {
        // Reads the current recomments once and passes them to the adapter; the observer below
        // only notifies the adapter.
        List<Recomment> recomments = ((BlankViewModel) viewModel).getRecomments().getValue();
        listAdapter = new MultiItemListAdapter(recomments);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        ((MainBlankFragmentBinding) binding).recyclerView.setHasFixedSize(true);
        ((MainBlankFragmentBinding) binding).recyclerView.setLayoutManager(layoutManager);
        //添加头部（Header）内容
        listAdapter.addHeaderView(createHeaderView());
        ((MainBlankFragmentBinding) binding).recyclerView.setAdapter(listAdapter);
        ((BlankViewModel) viewModel).getRecomments().observe(getViewLifecycleOwner(), items -> listAdapter.notifyDataSetChanged());

        ((BlankViewModel) viewModel).loadRecomments();
        //下拉刷新
        ((MainBlankFragmentBinding) binding).refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears the adapter's data and redraws before asking the view model to reload.
                listAdapter.getData().clear();
                listAdapter.notifyDataSetChanged();
                ((BlankViewModel) viewModel).loadRecomments();

                // The outcome is random: nextInt(100) gives 0 to 99. For example, 42 is even and
                // shows "更新了42条数据~", while 37 shows the failure text. Either way the header closes
                // after 1200 ms.
                int result = new Random().nextInt(100);
                if (result % 2 == 0){
                    ((LoadHeaderToutiao) refreshLayout.getRefreshHeader()).setTextFinish("更新了"+result+"条数据~");
                    refreshLayout.finishRefresh(1200);
                } else {
                    ((LoadHeaderToutiao) refreshLayout.getRefreshHeader()).setTextFailed("加载失败~");
                    refreshLayout.finishRefresh(1200,false,Boolean.valueOf(false));
                }
            }
        });
        //加载更多
        ((MainBlankFragmentBinding) binding).refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Appends the list the view model currently holds and closes the footer at once;
                // no new load is requested.
                listAdapter.addData(((BlankViewModel) viewModel).getRecomments().getValue());
                refreshLayout.finishLoadMore();
            }
        });
    }

    ////////////////////////////////////////////////ListViewHeader ////////////////////////////

    private View createHeaderView() {
        // The RecyclerView's parent is passed only for layout parameters; attachToRoot is false
        // because the adapter attaches the header.
        View headerView = getLayoutInflater().inflate(R.layout.main_item_list_header, (ViewGroup) ((MainBlankFragmentBinding) binding).recyclerView.getParent(), false);
        //加载Banner数据
        List<BannerItem> bannerItems = ((BlankViewModel) viewModel).getBannerItems().getValue();
        BannerView bannerView = headerView.findViewById(R.id.banner);
        // The banner starts from the current banner items, which may be null or empty if
        // loadBanners has not finished. The observer below replaces them as new values arrive.
        bannerView.setupBanner(getActivity(), this, bannerItems);
        ((BlankViewModel) viewModel).getBannerItems().observe(getViewLifecycleOwner(), items -> bannerView.setDatas(items));
        //Banner设置监听
        bannerView.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                ToastUtils.show("点击了Banner位置：" + position);
            }
        });

        //加载菜单数据
        List<HorizontalMenuItem> menuItems = ((BlankViewModel) viewModel).getMenuItems().getValue();
        HorizontalMenuView menuView = headerView.findViewById(R.id.horizontalMenuVertical);
        // The vertical menu is loaded now from the current value and reloaded on every menu
        // update.
        menuView.loadMenu(getActivity(), menuItems, R.layout.main_horizontal_menu_item_vertical, null);
        ((BlankViewModel) viewModel).getMenuItems().observe(getViewLifecycleOwner(),
                items -> menuView.loadMenu(getActivity(), items, R.layout.main_horizontal_menu_item_vertical, null));

        // These preview items come straight from the view model and are not observed, so this menu
        // is filled only once.
        List<HorizontalMenuItem> inactiveMenuItems = ((BlankViewModel) viewModel).createPreviewMenuItems();
        HorizontalMenuView inactiveMenuView = headerView.findViewById(R.id.horizontalMenu);
        inactiveMenuView.loadMenu(getActivity(), inactiveMenuItems, R.layout.main_horizontal_menu_item_vertical, null);

        return headerView;
    }

}
