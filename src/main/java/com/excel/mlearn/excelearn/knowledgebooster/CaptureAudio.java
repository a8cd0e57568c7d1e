/*
 * Shows a dialog with a record/stop button that records microphone audio to a given file path, for
 * at most recordDuration, with a countdown beside it. The button toggles between startRecording
 * and stopRecording based on isRecording, and the recorder's info callback also calls
 * stopRecording. stopRecording releases the recorder, stops the countdown, dismisses the dialog
 * and hands the file path to audioCaptureCompleteListenerObj. So showAudioPopUp must run first,
 * and the listener field must be assigned before recording ends.
 */
package com.excel.mlearn.excelearn.knowledgebooster;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaRecorder;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.Constants;

import java.io.IOException;

public class CaptureAudio {

    String caputreContentPath;
    MediaRecorder recorder;
    Context context;
    /**
     * True between a successful start and the next stop; it drives the button toggle and
     * getAudioCaptureStatus.
     */
    boolean isRecording = false;
    Button audioRecordButton;
    AlertDialog audioCapturePopUp;
    /**
     * Passed to MediaRecorder.setMaxDuration, which reads it as milliseconds, and also to the
     * countdown timer.
     */
    int recordDuration;
    TextView timerTextView;
    CountDownTimer timer;
    audioCaptureCompleteListener audioCaptureCompleteListenerObj;
    /**
     * Static, so the value read by the most recent showAudioPopUp is shared by every instance.
     */
    private static boolean isNightModeEnabled = false;
    public static final String NIGHT_MODE = "NIGHT_MODE" ;

    public CaptureAudio(String path, Context context,int recordDuration) {
        this.caputreContentPath = path;
        this.context = context;
        this.recordDuration = recordDuration;
    }

    public void showAudioPopUp() {
        View dialogLayout = LayoutInflater.from(context).inflate(R.layout.v2_audio_capture_pop_up, null);
        ConstraintLayout mainLayout = (ConstraintLayout) dialogLayout.findViewById(R.id.mainLayout);
        TextView recordAudioTitle = (TextView) dialogLayout.findViewById(R.id.recordAudioTitle);
        recordAudioTitle.setText(context.getString(R.string.createAudioContent));
        audioRecordButton = (Button) dialogLayout.findViewById(R.id.captureAudioButton);
        audioRecordButton.setText(context.getString(R.string.record));
        audioRecordButton.setOnClickListener(audioCaptureListener);
        timerTextView = (TextView) dialogLayout.findViewById(R.id.timerText);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogLayout);
        audioCapturePopUp = builder.create();
        audioCapturePopUp.setCanceledOnTouchOutside(false);//prevent dismissing popup when screen touched
        audioCapturePopUp.show();
        // The night-mode preference is reread on every show, and only the true case recolours the
        // views; otherwise the layout keeps its own colours.
        SharedPreferences prefs= PreferenceManager.getDefaultSharedPreferences(context);
        isNightModeEnabled = prefs.getBoolean(NIGHT_MODE, false);

        if (isNightModeEnabled){
            mainLayout.setBackgroundColor(context.getResources().getColor(R.color.cardview_bg));
            recordAudioTitle.setTextColor(context.getResources().getColor(R.color.blackColor));
            audioRecordButton.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            audioRecordButton.setTextColor(context.getResources().getColor(R.color.whiteColor));
            timerTextView.setTextColor(context.getResources().getColor(R.color.blackColor));
        }
    }

    private View.OnClickListener audioCaptureListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (!isRecording) {
                    audioRecordButton.setText(R.string.stop);
                    startRecording();

                } else {
                    audioRecordButton.setText(R.string.record);
                    stopRecording();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    MediaRecorder.OnInfoListener mediaInfoListener = new MediaRecorder.OnInfoListener() {
        @Override
        public void onInfo(MediaRecorder mr, int what, int extra) {
            // Every info event stops recording, including the one MediaRecorder sends when the
            // maximum duration is reached.
            stopRecording();
        }
    } ;

    public boolean getAudioCaptureStatus(){
        return isRecording;
    }


    public void stopRecording() {
            if (isRecording) {
                // stop can throw a RuntimeException, for example when called right after starting
                // with no data recorded; it is only logged, so release still runs and frees the
                // recorder.
                try {
                    recorder.stop();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                recorder.release();

            }
            // These steps run even when nothing was recording, so the dialog still closes and the
            // listener is still called with the path.
            isRecording = false;
            audioRecordButton.setText(R.string.record);
            Constants.stopCountdownTimer(timerTextView,timer);
            audioCapturePopUp.dismiss();
            audioCaptureCompleteListenerObj.audioCaptureComplete(caputreContentPath);

    }

    public void startRecording() throws IOException {
        // Thrown before any state changes, so isRecording stays false and no recorder is created.
        if (this.caputreContentPath == null) throw new IOException();
        // Set before setup; if any setup step or start fails, the catch frees the recorder,
        // restores false and the Record label, then rethrows to onClick, which logs it.
        isRecording = true;
        recorder = new MediaRecorder();
        try {
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOnInfoListener(mediaInfoListener);
        recorder.setMaxDuration(recordDuration);
        recorder.setOutputFile(this.caputreContentPath);

        recorder.prepare();
        recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            isRecording = false;
            audioRecordButton.setText(R.string.record);
            throw e;
        }
        // Started after prepare and start, so a failure there does not start the countdown.
        timer = Constants.runCountDownTimer(timerTextView,recordDuration);
    }

    /**
     * Receives the output path once stopRecording has finished.
     */
    interface audioCaptureCompleteListener{
        void audioCaptureComplete(String audioCapturePath);
    }
}
