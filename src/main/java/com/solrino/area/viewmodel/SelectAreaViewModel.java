/*
 * Holds the state for a three-level area picker as LiveData: the root, province and city lists,
 * the list on screen, the chosen area and the resolved domain. queryAreaList loads the top level.
 * loadNextLevel fetches the children of the selected area and uses the level field to decide which
 * list receives them. queryDomain turns a picked area into a domain record, fills in extra fields
 * and saves it as JSON. Each per-level getter also copies its list into the shown list, so the
 * screen switches levels by calling that getter.
 */
package com.solrino.area.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.solrino.area.repository.AreaRepositoryImpl;
import com.valrivel.common.network.observer.ApiObserver;
import com.valrivel.common.network.rx.RxSchedulers;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.bean.SelectArea;
import com.valrivel.lib_base.bean.SelectAreaDomainBean;
import com.valrivel.lib_base.bus.SingleLiveEvent;
import com.valrivel.lib_base.storage.SpUtils;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_log.Logger2;
import com.valrivel.utils.JsonUtils;
import com.valrivel.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class SelectAreaViewModel extends BaseViewModel {
    /**
     * The list the screen currently shows. Every level getter and every successful load writes
     * into it.
     */
    MutableLiveData<List<SelectArea.AreaDataBean>> allAreas;
    /**
     * 是否级别为根目录，国家
     */
    public static final int LEVEL_ROOT =0;
    /**
     * 级别为省一级
     */
    public static final int LEVEL_PROVINCE = 1;
    /**
     * 级别为市一级
     */
    public static final int LEVEL_CITY = 2;

    /**
     * Fires with false when a child query returns no items.
     */
    public SingleLiveEvent<Boolean> emptyEvent;

    public SelectAreaViewModel(Application application) {
        super(application);

        if (areaItems == null){
            areaItems  = new ArrayList<>();
        }

    }

    public SingleLiveEvent<Boolean> getEmptyEvent() {
        // Built lazily by the base class helper and kept in the field, so later calls reuse the
        // same event.
        emptyEvent = getOrCreateEvent(emptyEvent);
        return emptyEvent;
    }

    public MutableLiveData<List<SelectArea.AreaDataBean>> rootAreas;
    public MutableLiveData<List<SelectArea.AreaDataBean>> getRootAreas() {
        if (rootAreas == null) {
            rootAreas = new MutableLiveData<>();
        }
        // Side effect: copies the current root list into the shown list at once with setValue, so
        // this getter must run on the main thread. If rootAreas has no value yet, the shown list
        // becomes null.
        getAllAreas().setValue(rootAreas.getValue());
        return rootAreas;
    }

    public MutableLiveData<List<SelectArea.AreaDataBean>> getAllAreas(){
        if (allAreas == null){
            allAreas =  new MutableLiveData<>();
        }
        return allAreas;
    }

    public MutableLiveData<List<SelectArea.AreaDataBean>> provinceAreas;
    public MutableLiveData<List<SelectArea.AreaDataBean>> getProvinceAreas() {
        if (provinceAreas == null) {
            provinceAreas = new MutableLiveData<>();
        }
        getAllAreas().setValue(provinceAreas.getValue());
        return provinceAreas;
    }

    public MutableLiveData<List<SelectArea.AreaDataBean>> cityAreas;
    public MutableLiveData<List<SelectArea.AreaDataBean>> getCityAreas() {
        if (cityAreas == null) {
            cityAreas = new MutableLiveData<>();
        }
        // Copies the list the same way as the other level getters. For example, if cityAreas holds
        // 12 entries, the shown list is set to those 12 entries at once.
        getAllAreas().setValue(cityAreas.getValue());
        return cityAreas;
    }

    public MutableLiveData<SelectArea.AreaDataBean> selectedArea;
    public MutableLiveData<SelectArea.AreaDataBean> getSelectedArea() {
        if (selectedArea == null) {
            selectedArea = new MutableLiveData<>();
        }
        return selectedArea;
    }

    public MutableLiveData<Domain> domain;
    public MutableLiveData<Domain> getDomain() {
        if (domain == null) {
            domain = new MutableLiveData<>();
        }
        return domain;
    }
    /**
     * 请求地址区域的列表
     */
    public void queryAreaList(){
        Logger2.log("queryAreaList");
        // Queries with parent id "0" and stores the result both as the shown list and as the root
        // list.
        AreaRepositoryImpl.getInstance().queryAreas("0")
                .compose(RxSchedulers.<SelectArea>ioTransformer())
                .compose(RxSchedulers.<SelectArea>mainTransformer())
                .subscribe(new ApiObserver<SelectArea>() {
                    @Override
                    public void onSuccess(SelectArea t) {
                        Logger2.log("getAreaList success:");
                        getAllAreas().postValue(t.getAreaDataBeans());
                        // Calling getRootAreas here first copies the old root list into the shown
                        // list with setValue. The list posted just above is delivered afterwards,
                        // so the shown list ends up holding the new result.
                        getRootAreas().postValue(t.getAreaDataBeans());

                    }

                    @Override
                    public void onFailure(ResponseThrowable t) {
                        Logger2.log("getAreaList failed:"+t.getLocalMessage()+"| "+t.getMessage());
                        ToastUtils.show(t.getLocalMessage());
                    }
                });
    }

    /**
     * 请求选择的地区域名信息
     */
    public void queryDomain(SelectArea.AreaDataBean areaItem, String account){
        Logger2.log("queryDomain");
        Logger2.log("queryDomain areaId:"+areaItem.getAreaId());

        String areaId = null;
        // A null or empty area id stops the request with a toast before any network call.
        if (!TextUtils.isEmpty(areaItem.getAreaId())){
            areaId = areaItem.getAreaId();
        }

        if (areaId == null){
            ToastUtils.show("请求地区域名失败");
            return;
        }
        // Subscribes on the IO scheduler and observes on the main thread, so onSuccess may use
        // setValue.
        AreaRepositoryImpl.getInstance().queryAreaDomain(areaId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<SelectAreaDomainBean>(){
                    @Override
                    public void onSuccess(SelectAreaDomainBean t) {
                        if (t == null ){
                            ToastUtils.show("请求地区域名失败");
                            return;
                        }
                        // The response code is compared as the string "200". Any other code shows
                        // the server's message instead.
                        if ("200".equals(t.getCode())){
                            if (t.getData() == null || t.getData().getDomains() == null){
                                ToastUtils.show("请求地区域名失败");
                                return;
                            }
                            Domain domains = t.getData().getDomains();
                            // Data and domains were checked above; a missing one shows a toast.
                            if (TextUtils.isEmpty(domains.getAreaId())){
                                domains.setAreaId(areaItem.getAreaId());
                            }
                            // Area code, chosen name and login account in this branch are always
                            // taken from the picked item and the caller, overwriting whatever the
                            // server returned.
                            domains.setAreaCode(areaItem.getAreaCode());
                            domains.setSelectedAreaName(areaItem.getAreaname());
                            domains.setLoginAccount(account);
                            // Saved under the temporary key, which is separate from the key the
                            // area service's getDomain reads, and then pushed to observers of
                            // domain.
                            SpUtils.putString("sp_domain_detail_temporary", JsonUtils.toJson(domains));
                            getDomain().setValue(domains);
                        } else {
                            ToastUtils.show(t.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(ResponseThrowable t) {
                        // Network failures here are only logged, with no toast.
                        Logger2.log("queryDomain failed:"+t.toString());
                    }
                });
    }

    /**
     * Starts at root and only moves forward, root to province and then province to city. Nothing
     * here lowers it except setLevel.
     */
    int level = LEVEL_ROOT;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    List<SelectArea.AreaDataBean> areaItems;


    /**
     * 请求下一级的地区
     */
    public void loadNextLevel() {

        // The screen must put the tapped area into selectedArea before calling. Otherwise a toast
        // is shown and nothing is fetched.
        SelectArea.AreaDataBean areaItem =  getSelectedArea().getValue();

        if (areaItem == null){
            ToastUtils.show("请求地区域名失败");
            return;
        }

        String areaId = null;
        if (!TextUtils.isEmpty(areaItem.getAreaId())){
            areaId = areaItem.getAreaId();
        }

        if (areaId == null){
            ToastUtils.show("请求地区域名失败");
            return;
        }

        AreaRepositoryImpl.getInstance().queryAreas(areaId)
                .compose(RxSchedulers.<SelectArea>ioTransformer())
                .compose(RxSchedulers.<SelectArea>mainTransformer())
                .subscribe(new ApiObserver<SelectArea>() {
                    @Override
                    public void onSuccess(SelectArea t) {
                        Logger2.log("getAreaList success:");

                        // A non-empty result advances the level by one and fills that level's
                        // list. At city level the level stays the same and only the shown list
                        // changes. For example, level 0 with 34 children becomes level 1, with
                        // provinceAreas and the shown list both holding those 34 entries.
                        if (t!=null && t.getAreaDataBeans().size()>0){
                            if (level  == LEVEL_ROOT){
                                setLevel(LEVEL_PROVINCE);
                                getProvinceAreas().postValue(t.getAreaDataBeans());
                            } else if (level == LEVEL_PROVINCE){
                                setLevel(LEVEL_CITY);
                                getCityAreas().postValue(t.getAreaDataBeans());
                            }
                            getAllAreas().postValue(t.getAreaDataBeans());
                        }else {
                            // A null or empty result leaves the level and all lists untouched and
                            // only fires the empty event.
                            getEmptyEvent().postValue(false);
                        }

                    }

                    @Override
                    public void onFailure(ResponseThrowable t) {
                        Logger2.log("getAreaList failed:"+t.getLocalMessage()+"| "+t.getMessage());
                        ToastUtils.show(t.getLocalMessage());
                    }
                });
    }

}
