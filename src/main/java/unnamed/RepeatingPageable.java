package unnamed;

import java.awt.print.Pageable;

import com.pridarel.j2printerworks.NupPageable;

/** Puts n pages of a pageable on each sheet, scaled into a grid. */
class RepeatingPageable extends NupPageable {

    RepeatingPageable(Pageable pageable, int pagesPerSheet) {
        super(pageable, pagesPerSheet);
    }
}
