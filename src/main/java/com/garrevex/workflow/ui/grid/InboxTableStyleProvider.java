/*
 * Chooses the cell style for each cell of the inbox invoice table from the row's state.
 * getCellStyleAt2 picks one style by fixed priority: a cell with no model row, then a row whose
 * interpretation finished within the last second, a row with OCR running, an error column, a
 * warning column, a row-level error, a row-level warning and finally the default. getCellStyleAt
 * then passes that result through every registered cell style modifier in turn. The style
 * templates are fields and are wrapped in a new CellStyle for each call.
 */
package com.garrevex.workflow.ui.grid;

import com.jidesoft.grid.CellStyle;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.config.table.TableProperties;
import com.garrevex.gui.components.borders.StippledBorder;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.recipe.GarrevexTableLook;
import com.garrevex.gui.table.api.style.GarrevexTableCellStyler;
import com.garrevex.olfi.services.ocr.OcrStatus;
import com.garrevex.workflow.flow.db.InvoiceRow;

import java.awt.Color;
import java.awt.Font;
import java.util.List;

import javax.swing.JTable;

public class InboxTableStyleProvider extends GarrevexTableCellStyler<InvoiceRow> {

    public static final Color ERROR_COLOR = new Color(255, 233, 233);
    public static final Color WARN_COLOR = new Color(255, 224, 195);
    public static final Color NB_COLOR = new Color(255, 255, 135);
    public static final Color OCR_COLOR = new Color(207, 238, 245);
    public static final Color finishedColor = new Color(187, 255, 187);
    /**
     * Applied to all cells of an error row except those whose column is named in the row's error
     * list; those get the bold error cell style instead.
     */
    private final CellStyle errorRowStyle = new CellStyle() {
        {
            setFontStyle(Font.ITALIC);
        }
    };
    private final CellStyle errorCellStyle = new CellStyle() {
        {
            setBackground(ERROR_COLOR);
            setBorder(new StippledBorder(Color.red, 3, 3));

            setFontStyle(Font.BOLD);
        }
    };
    private final CellStyle warningRowStyle = new CellStyle() {
        {
            setFontStyle(Font.ITALIC);
        }
    };
    private final CellStyle warningCellStyle = new CellStyle() {
        {
            setBackground(WARN_COLOR);
            setBorder(new StippledBorder(Color.ORANGE, 3, 3));

            setFontStyle(Font.BOLD);
        }
    };
    private final CellStyle regularStyle = new CellStyle() {
        {
            setBackground(Color.WHITE);
        }
    };

    /**
     * The selection background is set too, so an OCR-running row keeps its colour while selected.
     */
    private final CellStyle ocrRunningStyle = new CellStyle() {
        {
            setFontStyle(Font.ITALIC);
            setBackground(OCR_COLOR);
            setSelectionBackground(OCR_COLOR);
        }
    };
    private final CellStyle ocrFinishedStyle = new CellStyle() {
        {
            setBackground(finishedColor);
            setSelectionBackground(finishedColor);
            setFontStyle(Font.BOLD);
        }
    };


    /**
     * Kept so it can be handed to each cell style modifier.
     */
    private GarrevexTable<InvoiceRow> table;

    public InboxTableStyleProvider(GarrevexTable<InvoiceRow> table) {
        super(table);
        // Row stripes are turned off; the status colours are the only row backgrounds this class
        // sets.
        setPaintRowStripe(false);
        this.table = table;
    }

    @Override
    public CellStyle getCellStyleAt(JTable jtable, int row, int column, GarrevexTableLook recipe, int actualRowAt, InvoiceRow rowAt) {
        // Each modifier receives the style returned by the previous one, so modifiers registered
        // later can override earlier ones.
        CellStyle cellStyle = getCellStyleAt2(jtable, row, column, recipe, actualRowAt, rowAt);
        for (CellStyleModifier<InvoiceRow> modifier : getCellStyleModifiers()) {
            cellStyle = modifier.modifyCellStyle(table, this, cellStyle, jtable, row, column, isPaintRowStripe(), rowAt, recipe, column);
        }
        return cellStyle;
    }

    public CellStyle getCellStyleAt2(JTable jtable, int row, int column, GarrevexTableLook recipe, int actualRowAt, InvoiceRow rowAt) {
        // A view row with no model row returns before rowAt is read. The fifth modifyCellStyle
        // argument is true only here and in the default case, false whenever a status style is
        // returned.
        if (actualRowAt == -1) {
            return modifyCellStyle(new CellStyle(), jtable, row, column, true, rowAt, recipe, actualRowAt);
        }
        // Highlight rows whose interpretation finished within the last second
        if (rowAt.interpretationFinished != 0 && System.currentTimeMillis() - 1000 < rowAt.interpretationFinished) {
            // Example: finished at 10 000 ms and painted at 10 600 gives 9 600 < 10 000, so the
            // row is green; painted at 11 200 gives 10 200, which is not less, so the checks below
            // apply. A value of 0 means no finish time and never highlights.
            return modifyCellStyle(new CellStyle(ocrFinishedStyle), jtable, row, column, false, rowAt, recipe, actualRowAt);
        }
        if (OcrStatus.getStatusFromId(rowAt.getOcr()) == OcrStatus.OCR_RUNNING) {
            return modifyCellStyle(new CellStyle(ocrRunningStyle), jtable, row, column, false, rowAt, recipe, actualRowAt);
        }
        final List<String> errors = rowAt.errorColumns;
        final List<String> warnings = rowAt.warningColumns;
        // The row's error and warning lists hold internal column names, which are translated and
        // compared with the displayed header text of this column.
        String columnName = jtable.getColumnName(column);
        final TableProperties tableProperties = ConfigManager.getTableProperties();
        // Errors are checked before warnings, so a column listed in both gets the error style.
        for (String error : errors) {
            final String translatedName = tableProperties.getTranslatedName(null, error);
            if (columnName.equals(translatedName)) {
                return modifyCellStyle(new CellStyle(errorCellStyle), jtable, row, column, false, rowAt, recipe, actualRowAt);
            }
        }
        for (String warning : warnings) {
            final String translatedName = tableProperties.getTranslatedName(null, warning);
            if (columnName.equals(translatedName)) {
                return modifyCellStyle(new CellStyle(warningCellStyle), jtable, row, column, false, rowAt, recipe, actualRowAt);
            }
        }
        // Row-level flags only apply to cells not already matched by a column-specific error or
        // warning.
        if (rowAt.isError()) {
            return modifyCellStyle(new CellStyle(errorRowStyle), jtable, row, column, false, rowAt, recipe, actualRowAt);
        }
        if (rowAt.isWarning()) {
            return modifyCellStyle(new CellStyle(warningRowStyle), jtable, row, column, false, rowAt, recipe, actualRowAt);
        }
        return modifyCellStyle(new CellStyle(), jtable, row, column, true, rowAt, recipe, actualRowAt);
    }

}
