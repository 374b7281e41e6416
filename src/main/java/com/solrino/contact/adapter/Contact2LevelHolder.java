/*
 * Holds the views of a second-level contact row. They are looked up once, so ContactAdapter can
 * bind the name, phone, avatar, headship title and divider line without searching again.
 */
package com.solrino.contact.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.solrino.contact.R;

public class Contact2LevelHolder extends RecyclerView.ViewHolder {

    public final TextView nameText;
    public final TextView phoneText;
    public final ImageView headIcon;
    public final ImageView recLine;
    public final TextView headshipText;
    public final ConstraintLayout itemLayout;

    /**
     * The ids are looked up in contact_main_item_two_level, which ContactAdapter inflates for this
     * holder and for any row that is not level 1.
     */
    public Contact2LevelHolder(View itemView) {
        super(itemView);
        nameText = itemView.findViewById(R.id.tvName);
        phoneText = itemView.findViewById(R.id.tvPhone);
        headIcon = itemView.findViewById(R.id.igvHeadIcon);
        recLine = itemView.findViewById(R.id.igvRecLine);
        headshipText = itemView.findViewById(R.id.tvHeadshipName);
        itemLayout = itemView.findViewById(R.id.itemLayout);
    }
}
