/*
 * Sends a fixed rating to the ScoPlayer when a view is clicked. The float becomes text through
 * concatenation, so 4f is sent as "4.0".
 */
package com.excel.mlearn.excelearn.native_course_player.view;

import android.view.View;

class RatingClickListener implements View.OnClickListener
{

    final ScoPlayer scoPlayer;
    final float rating;



    RatingClickListener(ScoPlayer scoPlayer, float rating) {
        this.scoPlayer = scoPlayer;
        this.rating = rating;
    }



    @Override
    public void onClick(View view)
    {
        scoPlayer.submitRating(rating+"");
    }
}
