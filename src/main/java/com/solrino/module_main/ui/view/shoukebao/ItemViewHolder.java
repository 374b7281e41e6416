/*
 * Caches the seven child views of one banner card so they are looked up once per holder. The
 * fields are package-private and ShoukebaoListAdapter reads them directly.
 */
package com.solrino.module_main.ui.view.shoukebao;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrino.module_main.R;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    ImageView iconView;
    ImageView coverView;
    TextView titleView;
    TextView descView;
    TextView typeView;
    TextView seeNumView;
    TextView dateView;


    public ItemViewHolder(View view) {
        super(view);

        // Each id must exist in the inflated layout; otherwise the matching field is null.
        iconView = view.findViewById(R.id.igvIcon);
        coverView = view.findViewById(R.id.imageView);
        titleView = view.findViewById(R.id.tvTitle);
        descView = view.findViewById(R.id.tvDesc);
        typeView = view.findViewById(R.id.tvType);
        seeNumView = view.findViewById(R.id.tvSeeNum);
        dateView = view.findViewById(R.id.tvDate);
    }
}
