/*
 * Swing tests of J2Printer's print preview dialog. They open the dialog from J2Printer and find
 * its controls by component name. They click the controls on the event thread, then check the page
 * images shown and the preview state read back after closing. preview drives the dialog from a
 * second thread while the calling thread is inside the show call, which may not return until the
 * dialog closes. aboutWindow finds the window that main opens.
 */
package com.pridarel.j2printerworks;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** Runs under Xvfb: opens the preview from J2Printer and works its controls. */
public class PrintPreviewDialogTest {

    /**
     * Depth-first walk that gathers every descendant, including the children of nested containers.
     */
    private static List<Component> all(Container container) {
        List<Component> found = new ArrayList<Component>();
        for (Component child : container.getComponents()) {
            found.add(child);
            if (child instanceof Container) {
                found.addAll(all((Container) child));
            }
        }
        return found;
    }

    public static Component named(Container container, String name) {
        // Returns the first component whose name equals the given one, or null if none does.
        // Calling name.equals avoids failing on components without a name.
        return all(container).stream().filter(c -> name.equals(c.getName())).findFirst().orElse(null);
    }

    public static void click(Container container, String name) throws Exception {
        AbstractButton button = (AbstractButton) named(container, name);
        // invokeAndWait lets the click and its listeners finish on the event thread before the
        // next check runs.
        SwingUtilities.invokeAndWait(button::doClick);
    }

    public static List<JLabel> pageImages(Container container) {
        List<JLabel> images = new ArrayList<JLabel>();
        for (Component c : all(container)) {
            // Only labels carrying an ImageIcon count as page images; text labels are skipped.
            if (c instanceof JLabel && ((JLabel) c).getIcon() instanceof ImageIcon) {
                images.add((JLabel) c);
            }
        }
        return images;
    }

    /** Opens the preview, hands the shown dialog to the steps on another thread, and waits until it is closed. */
    public static void preview(Runnable show, Consumer<PrintPreviewDialog> steps) throws Throwable {
        // A one-element array lets the driver lambda hand its failure back to this thread.
        Throwable[] failure = new Throwable[1];
        Thread driver = new Thread(() -> {
            try {
                PrintPreviewDialog dialog = null;
                // Polls every 100 ms, up to 100 times or ten seconds, for a showing preview
                // dialog.
                for (int tries = 0; dialog == null && tries < 100; tries++) {
                    Thread.sleep(100);
                    for (Window window : Window.getWindows()) {
                        if (window instanceof PrintPreviewDialog && window.isShowing()) {
                            dialog = (PrintPreviewDialog) window;
                        }
                    }
                }
                assertNotNull(dialog, "the preview is showing");
                steps.accept(dialog);
            } catch (Throwable t) {
                failure[0] = t;
            } finally {
                // Hides any showing preview on the event thread, even after a failure, so show.run
                // can return and join does not hang.
                for (Window window : Window.getWindows()) {
                    if (window instanceof PrintPreviewDialog && window.isShowing()) {
                        SwingUtilities.invokeLater(() -> window.setVisible(false));
                    }
                }
            }
        });
        driver.start();
        show.run();
        // Rethrowing after join makes assertion failures inside the steps fail the test.
        driver.join();
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    @Test
    void controlsMovePagesAndZoomAndTheStateIsReadBackAfterClose() throws Throwable {
        J2Printer printer = new J2Printer(new J2PrinterTest.Pages(3));
        printer.setPrintPreviewScale(0.5);
        printer.setPrintPreviewPageNumber(1);
        printer.setPrintPreviewString("next", "Forward");
        preview(printer::showPrintPreviewDialog, dialog -> {
            try {
                assertEquals("Forward", ((AbstractButton) named(dialog, "next")).getText());
                int width = pageImages(dialog).get(0).getIcon().getIconWidth();
                click(dialog, "next");
                click(dialog, "next");
                click(dialog, "previous");
                click(dialog, "zoomIn");
                // Two-page display is off by default, so a single page image is shown.
                assertEquals(1, pageImages(dialog).size());
                assertTrue(pageImages(dialog).get(0).getIcon().getIconWidth() > width, "zoomed in");
                click(dialog, "close");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertTrue(printer.isPrintPreviewClosed());
        // Starting at page 1, next twice reaches 3 and previous returns to 2.
        assertEquals(2, printer.getCurrentPrintPreviewPageNumber());
        // One zoom step from 0.5 gives 0.625, that is 0.5 × 1.25.
        assertEquals(0.625, printer.getCurrentPrintPreviewScale(), 1e-9);
        assertFalse(printer.isCurrentPrintPreviewTwoPageDisplay());
    }

    @Test
    void twoPagesAndThePageSetupButtonFollowTheSettings() throws Throwable {
        J2Printer printer = new J2Printer(new J2PrinterTest.Pages(3));
        printer.setPrintPreviewTwoPageDisplay(true);
        printer.showPrintPreviewPageSetupButton(false);
        preview(printer::showPrintPreviewDialog, dialog -> {
            try {
                assertNull(named(dialog, "pageSetup"));
                // With two-page display set, two images are shown. With the setup button turned
                // off, named finds no pageSetup and returns null.
                assertEquals(2, pageImages(dialog).size());
                click(dialog, "last");
                // Three body pages plus the unlicensed page make four, so the last page, 4, is
                // shown alone. twoPages then turns two-page display off.
                assertEquals(1, pageImages(dialog).size(), "the last page stands alone");
                click(dialog, "twoPages");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals(4, printer.getCurrentPrintPreviewPageNumber());
        assertFalse(printer.isCurrentPrintPreviewTwoPageDisplay());

        // A non-modal dialog set as the page setup dialog; clicking pageSetup must show it.
        JDialog setup = new JDialog((Frame) null, false);
        printer.showPrintPreviewPageSetupButton(true);
        printer.setPrintPreviewPageSetupDialog(setup);
        preview(printer::showPrintPreviewDialog, dialog -> {
            try {
                click(dialog, "pageSetup");
                assertTrue(setup.isVisible(), "the page setup dialog that was set");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        setup.dispose();
    }

    /** Waits up to two seconds for a visible window that ends the program when it is closed. */
    public static Frame aboutWindow() throws InterruptedException {
        // Checks every 100 ms, 20 times, for a visible frame.
        for (int tries = 0; tries < 20; tries++) {
            for (Frame frame : Frame.getFrames()) {
                // The window is recognised by its ExitOnClose window listener, not by its title or
                // type.
                if (frame.isVisible() && Arrays.stream(frame.getWindowListeners()).anyMatch(l -> l instanceof ExitOnClose)) {
                    return frame;
                }
            }
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    void mainOpensTheAboutWindowThatEndsTheProgramOnClose() throws Exception {
        SwingUtilities.invokeAndWait(() -> J2Printer.main(new String[0]));
        Frame about = aboutWindow();
        assertNotNull(about, "a window that exits on close");
        SwingUtilities.invokeAndWait(about::dispose);
    }
}
