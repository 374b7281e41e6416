/*
 * Supplies the message center with a LiveData list of MessageEntity rows, loaded from the
 * database's task DAO in the constructor. getMessages returns that cached instance, so every
 * observer shares one LiveData, and it queries again only if the stored value is null.
 */
package com.solrino.module_message.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_base.storage.AppDaoProvider;
import com.valrivel.lib_db.UxinDatabase;
import com.valrivel.lib_db.entity.MessageEntity;

import java.util.List;

public class MessageCenterModel extends BaseViewModel {
    /**
     * Kept so getMessages can query again without fetching the database a second time.
     */
    private UxinDatabase database;
    private LiveData<List<MessageEntity>> messages;

    public MessageCenterModel(@NonNull Application application) {
        super(application);
        database = AppDaoProvider.getDatabase();
        messages = database.getTaskDao().loadMessages();
    }

    public LiveData<List<MessageEntity>> getMessages() {
        // Set in the constructor, so this is null only if loadMessages returned null; in that case
        // the query runs again on each call until it returns non-null.
        if (messages == null) {
            messages = database.getTaskDao().loadMessages();
        }
        return messages;
    }
}
