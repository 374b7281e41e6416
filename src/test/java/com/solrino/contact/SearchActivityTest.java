/*
 * Tests the contact search screen. Searching runs on the IME search action: an empty box only
 * shows a toast, and a keyword queries the server and adds a tag to the history. The tests check
 * the result rows, the visibility of the results and empty-state panels, and the history tags,
 * which search again when tapped and can be cleared. A result tap must start the chat with that
 * user.
 */
package com.solrino.contact;

import static com.solrino.contact.OrgListActivityTest.row;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.storage.AppDaoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Contact search: the server's userinfo search, the keyword history and its tags. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() {
        Host.start();
        AppDaoProvider.clear();
        Host.login("t001", "Zhang@2024");
    }

    @Test
    public void searchShowsUsersKeepsTheKeywordAndAResultOpensTheChat() {
        SearchActivity search = open();
        EditText input = search.findViewById(R.id.edtSearch);
        // Searching with an empty box is expected to show only the keyword toast.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.await(() -> "请输入关键字".equals(ShadowToast.getTextOfLatestToast()));

        input.setText("李");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ViewGroup tags = search.findViewById(R.id.flowLayout);
        // Waits for both the single result and the new history tag, since they appear separately.
        Host.await(() -> search.adapter.getData().size() == 1 && tags.getChildCount() == 1);
        assertEquals("t002", search.adapter.getData().get(0).getUsername());
        // The results panel is shown once a search has results.
        assertEquals(View.VISIBLE, search.findViewById(R.id.llHot).getVisibility());
        assertEquals("李", ((TextView) tags.getChildAt(0)).getText().toString());

        row(search.findViewById(R.id.rvSearch), 0).performClick();
        Intent chat = Host.nextStarted();
        assertEquals("com.solrino.chat.ui.ChatActivity", chat.getComponent().getClassName());
        assertEquals("t002", chat.getStringExtra("contactAccount"));
        assertEquals("李*", chat.getStringExtra("contactRealName"));
    }

    @Test
    public void aStudentGivesWayToItsParentsNoMatchShowsTheEmptyStateAndHistoryTagsSearchAgain() {
        SearchActivity search = open();
        EditText input = search.findViewById(R.id.edtSearch);
        input.setText("思远");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The student matches, but the single result is the parent account p003.
        Host.await(() -> search.adapter.getData().size() == 1);
        assertEquals("p003", search.adapter.getData().get(0).getUsername());

        input.setText("无此人");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A keyword with no match shows the empty-state panel.
        Host.await(() -> search.findViewById(R.id.rlHistory).getVisibility() == View.VISIBLE);

        ViewGroup tags = search.findViewById(R.id.flowLayout);
        // Both keywords, including the one with no match, are kept as tags.
        Host.await(() -> tags.getChildCount() == 2);
        tag(tags, "思远").performClick();
        // A tag tap fills the box with its keyword and searches again, which brings back the
        // results panel.
        assertEquals("思远", input.getText().toString());
        Host.await(() -> search.findViewById(R.id.llHot).getVisibility() == View.VISIBLE);

        search.findViewById(R.id.igvClear).performClick();
        // The clear button removes every history tag.
        Host.await(() -> tags.getChildCount() == 0);
    }

    static SearchActivity open() {
        ARouter.getInstance().build("/Contact/SearchContact").navigation();
        // The router only starts the intent; Host.launch builds the screen from it.
        return Host.launch(Host.nextStarted());
    }

    static TextView tag(ViewGroup tags, String text) {
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (text.equals(((TextView) tags.getChildAt(i)).getText().toString())) {
                return (TextView) tags.getChildAt(i);
            }
        }
        // A missing tag fails the test with its text in the message.
        throw new AssertionError("no tag " + text);
    }
}
