/*
 * Plain data holder for one playable asset row, with no behaviour of its own. Every string starts
 * empty except parentID, which stays null until assigned, and orderId defaults to 0.
 */
package com.excel.mlearn.excelearn.native_course_player.view;

public class ScoPlayableAsset  {

    public int orderId;
    public String id= "";
    public String assetName= "";
    public String assetPath= "";
    public String enrollmentId= "";
    public String version= "";
    public String startDate= "";
    public String endDate= "";
    public String isComplete= "";
    public String packageId= "";
    public String rowType= "";
    public String parentID;
    public String batchId= "";
    public String CSAssetId= "";
    public String courseAssetId= "";
    public String rowLevel= "";
    public String sessionCourseId= "";
    public String courseUserId= "";
}
