/*
 * JUnit tests of J2Printer. They cover printing to a PDF printer, on a thread and through the
 * caller's own job, page setup, rendered page images and buffers, and JPEG and HTML export. They
 * also cover n-up, keys, property events, composing pageables, deep cloning, body sizes and
 * landscape margins. Page content comes from Pages, whose body text names each page, and the two
 * fake jobs take the place of a real printer. Margins, headers and orientation live in a global
 * layout, as the page setup test shows, so restoreDefaults resets them through a fresh instance
 * after each test.
 */
package com.pridarel.j2printerworks;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.print.PrintService;
import javax.swing.JFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class J2PrinterTest {

    /** Pages whose body says which page it is. */
    static class Pages extends J2Pageable {
        /**
         * The number of pages this pageable reports.
         */
        final int count;

        Pages(int count) {
            this.count = count;
        }

        public int getNumberOfPages() {
            return count;
        }

        /**
         * Draws the page number as text and a 200 by 40 filled bar at y 60. The text gives the PDF
         * tests a string to search for. The bar gives the image tests a solid block of dark pixels
         * to count.
         */
        protected void printBody(Graphics2D g, int pageIndex) {
            g.setFont(new Font("Serif", Font.PLAIN, 20));
            g.drawString("Body text " + (pageIndex + 1), 10, 40);
            g.fillRect(0, 60, 200, 40);
        }
    }

    /** A printer job whose page dialog answers with a landscape format. */
    public static class AnsweringJob extends PrinterJob {
        /**
         * The format last returned by pageDialog: a landscape copy of the one passed in.
         */
        PageFormat answered;

        public PageFormat pageDialog(PageFormat page) {
            // Cloned so the caller's format keeps its orientation and only the returned copy turns
            // landscape.
            answered = (PageFormat) page.clone();
            answered.setOrientation(PageFormat.LANDSCAPE);
            return answered;
        }
        /**
         * defaultPage returns a copy and validatePage returns its argument. The other overrides do
         * nothing or return fixed values, so no real printer is reached.
         */
        public PageFormat defaultPage(PageFormat page) { return (PageFormat) page.clone(); }
        public PageFormat validatePage(PageFormat page) { return page; }
        public void setPrintable(Printable painter) {}
        public void setPrintable(Printable painter, PageFormat format) {}
        public void setPageable(Pageable document) {}
        public boolean printDialog() { return true; }
        public void print() throws PrinterException {}
        public void setCopies(int copies) {}
        public int getCopies() { return 1; }
        public String getUserName() { return ""; }
        public void setJobName(String jobName) {}
        public String getJobName() { return "answering"; }
        public void cancel() {}
        public boolean isCancelled() { return false; }
    }

    /** A job of the caller's own that counts its prints and can fail. */
    public static class CountingJob extends AnsweringJob {
        /**
         * Counts calls to print. It is incremented before the failure check, so a failing print
         * still counts.
         */
        public int printed;
        public boolean fails;

        public void print() throws PrinterException {
            printed++;
            if (fails) {
                throw new PrinterException("jammed");
            }
        }
    }

    /**
     * Resets the shared layout settings that tests change, so one test's margins, headers or
     * buffer count do not leak into the next.
     */
    @AfterEach
    void restoreDefaults() {
        J2Printer printer = new J2Printer();
        printer.clearHeaders();
        printer.clearFooters();
        printer.setLeftMargin(0);
        printer.setRightMargin(0);
        printer.setTopMargin(0);
        printer.setBottomMargin(0);
        printer.setOrientation(PageFormat.PORTRAIT);
        printer.setScale(1);
        printer.setStartingPageNumber(1);
        printer.setPageImagesMonochrome(false);
        printer.setNumberOfPageImageBuffers(4);
    }

    /**
     * Makes the job name unique with System.nanoTime, so awaitPdf, which matches by prefix, finds
     * only this job's file. The print dialog is turned off so printing needs no user input. The
     * headers and footer give known strings, and the 1 inch left margin moves the body 72 points
     * right.
     */
    private static J2Printer printer(String jobName, Pageable pageable) {
        J2Printer printer = new J2Printer(pageable);
        printer.setPrintJobName(jobName + System.nanoTime());
        printer.setPrintDialogUsed(false);
        printer.setLeftHeader("HeadLeft");
        printer.setRightHeader("HeadRight");
        printer.setCenterFooter("FootCenter");
        printer.setLeftMargin(1);
        return printer;
    }

    /**
     * Counts pixels in the half-open box x0..x1 by y0..y1 whose low byte, the blue channel of the
     * ARGB value, is below 128. For black or gray drawing on white this picks out ink.
     */
    private static int darkPixels(BufferedImage image, int x0, int y0, int x1, int y1) {
        int dark = 0;
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                if ((image.getRGB(x, y) & 0xff) < 128) {
                    dark++;
                }
            }
        }
        return dark;
    }

    @Test
    void printsToThePdfPrinterWithHeadersFootersAndTheUnlicensedPage() throws Exception {
        // lookupPrintServices is checked first, so a system with no print service gives null and
        // fails with the assertion's message.
        PrintService service = PrinterJob.lookupPrintServices().length > 0 ? PrinterJob.getPrinterJob().getPrintService() : null;
        assertNotNull(service, "the PDF printer is set up");
        J2Printer printer = printer("direct", new Pages(2));
        // On the calling thread, print returns only after printing, so isPrinting must already be
        // false.
        printer.setSeparatePrintThread(false);
        printer.print();
        assertFalse(printer.isPrinting());
        File pdf = PdfPrinter.awaitPdf(printer.getPrintJobName());
        // Two body pages plus the appended unlicensed page make three PDF pages.
        assertEquals(3, PdfPrinter.pages(pdf));
        String text = PdfPrinter.text(pdf);
        assertTrue(text.contains("HeadLeft") && text.contains("HeadRight") && text.contains("FootCenter"), text);
        assertTrue(text.contains("Body text 1") && text.contains("Body text 2"), text);
    }

    @Test
    void printsOnASeparateThread() throws Exception {
        J2Printer printer = printer("thread", new Pages(1));
        printer.print();
        File pdf = PdfPrinter.awaitPdf(printer.getPrintJobName());
        assertEquals(2, PdfPrinter.pages(pdf));
        assertTrue(PdfPrinter.text(pdf).contains("Body text 1"));
        // Polls up to 50 times at 100 ms, five seconds, because the PDF can appear before the
        // print thread clears its flag.
        for (int tries = 0; printer.isPrinting() && tries < 50; tries++) {
            Thread.sleep(100);
        }
        assertFalse(printer.isPrinting());
        assertEquals(0, printer.getPageBeingPrinted());
    }

    @Test
    void printsThroughTheCallersJobAndRecoversWhenItFails() throws Exception {
        CountingJob job = new CountingJob();
        J2Printer printer = new J2Printer(job, new Pages(1));
        printer.setPrintDialogUsed(false);
        printer.print();
        for (int tries = 0; printer.isPrinting() && tries < 50; tries++) {
            Thread.sleep(100);
        }
        // With a separate print thread by default, print returns at once, so the count is read
        // only after the wait above.
        assertEquals(1, job.printed, "the print thread prints the caller's job");

        // The second round prints synchronously with a failing job. The RuntimeException must
        // leave no lasting state: the printing flag is off, the location is unchanged and the
        // parent frame's glass pane is hidden.
        job.fails = true;
        JFrame frame = new JFrame();
        printer.setParentFrame(frame);
        printer.setSeparatePrintThread(false);
        Point location = printer.getLocation();
        assertThrows(RuntimeException.class, printer::print);
        assertFalse(printer.isPrinting());
        assertEquals(location, printer.getLocation());
        assertFalse(frame.getGlassPane().isVisible(), "the busy cursor is reset");
        frame.dispose();
    }

    @Test
    void pageSetupGoesIntoTheGlobalLayoutOrIntoThePageable() {
        // AnsweringJob always answers landscape, so each check shows where the answer went.
        // Without a pageable it goes into the printer's own layout. With one it goes only into
        // that pageable's formats, and the printer stays portrait.
        AnsweringJob job = new AnsweringJob();
        J2Printer printer = new J2Printer(job);
        PageFormat chosen = printer.showPageSetupDialog();
        assertEquals(PageFormat.LANDSCAPE, chosen.getOrientation());
        assertEquals(PageFormat.LANDSCAPE, printer.getOrientation());
        assertEquals(PageFormat.LANDSCAPE, printer.getPageFormat().getOrientation());

        printer.setOrientation(PageFormat.PORTRAIT);
        Pages pages = new Pages(1);
        printer.showPageSetupDialog(pages);
        assertEquals(PageFormat.LANDSCAPE, pages.getPageFormat().getOrientation());
        assertEquals(PageFormat.LANDSCAPE, pages.getPageFormat(0).getOrientation());
        assertEquals(PageFormat.PORTRAIT, printer.getOrientation());
    }

    @Test
    void pageImagesShowHeaderBodyAndFooter() {
        J2Printer printer = printer("image", new Pages(1));
        BufferedImage image = printer.getPageImage(1);
        PageFormat format = printer.getPageable().getPageFormat(0);
        assertEquals((int) Math.ceil(format.getWidth()), image.getWidth());
        assertEquals((int) Math.ceil(format.getHeight()), image.getHeight());
        // The first page's row top in the default layout splits header from body. With the 72
        // point left margin, the 200 wide bar covers x 72 to 272. The 190 by 35 window at top + 60
        // then holds about 6650 dark pixels, above the 5000 threshold. The footer is sought in the
        // bottom 40 pixels.
        int top = (int) PageLayout.defaults.getRowTop(PageLayout.FIRST);
        assertTrue(darkPixels(image, 80, 2, 200, top - 2) > 0, "header");
        assertTrue(darkPixels(image, 80, top + 60, 270, top + 95) > 5000, "body");
        assertTrue(darkPixels(image, 200, image.getHeight() - 40, 400, image.getHeight() - 2) > 0, "footer");

        // Page 2 is the appended unlicensed page; a 5 pixel border is left out of the count.
        BufferedImage blank = printer.getPageImage(2);
        assertEquals(0, darkPixels(blank, 5, 5, blank.getWidth() - 5, blank.getHeight() - 5), "unlicensed page is blank");
    }

    @Test
    void pageBuffersKeepImagesAndMonochromeRendersGray() {
        J2Printer printer = printer("buffers", new Pages(1));
        Pageable pageable = printer.getPageable();
        // With buffers kept, equal arguments return the very same image. With the last argument
        // true, every call makes a new image.
        assertSame(printer.getPageImage(pageable, 1, 0.5, true, false), printer.getPageImage(pageable, 1, 0.5, true, false));
        assertNotSame(printer.getPageImage(pageable, 1, 0.5, true, true), printer.getPageImage(pageable, 1, 0.5, true, true));
        printer.setNumberOfPageImageBuffers(0);
        // With zero buffers nothing is kept, so every call renders afresh.
        assertNotSame(printer.getPageImage(pageable, 1, 0.5, true, false), printer.getPageImage(pageable, 1, 0.5, true, false));
        printer.setPageImagesMonochrome(true);
        assertEquals(BufferedImage.TYPE_BYTE_GRAY, printer.getPageImage(pageable, 1, 0.5, false, false).getType());
    }

    @Test
    void savesAPageImageAsJpeg(@TempDir Path folder) throws Exception {
        J2Printer printer = printer("jpeg", new Pages(1));
        File file = folder.resolve("page.jpg").toFile();
        // JPEG is lossy, so only the width and a rough ink count are compared, not exact pixels.
        printer.saveImageToJPEG(printer.getPageImage(1), file.getPath());
        BufferedImage read = ImageIO.read(file);
        assertEquals(printer.getPageImage(1).getWidth(), read.getWidth());
        assertTrue(darkPixels(read, 0, 0, read.getWidth(), read.getHeight()) > 5000);
    }

    @Test
    void exportsToHtml(@TempDir Path folder) throws Exception {
        J2Printer printer = printer("html", new Pages(2));
        // At half scale this writes report.html, a file named report, and report1 to report3 for
        // two body pages plus the unlicensed one. No report4 may exist.
        printer.printToHTML(folder.toString(), "report.html", 0.5);
        assertTrue(folder.resolve("report.html").toFile().isFile());
        assertTrue(folder.resolve("report").toFile().isFile());
        for (int page = 1; page <= 3; page++) {
            BufferedImage image = ImageIO.read(folder.resolve("report" + page).toFile());
            assertNotNull(image, "page " + page + " image");
            // Each image is ceil(page width × 0.5) wide; for example a 612 point page gives 306.
            assertEquals((int) Math.ceil(printer.getPageable().getPageFormat(0).getWidth() * 0.5), image.getWidth());
        }
        assertFalse(folder.resolve("report4").toFile().exists());
        File inWorkingDirectory = new File("target/html-export.html");
        inWorkingDirectory.delete();
        // A null directory means the working directory, so the file lands at the given relative
        // path.
        printer.printToHTML(null, inWorkingDirectory.getPath(), 0.5);
        assertTrue(inWorkingDirectory.isFile(), "no directory is the working directory");
        assertDoesNotThrow(() -> printer.printToHTML(folder.toString(), null, 0.5), "no file name takes the blank hidden one");
    }

    @Test
    void nupPutsSeveralPagesOnASheet() {
        J2Printer printer = printer("nup", new Pages(3));
        // Two pages per sheet turn three pages into ceil(3 / 2) = 2 sheets. The merged pageable
        // counts sheets, while getPageable still reports three pages.
        printer.setNup(2);
        assertEquals(2, printer.getMergedPageable().getNumberOfPages());
        assertEquals(3, printer.getPageable().getNumberOfPages());
        BufferedImage sheet = printer.getPageImage(1);
        int half = sheet.getWidth() / 2;
        // On the first sheet, the left and right halves of the upper part each hold a page.
        assertTrue(darkPixels(sheet, 10, 10, half - 10, sheet.getHeight() / 2) > 500, "left page");
        assertTrue(darkPixels(sheet, half + 10, 10, sheet.getWidth() - 10, sheet.getHeight() / 2) > 500, "right page");
        BufferedImage last = printer.getPageImage(2);
        assertTrue(darkPixels(last, 10, 10, half - 10, last.getHeight() / 2) > 500, "the third page");
        // The second sheet has the third page on the left and an almost empty right half, under 50
        // dark pixels.
        assertTrue(darkPixels(last, half + 10, 10, last.getWidth() - 10, last.getHeight() - 10) < 50, "no fourth page");
    }

    @Test
    void keysLeaveTheOutputUnlicensed() {
        // Each key, null included, leaves the output unlicensed, so the extra page stays: 2 + 1 =
        // 3 pages.
        for (String key : new String[] {"", "ABCDEF-123456-7890", "123456789012345678901234", null}) {
            J2Printer printer = new J2Printer(key, new Pages(2));
            assertFalse(PageLayout.isLicensed());
            assertFalse(PageLayout.isActivated());
            assertEquals(3, printer.getPageable().getNumberOfPages(), "key " + key);
        }
        J2Printer printer = new J2Printer();
        // setParam with a key leaves the check state at 0 and the output unlicensed.
        printer.setParam("ABCDEF-123456-7890");
        assertEquals(0, PageLayout.getCheckState());
        assertFalse(PageLayout.isLicensed());
    }

    @Test
    void settersFirePropertyChanges() {
        J2Printer printer = new J2Printer();
        List<PropertyChangeEvent> events = new ArrayList<PropertyChangeEvent>();
        printer.addPropertyChangeListener(events::add);
        printer.setLeftMargin(0.5);
        printer.setCenterHeader("x");
        printer.setNup(1);
        printer.setPrintPreviewScale(1);
        printer.setPageable(new Book());
        // Five setters give six events: the center header fires twice and the other four once
        // each.
        assertEquals(6, events.size(), "the center header fires for the first page and the rest");
        assertEquals(printer, events.get(0).getSource());
        printer.removePropertyChangeListener(events::add);
    }

    @Test
    void composesPageables() {
        J2Printer printer = new J2Printer();
        // After clearPageable only the unlicensed page remains.
        printer.clearPageable();
        assertEquals(1, printer.getPageable().getNumberOfPages(), "only the unlicensed page");
        printer.addPageable(new Pages(2));
        printer.addPageable(new Pages(3));
        // Merged count 2 + 3 = 5. The unlicensed page is not part of the merged pageable.
        assertEquals(5, printer.getMergedPageable().getNumberOfPages());
        Pages single = new Pages(1);
        Vector<Pageable> one = new Vector<Pageable>();
        one.add(single);
        // A single pageable comes back as itself, not wrapped. An empty vector gives zero pages.
        // Joining with an empty Book on either side returns the other pageable itself.
        assertSame(single, printer.mergePageables(one));
        assertEquals(0, printer.mergePageables(new Vector()).getNumberOfPages());
        Pageable joined = printer.joinPageables(new Pages(2), new Pages(4));
        assertEquals(6, joined.getNumberOfPages());
        assertSame(single, printer.joinPageables(new Book(), single));
        assertSame(single, printer.joinPageables(single, new Book()));
    }

    @Test
    void clonesDeeplyOrThrows() {
        ArrayList<StringBuilder> list = new ArrayList<StringBuilder>();
        list.add(new StringBuilder("a"));
        @SuppressWarnings("unchecked")
        ArrayList<StringBuilder> copy = (ArrayList<StringBuilder>) J2Printer.clone(list);
        copy.get(0).append("b");
        assertEquals("a", list.get(0).toString());
        assertThrows(CloneException.class, () -> J2Printer.clone(new Object()));
    }

    @Test
    void bodySizesFollowTheMargins() {
        J2Printer printer = new J2Printer();
        double width = printer.getBodyWidth();
        printer.setLeftMargin(1);
        // One inch is 72 points; a tolerance of 1 point allows for rounding.
        assertEquals(width - 72, printer.getBodyWidth(), 1);
        double height = printer.getBodyHeight(J2Printer.FIRST);
        printer.setLeftHeader("a header");
        assertTrue(printer.getBodyHeight(J2Printer.FIRST) < height, "a header takes room from the body");
        // The page panel is as wide as the body width truncated to int.
        assertEquals((int) printer.getBodyWidth(), printer.makePagePanel(J2Printer.FIRST).getWidth());
        // A 20 inch top margin, 1440 points, is taller than the paper, so the body height is
        // clamped to 0.
        printer.setTopMargin(20);
        assertEquals(0, printer.getBodyHeight(J2Printer.FIRST), "margins larger than the paper leave no body");
    }

    @Test
    void landscapeTurnsTheMarginsWithThePaper() {
        J2Printer printer = new J2Printer();
        printer.setTopMargin(2);
        printer.setOrientation(J2Printer.LANDSCAPE);
        PageFormat format = printer.getPageFormat();
        assertEquals(PageFormat.LANDSCAPE, format.getOrientation());
        assertTrue(format.getWidth() > format.getHeight());
        // Two inches are 144 points. In landscape, the paper is turned, so the top margin shows up
        // as the imageable X of the unrotated paper.
        assertEquals(144, format.getPaper().getImageableX(), 0.01, "the top margin lies on the paper's left edge");
    }
}
