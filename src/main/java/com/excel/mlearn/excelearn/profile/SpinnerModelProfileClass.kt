package com.excel.mlearn.excelearn.profile

class SpinnerModelProfileClass(Text: String) {

    /**
     * Text shown in a row and matched against the typed filter.
     */
    var text: String

    init {

        this.text = Text
    }
}
