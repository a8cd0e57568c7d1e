/*
 * Shows the notification types as a selectable filter list, each row reading "name (count)" and
 * shaded by its isSelectedNotificationType flag. A row click first checks for a network
 * connection. It then records the clicked type's id, highlights the row, asks for every row to be
 * rebound, and forwards the position to the registered listener.
 */
package com.excel.mlearn.excelearn.notification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.notification.view_models.NotificationTypes;

import java.util.ArrayList;

public class NotificationTypeFilterRecyclerAdapter extends RecyclerView.Adapter<NotificationTypeFilterRecyclerAdapter.MyViewHolder> {

    private ArrayList<NotificationTypes> notificationTypeList;
    private ClickListener clickListener;
    /**
     * Overwritten with the clicked type's id on every click that gets past the network and
     * position checks.
     */
    private String selectedNotificationTypeId;
    private Context context;

    public NotificationTypeFilterRecyclerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_type_item, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Takes the caller's list as it is; getItemCount reports zero until it is set.
     */
    public void setNotificationTypeList(ArrayList<NotificationTypes> notificationTypeList){
        this.notificationTypeList = notificationTypeList;
    }

    public void setOnItemClickListener(NotificationTypeFilterRecyclerAdapter.ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if(notificationTypeList.get(position) != null) {
            // For example, a type named "Course" with a count of 4 shows "Course (4)".
            holder.notificationTypeName.setText(notificationTypeList.get(position).notificationTypeName +
                    " (" +
                    notificationTypeList.get(position).notificationTypeCount +
                    ")");
            // The shading comes only from the model's flag, which this adapter never changes.
            if (notificationTypeList.get(position).isSelectedNotificationType){
                holder.notificationTypeRowContainer.setBackgroundColor(context.getResources().getColor(R.color.notification_type_color_grey));
            }else{
                holder.notificationTypeRowContainer.setBackgroundColor(context.getResources().getColor(R.color.notification_themegray_color));
            }
        }
    }

    @Override
    public int getItemCount() {
        return notificationTypeList != null ? notificationTypeList.size() : 0;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView notificationTypeName;
        public ConstraintLayout notificationTypeRowContainer;

        public MyViewHolder(View view) {
            super(view);
            notificationTypeName =  view.findViewById(R.id.notificationTypeName);
            notificationTypeName.setText("");
            notificationTypeRowContainer = view.findViewById(R.id.notificationTypeRowContainer);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Without a network, the click only shows the no-network message; nothing is selected
            // or forwarded.
            if (!Constants.isNetworkAvailable(context)) {
                Constants.showNoNetworkAvailableMessage(context);
                return;
            }
            final int itemPosition = getAdapterPosition();
            if (itemPosition == RecyclerView.NO_POSITION) {
                return;
            }
            selectedNotificationTypeId = notificationTypeList.get(itemPosition).notificationTypeId;
            // Highlights the tapped row right away. notifyDataSetChanged then schedules a rebind
            // of every row, which resets each background from the model flags, so this highlight
            // lasts only if the item's isSelectedNotificationType is true when the rows are
            // rebound.
            notificationTypeRowContainer.setBackgroundColor(context.getResources().getColor(R.color.colorGray));
            notifyDataSetChanged();
            // The listener must have been set through setOnItemClickListener, since it is called
            // without a check. It runs before the scheduled rebind takes place.
            clickListener.onItemClick(itemPosition, v);
        }
    }

    public interface ClickListener {
        void onItemClick(int position, View v);
    }

}
