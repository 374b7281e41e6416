/*
 * Renders TemData temperature records as RecyclerView rows with name, class name, temperature
 * text, time and a 1-based row number. A record's temState picks the look: -1 shows an error icon
 * and red temperature, and any other value shows a check icon and green text. The BLE listener
 * sets temState to -1 for readings of 37.4 and above, so those rows appear red.
 */
package com.valrivel.lib_bt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrivel.lib_bt.R;
import com.valrivel.lib_bt.db.bean.TemData;

import java.util.List;

public class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<TemData> temList;

    public ListAdapter(Context context, List<TemData> temList) {
        this.context = context;
        this.temList = temList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tem_list, null);
        return new TemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TemData data = temList.get(position);
        if (holder instanceof TemViewHolder) {
            TemViewHolder viewHolder = (TemViewHolder) holder;
            viewHolder.nameView.setText(data.getName());
            viewHolder.classNameView.setText(data.getClassname());
            viewHolder.temView.setText(data.getTem());
            viewHolder.timeView.setText(data.getTime());
            // Row numbers come from the position, not the record, so they restart at 1 and shift
            // when items are inserted or removed; position 0 shows "1".
            viewHolder.indexView.setText(String.valueOf(position + 1));
            // Only -1 counts as abnormal; 0, 1 or any other value gets the normal style.
            if(data.getTemState() == -1){
                viewHolder.stateView.setImageResource(R.mipmap.error);
                viewHolder.temView.setTextColor(context.getResources().getColor(R.color.text_red));
            }else{
                viewHolder.stateView.setImageResource(R.mipmap.right);
                viewHolder.temView.setTextColor(context.getResources().getColor(R.color.text_green));
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return temList == null ? 0 : temList.size();
    }


    class TemViewHolder extends RecyclerView.ViewHolder{
        TextView nameView;
        TextView classNameView;
        TextView temView;
        TextView timeView;
        TextView indexView;
        ImageView stateView;

        public TemViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tvName);
            classNameView = (TextView) itemView.findViewById(R.id.tvClassName);
            temView = (TextView) itemView.findViewById(R.id.tvTem);
            timeView = (TextView) itemView.findViewById(R.id.tvTime);
            indexView = (TextView) itemView.findViewById(R.id.tvIndex);
            stateView = (ImageView) itemView.findViewById(R.id.igvTemState);
        }
    }
}
