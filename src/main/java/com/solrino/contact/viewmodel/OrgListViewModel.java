/*
 * Builds the organization list exposed through a LiveData. loadOrganizations first turns cached
 * Contact2 rows into orgs on a new thread and posts them on the main thread. It then fetches the
 * org list from the network, rebuilds and saves it, and posts it again. Both paths insert a
 * teacher-group entry at index 1 for non-parent users and append recent-contact entries read from
 * the receipt DAO via toStudentContacts. The organizations LiveData is the shared state; it is set
 * only from main-thread observers, while the lists are built off the main thread.
 */
package com.solrino.contact.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.solrino.contact.bean.Organization;
import com.solrino.contact.bean.request.OrgReqResult;
import com.solrino.contact.repository.ContactRepository;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.common.network.observer.ApiObserver;
import com.valrivel.lib_base.storage.AppDaoProvider;
import com.valrivel.lib_base.util.UserInfoUtils;
import com.valrivel.lib_db.entity.Contact2;
import com.valrivel.lib_db.entity.Message2;
import com.valrivel.lib_widget.util.Logger2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class OrgListViewModel extends ContactViewModel {
    /**
     * Set up to twice per load: first with the cached list, which may be empty, then with the
     * network list if that request succeeds with a non-null list.
     */
    MutableLiveData<List<Organization>> organizations;

    public OrgListViewModel(Application application) {
        super(application);
        if (organizations == null) {
            organizations = new MutableLiveData<>();
        }
    }

    public MutableLiveData<List<Organization>> getOrganizations() {
        return organizations;
    }

    /**
     * 加载缓存中的机构信息，再从网络刷新
     */
    public void loadOrganizations() {
        // Cache step runs on a new thread, and onErrorReturn turns any exception into an empty
        // list, so the consumer below always receives a list and the network refresh always
        // starts.
        Observable.create(new ObservableOnSubscribe<List<Organization>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Organization>> emitter) throws Exception {
                List<Contact2> contacts = ContactRepository.getInstance().getLocalOrgs();
                List<Organization> results = new ArrayList<>();
                for (int i = 0; i < contacts.size(); i++) {
                    Organization org = new Organization();
                    Contact2 contact = contacts.get(i);
                    // Cached orgs are read back from Contact2 columns: orgType from address, orgId
                    // from name, orgName from phone, userType from zipCode, userTypeName from
                    // note, orgTypeName from city, dataVersion from avatar.
                    org.setOrgType(contact.getAddress());
                    org.setOrgId(contact.getName());
                    org.setOrgName(contact.getPhone());
                    org.setUserType(contact.getZipCode());
                    org.setUserTypeName(contact.getNote());
                    org.setOrgTypeName(contact.getCity());
                    org.setDataVersion(contact.getAvatar());
                    results.add(org);
                }
                // The teacher group and recent contacts are added only when the cache has rows, so
                // an empty cache emits an empty list with no recent-contact section.
                if (results.size() > 0) {  // 缓存中存在本地数据
                    if (!UserInfoUtils.isParent()) {
                        // The copy of the first type "1" org goes in at index 1; e.g. cached
                        // [A(type 1), B] becomes [A, A-copy flagged as teacher group, B].
                        Organization teacherGroup = findTeacherGroup(results);
                        teacherGroup.setTeacherGroup(true);
                        results.add(1, teacherGroup);
                    }
                    toStudentContacts(results);           // 查询本地数据库, 添加常用联系人信息
                }
                emitter.onNext(results);
            }
        }).onErrorReturn(new Function<Throwable, List<Organization>>() {
            @Override
            public List<Organization> apply(Throwable throwable) throws Exception {
                Logger2.log("xyz--->contact::load local orgs failed: " + throwable);
                return new ArrayList<>();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object organizations) throws Exception {
                        // The cached result is shown before the network call starts, even when it
                        // is empty; a successful network result later replaces it.
                        showOrganizations((List<Organization>) organizations);// 不管是否有本地缓存先显示
                        // 从网络加载机构列表
                        ContactRepository.getInstance().getOrgList()
                                .map(new Function<OrgReqResult, List<Organization>>() {
                                    @Override
                                    public List<Organization> apply(OrgReqResult orgReqResult) throws Exception {
                                        // Network list order: the top org built here with type "1"
                                        // first, then the returned orgs; students lose the first
                                        // returned org, so removal there needs at least one
                                        // returned org.
                                        if (orgReqResult != null) {
                                            Logger2.log("xyz--->contact::" + orgReqResult.getData());
                                            List<Organization> results = new ArrayList<>();
                                            Organization current = new Organization();
                                            String orgId = orgReqResult.getData().getMyTopOrg().getOrgId();
                                            String orgName = orgReqResult.getData().getMyTopOrg().getOrgName();
                                            current.setOrgType("1");
                                            current.setTeacherGroup(false);
                                            current.setOrgName(orgName);
                                            current.setOrgId(orgId);
                                            results.add(current);
                                            List<Organization> orgData = orgReqResult.getData().getOrgs();
                                            if (UserInfoUtils.isStudent()) {
                                                orgData.remove(0);
                                            }
                                            results.addAll(orgData);
                                            // Saved before the teacher group and recent-contact
                                            // entries are added to this list.
                                            saveOrganizations(results); // 保存机构数据
                                            if (!UserInfoUtils.isParent()) {
                                                // This teacher group takes the top org's id and the
                                                // response's dataVersion but gets no name, unlike
                                                // the cached path, where findTeacherGroup copies the
                                                // name.
                                                Organization teacherGroup = createTeacherGroup(orgId);
                                                teacherGroup.setDataVersion(orgReqResult.getData().getDataVersion());
                                                results.add(1, teacherGroup);
                                            }
                                            toStudentContacts(results);           // 查询本地数据库, 添加常用联系人信息
                                            return results;
                                        } else {
                                            Logger2.log("xyz--->contact::orgReqResult is null");
                                            return null;
                                        }
                                    }
                                })
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ApiObserver<List<Organization>>() {
                                    @Override
                                    public void onSuccess(List<Organization> organizations) {
                                        if (organizations != null) {
                                            // Qualified with OrgListViewModel.this because the
                                            // parameter name shadows the field.
                                            OrgListViewModel.this.organizations.setValue(organizations);
                                        }
                                    }

                                    @Override
                                    public void onFailure(ResponseThrowable throwable) {
                                        Logger2.log("xyz--->contact::orgReqResult is null");
                                    }
                                });
                    }
                });
    }

    /**
     * Appends a "常用联系人" header of type "100", then one type "101" entry per stored receipt
     * message, with content as name, sender as id and extra as orgTypeName. With no messages the
     * header is removed again, so the list ends as it started.
     */
    private void toStudentContacts(List<Organization> organizations) {
        // 常用联系人
        Organization recentOrg = new Organization();
        recentOrg.setOrgType("100");
        recentOrg.setOrgName("常用联系人");
        organizations.add(recentOrg);
        List<Message2> messages = AppDaoProvider.getInstance().getReceiptDao().getAll();
        if (messages.size() > 0) {
            for (int i = 0; i < messages.size(); i++) {
                Message2 message2 = messages.get(i);
                Organization org = new Organization();
                org.setOrgName(message2.getContent());
                org.setOrgId(message2.getSender());
                org.setOrgType("101");
                org.setOrgTypeName(message2.getExtra());
                organizations.add(org);
            }
        } else {
            organizations.remove(recentOrg);
        }
    }

    /**
     * Scans for the first org whose orgType is "1" and returns a new Organization with that org's
     * id and name, userType "2" and the teacher-group flag set; the matched entry itself is not
     * changed, and a list with no type "1" org leaves teacherGroup null.
     */
    private Organization findTeacherGroup(List<Organization> orgList) {
        Organization teacherGroup = null;
        for (int i = 0; i < orgList.size(); i++) {
            Organization org = orgList.get(i);
            if (org.getOrgType().equals("1")) {
                teacherGroup = org;
                break;
            }
        }
        Organization newOrg = new Organization();
        newOrg.setOrgType("1");
        newOrg.setOrgId(teacherGroup.getOrgId());
        newOrg.setUserType("2"); // 老师: 2, 家长: 4
        newOrg.setOrgName(teacherGroup.getOrgName());
        newOrg.setTeacherGroup(true);
        return newOrg;
    }

    /**
     * Same shape as findTeacherGroup's result but built from an id alone, so orgName stays unset.
     */
    private Organization createTeacherGroup(String orgId) {
        Organization teacherGroup = new Organization();
        teacherGroup.setOrgType("1");
        teacherGroup.setOrgId(orgId);
        teacherGroup.setUserType("2"); // 老师: 2, 家长: 4
        teacherGroup.setTeacherGroup(true);
        return teacherGroup;
    }

    /**
     * Uses setValue, which LiveData allows only on the main thread; the caller runs inside a
     * main-thread observer.
     */
    private void showOrganizations(List<Organization> data) {
        organizations.setValue(data);
    }

    /**
     * Deletes the receipt row whose id equals the org id on a new thread; for recent-contact
     * entries that id is the message sender copied in toStudentContacts. The organizations
     * LiveData is not touched here, so the shown list keeps the entry until another load.
     */
    public void removeOrganization(Organization organization) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                AppDaoProvider.getInstance().getReceiptDao().deleteById(organization.getOrgId());
            }
        }.start();
    }
}
