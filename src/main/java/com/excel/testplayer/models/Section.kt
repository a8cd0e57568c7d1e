/*
 * Groups an ordered list of questions under a named section.
 */
package com.excel.testplayer.models

class Section {
    var sectionID: Int? = 0
    var sectionOrder: Int? = 0
    var sectionName: String? = ""
    var questions: ArrayList<Question>? = ArrayList()
}
