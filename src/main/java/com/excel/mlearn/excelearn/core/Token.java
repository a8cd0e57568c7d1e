/*
 * Holds an access token together with its expiry and type, all as strings.
 */
package com.excel.mlearn.excelearn.core;

public class Token {
    public String access_token;
    public String expires_in;
    public String token_type;
}
