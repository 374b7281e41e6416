/*
 * Builds the addresses for avatars, stored pictures, signed downloads and uploads from the domain
 * config that DomainProvider returns. Each method reads the domain again on every call, so a
 * change of area applies to the next address built; with no domain the base part becomes empty and
 * the result is a relative address.
 */
package com.valrivel.lib_base.constant;

import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.util.DomainProvider;

/**
 * File and picture addresses of the selected area, taken from its domain config.
 */
public class ImageUrlProvideConstant {

    /**
     * Avatar of an account, in the given edge size in pixels.
     */
    public static String getBaseAvaTarUrl(String userName, int size) {
        Domain domain = DomainProvider.getDomain();
        // The user name is appended unencoded. For example, "ab" at size 50 gives the portal URL
        // followed by "/gw/ucsapi/avatar?username=ab&size=50".
        return (domain != null ? domain.getPortal_url() : "") + "/gw/ucsapi/avatar?username=" + userName + "&size=" + size;
    }

    /**
     * Prefix of stored pictures; the picture's path or rcode is appended.
     */
    public static String getBaseImageUrl() {
        Domain domain = DomainProvider.getDomain();
        return domain != null ? domain.getOss_url() : "";
    }

    /**
     * Signed download address, a format taking appId, app, timestamp, rcode and sign in that order.
     */
    public static String getBaseDownUrl() {
        Domain domain = DomainProvider.getDomain();
        // The five %s slots are meant for String.format and must be filled in the order given
        // above.
        return (domain != null ? domain.getDownload_url() : "") + "?appId=%s&app=%s&timestamp=%s&rcode=%s&sign=%s";
    }

    public static String getBaseUploadFileUrl() {
        Domain domain = DomainProvider.getDomain();
        return domain != null ? domain.getUpload_url() : "";
    }
}
