/*
 * Declares an empty public class with no fields or methods.
 */
package com.solrino.login;

public class LoginModuleInit {
}
