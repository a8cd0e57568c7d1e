/*
 * Stores one offline test attempt in a local SQLite database held by TestPlayerDb and reads it
 * back as a tree of model objects. Writes build SQL text, either by filling templates fetched from
 * the native library with String.format or by string concatenation; every value argument has its
 * single quotes doubled first. Reads use bound selection arguments and copy columns into Db*
 * objects by column name. selectTest assembles the whole attempt: the test row, then its
 * preferences, sections and questions, with each question pulling its media, table rows and
 * options, and each option pulling its own media and table rows. getInstance must run before any
 * data method, because all of them go through the static dataPlayerDb that it creates.
 */
package com.excel.mlearn.excelearn.test_player.db_operations;

import android.content.Context;
import android.database.Cursor;

import com.excel.mlearn.excelearn.test_player.model.TestObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances hold no state of their own: the database handle and the SQL templates are static, so
 * every call shares them. getInstance hands out one cached instance.
 */
public class PerformDbOperation {

    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static PerformDbOperation instance;

    /**
     * Private, fixed table names for preferences, table content, media, sections and single-user
     * responses, unlike the three public names below.
     */
    private static final String TABLE_TEST_PREFERENCE = "testPreference";
    private static final String TABLE_QUE_TABLECONTENT = "testQueTable";
    private static final String TABLE_QUE_MEDIACONTENT = "testMedia";
    private static final String TABLE_SECTIONS = "testSections";
    private static final String TABLE_SINGLE_USER_RESPONSE_SUBMISSION = "singleUserResponseSubmit";
    /**
     * Assigned together with instance in getInstance. Until then it is null, and any data method
     * throws NullPointerException.
     */
    private static TestPlayerDb dataPlayerDb;

    /**
     * These are public and not final, so a reassignment anywhere redirects every query, update and
     * delete that this class issues against tests, questions or options.
     */
    public static String TABLE_QUESTION = "testquestions";
    public static String TABLE_OPTION = "testoptions";
    public static String TABLE_TEST= "test";

    /**
     * Each of these is assigned exactly once, in the static block, from the matching native
     * method. Each is then used as a format string for String.format.
     */
    private static final String INSERT_TEST;
    private static final String INSERT_TEST_PREFERENCE;
    private static final String INSERT_TEST_QUESTION;
    private static final String INSERT_TEST_QUESTION_CHOICES;
    private static final String INSERT_TEST_QUE_TABLE_CONTENT;
    private static final String INSERT_TEST_IMAGE_CONTENT;
    private static final String INSERT_SECTIONS;
    private static final String INSERT_SINGLE_USER_RESPONSE_STATUS;
    private static final String DELETE_OPTION;
    private static final String DELETE_QUESTION;
    private static final String DELETE_ALL_TEST_QUESTION;
    private static final String DELETE_ALL_TEST_OPTION;
    private static final String DELETE_ALL_SECTIONS;
    private static final String DELETE_TEST;
    private static final String DELETE_TABLE_CONTENT;
    private static final String DELETE_MEDIA_CONTENT;
    private static final String DELETE_TEST_PREFERENCE;


    // Loads the 'native-lib' library and fetches the SQL templates from it.
    static {
        // The library must load before the native calls that follow, because those methods resolve
        // only after loading. If loading or any template call fails, class initialisation fails
        // and the class stays unusable for the rest of the process.
        System.loadLibrary("native-lib");
        INSERT_TEST = INSERT_TEST();
        INSERT_TEST_PREFERENCE = INSERT_TEST_PREFERENCE();
        INSERT_TEST_QUESTION = INSERT_TEST_QUESTION();
        INSERT_TEST_QUESTION_CHOICES = INSERT_TEST_QUESTION_CHOICES();
        INSERT_TEST_QUE_TABLE_CONTENT = INSERT_TEST_QUE_TABLE_CONTENT();
        INSERT_TEST_IMAGE_CONTENT = INSERT_TEST_IMAGE_CONTENT();
        INSERT_SECTIONS = INSERT_SECTIONS();
        INSERT_SINGLE_USER_RESPONSE_STATUS = INSERT_SINGLE_USER_RESPONSE_STATUS();
        DELETE_OPTION = DELETE_OPTION();
        DELETE_QUESTION = DELETE_QUESTION();
        DELETE_ALL_TEST_QUESTION = DELETE_ALL_TEST_QUESTION();
        DELETE_ALL_TEST_OPTION = DELETE_ALL_TEST_OPTION();
        DELETE_ALL_SECTIONS = DELETE_ALL_SECTIONS();
        DELETE_TEST = DELETE_TEST();
        DELETE_TABLE_CONTENT = DELETE_TABLE_CONTENT();
        DELETE_MEDIA_CONTENT = DELETE_MEDIA_CONTENT();
        DELETE_TEST_PREFERENCE = DELETE_TEST_PREFERENCE();
    }

    /**
     * The Context passed on the first call creates the shared TestPlayerDb. On later calls the
     * argument is ignored, so passing a different Context then has no effect.
     */
    public static PerformDbOperation getInstance(Context context){
        if(instance == null){
            instance = new PerformDbOperation();
            dataPlayerDb = new TestPlayerDb(context);
        }
        return instance;
    }

    // Doubles single quotes so a value can be placed inside a quoted SQL literal.
    private static String escapeSql(String value){
        // A null value stays null, and String.format later writes it as the text null. Example:
        // it's becomes it''s, which reads back as it's once it sits inside a single-quoted
        // literal.
        return value != null ? value.replace("'", "''") : null;
    }

    /**
     * Writes one test row by filling INSERT_TEST with the nineteen values in parameter order.
     * String.format fills placeholders by position, so the template's placeholders must match this
     * order. It throws MissingFormatArgumentException if the template asks for more than nineteen
     * values.
     */
    public void insertTest(String testID, String testName, String description, String totalMarks, String startDate, String endDate
            , String totalQuestion, String maxDuration, String remainingDuration, String numOfAttemptsAllowed, String attempts
            , String numOfSubmitsAllowed, String submits, String typeId, String userID, String testStatus, String testAttemptedDuration, String scheduleUserID, String sectionOrder){

        // Each value's quotes are doubled, which keeps a quote inside a name or description part
        // of the value wherever the template places it in a single-quoted literal. execSQL then
        // runs the finished text.
        dataPlayerDb.execSQL(String.format(INSERT_TEST, escapeSql(testID), escapeSql(testName), escapeSql(description), escapeSql(totalMarks), escapeSql(startDate), escapeSql(endDate)
                , escapeSql(totalQuestion), escapeSql(maxDuration), escapeSql(remainingDuration), escapeSql(numOfAttemptsAllowed), escapeSql(attempts)
                , escapeSql(numOfSubmitsAllowed), escapeSql(submits), escapeSql(typeId), escapeSql(userID), escapeSql(testStatus), escapeSql(testAttemptedDuration), escapeSql(scheduleUserID), escapeSql(sectionOrder)));

    }


    /**
     * Stores one preference row with the values in the order name, value, id, scheduleUserId.
     * selectTestPreference later finds these rows by testScheduleUserId.
     */
    public void insertTestPreference(String name, String value, String id, String scheduleUserId){
        dataPlayerDb.execSQL(String.format(INSERT_TEST_PREFERENCE, escapeSql(name), escapeSql(value), escapeSql(id), escapeSql(scheduleUserId)));
    }

    /**
     * questionsCount and sectionOrder are passed as Integer, so their placeholders in
     * INSERT_SECTIONS must accept integers, such as %d or %s. A mismatched conversion throws
     * IllegalFormatConversionException.
     */
    public void insertTestSections(String sectionID, String sectionName, String scheduleUserID, int questionsCount, int sectionOrder){
        dataPlayerDb.execSQL(String.format(INSERT_SECTIONS, escapeSql(sectionID), escapeSql(sectionName), escapeSql(scheduleUserID), questionsCount, sectionOrder));
    }

    /**
     * Records one response row for a question. updateSingleUserResponse later finds it by
     * scheduleUserID and questionGUID.
     */
    public void insertTSingleUserResponse(String questionGuid, String choiceText,  String scheduleUserID, String status){
        dataPlayerDb.execSQL(String.format(INSERT_SINGLE_USER_RESPONSE_STATUS, escapeSql(questionGuid), escapeSql(choiceText),  escapeSql(scheduleUserID), escapeSql(status)));
    }

    /**
     * Sets status to the literal '2' on every row for this attempt and question. A repeated call
     * leaves the same result, and ids that match no row change nothing.
     */
    public void updateSingleUserResponse(String scheduleUserID, String questionGuid){
        dataPlayerDb.execSQL("UPDATE "+TABLE_SINGLE_USER_RESPONSE_SUBMISSION+" set status= '2' WHERE scheduleUserID='"+escapeSql(scheduleUserID)+"' AND questionGUID='"+escapeSql(questionGuid)+"'");
    }

    /**
     * Writes one question row from sixteen values, all passed as strings, including marks,
     * ordering and flags. selectTestQues later reads the rows back by testScheduleUserId, ordered
     * by displayOrder.
     */
    public void insertTestQuestion(String questionID, String questionGUID, String questionType, String maxUserInputAllowed, String questionText
            , String marks, String negativeMarks, String displayOrder, String sectionName, String sectionID, String hints
            , String descriptiveSolution, String bookmarked, String testScheduleUserId, String validated, String timeSpent){

        // questionText has its quotes doubled here instead of through escapeSql, with the same
        // effect: don't becomes don''t. Also wrapping it in escapeSql would double the quotes
        // twice and store don''t.
        String questionText_ = questionText;
        if(questionText_ != null)
         questionText_ = questionText_.replaceAll("'", "''");
        // Argument order must match the placeholders in INSERT_TEST_QUESTION. The already-doubled
        // questionText_ goes fifth, between maxUserInputAllowed and marks.
        dataPlayerDb.execSQL(String.format(INSERT_TEST_QUESTION, escapeSql(questionID), escapeSql(questionGUID), escapeSql(questionType), escapeSql(maxUserInputAllowed), questionText_
                , escapeSql(marks), escapeSql(negativeMarks), escapeSql(displayOrder), escapeSql(sectionName), escapeSql(sectionID), escapeSql(hints)
                , escapeSql(descriptiveSolution), escapeSql(bookmarked), escapeSql(testScheduleUserId), escapeSql(validated), escapeSql(timeSpent)));
    }

    /**
     * Writes one option row from thirteen values, carrying both testScheduleUserId and
     * scheduleUserID. selectQuesChoices reads options back by testScheduleUserId and questionID.
     */
    public void insertTestQuestionChoice(String questionID, String questionChoiceID, String marks, String questionChoiceText, String negativeMarks
            , String choiceDisplayOrder, String isSelected, String isAns, String answerOrder, String maxChars
            , String testScheduleUserId, String scheduleUserID, String userEnteredText){
        // Same manual quote doubling as for question text. The result goes unchanged into the
        // fourth placeholder, so it must not be escaped again.
        String questionChoiceText_ = questionChoiceText;
        if(questionChoiceText_ != null)
            questionChoiceText_ = questionChoiceText_.replaceAll("'", "''");
       dataPlayerDb.execSQL(String.format(INSERT_TEST_QUESTION_CHOICES, escapeSql(questionID), escapeSql(questionChoiceID), escapeSql(marks), questionChoiceText_, escapeSql(negativeMarks)
                , escapeSql(choiceDisplayOrder), escapeSql(isSelected), escapeSql(isAns), escapeSql(answerOrder), escapeSql(maxChars)
                , escapeSql(testScheduleUserId), escapeSql(scheduleUserID), escapeSql(userEnteredText)));
    }

    /**
     * Stores one table-content row. type and choiceID decide who owns it: selectTableContent reads
     * question rows with type "q" and choiceID "", and option rows with type "p" and that option's
     * choiceID.
     */
    public void insertTestQueTableContent(String scheduleUserID, String testScheduleID, String questionID,
                                          String type, String choiceID, int tableCounter, String trContent, String maxCharInTable){
        dataPlayerDb.execSQL(String.format(INSERT_TEST_QUE_TABLE_CONTENT, escapeSql(scheduleUserID), escapeSql(testScheduleID), escapeSql(questionID),
                escapeSql(type), escapeSql(choiceID), tableCounter, escapeSql(trContent), escapeSql(maxCharInTable)));
    }

    /**
     * selectImageName finds a stored media row only when its mediaBasedUniqueId equals
     * type_questionID, with _choiceID appended when a choiceID is given. imageExistsInQue matches
     * only the form without a choice part.
     */
    public void insertTestImageContent(int mediaCounter, String mediaSrc, String mediaType, String mediaName, String scheduleUserID
            , String testScheduleID, String questionID, String type, String choiceID, String imageWidth, String imageHeight
            , int mediaTypeName, String mediaBasedUniqueId){
       // The format order differs from the parameter list: mediaCounter goes seventh, after
       // questionID, and mediaTypeName goes twelfth. Reordering either list without the other puts
       // values into the wrong places in the template.
       dataPlayerDb.execSQL(String.format(INSERT_TEST_IMAGE_CONTENT, escapeSql(mediaSrc), escapeSql(mediaType), escapeSql(mediaName), escapeSql(scheduleUserID)
                , escapeSql(testScheduleID), escapeSql(questionID), mediaCounter, escapeSql(type), escapeSql(choiceID), escapeSql(imageWidth), escapeSql(imageHeight), mediaTypeName, escapeSql(mediaBasedUniqueId)));
    }

    /**
     * Wraps the result of selectTest in a TestObject. Its test field is null when no row matches
     * or when loading throws.
     */
    public TestObject getTest(String testScheduleID, String scheduleUserID) {
        TestObject testObject = new TestObject();
        testObject.test = selectTest(testScheduleID, scheduleUserID);
        return testObject;
    }

    /**
     * Builds the whole attempt. It reads the test row, then loads preferences, sections and
     * questions, and the questions bring their options, media and table rows. Returns null both
     * when no row matches and when any query in the chain throws, because the catch below also
     * covers the nested loads.
     */
    public DbTest selectTest(String testScheduleID, String scheduleUserID){
        DbTest testObj = null;
        Cursor cursor = null;
        try{
            // Both ids are bound as selection arguments, so they need no quote doubling. If
            // several rows match, only the first is mapped.
            cursor = dataPlayerDb.query(TABLE_TEST, null,
                    "testScheduleID=? AND scheduleUserID=?",
                    new String[]{testScheduleID, scheduleUserID}, null, null, null);

            // moveToFirst returns false on an empty result, so testObj stays null and none of the
            // child queries run.
            if (cursor != null && cursor.moveToFirst()) {
                testObj = new DbTest();
                // Columns are matched by name, so their order in the table does not matter.
                // Unknown columns are skipped, and a column that is absent leaves its field at the
                // DbTest default.
                int totalCount = cursor.getColumnCount();
                for (int i = 0; i < totalCount; i++) {
                    String strColName = cursor.getColumnName(i);
                    switch (strColName) {
                        case "id":
                            testObj.id = cursor.getInt(i);
                            break;
                        case "testID":
                            testObj.testID = cursor.getString(i);
                            break;
                        case "testName":
                            testObj.testName = cursor.getString(i);
                            break;
                        case "scheduleUserID":
                            testObj.scheduleUserID = cursor.getString(i);
                            break;
                        case "testScheduleID":
                            testObj.testScheduleID = cursor.getString(i);
                            break;
                        case "description":
                            testObj.description = cursor.getString(i);
                            break;
                        case "totalMarks":
                            testObj.totalMarks = cursor.getString(i);
                            break;
                        case "startDate":
                            testObj.startDate = cursor.getString(i);
                            break;
                        case "endDate":
                            testObj.endDate = cursor.getString(i);
                            break;
                        case "totalQuestion":
                            testObj.totalQuestion = cursor.getString(i);
                            break;
                        case "maxDuration":
                            testObj.maxDuration = cursor.getString(i);
                            break;
                        case "remainingDuration":
                            testObj.remainingDuration = cursor.getString(i);
                            break;
                        case "numOfAttemptsAllowed":
                            testObj.numOfAttemptsAllowed = cursor.getString(i);
                            break;
                        case "attempts":
                            testObj.attempts = cursor.getString(i);
                            break;
                        case "numOfSubmitsAllowed":
                            testObj.numOfSubmitsAllowed = cursor.getString(i);
                            break;
                        case "submits":
                            testObj.submits = cursor.getString(i);
                            break;
                        case "typeId":
                            testObj.typeId = cursor.getString(i);
                            break;
                        case "userID":
                            testObj.userID = cursor.getString(i);
                            break;
                        case "testStatus":
                            testObj.testStatus = cursor.getString(i);
                            break;
                        case "testAttemptedDuration":
                            testObj.testAttemptedDuration = cursor.getString(i);
                            break;
                    }
                }
                // Children are looked up by the scheduleUserID read from the row, which equals the
                // argument because the query filtered on it.
                testObj.testPreference = selectTestPreference(testObj.scheduleUserID);
                testObj.sectionsList =  selectSections(testObj.scheduleUserID);
                // This call issues further queries for each question and each option;
                // selectTestQues gives the count.
                testObj.questionsList = selectTestQues(testObj);
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }catch (Exception e){
            // Any failure, from this query or a nested one, is printed and turned into a null
            // result. Callers therefore cannot tell an error from a missing test.
            e.printStackTrace();
            return null;
        }
        return testObj;
    }

    /**
     * Returns the sections of one attempt, ordered by sectionOrder. The list is empty, never null,
     * when no section matches or the cursor is null.
     */
    public ArrayList<DbSection> selectSections(String scheduleUserID){
        Cursor cursor = dataPlayerDb.query(TABLE_SECTIONS, null, "scheduleUserID=? ", new String[]{scheduleUserID}, null, null, "sectionOrder");
        ArrayList<DbSection> sectionsList = new ArrayList<>();
        if(cursor!= null && cursor.moveToFirst()){
            // do-while is correct here because moveToFirst has already placed the cursor on the
            // first row. moveToNext returns false after the last row and ends the loop.
            do{
                DbSection secObj = new DbSection();
                int totalCount = cursor.getColumnCount();
                for(int i=0; i<totalCount;i++){
                    String strColName = cursor.getColumnName(i);
                    switch (strColName){
                        case "id":
                            secObj.id  = cursor.getInt(i);
                            break;
                        case "sectionName":
                            secObj.sectionName = cursor.getString(i);
                            break;
                        case "scheduleUserID":
                            secObj.scheduleUserID = cursor.getString(i);
                            break;
                        case "questionsCount":
                            secObj.questionsCount = cursor.getInt(i);
                            break;
                        case "sectionOrder":
                            secObj.sectionOrder = cursor.getInt(i);
                            break;
                        case "sectionID":
                            secObj.sectionID = cursor.getString(i);
                            break;
                    }
                }
                sectionsList.add(secObj);
            }
            while (cursor.moveToNext());
        }

        // The list built above holds values already read out of the cursor, so it stays usable
        // after the cursor closes.
        if(cursor != null && !cursor.isClosed())
            cursor.close();

        return  sectionsList;
    }

    /**
     * Returns every preference row whose testScheduleUserId matches, in the order the database
     * returns them. The list is empty rather than null when none match.
     */
    public List<DbTestPreference> selectTestPreference(String scheduleUserID) {
        Cursor cursor = dataPlayerDb.query(TABLE_TEST_PREFERENCE, null, "testScheduleUserId=?", new String[]{scheduleUserID}, null, null, null);
        List<DbTestPreference> testPreferences = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                DbTestPreference prefObj = new DbTestPreference();
                int totalCount = cursor.getColumnCount();
                for (int i = 0; i < totalCount ; i++) {
                    String strColName = cursor.getColumnName(i);
                    switch (strColName) {
                        case "id":
                            prefObj.id = cursor.getInt(i);
                            break;
                        case "pId":
                            prefObj.pId = cursor.getString(i);
                            break;
                        case "pValue":
                            prefObj.pValue = cursor.getString(i);
                            break;

                        case "pName":
                            prefObj.pName = cursor.getString(i);
                            break;
                        case "scheduleUserID":
                            prefObj.testScheduleUserID = cursor.getString(i);
                            break;
                    }
                }
                testPreferences.add(prefObj);
            }
            while (cursor.moveToNext());
        }
        if(cursor != null && !cursor.isClosed())
            cursor.close();

        return testPreferences;
    }


    /**
     * Reads one attempt's questions ordered by displayOrder and attaches each question's media,
     * table content and options. Each question costs three more queries and each option two more.
     * For example, 10 questions with 4 options each take 1 + 10*3 + 40*2 = 111 queries.
     */
    public ArrayList<DbQuestion> selectTestQues(DbTest testObj){
        ArrayList<DbQuestion> questionList = new ArrayList<>();
        // The filter uses only testObj.scheduleUserID, but the media and table lookups below also
        // use testObj.testScheduleID, so a caller must set both fields.
        Cursor cursor = dataPlayerDb.query(TABLE_QUESTION, null,
                "testScheduleUserId=? ",
                new String[]{testObj.scheduleUserID}, null, null, "displayOrder");
        if(cursor != null && cursor.moveToFirst()){
            do{
                DbQuestion queObj = new DbQuestion();
                int totalCount = cursor.getColumnCount();
                for(int i=0; i<totalCount; i++){
                    String strColName = cursor.getColumnName(i);
                    switch (strColName){
                        case "id":
                            queObj.id = cursor.getInt(i);
                            break;
                        case "questionID":
                            queObj.questionID = cursor.getString(i);
                            break;
                        case "questionGUID":
                            queObj.questionGUID = cursor.getString(i);
                            break;
                        case "questionType":
                            queObj.questionType = cursor.getString(i);
                            break;
                        case "maxUserInputAllowed":
                            queObj.maxUserInputAllowed = cursor.getString(i);
                            break;
                        case "questionText":
                            queObj.questionText = cursor.getString(i);
                            break;
                        case "marks":
                            queObj.marks = cursor.getString(i);
                            break;
                        case "displayOrder":
                            queObj.displayOrder = cursor.getString(i);
                            break;
                        case "sectionName":
                            queObj.sectionName = cursor.getString(i);
                            break;
                        case "sectionID":
                            queObj.sectionID = cursor.getString(i);
                            break;
                        case "hints":
                            queObj.hints = cursor.getString(i);
                            break;
                        case "descriptiveSolution":
                            queObj.descriptiveSolution = cursor.getString(i);
                            break;
                        case "bookmarked":
                            queObj.bookmarked = cursor.getString(i);
                            break;
                        case "testScheduleUserId":
                            queObj.testScheduleUserId = cursor.getString(i);
                            break;
                        case "validated":
                            queObj.validated = cursor.getString(i);
                            break;
                        case "timeSpent":
                            queObj.timeSpent = cursor.getString(i);
                            break;
                        case "attempted":
                            queObj.attempted = cursor.getString(i);
                            break;

                    }
                }

                // Question-level content is looked up with choiceID "" and type "q". Rows whose
                // choiceID is NULL never equal "" in SQL, so they are not returned.
                queObj.questionMediaList = selectMediaContent(testObj.testScheduleID, queObj.questionID, testObj.scheduleUserID, "", "q");
                queObj.questionTableContentList = selectTableContent(testObj.testScheduleID, queObj.questionID, testObj.scheduleUserID, "", "q");
                // Options are loaded while this cursor is still open, so several cursors are live
                // at once during the walk.
                queObj.optionList = selectQuesChoices(testObj, queObj.questionID);
                questionList.add(queObj);
            }
            while (cursor.moveToNext());
        }

        if(cursor != null && !cursor.isClosed())
            cursor.close();

        return questionList;
    }

    /**
     * Returns one question's options ordered by choiceDisplayOrder. Each option gets its media and
     * table content, looked up with type "p" and that option's choiceID.
     */
    public ArrayList<DbOption> selectQuesChoices(DbTest testObj, String questionID){
        ArrayList<DbOption> quesOptions = new ArrayList<>();
        // Both the attempt and the questionID must match, so the same questionID stored for
        // another attempt is not mixed in.
        Cursor cursor = dataPlayerDb.query(TABLE_OPTION, null,
                "testScheduleUserId=? AND questionID=?",
                new String[]{testObj.scheduleUserID, questionID}, null, null, "choiceDisplayOrder");
        if(cursor != null && cursor.moveToFirst()){
            do{
                DbOption choiceObj = new DbOption();
                int totalCount = cursor.getColumnCount();
                for(int i=0; i< totalCount; i++){
                    String strColName = cursor.getColumnName(i);
                    switch (strColName){
                        case "id":
                            choiceObj.id = cursor.getInt(i);
                            break;
                        case "questionID":
                            choiceObj.questionID = cursor.getString(i);
                            break;
                        case "choiceID":
                            choiceObj.choiceID = cursor.getString(i);
                            break;
                        case "choice":
                            choiceObj.choice = cursor.getString(i);
                            break;
                        case "questionChoiceText":
                            choiceObj.questionChoiceText = cursor.getString(i);
                            break;
                        case "marks":
                            choiceObj.marks = cursor.getString(i);
                            break;
                        case "negativeMarks":
                            choiceObj.negativeMarks = cursor.getString(i);
                            break;
                        case "choiceDisplayOrder":
                            choiceObj.choiceDisplayOrder = cursor.getString(i);
                            break;
                        case "isSelected":
                            choiceObj.isSelected = cursor.getString(i);
                            break;
                        case "isAns":
                            choiceObj.isAns = cursor.getString(i);
                            break;
                        case "answerOrder":
                            choiceObj.answerOrder = cursor.getString(i);
                            break;
                        case "maxChars":
                            choiceObj.maxChars = cursor.getString(i);
                            break;
                        case "testScheduleUserId":
                            choiceObj.testScheduleUserId = cursor.getString(i);
                            break;
                        case "userEnteredText":
                            choiceObj.userEnteredText = cursor.getString(i);
                            break;
                    }
                }

                // The choiceID just read from this row keys the option's media and table lookups,
                // so it must equal the choiceID those rows were inserted with.
                choiceObj.optionMediaList = selectMediaContent(testObj.testScheduleID, questionID, testObj.scheduleUserID, choiceObj.choiceID, "p");
                choiceObj.optionTableContentList = selectTableContent(testObj.testScheduleID, questionID, testObj.scheduleUserID, choiceObj.choiceID, "p");
                quesOptions.add(choiceObj);
            }
            while (cursor.moveToNext());
        }
        if(cursor != null && !cursor.isClosed())
            cursor.close();

        return quesOptions;

    }


    /**
     * Returns every option of one attempt across all its questions, ordered by choiceDisplayOrder
     * alone, with no media or table content attached.
     */
    public ArrayList<DbOption> selectTestQuesChoices(String scheduleUserID) {

        ArrayList<DbOption> quesOptions = new ArrayList<>();
        Cursor cursor = dataPlayerDb.query(TABLE_OPTION, null, "testScheduleUserId=?",new String[]{scheduleUserID}, null, null, "choiceDisplayOrder");
        if(cursor != null && cursor.moveToFirst()){
            do{
                DbOption choiceObj = new DbOption();
                int totalCount = cursor.getColumnCount();
                for(int i=0; i< totalCount; i++){
                    String strColName = cursor.getColumnName(i);
                    switch (strColName){
                        case "id":
                            choiceObj.id = cursor.getInt(i);
                            break;
                        case "questionID":
                            choiceObj.questionID = cursor.getString(i);
                            break;
                        case "choiceID":
                            choiceObj.choiceID = cursor.getString(i);
                            break;
                        case "questionChoiceText":
                            choiceObj.questionChoiceText = cursor.getString(i);
                            break;
                        case "marks":
                            choiceObj.marks = cursor.getString(i);
                            break;
                        case "negativeMarks":
                            choiceObj.negativeMarks = cursor.getString(i);
                            break;
                        case "choiceDisplayOrder":
                            choiceObj.choiceDisplayOrder = cursor.getString(i);
                            break;
                        case "isSelected":
                            choiceObj.isSelected = cursor.getString(i);
                            break;
                        case "isAns":
                            choiceObj.isAns = cursor.getString(i);
                            break;
                        case "answerOrder":
                            choiceObj.answerOrder = cursor.getString(i);
                            break;
                        case "maxChars":
                            choiceObj.maxChars = cursor.getString(i);
                            break;
                        case "testScheduleUserId":
                            choiceObj.testScheduleUserId = cursor.getString(i);
                            break;
                        case "userEnteredText":
                            choiceObj.userEnteredText = cursor.getString(i);
                            break;
                    }
                }

                quesOptions.add(choiceObj);
            }
            while (cursor.moveToNext());
        }
        if(cursor != null && !cursor.isClosed())
            cursor.close();

        return quesOptions;
    }

    /**
     * Matches all five keys exactly. Pass choiceID "" and type "q" for a question's own rows, or
     * the option's choiceID and "p" for an option's rows, as selectTestQues and selectQuesChoices
     * do. No sort order is requested.
     */
    public ArrayList<DbQuestionTableContent> selectTableContent(String testScheduleID, String questionID, String scheduleUserID, String choiceID, String type){
        Cursor cursor = dataPlayerDb.query(TABLE_QUE_TABLECONTENT, null,
                "testScheduleID=? AND scheduleUserID=? AND questionID=? AND choiceID=? AND type=?",
                new String[]{testScheduleID, scheduleUserID, questionID, choiceID, type}, null, null, null);
        ArrayList<DbQuestionTableContent> tableContentList = new ArrayList<>();
        if(cursor != null && cursor.moveToFirst()){
            do{
                DbQuestionTableContent queTableObj = new DbQuestionTableContent();
                int totalCount = cursor.getColumnCount();
                for(int i=0; i<totalCount; i++){
                    String strColName = cursor.getColumnName(i);
                    switch (strColName){
                        case "id":
                            queTableObj.id = cursor.getInt(i);
                            break;
                        case "scheduleUserID":
                            queTableObj.scheduleUserID = cursor.getString(i);
                            break;
                        case "testScheduleID":
                            queTableObj.testScheduleID = cursor.getString(i);
                            break;
                        case "questionID":
                            queTableObj.questionID = cursor.getString(i);
                            break;
                        case "type":
                            queTableObj.type = cursor.getString(i);
                            break;
                        case "choiceID":
                            queTableObj.choiceID = cursor.getString(i);
                            break;
                        case "tableCounter":
                            queTableObj.tableCounter = cursor.getInt(i);
                            break;
                        case "trContent":
                            queTableObj.trContent = cursor.getString(i);
                            break;
                        case "maxCharInTable":
                            queTableObj.maxCharInTable = cursor.getString(i);
                            break;
                    }
                }
                tableContentList.add(queTableObj);
            }
            while (cursor.moveToNext());
        }
        if(cursor != null && !cursor.isClosed())
            cursor.close();

        return tableContentList;
    }

    /**
     * Returns the mediaName of the row with mediaType 0 at position imageCounter for a question or
     * an option, or "" when no such row exists. If several rows match, the first one returned
     * wins.
     */
    public String selectImageName(String questionID, int imageCounter, String type, String choiceID){

        String imageName = "";
        // Unique id is "<type>_<questionID>", with "_<choiceID>" appended for options
        String mediaBasedUniqueId = type+"_"+questionID;
        // For example, type q, questionID 12 and choiceID 3 give the key q_12_3. With choiceID
        // null or "", the key stays q_12.
        if((choiceID != null) && !choiceID.equals("")){
            mediaBasedUniqueId = mediaBasedUniqueId+"_"+choiceID;
        }
        String[] projection = { "mediaName" };
        // Only mediaName is projected, which is why the name is read from column 0 below.
        Cursor cursor = dataPlayerDb.query(TABLE_QUE_MEDIACONTENT, projection, "mediaBasedUniqueId=? AND mediaCounter=? AND mediaType=0", new String[]{mediaBasedUniqueId, String.valueOf(imageCounter)}, null, null, null);
        if(cursor.moveToFirst()){
            imageName = cursor.getString(0);
        }

        if(cursor != null && !cursor.isClosed())
            cursor.close();

        return imageName;
    }

    /**
     * Sets queChoiceSelected on the option rows that match all three ids. Ids that match nothing
     * change no rows.
     */
    public void updateTestQueChoiceSelected(String queChoiceSelected, String queScheduleId, String testScheduleId, String testScheduleUserId){

        dataPlayerDb.execSQL("UPDATE "+TABLE_OPTION+" set queChoiceSelected= '"+escapeSql(queChoiceSelected)+"' WHERE queScheduleId= '"+escapeSql(queScheduleId)+"' AND testScheduleId='"+escapeSql(testScheduleId)+"' AND testScheduleUserId='"+escapeSql(testScheduleUserId)+"'");
    }

    /**
     * Same pattern on the question table: sets queAnswered on the rows that match all three ids.
     */
    public void updateTestQue(String queAnswered, String queScheduleId, String testScheduleId, String testScheduleUserId){
        dataPlayerDb.execSQL("UPDATE "+TABLE_QUESTION+" set queAnswered= '"+escapeSql(queAnswered)+"' WHERE queScheduleId='"+escapeSql(queScheduleId)+"' AND testScheduleId='"+escapeSql(testScheduleId)+"' AND testScheduleUserId='"+escapeSql(testScheduleUserId)+"'");
    }

    /**
     * Returns true when at least one question row matches all three ids. getCount runs the query
     * to completion to count the rows.
     */
    public boolean checkQueContainsTable(String queScheduleId, String testScheduleId
            , String testScheduleUserId){
        String[] projection = null;
        Cursor cursor = dataPlayerDb.query(TABLE_QUESTION, projection, "testScheduleId=? AND queScheduleId=? AND testScheduleUserId=?", new String[]{testScheduleId, queScheduleId,
                testScheduleUserId}, null, null, null);
        int count = cursor.getCount();
        if(cursor != null && !cursor.isClosed())
            cursor.close();

        return (count > 0);
    }

    /**
     * Returns true when any row with mediaType 0 has the key type_questionID. Option media stored
     * under type_questionID_choiceID does not match this exact comparison.
     */
    public boolean imageExistsInQue(String type, String questionID){
        String queForBaseString = type+"_"+questionID;
        String[] projection = null;
        Cursor cursor = dataPlayerDb.query(TABLE_QUE_MEDIACONTENT, projection, "mediaBasedUniqueId=? AND mediaType=0", new String[]{queForBaseString}, null, null, null);
        int count = cursor.getCount();
        if(cursor != null && !cursor.isClosed())
            cursor.close();

        return (count > 0);
    }


    /**
     * Loads the first test row the database returns, with no filter, and attaches its preferences
     * and questions. Returns null when the table is empty. Unlike selectTest, it has no catch, so
     * query errors reach the caller.
     */
    public DbTest selectSomeTest(){
        DbTest testObj = null;
        // All selection arguments are null, so the query returns every test row, and only the
        // first is mapped below.
        Cursor cursor = dataPlayerDb.query(TABLE_TEST, null,
                null,
                null, null, null, null);
        if(cursor != null && cursor.moveToFirst()){
            testObj = new DbTest();
            int totalCount = cursor.getColumnCount();
            for(int i = 0; i<totalCount; i++){
                String strColName = cursor.getColumnName(i);
                switch (strColName) {
                    case "id":
                        testObj.id = cursor.getInt(i);
                        break;
                    case "testID":
                        testObj.testID = cursor.getString(i);
                        break;
                    case "testName":
                        testObj.testName = cursor.getString(i);
                        break;
                    case "description":
                        testObj.description = cursor.getString(i);
                        break;
                    case "totalMarks":
                        testObj.totalMarks = cursor.getString(i);
                        break;
                    case "startDate":
                        testObj.startDate = cursor.getString(i);
                        break;
                    case "endDate":
                        testObj.endDate = cursor.getString(i);
                        break;
                    case "totalQuestion":
                        testObj.totalQuestion = cursor.getString(i);
                        break;
                    case "maxDuration":
                        testObj.maxDuration = cursor.getString(i);
                        break;
                    case "remainingDuration":
                        testObj.remainingDuration = cursor.getString(i);
                        break;
                    case "numOfAttemptsAllowed":
                        testObj.numOfAttemptsAllowed = cursor.getString(i);
                        break;
                    case "attempts":
                        testObj.attempts = cursor.getString(i);
                        break;
                    case "numOfSubmitsAllowed":
                        testObj.numOfSubmitsAllowed = cursor.getString(i);
                        break;
                    case "submits":
                        testObj.submits = cursor.getString(i);
                        break;
                    case "typeId":
                        testObj.typeId = cursor.getString(i);
                        break;
                    case "userID":
                        testObj.userID = cursor.getString(i);
                        break;
                    case "testStatus":
                        testObj.testStatus = cursor.getString(i);
                        break;
                    case "scheduleUserID":
                        testObj.scheduleUserID = cursor.getString(i);
                        break;
                    case "testScheduleID":
                        testObj.testScheduleID = cursor.getString(i);
                        break;
                    case "testAttemptedDuration":
                        testObj.testAttemptedDuration = cursor.getString(i);
                        break;
                }
            }
            // Children load in the same order as in selectTest, using the scheduleUserID read from
            // this row, but no sections are loaded.
            testObj.testPreference = selectTestPreference(testObj.scheduleUserID);
            testObj.questionsList = selectTestQues(testObj);
        }
        if(cursor != null && !cursor.isClosed())
            cursor.close();

        return testObj;
    }


    /**
     * Reads every preference row of every attempt, with no filter or order.
     */
    public List<DbTestPreference> selectAllTestPreference(){
        List<DbTestPreference> testPreferences = new ArrayList<>();
        Cursor cursor = dataPlayerDb.query(TABLE_TEST_PREFERENCE, null, null, null, null, null, null);
        if(cursor != null && cursor.moveToFirst()){
            do{
                DbTestPreference testPrefObj = new DbTestPreference();
                int totalColumn = cursor.getColumnCount();
                for(int i=0; i<totalColumn; i++){
                    String strColName = cursor.getColumnName(i);
                    switch (strColName){
                        case "id":
                            testPrefObj.id = cursor.getInt(i);
                            break;
                        case "pId":
                            testPrefObj.pId = cursor.getString(i);
                            break;
                        case "pValue":
                            testPrefObj.pValue = cursor.getString(i);
                            break;
                        case "pName":
                            testPrefObj.pName = cursor.getString(i);
                            break;
                        case "scheduleUserID":
                            testPrefObj.testScheduleUserID = cursor.getString(i);
                            break;
                    }
                }
                testPreferences.add(testPrefObj);
            }
            while(cursor.moveToNext());
        }
        if(cursor != null && !cursor.isClosed())
            cursor.close();
        return testPreferences;
    }

    /**
     * Reads every question row of every attempt, unordered, without loading options, media or
     * table content.
     */
    public ArrayList<DbQuestion> selectAllTestQues(){
        ArrayList<DbQuestion> questionList = new ArrayList<>();
        Cursor cursor = dataPlayerDb.query(TABLE_QUESTION, null, null, null, null, null, null);
        if(cursor != null && cursor.moveToFirst()){
            do{
                DbQuestion queObj = new DbQuestion();
                int totalCount = cursor.getColumnCount();
                for(int i=0; i<totalCount; i++){
                    String strColName = cursor.getColumnName(i);
                    switch (strColName){
                        case "id":
                            queObj.id = cursor.getInt(i);
                            break;
                        case "questionID":
                            queObj.questionID = cursor.getString(i);
                            break;
                        case "questionGUID":
                            queObj.questionGUID = cursor.getString(i);
                            break;
                        case "questionType":
                            queObj.questionType = cursor.getString(i);
                            break;
                        case "maxUserInputAllowed":
                            queObj.maxUserInputAllowed = cursor.getString(i);
                            break;
                        case "questionText":
                            queObj.questionText = cursor.getString(i);
                            break;
                        case "marks":
                            queObj.marks = cursor.getString(i);
                            break;
                        case "displayOrder":
                            queObj.displayOrder = cursor.getString(i);
                            break;
                        case "sectionName":
                            queObj.sectionName = cursor.getString(i);
                            break;
                        case "sectionID":
                            queObj.sectionID = cursor.getString(i);
                            break;
                        case "hints":
                            queObj.hints = cursor.getString(i);
                            break;
                        case "descriptiveSolution":
                            queObj.descriptiveSolution = cursor.getString(i);
                            break;
                        case "bookmarked":
                            queObj.bookmarked = cursor.getString(i);
                            break;
                        case "testScheduleUserId":
                            queObj.testScheduleUserId = cursor.getString(i);
                            break;
                        case "validated":
                            queObj.validated = cursor.getString(i);
                            break;
                        case "timeSpent":
                            queObj.timeSpent = cursor.getString(i);
                            break;
                        case "attempted":
                            queObj.attempted = cursor.getString(i);
                            break;

                    }

                }
                questionList.add(queObj);
            }
            while (cursor.moveToNext());
        }
        if(cursor != null && !cursor.isClosed())
            cursor.close();

        return questionList;
    }

    /**
     * Reads every option row of every attempt, unordered, with no media or table content attached.
     */
    public ArrayList<DbOption> selectAllQuesChoice(){
        ArrayList<DbOption> quesOptions = new ArrayList<>();
        Cursor cursor = dataPlayerDb.query(TABLE_OPTION, null, null, null, null, null, null);
        if(cursor != null && cursor.moveToFirst()){
            do{
                DbOption optionObj = new DbOption();
                int totalColumn = cursor.getColumnCount();
                for(int i=0; i<totalColumn; i++){
                    String strColName = cursor.getColumnName(i);
                    switch (strColName){
                        case "id":
                            optionObj.id = cursor.getInt(i);
                            break;
                        case "questionID":
                            optionObj.questionID = cursor.getString(i);
                            break;
                        case "choiceID":
                            optionObj.choiceID = cursor.getString(i);
                            break;
                        case "questionChoiceText":
                            optionObj.questionChoiceText = cursor.getString(i);
                            break;
                        case "marks":
                            optionObj.marks = cursor.getString(i);
                            break;
                        case "negativeMarks":
                            optionObj.negativeMarks = cursor.getString(i);
                            break;
                        case "choiceDisplayOrder":
                            optionObj.choiceDisplayOrder = cursor.getString(i);
                            break;
                        case "isSelected":
                            optionObj.isSelected = cursor.getString(i);
                            break;
                        case "isAns":
                            optionObj.isAns = cursor.getString(i);
                            break;
                        case "answerOrder":
                            optionObj.answerOrder = cursor.getString(i);
                            break;
                        case "maxChars":
                            optionObj.maxChars = cursor.getString(i);
                            break;
                        case "testScheduleUserId":
                            optionObj.testScheduleUserId = cursor.getString(i);
                            break;
                        case "userEnteredText":
                            optionObj.userEnteredText = cursor.getString(i);
                            break;
                    }

                }
                quesOptions.add(optionObj);
            }
            while (cursor.moveToNext());
        }
        if(cursor != null && !cursor.isClosed())
            cursor.close();

        return quesOptions;
    }

    /**
     * Reads every table-content row, with no filter or order, copying columns by name.
     */
    public ArrayList<DbQuestionTableContent> selectAllQuestionTableContent(){
        ArrayList<DbQuestionTableContent> questionTableContent = new ArrayList<>();
        Cursor cursor = dataPlayerDb.query(TABLE_QUE_TABLECONTENT, null, null, null, null, null, null);
        if(cursor != null && cursor.moveToFirst()){
            do{
                DbQuestionTableContent tableContent = new DbQuestionTableContent();
                int totalColumn = cursor.getColumnCount();
                for(int i=0; i<totalColumn; i++){
                    String strColName = cursor.getColumnName(i);
                    switch (strColName){
                        case "id":
                            tableContent.id = cursor.getInt(i);
                            break;
                        case "scheduleUserID":
                            tableContent.scheduleUserID = cursor.getString(i);
                            break;
                        case "testScheduleID":
                            tableContent.testScheduleID = cursor.getString(i);
                            break;
                        case "questionID":
                            tableContent.questionID = cursor.getString(i);
                            break;
                        case "type":
                            tableContent.type = cursor.getString(i);
                            break;
                        case "tableCounter":
                            tableContent.tableCounter = cursor.getInt(i);
                            break;
                        case "trContent":
                            tableContent.trContent = cursor.getString(i);
                            break;
                        case "maxCharInTable":
                            tableContent.maxCharInTable = cursor.getString(i);
                            break;

                    }

                }
                questionTableContent.add(tableContent);
            }
            while (cursor.moveToNext());
        }
        if(cursor != null && !cursor.isClosed())
            cursor.close();

        return questionTableContent;
    }
    /**
     * testNameID is bound to the testScheduleID column. As in selectTableContent, question media
     * is found with choiceID "" and type "q", and option media with the option's choiceID and "p".
     */
    public ArrayList<DbMediaContent> selectMediaContent(String testNameID, String questionID
            , String scheduleUserID, String choiceID, String type){
        Cursor cursor = dataPlayerDb.query(TABLE_QUE_MEDIACONTENT, null,
                "testScheduleID=? AND scheduleUserID=? AND questionID=? AND choiceID=? AND type=?",
                new String[]{testNameID, scheduleUserID, questionID, choiceID, type}, null, null, null);
        ArrayList<DbMediaContent> mediaArrayList = new ArrayList<>();
        if(cursor != null && cursor.moveToFirst()){
            do{
                DbMediaContent mediaContentObj = new DbMediaContent();
                int totalCount = cursor.getColumnCount();
                for(int i=0; i<totalCount; i++){
                    String strColName = cursor.getColumnName(i);
                    switch (strColName){
                        case "id":
                            mediaContentObj.id = cursor.getInt(i);
                            break;
                        case "scheduleUserID":
                            mediaContentObj.scheduleUserID = cursor.getString(i);
                            break;
                        case "testScheduleID":
                            mediaContentObj.testScheduleID = cursor.getString(i);
                            break;
                        case "questionID":
                            mediaContentObj.questionID = cursor.getString(i);
                            break;
                        case "type":
                            mediaContentObj.type = cursor.getString(i);
                            break;
                        case "choiceID":
                            mediaContentObj.choiceID = cursor.getString(i);
                            break;
                        case "mediaName":
                            mediaContentObj.mediaName = cursor.getString(i);
                            break;
                        case "mediaType":
                            mediaContentObj.mediaType = cursor.getString(i);
                            break;
                        case "mediaSrc":
                            mediaContentObj.mediaSrc = cursor.getString(i);
                            break;
                        case "mediaCounter":
                            mediaContentObj.mediaCounter = cursor.getInt(i);
                            break;
                        case "imageWidth":
                            mediaContentObj.imageWidth = cursor.getString(i);
                            break;
                        case "imageHeight":
                            mediaContentObj.imageHeight = cursor.getString(i);
                            break;
                        case "mediaTypeName":
                            mediaContentObj.mediaTypeName = cursor.getString(i);
                            break;
                        case "mediaBasedUniqueId":
                            mediaContentObj.mediaBasedUniqueId = cursor.getString(i);
                            break;

                    }

                }
                mediaArrayList.add(mediaContentObj);
            }
            while (cursor.moveToNext());
        }
        if(cursor != null && !cursor.isClosed())
            cursor.close();

        return mediaArrayList;
    }

    /**
     * Reads every media row of every attempt, unordered, copying columns by name as
     * selectMediaContent does.
     */
    public ArrayList<DbMediaContent> selectAllQuestionMediaContent(){
        ArrayList<DbMediaContent> mediaArrayList = new ArrayList<>();
        Cursor cursor = dataPlayerDb.query(TABLE_QUE_MEDIACONTENT, null,
                null,
                null, null, null, null);
        if(cursor != null && cursor.moveToFirst()){
            do{
                DbMediaContent mediaContent = new DbMediaContent();
                int totalColumn = cursor.getColumnCount();
                for(int i=0; i<totalColumn; i++){
                    String strColName = cursor.getColumnName(i);
                    switch (strColName){
                        case "id":
                            mediaContent.id = cursor.getInt(i);
                            break;
                        case "scheduleUserID":
                            mediaContent.scheduleUserID = cursor.getString(i);
                            break;
                        case "testScheduleID":
                            mediaContent.testScheduleID = cursor.getString(i);
                            break;
                        case "questionID":
                            mediaContent.questionID = cursor.getString(i);
                            break;
                        case "type":
                            mediaContent.type = cursor.getString(i);
                            break;
                        case "mediaName":
                            mediaContent.mediaName = cursor.getString(i);
                            break;
                        case "mediaType":
                            mediaContent.mediaType = cursor.getString(i);
                            break;
                        case "mediaSrc":
                            mediaContent.mediaSrc = cursor.getString(i);
                            break;
                        case "mediaCounter":
                            mediaContent.mediaCounter = cursor.getInt(i);
                            break;
                        case "imageWidth":
                            mediaContent.imageWidth = cursor.getString(i);
                            break;
                        case "imageHeight":
                            mediaContent.imageHeight = cursor.getString(i);
                            break;
                        case "mediaTypeName":
                            mediaContent.mediaTypeName = cursor.getString(i);
                            break;
                        case "mediaBasedUniqueId":
                            mediaContent.mediaBasedUniqueId = cursor.getString(i);
                            break;

                    }

                }
                mediaArrayList.add(mediaContent);
            }
            while (cursor.moveToNext());
        }
        if(cursor != null && !cursor.isClosed())
            cursor.close();

        return mediaArrayList;
    }

    // SQL templates supplied by the native library
    public native static String INSERT_TEST();
    public native static String INSERT_TEST_PREFERENCE();
    public native static String INSERT_TEST_QUESTION();
    public native static String INSERT_TEST_QUESTION_CHOICES();
    public native static String INSERT_TEST_QUE_TABLE_CONTENT();
    public native static String INSERT_TEST_IMAGE_CONTENT();
    public native static String INSERT_SECTIONS();
    public native static String INSERT_SINGLE_USER_RESPONSE_STATUS();
    /**
     * The delete methods below fill each delete template with a table name first and the escaped
     * scheduleUserID second.
     */
    public native static String DELETE_OPTION();
    public native static String DELETE_QUESTION();
    public native static String DELETE_ALL_TEST_QUESTION();
    public native static String DELETE_ALL_TEST_OPTION();
    public native static String DELETE_ALL_SECTIONS();
    public native static String DELETE_TEST();
    public native static String DELETE_TABLE_CONTENT();
    public native static String DELETE_MEDIA_CONTENT();
    public native static String DELETE_TEST_PREFERENCE();


    /**
     * Removes one attempt's options with DELETE_OPTION. deleteTest(String) uses
     * DELETE_ALL_TEST_OPTION instead, though both templates get the same two arguments.
     */
    public void deleteOption(String scheduleUserID){
        dataPlayerDb.execSQL(String.format(DELETE_OPTION, TABLE_OPTION, escapeSql(scheduleUserID)));
    }


    /**
     * Removes one attempt's questions with DELETE_QUESTION. deleteTest(String) uses
     * DELETE_ALL_TEST_QUESTION instead, with the same arguments.
     */
    public  void deleteQuestion( String scheduleUserID){
        dataPlayerDb.execSQL(String.format(DELETE_QUESTION, TABLE_QUESTION, escapeSql(scheduleUserID)));
    }

    /**
     * Runs only the test-row delete. The attempt's questions, options, sections and preferences
     * stay in place, unlike with deleteTest(String).
     */
    public void deleteTest(String scheduleUserID, boolean notToKill){
        dataPlayerDb.execSQL(String.format(DELETE_TEST, TABLE_TEST, escapeSql(scheduleUserID)));
    }

    /**
     * Clears the attempt from five tables in this order: test, questions, options, sections,
     * preferences. Each statement runs on its own, so if one throws, the earlier deletes remain
     * and the later ones do not run. Media and table content are left for
     * deleteMediaAndTableContent.
     */
    public void deleteTest(String scheduleUserID){
        dataPlayerDb.execSQL(String.format(DELETE_TEST, TABLE_TEST, escapeSql(scheduleUserID)));
        dataPlayerDb.execSQL(String.format(DELETE_ALL_TEST_QUESTION, TABLE_QUESTION, escapeSql(scheduleUserID)));
        dataPlayerDb.execSQL(String.format(DELETE_ALL_TEST_OPTION, TABLE_OPTION, escapeSql(scheduleUserID)));
        dataPlayerDb.execSQL(String.format(DELETE_ALL_SECTIONS, TABLE_SECTIONS, escapeSql(scheduleUserID)));
        dataPlayerDb.execSQL(String.format(DELETE_TEST_PREFERENCE, TABLE_TEST_PREFERENCE, escapeSql(scheduleUserID)));
    }

    /**
     * Removes media first, then table content, for one attempt. Each statement runs on its own, as
     * in deleteTest.
     */
    public void deleteMediaAndTableContent(String scheduleUserID){
        dataPlayerDb.execSQL(String.format(DELETE_MEDIA_CONTENT, TABLE_QUE_MEDIACONTENT, escapeSql(scheduleUserID)));
        dataPlayerDb.execSQL(String.format(DELETE_TABLE_CONTENT, TABLE_QUE_TABLECONTENT, escapeSql(scheduleUserID)));
    }

    /**
     * Removes only the table-content rows for one attempt.
     */
    public void deleteTableContent(String scheduleUserID){
        dataPlayerDb.execSQL(String.format(DELETE_TABLE_CONTENT, TABLE_QUE_TABLECONTENT, escapeSql(scheduleUserID)));
    }

    /**
     * Removes only the media rows for one attempt. Later lookups through selectImageName and
     * imageExistsInQue then find nothing for it.
     */
    public void deleteMediaContent(String scheduleUserID){
        dataPlayerDb.execSQL(String.format(DELETE_MEDIA_CONTENT, TABLE_QUE_MEDIACONTENT, escapeSql(scheduleUserID)));
    }

    /**
     * Removes only the preference rows for one attempt. The same delete is also the last step of
     * deleteTest(String).
     */
    public void deleteTestPreference(String scheduleUserID){
        dataPlayerDb.execSQL(String.format(DELETE_TEST_PREFERENCE, TABLE_TEST_PREFERENCE, escapeSql(scheduleUserID)));
    }

}
