/*
 * Lists the receivers of a published notification, identified by a message id, a type and a count
 * passed as arguments. onActivityCreated binds the view model, starts loadReceivers with the three
 * arguments and installs the adapter. Each emission of the receiver list, and the current list
 * again when a refresh finishes, goes through filterReceivers. That method drops rows whose user
 * type is "0" and hides the content area when nothing remains. Load-more and no-more events end
 * the refresh layout's animations. The loading event maps to showLoading or hideLoading, and a
 * true send result shows a success toast.
 */
package com.solrino.module_notify.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.solrino.module_notify.R;
import com.solrino.module_notify.adapter.NotifyReceiverapter;
import com.solrino.module_notify.bean.NotifyReceiverBean;
import com.solrino.module_notify.databinding.NotifyFragmentReceiverBinding;
import com.solrino.module_notify.viewmodel.ReceiverFragmentViewModel;
import com.valrivel.lib_base.mvvm.BaseMvvmFragment;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.utils.ResourceUtils;
import com.valrivel.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ReceiverListFragment extends BaseMvvmFragment<NotifyFragmentReceiverBinding, ReceiverFragmentViewModel> {

    /**
     * Created in onActivityCreated; filterReceivers replaces its data on every pass.
     */
    private NotifyReceiverapter adapter;

    @Override
    public ReceiverFragmentViewModel createViewModel() {
        return initViewModel();
    }

    public ReceiverFragmentViewModel initViewModel() {
        viewModel = new ViewModelProvider(this).get(ReceiverFragmentViewModel.class);
        return viewModel;
    }

    /**
     * All three values are stored as strings under keys that onActivityCreated reads back
     * unchanged.
     */
    public static ReceiverListFragment newInstance(String msgId, String type, String num) {
        Bundle bundle = new Bundle();
        ReceiverListFragment fragment = new ReceiverListFragment();
        bundle.putString("publish_receiver_msg_id", msgId);
        bundle.putString("publish_receiver_type", type);
        bundle.putString("publish_receiver_num", num);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.notify_fragment_receiver;
    }

    @Override
    public void observeUiEvents() {
        // Each new receiver list goes through showReceivers, which filters it or hides the
        // content.
        viewModel.getDataList().observe(this, dataBeans -> showReceivers(dataBeans));
        viewModel.getUiChangeEvent().getFinishLoadMoreEvent().observe(this, o -> onLoadMoreComplete(o));
        viewModel.getUiChangeEvent().getFinishRefreshEvent().observe(this, o -> onRefreshComplete(o));
        viewModel.getUiChangeEvent().getNoMoreDataEvent().observe(this, o -> onLoadNoMore(o));
        // The Boolean is unboxed in toggleLoading, so this event must carry a non-null value.
        viewModel.getUiChangeLiveData().getLoadingEvent().observe(this, aBoolean -> toggleLoading(aBoolean));
        viewModel.getSendResultEvent().observe(this, o -> showPublishResult(o));
    }

    private void showReceivers(List<NotifyReceiverBean.DataBean> dataBeans) {
        // A null or empty list hides the content area without touching the adapter, so its
        // previous rows are kept but not visible.
        if (dataBeans == null || dataBeans.size() == 0) {
            binding.contentLayout.setVisibility(View.GONE);
        } else {
            filterReceivers(dataBeans);
        }
    }

    private void onLoadMoreComplete(Object o) {
        binding.refreshLayout.finishLoadMore();
    }

    private void onRefreshComplete(Object o) {
        binding.refreshLayout.finishRefresh();
        // Applies the filter again to the latest list value; a null value gives an empty result
        // and hides the content area.
        filterReceivers(viewModel.getDataList().getValue());
    }

    private void onLoadNoMore(Object o) {
        binding.refreshLayout.finishLoadMoreWithNoMoreData();
    }

    private void toggleLoading(Boolean show) {
        if (show) {
            showLoading(ResourceUtils.getString(R.string.notify_loading));
        } else {
            hideLoading();
        }
    }

    private static void showPublishResult(Object o) {
        // The cast needs a Boolean; false shows nothing.
        if ((boolean) o) {
            ToastUtils.show(R.string.notify_receiver_notice_success);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        binding.setViewModel(viewModel);
        String type = getArguments().getString("publish_receiver_type");
        String num = getArguments().getString("publish_receiver_num");
        // The msg id, type and count are passed as read, with no checks, so missing arguments
        // reach the view model as null.
        viewModel.loadReceivers(getArguments().getString("publish_receiver_msg_id"), type, num);
        adapter = new NotifyReceiverapter();
        binding.setAdapter(adapter);
    }

    @Override
    public void showLoading(String tip) {

    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void hideLoading() {

    }

    /**
     * The content area is hidden when the input is empty, and also when every row is filtered out.
     * It is shown again when at least one row remains.
     */
    private void filterReceivers(List<NotifyReceiverBean.DataBean> dataBeanList) {
        // The content area is also hidden below whenever the result is empty, so this early step
        // only repeats that outcome sooner.
        if (dataBeanList == null || dataBeanList.size() == 0) {
            binding.contentLayout.setVisibility(View.GONE);
        }
        List<NotifyReceiverBean.DataBean> result = new ArrayList<>();
        if (dataBeanList != null) {
            for (int i = 0; i < dataBeanList.size(); i++) {
                NotifyReceiverBean.DataBean bean = dataBeanList.get(i);
                // "0".equals tolerates a null user type, so rows without one are kept; for types
                // "0", "1" and null, two rows remain and the content area is shown.
                if (!"0".equals(bean.getUsertype()))
                    result.add(bean);
            }
        }
        // Replaces the adapter data instead of appending, so each pass shows only the filtered
        // rows of the given list.
        adapter.setNewData(result);
        if (result.size() == 0) {
            binding.contentLayout.setVisibility(View.GONE);
        } else {
            binding.contentLayout.setVisibility(View.VISIBLE);
        }
    }
}
