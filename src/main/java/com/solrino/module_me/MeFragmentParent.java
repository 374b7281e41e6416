/*
 * Builds the parent's "me" page from a cached list of sections and keeps it current from LiveBus
 * events. createViewModel binds MeFragmentViewModel to the layout, initData fills the list and
 * wires the settings icon and coin text, and observeUiEvents turns JSON events into the view
 * model's LiveData. A user-info change pushes the new user into the adapter and redraws every row,
 * so the adapter must be created in initData before any user info is posted.
 */
package com.solrino.module_me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solrino.module_me.adapter.MinePageItemAdapter;
import com.solrino.module_me.databinding.MeFragmentMeParentBinding;
import com.solrino.module_me.viewmodel.MeFragmentViewModel;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.bean.ChooseRoleBean;
import com.valrivel.lib_base.bean.ViewChildDataBean;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.mvvm.BaseMvvmFragment;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_base.route.UiConfigCache;
import com.valrivel.lib_base.router.FragmentPaths;
import com.valrivel.utils.JsonUtils;

import java.util.List;

/**
 * Parent variant of the "me" tab: the parent and the current child, the sign-in and coins, and
 * the list sections of the cached UI config.
 */
@Route(path = FragmentPaths.UserFragmentPaths.parentFragment)
public class MeFragmentParent extends BaseMvvmFragment {

    private MeFragmentViewModel meViewModel;
    private MinePageItemAdapter adapter;

    @Override
    public BaseViewModel createViewModel() {
        // Scoped to this fragment, so the same view model comes back while the fragment lives;
        // binding is cast to the generated type and must already be inflated at this point.
        meViewModel = new ViewModelProvider(this).get(MeFragmentViewModel.class);
        ((MeFragmentMeParentBinding) binding).setViewModel(meViewModel);
        return meViewModel;
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.me_fragment_me_parent;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initData() {
        super.initData();
        MeFragmentMeParentBinding parentBinding = (MeFragmentMeParentBinding) binding;
        adapter = new MinePageItemAdapter();
        // The cache returns an untyped object; the cast assumes the value stored under this key is
        // a list of sections, each a list of child rows.
        adapter.setSections((List<List<ViewChildDataBean>>) UiConfigCache.getInstance().getCachedData("sp_ui_cache_parent_me"));
        // toolView is rv_me_parent_main, personalImageView the settings icon, tvInterest the coins
        parentBinding.toolView.setLayoutManager(new LinearLayoutManager(getContext()));
        parentBinding.toolView.setAdapter(adapter);
        parentBinding.personalImageView.setOnClickListener(v -> meViewModel.openSettings());
        // The coin text is set straight from the event string, without passing through the view
        // model.
        LiveBus.get("lb_key_uber_get", String.class).observe(this, parentBinding.tvInterest::setText);
    }

    @Override
    public void observeUiEvents() {
        super.observeUiEvents();
        LiveBus.get("lb_key_user_detail_info", String.class).observe(this,
                s -> meViewModel.getUserInfo().setValue(JsonUtils.fromJson(s, CacheUserInfo.class)));
        // the children of the account: more than one shows the change entry, none the bind entry
        LiveBus.get("lb_key_user_children_info", String.class).observe(this, s -> {
            // data may be null when the JSON carries no data list; the check below treats that
            // like an empty list.
            List<ChooseRoleBean.DataBean> children = JsonUtils.fromJson(s, ChooseRoleBean.class).getData();
            meViewModel.getRoles().setValue(children);
            // Enabled for one child or more: an empty list or null gives false, a single child
            // gives true.
            meViewModel.getEnabled().setValue(children != null && !children.isEmpty());
        });
        LiveBus.get("lb_key_uber_status_get", Boolean.class).observe(this, meViewModel.getShowRedDot()::setValue);
        // Any sign-count event turns the red dot on; the count string itself is not read.
        LiveBus.get("lb_key_uber_sign_count_get", String.class).observe(this, s -> meViewModel.getShowRedDot().setValue(true));
        meViewModel.getUserInfo().observe(this, userInfo -> {
            adapter.setUserInfo(userInfo);
            // A full redraw rather than per-row updates, as the adapter keeps one user for all of
            // its rows.
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onMessage(String event) {

    }

    @Override
    public void onRetry() {

    }
}
