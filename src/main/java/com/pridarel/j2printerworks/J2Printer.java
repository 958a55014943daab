/*
 * Collects one or more Pageable documents, merges them into a single Book and prints them, either
 * on the calling thread or through a PrintThread. It also shows the page setup and print preview
 * dialogs, renders pages to BufferedImages, and exports a set of HTML pages with one JPEG image
 * per page. Margins, headers, footers, fonts, scale, orientation and paper size live in the static
 * PageLayout state rather than in the instance, so every J2Printer reads and writes the same
 * values. Each setter fires a PropertyChangeEvent whose name comes from the string table.
 * getPageable rebuilds the merged document on every call, so pageables must be set before print,
 * preview or export is started.
 */
package com.pridarel.j2printerworks;

import com.sun.image.codec.jpeg.JPEGCodec;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.ImageProducer;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.beans.Beans;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * A 32x32 JavaBean component that draws its design-time image only while Beans.isDesignTime() is
 * true. At run time it paints nothing and serves as the holder of print state and the owner of the
 * print and preview calls.
 */
public class J2Printer extends JComponent {

    /**
     * FIRST and REST choose the first-page or later-page variant of a header, footer, font or
     * border. REST equals NONE and LANDSCAPE equals CENTER, so these constants cannot be told
     * apart by value.
     */
    public static final int FIRST = 1;
    public static final int REST = 0;
    public static final int NONE = 0;
    /**
     * Border styles for setHeaderStyle and setFooterStyle. Those setters store -1 as BOX and pass
     * any other number through unchecked.
     */
    public static final int LINE = 1;
    public static final int BOX = 2;
    /**
     * Orientation codes are handed to PageLayout.defaults.setOrientation without any range check
     * here.
     */
    public static final int LANDSCAPE = 0;
    public static final int PORTRAIT = 1;
    public static final int REVERSE_LANDSCAPE = 2;
    /**
     * LEFT, TOP and GLOBAL all equal -1, so a method that receives -1 cannot tell which of them
     * the caller meant.
     */
    public static final int CENTER = 0;
    public static final int LEFT = -1;
    public static final int RIGHT = 1;
    public static final int TOP = -1;
    public static final int BOTTOM = 1;
    public static final int PPI72 = 72;
    public static final int GLOBAL = -1;
    /**
     * Transient, so a serialized copy such as the one clone() makes comes back with null here, and
     * paint loads the image again.
     */
    private transient Image designImage;
    /**
     * The documents to print, in order. setPageable replaces the whole list with one element,
     * while addPageable appends to it.
     */
    private Vector pageables = new Vector();
    private Vector extraPageables = new Vector();
    private String printJobName;
    private int numberOfCopies;
    private boolean printDialogUsed;
    private boolean separatePrintThread;
    private boolean printing = false;
    private boolean printDialogResponse = true;
    private boolean printPreviewClosed = true;
    private int pageBeingPrinted = 0;
    /**
     * Zero until initialize sets it to 1. getMergedPageable wraps the document in NupPageable only
     * when this is above 1.
     */
    private int nup = 0;
    private double printPreviewScale;
    private Dialog printPreviewPageSetupDialog;
    private int printPreviewPageNumber;
    private boolean printPreviewTwoPageDisplay;
    private boolean printPreviewPageSetupButton;
    /**
     * A single job shared by every J2Printer instance. setPrinterJob on any instance replaces it
     * for all of them.
     */
    private static PrinterJob printerJob = null;
    // the caller's own job prints in the background too; without one, each print thread takes a new job
    private static boolean printerJobGiven = false;
    private Component parentFrame = null;
    /**
     * Listener registry kept apart from JComponent's own. addPropertyChangeListener,
     * removePropertyChangeListener and fire all use it.
     */
    private PropertyChangeSupport propertyListeners = new PropertyChangeSupport(this);
    private static String version;
    private static String author;
    private static String contact;
    static Class frameClass;
    /**
     * Several methods copy this into a local variable and branch on it. The traces in the comments
     * below assume it is zero, which is its value unless other code assigns it.
     */
    public static int controlFlag;

    /**
     * Uses the static job, or a new one if none is set, with an empty parameter string and an
     * empty Book.
     */
    public J2Printer() {
        this("", (PrinterJob)null);
    }

    /**
     * setPageable runs after the chained constructor because initialize installs an empty Book
     * that would otherwise replace this pageable.
     */
    public J2Printer(Pageable pageable) {
        this("", (PrinterJob)null);
        setPageable(pageable);
    }

    public J2Printer(PrinterJob job) {
        this("", job);
    }

    public J2Printer(PrinterJob job, Pageable pageable) {
        this("", job);
        setPageable(pageable);
    }

    public J2Printer(String param) {
        this(param, (PrinterJob)null);
    }

    public J2Printer(String param, Pageable pageable) {
        // Passes the current static job back in. setPrinterJob then sees the same job, keeps
        // printerJobGiven as it was and rereads copies and job name from that job. If the static
        // job is null, a new one is created.
        this(param, printerJob);
        setPageable(pageable);
    }

    public J2Printer(String param, PrinterJob job) {
        // The job has to be installed first: the next lines read its default page to size the
        // paper and load PageLayout from it.
        setPrinterJob(job);
        PrinterJob currentJob = getPrinterJob();
        PageFormat format = currentJob.defaultPage();
        // Paper size comes from the job's default PageFormat, measured in 1/72-inch units, for
        // example 612 by 792 for US Letter.
        PageLayout.setPaperSize(format.getWidth(), format.getHeight());
        PageLayout.initFromPrinterJob(currentJob);
        initialize(param, new Book());
    }

    public J2Printer(String param, PrinterJob job, Pageable pageable) {
        this(param, job);
        setPageable(pageable);
    }

    /**
     * Package-private constructor that never touches the printer job or paper size, so PageLayout
     * keeps whatever job and sizes it already had.
     */
    J2Printer(String param, boolean unused) {
        initialize(param, new Book());
        setPageable(new Book());
    }

    /**
     * Resets every instance setting to its default: one page per sheet, numbering from 1, preview
     * at 0.5 scale showing page 1 alone, setup button shown, print dialog used and background
     * printing on. Each setter also fires its property event.
     */
    private void initialize(String param, Pageable pageable) {
        setParam(param);
        setPageable(pageable);
        setSize(32, 32);
        designImage = null;
        setNup(1);
        setStartingPageNumber(1);
        setPrintPreviewScale(0.5D);
        setPrintPreviewPageSetupDialog(null);
        setPrintPreviewPageNumber(1);
        setPrintPreviewTwoPageDisplay(false);
        showPrintPreviewPageSetupButton(true);
        setPrintDialogUsed(true);
        setSeparatePrintThread(true);
        setLocale(null);
    }

    public void setParam(String param) {
        // The parameter string is handed to the shared PageLayout, so it affects every instance,
        // not just this one.
        PageLayout.initTokens(param);
    }

    public void setPrinterJob(PrinterJob job) {
        // printerJobGiven changes only when a different job arrives. Passing the job already
        // installed, even null when none is set, leaves the flag alone.
        if (job != printerJob) {
            printerJobGiven = job != null;
        }

        if (job == null) {
            // Without a caller's job, a fresh system job is taken, and copies and job name are
            // reset to 1 and the table default instead of read from a job.
            printerJob = PrinterJob.getPrinterJob();
            setNumberOfCopies(1);
            setPrintJobName(decryptString(strings[1]));

            if (controlFlag != 0) {
                printerJob = job;
                setNumberOfCopies(job.getCopies());
                setPrintJobName(job.getJobName());
            }
        } else {
            // A supplied job becomes the shared job, and its current copies and job name become
            // this instance's settings.
            printerJob = job;
            setNumberOfCopies(job.getCopies());
            setPrintJobName(job.getJobName());
        }

        fire(decryptString(strings[2]));
    }

    public synchronized PrinterJob getPrinterJob() {
        return printerJob;
    }

    public void clearPageable() {
        // A new empty list rather than a clear, so a Vector already handed out is not altered.
        // getPageable then yields an empty Book.
        pageables = new Vector();
    }

    public void addPageable(Pageable pageable) {
        pageables.addElement(pageable);
    }

    /**
     * Returns an empty Book for an empty list and the single element itself, not a copy, for a
     * one-element list. Otherwise it copies every page, with its own PageFormat, into a new Book
     * in list order. For example, pageables of 2 and 3 pages give a 5-page Book: pages 0 to 1 from
     * the first, then 0 to 2 from the second.
     */
    public Pageable mergePageables(Vector pageableList) {
        int flagValue = controlFlag;
        int count = pageableList.size();
        if (count == 0) {
            return new Book();
        }
        if (count == 1) {
            return (Pageable)pageableList.elementAt(0);
        }

        Book merged = new Book();
        int index = 0;
        // With controlFlag at zero, this starts as 1, so the bounds check index < size runs before
        // any element is read.
        int checkIndex = flagValue != 0 ? 0 : 1;
        while (true) {
            Pageable current;
            if (checkIndex != 0) {
                if (index < pageableList.size()) {
                    checkIndex = 0;
                    continue;
                }

                // Past the last element, the merged Book is returned.
                current = merged;
                if (flagValue == 0) {
                    return current;
                }
            } else {
                current = (Pageable)pageableList.elementAt(index);
            }

            int pageCount = current.getNumberOfPages();
            int page = 0;
            // The same check-then-body loop over pages: checkPage 1 tests the bound, 0 appends one
            // page. A getNumberOfPages of Pageable.UNKNOWN_NUMBER_OF_PAGES (-1) fails the first
            // test, so that pageable contributes nothing.
            int checkPage = flagValue != 0 ? 0 : 1;
            while (true) {
                if (checkPage != 0) {
                    if (page < pageCount) {
                        checkPage = 0;
                        continue;
                    }

                    if (flagValue == 0) {
                        // All pages of this element are copied; move to the next one and test its
                        // index.
                        index++;
                        checkIndex = 1;
                        break;
                    }
                } else {
                    merged.append(current.getPrintable(page), current.getPageFormat(page));
                }

                page++;
                checkPage = 1;
            }
        }
    }

    private Pageable combinePageables(Pageable first, Pageable second) {
        return joinPageables(first, second);
    }

    /**
     * Returns the other argument unchanged when one side reports zero pages, without copying.
     * Otherwise it builds a new Book with all pages of first followed by all pages of second, each
     * with its own format, for example 2 and 1 pages giving 3. A count of -1 is not zero, so such
     * a side takes the copy path and adds no pages.
     */
    public Pageable joinPageables(Pageable first, Pageable second) {
        int flagValue = controlFlag;
        if (first.getNumberOfPages() == 0) {
            return second;
        } else if (second.getNumberOfPages() == 0) {
            return first;
        } else {
            Book joined = new Book();
            int firstCount = first.getNumberOfPages();
            int page = 0;
            int checkPage = flagValue != 0 ? 0 : 1;

            while (true) {
                if (checkPage != 0) {
                    if (page < firstCount) {
                        checkPage = 0;
                        continue;
                    }

                    // First is fully copied. Now the loop walks the second pageable's pages and
                    // returns the Book after the last one.
                    int secondCount = second.getNumberOfPages();
                    int secondPage = 0;
                    if (flagValue == 0) {
                        int checkSecondPage = flagValue != 0 ? 0 : 1;
                        while (true) {
                            Book target;
                            if (checkSecondPage != 0) {
                                if (secondPage < secondCount) {
                                    checkSecondPage = 0;
                                    continue;
                                }

                                target = joined;
                                if (flagValue == 0) {
                                    return target;
                                }
                            } else {
                                target = joined;
                            }

                            target.append(second.getPrintable(secondPage), second.getPageFormat(secondPage));
                            secondPage++;
                            checkSecondPage = 1;
                        }
                    }
                } else {
                    joined.append(first.getPrintable(page), first.getPageFormat(page));
                }

                page++;
                checkPage = 1;
            }
        }
    }

    public PageFormat showPageSetupDialog() {
        return showPageSetupDialog((J2Pageable)null);
    }

    /**
     * The busy cursor is set on the parent frame, if it is a RootPaneContainer, only for the time
     * the modal page dialog is open.
     */
    public PageFormat showPageSetupDialog(J2Pageable pageable) {
        setBusyCursor(getParentFrame(), true);
        PageFormat format = showPageSetupFor(pageable);
        setBusyCursor(getParentFrame(), false);
        return format;
    }

    PageFormat showPageSetupFor(J2Pageable pageable) {
        // PageLayout is loaded from the job both before and after the dialog, so the shared layout
        // matches whatever the user changed in the job's page settings.
        PageLayout.initFromPrinterJob(getPrinterJob());
        // With no pageable, the starting format is built from the shared defaults, and the result
        // is written back into those defaults. Otherwise the pageable's own format is edited, and
        // the shared defaults are left alone.
        PageFormat initial = pageable == null ? PageLayout.defaults.createPageFormat() : pageable.getPageFormat();
        // PrinterJob.pageDialog returns the format it was given if the user cancels, so a cancel
        // reapplies the unchanged format.
        PageFormat chosen = getPrinterJob().pageDialog(initial);
        if (pageable == null) {
            PageLayout.defaults.applyPageFormat(chosen);
            if (controlFlag != 0) {
                pageable.setPageFormat(chosen);
            }
        } else {
            pageable.setPageFormat(chosen);
        }

        PageLayout.initFromPrinterJob(getPrinterJob());
        return chosen;
    }

    public void print(Pageable pageable) {
        // Replaces any earlier list of pageables with just this one before printing.
        setPageable(pageable);
        print();
    }

    public void print() {
        setBusyCursor(getParentFrame(), true);
        // printDirect clears this flag in its finally block. On the background path this method
        // returns with the flag still set.
        setPrinting(true);
        // The date is reset before each print, so header and footer content printed by this job
        // shares one reset date.
        PageLayout.resetDate();
        try {
            if (isSeparatePrintThread()) {
                printInBackground();
                if (controlFlag != 0) {
                    printDirect();
                }
            } else {
                printDirect();
            }
        } finally {
            // The cursor is restored even if printing throws, but for a background print that
            // happens as soon as the thread has started, not when the job ends.
            setBusyCursor(getParentFrame(), false);
        }
    }

    public void cancelPrinting() {
        // Cancels the shared static job. A background print started without a given job runs on
        // its own PrinterJob, not on this one.
        printerJob.cancel();
    }

    void printDirect() {
        Point location = getLocation();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // The component is parked at the bottom-right screen pixel while the job runs and put back
        // in the finally block.
        setLocation(screenSize.width - 1, screenSize.height - 1);
        PrinterJob job = getPrinterJob();
        Pageable pageable = getPageable();
        // The merged pageable is wrapped with this instance, so the job prints through
        // PrintJobPageable rather than through the caller's pageable.
        Pageable jobPageable = new PrintJobPageable(this, pageable);
        job.setPageable(jobPageable);
        job.setJobName(getPrintJobName());
        job.setCopies(getNumberOfCopies());
        boolean accepted = true;
        try {
            // Nothing is shown or printed when copies is 0 or less, or when the wrapped document
            // reports no pages or an unknown count (-1), but the finally block still resets state.
            if (getNumberOfCopies() > 0 && jobPageable.getNumberOfPages() > 0) {
                try {
                    if (isPrintDialogUsed()) {
                        // The dialog and the print each run under PageLayout.lock, after
                        // PageLayout is reloaded from the job. A second thread printing cannot
                        // swap the shared layout while this job is using it.
                        synchronized (PageLayout.lock) {
                            PageLayout.initFromPrinterJob(job);
                            accepted = job.printDialog();
                        }

                        // Records whether the user accepted the dialog. A cancel leaves accepted
                        // false, so the print step below is skipped.
                        setPrintDialogResponse(accepted);
                        Thread.yield();
                    }

                    if (accepted) {
                        synchronized (PageLayout.lock) {
                            PageLayout.initFromPrinterJob(job);
                            job.print();
                        }
                    }
                } catch (PrinterException exception) {
                    // A PrinterException becomes an unchecked RuntimeException that carries the
                    // printer's message between two table strings. The finally block still runs
                    // before it propagates.
                    throw new RuntimeException(decryptString(strings[4]) + exception.getMessage() + decryptString(strings[5]));
                }
            }
        } finally {
            setLocation(location);
            repaint();
            setPrinting(false);
            setPageBeingPrinted(0);
        }
    }

    void printInBackground() {
        Point location = getLocation();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation(screenSize.width - 1, screenSize.height - 1);
        // When the caller never supplied a job, each background print gets its own new PrinterJob,
        // so two overlapping prints do not share one job object.
        PrinterJob job = printerJobGiven ? getPrinterJob() : PrinterJob.getPrinterJob();
        Pageable pageable = getPageable();
        PrintJobPageable jobPageable = new PrintJobPageable(this, pageable);
        job.setPageable(jobPageable);
        job.setJobName(getPrintJobName());
        job.setCopies(getNumberOfCopies());

        try {
            // The dialog and the print itself happen inside PrintThread. This method returns right
            // after start, and a failure to start is only written to System.err.
            new PrintThread(this, job, jobPageable).start();
        } catch (Exception exception) {
            System.err.println(decryptString(strings[10]) + exception);
        }

        // The location is restored right after the thread starts, not when printing finishes.
        setLocation(location);
        repaint();
    }

    public void showPrintPreviewDialog(Container container, Pageable pageable) {
        setPageable(pageable);
        showPrintPreviewDialog(container);
    }

    public void showPrintPreviewDialog(Component component) {
        setBusyCursor(component, true);
        showPreviewDialog(component, getPageable());
        setBusyCursor(component, false);
    }

    public void showPrintPreviewDialog() {
        showPrintPreviewDialog(getParentFrame());
    }

    public void showPrintPreviewDialog(Pageable pageable) {
        setPageable(pageable);
        showPrintPreviewDialog();
    }

    /**
     * The preview needs a Frame owner: the component itself if it is a Frame, else its nearest
     * Frame ancestor. If there is none, a hidden JFrame is created for it and disposed afterwards.
     * printPreviewClosed stays false from the start of this method until the dialog has been
     * disposed.
     */
    private void showPreviewDialog(Component component, Pageable pageable) {
        setPrintPreviewClosed(false);
        Frame frame = component instanceof Frame ? (Frame)component : (Frame)SwingUtilities.getAncestorOfClass(Frame.class, component);
        JFrame hiddenFrame = null;
        if (frame == null) {
            frame = hiddenFrame = new JFrame();
        }

        PrintPreviewDialog previewDialog = new PrintPreviewDialog(frame, true, this, pageable);
        // setVisible, display and dispose run in that order. The dialog is disposed only after
        // display returns.
        previewDialog.setVisible(true);
        previewDialog.display();
        previewDialog.dispose();
        if (hiddenFrame != null) {
            hiddenFrame.dispose();
        }
        previewDialog = null;
        setPrintPreviewClosed(true);
    }

    public void showPrintPreviewPageSetupButton(boolean show) {
        printPreviewPageSetupButton = show;
    }

    boolean isPrintPreviewPageSetupButton() {
        return printPreviewPageSetupButton;
    }

    public void setPrintPreviewString(String key, String value) {
        PrintPreviewDialog.setString(this, key, value);
    }

    public static void setBusyCursor(Component component, boolean busy) {
        // Only RootPaneContainers such as JFrame and JDialog are handled; any other component, or
        // null, is left unchanged. Making the glass pane visible spreads the wait cursor over the
        // whole content area, and hiding it removes it.
        if (component != null && component instanceof RootPaneContainer) {
            Component glassPane = ((RootPaneContainer)component).getGlassPane();
            Cursor cursor = busy ? Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) : Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
            component.setCursor(cursor);
            glassPane.setCursor(cursor);
            glassPane.setVisible(busy);
        }
    }

    public void setParentFrame(Component frame) {
        parentFrame = frame;
    }

    public Component getParentFrame() {
        return parentFrame;
    }

    public BufferedImage getPageImage(int pageNumber) {
        // Renders one page of the current merged document at full size (scale 1.0) with framed set
        // to true and forExport set to false.
        return getPageImage(pageNumber, 1.0D, true, false);
    }

    public BufferedImage getPageImage(int pageNumber, double scale, boolean framed, boolean forExport) {
        return getPageImage(getPageable(), pageNumber, scale, framed, forExport);
    }

    public BufferedImage getPageImage(Pageable pageable, int pageNumber, double scale, boolean framed, boolean forExport) {
        // Rendering is done by PrintPreviewDialog.renderPage, which is given this instance as well
        // as the pageable and page number.
        return PrintPreviewDialog.renderPage(this, pageable, pageNumber, scale, framed, forExport);
    }

    public void setNumberOfPageImageBuffers(int count) {
        // The buffer count and the monochrome setting are kept by PrintPreviewDialog, not by this
        // instance.
        PrintPreviewDialog.setBufferCount(count);
    }

    public void setPageImagesMonochrome(boolean monochrome) {
        PrintPreviewDialog.setMonochrome(monochrome);
    }

    /**
     * The stream is closed in the finally block whether or not encoding succeeds. An IOException
     * is only printed, so the caller gets no sign that the file was not written.
     */
    public void saveImageToJPEG(BufferedImage image, String path) {
        try {
            FileOutputStream stream = new FileOutputStream(path);
            try {
                JPEGCodec.createJPEGEncoder(stream).encode(image);
            } finally {
                stream.close();
            }
        } catch (IOException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Writes a main file named fileName, then a second file that lists every page, then one HTML
     * file and one JPEG image per page. With controlFlag at zero, a 3-page document gives 2 + 3
     * HTML files and 3 images. A document with no pages writes nothing. Any IOException prints its
     * stack trace, closes the open writer and ends the export, and the busy cursor is reset on
     * every exit path.
     */
    public void printToHTML(String directory, String fileName, double scale) {
        int flagValue = controlFlag;
        setBusyCursor(parentFrame, true);
        Pageable pageable;
        int pageCount;
        String baseName;
        BufferedWriter writer = null;
        int pageNumber;
        int checkPage;
        Throwable failure;

        try {
            // A null directory becomes the empty string, and file names are then used relative to
            // the working directory.
            if (directory == null || directory.equals("")) {
                directory = "";
            }

            fileNameCheck: {
                // A missing name takes the table default and, with controlFlag at zero, skips the
                // suffix check below.
                if (fileName == null || fileName.equals("")) {
                    fileName = decryptString(strings[43]);
                    if (flagValue == 0) {
                        break fileNameCheck;
                    }
                }

                // Only the name is lowercased for the test, so a suffix already present in any
                // letter case is not added a second time.
                if (!fileName.toLowerCase().endsWith(decryptString(strings[48]))) {
                    fileName = fileName + decryptString(strings[48]);
                }
            }

            pageable = getPageable();
            pageCount = pageable.getNumberOfPages();
            if (pageCount == 0) {
                setBusyCursor(parentFrame, false);
                return;
            }

            // The last 5 characters are dropped to form the base for the other file names: a
            // 12-character name gives a 7-character base, and a name of 5 characters or fewer
            // gives an empty base.
            baseName = fileName.substring(0, Math.max(0, fileName.length() - 5));
            // A separator is added only to a non-empty directory that lacks one, so an empty
            // directory still leaves plain relative names.
            if (directory.length() > 0 && !directory.endsWith(File.separator)) {
                directory = directory + File.separator;
            }

            writer = new BufferedWriter(new FileWriter(directory + fileName, false));
            writeLine(writer, decryptString(strings[40]));
            writeLine(writer, decryptString(strings[51]));
            writeLine(writer, decryptString(strings[52]) + baseName + decryptString(strings[33]));
            writeLine(writer, decryptString(strings[52]) + baseName + decryptString(strings[29]));
            writeLine(writer, decryptString(strings[45]));
            writer.flush();
            writer.close();
            // The list file is named from the base name, not fileName, and holds four lines for
            // each page from 1 to pageCount, each pair of page lines carrying the page number.
            writer = new BufferedWriter(new FileWriter(directory + baseName + decryptString(strings[46]), false));
            writeLine(writer, decryptString(strings[37]));
            writeLine(writer, decryptString(strings[47]));
            int listPage = 1;
            int checkListPage = flagValue != 0 ? 0 : 1;

            while (true) {
                if (checkListPage != 0) {
                    if (listPage <= pageCount) {
                        checkListPage = 0;
                        continue;
                    }

                    writeLine(writer, decryptString(strings[32]));
                    writer.flush();
                    writer.close();
                    // With the list written, page output starts at page 1. checkPage = 1 makes the
                    // next loop test the bound before opening any file.
                    pageNumber = 1;
                    if (flagValue == 0) {
                        checkPage = 1;
                        break;
                    }
                } else {
                    writeLine(writer, decryptString(strings[44]));
                    writeLine(writer, decryptString(strings[39]) + baseName + decryptString(strings[36]) + listPage + decryptString(strings[27]));
                    writeLine(writer, decryptString(strings[28]) + listPage + decryptString(strings[35]));
                    writeLine(writer, decryptString(strings[49]));
                }

                listPage++;
                checkListPage = 1;
            }
        } catch (IOException exception) {
            exception.printStackTrace();
            closeWriter(writer);
            setBusyCursor(parentFrame, false);
            return;
        }

        // one HTML page and one JPEG image per printed page
        while (true) {
            pageBody: {
                try {
                    while (true) {
                        // checkPage 0 opens the HTML file for pageNumber and writes its first two
                        // lines. checkPage 1 only compares pageNumber with pageCount, and once
                        // past the last page the method returns through the flag test below.
                        if (checkPage == 0) {
                            writer = new BufferedWriter(new FileWriter(directory + baseName + decryptString(strings[36]) + pageNumber + decryptString(strings[48]), false));
                            writeLine(writer, decryptString(strings[30]) + pageNumber);
                            writeLine(writer, decryptString(strings[38]));
                            break pageBody;
                        }

                        if (pageNumber > pageCount) {
                            break;
                        }

                        checkPage = 0;
                    }
                } catch (IOException exception) {
                    failure = exception;
                    break;
                }

                if (flagValue == 0) {
                    setBusyCursor(parentFrame, false);
                    return;
                }
            }

            try {
                // The next-page link wraps around, so with 3 pages, page 3 links back to page 1.
                int nextPage = pageNumber + 1;
                if (nextPage > pageCount) {
                    nextPage = 1;
                }

                writeLine(writer, decryptString(strings[39]) + baseName + decryptString(strings[36]) + nextPage + decryptString(strings[42]));
                writeLine(writer, decryptString(strings[50]) + baseName + decryptString(strings[36]) + pageNumber + decryptString(strings[34]));
                writeLine(writer, decryptString(strings[31]));
                writer.flush();
                writer.close();
                // Each page's image is rendered with framed and forExport set to true at the
                // caller's scale. saveImageToJPEG catches its own IOException, so a failed image
                // does not stop the loop.
                saveImageToJPEG(getPageImage(pageable, pageNumber, scale, true, true), directory + baseName + decryptString(strings[36]) + pageNumber + decryptString(strings[41]));
                pageNumber++;
                checkPage = 1;
            } catch (IOException exception) {
                failure = exception;
                break;
            }
        }

        // Reached only after an IOException in the page loop. The writer may still be open, which
        // is why it is closed here.
        failure.printStackTrace();
        closeWriter(writer);
        setBusyCursor(parentFrame, false);
    }

    private void writeLine(BufferedWriter writer, String line) throws IOException {
        writer.write(line);
        // BufferedWriter.newLine writes the platform line separator, so the line endings in the
        // output depend on the operating system.
        writer.newLine();
    }

    /**
     * Null-safe and silent: a failure while closing is ignored, so cleanup after an earlier error
     * cannot throw.
     */
    private void closeWriter(BufferedWriter writer) {
        try {
            if (writer != null) {
                writer.close();
            }
        } catch (IOException ignored) {}
    }

    private Image loadImage(String resource) {
        try {
            // A missing resource makes getResource return null, and the NullPointerException that
            // follows is caught like any other failure, so the result is just null.
            return this.createImage((ImageProducer)this.getClass().getResource(resource).getContent());
        } catch (Exception exception) {
            return null;
        }
    }

    public synchronized void paint(Graphics g) {
        Graphics2D g2 = (Graphics2D)g;
        // Loading is attempted on every paint until it succeeds. Once loaded, the image is reused.
        if (designImage == null) {
            designImage = loadImage(decryptString(strings[67]));
        }

        // The image is drawn only while Beans.isDesignTime() is true. At run time the component
        // paints nothing.
        if (designImage != null && Beans.isDesignTime()) {
            g2.drawImage(designImage, 0, 0, this);
        }
    }

    /**
     * Preferred, minimum and maximum sizes are all a fixed 32x32, so layouts cannot stretch or
     * shrink the component.
     */
    public Dimension getPreferredSize() {
        return new Dimension(32, 32);
    }

    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    public Dimension getMaximumSize() {
        return getPreferredSize();
    }

    /**
     * Prints a prompt and blocks until System.in yields one byte or fails. Any exception is
     * ignored.
     */
    private static void pauseForInput() {
        System.out.println(decryptString(strings[16]));
        try {
            System.in.read();
        } catch (Exception ignored) {}
    }

    /**
     * Makes a deep copy by serializing the object to a byte array and reading it back. Every
     * object reachable from source must be Serializable, and transient fields come back with their
     * default values. Any failure is rethrown as CloneException with the original exception text
     * and source.toString() in the message.
     */
    public static Object clone(Object source) {
        Object result;
        try {
            ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
            ObjectOutputStream objectsOut = new ObjectOutputStream(bytesOut);
            objectsOut.writeObject(source);
            objectsOut.flush();
            byte[] bytes = bytesOut.toByteArray();
            objectsOut.close();
            ObjectInputStream objectsIn = new ObjectInputStream(new ByteArrayInputStream(bytes));
            result = objectsIn.readObject();
            objectsIn.close();
        } catch (Exception exception) {
            throw new CloneException(exception.toString() + decryptString(strings[54]) + source.toString() + decryptString(strings[56]) + decryptString(strings[55]));
        }

        return result;
    }

    public void setPageFormat(PageFormat format) {
        // The format goes into the shared PageLayout defaults, so it applies to every instance. No
        // property event is fired here.
        PageLayout.defaults.applyPageFormat(format);
    }

    public PageFormat getPageFormat() {
        return PageLayout.defaults.createPageFormat();
    }

    /**
     * The panel is sized to the shared content width and the height of the given row, both
     * truncated toward zero by the int casts, for example 451.8 becomes 451.
     */
    public JPanel makePagePanel(int row) {
        JPanel panel = new JPanel();
        int width = (int)PageLayout.defaults.getContentWidth();
        int height = (int)PageLayout.defaults.getRowHeight(row);
        Dimension size = new Dimension(width, height);
        panel.setSize(size);
        panel.setPreferredSize(size);
        return panel;
    }

    public double getBodyWidth() {
        return PageLayout.defaults.getContentWidth();
    }

    public double getBodyHeight(int row) {
        return PageLayout.defaults.getRowHeight(row);
    }

    /**
     * Replaces all earlier pageables with exactly this one, null included, since no check is made
     * before it is stored.
     */
    public void setPageable(Pageable pageable) {
        pageables = new Vector();
        pageables.addElement(pageable);
        fire(decryptString(strings[23]));
    }

    /**
     * Rebuilt from the pageable list on every call. When PageLayout.isLicensed() is false, the
     * pages of a new PageSettings are appended after the merged pages, or stand alone if the merge
     * is empty, because joinPageables returns the non-empty side unchanged.
     */
    public synchronized Pageable getPageable() {
        Pageable pageable = getMergedPageable();
        if (!PageLayout.isLicensed()) {
            pageable = combinePageables(pageable, new PageSettings());
        }

        return pageable;
    }

    synchronized Pageable getMergedPageable() {
        Pageable pageable = mergePageables(pageables);
        // With nup 2, the merged document is wrapped so NupPageable places two pages per sheet.
        // nup 0 or 1 leaves the merged document as it is.
        if (nup > 1) {
            pageable = new NupPageable(pageable, nup);
        }

        return pageable;
    }

    public void setPrintJobName(String jobName) {
        printJobName = jobName;
        fire(decryptString(strings[62]));
    }

    public synchronized String getPrintJobName() {
        return printJobName;
    }

    public void setNumberOfCopies(int copies) {
        numberOfCopies = copies;
        // Only stored here. printDirect and printInBackground copy it into the job when they run,
        // and printDirect prints nothing when it is 0 or less.
        fire(decryptString(strings[57]));
    }

    public synchronized int getNumberOfCopies() {
        return numberOfCopies;
    }

    public void setPrintDialogUsed(boolean used) {
        printDialogUsed = used;
        fire(decryptString(strings[61]));
    }

    public synchronized boolean isPrintDialogUsed() {
        return printDialogUsed;
    }

    public void setSeparatePrintThread(boolean separate) {
        separatePrintThread = separate;
        fire(decryptString(strings[68]));
    }

    public synchronized boolean isSeparatePrintThread() {
        return separatePrintThread;
    }

    void setPrinting(boolean active) {
        // The flags set by package-private setters like this one are raised from print code, and
        // Thread.yield after the event gives a thread waiting on the flag a chance to run.
        printing = active;
        fire(decryptString(strings[11]));
        Thread.yield();
    }

    public synchronized boolean isPrinting() {
        return printing;
    }

    void setPageBeingPrinted(int page) {
        // printDirect resets this to 0 in its finally block when a print ends.
        pageBeingPrinted = page;
        fire(decryptString(strings[9]));
        Thread.yield();
    }

    public synchronized int getPageBeingPrinted() {
        return pageBeingPrinted;
    }

    void setPrintDialogResponse(boolean response) {
        // Stays true unless a print dialog was shown and cancelled. It starts true, so a print
        // without a dialog reads as accepted.
        printDialogResponse = response;
        fire(decryptString(strings[7]));
        Thread.yield();
    }

    public synchronized boolean isPrintDialogResponse() {
        return printDialogResponse;
    }

    void setPrintPreviewClosed(boolean closed) {
        printPreviewClosed = closed;
        fire(decryptString(strings[76]));
        Thread.yield();
    }

    public synchronized boolean isPrintPreviewClosed() {
        return printPreviewClosed;
    }

    public void setPrintPreviewScale(double scale) {
        // The scale the preview starts with. getCurrentPrintPreviewScale instead asks
        // PrintPreviewDialog for its own scale.
        printPreviewScale = scale;
        fire(decryptString(strings[75]));
    }

    public synchronized double getPrintPreviewScale() {
        return printPreviewScale;
    }

    public synchronized double getCurrentPrintPreviewScale() {
        // Read from PrintPreviewDialog's static state, not from this instance, so it can differ
        // from getPrintPreviewScale.
        return PrintPreviewDialog.getScale();
    }

    public void setPrintPreviewPageNumber(int pageNumber) {
        printPreviewPageNumber = pageNumber;
        fire(decryptString(strings[18]));
    }

    public synchronized int getPrintPreviewPageNumber() {
        return printPreviewPageNumber;
    }

    public synchronized int getCurrentPrintPreviewPageNumber() {
        // The preview's own page number, read from PrintPreviewDialog and not from the
        // printPreviewPageNumber field.
        return PrintPreviewDialog.getPageNumber();
    }

    public void setPrintPreviewTwoPageDisplay(boolean twoPages) {
        printPreviewTwoPageDisplay = twoPages;
        fire(decryptString(strings[59]));
    }

    public synchronized boolean isPrintPreviewTwoPageDisplay() {
        return printPreviewTwoPageDisplay;
    }

    public synchronized boolean isCurrentPrintPreviewTwoPageDisplay() {
        return PrintPreviewDialog.isTwoPageDisplay();
    }

    public void setPrintPreviewPageSetupDialog(Dialog dialog) {
        printPreviewPageSetupDialog = dialog;
        fire(decryptString(strings[26]));
    }

    public synchronized Dialog getPrintPreviewPageSetupDialog() {
        return printPreviewPageSetupDialog;
    }

    public void setStartingPageNumber(int pageNumber) {
        // Stored as the shared PageLayout page offset, so every instance numbers its pages from
        // the same start.
        PageLayout.setPageOffset(pageNumber);
        fire(decryptString(strings[60]));
    }

    public synchronized int getStartingPageNumber() {
        return PageLayout.getPageOffset();
    }

    public void setNup(int pagesPerSheet) {
        nup = pagesPerSheet;
        fire(decryptString(strings[21]));
    }

    public synchronized int getNup() {
        return nup;
    }

    public void setHeaderFooterFont(Font font) {
        // Sets header and footer fonts for both first and later pages. Five events fire in all:
        // one from each of the four per-page setters, then one for the combined property.
        setHeaderFont(FIRST, font);
        setHeaderFont(REST, font);
        setFooterFont(FIRST, font);
        setFooterFont(REST, font);
        fire(decryptString(strings[19]));
    }

    public synchronized Font getHeaderFooterFont() {
        // Reports only the first-page header font, even if the footer or later-page fonts were
        // changed separately.
        return getHeaderFont(FIRST);
    }

    public void setHeaderFont(Font font) {
        setHeaderFont(FIRST, font);
        setHeaderFont(REST, font);
    }

    public synchronized Font getHeaderFont() {
        return getHeaderFont(FIRST);
    }

    public void setHeaderFont(int which, Font font) {
        PageLayout.defaults.setHeaderFont(which, font);
        fire(decryptString(strings[3]));
    }

    public synchronized Font getHeaderFont(int which) {
        return PageLayout.defaults.getHeaderFont(which);
    }

    public void setFooterFont(Font font) {
        setFooterFont(FIRST, font);
        setFooterFont(REST, font);
    }

    public synchronized Font getFooterFont() {
        return getFooterFont(FIRST);
    }

    public void setFooterFont(int which, Font font) {
        PageLayout.defaults.setFooterFont(which, font);
        fire(decryptString(strings[0]));
    }

    public synchronized Font getFooterFont(int which) {
        return PageLayout.defaults.getFooterFont(which);
    }

    public void setLeftFooter(Object content) {
        setLeftFooter(FIRST, content);
        setLeftFooter(REST, content);
    }

    public synchronized Object getLeftFooter() {
        return getLeftFooter(FIRST);
    }

    public void setLeftFooter(int which, Object content) {
        // A null footer is stored as a string from the table, so the shared defaults never hold
        // null for this slot.
        PageLayout.defaults.setLeftFooter(which, content == null ? decryptString(strings[65]) : content);
        fire(decryptString(strings[66]));
    }

    public synchronized Object getLeftFooter(int which) {
        return PageLayout.defaults.getLeftFooter(which);
    }

    public void setCenterFooter(Object content) {
        setCenterFooter(FIRST, content);
        setCenterFooter(REST, content);
    }

    public synchronized Object getCenterFooter() {
        return getCenterFooter(FIRST);
    }

    public void setCenterFooter(int which, Object content) {
        PageLayout.defaults.setCenterFooter(which, content == null ? decryptString(strings[12]) : content);
        fire(decryptString(strings[13]));
    }

    public synchronized Object getCenterFooter(int which) {
        return PageLayout.defaults.getCenterFooter(which);
    }

    public void setRightFooter(Object content) {
        setRightFooter(FIRST, content);
        setRightFooter(REST, content);
    }

    public synchronized Object getRightFooter() {
        return getRightFooter(FIRST);
    }

    public void setRightFooter(int which, Object content) {
        PageLayout.defaults.setRightFooter(which, content == null ? decryptString(strings[64]) : content);
        fire(decryptString(strings[63]));
    }

    public synchronized Object getRightFooter(int which) {
        return PageLayout.defaults.getRightFooter(which);
    }

    public void setLeftHeader(Object content) {
        setLeftHeader(FIRST, content);
        setLeftHeader(REST, content);
    }

    public synchronized Object getLeftHeader() {
        return getLeftHeader(FIRST);
    }

    public void setLeftHeader(int which, Object content) {
        PageLayout.defaults.setLeftHeader(which, content == null ? decryptString(strings[72]) : content);
        fire(decryptString(strings[73]));
    }

    public synchronized Object getLeftHeader(int which) {
        return PageLayout.defaults.getLeftHeader(which);
    }

    public void setCenterHeader(Object content) {
        setCenterHeader(FIRST, content);
        setCenterHeader(REST, content);
    }

    public synchronized Object getCenterHeader() {
        return getCenterHeader(FIRST);
    }

    public void setCenterHeader(int which, Object content) {
        // Unlike the other header and footer setters, null is stored here as the empty string.
        PageLayout.defaults.setCenterHeader(which, content == null ? "" : content);
        fire(decryptString(strings[6]));
    }

    public synchronized Object getCenterHeader(int which) {
        return PageLayout.defaults.getCenterHeader(which);
    }

    public void setRightHeader(Object content) {
        setRightHeader(FIRST, content);
        setRightHeader(REST, content);
    }

    public synchronized Object getRightHeader() {
        return getRightHeader(FIRST);
    }

    public void setRightHeader(int which, Object content) {
        PageLayout.defaults.setRightHeader(which, content == null ? decryptString(strings[70]) : content);
        fire(decryptString(strings[69]));
    }

    public synchronized Object getRightHeader(int which) {
        return PageLayout.defaults.getRightHeader(which);
    }

    public void setHeaderStyle(int style) {
        setHeaderStyle(FIRST, style);
        setHeaderStyle(REST, style);
    }

    public synchronized int getHeaderStyle() {
        return getHeaderStyle(FIRST);
    }

    public void setHeaderStyle(int which, int style) {
        // -1 is stored as BOX, so setHeaderStyle(FIRST, -1) stores 2. Any other value, including
        // ones outside NONE to BOX, is passed on unchanged.
        PageLayout.defaults.setHeaderBorder(which, style == -1 ? BOX : style);
        fire(decryptString(strings[15]));
    }

    public synchronized int getHeaderStyle(int which) {
        return PageLayout.defaults.getHeaderBorder(which);
    }

    public void setFooterStyle(int style) {
        setFooterStyle(FIRST, style);
        setFooterStyle(REST, style);
    }

    public synchronized int getFooterStyle() {
        return getFooterStyle(FIRST);
    }

    public void setFooterStyle(int which, int style) {
        // Same mapping as the header: -1 becomes BOX (2), and any other number is stored
        // unchecked.
        PageLayout.defaults.setFooterBorder(which, style == -1 ? BOX : style);
        fire(decryptString(strings[22]));
    }

    public synchronized int getFooterStyle(int which) {
        return PageLayout.defaults.getFooterBorder(which);
    }

    public void clearHeaders() {
        clearHeaders(FIRST);
        clearHeaders(REST);
    }

    /**
     * Sets all three header slots of the given page kind to the empty string, firing one event per
     * slot.
     */
    public void clearHeaders(int which) {
        setLeftHeader(which, "");
        setCenterHeader(which, "");
        setRightHeader(which, "");
    }

    public void clearFooters() {
        clearFooters(FIRST);
        clearFooters(REST);
    }

    public void clearFooters(int which) {
        setLeftFooter(which, "");
        setCenterFooter(which, "");
        setRightFooter(which, "");
    }

    public void setLeftMargin(double margin) {
        // Margins, gaps, scale and orientation are stored in the shared PageLayout defaults, so
        // every instance sees the change. Each setter then fires its own property event.
        PageLayout.defaults.setLeftMargin(margin);
        fire(decryptString(strings[58]));
    }

    public synchronized double getLeftMargin() {
        return PageLayout.defaults.getLeftMargin();
    }

    public void setRightMargin(double margin) {
        PageLayout.defaults.setRightMargin(margin);
        fire(decryptString(strings[24]));
    }

    public synchronized double getRightMargin() {
        return PageLayout.defaults.getRightMargin();
    }

    public void setTopMargin(double margin) {
        PageLayout.defaults.setTopMargin(margin);
        fire(decryptString(strings[14]));
    }

    public synchronized double getTopMargin() {
        return PageLayout.defaults.getTopMargin();
    }

    public void setBottomMargin(double margin) {
        PageLayout.defaults.setBottomMargin(margin);
        fire(decryptString(strings[8]));
    }

    public synchronized double getBottomMargin() {
        return PageLayout.defaults.getBottomMargin();
    }

    public void setGapBelowHeader(double gap) {
        PageLayout.defaults.setHeaderSpacing(gap);
        fire(decryptString(strings[71]));
    }

    public synchronized double getGapBelowHeader() {
        return PageLayout.defaults.getHeaderSpacing();
    }

    public void setGapAboveFooter(double gap) {
        PageLayout.defaults.setFooterSpacing(gap);
        fire(decryptString(strings[53]));
    }

    public synchronized double getGapAboveFooter() {
        return PageLayout.defaults.getFooterSpacing();
    }

    public void setScale(double scale) {
        PageLayout.defaults.setScale(scale);
        fire(decryptString(strings[20]));
    }

    public synchronized double getScale() {
        return PageLayout.defaults.getScale();
    }

    public void setOrientation(int orientation) {
        PageLayout.defaults.setOrientation(orientation);
        fire(decryptString(strings[25]));
    }

    public synchronized int getOrientation() {
        return PageLayout.defaults.getOrientation();
    }

    public synchronized void setPaperSize(double width, double height) {
        // Paper size is static PageLayout state. The constructor taking a job also sets it from
        // that job's default page.
        PageLayout.setPaperSize(width, height);
        fire(decryptString(strings[17]));
    }

    public double getPaperWidth() {
        return PageLayout.getPaperWidth();
    }

    public double getPaperHeight() {
        return PageLayout.getPaperHeight();
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyListeners.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyListeners.removePropertyChangeListener(listener);
    }

    protected void fire(String propertyName) {
        // Old and new values are both null, and PropertyChangeSupport suppresses an event only
        // when they are equal and non-null, so every call reaches all registered listeners.
        propertyListeners.firePropertyChange(propertyName, null, null);
    }

    public static String getVersion() {
        return version;
    }

    public static void main(String[] args) {
        // Shows an about window with the version, author and contact text. Frame title and label
        // font come from the table, with font style 0 (Font.PLAIN) at size 11.
        JFrame frame = new JFrame(decryptString(strings[83]));
        JLabel label = new JLabel();
        label.setFont(new Font(decryptString(strings[82]), 0, 11));
        label.setForeground(Color.black);
        label.setText(decryptString(strings[85]) + version + decryptString(strings[84]) + decryptString(strings[80]) + author + decryptString(strings[78]) + contact + decryptString(strings[77]) + contact + decryptString(strings[79]) + decryptString(strings[81]));
        label.setBorder(new EmptyBorder(10, 10, 10, 10));
        frame.getContentPane().add(label);
        frame.pack();
        // setSize after pack fixes the window at 225 by 210, whatever the label asked for.
        frame.setSize(225, 210);
        Dimension size = frame.getSize();
        Dimension screenSize = frame.getToolkit().getScreenSize();
        // Centres the window: on a 1920x1080 screen it goes to ((1920 - 225) / 2, (1080 - 210) /
        // 2) = (847, 435), with integer division.
        frame.setLocation((screenSize.width - size.width) / 2, (screenSize.height - size.height) / 2);
        frame.getContentPane().setBackground(Color.white);
        frame.setResizable(false);
        frame.setVisible(true);
        frame.addWindowListener(new ExitOnClose());
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError with the same message, so
     * callers need no try block.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException exception) {
            throw new NoClassDefFoundError(exception.getMessage());
        }
    }

    /**
     * XORs each character with a key picked by its index modulo 5: 54, 90, 29, 36, 6, then
     * repeating, so index 7 uses 29. XOR undoes itself, so applying this twice gives back the
     * input.
     */
    private static String decryptString(String text) {
        char[] chars = text.toCharArray();

        for(int index = 0; index < chars.length; chars[index] = (char)(chars[index] ^ (index % 5 == 0 ? 54 : (index % 5 == 1 ? 90 : (index % 5 == 2 ? 29 : (index % 5 == 3 ? 36 : 6))))), ++index) {
        }

        return new String(chars);
    }

    /**
     * Changes the array in place only when it holds one character, XORing it with 102. Empty
     * arrays and arrays of two or more characters are returned untouched.
     */
    private static char[] xorChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length < 2) {
            if (chars.length == 0) {
                return chars;
            }
            chars[0] = (char)(chars[0] ^ 102);
        }

        return chars;
    }

    /**
     * XORs in place with the five-key cycle 117, 48, 19, 64, 102 by index modulo 5. intern() then
     * makes equal results share one String instance.
     */
    private static String xorString(char[] chars) {
        int index = 0;
        while (index < chars.length) {
            chars[index] = (char)(chars[index] ^ (index % 5 == 0 ? 117 : (index % 5 == 1 ? 48 : (index % 5 == 2 ? 19 : (index % 5 == 3 ? 64 : 102)))));
            ++index;
        }

        return (new String(chars)).intern();
    }

    /**
     * Indexed table used for property names, messages and file text. Each entry passes through
     * xorChars and then xorString when the class is initialized, and every use in this class
     * passes it through decryptString first.
     */
    private static String[] strings = new String[]{xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars(""))};

    static {
        // Runs after the strings table, since static initializers execute in source order.
        // version, author and contact go through the same three transforms as the table entries.
        version = decryptString(xorString(xorChars("")));
        author = decryptString(xorString(xorChars("")));
        contact = decryptString(xorString(xorChars("")));
    }
}
