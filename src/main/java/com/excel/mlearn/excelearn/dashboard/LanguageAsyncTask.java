/*
 * Shows the application's dialog, then loads the active user and the database on a background
 * thread, then dismisses the dialog. In the background step it reads the user id and requests the
 * programs and resource DAOs, and it returns no result.
 */
package com.excel.mlearn.excelearn.dashboard;

import android.content.Context;
import android.os.AsyncTask;

import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.database.AppDatabase;
import com.excel.mlearn.excelearn.database.DatabaseManager;
import com.excel.mlearn.excelearn.profile.model.User;

public class LanguageAsyncTask extends AsyncTask<Void, Void, Void> {

    Context context;
    String selectedLanguageCode;

    public LanguageAsyncTask(Context context, String selectedLanguageCode) {
        this.context = context;
        this.selectedLanguageCode = selectedLanguageCode;
    }

    @Override
    protected void onPreExecute() {

        super.onPreExecute();

        // onPreExecute runs on the UI thread before doInBackground, so the dialog is up before the
        // work starts.
        ApplicationDialogManager.show(context);

    }

    @Override
    protected Void doInBackground(Void... params) {

        // Runs on a worker thread, so nothing here may touch views.
        User activeProfile = User.getActiveUser(context);
        String userId = activeProfile.getUserId();

        DatabaseManager databaseManager = DatabaseManager.getInstance(context);

        AppDatabase appdatabase = databaseManager.getDatabase();

        appdatabase.programsDataDAO();
        appdatabase.resourceDataDAO();

        return null;

    }

    @Override
    protected void onPostExecute(Void aVoid) {

        // Runs on the UI thread only after doInBackground returns.
        ApplicationDialogManager.dismiss();

        super.onPostExecute(aVoid);


    }
}
