/*
 * Bottom sheet that lists more actions in a four-column grid. Items come either as a ready list or
 * as a JSONArray that MoreActionParser turns into a list. The same items back the adapter and are
 * read by click position. A tap notifies the optional listener, closes the sheet, then runs the
 * item through ActionHandler with the page url, title and current access token. The cancel view
 * only closes the sheet.
 */
package com.solrino.module_web.ui.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.brabedor.player.action.ActionHandler;
import com.brabedor.player.bean.MoreActionItem;
import com.solrino.module_web.R;
import com.solrino.module_web.adapter.MoreActionListAdapter;
import com.solrino.module_web.g.MoreActionParser;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;
import com.valrivel.lib_base.util.UserInfoUtils;

import java.util.List;

import org.json.JSONArray;

/**
 * 视频更多菜单弹框
 */
public class MoreActionPop extends BottomPopupView {

    public interface OnActionClickListener{
        void onActionSelected(int position);
    }

    Context context;
    List<MoreActionItem> items;
    JSONArray jsonItems;
    OnActionClickListener clickListener;

    String title;
    String url;

    @Override
    protected int getImplLayoutId() {
        return R.layout.web_custom_more_action_popup;
    }

    public MoreActionPop(Context context, List<MoreActionItem> items, String title, String url , OnActionClickListener clickListener) {
        super(context);
        this.context = context;
        this.clickListener = clickListener;
        this.items = items;
        this.title = title;
        this.url = url;
    }

    /**
     * The raw JSONArray is kept in jsonItems, but onCreate uses only the parsed list.
     */
    public MoreActionPop(Context context, JSONArray items, String title, String url, OnActionClickListener clickListener) {
        super(context);
        this.context = context;
        this.clickListener = clickListener;
        this.jsonItems = items;
        this.title = title;
        this.url = url;
        this.items = MoreActionParser.parseActions(jsonItems);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView rvActionList = (RecyclerView) findViewById(R.id.rvMoreMenuList);
        rvActionList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        MoreActionListAdapter adapter = new MoreActionListAdapter(items);
        rvActionList.setAdapter(adapter);
        findViewById(R.id.tvCancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreActionPop.this.dismiss();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener gets only the position, and it runs before the dismiss and the
                // action.
                if (clickListener != null)
                    clickListener.onActionSelected(position);
                MoreActionPop.this.dismiss();

                // context is cast to Activity here, so the popup must be built with an Activity
                // context or this tap throws ClassCastException. The last argument is 1 here,
                // while VideoController passes 0 for its drawer actions.
                ActionHandler.handleAction(items.get(position), (Activity) context, url, title, UserInfoUtils.getAccessToken() , 1);

            }
        });
    }
}
