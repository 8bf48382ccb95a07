/*
 * Shows a progress dialog that cannot be cancelled, with a custom layout holding three dots that
 * bounce in a staggered loop, and offers a toast helper for subclasses. showProgressDialog builds
 * the dialog, looks up the dots and starts their animators. dismissProgressDialog closes the
 * dialog and stops those animators, and onDestroy calls it so neither outlives the activity.
 */
package com.kp.epaperpdf.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.kp.epaperpdf4.R;

public class BaseActivity extends AppCompatActivity {

    /**
     * Replaced on every showProgressDialog call, so only the latest dialog is closed by
     * dismissProgressDialog.
     */
    private ProgressDialog progressDialog;

    private TextView dot1, dot2, dot3;

    /**
     * Created together in startDotAnimations, so a non-null first animator means all three exist.
     */
    private ObjectAnimator dotAnimator1, dotAnimator2, dotAnimator3;

    /**
     * Each dot rises 40 pixels and falls back, reversing every 300 ms without end. Start delays of
     * 0, 100 and 200 ms offset the dots so the bounce ripples from the first to the third. The dot
     * views must be looked up before this runs.
     */
    public void startDotAnimations() {

        PropertyValuesHolder ofFloat1 = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -40.0f);
        PropertyValuesHolder ofFloat2 = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0);

        dotAnimator1 = ObjectAnimator.ofPropertyValuesHolder(dot1, ofFloat2, ofFloat1);
        dotAnimator1.setRepeatCount(ValueAnimator.INFINITE);
        dotAnimator1.setRepeatMode(ValueAnimator.REVERSE);
        dotAnimator1.setDuration(300);
        dotAnimator1.start();

        PropertyValuesHolder ofFloat3 = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -40.0f);
        PropertyValuesHolder ofFloat4 = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0);

        dotAnimator2 = ObjectAnimator.ofPropertyValuesHolder(dot2, ofFloat4, ofFloat3);
        dotAnimator2.setRepeatCount(ValueAnimator.INFINITE);
        dotAnimator2.setRepeatMode(ValueAnimator.REVERSE);
        dotAnimator2.setDuration(300);
        dotAnimator2.setStartDelay(100);
        dotAnimator2.start();

        PropertyValuesHolder ofFloat5 = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -40.0f);
        PropertyValuesHolder ofFloat6 = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0);

        dotAnimator3 = ObjectAnimator.ofPropertyValuesHolder(dot3, ofFloat6, ofFloat5);
        dotAnimator3.setRepeatCount(ValueAnimator.INFINITE);
        dotAnimator3.setRepeatMode(ValueAnimator.REVERSE);
        dotAnimator3.setDuration(300);
        dotAnimator3.setStartDelay(200);
        dotAnimator3.start();

    }

    public void showProgressDialog(Context context) {
        progressDialog = new ProgressDialog(context);

        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses cannot close it; only dismissProgressDialog does.
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Set after show() so the layout the dialog installs while showing does not replace the
        // custom one; the dot lookups below depend on it.
        progressDialog.setContentView(R.layout.progress_custom_xml);
        dot1 = progressDialog.findViewById(R.id.hangoutTvOne);
        dot2 = progressDialog.findViewById(R.id.hangoutTvTwo);
        dot3 = progressDialog.findViewById(R.id.hangoutTvThree);
        startDotAnimations();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        if (dotAnimator1 != null) {
            dotAnimator1.cancel();
            dotAnimator2.cancel();
            dotAnimator3.cancel();
        }

    }

    public void showDefaultProgressDialog() {

        showProgressDialog(this);
    }

    public void showToast(String msg, int duration) {
        Toast.makeText(this, msg, duration).show();
    }
}
