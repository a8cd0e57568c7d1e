/*
 * Lists courses as MyPeerCompareModel rows, each with an image, a name, a join button and an
 * ask-a-question button. The image path is normalised in place as in MyPeerCommonCourseAdapter.
 * The join button goes to onItemClickListener and the ask button to setChatItemClickListener, each
 * with the current adapter position. The ask label wraps the peer's name between two string
 * resources.
 */
package com.excel.mlearn.excelearn.my_peers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.BitmapTransform;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MyPeerDifferentCoursesAdapter extends RecyclerView.Adapter<MyPeerDifferentCoursesAdapter.ViewHolder> {
    private ArrayList<MyPeerCompareModel> list;
    private Context context;
    /**
     * Must be set through setOnItemClickListener before any button can be tapped, because both
     * button handlers call it without a null check and would throw NullPointerException.
     */
    private ClickListener clickListener;
    private String userName;


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_peer_courses_row, parent,false);
        return new ViewHolder(view);
    }

    /**
     * userName is used only to build the ask-button label for every row.
     */
    MyPeerDifferentCoursesAdapter(Context context, ArrayList<MyPeerCompareModel> list, String userName) {
        this.context = context;
        this.list = list;
        this.userName=userName;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyPeerCompareModel model=list.get(position);
        if (model.imagePath != null) {
            model.imagePath = model.imagePath.trim();
        }
        if (model.imagePath!=null&&model.imagePath.length()>0) {
            // Paths without an explicit scheme get the repository base. The rewritten value is
            // stored back into the shared model, so the caller's list sees it too.
            if (!model.imagePath.contains("http://") && !model.imagePath.contains("https://")) {
                model.imagePath = WebServiceURL.Companion.getLMS_REPOSITORY_URL() + model.imagePath;
            }
            model.imagePath = model.imagePath.replaceAll(" ", "%20");
            if(model.imagePath!=null&& model.imagePath.trim().length()>0)
                Picasso.with(context)
                        .load(model.imagePath    )
                        .transform(new BitmapTransform(1024, 768))
                        .placeholder(R.drawable.default_catalog_image)
                        .error(R.drawable.default_catalog_image)
                        .into(holder.courseImageView);
        } else {
            holder.courseImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.default_catalog_image));
        }
        holder.courseNameTextView.setText(model.productName);
        // The label is ask_text + userName + a_question_text; a null userName appears as "null".
        holder.myPeerAskQuestionButton.setText(context.getResources().getString(R.string.ask_text)+userName+context.getResources().getString(R.string.a_question_text));
        // Combined with per-position view types below, each row keeps its own holder instead of
        // one being reused across courses.
        holder.setIsRecyclable(false);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView courseImageView;
        private TextView courseNameTextView;
        private TextView myPeerAskQuestionButton;
        private TextView myPeerJoinCourseButton;
        public ViewHolder(View itemView) {
            super(itemView);
            courseImageView=itemView.findViewById(R.id.myPeerCourseImageView);
            courseNameTextView=itemView.findViewById(R.id.myPeerCourseNameTextView);
            myPeerAskQuestionButton=itemView.findViewById(R.id.myPeerAskQuestionButton);
            myPeerJoinCourseButton=itemView.findViewById(R.id.myPeerJoinCourseButton);
            // Set once per holder; the position is read at click time, so it follows the item's
            // current place in the adapter.
            myPeerJoinCourseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos=getAdapterPosition();
                    clickListener.onItemClickListener(pos,view);
                }
            });

            myPeerAskQuestionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos=getAdapterPosition();
                    clickListener.setChatItemClickListener(pos,view);
                }
            });
        }
    }

    public void setOnItemClickListener(ClickListener clickListener){
        this.clickListener=clickListener;
    }



    public interface ClickListener{
        void onItemClickListener(int position, View v);
        void setChatItemClickListener(int position, View v);

    }

}
