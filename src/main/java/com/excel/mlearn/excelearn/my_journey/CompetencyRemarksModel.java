/*
 * Package-private holder for one remark's text, send date, sender and recipient.
 */
package com.excel.mlearn.excelearn.my_journey;

public class CompetencyRemarksModel {
    String description;
    String feebackSendDate;
    String feebbackGivenBy;
    String feebbackGivenTo;

}
