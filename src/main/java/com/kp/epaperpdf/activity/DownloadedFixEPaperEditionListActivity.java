/*
 * Shows the downloaded editions for one date as a grid, built from the files in the folder named
 * after that date under the documents path. The date starts from AppUtils.getDateString(0) and
 * changes through a date picker that writes year-month-day text with zero-padded month and day.
 * Editions are loaded only with storage permission: at once in onCreate when already granted,
 * after a grant in onRequestPermissionsResult, on swipe refresh, or after a new date is picked. A
 * denial shows either a short snackbar or, when no rationale may be shown, a dialog leading to the
 * app's settings page. A navigation drawer forwards item taps to MenuItemHandler.
 */
package com.kp.epaperpdf.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.kp.epaperpdf.bean.FixEPaperEditionListBean;
import com.kp.epaperpdf.utils.AppUtils;
import com.kp.epaperpdf.utils.MenuItemHandler;
import com.kp.epaperpdf4.R;

import app.ui.adapter.EditionAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class DownloadedFixEPaperEditionListActivity extends BaseActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {
    private TextView dateTextView;
    /**
     * showDatePicker splits this on '-' and expects year, month and day numbers in that order;
     * loadEditions uses it as the folder name.
     */
    private String selectedDate;
    private Toolbar toolbar;
    private
    SwipeRefreshLayout swipeRefreshLayout;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Passed with each permission request and matched in onRequestPermissionsResult to recognise
     * the answer.
     */
    private int requestCode = 20;
    private
    ImageView dateIcon;
    private RecyclerView recyclerView;
    /**
     * Replaced with a fresh list on every loadEditions call.
     */
    ArrayList<FixEPaperEditionListBean> editions;


    private void requestStoragePermission() {
        // Does nothing once the permission is held.
        if (!AppUtils.hasStoragePermission(this)) {

            // Permission has not been granted and must be requested.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Provide an additional rationale to the user if the permission was not granted
                // and the user would benefit from additional context for the use of the permission.
                // For example if the user has previously denied the permission.
                Snackbar snackbar = Snackbar.make(coordinatorLayout, "Permission is required to store and view newspaper.", Snackbar.LENGTH_INDEFINITE);
                // The snackbar stays until dismissed, and the request is issued only when GRANT is
                // tapped.
                snackbar.setAction("GRANT", new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                ActivityCompat.requestPermissions(DownloadedFixEPaperEditionListActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        requestCode
                                );

                            }
                        });
                ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
                snackbar.show();
            } else {

                // No rationale is due, so the system dialog is requested directly.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
            }

        }
    }

    private void openAppSettings() {
        // Opens this app's details page in system settings, where a permanently denied permission
        // can be granted by hand.
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
    private void initDate() {
        // Must run before any loadEditions call, since the folder path is built from selectedDate;
        // onCreate calls it before the permission check.
        selectedDate = AppUtils.getDateString(0);
        dateTextView.setText(selectedDate);
    }
    private void setupViews() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Downloaded Papers");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        dateTextView = findViewById(R.id.dateTv);
        dateIcon = findViewById(R.id.dateIconTv);
        dateIcon.setOnClickListener(this);
        recyclerView = findViewById(R.id.home_recycler_view);
        // The column count comes from an integer resource, so it can differ between resource
        // configurations.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, getResources().getInteger(R.integer.gridview_item));
        recyclerView.setLayoutManager(gridLayoutManager);
        coordinatorLayout = findViewById(R.id.maincoordinatorlayout);
        swipeRefreshLayout = findViewById(R.id.swipeContainer);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without permission a refresh gesture loads nothing.
                if (AppUtils.hasStoragePermission(DownloadedFixEPaperEditionListActivity.this))
                    loadEditions();
            }
        });
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

    }

    private void showDatePicker() {
        String[] dateph = selectedDate.split("-");
        int yr = Integer.parseInt(dateph[0]);
        // The text holds a 1-based month while the dialog takes a 0-based one, hence month - 1
        // when it is built.
        int month = Integer.parseInt(dateph[1]);
        int day = Integer.parseInt(dateph[2]);

        DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                boolean zeroConcatDay = false;
                // Days below 10 get a leading zero so the text matches the folder naming.
                if (dayOfMonth < 10) {
                    zeroConcatDay = true;
                }

                try {
                    // monthOfYear is 0-based, so values above 8 are months 10 to 12 that need no
                    // padding; e.g. monthOfYear 2 and dayOfMonth 5 give a month part of 03 and a
                    // day part of 05.
                    if (monthOfYear > 8) {
                        if (zeroConcatDay)
                            selectedDate = year + "-" + (monthOfYear + 1) + "-0" + dayOfMonth;
                        else
                            selectedDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                    } else {
                        if (zeroConcatDay)
                            selectedDate = year + "-0" + (monthOfYear + 1) + "-0" + dayOfMonth;
                        else
                            selectedDate = year + "-0" + (monthOfYear + 1) + "-" + dayOfMonth;
                    }
                    dateTextView.setText(selectedDate);
                    // A new date reloads at once without rechecking the permission.
                    loadEditions();
                } catch (Exception e) {

                }

            }
        }, yr, month - 1, day);
        // Cancel only closes the dialog, and selectedDate keeps its value.
        dpd.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // Back and outside taps do not close the picker, so the user must press Set or Cancel.
        dpd.setCancelable(false);
        // Hides the calendar view and leaves the field pickers.
        dpd.getDatePicker().setCalendarViewShown(false);
        dpd.show();
    }

    private void loadEditions() {
        // A missing or non-directory folder yields an empty list, and the grid is still reset to
        // it.
        String path = AppUtils.getDocumentsPath() + selectedDate + "/";
        File file = new File(path);
        editions = new ArrayList<>();
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null when the folder cannot be read, which is treated like an
            // empty folder.
            if (files != null) {
                for (File f : files) {
                    if (f.isFile()) {
                        String filename = f.getName();
                        // The bean gets the first two '_' parts joined, and the second part on its
                        // own. For example, "x_y_z" gives "x_y" and "y". A name without '_' is
                        // skipped.
                        String[] sp = filename.split("_");
                        if (sp.length > 1)
                            editions.add(new FixEPaperEditionListBean(sp[0] + "_" + sp[1], sp[1]));
                    }
                }
            }
        }
        // Order comes from the bean's own natural ordering.
        Collections.sort(editions);
        // Detaching first makes the grid drop the old adapter before the new one for this date is
        // attached.
        recyclerView.setAdapter(null);
        EditionAdapter adapter = new EditionAdapter(editions, selectedDate, this);
        recyclerView.setAdapter(adapter);
        // Stops the refresh spinner after every load, not only loads started by a swipe.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back closes an open drawer first and leaves the screen only when the drawer is closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {

        // Only the date icon is handled; other views routed here do nothing.
        switch (v.getId()) {

            case R.id.dateIconTv:
                showDatePicker();
                break;


        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_downloaded_fix_editionlist);
        setupViews();
        initDate();
        // When permission is missing, loading waits for onRequestPermissionsResult; when it is
        // held, the check below loads at once.
        requestStoragePermission();
        if (AppUtils.hasStoragePermission(this))
            loadEditions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == this.requestCode) {
            // Loads only when exactly one result came back and it is granted.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadEditions();

            } else {
                // A rationale still allowed means the user may be asked again, so only a short
                // notice is shown; otherwise the user is sent toward settings.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Snackbar snackbar = Snackbar.make(coordinatorLayout, "Permission was not granted.", Snackbar.LENGTH_SHORT);
                    snackbar.show();
                    ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);

                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("You cannot view newspaper unless you provide storage permission. \n Go to setting and grant permission.")
                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    openAppSettings();

                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setCancelable(false)
                            .show();

                }
            }
        } else {
            // Results for other request codes go to the default handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The handler acts on the item, then the drawer is closed; returning true marks the item
        // as handled.
        MenuItemHandler.handleMenuItem(item, this);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
