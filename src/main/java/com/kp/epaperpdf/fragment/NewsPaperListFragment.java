/*
 * Shows a grid of the home-page newspapers from NewsPaperLists.getHomepageList, limited to the
 * user's chosen languages. Apart from that source list, it works the same way as
 * EPaperListFragment.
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

import app.ui.adapter.NewsPaperAdapter;

import com.kp.epaperpdf.bean.NewsPaperListBean;
import com.kp.epaperpdf.utils.NewsPaperLists;
import com.kp.epaperpdf.utils.PreferenceStore;
import com.kp.epaperpdf4.R;

import java.util.ArrayList;
import java.util.Arrays;

public class NewsPaperListFragment extends Fragment {
    private View rootView;
    private RecyclerView recyclerView;

    private void initViews() {
        recyclerView = rootView.findViewById(R.id.home_recycler_view);
        // The column count comes from the gridview_item integer resource.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.gridview_item));
        recyclerView.setLayoutManager(gridLayoutManager);
        populateNewsPapers();
    }

    private void populateNewsPapers() {
        ArrayList<NewsPaperListBean> paperList = NewsPaperLists.getHomepageList();
        ArrayList<NewsPaperListBean> languagePapers = new ArrayList<>();
        // "pref_lang_new" holds comma-separated language codes. A bean is kept only when its code
        // equals one entry exactly, so "en,hi" keeps papers coded "en" or "hi".
        String pref = PreferenceStore.getInstance(getActivity()).getString("pref_lang_new");
        ArrayList<String> languageCodes = new ArrayList<String>(Arrays.asList(pref.split(",")));
        for (NewsPaperListBean bean : paperList) {
            if (languageCodes.contains(bean.getLanguagecode())) {
                languagePapers.add(bean);
            }
        }
        NewsPaperAdapter adapter = new NewsPaperAdapter(languagePapers, getActivity());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_newspaperlist, container, false);
        // Views are found on rootView directly, because getView() does not return this view until
        // onCreateView has returned.
        initViews();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
