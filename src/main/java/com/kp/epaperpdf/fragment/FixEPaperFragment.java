/*
 * Builds the home grid of newspapers with banners mixed in. Both lists come from MainApplication.
 * If either is absent, it is parsed from a local JSON file and stored back, so later calls reuse
 * it. Newspapers are filtered by the user's languages, sorted, and interleaved with banners. A
 * span lookup then lets each banner fill a whole row.
 */
package com.kp.epaperpdf.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.HomeItemAdapter;

import com.google.gson.Gson;

import com.kp.epaperpdf.bean.BannerrListBean;
import com.kp.epaperpdf.bean.ServerEpaperListBean;
import com.kp.epaperpdf.utils.AppUtils;
import com.kp.epaperpdf.utils.MainApplication;
import com.kp.epaperpdf.utils.PreferenceStore;
import com.kp.epaperpdf4.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class FixEPaperFragment extends Fragment {
    private View rootView;
    private RecyclerView recyclerView;

    private void initViews() {
        recyclerView = rootView.findViewById(R.id.home_recycler_view);
        populateBanners();
    }

    private void populateBanners() {
        ServerEpaperListBean paperList = MainApplication.getInstance().getEpaperList();
        BannerrListBean bannerList = MainApplication.getInstance().getBannerList();
        if (paperList == null) {
            Gson parser = new Gson();
            // Gson parses the text that AppUtils.getEpaperUrl returns for the contents of
            // edition.json, and the result is cached even when it is null.
            String text = AppUtils.getEpaperUrl(AppUtils.readFile(getActivity(), "edition.json"), getActivity());
            paperList = parser.fromJson(text, ServerEpaperListBean.class);
            MainApplication.getInstance().setEpaperList(paperList);
        }
        if (bannerList == null) {
            Gson parser = new Gson();
            String text = AppUtils.getBannerText(AppUtils.readFile(getActivity(), "banner.json"), getActivity());
            bannerList = parser.fromJson(text, BannerrListBean.class);
            MainApplication.getInstance().setBannerList(bannerList);
        }
        // Without newspaper data, the recycler view gets no layout manager or adapter.
        if (paperList != null && paperList.getData() != null && paperList.getData().size() != 0) {
            ArrayList<ServerEpaperListBean.PaperList> newspapers = new ArrayList<>();
            String pref = PreferenceStore.getInstance(getActivity()).getString("pref_lang_new");
            ArrayList<String> languageCodes = new ArrayList<>(Arrays.asList(pref.split(",")));
            for (ServerEpaperListBean.Data data : paperList.getData()) {
                // Each group's language code is turned into a string and compared exactly with the
                // comma-separated entries of "pref_lang_new".
                if (languageCodes.contains(String.valueOf(data.getLanguageCode()))) {
                    for (ServerEpaperListBean.PaperList paper : data.getPaperList()) {
                        // A paper is kept when it is enabled or marked as a redirect. Only papers
                        // that are neither are skipped.
                        if (!paper.isEnabled() && !paper.isRedirect()) continue;
                        newspapers.add(paper);
                    }
                }
            }
            Collections.sort(newspapers);
            final ArrayList<Object> mixedList = new ArrayList<>();
            mixedList.addAll(newspapers);
            int step = 1;
            if (bannerList != null && bannerList.getBanner() != null && bannerList.getBanner().size() > 0) {
                ArrayList<BannerrListBean.Banner> banners = bannerList.getBanner();
                int index = getResources().getInteger(R.integer.gridview_item);
                // Example with 3 columns: the first banner goes at index 6, after two full rows.
                // The increment is 7, one more than two rows, to account for the banner just
                // inserted, so the next banner lands at 13, after two more rows.
                int startIndex = index *2;
                int increment = index *2+step;
                int position = startIndex;
                // Insert a full-width banner after every two rows of newspapers
                for (BannerrListBean.Banner banner : banners) {
                    // Stops once the position passes the newspaper count. With 10 papers and 3
                    // columns, only the banner at index 6 is inserted. The position never exceeds
                    // newspapers.size(), which is at most the mixed list's size, so add stays in
                    // range.
                    if (position > newspapers.size()) break;
                    mixedList.add(position, banner);
                    position += increment;
                }
            }
            int spanCount = getResources().getInteger(R.integer.gridview_item);
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Each newspaper takes one column and each banner takes the whole row.
                    return mixedList.get(position) instanceof ServerEpaperListBean.PaperList ? step : spanCount;
                }
            });
            recyclerView.setLayoutManager(layoutManager);
            HomeItemAdapter adapter = new HomeItemAdapter(mixedList, getActivity());
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_fixepaper, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
