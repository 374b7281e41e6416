/*
 * Maps this module's three layout resource ids to their binding classes, and maps tag strings and
 * binding-variable ids back to layout ids and names. getDataBinder first turns a resource id into
 * a local code through LAYOUT_CODES. It then checks the root view's tag against the expected
 * "layout/<name>_0" string before building the binding. getLayoutId does the reverse lookup from a
 * tag, and collectDependencies returns the mappers of the libraries this module depends on.
 */
package com.renlavik.module_call;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renlavik.module_call.databinding.CalledActivityRecordsBindingImpl;
import com.renlavik.module_call.databinding.CalledActivityRtcBindingImpl;
import com.renlavik.module_call.databinding.ItemCallBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_CALLED_ACTIVITY_RECORDS = 1;

  private static final int LAYOUT_CALLED_ACTIVITY_RTC = 2;

  private static final int LAYOUT_ITEM_CALL = 3;

  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout does not belong to this module.
   */
  private static final SparseIntArray LAYOUT_CODES = new SparseIntArray(3);

  static {
    LAYOUT_CODES.put(R.layout.called_activity_records, LAYOUT_CALLED_ACTIVITY_RECORDS);
    LAYOUT_CODES.put(R.layout.called_activity_rtc, LAYOUT_CALLED_ACTIVITY_RTC);
    LAYOUT_CODES.put(R.layout.item_call, LAYOUT_ITEM_CALL);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = LAYOUT_CODES.get(layoutId);
    // Example: a layout id from another module gives 0, skips the switch and returns null;
    // R.layout.item_call gives 3 and reaches the item_call case.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root view without a tag cannot be matched to a layout variant, so this throws at once
      // for any layout of this module.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CALLED_ACTIVITY_RECORDS: {
          // The tag must match exactly; any other value for a known layout throws
          // IllegalArgumentException instead of falling back to null.
          if("layout/called_activity_records_0".equals(tag)) {
            return new CalledActivityRecordsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for called_activity_records is invalid. Received: " + tag);
        }
        case  LAYOUT_CALLED_ACTIVITY_RTC: {
          if("layout/called_activity_rtc_0".equals(tag)) {
            return new CalledActivityRtcBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for called_activity_rtc is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEM_CALL: {
          if("layout/item_call_0".equals(tag)) {
            return new ItemCallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_call is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_CODES.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed here, so after the tag check every id, known or not, ends at null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null or unknown tags give 0; for example "layout/called_activity_rtc_0" gives
    // R.layout.called_activity_rtc.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.LAYOUT_IDS_BY_TAG.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id this module does not use.
    return BrNameLookup.BR_NAMES.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 matches the four mappers added: the base adapters plus the audio, base and widget
    // libraries.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.valrivel.lib_audio.DataBinderMapperImpl());
    result.add(new com.valrivel.lib_base.DataBinderMapperImpl());
    result.add(new com.valrivel.lib_widget.DataBinderMapperImpl());
    return result;
  }

  private static class BrNameLookup {
    static final SparseArray<String> BR_NAMES = new SparseArray<String>(3);

    static {
      // Id 0 is the catch-all entry named "_all"; the other two names come from this module's BR
      // ids.
      BR_NAMES.put(0, "_all");
      BR_NAMES.put(BR.data, "data");
      BR_NAMES.put(BR.viewModel, "viewModel");
    }
  }

  private static class LayoutIdLookup {
    static final HashMap<String, Integer> LAYOUT_IDS_BY_TAG = new HashMap<String, Integer>(3);

    static {
      LAYOUT_IDS_BY_TAG.put("layout/called_activity_records_0", R.layout.called_activity_records);
      LAYOUT_IDS_BY_TAG.put("layout/called_activity_rtc_0", R.layout.called_activity_rtc);
      LAYOUT_IDS_BY_TAG.put("layout/item_call_0", R.layout.item_call);
    }
  }
}
