/*
 * Converts a JSON array of action objects into MoreActionItem beans, keeping the array order. id,
 * title, icon, type, url and icon_black are copied as strings and are empty when absent; an empty
 * array yields an empty list.
 */
package com.solrino.module_web.g;

import com.brabedor.player.bean.MoreActionItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description 解析视频播放时更多操作
 */
public class MoreActionParser {
    // Parse the JSON array and return a List<MoreActionItem>
    public static List<MoreActionItem> parseActions(JSONArray jsonArray) {
        List<MoreActionItem> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject obj = jsonArray.optJSONObject(i);
            MoreActionItem item = new MoreActionItem();
            item.setId(obj.optString("id"));
            item.setTitle(obj.optString("title"));
            item.setIcon(obj.optString("icon"));
            item.setType(obj.optString("type"));
            item.setUrl(obj.optString("url"));
            item.setIcon_black(obj.optString("icon_black"));
            // extra and stat are set only when the key exists, and a present value that is not an
            // object comes through optJSONObject as null.
            if (obj.has("extra")) {
                item.setExtra(obj.optJSONObject("extra"));
            }
            if (obj.has("stat")) {
                item.setStat(obj.optJSONObject("stat"));
            }
            list.add(item);
        }
        return list;
    }
}
