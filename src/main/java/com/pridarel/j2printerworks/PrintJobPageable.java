/*
 * Passes the page count and formats of a pageable through unchanged. Each printable is wrapped so
 * that print first reports the page number, counted from 1, and then prints the page with the
 * wrapper's own index rather than the index the job passes.
 */
package com.pridarel.j2printerworks;

import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.util.function.IntConsumer;

/** The print job's view of a pageable: it reports each page being printed (from 1) to the bean. */
public class PrintJobPageable implements Pageable {

    private final IntConsumer pageBeingPrinted;
    private final Pageable pageable;

    PrintJobPageable(J2Printer printer, Pageable pageable) {
        // From the bean, reports go to its setPageBeingPrinted.
        this(printer::setPageBeingPrinted, pageable);
    }

    protected PrintJobPageable(IntConsumer pageBeingPrinted, Pageable pageable) {
        this.pageBeingPrinted = pageBeingPrinted;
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
            // The report comes before printing, so index 0 is reported as page 1 while it prints.
            pageBeingPrinted.accept(pageIndex + 1);
            return printable.print(graphics, format, pageIndex);
        };
    }
}
