package com.excel.mlearn.excelearn.native_course_player.view;

public class Utilities {

    /**
     * Hours are shown only when non-zero, and minutes are never zero-padded. For example, 3725000
     * ms gives "1:2:05" and 65000 ms gives "1:05".
     */
    public String milliSecondsToTimer(long milliseconds) {
        String finalTimerString = "";
        String secondsString = "";

        int hours = (int) (milliseconds / (1000 * 60 * 60));
        int minutes = (int) ((milliseconds % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            // Add hours if there
            finalTimerString = hours + ":";
        }

        if (seconds < 10) {
            // Prepending 0 to seconds if it is one digit
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        finalTimerString = finalTimerString + minutes + ":" + secondsString;

        return finalTimerString;
    }

    public int getProgressPercentage(long currentDuration, long totalDuration) {
        Double percentage = (double) 0;

        // Both values are cut to whole seconds first, so 1999 ms counts as 1 s.
        long currentSeconds = (int) (currentDuration / 1000);
        long totalSeconds = (int) (totalDuration / 1000);

        // With a total of 0 the double division gives NaN, which intValue turns into 0. If the
        // current position is positive, it gives Infinity, which becomes Integer.MAX_VALUE.
        percentage = (((double) currentSeconds) / totalSeconds) * 100;

        // return percentage
        return percentage.intValue();
    }

    /**
     * Function to change progress to timer
     * @param progress      progress percentage
     * @param totalDuration total duration in milliseconds
     * @return current duration in milliseconds
     */
    public int progressToTimer(int progress, int totalDuration) {
        int currentDuration = 0;
        totalDuration = totalDuration / 1000;
        // Works in whole seconds. For example, progress 50 with 125500 ms gives 125 s, then 62.5,
        // then 62, so the result is 62000 ms.
        currentDuration = (int) ((((double) progress) / 100) * totalDuration);

        // return current duration in milliseconds
        return currentDuration * 1000;
    }
}
