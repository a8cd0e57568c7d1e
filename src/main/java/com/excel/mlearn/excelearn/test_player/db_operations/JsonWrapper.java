/*
 * Turns a test description held as a JSON object into DbTest, DbSection, DbQuestion, DbOption and
 * DbTestPreference objects, writes them through the PerformDbOperation singleton, and serves reads
 * and deletes to callers of the ExcelDbWrapper interface. Parsing starts in createTables, which
 * calls getTestResponseFromJSON; that method fills the scheduleUserID and testScheduleID fields
 * first, and the section, question and option parsers read those fields afterwards, so the order
 * of calls matters. Question and option text passes through LiveDataParsing. Match-the-following
 * options are turned into pairs and have their display orders rearranged before storage. The last
 * successfully built test is cached in the test field for getTest.
 */
package com.excel.mlearn.excelearn.test_player.db_operations;

import android.content.Context;

import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.test_custom_views.customviews.ExcelTPConstant;
import com.excel.mlearn.excelearn.test_player.content_parsing.LiveDataParsing;
import com.excel.mlearn.excelearn.test_player.model.TestObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every database call is delegated to the PerformDbOperation instance. The two id fields carry
 * state from the root "tests" object down to the nested parsing methods.
 */
public class JsonWrapper implements ExcelDbWrapper {
    private Context context;
    /**
     * Source JSON for createTables. It is set only by the two-argument constructor and is null
     * otherwise.
     */
    private JSONObject jsonData;
    /**
     * Test built by the last createTables call that parsed a "tests" object. getTest returns it
     * before querying the database.
     */
    private DbTest test = null;

    private PerformDbOperation instance;
    /**
     * Both ids start empty and are overwritten while the root object is parsed. While they are
     * empty, getTest falls back to selectSomeTest.
     */
    private String testScheduleID = "";
    private String scheduleUserID = "";

    /**
     * createTables runs here with jsonData still null, so it returns at once and nothing is
     * written.
     */
    public JsonWrapper(Context context) {
        this.context = context;
        instance = PerformDbOperation.getInstance(context);
        createTables();
    }

    /**
     * Parses the data and stores it during construction, replacing any stored test with the same
     * scheduleUserID.
     */
    public JsonWrapper(Context context, JSONObject data) {
        this.context = context;
        instance = PerformDbOperation.getInstance(context);
        jsonData = data;
        createTables();
    }


    /**
     * Removes the stored test for this scheduleUserID before inserting the newly parsed one, so
     * loading the same schedule again replaces it. Does nothing when jsonData has no "tests" object.
     */
    public void createTables() {
        // Yields null when jsonData is null or has no "tests" object. In both cases the database
        // is left untouched and test keeps its previous value.
        DbTest testResponse = getTestResponseFromJSON(jsonData);
        if (testResponse == null) {
            return;
        }
        deleteTestByID(testResponse.scheduleUserID);
        insertTest(testResponse);
        // The cache is set only after the insert, so getTest returns the object that was just
        // written.
        this.test = testResponse;
    }

    /**
     * The boolean is not read. This constructor only binds the context and database instance and
     * skips createTables, so test stays null and the id fields stay empty.
     */
    public JsonWrapper(Context context, boolean pointerUpdate) {
        this.context = context;
        instance = PerformDbOperation.getInstance(context);
    }

    /**
     * Reads a bundled asset file into a JSONObject. It returns null when the asset cannot be read
     * or when its text is not valid JSON. createTables does not call it, so a caller would have to
     * pass the result to the two-argument constructor.
     */
    public JSONObject readJSON() {
        String jsonString = null;
        try {
            if (context != null) {
                InputStream is = context.getAssets().open("telenorQuestion.json");

                // The buffer is sized from available() and filled with one read call, then decoded
                // as UTF-8.
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                jsonString = new String(buffer, "UTF-8");
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        JSONObject jsonObject = null;
        try {
            // A parse failure is only printed, so jsonObject stays null and null is returned.
            jsonObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /*
        This method is used for extracting test request from json object
     */
    private DbTest getTestResponseFromJSON(JSONObject object) {
        DbTest test = null;
        if (object != null) {
            try {
                // optJSONObject returns null when the key is missing or is not an object, so this
                // guard is the "does nothing" path described on createTables.
                JSONObject rootObject = object.optJSONObject("tests");
                if (rootObject == null) {
                    return null;
                }
                test = new DbTest();
                test.testID = rootObject.optString("testID").toString();
                test.testName = rootObject.optString("testName");
                test.scheduleUserID = rootObject.optString("scheduleUserID").toString();
                // Copied into the field because getSectionsList, parseJsonQuestionObject and the
                // option parsers read scheduleUserID and not the DbTest.
                scheduleUserID = test.scheduleUserID;
                test.testScheduleID = rootObject.optString("testScheduleID");
                // LiveDataParsing in the question and option parsers receives this field, so it
                // must be set before the sections are parsed.
                testScheduleID = test.testScheduleID;
                test.description = rootObject.optString("description");
                test.totalMarks = rootObject.optString("totalMarks");
                test.startDate = rootObject.optString("startDate");
                test.endDate = rootObject.optString("endDate");
                test.totalQuestion = rootObject.optString("totalQuestions");
                test.maxDuration = rootObject.optString("maxDuration");
                test.remainingDuration = rootObject.optString("remainingDuration");
                test.numOfAttemptsAllowed = rootObject.optString("numOfAttemptsAllowed");
                test.attempts = rootObject.optString("attempts");
                test.numOfSubmitsAllowed = rootObject.optString("numOfSubmitsAllowed");
                test.submits = rootObject.optString("submits");
                test.typeId = rootObject.optString("typeId");
                // getTestPreferenceResponseFromJSON returns an empty list rather than null when
                // "preferences" is missing, because its exception is caught inside it.
                test.testPreference = getTestPreferenceResponseFromJSON(rootObject.optJSONArray("preferences"));
                // Runs before any section or question text reaches LiveDataParsing, clearing the
                // media and table content stored under this scheduleUserID.
                instance.deleteMediaAndTableContent(scheduleUserID);
                JSONArray mAllSectionArray = rootObject.optJSONArray("sections");
                // Section parsing must come first, because the question parser uses each section's
                // questionsCount to offset display orders.
                test.sectionsList = getSectionsList(mAllSectionArray);
                test.questionsList = getQuestionListFromJSON(mAllSectionArray, test.sectionsList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return test;
    }

    /*
     * This method returns section list
     */
    private ArrayList<DbSection> getSectionsList(JSONArray sectionArray) {

        ArrayList<DbSection> sectionList = null;
        // A missing or empty "sections" array gives a null list, not an empty one. insertTest and
        // getInitValueOFQuestion both allow for null.
        if (sectionArray != null && sectionArray.length() > 0) {
            int sectionsAll = sectionArray.length();
            sectionList = new ArrayList<>();

            for (int z = 0; z < sectionsAll; z++) {
                try {
                    DbSection section = new DbSection();
                    JSONObject sectionObject = sectionArray.getJSONObject(z);
                    section.sectionID = sectionObject.optString("sectionID");
                    section.sectionName = sectionObject.optString("sectionName");
                    section.sectionOrder = sectionObject.optInt("sectionOrder");
                    // Each section takes the id stored by getTestResponseFromJSON, not a value
                    // from its own JSON object.
                    section.scheduleUserID = scheduleUserID;
                    // If "questions" is missing, optJSONArray returns null and length() throws.
                    // The catch skips that section, so it does not appear in the list.
                    section.questionsCount = sectionObject.optJSONArray("questions").length();
                    sectionList.add(section);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return sectionList;
    }

    /*
     * This method returns the Test Preferences for questions
     */
    private ArrayList<DbTestPreference> getTestPreferenceResponseFromJSON(JSONArray preferences) {
        // A null preferences array throws inside the try and leaves this list empty. A bad entry
        // stops the loop, but the entries read before it are kept.
        ArrayList<DbTestPreference> prefList = new ArrayList<>();
        try {
            int preferSize = preferences.length();
            for (int k = 0; k < preferSize; k++) {
                JSONObject object = preferences.getJSONObject(k);
                DbTestPreference preferObj = new DbTestPreference();

                preferObj.pName = object.optString("pName").toString();
                preferObj.pValue = object.optString("pValue").toString();
                preferObj.pId = object.optString("pId");
                prefList.add(preferObj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return prefList;

    }

    /*
       This method is used for extracting the questions of all sections from json array
     */
    private ArrayList<DbQuestion> getQuestionListFromJSON(JSONArray sectionArray, ArrayList<DbSection> sections) {
        // The same section array is walked again, so sections skipped by getSectionsList still
        // have their questions parsed here.
        int sectionsAll = sectionArray.length();
        ArrayList<DbQuestion> list = new ArrayList<>();

        for (int z = 0; z < sectionsAll; z++) {
            try {
                JSONObject rootObject = sectionArray.getJSONObject(z);
                String sectionID = rootObject.optString("sectionID");
                String sectionName = rootObject.optString("sectionName");
                int sectionOrder = rootObject.optInt("sectionOrder");
                int initilaQuestions = 0;
                // Sections with order 1 or below start at offset 0. Later sections start after the
                // questions of all lower-ordered sections.
                if (sectionOrder > 1) {
                    initilaQuestions = getInitValueOFQuestion(sections, sectionOrder);
                }

                JSONArray questionArray = rootObject.optJSONArray("questions");
                parseJsonQuestionsArray(list, questionArray, sectionID, sectionName, initilaQuestions);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Adds the questionsCount of the first section found for each order from 1 up to limit minus
     * 1. Example: if order 1 has 5 questions and order 2 has 3, then limit 3 gives 5 + 3 = 8. An
     * order with no matching section adds nothing, and a duplicated order counts only its first
     * section.
     */
    private int getInitValueOFQuestion(ArrayList<DbSection> sectionList, int limit) {
        int count = 0;
        if (sectionList == null || sectionList.size() == 0) {
            return count;
        }
        for (int i = 1; i < limit; i++) {
            for (DbSection section : sectionList) {
                if (section.sectionOrder == i) {
                    count += section.questionsCount;
                    break;
                }
            }
        }


        return count;
    }

    /*
    parse json array from questions,section and also from options
     */
    private void parseJsonQuestionsArray(ArrayList<DbQuestion> list, JSONArray questionArray, String sectionID, String sectionName, int initialQuestion) {
        // Each question object is parsed on its own, and a failure drops only that question from
        // the list.
        int qSize = questionArray.length();
        for (int j = 0; j < qSize; j++) {
            try {
                JSONObject questionObject = questionArray.getJSONObject(j);
                parseJsonQuestionObject(list, questionObject, sectionID, sectionName, initialQuestion);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*
    parse json object for question
     */
    private void parseJsonQuestionObject(ArrayList<DbQuestion> list, JSONObject questionObject, String sectionID, String sectionName, int initialQuestion) {
        try {
            DbQuestion question = new DbQuestion();
            // Both the question and its options are tagged with the scheduleUserID field set by
            // the root parser.
            question.testScheduleUserId = scheduleUserID;
            question.questionID = questionObject.optString("questionID");
            question.questionGUID = questionObject.optString("questionGUID");
            question.questionType = questionObject.optString("questionType");
            // Display orders become test-wide. Example: local "2" with an offset of 8 is stored as
            // "10". A missing or non-numeric value throws, and the whole question is skipped by
            // the catch.
            int displayOrder = Integer.valueOf(questionObject.optString("displayOrder"));
            question.displayOrder = "" + (displayOrder + initialQuestion);
            // HTML entities are decoded before LiveDataParsing scans for tags. Fill-in-the-blank
            // and tap-and-drag text is then passed through parseForFIB.
            String qtnText = getDecodedString(questionObject.optString("questionText"));
            LiveDataParsing parsing = new LiveDataParsing(qtnText, context, testScheduleID, question.questionID, question.testScheduleUserId, "", question.questionType);
            qtnText = parsing.parseForHTMLTags("q");
            question.questionText = (ExcelTPConstant.QUESTION_TYPE.FILL_IN_THE_BLANKS.getDBVal().equalsIgnoreCase(question.questionType)||(ExcelTPConstant.QUESTION_TYPE.TAP_AND_DRAG.getDBVal().equalsIgnoreCase(question.questionType)))?parseForFIB(qtnText):qtnText;
            question.sectionID = sectionID;
            question.sectionName = sectionName;
            question.marks = questionObject.optString("marks");
            question.attempted = questionObject.optString("attempted");
            question.bookmarked = questionObject.optString("bookMarked");
            question.validated = questionObject.optString("validated");
            question.maxUserInputAllowed = questionObject.optString("maxUserInputAllowed");
            question.descriptiveSolution = questionObject.optString("descriptiveSolution");
            question.hints = questionObject.optString("hints");
            question.questionType = questionObject.optString("questionType");
            JSONArray optionArray = questionObject.optJSONArray("options");
            // The type is compared case-insensitively. Match-the-following questions get paired
            // option rows, and all other types get one row per JSON option.
            if (ExcelTPConstant.QUESTION_TYPE.MATCH_THE_FOLLOWING.getDBVal().equalsIgnoreCase(question.questionType)) {
                question.optionList = getMTFOptionsListFromJSON(optionArray, question, scheduleUserID);
            } else {
                question.optionList = getOptionsListFromJSON(optionArray, question, scheduleUserID);
            }
            // Every parsed question starts with zero time spent, whatever the JSON holds.
            question.timeSpent = "0";
            list.add(question);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the three entities &lt;, &gt; and &quot; are converted, and any other entity stays as
     * written.
     */
    private String getDecodedString(String inStr) {
        String outStr = inStr.replaceAll("&lt;", "<");
        outStr = outStr.replaceAll("&gt;", ">");
        outStr = outStr.replaceAll("&quot;", "\"");
        return outStr;

    }

    /*
     * This method parse from json array and returns list of its option
     */
    private ArrayList<DbOption> getOptionsListFromJSON(JSONArray optionArray, DbQuestion qtnObj, String testScheduleUserId) {
        // Returns null when "options" is missing. An exception partway through keeps the options
        // already added and drops the rest.
        ArrayList<DbOption> optionsList = null;
        try {
            if (optionArray != null) {
                optionsList = new ArrayList<>();
                int optionLength = optionArray.length();
                for (int p = 0; p < optionLength; p++) {
                    JSONObject optionObject = optionArray.getJSONObject(p);
                    DbOption optionObj = new DbOption();
                    optionObj.choiceID = optionObject.optString("choiceID").toString();
                    optionObj.choice = optionObject.optString("choice");
                    optionObj.questionID = qtnObj.questionID;
                    optionObj.choiceDisplayOrder = optionObject.optString("choiceDisplayOrder");
                    // For multiple choice, multiple response and true/false questions, the display
                    // order is appended to the choice id. Example: choice "c1" with display order
                    // "2" becomes "c1_2". The new id is also what LiveDataParsing receives.
                    if ((ExcelTPConstant.QUESTION_TYPE.MULTIPLE_CHOICE.getDBVal()).equalsIgnoreCase(qtnObj.questionType) || (ExcelTPConstant.QUESTION_TYPE.MULTIPLE_RESPONSE.getDBVal().equalsIgnoreCase(qtnObj.questionType) || ExcelTPConstant.QUESTION_TYPE.TRUE_FALSE.getDBVal().equalsIgnoreCase(qtnObj.questionType))) {
                        optionObj.choiceID = optionObj.choiceID + "_" + optionObj.choiceDisplayOrder;
                    }
                    // marks, the choice text and the answer flag are all read through
                    // Constants.decryptSenData.
                    optionObj.marks = Constants.decryptSenData(optionObject.optString("optionHintText"));
                    optionObj.testScheduleUserId = testScheduleUserId;
                    String questionChoiceText = getDecodedString(Constants.decryptSenData(optionObject.optString("choiceReferenceID")));
                    LiveDataParsing parsing = new LiveDataParsing(questionChoiceText, context, testScheduleID, optionObj.questionID, testScheduleUserId, optionObj.choiceID, qtnObj.questionType);
                    optionObj.questionChoiceText = parsing.parseForHTMLTags("p");
                    // When LiveDataParsing yields empty text from the choiceReferenceID value, the
                    // plain "questionChoiceText" field is used instead.
                    if (optionObj.questionChoiceText.length() == 0) {
                        optionObj.questionChoiceText = optionObject.optString("questionChoiceText");
                    }
                    optionObj.negativeMarks = optionObject.optString("negativeMarks");
                    optionObj.maxChars = optionObject.optString("maxChars");

                    // "1" maps to "true" and "0" to "false". Any other result leaves isAns as
                    // DbOption initialised it.
                    String answer = Constants.decryptSenData(optionObject.optString("questionReferenceID", "false"));
                    if ("1".equalsIgnoreCase(answer)) {
                        optionObj.isAns = "true";
                    } else if ("0".equalsIgnoreCase(answer)) {
                        optionObj.isAns = "false";
                    }

                    optionObj.answerOrder = optionObject.optString("answerOrder");

                    // isSelected follows the same rule: a missing key gives "false", which matches
                    // neither branch, so the field is left unchanged.
                    String isSelected = optionObject.optString("isSelected", "false");
                    if ("1".equalsIgnoreCase(isSelected)) {
                        optionObj.isSelected = "true";
                    } else if ("0".equalsIgnoreCase(isSelected)) {
                        optionObj.isSelected = "false";
                    }

                    optionObj.userEnteredText = optionObject.optString("userEnteredText", "");

                    // A stored text equal to "null" in any letter case is cleared to an empty
                    // string.
                    if (optionObj.userEnteredText.toLowerCase().equals("null")) /*"null" to be keep checked*/ {
                        optionObj.userEnteredText = "";
                    }
                    optionsList.add(optionObj);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return optionsList;
    }

    /*
     * This method parse from json array and returns list of its option for MTF
     */
    private ArrayList<DbOption> getMTFOptionsListFromJSON(JSONArray optionArray, DbQuestion qtnObj, String testScheduleUserId) {
        ArrayList<DbOption> optionsList = null;
        // Collects each option's userEnteredText so the final step can check them for duplicates.
        ArrayList<String> orderList=new ArrayList<>();
        try {
            if (optionArray != null) {
                optionsList = new ArrayList<>();
                int optionLength = optionArray.length();
                for (int p = 0; p < optionLength; p++) {
                    JSONObject optionObject = optionArray.getJSONObject(p);
                    DbOption optionObj = new DbOption();
                    // Each JSON option produces two rows. The first keeps optionDisplayOrder, an
                    // answerOrder of "-1" and the text from choiceReferenceID. The second takes
                    // choiceDisplayOrder and the text from questionOptionText.
                    optionObj.choiceID = optionObject.optString("choiceID").toString();
                    optionObj.choice = optionObject.optString("choice");
                    optionObj.testScheduleUserId = testScheduleUserId;
                    optionObj.marks = Constants.decryptSenData(optionObject.optString("optionHintText"));
                    optionObj.questionID = qtnObj.questionID;
                    optionObj.negativeMarks = optionObject.optString("negativeMarks");
                    optionObj.maxChars = optionObject.optString("maxChars");

                    String answer = Constants.decryptSenData(optionObject.optString("questionReferenceID", "false"));
                    if ("1".equalsIgnoreCase(answer)) {
                        optionObj.isAns = "true";
                    } else if ("0".equalsIgnoreCase(answer)) {
                        optionObj.isAns = "false";
                    }

                    String isSelected = optionObject.optString("isSelected", "false");
                    if ("1".equalsIgnoreCase(isSelected)) {
                        optionObj.isSelected = "true";
                    } else if ("0".equalsIgnoreCase(isSelected)) {
                        optionObj.isSelected = "false";
                    }

                    optionObj.answerOrder = optionObject.optString("answerOrder");
                    optionObj.answerOrder = ""+(-1);
                    // The first row's display order comes from "optionDisplayOrder". The second
                    // row's comes from "choiceDisplayOrder".
                    optionObj.choiceDisplayOrder = optionObject.optString("optionDisplayOrder");
                    optionObj.userEnteredText = optionObject.optString("userEnteredText", "");
                    orderList.add( optionObj.userEnteredText);


                    // The second row is built from getDbOptionCopy after the first row's shared
                    // fields are set, so it starts with the same choiceID, marks and flags.
                    DbOption optionObjCopy = optionObj.getDbOptionCopy();

                                  /*SWAPPING OPTION TO DISPLAY*/
                    optionObjCopy.choiceDisplayOrder = optionObject.optString("choiceDisplayOrder");
                    // A choiceDisplayOrder of "0" is replaced by a position taken from
                    // getJumbledMTFOrder, using the first row's display order and the JSON option
                    // count.
                    if (optionObjCopy.choiceDisplayOrder.equals("0")) {
                        optionObjCopy.choiceDisplayOrder = getJumbledMTFOrder(optionObj.choiceDisplayOrder, optionLength);
                    }
                    // The second row's answerOrder records the first row's display order, which
                    // links each pair. Because it is not "-1", applyServerDisplayOrders can tell
                    // the two kinds of row apart.
                    optionObjCopy.answerOrder = optionObj.choiceDisplayOrder;

                    // The choiceReferenceID text goes through decryptSenData and LiveDataParsing
                    // and is placed on the first row. The questionOptionText goes through
                    // LiveDataParsing only and is placed on the second row.
                    String answerText = Constants.decryptSenData(optionObject.optString("choiceReferenceID"));
                    String qText = new LiveDataParsing(answerText, context, testScheduleID, optionObj.questionID, testScheduleUserId, optionObj.choiceID, qtnObj.questionType).parseForHTMLTags("p");
                    answerText = optionObject.optString("questionOptionText");
                    String mainText = new LiveDataParsing(answerText, context, testScheduleID, optionObj.questionID, testScheduleUserId, optionObj.choiceID, qtnObj.questionType).parseForHTMLTags("p");
                    optionObj.questionChoiceText =qText;
                    optionObjCopy.questionChoiceText =mainText;

                    optionsList.add(optionObj);
                    optionsList.add(optionObjCopy);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Display orders are rearranged only when at least one option was parsed and no two
        // userEnteredText values are equal. Duplicates would make the match in
        // applyServerDisplayOrders ambiguous.
        if(optionsList!=null&&optionsList.size()>0&&orderList.size()>0&&!isOrdersRepeating(orderList))
        applyServerDisplayOrders(optionsList);
        return optionsList;
    }

    /**
     * Compares every pair of entries, so the cost grows with the square of the option count. Any
     * one equal pair makes the result true.
     */
    private boolean isOrdersRepeating(ArrayList<String> orderList) {
        boolean isRepeating=false;
        for(int p=0;p<orderList.size()-1;p++){
            for(int q=p+1;q<orderList.size();q++){
                if(orderList.get(p).equals(orderList.get(q))){
                    isRepeating=true;
                    break;
                }
            }
        }
        return isRepeating;
    }

    /**
     * For each row with answerOrder "-1", finds the first row with a different answerOrder whose
     * choice equals that row's userEnteredText. The matched row takes that row's
     * choiceDisplayOrder. Rows with no match keep their own order.
     */
    private void applyServerDisplayOrders(ArrayList<DbOption> optionsList){
        for(DbOption dbOption:optionsList){

            if(dbOption.answerOrder.equals("-1")){
                for(DbOption dbOptionServer:optionsList){
                    if(!dbOptionServer.answerOrder.equals("-1")&&dbOption.userEnteredText.equals(dbOptionServer.choice)){
                        dbOptionServer.choiceDisplayOrder=dbOption.choiceDisplayOrder;
                        break;
                    }
                }
            }
        }

    }
    /**
     * Subtracts 1 from the display order and indexes the fixed table for this option count. The
     * order must lie between 1 and optionTotalSize, otherwise the exception aborts the remaining
     * options through the caller's catch.
     */
    private String getJumbledMTFOrder(String actualDplayOrder, int optionTotalSize) {
        int pos = Integer.valueOf(actualDplayOrder)-1;
        String[] orderArray = getArrayByOptionSSize(optionTotalSize);
        return orderArray[pos];
    }

    /**
     * Counts 1 to 9 use fixed orderings, and any other count uses descending numbers. Example: 12
     * options give "12", "11", … "1", so display order "1" maps to "12". A count of 0 gives an
     * empty array.
     */
    private String[] getArrayByOptionSSize(int optionTotalSize) {
        String[] orderArray;
        switch (optionTotalSize) {
            case 1: {
                orderArray = new String[]{"1"};
                return orderArray;
            }
            case 2: {
                orderArray = new String[]{"2", "1"};
                return orderArray;
            }
            case 3: {
                orderArray = new String[]{"2", "3", "1"};
                return orderArray;
            }
            case 4: {
                orderArray = new String[]{"4", "3", "1", "2"};
                return orderArray;
            }
            case 5: {
                orderArray = new String[]{"4", "5", "2", "3", "1"};
                return orderArray;
            }
            case 6: {
                orderArray = new String[]{"4", "6", "2", "5", "3", "1"};
                return orderArray;
            }
            case 7: {
                orderArray = new String[]{"6", "5", "4", "7", "2", "3", "1"};
                return orderArray;
            }
            case 8: {
                orderArray = new String[]{"7", "4", "2", "3", "8", "5", "1", "6"};
                return orderArray;
            }
            case 9: {
                orderArray = new String[]{"8", "5", "4", "6", "2", "7", "9", "3", "1"};
                return orderArray;
            }
            default: {
                orderArray = new String[optionTotalSize];
                int counter = 0;
                // reverse order for larger option counts
                while (optionTotalSize > 0) {
                    orderArray[counter] = "" + optionTotalSize;
                    counter++;
                    optionTotalSize--;
                }

            }
        }

        return orderArray;
    }


    /*
     * This method helps to insert questions into the table
     */
    @Override
    public void insertTestQuestion(ArrayList<DbQuestion> list) {
        // Writes each question row only. The options are not written here, unlike in insertTest.
        for (DbQuestion question : list) {
            instance.insertTestQuestion(question.questionID, question.questionGUID, question.questionType, question.displayOrder, question.questionText, question.marks, question.attempted, question.bookmarked, question.validated, question.sectionID, question.sectionName, question.testScheduleUserId, question.descriptiveSolution, question.hints, question.timeSpent, question.maxUserInputAllowed);
        }
    }

    /*
     * This method helps to insert the question choices into the table
     */
    @Override
    public void insertTestOptions(ArrayList<DbOption> optionList) {
        for (DbOption option : optionList) {
            // Null entries are skipped. Each option is written with the same fields that
            // insertTest uses.
            if (option != null) {
                instance.insertTestQuestionChoice(option.questionID, option.choiceDisplayOrder, option.marks, option.questionChoiceText, option.negativeMarks, option.maxChars, option.isAns, option.answerOrder, option.isSelected, option.choiceID, option.testScheduleUserId, option.userEnteredText, option.choice);
            }
        }
    }

    public void insertSingleUserResponse(String q_Guid, String testScheduleUserid, String userresponse, String userresponseGUID) {
        instance.insertTSingleUserResponse(q_Guid, testScheduleUserid, userresponse, userresponseGUID);
    }

    public void updateSingleUserResponse(String q_Guid, String testScheduleUserid) {
        // PerformDbOperation.updateSingleUserResponse takes the schedule user id first, so the
        // arguments are passed in the reverse of this method's order.
        instance.updateSingleUserResponse(testScheduleUserid, q_Guid);
    }

    /**
     * Reads the question GUID and schedule user id from the JSON object. A missing key gives an
     * empty string.
     */
    public void updateSingleUserResponse(JSONObject object) {
        String q_Guid = object.optString("questionGUID");
        String testScheduleUserid = object.optString("scheduleUserID");
        instance.updateSingleUserResponse(testScheduleUserid, q_Guid);
    }

    /*
     * This method helps to insert the test into the table
     */
    @Override
    public void insertTest(DbTest testObj) {
        // Writes the test row, then every preference, then every section, then each question
        // followed by its own options, all under the test's scheduleUserID.
        if (testObj != null) {
            instance.insertTest(testObj.testID, testObj.testName, testObj.scheduleUserID, testObj.testScheduleID, testObj.description, testObj.totalMarks, testObj.startDate, testObj.endDate, testObj.totalQuestion, testObj.maxDuration, testObj.remainingDuration, testObj.numOfAttemptsAllowed, testObj.attempts, testObj.numOfSubmitsAllowed, testObj.submits, testObj.typeId, testObj.userID, testObj.testStatus, testObj.testAttemptedDuration);

            // testPreference is read without a null check, so a DbTest passed in must carry a
            // list.
            for (int m = 0; m < testObj.testPreference.size(); m++) {
                DbTestPreference preferObj = testObj.testPreference.get(m);
                instance.insertTestPreference(testObj.scheduleUserID, preferObj.pName, preferObj.pValue, preferObj.pId);
            }

            // The null check sits in the loop condition, so a test with no parsed sections writes
            // no section rows.
            for (int j = 0; testObj.sectionsList != null && j < testObj.sectionsList.size(); j++) {
                DbSection sectionObj = testObj.sectionsList.get(j);
                instance.insertTestSections(sectionObj.scheduleUserID, sectionObj.sectionID, sectionObj.sectionName, sectionObj.sectionOrder, sectionObj.questionsCount);
            }

            for (int i = 0; testObj.questionsList != null && i < testObj.questionsList.size(); i++) {
                DbQuestion questionObj = testObj.questionsList.get(i);
                instance.insertTestQuestion(questionObj.questionID, questionObj.questionGUID, questionObj.questionType, questionObj.displayOrder, questionObj.questionText, questionObj.marks, questionObj.attempted, questionObj.bookmarked, questionObj.validated, questionObj.sectionID, questionObj.sectionName, questionObj.testScheduleUserId, questionObj.descriptiveSolution, questionObj.hints, questionObj.timeSpent, questionObj.maxUserInputAllowed);
                // Options are written right after their question. Match-the-following questions
                // produce two rows for each JSON option.
                for (int k = 0; questionObj.optionList != null && k < questionObj.optionList.size(); k++) {
                    DbOption optionObj = questionObj.optionList.get(k);
                    instance.insertTestQuestionChoice(optionObj.questionID, optionObj.choiceDisplayOrder, optionObj.marks, optionObj.questionChoiceText, optionObj.negativeMarks, optionObj.maxChars, optionObj.isAns, optionObj.answerOrder, optionObj.isSelected, optionObj.choiceID, optionObj.testScheduleUserId, optionObj.userEnteredText, optionObj.choice);
                }
            }
        }
    }
    /**
     * Replaces each "@^^ … ^^@" span with " testBlankEdit ". Example: "Sky is @^^blue^^@." becomes
     * "Sky is  testBlankEdit .". String.replace also clears later copies of the same span in one
     * pass, and the loop runs until no start marker remains.
     */
    private String parseForFIB(String qText) {
        if(qText.contains("@^^")) {
            boolean containCONT = true;
            while (containCONT) {
                String startseq = "@^^";
                String endSeq = "^^@";
                // The span runs from the first start marker through the three characters of the
                // first end marker.
                String option = qText.substring(qText.indexOf(startseq),qText.indexOf(endSeq)+3);
                qText = qText.replace(option," testBlankEdit ");
                if(qText.contains("@^^")){
                    containCONT = true;
                }else{
                    containCONT = false;
                }
            }
        }
        return qText;
    }

    /*
     * This method helps to delete the question by questionID from the table
     */
    @Override
    public void deleteTestQusetiosByID(String questionID) {
        // Null ids are ignored and anything else is passed to deleteQuestion.
        if (questionID != null) {
            instance.deleteQuestion(questionID);
        }
    }

    /*
     * This method helps to delete the question choice by choiceID from the table
     */
    @Override
    public void deleteTestOptionByID(String choiceID) {
        if (choiceID != null) {
            instance.deleteOption(choiceID);
        }
    }

    /*
     * This method helps to delete all test from the table
     */
    @Override
    public void deleteTestAll(ArrayList<DbTest> list) {
        // Each non-null test is deleted by its scheduleUserID, not by its testID.
        for (int j = 0; j < list.size(); j++) {
            if (list.get(j) != null) {
                DbTest test = list.get(j);
                instance.deleteTest(test.scheduleUserID);
            }
        }
    }

    /*
     * This method helps to delete all questions from the table
     */
    @Override
    public void deleteTestQusetiosAll(ArrayList<DbQuestion> list) {
        for (DbQuestion question : list) {
            instance.deleteQuestion(question.questionID);
        }
    }

    /*
     * This method helps to delete all options from the table
     */
    @Override
    public void deleteTestOptionAll(ArrayList<DbOption> list) {
        for (DbOption option : list) {
            if (option != null) {
                instance.deleteOption(option.choiceID);
            }
        }
    }

    /*
     * This method helps to read all questions from the table
     */
    @Override
    public ArrayList<DbQuestion> getQuestionList() {

        return instance.selectAllTestQues();
    }

    /*
     * This method helps to read all options from the table
     */
    @Override
    public ArrayList<DbOption> getOptionList() {

        return instance.selectAllQuesChoice();
    }

    /*
     * This method helps to read test from the table on basis of testScheduleID
     */
    @Override
    public DbTest getTest() {
        // The cached test from createTables takes priority, even when the database holds newer
        // data.
        if (test != null) {
            return test;
        }
        // Once root parsing has set testScheduleID, the test is looked up by both ids. Otherwise,
        // as with the pointerUpdate constructor, selectSomeTest is used.
        if (testScheduleID != null && !testScheduleID.isEmpty()) {
            return instance.selectTest(testScheduleID,scheduleUserID);
        } else {
            return instance.selectSomeTest();
        }
    }

    /*
     * This method helps to read table content from the table on basis of guid
     */
    @Override
    public ArrayList<DbQuestionTableContent> getTableContentList(String questionId, String questionGuid, String choiceGuid, String type, String testScheduleUserId) {
        return instance.selectTableContent(questionId, questionGuid, choiceGuid, type, testScheduleUserId);
    }

    /*
     * This method helps to read media url from the table on basis of guid
     */
    @Override
    public ArrayList<DbMediaContent> getMediaList(String questionId, String questionGuid, String choiceGuid, String type, String fileTag) {
        return instance.selectMediaContent(questionId, questionGuid, choiceGuid, type, fileTag);
    }

    /**
     * Unlike getTest, this always queries the database with the ids the caller supplies and
     * ignores the cache.
     */
    @Override
    public TestObject getTestData(String testScheduleId, String pScheduleUserId) {
        return instance.getTest(testScheduleId, pScheduleUserId);
    }

    /*
     * This method helps to delete the test by scheduleUserID from the table
     */
    @Override
    public void deleteTestByID(String pTestID) {
        // The parameter is a scheduleUserID: createTables passes the parsed test's scheduleUserID
        // here to clear the earlier copy before inserting.
        if (pTestID != null) {
            instance.deleteTest(pTestID);
        }
    }

}
