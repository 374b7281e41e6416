/*
 * Maps the message module's data-binding layouts to their generated binding classes and hands
 * every other layout on to the mappers of the libraries it depends on. getDataBinder turns a
 * layout resource id into a private code through LAYOUT_IDS, checks the root view's tag against
 * the expected "layout/…_0" string and builds the matching binding. getLayoutId runs the same link
 * the other way, from tag to resource id, and convertBrIdToString names binding variable ids.
 * collectDependencies lists the mappers to try for layouts this class does not know.
 */
package com.solrino.module_message;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_message.databinding.MessageActivityMessageCenterBindingImpl;
import com.solrino.module_message.databinding.MessageItemInteractMessageBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to mean "not
   * this module's layout".
   */
  private static final int CODE_MESSAGE_CENTER = 1;

  private static final int CODE_INTERACT_MESSAGE = 2;

  private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(2);

  static {
    LAYOUT_IDS.put(R.layout.message_activity_message_center, CODE_MESSAGE_CENTER);
    LAYOUT_IDS.put(R.layout.message_item_interact_message, CODE_INTERACT_MESSAGE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout from another module this yields 0, the branch is skipped and null is returned
    // so a dependency mapper can build it.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A view with no tag was not inflated from a data-binding layout, so this fails loudly
        // instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  CODE_MESSAGE_CENTER: {
          // The tag has to match exactly; a known layout with any other tag throws instead of
          // falling through to null.
          if("layout/message_activity_message_center_0".equals(tag)) {
            return new MessageActivityMessageCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for message_activity_message_center is invalid. Received: " + tag);
        }
        case  CODE_INTERACT_MESSAGE: {
          if("layout/message_item_interact_message_0".equals(tag)) {
            return new MessageItemInteractMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for message_item_interact_message is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty root array gives null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so a known layout still has its first root's tag checked and then
      // returns null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A null or unknown tag gives 0; for example "layout/message_item_interact_message_0" gives
    // R.layout.message_item_interact_message.
    Integer tmpVal = LayoutIdMap.LAYOUT_ID_TO_NAME.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids with no entry, for example 2.
    String tmpVal = BrIdMap.BR_ID_NAMES.get(localId);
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
   * The map sits in a nested class, so it is only built when getLayoutId first uses it.
   */
  private static class LayoutIdMap {
    static final HashMap<String, Integer> LAYOUT_ID_TO_NAME = new HashMap<String, Integer>(2);
    static {
      LAYOUT_ID_TO_NAME.put("layout/message_activity_message_center_0", R.layout.message_activity_message_center);
      LAYOUT_ID_TO_NAME.put("layout/message_item_interact_message_0", R.layout.message_item_interact_message);
    }
  }

  private static class BrIdMap {
    static final SparseArray<String> BR_ID_NAMES = new SparseArray<String>(4);
    static {
      BR_ID_NAMES.put(0, "_all");
      BR_ID_NAMES.put(1, "adapter");
      BR_ID_NAMES.put(7, "item");
      BR_ID_NAMES.put(13, "viewModel");
    }
  }
}
