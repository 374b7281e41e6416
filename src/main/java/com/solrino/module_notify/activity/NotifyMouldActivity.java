/*
 * Loads the list of template types through MouldActivityViewModel and turns it into pages and
 * tabs. initView attaches an empty pager adapter and starts loadTypes. observeUiEvents then
 * rebuilds all pages when the type list arrives, shows or hides a loading dialog, and on error
 * shows a retry that calls loadTypes again.
 */
package com.solrino.module_notify.activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solrino.module_notify.R;
import com.solrino.module_notify.adapter.MouldViewPagerAdapter;
import com.solrino.module_notify.bean.MouldTypeBean;
import com.solrino.module_notify.databinding.NotifyActivityMouldBinding;
import com.solrino.module_notify.fragment.MouldFragment;
import com.solrino.module_notify.util.TabIndicatorHelper;
import com.solrino.module_notify.viewmodel.MouldActivityViewModel;
import com.valrivel.lib_base.mvvm.BaseMvvmActivity;
import com.valrivel.lib_widget.statuslayout.PageStatusLayout;
import com.valrivel.lib_widget.statuslayout.StatusLayoutListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Template picker: one page per template type. A template chosen on a page goes back to the
 * publish screen as a MouldSelectEvent, and MouldFragment then closes this screen.
 */
@Route(path = "/NOTIFY/NotifyMouldActivity")
public class NotifyMouldActivity extends BaseMvvmActivity<NotifyActivityMouldBinding, MouldActivityViewModel> implements StatusLayoutListener {

    private MouldViewPagerAdapter pagerAdapter;

    @Override
    protected MouldActivityViewModel createViewModel() {
        // AndroidViewModelFactory supplies the Application to the view model; the
        // ViewModelProvider scope keeps one instance across configuration changes.
        return new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(MouldActivityViewModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.notify_activity_mould;
    }

    @Override
    public void initView() {
        binding.setViewModel(viewModel);
        // Created empty before loadTypes, so showTypes always has an adapter to fill.
        pagerAdapter = new MouldViewPagerAdapter(getSupportFragmentManager());
        binding.viewPager.setAdapter(pagerAdapter);
        viewModel.loadTypes();
    }

    @Override
    public void observeUiEvents() {
        super.observeUiEvents();
        viewModel.getTypeList().observe(this, this::showTypes);
        viewModel.getUiChangeLiveData().getLoadingEvent().observe(this, show -> {
            // Boolean.TRUE.equals also treats a null value as hide.
            if (Boolean.TRUE.equals(show)) {
                showLoading(getString(R.string.notify_loading));
            } else {
                hideLoading();
            }
        });
        viewModel.getUiChangeLiveData().getErrorEvent().observe(this, o -> showError(v -> viewModel.loadTypes()));
    }

    /**
     * Each type's id is the pid its MouldFragment pages templates by; its name is the tab title.
     */
    private void showTypes(List<MouldTypeBean.DataBean> types) {
        // Clears any error or status view before the pages are replaced.
        hideStatus();
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // Tabs follow list order: types [{id "3", name A}, {id "5", name B}] give tab A over
        // MouldFragment("3") and tab B over MouldFragment("5"); an empty list leaves no pages and
        // no tabs.
        for (MouldTypeBean.DataBean type : types) {
            fragments.add(MouldFragment.newInstance(type.getId()));
            titles.add(type.getName());
        }
        pagerAdapter.setFragments(fragments);
        // The whole list is swapped, so every new type list rebuilds all pages.
        pagerAdapter.notifyDataSetChanged();
        TabIndicatorHelper.bind(this, binding.indicatorContainer, binding.viewPager, titles);
    }

    @Override
    public PageStatusLayout initViewModel() {
        // Hands the base class the status layout of this screen.
        return binding.statusLayout;
    }
}
