/*
 * Holds one avatar's relative url, which the adapter joins to the root path.
 */
package com.excel.mlearn.excelearn.profile

class ImagesModelProfileClass(Url: String) {

    var url: String

    init {

        this.url = Url
    }
}
