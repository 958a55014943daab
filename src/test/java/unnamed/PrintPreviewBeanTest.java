/*
 * Drives PrintPreviewBean end to end over a small Pages document. It prints to a PDF printer on
 * the calling thread or a separate one, shows the preview dialog and reads its state back, runs
 * page setup, renders pages to images, exports JPEG and HTML, and collects property events.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import static com.pridarel.j2printerworks.PrintPreviewDialogTest.aboutWindow;
import static com.pridarel.j2printerworks.PrintPreviewDialogTest.click;
import static com.pridarel.j2printerworks.PrintPreviewDialogTest.named;
import static com.pridarel.j2printerworks.PrintPreviewDialogTest.pageImages;
import static com.pridarel.j2printerworks.PrintPreviewDialogTest.preview;

import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pridarel.j2printerworks.J2PrinterTest;
import com.pridarel.j2printerworks.PdfPrinter;

/** The bean's copy, through PrintPreviewBean. */
class PrintPreviewBeanTest {

    /**
     * Minimal page source whose page count is fixed at construction. printBody labels each page
     * "Bean body n", counting from 1, and fills a 200 by 40 bar below the label for the pixel
     * check.
     */
    static class Pages extends PageFormatHolder {
        final int count;

        Pages(int count) {
            this.count = count;
        }

        public int getNumberOfPages() {
            return count;
        }

        protected void printBody(Graphics2D g, int pageIndex) {
            g.setFont(new Font("Serif", Font.PLAIN, 20));
            g.drawString("Bean body " + (pageIndex + 1), 10, 40);
            g.fillRect(0, 60, 200, 40);
        }
    }

    @AfterEach
    void restoreDefaults() {
        // The reset goes through a fresh bean because margins, headers, orientation and image
        // settings outlive the instance that set them. Leaving them changed would alter every
        // later test.
        PrintPreviewBean bean = new PrintPreviewBean();
        bean.clearHeaders();
        bean.clearFooters();
        bean.setLeftMargin(0);
        bean.setTopMargin(0);
        bean.setOrientation(PageFormat.PORTRAIT);
        bean.setPageImagesMonochrome(false);
        bean.setNumberOfPageImageBuffers(4);
    }

    /** A bean on the pages with the three headers and footers set. */
    private static PrintPreviewBean bean(int pages) {
        PrintPreviewBean bean = new PrintPreviewBean(new Pages(pages));
        bean.setLeftHeader("HeadLeft");
        bean.setCenterHeader("HeadCenter");
        bean.setRightHeader("HeadRight");
        bean.setLeftFooter("FootLeft");
        bean.setCenterFooter("FootCenter");
        bean.setRightFooter("FootRight");
        bean.setLeftMargin(1);
        bean.setPrintDialogUsed(false);
        // Adding System.nanoTime gives each test's job a distinct name, so awaitPdf finds that
        // test's PDF.
        bean.setJobName("bean" + System.nanoTime());
        return bean;
    }

    @Test
    void printsToThePdfPrinterWithHeadersFootersAndTheUnlicensedPage() throws Exception {
        PrintPreviewBean bean = bean(2);
        bean.setThreaded(false);
        bean.print();
        File pdf = PdfPrinter.awaitPdf(bean.getJobName());
        // Two body pages come out as three, because the bean adds its unlicensed page while no key
        // is activated.
        assertEquals(3, PdfPrinter.pages(pdf));
        String text = PdfPrinter.text(pdf);
        // (?s) lets .* span line breaks in the extracted text, and " +" allows any amount of
        // spacing between the three header parts.
        assertTrue(text.matches("(?s).*HeadLeft +HeadCenter +HeadRight.*"), text);
        assertTrue(text.matches("(?s).*Bean body 2.*FootLeft +FootCenter +FootRight.*"), text);
    }

    @Test
    void printsOnASeparateThread() throws Exception {
        PrintPreviewBean bean = bean(1);
        bean.print();
        assertEquals(2, PdfPrinter.pages(PdfPrinter.awaitPdf(bean.getJobName())));
    }

    @Test
    void printsThroughTheCallersJobAndRecoversWhenItFails() throws Exception {
        J2PrinterTest.CountingJob job = new J2PrinterTest.CountingJob();
        PrintPreviewBean bean = new PrintPreviewBean(job, new Pages(1));
        bean.setPrintDialogUsed(false);
        bean.print();
        // print returns while the worker thread is still busy, so this polls isPrinting every 100
        // ms for at most about 5 seconds.
        for (int tries = 0; bean.isPrinting() && tries < 50; tries++) {
            Thread.sleep(100);
        }
        assertEquals(1, job.printed, "the print thread prints the caller's job");

        job.fails = true;
        JFrame frame = new JFrame();
        bean.setParentComponent(frame);
        bean.setThreaded(false);
        Point location = bean.getLocation();
        // When the job fails, print rethrows, and the bean must still clear its printing flag,
        // keep its location and hide the frame's glass pane that showed the busy cursor.
        assertThrows(RuntimeException.class, bean::print);
        assertFalse(bean.isPrinting());
        assertEquals(location, bean.getLocation());
        assertFalse(frame.getGlassPane().isVisible(), "the busy cursor is reset");
        frame.dispose();
    }

    @Test
    void previewControlsAndTheStateReadBack() throws Throwable {
        PrintPreviewBean bean = bean(3);
        bean.showPrintPreviewPageSetupButton(false);
        preview(bean::showPreview, dialog -> {
            try {
                assertNull(named(dialog, "pageSetup"), "no page setup button");
                click(dialog, "next");
                click(dialog, "zoomIn");
                click(dialog, "twoPages");
                assertEquals(2, pageImages(dialog).size());
                click(dialog, "close");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // These values are read after the dialog has closed, so the bean keeps the page, scale and
        // two-page mode that the dialog was left in.
        assertEquals(2, bean.getCurrentPrintPreviewPageNumber());
        assertEquals(0.625, bean.getCurrentPrintPreviewScale(), 1e-9);
        assertTrue(bean.isCurrentPrintPreviewTwoPageDisplay());
        assertTrue(bean.isPrintPreviewClosed());
    }

    @Test
    void pageSetupGoesIntoTheGlobalLayoutOrIntoThePageable() {
        PrintPreviewBean bean = new PrintPreviewBean(new J2PrinterTest.AnsweringJob());
        // With no pageable, the orientation chosen in page setup becomes the bean's own format.
        // pageSetupWith writes it into the given pageable instead and leaves the bean's
        // orientation as it was.
        assertEquals(PageFormat.LANDSCAPE, bean.showPageSetup().getOrientation());
        assertEquals(PageFormat.LANDSCAPE, bean.getPageFormat().getOrientation());
        bean.setOrientation(PageFormat.PORTRAIT);
        Pages pages = new Pages(1);
        bean.pageSetupWith(pages);
        assertEquals(PageFormat.LANDSCAPE, pages.getPageFormat(0).getOrientation());
        assertEquals(PageFormat.PORTRAIT, bean.getPageFormat().getOrientation());
    }

    @Test
    void pageImagesAndJpeg(@TempDir Path folder) throws Exception {
        PrintPreviewBean bean = bean(1);
        BufferedImage image = bean.renderPage(1);
        assertEquals(596, image.getWidth());
        File file = folder.resolve("page.jpg").toFile();
        bean.saveAsJpeg(image, file.getPath());
        BufferedImage read = ImageIO.read(file);
        int dark = 0;
        for (int y = 0; y < read.getHeight(); y++) {
            for (int x = 0; x < read.getWidth(); x++) {
                // Only the low colour byte is tested, which is enough for grey or black pixels.
                // More than 5000 dark pixels means the 200 by 40 bar, 8000 pixels at scale 1,
                // survived JPEG encoding.
                dark += (read.getRGB(x, y) & 0xff) < 128 ? 1 : 0;
            }
        }
        assertTrue(dark > 5000, "the body's bar");
        bean.setPageImagesMonochrome(true);
        assertEquals(BufferedImage.TYPE_BYTE_GRAY, bean.renderPage(1).getType());
    }

    @Test
    void exportsToHtml(@TempDir Path folder) throws Exception {
        PrintPreviewBean bean = bean(2);
        bean.exportTo(folder.toString(), "pages.html");
        assertTrue(folder.resolve("pages.html").toFile().isFile());
        // The two body pages plus the added page give three images, named after the HTML base name
        // plus the page number. Each image is as wide as the page width times the preview scale,
        // rounded up.
        for (int page = 1; page <= 3; page++) {
            BufferedImage image = ImageIO.read(folder.resolve("pages" + page).toFile());
            assertEquals((int) Math.ceil(bean.getPageable().getPageFormat(0).getWidth() * bean.getPrintPreviewScale()), image.getWidth());
        }
        File inWorkingDirectory = new File("target/bean-export.html");
        inWorkingDirectory.delete();
        // The file was deleted just before this export, so isFile shows that this export created
        // it.
        bean.exportTo(null, inWorkingDirectory.getPath());
        assertTrue(inWorkingDirectory.isFile(), "no directory is the working directory");
        assertDoesNotThrow(() -> bean.exportTo(folder.toString(), null), "no file name takes the blank hidden one");
    }

    @Test
    void mainOpensTheAboutWindow() throws Exception {
        SwingUtilities.invokeAndWait(() -> PrintPreviewBean.main(new String[0]));
        Frame about = aboutWindow();
        assertNotNull(about, "a window that exits on close");
        SwingUtilities.invokeAndWait(about::dispose);
    }

    @Test
    void keysLeaveTheOutputUnlicensed() {
        for (String key : new String[] {"", "ABCDEF-123456-7890", null}) {
            PrintPreviewBean bean = new PrintPreviewBean(key, new Pages(2));
            // None of the three keys (blank, well-formed or null) activates the bean, so two pages
            // still come out as three.
            assertFalse(PageLayout.isValidKey());
            assertFalse(PageLayout.isActivated());
            assertEquals(3, bean.getPageable().getNumberOfPages());
        }
        new PrintPreviewBean().setTitle("ABCDEF-123456-7890");
        assertEquals(0, PageLayout.getKey(), "a key of twelve or more characters decodes to 0");
        assertFalse(PageLayout.isValidKey());
    }

    @Test
    void settersFireEventsAndPageablesCompose() {
        PrintPreviewBean bean = new PrintPreviewBean();
        List<PropertyChangeEvent> events = new ArrayList<PropertyChangeEvent>();
        bean.addPropertyChangeListener(events::add);
        bean.setLeftMargin(0.5);
        bean.setPagesPerSheet(1);
        bean.setPageable(new Book());
        // Each of the three setters fires one property change event.
        assertEquals(3, events.size());
        bean.clearPageables();
        bean.addPageable(new Pages(2));
        bean.addPageable(new Pages(3));
        // Added pageables are joined, so 2 plus 3 gives 5 base pages, and the full pageable adds
        // one page to make 6. At four pages per sheet, the 5 base pages fill ceil(5/4) = 2 sheets.
        assertEquals(5, bean.getBasePageable().getNumberOfPages());
        assertEquals(6, bean.getPageable().getNumberOfPages());
        bean.setPagesPerSheet(4);
        assertEquals(2, bean.getBasePageable().getNumberOfPages());
        // concatPageables returns 3 plus 4 = 7 pages, without the added page.
        assertEquals(7, bean.concatPageables(new Pages(3), new Pages(4)).getNumberOfPages());
        assertThrows(PrintRuntimeException.class, () -> PrintPreviewBean.deepCopy(new Object()));
    }

    @Test
    void layoutRulesOfTheCopy() {
        PrintPreviewBean bean = new PrintPreviewBean();
        bean.setTopMargin(2);
        bean.setOrientation(PageLayout.ORIENTATION_LANDSCAPE);
        PageFormat format = bean.getPageFormat();
        assertEquals(PageFormat.LANDSCAPE, format.getOrientation(), "the landscape page turns the margins");
        // A top margin of 2 gives 144, that is 72 points per margin unit. In landscape that margin
        // appears as the paper's imageable X.
        assertEquals(144, format.getPaper().getImageableX(), 0.01, "the top margin lies on the paper's left edge");
        bean.setOrientation(PageLayout.ORIENTATION_PORTRAIT);
        double body = bean.getBodyHeight(1);
        bean.setLeftHeader("a header");
        assertTrue(bean.getBodyHeight(1) < body, "a header takes room from the body");
        assertEquals(PageLayout.defaults.getRowTop(1), new PageLayout().getRowTop(1), "a layout of no values of its own takes the defaults");
        bean.setTopMargin(20);
        // A top margin of 20 units, 1440 points, exceeds the paper, and the body height stops at 0
        // instead of going negative.
        assertEquals(0, bean.getBodyHeight(1), "margins larger than the paper leave no body");
    }
}
