/*
 * A contact search screen: a keyword is sent to SearchViewModel.searchUsers either when the
 * keyboard's Search action is pressed or when a history keyword tag is tapped. The activity
 * observes two LiveData streams from the view model. Search results fill the list through
 * SearchListAdapter, and recent keywords are rebuilt as tappable tags in flowLayout. Tapping a
 * result puts the contact's account, masked real name and phone into a Bundle for
 * ChatRouter.openChat. The route path is added to ChatRouter as pending in onCreate and removed in
 * onDestroy, so those two calls stay paired.
 */
package com.solrino.contact;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solrino.contact.adapter.SearchListAdapter;
import com.solrino.contact.bean.ContactUser;
import com.solrino.contact.databinding.ContactActivitySearchBinding;
import com.solrino.contact.util.ChatRouter;
import com.solrino.contact.viewmodel.SearchViewModel;
import com.valrivel.lib_base.mvvm.BaseMvvmActivity;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_base.stats.StaticEventHelper;
import com.valrivel.lib_base.util.NameMasker;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;
import com.valrivel.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人查询
 */
@Route(path = "/Contact/SearchContact")
public class SearchActivity extends BaseMvvmActivity<ContactActivitySearchBinding, SearchViewModel> {

    /** 结果列表的适配器
     *
     *  The result list adapter
     */
    SearchListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.contact_activity_search;
    }

    @Override
    protected SearchViewModel createViewModel() {
        // Delegates to initBinding, so the base class and initBinding share one lazily created
        // instance.
        return initBinding();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks the window to show the keyboard when the screen opens; initData also requests focus
        // and calls showSoftInput, so the field is ready for typing without a tap.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        onViewModelFinish(this);
        setTitleBarVisible(false);
        binding.edtSearch.requestFocus();
        // Uses the same path string as the @Route annotation; onDestroy removes it with that
        // identical string.
        ChatRouter.addPendingRoute("/Contact/SearchContact");
    }

    @Override
    protected void onDestroy() {
        ChatRouter.removePendingRoute("/Contact/SearchContact");
        super.onDestroy();
    }

    /** 获取绑定的SearchViewModel.
     * 
     * Get the bound SearchViewModel.
     */
    protected SearchViewModel initBinding() {
        // Created only once per activity instance; ViewModelProvider hands back the same
        // SearchViewModel for this owner across configuration changes.
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory
                    .getInstance(getApplication())).get(SearchViewModel.class);
        }
        return viewModel;
    }

    @Override
    public void initData() {

        binding.edtSearch.setFocusable(true);
        binding.edtSearch.setFocusableInTouchMode(true);
        binding.edtSearch.requestFocus();

        InputMethodManager imm = (InputMethodManager) binding.edtSearch.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // Flag 0 is a plain show request; the field needs the focus requested just above for the
        // keyboard to attach to it.
        imm.showSoftInput(binding.edtSearch, 0);
    }

    @Override
    public void initView() {
        binding.setViewModel(viewModel);
        List<ContactUser> tempValue = new ArrayList<>();

        adapter = new SearchListAdapter(tempValue);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.rvSearch.setLayoutManager(layoutManager);
        binding.rvSearch.setAdapter(adapter);
        // A static method reference works because onItemClick reads the row from the adapter it is
        // given rather than from this activity's fields.
        adapter.setOnItemClickListener(SearchActivity::onItemClick);

        // Typing alone never queries; only the IME Search action, or a tapped keyword tag, starts
        // a search.
        binding.edtSearch.setOnEditorActionListener(this::onEditorAction);

        binding.edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //Empty implementation needed
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //Empty implementation needed
            }

            @Override
            public void afterTextChanged(Editable s) {
                // igvSearch is visible only while the field holds text; an empty string, including
                // the one set by clearEdt, hides it.
                binding.igvSearch.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }
        });

        // search result observe
        viewModel.getSearchResults().observe(this, this::showResults);

        // 加载搜索历史 (Load search history)
        viewModel.loadSearchHistory();

        // recent keywords
        viewModel.getRecentKeywords().observe(this, this::onKeywordsChanged);
    }

    /** 当搜索条目被点击时，把该联系人的信息交给ChatRouter。
     * 
     * When a search item is clicked, hand the contact's details to ChatRouter.
     */
    private static void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the row at the clicked position from the adapter's current data; this adapter is
        // only ever filled with ContactUser lists.
        ContactUser user = (ContactUser) adapter.getData().get(position);
        Bundle bundle = new Bundle();
        bundle.putString("contactAccount", user.getUsername());
        // The real name is masked before it leaves this screen, matching how SearchListAdapter
        // shows it, while account and phone are passed as stored.
        bundle.putString("contactRealName", NameMasker.mask(user.getRealName()));
        bundle.putString("contactPhone", user.getPhone());
        ChatRouter.openChat(bundle);
    }

    /** Description 监听输入法搜索
     *
     * Monitor input method search
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 当按了搜索之后关闭软键盘 (Close the soft keyboard after pressing Search)
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // 查询联系人 (Query Person)
            String str = binding.edtSearch.getText().toString().trim();
            // The text is trimmed first, so input of only spaces counts as empty: a toast asks for
            // a keyword, the event is still consumed and the keyboard stays open.
            if (TextUtils.isEmpty(str)) {
                ToastUtils.show("请输入关键字");
                return true;
            }

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            viewModel.searchUsers(str);
            // Logged only for keyboard-triggered searches; keyword-tag searches in
            // onKeywordClicked do not log this event.
            StaticEventHelper.logEvent("e_contact_search", null);
            return true;
        }
        // Other editor actions return false so the framework handles them as usual.
        return false;
    }

    /** Description -显示结果列表
     *
     * Description - Display results list
     */
    private void showResults(List values) {
        // A non-empty result hides both history views and shows llHot with the new rows. An empty
        // result hides llHistory and llHot and shows rlHistory, and the adapter keeps its previous
        // rows.
        if (values.size() > 0) {
            binding.llHistory.setVisibility(View.GONE);
            binding.rlHistory.setVisibility(View.GONE);
            binding.llHot.setVisibility(View.VISIBLE);
            updateResults((List<ContactUser>) values);
        } else {
            binding.llHistory.setVisibility(View.GONE);
            binding.llHot.setVisibility(View.GONE);
            binding.rlHistory.setVisibility(View.VISIBLE);
        }
    }

    /** Description -处理历史关键字变化
     *
     * Description -Processing historical keyword changes
     */
    private void onKeywordsChanged(List values) {
        List<String> keywords = (List<String>) values;
        showKeywordTags(keywords);
    }

    /** Description -更新结果列表
     *
     * Description -Update results list
     */
    private void updateResults(List<ContactUser> contacts) {
        if (adapter != null) {
            adapter.replaceData(contacts);
        }
        adapter.notifyDataSetChanged();
    }

    /** Description -填充历史关键字tags
     *
     * Description - Filling Historical Keyword Tags
     */
    private void showKeywordTags(List<String> keywordValues) {
        // Clears the old tags first, so each keyword emission rebuilds the tag set instead of
        // appending to it.
        binding.flowLayout.removeAllViews();
        // One params object is shared by all tags. The 16 margins and the 30 by 7 padding are raw
        // pixels, while setTextSize(12) is in scaled pixels.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = 16;
        layoutParams.rightMargin = 16;
        layoutParams.topMargin = 16;
        layoutParams.bottomMargin = 16;
        for (int i = 0, len = keywordValues.size(); i < len; i++) {
            String keyword = keywordValues.get(i);
            TextView textView = new TextView(getApplicationContext());
            textView.setText(keyword);
            textView.setTextColor(getResources().getColor(R.color.black85));
            textView.setBackground(getResources().getDrawable(R.drawable.contact_bg_grey_with_corner));
            textView.setTextSize(12);
            textView.setPadding(30, 7, 30, 7);

            textView.setOnClickListener(this::onKeywordClicked);

            binding.flowLayout.addView(textView, layoutParams);
        }
    }

    /** 点击历史关键字，自动填充到search edittext中，并触发[搜索]事件。
     * 
     * Click on the historical keywords, automatically fill them into the search part of the edittext, and trigger the [Search] event.
     */
    private void onKeywordClicked(View v) {
        // Trims the tag text, puts the cursor at its end and searches directly; unlike
        // onEditorAction, this path has no empty check, keyboard hide or event log.
        String keyword = ((TextView) v).getText().toString().trim();
        binding.edtSearch.setText(keyword);
        binding.edtSearch.setSelection(keyword.length());
        viewModel.searchUsers(keyword);
    }

    public void cancel(View view) {
        finish();
    }

    public void clearEdt(View view) {
        // Setting empty text fires the TextWatcher from initView, which hides igvSearch.
        binding.edtSearch.setText("");
    }
}
