/*
 * Answers session callbacks from the router: logout reloads organizations through ContactUtil, and
 * getToken returns the name of the first locally stored default organization.
 */
package com.solrino.contact.service;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solrino.contact.ContactUtil;
import com.solrino.contact.repository.ContactRepository;
import com.valrivel.lib_base.base.BaseApplication;
import com.valrivel.lib_base.router.services.SessionService;
import com.valrivel.lib_db.entity.Contact2;

import java.util.List;

/**
 * Session hooks for the contact module. init does nothing.
 */
@Route(path = "/router_module_contact/service_contact")
public class ContactService implements SessionService {
    @Override
    public void init(Context context) {
    }
    @Override
    public void logout() {
        //用户退出
        ContactUtil.getInstance(BaseApplication.getInstance()).loadOrganizations();
    }

    @Override
    public String getToken() {
        // Stays empty when no staff entry exists or the first entry has an empty name, so callers
        // get "" rather than null.
        String orgName = "";
        List<Contact2> staffList = ContactRepository.getInstance().getLocalStaff();
        if(staffList != null && staffList.size() > 0) {
            //获取机构名称
            String name = staffList.get(0).getName();
            if(!TextUtils.isEmpty(name))
                orgName = name;
        }
        return orgName;
    }
}
