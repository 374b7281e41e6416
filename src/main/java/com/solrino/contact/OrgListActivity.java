/*
 * Lists the user's organizations in a swipeable list, reloaded from the view model on every
 * resume. Entries of type "101" get a right-side delete item. It tells the view model to remove
 * the entry, drops the entry from the adapter and then reloads. Tapping any row but the first
 * opens the contact list for types "1", "3" and "4", passing the organization. Type "101" opens a
 * chat built from the entry's id, masked name and type name. The route is registered as pending
 * with ChatRouter while the activity exists.
 */
package com.solrino.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solrino.contact.adapter.OrgListAdapter;
import com.solrino.contact.bean.Organization;
import com.solrino.contact.databinding.ContactActivityOrglistBinding;
import com.solrino.contact.util.ChatRouter;
import com.solrino.contact.viewmodel.OrgListViewModel;
import com.valrivel.lib_base.mvvm.BaseMvvmActivity;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_base.router.Navigator;
import com.valrivel.lib_base.util.NameMasker;
import com.valrivel.lib_widget.expandabletextview.ScreenUtil;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;
import com.valrivel.lib_widget.util.Logger2;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/Contact/OrgList")
public class OrgListActivity extends BaseMvvmActivity<ContactActivityOrglistBinding,OrgListViewModel> {

    /**
     * Created in initView; the swipe menu, both click listeners and showOrganizations index its
     * data list by position.
     */
    OrgListAdapter adapter;
    @Override
    protected OrgListViewModel createViewModel() {
        return initBinding();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onViewModelFinish(this);
        setTitleText(getString(R.string.contact_rrt_title));
        // Paired with the removal in onDestroy.
        ChatRouter.addPendingRoute("/Contact/OrgList");
    }

    @Override
    protected void onDestroy()
    {
        ChatRouter.removePendingRoute("/Contact/OrgList");
        super.onDestroy();
    }

    protected OrgListViewModel initBinding() {
        // Creates the view model, scoped to this activity, only on the first call; later calls
        // return the cached field.
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(OrgListViewModel.class);

        }
        return viewModel;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.contact_activity_orglist;
    }

    @Override
    public void observeUiEvents() {
        viewModel.getOrganizations().observe(this, new Observer<List<Organization>>() {
            @Override
            public void onChanged(List<Organization> organizations) {
                if (organizations != null) {
                    showOrganizations(organizations);
                }
            }
        });
    }

    private void showOrganizations(List<Organization> organizations) {
        if (adapter != null) {
            // Replaces the adapter's data with the emitted list through setNewData.
            adapter.setNewData(organizations);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        List<Organization> organizations = new ArrayList<>();
        adapter = new OrgListAdapter(organizations);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        binding.rvOrg.setLayoutManager(manager);

        SwipeMenuCreator menucreator=new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftmenu, SwipeMenu rightmenu, int position) {
                // The menu is built per row from the adapter's current data, so position must
                // index that list and orgType must be non-null.
                Organization organization = adapter.getData().get(position);
                String orgType = organization.getOrgType();
                /* orgType == 101表示最近聊天*/
                if(orgType.equals("101"))
                {
                    // 72dp converted to pixels for the delete width; its height fills the row.
                    int width = ScreenUtil.dp2px(activity, 72);
                    SwipeMenuItem delete = new SwipeMenuItem(activity);
                    delete.setBackgroundColor(getResources().getColor(R.color.color_error));
                    delete.setTextColor(getResources().getColor(R.color.white));
                    delete.setWidth(width);
                    delete.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    delete.setText("删除");
                    delete.setTextSize(14);
                    rightmenu.addMenuItem(delete);
                }
            }
        };
        binding.rvOrg.setSwipeMenuCreator(menucreator);
        binding.rvOrg.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                menuBridge.closeMenu();

                // Only direction -1 is handled, and the delete item is added only to the right
                // menu.
                if (menuBridge.getDirection() == -1) {
                    // The entry is read before it leaves the adapter list. The view model is told
                    // first, and a fresh load follows so the list matches the view model again.
                    Organization organization = adapter.getData().get(adapterPosition);
                    viewModel.removeOrganization(organization);

                    adapter.getData().remove(adapterPosition);
                    adapter.notifyItemRemoved(adapterPosition);

                    viewModel.loadOrganizations();
                }
            }
        });

        binding.rvOrg.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Organization organization = (Organization) adapter.getItem(position);
                if (position == 0) //默认跳过
                {
                    return;
                }
                // Types "1", "3" and "4" pass the organization as a Serializable under
                // "organization", the key ContactActivity reads. Type "101" opens a chat directly,
                // and any other type does nothing.
                String orgType = organization.getOrgType();
                if (orgType.equals("1")
                        || orgType.equals("3")
                        || orgType.equals("4")) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("organization", organization);
                    Navigator.navigate("/Contact/ContactList", bundle);
                } else if (orgType.equals("101")) {
                    Bundle bundle = new Bundle();
                    // A type "101" entry's fields are reused for the chat: org id as the account,
                    // the masked org name as the display name and the type name as the phone.
                    bundle.putString("contactAccount", organization.getOrgId());
                    bundle.putString("contactRealName", NameMasker.mask(organization.getOrgName()));
                    bundle.putString("contactPhone", organization.getOrgTypeName());
                    ChatRouter.openChat(bundle);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list when the user comes back from a chat or a
        // contact list.
        viewModel.loadOrganizations();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 110 with RESULT_OK is handled, and only by logging how many people
        // were selected; data must then carry a list under "select_person_result".
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 110:
                    List<?> personList = (List<?>) data.getSerializableExtra("select_person_result");
                    Logger2.log("dev--->contact::select_result:::" + personList.size());
                    break;
                default:
                    break;
            }
        }
    }

    public void toSeach(View view)
    {
        // Opens the contact search screen through its route.
        Navigator.getRoute("/Contact/SearchContact");
    }
}
