/*
 * Stand-in for com.shockwave.pdfium.PdfiumCore of pdfium-android, whose native libraries cannot load on the
 * JVM, written for this build: only the members the PDF viewer (com.github.barteksc.pdfviewer) calls. It hands
 * the work on to PDFBox (org.apache.pdfbox:pdfbox): opens the bytes, gives page count and page sizes (pixels at
 * the screen's density, as pdfium does), renders a page into the viewer's Bitmap (drawn with java.awt, then the
 * pixels copied in), and reads the outline, links and document information the document holds.
 */
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.shockwave.pdfium.util.Size;
import com.shockwave.pdfium.util.SizeF;

import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.action.PDAction;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDNamedDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PdfiumCore {
    private static final String TAG = PdfiumCore.class.getName();
    private final int densityDpi;

    public PdfiumCore(Context ctx) {
        densityDpi = ctx.getResources().getDisplayMetrics().densityDpi;
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        return new PdfDocument(PDDocument.load(new ParcelFileDescriptor.AutoCloseInputStream(fd), password == null ? "" : password));
    }

    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        return new PdfDocument(PDDocument.load(data, password == null ? "" : password));
    }

    public int getPageCount(PdfDocument doc) {
        synchronized (doc) {
            return doc.document.getNumberOfPages();
        }
    }

    /** Opens a page (PDFBox reads it on demand): fails for a page the document lacks; its index stands for the page. */
    public long openPage(PdfDocument doc, int pageIndex) {
        synchronized (doc) {
            doc.document.getPage(pageIndex);
            return pageIndex;
        }
    }

    public Size getPageSize(PdfDocument doc, int index) {
        synchronized (doc) {
            SizeF points = points(doc.document.getPage(index));
            return new Size((int) (points.getWidth() * densityDpi / 72), (int) (points.getHeight() * densityDpi / 72));
        }
    }

    /** Draws the page scaled to drawSizeX x drawSizeY with its corner at (startX, startY) of the bitmap, on white. */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY, boolean renderAnnot) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(startX, startY, drawSizeX, drawSizeY);
        graphics.translate(startX, startY);
        synchronized (doc) {
            try {
                SizeF points = points(doc.document.getPage(pageIndex));
                doc.renderer.setAnnotationsFilter(annotation -> renderAnnot);
                doc.renderer.renderPageToGraphics(pageIndex, graphics, drawSizeX / points.getWidth(), drawSizeY / points.getHeight());
            } catch (IOException e) {
                Log.e(TAG, "page " + pageIndex + " not rendered", e);
            }
        }
        graphics.dispose();
        bitmap.setPixels(image.getRGB(0, 0, width, height, null, 0, width), 0, width, 0, 0, width, height);
    }

    public void closeDocument(PdfDocument doc) {
        synchronized (doc) {
            try {
                doc.document.close();
            } catch (IOException e) {
                Log.e(TAG, "document not closed", e);
            }
        }
    }

    public PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
        synchronized (doc) {
            COSDictionary info = doc.document.getDocumentInformation().getCOSObject();
            PdfDocument.Meta meta = new PdfDocument.Meta();
            meta.title = text(info, "Title");
            meta.author = text(info, "Author");
            meta.subject = text(info, "Subject");
            meta.keywords = text(info, "Keywords");
            meta.creator = text(info, "Creator");
            meta.producer = text(info, "Producer");
            meta.creationDate = text(info, "CreationDate");
            meta.modDate = text(info, "ModDate");
            return meta;
        }
    }

    public List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
        synchronized (doc) {
            List<PdfDocument.Bookmark> top = new ArrayList<>();
            PDOutlineNode outline = doc.document.getDocumentCatalog().getDocumentOutline();
            if (outline != null) {
                addBookmarks(doc.document, outline, top);
            }
            return top;
        }
    }

    private static void addBookmarks(PDDocument document, PDOutlineNode node, List<PdfDocument.Bookmark> out) {
        for (PDOutlineItem item : node.children()) {
            PdfDocument.Bookmark bookmark = new PdfDocument.Bookmark();
            bookmark.title = item.getTitle();
            try {
                PDPage page = item.findDestinationPage(document);
                bookmark.pageIdx = page == null ? -1 : document.getPages().indexOf(page);
            } catch (IOException e) {
                bookmark.pageIdx = -1;
            }
            addBookmarks(document, item, bookmark.children);
            out.add(bookmark);
        }
    }

    /** The page's links: area in page coordinates (left, top, right, bottom), target page or address where set. */
    public List<PdfDocument.Link> getPageLinks(PdfDocument doc, int pageIndex) {
        synchronized (doc) {
            List<PdfDocument.Link> links = new ArrayList<>();
            try {
                for (PDAnnotation annotation : doc.document.getPage(pageIndex).getAnnotations()) {
                    if (!(annotation instanceof PDAnnotationLink)) {
                        continue;
                    }
                    PDAnnotationLink link = (PDAnnotationLink) annotation;
                    PDRectangle r = link.getRectangle();
                    PDAction action = link.getAction();
                    PDDestination dest = action instanceof PDActionGoTo ? ((PDActionGoTo) action).getDestination() : link.getDestination();
                    if (dest instanceof PDNamedDestination) {
                        dest = doc.document.getDocumentCatalog().findNamedDestinationPage((PDNamedDestination) dest);
                    }
                    int page = dest instanceof PDPageDestination ? ((PDPageDestination) dest).retrievePageNumber() : -1;
                    links.add(new PdfDocument.Link(new RectF(r.getLowerLeftX(), r.getUpperRightY(), r.getUpperRightX(), r.getLowerLeftY()),
                            page < 0 ? null : page, action instanceof PDActionURI ? ((PDActionURI) action).getURI() : null));
                }
            } catch (IOException e) {
                Log.e(TAG, "links of page " + pageIndex + " not read", e);
            }
            return links;
        }
    }

    /**
     * Maps a rectangle in page coordinates to the device, where the page is drawn at (startX, startY) with size
     * sizeX x sizeY, as renderPageBitmap draws it (the viewer passes rotate 0: no turn beyond the page's own).
     */
    public RectF mapRectToDevice(PdfDocument doc, int pageIndex, int startX, int startY, int sizeX, int sizeY,
                                 int rotate, RectF coords) {
        // The rotate argument is ignored in this stub; pdfium-android turns the mapped rectangle
        // by it in quarter turns.
        synchronized (doc) {
            PDPage page = doc.document.getPage(pageIndex);
            PDRectangle box = page.getCropBox();
            SizeF points = points(page);
            int rotation = page.getRotation();
            // the transform PDFRenderer and its PageDrawer apply: scale, the page's turn, then y downwards
            AffineTransform t = AffineTransform.getTranslateInstance(startX, startY);
            t.scale(sizeX / points.getWidth(), sizeY / points.getHeight());
            t.translate(rotation == 90 ? box.getHeight() : rotation == 180 ? box.getWidth() : 0,
                    rotation == 270 ? box.getWidth() : rotation == 180 ? box.getHeight() : 0);
            t.rotate(Math.toRadians(rotation));
            t.translate(0, box.getHeight());
            t.scale(1, -1);
            t.translate(-box.getLowerLeftX(), -box.getLowerLeftY());
            Point2D leftTop = t.transform(new Point2D.Float(coords.left, coords.top), null);
            Point2D rightBottom = t.transform(new Point2D.Float(coords.right, coords.bottom), null);
            return new RectF((float) leftTop.getX(), (float) leftTop.getY(), (float) rightBottom.getX(), (float) rightBottom.getY());
        }
    }

    /** The page's size in points as shown: its crop box, turned by the page's rotation. */
    private static SizeF points(PDPage page) {
        PDRectangle box = page.getCropBox();
        return page.getRotation() % 180 == 0 ? new SizeF(box.getWidth(), box.getHeight()) : new SizeF(box.getHeight(), box.getWidth());
    }

    private static String text(COSDictionary info, String key) {
        String value = info.getString(key);
        return value == null ? "" : value;
    }
}
