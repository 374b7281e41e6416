/*
 * A RecyclerView that shows a horizontal menu. loadMenu gives it a horizontal LinearLayoutManager
 * and a HorizontalMenuAdapter over the passed items. It also wires child clicks on each row to a
 * toast plus an optional callback. The view shows nothing until loadMenu is called.
 */
package com.solrino.module_main.ui.view.horizontal_menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;
import com.valrivel.utils.ToastUtils;

import java.util.List;

public class HorizontalMenuView extends RecyclerView {
    public HorizontalMenuView(Context context) {
        super(context);
    }

    public HorizontalMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void loadMenu(Context context, List<HorizontalMenuItem> menuItems, int layoutId,
                         HorizontalMenuAdapter.OnMenuItemClickListener onMenItemClickListener) {
        // Each call installs a fresh layout manager and adapter, replacing any earlier menu rather
        // than adding to it.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        HorizontalMenuAdapter adapter = new HorizontalMenuAdapter(layoutId, menuItems);

        // A child click shows the tapped item's title as a toast and hands the item to the passed
        // listener, if there is one.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                // The item is looked up from the adapter by position at click time, so it comes
                // from the list the adapter holds at that moment.
                ToastUtils.show(((HorizontalMenuItem) adapter1.getItem(position)).getTitle());
                if (onMenItemClickListener != null) {
                    onMenItemClickListener.onMenuItemClick((HorizontalMenuItem) adapter1.getItem(position));
                }
            }
        });

        setAdapter(adapter);
    }
}
