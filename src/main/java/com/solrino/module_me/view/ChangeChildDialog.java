/*
 * Shows a bottom sheet listing child roles, each row with a masked role name, an avatar and a
 * check mark on the selected row. Callers configure it with setRoles, setSelectedIndex and
 * setOnSelectListener before it is shown, because onCreate reads roles only once when it builds
 * the adapter. A row tap reports the position and the role's username to the listener and moves
 * the check mark if a selection was preset. It then dismisses after 100 ms when the popup is set
 * to auto-dismiss.
 */
package com.solrino.module_me.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.solrino.module_me.R;
import com.valrivel.lib_base.bean.ChooseRoleBean;
import com.valrivel.lib_base.constant.ImageUrlProvideConstant;
import com.valrivel.lib_base.glide.GlideLoader;
import com.valrivel.lib_base.util.NameMasker;
import com.valrivel.lib_base.adapter.BaseViewHolder;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;

import java.util.List;

public class ChangeChildDialog extends BottomPopupView {
    RecyclerView recyclerView;
    ImageView closeButton;
    List<ChooseRoleBean.DataBean> roles;
    /**
     * -1 means no row is marked, and it also turns off selection tracking, because the click
     * handler only moves a selection that is already set.
     */
    int selectedIndex = -1;
    private OnSelectListener selectListener;

    public ChangeChildDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.me_dialog_change_child;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = (RecyclerView) findViewById(R.id.rv_me_remind_time);
        closeButton = findViewById(R.id.iv_me_dialog_child_close);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        BaseQuickAdapter<ChooseRoleBean.DataBean, BaseViewHolder> adapter = new BaseQuickAdapter<ChooseRoleBean.DataBean, BaseViewHolder>(R.layout.me_item_dialog_change_child) {
            @Override
            protected void convert(BaseViewHolder holder, ChooseRoleBean.DataBean o) {
                int p = holder.getPosition();
                // The same masked role string is the row label and is passed to loadAvatar, which
                // skips loading when that string is empty.
                holder.setText(R.id.tv_me_dialog_child_name, NameMasker.mask(o.getBizRole()));
                loadAvatar((ImageView) holder.getView(R.id.iv_me_dialog_child),
                        ImageUrlProvideConstant.getBaseAvaTarUrl(o.getBizUsername(), 50), NameMasker.mask(o.getBizRole()));

                // Example: with selectedIndex 2, only row 2 shows the mark. Rows are recycled, so
                // each branch must set visibility explicitly to reset a mark left visible by an
                // earlier item.
                if (selectedIndex != -1) {
                    holder.getView(R.id.iv_me_dialog_child_select).setVisibility(p == selectedIndex ? View.VISIBLE : View.GONE);
                } else {
                    holder.getView(R.id.iv_me_dialog_child_select).setVisibility(View.GONE);
                }
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                if (selectListener != null) {
                    // The item is read from the adapter's data at the tapped position, so the
                    // reported username matches the row tapped.
                    ChooseRoleBean.DataBean dataBean = (ChooseRoleBean.DataBean) adapter.getData().get(position);
                    selectListener.onSelect(position, dataBean.getBizUsername());
                }
                // Redraws every row so the old mark is hidden and the new one shown.
                if (selectedIndex != -1) {
                    selectedIndex = position;
                    adapter.notifyDataSetChanged();
                }

                // Dismissal happens 100 ms after the tap rather than at once, and autoDismiss is
                // read when the delay ends, not at tap time.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ChangeChildDialog.this.popupInfo.autoDismiss) {
                            dismiss();
                        }
                    }
                }, 100);
            }
        });
        // With no roles set, the adapter starts empty.
        if (roles != null) {
            adapter.setNewData(roles);
        }
        recyclerView.setAdapter(adapter);
    }

    public static void loadAvatar(ImageView imageView, String url, String userRole) {
        // Nothing is loaded when the role is null or empty; otherwise the role and url both go to
        // GlideLoader.loadAvatar.
        if (!TextUtils.isEmpty(userRole)) {
            GlideLoader.loadAvatar(imageView.getContext(), userRole, url, imageView);
        }
    }

    /**
     * The list reaches the adapter only in onCreate, so calling this after the dialog has been
     * created does not change the rows shown.
     */
    public ChangeChildDialog setRoles(List<ChooseRoleBean.DataBean> roles) {
        this.roles = roles;
        return this;
    }

    public ChangeChildDialog setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    public ChangeChildDialog setSelectedIndex(int index) {
        selectedIndex = index;
        return this;
    }
}
