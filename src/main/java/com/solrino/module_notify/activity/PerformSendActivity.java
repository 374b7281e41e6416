/*
 * Lets the user pick receivers and send a text through PublishViewModel. The receiver list lives
 * in the view model: the contact picker's result replaces it, the adapter mirrors it, and a scroll
 * event removes one row by position. While the send runs a loading dialog shows; on success a
 * toast appears and the screen closes.
 */
package com.solrino.module_notify.activity;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solrino.module_notify.R;
import com.solrino.module_notify.adapter.NotifyChooseReceiverAdapter;
import com.solrino.module_notify.databinding.NotifyActivityPerformSendBinding;
import com.solrino.module_notify.viewmodel.PublishViewModel;
import com.valrivel.lib_base.bean.SelectResult;
import com.valrivel.lib_base.mvvm.BaseMvvmActivity;
import com.valrivel.lib_base.router.Navigator;
import com.valrivel.utils.ToastUtils;

import java.util.List;

/**
 * 日常表现: a review text sent to the picked students as message type 10; PublishViewModel then
 * also posts it to their class circles.
 */
@Route(path = "/NOTIFY/PerformSendActivity")
public class PerformSendActivity extends BaseMvvmActivity<NotifyActivityPerformSendBinding, PublishViewModel> implements View.OnClickListener {

    private NotifyChooseReceiverAdapter receiverAdapter;

    @Override
    protected PublishViewModel createViewModel() {
        return new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(PublishViewModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.notify_activity_perform_send;
    }

    @Override
    public void initView() {
        binding.setViewModel(viewModel);
        receiverAdapter = new NotifyChooseReceiverAdapter(viewModel);
        binding.setReceiverAdapter(receiverAdapter);
        binding.selectReceiverIcon.setOnClickListener(this);
    }

    @Override
    public void observeUiEvents() {
        super.observeUiEvents();
        viewModel.getReceiverList().observe(this, results -> receiverAdapter.setNewData(results));
        // The event carries a row position; the cast assumes it is an Integer, and remove drops
        // that row from the adapter's data only.
        viewModel.getScrollEvent().observe(this, position -> receiverAdapter.remove((Integer) position));
        viewModel.getUiChangeLiveData().getLoadingEvent().observe(this, show -> {
            if (Boolean.TRUE.equals(show)) {
                showLoading(getString(R.string.notify_publish_loading));
            } else {
                hideLoading();
            }
        });
        // Fires once per successful send; finish returns to the previous screen.
        viewModel.getPublishSuccessEvent().observe(this, success -> {
            ToastUtils.show(getString(R.string.notify_publish_success));
            finish();
        });
    }

    @Override
    public void onClick(View v) {
        // Only selectReceiverIcon is registered, so any click here opens the person picker; the
        // request code is shared with PublishNotifyActivity so both screens read the same result.
        Navigator.navigateForResult(this, "/Contact/SelectPerson", PublishNotifyActivity.SELECT_PERSON_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker that returns no data is ignored; otherwise data must carry the list under
        // select_person_result.
        if (PublishNotifyActivity.SELECT_PERSON_REQUEST_CODE == requestCode && data != null) {
            List<SelectResult> results = (List<SelectResult>) data.getSerializableExtra("select_person_result");
            // An empty or missing list keeps the current receivers instead of clearing them.
            if (results != null && results.size() != 0) {
                viewModel.getReceiverList().setValue(results);
            }
        }
    }
}
