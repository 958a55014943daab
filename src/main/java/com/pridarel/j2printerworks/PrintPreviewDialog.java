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
   pageSetup, print and close.
*/
class PrintPreviewDialog extends JDialog {

    private static final double ZOOM_STEP = 1.25;
    private static final String KEY_PREFIX = "PrintPreviewDialog.";

    private static int bufferCount = 4;
    private static boolean monochrome;
    private static final Map<List<Object>, BufferedImage> buffers = new LinkedHashMap<List<Object>, BufferedImage>();

    private static double scale = 0.5;
    private static int pageNumber = 1;
    private static boolean twoPageDisplay;

    private final J2Printer printer;
    private Pageable pageable;
    private final JPanel pages = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 10));
    private final JLabel pageLabel = new JLabel();

    PrintPreviewDialog(Frame frame, boolean modal, J2Printer printer, Pageable pageable) {
        super(frame, modal);
        this.printer = printer;
        this.pageable = pageable;
        scale = printer.getPrintPreviewScale();
        twoPageDisplay = printer.isPrintPreviewTwoPageDisplay();
        pageNumber = Math.max(1, Math.min(printer.getPrintPreviewPageNumber(), pageable.getNumberOfPages()));

        JPanel controls = new JPanel(new FlowLayout(FlowLayout.LEFT));
        controls.add(button("first", "First", () -> showPage(1)));
        controls.add(button("previous", "Previous", () -> showPage(pageNumber - step())));
        controls.add(pageLabel);
        controls.add(button("next", "Next", () -> showPage(pageNumber + step())));
        controls.add(button("last", "Last", () -> showPage(pageable.getNumberOfPages())));
        controls.add(button("zoomIn", "Zoom In", () -> zoom(scale * ZOOM_STEP)));
        controls.add(button("zoomOut", "Zoom Out", () -> zoom(scale / ZOOM_STEP)));
        JToggleButton twoPages = new JToggleButton(label("twoPages", "Two Pages"), twoPageDisplay);
        twoPages.setName("twoPages");
        twoPages.addActionListener(event -> {
            twoPageDisplay = twoPages.isSelected();
            showPage(pageNumber);
        });
        controls.add(twoPages);
        if (printer.isPrintPreviewPageSetupButton()) {
            controls.add(button("pageSetup", "Page Setup", this::pageSetup));
        }
        controls.add(button("print", "Print", printer::print));
        controls.add(button("close", "Close", () -> setVisible(false)));

        pages.setBackground(Color.gray);
        getContentPane().add(controls, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(pages), BorderLayout.CENTER);
        showPage(pageNumber);
        setSize(Math.max(900, controls.getPreferredSize().width + 30), 700);
        setLocationRelativeTo(frame);
    }

    private String label(String key, String text) {
        Object value = printer.getClientProperty(KEY_PREFIX + key);
        return value != null ? value.toString() : text;
    }

    private AbstractButton button(String key, String text, Runnable action) {
        JButton button = new JButton(label(key, text));
        button.setName(key);
        button.addActionListener(event -> action.run());
        return button;
    }

    private int step() {
        return twoPageDisplay ? 2 : 1;
    }

    private void zoom(double newScale) {
        scale = Math.max(0.1, Math.min(4.0, newScale));
        showPage(pageNumber);
    }

    private void pageSetup() {
        Dialog dialog = printer.getPrintPreviewPageSetupDialog();
        if (dialog != null) {
            dialog.setVisible(true);
        } else {
            printer.showPageSetupDialog();
        }
        pageable = printer.getPageable();
        clearBuffers();
        showPage(pageNumber);
    }

    private void showPage(int page) {
        int count = pageable.getNumberOfPages();
        pageNumber = Math.max(1, Math.min(page, count));
        pages.removeAll();
        int shown = twoPageDisplay ? Math.min(pageNumber + 1, count) : pageNumber;
        for (int number = pageNumber; number <= shown && count > 0; number++) {
            pages.add(new JLabel(new ImageIcon(renderPage(printer, pageable, number, scale, true, false))));
        }
        pageLabel.setText(label("page", "Page") + " " + pageNumber + " " + label("of", "of") + " " + count);
        pageLabel.setBorder(new EmptyBorder(0, 5, 0, 5));
        pages.revalidate();
        pages.repaint();
    }

    /** Lets go of the page images kept while the dialog was open. */
    void display() {
        pages.removeAll();
        clearBuffers();
    }

    static void setString(J2Printer printer, String key, String value) {
        printer.putClientProperty(KEY_PREFIX + key, value);
    }

    static double getScale() {
        return scale;
    }

    static int getPageNumber() {
        return pageNumber;
    }

    static boolean isTwoPageDisplay() {
        return twoPageDisplay;
    }

    /** Sets how many rendered page images are kept for reuse; 0 keeps none. */
    static void setBufferCount(int count) {
        bufferCount = count;
        clearBuffers();
    }

    static void setMonochrome(boolean mono) {
        monochrome = mono;
        clearBuffers();
    }

    private static void clearBuffers() {
        synchronized (buffers) {
            buffers.clear();
        }
    }

    /**
       Renders page pageNumber (from 1) of the pageable at the scale, with a
       frame around the page if framed.  Images for export are always drawn
       anew and not kept; others are kept in the page buffers.
    */
    static BufferedImage renderPage(J2Printer printer, Pageable pageable, int pageNumber, double scale, boolean framed, boolean forExport) {
        List<Object> key = Arrays.asList(pageable, pageNumber, scale, framed, monochrome);
        synchronized (buffers) {
            BufferedImage kept = forExport ? null : buffers.get(key);
            if (kept != null) {
                return kept;
            }
        }
        PageFormat format = pageable.getPageFormat(pageNumber - 1);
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
            graphics.drawRect(0, 0, width - 1, height - 1);
        }
        graphics.scale(scale, scale);
        graphics.setClip(0, 0, (int) format.getWidth(), (int) format.getHeight());
        try {
            pageable.getPrintable(pageNumber - 1).print(graphics, format, pageNumber - 1);
        } catch (PrinterException exception) {
            throw new IllegalStateException("page " + pageNumber + " cannot be rendered: " + exception.getMessage(), exception);
        } finally {
            graphics.dispose();
        }
        if (!forExport && bufferCount > 0) {
            synchronized (buffers) {
                buffers.put(key, image);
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
