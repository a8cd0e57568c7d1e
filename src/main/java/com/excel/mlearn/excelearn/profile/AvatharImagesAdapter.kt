/*
 * Shows avatar images in a dialog and reports which one the user taps. Picasso loads each row's
 * image from the avatar root path joined with that item's url. A tap passes the row's position to
 * the registered ClickListener and then dismisses the dialog.
 */
package com.excel.mlearn.excelearn.profile

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.excel.mlearn.excelearn.R
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL
import com.squareup.picasso.Picasso

class AvatharImagesAdapter(

    var urlList: ArrayList<ImagesModelProfileClass>,
    var context: Context,
    var alert: Dialog
) : RecyclerView.Adapter<AvatharImagesAdapter.ViewHolder>() {

    /**
     * Stays unset until setClickListener gets a non-null listener, and a null argument leaves any
     * earlier listener in place, so it must be set before the first tap.
     */
    lateinit var clickListener1: ClickListener

    fun setClickListener(listener: ClickListener?) {

        if (listener != null) {

            clickListener1 = listener
        }
    }

    override fun getItemCount(): Int {

        return urlList.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): ViewHolder {

        val v = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.avathar_images_layout, viewGroup, false)

        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // If the load fails, the round user icon is shown instead.
        Picasso.with(context)
            .load(WebServiceURL.PROFILE_AVATAR_ROOT_PATH + urlList[position].url)
            .error(R.drawable.round_shape_user_ic)
            .into(holder.profileImageview)
    }

    /**
     * Each position gets its own view type, so a holder made for one row is not reused for
     * another.
     */
    override fun getItemViewType(position: Int): Int {

        return position
    }

    interface ClickListener {

        fun onItemClick(position: Int)
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        var profileImageview: ImageView = itemView.findViewById(R.id.avathar_images)

        init {

            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {

            // adapterPosition is read at click time, so it gives the row's current index in
            // urlList.
            clickListener1.onItemClick(adapterPosition)
            alert.dismiss()
        }
    }
}
