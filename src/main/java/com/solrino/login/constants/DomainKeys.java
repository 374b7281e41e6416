/*
 * Keys matching the Domain-Name header values declared by the Retrofit interfaces.
 */
package com.solrino.login.constants;

public class DomainKeys {
    public static final String PORTAL_URL_KEY = "portal_url";
    public static final String NATIONAL_PORTAL_URL_KEY = "national_portal_url";

}
