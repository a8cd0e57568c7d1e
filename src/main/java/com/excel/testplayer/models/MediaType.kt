/*
 * Lists the kinds of media that a Media item can hold.
 */
package com.excel.testplayer.models

enum class MediaType {IMAGE, AUDIO, VIDEO, YOUTUBE, WEBLINK, HYPERLINK}
