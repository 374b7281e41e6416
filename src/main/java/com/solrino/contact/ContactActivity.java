/*
 * Shows the members of one organization as a list with sticky headers, a search box and a side
 * character index. The organization comes from the launching intent. onCreate asks the view model
 * to load that organization's users for type "1", or student parents for any other type. It titles
 * the screen and labels the invite button to match. Each contacts LiveData emission refills the
 * single list the adapter holds, and typing sends the text to the view model's search. Tapping a
 * contact other than the logged-in user opens a chat, and the route stays registered as pending
 * with ChatRouter while the activity exists.
 */
package com.solrino.contact;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solrino.contact.adapter.ContactAdapter;
import com.solrino.contact.bean.Contact;
import com.solrino.contact.bean.Organization;
import com.solrino.contact.databinding.ActivityContactBinding;
import com.solrino.contact.stickyheader.StickyHeaderDecoration;
import com.solrino.contact.util.ChatRouter;
import com.solrino.contact.view.CharIndexView;
import com.solrino.contact.viewmodel.ContactViewModel;
import com.valrivel.lib_base.mvvm.BaseMvvmActivity;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_base.route.UrlRouter;
import com.valrivel.lib_base.util.NameMasker;
import com.valrivel.lib_base.util.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人 主页
 */
@Route(path = "/Contact/ContactList")
public class ContactActivity extends BaseMvvmActivity<ActivityContactBinding,
        ContactViewModel> {

    ContactAdapter adapter;
    /**
     * Backing list shared with the adapter. showContacts refills it in place, and the character
     * index in initData scans it, so it must stay the same instance handed to ContactAdapter in
     * initView.
     */
    List<Contact> contacts;
    LinearLayoutManager layoutManager;
    /**
     * Set in onCreate from the intent and read again by invite to choose the page and the id
     * parameter.
     */
    Organization organization;

    @Override
    protected ContactViewModel createViewModel() {
        // Returns the view model created lazily by initBinding, so the base class and this
        // activity use one instance.
        return initBinding();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onViewModelFinish(this);
        // The activity requires extras holding a Serializable Organization under "organization",
        // the key OrgListActivity uses. Without them this line or the type check below throws.
        organization = (Organization) this.getIntent().getExtras().getSerializable("organization");


        // Type "1" takes the school path, which loads the organization's users and uses the
        // teacher-group title. Every other type loads student parents and shows the organization
        // name. The invite label follows the same split.
        if (isSchoolType(organization.getOrgType())) {
            setOrganization(organization);
            setTitleText(this.getResources().getString(R.string.contact_teacher_group));
            binding.tvInvite.setText("邀请教师加入");
        } else {
            loadContacts(organization);
            setTitleText(organization.getOrgName());
            binding.tvInvite.setText("邀请学生加入");
        }
        // Passes the organization type to the view model after the matching load has been
        // requested above.
        viewModel.setDataType(organization.getOrgType());
        // Paired with the removal in onDestroy, so the route counts as pending exactly while this
        // activity exists.
        ChatRouter.addPendingRoute("/Contact/ContactList");
    }

    @Override
    protected void onDestroy()
    {
        ChatRouter.removePendingRoute("/Contact/ContactList");
        super.onDestroy();
    }

    /**
     * True only for the exact string "1"; null, "3" or any other value gives false.
     */
    private boolean isSchoolType(String orgType) {
        if ("1".equals(orgType)) {
            return true;
        }
        return false;
    }

    /**
     * Click handler for the invite view. School organizations open the school page with a schoolId
     * parameter. Others open the class page with classId and the current user name. For example, a
     * class with orgId 42 gets "?classId=42&username=" followed by the user name appended to the
     * resolved address.
     */
    public void invite(View view) {
        String url;
        if (isSchoolType(organization.getOrgType())) {
            url = UrlRouter.getInstance().resolveUrl("vcom-area://portal_url/ucsui/usercentermobile/mySchool/mySchoolQr") + "?schoolId=" + organization.getOrgId();
        } else {
            url = UrlRouter.getInstance().resolveUrl("vcom-area://portal_url/ucsui/usercentermobile/myClassManagement/myClass/myClassQr") + "?classId=" +
                    organization.getOrgId() + "&username=" + UserInfoUtils.getUserName();
        }
        UrlRouter.getInstance().openResolvedUrl(url, true);
    }

    /**
     * Builds the view model with the Android view model factory, scoped to this activity, only on
     * the first call; later calls return the cached field.
     */
    protected ContactViewModel initBinding() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(ContactViewModel.class);

        }
        return viewModel;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact;
    }

    @Override
    public void observeUiEvents() {
        // Each emission replaces the displayed contacts; a null emission is ignored and leaves the
        // current list on screen.
        viewModel.getContacts().observe(this, new Observer<List<Contact>>() {
            @Override
            public void onChanged(List<Contact> contacts) {
                if (contacts != null) {
                    showContacts(contacts);
                }
            }
        });
    }

    /**
     * Does nothing until initView has created the adapter. The shared list is cleared and refilled
     * rather than replaced, because the adapter and the index lookup both hold this instance. The
     * adapter is notified after the clear and again after the add.
     */
    private void showContacts(List<Contact> contacts) {
        if (adapter != null) {
            this.contacts.clear();
            adapter.notifyDataSetChanged();
            this.contacts.addAll(contacts);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initView() {
        contacts = new ArrayList<>();
        adapter = new ContactAdapter(contacts, new ContactAdapter.OnContactClickListener() {
            @Override
            public void onContactClick(Contact contact) {
                // 点击的是当前登录账号本人时不打开会话
                if (!contact.getName().equals(UserInfoUtils.getUserName())) {


                    Bundle bundle = new Bundle();

                    bundle.putString("contactAccount", contact.getName());
                    bundle.putString("contactPhone", contact.getTelphone());

                    // The display name passed to the chat is built from the masked real name, and
                    // the relation suffix is added for every user type except "2".
                    String userType = contact.getUserType();
                    String realName = NameMasker.mask(contact.getRealName());
                    // User type "2" shows the masked name alone; other types add a relation
                    // suffix, for example "A*的家长".
                    if ("2".equals(userType)) {
                        bundle.putString("contactRealName", realName);
                    } else {
                        bundle.putString("contactRealName", realName + "的" + contact.getUserTypeName());
                    }

                    ChatRouter.openChat(bundle);
                }
            }
        });

        // Kept in a field so the character index can scroll to an exact position.
        layoutManager = new LinearLayoutManager(this);
        binding.rvContact.setLayoutManager(layoutManager);
        binding.rvContact.setAdapter(adapter);
        // Sticky headers are drawn from the same adapter that holds the list.
        binding.rvContact.addItemDecoration(new StickyHeaderDecoration(adapter));
        binding.edtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Every edit sends the full current text to the view model's search, including an
            // empty string after clearing. The clear icon shows only while the text is non-empty.
            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                viewModel.searchContacts(activity, input);
                binding.igvClear.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void initData() {
        binding.charIndexView.setOnCharIndexChangedListener(new CharIndexView.CharIndexListener() {
            @Override
            public void onCharSelected(char c) {
                // Scrolls the first contact whose first character matches to the top with zero
                // offset, and stopScroll halts any fling so the jump holds. For first characters
                // A, A, B, selecting B scrolls to index 2. With no match the list stays where it
                // is.
                for (int i = 0; i < contacts.size(); i++) {
                    if (contacts.get(i).getFirstChar() == c) {
                        layoutManager.scrollToPositionWithOffset(i, 0);
                        binding.rvContact.stopScroll();
                        return;
                    }
                }
            }

            @Override
            public void onIndexTextChanged(String s) {
                // A null index text hides the floating label, and INVISIBLE keeps its layout
                // space. Any other string is shown as the current index.
                if (s == null) {
                    binding.tvIndex.setVisibility(View.INVISIBLE);
                } else {
                    binding.tvIndex.setVisibility(View.VISIBLE);
                    binding.tvIndex.setText(s);
                }
            }
        });
    }

    /**
     * Used for non-school types; only the organization id is passed.
     */
    private void loadContacts(Organization organization) {
        viewModel.loadStudentParents(organization.getOrgId());
    }

    /**
     * Used for type "1"; the whole organization is passed to the view model.
     */
    private void setOrganization(Organization organization) {
        viewModel.loadOrgUsers(organization);
    }

    /**
     * Setting empty text fires afterTextChanged, which runs a search with "" and hides the clear
     * icon.
     */
    public void clearEdtText(View view) {
        binding.edtInput.setText("");
    }
}
