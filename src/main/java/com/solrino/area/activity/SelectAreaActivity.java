/*
 * Lets the user pick an area level by level (province, city, county), then asks for the domain of
 * the chosen area and finishes with RESULT_OK. The view model keeps the current level, the area
 * list, the selected area and the domain, and the activity reacts to them through LiveData
 * observers. Tapping a list item stores the selection and calls loadNextLevel. When the empty
 * event reports false, the domain is queried with the "account" extra. A non-null domain then
 * returns the "type" extra to the caller. Tapping a tab sets the level before the list for that
 * level is loaded.
 */
package com.solrino.area.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solrino.area.R;
import com.solrino.area.adapter.AreaListAdapter;
import com.solrino.area.databinding.AreaActivitySelectAreaBinding;
import com.solrino.area.viewmodel.SelectAreaViewModel;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.bean.SelectArea;
import com.valrivel.lib_base.mvvm.BaseMvvmActivity;

import java.util.List;

/**
 * 选择城市界面
 */
@Route(path = "/Area/select_area")
public class SelectAreaActivity extends BaseMvvmActivity<AreaActivitySelectAreaBinding, SelectAreaViewModel> implements View.OnClickListener, AreaListAdapter.OnAreaClickListener {
    AreaListAdapter areaAdapter;

    @Override
    protected SelectAreaViewModel createViewModel() {
        // Delegates to initBinding, so the base class and this activity use the same view model
        // instance.
        return initBinding();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onViewModelFinish(this);
        String title = getString(R.string.area_select);
        setTitleText(title);

        // All three tabs share onClick, which dispatches on the view id.
        binding.provinceView.setOnClickListener(this);
        binding.cityView.setOnClickListener(this);
        binding.countryView.setOnClickListener(this);
    }

    /**
     * 获取ViewModel
     */
    protected SelectAreaViewModel initBinding() {
        // The lookup runs once; later calls reuse the viewModel field.
        if (viewModel == null)
            viewModel = new ViewModelProvider(
                    this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())
            ).get(SelectAreaViewModel.class);
        return (SelectAreaViewModel) viewModel;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.area_activity_select_area;
    }

    @Override
    public void initData() {
        // Starts the first load; the result is shown by the list observer set up in
        // observeUiEvents.
        viewModel.queryAreaList();
    }

    @Override
    public void initView() {

    }

    @Override
    public void observeUiEvents() {
        viewModel.getAllAreas().observe(this, new Observer<List<SelectArea.AreaDataBean>>() {
            @Override
            public void onChanged(List<SelectArea.AreaDataBean> areaList) {
                // A null or empty list is ignored, and the previous list stays on screen.
                if (areaList == null || areaList.size() <= 0)
                    return;

                updateAreaList(areaList);
                // Tab state is refreshed after the list, so the checked tab matches the level of
                // the list shown.
                updateAreaCheckState(viewModel.getLevel());
            }
        });

        //查询域名成功事件
        viewModel.getDomain().observe(this, new Observer<Domain>() {
            @Override
            public void onChanged(Domain domain) {
                if (domain == null)
                    return;

                Intent intent = new Intent();
                // Copies the caller's "type" extra back unchanged; the extras bundle must exist,
                // or this throws NullPointerException.
                intent.putExtra("type", getIntent().getExtras().getString("type"));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        // 事件值为false时,查询所选地区的域名
        viewModel.getEmptyEvent().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean empty) {
                // The value is unboxed here, so a null event would throw NullPointerException.
                if (empty)
                    return;
                // Uses the area last stored by onAreaSelected; "account" falls back to an empty
                // string.
                SelectArea.AreaDataBean areaCode = viewModel.getSelectedArea().getValue();
                viewModel.queryDomain(
                        areaCode,
                        getIntent().getExtras().getString("account", "")
                );
            }
        });
    }

    /**
     * All three tabs are cleared first, so a level outside 0 to 2 leaves none checked. Levels 1
     * and 2 also make their tab visible again, because onAreaSelected may have hidden it.
     */
    private void updateAreaCheckState(int level) {
        //更新布局选中状态
        binding.provinceView.setChecked(false);
        binding.cityView.setChecked(false);
        binding.countryView.setChecked(false);
        if (level == 0) {
            binding.provinceView.setChecked(true);
        } else if (level == 1) {
            binding.cityView.setVisibility(View.VISIBLE);
            binding.cityView.setChecked(true);
        } else if (level == 2) {
            binding.countryView.setVisibility(View.VISIBLE);
            binding.countryView.setChecked(true);
        }
    }

    private void updateAreaList(List<SelectArea.AreaDataBean> areaList) {
        // The adapter and layout manager are created on the first non-empty list only; later lists
        // replace the data in the same adapter.
        if (areaAdapter == null) {
            areaAdapter = new AreaListAdapter(activity, areaList, this);
            binding.areaListView.setLayoutManager(new LinearLayoutManager(activity));
            binding.areaListView.setAdapter(areaAdapter);
        } else
            areaAdapter.setAreaList(areaList);
        // Redraws the whole list on every update, both for a new adapter and for new data.
        areaAdapter.notifyDataSetChanged();
    }

    /**
     * 省/市/县点击事件
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each tab sets the level before it requests that level's areas. An unknown id changes
        // nothing but still reapplies the check state.
        if (id == R.id.ctv_province) {
            viewModel.setLevel(0);
            viewModel.getRootAreas();
        } else if (id == R.id.ctv_city) {
            viewModel.setLevel(1);
            viewModel.getProvinceAreas();
        } else if (id == R.id.ctv_country) {
            viewModel.setLevel(2);
            viewModel.getCityAreas();
        }
        updateAreaCheckState(viewModel.getLevel());
    }

    /**
     * 地区选中事件
     * @param area 选中的地区信息
     */
    @Override
    public void onAreaSelected(SelectArea.AreaDataBean area) {
        int level = viewModel.getLevel();
        // Choosing a province hides and resets the city and county tabs, and choosing a city
        // resets the county tab, because the choices below it no longer apply.
        if (level == 0) {//点击了省,需要重置市/县
            binding.provinceView.setText(area.getAreaname());
            binding.cityView.setVisibility(View.GONE);
            binding.countryView.setVisibility(View.GONE);
            binding.cityView.setText(R.string.area_please_select);
            binding.countryView.setText(R.string.area_please_select);
        } else if (level == 1) {
            binding.cityView.setText(area.getAreaname());
            binding.countryView.setVisibility(View.GONE);
            binding.countryView.setText(R.string.area_please_select);
        } else if (level == 2) {
            binding.countryView.setText(area.getAreaname());
        }
        // The selection is stored before loadNextLevel runs, and the tab state is then read from
        // getLevel again after that call.
        viewModel.getSelectedArea().setValue(area);
        viewModel.loadNextLevel();
        updateAreaCheckState(viewModel.getLevel());
    }
}
