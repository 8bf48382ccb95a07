package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

/**
 * Stand-in for the PDF viewer's scroll handle; the stand-in viewer draws none.
 */
public class DefaultScrollHandle {

    public DefaultScrollHandle(Context context) {
    }
}
