/*
 * Lists ShareClassInfo entries as checkable rows and keeps the selection in the model objects
 * themselves. A row tap flips the entry's checked flag and redraws the whole list. Each bind
 * copies that flag into the row's CheckBox, so the caller reads the chosen classes back from the
 * list it passed in.
 */
package com.brabedor.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brabedor.lib_db2.R;
import com.brabedor.player.bean.ShareClassInfo;

import java.util.List;

public class ShareClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<ShareClassInfo> items;
    Context context;

    public ShareClassAdapter(Context context, List<ShareClassInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View moreActionItem = LayoutInflater.from(context).inflate(R.layout.share_class_item, null);
        return new ShareClassViewHolder(moreActionItem);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ShareClassInfo classInfo = items.get(position);
        if (holder instanceof ShareClassViewHolder) {
            ShareClassViewHolder shareClassViewHolder = (ShareClassViewHolder) holder;
            // The label is the grade name, then the class name in full-width parentheses, then a
            // fixed suffix. Grade "3" and class "2" give "3（2）班".
            shareClassViewHolder.title.setText(classInfo.getGradeName() + "（" + classInfo.getClassName() + "）班");
            shareClassViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the model, not the CheckBox. notifyDataSetChanged rebinds every row,
                    // so the box changes through the setChecked call in the next bind.
                    classInfo.setChecked(!classInfo.isChecked());
                    notifyDataSetChanged();
                }
            });
            shareClassViewHolder.checkBox.setChecked(classInfo.isChecked());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    class ShareClassViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemLayout;
        TextView title;
        CheckBox checkBox;

        public ShareClassViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkbox);
            title = itemView.findViewById(R.id.title);
            itemLayout = itemView.findViewById(R.id.itemLayout);
        }
    }

    public interface OnShareClassSelectListener {
        public void onClassSelected(ShareClassInfo shareClassInfo);
    }
}
