/*
 * Pulls YouTube and other web links out of a block of HTML-encoded text and turns each into a
 * Media entry. Reading mediaList runs the whole pass: the text is normalised and decoded into
 * decodedString, YouTube URLs are cut out next, and then any remaining http(s) URLs. Each URL
 * found is swapped for a marker in decodedString and appended to the list given to the
 * constructor, so the caller's list grows in place. Every read of mediaList repeats this and
 * appends again.
 */
package com.excel.testplayer.ui.player.content_parsing

import android.text.Html
import com.excel.testplayer.models.Media
import com.excel.testplayer.models.MediaType

/**
 * A null list argument is replaced by a new empty list, so the parse always has a list to append
 * to.
 */
class RawUrlParser(val text: String?, mediaItemList: ArrayList<Media>? = ArrayList()) {

    private var mediaItemList: ArrayList<Media> = ArrayList()

    init {
        // Here mediaItemList is the constructor parameter, which shadows the field, so the field
        // holds the caller's list object itself.
        this.mediaItemList = mediaItemList ?: ArrayList()
    }

    /**
     * After mediaList is read, this holds the decoded text with "-:NewLine:-", "-:YT:-" and
     * "-:WL:-" markers in place of line breaks and links.
     */
    var decodedString: String? = ""

    val mediaList: ArrayList<Media> get() {
        try {
            text?.let {
                decodedString = it
                // "&nbsp;" becomes a real space before decoding, because the link parsers end a
                // URL at the first space.
                decodedString = decodedString?.replace(Regex("&nbsp;"), " ")
                // CRLF is replaced before the lone LF, so a Windows line break yields one marker,
                // not two.
                decodedString = decodedString?.replace(Regex("\\r\\n"), " -:NewLine:- ")
                decodedString = decodedString?.replace(Regex("\\n"), " -:NewLine:- ")
                // Html.fromHtml treats raw newlines as plain whitespace, so line breaks survive
                // only as the marker text. The second pass decodes entities left by the first,
                // e.g. "&amp;#39;" becomes "&#39;" and then "'". The "<" signs are text by now, so
                // each pass has them escaped: "a <b" stays as it is.
                decodedString = Html.fromHtml(decodedString?.replace("<", "&lt;")).toString()
                decodedString = Html.fromHtml(decodedString?.replace("<", "&lt;")).toString()

                // YouTube links run first and are replaced by markers, so the web link pass below
                // does not count them a second time.
                decodedString = parseForYoutubeVideos(decodedString ?: "", mediaItemList)
                decodedString = parseForWebLinks(decodedString ?: "", mediaItemList)
            }
        } catch (e: Exception) {
            // On failure, any entries already appended stay in the returned list.
            e.printStackTrace()
        }
        return mediaItemList
    }

    /**
     * YouTube URLs from both host forms share one index, so tags run youtube_0, youtube_1 and so
     * on, in the order they were found.
     */
    private fun parseForYoutubeVideos(text: String, mediaList: ArrayList<Media>): String {
        if (!text.contains("https://youtu.") && !text.contains("https://www.youtube.")) {
            return text
        }
        var index = 0
        var result = text
        try {
            while (result.contains("https://youtu.")) {
                val start = result.indexOf("https://youtu.", 0)
                val end = result.indexOf(" ", start)
                // With no space after the start, the URL runs to the end of the text.
                val url = if (end == -1) result.substring(start) else result.substring(start, end)
                result = result.replace(url, " -:YT:- ")

                val media = Media().apply {
                    path = url
                    type = MediaType.YOUTUBE
                    tag = "youtube_$index"
                }
                index++
                mediaList.add(media)
            }

            while (result.contains("https://www.youtube.")) {
                val start = result.indexOf("https://www.youtube.", 0)
                val end = result.indexOf(" ", start)
                val url = if (end == -1) result.substring(start) else result.substring(start, end)
                result = result.replace(url, " -:YT:- ")

                val media = Media().apply {
                    path = url
                    type = MediaType.YOUTUBE
                    tag = "youtube_$index"
                }
                index++
                mediaList.add(media)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }

    /**
     * Same scheme as the YouTube pass. The https URLs are taken before the http ones, with one
     * shared weblink_ index.
     */
    private fun parseForWebLinks(text: String, mediaList: ArrayList<Media>): String {
        if (!text.contains("https://") && !text.contains("http://")) {
            return text
        }

        var index = 0
        var result = text
        try {
            while (result.contains("https://")) {
                val start = result.indexOf("https://", 0)
                val end = result.indexOf(" ", start)
                val url = if (end == -1) result.substring(start) else result.substring(start, end)
                result = result.replace(url, " -:WL:- ")

                val media = Media().apply {
                    path = url
                    type = MediaType.WEBLINK
                    tag = "weblink_$index"
                }
                index++
                mediaList.add(media)
            }

            while (result.contains("http://")) {
                val start = result.indexOf("http://", 0)
                val end = result.indexOf(" ", start)
                val url = if (end == -1) result.substring(start) else result.substring(start, end)
                result = result.replace(url, " -:WL:- ")

                val media = Media().apply {
                    path = url
                    type = MediaType.WEBLINK
                    tag = "weblink_$index"
                }
                index++
                mediaList.add(media)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }

    /**
     * Returns fixed sample text that mixes two youtu.be links with HTML markup and &nbsp;
     * entities.
     */
    private fun getSampleString(): String {
        val sampleString = "<h1 class=\\\"title style-scope ytd-video-primary-info-renderer\\\" style=\\\"margin-bottom: 0px; border: 0px; background: rgb(249, 249, 249); max-height: calc(2 * var(--yt-navbar-title-line-height, 2.4rem)); overflow: hidden; line-height: var(--yt-navbar-title-line-height, 2.4rem); font-family: roboto, arial, sans-serif; font-size: var(--ytd-video-primary-info-renderer-title-font-size, var(--yt-navbar-title-font-size, inherit)); transform: var(--ytd-video-primary-info-renderer-title-transform, none); text-shadow: var(--ytd-video-primary-info-renderer-title-text-shadow, none);\\\"><yt-formatted-string class=\\\"style-scope ytd-video-primary-info-renderer\\\" force-default-style=\\\"\\\" style=\\\"word-break: break-word;\\\">neeraj chopra wins the gold | men&#39;s javelin throw | highlights | tokyo olympics 2020&nbsp;</yt-formatted-string></h1>"
        val sampleString1 = "https://youtu.be/thgz-4ve3ea"
        val sampleString2 = "https://youtu.be/fgjtx4-p5hq"
        return "refer to this video: $sampleString1&nbsp;&nbsp;\\r\\n${sampleString}\\r\\n$sampleString2<br />\\r\\n&nbsp;"
    }
}
