/*
 * Supplies data for a main-screen page, both as plain lists and as LiveData. The create methods
 * build fixed or random sample lists in memory and return them directly. The load methods request
 * data through MainApiManager on an IO thread, take the result on the main thread and publish it
 * into LiveData holders that the get methods create lazily. loadRecomments appends to the list
 * that getRecomments creates, so getRecomments must be called before it. loadBanners and
 * loadMenuItems build their items from bundled asset JSON read by readAssetText.
 */
package com.solrino.module_main.ui.business;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.solrino.module_main.R;
import com.solrino.module_main.repository.MainApiManager;
import com.solrino.module_main.bean.AppInfo;
import com.solrino.module_main.bean.ListItemBean;
import com.solrino.module_main.bean.PicInfoList;
import com.solrino.module_main.bean.RVListItemBean;
import com.solrino.module_main.bean.Recomment;
import com.solrino.module_main.bean.RecommentResult;
import com.solrino.module_main.ui.view.banner.BannerItem;
import com.solrino.module_main.ui.view.horizontal_menu.HorizontalMenuItem;
import com.valrivel.common.network.observer.ApiObserver;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.lib_base.mvvm.model.BaseModel;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_widget.util.Logger2;
import com.valrivel.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Neither constructor creates the LiveData holders; each one comes into being only on the first
 * call to its getter.
 */
public class BlankViewModel extends BaseViewModel {

	/**
	 * Created by getBannerItems and getMenuItems; the load methods publish through those getters,
	 * so neither field needs to exist before a load.
	 */
	MutableLiveData<List<BannerItem>> bannerItems;
	MutableLiveData<List<HorizontalMenuItem>> menuItems;


    public BlankViewModel(Application application, BaseModel model) {
        super(application, model);
    }

    public BlankViewModel(Application application) {
        super(application);
    }

    /**
     * Builds a new list of three type-1 banners with fixed image URLs on each call, without
     * touching the bannerItems LiveData.
     */
    public List<BannerItem> createBannerItems() {
        List<BannerItem> bannerItems = new ArrayList<>();

        BannerItem item = new BannerItem();

        item.setType(1);
        item.setUrl("http://files.example//A01/A01043/A01043009/2019_08/29/affix/1567069218326.jpg");
        bannerItems.add(item);

        item = new BannerItem();
        item.setType(1);

        item.setUrl("https://upload-images.jianshu.io/upload_images/5809200-736bc3917fe92142.jpg?imageMogr2/auto-orient/strip%7CimageView2/2/w/1240");
        bannerItems.add(item);


        item = new BannerItem();
        item.setType(1);

        item.setUrl("https://upload-images.jianshu.io/upload_images/5809200-7fe8c323e533f656.jpg?imageMogr2/auto-orient/strip%7CimageView2/2/w/1240");
        bannerItems.add(item);

        return bannerItems;
    }

    public List<HorizontalMenuItem> createClassMenuItems() {
        List<HorizontalMenuItem> menuItems = new ArrayList<>();

        // All five entries share the same mipmap icon and differ only in their title.
        HorizontalMenuItem item = new HorizontalMenuItem(R.mipmap.test, "通知");
        menuItems.add(item);
        item = new HorizontalMenuItem(R.mipmap.test, "考勤");
        menuItems.add(item);

        item = new HorizontalMenuItem(R.mipmap.test, "日常表现");
        menuItems.add(item);

        item = new HorizontalMenuItem(R.mipmap.test, "班级空间");
        menuItems.add(item);

        item = new HorizontalMenuItem(R.mipmap.test, "手机同屏");
        menuItems.add(item);

        return menuItems;
    }


    public List<HorizontalMenuItem> createPreviewMenuItems() {
        List<HorizontalMenuItem> menuItems = new ArrayList<>();

        // Produces ten identical entries, all with the same icon and title.
        for (int i = 0; i<10; i++){
            HorizontalMenuItem item = new HorizontalMenuItem(R.mipmap.test, "预习探究");
            menuItems.add(item);
        }


        return menuItems;
    }


    /**
     * Returns size beans whose types cycle through 1, 2 and 3; a size of zero or less gives an
     * empty list.
     */
    public List<ListItemBean> createListItems(int size) {
        List<ListItemBean> listItems = new ArrayList<>();

        for (int i = 0; i< size; i++){
            ListItemBean bean = new ListItemBean();
            // For example, size 5 gives the types 1, 2, 3, 1, 2.
            bean.setType((i % 3) + 1);
            listItems.add(bean);
        }


        return listItems;
    }

    /**
     * Copies a single random batch from generateRandomLessons into a new list.
     */
    public List<RVListItemBean> createLessonItems() {
        List<RVListItemBean> listItems = new ArrayList<>();


        listItems.addAll(generateRandomLessons());


        return listItems;
    }

    public List<RVListItemBean> generateRandomLessons() {

        Random random = new Random();
        // nextInt(20) yields 0 to 19, so size is 1 to 20 and the batch is never empty.
        int size = random.nextInt(20) + 1;
        List<RVListItemBean> listItems = new ArrayList<>();

        for (int i = 0; i< size; i++){
            try {
                // Even indices get item type 5 and odd indices get type 4; for example, size 3
                // gives 5, 4, 5.
                if (i % 2 == 0){
                    RVListItemBean itemBean = new RVListItemBean();
                    itemBean.setItemType(5);

                    JSONObject jsonObject = new JSONObject();
                    // The icon is stored as an int resource id, not a URL, so readers of this JSON
                    // must fetch it as an int.
                    jsonObject.put("icon", R.mipmap.icon_test2);
                    // The title embeds the batch size, so every item in one batch carries the same
                    // number.
                    jsonObject.put("title", "【教学课件"+size+"】《三月桃花水》名师学案");
                    jsonObject.put("des", "教学目标：1、识记三个生字，掌握多音字“和”。2、正确，流利、有感情的朗读课文，联系上下文和生活体验，体验关键字在表达情意的体验关键字在表达情意的体验关键字在表达情意的");
                    jsonObject.put("teacher", "张明");
                    jsonObject.put("typeDes", "【名师教案】");
                    jsonObject.put("useNum", "3425人使用");
                    jsonObject.put("time", "2020-01-21");
                    jsonObject.put("useNum", "3425人使用");
                    jsonObject.put("isAddShoukebao", true);

                    // Each item carries its fields as JSON text, and the keys differ by type: type
                    // 5 has teacher and isAddShoukebao, while type 4 has picUrl instead.
                    itemBean.setDataJsonString(jsonObject.toString());
                    listItems.add(itemBean);
                }else {
                    RVListItemBean itemBean = new RVListItemBean();
                    itemBean.setItemType(4);

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("icon", R.mipmap.icon_test);
                    jsonObject.put("title", "【教学设计"+size+"】《三月桃花水》名师学案");
                    jsonObject.put("des", "教学目标：1、识记三个生字，掌握多音字“和”。2、正确，流利、有感情的朗读课文，联系上下文和生活体验，体验关键字在表达情意的体验关键字在表达情意的体验关键字在表达情意的");
                    jsonObject.put("typeDes", "【电子教材】");
                    jsonObject.put("useNum", "3425人使用");
                    jsonObject.put("time", "2020-01-21");
                    jsonObject.put("useNum", "3425人使用");
                    jsonObject.put("picUrl", "https://upload-images.jianshu.io/upload_images/5809200-a99419bb94924e6d.jpg?imageMogr2/auto-orient/strip%7CimageView2/2/w/1240");

                    itemBean.setDataJsonString(jsonObject.toString());
                    listItems.add(itemBean);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // Stops generating and returns the items built so far.
                break;
            }
        }


        return listItems;
    }

    MutableLiveData<List<Recomment>> recomments;

    public MutableLiveData<List<Recomment>> getRecomments() {
        if (recomments == null){
            recomments = new MutableLiveData<>();
            List<Recomment> localData = new ArrayList<>();

            // Seeding an empty list lets loadRecomments call addAll on getValue() without first
            // creating a list.
            recomments.setValue(localData);
        }
        return recomments;
    }


    public MutableLiveData<List<BannerItem>> getBannerItems() {
        if (bannerItems == null){
            bannerItems = new MutableLiveData<>();
        }
        return bannerItems;
    }

    public MutableLiveData<List<HorizontalMenuItem>> getMenuItems() {
        if (menuItems == null){
            menuItems = new MutableLiveData<>();
        }
        return menuItems;
    }



    public void loadRecomments(){
        // subscribeOn(Schedulers.io()) runs the request off the main thread, and
        // observeOn(mainThread) delivers the callbacks on the main thread, where LiveData.setValue
        // may be called.
        MainApiManager.getInstance().getRecommend().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new ApiObserver<RecommentResult>() {
            @Override
            public void onSuccess(RecommentResult recommentResult) {
                List<Recomment> result = recommentResult.getData();
                // Mutates the current list in place, so each successful load appends to the
                // earlier results instead of replacing them.
                recomments.getValue().addAll(result);
                // Setting the same list reference again is what makes observers see the appended
                // items.
                recomments.setValue(recomments.getValue());

            }

            @Override
            public void onFailure(ResponseThrowable throwable) {

            }
        });
    }


    public void loadBanners(){
        // Banners are published only in onFailure; a successful response publishes nothing.
        MainApiManager.getInstance().getPicInfoList().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new ApiObserver<PicInfoList>() {
            @Override
            public void onSuccess(PicInfoList recommentResult) {
            }

            @Override
            public void onFailure(ResponseThrowable throwable) {

                // Fall back to the bundled picture list
                String json = readAssetText("pic_list.json", Utils.getApp());
                Logger2.log("json:"+json);

                try {
                    JSONObject jsonObject = new JSONObject(json);

                    JSONArray jsonArray = jsonObject.getJSONArray("infosList");
                    List list = new ArrayList();
                    list.clear();
                    for (int i=0; i < jsonArray.length(); i++) {

                        // 取出每个JSONObject
                        JSONObject subObj = jsonArray.getJSONObject(i);

                     // 封装成JavaBean
                        BannerItem bannerItem = new BannerItem();
                        // Each URL is the fixed host prefix followed by the entry's abbrevpic
                        // value.
                        bannerItem.setUrl("http://files.example/"+subObj.getString("abbrevpic"));
                        bannerItem.setType(1);
                        Logger2.log("json:URL:"+bannerItem.getUrl());
                        list.add(bannerItem);
                    }
                    Logger2.log("json:list size:"+list.size());
                    // Replaces the whole banner list, unlike loadRecomments, which appends.
                    getBannerItems().setValue(list);
                } catch (JSONException e) {

                    // On a parse error nothing is published and the LiveData keeps its previous
                    // value.
                    e.printStackTrace();
                }



            }
        });
    }


    public void loadMenuItems(){
        MainApiManager.getInstance().getAppInfo().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new ApiObserver<AppInfo>() {
            @Override
            public void onSuccess(AppInfo recommentResult) {

                // The response body is ignored; a successful call only triggers reading the
                // bundled apps.json.
                String json = readAssetText("apps.json", Utils.getApp());
                Logger2.log("json:apps:"+json);

                try {
                    JSONObject jsonObject = new JSONObject(json);

                    JSONArray jsonArray = jsonObject.getJSONArray("apps");
                    List list = new ArrayList();
                    list.clear();
                    for (int i=0; i < jsonArray.length(); i++) {

                        // 取出每个JSONObject
                        JSONObject subObj = jsonArray.getJSONObject(i);

                        // 封装成JavaBean
                        HorizontalMenuItem item = new HorizontalMenuItem();
                        // Every menu item gets the same icon URL, and only the title comes from
                        // the entry's name field.
                        item.setIconUrl("https://files.example/phone/t_index/images/app_icon/zuoye.png");
                        item.setTitle(subObj.getString("name"));

                        list.add(item);
                    }
                    Logger2.log("json:list size:"+list.size());
                    // Publishes a fresh list, replacing any earlier menu items.
                    getMenuItems().setValue(list);
                } catch (JSONException e) {

                    // As with banners, a parse failure leaves the menu LiveData unchanged.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(ResponseThrowable throwable) {
            }
        });
    }


    //读取assets目录下的文件
    public static String readAssetText(String path, Context context){
        // Declared outside the try so that the finally block can close it.
        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder();
        try {
            // Decodes the asset as UTF-8, and open throws IOException when the path is absent.
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(path), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line terminators and none are added back, so the lines are joined
                // with no separator.
                sb.append(line);
            }
        } catch (IOException e) {
            // A read error is only logged, and the text gathered before the failure is still
            // returned.
            e.printStackTrace();
        } finally {
            // The reader stays null when opening the asset failed, so there is nothing to close.
            if (reader != null){
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

}
