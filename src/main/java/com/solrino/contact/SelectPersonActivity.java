/*
 * A person-picker screen: it shows SelectItem rows from SelectPersonViewModel and returns the
 * chosen people to the caller. initView reads the showSchoolOrg extra and asks the view model to
 * load items, and observeUiEvents pushes each non-null item list into SelectPersonListAdapter.
 * Tapping a row either expands a Contact2 group or updates a Person's parent check, and tapping
 * igvSelect toggles a row's check. The confirm button returns the selection as an activity result.
 */
package com.solrino.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solrino.contact.adapter.SelectPersonListAdapter;
import com.solrino.contact.bean.SelectItem;
import com.solrino.contact.databinding.ContactActivitySelectPersonBinding;
import com.solrino.contact.viewmodel.SelectPersonViewModel;
import com.valrivel.lib_base.bean.SelectResult;
import com.valrivel.lib_base.mvvm.BaseMvvmActivity;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_db.entity.Contact2;
import com.valrivel.lib_db.entity.Person;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择人员
 */
@Route(path = "/Contact/SelectPerson")
public class SelectPersonActivity extends BaseMvvmActivity<ContactActivitySelectPersonBinding,
        SelectPersonViewModel> {

    /** 结果列表的适配器
     *
     *  The result list adapter
     */
    SelectPersonListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.contact_activity_select_person;
    }

    @Override
    protected SelectPersonViewModel createViewModel() {
        return initBinding();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onViewModelFinish(this);
        setTitleText(getString(R.string.contact_select_person));
    }

    /**
     * Defaults to true; initView then overwrites it with the intent extra of the same name, which
     * also defaults to true, before any items load.
     */
    boolean showSchoolOrg = true;

    /** 获取绑定的SelectPersonViewModel.
     * 
     * Get the bound SelectPersonViewModel.
     */
    protected SelectPersonViewModel initBinding() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory
                    .getInstance(getApplication())).get(SelectPersonViewModel.class);
        }
        return viewModel;
    }

    /**
     * Calls made before initView has created the adapter are ignored.
     */
    private void updateList(List<SelectItem> list) {
        if (adapter != null) {
            adapter.replaceData(list);
        }
    }

    @Override
    public void initView() {
        List<SelectItem> tempValue = new ArrayList<>();

        adapter = new SelectPersonListAdapter(tempValue, this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.rvOrg.setLayoutManager(layoutManager);
        binding.rvOrg.setAdapter(adapter);
        showSchoolOrg = getIntent().getBooleanExtra("showSchoolOrg", true);
        viewModel.loadItems(showSchoolOrg);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Reads the row from this activity's adapter field rather than from the callback's
                // adapter argument.
                SelectItem selectItem = (SelectItem) SelectPersonActivity.this.adapter.getData().get(position);

                //contact2层
                if (selectItem.getT() instanceof Contact2) {
                    // Contact2 rows toggle their expansion and receive their position. Person rows
                    // call updateParentCheck instead, and rows of any other type do nothing.
                    viewModel.toggleExpand(selectItem, SelectPersonActivity.this, position);
                } else if (selectItem.getT() instanceof Person) {
                    viewModel.updateParentCheck(selectItem, SelectPersonActivity.this);
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only igvSelect reacts; it is the child view that SelectPersonListAdapter
                // registers for child clicks on group rows.
                if (view.getId() == R.id.igvSelect) {
                    SelectItem selectItem = (SelectItem) SelectPersonActivity.this.adapter.getData().get(position);
                    viewModel.toggleCheck(selectItem, SelectPersonActivity.this, position);
                }

            }
        });
        binding.btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<SelectResult> selectResults = viewModel.getSelectedResults();
                Intent intent = new Intent();
                // The cast makes putExtra pick its Serializable overload, and the list is returned
                // under the key select_person_result.
                intent.putExtra("select_person_result", (Serializable) selectResults);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void observeUiEvents() {

        viewModel.getItemsLiveData().observe(this, new Observer<List<SelectItem>>() {
            @Override
            public void onChanged(List<SelectItem> items) {
                handleItems(items);
            }

            public void handleItems(List<SelectItem> items) {
                // A null emission is skipped, so the list keeps its current rows.
                if (items != null) {
                    updateList(items);
                }
            }

        });
    }


    @Override
    public void initData() {

    }
}
