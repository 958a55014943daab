/*
 * Shows one page, or two side by side, rendered as images, with controls that change the page
 * number, the scale and the two-page mode held in a PreviewState. The dialogs built for the bean,
 * and the static helpers, share one static state, so scale, page and kept images carry over from
 * one dialog to the next. renderPage keeps images in an insertion-ordered map and removes the
 * oldest once the count passes the limit.
 */
package com.pridarel.j2printerworks;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.PrinterException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.border.EmptyBorder;

/**
   The print preview window of a J2Printer, and the rendering of page images.
   The labels of its controls are set by J2Printer.setPrintPreviewString with
   the keys first, previous, next, last, page, of, zoomIn, zoomOut, twoPages,
   pageSetup, print and close.  Another bean may show its pages in it through
   the protected constructor and hooks, with a PreviewState of its own.
*/
public class PrintPreviewDialog extends JDialog {

    /**
     * Each zoom step multiplies or divides the scale: 0.5 becomes 0.625 when zooming in.
     */
    private static final double ZOOM_STEP = 1.25;
    /**
     * Labels are stored as client properties under this prefix, so the label for "next" is found
     * under "PrintPreviewDialog.next".
     */
    private static final String KEY_PREFIX = "PrintPreviewDialog.";

    /** The page images kept and how they are rendered, and the state a preview was left in. */
    public static class PreviewState {
        private int bufferCount = 4;
        private boolean monochrome;
        /**
         * The map keeps insertion order, and a get does not move an entry, so the first key is
         * always the one put earliest. Every access locks the map.
         */
        private final Map<List<Object>, BufferedImage> buffers = new LinkedHashMap<List<Object>, BufferedImage>();
        private double scale = 0.5;
        private int pageNumber = 1;
        private boolean twoPageDisplay;

        public double getScale() {
            return scale;
        }

        public int getPageNumber() {
            return pageNumber;
        }

        public boolean isTwoPageDisplay() {
            return twoPageDisplay;
        }

        /** Sets how many rendered page images are kept for reuse; 0 keeps none. */
        public void setBufferCount(int count) {
            // Any change of the count drops all kept images, even when the count grows.
            bufferCount = count;
            clearBuffers();
        }

        public void setMonochrome(boolean mono) {
            monochrome = mono;
            clearBuffers();
        }

        void clearBuffers() {
            synchronized (buffers) {
                buffers.clear();
            }
        }

        /**
           Renders page pageNumber (from 1) of the pageable at the scale, with a
           frame around the page if framed.  Images for export are always drawn
           anew and not kept; others are kept in the page buffers.
        */
        public BufferedImage renderPage(Pageable pageable, int pageNumber, double scale, boolean framed, boolean forExport) {
            // Lists compare element by element, so an image is reused only for an equal pageable,
            // page, scale, frame flag and colour mode; a scale of 0.625 misses an image kept at
            // 0.5.
            List<Object> key = Arrays.asList(pageable, pageNumber, scale, framed, monochrome);
            synchronized (buffers) {
                BufferedImage kept = forExport ? null : buffers.get(key);
                if (kept != null) {
                    return kept;
                }
            }
            // Page numbers here count from 1, while the pageable counts from 0.
            PageFormat format = pageable.getPageFormat(pageNumber - 1);
            // Sizes are rounded up: a 612-point width at scale 0.625 gives 382.5, so the image is
            // 383 pixels wide.
            int width = (int) Math.ceil(format.getWidth() * scale);
            int height = (int) Math.ceil(format.getHeight() * scale);
            BufferedImage image = new BufferedImage(width, height, monochrome ? BufferedImage.TYPE_BYTE_GRAY : BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = image.createGraphics();
            graphics.setColor(Color.white);
            graphics.fillRect(0, 0, width, height);
            graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            if (framed) {
                graphics.setColor(Color.black);
                // The frame is drawn in image pixels before scaling, and width - 1 keeps its right
                // and bottom edges inside the image.
                graphics.drawRect(0, 0, width - 1, height - 1);
            }
            graphics.scale(scale, scale);
            // The clip is set after scaling, so it is in page units and bounds the page's drawing
            // to the page.
            graphics.setClip(0, 0, (int) format.getWidth(), (int) format.getHeight());
            try {
                pageable.getPrintable(pageNumber - 1).print(graphics, format, pageNumber - 1);
            } catch (PrinterException exception) {
                // A PrinterException becomes an unchecked exception naming the page, and the
                // graphics is disposed either way.
                throw new IllegalStateException("page " + pageNumber + " cannot be rendered: " + exception.getMessage(), exception);
            } finally {
                graphics.dispose();
            }
            if (!forExport && bufferCount > 0) {
                synchronized (buffers) {
                    buffers.put(key, image);
                    // Removal runs from the front until the size is within the limit: with a limit
                    // of 4, putting a fifth image removes the first one put.
                    Iterator<List<Object>> oldest = buffers.keySet().iterator();
                    while (buffers.size() > bufferCount) {
                        oldest.next();
                        oldest.remove();
                    }
                }
            }
            return image;
        }
    }

    /**
     * This one state is shared by every dialog built through the package constructor and by the
     * static helpers below.
     */
    private static final PreviewState state = new PreviewState();

    private final PreviewState preview;
    private final J2Printer printer;
    private final JComponent bean;
    private Pageable pageable;
    private final JPanel pages = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 10));
    private final JLabel pageLabel = new JLabel();

    /**
     * This constructor starts from the scale, page, two-page mode and page-setup choice stored on
     * the bean.
     */
    PrintPreviewDialog(Frame frame, boolean modal, J2Printer printer, Pageable pageable) {
        this(frame, modal, printer, pageable, state, printer.getPrintPreviewScale(), printer.getPrintPreviewPageNumber(),
                printer.isPrintPreviewTwoPageDisplay(), printer.isPrintPreviewPageSetupButton());
    }

    /** Shows the pages of the bean's pageable; the bean's client properties hold the labels set for it. */
    protected PrintPreviewDialog(Frame frame, boolean modal, JComponent bean, Pageable pageable, PreviewState preview,
            double scale, int pageNumber, boolean twoPageDisplay, boolean pageSetupButton) {
        super(frame, modal);
        this.bean = bean;
        // printer is null for a bean of another type, and the default printPages and setUpPages
        // call it, so such a bean's dialog must override both.
        this.printer = bean instanceof J2Printer ? (J2Printer) bean : null;
        this.pageable = pageable;
        this.preview = preview;
        preview.scale = scale;
        preview.twoPageDisplay = twoPageDisplay;
        // The page is clamped to 1 through the count; with zero pages, max(1, min(p, 0)) gives 1.
        preview.pageNumber = Math.max(1, Math.min(pageNumber, pageable.getNumberOfPages()));

        JPanel controls = new JPanel(new FlowLayout(FlowLayout.LEFT));
        controls.add(button("first", "First", () -> showPage(1)));
        // Moving back or forward goes two pages in two-page mode; showPage clamps the result.
        controls.add(button("previous", "Previous", () -> showPage(preview.pageNumber - step())));
        pageLabel.setBorder(new EmptyBorder(0, 5, 0, 5));
        controls.add(pageLabel);
        controls.add(button("next", "Next", () -> showPage(preview.pageNumber + step())));
        // This reads the field, not the parameter, because page setup can replace the pageable.
        controls.add(button("last", "Last", () -> showPage(this.pageable.getNumberOfPages())));
        controls.add(button("zoomIn", "Zoom In", () -> zoom(preview.scale * ZOOM_STEP)));
        controls.add(button("zoomOut", "Zoom Out", () -> zoom(preview.scale / ZOOM_STEP)));
        JToggleButton twoPages = new JToggleButton(label("twoPages", "Two Pages"), twoPageDisplay);
        twoPages.setName("twoPages");
        twoPages.addActionListener(event -> {
            preview.twoPageDisplay = twoPages.isSelected();
            showPage(preview.pageNumber);
        });
        controls.add(twoPages);
        if (pageSetupButton) {
            controls.add(button("pageSetup", "Page Setup", this::pageSetup));
        }
        controls.add(button("print", "Print", this::printPages));
        // Closing only hides the dialog; kept images stay until display is called.
        controls.add(button("close", "Close", () -> setVisible(false)));

        pages.setBackground(Color.gray);
        getContentPane().add(controls, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(pages), BorderLayout.CENTER);
        showPage(preview.pageNumber);
        // The dialog is at least 900 wide, and wider when the controls need more room.
        setSize(Math.max(900, controls.getPreferredSize().width + 30), 700);
        setLocationRelativeTo(frame);
    }

    private String label(String key, String text) {
        Object value = bean.getClientProperty(KEY_PREFIX + key);
        // A label set on the bean wins; otherwise the built-in English text is used.
        return value != null ? value.toString() : text;
    }

    private AbstractButton button(String key, String text, Runnable action) {
        JButton button = new JButton(label(key, text));
        button.setName(key);
        button.addActionListener(event -> action.run());
        return button;
    }

    private int step() {
        return preview.twoPageDisplay ? 2 : 1;
    }

    private void zoom(double newScale) {
        // The scale stays within 0.1 and 4.0, so repeated zooming stops at those bounds.
        preview.scale = Math.max(0.1, Math.min(4.0, newScale));
        showPage(preview.pageNumber);
    }

    /** Prints the pages through the bean. */
    protected void printPages() {
        printer.print();
    }

    /** Opens the page setup dialog that is set, else the printer job's, and gives the bean's pages as they are then. */
    protected Pageable setUpPages() {
        Dialog dialog = printer.getPrintPreviewPageSetupDialog();
        if (dialog != null) {
            dialog.setVisible(true);
        } else {
            printer.showPageSetupDialog();
        }
        // The bean's pageable is fetched again after the dialog, since the setup may have changed
        // it.
        return printer.getPageable();
    }

    private void pageSetup() {
        pageable = setUpPages();
        // The cache is cleared because the key still holds the same pageable while its format may
        // have changed.
        preview.clearBuffers();
        showPage(preview.pageNumber);
    }

    private void showPage(int page) {
        int count = pageable.getNumberOfPages();
        preview.pageNumber = Math.max(1, Math.min(page, count));
        pages.removeAll();
        // In two-page mode the next page is shown only if it exists: page 3 of 3 shows page 3
        // alone.
        int shown = preview.twoPageDisplay ? Math.min(preview.pageNumber + 1, count) : preview.pageNumber;
        // With no pages nothing is rendered, and the label reads "Page 1 of 0".
        for (int number = preview.pageNumber; number <= shown && count > 0; number++) {
            pages.add(new JLabel(new ImageIcon(preview.renderPage(pageable, number, preview.scale, true, false))));
        }
        pageLabel.setText(label("page", "Page") + " " + preview.pageNumber + " " + label("of", "of") + " " + count);
        pages.revalidate();
        pages.repaint();
    }

    /** Lets go of the page images kept while the dialog was open. */
    protected void display() {
        // This drops the page labels and every kept image in the dialog's state.
        pages.removeAll();
        preview.clearBuffers();
    }

    /**
     * The value is read back by label() in any later dialog built for this bean.
     */
    static void setString(J2Printer printer, String key, String value) {
        printer.putClientProperty(KEY_PREFIX + key, value);
    }

    static double getScale() {
        return state.getScale();
    }

    static int getPageNumber() {
        return state.getPageNumber();
    }

    static boolean isTwoPageDisplay() {
        return state.isTwoPageDisplay();
    }

    static void setBufferCount(int count) {
        state.setBufferCount(count);
    }

    static void setMonochrome(boolean mono) {
        state.setMonochrome(mono);
    }

    /**
     * This renders through the shared state, so unless forExport is set, the images share the
     * buffers of the bean's preview dialogs.
     */
    static BufferedImage renderPage(J2Printer printer, Pageable pageable, int pageNumber, double scale, boolean framed, boolean forExport) {
        return state.renderPage(pageable, pageNumber, scale, framed, forExport);
    }
}
