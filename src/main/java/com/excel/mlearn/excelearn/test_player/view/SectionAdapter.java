/*
 * An ArrayAdapter that lists sections as "name (count)" rows with a checkbox. Checking or
 * unchecking a box writes isChecked back to that Section and posts the whole list to the handler.
 * If every section ends up checked or every one unchecked, the message is ALL_SECTIONS_UNSELECT,
 * otherwise UNSELECTED. Rows are recycled through a ViewHolder, and the row position rides in the
 * checkbox tag so the one listener set at inflation finds the right Section. getSelectedSection
 * returns the names of the checked sections.
 */
package com.excel.mlearn.excelearn.test_player.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.AppPreferences;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.test_player.TestPlayerConstants;
import com.excel.mlearn.excelearn.test_player.model.Section;

import java.util.ArrayList;
import java.util.List;

public class SectionAdapter extends ArrayAdapter<Section> {

    private Context context;

    private ArrayList<Section> sectionList;
    private Handler handler;
    /**
     * Recounted from scratch on every checkbox change.
     */
    private int selectedSectionCount = 0;



    public SectionAdapter(Context context, int textViewResourceId, List<Section> sectionList, Handler handler) {
        super(context, textViewResourceId, sectionList);
        this.context = context;
        // The cast requires callers to pass an ArrayList, or it throws ClassCastException.
        this.sectionList = (ArrayList<Section>) sectionList;
        this.handler = handler;

    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.section_list_view, null);
            // Direction is set only when a row is inflated, so a recycled row keeps the direction
            // it was created with.
            String language = AppPreferences.getInstance().getStringSharedPreferenceValue(context, "DefalutLanguage");

            if (language != null && language.equals("ar")) {
                convertView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }

            convertView.setBackground(Constants.getColorDrawableSelector(context.getResources().getColor(R.color.whiteColor), context.getResources().getColor(R.color.light_grey_color)));
            holder = new ViewHolder();

            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkBox);

            convertView.setTag(holder);

            //set click listener here because it is called only once
            holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    CheckBox cb = (CheckBox) buttonView;

                    // The tag is set in the binding code below, before setChecked, so the listener
                    // reads the position of the row being bound.
                    int sectionPosition = (Integer) cb.getTag();

                    Section section = sectionList.get(sectionPosition);

                    if (cb.isChecked()) {
                        section.isChecked = cb.isChecked();
                    } else {
                        section.isChecked = cb.isChecked();
                    }

                    // All sectionList entries are counted here, not just the visible rows.
                    selectedSectionCount = 0;
                    int unselectedSectionCount = 0;
                    for (Section s : sectionList) {

                        if (s.isChecked) {
                            selectedSectionCount++;
                        } else {
                            unselectedSectionCount++;
                        }
                    }

                    // For example, with three sections, three checked or none checked sends
                    // ALL_SECTIONS_UNSELECT, and two checked sends UNSELECTED.
                    if (selectedSectionCount == sectionList.size() || unselectedSectionCount == sectionList.size()) {

                        Message.obtain(handler, TestPlayerConstants.ALL_SECTIONS_UNSELECT, sectionList).sendToTarget();
                    } else {
                        Message.obtain(handler, TestPlayerConstants.UNSELECTED, sectionList).sendToTarget();
                    }

                }
            });

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reads this adapter's sectionList, which setNewData may have replaced.
        Section section = sectionList.get(position);
        holder.name.setText(section.sectionName + " (" + section.count + ")");
        // The tag must be set before setChecked. If the checked state differs, setChecked fires
        // the listener, which then posts a message even though no one tapped the box.
        holder.checkbox.setTag(position);
        holder.checkbox.setChecked(section.isChecked);

        return convertView;

    }

    private class ViewHolder {

        TextView name;
        CheckBox checkbox;
    }

    @Override
    public int getCount() {
        return sectionList.size();
    }

    /**
     * ArrayAdapter still holds the list given to the constructor; getCount is overridden so it
     * reflects this one, which getView reads.
     */
    public void setNewData(List<Section> sectionList) {
        // The same ArrayList cast rule as the constructor applies. No notifyDataSetChanged is
        // issued here.
        this.sectionList = (ArrayList<Section>) sectionList;
    }

    /**
     * Names come back in list order, and an empty list means nothing is checked.
     */
    public List<String> getSelectedSection() {
        List<String> sectionString = new ArrayList<>();
        for (Section s : sectionList) {
            if (s.isChecked) {
                sectionString.add(s.sectionName);
            }
        }
        return sectionString;
    }
}
