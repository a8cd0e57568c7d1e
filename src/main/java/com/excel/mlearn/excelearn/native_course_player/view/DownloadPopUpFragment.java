/*
 * Shows a rounded, title-less dialog with a download confirmation message, sets bundled Roboto
 * fonts on its texts and tints its close icon grey. The window is styled in onCreateView, and the
 * widgets are looked up and wired in onViewCreated. Both the close icon and the OK button just
 * dismiss the dialog, and no result is handed back to the caller.
 */
package com.excel.mlearn.excelearn.native_course_player.view;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.Constants;

public class DownloadPopUpFragment extends DialogFragment {


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getDialog() is non-null here only when the fragment is shown as a dialog, because
        // DialogFragment builds the dialog before it asks for the view.
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.dialogue_rounded);
        // The no-title feature must be requested before the dialog's content is set, and that
        // happens only after this method returns the inflated layout.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.fragment_download_pop_up, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Button okButton = (Button) view.findViewById(R.id.download_ok_button);


        ImageView close = (ImageView) view.findViewById(R.id.download_close);
        close.setImageDrawable(Constants.getCustomColorTintAppliedDrawable(getActivity(),getResources().getDrawable(R.drawable.ic_back), R.color.title_gray_color));

        // Both typefaces are loaded from the app's assets every time the view is created. The
        // files must exist under assets/fonts, or createFromAsset throws.
        Typeface Roboto_Medium = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Medium.ttf");
        Typeface Roboto_Light = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Light.ttf");

        TextView confirm = (TextView) view.findViewById(R.id.download_confirm);
        TextView description = (TextView) view.findViewById(R.id.title);
        TextView size = (TextView) view.findViewById(R.id.download_size);

        description.setTypeface(Roboto_Medium);
        size.setTypeface(Roboto_Light);
        confirm.setTypeface(Roboto_Medium);



        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();

            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();


            }
        });


    }


    @Override
    public void onResume() {

        super.onResume();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    public interface DialogListener {
        void onFinishEditDialog();
    }
}
