/*
 * Resolves each of this module's eleven layouts to its generated binding. getDataBinder maps the
 * Android layout id to a local constant from 1 to 11, then requires the root view's tag to equal
 * that layout's expected string before building the binding. getLayoutId turns such a tag back
 * into the layout id, and convertBrIdToString names a binding-variable id. collectDependencies
 * lists the four library mappers consulted for layouts that are not this module's. Unknown layouts
 * and tags give null or 0, while a known layout with a missing or wrong tag throws.
 */
package com.solrino.module_me;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_me.databinding.ActivityTestSkinBindingImpl;
import com.solrino.module_me.databinding.MeActivityAboutBindingImpl;
import com.solrino.module_me.databinding.MeActivityAccountSecurityBindingImpl;
import com.solrino.module_me.databinding.MeActivityMyclassBindingImpl;
import com.solrino.module_me.databinding.MeActivitySettingBindingImpl;
import com.solrino.module_me.databinding.MeActivitySettingPermissionBindingImpl;
import com.solrino.module_me.databinding.MeActivitySettingRemindBindingImpl;
import com.solrino.module_me.databinding.MeFragmentMeBindingImpl;
import com.solrino.module_me.databinding.MeFragmentMeParentBindingImpl;
import com.solrino.module_me.databinding.MeItemMainPageBindingImpl;
import com.solrino.module_me.databinding.MeItemPermissionSetBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the layout ids of this module to their binding classes, and hands other layouts to the
 * mappers listed in collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants run from 1 to 11 in the order the layouts are named. 0 stays free because
   * SparseIntArray.get returns it for an id with no entry.
   */
  private static final int LAYOUT_ACTIVITYTESTSKIN = 1;

  private static final int LAYOUT_MEACTIVITYABOUT = 2;

  private static final int LAYOUT_MEACTIVITYACCOUNTSECURITY = 3;

  private static final int LAYOUT_MEACTIVITYMYCLASS = 4;

  private static final int LAYOUT_MEACTIVITYSETTING = 5;

  private static final int LAYOUT_MEACTIVITYSETTINGPERMISSION = 6;

  private static final int LAYOUT_MEACTIVITYSETTINGREMIND = 7;

  private static final int LAYOUT_MEFRAGMENTME = 8;

  private static final int LAYOUT_MEFRAGMENTMEPARENT = 9;

  private static final int LAYOUT_MEITEMMAINPAGE = 10;

  private static final int LAYOUT_MEITEMPERMISSIONSET = 11;

  /**
   * Capacity 11, one slot for each put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    // Each put links an Android layout id to its local constant. Adding a layout needs an entry
    // here, a case in the switch and a tag in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrino.module_me.R.layout.activity_test_skin, LAYOUT_ACTIVITYTESTSKIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrino.module_me.R.layout.me_activity_about, LAYOUT_MEACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrino.module_me.R.layout.me_activity_account_security, LAYOUT_MEACTIVITYACCOUNTSECURITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrino.module_me.R.layout.me_activity_myclass, LAYOUT_MEACTIVITYMYCLASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrino.module_me.R.layout.me_activity_setting, LAYOUT_MEACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrino.module_me.R.layout.me_activity_setting_permission, LAYOUT_MEACTIVITYSETTINGPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrino.module_me.R.layout.me_activity_setting_remind, LAYOUT_MEACTIVITYSETTINGREMIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrino.module_me.R.layout.me_fragment_me, LAYOUT_MEFRAGMENTME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrino.module_me.R.layout.me_fragment_me_parent, LAYOUT_MEFRAGMENTMEPARENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrino.module_me.R.layout.me_item_main_page, LAYOUT_MEITEMMAINPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrino.module_me.R.layout.me_item_permission_set, LAYOUT_MEITEMPERMISSIONSET);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: the id of me_activity_setting gives 5 and reaches the LAYOUT_MEACTIVITYSETTING
    // case, while an id from another module gives 0 and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once before the switch, so every known layout fails the same way when it
      // has none.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYTESTSKIN: {
          if ("layout/activity_test_skin_0".equals(tag)) {
            // The tag must match exactly; any other value throws, naming the layout and the tag
            // received.
            return new ActivityTestSkinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_test_skin is invalid. Received: " + tag);
        }
        case  LAYOUT_MEACTIVITYABOUT: {
          if ("layout/me_activity_about_0".equals(tag)) {
            return new MeActivityAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for me_activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_MEACTIVITYACCOUNTSECURITY: {
          if ("layout/me_activity_account_security_0".equals(tag)) {
            return new MeActivityAccountSecurityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for me_activity_account_security is invalid. Received: " + tag);
        }
        case  LAYOUT_MEACTIVITYMYCLASS: {
          if ("layout/me_activity_myclass_0".equals(tag)) {
            return new MeActivityMyclassBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for me_activity_myclass is invalid. Received: " + tag);
        }
        case  LAYOUT_MEACTIVITYSETTING: {
          if ("layout/me_activity_setting_0".equals(tag)) {
            return new MeActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for me_activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_MEACTIVITYSETTINGPERMISSION: {
          // Only the exact tag layout/me_activity_setting_permission_0 builds this binding; the
          // tag of me_activity_setting would throw here.
          if ("layout/me_activity_setting_permission_0".equals(tag)) {
            return new MeActivitySettingPermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for me_activity_setting_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_MEACTIVITYSETTINGREMIND: {
          if ("layout/me_activity_setting_remind_0".equals(tag)) {
            return new MeActivitySettingRemindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for me_activity_setting_remind is invalid. Received: " + tag);
        }
        case  LAYOUT_MEFRAGMENTME: {
          if ("layout/me_fragment_me_0".equals(tag)) {
            return new MeFragmentMeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for me_fragment_me is invalid. Received: " + tag);
        }
        case  LAYOUT_MEFRAGMENTMEPARENT: {
          if ("layout/me_fragment_me_parent_0".equals(tag)) {
            return new MeFragmentMeParentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for me_fragment_me_parent is invalid. Received: " + tag);
        }
        case  LAYOUT_MEITEMMAINPAGE: {
          if ("layout/me_item_main_page_0".equals(tag)) {
            return new MeItemMainPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for me_item_main_page is invalid. Received: " + tag);
        }
        case  LAYOUT_MEITEMPERMISSIONSET: {
          if ("layout/me_item_permission_set_0".equals(tag)) {
            // Last case; a constant with no case would fall out of the switch and return null,
            // like an unknown layout.
            return new MeItemPermissionSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for me_item_permission_set is invalid. Received: " + tag);
        }
      }
    }
    // Null lets the caller move on to other mappers for layouts this module does not own.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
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
      // A null tag counts as unknown and gives 0.
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Example: layout/me_fragment_me_0 gives the id of me_fragment_me, while a tag with another
    // suffix gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Example: 9 gives permissionGuide and 4 gives null, since SparseArray.get returns null for
    // ids that were never put.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list on each call, sized for the four mappers added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.valrivel.lib_audio.DataBinderMapperImpl());
    result.add(new com.valrivel.lib_base.DataBinderMapperImpl());
    result.add(new com.valrivel.lib_widget.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder class, so its table is filled on first use rather than when the mapper loads.
   */
  private static class InnerBrLookup {
    /**
     * Five names, the union of the ids in this module's BR and BindingIds.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      // Ids are not consecutive: 0, 3, 8, 9 and 13 are the only keys, so every other id returns
      // null.
      sKeys.put(0, "_all");
      sKeys.put(3, "childData");
      sKeys.put(8, "permissionAdapter");
      sKeys.put(9, "permissionGuide");
      sKeys.put(13, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Eleven tags, each the text that getDataBinder compares against for the same layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      // Keys follow the pattern layout/ plus the layout name plus _0, matching the strings tested
      // in the switch.
      sKeys.put("layout/activity_test_skin_0", com.solrino.module_me.R.layout.activity_test_skin);
      sKeys.put("layout/me_activity_about_0", com.solrino.module_me.R.layout.me_activity_about);
      sKeys.put("layout/me_activity_account_security_0", com.solrino.module_me.R.layout.me_activity_account_security);
      sKeys.put("layout/me_activity_myclass_0", com.solrino.module_me.R.layout.me_activity_myclass);
      sKeys.put("layout/me_activity_setting_0", com.solrino.module_me.R.layout.me_activity_setting);
      sKeys.put("layout/me_activity_setting_permission_0", com.solrino.module_me.R.layout.me_activity_setting_permission);
      sKeys.put("layout/me_activity_setting_remind_0", com.solrino.module_me.R.layout.me_activity_setting_remind);
      sKeys.put("layout/me_fragment_me_0", com.solrino.module_me.R.layout.me_fragment_me);
      sKeys.put("layout/me_fragment_me_parent_0", com.solrino.module_me.R.layout.me_fragment_me_parent);
      sKeys.put("layout/me_item_main_page_0", com.solrino.module_me.R.layout.me_item_main_page);
      sKeys.put("layout/me_item_permission_set_0", com.solrino.module_me.R.layout.me_item_permission_set);
    }
  }
}
