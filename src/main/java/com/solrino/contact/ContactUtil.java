/*
 * A process-wide singleton, built from the Application on first request, that reuses the contact
 * view model's loaders outside any screen. loadOrganizations fetches the organization list on new
 * threads. When a type "1" organization is present, it adds a teacher-group copy of it at index 1,
 * saves the list, and drops entries that repeat an earlier org id. It then starts a user load for
 * each type "1" entry and a student-parent load for each type "3" entry. A null result or a
 * failure is only logged.
 */
package com.solrino.contact;

import android.app.Application;

import com.solrino.contact.bean.Organization;
import com.solrino.contact.bean.request.OrgReqResult;
import com.solrino.contact.repository.ContactRepository;
import com.solrino.contact.viewmodel.ContactViewModel;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.common.network.observer.ApiObserver;
import com.valrivel.lib_widget.util.Logger2;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ContactUtil extends ContactViewModel {
    /**
     * Shared instance, set once by getInstance.
     */
    static ContactUtil instance;

    /**
     * Checks for null again inside the class lock, so two threads passing the first check together
     * do not both construct. The Application argument is used only on the creating call.
     */
    public static ContactUtil getInstance(Application application) {
        if (instance == null) {
            synchronized (ContactUtil.class) {
                if (instance == null) {
                    instance = new ContactUtil(application);
                }
            }
        }
        return instance;
    }


    /**
     * Private, so instances come only from getInstance.
     */
    private ContactUtil(Application application) {
        super(application);
    }


    public void loadOrganizations() {
        // Subscription and callbacks both run on new threads, so onSuccess is not on the main
        // thread.
        ContactRepository.getInstance().getOrgList()
                .observeOn(Schedulers.newThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new ApiObserver<OrgReqResult>() {
                    @Override
                    public void onSuccess(OrgReqResult orgReqResult) {
                        synchronized (this) {
                            if (orgReqResult != null) {
                                Logger2.log("dev--->contact::" + orgReqResult.getData());
                                // getData() is dereferenced directly, so a non-null result must
                                // carry data.
                                List<Organization> organizations = orgReqResult.getData().getOrgs();

                                // The loop keeps overwriting, so with several type "1" entries the
                                // last one wins. With types "3", "1", "1" and ids a, b, c, the
                                // chosen school is c.
                                Organization mySchoolOrgan = null;
                                if (organizations != null && organizations.size() > 0) {
                                    for (int i = 0; i < organizations.size(); i++) {
                                        Organization organization = organizations.get(i);
                                        if (organization.getOrgType().equals("1")) {
                                            mySchoolOrgan = organization;
                                        }
                                    }
                                }

                                // When no school is found, nothing is saved and no detail loads
                                // start.
                                if (organizations != null && mySchoolOrgan != null) {
                                    // The teacher group copies type, id, user type and name from
                                    // the school and takes the data version from the response, so
                                    // it shares the school's org id.
                                    Organization teacherGroup = new Organization();
                                    teacherGroup.setOrgType(mySchoolOrgan.getOrgType());
                                    teacherGroup.setOrgId(mySchoolOrgan.getOrgId());
                                    teacherGroup.setUserType(mySchoolOrgan.getUserType());
                                    teacherGroup.setOrgName(mySchoolOrgan.getOrgName());
                                    teacherGroup.setDataVersion(orgReqResult.getData().getDataVersion());

                                    // Index 1 is valid because the list holds at least the school
                                    // found above.
                                    organizations.add(1, teacherGroup);

                                    // Saving happens before the duplicate pass, so the saved list
                                    // still contains both the school and the teacher group with
                                    // the same id.
                                    saveOrganizations(organizations);
                                    //去掉 orgId 重复的组织

                                    for (int i = 0; i < organizations.size(); i++) {
                                        // For each i, scans j from the end down to i + 1 and
                                        // removes later entries with the same org id. The first
                                        // occurrence is kept, and going backwards keeps the
                                        // indexes still to scan valid. For [A, teacherGroup(s), B,
                                        // school(s)], the school at index 3 is removed, leaving
                                        // [A, teacherGroup, B].
                                        for (int j = organizations.size() - 1; j > i; j--) {
                                            if (organizations.get(i).getOrgId().equals(organizations.get(j).getOrgId())) {
                                                organizations.remove(j);
                                            }
                                        }
                                    }

                                    //加载组织详细信息
                                    for (int i = 0; i < organizations.size(); i++) {
                                        Organization organization = organizations.get(i);
                                        // orgType must be non-null here. Types other than "1" and
                                        // "3" get no detail load.
                                        String orgType = organization.getOrgType();
                                        if (orgType.equals("1")) {
                                            //老师
                                            loadOrgUsers(organization);
                                        } else if (orgType.equals("3")) {
                                            //班级
                                            loadStudentParents(organization.getOrgId());
                                        }
                                    }
                                }
                            } else {

                                Logger2.log("dev--->contact::orgReqResult is null");
                            }

                        }

                    }

                    @Override
                    public void onFailure(ResponseThrowable responseThrowable) {
                        // Failures are only logged; nothing is retried or saved.
                        Logger2.log("dev--->contact::onFailure" + responseThrowable.toString());
                    }
                });
    }
}
