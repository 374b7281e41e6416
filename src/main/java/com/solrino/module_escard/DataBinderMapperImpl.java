/*
 * Resolves a layout id to the binding for one of this module's three layouts, after checking that
 * the root view's tag names the expected layout. It also translates tag strings to layout ids and
 * variable ids to names. Unknown layouts yield null or 0, so the data-binding framework can try
 * the mappers from collectDependencies. The lookup tables are static and filled once.
 */
package com.solrino.module_escard;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_escard.databinding.EscardActivityMainBindingImpl;
import com.solrino.module_escard.databinding.EscardBindStudentCardBindingImpl;
import com.solrino.module_escard.databinding.EscardListPageItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the layout ids of this module to their binding classes, and hands other layouts to the
 * mappers listed in collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as not this module's.
   */
  private static final int LAYOUT_ESCARDACTIVITYMAIN = 1;

  private static final int LAYOUT_ESCARDBINDSTUDENTCARD = 2;

  private static final int LAYOUT_ESCARDLISTPAGEITEM = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrino.module_escard.R.layout.escard_activity_main, LAYOUT_ESCARDACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrino.module_escard.R.layout.escard_bind_student_card, LAYOUT_ESCARDBINDSTUDENTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrino.module_escard.R.layout.escard_list_page_item, LAYOUT_ESCARDLISTPAGEITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, escard_list_page_item maps to 3, while a layout from another module maps to 0
    // and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Without a tag the view can't be matched to a layout variant, so binding stops with an
      // exception.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ESCARDACTIVITYMAIN: {
          // The tag must match exactly; a view inflated from a different layout but passed with
          // this id fails below.
          if ("layout/escard_activity_main_0".equals(tag)) {
            return new EscardActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for escard_activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ESCARDBINDSTUDENTCARD: {
          if ("layout/escard_bind_student_card_0".equals(tag)) {
            return new EscardBindStudentCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for escard_bind_student_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ESCARDLISTPAGEITEM: {
          if ("layout/escard_list_page_item_0".equals(tag)) {
            return new EscardListPageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for escard_list_page_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input gives null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The first view's tag is still required for this module's layouts, but no binding is built
    // from an array, so the result is null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // For example, 13 gives "viewModel"; an id missing from the table gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.valrivel.lib_audio.DataBinderMapperImpl());
    result.add(new com.valrivel.lib_base.DataBinderMapperImpl());
    result.add(new com.valrivel.lib_widget.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder classes are initialized on first use, so each table is built only when its
   * method first needs it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(7, "item");
      sKeys.put(13, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/escard_activity_main_0", com.solrino.module_escard.R.layout.escard_activity_main);
      sKeys.put("layout/escard_bind_student_card_0", com.solrino.module_escard.R.layout.escard_bind_student_card);
      sKeys.put("layout/escard_list_page_item_0", com.solrino.module_escard.R.layout.escard_list_page_item);
    }
  }
}
