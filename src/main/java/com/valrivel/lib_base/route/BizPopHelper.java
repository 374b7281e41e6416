/*
 * Singleton that checks and clears the two preference entries holding popup data, and forwards
 * showing the popup and its on/off switch to the service found at the bizpop ARouter path, cast to
 * RefreshableService. An entry counts as missing when it is absent or stored as empty text.
 */
package com.valrivel.lib_base.route;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valrivel.lib_base.router.services.RefreshableService;
import com.valrivel.lib_base.storage.SpUtils;

public class BizPopHelper {
    // 单例实例
    private static volatile BizPopHelper instance;

    private BizPopHelper() {
    }

    // 双重检查单例
    public static BizPopHelper getInstance() {
        if (instance == null) {
            synchronized (BizPopHelper.class) {
                if (instance == null) {
                    instance = new BizPopHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 检测全局和指定全局弹窗的缓存信息是否为空
     */
    public boolean hasMissingCache() {
        // Returns false only when both keys hold non-empty text.
        return TextUtils.isEmpty(SpUtils.getString("sp_bizpop_ALL_data", ""))
                || TextUtils.isEmpty(SpUtils.getString("sp_bizpop_host_data", ""));
    }

    /**
     * 两种缓存都存在时清除全局弹窗缓存
     */
    public void clearStaleCache() {
        // Both keys are removed together, and only when neither is missing; a half-filled cache is
        // left as it is.
        if (!hasMissingCache()) {
            SpUtils.remove("sp_bizpop_host_data");
            SpUtils.remove("sp_bizpop_ALL_data");
        }
    }

    /**
     * 展示弹窗
     */
    public void showPopup() {
        ((RefreshableService) ARouter.getInstance()
                .build("/router_module_bizpop/service_bizpop")
                .navigation())
                .onRefresh();
    }

    /**
     * 设置弹窗开关
     */
    public void setBizPopEnabled(boolean able) {
        ((RefreshableService) ARouter.getInstance()
                .build("/router_module_bizpop/service_bizpop")
                .navigation())
                .setRefreshEnabled(able);
    }
}
