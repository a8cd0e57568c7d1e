/*
 * Binds a list of profile Language objects to list rows: each row shows the language name and
 * shows or hides a selection image based on the item's selected flag. Rows come from the layout
 * resource given to the constructor, and a recycled view is reused when the framework passes one.
 * getView reads from the list held in this class, which setLanguageList can replace, while the row
 * count comes from the list given to the superclass.
 */
package com.excel.mlearn.excelearn.dashboard;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.profile.model.Language;

import java.util.ArrayList;

public class LanguageAdapter extends ArrayAdapter<Language> {


    Context context;
    int resourceLayout;
    /**
     * Same list object passed to the superclass at construction until setLanguageList replaces
     * this reference.
     */
    private ArrayList<Language> language = null;

    public LanguageAdapter(final Context context, final int resource, final ArrayList<Language> objects) {


        super(context, resource, objects);
        this.context = context;
        resourceLayout = resource;
        language = objects;

    }


    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        if (convertView == null) {
            // The context must be an Activity, or this cast throws a ClassCastException when the
            // first row is built.
            final LayoutInflater inflater = ((Activity) this.context).getLayoutInflater();
            convertView = inflater.inflate(resourceLayout, parent, false);
        }

        final Language languageName = language.get(position);

        ((TextView) convertView.findViewById(R.id.languageNameTextView)).setText(languageName.languageName);

        // INVISIBLE keeps the image's space in the row, so the name's position does not shift when
        // selection changes.
        if (!languageName.selected) {
            convertView.findViewById(R.id.languageSelectedImage).setVisibility(View.INVISIBLE);
        } else {
            convertView.findViewById(R.id.languageSelectedImage).setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public ArrayList<Language> getLanguageList() {
        return language;
    }

    public void setLanguageList(ArrayList<Language> languageList) {
        language = languageList;
    }

}
