/*
 * Holds three public flags, all false by default, for movement and media state.
 */
package com.excel.mlearn.excelearn.test_custom_views.customviews.model;

public class MovementOfScrambleView {

	public boolean isMoving = false;

	public boolean isLaunchingMedia = false;

	public boolean isStoppedMedia = false;

}
