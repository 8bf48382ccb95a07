package com.shockwave.pdfium;

import com.tom_roush.pdfbox.pdmodel.PDDocument;

/**
 * Stand-in for pdfium's native document handle: it holds the document pdfbox-android opened.
 */
public class PdfDocument {
    final PDDocument document;

    PdfDocument(PDDocument document) {
        this.document = document;
    }

    public static class Meta {
        private final String title;

        Meta(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }
}
