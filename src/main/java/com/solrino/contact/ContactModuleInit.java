/*
 * Declares an empty public class with no fields or methods.
 */
package com.solrino.contact;

public class ContactModuleInit {

}
