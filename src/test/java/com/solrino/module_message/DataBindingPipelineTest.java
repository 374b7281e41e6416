/*
 * Inflates a generated binding from its compiled layout and checks that data binding works: the
 * title and content of a message entity appear in their text views, views are found by id, and the
 * root maps back to its binding.
 */
package com.solrino.module_message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.solrino.module_message.databinding.MessageItemInteractMessageBinding;
import com.valrivel.lib_db.entity.MessageEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The build's pipeline: a committed binding, inflated from its aapt-compiled layout through the app's mapper. */
@RunWith(RobolectricTestRunner.class)
public class DataBindingPipelineTest {

    @Test
    public void committedBindingShowsItsVariableAndFindsViewsById() {
        // A real activity gives the inflater a themed context for the layout.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No parent and no attach, so the binding root is a standalone view.
        MessageItemInteractMessageBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.message_item_interact_message, null, false);
        MessageEntity item = new MessageEntity();
        item.setTitle("家长会通知");
        item.setContent("周五下午三点");
        binding.setItem(item);
        // Applies the pending values now; without it the text views would still be empty when
        // asserted.
        binding.executePendingBindings();

        assertEquals("家长会通知", binding.title.getText().toString());
        assertEquals("周五下午三点", binding.content.getText().toString());
        assertSame(binding.llMessageCenterExt, binding.getRoot().findViewById(R.id.ll_message_center_ext));
        // Confirms the root is tagged with this binding, so DataBindingUtil.getBinding finds it
        // again from the view.
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
    }
}
