/*
 * Holds one reading passage: its ID, code, label, XML text and attached media.
 */
package com.excel.testplayer.models

class Passage {

    var passageId: String? = ""

    var passageCode: String? = ""

    var passageLabel: String? = ""

    var passageXML: String? = ""

    var mediaList: ArrayList<Media>? = ArrayList<Media>()


}
