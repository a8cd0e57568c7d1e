/*
 * Declares the storage operations DataSourceConnection forwards to: reading tests, questions,
 * options and their table and media content, inserting them, and deleting them in bulk or by id.
 * Any implementation can back a DataSourceConnection.
 */
package com.excel.mlearn.excelearn.test_player.db_operations;

import com.excel.mlearn.excelearn.test_player.model.TestObject;

import java.util.ArrayList;

public interface ExcelDbWrapper {

    ArrayList<DbQuestion> getQuestionList();

    ArrayList<DbOption> getOptionList();

    DbTest getTest();

    /**
     * getTableContentList and getMediaList take the same five filters in the same order, matching
     * how DataSourceConnection passes them.
     */
    ArrayList<DbQuestionTableContent> getTableContentList(String testScheduleId, String scheduleUserid, String questionId, String choiceId, String type);

    ArrayList<DbMediaContent> getMediaList(String testScheduleId, String scheduleUserid, String questionId, String choiceId, String type);

    void insertTest(DbTest dbTest);

    void insertTestQuestion(ArrayList<DbQuestion> dbQuestionsList);

    void insertTestOptions(ArrayList<DbOption> dbOptionsList );

    void deleteTestAll(ArrayList<DbTest> dbTests);

    void deleteTestQusetiosAll(ArrayList<DbQuestion> dbQuestions);

    void deleteTestOptionAll(ArrayList<DbOption> dbOptions);

    void deleteTestByID(String TestID);

    void deleteTestQusetiosByID(String questionID);

    void deleteTestOptionByID(String optionID);

    TestObject getTestData(String testScheduleUserId, String pType);

}
