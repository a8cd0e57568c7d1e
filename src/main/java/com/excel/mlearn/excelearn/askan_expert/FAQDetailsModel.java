/*
 * Carries one asked question with its answer, the asker and answerer names, posted and modified
 * timestamps as text, and FAQ fields. It can be passed between Android components as a Parcel,
 * writing and reading its ten string fields in one fixed order.
 */
package com.excel.mlearn.excelearn.askan_expert;

import android.os.Parcel;
import android.os.Parcelable;

public class FAQDetailsModel implements Parcelable {

    public String askExpertID;
    public String questionBy;
    public String firstName;
    public String lastName;
    public String questionText;
    public String answerText;
    /**
     * FAQDetailsAdapter reads this as space-separated date, time and meridiem, with the date as
     * month/day/year.
     */
    public String postedDate;
    public String modifiedDate;
    public String isFAQ;
    public String faqType;


    public FAQDetailsModel() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other mixes up the values.
     */
    protected FAQDetailsModel(Parcel in) {
        askExpertID = in.readString();
        questionBy = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        questionText = in.readString();
        answerText = in.readString();
        postedDate = in.readString();
        modifiedDate = in.readString();
        isFAQ = in.readString();
        faqType = in.readString();
    }

    public static final Creator<FAQDetailsModel> CREATOR = new Creator<FAQDetailsModel>() {
        @Override
        public FAQDetailsModel createFromParcel(Parcel in) {
            return new FAQDetailsModel(in);
        }

        @Override
        public FAQDetailsModel[] newArray(int size) {
            return new FAQDetailsModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(askExpertID);
        dest.writeString(questionBy);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(questionText);
        dest.writeString(answerText);
        dest.writeString(postedDate);
        dest.writeString(modifiedDate);
        dest.writeString(isFAQ);
        dest.writeString(faqType);
    }
}
