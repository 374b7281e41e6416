package com.solrino.contact.bean.request;

import com.solrino.contact.bean.ContactUser;
import com.valrivel.lib_base.base.BaseResult;

/**
 * Result of the class student-parent request; the payload is the class's students, each with
 * its parents in parentOrgUserList.
 */
public class StuParentListReqResult extends BaseResult<ContactUser> {
}
