package unnamed;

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
public abstract class PageFormatHolder implements Pageable {

    static boolean toggled;

    private final PageLayout layout = new PageLayout(this, PageLayout.getSecondaryKey());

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
            int paper = pageIndex == 0 ? 1 : 0;
            layout.paintPage(paper, graphics, pageIndex + 1);
            Graphics2D body = (Graphics2D) graphics.create((int) layout.getContentX(), (int) layout.getRowTop(paper),
                    (int) layout.getContentWidth(), (int) layout.getRowHeight(paper));
            body.scale(layout.getScaleValue(), layout.getScaleValue());
            printBody(body, pageIndex);
            body.dispose();
            return Printable.PAGE_EXISTS;
        };
    }

    Object getHeaderLeft(int paperNumber) {
        Object header = layout.getHeaderLeftAt(paperNumber);
        return header != null ? header : PageLayout.defaults.getHeaderLeftAt(paperNumber);
    }

    Object getHeaderCenter(int paperNumber) {
        Object header = layout.getHeaderCenterAt(paperNumber);
        return header != null ? header : PageLayout.defaults.getHeaderCenterAt(paperNumber);
    }

    Object getHeaderRight(int paperNumber) {
        Object header = layout.getHeaderRightAt(paperNumber);
        return header != null ? header : PageLayout.defaults.getHeaderRightAt(paperNumber);
    }

    Font getHeaderFont(int paperNumber) {
        Font font = layout.getHeaderFontAt(paperNumber);
        return font != null ? font : PageLayout.defaults.getHeaderFontAt(paperNumber);
    }
}
