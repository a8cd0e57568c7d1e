/*
 * Holds one answer option of a test question in public fields. Its copy constructor lets question
 * types keep a working copy apart from the loaded option. Equality and hashing depend only on
 * choiceID, ignoring case, and getJSON turns a few of the fields into a JSONObject.
 */
package com.excel.mlearn.excelearn.test_custom_views.customviews.model;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExcelOption {

    public String choiceID;
    public String questionChoiceText;
    public boolean isAns;
    public boolean isSelected;
    public boolean isMovable;
    /**
     * Starts at -100 until it is set. getJSON sends it as displayOrder.
     */
    public int choiceDisplayOrder=-100;
    public String marks;
    public String maxChars;
    public String negativeMarks;
    public String questionID;
    public String optionTestScheduleID;
    public String optionType;
    public String testScheduleUserId;
    public String answerOrder;
    public String userEnteredText;
    public List<String> correctOptionTextList,negativeMarksList,positiveMarksList;
    public List<ExcelQuestionMedia> optionMediaList;
    public List<ExcelQuestionTableContent> optionTableList;
    public String choice;
    public String optionMarksPreference;

    /**
     * Copies field by field. Strings and primitives end up independent, but the list fields point
     * to the same lists as the source, so a change to one of those lists shows in both options.
     */
    public ExcelOption(ExcelOption option) {
        this.choiceID=option.choiceID;
        this.questionChoiceText=option.questionChoiceText;
        this.isAns=option.isAns;
        this.isSelected=option.isSelected;
        this.isMovable=option.isMovable;
        this.choiceDisplayOrder=option.choiceDisplayOrder;
        this.marks=option.marks;
        this.maxChars=option.maxChars;
        this.negativeMarks=option.negativeMarks;
        this.questionID=option.questionID;
        this.optionTestScheduleID=option.optionTestScheduleID;
        this.optionType=option.optionType;
        this.testScheduleUserId=option.testScheduleUserId;
        this.answerOrder=option.answerOrder;
        this.userEnteredText=option.userEnteredText;
        this.correctOptionTextList=option.correctOptionTextList;
        this.optionMediaList=option.optionMediaList;
        this.optionTableList=option.optionTableList;
        this.negativeMarksList=option.negativeMarksList;
        this.positiveMarksList=option.positiveMarksList;
        this.choice=option.choice;
        this.optionMarksPreference=option.optionMarksPreference;
    }

    public ExcelOption() {
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) { return false; }
        if (obj == this) { return true; }

        // Two options are equal when their choiceID values match ignoring case. The other object
        // must be an ExcelOption, and this choiceID must be non-null.
        return choiceID.equalsIgnoreCase(((ExcelOption)obj).choiceID);
    }

    @Override
    public int hashCode() {
        // (hash << 5) - hash is 31 * hash, so each step is hash * 31 + case-folded char. For "ab" that gives
        // 97 * 31 + 98 = 3105. Overflow wraps silently.
        int hash=0;
        for( int index=0; index < choiceID.length(); index++ ) {
            // Going through upper and then lower case gives the same hash contribution to any pair
            // of characters that equalsIgnoreCase matches, which keeps hashCode in line with
            // equals.
            hash = Character.toLowerCase(Character.toUpperCase(choiceID.charAt(index))) + ((hash << 5) - hash);
        }
        return hash;
    }
    public JSONObject getJSON()
    {
        // Only the id, text, display order, typed text and answer order go into the JSON. A
        // JSONException is logged and the partly filled object is returned.
        JSONObject jsonObject=new JSONObject();
        try{
            jsonObject.put("optionID",choiceID);
            jsonObject.put("optionText",questionChoiceText);
            jsonObject.put("displayOrder",choiceDisplayOrder);
            jsonObject.put("userEnteredText",userEnteredText);
            jsonObject.put("answerOrder",answerOrder);
        }catch (JSONException json)
        {
            json.printStackTrace();
        }
        return jsonObject;
    }
}
