/*
 * A centered picker that shows the given class list in a RecyclerView and hands the same list
 * reference back on confirm; the listener is optional and set after construction.
 */
package com.brabedor.player.pop;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brabedor.lib_db2.R;
import com.brabedor.player.adapter.ShareClassAdapter;
import com.brabedor.player.bean.ShareClassInfo;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.List;

/**
 * Lets a teacher tick the classes a post goes to; confirm hands the list (with the ticks) to the
 * listener, which closes the dialog.
 */
public class ShareClassDilaog extends CenterPopupView {

    private final List<ShareClassInfo> classInfos;
    /**
     * Null until setOnButtonClick is called; both buttons check it.
     */
    private ShareClassDialogListener listener;

    public ShareClassDilaog(Activity activity, List<ShareClassInfo> classInfos) {
        super(activity);
        this.classInfos = classInfos;
    }

    public void setOnButtonClick(ShareClassDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_share_class;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView list = findViewById(R.id.rv_class);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new ShareClassAdapter(getContext(), classInfos));
        // Unlike cancel, confirm does not dismiss; with no listener set, confirm does nothing and
        // the dialog stays open.
        findViewById(R.id.tv_ok).setOnClickListener(v -> {
            if (listener != null) listener.onConfirm(classInfos);
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            // Cancel closes the dialog first, then tells the listener if one is set.
            dismiss();
            if (listener != null) listener.onCancel();
        });
    }

    public interface ShareClassDialogListener {
        void onConfirm(List<ShareClassInfo> data);

        void onCancel();
    }
}
