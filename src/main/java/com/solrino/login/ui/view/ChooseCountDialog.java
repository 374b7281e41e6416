/*
 * Bottom popup that lists role entries in a RecyclerView, each row showing a masked role name, an
 * avatar and a check mark for the selected row. Callers set the role list, the listener and the
 * selected position through chained setters before the popup is created, because onCreate reads
 * roleList once when it builds the adapter. Tapping a row reports its position and the entry's
 * bizUsername to the listener, moves the mark when a selection was given, and then closes the
 * popup after a short delay.
 */
package com.solrino.login.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.solrino.login.R;
import com.solrino.login.bean.UserRoleInfo;
import com.valrivel.lib_base.constant.ImageUrlProvideConstant;
import com.valrivel.lib_base.glide.GlideLoader;
import com.valrivel.lib_base.util.NameMasker;
import com.valrivel.lib_base.adapter.BaseViewHolder;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;

import java.util.List;

public class ChooseCountDialog extends BottomPopupView {

    private OnSelectListener selectListener;
    List<UserRoleInfo.DataBean> roleList;
    RecyclerView recyclerView;
    ImageView closeButton;

    /**
     * -1 means no selection: no row shows the mark and taps do not move it, so the mark appears
     * only after setSelectedPosition gives another value.
     */
    int selectedPosition = -1;

    public ChooseCountDialog(Context context) {
        super(context);
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.login_dialog_choose_count;
    }


    @Override
    protected void onCreate() {
        super.onCreate();

        recyclerView = findViewById(R.id.rv_me_remind_time);
        closeButton = findViewById(R.id.iv_me_dialog_child_close);

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        BaseQuickAdapter<UserRoleInfo.DataBean, BaseViewHolder> adapter;

        adapter = new BaseQuickAdapter<UserRoleInfo.DataBean, BaseViewHolder>(R.layout.login_item_dialog_change_child) {
            @Override
            protected void convert(BaseViewHolder helper, UserRoleInfo.DataBean dataBean) {
                // Position of the row being bound, compared with selectedPosition to decide
                // whether this row's mark shows.
                final int layoutPosition = helper.getPosition();
                helper.setText(R.id.tv_me_dialog_child_name, NameMasker.mask(dataBean.getBizRole()));
                // The avatar URL is built from bizUsername at size 50, and the masked role name
                // goes to the loader as well; loadAvatar skips the load when that masked name is
                // empty.
                loadAvatar((ImageView) helper.getView(R.id.iv_me_dialog_child), ImageUrlProvideConstant.getBaseAvaTarUrl(dataBean.getBizUsername(), 50), NameMasker.mask(dataBean.getBizRole()));

                // Example: with selectedPosition 2, row 2 shows its mark and rows 0, 1 and 3 hide
                // theirs.
                if (selectedPosition != -1) {
                    helper.getView(R.id.iv_me_dialog_child_select).setVisibility(
                            layoutPosition == selectedPosition ? View.VISIBLE : View.GONE);
                } else {
                    helper.getView(R.id.iv_me_dialog_child_select).setVisibility(View.GONE);
                }


            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (selectListener != null) {
                    // The tapped entry is read from the adapter's data at the tapped position.
                    UserRoleInfo.DataBean dataBean = (UserRoleInfo.DataBean) adapter.getData().get(position);
                    selectListener.onSelect(position, dataBean.getBizUsername());
                }
                // With -1 the list is not redrawn, so a tap reports the choice without drawing any
                // mark.
                if (selectedPosition != -1) {
                    //单选更新ui
                    selectedPosition = position;
                    adapter.notifyDataSetChanged();
                }

                // Dismissal waits 100 ms so the updated mark can draw first, and it runs only if
                // popupInfo.autoDismiss still holds by then.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (popupInfo.autoDismiss) {
                            dismiss();
                        }
                    }
                }, 100);

            }
        });

        // Without a prior setRoleList call the list starts empty, and a later setRoleList call
        // does not reach this adapter.
        if (roleList != null) {
            adapter.setNewData(roleList);
        }

        recyclerView.setAdapter(adapter);


    }


    /**
     * Loads url into view through GlideLoader, passing bizRole along, and does nothing when
     * bizRole is null or empty.
     */
    public static void loadAvatar(ImageView view, String url, String bizRole) {
        if (!TextUtils.isEmpty(bizRole)) {
            GlideLoader.loadImage(view.getContext(), bizRole, url, view);
        }
    }


    /**
     * Must be called before the popup is created, since only onCreate hands the list to the
     * adapter.
     */
    public ChooseCountDialog setRoleList(List<UserRoleInfo.DataBean> roleList) {
        this.roleList = roleList;
        return this;
    }


    public ChooseCountDialog setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    /**
     * Rows read this value each time they bind, so a change after creation shows only when rows
     * are rebound.
     */
    public ChooseCountDialog setSelectedPosition(int position) {
        this.selectedPosition = position;
        return this;
    }

}
