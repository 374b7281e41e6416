package com.valrivel.lib_audio;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Data binding mapper of the audio library; no binding of its layouts exists yet, so every
 * lookup yields nothing here.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Empty table, so the tag check below never fires; a layout id maps to 0 when absent.
   */
  private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

  public DataBinderMapperImpl() {
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // check if layout has required tag if so tag parameter must be set
    if (tagRequiredIds.get(layoutId) > 0 && view.getTag() == null) {
      // A layout needing a tag cannot be bound from an untagged view.
      throw new RuntimeException("view must have a tag");
    }
    // No layout in this module has a binding, so every id yields null.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Null or empty arrays give null before views[0] is read.
    if (views == null || views.length == 0) {
      return null;
    }
    // check if layout has required tag if so tag parameter must be set
    if (tagRequiredIds.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map is empty, so every non-null tag also ends up as 0.
    final Integer tmpVal = LayoutIdHolder.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is known ("_all"); any other id returns null.
    return BrIdHolder.brIdNames.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class LayoutIdHolder {
    final static HashMap<String, Integer> layoutIds;
    static {
        layoutIds = new HashMap<String, Integer>(0);
    }
  }

  private static class BrIdHolder {
    final static SparseArray<String> brIdNames;
    static {
        brIdNames = new SparseArray<String>(1);
        brIdNames.put(0, "_all");
    }
  }
}
