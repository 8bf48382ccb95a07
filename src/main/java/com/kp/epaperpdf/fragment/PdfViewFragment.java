package com.kp.epaperpdf.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.kp.epaperpdf.utils.AppLog;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

/**
 * Shows one page ("pageno") of the PDF at "pdfUri", opened with "password", and reports taps on
 * it.
 */
public class PdfViewFragment extends Fragment {

    private PageClickListener pageClickListener;

    public void setOnPageClickListener(PageClickListener listener) {
        pageClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView pageView = new ImageView(getActivity());
        pageView.setAdjustViewBounds(true);
        Uri pdfUri = getArguments().getParcelable("pdfUri");
        int pageNo = getArguments().getInt("pageno");
        PdfiumCore pdfiumCore = new PdfiumCore(getActivity());
        try {
            PdfDocument document = pdfiumCore.newDocument(
                    getActivity().getContentResolver().openFileDescriptor(pdfUri, "r"),
                    getArguments().getString("password"));
            pdfiumCore.openPage(document, pageNo);
            int width = pdfiumCore.getPageWidthPoint(document, pageNo);
            int height = pdfiumCore.getPageHeightPoint(document, pageNo);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            pdfiumCore.renderPageBitmap(document, bitmap, pageNo, 0, 0, width, height);
            pdfiumCore.closeDocument(document);
            pageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            AppLog.logError("PdfViewFragment page " + pageNo, e);
        }
        pageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageClickListener != null) {
                    pageClickListener.onPageClick();
                }
            }
        });
        return pageView;
    }

    public interface PageClickListener {
        void onPageClick();
    }
}
