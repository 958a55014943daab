/*
 * A Swing bean that collects Pageable documents, previews them in a PrintPreviewDialog, prints
 * them through a java.awt.print PrinterJob and exports them as HTML pages with JPEG images. Added
 * pageables are flattened into one Book when read, wrapped in a RepeatingPageable for several
 * pages per sheet and, when PageLayout reports no valid key, followed by an EmptyPageable's pages.
 * Preview, printing and export all start from that result. The PrinterJob and every layout setting
 * (margins, fonts, headers, footers, paper size) live in static state, here and in
 * PageLayout.defaults, so all instances share them. Each setter fires a property change so
 * listeners can follow settings and printing progress.
 */
package unnamed;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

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

public class PrintPreviewBean extends JComponent {
   /**
    * FIRST and REST pick the page set a header or footer setting applies to; the setters without
    * an index write both.
    */
   public static final int FIRST = 1;
   public static final int REST = 0;
   /**
    * NONE, LINE and BOX are header and footer border styles; GLOBAL (-1) passed as a style becomes
    * BOX.
    */
   public static final int NONE = 0;
   public static final int LINE = 1;
   public static final int BOX = 2;
   /**
    * These orientation values equal PageFormat.LANDSCAPE, PORTRAIT and REVERSE_LANDSCAPE.
    */
   public static final int LANDSCAPE = 0;
   public static final int PORTRAIT = 1;
   public static final int REVERSE_LANDSCAPE = 2;
   /**
    * LEFT and TOP share -1, RIGHT and BOTTOM share 1, so callers cannot tell them apart by value.
    */
   public static final int CENTER = 0;
   public static final int LEFT = -1;
   public static final int RIGHT = 1;
   public static final int TOP = -1;
   public static final int BOTTOM = 1;
   /**
    * Points per inch, the unit of java.awt.print page geometry.
    */
   public static final int PPI72 = 72;
   public static final int GLOBAL = -1;
   private transient Image previewImage; // not serializable
   /**
    * Pageables to print or preview, in order; getBasePageable flattens them into one document each
    * time it is read.
    */
   private Vector pageables = new Vector();
   private Vector printables = new Vector();
   private String jobName;
   private int copies;
   private boolean printDialogUsed;
   private boolean threaded;
   private boolean printing = false;
   private boolean printDialogResponse = true;
   private boolean printPreviewClosed = true;
   /**
    * Reset to 0 when interactive printing ends.
    */
   private int currentPage = 0;
   /**
    * Stays 0 until initialize sets 1; values above 1 wrap the combined document in a
    * RepeatingPageable.
    */
   private int pagesPerSheet = 0;
   private double printPreviewScale;
   private Dialog printPreviewPageSetupDialog;
   private int printPreviewPageNumber;
   private boolean printPreviewTwoPageDisplay;
   private boolean printPreviewPageSetupButton;
   /**
    * Static, so one PrinterJob is shared by every bean; configurePrinterJob replaces it for all of
    * them.
    */
   private static PrinterJob printerJob = null;
   // the caller's own job prints in the background too; without one, each print thread takes a new job
   private static boolean printerJobGiven = false;
   private Component parentComponent = null;
   private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
   private static String productName;
   private static String productVersion;
   private static String copyright;
   public static Class frameClass;
   /**
    * Several methods branch on mode; as an unset static int it is 0, and the paths described in
    * this file are the ones taken at 0.
    */
   public static int mode;
   /**
    * Built during class initialization before the static block runs, since static initializers
    * execute in textual order; entries are read by index through decryptString for job names,
    * property names and HTML text.
    */
   private static String[] encodedStrings = {fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
           fromXorChars(toXorChars("")), fromXorChars(toXorChars(""))};

   public PrintPreviewBean() {
      this("", (PrinterJob)null);
   }

   public PrintPreviewBean(Pageable pageable) {
      this("", (PrinterJob)null);
      this.setPageable(pageable);
   }

   public PrintPreviewBean(PrinterJob printerJob) {
      this("", printerJob);
   }

   public PrintPreviewBean(PrinterJob printerJob, Pageable pageable) {
      this("", printerJob);
      this.setPageable(pageable);
   }

   public PrintPreviewBean(String title) {
      this(title, (PrinterJob)null);
   }

   public PrintPreviewBean(String title, Pageable pageable) {
      this(title, printerJob);
      this.setPageable(pageable);
   }

   /**
    * The shared job is configured first because the paper size is read from that job's default
    * page before initialize runs the setters.
    */
   public PrintPreviewBean(String title, PrinterJob printerJob) {
      this.configurePrinterJob(printerJob);
      PrinterJob job = this.getPrinterJob();
      PageFormat pageFormat = job.defaultPage();
      PageLayout.setPaperSize(pageFormat.getWidth(), pageFormat.getHeight());
      PageLayout.applyJobDefaults(job);
      this.initialize(title, new Book());
   }

   public PrintPreviewBean(String title, PrinterJob printerJob, Pageable pageable) {
      this("", printerJob);
      this.setPageable(pageable);
   }

   /**
    * Leaves the shared PrinterJob untouched, so getPrinterJob returns whatever an earlier bean
    * set, or null if none has; the boolean is not read.
    */
   public PrintPreviewBean(String title, boolean unused) {
      this.initialize(title, new Book());
      this.setPageable(new Book());
   }

   /**
    * Resets every bean-level option and fires a change event for each; constructors that take a
    * Pageable replace the empty Book set here afterwards.
    */
   private void initialize(String title, Pageable defaultPageable) {
      this.setTitle(title);
      this.setPageable(defaultPageable);
      this.setSize(32, 32);
      this.previewImage = null;
      this.setPagesPerSheet(1);
      this.setStartingPageNumber(1);
      this.setPrintPreviewScale(0.5D);
      this.setPrintPreviewPageSetupDialog(null);
      this.setPrintPreviewPageNumber(1);
      this.setPrintPreviewTwoPageDisplay(false);
      this.showPrintPreviewPageSetupButton(true);
      this.setPrintDialogUsed(true);
      this.setThreaded(true);
      this.setLocale(null);
   }

   /**
    * Only forwards the title to PageLayout.initCodeTable; the bean keeps no title of its own.
    */
   public void setTitle(String title) {
      PageLayout.initCodeTable(title);
   }

   public void configurePrinterJob(PrinterJob configuredJob) {
      // The given-job flag changes only when a different job arrives, so passing the current job
      // again keeps the flag as it was.
      if (configuredJob != printerJob) {
         printerJobGiven = configuredJob != null;
      }

      // Without a job a fresh system job is taken, and copies and job name are reset to defaults
      // instead of being read from it.
      if (configuredJob == null) {
         printerJob = PrinterJob.getPrinterJob();
         this.setCopies(1);
         this.setJobName(decryptString(encodedStrings[58]));
         if (mode != 0) {
            printerJob = configuredJob;
            this.setCopies(printerJob.getCopies());
            this.setJobName(printerJob.getJobName());
         }
      } else {
         // A supplied job keeps its own copy count and name, which are copied into the bean.
         printerJob = configuredJob;
         this.setCopies(printerJob.getCopies());
         this.setJobName(printerJob.getJobName());
      }

      this.notifyChange(decryptString(encodedStrings[59]));
   }

   public synchronized PrinterJob getPrinterJob() {
      return printerJob;
   }

   /**
    * Unlike setPageable this leaves the list empty and fires no change event; getBasePageable then
    * yields an empty Book.
    */
   public void clearPageables() {
      this.pageables = new Vector();
   }

   /**
    * Appends without firing a change event; the same pageable added twice is printed twice.
    */
   public void addPageable(Pageable pageable) {
      this.pageables.addElement(pageable);
   }

   public Pageable combinePageables(Vector pageableList) {
      int i = mode;
      int pageableCount = pageableList.size();
      // No entries gives a new empty Book, and a single entry is returned itself rather than
      // copied into a Book.
      if (pageableCount == 0) {
         return new Book();
      }

      if (pageableCount == 1) {
         return (Pageable)pageableList.elementAt(0);
      }

      // At mode 0 the flag pairs below walk every entry and each of its pages in order, appending
      // each page with its own Printable and PageFormat: entries of 2 and 3 pages give a 5-page
      // Book.
      Book book = new Book();
      int pagableIndex = 0;
      boolean keepGoing;
      if (i != 0) {
         keepGoing = false;
      } else {
         keepGoing = true;
      }

      while(true) {
         Pageable nextPagable;
         if (keepGoing) {
            if (pagableIndex < pageableList.size()) {
               keepGoing = false;
               continue;
            }

            nextPagable = book;
            if (i == 0) {
               return nextPagable;
            }
         } else {
            nextPagable = (Pageable)pageableList.elementAt(pagableIndex);
         }

         Pageable pagable = nextPagable;
         int pageCount = pagable.getNumberOfPages();
         int pageIndex = 0;
         boolean keepGoing2;
         if (i != 0) {
            keepGoing2 = false;
         } else {
            keepGoing2 = true;
         }

         while(true) {
            if (keepGoing2) {
               if (pageIndex < pageCount) {
                  keepGoing2 = false;
                  continue;
               }

               if (i == 0) {
                  ++pagableIndex;
                  keepGoing = true;
                  break;
               }
            } else {
               book.append(pagable.getPrintable(pageIndex), pagable.getPageFormat(pageIndex));
            }

            ++pageIndex;
            keepGoing2 = true;
         }
      }
   }

   private Pageable mergePageables(Pageable primary, Pageable secondary) {
      return this.concatPageables(primary, secondary);
   }

   /**
    * An empty side returns the other one unchanged; otherwise a new Book holds all of p1's pages
    * followed by p2's, so 2 and 1 pages give 3.
    */
   public Pageable concatPageables(Pageable p1, Pageable p2) {
      int i = mode;
      Book book = null;
      if (p1.getNumberOfPages() == 0) {
         return p2;
      } else if (p2.getNumberOfPages() == 0) {
         return p1;
      } else {
         book = new Book();
         int pageCount1 = p1.getNumberOfPages();
         boolean keepGoing1;
         if (i != 0) {
            keepGoing1 = false;
         } else {
            keepGoing1 = true;
         }

         int index1 = 0;

         while(true) {
            if (keepGoing1) {
               if (index1 < pageCount1) {
                  keepGoing1 = false;
                  continue;
               }

               // Reached once p1 is exhausted; this inner loop copies p2's pages and returns the
               // Book.
               int pageCount = p2.getNumberOfPages();
               int index = 0;
               if (i == 0) {
                  boolean keepGoing;
                  if (i != 0) {
                     keepGoing = false;
                  } else {
                     keepGoing = true;
                  }

                  while(true) {
                     if (keepGoing) {
                        if (index < pageCount) {
                           keepGoing = false;
                           continue;
                        }

                        if (i == 0) {
                           return book;
                        }
                     }

                     book.append(p2.getPrintable(index), p2.getPageFormat(index));
                     ++index;
                     keepGoing = true;
                  }
               }
            } else {
               book.append(p1.getPrintable(index1), p1.getPageFormat(index1));
            }

            ++index1;
            keepGoing1 = true;
         }
      }
   }

   /**
    * Passing no holder makes the dialog edit and store the shared PageLayout defaults.
    */
   public PageFormat showPageSetup() {
      return this.pageSetupWith((PageFormatHolder)null);
   }

   public PageFormat pageSetupWith(PageFormatHolder format) {
      setBusyCursor(this.getParentComponent(), true);
      PageFormat pageFormat = this.pageSetupDialog(format);
      setBusyCursor(this.getParentComponent(), false);
      return pageFormat;
   }

   /**
    * Job defaults are applied before the dialog so it opens on the current layout, and again after
    * the result is stored so the job matches the chosen format.
    */
   public PageFormat pageSetupDialog(PageFormatHolder format) {
      PageLayout.applyJobDefaults(this.getPrinterJob());
      PageFormat pageFormat1 = format == null ? PageLayout.defaults.createPageFormat() : format.getPageFormat();
      // pageDialog returns the chosen format, or the one passed in when the user cancels, so the
      // store below runs either way.
      PageFormat pageFormat2 = this.getPrinterJob().pageDialog(pageFormat1);
      if (format == null) {
         PageLayout.defaults.applyPageFormat(pageFormat2);
         if (mode != 0) {
            format.setPageFormat(pageFormat2);
         }
      } else {
         format.setPageFormat(pageFormat2);
      }

      PageLayout.applyJobDefaults(this.getPrinterJob());
      return pageFormat2;
   }

   public void printWith(Pageable pageable) {
      this.setPageable(pageable);
      this.print();
   }

   public void print() {
      PrintPreviewBean.setBusyCursor(this.getParentComponent(), true);
      this.setPrinting(true);
      // The date in PageLayout is reset once per print call, before any page is rendered.
      PageLayout.resetDate();
      try {
         // When threaded, printInBackground returns as soon as the PrintThread starts, and at mode
         // 0 nothing here clears the printing flag; printInteractive clears it in its own finally
         // block.
         if (this.isThreaded()) {
            this.printInBackground();
            if (mode != 0) {
               this.printInteractive();
            }
         } else {
            this.printInteractive();
         }
      } finally {
         // Runs even when printing throws, so the wait cursor never stays set by this method.
         PrintPreviewBean.setBusyCursor(this.getParentComponent(), false);
      }
   }

   /**
    * Cancels the shared job; a background print started without a given job runs on its own job
    * from PrinterJob.getPrinterJob, which this call does not reach.
    */
   public void cancelPrint() {
      printerJob.cancel();
   }

   public void printInteractive() {
      // the bean is moved to the screen's far corner while the job is set up
      Point oldLocation = this.getLocation();
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      this.setLocation(screenSize.width - 1, screenSize.height - 1);
      PrinterJob job = this.getPrinterJob();
      Pageable originalPageable = this.getPageable();
      // The wrapper receives this bean along with the document, and the job prints the wrapper
      // rather than the document itself.
      PageableWrapper pageable = new PageableWrapper(this, originalPageable);
      job.setPageable(pageable);
      job.setJobName(this.getJobName());
      job.setCopies(this.getCopies());
      boolean go = true;
      try {
         // Zero copies or an empty document skips both dialog and printing, yet the finally block
         // still restores location, printing flag and current page.
         if (this.getCopies() > 0 && pageable.getNumberOfPages() > 0) {
            try {
               if (this.isPrintDialogUsed()) {
                  // Dialog and print each run while holding PageLayout.lock, with job defaults
                  // reapplied inside it, so other code locking the same object cannot change
                  // layout between applying and using it.
                  synchronized(PageLayout.lock) {
                     PageLayout.applyJobDefaults(job);
                     go = job.printDialog();
                  }

                  // Stored before printing so isPrintDialogResponse and listeners can tell a
                  // cancelled dialog; the yield gives other threads a chance to read it.
                  this.setPrintDialogResponse(go);
                  Thread.yield();
               }

               if (go) {
                  synchronized(PageLayout.lock) {
                     PageLayout.applyJobDefaults(job);
                     job.print();
                  }
               }
            } catch (PrinterException e) {
               // A PrinterException is rethrown unchecked, its message embedded between two fixed
               // texts.
               throw new RuntimeException(decryptString(encodedStrings[65]) + e.getMessage() + decryptString(encodedStrings[64]));
            }
         }
      } finally {
         this.setLocation(oldLocation);
         this.repaint();
         this.setPrinting(false);
         this.setCurrentPage(0);
      }
   }

   public void printInBackground() {
      Point oldLocation = this.getLocation();
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      this.setLocation(screenSize.width - 1, screenSize.height - 1);
      PrinterJob job = printerJobGiven ? this.getPrinterJob() : PrinterJob.getPrinterJob();
      Pageable originalPageable = this.getPageable();
      PageableWrapper pageable = new PageableWrapper(this, originalPageable);
      job.setPageable(pageable);
      job.setJobName(this.getJobName());
      job.setCopies(this.getCopies());

      try {
         // A failure to create or start the thread is only printed to the error stream, and the
         // method then returns normally.
         PrintThread printThread = new PrintThread(this, job, pageable);
         printThread.start();
      } catch (Exception e) {
         System.err.println(decryptString(encodedStrings[1]) + e);
      }

      // The location is restored right after the thread starts, not when printing ends.
      this.setLocation(oldLocation);
      this.repaint();
   }

   public void previewIn(Container parent, Pageable pageable) {
      this.setPageable(pageable);
      this.showDialog(parent);
   }

   /**
    * The busy cursor goes on the given parent, which need not be getParentComponent.
    */
   public void showDialog(Component parent) {
      setBusyCursor(parent, true);
      this.showPreviewDialog(parent, this.getPageable());
      setBusyCursor(parent, false);
   }

   public void showPreview() {
      this.showDialog(this.getParentComponent());
   }

   public void previewPageable(Pageable pageable) {
      this.setPageable(pageable);
      this.showPreview();
   }

   private void showPreviewDialog(Component parent, Pageable pageable) {
      // The closed flag is false from here until the dialog has been shown, cleaned up and
      // disposed.
      this.setPrintPreviewClosed(false);
      Frame frame;
      // The dialog's owner is the parent itself or its nearest Frame ancestor; with neither, a
      // temporary JFrame is made and disposed after the dialog.
      if (parent instanceof Frame) {
         frame = (Frame)parent;
      } else {
         frame = (Frame)SwingUtilities.getAncestorOfClass(Frame.class, parent);
      }

      JFrame hiddenFrame = null;
      if (frame == null) {
         frame = hiddenFrame = new JFrame();
      }

      PrintPreviewDialog dialog = new PrintPreviewDialog(frame, true, this, pageable);
      dialog.setVisible(true);
      dialog.cleanup();
      dialog.dispose();
      if (hiddenFrame != null) {
         hiddenFrame.dispose();
      }
      Object cleared = null;
      this.setPrintPreviewClosed(true);
   }

   public void showPrintPreviewPageSetupButton(boolean show) {
      this.printPreviewPageSetupButton = show;
   }

   public boolean isPrintPreviewPageSetupButton() {
      return this.printPreviewPageSetupButton;
   }

   public void exportTo(String directory, String fileName) {
      PrintPreviewDialog.exportTo(this, directory, fileName);
   }

   /**
    * Acts only on RootPaneContainer windows such as JFrame and JDialog; null and other components
    * are ignored. The glass pane is shown while busy so the wait cursor covers the whole content,
    * and hidden again afterwards.
    */
   public static void setBusyCursor(Component component, boolean busy) {
      if (component != null && component instanceof RootPaneContainer) {
         Component glassPane = ((RootPaneContainer)component).getGlassPane();
         Cursor cursor = busy ? Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) : Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
         component.setCursor(cursor);
         glassPane.setCursor(cursor);
         glassPane.setVisible(busy);
      }

   }

   public void setParentComponent(Component parentComponent) {
      this.parentComponent = parentComponent;
   }

   public Component getParentComponent() {
      return this.parentComponent;
   }

   /**
    * Renders from the current document at full scale, framed and not for export.
    */
   public BufferedImage renderPage(int page) {
      return this.renderPageScaled(page, 1.0D, true, false);
   }

   public BufferedImage renderPageScaled(int pageNumber, double scale, boolean framed, boolean forExport) {
      Pageable pageable = this.getPageable();
      return this.renderPageable(pageable, pageNumber, scale, framed, forExport);
   }

   public BufferedImage renderPageable(Pageable pageable, int pageNumber, double scale, boolean framed, boolean forExport) {
      return PrintPreviewDialog.renderPage(this, pageable, pageNumber, scale, framed, forExport);
   }

   /**
    * Static on PrintPreviewDialog, so this and the monochrome setting below affect every bean.
    */
   public void setNumberOfPageImageBuffers(int count) {
      PrintPreviewDialog.setBufferCount(count);
   }

   public void setPageImagesMonochrome(boolean monochrome) {
      PrintPreviewDialog.setMonochrome(monochrome);
   }

   /**
    * The stream is closed in finally even when encoding fails; an IOException is printed, not
    * thrown, so callers cannot see a failed write.
    */
   public void saveAsJpeg(BufferedImage image, String fileName) {
      try {
         FileOutputStream fos = new FileOutputStream(fileName);
         try {
            JPEGImageEncoder jpegEncoder = JPEGCodec.createJPEGEncoder(fos);
            jpegEncoder.encode(image);
         } finally {
            fos.close();
         }
      } catch (IOException e) {
         e.printStackTrace();
      }
   }

   // writes a frameset, an index page and one HTML page plus JPEG image per printed page
   public void exportHtmlPages(String directory, String fileName, double previewScale) {
      // At mode 0 the labelled blocks and flags below run straight through: main file, index file,
      // then one page file and one image per page.
      int modeValue = mode;
      setBusyCursor(this.parentComponent, true);
      Pageable pageable;
      int pageCount;
      String base;
      BufferedWriter html = null;
      int pageNumber;
      IOException failure;
      boolean keepGoing;

      try {
         // A null or empty directory leaves the names relative, so files land in the working
         // directory.
         if (directory == null || directory.equals("")) {
            directory = "";
         }

         fileNameCheck: {
            // An empty name takes a default from the table and skips the suffix check; any other
            // name gets the suffix appended unless it already ends with it, compared in lower
            // case.
            if (fileName == null || fileName.equals("")) {
               fileName = decryptString(encodedStrings[31]);
               if (modeValue == 0) {
                  break fileNameCheck;
               }
            }

            if (!fileName.toLowerCase().endsWith(decryptString(encodedStrings[30]))) {
               fileName = fileName + decryptString(encodedStrings[30]);
            }
         }

         pageable = this.getPageable();
         pageCount = pageable.getNumberOfPages();
         // An empty document writes no files at all.
         if (pageCount == 0) {
            setBusyCursor(this.parentComponent, false);
            return;
         }

         // base drops the last five characters: an 11-character name keeps its first 6, and a name
         // of five or fewer gives an empty base.
         base = fileName.substring(0, Math.max(0, fileName.length() - 5));
         // A separator is added only to a non-empty directory that lacks one.
         if (directory.length() > 0 && !directory.endsWith(File.separator)) {
            directory = directory + File.separator;
         }

         // Every file here is overwritten, not appended to; this first one refers to two names
         // built from base.
         html = new BufferedWriter(new FileWriter(directory + fileName, false));
         this.writeLine(html, decryptString(encodedStrings[25]));
         this.writeLine(html, decryptString(encodedStrings[32]));
         this.writeLine(html, decryptString(encodedStrings[26]) + base + decryptString(encodedStrings[34]));
         this.writeLine(html, decryptString(encodedStrings[26]) + base + decryptString(encodedStrings[33]));
         this.writeLine(html, decryptString(encodedStrings[39]));
         html.flush();
         html.close();
         // The index file gets one four-line entry per page, numbered 1 to pageCount.
         html = new BufferedWriter(new FileWriter(directory + base + decryptString(encodedStrings[41]), false));
         this.writeLine(html, decryptString(encodedStrings[43]));
         this.writeLine(html, decryptString(encodedStrings[49]));
         int indexPage = 1;
         boolean keepGoing2;
         if (modeValue != 0) {
            keepGoing2 = false;
         } else {
            keepGoing2 = true;
         }

         while(true) {
            if (keepGoing2) {
               if (indexPage <= pageCount) {
                  keepGoing2 = false;
                  continue;
               }

               this.writeLine(html, decryptString(encodedStrings[45]));
               html.flush();
               html.close();
               // Page files are numbered from 1 so they match the index links.
               pageNumber = 1;
               if (modeValue == 0) {
                  if (modeValue != 0) {
                     keepGoing = false;
                     break;
                  }

                  keepGoing = true;
                  break;
               }
            } else {
               this.writeLine(html, decryptString(encodedStrings[24]));
               this.writeLine(html, decryptString(encodedStrings[36]) + base + decryptString(encodedStrings[40]) + indexPage + decryptString(encodedStrings[37]));
               this.writeLine(html, decryptString(encodedStrings[29]) + indexPage + decryptString(encodedStrings[46]));
               this.writeLine(html, decryptString(encodedStrings[44]));
            }

            ++indexPage;
            keepGoing2 = true;
         }
      } catch (IOException e) {
         e.printStackTrace();
         this.closeWriter(html);
         setBusyCursor(this.parentComponent, false);
         return;
      }

      while(true) {
         openPage: {
            try {
               while(true) {
                  if (!keepGoing) {
                     // Opens the next page file; a pageNumber beyond pageCount instead ends the
                     // export and restores the cursor.
                     html = new BufferedWriter(new FileWriter(directory + base + decryptString(encodedStrings[40]) + pageNumber + decryptString(encodedStrings[30]), false));
                     this.writeLine(html, decryptString(encodedStrings[48]) + pageNumber);
                     this.writeLine(html, decryptString(encodedStrings[35]));
                     break openPage;
                  }

                  if (pageNumber > pageCount) {
                     break;
                  }

                  keepGoing = false;
               }
            } catch (IOException e) {
               failure = e;
               break;
            }

            if (modeValue == 0) {
               setBusyCursor(this.parentComponent, false);
               return;
            }
         }

         try {
            // Each page links to the next and the last wraps to the first: with 3 pages, page 3
            // links to page 1.
            int pr = pageNumber + 1;
            if (pr > pageCount) {
               pr = 1;
            }

            this.writeLine(html, decryptString(encodedStrings[36]) + base + decryptString(encodedStrings[40]) + pr + decryptString(encodedStrings[28]));
            this.writeLine(html, decryptString(encodedStrings[42]) + base + decryptString(encodedStrings[40]) + pageNumber + decryptString(encodedStrings[47]));
            this.writeLine(html, decryptString(encodedStrings[38]));
            html.flush();
            html.close();
            // The image is rendered framed and for export at previewScale after the page file
            // closes; a JPEG failure is only printed by saveAsJpeg and does not stop the loop.
            BufferedImage image = this.renderPageable(pageable, pageNumber, previewScale, true, true);
            this.saveAsJpeg(image, directory + base + decryptString(encodedStrings[40]) + pageNumber + decryptString(encodedStrings[27]));
            ++pageNumber;
            keepGoing = true;
         } catch (IOException e) {
            failure = e;
            break;
         }
      }

      // Reached only after an IOException; the open writer is closed and the cursor restored.
      failure.printStackTrace();
      this.closeWriter(html);
      setBusyCursor(this.parentComponent, false);
   }

   /**
    * Ends every line with the platform line separator.
    */
   private void writeLine(BufferedWriter bw, String text) throws IOException {
      bw.write(text);
      bw.newLine();
   }

   /**
    * Close errors are dropped, since this runs while handling an earlier failure.
    */
   private void closeWriter(BufferedWriter bw) {
      try {
         if (bw != null) {
            bw.close();
         }
      } catch (IOException ignored) {
      }
   }

   /**
    * The name resolves relative to this class's package unless it starts with a slash; any
    * failure, including a missing resource, yields null.
    */
   private Image loadImage(String fileName) {
      try {
         java.net.URL imgURL = this.getClass().getResource(fileName);
         ImageProducer producer = (ImageProducer)imgURL.getContent();
         return this.createImage(producer);
      } catch (Exception e) {
         return null;
      }
   }

   /**
    * The icon is loaded lazily and loading is retried on each paint while it is null; it is drawn
    * only at design time, so at run time the bean paints nothing.
    */
   public synchronized void paint(Graphics g) {
      Graphics2D g2d = (Graphics2D)g;
      if (this.previewImage == null) {
         this.previewImage = this.loadImage(decryptString(encodedStrings[23]));
      }

      if (this.previewImage != null && Beans.isDesignTime()) {
         g2d.drawImage(this.previewImage, 0, 0, this);
      }

   }

   /**
    * Preferred, minimum and maximum sizes are all a fixed 32 by 32, matching the size set in
    * initialize.
    */
   public Dimension getPreferredSize() {
      return new Dimension(32, 32);
   }

   public Dimension getMinimumSize() {
      return this.getPreferredSize();
   }

   public Dimension getMaximumSize() {
      return this.getPreferredSize();
   }

   /**
    * Blocks until one byte arrives on standard input; read errors are ignored.
    */
   private static void pauseForInput() {
      System.out.println(decryptString(encodedStrings[11]));

      try {
         System.in.read();
      } catch (Exception ignored) {
      }

   }

   /**
    * Copies by serializing to a byte array and reading it back, so the whole object graph must be
    * Serializable and transient fields such as previewImage come back at default values. Any
    * failure is rethrown as PrintRuntimeException carrying the object's text.
    */
   public static Object deepCopy(Object anObject) {
      try {
         ByteArrayOutputStream bos = new ByteArrayOutputStream();
         ObjectOutputStream out = new ObjectOutputStream(bos);
         out.writeObject(anObject);
         out.flush();
         byte[] objectCopy = bos.toByteArray();
         out.close();
         ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(objectCopy));
         Object copy = in.readObject();
         in.close();
         return copy;
      } catch (Exception e) {
         throw new PrintRuntimeException(e.toString() + decryptString(encodedStrings[67]) + anObject.toString() + decryptString(encodedStrings[68]) + decryptString(encodedStrings[66]));
      }
   }

   /**
    * Writes into the shared PageLayout defaults, so every bean sees the new format; getPageFormat
    * builds a new PageFormat from them on each call.
    */
   public void setPageFormat(PageFormat format) {
      PageLayout.defaults.applyPageFormat(format);
   }

   public PageFormat getPageFormat() {
      return PageLayout.defaults.createPageFormat();
   }

   /**
    * Sizes a panel to the body width and one row's height, truncated to int: 468.0 by 120.5 gives
    * 468 by 120.
    */
   public JPanel createPanel(int rowIndex) {
      JPanel row = new JPanel();
      int pageWidth = (int)PageLayout.defaults.getContentWidth();
      int rowHeight = (int)PageLayout.defaults.getRowHeight(rowIndex);
      Dimension rowSize = new Dimension(pageWidth, rowHeight);
      row.setSize(rowSize);
      row.setPreferredSize(rowSize);
      return row;
   }

   public double getBodyWidth() {
      return PageLayout.defaults.getContentWidth();
   }

   public double getBodyHeight(int row) {
      return PageLayout.defaults.getRowHeight(row);
   }

   /**
    * Replaces all earlier pageables, including those from addPageable, with this single one.
    */
   public void setPageable(Pageable pageable) {
      this.pageables = new Vector();
      this.pageables.addElement(pageable);
      this.notifyChange(decryptString(encodedStrings[13]));
   }

   /**
    * When PageLayout.isValidKey is false the pages of an EmptyPageable are appended after the
    * document; concatPageables returns the document itself if that adds no pages.
    */
   public synchronized Pageable getPageable() {
      Pageable mergedPageable = this.getBasePageable();
      if (!PageLayout.isValidKey()) {
         mergedPageable = this.mergePageables(mergedPageable, new EmptyPageable());
      }

      return mergedPageable;
   }

   /**
    * Built fresh on every call from the current list, so changes to added pageables show up on the
    * next read.
    */
   public synchronized Pageable getBasePageable() {
      Pageable combinedPageable = this.combinePageables(this.pageables);
      if (this.pagesPerSheet > 1) {
         combinedPageable = new RepeatingPageable(combinedPageable, this.pagesPerSheet);
      }

      return combinedPageable;
   }

   /**
    * Setters fire a change with null old and new values, which PropertyChangeSupport always
    * delivers, so listeners hear every call, even an unchanged value, and must read the getter.
    */
   public void setJobName(String jobName) {
      this.jobName = jobName;
      this.notifyChange(decryptString(encodedStrings[52]));
   }

   public synchronized String getJobName() {
      return this.jobName;
   }

   public void setCopies(int copies) {
      this.copies = copies;
      this.notifyChange(decryptString(encodedStrings[7]));
   }

   public synchronized int getCopies() {
      return this.copies;
   }

   public void setPrintDialogUsed(boolean used) {
      this.printDialogUsed = used;
      this.notifyChange(decryptString(encodedStrings[53]));
   }

   public synchronized boolean isPrintDialogUsed() {
      return this.printDialogUsed;
   }

   public void setThreaded(boolean newThreadedState) {
      this.threaded = newThreadedState;
      this.notifyChange(decryptString(encodedStrings[14]));
   }

   public synchronized boolean isThreaded() {
      return this.threaded;
   }

   /**
    * The yield after the event gives threads polling isPrinting a chance to run.
    */
   public void setPrinting(boolean state) {
      this.printing = state;
      this.notifyChange(decryptString(encodedStrings[51]));
      Thread.yield();
   }

   public synchronized boolean isPrinting() {
      return this.printing;
   }

   public void setCurrentPage(int currentPage) {
      this.currentPage = currentPage;
      this.notifyChange(decryptString(encodedStrings[21]));
      Thread.yield();
   }

   public synchronized int getCurrentPage() {
      return this.currentPage;
   }

   public void setPrintDialogResponse(boolean response) {
      this.printDialogResponse = response;
      this.notifyChange(decryptString(encodedStrings[81]));
      Thread.yield();
   }

   public synchronized boolean isPrintDialogResponse() {
      return this.printDialogResponse;
   }

   public void setPrintPreviewClosed(boolean closed) {
      this.printPreviewClosed = closed;
      this.notifyChange(decryptString(encodedStrings[10]));
      Thread.yield();
   }

   public synchronized boolean isPrintPreviewClosed() {
      return this.printPreviewClosed;
   }

   public void setPrintPreviewScale(double scale) {
      this.printPreviewScale = scale;
      this.notifyChange(decryptString(encodedStrings[18]));
   }

   public synchronized double getPrintPreviewScale() {
      return this.printPreviewScale;
   }

   /**
    * Read from PrintPreviewDialog's static state, whereas getPrintPreviewScale returns the value
    * stored on this bean; the page number and two-page getters below follow the same split.
    */
   public synchronized double getCurrentPrintPreviewScale() {
      return PrintPreviewDialog.getScale();
   }

   public void setPrintPreviewPageNumber(int pageNumber) {
      this.printPreviewPageNumber = pageNumber;
      this.notifyChange(decryptString(encodedStrings[63]));
   }

   public synchronized int getPrintPreviewPageNumber() {
      return this.printPreviewPageNumber;
   }

   public synchronized int getCurrentPrintPreviewPageNumber() {
      return PrintPreviewDialog.getPageNumber();
   }

   public void setPrintPreviewTwoPageDisplay(boolean twoPages) {
      this.printPreviewTwoPageDisplay = twoPages;
      this.notifyChange(decryptString(encodedStrings[12]));
   }

   public synchronized boolean isPrintPreviewTwoPageDisplay() {
      return this.printPreviewTwoPageDisplay;
   }

   public synchronized boolean isCurrentPrintPreviewTwoPageDisplay() {
      return PrintPreviewDialog.isTwoPageDisplay();
   }

   public void setPrintPreviewPageSetupDialog(Dialog dialog) {
      this.printPreviewPageSetupDialog = dialog;
      this.notifyChange(decryptString(encodedStrings[57]));
   }

   public synchronized Dialog getPrintPreviewPageSetupDialog() {
      return this.printPreviewPageSetupDialog;
   }

   /**
    * Kept in PageLayout rather than on the bean, so it is shared by all beans.
    */
   public void setStartingPageNumber(int pageNumber) {
      PageLayout.setPageOffset(pageNumber);
      this.notifyChange(decryptString(encodedStrings[71]));
   }

   public synchronized int getStartingPageNumber() {
      return PageLayout.getPageOffset();
   }

   public void setPagesPerSheet(int pagesPerSheet) {
      this.pagesPerSheet = pagesPerSheet;
      this.notifyChange(decryptString(encodedStrings[19]));
   }

   public synchronized int getPagesPerSheet() {
      return this.pagesPerSheet;
   }

   /**
    * Sets header and footer fonts for both page sets, firing four font events and then one more.
    */
   public void setHeaderFooterFont(Font font) {
      this.setHeaderFont(FIRST, font);
      this.setHeaderFont(REST, font);
      this.setFooterFont(FIRST, font);
      this.setFooterFont(REST, font);
      this.notifyChange(decryptString(encodedStrings[82]));
   }

   /**
    * Reads only the first-page header font, so differing footer or later-page fonts are not
    * reported.
    */
   public synchronized Font getHeaderFooterFont() {
      return this.getHeaderFont(FIRST);
   }

   public void setHeaderFont(Font font) {
      this.setHeaderFont(FIRST, font);
      this.setHeaderFont(REST, font);
   }

   public synchronized Font getHeaderFont() {
      return this.getHeaderFont(FIRST);
   }

   public void setHeaderFont(int pageIndex, Font font) {
      PageLayout.defaults.setHeaderFont(pageIndex, font);
      this.notifyChange(decryptString(encodedStrings[56]));
   }

   public synchronized Font getHeaderFont(int pageIndex) {
      return PageLayout.defaults.getHeaderFontAt(pageIndex);
   }

   public void setFooterFont(Font font) {
      this.setFooterFont(FIRST, font);
      this.setFooterFont(REST, font);
   }

   public synchronized Font getFooterFont() {
      return this.getFooterFont(FIRST);
   }

   public void setFooterFont(int pageIndex, Font font) {
      PageLayout.defaults.setFooterFont(pageIndex, font);
      this.notifyChange(decryptString(encodedStrings[0]));
   }

   public synchronized Font getFooterFont(int pageIndex) {
      return PageLayout.defaults.getFooterFontAt(pageIndex);
   }

   public void setLeftFooter(Object content) {
      this.setLeftFooter(FIRST, content);
      this.setLeftFooter(REST, content);
   }

   public synchronized Object getLeftFooter() {
      return this.getLeftFooter(FIRST);
   }

   /**
    * null becomes a default text from the table; clearFooters passes an empty string, so it clears
    * instead.
    */
   public void setLeftFooter(int pageIndex, Object object) {
      if (object == null) {
         object = decryptString(encodedStrings[85]);
      }

      PageLayout.defaults.setFooterLeft(pageIndex, object);
      this.notifyChange(decryptString(encodedStrings[84]));
   }

   public synchronized Object getLeftFooter(int pageIndex) {
      return PageLayout.defaults.getFooterLeftAt(pageIndex);
   }

   public void setCenterFooter(Object content) {
      this.setCenterFooter(FIRST, content);
      this.setCenterFooter(REST, content);
   }

   public synchronized Object getCenterFooter() {
      return this.getCenterFooter(FIRST);
   }

   public void setCenterFooter(int pageIndex, Object object) {
      if (object == null) {
         object = decryptString(encodedStrings[61]);
      }

      PageLayout.defaults.setFooterCenter(pageIndex, object);
      this.notifyChange(decryptString(encodedStrings[62]));
   }

   public synchronized Object getCenterFooter(int pageIndex) {
      return PageLayout.defaults.getFooterCenterAt(pageIndex);
   }

   public void setRightFooter(Object content) {
      this.setRightFooter(FIRST, content);
      this.setRightFooter(REST, content);
   }

   public synchronized Object getRightFooter() {
      return this.getRightFooter(FIRST);
   }

   public void setRightFooter(int pageIndex, Object object) {
      if (object == null) {
         object = decryptString(encodedStrings[16]);
      }

      PageLayout.defaults.setFooterRight(pageIndex, object);
      this.notifyChange(decryptString(encodedStrings[17]));
   }

   public synchronized Object getRightFooter(int pageIndex) {
      return PageLayout.defaults.getFooterRightAt(pageIndex);
   }

   public void setLeftHeader(Object content) {
      this.setLeftHeader(FIRST, content);
      this.setLeftHeader(REST, content);
   }

   public synchronized Object getLeftHeader() {
      return this.getLeftHeader(FIRST);
   }

   public void setLeftHeader(int pageIndex, Object object) {
      if (object == null) {
         object = decryptString(encodedStrings[69]);
      }

      PageLayout.defaults.setHeaderLeft(pageIndex, object);
      this.notifyChange(decryptString(encodedStrings[70]));
   }

   public synchronized Object getLeftHeader(int pageIndex) {
      return PageLayout.defaults.getHeaderLeftAt(pageIndex);
   }

   public void setCenterHeader(Object content) {
      this.setCenterHeader(FIRST, content);
      this.setCenterHeader(REST, content);
   }

   public synchronized Object getCenterHeader() {
      return this.getCenterHeader(FIRST);
   }

   /**
    * null becomes an empty string here, unlike the other header and footer slots, which take table
    * defaults.
    */
   public void setCenterHeader(int pageIndex, Object object) {
      if (object == null) {
         object = "";
      }

      PageLayout.defaults.setHeaderCenter(pageIndex, object);
      this.notifyChange(decryptString(encodedStrings[6]));
   }

   public synchronized Object getCenterHeader(int pageIndex) {
      return PageLayout.defaults.getHeaderCenterAt(pageIndex);
   }

   public void setRightHeader(Object content) {
      this.setRightHeader(FIRST, content);
      this.setRightHeader(REST, content);
   }

   public synchronized Object getRightHeader() {
      return this.getRightHeader(FIRST);
   }

   public void setRightHeader(int pageIndex, Object object) {
      if (object == null) {
         object = decryptString(encodedStrings[9]);
      }

      PageLayout.defaults.setHeaderRight(pageIndex, object);
      this.notifyChange(decryptString(encodedStrings[8]));
   }

   public synchronized Object getRightHeader(int pageIndex) {
      return PageLayout.defaults.getHeaderRightAt(pageIndex);
   }

   public void setHeaderStyle(int style) {
      this.setHeaderStyle(FIRST, style);
      this.setHeaderStyle(REST, style);
   }

   public synchronized int getHeaderStyle() {
      return this.getHeaderStyle(FIRST);
   }

   /**
    * GLOBAL (-1) becomes BOX (2); other values pass through unchecked. The footer version below
    * does the same.
    */
   public void setHeaderStyle(int pageIndex, int style) {
      if (style == -1) {
         style = BOX;
      }

      PageLayout.defaults.setHeaderBorder(pageIndex, style);
      this.notifyChange(decryptString(encodedStrings[83]));
   }

   public synchronized int getHeaderStyle(int pageIndex) {
      return PageLayout.defaults.getHeaderBorderAt(pageIndex);
   }

   public void setFooterStyle(int style) {
      this.setFooterStyle(FIRST, style);
      this.setFooterStyle(REST, style);
   }

   public synchronized int getFooterStyle() {
      return this.getFooterStyle(FIRST);
   }

   public void setFooterStyle(int pageIndex, int style) {
      if (style == -1) {
         style = BOX;
      }

      PageLayout.defaults.setFooterBorder(pageIndex, style);
      this.notifyChange(decryptString(encodedStrings[2]));
   }

   public synchronized int getFooterStyle(int pageIndex) {
      return PageLayout.defaults.getFooterBorderAt(pageIndex);
   }

   public void clearHeaders() {
      this.clearHeaders(FIRST);
      this.clearHeaders(REST);
   }

   /**
    * Each slot fires its own change event, three per call.
    */
   public void clearHeaders(int pageIndex) {
      this.setLeftHeader(pageIndex, "");
      this.setCenterHeader(pageIndex, "");
      this.setRightHeader(pageIndex, "");
   }

   public void clearFooters() {
      this.clearFooters(FIRST);
      this.clearFooters(REST);
   }

   public void clearFooters(int pageIndex) {
      this.setLeftFooter(pageIndex, "");
      this.setCenterFooter(pageIndex, "");
      this.setRightFooter(pageIndex, "");
   }

   /**
    * Margins and gaps go into the shared PageLayout defaults, so one bean's change applies to all.
    */
   public void setLeftMargin(double leftMargin) {
      PageLayout.defaults.setMarginLeft(leftMargin);
      this.notifyChange(decryptString(encodedStrings[50]));
   }

   public synchronized double getLeftMargin() {
      return PageLayout.defaults.getMarginLeftInches();
   }

   public void setRightMargin(double rightMargin) {
      PageLayout.defaults.setMarginRight(rightMargin);
      this.notifyChange(decryptString(encodedStrings[5]));
   }

   public synchronized double getRightMargin() {
      return PageLayout.defaults.getMarginRightInches();
   }

   public void setTopMargin(double topMargin) {
      PageLayout.defaults.setMarginTop(topMargin);
      this.notifyChange(decryptString(encodedStrings[3]));
   }

   public synchronized double getTopMargin() {
      return PageLayout.defaults.getMarginTopInches();
   }

   public void setBottomMargin(double bottomMargin) {
      PageLayout.defaults.setMarginBottom(bottomMargin);
      this.notifyChange(decryptString(encodedStrings[15]));
   }

   public synchronized double getBottomMargin() {
      return PageLayout.defaults.getMarginBottomInches();
   }

   public void setGapBelowHeader(double gap) {
      PageLayout.defaults.setHeaderSpacing(gap);
      this.notifyChange(decryptString(encodedStrings[20]));
   }

   public synchronized double getGapBelowHeader() {
      return PageLayout.defaults.getHeaderSpacingInches();
   }

   public void setGapAboveFooter(double gap) {
      PageLayout.defaults.setFooterSpacing(gap);
      this.notifyChange(decryptString(encodedStrings[55]));
   }

   public synchronized double getGapAboveFooter() {
      return PageLayout.defaults.getFooterSpacingInches();
   }

   /**
    * This is the page content scale in PageLayout, separate from the preview dialog's scale.
    */
   public void setScale(double scale) {
      PageLayout.defaults.setScale(scale);
      this.notifyChange(decryptString(encodedStrings[60]));
   }

   public synchronized double getScale() {
      return PageLayout.defaults.getScale();
   }

   public void setOrientation(int orientation) {
      PageLayout.defaults.setOrientation(orientation);
      this.notifyChange(decryptString(encodedStrings[54]));
   }

   public synchronized int getOrientation() {
      return PageLayout.defaults.getOrientation();
   }

   public synchronized void setPaperSize(double width, double height) {
      PageLayout.setPaperSize(width, height);
      this.notifyChange(decryptString(encodedStrings[22]));
   }

   public double getPaperWidth() {
      return PageLayout.getPaperWidth();
   }

   public double getPaperHeight() {
      return PageLayout.getPaperHeight();
   }

   public void addPropertyChangeListener(PropertyChangeListener listener) {
      this.changeSupport.addPropertyChangeListener(listener);
   }

   public void removePropertyChangeListener(PropertyChangeListener listener) {
      this.changeSupport.removePropertyChangeListener(listener);
   }

   /**
    * Because old and new are null, listeners cannot read the value from the event itself.
    */
   public void notifyChange(String propertyName) {
      this.changeSupport.firePropertyChange(propertyName, null, null);
   }

   public static String getProductName() {
      return productName;
   }

   /**
    * Shows a fixed 225 by 210 window centred on screen: on a 1920-wide screen x is (1920 - 225) /
    * 2 = 847. The window listener is added after the frame is visible.
    */
   public static void main(String[] args) {
      JFrame frame = new JFrame(decryptString(encodedStrings[73]));
      JLabel label = new JLabel();
      label.setFont(new Font(decryptString(encodedStrings[72]), 0, 11));
      label.setForeground(Color.black);
      label.setText(decryptString(encodedStrings[80]) + productName + decryptString(encodedStrings[79]) + decryptString(encodedStrings[78]) + productVersion + decryptString(encodedStrings[77]) + copyright + decryptString(encodedStrings[76]) + copyright + decryptString(encodedStrings[75]) + decryptString(encodedStrings[74]));
      label.setBorder(new EmptyBorder(10, 10, 10, 10));
      frame.getContentPane().add(label);
      frame.pack();
      frame.setSize(225, 210);
      Dimension size = frame.getSize();
      Dimension screenSize = frame.getToolkit().getScreenSize();
      frame.setLocation((screenSize.width - size.width) / 2, (screenSize.height - size.height) / 2);
      frame.getContentPane().setBackground(Color.white);
      frame.setResizable(false);
      frame.setVisible(true);
      frame.addWindowListener(new ExitOnCloseListener());
   }

   /**
    * A missing class becomes NoClassDefFoundError, an unchecked error, so callers need no catch.
    */
   public static Class loadClass(String name) {
      try {
         return Class.forName(name);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   // XOR-decodes a string with a five-value cycling key
   private static String decryptString(String string) {
      // Works on a copy from toCharArray, so the argument is unchanged; position i uses the key
      // for i % 5, so index 7 takes the third value, and applying the method twice restores the
      // input because XOR undoes itself.
      char[] chars = string.toCharArray();
      int length = chars.length;

      for(int i = 0; i < length; ++i) {
         int xorByte;
         switch(i % 5) {
         case 0:
            xorByte = 54;
            break;
         case 1:
            xorByte = 90;
            break;
         case 2:
            xorByte = 29;
            break;
         case 3:
            xorByte = 36;
            break;
         default:
            xorByte = 6;
         }

         int index = i;
         chars[index] = (char)(chars[index] ^ xorByte);
      }

      return new String(chars);
   }

   // returns the string's chars; a lone character is XOR-ed with 0x1c
   private static char[] toXorChars(String str) {
      // The array from toCharArray is a copy, so the string is untouched; the loop body runs once,
      // since for length 1 its condition is false and the XOR follows.
      char[] chars = str.toCharArray();
      char[] current = chars;
      int length;
      char[] result;
      do {
         length = current.length;
         result = chars;
         if (length >= 2 || length == 0) {
            return result;
         }

         chars = result;
         current = result;
      } while(length == 0);

      result = chars;
      current[0] ^= 0x1c;
      return result;
   }

   // XORs every char with a five-value cycling key and interns the result
   private static String fromXorChars(char[] chars) {
      // Changes the given array in place, choosing the key by position modulo 5; an empty array
      // returns at once, and interning makes equal results share one String instance.
      int length = chars.length;
      int counter = 0;
      int limit = length;
      char[] chars1 = chars;
      boolean keepGoing;
      if (length == 1) {
         keepGoing = false;
      } else {
         keepGoing = true;
      }

      while(true) {
         if (keepGoing) {
            if (limit <= counter) {
               return (new String(chars1)).intern();
            }

            keepGoing = false;
            continue;
         }

         char[] target = chars1;
         int index = counter;

         while(true) {
            char c = target[index];
            int chr;
            switch(counter % 5) {
            case 0:
               chr = 5;
               break;
            case 1:
               chr = 51;
               break;
            case 2:
               chr = 67;
               break;
            case 3:
               chr = 81;
               break;
            default:
               chr = 28;
            }

            target[index] = (char)(c ^ chr);
            ++counter;
            if (limit != 0) {
               keepGoing = true;
               break;
            }

            target = chars1;
            index = limit;
         }
      }
   }

   static {
      // Runs after the field initializers, so encodedStrings is ready; the product fields each
      // pass one helper result through decryptString.
      printerJob = null;
      productName = decryptString(fromXorChars(toXorChars("")));
      productVersion = decryptString(fromXorChars(toXorChars("")));
      copyright = decryptString(fromXorChars(toXorChars("")));
   }
}
