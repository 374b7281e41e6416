/*
 * Resolves data binding classes for this module's two layouts. getDataBinder turns a layout
 * resource id into a local constant through INTERNAL_LAYOUT_ID_LOOKUP, then checks the root view's
 * tag against the expected "layout/<name>_0" string before building the binding. getLayoutId does
 * the reverse lookup from tag to resource id, and collectDependencies returns the mappers of four
 * other libraries so that their layouts resolve too.
 */
package com.solrino.module_web;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_web.databinding.WebActiityAudioPlayBindingImpl;
import com.solrino.module_web.databinding.WebAudioPlayViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_WEBACTIITYAUDIOPLAY = 1;

  private static final int LAYOUT_WEBAUDIOPLAYVIEW = 2;

  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for an absent key, which
   * the > 0 checks below read as "not one of this module's layouts".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.web_actiity_audio_play, LAYOUT_WEBACTIITYAUDIOPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.web_audio_play_view, LAYOUT_WEBAUDIOPLAYVIEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout that is not in the table returns null, leaving it to another mapper.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose view has no tag is treated as an error rather than a miss.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_WEBACTIITYAUDIOPLAY: {
          if ("layout/web_actiity_audio_play_0".equals(tag)) {
            return new WebActiityAudioPlayBindingImpl(component, view);
          }
          // A tag that is present but different from the expected string throws instead of falling
          // back to null.
          throw new IllegalArgumentException("The tag for web_actiity_audio_play is invalid. Received: " + tag);
        }
        case  LAYOUT_WEBAUDIOPLAYVIEW: {
          if ("layout/web_audio_play_view_0".equals(tag)) {
            return new WebAudioPlayViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for web_audio_play_view is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The switch below has no cases, so this overload always ends in null, after throwing when the
    // first view of a known layout has no tag.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // 0 means no layout, the same value as a lookup miss below.
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is mapped, to "_all", so any other id gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The order of this list is the order in which the dependency mappers are added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.valrivel.lib_audio.DataBinderMapperImpl());
    result.add(new com.valrivel.lib_base.DataBinderMapperImpl());
    result.add(new com.valrivel.lib_widget.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/web_actiity_audio_play_0", R.layout.web_actiity_audio_play);
      sKeys.put("layout/web_audio_play_view_0", R.layout.web_audio_play_view);
    }
  }
}
