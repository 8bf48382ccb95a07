package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.ParcelFileDescriptor;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Stand-in for pdfium's native renderer, whose library loads only on a device. The work is handed
 * to pdfbox-android: opening with a password, the page count, the title and a page as a Bitmap.
 */
public class PdfiumCore {

    public PdfiumCore(Context context) {
        PDFBoxResourceLoader.init(context.getApplicationContext());
    }

    /**
     * Throws an IOException (pdfbox's InvalidPasswordException for a wrong password).
     */
    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        try (FileInputStream in = new FileInputStream(fd.getFileDescriptor())) {
            return new PdfDocument(PDDocument.load(in, password == null ? "" : password));
        } finally {
            fd.close();
        }
    }

    public int getPageCount(PdfDocument doc) {
        return doc.document.getNumberOfPages();
    }

    public PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
        return new PdfDocument.Meta(doc.document.getDocumentInformation().getTitle());
    }

    public long openPage(PdfDocument doc, int pageIndex) {
        doc.document.getPage(pageIndex);
        return pageIndex;
    }

    public int getPageWidthPoint(PdfDocument doc, int pageIndex) {
        return (int) pageBox(doc, pageIndex).getWidth();
    }

    public int getPageHeightPoint(PdfDocument doc, int pageIndex) {
        return (int) pageBox(doc, pageIndex).getHeight();
    }

    /**
     * Draws the page into the given area of the bitmap.
     */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY) throws IOException {
        Bitmap page = new PDFRenderer(doc.document).renderImage(pageIndex);
        new Canvas(bitmap).drawBitmap(page, null, new Rect(startX, startY, startX + drawSizeX, startY + drawSizeY), null);
    }

    public void closeDocument(PdfDocument doc) {
        try {
            doc.document.close();
        } catch (IOException ignored) {
        }
    }

    private PDRectangle pageBox(PdfDocument doc, int pageIndex) {
        return doc.document.getPage(pageIndex).getMediaBox();
    }
}
