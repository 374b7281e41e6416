/*
 * Builds the message list off the main thread and deletes conversations. loadConversations reads
 * every Order row on a new thread, puts the cached activity-module items first, turns each order
 * into a chat item whose unread count comes from the contact-user table, and posts the result to
 * conversations on the main thread. loadCachedItems chooses its cache key by app role and fills
 * unread counts for two module ids from the notice table. deleteConversation removes an order and
 * its chat rows on a separate thread, and the fragment then reloads the list.
 */
package com.solrino.module_main.ui.message;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.solrino.module_main.bean.ConversationItem;
import com.valrivel.lib_base.bean.DynamicDataBean;
import com.valrivel.lib_base.config.AppConfig;
import com.valrivel.lib_base.storage.AppDaoProvider;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_base.route.UiConfigCache;
import com.valrivel.lib_base.util.UserInfoUtils;
import com.valrivel.lib_db.dao.ContactUserDao;
import com.valrivel.lib_db.entity.Order;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MessageFragmentViewModel extends BaseViewModel {

    /**
     * Observed by MessageFragment; only written in the main-thread consumer of loadConversations.
     */
    MutableLiveData<List<ConversationItem>> conversations;

    public MessageFragmentViewModel(@NonNull Application application) {
        super(application);
        // The field is always null at this point, so a new LiveData is created on each
        // construction.
        if(conversations == null){
            conversations = new MutableLiveData<>();
        }
    }

    public MutableLiveData<List<ConversationItem>> getConversations() {
        return conversations;
    }


    /**
     * Each call runs on its own new thread; when calls overlap, each result is posted in turn, so
     * the last to finish sets the shown list.
     */
    public void loadConversations(){
        Observable.create(new ObservableOnSubscribe<List<Order>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Order>> e) throws Exception {
                e.onNext(AppDaoProvider.getInstance().getOrderDao().getAll());
            }
        }).map(new Function<List<Order>, List<ConversationItem>>() {
            @Override
            public List<ConversationItem> apply(List<Order> list) throws Exception {
                ContactUserDao contactUserDao = AppDaoProvider.getInstance().getContactUserDao();
                List<ConversationItem> list1 = new ArrayList<>();
                // Cached modules come first: 2 modules and 3 orders give 5 items, positions 0 to 1
                // of type 2 and 2 to 4 of type 1.
                list1.addAll(loadCachedItems());
                for(int i = 0 ;i<list.size();i++){
                    ConversationItem item = new ConversationItem();
                    Order order = list.get(i);
                    item.setImConversation(order);
                    // The unread count is the number of contact-user rows counted by this order's
                    // id.
                    item.setUnReadCount(contactUserDao.countByOrgId(order.getOrderId()));
                    item.setItemType(1);
                    list1.add(item);
                }
                return list1;
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<ConversationItem>>() {
            @Override
            public void accept(List<ConversationItem> conversationItems) throws Exception {
                conversations.setValue(conversationItems);
            }
        });
    }

    /**
     * Runs on the background thread inside map, so the cache and notice-table reads stay off the
     * main thread.
     */
    private List<ConversationItem>  loadCachedItems(){

        List<ConversationItem> list = new ArrayList<>();
        try {
            List<DynamicDataBean.Data> dataList = null;
            // Teacher builds use the teacher cache key; otherwise the parent or student key is
            // chosen by isParent.
            if(AppConfig.getInstance().getConfig().isTeacherApp()){
                dataList = (List<DynamicDataBean.Data>) UiConfigCache
                        .getInstance().getCachedData(
                                "sp_ui_cache_teacher_hdxx");
            }else{
                // 家长或者是学生
                dataList = (List<DynamicDataBean.Data>) UiConfigCache
                        .getInstance().getCachedData(UserInfoUtils.isParent()?"sp_ui_cache_parent_hdxx":"sp_ui_cache_student_hdxx");
            }

            // When nothing is cached the result is empty and only chats are shown.
            if(dataList != null){
                for(DynamicDataBean.Data data:dataList){
                    ConversationItem item = new ConversationItem();
                    item.setItemType(2);
                    // The "hdxx_txl" module is left out for parents only.
                    if("hdxx_txl".equals(data.getId())){
                        if(UserInfoUtils.isParent()){
                            continue;
                        }
                    }
                    // "hdxx_tzgg" counts notices of type 1 and "hdxx_xxtx" counts all unread
                    // notices; other modules keep the item's default unread count.
                    if("hdxx_tzgg".equals(data.getId())){
                        item.setUnReadCount(AppDaoProvider.getInstance().getNoticeDao().getCountByType(1));
                    }
                    if("hdxx_xxtx".equals(data.getId())){
                        item.setUnReadCount(AppDaoProvider.getInstance().getNoticeDao().getUnreadCount());
                    }
                    item.setCommonItemData(data);
                    list.add(item);
                }
            }

        }catch (Exception e){
            // Any exception is logged and the items collected so far are still returned, so the
            // list can be partial.
            e.printStackTrace();
        }
        return list;
    }
    public void deleteConversation(ConversationItem item){
        // Runs on a plain thread so the deletes stay off the main thread. The order row is removed
        // first, then its chat rows (deleteByUserId deletes by conversation id).
        new Thread(){
            @Override
            public void run() {
                super.run();
                AppDaoProvider.getInstance().getOrderDao().delete(item.getImConversation());
                AppDaoProvider.getInstance().getContactUserDao().deleteByUserId(item.getImConversation().getOrderId());
            }
        }.start();
    }

}
