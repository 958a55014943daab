package com.pridarel.j2printerworks;

import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;

/** The print job's view of a pageable: it reports each page being printed to the J2Printer. */
class PrintJobPageable implements Pageable {

    private final J2Printer printer;
    private final Pageable pageable;

    PrintJobPageable(J2Printer printer, Pageable pageable) {
        this.printer = printer;
        this.pageable = pageable;
    }

    public int getNumberOfPages() {
        return pageable.getNumberOfPages();
    }

    public PageFormat getPageFormat(int pageIndex) {
        return pageable.getPageFormat(pageIndex);
    }

    public Printable getPrintable(final int pageIndex) {
        final Printable printable = pageable.getPrintable(pageIndex);
        return (graphics, format, index) -> {
            printer.setPageBeingPrinted(pageIndex + 1);
            return printable.print(graphics, format, pageIndex);
        };
    }
}
