/*
 * Backs a contact search screen with two LiveData values: search results and recent search
 * keywords. searchUsers records the keyword through saveSearchHistory, then queries the repository
 * and posts the results, with type "4" users replaced by their nested user lists. History is kept
 * in SearchHistoryDao as Token rows whose token field holds the keyword and whose expiresAt holds
 * the time it was last searched. Loading and clearing history run the DAO on a new thread and
 * publish keyword strings on the main thread; clearing reloads afterwards so the view receives an
 * empty list.
 */
package com.solrino.contact.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.solrino.contact.bean.ContactUser;
import com.solrino.contact.bean.request.QueryUserResult;
import com.solrino.contact.repository.ContactRepository;
import com.valrivel.lib_base.storage.AppDaoProvider;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_db.dao.SearchHistoryDao;
import com.valrivel.lib_db.entity.Token;
import com.valrivel.lib_widget.util.Logger2;
import com.valrivel.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SearchViewModel extends BaseViewModel {
    MutableLiveData<List<ContactUser>> searchResults;
    /**
     * Holds only keyword strings, in the order the DAO's getAll returns the rows.
     */
    MutableLiveData<List<String>> recentKeywords;

    public SearchViewModel(Application application) {
        super(application);
        if (searchResults == null) {
            searchResults = new MutableLiveData<>();
        }
        if (recentKeywords == null) {
            recentKeywords = new MutableLiveData<>();
        }
    }

    public MutableLiveData<List<ContactUser>> getSearchResults() {
        return searchResults;
    }

    public MutableLiveData<List<String>> getRecentKeywords() {
        return recentKeywords;
    }

    public void searchUsers(String keyword) {
        // History is saved on its own thread while the search request proceeds; the search does
        // not wait for it.
        saveSearchHistory(keyword);
        ContactRepository.getInstance()
                .searchUser(keyword)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QueryUserResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(QueryUserResult queryUserResult) {
                        handleSearchResult(queryUserResult);
                    }

                    private void handleSearchResult(QueryUserResult queryUserResult) {
                        // Only code "200" counts as success; any other code is logged and leaves
                        // searchResults unchanged, while transport errors reach onError, which
                        // shows a toast.
                        if (queryUserResult.getCode().equals("200")) {
                            Logger2.log("doSearchUser::success::" + queryUserResult.getData().size());
                            List<ContactUser> users = queryUserResult.getData();
                            List<ContactUser> searchedUsers = flattenUsers(users);
                            searchResults.setValue(searchedUsers);
                        } else {
                            Logger2.log("doSearchUser::error::" + queryUserResult.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.log("doSearchUser::onError::" + e.toString());
                        ToastUtils.show("搜索出错：" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Type "4" users are replaced in place by the users in their parentOrgUserList, others are
     * kept; e.g. [T1, P(type 4 with [S1, S2]), T2] gives [T1, S1, S2, T2].
     */
    private List<ContactUser> flattenUsers(List<ContactUser> users) {
        List<ContactUser> searchedUsers = new ArrayList<>();
        for (int i = 0; i < users.size(); i++) {
            ContactUser user = users.get(i);
            if (!user.getUserType().equals("4")) {   // 非 4 类型的用户直接添加
                searchedUsers.add(user);
            } else {
                searchedUsers.addAll(user.getParentOrgUserList());
            }
        }
        return searchedUsers;
    }

    public void saveSearchHistory(String keyword) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                SearchHistoryDao dao = AppDaoProvider.getInstance().getSearchHistoryDao();
                Token token = new Token();
                token.setToken(keyword);
                // The current time marks when the keyword was last searched.
                token.setExpiresAt(System.currentTimeMillis());
                // 先判断是否已经存在,存在则修改创建时间
                List<Token> tokens = dao.getByKeyword(keyword);
                // A new keyword is inserted and the list reloaded; an existing one is only updated
                // with the new time, and the shown keywords are not reloaded in that case.
                if (tokens.size() == 0) {
                    dao.insert(token);
                    // loadSearchHistory schedules its own threads, so calling it from this worker
                    // thread still publishes on the main thread.
                    loadSearchHistory();
                } else {
                    dao.update(token);
                }
            }
        }.start();
    }

    public void loadSearchHistory() {
        Observable.create(emitter -> queryHistoryKeywords(emitter))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        showRecentKeywords((List<Token>) o);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Emits the whole history once and never completes; the observer reacts only to onNext.
     */
    private static void queryHistoryKeywords(ObservableEmitter emitter) throws Exception {
        SearchHistoryDao dao = AppDaoProvider.getInstance().getSearchHistoryDao();
        List<Token> results = dao.getAll();
        emitter.onNext(results);
    }

    public void clearSearchHistory() {
        Observable.create(emitter -> deleteSearchHistory(emitter))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                        onDeleted((Integer) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The emitted 0 only signals that deletion finished; onDeleted ignores the value and reloads
     * the history.
     */
    private static void deleteSearchHistory(ObservableEmitter emitter) throws Exception {
        SearchHistoryDao dao = AppDaoProvider.getInstance().getSearchHistoryDao();
        dao.deleteAll();
        emitter.onNext(0);
    }

    private void onDeleted(Integer result) {
        loadSearchHistory();
    }

    private void showRecentKeywords(List<Token> data) {
        List<String> results = new ArrayList<>();
        // An empty history still sets an empty list, so after clearing the view shows no keywords.
        if (data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                results.add(data.get(i).getToken());
            }
        }
        recentKeywords.setValue(results);
    }
}
