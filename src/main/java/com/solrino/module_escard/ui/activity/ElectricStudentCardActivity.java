/*
 * Main screen of the electronic student card module. initData reads a menu from the asset
 * electricStudentCard.json with Gson, adds each group of items to a ListPageItemAdapter and hands
 * the adapter the position where each group ends. The view model's classModeStatus feeds the
 * adapter's status text. Student info is refreshed at start and when user details arrive on
 * LiveBus, everything is refreshed on each resume, and a bind success posted by
 * BindStudentCardActivity makes the login service reload user info. Item clicks open the item's
 * content URL, gated by the item type and the view model's permission and card-enabled flags.
 */
package com.solrino.module_escard.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.solrino.module_escard.R;
import com.solrino.module_escard.bean.EscardListItemBean;
import com.solrino.module_escard.databinding.EscardActivityMainBinding;
import com.solrino.module_escard.ui.adapter.ListPageItemAdapter;
import com.solrino.module_escard.viewmodel.EscardActivityViewModel;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.mvvm.BaseMvvmActivity;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_base.route.UrlRouter;
import com.valrivel.lib_base.router.RouterPaths;
import com.valrivel.lib_base.router.services.UserService;
import com.valrivel.lib_base.util.AssetTextReader;
import com.valrivel.lib_log.Logger2;
import com.valrivel.utils.ColorUtils;
import com.valrivel.utils.ResourceUtils;
import com.valrivel.utils.StatusBarUtils;
import com.valrivel.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@Route(path = RouterPaths.EsCardPaths.electricStudentCardActivity)
public class ElectricStudentCardActivity extends BaseMvvmActivity implements ListPageItemAdapter.ItemClickListener {

    @Override
    protected BaseViewModel createViewModel() {
        // The base class gets the instance cached by initBinding.
        return initBinding();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected EscardActivityViewModel initBinding() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(EscardActivityViewModel.class);
        }
        return (EscardActivityViewModel) viewModel;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.escard_activity_main;
    }

    @Override
    public void initView() {
        setImmersive(0);
        StatusBarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
    }

    @Override
    public void initData() {
        ((EscardActivityMainBinding) binding).setViewModel((EscardActivityViewModel) viewModel);
        // The activity is the item click listener, so taps land in onItemClick.
        ListPageItemAdapter listPageItemAdapter = new ListPageItemAdapter();
        listPageItemAdapter.setListener(this);
        ((EscardActivityMainBinding) binding).rvElectricCard.setLayoutManager(new LinearLayoutManager(this));
        ((EscardActivityMainBinding) binding).rvElectricCard.setAdapter(listPageItemAdapter);
        String json = AssetTextReader.readAssetText(this, "electricStudentCard.json");
        Gson gson = new Gson();
        // Each element of getMineMainPage is one group of items, added to the adapter in order.
        EscardListItemBean escardtItemBean = gson.fromJson(json, EscardListItemBean.class);
        // running end positions of each group
        List<Integer> selectedPosition = new ArrayList<>();
        // For groups of 3, 2 and 4 items the positions are 3, 5 and 9, each the index just after a
        // group's last item.
        int count = 0;
        for (int i = 0; i < escardtItemBean.getMineMainPage().size(); i++) {
            listPageItemAdapter.addData((Collection<? extends EscardListItemBean.ItemData>) escardtItemBean.getMineMainPage().get(i));
            count += escardtItemBean.getMineMainPage().get(i).size();
            selectedPosition.add(count);
        }
        listPageItemAdapter.setSelectedPositions(selectedPosition);
        // One full refresh after all groups and positions are in place.
        listPageItemAdapter.notifyDataSetChanged();

        // Same key that BindStudentCardActivity posts to after a successful bind.
        LiveBus.get("lb_key_bind_card", String.class).observe(this, s -> {
            onBindSuccess(s);
        });
        // The payload is only checked for emptiness in onUserDetailUpdated.
        LiveBus.get("lb_key_user_detail_info", String.class).observe(this, s -> {
            onUserDetailUpdated(s);
        });

        ((EscardActivityViewModel) viewModel).getUiChangeLiveData().getShowDialogEvent().observe(this, new Observer() {
            @Override
            public void onChanged(Object ignored) {
                handleLoading((Boolean) ignored);
            }

            public void handleLoading(Boolean bool) {
                if (bool) {
                    showLoading(ResourceUtils.getString(R.string.geting_security_url_message_hint));
                } else {
                    hideLoading();
                }
            }
        });
        // refreshStudentInfo runs once here; onResume runs refreshAll again each time the screen
        // comes to the front.
        if (viewModel != null) {
            ((EscardActivityViewModel) viewModel).refreshStudentInfo();
            ((EscardActivityViewModel) viewModel).getClassModeStatus().observe(this, new Observer() {
                @Override
                public void onChanged(Object object) {
                    updateStatus((String) object);
                }

                public void updateStatus(String newStatus) {
                    // Each new status string is passed straight to the adapter.
                    listPageItemAdapter.setStatusText(newStatus);
                }
            });
        }

    }

    /**
     * The payload is not read; any message triggers a user info reload.
     */
    private void onBindSuccess(String s) {
        Logger2.e("bindSuccess");
        initViewModel();
    }


    private void onUserDetailUpdated(String userDetail) {
        // Null or empty payloads are skipped.
        if (!TextUtils.isEmpty(userDetail)) {
            ((EscardActivityViewModel) viewModel).refreshStudentInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (viewModel != null) {
            ((EscardActivityViewModel) viewModel).refreshAll();
        }
    }

    private void initViewModel() {
        // Looks up the login module's UserService by route path; if the lookup yields null,
        // nothing is reloaded.
        UserService userService = (UserService) ARouter.getInstance().build("/router_module_login/service_login").navigation();

        if (userService != null) {
            userService.reloadUserInfo();
        }
    }

    @Override
    public void onItemClick(EscardListItemBean.ItemData t) {

        // Type "7" items skip the card-enabled check: when isPermitted is true a limit toast is
        // shown instead of opening the URL.
        if ("7".equals(t.getType())) {
            if (((EscardActivityViewModel) viewModel).isPermitted()) {
                ToastUtils.show(R.string.escard_school_manager_limit);
            } else {
                UrlRouter.getInstance().openUrl(t.getContent());
            }
            return;
        }
        // Every other item type opens its URL only while esCardEnabled holds true; otherwise a
        // toast asks to change card and nothing opens.
        if (!((EscardActivityViewModel) viewModel).getEsCardEnabled().getValue()){
            ToastUtils.show(R.string.please_change_smart_card);
            return;
        }
        UrlRouter.getInstance().openUrl(t.getContent());
    }
}
