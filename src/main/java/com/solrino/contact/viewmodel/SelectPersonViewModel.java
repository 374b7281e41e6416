/*
 * Builds and maintains a flat, expandable list of contact groups and their members for
 * multi-selection, and exposes it through LiveData. loadItems fills the list with top-level
 * Contact2 groups. toggleExpand inserts or removes a group's members directly after the group's
 * row. toggleCheck sets or clears all of a group's members, and updateParentCheck flips one member
 * and recomputes its group's tri-state mark (1 checked, -1 unchecked, 0 partly checked). These
 * methods share displayItems, which is the list the LiveData carries, and selectedItems, which
 * getSelectedResults turns into SelectResult objects.
 */
package com.solrino.contact.viewmodel;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.solrino.contact.bean.SelectItem;
import com.solrino.contact.repository.ContactRepository;
import com.valrivel.lib_base.bean.SelectResult;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_base.util.UserInfoUtils;
import com.valrivel.lib_db.entity.Contact2;
import com.valrivel.lib_db.entity.Person;
import com.valrivel.lib_db.entity.Track;
import com.valrivel.lib_widget.util.Logger2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The position arguments are the index of the group row in displayItems; an expanded group's
 * member rows sit directly after that row.
 */
public class SelectPersonViewModel extends BaseViewModel {

    /**
     * The one list instance handed to itemsLiveData. Every update mutates it in place and then
     * calls setValue with the same reference, so observers always receive this object.
     */
    List<SelectItem> displayItems;
    MutableLiveData<List<SelectItem>> itemsLiveData;
    /**
     * Selection is kept apart from displayItems, so members stay selected after their group is
     * collapsed. addSelected keeps out duplicates (matched by compareTo) and the current user.
     */
    List<SelectItem> selectedItems;

    public SelectPersonViewModel(Application application) {
        super(application);
        // The fields have no initializers, so this check is always true here, and the LiveData
        // starts with the empty displayItems list.
        if (itemsLiveData == null) {
            itemsLiveData = new MutableLiveData<>();
            displayItems = new ArrayList<>();
            itemsLiveData.setValue(displayItems);
        }

        selectedItems = new ArrayList<>();
    }

    public MutableLiveData<List<SelectItem>> getItemsLiveData() {
        return itemsLiveData;
    }

    /**
     * With showOrgs true the top-level rows come from getLocalOrgs, otherwise from
     * getLocalDepartments. The repository read happens on a new thread, and the result replaces
     * displayItems on the main thread.
     */
    public void loadItems(boolean showOrgs) {
        Observable.create(new ObservableOnSubscribe<List<SelectItem>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SelectItem>> emitter) throws Exception {
                List<Contact2> contact2List;
                if(showOrgs){
                    contact2List = ContactRepository.getInstance().getLocalOrgs();
                }else {
                    contact2List = ContactRepository.getInstance().getLocalDepartments();
                }

                List<SelectItem> items = new ArrayList<>();
                // A null or empty repository result yields an empty list, which is still emitted
                // and clears the display.
                if (contact2List != null && contact2List.size() > 0) {
                    for (int i = 0; i < contact2List.size(); i++) {
                        Contact2 contact2 = contact2List.get(i);
                        // Group rows are built with type 0 and start collapsed; toggleExpand reads
                        // the expanded flag to decide between inserting and removing members.
                        SelectItem<Contact2> item = new SelectItem<>(0, contact2);
                        item.setExpanded(false);
                        items.add(item);
                    }
                }
                // Only onNext is called. If the repository throws, the onErrorReturnItem step
                // turns that into an empty list, so the view is cleared.
                emitter.onNext(items);
            }
        })
                .onErrorReturnItem(new ArrayList<SelectItem>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        List<SelectItem> items = (List<SelectItem>) o;
                        // Clearing and refilling keeps the same list instance bound to the
                        // LiveData instead of swapping in the emitted list.
                        displayItems.clear();
                        displayItems.addAll(items);
                        itemsLiveData.setValue(displayItems);

                    }

                });
    }

    /**
     * A Contact2 whose address is "1" is treated as a relation group, whose members come from
     * searchLocalRelations as Track rows mapped to Person. Any other group lists its people via
     * getLocalUsersByOrg. Both lookups use the group's name.
     */
    public void toggleExpand(SelectItem parent, Activity activity, int position) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                boolean isRelation = ((Contact2) parent.getT()).getAddress().equals("1");
                //拉取身份信息
                List<Track> trackList = isRelation ? ContactRepository.getInstance().searchLocalRelations( ((Contact2) parent.getT()).getName()) : null;
                //拉取组织人员信息
                List<Person> persons = isRelation ? null : ContactRepository.getInstance().getLocalUsersByOrg(((Contact2) parent.getT()).getName());
                // The lookups run on the worker thread, but displayItems is changed only on the
                // main thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                // Only the lookup matching the group kind is made; the other list is null. If the
                // lookup returns nothing, no rows change, but the expanded flag is still flipped
                // below.
                if (isRelation) {
                    if (trackList != null && trackList.size() > 0) {
                        // Collapsing: for each member a comparison item is built and matched with
                        // compareTo against the rows in a window right after the parent, whose
                        // length is the member count. Example: a parent at 3 with three members
                        // scans indexes 4 to 6.
                        if (parent.isExpanded()) {
                            List<SelectItem> removeLists = new ArrayList<>();
                            for (int i = 0; i < trackList.size(); i++) {
                                Track track = trackList.get(i);
                                Person person = new Person();
                                person.setName(track.getTitle());
                                person.setRealName(track.getUrl());
                                person.setDepartment(track.getArtist());
                                person.setAvatar(track.getDuration());
                                person.setRemark(track.getLyrics());

                                SelectItem<Person> item = new SelectItem<>(1, person);
                                for (int j = position + 1; j < position + 1 + trackList.size() && j < displayItems.size(); j++) {
                                    SelectItem s = displayItems.get(j);
                                    if (item.compareTo(s) == 1) {
                                        removeLists.add(s);
                                    }
                                }
                            }
                            // Removal waits until the scan ends, so the window's indexes don't
                            // shift while it is being read.
                            displayItems.removeAll(removeLists);
                        }else {
                            // When expanding, the current user's own entry is left out of the
                            // relation's members.
                            String uMe = UserInfoUtils.getUserName();
                            for (int i = 0; i < trackList.size(); i++) {
                                Track track = trackList.get(i);

                                    if (!track.getTitle().equals(uMe)) {

                                        Person person = new Person();
                                        person.setName(track.getTitle());
                                        person.setRealName(track.getUrl());
                                        person.setDepartment(track.getArtist());
                                        person.setAvatar(track.getDuration());
                                        person.setRemark(track.getLyrics());
                                        SelectItem<Person> item = new SelectItem<>(1, person);
                                        // Item type 2 marks inserted member rows. Check state 1 is
                                        // restored for members already in selectedItems, so a
                                        // re-expanded group shows earlier picks.
                                        item.setItemType(2);
                                        if (isSelected(item)) {
                                            item.setCheckState(1);
                                        }
                                        // Each insert goes to position + 1 and pushes earlier
                                        // inserts down, so members appear in reverse of the
                                        // repository order. Example: A, B, C under a parent at 3
                                        // end up as C at 4, B at 5, A at 6.
                                        displayItems.add(position + 1, item);
                                    }
                            }

                        }
                    }
                } else {
                    if (persons != null && persons.size() > 0) {
                        if (parent.isExpanded()) {
                            List<SelectItem> removeLists = new ArrayList<>();
                            for (int i = 0; i < persons.size(); i++) {
                                Person person = persons.get(i);
                                SelectItem<Person> item = new SelectItem<>(0, person);

                                // The same window scan as the relation branch, sized by the number
                                // of persons.
                                for (int j = position + 1; j < position + 1 + persons.size(); j++) {
                                    SelectItem s = displayItems.get(j);
                                    if (item.compareTo(s) == 1) {
                                        removeLists.add(s);
                                    }
                                }
                            }
                            displayItems.removeAll(removeLists);
                        } else {

                            // Expansion for an organisation inserts every person with no check
                            // against the current user, and marks each row visible.
                            for (int i = 0; i < persons.size(); i++) {
                                Person person = persons.get(i);
                                SelectItem<Person> item = new SelectItem<>(0, person);
                                item.setVisiable(true);
                                item.setItemType(2);
                                if (isSelected(item)) {
                                    item.setCheckState(1);
                                }
                                displayItems.add(position + 1, item);
                            }

                        }
                    }
                }
                // The flag is flipped after the list change, so the next call takes the opposite
                // branch.
                parent.setExpanded(!parent.isExpanded());
                itemsLiveData.setValue(displayItems);
                    }
                });
            }
        }.start();

    }

    /**
     * Runs on a worker thread and changes the check states of items in displayItems there; only
     * the final setValue is posted to the main thread.
     */
    public void toggleCheck(SelectItem parent, Activity activity, int position) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Unchecked (-1) and partly checked (0) both become checked, and checked becomes
                // unchecked. So tapping a partly checked group selects all of its members.
                if (parent.getCheckState() == -1 || parent.getCheckState() == 0) {
                    parent.setCheckState(1);
                } else {
                    parent.setCheckState(-1);
                }

                // Address "1" marks a relation group as in toggleExpand, but members here come
                // from getLocalRelations rather than searchLocalRelations.
                if(((Contact2) parent.getT()).getAddress().equals("1")){
                    //获取组织所有成员信息
                    List<Track> trackList = ContactRepository.getInstance().getLocalRelations( ((Contact2) parent.getT()).getName());
                    if (trackList != null && trackList.size() > 0) {

                        // With the group expanded, each member's visible row is found by matching
                        // the Person name against the Track title, scanning from the group's
                        // position. Only the first match is updated and added to or removed from
                        // selectedItems.
                        if (parent.isExpanded()) {
                            for (int i = 0; i < trackList.size(); i++) {
                                Track track = trackList.get(i);

                                for (int j = position; j < displayItems.size(); j++) {
                                    SelectItem item = displayItems.get(j);
                                    if (item.getT() instanceof Person && ((Person) item.getT()).getName().equals(track.getTitle())) {
                                        item.setCheckState(parent.getCheckState());
                                        if (parent.getCheckState() == 1) {
                                            addSelected(item);
                                        } else {
                                            removeSelected(item);

                                        }
                                        break;
                                    }
                                }
                            }
                        } else {
                            // With the group collapsed there are no rows to update. Fresh type 1
                            // items are built for every member only to add them to or remove them
                            // from selectedItems, and matching there relies on compareTo.
                            if (parent.getCheckState() == 1) {
                                for (int i = 0; i < trackList.size(); i++) {
                                    Track track = trackList.get(i);
                                    Person person = convertToPerson(track);
                                    SelectItem item = new SelectItem<Person>(1, person);
                                    addSelected(item);
                                }

                            } else {
                                for (int i = 0; i < trackList.size(); i++) {
                                    Track track = trackList.get(i);
                                    Person person = convertToPerson(track);
                                    SelectItem item = new SelectItem<Person>(1, person);
                                    removeSelected(item);
                                }

                            }
                        }

                    }
                }else {
                    //获取组织所有成员信息
                    List<Person> persons = ContactRepository.getInstance().getLocalUsersByOrg(((Contact2) parent.getT()).getName());
                    if (persons != null && persons.size() > 0) {

                        // The same visible-row update as the relation branch, matching Person
                        // names directly.
                        if (parent.isExpanded()) {
                            for (int i = 0; i < persons.size(); i++) {
                                Person person = persons.get(i);

                                for (int j = position; j < displayItems.size(); j++) {
                                    SelectItem item = displayItems.get(j);
                                    if (item.getT() instanceof Person && ((Person) item.getT()).getName().equals(person.getName())) {
                                        item.setCheckState(parent.getCheckState());
                                        if (parent.getCheckState() == 1) {
                                            addSelected(item);
                                        } else {
                                            removeSelected(item);

                                        }
                                        break;
                                    }
                                }
                            }
                        } else {
                            // Collapsed organisation: members are wrapped as type 1 items only for
                            // the selection list.
                            if (parent.getCheckState() == 1) {
                                for (int i = 0; i < persons.size(); i++) {
                                    Person person = persons.get(i);
                                    SelectItem item = new SelectItem<Person>(1, person);
                                    addSelected(item);
                                }

                            } else {
                                for (int i = 0; i < persons.size(); i++) {
                                    Person person = persons.get(i);
                                    SelectItem item = new SelectItem<Person>(1, person);
                                    removeSelected(item);
                                }

                            }
                        }

                    }
                }
                // LiveData.setValue must be called on the main thread, hence the hop back through
                // the activity.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        itemsLiveData.setValue(displayItems);
                    }
                });

            }
        }.start();
    }


    /**
     * Here parent is a member row holding a Person, not a group. Its check state is flipped, and
     * then the state of the group row it belongs to is recomputed from that group's visible member
     * rows.
     */
    public void updateParentCheck(SelectItem parent, Activity activity) {

        new Thread() {
            @Override
            public void run() {
                super.run();

                // Negation swaps 1 and -1. A state of 0 stays 0, and in that case the selection
                // list is left unchanged.
                parent.setCheckState(-parent.getCheckState());
                if (parent.getCheckState() == 1) {
                    addSelected(parent);
                } else if (parent.getCheckState() == -1) {
                    removeSelected(parent);
                }

                // The member's department names its group, and its avatar carries the kind code.
                // For relation members, convertToPerson filled these from the Track's artist and
                // duration.
                String mDepartment = ((Person) parent.getT()).getDepartment();
                String mType =  ((Person) parent.getT()).getAvatar();

                // The group row is the first Contact2 in displayItems whose name equals the
                // department; its index is where the member search starts.
                SelectItem<Contact2> pdObj = null;
                int posi = 0;
                for (int i = 0; i < displayItems.size(); i++) {
                    SelectItem item = displayItems.get(i);
                    if (item.getT() instanceof Contact2 && ((Contact2) item.getT()).getName().equals(mDepartment)) {
                        pdObj = item;
                        posi = i;
                        break;
                    }
                }
                int sum = 0;
                int checked = 0;
                // Kind "2" reads members via searchLocalRelations, the same source toggleExpand
                // used to insert them; any other value reads organisation users.
                if (mType.equals("2")) {
                    List<Track> trackList = ContactRepository.getInstance().searchLocalRelations(mDepartment);
                    if (trackList != null && trackList.size() > 0) {
                        sum = trackList.size();

                        for (int i = 0; i < trackList.size(); i++) {
                            Track track = trackList.get(i);

                            // Only the first matching row at or after the group is counted. So
                            // checked counts visible checked member rows, while sum counts all
                            // members.
                            for (int j = posi; j < displayItems.size(); j++) {
                                SelectItem item = displayItems.get(j);
                                if (item.getT() instanceof Person && ((Person) item.getT()).getName().equals(track.getTitle())) {

                                    if (item.getCheckState() == 1) {

                                        checked++;
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }else {
                    List<Person> persons = ContactRepository.getInstance().getLocalUsersByOrg(mDepartment);
                    if (persons != null && persons.size() > 0) {
                        sum = persons.size();

                        for (int i = 0; i < persons.size(); i++) {
                            Person person = persons.get(i);

                            for (int j = posi; j < displayItems.size(); j++) {
                                SelectItem item = displayItems.get(j);
                                if (item.getT() instanceof Person && ((Person) item.getT()).getName().equals(person.getName())) {

                                    if (item.getCheckState() == 1) {

                                        checked++;
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }



                // All checked gives 1, some gives 0, none gives -1. Example: sum 5 with checked 2
                // sets 0, and sum 5 with checked 5 sets 1. An empty member list gives sum 0 and
                // checked 0, which takes the first branch and marks the group checked.
                if (sum == checked) {
                    pdObj.setCheckState(1);
                } else if (checked > 0 && checked < sum) {
                    pdObj.setCheckState(0);
                } else if (checked == 0) {
                    pdObj.setCheckState(-1);

                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        itemsLiveData.setValue(displayItems);
                    }
                });
            }
        }.start();
    }


    /**
     * Builds one SelectResult per selected Person and skips group items. Persons whose avatar is
     * "4" also add one extra result per entry of the JSON array held in their alias.
     */
    public List<SelectResult> getSelectedResults() {
        List<SelectResult> selectResultList = new ArrayList<>();
        for (int i = 0; i < selectedItems.size(); i++) {
            SelectItem item = selectedItems.get(i);
            if (item.getT() instanceof Person) {
                SelectResult selectResult = new SelectResult();
                Person person = (Person) item.getT();
                // Field mapping: name to username, realName to realname, position to phone, avatar
                // to type, department to orgId.
                selectResult.setUsername(person.getName());
                selectResult.setRealname(person.getRealName());
                selectResult.setPhone(person.getPosition());
                selectResult.setType(person.getAvatar());
                selectResult.setOrgId(person.getDepartment());
                selectResultList.add(selectResult);

                Logger2.log("contactStudent userType::" + person.getAvatar());
                if (person.getAvatar().equals("4")) {

                    Logger2.log("contactStudent userType::" + person.getAlias());
                    String userstudent = person.getAlias();
                    JSONArray contacts;
                    try {
                        // The alias must parse as a JSON array of objects with userType, username,
                        // realName and phone keys. A missing key or bad JSON throws JSONException.
                        contacts = new JSONArray(userstudent);
                        for (int ii = 0; ii < contacts.length(); ii++) {
                            JSONObject itemStudent = contacts.getJSONObject(ii);
                            SelectResult contactItem = new SelectResult();

                            contactItem.setType(itemStudent.getString("userType"));
                            contactItem.setUsername(itemStudent.getString("username"));
                            contactItem.setRealname(itemStudent.getString("realName"));
                            contactItem.setPhone( itemStudent.getString("phone"));

                            selectResultList.add(contactItem);
                        }

                    } catch (JSONException e) {
                        // On a parse failure, entries already added from this alias stay in the
                        // result, and the outer loop moves on to the next selected item.
                        e.printStackTrace();
                    }
                }
            }
        }

        return selectResultList;
    }

    /**
     * Skips the add when compareTo already matches an entry or when the item is the current user.
     * Because isSelf casts to Person, only items holding a Person may be passed here.
     */
    private void addSelected(SelectItem item) {
        if (!isSelected(item) && !isSelf(item)) {
            selectedItems.add(item);
        }
        Logger2.log("dbg-->::selectResultList::" + selectedItems.size());
    }

    /**
     * Removes entries whose compareTo with item returns 1. The item need not be the same instance,
     * since toggleCheck passes freshly built ones.
     */
    private void removeSelected(SelectItem item) {
        for (int i = 0; i < selectedItems.size(); i++) {
            SelectItem s = selectedItems.get(i);
            if (s.compareTo(item) == 1) {
                selectedItems.remove(s);
            }
        }
        Logger2.log("dbg-->::selectResultList::" + selectedItems.size());
    }

    /**
     * Scans the whole list and returns true if any entry's compareTo with item returns 1; an empty
     * selection returns false.
     */
    private boolean isSelected(SelectItem item) {
        boolean result = false;
        for (int i = 0; i < selectedItems.size(); i++) {
            SelectItem s = selectedItems.get(i);
            if (s.compareTo(item) == 1) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Maps Track columns onto a person: title to name, url to realName, artist to department,
     * duration to avatar, lyrics to remark. toggleExpand repeats this mapping inline.
     */
    private Person convertToPerson(Track track) {
        Person person = new Person();
        person.setName(track.getTitle());
        person.setRealName(track.getUrl());
        person.setDepartment(track.getArtist());
        person.setAvatar(track.getDuration());
        person.setRemark(track.getLyrics());


        return person;
    }

    /**
     * Compares the logged-in user name from UserInfoUtils with the Person's name; the item must
     * hold a Person.
     */
    private boolean isSelf(SelectItem item) {

        String uMe = UserInfoUtils.getUserName();
        boolean isSelfData = uMe.equals(((Person) item.getT()).getName());
        return isSelfData;
    }
}
