/*
 * Shows the repair tools screen with its title and one clickable row, which routes to the network
 * check by path.
 */
package com.solrino.module_me.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solrino.module_me.R;
import com.valrivel.lib_base.base.BaseActivity;
import com.valrivel.lib_base.router.Navigator;
import com.valrivel.lib_base.router.RouterPaths;

/**
 * 修复工具: the repair tools, one row each; 网络检测 opens the network check.
 */
@Route(path = RouterPaths.HelpPaths.repairToolsActivity)
public class RepairToolsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_activity_repair_tools);
        onViewModelFinish(this);
        setTitleText(getString(R.string.me_repair_tools));
        // This is the same route path that NetworkCheckActivity registers through its @Route
        // annotation.
        findViewById(R.id.tvNetworkCheck).setOnClickListener(v -> Navigator.getRoute(RouterPaths.HelpPaths.networkCheckActivity));
    }
}
