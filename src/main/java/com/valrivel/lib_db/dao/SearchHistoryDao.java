/*
 * Declares data access for Token records: batch writes, removal of given items or every row, and
 * reads of all rows or of one keyword.
 */
package com.valrivel.lib_db.dao;

import com.valrivel.lib_db.entity.Token;

import java.util.List;

public interface SearchHistoryDao{

    void insert(Token... token);

    void delete(Token... token);

    void update(Token... token);

    void deleteAll();

    List<Token> getAll();

    List<Token> getByKeyword(String keyword);

}
