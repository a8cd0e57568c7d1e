/*
 * Appends text lines to MyLearn/LogTraces/log.txt on external storage from a background AsyncTask,
 * and can reset that file to a CSV header. The File objects are static fields shared by every
 * instance. Each writer resolves its file lazily on first use through getLogDirectory or
 * getTimeLogDirectory, which also create the folders and an empty file. A second task and resolver
 * handle timeLog.txt in the same folder the same way.
 */
package com.excel.mlearn.excelearn.core;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class LogFile {
    /**
     * Static, so once any instance or clearLog resolves a path, all of them reuse it; each stays
     * null until its first write or clear.
     */
    private static File logFile,timeLogFile;

    /**
     * Returns at once; each call starts a new task that appends the line later on a background
     * thread.
     */
    public void writeFile(String str) {
        new Logoperations().execute(str);
    }
    public void writeTestInputsToFile(String str) {
    }
    public void writeTestTimeLog(String str) {
    }
    /**
     * Builds the folders step by step: mkdirs for MyLearn, then mkdir for LogTraces, which works
     * because its parent now exists. If creating the file fails, the error is printed but logFile
     * is still set, so later writers still try to open it.
     */
    private static  void getLogDirectory()
    {
        String rootPath = Environment.getExternalStorageDirectory().toString();
        File myLearnFolder = new File(rootPath + "/MyLearn");

        if(!myLearnFolder.isDirectory())
        {
            myLearnFolder.mkdirs();
        }

        File logTracersFolder = new File(myLearnFolder, "LogTraces");
        if(!logTracersFolder.isDirectory())
        {
            logTracersFolder.mkdir();
        }

        logFile = new File(logTracersFolder.getAbsolutePath() + "/" ,"log.txt");
        if (!logFile.exists())
        {
            try
            {
                logFile.createNewFile();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }

    }

    /**
     * Opening with append set to false truncates the file, then the header
     * "Request-Type,TimeTaken" is written as its first line. This runs on the calling thread,
     * unlike writeFile.
     */
    public static  void clearLog()
    {
        if (logFile == null) {
            getLogDirectory();
        }
        if(logFile != null) {
            try
            {
                BufferedWriter writer = new BufferedWriter(new FileWriter(logFile, false));
                try {
                    writer.append("Request-Type,TimeTaken");
                    writer.newLine();
                } finally {
                    writer.close();
                }
            }

            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the writer in append mode on each call and closes it in finally, so each line reaches
     * the file and no handle is kept between calls.
     */
    private class Logoperations extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            try {
                if (logFile == null) {
                    getLogDirectory();
                }
                if (logFile != null) {
                    BufferedWriter writer = new BufferedWriter(new FileWriter(logFile, true));
                    try {
                        writer.append(params[0]);
                        writer.newLine();
                    } finally {
                        writer.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

/**
 * Same flow as Logoperations, but against timeLogFile, which is resolved through
 * getTimeLogDirectory.
 */
private class TimeLogoperations extends AsyncTask<String, Void, Void> {
    @Override
    protected Void doInBackground(String... params) {
        try {
            if (timeLogFile == null) {
                getTimeLogDirectory();
            }
            if (timeLogFile != null) {
                BufferedWriter writer = new BufferedWriter(new FileWriter(timeLogFile, true));
                try {
                    writer.append(params[0]);
                    writer.newLine();
                } finally {
                    writer.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
    /**
     * Mirrors getLogDirectory; only the file name timeLog.txt and the field it sets differ.
     */
    private static  void getTimeLogDirectory()
    {
        String rootPath = Environment.getExternalStorageDirectory().toString();
        File myLearnFolder = new File(rootPath + "/MyLearn");

        if(!myLearnFolder.isDirectory())
        {
            myLearnFolder.mkdirs();
        }

        File logTracersFolder = new File(myLearnFolder, "LogTraces");
        if(!logTracersFolder.isDirectory())
        {
            logTracersFolder.mkdir();
        }

        timeLogFile = new File(logTracersFolder.getAbsolutePath() + "/" ,"timeLog.txt");
        if (!timeLogFile.exists())
        {
            try
            {
                timeLogFile.createNewFile();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }

    }
}
