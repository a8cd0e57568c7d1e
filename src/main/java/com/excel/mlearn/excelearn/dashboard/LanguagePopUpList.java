/*
 * Builds a dialog that lists languages parsed from a JSON array, with the stored language marked
 * and scrolled into view. Tapping a different row marks it, closes the dialog, saves the new code
 * through Constants if it differs, and passes the language name to the listener. Tapping the row
 * that is already marked only closes the dialog. showListPopup must run before any tap, because it
 * fills languageArrayList, listAdapter and dialog, which the click handler uses.
 */
package com.excel.mlearn.excelearn.dashboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.Language;
import com.excel.mlearn.excelearn.database.entity.DatabaseBroadcastInterface;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LanguagePopUpList implements DatabaseBroadcastInterface {

    /**
     * Each element must hold LanguageName and LanguageCode string fields.
     */
    JSONArray languageListJSONArray = new JSONArray();
    String selectedLanguageCode;
    String className = "";

    /**
     * Cleared and refilled by getLanguageList on every call, so each call returns this same list
     * instance.
     */
    ArrayList languageList = new ArrayList();

    Context context;
    AlertDialog.Builder listPopup;
    AlertDialog dialog;
    LanguageSelectionListener languageSelectionListener;

    ArrayList<Language> languageArrayList;

    LanguageRecyclerAdapter listAdapter;

    public static final String key_languageId = "LanguageID";
    public static final String key_languageName = "LanguageName";
    public static final String key_languageCode = "LanguageCode";
    public static final String defaultLanguage = "en";

    public static final String key_languagePreferenceName = "Language";

    public LanguagePopUpList(Context context, JSONArray languages, LanguageSelectionListener languageSelectionListener) {

        this.context = context;
        listPopup = new AlertDialog.Builder(context);
        this.languageListJSONArray = languages;
        this.languageSelectionListener = languageSelectionListener;
        className = getClass().getName()+ Constants.getBundelId(context);
    }

    private LanguageRecyclerAdapter.ClickListener listItemClick = new LanguageRecyclerAdapter.ClickListener() {
        @Override
        public void onItemClick(int position, View v) {
            // The adapter reports NO_POSITION when the row has no known position; returning avoids
            // indexing the list with -1.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Language selectedLanguage = null;
            for (int i = 0; i < languageArrayList.size(); i++) {
                if (i == position) {
                    if (!languageArrayList.get(i).isSelected()) {
                        selectedLanguage = languageArrayList.get(i);
                        selectedLanguage.setSelected(true);
                    } else {
                        // The current language was tapped again, so the dialog closes without
                        // saving anything or calling the listener.
                        dialog.cancel();
                        return;
                    }
                } else {
                    languageArrayList.get(i).setSelected(false);
                }
            }

            // The adapter already holds this list; notifyDataSetChanged redraws the check marks
            // from the updated selected flags.
            listAdapter.setLanguageList(languageArrayList);
            listAdapter.notifyDataSetChanged();

            dialog.cancel();

            // selectedLanguage is set here because any valid position either marks its row or
            // returns early.
            selectedLanguageCode = selectedLanguage.getLanguageCode();

            // The preference is written only when the code changes, but the listener below is
            // called for every new row tapped.
            if (!Constants.getSelectedLanguageCode(context).equals(selectedLanguageCode)) {
                Constants.setSelectedLanguage(selectedLanguageCode, context);
                dialog.dismiss();
            }
            if (languageSelectionListener != null) {
                languageSelectionListener.onItemClick(selectedLanguage.getLanguageName());
            }
        }
    };

    public void showListPopup() {

        try {

            // The context must be an Activity; any exception in this block, this cast included, is
            // printed and no dialog appears.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            View listView = inflater.inflate(R.layout.language_pop_up_list, null);

            RecyclerView recyclerView = listView.findViewById(R.id.language_recycler_view);
            recyclerView.setHasFixedSize(true);

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);

            // Marks the row whose code matches the stored code and keeps its index for scrolling;
            // if no row matches, scrollTo stays 0 and nothing is marked.
            languageArrayList = getLanguageList();
            int scrollTo = 0;
            for (int i = 0; i < languageArrayList.size(); i++) {
                if (languageArrayList.get(i).getLanguageCode().equals(Constants.getSelectedLanguageCode(context))) {
                    languageArrayList.get(i).setSelected(true);
                    scrollTo = i;
                } else {
                    languageArrayList.get(i).setSelected(false);
                }
            }

            // An empty list, from an empty array or a parse failure on the first element, returns
            // before the dialog is built, so isShowing stays false.
            if (languageArrayList == null || languageArrayList.size() == 0) {
                return;
            }

            listAdapter = new LanguageRecyclerAdapter(context, languageArrayList);

            recyclerView.setAdapter(listAdapter);
            listAdapter.setOnItemClickListener(listItemClick);

            recyclerView.getLayoutManager().scrollToPosition(scrollTo);

            listPopup.setView(listView);

            dialog = listPopup.create();
            // The animation style is set before show() so it applies when the dialog opens.
            dialog.getWindow().getAttributes().windowAnimations = R.style.CustomAnimations_grow;
            dialog.setCancelable(true);
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void updateLanguage() {

        new LanguageAsyncTask(context, selectedLanguageCode).execute();

    }

    /**
     * False until showListPopup has created a dialog.
     */
    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    @Override
    public void onDataBaseBroadcastReceived(Intent intent) {


    }

    /**
     * Each JSON element becomes a Language whose id is its array index. A parse failure stops the
     * loop but keeps the items already read: with three entries where the second lacks
     * LanguageCode, the list holds only the first.
     */
    private ArrayList<Language> getLanguageList() {

        try {

            JSONArray languages = languageListJSONArray;

            languageList.clear();
            for (int i = 0; i < languages.length(); i++) {

                JSONObject languageObj = languages.getJSONObject(i);

                languageList.add(new Language(i, languageObj.getString(key_languageName), languageObj.getString(key_languageCode)));

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return languageList;


    }

    public void setOnLanguageItemClickListener(LanguageSelectionListener languageSelectionListener) {
        this.languageSelectionListener = languageSelectionListener;
    }

    /**
     * Receives the display name, not the language code.
     */
    public interface LanguageSelectionListener {
        void onItemClick(String languageName);
    }
}
