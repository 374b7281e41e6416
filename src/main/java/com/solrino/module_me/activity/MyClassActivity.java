/*
 * Lists the user's classes. The view model's user info carries one classInfo string, which is
 * split into list rows each time the user info changes, and a new adapter is set on the list for
 * each change.
 */
package com.solrino.module_me.activity;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solrino.module_me.R;
import com.solrino.module_me.adapter.MyClassListAdapter;
import com.solrino.module_me.databinding.MeActivityMyclassBinding;
import com.solrino.module_me.viewmodel.MyClassViewModel;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.mvvm.BaseMvvmActivity;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_base.router.RouterPaths;
import com.valrivel.lib_log.Logger2;

import java.util.Arrays;

@Route(path = RouterPaths.MePaths.myClassActivity)
public class MyClassActivity extends BaseMvvmActivity {
    MyClassListAdapter adapter;

    @Override
    protected BaseViewModel createViewModel() {
        // The base class receives the view model through this hook; initBinding creates it only on
        // the first call.
        return initBinding();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onViewModelFinish(this);
        setTitleText(getString(R.string.me_myclass));
    }

    /**
     * 初始化绑定
     */
    protected MyClassViewModel initBinding() {
        if (viewModel == null) {
            // Later calls reuse this instance because of the null check.
            viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(MyClassViewModel.class);
        }

        return (MyClassViewModel) viewModel;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.me_activity_myclass;
    }

    @Override
    public void observeUiEvents() {
        super.observeUiEvents();
        ((MyClassViewModel) viewModel).getUserInfo().observe(this, new Observer<CacheUserInfo>() {
            @Override
            public void onChanged(CacheUserInfo info) {
                // Splits on the enumeration comma "、", so "A、B、C" gives three rows. A string
                // without it gives one row, and an empty string gives a single empty row. A fresh
                // layout manager and adapter are installed on every change.
                String classInfo = info.getClassInfo();
                Logger2.debug("classInfoLLL:::" + classInfo);

                adapter = new MyClassListAdapter(Arrays.asList(classInfo.split("、")));

                ((MeActivityMyclassBinding) binding).myClassList.setLayoutManager(new LinearLayoutManager(activity));
                ((MeActivityMyclassBinding) binding).myClassList.setAdapter(adapter);
            }
        });

    }

    /**
     * Gives the layout binding the view model so its bound expressions can read it.
     */
    @Override
    public void initData() {
        ((MeActivityMyclassBinding) binding).setViewModel((MyClassViewModel) viewModel);
    }

    @Override
    public void initView() {

    }
}
