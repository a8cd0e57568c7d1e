/*
 * Builds the test player's in-memory test model from a DbTest, either loaded through a
 * JsonWrapper-backed DataSourceConnection or taken from a TestObject, and relays question events
 * to a UI Handler. Conversion copies test, section, question, option, table and media records into
 * the Excel* model types, picks the question subclass from its type string, and sorts questions by
 * display order and options by choice order with in-place quicksorts. Each built question has this
 * controller registered as its observer. update() turns the question's notifications into Handler
 * messages and saves the question's JSON in SharedPreferences under its user and question ids,
 * which readSharedPreference can later load back onto a question list. The getters return state
 * filled during construction.
 */
package com.excel.mlearn.excelearn.test_player;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.excel.mlearn.excelearn.test_custom_views.customviews.ExcelTPConstant;
import com.excel.mlearn.excelearn.test_custom_views.customviews.InvalidArgumentSizeException;
import com.excel.mlearn.excelearn.test_custom_views.customviews.model.EssayQuestion;
import com.excel.mlearn.excelearn.test_custom_views.customviews.model.ExcelOption;
import com.excel.mlearn.excelearn.test_custom_views.customviews.model.ExcelQuestionMedia;
import com.excel.mlearn.excelearn.test_custom_views.customviews.model.ExcelQuestionTableContent;
import com.excel.mlearn.excelearn.test_custom_views.customviews.model.ExcelTest;
import com.excel.mlearn.excelearn.test_custom_views.customviews.model.ExcelTestPreferences;
import com.excel.mlearn.excelearn.test_custom_views.customviews.model.ExcelTestQuestion;
import com.excel.mlearn.excelearn.test_custom_views.customviews.model.FillInTheBlanksQuestion;
import com.excel.mlearn.excelearn.test_custom_views.customviews.model.MatchTheFollowingQuestion;
import com.excel.mlearn.excelearn.test_custom_views.customviews.model.MovementOfScrambleView;
import com.excel.mlearn.excelearn.test_custom_views.customviews.model.MultipleChoiceQuestion;
import com.excel.mlearn.excelearn.test_custom_views.customviews.model.MultipleResponseQuestion;
import com.excel.mlearn.excelearn.test_custom_views.customviews.model.TapAndDragQuestion;
import com.excel.mlearn.excelearn.test_custom_views.customviews.model.TrueOrFalseQuestion;
import com.excel.mlearn.excelearn.test_custom_views.customviews.model.UnSupportedQuestion;
import com.excel.mlearn.excelearn.test_custom_views.customviews.model.WordsScrambleQuestion;
import com.excel.mlearn.excelearn.test_player.db_operations.DataSourceConnection;
import com.excel.mlearn.excelearn.test_player.db_operations.DbMediaContent;
import com.excel.mlearn.excelearn.test_player.db_operations.DbOption;
import com.excel.mlearn.excelearn.test_player.db_operations.DbQuestion;
import com.excel.mlearn.excelearn.test_player.db_operations.DbQuestionTableContent;
import com.excel.mlearn.excelearn.test_player.db_operations.DbSection;
import com.excel.mlearn.excelearn.test_player.db_operations.DbTest;
import com.excel.mlearn.excelearn.test_player.db_operations.DbTestPreference;
import com.excel.mlearn.excelearn.test_player.db_operations.JsonWrapper;
import com.excel.mlearn.excelearn.test_player.db_operations.PerformDbOperation;
import com.excel.mlearn.excelearn.test_player.model.Section;
import com.excel.mlearn.excelearn.test_player.model.TestObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Observer so each question built here reports to update(). Every outgoing event
 * reaches the UI only as a Message on the Handler, so the controller holds no view references.
 */
public class TestPlayerController implements Observer {
    /**
     * Target of every Message sent by update() and updateUI(). sendToTarget queues the message on
     * this handler's looper thread, so handling happens after update() returns, in the order the
     * messages were sent.
     */
    private Handler handler;
    /**
     * Used to construct each question subclass and to open the "TestPlayerData" SharedPreferences
     * file for reading and writing saved answers.
     */
    private Context context;
    /**
     * Questions sorted by display order; assigned at the end of createViewBindingObjects and
     * returned as-is by getQuestionList.
     */
    private List<ExcelTestQuestion> qList;
    /**
     * Set only by initialize(); stays null when the TestObject constructor is used.
     */
    private DataSourceConnection dbConnector;
    /**
     * Assigned only in the Handler/Context constructor; the TestObject constructor leaves it null.
     */
    private PerformDbOperation instance;
    /**
     * Becomes true when the test has two or more sections, and is then copied into each question's
     * shouldShowSectionName.
     */
    private boolean moreThanOneSection = false;
    /**
     * One Section per DbSection, in source order; only ever appended to, never cleared.
     */
    private ArrayList<Section> sectionList;
    /**
     * Package-private, so code in the same package can read the converted test directly.
     */
    ExcelTest excelTest;

    /**
     * Constructor
     * @param handler Message Handler
     * @param context Context Object
     */
    public TestPlayerController(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
        instance = PerformDbOperation.getInstance(context);
        sectionList = new ArrayList<>();
        // sectionList must already exist here because createViewBindingObjects appends to it.
        initialize();

    }

    /**
     * Constructor
     * @param handler Message Handler
     * @param context Context Object
     * @param tobj Test object
     */
   public TestPlayerController(Handler handler, Context context, TestObject tobj) {
        this.handler = handler;
        this.context = context;
        sectionList = new ArrayList<>();

        // Uses the DbTest carried by the TestObject instead of loading one, so initialize() is
        // skipped and dbConnector and instance stay null.
        createViewBindingObjects(tobj.test);
    }


    /**
     * Public, so it can run again; each call replaces excelTest and qList and appends the test's
     * sections to sectionList once more.
     */
    public void initialize() {

        // The local variable shadows the field and is copied into it before the test is read.
        DataSourceConnection dbConnector = new DataSourceConnection(new JsonWrapper(context));
        this.dbConnector = dbConnector;
        createViewBindingObjects(dbConnector.getTest());
    }
    /**
     * Converts the test header, builds the sections, then converts every question, stamps the test
     * duration and section flag on it, registers this controller as its observer, and sorts the
     * result. The section pass must come first because moreThanOneSection is read in the question
     * loop. A null test, sectionsList or questionsList, or a null result from a conversion, throws
     * NullPointerException.
     */
    private void createViewBindingObjects(DbTest test) {
        ArrayList<ExcelTestQuestion> qlist = new ArrayList<>();
        excelTest = new ExcelTest();
        excelTest = convertTestDBmodel(test);
        String tId = excelTest.testID;
        for (int i = 0; i < test.sectionsList.size(); i++) {
            DbSection dbSection = test.sectionsList.get(i);
            Section sec = new Section(dbSection.sectionID, dbSection.sectionOrder, dbSection.sectionName, true, dbSection.questionsCount);
            sectionList.add(sec);
        }
        if (sectionList.size() > 1) {
            moreThanOneSection = true;
        }
        for (int i = 0; i < test.questionsList.size(); i++) {

            ExcelTestQuestion tq = convertQuestionDBmodel(test.questionsList.get(i), tId);
            // Both timers start at the test's maxDuration, so each question begins with the whole
            // test duration as its own budget; a maxDuration of 1800 gives 1800 total and 1800
            // remaining.
            tq.totalQuestionTimerInSeconds = Long.valueOf(excelTest.maxDuration);
            tq.remainingQuestionTimerInSeconds = Long.valueOf(excelTest.maxDuration);
            tq.shouldShowSectionName = moreThanOneSection;

            if (tq != null) {
                // Registering here is what makes update() receive the notifications this question
                // sends.
                tq.addObserver(this);
                qlist.add(tq);
            }
        }
        // Sorts the whole range. For an empty list the upper bound is -1, and the sort returns at
        // once.
        qList = sortQuestionByDisplayOrder(qlist, 0, qlist.size() - 1);
    }

    /**
     * A null input gives an empty list. An exception inside the loop is printed and ends the loop,
     * keeping the items converted before it. A null element adds a null entry, because
     * convertQuestionMediaContent returns null for it.
     */
    private ArrayList<ExcelQuestionMedia> getConvertedMediaList(ArrayList<DbMediaContent> questionMediaList) {
        ArrayList<ExcelQuestionMedia> excelMediaList = new ArrayList<ExcelQuestionMedia>();

        if (questionMediaList != null) {
            try {
                for (DbMediaContent questionMedia : questionMediaList) {
                    excelMediaList.add(convertQuestionMediaContent(questionMedia));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return excelMediaList;
    }

    /**
     * Field-by-field copy from the database record to the view model; a null record gives null.
     */
    private ExcelQuestionMedia convertQuestionMediaContent(DbMediaContent questionMedia) {
        ExcelQuestionMedia excelQuestionMedia = null;

        if (questionMedia != null) {
            excelQuestionMedia = new ExcelQuestionMedia();
            excelQuestionMedia.mediaId = questionMedia.id;
            excelQuestionMedia.uniqueTestId = questionMedia.testScheduleID;
            excelQuestionMedia.uniqueTestUserId = questionMedia.scheduleUserID;
            excelQuestionMedia.uniqueQuestionId = questionMedia.questionID;
            excelQuestionMedia.mediaBasedUniqueId = questionMedia.mediaBasedUniqueId;
            excelQuestionMedia.mediaCounter = questionMedia.mediaCounter;
            excelQuestionMedia.mediaSrc = questionMedia.mediaSrc;
            excelQuestionMedia.mediaName = questionMedia.mediaName;
            excelQuestionMedia.imageWidth = questionMedia.imageWidth;
            excelQuestionMedia.imageHeight = questionMedia.imageHeight;
            excelQuestionMedia.mediaType = questionMedia.mediaType;
            excelQuestionMedia.mediaTypeName = questionMedia.mediaTypeName;
            excelQuestionMedia.type = questionMedia.type;
        }
        return excelQuestionMedia;
    }

    /**
     * Same contract as getConvertedMediaList: null input gives an empty list, a null element gives
     * a null entry, and an exception stops the loop but keeps the earlier items.
     */
    private ArrayList<ExcelQuestionTableContent> getConvertedTableList(ArrayList<DbQuestionTableContent> questionTableContentList) {
        ArrayList<ExcelQuestionTableContent> excelTableList = new ArrayList<ExcelQuestionTableContent>();
        if (questionTableContentList != null) {
            try {
                for (DbQuestionTableContent question : questionTableContentList) {
                    excelTableList.add(convertQuestionTableContent(question));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return excelTableList;
    }

    /**
     * Copies the table record's ids, counter, row content, character limit and type; a null record
     * gives null.
     */
    private ExcelQuestionTableContent convertQuestionTableContent(DbQuestionTableContent question) {
        ExcelQuestionTableContent excelTableContent = null;
        if (question != null) {
            excelTableContent = new ExcelQuestionTableContent();
            excelTableContent.tableId = question.id;
            excelTableContent.uniqueTestId = question.testScheduleID;
            excelTableContent.uniqueTestUserId = question.scheduleUserID;
            excelTableContent.uniqueQuestionId = question.questionID;
            excelTableContent.tableCounter = question.tableCounter;
            excelTableContent.trContent = question.trContent;
            excelTableContent.maxCharInTable = question.maxCharInTable;
            excelTableContent.type = question.type;
        }
        return excelTableContent;
    }

    /**
     * Sorts questions in place between the inclusive bounds and returns the same list.
     */
    public ArrayList<ExcelTestQuestion> sortQuestionByDisplayOrder(ArrayList<ExcelTestQuestion> questions, int lowerBound, int upperBound) {

        // Quicksort that uses the first element of the range as the pivot, keyed on questionOrder
        // parsed as an int, so a non-numeric order throws NumberFormatException. Questions with
        // equal orders fall on the pivot's side, and their original relative order is not
        // guaranteed to be kept.
        if (lowerBound < upperBound) {
            int i = lowerBound + 1;
            int j = upperBound;
            int pivot = Integer.parseInt(questions.get(lowerBound).questionOrder);

            while (i <= j) {
                // i stops at the first element greater than the pivot, and j stops at the last
                // element not greater than it. Out-of-place pairs are swapped until the two
                // indexes cross.
                while (i <= upperBound && pivot >= Integer.parseInt(questions.get(i).questionOrder))
                    i++;
                while (j > lowerBound && pivot < Integer.parseInt(questions.get(j).questionOrder)) {
                    j--;
                }
                if (i < j) {
                    Collections.swap(questions, i, j);
                }
            }
            // Example: orders 3,1,4,2 with pivot 3. The pair 4,2 is swapped, giving 3,1,2,4, and
            // the indexes cross at i=3, j=2. The pivot then swaps into index 2, giving 2,1,3,4,
            // and the left range 0..1 sorts to 1,2.
            Collections.swap(questions, lowerBound, i - 1);
            sortQuestionByDisplayOrder(questions, lowerBound, j - 1);
            sortQuestionByDisplayOrder(questions, j + 1, upperBound);
        }
        return questions;
    }

    /**
     * Boolean.parseBoolean gives true only for "true" in any case, and Integer.parseInt reads the
     * display order. A null marks, negativeMarks or questionChoiceText, or a non-numeric display
     * order, throws. That exception reaches convertQuestionDBmodel and leaves the question without
     * options.
     */
    private ExcelOption convertOptionDBmodel(DbOption dboption) {
        ExcelOption excelOption = null;
        if (dboption != null) {
            excelOption = new ExcelOption();
            excelOption.choiceID = dboption.choiceID;
            excelOption.choice = dboption.choice;
            excelOption.questionChoiceText = dboption.questionChoiceText;
            excelOption.isSelected = Boolean.parseBoolean(dboption.isSelected);
            excelOption.choiceDisplayOrder = Integer.parseInt(dboption.choiceDisplayOrder);
            // Pipe-separated marks are split into a list
            if (dboption.marks.contains("|")) {
                // Example: marks "2|1|0" gives positiveMarksList [2, 1, 0], and marks is not
                // assigned; "2" sets marks only. Negative marks follow the same rule.
                excelOption.positiveMarksList = getStringList(dboption.marks);
            } else {
                excelOption.marks = dboption.marks;
            }
            if (dboption.negativeMarks.contains("|")) {
                excelOption.negativeMarksList = getStringList(dboption.negativeMarks);
            } else {
                excelOption.negativeMarks = dboption.negativeMarks;
            }

            excelOption.isAns = Boolean.parseBoolean(dboption.isAns);
            excelOption.questionID = dboption.questionID;
            excelOption.testScheduleUserId = dboption.testScheduleUserId;
            excelOption.answerOrder = dboption.answerOrder;


            // Splits the choice text on a literal pipe into the accepted answers. "Paris|paris"
            // gives two entries, a text with no pipe gives one entry, and String.split drops
            // trailing empty pieces.
            List<String> correctList = new ArrayList<>();
            String[] correctTextArray = excelOption.questionChoiceText.split("\\|");
            if (correctTextArray.length > 0) {
                for (int i = 0; i < correctTextArray.length; i++) {
                    correctList.add(correctTextArray[i]);
                }
            }
            // Copied raw here; for fill-in-the-blanks questions the text is unescaped later, in
            // setOptions.
            excelOption.userEnteredText = dboption.userEnteredText;
            excelOption.correctOptionTextList = correctList;
            // Option tables and media go through the same null-tolerant converters as the
            // question's own tables and media.
            excelOption.optionTableList = getConvertedTableList(dboption.optionTableContentList);
            excelOption.optionMediaList = getConvertedMediaList(dboption.optionMediaList);

        }
        return excelOption;
    }


    /**
     * Null is returned unchanged, and only the five listed entities are turned back into
     * characters.
     */
    private String parseForSpecialCharacter(String userEnteredText) {
        if (userEnteredText != null) {
            // The &amp; replacement runs first, so a doubly escaped "&amp;lt;" becomes "&lt;" and
            // then "<". None of these patterns holds a regex metacharacter, so replaceAll acts as
            // a plain text replacement.
            if (userEnteredText.contains("&amp;")) {
                userEnteredText = userEnteredText.replaceAll("&amp;", "&");
            }
            if (userEnteredText.contains("&lt;")) {
                userEnteredText = userEnteredText.replaceAll("&lt;", "<");
            }
            if (userEnteredText.contains("&gt;")) {
                userEnteredText = userEnteredText.replaceAll("&gt;", ">");
            }
            if (userEnteredText.contains("&quot;")) {
                userEnteredText = userEnteredText.replaceAll("&quot;", "\"");
            }
            if (userEnteredText.contains("&apos;")) {
                userEnteredText = userEnteredText.replaceAll("&apos;", "'");
            }
        }
        return userEnteredText;
    }

    /**
     * Splits on a literal pipe. The backslashes are needed because split takes a regex, and a bare
     * | would match the empty string. "1|0.5" gives ["1", "0.5"], the trailing empty piece of "1|"
     * is dropped, and null input throws NullPointerException.
     */
    public List<String> getStringList(String marks) {
        List<String> positiveMarksList = new ArrayList<>();
        String[] correctTextArray = marks.split("\\|");

        for (int i = 0; i < correctTextArray.length; i++) {

            positiveMarksList.add(correctTextArray[i]);
        }
        return positiveMarksList;
    }

    /**
     * Creates the question subclass for the record's type, copies its fields, then converts and
     * attaches the options. Any exception, such as a null attempted or bookmarked flag or a
     * non-numeric timeSpent, is printed, and the partly filled question is still returned. Only a
     * null record gives null.
     */
    private ExcelTestQuestion convertQuestionDBmodel(DbQuestion dbquestion, String testID) {

        ExcelTestQuestion question = null;
        try {
            if (dbquestion != null) {
                String qType = dbquestion.questionType;
                question = getExcelQuestionBasedOnType(qType);
                if (question != null) {
                    question.questionID = dbquestion.questionID;
                    question.questionGUID = dbquestion.questionGUID;
                    question.testScheduleUserId = dbquestion.testScheduleUserId;
                    question.questionOrder = dbquestion.displayOrder;
                    question.questionText = dbquestion.questionText;
                    question.marks = dbquestion.marks;
                    question.hintText = dbquestion.hints;
                    // Only the exact string "0" means false; any other value, including "" or
                    // "false", counts as true.
                    question.attempted = dbquestion.attempted.equals("0") ? false : true;
                    question.bookmarked = dbquestion.bookmarked.equals("0") ? false : true;
                    question.validated = dbquestion.validated;
                    question.descriptiveSolution = dbquestion.descriptiveSolution;
                    question.sectionID = dbquestion.sectionID;
                    question.sectionName = dbquestion.sectionName;
                    question.timeSpent = Long.valueOf(dbquestion.timeSpent);
                    question.maxUserInputAllowed = dbquestion.maxUserInputAllowed;
                    question.questionTableContentList = getConvertedTableList(dbquestion.questionTableContentList);
                    question.questionMediaList = getConvertedMediaList(dbquestion.questionMediaList);

                    // The options are converted before setOptions runs, so a failure in any one
                    // option skips setOptions for the whole question.
                    setOptions(getExcelOptionList(dbquestion.optionList), qType, question);
                }
            }
        } catch (InvalidArgumentSizeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return question;
    }

    /**
     * Null conversions are dropped, so the result can be shorter than the input. A null optionList
     * throws NullPointerException.
     */
    private ArrayList<ExcelOption> getExcelOptionList(ArrayList<DbOption> optionList) {
        ArrayList<ExcelOption> excelOptionList = new ArrayList<ExcelOption>();
        for (int i = 0; i < optionList.size(); i++) {
            ExcelOption option = convertOptionDBmodel(optionList.get(i));
            if (option != null)
                excelOptionList.add(option);
        }
        return excelOptionList;
    }

    /**
     * Passes the options to the question: split into two columns for match-the-following, and as
     * one sorted list otherwise. InvalidArgumentSizeException from the question's own setOptions
     * passes through to the caller.
     */
    public void setOptions(List<ExcelOption> options, String questionType, ExcelTestQuestion question) throws InvalidArgumentSizeException {

        if (ExcelTPConstant.QUESTION_TYPE.MATCH_THE_FOLLOWING.getDBVal().equalsIgnoreCase(questionType)) {
            List<ExcelOption> rightViewOptions;
            List<ExcelOption> leftViewOptions;
            List<ExcelOption> sortedList = new ArrayList<>();
            leftViewOptions = new ArrayList<>();
            // An option whose answerOrder is non-null, non-empty and not "-1" goes to the right
            // column, and any other option goes to the left. So answerOrder "2" goes right, while
            // "-1" or "" goes left. A null options list throws NullPointerException only in this
            // branch.
            for (ExcelOption option : options) {
                if (option.answerOrder != null && !option.answerOrder.isEmpty() && !option.answerOrder.equalsIgnoreCase("-1"))
                    sortedList.add(option);
                else
                    leftViewOptions.add(option);
            }
            rightViewOptions = sortedList;
            // Each column is sorted on its own by choiceDisplayOrder before being passed as (left,
            // right).
            rightViewOptions = sortByChoiceOrder(rightViewOptions, 0, rightViewOptions.size() - 1);
            leftViewOptions = sortByChoiceOrder(leftViewOptions, 0, leftViewOptions.size() - 1);
            question.setOptions(leftViewOptions, rightViewOptions);
        } else {
            // A null or empty list skips unescaping and sorting but is still passed to
            // question.setOptions.
            if (options != null && options.size() > 0) {
                // Only fill-in-the-blanks answers have their entities decoded; "a &lt; b" becomes
                // "a < b".
                if (ExcelTPConstant.QUESTION_TYPE.FILL_IN_THE_BLANKS.getDBVal().equalsIgnoreCase(questionType)) {
                    for (ExcelOption option : options) {
                        option.userEnteredText = parseForSpecialCharacter(option.userEnteredText);
                    }
                }
                // A single option needs no sort; sortByChoiceOrder would return at once anyway,
                // since both bounds would be 0.
                if (options.size() > 1) {
                    options = sortByChoiceOrder(options, 0, options.size() - 1);
                }
            }
            question.setOptions(options);
        }

    }

    /**
     * The same first-element-pivot quicksort as sortQuestionByDisplayOrder, keyed on the
     * already-parsed int choiceDisplayOrder. It sorts in place and returns the same list; orders
     * 2,1 become 1,2.
     */
    private List<ExcelOption> sortByChoiceOrder(List<ExcelOption> options, int lowerBound, int upperBound) {
        if (lowerBound < upperBound) {
            int i = lowerBound + 1;
            int j = upperBound;

            int pivot = options.get(lowerBound).choiceDisplayOrder;

            while (i <= j) {
                while (i <= upperBound && pivot >= options.get(i).choiceDisplayOrder)
                    i++;
                while (j > lowerBound && pivot < options.get(j).choiceDisplayOrder) {
                    j--;
                }
                if (i < j) {
                    Collections.swap(options, i, j);
                }
            }
            Collections.swap(options, lowerBound, i - 1);
            sortByChoiceOrder(options, lowerBound, j - 1);
            sortByChoiceOrder(options, j + 1, upperBound);

        }
        return options;
    }

    /**
     * Joins the option's choice, question and schedule-user ids with underscores, and for
     * fill-in-the-blanks puts the blank's position in front. Example: choiceID 7, questionID 15
     * and testScheduleUserId 3 give "7_15_3", or "2_7_15_3" for blank 2.
     */
    public String setOptionID(DbOption dbQOption, String questionType, int blankOrder) {
        String optID = "";
        if (ExcelTPConstant.QUESTION_TYPE.FILL_IN_THE_BLANKS.getDBVal().equalsIgnoreCase(questionType)) {
            optID = blankOrder + "_" + dbQOption.choiceID + "_" + dbQOption.questionID + "_" + dbQOption.testScheduleUserId;
        } else {
            optID = dbQOption.choiceID + "_" + dbQOption.questionID + "_" + dbQOption.testScheduleUserId;
        }
        return optID;
    }

    /**
     * Compares the type string with each enum's database value, ignoring case. An unknown or null
     * type gives UnSupportedQuestion, so this never returns null.
     */
    public ExcelTestQuestion getExcelQuestionBasedOnType(String qType) {
        if (ExcelTPConstant.QUESTION_TYPE.MULTIPLE_RESPONSE.getDBVal().equalsIgnoreCase(qType)) {
            return new MultipleResponseQuestion(context);
        } else if (ExcelTPConstant.QUESTION_TYPE.MULTIPLE_CHOICE.getDBVal().equalsIgnoreCase(qType)) {
            return new MultipleChoiceQuestion(context);
        } else if (ExcelTPConstant.QUESTION_TYPE.TRUE_FALSE.getDBVal().equalsIgnoreCase(qType)) {
            return new TrueOrFalseQuestion(context);
        } else if (ExcelTPConstant.QUESTION_TYPE.SCRAMBLED_WORDS.getDBVal().equalsIgnoreCase(qType)) {
            return new WordsScrambleQuestion(context);
        } else if (ExcelTPConstant.QUESTION_TYPE.MATCH_THE_FOLLOWING.getDBVal().equalsIgnoreCase(qType)) {
            return new MatchTheFollowingQuestion(context);
        } else if (ExcelTPConstant.QUESTION_TYPE.FILL_IN_THE_BLANKS.getDBVal().equalsIgnoreCase(qType)) {
            return new FillInTheBlanksQuestion(context);
        } else if (ExcelTPConstant.QUESTION_TYPE.TAP_AND_DRAG.getDBVal().equalsIgnoreCase(qType)) {
            return new TapAndDragQuestion(context);
        } else if (ExcelTPConstant.QUESTION_TYPE.ESSAY.getDBVal().equalsIgnoreCase(qType)) {
            return new EssayQuestion(context);
        } else return new UnSupportedQuestion(context);
    }

    /**
     * Returns null for a null record, and also when any step throws, because test is assigned only
     * after every copy has succeeded.
     */
    private ExcelTest convertTestDBmodel(DbTest dbtest) {
        ExcelTest test = null;
        try {
            if (dbtest != null) {
                ExcelTest tobj = new ExcelTest();

                tobj.testID = dbtest.testID;
                tobj.testName = dbtest.testName;
                tobj.scheduleUserID = dbtest.scheduleUserID;
                tobj.testScheduleID = dbtest.testScheduleID;
                tobj.description = dbtest.description;
                tobj.totalMarks = dbtest.totalMarks;
                tobj.startDate = dbtest.startDate;
                tobj.endDate = dbtest.endDate;
                tobj.totalQuestion = dbtest.totalQuestion;
                tobj.typeId = dbtest.typeId;
                tobj.maxDuration = dbtest.maxDuration;
                tobj.remainingDuration = dbtest.remainingDuration;
                tobj.numOfAttemptsAllowed = dbtest.numOfAttemptsAllowed;
                tobj.attempts = dbtest.attempts;
                tobj.numOfSubmitsAllowed = dbtest.numOfSubmitsAllowed;
                tobj.submits = dbtest.submits;
                tobj.testStatus = dbtest.testStatus;
                tobj.testAttemptedDuration = dbtest.testAttemptedDuration;

                tobj.preferences = setTestPreferences(dbtest.testPreference);
                test = tobj;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return test;
    }

    /**
     * Fills the object returned by getPreferenceInstance from name/value pairs. Names not listed
     * in the switch are ignored, and settings absent from tPref keep whatever value that object
     * already held. A null tPref or null pName throws NullPointerException, which
     * convertTestDBmodel catches, so the whole test converts to null.
     */
    private ExcelTestPreferences setTestPreferences(List<DbTestPreference> tPref) {
        ExcelTestPreferences prefEntity = ExcelTestPreferences.
                getPreferenceInstance();
        for (DbTestPreference dbtPref : tPref) {
            switch (dbtPref.pName) {
                case "shouldAnswerAll":
                    // Boolean.parseBoolean gives true only for "true" in any case; "1", "yes" or
                    // null give false.
                    prefEntity.setAllQuestionShouldBeAnswered(Boolean.parseBoolean(dbtPref.pValue));
                    break;
                case "allowQuestionSkipping":
                    prefEntity.setAllowSkipping(Boolean.parseBoolean(dbtPref.pValue));
                    break;
                case "enableBookmarks":
                    prefEntity.setBookmarksEnabled(Boolean.parseBoolean(dbtPref.pValue));
                    break;
                case "enableTestTimer":
                    prefEntity.setTestTimerEnable(Boolean.parseBoolean(dbtPref.pValue));
                    break;
                case "enableQuestionTimer":
                    prefEntity.setQuestionTimerEnable(Boolean.parseBoolean(dbtPref.pValue));
                    break;
                case "enableHints":
                    // pValue is not read for this key; hints are set to false whenever the name
                    // appears.
                    prefEntity.setHintsEnabled(false);
                    break;
                case "enableFeedBack":
                    prefEntity.setFeedBackEnabled(Boolean.parseBoolean(dbtPref.pValue));
                    break;
                case "canSeeAnsweredQuestion":
                    prefEntity.setAnsweredQuesShouldBeSeen(Boolean.parseBoolean(dbtPref.pValue));
                    break;
                case "displayCorrectAnswerForAll":
                    prefEntity.setCorrectAnswerShouldDisplayForAll(Boolean.parseBoolean(dbtPref.pValue));
                    break;
                case "displayCorrectAnswerAtEnd":
                    prefEntity.setCorrectAnswerShouldDisplayAtEnd(Boolean.parseBoolean(dbtPref.pValue));
                    break;
                case "displayMaxMarksForAll":
                    // As with enableHints, pValue is not read; the score setting is set to false
                    // whenever the name appears.
                    prefEntity.setScoreShouldBeDisplayForAll(false);
                    break;
            }
        }
        return prefEntity;
    }

    /**
     * Restores saved answers and bookmarks onto the given questions from the JSON that
     * updateSharedPreference writes. Its top-level keys are testScheduleUserId values, each
     * holding an object keyed by questionID. The list must be non-empty, because the user key
     * comes from its first question; an empty list throws IndexOutOfBoundsException, which is not
     * caught.
     */
    public ArrayList<ExcelTestQuestion> readSharedPreference(ArrayList<ExcelTestQuestion> qyestionsList) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("TestPlayerData", Context.MODE_PRIVATE);
        try {
            String data = sharedPreferences.getString("TestPlayerJson", "");
            if (!data.isEmpty()) {
                JSONObject testPlayerJson = new JSONObject(data);
                JSONObject userTestData = testPlayerJson.optJSONObject(qyestionsList.get(0).testScheduleUserId);
                if (userTestData != null) {
                    for (ExcelTestQuestion question : qyestionsList) {
                        // A question with no saved entry is left unchanged. The cast expects each
                        // saved value to be a JSON object.
                        JSONObject testData = (JSONObject) userTestData.opt(question.questionID);
                        if (testData != null) {
                            boolean isBookmarkedOption = testData.optBoolean("isBookmarked");
                            // get throws JSONException when optionData is missing. The catch below
                            // then ends the whole loop, so later questions are not restored, while
                            // earlier ones keep their restored state.
                            JSONArray optionData = (JSONArray) testData.get("optionData");
                            List<ExcelOption> selectedOptionList = new ArrayList<>();
                            for (int i = 0; i < optionData.length(); i++)
                            {
                                JSONObject optionJson = (JSONObject) optionData.get(i);
                                ExcelOption selectedOption = new ExcelOption();
                                // The opt getters fall back to "" or 0 when a key is absent, so a
                                // partial saved option still produces an ExcelOption.
                                selectedOption.choiceID = optionJson.optString("optionID");
                                selectedOption.questionChoiceText = optionJson.optString("optionText");
                                selectedOption.choiceDisplayOrder = optionJson.optInt("displayOrder");
                                selectedOption.userEnteredText = optionJson.optString("userEnteredText");
                                selectedOption.answerOrder = optionJson.optString("answerOrder");
                                selectedOptionList.add(selectedOption);
                                // Any saved option with a non-empty optionID marks the question
                                // attempted; an empty optionData array leaves attempted unchanged.
                                if (!selectedOption.choiceID.isEmpty()) {
                                    question.attempted = true;
                                }
                            }
                            // The rebuilt list is handed to updateUserSelection, and the saved
                            // bookmark then overrides the database flag; a missing isBookmarked
                            // reads as false.
                            question.updateUserSelection(selectedOptionList);
                            question.getUserSelection();
                            question.bookmarked = isBookmarkedOption;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return qyestionsList;
    }





    public List<ExcelTestQuestion> getQuestionList() {
        return qList;
    }

    public ExcelTest getTest() {

        return excelTest;
    }

    public ArrayList<Section> getSectionList() {
        return sectionList;
    }

    @Override
    public void update(Observable observable, Object o) {
        // The cast expects only ExcelTestQuestion instances to be observed, which is the case for
        // those registered in createViewBindingObjects.
        ExcelTestQuestion question = (ExcelTestQuestion) observable;
        // A non-null argument is cast to MovementOfScrambleView, and any other type throws
        // ClassCastException. A media start or stop takes priority and only asks the Handler to
        // start or pause the timer.
        if (o != null) {
            MovementOfScrambleView v = (MovementOfScrambleView) o;
            if (v.isLaunchingMedia || v.isStoppedMedia) {
                Message.obtain(handler, TestPlayerConstants.START_PAUSE_TIMER, v).sendToTarget();
                return;
            }
        }
        // For scrambled-words and match-the-following questions, a non-null argument without a
        // media flag only asks the Handler to disable pager swiping, and nothing is saved. Enum
        // constants compare by identity, so == suffices here.
        if (question.questionType == ExcelTPConstant.QUESTION_TYPE.SCRAMBLED_WORDS && o != null) {
            MovementOfScrambleView v = (MovementOfScrambleView) o;
            Message.obtain(handler, TestPlayerConstants.DISABLE_PAGER_SWIPE, v).sendToTarget();
            return;
        } else if (question.questionType == ExcelTPConstant.QUESTION_TYPE.MATCH_THE_FOLLOWING && o != null) {
            MovementOfScrambleView v = (MovementOfScrambleView) o;
            Message.obtain(handler, TestPlayerConstants.DISABLE_PAGER_SWIPE, v).sendToTarget();
            return;
        }
        // Reached when the argument is null, or is non-null for another question type without a
        // media flag. The progress message goes first, then the question is persisted, then the
        // list update is sent, so the Handler receives the two messages in that order.
        updateUI(question.attempted, question.questionID);
        updateSharedPreference(question);
        Message.obtain(handler, TestPlayerConstants.UPDATE_MAIN_QUESTION_LIST, question).sendToTarget();
    }

    /**
     * Read-modify-write of the whole JSON blob: it loads the blob, replaces this question's entry
     * under its user id, and stores it back. Any exception, including stored data that does not
     * parse, is printed, and nothing is written.
     */
    public void updateSharedPreference(ExcelTestQuestion question) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("TestPlayerData", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        JSONObject testPlayerJson, allUsersJson;
        try {
            String data = sharedPreferences.getString("TestPlayerJson", "");
            // With no saved data, a new per-user object holding only this question is created; it
            // is attached to a new top-level object below.
            if (data.isEmpty()) {
                testPlayerJson = new JSONObject();
                testPlayerJson.put(question.questionID,question.getJSON());
                allUsersJson = new JSONObject();
            } else {
                allUsersJson = new JSONObject(data);
                // A user with no entry yet gets a new object, while other users' entries already
                // in the blob are kept.
                testPlayerJson = allUsersJson.optJSONObject(question.testScheduleUserId);
                if (testPlayerJson == null){
                    testPlayerJson = new JSONObject();
                }
                testPlayerJson.put(question.questionID,question.getJSON());
            }
            // Example: saving question "15" for user "3" into empty storage gives
            // {"3":{"15":...}}; saving question "16" afterwards adds it beside "15" under "3".
            allUsersJson.put(question.testScheduleUserId,testPlayerJson);
            editor.putString("TestPlayerJson", allUsersJson.toString());
            // commit writes synchronously on the calling thread, and its boolean result is
            // ignored.
            editor.commit(); // commit changes
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Tells the Handler whether the question now counts as answered or only in progress, passing
     * the question id as the message object.
     */
    public void updateUI(boolean isAttempted, String questionId) {
        if (isAttempted) Message.obtain(handler, TestPlayerConstants.ANSWERED_QUESTION, questionId).sendToTarget();
        else Message.obtain(handler, TestPlayerConstants.PROGRESS_QUESTION, questionId).sendToTarget();
    }
}
