/*
 * Reads a notice id and receiver count from the intent and shows two ReceiverListFragment pages
 * under tabs. Pages and titles are added in the same order, so the first tab is unread and the
 * second read. The count is passed through unchanged as a string.
 */
package com.solrino.module_notify.activity;

import static com.solrino.module_notify.constants.PublishConstants.PUBLISH_RECEIVER_MSG_ID;
import static com.solrino.module_notify.constants.PublishConstants.PUBLISH_RECEIVER_NUM;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solrino.module_notify.R;
import com.solrino.module_notify.adapter.MouldViewPagerAdapter;
import com.solrino.module_notify.databinding.ActivityNotifyReceiverListBinding;
import com.solrino.module_notify.fragment.ReceiverListFragment;
import com.solrino.module_notify.util.TabIndicatorHelper;
import com.solrino.module_notify.viewmodel.ReceiverActivityViewModel;
import com.valrivel.lib_base.mvvm.BaseMvvmActivity;

import java.util.Arrays;

/**
 * Receivers of one sent notice in two tabs, unread (read flag "0") and read ("1"); the notice's
 * receiver count is each list's page size.
 */
@Route(path = "/NOTIFY/NotifyReceiverListActivity")
public class NotifyReceiverListActivity extends BaseMvvmActivity<ActivityNotifyReceiverListBinding, ReceiverActivityViewModel> {

    @Override
    protected ReceiverActivityViewModel createViewModel() {
        return new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(ReceiverActivityViewModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notify_receiver_list;
    }

    @Override
    public void initView() {
        binding.setViewModel(viewModel);
        // Both extras are read as given; a missing one reaches the fragments as null.
        String msgId = getIntent().getStringExtra(PUBLISH_RECEIVER_MSG_ID);
        String num = getIntent().getStringExtra(PUBLISH_RECEIVER_NUM);
        MouldViewPagerAdapter pagerAdapter = new MouldViewPagerAdapter(getSupportFragmentManager());
        // The second argument is the read flag the fragment lists receivers by.
        pagerAdapter.addFragment(ReceiverListFragment.newInstance(msgId, "0", num));
        pagerAdapter.addFragment(ReceiverListFragment.newInstance(msgId, "1", num));
        binding.viewPager.setAdapter(pagerAdapter);
        // Titles must stay in the order the fragments were added, or the tab labels would sit over
        // the wrong list.
        TabIndicatorHelper.bind(this, binding.indicatorContainer, binding.viewPager, Arrays.asList(
                getString(R.string.notify_receiver_list_no_read), getString(R.string.notify_receiver_list_read)));
    }
}
