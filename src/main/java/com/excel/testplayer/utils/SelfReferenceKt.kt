/*
 * Builds a value whose initializer can refer to it through self.
 */
@file:JvmName("SelfReferenceKt")

package com.excel.testplayer.utils

inline fun <T> selfReference(noinline initializer: SelfReference<T>.() -> T) = SelfReference(initializer).self
