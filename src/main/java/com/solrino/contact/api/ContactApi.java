/*
 * Declares the Retrofit endpoints the contact module calls, each returning an RxJava Observable of
 * a typed result. Every method takes the raw Authorization header value, which ContactRepository
 * builds as "Bearer " plus its token, and each endpoint carries a Domain-Name header whose value
 * is portal_url.
 */
package com.solrino.contact.api;

import com.solrino.contact.bean.request.OrgReqResult;
import com.solrino.contact.bean.request.OrgUserListReqResult;
import com.solrino.contact.bean.request.QueryUserResult;
import com.solrino.contact.bean.request.StuParentListReqResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The portal_url value in each Domain-Name header is the same key that ContactRepository registers
 * with RetrofitClient.putDomain when its school domain has a non-empty portal URL.
 * fetchStudentParents is form-encoded with a single orgId field, fetchOrgUsers sends a body the
 * caller builds, and the two GET calls pass query parameters.
 */
public interface ContactApi {
    /**
     * 根据用户信息获取所在班级所属关系信息列表
     */
    @GET("gw/ucsapi/isch-c/v1/org/school/myorg")
    @Headers("Domain-Name: " + "portal_url")
    Observable<OrgReqResult> fetchOrgs(@Header("Authorization") String accessToken, @Query("orgDataVersion") String orgDataVersion);

    /**
     * 获取门户所有组织架构内用户列表
     */
    @Headers("Domain-Name: " + "portal_url")
    @POST("gw/ucsapi/isch-c/v1/org/school/user/myorguser")
    Observable<OrgUserListReqResult> fetchOrgUsers(@Header("Authorization") String accessToken, @Body RequestBody body);

    /**
     * 获取学生家长列表
     */
    @FormUrlEncoded
    @Headers("Domain-Name: " + "portal_url")
    @POST("gw/ucsapi/isch-c/v1/org/school/teacher/class/student_parent/myorguser")
    Observable<StuParentListReqResult> fetchStudentParents(@Header("Authorization") String accessToken, @Field("orgId") String orgId);

    /**
     * 查询用户
     */
    @GET("gw/ucsapi/isch-c/v1/userinfo")
    @Headers("Domain-Name: " + "portal_url")
    Observable<QueryUserResult> searchUser(@Header("Authorization") String accessToken, @Query("name") String name);

}
