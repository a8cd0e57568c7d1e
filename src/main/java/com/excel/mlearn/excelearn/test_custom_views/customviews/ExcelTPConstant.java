/*
 * Shared string constants for the test player: JSON and preference keys, view tags and suffixes,
 * message texts, tokens for blanks and media, and the code strings that identify each question
 * type. Small enums cover question type, a fill-in-the-blanks preference and an answer result.
 * Because this is an interface, every field is implicitly public static final.
 */
package com.excel.mlearn.excelearn.test_custom_views.customviews;

public interface ExcelTPConstant {

    public static final String CONTENT_RESOURCE_ID = "ResourceID";
    public static final String QUESTION_TYPE_STRING = "questionType";
    public static final String INVALID_INPUT = "Invalid input";
    public static final String TEST_PLAYER_JSON = "TestPlayerJson";
    public static final String DISPLAY_ORDER = "displayOrder";
    public static final String OPTION_TEXT = "optionText";
    public static final String ANSWER_ORDER = "answerOrder";
    /**
     * QUESTION_LAYOUT and SCROLL_LAYOUT share the value "_scroll", so a view tagged with either
     * one matches both.
     */
    public static final String QUESTION_LAYOUT = "_scroll";
    public static final String SCROLL_LAYOUT = "_scroll";
    public static final String OPTION_LAYOUT = "_optionLayout";
    public static final String OPTION_TEXT_VIEW_SUFFIX = "~text";
    public static final String OPTION_BADGE_SUFFIX = "~badge";
    public static final String OPTION_BUTTON_VIEW_SUFFIX = "~btn";
    public static final String SOLUTION_LAYOUT = "_solutionLayout";
    public static final String INVALID_ARGUMENT = "Invalid argument size!!!";
    public static final String USERENTERED_TEXT = "userEnteredText";
    public static final String ESSAY_TYPE = "AS008";
    public static final String OPTION_ID = "optionID";
    public static final String OPTION_DATA = "optionData";
    public static final String BOOK_MARK = "isBookmarked";
    public static final String MAX_MARKS_TEXT = "Max Marks = ";

    public static final String TEST_EDIT_TEXT = "testBlankEdit";
    public static final String TEST_TABLE_VIEW = "QueTable";
    public static final String TEST_IMAGE_VIEW = "testImage";
    public static final String TEST_VIDEO_VIEW = "testVideo";
    public static final String TEST_AUDIO_VIEW = "testAudio";
    public static final String SHARE_PREFERENCE_FILE_NAME="TestPlayerData";

    /**
     * ESSAY_TYPE and Q_ESSAY hold the same code, so either one compares equal to a stored essay
     * type.
     */
    public static final String Q_MULTIPLE_CHOICE="AS009",
        Q_MULTIPLE_RESPONSE="AS010",
        Q_TRUE_FALSE="AS021",
        Q_MATCH_THE_FOLLOWING="AS0051",
        Q_FILL_IN_THE_BLANKS="AS018",
        Q_REARRANGE_WORDS="40",
        Q_TAP_AND_DRAG="50",
        Q_ESSAY="AS008",
        Q_UN_SUPPORTED="UN_SUPPORTED";


    /**
     * Each constant carries its code string, which getDBVal returns; for example,
     * FILL_IN_THE_BLANKS.getDBVal() gives "AS018". The enum itself offers no lookup from a code
     * back to a constant.
     */
    public enum QUESTION_TYPE {
        MULTIPLE_CHOICE(Q_MULTIPLE_CHOICE),
        MULTIPLE_RESPONSE(Q_MULTIPLE_RESPONSE),
        TRUE_FALSE(Q_TRUE_FALSE),
        MATCH_THE_FOLLOWING(Q_MATCH_THE_FOLLOWING),
        FILL_IN_THE_BLANKS(Q_FILL_IN_THE_BLANKS),
        SCRAMBLED_WORDS(Q_REARRANGE_WORDS),
        TAP_AND_DRAG(Q_TAP_AND_DRAG),
        ESSAY(Q_ESSAY),
        UN_SUPPORTED_QUESTION(Q_UN_SUPPORTED);

        private String dbValue;

        QUESTION_TYPE(String value) {
            this.dbValue = value;
        }

        public String getDBVal() {
            return this.dbValue;
        }

    }

    public enum FIB_PREFERENCE{
        CASE_SENSITIVE;
    }

    public enum ANSWER_STATUS{
        CORRECT,
        PARTIAL_CORRECT,
        WRONG;
    }
}
