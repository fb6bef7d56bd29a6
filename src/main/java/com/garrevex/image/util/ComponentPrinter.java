package com.garrevex.image.util;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.RepaintManager;

/**
 * Utility class to allow a java.awt.Component object to be
 * printed to an out printer.
 *
 */
public class ComponentPrinter implements Printable {

    // Print the given component using
    // the default print dialogs.
    public static void printComponent(Component c) {
        // Uses actual size, so a large component spreads over several pages.
        new ComponentPrinter(c).print();
    }

    // Disable double buffering in a component.
    @SuppressWarnings("deprecation")
    public static void disableDoubleBuffering(Component c) {
        RepaintManager currentManager = RepaintManager.currentManager(c);
        currentManager.setDoubleBufferingEnabled(false);
    }

    // Enable double buffering in a component.
    @SuppressWarnings("deprecation")
    public static void enableDoubleBuffering(Component c) {
        RepaintManager currentManager = RepaintManager.currentManager(c);
        currentManager.setDoubleBufferingEnabled(true);
    }

    // Component that will be printed.
    private Component m_Component;
    // Determines if the component will be
    // scaled to fit the entire page.
    private boolean m_FitToPage;

    /**
     * Defaults to actual-size printing across as many pages as needed.
     */
    public ComponentPrinter(Component component) {
        this(component, false);
    }

    // Create a ComponentPrinter for the given
    // Component that will be optionally scaled
    // to fit the page.
    public ComponentPrinter(Component component,
                            boolean fitToPage) {
        m_Component = component;
        m_FitToPage = fitToPage;
    }

    // Display the default print dialogs and
    // print the component.
    public void print() {
        // Create a default PrinterJob.
        PrinterJob printJob = PrinterJob.getPrinterJob();
        // Set this ComponentPrinter as the Printable source.
        printJob.setPrintable(this);
        // Show the print dialog
        if (printJob.printDialog()) {
            // Print if successful.
            try {
                printJob.print();
            } catch (PrinterException pe) {
                // Failures are only reported on the error stream and never reach the caller.
                System.err.println("Error printing: " + pe);
                pe.printStackTrace();
            }
        }
    }

    // Print the component to a page that has the
    // given PageFormat.
    @Override
    public int print(Graphics g, PageFormat pageFormat,
                     int pageIndex) {
        // Determine the number of columns and rows
        // that will be required to print the entire component.
        int numColumns = getNumColumns(pageFormat);
        int numRows = getNumRows(pageFormat);
        int numPages = m_FitToPage ? Math.min(1, numColumns * numRows)
                : numColumns * numRows;
        // Each page cell is one column-by-row tile of the component; a 1000x1500 component on a
        // 500x700 imageable area gives 2 columns and 3 rows, so indices 0 to 5 exist and 6 ends
        // the job.
        if (pageIndex >= numPages) {
            // PageIndex is 0 - based so if it's greater
            // than or equal to numPages, we tried to
            // print an extra page.
            return Printable.NO_SUCH_PAGE;
        }

        // Determine which column and row corresponds
        // to the current pageIndex
        int col = pageIndex % numColumns;
        // Pages run left to right, then top to bottom: with 2 columns, index 3 is column 1 of row
        // 1.
        int row = pageIndex / numColumns;

        // Transform this graphics object into a Graphics2D object.
        Graphics2D g2D = (Graphics2D) g;

        // Translate so that the origin is at the printable
        // origin of the printPage.
        g2D.translate(pageFormat.getImageableX(),
                pageFormat.getImageableY());

        // In fit-to-page mode the whole component is drawn scaled onto a single page.
        if (m_FitToPage) {
            // Scale the width to fit.
            double scale = pageFormat.getImageableWidth() /
                    m_Component.getWidth();
            // Scale the height to fit.
            scale = Math.min(scale, pageFormat.getImageableHeight() /
                    m_Component.getHeight());
            // This sample scales uniformly but this could be
            // changed so that width and height are scaled separately.
            g2D.scale(scale, scale);
        } else // print actual-size on multiple pages
        {
            // Translate the component so that the correct
            // portion is drawn to the current printPage.
            g2D.translate(-col * pageFormat.getImageableWidth(),
                    -row * pageFormat.getImageableHeight());
        }

        // Paint the component on the given Graphics2D object.
        disableDoubleBuffering(m_Component);
        // Double buffering is turned off around the paint so the component draws straight onto the
        // printer graphics rather than into an offscreen buffer.
        m_Component.paint(g2D);
        // This always re-enables buffering, even when it was off before the print started.
        enableDoubleBuffering(m_Component);

        return Printable.PAGE_EXISTS;
    }

    // Returns the number of pages required to
    // entire print component using a given page format.
    public int getRequiredNumPages(PageFormat pf) {
        // Fit-to-page scales the whole component onto one sheet.
        if (m_FitToPage) {
            return 1;
        } else {
            return getNumColumns(pf) * getNumRows(pf);
        }
    }

    /**
     * Rounds up so a partial strip gets its own column: width 1001 on 500 points of imageable
     * width gives 3.
     */
    private int getNumColumns(PageFormat pf) {
        return (int) java.lang.Math.ceil(m_Component.getWidth() /
                pf.getImageableWidth());
    }

    /**
     * Rounds up like the column count; a zero-height component gives zero rows and so no pages.
     */
    private int getNumRows(PageFormat pf) {
        return (int) java.lang.Math.ceil(m_Component.getHeight() /
                pf.getImageableHeight());
    }
}
