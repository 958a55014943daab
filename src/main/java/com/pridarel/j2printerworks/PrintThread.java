/*
 * Prints a job on its own thread. It can first show the print dialog and record the answer on the
 * bean, and it prints only when that answer accepts. Afterwards it clears the bean's printing flag
 * and page number. A PrinterException is reported on standard error, and the reset still runs.
 */
package com.pridarel.j2printerworks;

import java.awt.print.Pageable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

/** Prints a print job on a thread of its own. */
class PrintThread extends Thread {

    private final J2Printer printer;
    private final PrinterJob job;
    private final Pageable pageable;

    PrintThread(J2Printer printer, PrinterJob job, Pageable pageable) {
        this.printer = printer;
        this.job = job;
        this.pageable = pageable;
    }

    public void run() {
        boolean accepted = true;
        try {
            // With no copies or no pages, neither the dialog nor the print is started.
            if (printer.getNumberOfCopies() > 0 && pageable.getNumberOfPages() > 0) {
                if (printer.isPrintDialogUsed()) {
                    // Each step holds PageLayout.lock and calls initFromPrinterJob just before it,
                    // once for the dialog and again for the print, which comes after the dialog
                    // may have changed the job.
                    synchronized (PageLayout.lock) {
                        PageLayout.initFromPrinterJob(job);
                        accepted = job.printDialog();
                    }
                    printer.setPrintDialogResponse(accepted);
                }
                if (accepted) {
                    synchronized (PageLayout.lock) {
                        PageLayout.initFromPrinterJob(job);
                        job.print();
                    }
                }
            }
        } catch (PrinterException exception) {
            System.err.println("Printing failed: " + exception.getMessage());
        }
        // This is reached after success, a refused dialog or a PrinterException; any other
        // exception skips it.
        printer.setPrinting(false);
        printer.setPageBeingPrinted(0);
    }
}
