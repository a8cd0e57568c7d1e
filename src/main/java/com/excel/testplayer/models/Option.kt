/*
 * Models one answer choice of a question as read by Gson, where several fields are filled from
 * JSON keys with different names. Equality and hashing depend only on choiceID, ignoring case, so
 * two Option objects with the same ID match. getCopy builds a new Option field by field but shares
 * the same media list.
 */
package com.excel.testplayer.models

import com.google.gson.annotations.SerializedName

data class Option(

    val choiceID: String?

) {

    var choiceDisplayOrder: String? = ""
    /**
     * Filled from the JSON key optionHintText, not from a key named marks.
     */
    @SerializedName("optionHintText")
    var marks: String? = ""
    /**
     * Filled from the JSON key choiceReferenceID.
     */
    @SerializedName("choiceReferenceID")
    var optionText: String? = ""
    var negativeMarks: String? = ""
    var maxChars: String? = ""
    var questionReferenceID: String? = ""
    var answerOrder: String? = ""
    /**
     * Raw isSelected value from JSON; the boolean selected below is a separate field.
     */
    @SerializedName("isSelected")
    var selectedString: String? = ""
    var optionDisplayOrder: String? = ""
    var questionOptionText: String? = ""
    var choice: String? = ""
    var userEnteredText: String? = ""


    var selected = false
    var isAns: Boolean = false
    var maxWordsAllowed: Int? = 100
    var minWordsAllowed: Int? = 20

    var modifiedDisplayOrder: Int = 0

    var isMTFLeftSideOption = false

    var mediaList: ArrayList<Media>? = ArrayList()

    override fun equals(other: Any?): Boolean {
        if (null == other)
            return false
        return try {
            if (other === this)
                true
            else {
                // An argument that is not an Option makes this cast throw, and the catch turns
                // that into false.
                val option = other as Option
                choiceID.equals(
                    option.choiceID,
                    true
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Each character is hashed in its lowercased uppercase form, so IDs that differ only in case
     * get the same hash, as equals requires. For example, "Ab" and "aB" both give 31*97+98 = 3105,
     * and a null ID hashes to 0.
     */
    override fun hashCode(): Int =
        choiceID?.fold(0) { hash, c -> 31 * hash + c.uppercaseChar().lowercaseChar().code } ?: 0

    fun getCopy(): Option {
        val option = Option(choiceID = choiceID)
        option.choiceDisplayOrder = choiceDisplayOrder
        option.marks = marks
        option.optionText = optionText
        option.negativeMarks = negativeMarks
        option.maxChars = maxChars
        option.questionReferenceID = questionReferenceID
        option.answerOrder = answerOrder
        option.selectedString = selectedString
        option.optionDisplayOrder = optionDisplayOrder
        option.questionOptionText = questionOptionText
        option.choice = choice
        option.userEnteredText = userEnteredText

        option.selected = selected
        option.isAns = isAns

        option.maxWordsAllowed = maxWordsAllowed
        option.minWordsAllowed = minWordsAllowed

        option.modifiedDisplayOrder = modifiedDisplayOrder

        option.isMTFLeftSideOption = isMTFLeftSideOption

        // The list reference is assigned, not copied, so changes to its items show in both
        // options.
        option.mediaList = mediaList


        return option
    }

}
