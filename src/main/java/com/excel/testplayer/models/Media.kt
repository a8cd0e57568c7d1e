/*
 * Describes one media item: its kind, location or raw content, size and tag.
 */
package com.excel.testplayer.models

class Media {
    var type: MediaType = MediaType.IMAGE
    var path: String? = ""
    var rawData: String? = ""
    var width: Float? = 0F
    var height: Float? = 0F
    var tag: String = ""
}
