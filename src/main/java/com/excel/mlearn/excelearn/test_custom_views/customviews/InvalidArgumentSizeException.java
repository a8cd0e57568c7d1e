/*
 * Checked exception that carries only a message.
 */
package com.excel.mlearn.excelearn.test_custom_views.customviews;

public class InvalidArgumentSizeException extends Exception {

    public InvalidArgumentSizeException(String message) {
        super(message);
    }
}
