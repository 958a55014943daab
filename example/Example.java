/*
 * Builds a three-page report and sets headers, a footer and margins on a printing bean. With
 * "preview" as the first argument it only opens the print preview and then exits. Otherwise it
 * prints with no dialog and with the separate print thread turned off, saves each page as a JPEG
 * in a folder, and exports the pages to HTML there.
 */
import java.awt.Font;
import java.awt.Graphics2D;
import java.io.File;

import com.pridarel.j2printerworks.J2Pageable;
import com.pridarel.j2printerworks.J2Printer;

/** Prints three pages of its own, writes their images as JPEG and exports them to HTML; with "preview" it opens the print preview. */
public class Example {

    /**
     * The page count is fixed at 3, and each body is painted in the area J2Pageable leaves between
     * the header and the footer.
     */
    static class Report extends J2Pageable {
        public int getNumberOfPages() {
            return 3;
        }

        protected void printBody(Graphics2D g, int pageIndex) {
            g.setFont(new Font("Serif", Font.PLAIN, 24));
            // pageIndex counts from 0, so index 0 prints "page 1".
            g.drawString("Body of report page " + (pageIndex + 1), 20, 60);
            g.drawRect(10, 10, 300, 80);
        }
    }

    public static void main(String[] args) {
        J2Printer printer = new J2Printer();
        printer.setLeftHeader("Example report");
        printer.setRightHeader("Margins 1 and 0.5 inch");
        printer.setCenterFooter("Example footer");
        printer.setLeftMargin(1.0);
        printer.setRightMargin(0.5);
        printer.setTopMargin(0.75);
        printer.setPageable(new Report());
        // The program exits as soon as the preview call returns, so nothing is printed, saved or
        // exported in this mode.
        if (args.length > 0 && args[0].equals("preview")) {
            printer.showPrintPreviewDialog();
            System.out.println("preview left at page " + printer.getCurrentPrintPreviewPageNumber());
            System.exit(0);
        }
        // The dialog and the separate print thread are both turned off before print is called.
        printer.setPrintDialogUsed(false);
        printer.setSeparatePrintThread(false);
        printer.setPrintJobName("example");
        printer.print();
        File out = new File("example-output");
        out.mkdirs();
        // Page numbers here run from 1 through the pageable's count, which is 3 for Report.
        for (int page = 1; page <= printer.getPageable().getNumberOfPages(); page++) {
            printer.saveImageToJPEG(printer.getPageImage(page), new File(out, "page" + page + ".jpg").getPath());
        }
        printer.printToHTML(out.getPath(), "report.html", 0.75);
        System.out.println("printed " + printer.getPageable().getNumberOfPages() + " pages; images and HTML in " + out);
        System.exit(0);
    }
}
