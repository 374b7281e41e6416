/*
 * Declares the data access contract for Article records. It covers batch writes from arrays or
 * lists, removal of given items or of the whole table, and reads that return lists or a count.
 */
package com.valrivel.lib_db.dao;

import com.valrivel.lib_db.entity.Article;

import java.util.List;

public interface CachedItemDao {
    /**
     * 插入0-n条新记录
     */
    void insert(Article... items);

    /**
     * 插入0-n条新记录
     */
    void insertList(List<Article> items);

    void delete(Article... items);

    /**
     * 删除数据库的全部记录
     */
    void deleteAll();

    void update(Article... item);

    List<Article> getSnapshot();

    List<Article> getAll();


    int count3();

}
