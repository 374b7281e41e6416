/*
 * Prints a PDF file from disk through the Android print framework by turning its pages into
 * images. onLayout opens the file with PdfRenderer, renders every page into a bitmap kept in
 * memory, and creates a fresh output PdfDocument. onWrite then draws the bitmaps for the requested
 * pages onto A4-sized pages of that document and writes it to the framework's descriptor. The
 * document and the bitmap list are shared between the two calls, and onWrite closes and clears the
 * document, so each onWrite depends on a preceding onLayout.
 */
package com.solrino.module_web.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.pdf.PrintedPdfDocument;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PdfPrintAdapter extends PrintDocumentAdapter {

    /**
     * Holds one bitmap per source page, in page order; drawPage reads them by that same index.
     */
    private List<Bitmap> bitmaps;
    /**
     * Starts at 1 and is replaced by the renderer's page count when the file has pages; it bounds
     * the page loop in onWrite.
     */
    private int pageCount = 1;
    /**
     * Page size is in PostScript points (1/72 inch), the unit PdfDocument page sizes use.
     */
    private int pageHeight;
    private int pageWidth;
    private PdfDocument pdfDocument;
    private Context context;
    private String filePath;


    public PdfPrintAdapter(Context context, String uri) {
        super();
        this.context = context;
        this.filePath = uri;
    }


    @Override
    public void onLayout(PrintAttributes printAttributes, PrintAttributes printAttributes2, CancellationSignal cancellationSignal, PrintDocumentAdapter.LayoutResultCallback layoutResultCallback, Bundle bundle) {
        // A new output document is made on every layout, built from the newly requested
        // attributes.
        this.pdfDocument = new PrintedPdfDocument(this.context, printAttributes2);
        printAttributes2.getMediaSize();
        // Size comes from the A4 constants, not from the selected media. Mils are thousandths of
        // an inch, so height is 11690 * 72 / 1000 = 841 points and width is 8270 * 72 / 1000 = 595
        // points.
        this.pageHeight = (PrintAttributes.MediaSize.ISO_A4.getHeightMils() * 72) / 1000;
        printAttributes2.getMediaSize();
        this.pageWidth = (PrintAttributes.MediaSize.ISO_A4.getWidthMils() * 72) / 1000;
        if (cancellationSignal.isCanceled()) {
            layoutResultCallback.onLayoutCancelled();
            return;
        }

        //初始化PdfRender
        ParcelFileDescriptor parcelFileDescriptor = null;
        PdfRenderer pdfRenderer;
        PdfRenderer.Page openPage = null;
        try {
            parcelFileDescriptor = ParcelFileDescriptor.open(new File(filePath), ParcelFileDescriptor.MODE_READ_ONLY);
            if (parcelFileDescriptor != null) {
                pdfRenderer = new PdfRenderer(parcelFileDescriptor);
            } else {
                pdfRenderer = null;
            }
            // The list is rebuilt on each layout, so bitmaps from an earlier layout are dropped.
            bitmaps = new ArrayList();
            if (pdfRenderer.getPageCount() > 0) {
                this.pageCount = pdfRenderer.getPageCount();
                for (int i = 0; i < pdfRenderer.getPageCount(); i++) {
                    // PdfRenderer allows only one open page at a time, so the previous page is
                    // closed before the next is opened.
                    if (openPage != null) {
                        openPage.close();
                    }
                    openPage = pdfRenderer.openPage(i);
                    // Each bitmap is twice the page's reported width and height; for example, a
                    // 612 x 792 page gives a 1224 x 1584 bitmap.
                    Bitmap createBitmap = Bitmap.createBitmap(openPage.getWidth() * 2, openPage.getHeight() * 2, Bitmap.Config.ARGB_8888);
                    // Renders with no clip and no transform, using display render mode (value 1).
                    openPage.render(createBitmap, null, null, 1);
                    bitmaps.add(createBitmap);
                }
            }
            // The page opened in the last loop pass is still open here and is closed before the
            // descriptor and renderer.
            if (openPage != null) {
                openPage.close();
            }
            if (parcelFileDescriptor != null) {
                parcelFileDescriptor.close();
            }
            if (pdfRenderer != null) {
                pdfRenderer.close();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (this.pageCount > 0) {
            // Reports one document with pageCount pages; true marks the laid-out content as
            // changed.
            layoutResultCallback.onLayoutFinished(new PrintDocumentInfo.Builder("Document.pdf")
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                    .setPageCount(pageCount)
                    .build(), true);
        } else {
            layoutResultCallback.onLayoutFailed("Page count is zero.");
        }
    }

    @Override
    public void onWrite(PageRange[] pageRanges, ParcelFileDescriptor parcelFileDescriptor, CancellationSignal cancellationSignal, PrintDocumentAdapter.WriteResultCallback writeResultCallback) {
        // Walks every source page index and draws only those inside a requested range; the index i
        // is also used as the output page number.
        for (int i = 0; i < this.pageCount; i++) {
            if (isPageInRange(pageRanges, i)) {
                PdfDocument.Page startPage = this.pdfDocument.startPage(new PdfDocument.PageInfo.Builder(this.pageWidth, this.pageHeight, i).create());
                // Cancellation is checked after a page is started, and closing the document
                // discards the partial output.
                if (cancellationSignal.isCanceled()) {
                    writeResultCallback.onWriteCancelled();
                    this.pdfDocument.close();
                    this.pdfDocument = null;
                    return;
                }
                drawPage(startPage, i);
                this.pdfDocument.finishPage(startPage);
            }
        }
        try {
            // The finally block closes and nulls the document on success and on failure, so any
            // further onWrite needs a new onLayout first.
            this.pdfDocument.writeTo(new FileOutputStream(parcelFileDescriptor.getFileDescriptor()));
        } catch (IOException e) {
            writeResultCallback.onWriteFailed(e.toString());
            return;
        } finally {
            this.pdfDocument.close();
            this.pdfDocument = null;
        }
        // Reports the requested ranges as written.
        writeResultCallback.onWriteFinished(pageRanges);
    }

    /**
     * Ranges are inclusive at both ends: with a range of 0 to 2, pages 0, 1 and 2 are in range and
     * page 3 is not.
     */
    private boolean isPageInRange(PageRange[] pageRanges, int i) {
        for (int i2 = 0; i2 < pageRanges.length; i2++) {
            if (i >= pageRanges[i2].getStart() && i <= pageRanges[i2].getEnd()) {
                return true;
            }
        }
        return false;
    }

    private void drawPage(PdfDocument.Page page, int i) {
        Canvas canvas = page.getCanvas();
        if (this.bitmaps != null) {
            Paint paint = new Paint();
            Bitmap bitmap = this.bitmaps.get(i);
            // One factor scales both axes so the bitmap's width fits the page width, which keeps
            // the aspect ratio. A 1224-pixel-wide bitmap on a 595-point page gets a factor of
            // about 0.486.
            float width = (float) this.pageWidth / ((float) (bitmap.getWidth()));
            Matrix matrix = new Matrix();
            matrix.postScale(width, width);
            canvas.drawBitmap(bitmap, matrix, paint);
        }
    }
}
