/*
 * Screen for writing and publishing a notice, with attached images and a list of receivers. A
 * PublishViewModel, created once per activity, is shared by the data binding and both list
 * adapters. Its LiveData streams drive the screen: media and receiver lists refill the adapters,
 * index events remove rows, and a template event opens the image picker. Picker results, the
 * person-picker result and template events from LiveBus are written back into that view model.
 * Publishing reports success through the view model; the screen then shows a toast, broadcasts a
 * refresh on LiveBus and closes.
 */
package com.solrino.module_notify.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.broadcast.BroadcastManager;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.solrino.module_notify.R;
import com.solrino.module_notify.adapter.NotifyChooseImageAdapter;
import com.solrino.module_notify.adapter.NotifyChooseReceiverAdapter;
import com.solrino.module_notify.bus.MouldSelectEvent;
import com.solrino.module_notify.databinding.NotifyActivityPublishBinding;
import com.solrino.module_notify.viewmodel.PublishViewModel;
import com.valrivel.lib_base.bean.SelectResult;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.glide.GlideEngine;
import com.valrivel.lib_base.mvvm.BaseMvvmActivity;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_base.router.Navigator;
import com.valrivel.lib_base.stats.StaticEventHelper;
import com.valrivel.lib_web.util.WebLog;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;
import com.valrivel.utils.ResourceUtils;
import com.valrivel.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc 发布通知
 */
@Route(path = "/NOTIFY/PublishNotifyActivity")
public class PublishNotifyActivity extends BaseMvvmActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * Request code used to open the person picker; onActivityResult only reads the result when the
     * code matches this value.
     */
    public static final int SELECT_PERSON_REQUEST_CODE = 110;
    private NotifyChooseImageAdapter imageAdapter;
    private NotifyChooseReceiverAdapter receiverAdapter;
    /**
     * Handles the picture library's broadcast sent when an image is deleted from its full-screen
     * preview, so the thumbnail list stays in step. It must be registered in initView and
     * unregistered in onDestroy with the same action string. If the "position" extra is missing,
     * getInt yields 0 and the first image is removed.
     */
    private BroadcastReceiver deleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) return;
            if ("com.luck.picture.lib.action.delete_preview_position".equals(action)) {
                // 外部预览删除按钮回调
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    int position = extras.getInt("position");
                    imageAdapter.remove(position);
                    imageAdapter.notifyItemRemoved(position);
                }
            }
        }
    };

    /**
     * Hands the base class the same lazily created view model that initBinding returns.
     */
    @Override
    protected BaseViewModel createViewModel() {
        return initBinding();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StaticEventHelper.logEvent("e_send_notify", null);
    }

    /**
     * Creates the PublishViewModel through ViewModelProvider scoped to this activity only on the
     * first call; later calls return the same instance, so the binding, the adapters and the
     * observers all share one state.
     */
    protected PublishViewModel initBinding() {
        if (viewModel == null) {
            // AndroidViewModelFactory is needed because the view model takes the Application.
            viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(PublishViewModel.class);
        }
        return (PublishViewModel) viewModel;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.notify_activity_publish;
    }

    @Override
    public void initView() {
        // Registered here rather than in onCreate so the receiver is live while the screen is up;
        // the action string must match the one used in onDestroy.
        BroadcastManager.getInstance(this).registerReceiver(deleteReceiver,
                "com.luck.picture.lib.action.delete_preview_position");
        ((NotifyActivityPublishBinding) binding).addImageButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters with the same action used at registration; otherwise the receiver would keep
        // a reference to this destroyed activity.
        super.onDestroy();
        if (deleteReceiver != null) {
            BroadcastManager.getInstance(this).unregisterReceiver(deleteReceiver,
                    "com.luck.picture.lib.action.delete_preview_position");
        }
    }

    /**
     * Both adapters get the same view model as the binding, so row views can report actions such
     * as removals back into it.
     */
    @Override
    public void initData() {
        ((NotifyActivityPublishBinding) binding).setViewModel((PublishViewModel) viewModel);
        imageAdapter = new NotifyChooseImageAdapter((PublishViewModel) viewModel);
        ((NotifyActivityPublishBinding) binding).setImageAdapter(imageAdapter);
        receiverAdapter = new NotifyChooseReceiverAdapter((PublishViewModel) viewModel);
        ((NotifyActivityPublishBinding) binding).setReceiverAdapter(receiverAdapter);
        // Tapping a thumbnail opens the full-screen preview at that index.
        imageAdapter.setOnItemClickListener(this::previewImage);
        ((NotifyActivityPublishBinding) binding).contentEdit.setOnTouchListener(this);
    }

    /**
     * Does nothing when there are no images. Otherwise it opens the library's external preview
     * over the adapter's own list, so a delete in the preview comes back through deleteReceiver
     * with an index into that same list.
     */
    private void previewImage(BaseQuickAdapter adapter, View view, int position) {
        List<LocalMedia> selectList = imageAdapter.getData();
        if (selectList.size() > 0) {
            // 预览图片
            PictureSelector.create(this)
                    .themeStyle(R.style.picture_default_style) // xml设置主题
                    .setRequestedOrientation(-1)
                    .isNotPreviewDownload(false)
                    .imageEngine(GlideEngine.getInstance())
                    .openExternalPreview(position, selectList);
        }
    }

    /**
     * Always returns false, so the EditText still handles every event itself. While its text can
     * scroll, it asks the parent not to intercept the gesture, and releases that hold on
     * ACTION_UP.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.et_notify_publish_content) {
            if (isEditTextScrollable(((NotifyActivityPublishBinding) binding).contentEdit)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }

    /**
     * Measures how far the text can scroll: the laid-out text height minus the visible text area,
     * which is the view height without the compound top and bottom padding. Example: text 600 px,
     * view 400 px, padding 20 + 20 gives a visible area of 360 and a range of 240. With scrollY 0
     * the check 0 < 239 holds, so the result is true. A range of 0 returns false. A negative range
     * (text shorter than the box) also ends up false when scrollY is 0.
     */
    private boolean isEditTextScrollable(EditText editText) {
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight() - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        if (scrollRange == 0) return false;
        return (scrollY > 0 || scrollY < scrollRange - 1);
    }

    @Override
    public void observeUiEvents() {
        super.observeUiEvents();
        ((PublishViewModel) viewModel).getMediaList().observe(this, localMedias -> updateImageList(localMedias));
        ((PublishViewModel) viewModel).getReceiverList().observe(this, new Observer<List<SelectResult>>() {
            @Override
            public void onChanged(List<SelectResult> selectResults) {
                updateReceivers(selectResults);
            }

            // Builds a display copy without the entries whose type is "0"; the view model's list
            // keeps them. Example: types ["0", "1", "2"] show two rows.
            public void updateReceivers(List<SelectResult> selectResults) {
                List<SelectResult> temp = new ArrayList<>();
                for (int i = 0; i < selectResults.size(); i++) {
                    SelectResult result = selectResults.get(i);
                    if (!result.getType().equals("0")) {
                        temp.add(result);
                    }
                }
                receiverAdapter.setNewData(temp);
            }
        });
        ((PublishViewModel) viewModel).getTabEvent().observe(this, position -> removeImageAt(position));
        ((PublishViewModel) viewModel).getScrollEvent().observe(this, position -> removeReceiverAt(position));
        // A chosen template's text replaces the notice content through the view model; the two-way
        // binding shows it in the edit box.
        LiveBus.get(MouldSelectEvent.class).observe(this, new Observer<MouldSelectEvent>() {
            @Override
            public void onChanged(MouldSelectEvent event) {
                applyMouldContent(event);
            }

            public void applyMouldContent(MouldSelectEvent event) {
                //接受模板
                ((PublishViewModel) viewModel).getContent().setValue(event.getMouldContent());
            }
        });
        ((PublishViewModel) viewModel).getUiChangeLiveData().getLoadingEvent().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                handleLoading(show);
            }

            // true shows the loading dialog with the publishing text; false hides it.
            public void handleLoading(Boolean show) {
                if (show) {
                    showLoading(ResourceUtils.getString(R.string.notify_publish_loading));
                } else {
                    hideLoading();
                }
            }
        });
        ((PublishViewModel) viewModel).getPublishSuccessEvent().observe(this, success -> handlePublishResult(success));
        ((PublishViewModel) viewModel).getUploadStateEvent().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                handleUploadState(success);
            }

            // Only a failed upload acts here: it hides the loading dialog and toasts. A true value
            // is ignored, and the flow continues in the view model.
            public void handleUploadState(Boolean success) {
                if (!success) {
                    hideLoading();
                    ToastUtils.show(ResourceUtils.getString(R.string.notify_publish_upload_fail));
                }
            }
        });
        ((PublishViewModel) viewModel).getUiChangeLiveData().getFinishEvent().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                finish();
            }
        });
        ((PublishViewModel) viewModel).getTemplateEvent().observe(this, unused -> onViewModelFinish(unused));
    }

    private void updateImageList(List<LocalMedia> localMedias) {
        imageAdapter.setNewData(localMedias);
    }

    private void removeImageAt(Integer position) {
        imageAdapter.remove(position);
    }

    private void removeReceiverAt(Integer position) {
        receiverAdapter.remove(position);
    }

    /**
     * The value is cast to boolean, so it must be a non-null Boolean. Only true acts: it shows a
     * toast, posts true on the "publish_refresh_update" bus so listening screens can reload, then
     * closes; false leaves the screen open.
     */
    private void handlePublishResult(Object success) {
        if ((boolean) success) {
            ToastUtils.show(ResourceUtils.getString(R.string.notify_publish_success));
            LiveBus.get("publish_refresh_update").post(true);
            finish();
        }
    }

    /**
     * Opens the gallery for up to 9 images with camera and compression on and cropping off. The
     * current thumbnails are passed as selectionData, so earlier picks come back already checked.
     * The returned list replaces the view model's media list, which the observer then pushes into
     * the adapter. Cancelling only logs.
     */
    private void onViewModelFinish(Object unused) {
        PictureSelector.create(PublishNotifyActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.getInstance())
                .maxSelectNum(9)
                .isUseCustomCamera(false)
                .isOriginalImageControl(true)
                .isCamera(true)
                .isEnableCrop(false)//裁剪
                .freeStyleCropEnabled(true)
                .isCompress(true)
                .isAndroidQTransform(false)
                .selectionData(imageAdapter.getData())
                .setButtonFeatures(257)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        ((PublishViewModel) viewModel).getMediaList().setValue(result);
                    }

                    @Override
                    public void onCancel() {
                        WebLog.error("chooseImage onCancel");
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and a null Intent are ignored.
        if (PublishNotifyActivity.SELECT_PERSON_REQUEST_CODE == requestCode && data != null) {
            List<SelectResult> results = (List<SelectResult>) data.getSerializableExtra("select_person_result");
            // A null or empty selection keeps the receivers already chosen. A new list replaces
            // them and passes through the type filter in updateReceivers.
            if (results != null && results.size() != 0) {
                //添加选择接受人
                ((PublishViewModel) viewModel).getReceiverList().setValue(results);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the receiver-selection view reacts. It opens the person picker for a result, which
        // comes back in onActivityResult under SELECT_PERSON_REQUEST_CODE.
        if (v.getId() == R.id.iv_notify_publish_select_receiver) {
            //选择接收人
            Navigator.navigateForResult(this, "/Contact/SelectPerson", SELECT_PERSON_REQUEST_CODE);
        }
    }

}
