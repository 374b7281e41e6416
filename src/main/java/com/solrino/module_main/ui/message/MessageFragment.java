/*
 * Shows the message list: activity-module entries (item type 2) followed by chat conversations
 * (item type 1), with swipe-to-delete on chats. The list comes from
 * MessageFragmentViewModel.loadConversations, which posts to LiveData observed here. A reload is
 * triggered by chat events, user-info changes, message events, activity-module config changes and
 * every onResume. Tapping a chat opens the chat screen with contact extras; tapping a module opens
 * its page through UrlRouter, filling URL parameters from cached user data. Every cast of
 * viewModel depends on createViewModel having stored the instance in the inherited field.
 */
package com.solrino.module_main.ui.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solrino.module_main.MainActivity;
import com.solrino.module_main.R;
import com.solrino.module_main.adapter.IMConversationAdapter;
import com.solrino.module_main.bean.ConversationItem;
import com.solrino.module_main.databinding.MainFragmentMessageBinding;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.bean.ParentDetailInfo;
import com.valrivel.lib_base.bean.StudentDetailInfo;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.bus.event.ChatEvent;
import com.valrivel.lib_base.bus.event.MessageEvent;
import com.valrivel.lib_base.route.UrlRouter;
import com.valrivel.lib_base.router.Navigator;
import com.valrivel.lib_base.mvvm.BaseMvvmFragment;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_base.util.NameMasker;
import com.valrivel.lib_base.util.UserInfoUtils;
import com.valrivel.lib_widget.expandabletextview.ScreenUtil;
import com.valrivel.lib_widget.util.Logger2;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc 消息页面
 */
@Route(path = "/msg/main/fragment")
public class MessageFragment extends BaseMvvmFragment {

    /**
     * Created in initData; the swipe menu, click handlers and updateConversations all read it.
     */
    IMConversationAdapter adapter;


    /**
     * Goes through createViewModel, so the inherited viewModel field is assigned as a side effect.
     */
    public BaseViewModel initViewModel() {
        return createViewModel();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each of these four subscriptions reloads the whole list, and each is tied to this
        // fragment's lifecycle.
        LiveBus.get(ChatEvent.class).observe(this, event -> {
            Logger2.log("chat::get update event");
            ((MessageFragmentViewModel) viewModel).loadConversations();
        });
        LiveBus.get("lb_key_user_detail_info", String.class).observe(this, s -> ((MessageFragmentViewModel) viewModel).loadConversations());
        LiveBus.get(MessageEvent.class).observe(this, event -> ((MessageFragmentViewModel) viewModel).loadConversations());
        LiveBus.get("lb_key_ui_config_hdxx_change", String.class).observe(this, s -> ((MessageFragmentViewModel) viewModel).loadConversations());
    }

    public MessageFragmentViewModel createViewModel() {
        // Scoping the provider to this fragment keeps one view model for the fragment across
        // configuration changes.
        viewModel = new ViewModelProvider(this).get(MessageFragmentViewModel.class);
        return (MessageFragmentViewModel) viewModel;
    }

    /**
     * The first load is started before the observer is attached; LiveData still delivers the
     * latest value once the fragment is active.
     */
    @Override
    public void observeUiEvents() {
        super.observeUiEvents();
        ((MessageFragmentViewModel) viewModel).loadConversations();
        ((MessageFragmentViewModel) viewModel).getConversations().observe(this, list -> {
            // A null list leaves the current rows in place.
            if (list != null) {
                //更新会话会话列表
                updateConversations(list);
            }
        });
        // MessageEvent is also observed in onActivityCreated, so one event both reloads the list
        // and rebinds MainActivity.
        LiveBus.get(MessageEvent.class).observe(this,e ->{
            if(getActivity() instanceof MainActivity){
                ((MainActivity) getActivity()).initBinding();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter starts empty and is filled when the first LiveData value arrives.
        ArrayList<ConversationItem> items = new ArrayList<>();
        adapter = new IMConversationAdapter(items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        ((MainFragmentMessageBinding) binding).recyclerView.setLayoutManager(layoutManager);
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // Only chat items (type 1) get the delete action; activity modules get no swipe
                // menu.
                if(adapter.getData().get(viewType).getItemType() == 1){
                    SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
                    deleteItem.setBackgroundColor(getResources().getColor(R.color.color_error));
                    deleteItem.setTextColor(getResources().getColor(R.color.white));
                    // 72 dp is converted to pixels for the current screen density.
                    deleteItem.setWidth(ScreenUtil.dp2px(activity, 72));
                    deleteItem.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
                    deleteItem.setText("删除");
                    deleteItem.setTextSize(14);
                    rightMenu.addMenuItem(deleteItem);
                }
            }
        };
        ((MainFragmentMessageBinding) binding).recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        ((MainFragmentMessageBinding) binding).recyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
                menuBridge.closeMenu();
                // 左侧还是右侧菜单：
                if (menuBridge.getDirection() == -1) {
                    // The item is read before it is removed so the view model receives the deleted
                    // conversation; the row disappears at once while the database delete runs on
                    // its own thread.
                    ConversationItem item = adapter.getData().get(position);
                    ((MessageFragmentViewModel) viewModel).deleteConversation(item);
                    // notifyItemRemoved animates just this row instead of rebinding the whole
                    // list.
                    adapter.getData().remove(position);
                    adapter.notifyItemRemoved(position);
                }
            }
        });

        ((MainFragmentMessageBinding) binding).recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                ConversationItem item = (ConversationItem) baseQuickAdapter.getItem(i);
                if (item.getItemType() == 1) {//点击的聊天会话列表项
                    ConversationItem conversationItem = (ConversationItem) baseQuickAdapter.getItem(i);
                    // Extras: contactAccount carries the customer name, contactRealName the masked
                    // phone, and contactPhone the note; the chat screen must read these keys.
                    Bundle bundle = new Bundle();
                    bundle.putString("contactAccount", conversationItem.getImConversation().getCustomerName());
                    bundle.putString("contactRealName", NameMasker.mask(conversationItem.getImConversation().getPhone()));
                    bundle.putString("contactPhone", conversationItem.getImConversation().getNote());
                    Navigator.navigate("/Chat/ChatActivity", bundle);
                } else if (item.getItemType() == 2) {//点击的是活动消息模块项
                    // User info is read once per click; the resolver below reads these captured
                    // values, not fresh ones.
                    CacheUserInfo cacheUserInfo = UserInfoUtils.getCacheUserInfo();
                    StudentDetailInfo studentDetail = UserInfoUtils.getStudentDetail();
                    ParentDetailInfo parentDetail = UserInfoUtils.getParentDetail();
                    // The resolver supplies values for the path's parameters: parentId, schoolId,
                    // studentId and calledNumber come from cached user data, and any other key, or
                    // missing data, gives an empty string.
                    UrlRouter.getInstance().openPageResolved(item.getCommonItemData().getPath(), item.getCommonItemData().getStyle(), null, new UrlRouter.ParamResolver() {
                        @Override
                        public String resolveParam(String key) {
                            if ("parentId".equals(key)) {
                                return parentDetail != null ? parentDetail.getParentAccount() : "";
                            }
                            if ("schoolId".equals(key)) {
                                return studentDetail != null ? studentDetail.getSchoolId() : "";
                            }
                            if ("studentId".equals(key)) {
                                return cacheUserInfo != null ? cacheUserInfo.getBizUserName() : "";
                            }
                            if ("calledNumber".equals(key)) {
                                // calledNumber receives the masked phone, not the raw one.
                                return cacheUserInfo != null ? NameMasker.mask(cacheUserInfo.getPhone()) : "";
                            }
                            return "";
                        }
                    });
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Only the tvUseHelp child is handled; it shows the development hint.
                if (R.id.tvUseHelp == view.getId()) {
                    UrlRouter.getInstance().showDevelopmentHint(activity);
                }
            }
        });

    }

    @Override
    public void initListener() {

    }


    /**
     * replaceData swaps in the freshly built list, with activity modules first and chats after.
     */
    private void updateConversations(List<ConversationItem> list) {
        if (adapter != null) {
            adapter.replaceData(list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.main_fragment_message;
    }

    /**
     * Reloads on every resume so unread counts and new conversations show up, then rebinds
     * MainActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MessageFragmentViewModel) viewModel).loadConversations();
        if(getActivity() instanceof MainActivity){
            ((MainActivity) getActivity()).initBinding();
        }
    }

    @Override
    public void onMessage(@Nullable String key) {

    }

    @Override
    public int getVariableId() {
        return 0;
    }
}
