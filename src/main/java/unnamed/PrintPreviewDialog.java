package unnamed;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.awt.print.Pageable;

/** The print preview window of a PrintPreviewBean, and the rendering of its page images, with state of their own. */
class PrintPreviewDialog extends com.pridarel.j2printerworks.PrintPreviewDialog {

    private static final PreviewState state = new PreviewState();

    private final PrintPreviewBean bean;

    PrintPreviewDialog(Frame frame, boolean modal, PrintPreviewBean bean, Pageable pageable) {
        super(frame, modal, bean, pageable, state, bean.getPrintPreviewScale(), bean.getPrintPreviewPageNumber(), bean.isPrintPreviewTwoPageDisplay(), bean.isPrintPreviewPageSetupButton());
        this.bean = bean;
    }

    protected void printPages() {
        bean.print();
    }

    protected Pageable setUpPages() {
        Dialog dialog = bean.getPrintPreviewPageSetupDialog();
        if (dialog != null) {
            dialog.setVisible(true);
        } else {
            bean.showPageSetup();
        }
        return bean.getPageable();
    }

    /** Lets go of the page images kept while the dialog was open. */
    void cleanup() {
        display();
    }

    /** Exports the bean's pages to HTML pages and JPEG images in the directory, at the bean's preview scale. */
    static void exportTo(PrintPreviewBean bean, String directory, String fileName) {
        bean.exportHtmlPages(directory, fileName, bean.getPrintPreviewScale());
    }

    static void setBufferCount(int bufferCount) {
        state.setBufferCount(bufferCount);
    }

    static void setMonochrome(boolean monochrome) {
        state.setMonochrome(monochrome);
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

    static BufferedImage renderPage(PrintPreviewBean bean, Pageable pageable, int pageNumber, double scale, boolean framed, boolean forExport) {
        return state.renderPage(pageable, pageNumber, scale, framed, forExport);
    }
}
