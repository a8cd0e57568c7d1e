/*
 * Fills a RecyclerView with one row per MyCompetencyModel, showing the competency text, an action
 * icon, a six-slot level marker and five threshold bars. The currentPage value given to the
 * constructor decides which field drives the level marker: the int CurrentLevel on page 0, the
 * parsed RatingManager string on page 1, and the parsed ReviewManager string otherwise.
 * onCreateViewHolder inflates a row and lets ViewHolder look up its child views once, then
 * onBindViewHolder sets the text, icon, marker and bars for the item at that position. Tapping the
 * icon sends a broadcast carrying the row position and the level value for the current page,
 * unless ApplicationDialogManager reports a dialog as showing.
 */
package com.excel.mlearn.excelearn.my_journey;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;

import java.util.List;

/**
 * Row views are never added or removed here; each bind sets state on existing child views, so
 * every visual the row shows must be set on every bind that needs it.
 */
public class CompetencyAdapter extends RecyclerView.Adapter<CompetencyAdapter.ViewHolder> {

    /**
     * The caller's list is kept by reference, not copied, so getItemCount and each bind read it
     * live; a caller that changes it must tell the adapter through the RecyclerView notify calls.
     */
    private List<MyCompetencyModel> objects;
    /**
     * Used to read the package name for the broadcast action, to send that broadcast and to look
     * up colours from resources.
     */
    private Context context;
    private int mLastClickTime = 0;
    /**
     * Fixed for the adapter's life and checked again on every bind and click; 0, 1 and 2 are the
     * values the code handles, and a different page needs a new adapter.
     */
    private int currentPage;

    /**
     * Nothing is validated here: a null list fails in getItemCount, and the numeric strings in
     * each model are only parsed later, during binding and on click.
     */
    public CompetencyAdapter(Context context, List<MyCompetencyModel> objects, int currentPage) {
        this.objects = objects;
        this.context = context;
        this.currentPage = currentPage;
    }


    @NonNull
    @Override
    public CompetencyAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout parameters resolve against the RecyclerView,
        // while false leaves attaching the row to RecyclerView itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.competency_list_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CompetencyAdapter.ViewHolder holder, final int position) {

        // The position comes from RecyclerView and is within 0 to getItemCount() - 1 at the moment
        // of binding.
        final MyCompetencyModel object = objects.get(position);
        holder.competencyTextView.setText(object.Competency);
        // The listener is replaced on every bind, so a recycled row never keeps the click handler
        // of the item it showed before.
        holder.editRatingImageview.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View view) {

                // A click while a dialog is up is dropped completely, with no broadcast and no
                // parsing.
                if (ApplicationDialogManager.isShowing()){
                    return;
                }

                // The action is the app's package name plus the suffix, so a receiver must
                // register for that exact string to hear row clicks.
                Intent competencyPosition = new Intent(context.getPackageName() + "_competencyPos");
                // The position sent is the one captured when this row was last bound, not looked
                // up again at click time.
                competencyPosition.putExtra("competencyPos", position);
                // Stays 0 when currentPage is not 0, 1 or 2. Page 0 sends CurrentLevel as an int
                // directly; pages 1 and 2 parse the RatingManager and ReviewManager levels they
                // show, so those must still be numeric when the click happens.
                int ratingValue = 0;
                if (currentPage == 0) {
                    ratingValue = object.CurrentLevel;
                }
                if (currentPage == 1) {
                    ratingValue = Integer.parseInt(object.RatingManager);
                }

                if (currentPage == 2) {
                    ratingValue = Integer.parseInt(object.ReviewManager);
                }
                // Example: on page 1 with RatingManager "4" at row 2, the broadcast carries
                // competencyPos 2 and ratingVal 4.
                competencyPosition.putExtra("ratingVal", ratingValue);

                // Sent as an ordinary broadcast from the context; the adapter gets no reply and
                // does not update the row itself.
                context.sendBroadcast(competencyPosition);
            }
        });


        // On page 0 the icon depends on the manager fields: both parsing to 0 gives ic_edit_icon
        // and anything else gives ic_more, for example RatingManager "0" with ReviewManager "3"
        // shows ic_more.
        if (currentPage == 0) {

            // Both strings are parsed here, so page 0 also needs RatingManager and ReviewManager
            // to hold integer text, even though its level marker reads only CurrentLevel; null or
            // non-numeric text throws NumberFormatException during binding.
            if ((Integer.parseInt(object.RatingManager)) == 0 && (Integer.parseInt(object.ReviewManager)) == 0) {
                holder.editRatingImageview.setImageResource(R.drawable.ic_edit_icon);
            } else {
                holder.editRatingImageview.setImageResource(R.drawable.ic_more);
            }

        }

        // Pages 1 and 2 always show ic_more, whatever the values are.
        if (currentPage == 1 || currentPage == 2) {
            holder.editRatingImageview.setImageResource(R.drawable.ic_more);
        }

        // Each case makes exactly one of the six marker views VISIBLE and the other five
        // INVISIBLE, so hidden slots keep their space and the row width does not shift. Example:
        // CurrentLevel 3 shows only currentLevelThree. A level outside 0 to 5 matches no case and
        // leaves all six visibilities as they were.
        if (currentPage == 0) {
            switch (object.CurrentLevel) {
                case 0:
                    holder.currentLevelZero.setVisibility(View.VISIBLE);
                    holder.currentLevelOne.setVisibility(View.INVISIBLE);
                    holder.currentLevelTwo.setVisibility(View.INVISIBLE);
                    holder.currentLevelThree.setVisibility(View.INVISIBLE);
                    holder.currentLevelFour.setVisibility(View.INVISIBLE);
                    holder.currentLevelFive.setVisibility(View.INVISIBLE);
                    break;

                case 1:
                    holder.currentLevelZero.setVisibility(View.INVISIBLE);
                    holder.currentLevelOne.setVisibility(View.VISIBLE);
                    holder.currentLevelTwo.setVisibility(View.INVISIBLE);
                    holder.currentLevelThree.setVisibility(View.INVISIBLE);
                    holder.currentLevelFour.setVisibility(View.INVISIBLE);
                    holder.currentLevelFive.setVisibility(View.INVISIBLE);
                    break;

                case 2:
                    holder.currentLevelZero.setVisibility(View.INVISIBLE);
                    holder.currentLevelOne.setVisibility(View.INVISIBLE);
                    holder.currentLevelTwo.setVisibility(View.VISIBLE);
                    holder.currentLevelThree.setVisibility(View.INVISIBLE);
                    holder.currentLevelFour.setVisibility(View.INVISIBLE);
                    holder.currentLevelFive.setVisibility(View.INVISIBLE);
                    break;

                case 3:
                    holder.currentLevelZero.setVisibility(View.INVISIBLE);
                    holder.currentLevelOne.setVisibility(View.INVISIBLE);
                    holder.currentLevelTwo.setVisibility(View.INVISIBLE);
                    holder.currentLevelThree.setVisibility(View.VISIBLE);
                    holder.currentLevelFour.setVisibility(View.INVISIBLE);
                    holder.currentLevelFive.setVisibility(View.INVISIBLE);
                    break;

                case 4:
                    holder.currentLevelZero.setVisibility(View.INVISIBLE);
                    holder.currentLevelOne.setVisibility(View.INVISIBLE);
                    holder.currentLevelTwo.setVisibility(View.INVISIBLE);
                    holder.currentLevelThree.setVisibility(View.INVISIBLE);
                    holder.currentLevelFour.setVisibility(View.VISIBLE);
                    holder.currentLevelFive.setVisibility(View.INVISIBLE);
                    break;

                case 5:
                    holder.currentLevelZero.setVisibility(View.INVISIBLE);
                    holder.currentLevelOne.setVisibility(View.INVISIBLE);
                    holder.currentLevelTwo.setVisibility(View.INVISIBLE);
                    holder.currentLevelThree.setVisibility(View.INVISIBLE);
                    holder.currentLevelFour.setVisibility(View.INVISIBLE);
                    holder.currentLevelFive.setVisibility(View.VISIBLE);
                    break;
            }

        } else if (currentPage == 1) {

            // Same six-way marker as page 0, but the level is RatingManager parsed as an int; "2"
            // shows only currentLevelTwo, and text that is not an integer throws
            // NumberFormatException while binding.
            switch ((Integer.parseInt(object.RatingManager))) {
                case 0:
                    holder.currentLevelZero.setVisibility(View.VISIBLE);
                    holder.currentLevelOne.setVisibility(View.INVISIBLE);
                    holder.currentLevelTwo.setVisibility(View.INVISIBLE);
                    holder.currentLevelThree.setVisibility(View.INVISIBLE);
                    holder.currentLevelFour.setVisibility(View.INVISIBLE);
                    holder.currentLevelFive.setVisibility(View.INVISIBLE);
                    break;

                case 1:
                    holder.currentLevelZero.setVisibility(View.INVISIBLE);
                    holder.currentLevelOne.setVisibility(View.VISIBLE);
                    holder.currentLevelTwo.setVisibility(View.INVISIBLE);
                    holder.currentLevelThree.setVisibility(View.INVISIBLE);
                    holder.currentLevelFour.setVisibility(View.INVISIBLE);
                    holder.currentLevelFive.setVisibility(View.INVISIBLE);
                    break;

                case 2:
                    holder.currentLevelZero.setVisibility(View.INVISIBLE);
                    holder.currentLevelOne.setVisibility(View.INVISIBLE);
                    holder.currentLevelTwo.setVisibility(View.VISIBLE);
                    holder.currentLevelThree.setVisibility(View.INVISIBLE);
                    holder.currentLevelFour.setVisibility(View.INVISIBLE);
                    holder.currentLevelFive.setVisibility(View.INVISIBLE);
                    break;

                case 3:
                    holder.currentLevelZero.setVisibility(View.INVISIBLE);
                    holder.currentLevelOne.setVisibility(View.INVISIBLE);
                    holder.currentLevelTwo.setVisibility(View.INVISIBLE);
                    holder.currentLevelThree.setVisibility(View.VISIBLE);
                    holder.currentLevelFour.setVisibility(View.INVISIBLE);
                    holder.currentLevelFive.setVisibility(View.INVISIBLE);
                    break;

                case 4:
                    holder.currentLevelZero.setVisibility(View.INVISIBLE);
                    holder.currentLevelOne.setVisibility(View.INVISIBLE);
                    holder.currentLevelTwo.setVisibility(View.INVISIBLE);
                    holder.currentLevelThree.setVisibility(View.INVISIBLE);
                    holder.currentLevelFour.setVisibility(View.VISIBLE);
                    holder.currentLevelFive.setVisibility(View.INVISIBLE);
                    break;

                case 5:
                    holder.currentLevelZero.setVisibility(View.INVISIBLE);
                    holder.currentLevelOne.setVisibility(View.INVISIBLE);
                    holder.currentLevelTwo.setVisibility(View.INVISIBLE);
                    holder.currentLevelThree.setVisibility(View.INVISIBLE);
                    holder.currentLevelFour.setVisibility(View.INVISIBLE);
                    holder.currentLevelFive.setVisibility(View.VISIBLE);
                    break;
            }
        } else {

            // Reached for every page other than 0 and 1, so it reads ReviewManager; as with the
            // other switches, a parsed value outside 0 to 5 changes no visibility.
            switch ((Integer.parseInt(object.ReviewManager))) {
                case 0:
                    holder.currentLevelZero.setVisibility(View.VISIBLE);
                    holder.currentLevelOne.setVisibility(View.INVISIBLE);
                    holder.currentLevelTwo.setVisibility(View.INVISIBLE);
                    holder.currentLevelThree.setVisibility(View.INVISIBLE);
                    holder.currentLevelFour.setVisibility(View.INVISIBLE);
                    holder.currentLevelFive.setVisibility(View.INVISIBLE);
                    break;

                case 1:
                    holder.currentLevelZero.setVisibility(View.INVISIBLE);
                    holder.currentLevelOne.setVisibility(View.VISIBLE);
                    holder.currentLevelTwo.setVisibility(View.INVISIBLE);
                    holder.currentLevelThree.setVisibility(View.INVISIBLE);
                    holder.currentLevelFour.setVisibility(View.INVISIBLE);
                    holder.currentLevelFive.setVisibility(View.INVISIBLE);
                    break;

                case 2:
                    holder.currentLevelZero.setVisibility(View.INVISIBLE);
                    holder.currentLevelOne.setVisibility(View.INVISIBLE);
                    holder.currentLevelTwo.setVisibility(View.VISIBLE);
                    holder.currentLevelThree.setVisibility(View.INVISIBLE);
                    holder.currentLevelFour.setVisibility(View.INVISIBLE);
                    holder.currentLevelFive.setVisibility(View.INVISIBLE);
                    break;

                case 3:
                    holder.currentLevelZero.setVisibility(View.INVISIBLE);
                    holder.currentLevelOne.setVisibility(View.INVISIBLE);
                    holder.currentLevelTwo.setVisibility(View.INVISIBLE);
                    holder.currentLevelThree.setVisibility(View.VISIBLE);
                    holder.currentLevelFour.setVisibility(View.INVISIBLE);
                    holder.currentLevelFive.setVisibility(View.INVISIBLE);
                    break;

                case 4:
                    holder.currentLevelZero.setVisibility(View.INVISIBLE);
                    holder.currentLevelOne.setVisibility(View.INVISIBLE);
                    holder.currentLevelTwo.setVisibility(View.INVISIBLE);
                    holder.currentLevelThree.setVisibility(View.INVISIBLE);
                    holder.currentLevelFour.setVisibility(View.VISIBLE);
                    holder.currentLevelFive.setVisibility(View.INVISIBLE);
                    break;

                case 5:
                    holder.currentLevelZero.setVisibility(View.INVISIBLE);
                    holder.currentLevelOne.setVisibility(View.INVISIBLE);
                    holder.currentLevelTwo.setVisibility(View.INVISIBLE);
                    holder.currentLevelThree.setVisibility(View.INVISIBLE);
                    holder.currentLevelFour.setVisibility(View.INVISIBLE);
                    holder.currentLevelFive.setVisibility(View.VISIBLE);
                    break;


            }
        }
        // The bars fill from the left: the first ExpectedThreshold bars get
        // leaderBoardButtonColorForCompetency and the rest light_gray_competency_view. Example:
        // ExpectedThreshold 2 colours bars one and two and greys three, four and five. On page 0
        // the bars are set whatever the level values are.
        if (currentPage == 0) {

            // Colours are looked up from the context's resources on every bind. A threshold
            // outside 1 to 5, 0 included, matches no case and leaves all five backgrounds
            // unchanged.
            switch (object.ExpectedThreshold) {
                case 1:
                    holder.expectedThresholdOne.setBackgroundColor(context.getResources().getColor(R.color.leaderBoardButtonColorForCompetency));
                    holder.expectedThresholdTwo.setBackgroundColor(context.getResources().getColor(R.color.light_gray_competency_view));
                    holder.expectedThresholdThree.setBackgroundColor(context.getResources().getColor(R.color.light_gray_competency_view));
                    holder.expectedThresholdFour.setBackgroundColor(context.getResources().getColor(R.color.light_gray_competency_view));
                    holder.expectedThresholdFive.setBackgroundColor(context.getResources().getColor(R.color.light_gray_competency_view));
                    break;

                case 2:
                    holder.expectedThresholdOne.setBackgroundColor(context.getResources().getColor(R.color.leaderBoardButtonColorForCompetency));
                    holder.expectedThresholdTwo.setBackgroundColor(context.getResources().getColor(R.color.leaderBoardButtonColorForCompetency));
                    holder.expectedThresholdThree.setBackgroundColor(context.getResources().getColor(R.color.light_gray_competency_view));
                    holder.expectedThresholdFour.setBackgroundColor(context.getResources().getColor(R.color.light_gray_competency_view));
                    holder.expectedThresholdFive.setBackgroundColor(context.getResources().getColor(R.color.light_gray_competency_view));
                    break;

                case 3:
                    holder.expectedThresholdOne.setBackgroundColor(context.getResources().getColor(R.color.leaderBoardButtonColorForCompetency));
                    holder.expectedThresholdTwo.setBackgroundColor(context.getResources().getColor(R.color.leaderBoardButtonColorForCompetency));
                    holder.expectedThresholdThree.setBackgroundColor(context.getResources().getColor(R.color.leaderBoardButtonColorForCompetency));
                    holder.expectedThresholdFour.setBackgroundColor(context.getResources().getColor(R.color.light_gray_competency_view));
                    holder.expectedThresholdFive.setBackgroundColor(context.getResources().getColor(R.color.light_gray_competency_view));
                    break;

                case 4:
                    holder.expectedThresholdOne.setBackgroundColor(context.getResources().getColor(R.color.leaderBoardButtonColorForCompetency));
                    holder.expectedThresholdTwo.setBackgroundColor(context.getResources().getColor(R.color.leaderBoardButtonColorForCompetency));
                    holder.expectedThresholdThree.setBackgroundColor(context.getResources().getColor(R.color.leaderBoardButtonColorForCompetency));
                    holder.expectedThresholdFour.setBackgroundColor(context.getResources().getColor(R.color.leaderBoardButtonColorForCompetency));
                    holder.expectedThresholdFive.setBackgroundColor(context.getResources().getColor(R.color.light_gray_competency_view));
                    break;

                case 5:
                    holder.expectedThresholdOne.setBackgroundColor(context.getResources().getColor(R.color.leaderBoardButtonColorForCompetency));
                    holder.expectedThresholdTwo.setBackgroundColor(context.getResources().getColor(R.color.leaderBoardButtonColorForCompetency));
                    holder.expectedThresholdThree.setBackgroundColor(context.getResources().getColor(R.color.leaderBoardButtonColorForCompetency));
                    holder.expectedThresholdFour.setBackgroundColor(context.getResources().getColor(R.color.leaderBoardButtonColorForCompetency));
                    holder.expectedThresholdFive.setBackgroundColor(context.getResources().getColor(R.color.leaderBoardButtonColorForCompetency));
                    break;
            }

        }
        // On page 1 the bars are painted only once RatingManager parses to a non-zero value; for
        // "0" this block is skipped and the bar backgrounds are not touched here. The parse also
        // runs for page 1 alone, since && stops after a false page check.
        if (currentPage == 1 && Integer.parseInt(object.RatingManager) != 0) {
            // Same left-to-right fill as the page 0 switch, driven by ExpectedThreshold and not by
            // RatingManager; for example RatingManager "1" with ExpectedThreshold 4 colours four
            // bars.
            switch (object.ExpectedThreshold) {
                case 1:
                    holder.expectedThresholdOne.setBackgroundColor(context.getResources().getColor(R.color.leaderBoardButtonColorForCompetency));
                    holder.expectedThresholdTwo.setBackgroundColor(context.getResources().getColor(R.color.light_gray_competency_view));
                    holder.expectedThresholdThree.setBackgroundColor(context.getResources().getColor(R.color.light_gray_competency_view));
                    holder.expectedThresholdFour.setBackgroundColor(context.getResources().getColor(R.color.light_gray_competency_view));
                    holder.expectedThresholdFive.setBackgroundColor(context.getResources().getColor(R.color.light_gray_competency_view));
                    break;

                case 2:
                    holder.expectedThresholdOne.setBackgroundColor(context.getResources().getColor(R.color.leaderBoardButtonColorForCompetency));
                    holder.expectedThresholdTwo.setBackgroundColor(context.getResources().getColor(R.color.leaderBoardButtonColorForCompetency));
                    holder.expectedThresholdThree.setBackgroundColor(context.getResources().getColor(R.color.light_gray_competency_view));
                    holder.expectedThresholdFour.setBackgroundColor(context.getResources().getColor(R.color.light_gray_competency_view));
                    holder.expectedThresholdFive.setBackgroundColor(context.getResources().getColor(R.color.light_gray_competency_view));
                    break;

                case 3:
                    holder.expectedThresholdOne.setBackgroundColor(context.getResources().getColor(R.color.leaderBoardButtonColorForCompetency));
                    holder.expectedThresholdTwo.setBackgroundColor(context.getResources().getColor(R.color.leaderBoardButtonColorForCompetency));
                    holder.expectedThresholdThree.setBackgroundColor(context.getResources().getColor(R.color.leaderBoardButtonColorForCompetency));
                    holder.expectedThresholdFour.setBackgroundColor(context.getResources().getColor(R.color.light_gray_competency_view));
                    holder.expectedThresholdFive.setBackgroundColor(context.getResources().getColor(R.color.light_gray_competency_view));
                    break;

                case 4:
                    holder.expectedThresholdOne.setBackgroundColor(context.getResources().getColor(R.color.leaderBoardButtonColorForCompetency));
                    holder.expectedThresholdTwo.setBackgroundColor(context.getResources().getColor(R.color.leaderBoardButtonColorForCompetency));
                    holder.expectedThresholdThree.setBackgroundColor(context.getResources().getColor(R.color.leaderBoardButtonColorForCompetency));
                    holder.expectedThresholdFour.setBackgroundColor(context.getResources().getColor(R.color.leaderBoardButtonColorForCompetency));
                    holder.expectedThresholdFive.setBackgroundColor(context.getResources().getColor(R.color.light_gray_competency_view));
                    break;

                case 5:
                    holder.expectedThresholdOne.setBackgroundColor(context.getResources().getColor(R.color.leaderBoardButtonColorForCompetency));
                    holder.expectedThresholdTwo.setBackgroundColor(context.getResources().getColor(R.color.leaderBoardButtonColorForCompetency));
                    holder.expectedThresholdThree.setBackgroundColor(context.getResources().getColor(R.color.leaderBoardButtonColorForCompetency));
                    holder.expectedThresholdFour.setBackgroundColor(context.getResources().getColor(R.color.leaderBoardButtonColorForCompetency));
                    holder.expectedThresholdFive.setBackgroundColor(context.getResources().getColor(R.color.leaderBoardButtonColorForCompetency));
                    break;
            }
        }

        // Page 2 follows the same rule using ReviewManager: a value of 0 skips the bars, and any
        // non-zero value paints them from ExpectedThreshold.
        if (currentPage == 2 && Integer.parseInt(object.ReviewManager) != 0) {
            // Mirrors the two switches above exactly, so a change to the bar colours or count has
            // to be made in all three places to keep the pages consistent.
            switch (object.ExpectedThreshold) {
                case 1:
                    holder.expectedThresholdOne.setBackgroundColor(context.getResources().getColor(R.color.leaderBoardButtonColorForCompetency));
                    holder.expectedThresholdTwo.setBackgroundColor(context.getResources().getColor(R.color.light_gray_competency_view));
                    holder.expectedThresholdThree.setBackgroundColor(context.getResources().getColor(R.color.light_gray_competency_view));
                    holder.expectedThresholdFour.setBackgroundColor(context.getResources().getColor(R.color.light_gray_competency_view));
                    holder.expectedThresholdFive.setBackgroundColor(context.getResources().getColor(R.color.light_gray_competency_view));
                    break;

                case 2:
                    holder.expectedThresholdOne.setBackgroundColor(context.getResources().getColor(R.color.leaderBoardButtonColorForCompetency));
                    holder.expectedThresholdTwo.setBackgroundColor(context.getResources().getColor(R.color.leaderBoardButtonColorForCompetency));
                    holder.expectedThresholdThree.setBackgroundColor(context.getResources().getColor(R.color.light_gray_competency_view));
                    holder.expectedThresholdFour.setBackgroundColor(context.getResources().getColor(R.color.light_gray_competency_view));
                    holder.expectedThresholdFive.setBackgroundColor(context.getResources().getColor(R.color.light_gray_competency_view));
                    break;

                case 3:
                    holder.expectedThresholdOne.setBackgroundColor(context.getResources().getColor(R.color.leaderBoardButtonColorForCompetency));
                    holder.expectedThresholdTwo.setBackgroundColor(context.getResources().getColor(R.color.leaderBoardButtonColorForCompetency));
                    holder.expectedThresholdThree.setBackgroundColor(context.getResources().getColor(R.color.leaderBoardButtonColorForCompetency));
                    holder.expectedThresholdFour.setBackgroundColor(context.getResources().getColor(R.color.light_gray_competency_view));
                    holder.expectedThresholdFive.setBackgroundColor(context.getResources().getColor(R.color.light_gray_competency_view));
                    break;

                case 4:
                    holder.expectedThresholdOne.setBackgroundColor(context.getResources().getColor(R.color.leaderBoardButtonColorForCompetency));
                    holder.expectedThresholdTwo.setBackgroundColor(context.getResources().getColor(R.color.leaderBoardButtonColorForCompetency));
                    holder.expectedThresholdThree.setBackgroundColor(context.getResources().getColor(R.color.leaderBoardButtonColorForCompetency));
                    holder.expectedThresholdFour.setBackgroundColor(context.getResources().getColor(R.color.leaderBoardButtonColorForCompetency));
                    holder.expectedThresholdFive.setBackgroundColor(context.getResources().getColor(R.color.light_gray_competency_view));
                    break;

                case 5:
                    holder.expectedThresholdOne.setBackgroundColor(context.getResources().getColor(R.color.leaderBoardButtonColorForCompetency));
                    holder.expectedThresholdTwo.setBackgroundColor(context.getResources().getColor(R.color.leaderBoardButtonColorForCompetency));
                    holder.expectedThresholdThree.setBackgroundColor(context.getResources().getColor(R.color.leaderBoardButtonColorForCompetency));
                    holder.expectedThresholdFour.setBackgroundColor(context.getResources().getColor(R.color.leaderBoardButtonColorForCompetency));
                    holder.expectedThresholdFive.setBackgroundColor(context.getResources().getColor(R.color.leaderBoardButtonColorForCompetency));
                    break;
            }

        }

    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list's current size, so it shows additions or removals
        // only after the adapter has been notified.
        return objects.size();
    }

    /**
     * Holds the row's child views so onBindViewHolder can reach them without searching the view
     * tree on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView competencyTextView;
        ImageView editRatingImageview;
        /**
         * Six level slots, zero to five, of which onBindViewHolder shows at most one at a time.
         */
        View currentLevelZero, currentLevelOne, currentLevelTwo, currentLevelThree, currentLevelFour, currentLevelFive;
        /**
         * Five threshold bars, one to five, whose background colours onBindViewHolder sets to show
         * the expected threshold.
         */
        View expectedThresholdOne, expectedThresholdTwo, expectedThresholdThree, expectedThresholdFour, expectedThresholdFive;

        /**
         * Runs once for each inflated row; later binds reuse the references stored here.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The ids must exist in competency_list_items, since findViewById returns null for a
            // missing id and the failure would only appear later, during binding.
            competencyTextView = itemView.findViewById(R.id.competencyTextView);
            editRatingImageview = itemView.findViewById(R.id.editRatingImageview);

            // Looked up in order zero to five, matching the order of the cases in the level
            // switches.
            currentLevelZero = itemView.findViewById(R.id.currentLevelZero);
            currentLevelOne = itemView.findViewById(R.id.currentLevelOne);
            currentLevelTwo = itemView.findViewById(R.id.currentLevelTwo);
            currentLevelThree = itemView.findViewById(R.id.currentLevelThree);
            currentLevelFour = itemView.findViewById(R.id.currentLevelFour);
            currentLevelFive = itemView.findViewById(R.id.currentLevelFive);

            // Looked up in order one to five, matching the left-to-right fill that the threshold
            // switches apply.
            expectedThresholdOne = itemView.findViewById(R.id.expectedThresholdOne);
            expectedThresholdTwo = itemView.findViewById(R.id.expectedThresholdTwo);
            expectedThresholdThree = itemView.findViewById(R.id.expectedThresholdThree);
            expectedThresholdFour = itemView.findViewById(R.id.expectedThresholdFour);
            expectedThresholdFive = itemView.findViewById(R.id.expectedThresholdFive);
        }
    }
}
