/*
 * Turns an inflated layout into its generated binding class in two steps. First the Android layout
 * id is mapped to a small local constant; then the root view's tag must equal the expected string
 * for that layout before the binding is built. getLayoutId runs the reverse lookup from tag to
 * layout id, and convertBrIdToString names a binding-variable id. collectDependencies lists the
 * library mappers asked about layouts outside this module. An unknown layout yields null or 0
 * rather than an error, while a known layout with a missing or wrong tag throws.
 */
package com.solrino.module_main;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_main.databinding.MainActivityMainBindingImpl;
import com.solrino.module_main.databinding.MainBlankFragmentBindingImpl;
import com.solrino.module_main.databinding.MainFragmentHomeBindingImpl;
import com.solrino.module_main.databinding.MainFragmentMessageBindingImpl;
import com.solrino.module_main.databinding.MainGuestModeDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the layout ids of this module to their binding classes, and hands other layouts to the
 * mappers listed in collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can
   * only mean the layout is not this module's.
   */
  private static final int LAYOUT_MAINACTIVITYMAIN = 1;

  private static final int LAYOUT_MAINBLANKFRAGMENT = 2;

  private static final int LAYOUT_MAINFRAGMENTHOME = 3;

  private static final int LAYOUT_MAINFRAGMENTMESSAGE = 4;

  private static final int LAYOUT_MAINGUESTMODEDIALOG = 5;

  /**
   * Sized for the five layouts put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrino.module_main.R.layout.main_activity_main, LAYOUT_MAINACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrino.module_main.R.layout.main_blank_fragment, LAYOUT_MAINBLANKFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrino.module_main.R.layout.main_fragment_home, LAYOUT_MAINFRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrino.module_main.R.layout.main_fragment_message, LAYOUT_MAINFRAGMENTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrino.module_main.R.layout.main_guest_mode_dialog, LAYOUT_MAINGUESTMODEDIALOG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Example: an id absent from the table gives 0, skips the switch and ends in the null below.
    if(localizedLayoutId > 0) {
      // Binding layouts get their root tag from data-binding layout processing; a view without a
      // tag cannot be matched and fails at once.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_MAINACTIVITYMAIN: {
          // A wrong tag throws instead of building this class on a view from a different layout.
          if ("layout/main_activity_main_0".equals(tag)) {
            return new MainActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINBLANKFRAGMENT: {
          if ("layout/main_blank_fragment_0".equals(tag)) {
            return new MainBlankFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_blank_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINFRAGMENTHOME: {
          if ("layout/main_fragment_home_0".equals(tag)) {
            return new MainFragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINFRAGMENTMESSAGE: {
          if ("layout/main_fragment_message_0".equals(tag)) {
            return new MainFragmentMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_fragment_message is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINGUESTMODEDIALOG: {
          if ("layout/main_guest_mode_dialog_0".equals(tag)) {
            return new MainGuestModeDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_guest_mode_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper has no binding here, so other mappers can be asked.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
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
    if (tag == null) {
      // A null tag maps to 0, the same value used for any unknown layout.
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for an id that is not listed; for example, 13 returns viewModel
    // and 5 returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Four library mappers, with the list sized to match.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.valrivel.lib_audio.DataBinderMapperImpl());
    result.add(new com.valrivel.lib_base.DataBinderMapperImpl());
    result.add(new com.valrivel.lib_widget.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Nested holder class, so the table is built on the class's first use.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(13, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/main_activity_main_0", com.solrino.module_main.R.layout.main_activity_main);
      sKeys.put("layout/main_blank_fragment_0", com.solrino.module_main.R.layout.main_blank_fragment);
      sKeys.put("layout/main_fragment_home_0", com.solrino.module_main.R.layout.main_fragment_home);
      sKeys.put("layout/main_fragment_message_0", com.solrino.module_main.R.layout.main_fragment_message);
      sKeys.put("layout/main_guest_mode_dialog_0", com.solrino.module_main.R.layout.main_guest_mode_dialog);
    }
  }
}
