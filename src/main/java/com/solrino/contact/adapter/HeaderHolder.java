/*
 * Holds the text view of a sticky section header, which ContactAdapter fills with a contact's
 * first character.
 */
package com.solrino.contact.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrino.contact.R;

public class HeaderHolder extends RecyclerView.ViewHolder {

    public final TextView headText;

    public HeaderHolder(View itemView) {
        super(itemView);
        headText = itemView.findViewById(R.id.tvHeadText);
    }
}
