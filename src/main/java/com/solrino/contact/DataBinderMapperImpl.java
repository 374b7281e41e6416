/*
 * Maps this module's four data-binding layouts to their binding classes. A layout resource id is
 * first turned into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag
 * must then equal the expected "layout/<name>_0" string before the binding is constructed. Tags
 * map back to resource ids through InnerLayoutIdLookup and variable ids to names through
 * InnerBrLookup. collectDependencies lists four other mappers the data-binding framework also
 * consults.
 */
package com.solrino.contact;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solrino.contact.databinding.ActivityContactBindingImpl;
import com.solrino.contact.databinding.ContactActivityOrglistBindingImpl;
import com.solrino.contact.databinding.ContactActivitySearchBindingImpl;
import com.solrino.contact.databinding.ContactActivitySelectPersonBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, which
     * getDataBinder treats as a layout outside this module.
     */
    private static final int LAYOUT_ACTIVITYCONTACT = 1;

    private static final int LAYOUT_CONTACTACTIVITYORGLIST = 2;

    private static final int LAYOUT_CONTACTACTIVITYSEARCH = 3;

    private static final int LAYOUT_CONTACTACTIVITYSELECTPERSON = 4;

    /**
     * Capacity 4 matches the four layouts registered in the static block.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contact, LAYOUT_ACTIVITYCONTACT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_activity_orglist, LAYOUT_CONTACTACTIVITYORGLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_activity_search, LAYOUT_CONTACTACTIVITYSEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_activity_select_person, LAYOUT_CONTACTACTIVITYSELECTPERSON);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unregistered layout id gives 0, skips the switch and returns null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // For a registered layout, an untagged root is an error rather than a miss.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYCONTACT: {
                    // Only the variant-0 tag is accepted for each layout; any other tag throws
                    // IllegalArgumentException naming the received value.
                    if ("layout/activity_contact_0".equals(tag)) {
                        return new ActivityContactBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_contact is invalid. Received: " + tag);
                }
                case LAYOUT_CONTACTACTIVITYORGLIST: {
                    if ("layout/contact_activity_orglist_0".equals(tag)) {
                        return new ContactActivityOrglistBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for contact_activity_orglist is invalid. Received: " + tag);
                }
                case LAYOUT_CONTACTACTIVITYSEARCH: {
                    if ("layout/contact_activity_search_0".equals(tag)) {
                        return new ContactActivitySearchBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for contact_activity_search is invalid. Received: " + tag);
                }
                case LAYOUT_CONTACTACTIVITYSELECTPERSON: {
                    if ("layout/contact_activity_select_person_0".equals(tag)) {
                        return new ContactActivitySelectPersonBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for contact_activity_select_person is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Multi-root lookup: a null or empty array gives null. A registered layout still needs a
        // tag on the first view, but no case here builds a binding, so the method returns null or
        // throws.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Both a null tag and an unknown tag give 0.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Ids other than 0 and 13 give null.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Base adapters come first, followed by three library module mappers.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.valrivel.lib_audio.DataBinderMapperImpl());
        result.add(new com.valrivel.lib_base.DataBinderMapperImpl());
        result.add(new com.valrivel.lib_widget.DataBinderMapperImpl());
        return result;
    }

    private static class InnerBrLookup {
        /**
         * Binding-variable ids: 0 is "_all" and 13 is "viewModel". Other ids yield null.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(2);

        static {
            sKeys.put(0, "_all");
            sKeys.put(13, "viewModel");
        }
    }

    private static class InnerLayoutIdLookup {
        /**
         * Inverse of the tag check in getDataBinder: each tag string maps to its layout resource
         * id.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

        static {
            sKeys.put("layout/activity_contact_0", R.layout.activity_contact);
            sKeys.put("layout/contact_activity_orglist_0", R.layout.contact_activity_orglist);
            sKeys.put("layout/contact_activity_search_0", R.layout.contact_activity_search);
            sKeys.put("layout/contact_activity_select_person_0", R.layout.contact_activity_select_person);
        }
    }
}
