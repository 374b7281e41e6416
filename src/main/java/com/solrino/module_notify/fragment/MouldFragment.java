/*
 * Shows a paged list of template contents for the title passed to newInstance, driven entirely by
 * LiveData on a fragment-scoped MouldFragmentViewModel. onActivityCreated requests page 1 for that
 * title, then binds the view model and an adapter built around it. The first-page records replace
 * the adapter data and switch between the empty page and the plain list. Later pages are appended,
 * and refresh, load-more and no-more events end the refresh layout's animations. An error with no
 * rows on screen shows a retry page. A message event opens a bottom popup, and confirming it posts
 * a MouldSelectEvent on LiveBus and finishes the host activity.
 */
package com.solrino.module_notify.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lxj.xpopup.XPopup;
import com.solrino.module_notify.R;
import com.solrino.module_notify.adapter.MouldContentAdapter;
import com.solrino.module_notify.bean.MouldContentBean;
import com.solrino.module_notify.bus.MouldSelectEvent;
import com.solrino.module_notify.databinding.NotifyFragmentMouldBinding;
import com.solrino.module_notify.view.MouldBottomPopup;
import com.solrino.module_notify.viewmodel.MouldFragmentViewModel;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.mvvm.BaseMvvmFragment;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_widget.statuslayout.PageStatusLayout;
import com.valrivel.lib_widget.statuslayout.StatusLayoutListener;

import java.util.List;

public class MouldFragment extends BaseMvvmFragment<NotifyFragmentMouldBinding, MouldFragmentViewModel> implements StatusLayoutListener {

    /**
     * Assigned in onActivityCreated with the view model passed in; the records and error observers
     * read its size, so they rely on it being set before those events arrive.
     */
    private MouldContentAdapter adapter;

    @Override
    public MouldFragmentViewModel createViewModel() {
        return initMouldViewModel();
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.notify_fragment_mould;
    }

    public MouldFragmentViewModel initMouldViewModel() {
        // ViewModelProvider(this) scopes the instance to this fragment, and the result is also
        // stored in the inherited viewModel field that the observers use.
        viewModel = new ViewModelProvider(this).get(MouldFragmentViewModel.class);
        return viewModel;
    }

    @Override
    public void observeUiEvents() {
        // Each message the view model sets through setMessage opens a new bottom popup showing
        // that text.
        viewModel.getMessageEvent().observe(this, s -> showSelectPopup(s));
        viewModel.getUiChangeEvent().getFinishRefreshEvent().observe(this, o -> onRefreshComplete(o));
        viewModel.getUiChangeEvent().getFinishLoadMoreEvent().observe(this, o -> onLoadMoreComplete(o));
        viewModel.getRecordsLiveData().observe(this, recordsBeans -> onRecordsLoaded(recordsBeans));
        // A load error becomes a full-page error only when the adapter holds no rows; if rows are
        // already shown they stay and only the toast from the view model appears.
        viewModel.getUiChangeLiveData().getErrorEvent().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                if (adapter.getData().size() == 0) {
                    MouldFragment.this.showError(view -> retry(view));
                }
            }

            private void retry(View view) {
                // Retrying asks for page 1 again with the same title argument and no loading
                // indicator; requestPage also resets the page counter to 2.
                viewModel.requestPage(false, getArguments().getString("title"), "1");
            }
        });
        viewModel.getUiChangeLiveData().getFinishEvent().observe(this, o -> finishActivity(o));
        // getListData carries load-more pages, which are appended, while getRecordsLiveData
        // carries the first page, which replaces the list.
        viewModel.getListData().observe(this, recordsBeans -> showRecords(recordsBeans));
        viewModel.getUiChangeEvent().getNoMoreDataEvent().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // Tells the refresh layout that the last page was reached, in place of a plain
                // load-more finish.
                binding.refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
    }

    private void showSelectPopup(String content) {
        MouldBottomPopup popup = new MouldBottomPopup(getContext());
        // isDestroyOnDismiss(true) discards the popup after it closes, so every message builds a
        // fresh MouldBottomPopup.
        new XPopup.Builder(getContext())
                .isDestroyOnDismiss(true)
                .asCustom(popup).show();
        // Calling setContent after show is fine: the popup stores the text and applies it in its
        // own onCreate if its text view does not exist yet.
        popup.setContent(content);
        popup.setOnSureClick(text -> sendSelectAndFinish(text));
    }

    private void sendSelectAndFinish(String text) {
        // The chosen text goes to MouldSelectEvent subscribers before the activity is finished.
        LiveBus.get(MouldSelectEvent.class)
                .post(new MouldSelectEvent(text));
        getActivity().finish();
    }

    private void onRefreshComplete(Object o) {
        binding.refreshLayout.finishRefresh();
    }

    private void onLoadMoreComplete(Object o) {
        binding.refreshLayout.finishLoadMore();
    }

    private void onRecordsLoaded(List<MouldContentBean.DataBean.RecordsBean> list) {
        // The adapter size is read before setNewData, so it reflects the previous contents; the
        // empty page shows only when both the old list and the new page have no rows.
        if (adapter.getData().size() == 0 && list.size() == 0) {
            //加载为空
            showEmpty();
        } else {
            hideStatus();
        }
        // Replaces the adapter data, so a refresh drops rows appended by earlier load-more pages.
        adapter.setNewData(list);
    }

    private void finishActivity(Object o) {
        getActivity().finish();
    }

    private void showRecords(List<MouldContentBean.DataBean.RecordsBean> recordsBeans) {
        adapter.addData(recordsBeans);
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

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments holds "title" only when the fragment was built through newInstance.
        viewModel.requestPage(false, getArguments().getString("title"), "1");
        binding.setViewModel(viewModel);
        adapter = new MouldContentAdapter(viewModel);
        binding.setAdapter(adapter);
    }

    /**
     * The text is stored under "title" and becomes the query title for every request this fragment
     * makes.
     */
    public static MouldFragment newInstance(String text) {
        MouldFragment fragment = new MouldFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", text);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public PageStatusLayout initViewModel() {
        // Hands the binding's status layout to the base class.
        return binding.statusLayout;
    }
}
