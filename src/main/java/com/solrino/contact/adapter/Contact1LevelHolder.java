/*
 * Holds the views of a first-level contact row: the name text, the avatar image and the root
 * layout. They are looked up once, when the holder is created.
 */
package com.solrino.contact.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.solrino.contact.R;

public class Contact1LevelHolder extends RecyclerView.ViewHolder {

    public final TextView nameText;
    public final ImageView headIcon;
    public final ConstraintLayout itemLayout;

    /**
     * The ids are looked up in contact_main_item, which ContactAdapter inflates for this holder.
     */
    public Contact1LevelHolder(View itemView) {
        super(itemView);
        nameText = itemView.findViewById(R.id.tvName);
        headIcon = itemView.findViewById(R.id.igvHeadIcon);
        itemLayout = itemView.findViewById(R.id.itemLayout);
    }
}
