/*
 * Shares one lazily created instance whose constructor registers the school's portal URL under the
 * portal_url key before any request is made. Each network method builds a fresh ContactApi proxy
 * and looks up the token again on every call, so a changed login takes effect without rebuilding
 * the repository. Local lists are returned as the DAOs give them.
 */
package com.solrino.contact.repository;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.contact.api.ContactApi;
import com.solrino.contact.bean.request.OrgReqResult;
import com.solrino.contact.bean.request.OrgUserListReqResult;
import com.solrino.contact.bean.request.QueryUserResult;
import com.solrino.contact.bean.request.StuParentListReqResult;
import com.valrivel.common.network.RetrofitClient;
import com.valrivel.lib_base.base.BaseNetworkClient;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.storage.AppDaoProvider;
import com.valrivel.lib_base.router.services.UserService;
import com.valrivel.lib_base.util.UserInfoUtils;
import com.valrivel.lib_db.entity.Contact2;
import com.valrivel.lib_db.entity.Person;
import com.valrivel.lib_db.entity.Track;
import com.valrivel.lib_log.Logger2;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

/**
 * Repository for contact data. Network calls go through ContactApi with a bearer token; local
 * queries read the database through AppDaoProvider.
 */
public class ContactRepository extends BaseNetworkClient {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile ContactRepository instance;

    public static ContactRepository getInstance() {
        if (instance == null) {
            synchronized (ContactRepository.class) {
                // The second null check stops two threads that both passed the first check from
                // creating two instances.
                if (instance == null) {
                    instance = new ContactRepository();
                }
            }
        }
        return instance;
    }

    public ContactRepository() {
        //初始化当前学校的域名
        Domain domain = getDomain();
        // Skips registration when there is no domain or its portal URL is null or empty.
        if(domain!= null && !TextUtils.isEmpty(domain.getPortal_url())){
            RetrofitClient.putDomain("portal_url", domain.getPortal_url());
        }
    }

    /**
     * 获取组织机构目录
     */
    public Observable<OrgReqResult> getOrgList(){
        // Passes an empty string as the orgDataVersion query value.
        return RetrofitClient.create(ContactApi.class).fetchOrgs("Bearer " + getAccessToken(),"");
    }

    /**
     * 返回本地机构
     */
    public List<Contact2> getLocalOrgs() {
        return AppDaoProvider.getInstance().getContactOrgDao().getAll();
    }

    /**
     * 返回本地部门
     */
    public List<Contact2> getLocalDepartments() {
        // Departments are the DAO's non-default orgs and staff are its default ones, so both lists
        // come from the same DAO as getLocalOrgs.
        return AppDaoProvider.getInstance().getContactOrgDao().getNonDefaultOrgs();
    }

    /**
     * 返回本地专职教师
     */
    public List<Contact2> getLocalStaff() {
        return AppDaoProvider.getInstance().getContactOrgDao().getDefaultOrgs();
    }

    /**
     * 获取家长目录
     */
    public Observable<StuParentListReqResult> getStudentParents(String classId){
        return RetrofitClient.create(ContactApi.class).fetchStudentParents("Bearer " + getAccessToken(),classId);
    }

    /**
     * 从本地查询家长列表
     */
    public List<Person> getLocalUsersByOrg(String classId) {
        return AppDaoProvider.getInstance().getContactGroupDao().getByParentId(classId);
    }

    /**
     * 查询老师目录
     */
    public Observable<OrgUserListReqResult> getOrgUsers(RequestBody body){
        return RetrofitClient.create(ContactApi.class).fetchOrgUsers("Bearer " + getAccessToken(), body);
    }

    /**
     * 从本地查询教师关联列表
     */
    public List<Track> getLocalRelations(String classId) {
        return AppDaoProvider.getInstance().getContactDao().getByOrgId(classId);
    }

    /**
     * 本地搜索
     */
    public List<Track> searchLocalRelations(String search) {
        // Restricts the name search with the current user name from UserInfoUtils, passed
        // alongside the search text.
        String userId = UserInfoUtils.getUserName();
        return AppDaoProvider.getInstance().getContactDao().searchByNames(search,userId);
    }

    /**
     * 获取access_token
     */
    private String getAccessToken() {
        UserService loginService = (UserService) ARouter.getInstance().build("/router_module_login/service_login").navigation();
        // A missing login service or cached user only logs an error; the method continues and
        // returns null rather than throwing.
        if (loginService == null || loginService.getCacheUserInfo() == null) {
            Logger2.e(new Object[]{"缺少用户信息"});
        }
        // Checks loginService again because the logging branch above does not return.
        CacheUserInfo loginUserInfo = loginService != null ? loginService.getCacheUserInfo() : null;
        return loginUserInfo!= null?loginUserInfo.getAccessToken():null;
    }

    /**
     * 按姓名查询用户
     */
    public Observable<QueryUserResult> searchUser(String baseQueryName) {
        // baseQueryName goes to the name query parameter unchanged.
        return RetrofitClient.create(ContactApi.class).searchUser("Bearer " + getAccessToken(), baseQueryName);
    }
}
