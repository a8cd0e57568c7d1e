/*
 * Holds one post's values as public mutable fields with no methods, and is the element type of
 * DataSourceConnection's lists and inserts; every String field starts null and postLevel starts at
 * zero.
 */
package com.excel.mlearn.excelearn.native_course_player.discussion_forum;

public class DbPosts {
    public String id;
    public String hierarchyId;
    public String parentId;
    public String postId;
    public String posts;
    public String postType;
    public int postLevel;
    public String isReplied;
    public String postedText;
    public String postCreatedDate;
    public String postCreatedBy;
    public String postedUserId;

}
