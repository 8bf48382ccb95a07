package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the native PDF viewer, which is not served here. It shows one page at a time,
 * rendered by pdfbox-android; jumpTo moves between pages. The display options are accepted and
 * not applied.
 */
public class PDFView extends ImageView {
    private PDDocument document;
    private OnPageChangeListener onPageChangeListener;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdjustViewBounds(true);
    }

    public void setSwipeVertical(boolean swipeVertical) {
    }

    public float getMinZoom() {
        return 1f;
    }

    public void enableAntialiasing(boolean enable) {
    }

    public void zoomTo(float zoom) {
        setScaleX(zoom);
        setScaleY(zoom);
    }

    public void enableAnnotationRendering(boolean enable) {
    }

    public void fitToWidth() {
        setScaleType(ScaleType.FIT_START);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return document == null ? 0 : document.getNumberOfPages();
    }

    /**
     * Shows the 0-based page and reports it to the page listener.
     */
    public void jumpTo(int page) {
        try {
            Bitmap bitmap = new PDFRenderer(document).renderImage(page);
            setImageBitmap(bitmap);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot render page " + page, e);
        }
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(page, getPageCount());
        }
    }

    public class Configurator {
        private final File file;
        private String password;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle scrollHandle) {
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChangeListener = listener;
            return this;
        }

        /**
         * Opens the file and shows its first page. A file that cannot be opened, such as one with a
         * wrong password, throws IllegalStateException.
         */
        public void load() {
            PDFBoxResourceLoader.init(getContext().getApplicationContext());
            try {
                document = PDDocument.load(file, password == null ? "" : password);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot open " + file, e);
            }
            jumpTo(0);
        }
    }
}
