/*
 * Holds four binding-variable ids; together with permissionGuide from BR, they cover every id that
 * this module's InnerBrLookup names.
 */
package com.solrino.module_me;

/**
 * Ids of the data-binding variables, as the data-binding compiler numbers them: _all is 0, the
 * others follow in name order, one numbering for the whole app.
 */
public class BindingIds {
  public static final int _all = 0;

  public static final int childData = 3;

  public static final int permissionAdapter = 8;

  public static final int viewModel = 13;
}
