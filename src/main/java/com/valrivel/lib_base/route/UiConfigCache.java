/*
 * Keeps per-role UI layout data (bottom menu tabs, home top navigation, the hdxx list and the me
 * groups) in shared preferences, built from JSON config files bundled in the app's assets.
 * getBottomMenuConfig picks a role (teacher, then parent, else student) and compares the asset
 * version file with the version record saved in preferences. It re-parses that role's total config
 * asset when the asset is newer or the cached menu is missing. parseAndCacheConfig splits one
 * config JSON into several preference entries keyed by role, and can also post the hdxx and me
 * parts over LiveBus. getCachedData reads the entries back with a type chosen by key, reloading
 * from assets once if parsing throws.
 */
package com.valrivel.lib_base.route;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.valrivel.lib_base.base.BaseApplication;
import com.valrivel.lib_base.bean.DynamicDataBean;
import com.valrivel.lib_base.bean.ViewChildDataBean;
import com.valrivel.lib_base.bean.ViewConfigBean;
import com.valrivel.lib_base.bean.ViewVersionBean;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.config.AppConfig;
import com.valrivel.lib_base.storage.SpUtils;
import com.valrivel.lib_base.util.UserInfoUtils;
import com.valrivel.lib_base.util.VersionUtils;
import com.valrivel.lib_log.Logger2;
import com.valrivel.utils.JsonUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 页面UI配置数据缓存管理类
 */
public class UiConfigCache {

    // 单例实例
    private static volatile UiConfigCache instance;

    private UiConfigCache() {
    }

    // 双重检查单例
    public static UiConfigCache getInstance() {
        // The unlocked check skips locking once the instance exists; the second check inside the
        // lock stops two threads that both saw null from each creating one, and volatile keeps a
        // partly built object from being seen.
        if (instance == null) {
            synchronized (UiConfigCache.class) {
                if (instance == null) {
                    instance = new UiConfigCache();
                }
            }
        }
        return instance;
    }

    /**
     * Teacher mode is an app-wide config flag, so every role test checks it before the parent
     * test.
     */
    private boolean isTeacherRole() {
        return AppConfig.getInstance().getConfig().isTeacherApp();
    }

    /**
     * 执行本地配置文件对比，返回底部菜单配置
     */
    public ViewConfigBean getBottomMenuConfig(Context context) {
        // Roles are tested in the same order as getRoleIndex, and each branch passes its matching
        // index (teacher 0, parent 1, student 2) together with its own version, menu and
        // total-config keys.
        if (getInstance().isTeacherRole()) {
            // needsConfigUpdate always runs first and may rewrite the saved version record; the
            // null check still forces a reload when the version is current but the menu entry
            // comes back null.
            if (getInstance().needsConfigUpdate(context,
                    "assets_cache_teacher_config_version")
                    || getInstance().getCachedData("sp_ui_cache_teacher_bottom_menu") == null) {
                getInstance().loadAndCacheConfig(context, 0,
                        "sp_ui_cache_teacher_app_total_config");
            }
            // Read after any reload so freshly saved data is returned; if the asset yields no
            // tabs, nothing was written and this returns whatever the entry held before.
            return (ViewConfigBean) getInstance().getCachedData("sp_ui_cache_teacher_bottom_menu");
        } else if (UserInfoUtils.isParent()) {
            if (getInstance().needsConfigUpdate(context,
                    "assets_cache_parent_config_version")
                    || getInstance().getCachedData("sp_ui_cache_parent_bottom_menu") == null) {
                getInstance().loadAndCacheConfig(context, 1,
                        "sp_ui_cache_parent_app_total_config");
            }
            return (ViewConfigBean) getInstance().getCachedData("sp_ui_cache_parent_bottom_menu");
        } else {
            if (getInstance().needsConfigUpdate(context,
                    "assets_cache_student_config_version")
                    || getInstance().getCachedData("sp_ui_cache_student_bottom_menu") == null) {
                getInstance().loadAndCacheConfig(context, 2,
                        "sp_ui_cache_student_app_total_config");
            }
            return (ViewConfigBean) getInstance().getCachedData("sp_ui_cache_student_bottom_menu");
        }
    }

    /**
     * 获取本地配置的版本文件
     */
    private ViewVersionBean parseLocalVersion(Context context, String sp) {
        // The version key is mapped to its asset file name; any failure, including an unreadable
        // file, is logged and yields a fresh ViewVersionBean instead of throwing.
        try {
            return JsonUtils.fromJson(
                    getInstance().readAssetFile(context, getInstance().getConfigFileName(sp)),
                    ViewVersionBean.class
            );
        } catch (Exception e) {
            Logger2.e("解析本地配置版本信息错误：" + e.getMessage());
            return new ViewVersionBean();
        }
    }


    /**
     * Returns true when the role's config must be re-read from assets: no saved version record
     * yet, or the asset version is newer than the saved one. In both cases the saved record is
     * updated here, so the next call returns false until the asset version rises again. The
     * argument picks the asset version file, while the saved record key is chosen by the current
     * role.
     */
    private boolean needsConfigUpdate(Context context, String sp) {
        String appTotalConfigVersionLocal = "0";
        ViewVersionBean localVersion = getInstance().parseLocalVersion(context, sp);
        // String.replace strips every v or V anywhere in the text, not only a leading one.
        if (!TextUtils.isEmpty(localVersion.getData().getVersion())) {
            // Versions are compared part by part with "v" removed, e.g. "v1.2.10" after "1.2.9".
            appTotalConfigVersionLocal = localVersion.getData().getVersion()
                    .replace("v", "")
                    .replace("V", "");
        }
        ViewVersionBean cacheVersion;
        if (getInstance().isTeacherRole()) {
            cacheVersion = JsonUtils.fromJson(
                    SpUtils.getString("sp_ui_cache_teacher_config_version", ""),
                    ViewVersionBean.class);
            // When the saved record parses to null, the asset version becomes the baseline and the
            // caller is told to reload.
            if (cacheVersion == null) {
                getInstance().saveString("sp_ui_cache_teacher_config_version",
                        JsonUtils.toJson(localVersion));
                return true;
            }
        } else if (UserInfoUtils.isParent()) {
            cacheVersion = JsonUtils.fromJson(
                    SpUtils.getString("sp_ui_cache_parent_config_version", ""),
                    ViewVersionBean.class);
            if (cacheVersion == null) {
                getInstance().saveString("sp_ui_cache_parent_config_version",
                        JsonUtils.toJson(localVersion));
                return true;
            }
        } else {
            cacheVersion = JsonUtils.fromJson(
                    SpUtils.getString("sp_ui_cache_student_config_version", ""),
                    ViewVersionBean.class);
            if (cacheVersion == null) {
                getInstance().saveString("sp_ui_cache_student_config_version",
                        JsonUtils.toJson(localVersion));
                return true;
            }
        }
        // The saved version also defaults to "0", and stays "0" when its text held only v letters,
        // such as "v" alone.
        String appTotalConfigVersionCache = "0";
        if (!TextUtils.isEmpty(cacheVersion.getData().getVersion())) {
            String v = cacheVersion.getData().getVersion()
                    .replace("v", "")
                    .replace("V", "");
            if (!TextUtils.isEmpty(v)) {
                appTotalConfigVersionCache = v;
            }
        }
        // 本地版本较新时更新缓存的版本信息
        if (VersionUtils.compareVersions(appTotalConfigVersionLocal, appTotalConfigVersionCache) > 0) {
            if (getInstance().isTeacherRole()) {
                // The code field of the saved record is copied into the new record, so only the
                // version text advances; the three role branches do the same with their own keys.
                localVersion.getData().setCode(cacheVersion.getData().getCode());
                getInstance().saveString("sp_ui_cache_teacher_config_version",
                        JsonUtils.toJson(localVersion));
            } else if (UserInfoUtils.isParent()) {
                localVersion.getData().setCode(cacheVersion.getData().getCode());
                getInstance().saveString("sp_ui_cache_parent_config_version",
                        JsonUtils.toJson(localVersion));
            } else {
                localVersion.getData().setCode(cacheVersion.getData().getCode());
                getInstance().saveString("sp_ui_cache_student_config_version",
                        JsonUtils.toJson(localVersion));
            }
            return true;
        }
        // An equal or older asset version leaves the saved record untouched and skips the reload.
        return false;
    }

    /**
     * Maps the three version keys and the three total-config keys to asset file names; any other
     * key returns an empty string.
     */
    public String getConfigFileName(String sp) {
        switch (sp) {
            case "assets_cache_teacher_config_version":
                return "app_dynamic_teacher_version.json";
            case "assets_cache_parent_config_version":
                return "app_dynamic_parent_version.json";
            case "assets_cache_student_config_version":
                return "app_dynamic_student_version.json";
            case "sp_ui_cache_teacher_app_total_config":
                return "app_dynamic_teacher.json";
            case "sp_ui_cache_parent_app_total_config":
                return "app_dynamic_parent.json";
            case "sp_ui_cache_student_app_total_config":
                return "app_dynamic_student.json";
            default:
                return "";
        }

    }


    /**
     * Lines are appended with no separator, since readLine drops line breaks, and bytes are
     * decoded with the platform default charset. Any exception while opening or reading clears
     * what was collected, so the caller gets an empty string rather than partial text. The reader
     * is closed in finally whether or not reading failed.
     */
    public String readAssetFile(Context context, String configName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new InputStreamReader(assetManager.open(configName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (Exception e) {
            stringBuilder.delete(0, stringBuilder.length());
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString().trim();
    }

    /**
     * The first argument is a preference key.
     */
    public void saveString(String fileName, String data) {
        SpUtils.put(fileName, data);
    }


    /**
     * Same role order as getBottomMenuConfig; parseAndCacheConfig treats 0 as teacher, 1 as parent
     * and any other value as student.
     */
    public int getRoleIndex() {
        if (getInstance().isTeacherRole()) {
            return 0;
        } else if (UserInfoUtils.isParent()) {
            return 1;
        } else {
            return 2;
        }
    }


    /**
     * A result is returned as soon as parsing does not throw, even if it is null. Only an
     * exception triggers the fallback: the current role's total config is re-read from assets
     * through the application context and the key is parsed once more, outside any try, so a
     * second failure reaches the caller.
     */
    public Object getCachedData(String dataKey) {
        try {
            return getInstance().parseCachedData(dataKey);
        } catch (Exception e) {
            Logger2.e("解析加载缓存数据错误：" + dataKey + " error ：" + e.getMessage());
        }
        Logger2.e("重新解析预制数据：" + dataKey);
        switch (getInstance().getRoleIndex()) {
            case 0:
                getInstance().loadAndCacheConfig(
                        BaseApplication.getInstance(),
                        0,
                        "sp_ui_cache_teacher_app_total_config");
                break;
            case 1:
                getInstance().loadAndCacheConfig(
                        BaseApplication.getInstance(),
                        1,
                        "sp_ui_cache_parent_app_total_config");
                break;
            case 2:
                getInstance().loadAndCacheConfig(
                        BaseApplication.getInstance(),
                        2,
                        "sp_ui_cache_student_app_total_config");
                break;
        }

        return getInstance().parseCachedData(dataKey);
    }

    /**
     * The key decides the target type: top navigation is a flat list of child items, hdxx keys are
     * DynamicDataBean.Data lists, me keys are lists of groups, and bottom-menu keys are one
     * ViewConfigBean. Top navigation exists only as a teacher key, matching what
     * parseAndCacheConfig saves for role 0. An unlisted key returns an empty String rather than
     * null.
     */
    private Object parseCachedData(String dataKey) {
        switch (dataKey) {
            case "sp_ui_cache_teacher_home_top_navigation":
                return JsonUtils.fromJson(SpUtils.getString(dataKey, ""),
                        new TypeToken<List<ViewChildDataBean>>() {
                        }.getType());
            case "sp_ui_cache_teacher_hdxx":
            case "sp_ui_cache_parent_hdxx":
            case "sp_ui_cache_student_hdxx":
                return JsonUtils.fromJson(SpUtils.getString(dataKey, ""),
                        new TypeToken<List<DynamicDataBean.Data>>() {
                        }.getType());
            case "sp_ui_cache_teacher_me":
            case "sp_ui_cache_parent_me":
            case "sp_ui_cache_student_me":
                return JsonUtils.fromJson(SpUtils.getString(dataKey, ""),
                        new TypeToken<List<List<ViewChildDataBean>>>() {
                        }.getType());
            case "sp_ui_cache_teacher_bottom_menu":
            case "sp_ui_cache_parent_bottom_menu":
            case "sp_ui_cache_student_bottom_menu":
                return JsonUtils.fromJson(SpUtils.getString(dataKey, ""),
                        ViewConfigBean.class);
            default:
                return "";
        }
    }


    /**
     * The fileName argument is a total-config key, mapped to its asset name; LiveBus posting is
     * off. An unreadable asset gives an empty string, on which new JSONObject throws, so the cache
     * stays as it was.
     */
    public void loadAndCacheConfig(Context context, int roleIndex, String fileName) {
        String json = readAssetFile(context, getInstance().getConfigFileName(fileName));
        getInstance().parseAndCacheConfig(roleIndex, json, false);
    }

    /**
     * 解析配置json为对应的缓存数据
     */
    public void parseAndCacheConfig(int roleIndex, String json, boolean useLiveData) {
        // Results are built in local objects and written only after every tab is parsed, so an
        // exception during parsing leaves all saved entries unchanged.
        ViewConfigBean dataBean = new ViewConfigBean();
        List<ViewConfigBean.Data> dataList = new ArrayList<>();
        List<List<ViewChildDataBean>> children = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String code = jsonObject.optString("code");
            JSONObject eleObject = jsonObject.optJSONObject("data");
            // The JSON is accepted only when code reads as exactly "200" (optString also turns a
            // numeric 200 into that text) and data is an object; otherwise nothing is parsed or
            // saved.
            if (!TextUtils.isEmpty(code)
                    && eleObject != null
                    && TextUtils.equals("200", code)
            ) {
                JSONObject dataTab = eleObject.optJSONObject("bottom_tab");
                if (dataTab != null) {
                    // Each value under bottom_tab must be an object, since getJSONObject throws
                    // otherwise and aborts the whole parse; the keys themselves are not kept.
                    Iterator<String> groupKeys = dataTab.keys();
                    // temp1 and temp2 hold the one top-navigation list and the one hdxx list; if
                    // several tabs carry them the last one parsed wins, and they stay null when no
                    // tab supplies them.
                    List<ViewChildDataBean> temp1 = null;
                    List<DynamicDataBean.Data> temp2 = null;
                    while (groupKeys.hasNext()) {
                        ViewConfigBean.Data<List<ViewChildDataBean>> childData = new ViewConfigBean.Data<>();
                        JSONObject childObject = dataTab.getJSONObject(groupKeys.next());
                        String id = childObject.optString("id");
                        // optInt gives 0 for a missing or unparseable index, so such tabs sort
                        // before those with positive indexes.
                        int index = childObject.optInt("index");
                        String title = childObject.optString("title");
                        String icon = childObject.optString("icon");
                        String path = childObject.optString("path");
                        String param = childObject.optString("param");
                        String style = childObject.optString("style");
                        boolean login = childObject.optBoolean("isLogin");
                        // Tabs without an id are dropped along with their data.
                        if (!TextUtils.isEmpty(id)) {
                            childData.setId(id);
                            childData.setIndex(index);
                            if (!TextUtils.isEmpty(title)) {
                                childData.setTitle(title);
                            }
                            if (!TextUtils.isEmpty(icon)) {
                                childData.setIcon(icon);
                            }
                            if (!TextUtils.isEmpty(path)) {
                                childData.setPath(path);
                            }
                            if (!TextUtils.isEmpty(param)) {
                                childData.setParam(param);
                            }
                            if (!TextUtils.isEmpty(style)) {
                                childData.setStyle(style);
                            }
                            childData.setLogin(login);
                            // 按id解析各自的data
                            if (!TextUtils.isEmpty(id)) {
                                // Tab data is read by id: hdxx takes data.hdxx_list, bsk takes
                                // data.top_navigation, me takes every array under data, and any
                                // other id keeps only its tab fields.
                                if (TextUtils.equals("hdxx", id)) {
                                    JSONObject data = childObject.optJSONObject("data");
                                    if (data != null) {
                                        JSONArray array = data.optJSONArray("hdxx_list");
                                        if ((array != null)) {
                                            temp2 = JsonUtils.fromJson(array.toString(),
                                                    new TypeToken<List<DynamicDataBean.Data>>() {
                                                    }.getType());
                                        }
                                    }
                                } else {
                                    JSONObject data = childObject.optJSONObject("data");
                                    if (TextUtils.equals("bsk", id)) {
                                        if (data != null) {
                                            JSONArray array = data.optJSONArray("top_navigation");
                                            if ((array != null)) {
                                                temp1 = JsonUtils.fromJson(array.toString(),
                                                        new TypeToken<List<ViewChildDataBean>>() {
                                                        }.getType());
                                            }
                                        }
                                    }
                                    if (TextUtils.equals("me", id)) {
                                        if (data != null) {
                                            // Each array value under me's data becomes one group
                                            // in children, in key iteration order, and non-array
                                            // values are skipped; children is not reset per tab,
                                            // so several me tabs add to the same list.
                                            Iterator<String> groupKeys1 = data.keys();
                                            while (groupKeys1.hasNext()) {
                                                JSONArray array = data.optJSONArray(groupKeys1.next());
                                                if (array != null) {
                                                    children.add(JsonUtils.fromJson(array.toString(),
                                                            new TypeToken<List<ViewChildDataBean>>() {
                                                            }.getType()));
                                                }
                                            }
                                        }
                                    }
                                }
                                // Every tab with an id is added, whether or not its data parsed.
                                dataList.add(childData);
                            }
                        }
                    }
                    // 根据index升序排序，index越小越靠左
                    Collections.sort(dataList, (l, r) -> {
                                // Collections.sort is stable, so equal indexes keep their input
                                // order; indexes 3, 1, 2 come out as 1, 2, 3.
                                if (l.getIndex() != r.getIndex()) {
                                    return l.getIndex() - r.getIndex();
                                }
                                return 0;
                            }
                    );
                    // 裁剪成5个
                    if (dataList.size() > 5) {
                        // subList is a view of the first five sorted tabs; with seven tabs at
                        // indexes 1 to 7 the menu keeps 1 to 5.
                        dataBean.setData(dataList.subList(0, 5));
                    } else {
                        dataBean.setData(dataList);
                    }
                    // With no tab at all nothing is saved or posted, so entries cached earlier
                    // survive an empty config.
                    if (dataList.size() > 0) {
                        // Only role 0 also saves the top-navigation list; parent and student save
                        // three entries each.
                        if (roleIndex == 0) {
                            getInstance().saveString(
                                    "sp_ui_cache_teacher_bottom_menu",
                                    JsonUtils.toJson(dataBean));
                            getInstance().saveString(
                                    "sp_ui_cache_teacher_home_top_navigation",
                                    JsonUtils.toJson(temp1));
                            getInstance().saveString(
                                    "sp_ui_cache_teacher_hdxx",
                                    JsonUtils.toJson(temp2));
                            getInstance().saveString(
                                    "sp_ui_cache_teacher_me",
                                    JsonUtils.toJson(children));
                        } else if (roleIndex == 1) {
                            getInstance().saveString(
                                    "sp_ui_cache_parent_bottom_menu",
                                    JsonUtils.toJson(dataBean));
                            getInstance().saveString(
                                    "sp_ui_cache_parent_hdxx",
                                    JsonUtils.toJson(temp2));
                            getInstance().saveString(
                                    "sp_ui_cache_parent_me",
                                    JsonUtils.toJson(children));
                        } else {
                            getInstance().saveString(
                                    "sp_ui_cache_student_bottom_menu",
                                    JsonUtils.toJson(dataBean));
                            getInstance().saveString(
                                    "sp_ui_cache_student_hdxx",
                                    JsonUtils.toJson(temp2));
                            getInstance().saveString(
                                    "sp_ui_cache_student_me",
                                    JsonUtils.toJson(children));
                        }
                        // The posts carry the same JSON just saved for hdxx and me; the menu
                        // itself is not posted, and loadAndCacheConfig passes false, so asset
                        // reloads never post.
                        if (useLiveData) {
                            LiveBus.get("lb_key_ui_config_hdxx_change", String.class)
                                    .post(JsonUtils.toJson(temp2));
                            LiveBus.get("lb_key_ui_config_me_change", String.class)
                                    .post(JsonUtils.toJson(children));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Catches errors from every step, so a bad config is only logged and the method
            // returns normally.
            Logger2.e("解析本地/网络配置json错误：" + e.getMessage());
        }
    }
}
