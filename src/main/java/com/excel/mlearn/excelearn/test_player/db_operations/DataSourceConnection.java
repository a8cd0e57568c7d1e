/*
 * Passes read, insert and delete requests straight to the ExcelDbWrapper supplied at construction
 * and returns whatever the wrapper returns, unchanged. Callers deal only with the Db model types
 * and TestObject, so a different storage backend can be used by passing a different wrapper. No
 * state is kept beyond that single reference.
 */
package com.excel.mlearn.excelearn.test_player.db_operations;

import com.excel.mlearn.excelearn.test_player.model.TestObject;

import java.util.ArrayList;

public class DataSourceConnection {


    /**
     * This is the only state. Each forwarding method below dereferences it, so it must be set
     * before any of them is called.
     */
    ExcelDbWrapper excelDbWrapper;

    /**
     * No null check is made here, so a null argument shows up as a NullPointerException on the
     * first forwarded call instead.
     */
    public DataSourceConnection(ExcelDbWrapper excelDbWrapper){
        this.excelDbWrapper = excelDbWrapper;
    }

    public ArrayList<DbQuestion> getQuestionList(){
        return excelDbWrapper.getQuestionList();
    }

    public ArrayList<DbOption> getOptionList(){
        return excelDbWrapper.getOptionList();
    }

    public DbQuestion getQuestionByID(){
return null;
    }

    public DbTest getTest(){
        return excelDbWrapper.getTest();
    }

    /**
     * The five filters reach getTableContentList in the same order they arrive.
     * getQuestionMediaList below uses the same order, so one set of filter values can serve both
     * lookups.
     */
    public ArrayList<DbQuestionTableContent> getQuestionTableContentList(String testScheduleID, String scheduleUserID, String questionID, String choiceID, String type){
        return excelDbWrapper.getTableContentList(testScheduleID, scheduleUserID,questionID,choiceID,type);
    }

    public ArrayList<DbMediaContent> getQuestionMediaList(String testScheduleID, String scheduleUserID, String questionID, String choiceID, String type){
        return excelDbWrapper.getMediaList(testScheduleID, scheduleUserID,questionID,choiceID,type);
    }


    public void insertTest(DbTest test ){
        excelDbWrapper.insertTest(test);
    }

    public void insertTestQuestion(ArrayList<DbQuestion> questionList ){
        excelDbWrapper.insertTestQuestion(questionList);
    }

    public void insertTestOptions(ArrayList<DbOption> optionList ){
        excelDbWrapper.insertTestOptions(optionList);
    }

    public void deleteTestAll( ArrayList<DbTest> testList  ){
        excelDbWrapper.deleteTestAll(testList);
    }

    public void deleteTestQuestionsAll( ArrayList<DbQuestion> testQuestionList  ){
        excelDbWrapper.deleteTestQusetiosAll(testQuestionList);
    }

    public  void deleteTestOptionAll(ArrayList<DbOption> testQuestionOptionList ){
        excelDbWrapper.deleteTestOptionAll(testQuestionOptionList);
    }

    public void deleteTestByID(String testID){
        excelDbWrapper.deleteTestByID(testID);
    }

    public void deleteTestQusetiosByID(String questionID){
        excelDbWrapper.deleteTestQusetiosByID(questionID);
    }

    public void deleteTestOptionByID(String optionID){
        excelDbWrapper.deleteTestOptionByID(optionID);
    }

    /**
     * Returns the TestObject exactly as the wrapper builds it for the given schedule-user id and
     * type string.
     */
    public TestObject getTestData(String testScheduleUserId, String type){
    return    excelDbWrapper.getTestData(testScheduleUserId,type);
    }
}
