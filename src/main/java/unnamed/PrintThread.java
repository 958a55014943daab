/*
 * Prints one job off the calling thread. When the bean asks for at least one copy and the pageable
 * has pages, it shows the print dialog if the bean uses one, then prints. Each use of the job
 * holds PageLayout.lock with the job defaults applied. At the end it clears the bean's printing
 * flag and current page.
 */
package unnamed;

import java.awt.print.Pageable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

/** Prints a print job of a PrintPreviewBean on a thread of its own. */
class PrintThread extends Thread {

    private final PrintPreviewBean bean;
    private final PrinterJob job;
    private final Pageable pageable;

    PrintThread(PrintPreviewBean bean, PrinterJob job, Pageable pageable) {
        this.bean = bean;
        this.job = job;
        this.pageable = pageable;
    }

    public void run() {
        boolean accepted = true;
        try {
            if (bean.getCopies() > 0 && pageable.getNumberOfPages() > 0) {
                if (bean.isPrintDialogUsed()) {
                    synchronized (PageLayout.lock) {
                        PageLayout.applyJobDefaults(job);
                        accepted = job.printDialog();
                    }
                    // The user's answer reaches the bean only when the dialog was shown; otherwise
                    // accepted stays true and printing goes ahead.
                    bean.setPrintDialogResponse(accepted);
                }
                if (accepted) {
                    synchronized (PageLayout.lock) {
                        PageLayout.applyJobDefaults(job);
                        job.print();
                    }
                }
            }
        } catch (PrinterException exception) {
            System.err.println("Printing failed: " + exception.getMessage());
        }
        bean.setPrinting(false);
        bean.setCurrentPage(0);
    }
}
