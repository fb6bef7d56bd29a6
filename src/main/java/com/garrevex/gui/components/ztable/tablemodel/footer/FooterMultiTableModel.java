package com.garrevex.gui.components.ztable.tablemodel.footer;

import com.jidesoft.grid.StyleModel;
import com.garrevex.gui.components.ztable.tablemodel.AbstractSimpleMultiTableModel;
import com.garrevex.gui.components.ztable.tablemodel.interfaces.TableOffset;

/**
 * Footer table model that mirrors the columns of another model and classifies them as header, regular or footer
 * columns using the offsets of that model.
 */
public abstract class FooterMultiTableModel extends AbstractSimpleMultiTableModel implements TableOffset, StyleModel {

    protected final TableOffset model;
    protected final int startOffset;
    protected final int endOffset;
    /**
     * All three column kinds are shown until a setter turns one off.
     */
    protected boolean showHeaderColumn = true;
    protected boolean showRegularColumn = true;
    protected boolean showFooterColumn = true;

    /**
     * Creates a footer model above another model
     * 
     * @param model
     *            The model to lay over
     */
    @SuppressWarnings("unchecked")
    public FooterMultiTableModel(final TableOffset model) {
        this.model = model;
        // The offsets are read once here, so later changes to the offsets of the underlying model
        // are not seen by this footer.
        startOffset = model.getStartOffset();
        endOffset = model.getEndOffset();
    }

    @Override
    public int getColumnCount() {
        // The column count is always taken live from the underlying model, so footer columns stay
        // aligned with it.
        return model.getColumnCount();
    }

    @Override
    public String getColumnName(final int column) {
        return model.getColumnName(column);
    }

    public boolean isShowFooterColumn() {
        return showFooterColumn;
    }

    public void setShowFooterColumn(final boolean showFooterColumn) {
        this.showFooterColumn = showFooterColumn;
    }

    public boolean isShowHeaderColumn() {
        return showHeaderColumn;
    }

    public void setShowHeaderColumn(final boolean showHeaderColumn) {
        this.showHeaderColumn = showHeaderColumn;
    }

    public boolean isShowRegularColumn() {
        return showRegularColumn;
    }

    public void setShowRegularColumn(final boolean showRegularColumn) {
        this.showRegularColumn = showRegularColumn;
    }

    /**
     * Returns 1 for header columns, 2 for footer columns, 0 for regular columns and -1 when the column kind is hidden.
     */
    @Override
    public int getColumnType(final int columnIndex) {
        // Start offset is checked first, so when offsets overlap a narrow table the column counts
        // as a header column. Example: 5 columns, start 2, end 1 gives 0-1 header, 2-3 regular, 4
        // footer.
        if (columnIndex < startOffset) {
            if (isShowHeaderColumn()) {
                return 1;
            }
        } else if (columnIndex >= getColumnCount() - endOffset) {
            if (isShowFooterColumn()) {
                return 2;
            }
        } else {
            if (isShowRegularColumn()) {
                return 0;
            }
        }
        // Reached only when the kind of the column is switched off by its show flag.
        return -1;
    }

    @Override
    public int getEndOffset() {
        return endOffset;
    }

    @Override
    public int getStartOffset() {
        return startOffset;
    }

}
