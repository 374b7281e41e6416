/*
 * Lists the ten variables this module's layouts bind, from adapter up to viewModel, with gaps
 * where the shared numbering assigns ids to names not used here.
 */
package com.solrino.module_notify;

/**
 * Ids of the data-binding variables, as the data-binding compiler numbers them: _all is 0, the
 * others follow in name order, one numbering for the whole app.
 */
public class BR {
  public static final int _all = 0;

  public static final int adapter = 1;

  public static final int attachment = 2;

  public static final int imageAdapter = 5;

  public static final int imageUrl = 6;

  public static final int item = 7;

  public static final int position = 10;

  public static final int receiverAdapter = 11;

  public static final int selectResult = 12;

  /**
   * Same id as viewModel in module_message's BR, since the numbering is shared.
   */
  public static final int viewModel = 13;
}
