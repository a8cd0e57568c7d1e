/*
 * Package-private fields for one competency row, read directly by ComptencyViewpagerAdapter.
 */
package com.excel.mlearn.excelearn.my_journey;

public class MyCompetencyModel {
    String AppraisalID, Procompid, Competency, EmpFilePath, FilePath, RatingManager, ReviewManager, ReviewManagerFilePath;
    int CurrentLevel, ExpectedThreshold;
}
