package unnamed;

import java.awt.print.Pageable;

import com.pridarel.j2printerworks.PrintJobPageable;

/** The print job's view of a pageable: it reports each page being printed to the PrintPreviewBean. */
class PageableWrapper extends PrintJobPageable {

    PageableWrapper(PrintPreviewBean bean, Pageable pageable) {
        super(bean::setCurrentPage, pageable);
    }
}
