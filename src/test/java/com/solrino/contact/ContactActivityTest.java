/*
 * Opens the contact list screen through ARouter, either for a class or for a school's teacher
 * group, logged in as t001 with the local store cleared. The tests check the rows held in
 * screen.contacts, the letter index, the search box and the chat intent a row starts. rows()
 * renders each contact as realName/level/firstChar, so a whole ordered list compares as one
 * string. Some tests change the portal's stored user by reflection or install an Rx error handler,
 * and restore either in a finally block.
 */
package com.solrino.contact;

import static com.solrino.contact.OrgListActivityTest.offMain;
import static com.solrino.contact.OrgListActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.contact.bean.Contact;
import com.solrino.contact.bean.Organization;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.storage.AppDaoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.plugins.RxJavaPlugins;

/** The contact list of a class (students and their parents) and of the teacher group, its index and search box. */
@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {

    @Before
    public void setUp() {
        Host.start();
        AppDaoProvider.clear();
        Host.login("t001", "Zhang@2024");
    }

    @Test
    public void classListsStudentsWithParentsByLetterAndAParentOpensTheChat() {
        ContactActivity screen = open("C0101", "3", "一年级(1)班");
        Host.await(() -> screen.contacts.size() == 4);
        // Rows are grouped by first letter: each student's level-1 row is followed by a level-2
        // row under the same name, the parent row that row 1 later opens.
        assertEquals("[陈思远/1/C, 陈思远/2/C, 刘小雨/1/L, 刘小雨/2/L]", rows(screen).toString());
        assertEquals("邀请学生加入", ((TextView) screen.findViewById(R.id.tvInvite)).getText().toString());

        // the side index: touching "L" shows the letter, lifting hides it
        View index = screen.findViewById(R.id.charIndexView);
        // The index's height is split into 27 equal slots. A touch at 11.5 slots lands in the
        // middle of slot 11, the twelfth slot, which shows "L".
        float slot = index.getHeight() / 27f;
        index.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, slot * 11.5f));
        TextView letter = screen.findViewById(R.id.tvIndex);
        assertEquals(View.VISIBLE, letter.getVisibility());
        assertEquals("L", letter.getText().toString());
        index.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, slot * 11.5f));
        assertEquals(View.INVISIBLE, letter.getVisibility());

        row(screen.findViewById(R.id.rvContact), 1).performClick();
        Intent chat = Host.nextStarted();
        assertEquals("com.solrino.chat.ui.ChatActivity", chat.getComponent().getClassName());
        assertEquals("p003", chat.getStringExtra("contactAccount"));
        // The chat is opened with the parent's account p003, and its name is the masked student's
        // name followed by the relation.
        assertEquals("陈*远的母亲", chat.getStringExtra("contactRealName"));
    }

    @Test
    public void teacherGroupListsTeachersSearchFiltersAndSelfOpensNothing() {
        ContactActivity screen = open("S001", "1", "东城区实验小学");
        // The test also waits for three stored contacts, because the searches below are served
        // from the stored list.
        Host.await(() -> screen.contacts.size() == 3
                && offMain(() -> AppDaoProvider.getInstance().getContactDao().getAll()).size() == 3);
        assertEquals("[李红/2/L, 王刚/2/W, 张明/2/Z]", rows(screen).toString());
        assertEquals(screen.getString(R.string.contact_teacher_group), screen.titleText.getText().toString());

        RecyclerView list = screen.findViewById(R.id.rvContact);
        row(list, 2).performClick(); // t001 is the one logged in
        assertNull(Host.nextStarted());
        row(list, 0).performClick();
        assertEquals("李*", Host.nextStarted().getStringExtra("contactRealName"));

        ((EditText) screen.findViewById(R.id.edtInput)).setText("王");
        Host.await(() -> screen.contacts.size() == 1);
        assertEquals("[王刚/2/W]", rows(screen).toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.igvClear).getVisibility());
        row(list, 0).performClick(); // a teacher found in the stored list is still named without a relation
        assertEquals("王*", Host.nextStarted().getStringExtra("contactRealName"));
        ((EditText) screen.findViewById(R.id.edtInput)).setText("李"); // and shows the stored headship
        Host.await(() -> screen.contacts.size() == 1 && "李红".equals(screen.contacts.get(0).getRealName()));
        assertEquals("任课教师", ((TextView) row(list, 0).findViewById(R.id.tvHeadshipName)).getText().toString());
    }

    @Test
    public void aStudentWithoutPinyinIsStoredAndListedUnderHash() {
        // Reaches into the portal's stored users to set s002's pinyin to an empty string. The
        // finally block puts "csy" back so later tests see the original student.
        Object student = ((Map<?, ?>) ReflectionHelpers.getField(ReflectionHelpers.getField(Host.portal(), "store"), "users")).get("s002");
        ReflectionHelpers.setField(student, "pinyin", "");
        try {
            ContactActivity screen = open("C0101", "3", "一年级(1)班");
            Host.await(() -> screen.contacts.size() == 4
                    && offMain(() -> AppDaoProvider.getInstance().getContactGroupDao().getAll()).size() == 2);
            ContactActivity again = open("C0101", "3", "一年级(1)班"); // the stored list is read first
            Host.await(() -> again.contacts.size() == 4);
            // Only the student row moves under "#"; the parent row of the same student keeps "C".
            assertEquals("[陈思远/1/#, 陈思远/2/C, 刘小雨/1/L, 刘小雨/2/L]", rows(again).toString());
        } finally {
            ReflectionHelpers.setField(student, "pinyin", "csy");
        }
    }

    @Test
    public void aRefusedTeacherListOfAnotherSchoolRaisesNoError() {
        List<Throwable> errors = new ArrayList<>();
        // Collects any Rx error instead of letting it surface, then waits up to 2000 ms for one.
        // No error may arrive, and the screen must show no contacts.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            ContactActivity screen = open("S002", "1", "西城区第二中学");
            long until = System.currentTimeMillis() + 2000;
            Host.await(() -> !errors.isEmpty() || System.currentTimeMillis() > until);
            assertEquals("[]", errors.toString());
            assertEquals(0, screen.contacts.size());
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    @Test
    public void aReboundRowWithoutUserTypeOpensItsOwnContact() {
        ContactActivity screen = open("S001", "1", "东城区实验小学");
        Host.await(() -> screen.contacts.size() == 3);
        RecyclerView list = screen.findViewById(R.id.rvContact);
        // Calling row() binds the first row, so the swapped contact reaches a row that already has
        // its click listener.
        row(list, 0); // the rows are bound to the teachers, each with its listener
        Contact noType = new Contact();
        noType.setLevel(2);
        noType.setName("t009");
        noType.setRealName("赵云");
        noType.setFirstChar('Z');
        // The replacement contact has no user type set; the click must still start a chat with its
        // own account, t009.
        screen.contacts.set(0, noType);
        screen.adapter.notifyDataSetChanged();
        row(list, 0).performClick();
        assertEquals("t009", Host.nextStarted().getStringExtra("contactAccount"));
    }

    /**
     * The user type is "4" for organization type "3" and "2" otherwise. The router only starts an
     * intent, which Host.launch then runs as the screen.
     */
    static ContactActivity open(String orgId, String orgType, String orgName) {
        Organization org = new Organization();
        org.setOrgId(orgId);
        org.setOrgType(orgType);
        org.setOrgName(orgName);
        org.setUserType("3".equals(orgType) ? "4" : "2");
        ARouter.getInstance().build("/Contact/ContactList").withSerializable("organization", org).navigation();
        return Host.launch(Host.nextStarted());
    }

    static List<String> rows(ContactActivity screen) {
        List<String> out = new ArrayList<>();
        for (Contact c : screen.contacts) {
            out.add(c.getRealName() + "/" + c.getLevel() + "/" + c.getFirstChar());
        }
        return out;
    }

    /**
     * Builds a single-pointer event at x 5 and the given y, with the same down and event time and
     * no meta state; tests here and in the chat tests dispatch it to the index and the
     * hold-to-talk view.
     */
    public static MotionEvent touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 5, y, 0);
    }
}
