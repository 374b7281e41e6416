/*
 * Bottom sheet listing audio items for background music. onCreate builds the adapter from the
 * list. A tap tells the listener the position, marks that item as playing by its index and closes
 * the sheet. setPlayingItem can also be called from outside to move the playing mark once the
 * sheet has been created.
 */
package com.solrino.module_web.ui.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.solrino.module_web.R;
import com.solrino.module_web.adapter.AudioListAdapter;
import com.valrivel.lib_audio.player.AudioPlayItem;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;

import java.util.List;

/**
 * 背景音乐播放列表
 */
public class PlayListPop extends BottomPopupView {
    public interface OnPlayItemClickListener{
        void onItemSelected(int position);
    }

    List<AudioPlayItem> items;
    OnPlayItemClickListener clickListener;
    AudioListAdapter adapter;

    @Override
    protected int getImplLayoutId() {
        return R.layout.web_custom_play_list_popup;
    }

    /**
     * clickListener is called on every tap without a null check, so it must not be null.
     */
    public PlayListPop(Context context, List<AudioPlayItem> items, OnPlayItemClickListener clickListener) {
        super(context);
        this.items = items;
        this.clickListener = clickListener;
    }

    /**
     * Marks only the item whose index equals the given one; every other item is cleared. Needs onCreate()
     * to have run first, since adapter is null until then.
     */
    public void setPlayingItem(String index){
        // Example: with items indexed "1", "2" and "3" and index "2", only the second item ends up
        // selected; an index that matches none clears them all.
        for (int i = 0; i < items.size(); i++) {
            AudioPlayItem item = items.get(i);
            if (item.getIndex().equals(index))
                item.setSelected(true);
            else
                item.setSelected(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView rvPlayList = (RecyclerView) findViewById(R.id.rvPlayList);
        adapter = new AudioListAdapter(items);
        rvPlayList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clickListener.onItemSelected(position);
                // Selection goes by the item's index string, not its position, so items sharing an
                // index are all marked.
                setPlayingItem(items.get(position).getIndex());
                PlayListPop.this.dismiss();
            }
        });
    }
}
