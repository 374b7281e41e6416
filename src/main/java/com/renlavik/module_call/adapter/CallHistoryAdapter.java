/*
 * Renders call-history rows. convert fills each row's bound views from a CallRecordsBean.DataBean:
 * it shows the name, or the calling number when the name is empty. It also sets a time line built
 * by formatCallTime, and a status label and colour chosen from the if_accept code. formatCallTime
 * decides whether to prefix the record's day text and whether to append a duration, which
 * formatDuration builds from seconds. addRecords feeds a list into the base adapter one record at
 * a time.
 */
package com.renlavik.module_call.adapter;

import android.text.TextUtils;

import com.valrivel.lib_widget.recyclerview.BaseDatabindingViewHolder;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;
import com.renlavik.module_call.R;
import com.renlavik.module_call.bean.CallRecordsBean;
import com.renlavik.module_call.databinding.ItemCallBinding;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CallHistoryAdapter extends BaseQuickAdapter<CallRecordsBean.DataBean, BaseDatabindingViewHolder<ItemCallBinding>> {
    public CallHistoryAdapter() {
        // Every row is inflated from item_call.
        super(R.layout.item_call);
    }

    /**
     * Adds records one at a time through addData(record); a null list throws.
     */
    public void addRecords(List<CallRecordsBean.DataBean> records) {
        for (CallRecordsBean.DataBean record : records) {
            addData(record);
        }
    }

    @Override
    protected void convert(BaseDatabindingViewHolder<ItemCallBinding> holder, CallRecordsBean.DataBean records) {
        ItemCallBinding binding = holder.getBinding();
        if (records != null) {
            String name = records.getName();
            if (!TextUtils.isEmpty(name)) {
                binding.tvCallingName.setText(name);
            } else {
                binding.tvCallingName.setText(records.getCalling_number());
            }
            // The same if_accept code drives both this line, where only answered codes add a
            // duration, and the status label below.
            binding.tvDate.setText(formatCallTime(records.getCalling_at(), records.getDay(), records.getCalling_int(), records.getIf_accept()));
            String ringResult = "";
            // Codes -1, 2 and 3 show in red as unanswered, 0 in black as rejected, and 1 and 4 in
            // black as answered. Any other code leaves the status text empty.
            switch (records.getIf_accept()) {
                case "-1":
                case "2":
                case "3":
                    binding.tvStatus.setTextColor(mContext.getResources().getColor(R.color.red));
                    ringResult = "未接听";
                    break;
                case "0":
                    binding.tvStatus.setTextColor(mContext.getResources().getColor(R.color.black));
                    ringResult = "已拒绝";
                    break;
                case "1":
                case "4":
                    binding.tvStatus.setTextColor(mContext.getResources().getColor(R.color.black));
                    ringResult = "已接听";
                    break;
            }
            binding.tvStatus.setText(ringResult);
        }
    }

    private String formatDuration(int durationSeconds) {
        Integer hour = 0;
        Integer minute = 0;
        Integer second = 0;
        // Seconds become minutes only above 60, and minutes become hours only above 60. For
        // example, 3725 gives minute 62 and second 5, then hour 1 and minute 2, so the result is
        // "1时2分5秒".
        if (durationSeconds > 60) {//大于60秒
            minute = durationSeconds / 60;
            second = durationSeconds % 60;
            if (minute > 60) {//大于60分钟
                hour = minute / 60;
                minute %= 60;
            }
        } else {
            second = durationSeconds; //不超过60秒，直接显示秒
        }
        StringBuilder duration = new StringBuilder();
        if (hour > 0) {
            duration.append(hour).append("时");
        }
        if (minute > 0) {
            duration.append(minute).append("分");
        } else if (minute == 0 && hour > 0) {//有小时无分钟时补"0分"
            duration.append(minute).append("分");
        }
        duration.append(second).append("秒");
        return duration.toString();
    }

    private String formatCallTime(long callTime, String callText, int callDuration, String callResult) {
        String duration = null;
        long curTime = System.currentTimeMillis();
        // Both formatters are created on each call and use the device's default time zone.
        SimpleDateFormat dateSdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeSdf = new SimpleDateFormat("HH:mm");
        // 只有已接听的记录显示通话时长
        switch (callResult) {
            case "-1":
            case "0":
            case "2":
            case "3":
                duration = "";
                break;
            case "1":
            case "4":
                duration = formatDuration(callDuration);
                break;
        }
        // The day prefix is dropped when callText equals today's date in yyyy-MM-dd form, so
        // records from today show only the time.
        String callStatus = (dateSdf.format(new Date(curTime)).equals(callText)) ? "" :
                callText + "  ";
        // callTime is taken as seconds since the epoch, hence the factor of 1000. An answered
        // 65-second call from today yields the time, two spaces and "通话时长：1分5秒".
        String callTipsStr = timeSdf.format(new Date(callTime * 1000)) + (!"".equals(duration) ? "  " + "通话时长：" + duration : "");
        return callStatus + callTipsStr;
    }
}
