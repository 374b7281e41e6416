/*
 * Retrofit declarations for the sign-on and user-profile endpoints on the host keyed portal_url.
 * Logins take several routes: account or weixin lookups that return a UserRoleInfo, and token
 * grants posted to the OAuth service-token path, with grant_type either fixed in the URL or
 * supplied through a query map. With a token held, callers pass the Authorization value to refresh
 * it, fetch teacher classes, parent, student or token-user details, list selectable roles, or
 * switch role through the role_change grant. The form-encoded POSTs carry their parameters in the
 * query string via QueryMap or Query, not in a request body.
 */
package com.solrino.login.api.remote;

import com.solrino.login.bean.LoginResultBean;
import com.solrino.login.bean.SecretKeyBean;
import com.solrino.login.bean.UserRoleInfo;
import com.valrivel.lib_base.bean.BaseUserResponse;
import com.valrivel.lib_base.bean.ChooseRoleBean;
import com.valrivel.lib_base.bean.ParentDetailInfo;
import com.valrivel.lib_base.bean.StudentDetailInfo;
import com.valrivel.lib_base.bean.TeacherDetailInfo;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 登录api
 */
public interface LoginApi {

    /**
     * Fetches a random key for the given appId; it is the only call in this interface that
     * declares no Content-Type, only the Domain-Name header.
     */
    @GET("/gw/ucsapi/sso/auth/rand/app")
    @Headers("Domain-Name: portal_url")
    Observable<SecretKeyBean> getSecretKey(@Query("appId") String appId);


    /**
     * Shares the service-token path, header and QueryMap signature with loginByToken, so grant
     * type and credentials come entirely from the map. The weixin and role_change variants fix
     * grant_type in the path, and Retrofit appends their own query parameters after it.
     * refreshToken differs by posting to /sso/oauth/token instead.
     */
    @POST("/gw/ucsapi/sso/oauth/service/token")
    @Headers({"Domain-Name: portal_url", "Content-Type: application/x-www-form-urlencoded"})
    Observable<LoginResultBean> loginByTokenWithParams(@Header("Authorization") String authHeader, @QueryMap HashMap<String, String> map);

    /**
     * 刷新token
     */
    @POST("/gw/ucsapi/sso/oauth/token")
    @Headers({"Domain-Name: portal_url", "Content-Type: application/x-www-form-urlencoded"})
    Observable<LoginResultBean> refreshToken(@Header("Authorization") String authHeader, @QueryMap HashMap<String, String> map);

    /**
     * 获取老师班级
     */
    @GET("/gw/ucsapi/isch-c/v1/teacher/classes")
    @Headers({"Domain-Name: portal_url", "Content-Type: application/x-www-form-urlencoded"})
    Observable<TeacherDetailInfo> getTeacherClasses(@Header("Authorization") String authHeader);

    /**
     * 获取学生、家长信息
     */
    @GET("/gw/ucsapi/isch-c/v1/student/parent/info")
    @Headers({"Domain-Name: portal_url", "Content-Type: application/x-www-form-urlencoded"})
    Observable<BaseUserResponse<ParentDetailInfo>> getParentInfo(@Header("Authorization") String authHeader);

    /**
     * 家长登录
     */
    @POST("/gw/ucsapi/sso/interface/login/account/parent_app")
    @Headers({"Domain-Name: portal_url", "Content-Type: application/x-www-form-urlencoded"})
    Observable<UserRoleInfo> loginParentApp(@QueryMap HashMap<String, String> map);

    /**
     * 教师登录
     */
    @GET("/gw/ucsapi/sso/interface/login/teacher/weixin")
    @Headers({"Domain-Name: portal_url", "Content-Type: application/x-www-form-urlencoded"})
    Observable<UserRoleInfo> loginTeacherWeixin(@QueryMap HashMap<String, String> map);

    /**
     * 获取token对应的用户信息
     */
    @GET("/gw/ucsapi/sso/auth/token/users")
    @Headers({"Domain-Name: portal_url", "Content-Type: application/json"})
    Observable<BaseUserResponse<ParentDetailInfo>> getTokenUsers(@Header("Authorization") String authHeader);

    /**
     * 学生家长登录
     */
    @GET("/gw/ucsapi/sso/interface/login/student_parents/weixin")
    @Headers({"Domain-Name: portal_url", "Content-Type: application/x-www-form-urlencoded"})
    Observable<UserRoleInfo> loginStudentParentsWeixin(@QueryMap HashMap<String, String> map);

    /**
     * 获取学生信息
     */
    @GET("/gw/ucsapi/isch-c/v1/student/info")
    @Headers({"Domain-Name: portal_url", "Content-Type: application/x-www-form-urlencoded"})
    Observable<BaseUserResponse<StudentDetailInfo>> getStudentInfo(@Header("Authorization") String authHeader);

    /**
     * 第三方登录
     */
    @POST("/gw/ucsapi/sso/oauth/service/token?grant_type=weixin_teacher")
    @Headers({"Domain-Name: portal_url", "Content-Type: application/x-www-form-urlencoded"})
    Observable<LoginResultBean> loginByWeixinTeacher(@Header("Authorization") String authHeader, @Query("authParam") String authParam);

    /**
     * 第三方登录
     */
    @POST("/gw/ucsapi/sso/oauth/service/token?grant_type=weixin_student_parent")
    @Headers({"Domain-Name: portal_url", "Content-Type: application/x-www-form-urlencoded"})
    Observable<LoginResultBean> loginByWeixinStudentParent(@Header("Authorization") String authHeader, @Query("authParam") String authParam);

    /**
     * 通过token登录
     */
    @POST("/gw/ucsapi/sso/oauth/service/token")
    @Headers({"Domain-Name: portal_url", "Content-Type: application/x-www-form-urlencoded"})
    Observable<LoginResultBean> loginByToken(@Header("Authorization") String authHeader, @QueryMap HashMap<String, String> map);

    /**
     * 获取用户可选角色
     */
    @GET("/gw/ucsapi/sso/auth/token/parent_app/users")
    @Headers({"Domain-Name: portal_url", "Content-Type: application/json"})
    Observable<ChooseRoleBean> getRoleChoice(@Header("Authorization") String authHeader);

    /**
     * 切换角色
     */
    @POST("/gw/ucsapi/sso/oauth/service/token?grant_type=role_change")
    @Headers({"Domain-Name: portal_url", "Content-Type: application/x-www-form-urlencoded"})
    Observable<LoginResultBean> changeRole(@Header("Authorization") String authHeader, @QueryMap HashMap<String, String> map);

}
