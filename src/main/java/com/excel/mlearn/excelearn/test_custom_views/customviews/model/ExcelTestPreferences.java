/*
 * Keeps the test player's switches, such as hints, bookmarks, skipping and timers, in one shared
 * object that is created lazily. The constructor is private, so getPreferenceInstance is the only
 * way to obtain it. Every setter and getter works on the static preferencesInstance rather than on
 * this. Settings therefore stay in place across tests until they are changed, and
 * setExcelTestPreferences writes all of them in one call.
 */
package com.excel.mlearn.excelearn.test_custom_views.customviews.model;

public class ExcelTestPreferences {

    /**
     * Public and static, so it can be read or replaced from outside. It is null until
     * getPreferenceInstance first runs.
     */
    public static ExcelTestPreferences preferencesInstance ;
    /**
     * Hints, correct answers for all questions, feedback, skipping, bookmarks and seeing answered
     * questions start on. The other switches start off.
     */
    private boolean shouldAnswerAll = false ;
    private boolean enableHints = true;
    private boolean displayScoreForAll = false;

    private boolean displayCorrectAnswerForAll = true;
    private boolean displayCorrectAnswerAtEnd = false;
    private boolean enableFeedBack = true;
    private boolean allowQuestionSkipping = true;
    private boolean enableBookmarks = true;
    private boolean canSeeAnsweredQuestion = true;
    private boolean enableTestTimer = false;
    private boolean enableQuestionTimer = false;

    private ExcelTestPreferences(){}

    public static ExcelTestPreferences getPreferenceInstance()
    {
        // Creates the object on the first call and returns that same object on every later call.
        if(preferencesInstance == null)
            preferencesInstance = new ExcelTestPreferences();

        return preferencesInstance;
    }

    public void setTestTimerEnable(boolean isTestTimeEnable)
    {
        // Like every setter here, it writes to preferencesInstance, so the change applies to the
        // shared object whichever reference the call is made on.
        preferencesInstance.enableTestTimer = isTestTimeEnable;
    }

    public void setQuestionTimerEnable(boolean isQuestionTimeEnable)
    {
        preferencesInstance.enableQuestionTimer = isQuestionTimeEnable;
    }
    public void setAllQuestionShouldBeAnswered(boolean value)
    {
        preferencesInstance.shouldAnswerAll = value;
    }

    public void setScoreShouldBeDisplayForAll(boolean value)
    {
        preferencesInstance.displayScoreForAll = value;
    }

    public void setHintsEnabled(boolean value)
    {
        preferencesInstance.enableHints = value;
    }

    public void setCorrectAnswerShouldDisplayAtEnd(boolean value)
    {
        preferencesInstance.displayCorrectAnswerAtEnd = value;
    }

    public void setCorrectAnswerShouldDisplayForAll(boolean value)
    {
        preferencesInstance.displayCorrectAnswerForAll = value;
    }

    public void setFeedBackEnabled(boolean value)
    {
        preferencesInstance.enableFeedBack = value;
    }

    public void setAllowSkipping(boolean value)
    {
        preferencesInstance.allowQuestionSkipping = value;
    }

    public void setBookmarksEnabled(boolean value)
    {
        preferencesInstance.enableBookmarks = value;
    }

    public void setAnsweredQuesShouldBeSeen(boolean value)
    {
       preferencesInstance.canSeeAnsweredQuestion = value;
    }

    public void setExcelTestPreferences(boolean answerAll,boolean displayScoreForAll,boolean enableHints,boolean correctAnsForAll,
                                        boolean correctAnsAtEnd,boolean provideFeedback,boolean allowQuestionSkip,boolean enableBookMarks,
                                        boolean displayTestResultsAtEnd,boolean isTestTimerEnable,boolean isQuestionTimerEnable)
    {
        // Called only so that preferencesInstance exists before the writes below. The return value
        // is not used.
        this.getPreferenceInstance();
        preferencesInstance.shouldAnswerAll = answerAll;
        preferencesInstance.displayScoreForAll = displayScoreForAll;
        preferencesInstance.enableHints = enableHints;
        preferencesInstance.displayCorrectAnswerForAll = correctAnsForAll;
        preferencesInstance.displayCorrectAnswerAtEnd = correctAnsAtEnd;
        preferencesInstance.enableFeedBack = provideFeedback;
        preferencesInstance.allowQuestionSkipping = allowQuestionSkip;
        preferencesInstance.enableBookmarks = enableBookMarks;
        // canSeeAnsweredQuestion is set from displayTestResultsAtEnd. There is no separate field
        // for showing results at the end.
        preferencesInstance.canSeeAnsweredQuestion = displayTestResultsAtEnd;
        preferencesInstance.enableQuestionTimer = isQuestionTimerEnable;
        preferencesInstance.enableTestTimer = isTestTimerEnable;
    }

    public boolean shouldAllQuestionsBeAnswered()
    {
        // Each getter reads the shared object, so it returns the value from the last setter or
        // setExcelTestPreferences call made anywhere.
        return preferencesInstance.shouldAnswerAll;
    }

    public boolean shouldDisplayScoreForAll()
    {
        return preferencesInstance.displayScoreForAll;
    }

    public boolean shouldEnableHints()
    {
        return preferencesInstance.enableHints;
    }

    public boolean shouldDisplayCorrectAnswerAtEnd()
    {
        return preferencesInstance.displayCorrectAnswerAtEnd;
    }

    public boolean shouldDisplayCorrectAnswerForAll()
    {
        return preferencesInstance.displayCorrectAnswerForAll;
    }

    public boolean shouldEnableFeedback()
    {
        return preferencesInstance.enableFeedBack;
    }

    public boolean shouldAllowSkipping()
    {
        return preferencesInstance.allowQuestionSkipping;
    }

    public boolean shouldEnableBookMark()
    {
        return preferencesInstance.enableBookmarks;
    }

    public boolean canSeeAnsweredQuestion()
    {
        return preferencesInstance.canSeeAnsweredQuestion;
    }

    public boolean shouldEnableTestTimer() {

        return preferencesInstance.enableTestTimer;
    }

    public boolean shouldEnableQuestionTimer() {

        return preferencesInstance.enableQuestionTimer;
    }
}
