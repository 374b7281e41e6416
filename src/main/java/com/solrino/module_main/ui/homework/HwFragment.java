/*
 * Shows a routed web page whose URL comes from the "url" argument and hands it to setUrl during
 * onCreate. It also watches the user-detail bus key, and each change makes the web controller go
 * back or reload.
 */
package com.solrino.module_main.ui.homework;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solrino.module_web.base.BaseWebFragment;
import com.valrivel.lib_base.bus.LiveBus;

@Route(path = "/homework/main/webFragment")
public class HwFragment extends BaseWebFragment {


    public static HwFragment newInstance(String url) {
        Bundle args = new Bundle();
        HwFragment fragment = new HwFragment();
        args.putString("url",url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments() != null){
            setUrl(getArguments().getString("url"));
        }
        // The observer is bound to this fragment's lifecycle, and the posted string is ignored;
        // only the event itself matters.
        LiveBus.get("lb_key_user_detail_info",String.class).observe(this, this::onUserInfoChanged);

    }


    private void onUserInfoChanged(String ts){
        // Before the web controller exists the event is dropped.
        if(getWebController() != null){
            getWebController().goBackOrReload();
        }
    }




}
