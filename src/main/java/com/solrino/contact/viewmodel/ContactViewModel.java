/*
 * Supplies contact lists to the screen through one LiveData, filling it first from the local
 * database and then replacing it with server data. loadStudentParents and loadOrgUsers each read
 * cached rows on a new thread, post them on the main thread, and then call the server. A non-empty
 * response is sorted, flattened into level 1 and level 2 Contact entries, posted, and written back
 * to the database on a background thread, so the next load shows it from the cache. searchContacts
 * queries the database by keyword, picking the student or teacher table by dataType, so
 * setDataType must be called first. saveOrganizations stores the organization list.
 */
package com.solrino.contact.viewmodel;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.utils.TextUtils;
import com.google.gson.Gson;
import com.solrino.contact.bean.Contact;
import com.solrino.contact.bean.ContactUser;
import com.solrino.contact.bean.Organization;
import com.solrino.contact.bean.request.OrgUserListReqResult;
import com.solrino.contact.bean.request.StuParentListReqResult;
import com.solrino.contact.repository.ContactRepository;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.common.network.observer.ApiObserver;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_base.storage.AppDaoProvider;
import com.valrivel.lib_base.util.NameMasker;
import com.valrivel.lib_db.dao.ContactDao;
import com.valrivel.lib_db.dao.ContactGroupDao;
import com.valrivel.lib_db.dao.ContactOrgDao;
import com.valrivel.lib_db.entity.Contact2;
import com.valrivel.lib_db.entity.Person;
import com.valrivel.lib_db.entity.Track;
import com.valrivel.lib_widget.util.Logger2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 通讯录的界面逻辑、数据逻辑
public class ContactViewModel extends BaseViewModel {

    /**
     * The one LiveData shared by both loaders and by search. Whichever sets it last wins, so a
     * network result replaces the cached list already shown.
     */
    MutableLiveData<List<Contact>> contacts;
    /**
     * Chooses the table searchContacts reads. It stays null until setDataType is called, and
     * searchContacts calls equals on it.
     */
    String dataType;

    public ContactViewModel(@NonNull Application application) {
        super(application);
        // The field has no initializer, so the LiveData is created here before any loader can post
        // to it.
        if (contacts == null) {
            contacts = new MutableLiveData<>();
        }
    }

    public MutableLiveData<List<Contact>> getContacts() {
        return contacts;
    }

    /**
     * studentId is used as the key for the cached lookup and for the server request. It is also
     * stored with every row that saveStudents writes.
     */
    public void loadStudentParents(final String studentId) {

        Observable.create(new ObservableOnSubscribe<List<Contact>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Contact>> emitter) throws Exception {
                // Runs on the new thread from subscribeOn; toStudentContacts sorts the cached rows
                // and expands them into students followed by their parents.
                List<Person> localUsers = ContactRepository.getInstance().getLocalUsersByOrg(studentId);
                emitter.onNext(toStudentContacts(localUsers));
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The raw Consumer receives the emitted list as Object, so it is cast back
                        // before binding.
                        bindContacts((List<Contact>) o);
                    }

                    public void bindContacts(List<Contact> stuParents) throws Exception {
                        // Posting the cached list first puts data on screen before the network
                        // reply arrives. A non-empty server result replaces it below.
                        contacts.setValue(stuParents);

                        ContactRepository.getInstance().getStudentParents(studentId)
                                .observeOn(AndroidSchedulers.mainThread())//主线程
                                .subscribeOn(Schedulers.newThread())//创建被观察者，工作线程
                                .subscribe(new ApiObserver<StuParentListReqResult>() {
                                    @Override
                                    public void onSuccess(StuParentListReqResult response) {
                                        if (response != null) {
                                            List<ContactUser> data = response.getData();
                                            // A null or empty list leaves the cached list on
                                            // screen and saves nothing.
                                            if (data != null && data.size() > 0) {
                                                List<Contact> contactList = new ArrayList<>();
                                                // Sorted by ContactUser's natural order before
                                                // flattening, so students appear in that order, each
                                                // directly followed by its parents.
                                                Collections.sort(data);//自然排序
                                                for (int i = 0; i < data.size(); i++) {
                                                    ContactUser contactUser = data.get(i);
                                                    Contact contact = toContact(contactUser);
                                                    // Students are level 1 and their parents are level
                                                    // 2. For example, student A with parents P1 and P2,
                                                    // then student B, gives [A(1), P1(2), P2(2), B(1)].
                                                    contact.setLevel(1);
                                                    contactList.add(contact);

                                                    List<ContactUser> parentOrgUserList = contactUser.getParentOrgUserList();
                                                    if (parentOrgUserList != null && parentOrgUserList.size() > 0) {
                                                        for (int j = 0; j < parentOrgUserList.size(); j++) {
                                                            ContactUser parentUser = parentOrgUserList.get(j);
                                                            Contact parentContact = toContact(parentUser);
                                                            parentContact.setLevel(2);
                                                            contactList.add(parentContact);
                                                        }
                                                    }

                                                }

                                                contacts.setValue(contactList);
                                                // studentId goes in as the second argument and is
                                                // stored as each saved row's department value.
                                                saveStudents(data, studentId);
                                            }

                                        } else {
                                            // On a null response or on failure, only a log line is
                                            // written, and the LiveData keeps the cached list.
                                            Logger2.log("dev--->contact::getStudentParentList is null");
                                        }
                                    }

                                    @Override
                                    public void onFailure(ResponseThrowable error) {
                                        Logger2.log("dev--->contact::getStudentParentList::onFailure" + error.toString());
                                    }
                                });
                    }
                });

    }

    // 将数据库的实体Track转换为对应的Contact对象
    public List<Contact> toTeacherContacts(List<Track> localUsers) {
        // Sorts the caller's list in place by Track's natural order. The Track getters used here
        // (format, title, url, album, duration, sortName) are the same fields saveTeachers fills
        // from ContactUser, so a cached row reads back as the contact it was saved from.
        Collections.sort(localUsers);
        List<Contact> contactList = new ArrayList<>();
        for (int i = 0; i < localUsers.size(); i++) {
            Contact contact = new Contact();
            Track contactUser = localUsers.get(i);
            contact.setLevel(2);
            contact.setHeadshipName(contactUser.getFormat());
            contact.setName(contactUser.getTitle());
            contact.setRealName(contactUser.getUrl());
            contact.setTelphone(contactUser.getAlbum());
            // The first letter comes from sortName, upper-cased, and only A to Z is kept. For
            // example, "zhang" gives 'Z', while an empty sortName or one starting with "3" gives
            // '#'.
            if (contactUser != null && !TextUtils.isEmpty((CharSequence) contactUser.getSortName())) {
                char firstLetter = contactUser.getSortName().toUpperCase().charAt(0);
                if (alphabet.contains(String.valueOf(firstLetter))) {
                    contact.setFirstChar(firstLetter);
                } else {
                    contact.setFirstChar("#".toCharArray()[0]);
                }
            } else {
                contact.setFirstChar("#".toCharArray()[0]);
            }
            contact.setUserType(contactUser.getDuration());
            contactList.add(contact);
        }
        return contactList;
    }

    /**
     * Follows the same two-phase flow as loadStudentParents, keyed by the organization's orgId,
     * and produces a flat list without parent rows.
     */
    public void loadOrgUsers(final Organization organization) {

        Observable.create(new ObservableOnSubscribe<List<Contact>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Contact>> emitter) throws Exception {
                // Runs on the subscribeOn thread, so the database read stays off the main thread.
                fetchOrgContacts(organization, emitter);
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        bindContacts((List<Contact>) o);
                    }

                    /**
                     * 请求教师组织结构
                     * @param orgTeachers
                     * @throws Exception
                     */
                    public void bindContacts(List<Contact> orgTeachers) throws Exception {
                        contacts.setValue(orgTeachers);
                        // The request body carries orgId, orgType and userType from the
                        // organization, plus a dataVersion entry. If a put fails, only the stack
                        // trace is printed and the body is sent with the keys already added.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("orgId", organization.getOrgId());
                            jsonObject.put("orgType", organization.getOrgType());
                            jsonObject.put("userType", organization.getUserType());
                            jsonObject.put("dataVersion", "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String route = jsonObject.toString();
                        // The JSON text is sent as an application/json request body.
                        RequestBody body = RequestBody.create(MediaType.parse("application/json"), route);
                        ContactRepository.getInstance().getOrgUsers(body)
                                .observeOn(AndroidSchedulers.mainThread())//主线程
                                .subscribeOn(Schedulers.newThread())//创建被观察者，工作线程
                                .subscribe(new ApiObserver<OrgUserListReqResult>() {
                                    @Override
                                    public void onSuccess(OrgUserListReqResult response) {
                                        if (response != null) {
                                            // getData may be null, so users are read only when it
                                            // is present, and the logged count is 0 when they are
                                            // absent.
                                            List<ContactUser> data = response.getData() == null ? null : response.getData().getUsers();
                                            Logger2.log("dev--->contact::getOrgUserList::" + (data == null ? 0 : data.size()));
                                            if (data != null && data.size() > 0) {
                                                Collections.sort(data);//自然排序
                                                List<Contact> contactList = new ArrayList<>();
                                                for (int i = 0; i < data.size(); i++) {
                                                    ContactUser contactUser = data.get(i);
                                                    Contact contact = toContact(contactUser);
                                                    // Every organization user is level 2. This list has
                                                    // no level 1 entries.
                                                    contact.setLevel(2);
                                                    contactList.add(contact);
                                                }
                                                contacts.setValue(contactList);
                                                // The orgId is stored as each saved Track's artist
                                                // value.
                                                saveTeachers(data, organization.getOrgId());
                                            }

                                        } else {
                                            Logger2.log("dev--->contact::getOrgUserList is null");
                                        }
                                    }

                                    @Override
                                    public void onFailure(ResponseThrowable error) {
                                        Logger2.log("dev--->contact::getOrgUserList::onFailure" + error.toString());
                                    }
                                });
                    }
                });
    }

    // 根据组织ID获取数据库当中的教师用户
    private void fetchOrgContacts(Organization organization, ObservableEmitter<List<Contact>> emitter) throws Exception {
        // The local list shadows the field. It is only emitted here, and the field is set in
        // bindContacts on the main thread.
        List<Track> localTeachers = ContactRepository.getInstance().getLocalRelations(organization.getOrgId());
        List<Contact> contacts = toTeacherContacts(localTeachers);
        emitter.onNext(contacts);
    }

    /**
     * Only upper-case A to Z count as index letters. Any other first character, including one that
     * is not Latin, becomes '#'.
     */
    final String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * Maps a server user to a display contact. The first letter comes from pinyin, with the same A
     * to Z or '#' rule as the other converters; level is left for the caller to set.
     */
    private Contact toContact(ContactUser contactUser) {
        Contact contact = new Contact();
        contact.setName(contactUser.getUsername());
        contact.setUserType(contactUser.getUserType());
        contact.setTelphone(contactUser.getPhone());
        contact.setUserTypeName(contactUser.getUserTypeName());
        contact.setRealName(contactUser.getRealName());
        if (!TextUtils.isEmpty((CharSequence) contactUser.getPinyin())) {
            char firstLetter = contactUser.getPinyin().toUpperCase().charAt(0);
            if (alphabet.contains(String.valueOf(firstLetter))) {
                contact.setFirstChar(firstLetter);
            } else {
                contact.setFirstChar("#".toCharArray()[0]);
            }
        } else {
            contact.setFirstChar("#".toCharArray()[0]);
        }
        contact.setHeadshipCode(contactUser.getHeadshipCode());
        contact.setHeadshipName(contactUser.getHeadshipName());
        return contact;
    }

    /**
     * Copies server users into Person rows on a new thread and upserts each one by username. The
     * DAO is fetched on the calling thread. The mapping is department = the passed id, avatar =
     * user type, remark = type name, sortKey = pinyin, position = phone, company = quanpin, and
     * toStudentContacts reads these fields back.
     */
    private void saveStudents(List<ContactUser> localUsers, String userType) {
        ContactGroupDao contactStudent = AppDaoProvider.getInstance().getContactGroupDao();
        try {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    //封装成实体
                    for (int i = 0; i < localUsers.size(); i++) {
                        ContactUser contactUser = localUsers.get(i);
                        Person contactGroup = new Person();
                        contactGroup.setDepartment(userType);
                        // initial is set only when pinyin is non-empty, so charAt(0) is never
                        // called on an empty string.
                        if(!TextUtils.isEmpty((CharSequence) contactUser.getPinyin())) {
                            contactGroup.setInitial(contactUser.getPinyin().toUpperCase().charAt(0));
                        }
                        contactGroup.setAvatar(contactUser.getUserType());
                        contactGroup.setRemark(contactUser.getUserTypeName());
                        // The parent list is stored as Gson JSON. toStudentContacts parses it back
                        // using the keys username, realName, pinyin, phone, userType and
                        // userTypeName, so those must match ContactUser's serialized field names.
                        contactGroup.setAlias(new Gson().toJson(contactUser.getParentOrgUserList()));
                        contactGroup.setSortKey(contactUser.getPinyin());
                        contactGroup.setPosition(contactUser.getPhone());
                        contactGroup.setCompany(contactUser.getQuanpin());
                        contactGroup.setRealName(contactUser.getRealName());
                        contactGroup.setName(contactUser.getUsername());
                        contactGroup.setRealNameStr(NameMasker.mask(contactUser.getRealName()));
                        // name holds the username, so the lookup decides between insert and update
                        // and a user appears once however often it is saved.
                        Person contactGroupQuery = contactStudent.getById(contactGroup.getName());
                        if (contactGroupQuery == null) {
                            contactStudent.insert(contactGroup);
                        } else {
                            contactStudent.update(contactGroup);
                        }
                    }
                    // The logged size is the whole table's row count, not just the rows written in
                    // this call.
                    List<Person> query = contactStudent.getAll();
                    if (query != null && query.size() > 0) {
                        Logger2.log("dev--->contact::insert contactStudents success:" + query.size());
                    } else {
                        Logger2.log("dev--->contact::insert contactStudents error");
                    }
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The teacher counterpart of saveStudents, writing Track rows. The mapping is artist = orgId,
     * rank = pinyin initial, duration = user type, lyrics = type name, sortName = pinyin, album =
     * phone, genre = quanpin, url = real name, title = username, year and format = headship code
     * and name, and path = masked real name.
     */
    private void saveTeachers(List<ContactUser> localUsers, String userType) {
        ContactDao contactTeacher = AppDaoProvider.getInstance().getContactDao();
        try {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    //封装成实体
                    for (int i = 0; i < localUsers.size(); i++) {
                        ContactUser contactUser = localUsers.get(i);
                        Track contactTrack = new Track();
                        contactTrack.setArtist(userType);
                        if(!TextUtils.isEmpty((CharSequence) contactUser.getPinyin())) {
                            contactTrack.setRank(contactUser.getPinyin().toUpperCase().charAt(0));
                        }
                        contactTrack.setDuration(contactUser.getUserType());
                        contactTrack.setLyrics(contactUser.getUserTypeName());
                        contactTrack.setSortName(contactUser.getPinyin());
                        contactTrack.setAlbum(contactUser.getPhone());
                        contactTrack.setGenre(contactUser.getQuanpin());
                        contactTrack.setUrl(contactUser.getRealName());
                        contactTrack.setTitle(contactUser.getUsername());
                        contactTrack.setYear(contactUser.getHeadshipCode());
                        contactTrack.setFormat(contactUser.getHeadshipName());
                        contactTrack.setPath(NameMasker.mask(contactUser.getRealName()));
                        // The upsert key is title, which holds the username.
                        Track contactTrackQuery = contactTeacher.getByUsername(contactTrack.getTitle());
                        if (contactTrackQuery == null) {
                            contactTeacher.insert(contactTrack);
                        } else {
                            contactTeacher.update(contactTrack);
                        }
                    }
                    List<Track> query = contactTeacher.getAll();
                    if (query != null && query.size() > 0) {
                        Logger2.log("dev--->contact::insert contactTeachers success:" + query.size());
                    } else {
                        Logger2.log("dev--->contact::insert contactTeachers error");
                    }
                }

            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 将组织结构数据存储在Contact2中
    public synchronized void saveOrganizations(List<Organization> organizations) {
        ContactOrgDao contactOrgDao = AppDaoProvider.getInstance().getContactOrgDao();
        contactOrgDao.deleteAll();

        for (int i = 0; i < organizations.size(); i++) {
            Organization organization = organizations.get(i);
            Contact2 contact = new Contact2();
            contact.setName(organization.getOrgId());
            contact.setPhone(organization.getOrgName());
            contact.setAddress(organization.getOrgType());
            contact.setAvatar(organization.getDataVersion());
            contact.setCity(organization.getOrgTypeName());
            contact.setEmail(organization.getParentOrgId());
            contact.setPriority(organization.getUserCount());
            contact.setZipCode(organization.getUserType());
            contact.setNote(organization.getUserTypeName());
            // The upsert is keyed by orgId, which is held in name.
            Contact2 contact2 = contactOrgDao.getByOrgId(contact.getName());
            if (contact2 == null) {
                contactOrgDao.insert(contact);
            } else {
                contactOrgDao.update(contact);
            }

        }
        List<Contact2> query = contactOrgDao.getAll();
        if (query != null && query.size() > 0) {
            Logger2.log("dev--->contact::insert success:" + query.size());
        } else {
            Logger2.log("dev--->contact::insert error");
        }
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    /**
     * The database search runs on a new thread, and the result is posted through the activity's UI
     * thread because LiveData.setValue must run on the main thread.
     */
    public void searchContacts(final Activity activity, final String keyword) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                List<Contact> localContacts;
                // dataType "3" searches the Person rows through getByOrgId. Any other value
                // searches the Track rows by real name. The keyword is passed wrapped in '%' on
                // both sides.
                if (dataType.equals("3")) {
                    List<Person> localUsers = AppDaoProvider.getInstance().getContactGroupDao().getByOrgId("%" + keyword + "%");
                    localContacts = toStudentContacts(localUsers);
                } else {
                    List<Track> localUsers = AppDaoProvider.getInstance().getContactDao().searchByRealName("%" + keyword + "%");
                    localContacts = toTeacherContacts(localUsers);
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        contacts.setValue(localContacts);
                    }
                });
            }
        }.start();
    }

    /**
     * Sorts the given Person list in place. Each person becomes a level 1 contact followed by
     * level 2 contacts parsed from the JSON that saveStudents stored in alias.
     */
    private List<Contact> toStudentContacts(List<Person> localUsers) {
        Collections.sort(localUsers);
        List<Contact> contactList = new ArrayList<>();
        for (int i = 0; i < localUsers.size(); i++) {
            Person stuParent = localUsers.get(i);
            Contact contact = new Contact();
            contact.setName(stuParent.getName());
            contact.setRealName(stuParent.getRealName());
            contact.setLevel(1);
            contact.setTelphone(stuParent.getPosition());
            // An empty sortKey maps straight to '#'. Otherwise its upper-cased first character is
            // kept only if it is A to Z.
            char firstLetter = TextUtils.isEmpty((CharSequence) stuParent.getSortKey()) ? '#' : stuParent.getSortKey().toUpperCase().charAt(0);
            if (alphabet.contains(String.valueOf(firstLetter))) {
                contact.setFirstChar(firstLetter);
            } else {
                contact.setFirstChar("#".toCharArray()[0]);
            }
            contact.setUserType(stuParent.getAvatar());
            contact.setUserTypeName(stuParent.getRemark());
            contactList.add(contact);

            String alias = stuParent.getAlias();
            // An empty alias adds no parent rows for this person.
            if (!TextUtils.isEmpty((CharSequence) alias)) {
                try {
                    JSONArray array = new JSONArray(alias);
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject jsonObject = array.getJSONObject(j);
                        Contact subContact = new Contact();
                        subContact.setLevel(2);
                        subContact.setName(jsonObject.getString("username"));
                        subContact.setRealName(jsonObject.getString("realName"));
                        char subFirstLetter = jsonObject.getString("pinyin").toUpperCase().charAt(0);
                        if (alphabet.contains(String.valueOf(subFirstLetter))) {
                            subContact.setFirstChar(subFirstLetter);
                        } else {
                            subContact.setFirstChar("#".toCharArray()[0]);
                        }
                        subContact.setTelphone(jsonObject.getString("phone"));
                        subContact.setUserType(jsonObject.getString("userType"));
                        subContact.setUserTypeName(jsonObject.getString("userTypeName"));
                        contactList.add(subContact);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return contactList;
    }
}
