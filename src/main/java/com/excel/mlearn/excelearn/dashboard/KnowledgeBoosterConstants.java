/*
 * Holds the JSON key names for knowledge-booster and recent-upload entries and turns a JSONArray
 * of such entries into lists of model objects. Each parser walks the array in order, builds one
 * model per element from these keys and returns the list. Missing keys fall back to org.json
 * defaults instead of failing.
 */
package com.excel.mlearn.excelearn.dashboard;

import com.excel.mlearn.excelearn.knowledgebooster.model.CreateContent;
import com.excel.mlearn.excelearn.knowledgebooster.model.KnowledgeBooster;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KnowledgeBoosterConstants {

    /**
     * Public and not final, so any code can change this page size at run time.
     */
    public static int INITIAL_KNOWLEDGE_BOOSTER_PAGE_SIZE=10;


    // Knowledge booster constants

    public  static final String CP_KNOWLEDGE_BOOSTER_JSON_ARRAY="KnowledgeBooster";
    public  static final String CP_KNOWLEDGE_BOOSTER_ID="id";
    public  static final String CP_KNOWLEDGE_BOOSTER_NAME="name";
    public   static final String CP_KNOWLEDGE_BOOSTER_CTYPE="cType";
    public   static final String CP_KNOWLEDGE_BOOSTER_LINK="link";
    public  static final String CP_KNOWLEDGE_BOOSTER_SUMMARY="Summary";
    public  static final String CP_KNOWLEDGE_BOOSTER_COUNT="likeCount";
    public   static final String CP_KNOWLEDGE_BOOSTER_ISLIKED="isLike";
    public   static final String CP_KNOWLEDGE_BOOSTER_RATING="rating";


    /**
     * The array must not be null. optInt gives 0 and optString gives an empty string for a missing
     * key, except rating, which defaults to the string 0.
     */
    public static List<KnowledgeBooster> parseKnowledgeBooster(JSONArray jsonArray)
    {
        List<KnowledgeBooster> knowledgeBoosterList=new ArrayList<>();

        try
        {
           for(int i=0;i<jsonArray.length();i++)
           {
               JSONObject jsonObject=jsonArray.getJSONObject(i);
               KnowledgeBooster knowledgeBooster=new KnowledgeBooster();
               knowledgeBooster.id = jsonObject.optInt(KnowledgeBoosterConstants.CP_KNOWLEDGE_BOOSTER_ID);
               knowledgeBooster.name = jsonObject.optString(KnowledgeBoosterConstants.CP_KNOWLEDGE_BOOSTER_NAME);
               knowledgeBooster.Summary = jsonObject.optString(KnowledgeBoosterConstants.CP_KNOWLEDGE_BOOSTER_SUMMARY);
               knowledgeBooster.cType = jsonObject.optString(KnowledgeBoosterConstants.CP_KNOWLEDGE_BOOSTER_CTYPE);
               knowledgeBooster.link = jsonObject.optString(KnowledgeBoosterConstants.CP_KNOWLEDGE_BOOSTER_LINK);
               knowledgeBooster.likeCount = jsonObject.optInt(KnowledgeBoosterConstants.CP_KNOWLEDGE_BOOSTER_COUNT);
               // isLiked is read as a number and defaults to 0.
               knowledgeBooster.isLiked = jsonObject.optInt(KnowledgeBoosterConstants.CP_KNOWLEDGE_BOOSTER_ISLIKED);
               knowledgeBooster.rating = jsonObject.optString(KnowledgeBoosterConstants.CP_KNOWLEDGE_BOOSTER_RATING,"0");
               knowledgeBoosterList.add(knowledgeBooster);

           }
            return knowledgeBoosterList;

        }
        catch (JSONException e){
            e.printStackTrace();
            return knowledgeBoosterList;
        }


    }




    // Create Content Constants


    public static String CP_CREATE_CONTENT_JSON_ARRAY_NAME="Recent Uploads";
    /**
     * Public and not final, unlike the knowledge-booster keys above, so these keys can be
     * reassigned at run time.
     */
    public static String CP_CREATE_CONTENT_ID="id";
    public static String CP_CREATE_CONTENT_NAME="name";
    /**
     * Key for the cType value, which parseCreateContent stores in the ctype field.
     */
    public static String CP_CREATE_CONTENT_WORD="cType";
    public static String CP_CREATE_CONTENT_PROVIDER="provider";
    public static String CP_CREATE_CONTENT_NODE_TYPE="nodeType";
    public static String CP_CREATE_CONTENT_UPLOADED_DATE="UploadedDate";
    public static String CP_CREATE_CONTENT_LINK="link";


    /**
     * Same walk and failure rule as parseKnowledgeBooster. id defaults to 0 and every string field
     * to an empty string when its key is missing.
     */
    public static List<CreateContent> parseCreateContent(JSONArray jsonArray)
    {
        List<CreateContent> knowledgeBoosterList=new ArrayList<>();

        try
        {
            for(int i=0;i<jsonArray.length();i++)
            {
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                CreateContent knowledgeBooster=new CreateContent();
                knowledgeBooster.id = jsonObject.optInt(KnowledgeBoosterConstants.CP_CREATE_CONTENT_ID);
                knowledgeBooster.name = jsonObject.optString(KnowledgeBoosterConstants.CP_CREATE_CONTENT_NAME);
                knowledgeBooster.provider = jsonObject.optString(KnowledgeBoosterConstants.CP_CREATE_CONTENT_PROVIDER);
                knowledgeBooster.nodeType = jsonObject.optString(KnowledgeBoosterConstants.CP_CREATE_CONTENT_NODE_TYPE);
                knowledgeBooster.uploadDate = jsonObject.optString(KnowledgeBoosterConstants.CP_CREATE_CONTENT_UPLOADED_DATE);
                knowledgeBooster.link = jsonObject.optString(KnowledgeBoosterConstants.CP_CREATE_CONTENT_LINK);
                knowledgeBooster.ctype = jsonObject.optString(KnowledgeBoosterConstants.CP_CREATE_CONTENT_WORD);

                knowledgeBoosterList.add(knowledgeBooster);

            }
            return knowledgeBoosterList;

        }
        catch (JSONException e){
            e.printStackTrace();
            return knowledgeBoosterList;
        }


    }




}
