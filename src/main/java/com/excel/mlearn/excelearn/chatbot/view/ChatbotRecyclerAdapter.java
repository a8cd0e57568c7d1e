/*
 * Shows the chat list as rows that each hold an optional user bubble and then either the bot's
 * text or a nested event list. onBindViewHolder picks the layout from the entry's text: a bot text
 * containing "classes found" hides the text and fills a nested RecyclerView through
 * CalendarRecyclerAdapter, sized from the event count. The list is the activity's own list object,
 * so entries the activity appends appear after notifyDataSetChanged.
 */
package com.excel.mlearn.excelearn.chatbot.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.chatbot.model.ChatModel;

import java.util.ArrayList;

public class ChatbotRecyclerAdapter extends RecyclerView.Adapter<ChatbotRecyclerAdapter.ChatViewHolder> {
    ArrayList<ChatModel> chatModelArrayList = new ArrayList<>();
    Context context;
    /**
     * Height per event row, passed in by the activity; the nested list's height is this value
     * times the number of events.
     */
    int deviceSpecificDimension;

    public ChatbotRecyclerAdapter(ArrayList<ChatModel> chatModelArrayList, Context context, int deviceSpecificDimension) {
        this.chatModelArrayList = chatModelArrayList;
        this.context = context;
        this.deviceSpecificDimension = deviceSpecificDimension;
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.chatbot_row, viewGroup, false);
        return new ChatViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ChatViewHolder holder, int i) {
        // Rows are recycled, so the nested list's height is first reset to the DP_3 size and grown
        // again only for event rows.
        holder.eventDetailViewPager.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.DP_3);

        holder.botChatTextview.setText(chatModelArrayList.get(holder.getAdapterPosition()).chatbotChatModel);
        // Entries the activity adds during a lookup have empty user text, so their user bubble is
        // hidden.
        if (chatModelArrayList.get(holder.getAdapterPosition()).userChatModel.length() < 1) {
            holder.userChatRelativeLayout.setVisibility(View.GONE);
        } else {
            holder.userChatTextview.setText(chatModelArrayList.get(holder.getAdapterPosition()).userChatModel);
            holder.userChatRelativeLayout.setVisibility(View.VISIBLE);
        }


        if (chatModelArrayList.get(holder.getAdapterPosition()).chatbotChatModel.contains("classes found")) {
            holder.botChatTextview.setVisibility(View.GONE);
            CalendarRecyclerAdapter adapter = new CalendarRecyclerAdapter(context, chatModelArrayList.get(holder.getAdapterPosition()).calendarModelArrayList);
            holder.eventDetailViewPager.setAdapter(adapter);
            holder.eventDetailViewPager.setLayoutManager(new GridLayoutManager(context, 1));
            holder.eventDetailViewPager.setVisibility(View.VISIBLE);
            // Example: 96 px per row and 3 events give a nested list 288 px high.
            holder.eventDetailViewPager.getLayoutParams().height = deviceSpecificDimension * chatModelArrayList.get(holder.getAdapterPosition()).calendarModelArrayList.size();
            holder.userBotRelativeLayout.setBackgroundColor(Color.WHITE);
        } else {
            holder.botChatTextview.setVisibility(View.VISIBLE);
            holder.eventDetailViewPager.setVisibility(View.GONE);
            // A fresh drawable from the row's saved background undoes the white set by an event
            // row that used this holder earlier.
            holder.userBotRelativeLayout.setBackground(holder.defaultBackgroundState != null ? holder.defaultBackgroundState.newDrawable() : null);
        }


    }

    @Override
    public int getItemCount() {
        return chatModelArrayList.size();
    }

    public class ChatViewHolder extends RecyclerView.ViewHolder {
        TextView userChatTextview, botChatTextview;
        RelativeLayout userChatRelativeLayout, userBotRelativeLayout;
        RecyclerView eventDetailViewPager;
        /**
         * Background of the row layout, captured once when the holder is created and before any
         * bind can change it.
         */
        Drawable.ConstantState defaultBackgroundState;

        public ChatViewHolder(View itemView) {
            super(itemView);

            userChatTextview = itemView.findViewById(R.id.userChatTextview);
            botChatTextview = itemView.findViewById(R.id.botChatTextview);
            userChatRelativeLayout = itemView.findViewById(R.id.userchatRelativeLayout);
            userBotRelativeLayout = itemView.findViewById(R.id.userBotRelativeLayout);
            Drawable background = userBotRelativeLayout.getBackground();
            defaultBackgroundState = background != null ? background.getConstantState() : null;
            eventDetailViewPager = itemView.findViewById(R.id.calendarViewPager);
        }
    }
}
