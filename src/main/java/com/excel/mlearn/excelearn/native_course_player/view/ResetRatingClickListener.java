/*
 * Restores a rating display on click: the ScoPlayer's rating text view gets back the text captured
 * at construction, and the RatingBar gets back its captured value. This undoes any change made
 * since the listener was created.
 */
package com.excel.mlearn.excelearn.native_course_player.view;

import android.view.View;
import android.widget.RatingBar;

class ResetRatingClickListener implements View.OnClickListener
{
    final ScoPlayer scoPlayer;
    final String currentRating;
    final float currentRatingValue;
    final RatingBar ratingBar;


    ResetRatingClickListener(ScoPlayer scoPlayer, String currentRating, RatingBar ratingBar, float currentRatingValue) {
        this.scoPlayer = scoPlayer;
        this.currentRating = currentRating;
        this.ratingBar = ratingBar;
        this.currentRatingValue=currentRatingValue;
    }

    @Override
    public void onClick(View view)
    {
        scoPlayer.ratingValueTextView.setText(currentRating);
        ratingBar.setRating(currentRatingValue);
    }
}
