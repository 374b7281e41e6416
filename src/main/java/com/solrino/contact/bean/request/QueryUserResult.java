/*
 * Types the user search response as a BaseResult carrying a ContactUser.
 */
package com.solrino.contact.bean.request;

import com.solrino.contact.bean.ContactUser;
import com.valrivel.lib_base.base.BaseResult;

public class QueryUserResult extends BaseResult<ContactUser> {
}
