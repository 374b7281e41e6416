/*
 * Demo screen for the quick adapter inside a SmartRefreshLayout. onCreate builds a vertical list
 * from ten sample items, adds a header and a footer, and attaches listeners for row clicks and
 * long-clicks and for btnTest clicks and long-clicks. Tapping the header inserts ten more items at
 * the front of the data, tapping the footer appends ten at the end, and tapping btnTest inserts
 * one item at the reported position. Pull-to-refresh and load-more do not change the data; they
 * only end their animations after a delay.
 */
package com.valrivel.lib_widget.demo.recyclerview;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.valrivel.lib_widget.R;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;
import com.valrivel.lib_widget.recyclerview.header.LoadHeaderToutiao;

public class SimpleAdapterActivity extends AppCompatActivity {
    Context context;
    RecyclerView recyclerView;
    SimpleAdapter adapter;
    SmartRefreshLayout refreshLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The content view must be set before the findViewById calls below, or they would find
        // nothing.
        setContentView(R.layout.widget_activity_demo_recyclerview_adapter);
        // recyclerView must be set before the header and footer are created, because both inflate
        // against its parent.
        recyclerView= findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // The adapter is built from a new list of the ten sample items.
        adapter = new SimpleAdapter(DataFactory.createTextItems());
        // Turns on the adapter's load animation before the list is attached.
        adapter.openLoadAnimation();
        // The header and footer belong to the adapter, not to the data list, so they stay at the
        // two ends as data is added.
        adapter.addHeaderView(createHeaderView());
        adapter.addFooterView(createFooterView());
        // Fires for a tap on the row itself. Taps on btnTest go to the child listeners below.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Toast.makeText(context,"点击了位置："+position,Toast.LENGTH_SHORT).show();
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                Toast.makeText(context,"长按了位置："+position,Toast.LENGTH_SHORT).show();
                // Returning true marks the long press as handled.
                return true;
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Only btnTest is registered in SimpleAdapter.convert, but the id check keeps
                // other child views from inserting rows.
                if (view.getId() == R.id.btnTest){
                    Toast.makeText(context,"点击了内部view位置："+position,Toast.LENGTH_SHORT).show();
                    SimpleItem item = new SimpleItem();
                    item.setName("插入的一条数据");
                    // Uses the activity's adapter field, which is the same object as the
                    // listener's adapter parameter. A new item is inserted at the reported
                    // position each time btnTest is tapped.
                    SimpleAdapterActivity.this.adapter.addData(position,item);
                }
            }
        });
        adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.btnTest){
                    Toast.makeText(context,"长按了内部view位置："+position,Toast.LENGTH_SHORT).show();
                }
                // Returns true even when the id does not match, so every child long press counts
                // as handled.
                return true;
            }
        });
        // The adapter is attached only after its header, footer and listeners are set up.
        recyclerView.setAdapter(adapter);
        refreshLayout = findViewById(R.id.refreshLayout);
        // The listener casts the refresh header to LoadHeaderToutiao, so the refresh header in use
        // must be of that type. It then sets the text shown when refresh finishes.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                ((LoadHeaderToutiao)refreshlayout.getRefreshHeader()).setTextFinish("更新了100条数据~");
                // Ends the refresh animation after a 2000 ms delay, without loading any data.
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more also just ends after 2000 ms without adding items, so the list does
                // not grow this way.
                refreshlayout.finishLoadMore(2000);
            }
        });
    }

    private View createHeaderView() {
        // Inflated against the RecyclerView's parent for layout params but not attached, because
        // the adapter adds the view itself.
        View view = getLayoutInflater().inflate(R.layout.widget_recyclerveiw_header, (ViewGroup) recyclerView.getParent(), false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context,"点击了HeaderView，增加数据",Toast.LENGTH_SHORT).show();
                // Each tap inserts ten new items at index 0 of the data, so they appear just below
                // the header.
                adapter.addData(0,DataFactory.createTextItems());
            }
        });
        return view;
    }

    private View createFooterView(){
        // Same inflation pattern as the header: the parent is used only to resolve layout params.
        View view = getLayoutInflater().inflate(R.layout.widget_recyclerview_footer, (ViewGroup) recyclerView.getParent(), false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context,"点击了FootView，增加数据",Toast.LENGTH_SHORT).show();
                // Appends ten items after the existing data, so they appear just above the footer.
                adapter.addData(DataFactory.createTextItems());
            }
        });
        return view;
    }
}
