/*
 * Pairs each server target with the integer code it is identified by.
 */
package com.excel.mlearn.excelearn.webserviceurl

enum class ServerPointing(val levelCode: Int) {
    TESTING(0), LIVE(1)
}
