/*
 * Shows a list of area beans in a RecyclerView, one text row per entry, and passes a tapped entry
 * to the supplied listener. The adapter keeps the caller's list reference as given, so the caller
 * decides when rows are refreshed.
 */
package com.solrino.area.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrino.area.R;
import com.valrivel.lib_base.bean.SelectArea;

import java.util.List;

public class AreaListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<SelectArea.AreaDataBean> areaList;
    OnAreaClickListener listener;
    public AreaListAdapter(Context context, List<SelectArea.AreaDataBean> areaList, OnAreaClickListener listener) {
        this.context = context;
        this.areaList = areaList;
        this.listener = listener;
    }

    /**
     * Replaces the backing list reference without notifying the RecyclerView, so the caller must
     * trigger a notify call before new rows appear.
     */
    public void setAreaList(List<SelectArea.AreaDataBean> areaList){
        this.areaList = areaList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.area_select_item, null);
        return new AreaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The item is looked up by position before the holder check. The click listener is
        // attached again on each bind, so a recycled row reports the item it now shows rather than
        // an earlier one.
        SelectArea.AreaDataBean area = areaList.get(position);

        if (viewHolder instanceof AreaViewHolder) {
            AreaViewHolder holder = (AreaViewHolder) viewHolder;
            holder.nameView.setText(area.getAreaname());

            holder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAreaSelected(area);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before any data arrives.
        return areaList ==null?0:areaList.size();
    }

    class AreaViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        public AreaViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_area_name);

        }
    }

    public interface OnAreaClickListener{
        void onAreaSelected(SelectArea.AreaDataBean area);
    }

}
