/*
 * Demo screen that shows the twenty-five sample MultipleItems in a 4-column grid. A span lookup
 * reads each item's span size, so rows mix widths of 1 to 4 columns. A child click listener shows
 * a toast when an image-and-text row's inner button is tapped.
 */
package com.valrivel.lib_widget.demo.recyclerview;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrivel.lib_widget.R;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;

import java.util.List;

public class MutiItemActivity extends AppCompatActivity {
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_muti_item);
        recyclerView = findViewById(R.id.recyclerview);
        // Declared final so that the anonymous span lookup can read the same list that the adapter
        // shows.
        final List<MultipleItem> items = DataFactory.createMultiItems();
        MultipleItemQuickAdapter adapter = new MultipleItemQuickAdapter(items);
        // Four spans per row, the same total that each MultipleItem span constant is sized
        // against.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(manager);
        // The lookup is attached to the adapter, not the manager. For each position, the adapter
        // asks it how many of the 4 columns that cell takes.
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // The position is used directly as an index into items. Example: position 2 is the
                // first LARGE item in round one, so it returns 4 and takes a whole row.
                return items.get(position).getSpanSize();
            }
        });
        recyclerView.setAdapter(adapter);
        // Fires for views registered with addOnClickListener in convert. Only the image-and-text
        // rows register R.id.button.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.button){
                    Toast.makeText(MutiItemActivity.this,"点击了内部",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
