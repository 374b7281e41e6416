/*
 * Shows a list of BdDevice entries in a RecyclerView, one row per device with its name, MAC
 * address and a connect button. Each row's button is styled from the device's connect flag.
 * Connected devices get grey, non-clickable text. Other devices get a blue, clickable button that
 * asks the hosting TemperatureActivity to connect to that MAC. The list is kept as passed in, not
 * copied, so changes to it show once the adapter is notified.
 */
package com.valrivel.lib_bt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrivel.lib_bt.R;
import com.valrivel.lib_bt.activity.TemperatureActivity;
import com.valrivel.lib_bt.db.bean.BdDevice;

import java.util.List;

public class DeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be a TemperatureActivity, because the connect click casts it to one; any other Context
     * throws ClassCastException on the first tap.
     */
    Context context;
    List<BdDevice> devices;

    public DeviceAdapter(Context context, List<BdDevice> devices) {
        this.context = context;
        this.devices = devices;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_device_list, null);
        return new DeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // RecyclerView only binds positions below getItemCount, so devices is non-null here
        // whenever this runs.
        final BdDevice device = devices.get(position);
        if (holder instanceof DeviceViewHolder) {
            DeviceViewHolder viewHolder = (DeviceViewHolder) holder;
            viewHolder.nameView.setText(device.getbName());
            viewHolder.macView.setText(device.getMac());
            if(device.isConnect()){
                viewHolder.connectView.setText("已连接");
                viewHolder.connectView.setBackgroundResource(R.drawable.bg_rect_grey_with_corner);
                viewHolder.connectView.setTextColor(context.getResources().getColor(R.color.text_grey));
                viewHolder.connectView.setClickable(false);
            }else {
                viewHolder.connectView.setText("连接");
                viewHolder.connectView.setBackgroundResource(R.drawable.bg_rect_blue_line_with_corner);
                viewHolder.connectView.setTextColor(context.getResources().getColor(R.color.bg_blue));
                viewHolder.connectView.setClickable(true);
                // The listener captures this row's device, so a tap connects to the MAC shown when
                // the row was bound.
                viewHolder.connectView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((TemperatureActivity)context).connectDevice(device.getMac());
                    }
                });
            }

        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than failing.
        return devices == null ? 0 : devices.size();
    }


    class DeviceViewHolder extends RecyclerView.ViewHolder{
        TextView nameView;
        TextView macView;
        TextView connectView;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tvBdName);
            macView = (TextView) itemView.findViewById(R.id.tvBdMac);
            connectView = (TextView) itemView.findViewById(R.id.tvConnect);
        }
    }
}
