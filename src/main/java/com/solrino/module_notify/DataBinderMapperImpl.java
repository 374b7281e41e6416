/*
 * Resolves data binding classes for the thirteen layouts of this module and answers the reverse
 * lookups a DataBinderMapper must serve. A layout resource id is first turned into a small code
 * through layoutIdByCode, then the root view's tag is checked against the single tag string that
 * layout accepts before the matching binding class is built. LayoutIdRegistry holds the inverse
 * map from tag string to layout id, and BrIdRegistry maps binding variable ids to their names.
 * collectDependencies returns one mapper each from four other libraries alongside this one.
 */
package com.solrino.module_notify;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_notify.databinding.ActivityNotifyReceiverListBindingImpl;
import com.solrino.module_notify.databinding.NotifyActivityMouldBindingImpl;
import com.solrino.module_notify.databinding.NotifyActivityNotifyBindingImpl;
import com.solrino.module_notify.databinding.NotifyActivityPerformSendBindingImpl;
import com.solrino.module_notify.databinding.NotifyActivityPublishBindingImpl;
import com.solrino.module_notify.databinding.NotifyFragmentMouldBindingImpl;
import com.solrino.module_notify.databinding.NotifyFragmentReceiverBindingImpl;
import com.solrino.module_notify.databinding.NotifyItemChooseImageBindingImpl;
import com.solrino.module_notify.databinding.NotifyItemChooseReceiverBindingImpl;
import com.solrino.module_notify.databinding.NotifyItemListPhotosBindingImpl;
import com.solrino.module_notify.databinding.NotifyItemMouldBindingImpl;
import com.solrino.module_notify.databinding.NotifyItemNotifyBindingImpl;
import com.solrino.module_notify.databinding.NotifyItemReceiverBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Codes run densely from 1 to 13 and none is 0, because SparseIntArray.get returns 0 for a key
   * it does not hold, so 0 is free to mean that a layout is not one of this module's.
   */
  private static final int codeActivityNotifyReceiverList = 1;

  private static final int codeNotifyActivityMould = 2;

  private static final int codeNotifyActivityNotify = 3;

  private static final int codeNotifyActivityPerformSend = 4;

  private static final int codeNotifyActivityPublish = 5;

  private static final int codeNotifyFragmentMould = 6;

  private static final int codeNotifyFragmentReceiver = 7;

  private static final int codeNotifyItemChooseImage = 8;

  private static final int codeNotifyItemChooseReceiver = 9;

  private static final int codeNotifyItemListPhotos = 10;

  private static final int codeNotifyItemMould = 11;

  private static final int codeNotifyItemNotify = 12;

  private static final int codeNotifyItemReceiver = 13;

  /**
   * Keyed by R.layout id with the code as value; the initial capacity of 13 matches the number of
   * entries put below, and the map is filled once when the class is initialised.
   */
  private static final SparseIntArray layoutIdByCode = new SparseIntArray(13);

  static {
    layoutIdByCode.put(R.layout.activity_notify_receiver_list, codeActivityNotifyReceiverList);
    layoutIdByCode.put(R.layout.notify_activity_mould, codeNotifyActivityMould);
    layoutIdByCode.put(R.layout.notify_activity_notify, codeNotifyActivityNotify);
    layoutIdByCode.put(R.layout.notify_activity_perform_send, codeNotifyActivityPerformSend);
    layoutIdByCode.put(R.layout.notify_activity_publish, codeNotifyActivityPublish);
    layoutIdByCode.put(R.layout.notify_fragment_mould, codeNotifyFragmentMould);
    layoutIdByCode.put(R.layout.notify_fragment_receiver, codeNotifyFragmentReceiver);
    layoutIdByCode.put(R.layout.notify_item_choose_image, codeNotifyItemChooseImage);
    layoutIdByCode.put(R.layout.notify_item_choose_receiver, codeNotifyItemChooseReceiver);
    layoutIdByCode.put(R.layout.notify_item_list_photos, codeNotifyItemListPhotos);
    layoutIdByCode.put(R.layout.notify_item_mould, codeNotifyItemMould);
    layoutIdByCode.put(R.layout.notify_item_notify, codeNotifyItemNotify);
    layoutIdByCode.put(R.layout.notify_item_receiver, codeNotifyItemReceiver);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from outside this module is not in the map, so get returns 0, the check fails
    // and the method falls through to return null without reading the tag.
    int localizedLayoutId = layoutIdByCode.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag carries the layout's identity string; a view with no tag cannot be matched to a
      // binding, so this throws RuntimeException rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the tag ending in _0 for its layout; any other tag for a known
      // layout throws IllegalArgumentException naming that layout and the tag received, so a
      // layout id and a view that do not belong together fail loudly.
      switch(localizedLayoutId) {
        case  codeActivityNotifyReceiverList: {
          if("layout/activity_notify_receiver_list_0".equals(tag)) {
            return new ActivityNotifyReceiverListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notify_receiver_list is invalid. Received: " + tag);
        }
        case  codeNotifyActivityMould: {
          if("layout/notify_activity_mould_0".equals(tag)) {
            return new NotifyActivityMouldBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for notify_activity_mould is invalid. Received: " + tag);
        }
        case  codeNotifyActivityNotify: {
          if("layout/notify_activity_notify_0".equals(tag)) {
            return new NotifyActivityNotifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for notify_activity_notify is invalid. Received: " + tag);
        }
        case  codeNotifyActivityPerformSend: {
          if("layout/notify_activity_perform_send_0".equals(tag)) {
            return new NotifyActivityPerformSendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for notify_activity_perform_send is invalid. Received: " + tag);
        }
        case  codeNotifyActivityPublish: {
          if("layout/notify_activity_publish_0".equals(tag)) {
            return new NotifyActivityPublishBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for notify_activity_publish is invalid. Received: " + tag);
        }
        case  codeNotifyFragmentMould: {
          if("layout/notify_fragment_mould_0".equals(tag)) {
            return new NotifyFragmentMouldBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for notify_fragment_mould is invalid. Received: " + tag);
        }
        case  codeNotifyFragmentReceiver: {
          if("layout/notify_fragment_receiver_0".equals(tag)) {
            return new NotifyFragmentReceiverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for notify_fragment_receiver is invalid. Received: " + tag);
        }
        case  codeNotifyItemChooseImage: {
          if("layout/notify_item_choose_image_0".equals(tag)) {
            return new NotifyItemChooseImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for notify_item_choose_image is invalid. Received: " + tag);
        }
        case  codeNotifyItemChooseReceiver: {
          if("layout/notify_item_choose_receiver_0".equals(tag)) {
            return new NotifyItemChooseReceiverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for notify_item_choose_receiver is invalid. Received: " + tag);
        }
        case  codeNotifyItemListPhotos: {
          if("layout/notify_item_list_photos_0".equals(tag)) {
            return new NotifyItemListPhotosBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for notify_item_list_photos is invalid. Received: " + tag);
        }
        case  codeNotifyItemMould: {
          if("layout/notify_item_mould_0".equals(tag)) {
            return new NotifyItemMouldBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for notify_item_mould is invalid. Received: " + tag);
        }
        case  codeNotifyItemNotify: {
          if("layout/notify_item_notify_0".equals(tag)) {
            return new NotifyItemNotifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for notify_item_notify is invalid. Received: " + tag);
        }
        case  codeNotifyItemReceiver: {
          if("layout/notify_item_receiver_0".equals(tag)) {
            return new NotifyItemReceiverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for notify_item_receiver is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not one of the thirteen mapped above.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Multi-root variant: a null or empty array returns null before any lookup, so views[0] below
    // is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdByCode.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; a missing tag still throws even though no layout is
      // handled in this variant.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for every layout of this module the call ends in the null
      // return below once the tag check has passed.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same answer as an unknown tag, instead of throwing from the HashMap
    // lookup.
    if (tag == null) {
      return 0;
    }
    // Reading the nested class's field initialises LayoutIdRegistry on first use, so its map is
    // built only when a tag lookup is first made.
    Integer tmpVal = LayoutIdRegistry.layoutIdByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int brId) {
    // Returns null for an id this module does not use.
    return BrIdRegistry.brNameById.get(brId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 matches the four mappers added; the list is built fresh on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.valrivel.lib_audio.DataBinderMapperImpl());
    result.add(new com.valrivel.lib_base.DataBinderMapperImpl());
    result.add(new com.valrivel.lib_widget.DataBinderMapperImpl());
    return result;
  }

  /**
   * Inverse of the tag checks in getDataBinder: each key here must match exactly the string that
   * getDataBinder compares for the same layout, or a tag resolved here would then be rejected
   * there.
   */
  private static class LayoutIdRegistry {
    static final HashMap<String, Integer> layoutIdByTag = new HashMap<String, Integer>(13);

    static {
      layoutIdByTag.put("layout/activity_notify_receiver_list_0", R.layout.activity_notify_receiver_list);
      layoutIdByTag.put("layout/notify_activity_mould_0", R.layout.notify_activity_mould);
      layoutIdByTag.put("layout/notify_activity_notify_0", R.layout.notify_activity_notify);
      layoutIdByTag.put("layout/notify_activity_perform_send_0", R.layout.notify_activity_perform_send);
      layoutIdByTag.put("layout/notify_activity_publish_0", R.layout.notify_activity_publish);
      layoutIdByTag.put("layout/notify_fragment_mould_0", R.layout.notify_fragment_mould);
      layoutIdByTag.put("layout/notify_fragment_receiver_0", R.layout.notify_fragment_receiver);
      layoutIdByTag.put("layout/notify_item_choose_image_0", R.layout.notify_item_choose_image);
      layoutIdByTag.put("layout/notify_item_choose_receiver_0", R.layout.notify_item_choose_receiver);
      layoutIdByTag.put("layout/notify_item_list_photos_0", R.layout.notify_item_list_photos);
      layoutIdByTag.put("layout/notify_item_mould_0", R.layout.notify_item_mould);
      layoutIdByTag.put("layout/notify_item_notify_0", R.layout.notify_item_notify);
      layoutIdByTag.put("layout/notify_item_receiver_0", R.layout.notify_item_receiver);
    }
  }

  private static class BrIdRegistry {
    /**
     * Maps BR variable ids to their names; capacity 10 matches the ten entries put below.
     */
    static final SparseArray<String> brNameById = new SparseArray<String>(10);

    static {
      // Id 0 is registered under the name _all alongside the named variables.
      brNameById.put(0, "_all");
      brNameById.put(BR.adapter, "adapter");
      brNameById.put(BR.attachment, "attachment");
      brNameById.put(BR.imageAdapter, "imageAdapter");
      brNameById.put(BR.imageUrl, "imageUrl");
      brNameById.put(BR.item, "item");
      brNameById.put(BR.position, "position");
      brNameById.put(BR.receiverAdapter, "receiverAdapter");
      brNameById.put(BR.selectResult, "selectResult");
      brNameById.put(BR.viewModel, "viewModel");
    }
  }
}
