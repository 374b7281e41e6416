/*
 * Shows the teacher's "me" page as a sectioned RecyclerView. Its sections come first from a UI
 * cache and later from JSON pushed over LiveBus. The view model loads a message count and holds
 * user info, and each change to either is pushed into the adapter, which then redraws. A config
 * push is compared as JSON text with the sections on screen and applied only while the page is
 * visible; a push that arrives while hidden waits in pendingConfig until onVisibleChanged.
 */
package com.solrino.module_me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.google.gson.reflect.TypeToken;
import com.solrino.module_me.adapter.MinePageItemAdapter;
import com.solrino.module_me.databinding.MeFragmentMeBinding;
import com.solrino.module_me.viewmodel.MeFragmentViewModel;
import com.valrivel.lib_base.base.ContainerActivity;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.bean.ViewChildDataBean;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.bus.event.MessageEvent;
import com.valrivel.lib_base.route.UiConfigCache;
import com.valrivel.lib_base.mvvm.BaseMvvmFragment;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_base.router.FragmentPaths;
import com.valrivel.lib_log.Logger2;
import com.valrivel.utils.JsonUtils;

import java.util.List;

@Route(path = FragmentPaths.UserFragmentPaths.teacherFragment)
public class MeFragmentTeacher extends BaseMvvmFragment {

    private MeFragmentViewModel meViewModel;
    private MinePageItemAdapter adapter;

    @Override
    public BaseViewModel createViewModel() {
        return initViewModel();
    }

    /**
     * Casts binding to MeFragmentMeBinding, so it relies on the binding already existing when the
     * base class asks for the view model; it also starts the first message-count load.
     */
    public MeFragmentViewModel initViewModel() {
        meViewModel = new ViewModelProvider(this).get(MeFragmentViewModel.class);
        ((MeFragmentMeBinding) binding).setViewModel(meViewModel);
        meViewModel.loadMessageCount();
        return meViewModel;
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.me_fragment_me;
    }

    /**
     * The overload that takes an inflater supplies the real layout; this one returns 0.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    /**
     * Section rows for the adapter; stays null if the cache lookup throws, and is replaced by each
     * applied config push.
     */
    private List<List<ViewChildDataBean>> teacherClassList = null;

    @SuppressWarnings("unchecked")
    @Override
    public void initData() {
        super.initData();
        adapter = new MinePageItemAdapter();
        try {
            // At runtime the cast checks only the List type, so a ClassCastException is caught and
            // logged, which leaves the list null for setSections.
            teacherClassList = (List<List<ViewChildDataBean>>) UiConfigCache.getInstance().getCachedData("sp_ui_cache_teacher_me");
        } catch (ClassCastException ex) {
            Logger2.e("load app teacher me class list cache error: " + ex.getMessage());
        }
        adapter.setSections(teacherClassList);
        ((MeFragmentMeBinding) binding).rvMeMain.setLayoutManager(new LinearLayoutManager(getContext()));
        ((MeFragmentMeBinding) binding).rvMeMain.setAdapter(adapter);

        // Each string posted under this key becomes the adapter's year-book text.
        LiveBus.get("lb_key_uber_get", String.class).observe(
                MeFragmentTeacher.this, s -> {
                    if (adapter != null) {
                        adapter.setYearbookText(s);
                    }
                });

        LiveBus.get(MessageEvent.class).observe(this, event -> {
            // Only message type 12 triggers a recount; other message events are ignored.
            if (event.getMessageType() == 12) {
                meViewModel.loadMessageCount();
            }
        });

        LiveBus.get("lb_key_ui_config_me_change", String.class).observe(this, this::onMeConfigChanged);
    }

    private String pendingConfig;
    private String cachedConfig;

    /**
     * Snapshots the current sections as JSON on every push, so the check below compares against
     * what is on screen. An empty push or an empty snapshot skips the reload, and an identical one
     * does nothing.
     */
    private void onMeConfigChanged(String jsonConfig) {
        pendingConfig = jsonConfig;
        cachedConfig = JsonUtils.toJson(teacherClassList);
        // Reload only while visible and when the new config differs from the current one
        if (!isPageHidden() && !TextUtils.isEmpty(pendingConfig) && !TextUtils.isEmpty(cachedConfig)) {
            if (!TextUtils.equals(pendingConfig, cachedConfig)) {
                loadConfig();
            }
        }
    }

    @Override
    protected void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        if (visible && !TextUtils.isEmpty(pendingConfig) && !TextUtils.isEmpty(cachedConfig)) {
            if (!TextUtils.equals(pendingConfig, cachedConfig)) {
                loadConfig();
            }
        }
    }

    private void loadConfig() {
        // Recording the loaded JSON as cachedConfig first makes later visibility changes see no
        // difference, so the same config is not parsed twice. The data is cleared before
        // setSections so old rows do not stay behind.
        cachedConfig = pendingConfig;
        teacherClassList = JsonUtils.fromJson(pendingConfig, new TypeToken<List<List<ViewChildDataBean>>>() {
        }.getType());

        adapter.getData().clear();
        adapter.setSections(teacherClassList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void observeUiEvents() {
        super.observeUiEvents();
        // Each new message count replaces the adapter's count and redraws the whole list.
        meViewModel.getMessageCount().observe(this, integer -> {
            adapter.setCount(integer);
            adapter.notifyDataSetChanged();
        });

        LiveBus.get("lb_key_user_detail_info", String.class).observe(
                MeFragmentTeacher.this, s -> {
                    // User detail JSON is parsed and set on the view model's userInfo, whose
                    // observer below hands it to the adapter.
                    CacheUserInfo userInfo = JsonUtils.fromJson(s, CacheUserInfo.class);
                    ((MeFragmentViewModel) viewModel).getUserInfo().setValue(userInfo);
                });
        ((MeFragmentViewModel) viewModel).getUserInfo().observe(this, new Observer<CacheUserInfo>() {
            @Override
            public void onChanged(CacheUserInfo userInfo) {
                adapter.setUserInfo(userInfo);
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onMessage(String title) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void openContainer(String fragmentName, Bundle bundle) {
        // Starts ContainerActivity with the fragment name under "fragment"; the bundle extra is
        // added only when it is non-null.
        Intent intent = new Intent(getActivity(), ContainerActivity.class);
        intent.putExtra("fragment", fragmentName);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        startActivity(intent);
    }
}
