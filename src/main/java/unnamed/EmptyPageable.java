package unnamed;

import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;

/** One blank page of the default page format, appended to unlicensed output. */
class EmptyPageable implements Pageable {

    public int getNumberOfPages() {
        return 1;
    }

    public PageFormat getPageFormat(int pageIndex) {
        return PageLayout.defaults.createPageFormat();
    }

    public Printable getPrintable(int pageIndex) {
        return (graphics, format, index) -> Printable.PAGE_EXISTS;
    }
}
