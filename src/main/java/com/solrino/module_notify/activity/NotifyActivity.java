/*
 * Shows a paged list of notices driven by NotifyViewModel. initView wires the adapter and asks for
 * the first page, and observeUiEvents subscribes to the view model's LiveData: notifyList replaces
 * the rows, listData appends a page, and separate events end refresh or load-more, toggle the
 * loading dialog and show the error page. Tapping an item child starts an attachment chain:
 * downloadAttachment posts an attachment event, DownloadManager fetches the file, onFinish posts
 * downloadEvent and FileOpener opens the file. observeUiEvents also clears stored message history
 * inside an Rx Observable and posts a MessageEvent, and a publish-refresh LiveBus event reloads
 * the first page.
 */
package com.solrino.module_notify.activity;

import static com.solrino.module_notify.constants.PublishConstants.PUBLISH_REFRESH_UPDATE;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solrino.module_notify.R;
import com.solrino.module_notify.adapter.NotifyAdapter;
import com.solrino.module_notify.bean.AttachmentBean;
import com.solrino.module_notify.bean.NotifyBean;
import com.solrino.module_notify.databinding.NotifyActivityNotifyBinding;
import com.solrino.module_notify.viewmodel.NotifyItemViewModel;
import com.solrino.module_notify.viewmodel.NotifyViewModel;
import com.valrivel.common.network.download2.DownloadManager;
import com.valrivel.common.network.download2.FileUtils;
import com.valrivel.common.network.download2.ProgressListener;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.common.network.observer.ApiObserver;
import com.valrivel.common.network.rx.RxSchedulers;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.bus.event.MessageEvent;
import com.valrivel.lib_base.config.AppConfig;
import com.valrivel.lib_base.storage.AppDaoProvider;
import com.valrivel.lib_base.mvvm.BaseMvvmActivity;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_base.stats.StaticEventHelper;
import com.valrivel.lib_base.util.FileOpener;
import com.valrivel.lib_db.dao.MessageDao;
import com.valrivel.lib_log.Logger2;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;
import com.valrivel.lib_widget.statuslayout.PageStatusLayout;
import com.valrivel.lib_widget.statuslayout.StatusLayoutListener;
import com.valrivel.utils.ResourceUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.util.List;

/**
 * Registered under this ARouter path, so other code can open the screen by path rather than by
 * class.
 */
@Route(path = "/NOTIFY/NotifyActivity")
public class NotifyActivity extends BaseMvvmActivity implements View.OnClickListener, StatusLayoutListener {
    /**
     * Created in initView; the observers that read it (error, append, refresh) dereference it, so
     * initView must have run before any of them fires.
     */
    private NotifyAdapter notifyAdapter;

    @Override
    protected BaseViewModel createViewModel() {
        // Delegates to initBinding so both paths return the same cached instance.
        return initBinding();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the open event with no parameters on every creation, including re-creation after a
        // configuration change.
        StaticEventHelper.logEvent("e_open_notify", null);
    }

    protected NotifyViewModel initBinding() {
        // Created only when the field is still null; ViewModelProvider scopes it to this activity,
        // so re-creation after rotation gets the same NotifyViewModel back rather than a new one.
        if (viewModel == null) viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(NotifyViewModel.class);
        return (NotifyViewModel) viewModel;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.notify_activity_notify;
    }

    @Override
    public void initView() {
        ((NotifyActivityNotifyBinding) binding).setViewModel((NotifyViewModel) viewModel);
        ((NotifyActivityNotifyBinding) binding).recyclerView.setLayoutManager(new LinearLayoutManager(this));
        notifyAdapter = new NotifyAdapter(this);
        notifyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Wraps the tapped row's bean in a NotifyItemViewModel only to pick its first
                // previewable attachment; a click on any child view of the row starts the download
                // path.
                NotifyItemViewModel itemViewModel = new NotifyItemViewModel((NotifyBean.DataBean) adapter.getData().get(position));
                ((NotifyViewModel) viewModel).downloadAttachment(itemViewModel.getFirstPreviewableAttachment());
            }
        });
        ((NotifyActivityNotifyBinding) binding).recyclerView.setAdapter(notifyAdapter);
        // The title bar's right view appears only in the teacher app and is removed from layout
        // (GONE) otherwise.
        int isVisible = AppConfig.getInstance().getConfig().isTeacherApp() ? View.VISIBLE : View.GONE;
        ((NotifyActivityNotifyBinding) binding).titleBar.getRightView().setVisibility(isVisible);
        // First page on open.
        ((NotifyViewModel) viewModel).loadFirstPage(false);
    }

    @Override
    public void onRetry() {
        ((NotifyViewModel) viewModel).loadFirstPage(false);
    }

    @Override
    public void observeUiEvents() {
        // Called first so the base class registers its own observers before this class adds the
        // ones below.
        super.observeUiEvents();
        //刷新
        LiveBus.get(PUBLISH_REFRESH_UPDATE).observe(this, this::refreshAfterPublish);
        ((NotifyViewModel) viewModel).getUiChangeEvent().getFinishRefreshEvent().observe(this, this::finishRefresh);
        ((NotifyViewModel) viewModel).getUiChangeEvent().getFinishLoadMoreEvent().observe(this, this::finishLoadMore);
        ((NotifyViewModel) viewModel).getListData().observe(this, this::appendItems);
        ((NotifyViewModel) viewModel).getUiChangeEvent().getNoMoreDataEvent().observe(this, new Observer() {
            // Marks the refresh layout as having no more data, so it stops offering further
            // load-more.
            @Override
            public void onChanged(Object o) {
                ((NotifyActivityNotifyBinding) binding).refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
        ((NotifyViewModel) viewModel).getUiChangeLiveData().getShowLoadingEvent().observe(this, this::toggleLoading);
        ((NotifyViewModel) viewModel).getUiChangeLiveData().getFinishEvent().observe(this, this::onViewModelFinish);
        ((NotifyViewModel) viewModel).getUiChangeLiveData().getShowErrorEvent().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // The error page appears only while the list is empty; a failure while rows are
                // shown leaves them visible.
                if (notifyAdapter.getData().size() == 0) {
                    showError(NotifyActivity.this);
                }
            }
        });
        ((NotifyViewModel) viewModel).getNotifyList().observe(this, this::refreshItems);
        ((NotifyViewModel) viewModel).getDownloadEvent().observe(this, new Observer<AttachmentBean>() {
            @Override
            public void onChanged(final AttachmentBean bean) {
                // Opens the file named after the attachment inside the view model's downloadDir,
                // passing the attachment's file type to FileOpener.
                FileOpener.openFile(NotifyActivity.this, new File(((NotifyViewModel) viewModel).downloadDir, bean.getName()), bean.getFileType());
            }
        });
        ((NotifyViewModel) viewModel).getAttachmentEvent().observe(this, new Observer<AttachmentBean>() {
            @Override
            public void onChanged(final AttachmentBean attachmentBean) {
                // DownloadManager.download returns a boolean; when it returns false, the loading
                // indicator is hidden at once, after the call returns.
                if (!DownloadManager.getInstance().download(NotifyActivity.this, attachmentBean.getUrl(), FileUtils.getDiskCacheDir(NotifyActivity.this), attachmentBean.getName(), new ProgressListener() {
                    @Override
                    public void onStart() {
                        Logger2.debug("down", "onStartDownload");
                    }

                    @Override
                    public void onProgress(long progress, long total) {
                        Logger2.debug("down", "onProgress" + progress);
                    }

                    // Pause, cancel, finish and error each hide the loading indicator, so the
                    // dialog shown for a download is dismissed however the download ends.
                    @Override
                    public void onPause() {
                        ((NotifyViewModel) viewModel).getUiChangeLiveData().getShowLoadingEvent().setValue(false);
                        Logger2.debug("down", "onPauseDownload");
                    }

                    @Override
                    public void onCancel() {
                        ((NotifyViewModel) viewModel).getUiChangeLiveData().getShowLoadingEvent().setValue(false);
                    }

                    // On success the same bean is posted to downloadEvent, which hands it to the
                    // observer above that opens the file.
                    @Override
                    public void onFinish(String file) {
                        ((NotifyViewModel) viewModel).getUiChangeLiveData().getShowLoadingEvent().setValue(false);
                        Logger2.debug("down", "onFinishDownload");
                        ((NotifyViewModel) viewModel).getDownloadEvent().setValue(attachmentBean);
                    }

                    @Override
                    public void onError(String message) {
                        ((NotifyViewModel) viewModel).getUiChangeLiveData().getShowLoadingEvent().setValue(false);
                        Logger2.debug("down", "onFail");
                    }
                }))
                    ((NotifyViewModel) viewModel).getUiChangeLiveData().getShowLoadingEvent().setValue(false);
            }
        });
        // The DAO is fetched here, but history is cleared only inside the Observable, on the
        // schedulers chosen by schedulersTransformer; exceptionTransformer converts errors for
        // ApiObserver.
        MessageDao messageDao = AppDaoProvider.getInstance().getMessageDao();
        // Both ApiObserver callbacks are empty, so neither the result nor a failure of this work
        // reaches the screen.
        Observable.create((ObservableEmitter<Object> emitter) -> sendMessageEvent(messageDao, emitter))
                .compose(RxSchedulers.schedulersTransformer())
                .compose(RxSchedulers.exceptionTransformer())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onFailure(ResponseThrowable error) { }

                    @Override
                    public void onSuccess(Object o) { }
                });
    }

    private void refreshAfterPublish(Object d) {
        try {
            // Waits 100 ms on the thread that delivers the LiveBus event before asking for the
            // first page; if that sleep is interrupted, the stack trace is printed and the reload
            // is skipped.
            Thread.sleep(100);
            ((NotifyViewModel) viewModel).loadFirstPage(false);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
    }

    private void finishRefresh(Object o) {
        ((NotifyActivityNotifyBinding) binding).refreshLayout.finishRefresh();
    }

    private void finishLoadMore(Object o) {
        ((NotifyActivityNotifyBinding) binding).refreshLayout.finishLoadMore();
    }

    private void appendItems(List list) {
        // Adds the page to the end of the adapter's current rows without replacing them, as used
        // for load-more pages from listData.
        notifyAdapter.addData(list);
    }

    private void toggleLoading(Boolean isLoading) {
        // The value is unboxed, so the event must carry a non-null Boolean; true shows the dialog
        // with the loading string and false dismisses it.
        if (isLoading) {
            showLoading(ResourceUtils.getString(R.string.notify_loading));
        } else {
            dismissLoading();
        }
    }

    private void onViewModelFinish(Object d) {
        NotifyActivity.this.finish();
    }

    private void refreshItems(List list) {
        // The check runs before setNewData, so it reads the previous row count; when both that
        // count and the new list are 0 the empty page is shown, otherwise the status overlay is
        // hidden.
        if ((notifyAdapter.getData().size() == 0) && (list.size() == 0)) {
            showEmpty();
        } else {
            hideStatus();
        }
        notifyAdapter.setNewData(list);
    }

    private static void sendMessageEvent(MessageDao messageDao, ObservableEmitter emitter) throws Exception{
        // Clears the stored message history first, then posts a MessageEvent on the LiveBus
        // channel keyed by the MessageEvent class.
        messageDao.clearHistory();
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setMessageType(1);
        LiveBus.get(MessageEvent.class).post(messageEvent);
    }

    @Override
    public PageStatusLayout initViewModel() {
        // Hands the binding's status layout to the base class, which uses it to show the loading,
        // empty and error pages.
        return ((NotifyActivityNotifyBinding) binding).statusLayout;
    }

    /**
     * Any view that has this activity as its click listener reloads the first page.
     */
    @Override
    public void onClick(View v) {
        ((NotifyViewModel) viewModel).loadFirstPage(false);
    }
}
