/*
 * Contract for fetching a page of messages, filtered by a comma-joined list of types and limited
 * by size.
 */
package com.solrino.module_message.data.repository;

import com.valrivel.lib_base.bean.BaseRequestBean;
import com.valrivel.lib_db.entity.MessageEntity;

import io.reactivex.Observable;

import java.util.List;

public interface MessageSource {


    Observable<BaseRequestBean<List<MessageEntity>>> fetchMessages(String msgTypes, int size);

}
