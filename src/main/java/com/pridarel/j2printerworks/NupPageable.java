/*
 * Lays groups of consecutive pages of a wrapped pageable onto sheets, in a grid. The page count it
 * reports is the number of sheets. A sheet takes the format of its first page. Each sheet's
 * printable scales every page it holds into its own cell and prints it with that page's own format
 * and index.
 */
package com.pridarel.j2printerworks;

import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;

/** Puts n pages of a pageable on each sheet, scaled into a grid of columns and rows. */
public class NupPageable implements Pageable {

    private final Pageable pageable;
    private final int pagesPerSheet;
    private final int columns;
    private final int rows;

    public NupPageable(Pageable pageable, int pagesPerSheet) {
        this.pageable = pageable;
        this.pagesPerSheet = pagesPerSheet;
        // columns = ceil(sqrt(n)) and rows = ceil(n / columns), so 4 gives 2×2, 6 gives 3 columns
        // by 2 rows, and 2 gives 2 columns by 1 row.
        columns = (int) Math.ceil(Math.sqrt(pagesPerSheet));
        rows = (pagesPerSheet + columns - 1) / columns;
    }

    public int getNumberOfPages() {
        // This is ceiling division: 7 pages at 4 per sheet give 2 sheets, and 0 pages give 0.
        return (pageable.getNumberOfPages() + pagesPerSheet - 1) / pagesPerSheet;
    }

    public PageFormat getPageFormat(int sheetIndex) {
        return pageable.getPageFormat(sheetIndex * pagesPerSheet);
    }

    public Printable getPrintable(final int sheetIndex) {
        return (graphics, sheet, index) -> {
            double cellWidth = sheet.getImageableWidth() / columns;
            double cellHeight = sheet.getImageableHeight() / rows;
            int first = sheetIndex * pagesPerSheet;
            // The last sheet can hold fewer pages: with 7 pages at 4 per sheet, the second sheet
            // holds indexes 4 to 6.
            int last = Math.min(first + pagesPerSheet, pageable.getNumberOfPages());
            for (int page = first; page < last; page++) {
                int cell = page - first;
                PageFormat format = pageable.getPageFormat(page);
                // The smaller ratio is used for both axes, so a page keeps its proportions and
                // fits inside its cell.
                double scale = Math.min(cellWidth / format.getWidth(), cellHeight / format.getHeight());
                Graphics2D g = (Graphics2D) graphics.create();
                // Cells fill left to right, then downward: cell 3 with 2 columns lands in column
                // 1, row 1.
                g.translate(sheet.getImageableX() + cellWidth * (cell % columns), sheet.getImageableY() + cellHeight * (cell / columns));
                g.scale(scale, scale);
                g.clipRect(0, 0, (int) format.getWidth(), (int) format.getHeight());
                pageable.getPrintable(page).print(g, format, page);
                g.dispose();
            }
            return Printable.PAGE_EXISTS;
        };
    }
}
