/*
 * Passes itself to initializer; reading self before initializer returns throws.
 */
package com.excel.testplayer.utils

class SelfReference<T>(val initializer: (SelfReference<T>) -> T) {

    val self: T by lazy { inner ?:  throw IllegalStateException() }
    private val inner = initializer(this)
}
