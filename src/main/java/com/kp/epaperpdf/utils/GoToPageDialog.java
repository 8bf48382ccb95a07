/*
 * Shows one shared dialog that asks for a page number and passes the entered text to a listener.
 * The dialog lives in a static field and is rebuilt only when the calling activity changes, so
 * repeated calls from the same activity reuse it. The Context passed in must be an Activity,
 * because it is cast without a check.
 */
package com.kp.epaperpdf.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.kp.epaperpdf4.R;

public class GoToPageDialog {
    // dialog to show
    static Dialog dialog;

    public static void showGoToPageDialog(Context context, PageNumberListener listener) {
        if (context == null) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        // Built for each new activity and reused while the calls come from that activity.
        if (dialog == null || dialog.getOwnerActivity() != context) {
            dialog = new Dialog(context);
            dialog.setOwnerActivity((Activity) context);
        }
        // If the dialog is already open, return without reinstalling its layout or click listener.
        if (dialog.isShowing()) {
            return;
        }
        // do not show title on the dialog
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {

        }
        //set content view to dialog_go_to_page.xml file
        dialog.setContentView(R.layout.dialog_go_to_page);
        final EditText editText = dialog.findViewById(R.id.et_no_of_pages);

        final Button btn_go = dialog.findViewById(R.id.buttonGo);
        btn_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first. Empty input just closes the dialog; any other text reaches the
                // listener as typed, without parsing.
                dialog.dismiss();
                if (editText.getText().length() == 0) {
                } else {
                    listener.onPageNumberEntered(editText.getText().toString());
                }
            }
        });
        // The activity may have started finishing while the dialog was being built, so it is
        // checked again before show.
        if (((Activity) context).isFinishing()) {

        } else {
            dialog.show();
        }
    }
    public interface PageNumberListener {
        void onPageNumberEntered(String pageNumber);
    }
}
