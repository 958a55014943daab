package com.pridarel.j2printerworks;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;

/**
   A pageable whose pages carry the headers and footers of a PageLayout.
   Subclasses give the number of pages and paint each page's body, in
   points, into the area between the header and the footer.
*/
public abstract class J2Pageable implements Pageable {

    static boolean controlToggle;

    private final PageLayout layout = new PageLayout(this, PageLayout.getStoredKey());

    /** Paints the body of a page; the graphics starts at the body's top left corner. */
    protected abstract void printBody(Graphics2D graphics, int pageIndex);

    public PageFormat getPageFormat() {
        return layout.createPageFormat();
    }

    public void setPageFormat(PageFormat format) {
        layout.applyPageFormat(format);
    }

    public PageFormat getPageFormat(int pageIndex) {
        return getPageFormat();
    }

    public Printable getPrintable(final int pageIndex) {
        return (Graphics graphics, PageFormat format, int index) -> {
            int paper = pageIndex == 0 ? PageLayout.FIRST : PageLayout.REST;
            layout.paintPage(paper, graphics, pageIndex + 1);
            Graphics2D body = (Graphics2D) graphics.create((int) layout.getContentLeft(), (int) layout.getRowTop(paper),
                    (int) layout.getContentWidth(), (int) layout.getRowHeight(paper));
            body.scale(layout.getResolvedScale(), layout.getResolvedScale());
            printBody(body, pageIndex);
            body.dispose();
            return Printable.PAGE_EXISTS;
        };
    }

    Object getLeftHeader(int paperNumber) {
        Object header = layout.getLeftHeader(paperNumber);
        return header != null ? header : PageLayout.defaults.getLeftHeader(paperNumber);
    }

    Object getCenterHeader(int paperNumber) {
        Object header = layout.getCenterHeader(paperNumber);
        return header != null ? header : PageLayout.defaults.getCenterHeader(paperNumber);
    }

    Object getRightHeader(int paperNumber) {
        Object header = layout.getRightHeader(paperNumber);
        return header != null ? header : PageLayout.defaults.getRightHeader(paperNumber);
    }

    Font getHeaderFont(int paperNumber) {
        Font font = layout.getHeaderFont(paperNumber);
        return font != null ? font : PageLayout.defaults.getHeaderFont(paperNumber);
    }
}
