/*
 * Shows one newspaper's editions and lets the user pick an edition, a page range and a date, then
 * starts a download for that choice. It also lists the PDFs already saved for the chosen date.
 * onViewCreated reads the PaperList argument, binds views, loads the stored sync settings, fills
 * the edition spinner and builds the saved-file grid, in that order, because each step uses fields
 * or views set by an earlier one. A download first goes through UrlCheckTask and starts
 * DownloaderService only on a true result. The saved-file grid is rebuilt on a swipe, on a new
 * date, and on a local "download_complete_fix" broadcast received between onResume and onPause.
 */
package com.kp.epaperpdf.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.kp.epaperpdf.bean.FixEPaperEditionListBean;
import com.kp.epaperpdf.bean.ServerEpaperListBean;
import com.kp.epaperpdf.bean.SynchData;
import com.kp.epaperpdf.service.DownloaderService;
import com.kp.epaperpdf.utils.AppLog;
import com.kp.epaperpdf.utils.AppUtils;
import com.kp.epaperpdf.utils.DateUtils;
import com.kp.epaperpdf.utils.MainApplication;
import com.kp.epaperpdf.utils.PreferenceStore;
import com.kp.epaperpdf4.R;

import app.check.UrlCheckTask;
import app.listener.CompletionListener;
import app.listener.DownloadCallback;
import app.ui.adapter.FixEditionAdapter;
import app.ui.adapter.ServerItemAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

@SuppressLint("ValidFragment")
public class EPaperFixEditionFragment extends Fragment implements
        AdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * Saved editions for the current date, rebuilt from scratch by each refreshPdfList call.
     */
    ArrayList<FixEPaperEditionListBean> editions;
    private TextView dateTextView;
    /**
     * Selected date as year, month and day joined by "-". showDatePicker splits it on "-", and
     * both the saved-file paths and the download intent use it as is.
     */
    private String date;
    private RecyclerView recyclerView;
    private Button downloadButton;
    private Spinner editionSpinner;
    private EditText startCountEdit;
    private EditText endCountEdit;
    private ImageView dragIcon;
    private FrameLayout sliderFrame;
    private BroadcastReceiver downloadReceiver;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Starts true, so the first tap on the drag icon sets the frame to half the screen height.
     */
    private boolean sliderExpanded = true;
    private String newspaperName;
    /**
     * Newspaper passed in through newInstance. Its items feed the spinner, the page counts and the
     * saved-file check.
     */
    private ServerEpaperListBean.PaperList paperList;
    private int newspaperCode;
    private int extensionType;
    private ImageView dateIcon;
    private FirebaseAnalytics analytics;
    /**
     * Host activity, cast in onAttach. It is notified at the start of each download while ads are
     * enabled.
     */
    private CompletionListener callback;
    private boolean belowSponsored;
    /**
     * Alternative URLs from the sync data. The field stays null unless the redirection count is
     * positive and the URL text is non-blank.
     */
    private String[] otherUrls;
    private View rootView;
    /**
     * Read at the end of onViewCreated and sent only with the failed-check analytics event.
     */
    private String uniqueId;

    /**
     * Sets the end-count field to the first item's page count and hands the whole PaperList to the
     * spinner adapter. With a null or empty list, the spinner gets no adapter and only a toast is
     * shown.
     */
    private void populateEditions() {
        if (paperList != null && paperList.getItems() != null && paperList.getItems().size() != 0) {
            endCountEdit.setText(String.valueOf(paperList.getItems().get(0).getCount()));
            ServerItemAdapter itemAdapter = new ServerItemAdapter(getActivity(), android.R.layout.simple_list_item_1, paperList);
            editionSpinner.setAdapter(itemAdapter);
        } else {
            Toast.makeText(getActivity().getApplicationContext(), "No Edition Available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Switches the slider frame between half the display height and a fixed 400 pixels, swapping
     * the arrow icon to match. The flag flips after the height is set, so it records which height
     * the next tap will apply.
     */
    private void toggleSlider() {
        if (sliderExpanded) {
            dragIcon.setBackgroundResource(R.drawable.ic_action_arrow_down);
            sliderFrame.getLayoutParams().height = getActivity().getWindowManager().getDefaultDisplay().getHeight() / 2;
        } else {
            dragIcon.setBackgroundResource(R.drawable.ic_action_arrow_up);
            sliderFrame.getLayoutParams().height = 400;
        }
        // Changing the LayoutParams height does not re-measure the view by itself, so
        // requestLayout is needed.
        sliderFrame.requestLayout();
        sliderExpanded = !sliderExpanded;
    }

    /**
     * A new receiver object is built on each onResume, so onPause unregisters the one registered
     * last.
     */
    private void registerDownloadReceiver() {
        IntentFilter filter = new IntentFilter("download_complete_fix");
        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshPdfList();
            }
        };
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(downloadReceiver, filter);
    }

    /**
     * Sets today's date, then reads the sync settings stored as JSON under "synchdata". When no
     * data comes back, belowSponsored stays false and otherUrls stays null, so no web view is
     * shown.
     */
    private void loadSynchData() {
        date = AppUtils.getDateString(0);
        dateTextView.setText(date);
        DateUtils.initDates();
        analytics = FirebaseAnalytics.getInstance(getActivity());
        SynchData data = new Gson().fromJson(PreferenceStore.getInstance(getActivity()).getString("synchdata"), SynchData.class);
        if (data != null) {
            int iCount = data.getRedirectionCount();
            belowSponsored = data.isBelowSponsored();
            if (iCount > 0 && !AppUtils.isBlank(data.getOtherUrl())) {
                // Alternative URLs are separated by "$$"
                otherUrls = data.getOtherUrl().split("\\$\\$");
            }
        }
        // Shows a WebViewFragment inside the slider frame with one alternative URL picked at
        // random. For example, with three URLs, nextInt(3) yields index 0, 1 or 2.
        if (belowSponsored && otherUrls != null && otherUrls.length > 0) {
            getView().findViewById(R.id.rl_webview).setVisibility(View.VISIBLE);
            int count = otherUrls.length;
            Random random = new Random();
            int item = random.nextInt(count);
            String url = otherUrls[item];
            Fragment fragment = new WebViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("pdfurl", url);
            fragment.setArguments(bundle);
            // The child fragment manager ties the web view's lifecycle to this fragment.
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.framelayout, fragment);
            ft.commit();
        }
    }

    /**
     * Looks up every view through getView(), which returns the view only after onCreateView has
     * returned, so this is called from onViewCreated. It also sets this fragment as click listener
     * for the date icon, download button and drag icon.
     */
    private void bindViews() {
        dateTextView = getView().findViewById(R.id.dateTv);
        dateIcon = getView().findViewById(R.id.dateIconTv);
        sliderFrame = getView().findViewById(R.id.framelayout);
        dateIcon.setOnClickListener(this);
        dragIcon = getView().findViewById(R.id.iv_drag);
        editionSpinner = getView().findViewById(R.id.spinner_edition);
        editionSpinner.setOnItemSelectedListener(this);
        endCountEdit = getView().findViewById(R.id.et_count_end);
        startCountEdit = getView().findViewById(R.id.et_count_start);
        recyclerView = getView().findViewById(R.id.home_recycler_view);
        // The column count comes from the gridview_item integer resource, so it can differ per
        // screen configuration.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),
                getResources().getInteger(R.integer.gridview_item));
        recyclerView.setLayoutManager(gridLayoutManager);
        downloadButton = getView().findViewById(R.id.download);
        downloadButton.setOnClickListener(this);
        dragIcon.setOnClickListener(this);
        swipeRefresh = getView().findViewById(R.id.swipeContainer);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Skips the refresh when the fragment no longer has an activity.
                if (!AppUtils.isNull(getActivity())) {
                    refreshPdfList();
                }
            }
        });
    }

    /**
     * Parses the stored date string into three numbers. DatePickerDialog takes a zero-based month,
     * hence month - 1 when opening it.
     */
    private void showDatePicker() {
        String[] parts = date.split("-");
        int year = Integer.parseInt(parts[0]);
        int month = Integer.parseInt(parts[1]);
        int day = Integer.parseInt(parts[2]);
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                try {
                    boolean lessThanTen = false;
                    // The listener's month is zero-based too, and DateUtils.setDate receives it
                    // unchanged.
                    DateUtils.setDate(year, month, day);
                    if (day < 10) {
                        lessThanTen = true;
                    }
                    // Month is zero-based; build a zero-padded yyyy-MM-dd string
                    if (month > 8) {
                        if (lessThanTen) {
                            date = year + "-" + (month + 1) + "-0" + day;
                        } else {
                            date = year + "-" + (month + 1) + "-" + day;
                        }
                    } else {
                        if (lessThanTen) {
                            date = year + "-0" + (month + 1) + "-0" + day;
                        } else {
                            date = year + "-0" + (month + 1) + "-" + day;
                        }
                    }
                    dateTextView.setText(date);
                    // Picking a date immediately rebuilds the saved-file grid for that day.
                    refreshPdfList();
                } catch (Exception e) {
                    AppLog.logError(" >> onDateSet >> Exception: " + e, e);
                }
            }
        }, year, month - 1, day);
        // The Cancel button only closes the dialog. Because of setCancelable(false), the back key
        // and outside taps do not, so the dialog buttons are the only way out.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        dialog.setCancelable(false);
        dialog.getDatePicker().setCalendarViewShown(false);
        dialog.show();
    }

    /**
     * For each item in paperList, checks whether <documents
     * path><date>/<newspaper>_<title>_<date>.pdf exists and lists only the items whose file is
     * found. The old adapter is detached and a new one attached, then the swipe spinner is
     * stopped.
     */
    private void refreshPdfList() {
        String dir = AppUtils.getDocumentsPath() + date + "/";
        editions = new ArrayList<>();
        for (ServerEpaperListBean.Item item : paperList.getItems()) {
            String fileName = dir + paperList.getNewspaperName() + "_" + item.getDisplayTitle() + "_" + date + ".pdf";
            File file = new File(fileName);
            if (file.exists()) {
                editions.add(new FixEPaperEditionListBean(newspaperName + "_" + item.getDisplayTitle(), item.getDisplayTitle()));
            }
        }
        // Order comes from FixEPaperEditionListBean's own comparison.
        Collections.sort(editions);
        recyclerView.setAdapter(null);
        FixEditionAdapter adapter = new FixEditionAdapter(editions, date, getActivity());
        recyclerView.setAdapter(adapter);
        swipeRefresh.setRefreshing(false);
    }

    /**
     * Validates the page range, locks the controls and checks the edition URL in the background.
     * The result callback reads the text fields again, so it uses whatever they hold when the
     * check finishes.
     */
    public void startDownload() {
        // The host is notified before any validation, so this runs even when the range is then
        // rejected.
        if (MainApplication.getInstance().isAdsEnabled()) {
            callback.onComplete();
        }
        final ServerEpaperListBean.Item item = (ServerEpaperListBean.Item) editionSpinner.getSelectedItem();
        String start = startCountEdit.getText().toString();
        String end = endCountEdit.getText().toString();
        // Blank text or "0" keeps the defaults: end is the item's page count and start is 1. Any
        // other text goes through Integer.parseInt, which throws NumberFormatException on
        // non-numeric input. Example: start "3" and end "" with an item count of 12 give pages 3
        // to 12.
        int endCount = item.getCount();
        if (!AppUtils.isBlank(end) && !end.equalsIgnoreCase("0")) {
            endCount = Integer.parseInt(end);
            // The selected item bean is updated in place, and the same bean is later put into the
            // service intent.
            item.setCount(endCount);
        }
        int startCount = 1;
        if (!AppUtils.isBlank(start) && !start.equalsIgnoreCase("0")) {
            startCount = Integer.parseInt(start);
            item.setStartCount(startCount);
        }
        // Example: start 8 and end 5 show the toast with the controls still enabled, and no check
        // or download happens.
        if (startCount > endCount) {
            Toast.makeText(getActivity().getApplicationContext(), "Please enter valid start and end count", Toast.LENGTH_SHORT).show();
        } else {
            // Every branch of the callback unlocks the controls again: the rejected-range branch
            // before its return, the others at the end.
            setControlsDisabled(true);
            UrlCheckTask task = new UrlCheckTask(new DownloadCallback() {
                @Override
                public void onResult(boolean result) {
                    if (result) {
                        Intent intent = new Intent(getActivity(), DownloaderService.class);
                        String end = endCountEdit.getText().toString();
                        int endCount = item.getCount();
                        if (!AppUtils.isBlank(end) && !end.equalsIgnoreCase("0")) {
                            endCount = Integer.parseInt(end);
                            item.setCount(endCount);
                        }
                        String start = startCountEdit.getText().toString();
                        int startCount = 1;
                        if (!AppUtils.isBlank(start) && !start.equalsIgnoreCase("0")) {
                            startCount = Integer.parseInt(start);
                        }
                        // Unlike the first pass, this stores the start count on the item even when
                        // it stays at the default 1.
                        item.setStartCount(startCount);
                        if (startCount > endCount) {
                            Toast.makeText(getActivity().getApplicationContext(), "Please enter valid start and end count", Toast.LENGTH_SHORT).show();
                            setControlsDisabled(false);
                            return;
                        }
                        // The service gets the newspaper code, extension type, date, the updated
                        // item and the newspaper name.
                        intent.putExtra("newsPaperCode", newspaperCode);
                        intent.putExtra("newsPaperExtension", extensionType);
                        intent.putExtra("date", date);
                        intent.putExtra("bean", item);
                        intent.putExtra("npname", newspaperName);
                        getActivity().startService(intent);
                        showToast("Download Started", Toast.LENGTH_LONG);
                    } else {
                            // Analytics errors are swallowed so that the failure toast and the
                            // control unlock still run.
                            try {
                                Bundle bundle = new Bundle();
                                bundle.putString("name_date_failed", newspaperName);
                                bundle.putString("edition_name_failed", newspaperName + "_" + item.getDisplayTitle());
                                bundle.putString("uniqueId", uniqueId);
                                // A failed check is logged under the LEVEL_UP event with the
                                // newspaper name, the edition name and the stored unique id.
                                analytics.logEvent(FirebaseAnalytics.Event.LEVEL_UP, bundle);
                            } catch (Exception e) {
                            }
                            showToast("file not available for download", Toast.LENGTH_LONG);
                        }
                        setControlsDisabled(false);
                }
            }, newspaperCode);
            // The task gets the newspaper code through its constructor and the item's URL through
            // execute.
            task.execute(item.getUrl());
        }
    }

    /**
     * True locks the controls and shows the progress label; false unlocks them.
     */
    void setControlsDisabled(boolean disable) {
        if (disable) {
            editionSpinner.setEnabled(false);
            downloadButton.setEnabled(false);
            downloadButton.setText("Adding Download....");
        } else {
            editionSpinner.setEnabled(true);
            downloadButton.setEnabled(true);
            downloadButton.setText("Download");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so broadcast refreshes happen only while the
        // fragment is resumed.
        registerDownloadReceiver();
    }

    @Override
    public void onPause() {
        // Errors from unregistering are ignored.
        try {
            LocalBroadcastManager.getInstance(getActivity())
                    .unregisterReceiver(downloadReceiver);
        } catch (Exception ignored) {
        }
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        // Dispatches clicks from the three views that bindViews wired to this fragment.
        int id = view.getId();
        if (id == R.id.download) {
            startDownload();
        } else if (id == R.id.iv_drag) {
            toggleSlider();
        } else if (id == R.id.dateIconTv) {
            showDatePicker();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        int id = adapterView.getId();
        // Choosing an edition resets the range to the whole edition: start 1 and end at its page
        // count, looked up by position i in paperList's items.
        if (id == R.id.spinner_edition) {
            endCountEdit.setText(String.valueOf(paperList.getItems().get(i).getCount()));
            startCountEdit.setText("1");
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * Stores the PaperList as a Serializable under "data", the key onViewCreated reads back.
     */
    public static EPaperFixEditionFragment newInstance(ServerEpaperListBean.PaperList paperList) {
       EPaperFixEditionFragment fragment = new EPaperFixEditionFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", paperList);
        fragment.setArguments(args);
        return fragment;
        }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout. Views are looked up later in onViewCreated through getView().
        rootView = inflater.inflate(R.layout.content_epaper_fixeditionlist, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a "data" argument, paperList is null and the name, code and extension keep their
        // default values.
        paperList = (ServerEpaperListBean.PaperList) getArguments().getSerializable("data");
        if (paperList != null) {
            newspaperName = paperList.getNewspaperName();
            newspaperCode = paperList.getNewspaperCode();
            extensionType = paperList.getExtensionType();
            // Items are sorted here, before the spinner and the saved-file grid are built from
            // them.
            Collections.sort(paperList.getItems());
        }
        bindViews();
        loadSynchData();
        populateEditions();
        refreshPdfList();
        // Read last, since only the failed-download analytics event uses it.
        uniqueId = PreferenceStore.getInstance(getActivity()).getString("uniqueId");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host activity to implement CompletionListener; otherwise attaching
        // throws ClassCastException.
        callback = (CompletionListener) context;
    }

    void showToast(String msg, int duration) {
        Toast.makeText(getActivity(), msg, duration).show();
    }
}
