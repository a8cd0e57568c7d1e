package com.excel.mlearn.excelearn.test_custom_views.customviews;

/**
 * The result of ExcelTestQuestion.getTotalMarks(); the questions keep no marks in it.
 */
public class QuestionEvaluation {
}
