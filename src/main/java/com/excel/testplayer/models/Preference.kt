/*
 * Holds one named test setting with its ID and a boolean value.
 */
package com.excel.testplayer.models

class Preference {

    var pName: String? = ""
    var pId: String? = ""
    var pValue: Boolean? = false

}
