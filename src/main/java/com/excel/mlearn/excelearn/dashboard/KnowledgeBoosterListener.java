/*
 * Receives the last visible position once a paged grid scrolls to its final item.
 */
package com.excel.mlearn.excelearn.dashboard;

public interface KnowledgeBoosterListener {
     void sendScrollRequest(int id);
}
