/*
 * Lets the user pick an auto-clear option from a resource string array and saves the chosen list
 * position under "pref_delete_new". onCreate loads the saved position and the isForceShow extra,
 * wires the continue button, and then builds the list so the saved row starts highlighted. Taps on
 * rows arrive through onSelected and only update the highlight. Continue saves directly for
 * positions 0 to 2, but positions above 2 first ask for confirmation. Saving always opens
 * SplashActivity and closes this screen; cancelling the prompt saves nothing and stays here.
 */
package com.kp.epaperpdf.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.SelectionListener;

import app.ui.adapter.DeleteDaysAdapter;

import com.kp.epaperpdf.utils.PreferenceStore;
import com.kp.epaperpdf4.R;

import java.util.ArrayList;
import java.util.Arrays;

public class DeleteDaysListActivity extends BaseActivity implements SelectionListener {


    private RecyclerView recyclerView;
    private DeleteDaysAdapter adapter;
    PreferenceStore preferenceHelper;
    /**
     * Appended to by loadAutoClearOptions and never cleared.
     */
    ArrayList<String> autoClearOptions = new ArrayList<>();
    /**
     * Holds a list position set by onSelected, not a count of days, and that position is what gets
     * saved.
     */
    private int selectedDays = 0;
    private Button continueButton;
    /**
     * Taken from the isForceShow extra; when true, going back also opens MainActivity.
     */
    private boolean forceShow = false;


    void loadAutoClearOptions() {
        String[] options = getResources().getStringArray(R.array.autoClearDownload);
        autoClearOptions.addAll(Arrays.asList(options));
    }

    void setupRecyclerView() {
        loadAutoClearOptions();
        recyclerView = findViewById(R.id.delete_recyclerview);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(null);
        adapter = new DeleteDaysAdapter(autoClearOptions, this, this);
        // Relies on selectedDays already being read from preferences, which is why onCreate calls
        // setupRecyclerView last.
        adapter.setSelectedPosition(selectedDays);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onSelected(int position) {
        selectedDays = position;
        adapter.setSelectedPosition(selectedDays);
        // A full refresh redraws both the newly selected row and the one that lost its highlight.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        if (forceShow) {
            // Started before the default back handling closes this screen.
            startActivity(new Intent(this, MainActivity.class));
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_delete_days);
        preferenceHelper = PreferenceStore.getInstance(this);

        // Without extras forceShow keeps its false default.
        if (getIntent().getExtras() != null) {
            forceShow = getIntent().getExtras().getBoolean("isForceShow");
        }
        selectedDays = preferenceHelper.getInt("pref_delete_new");

        continueButton = findViewById(R.id.btn_continue);

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Example: position 3 shows the memory prompt, while position 2 is saved and the
                // screen closes at once.
                if (selectedDays > 2) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(DeleteDaysListActivity.this);
                    // Set the Alert Dialog Message
                    builder.setTitle("Memory Alert");
                    builder.setMessage("Storing papers for more days can take more space on device.")
                            .setCancelable(false)
                            .setPositiveButton("Continue",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                            // Saved only on Continue; Cancel just dismisses the
                                            // prompt and leaves the stored value and this screen
                                            // unchanged.
                                            preferenceHelper.putInt("pref_delete_new", selectedDays);
                                            startActivity(new Intent(DeleteDaysListActivity.this, SplashActivity.class));
                                            finish();
                                        }
                                    })
                            .setNegativeButton("Cancel",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });
                    builder.create();
                    builder.show();
                } else {
                    // Same save and navigation as the confirmed path, without the prompt.
                    preferenceHelper.putInt("pref_delete_new", selectedDays);
                    startActivity(new Intent(DeleteDaysListActivity.this, SplashActivity.class));
                    finish();
                }


            }
        });
        // Runs after selectedDays is loaded so the initial highlight matches the saved value.
        setupRecyclerView();
    }

}
