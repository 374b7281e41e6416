/*
 * Shows a list of call records in a RecyclerView inside a refresh layout and status page, driven
 * by CalledRecordsModel. initView binds the view model, attaches a CallHistoryAdapter and asks for
 * the first page. observeUiEvents then routes the view model's LiveData to the refresh layout, the
 * loading dialog, the status page and the adapter. The list handlers use adapter, so initView must
 * run before any records are posted. Retry from the status page and clicks both repeat the
 * first-page request.
 */
package com.renlavik.module_call.activity;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valrivel.lib_base.mvvm.BaseMvvmActivity;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_widget.statuslayout.PageStatusLayout;
import com.valrivel.lib_widget.statuslayout.StatusLayoutListener;
import com.valrivel.utils.ResourceUtils;
import com.renlavik.module_call.R;
import com.renlavik.module_call.adapter.CallHistoryAdapter;
import com.renlavik.module_call.bean.CallRecordsBean;
import com.renlavik.module_call.databinding.CalledActivityRecordsBinding;
import com.renlavik.module_call.viewmodel.CalledRecordsModel;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/Call/RTCCallListActivity")
public class CallRecordsActivity extends BaseMvvmActivity<CalledActivityRecordsBinding, CalledRecordsModel>
        implements View.OnClickListener, StatusLayoutListener {
    /**
     * Starts empty and is handed to the adapter only once, in initView; later data reaches the
     * adapter through the observers.
     */
    private List<CallRecordsBean.DataBean> records = new ArrayList<>();
    private CallHistoryAdapter adapter;

    @Override
    protected CalledRecordsModel createViewModel() {
        return initBinding();
    }

    /**
     * Reuses the cached viewModel; otherwise the provider returns the instance scoped to this
     * activity, so a recreated activity gets the same model back.
     */
    protected CalledRecordsModel initBinding() {
        if (viewModel == null) {
            viewModel =
                    new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                            .get(CalledRecordsModel.class);
        }
        return viewModel;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.called_activity_records;
    }

    @Override
    public void initView() {
        binding.setViewModel(viewModel);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CallHistoryAdapter();
        adapter.addRecords(records);
        binding.recyclerView.setAdapter(adapter);
        // First page on open.
        viewModel.loadRecords(false);
    }

    @Override
    public void observeUiEvents() {
        super.observeUiEvents();
        // The refresh and load-more finish events close the matching indicator, so the refresh
        // layout stops spinning after each page.
        viewModel.getUiChangeEvent().getFinishRefreshEvent().observe(this, this::onPageLoadStarted);
        viewModel.getUiChangeEvent().getFinishLoadMoreEvent().observe(this, this::onPageLoadEnded);
        // getListData appends a page to the adapter, while getRecords below replaces all of the
        // adapter's data.
        viewModel.getListData().observe(this, this::onRecordsLoaded);
        viewModel.getUiChangeEvent().getNoMoreDataEvent().observe(this, this::onPageLoadFailed);

        viewModel.getUiChangeLiveData().getLoadingEvent().observe(this, this::onLoadingChanged);
        viewModel.getUiChangeLiveData().getBackEvent().observe(this, this::onCloseRequested);
        viewModel.getUiChangeLiveData().getShowErrorEvent().observe(this, this::onViewModelFinish);

        viewModel.getRecords().observe(this, this::onRecordsChanged);
    }

    private void onPageLoadStarted(Object unused) {
        binding.refreshLayout.finishRefresh();
    }

    private void onPageLoadEnded(Object unused) {
        binding.refreshLayout.finishLoadMore();
    }

    private void onRecordsLoaded(List list) {
        adapter.addRecords(list);
    }

    /**
     * Marks the footer as having no more data, which stops further load-more attempts.
     */
    private void onPageLoadFailed(Object unused) {
        binding.refreshLayout.finishLoadMoreWithNoMoreData();
    }

    private void onLoadingChanged(Boolean loading) {
        if (loading) {
            showLoading(ResourceUtils.getString(R.string.call_loading));
        } else {
            dismissLoading();
        }
    }

    private void onCloseRequested(Object unused) {
        finish();
    }

    // Shows the error page only when nothing has been loaded yet
    private void onViewModelFinish(Object unused) {
        if (adapter.getData().size() == 0) {
            showError(this);
        }
    }

    private void onRecordsChanged(List list) {
        // The size check runs before replaceData, so it sees the old contents. The empty page
        // shows only when the adapter held nothing and the new list is also empty; a first page of
        // 10 records hides the status instead.
        if (adapter.getData().size() == 0 && list.size() == 0) {
            showEmpty();
        } else {
            hideStatus();
        }
        adapter.replaceData(list);
    }

    @Override
    public void onRetry() {
        viewModel.loadRecords(false);
    }

    /**
     * Supplies the binding's status layout, the view behind the empty and error pages shown above.
     */
    @Override
    public PageStatusLayout initViewModel() {
        return binding.statusLayout;
    }

    @Override
    public void onClick(View v) {
        viewModel.loadRecords(false);
    }
}
