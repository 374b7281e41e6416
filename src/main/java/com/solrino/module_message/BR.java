/*
 * Only the three variables used here appear, so the ids skip; they match the same names in
 * module_notify's BR.
 */
package com.solrino.module_message;

/**
 * Ids of the data-binding variables, as the data-binding compiler numbers them: _all is 0, the
 * others follow in name order, one numbering for the whole app.
 */
public class BR {
  public static final int _all = 0;

  public static final int adapter = 1;

  public static final int item = 7;

  public static final int viewModel = 13;
}
