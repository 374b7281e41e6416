/*
 * Data flows from setTitleAndItems into onCreate(), where the array becomes the adapter's list and
 * each row tap sends its index and text to the OnSelectListener before a delayed auto-dismiss. The
 * setters must run before the popup is created for their values to appear. selectedPosition
 * changes on a tap only once a caller has moved it away from -1.
 */
package com.valrivel.lib_widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.valrivel.lib_widget.R;
import com.valrivel.lib_base.adapter.BaseViewHolder;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;

import java.util.Arrays;

/**
 * Bottom sheet that lists string items under an optional title, with an optional cancel row.
 * Values are applied to the views only in onCreate().
 */
public class ListPopupView extends BottomPopupView {
    private String[] items;
    private RecyclerView recyclerView;
    private TextView cancelView;
    private CharSequence title;
    private CharSequence cancelText;
    private TextView titleView;
    private OnSelectListener selectListener;
    /**
     * -1 means no selection; while it stays -1, a tap leaves both this field and the list
     * untouched.
     */
    int selectedPosition = -1;

    public ListPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {

        return R.layout.widget_dialog_list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.rv_me_remind_time);
        cancelView = findViewById(R.id.tv_me_remind_time_cancel);
        titleView = findViewById(R.id.tv_title);
        titleView.setText(title);
        cancelView.setText(cancelText);
        // Visibility is decided after the text is set, so a null or empty title or cancel text
        // removes its row instead of leaving a blank line.
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        cancelView.setVisibility(TextUtils.isEmpty(cancelText) ? GONE : VISIBLE);
        BaseQuickAdapter adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.widget_item_dialog_list_popup) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_me_item_remind, item);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (selectListener != null)
                    selectListener.onSelect(i, (String) baseQuickAdapter.getData().get(i));
                // Only after a caller has set a selection does each tap overwrite it and redraw
                // every row; for example, after setSelectedPosition(2), tapping row 0 stores 0 and
                // refreshes the list.
                if (selectedPosition != -1) {
                    selectedPosition = i;
                    baseQuickAdapter.notifyDataSetChanged();
                }
                // dismiss() runs 100 ms after the click, and only if popupInfo.autoDismiss is true at that moment.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (popupInfo.autoDismiss)
                            dismiss();
                    }
                }, 100);
            }
        });
        // With no items set, setNewData is skipped and the adapter keeps the data it started with.
        if (items != null) {
            adapter.setNewData(Arrays.asList(items));
        }
        recyclerView.setAdapter(adapter);
        // The cancel row only dismisses and never calls the select listener.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public ListPopupView setTitleAndItems(CharSequence title, String[] items) {
        // The array is cloned so later edits to the caller's array don't change the list; passing
        // null keeps any items set before instead of clearing them.
        if (items != null)
            this.items = items.clone();
        this.title = title;
        return this;
    }

    public ListPopupView setCancelText(CharSequence text) {
        this.cancelText = text;
        return this;
    }

    public ListPopupView setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    public ListPopupView setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        return this;
    }
}
