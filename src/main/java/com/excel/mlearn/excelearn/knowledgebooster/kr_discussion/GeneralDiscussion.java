/*
 * Holds one parsed discussion response: server times, an asset id and the list of child topics.
 */
package com.excel.mlearn.excelearn.knowledgebooster.kr_discussion;

import java.util.ArrayList;

public class GeneralDiscussion {
    public String localServerTime;
    public String UTCTime;
    public ArrayList<GeneralDiscussionTopic> GeneralDiscussionTopics;
    public String assetID;
}
