/*
 * Holds one table of a question as public fields. equals and hashCode use only uniqueQuestionId,
 * ignoring case, with the same hash as ExcelOption. Two tables of the same question therefore
 * count as equal, and uniqueQuestionId must be non-null.
 */
package com.excel.mlearn.excelearn.test_custom_views.customviews.model;

public class ExcelQuestionTableContent {

    public int tableId,tableCounter;
    public String uniqueTestId,uniqueTestUserId,uniqueQuestionId,type,maxCharInTable,trContent;

    @Override
    public boolean equals(Object obj) {
        if (obj == null) { return false; }
        if (obj == this) { return true; }

        return uniqueQuestionId.equalsIgnoreCase(((ExcelQuestionTableContent)obj).uniqueQuestionId);
    }

    @Override
    public int hashCode() {
        int hash=0;
        for( int index=0; index < uniqueQuestionId.length(); index++ ) {
            hash = Character.toLowerCase(Character.toUpperCase(uniqueQuestionId.charAt(index))) + ((hash << 5) - hash);
        }
        return hash;
    }
}
