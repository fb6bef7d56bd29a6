/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * A JTable that picks cell renderers and editors from CellRendererManager and CellEditorManager
 * by the cell's class and editor context, and paints the cell styles that a TableStyleProvider,
 * a CellStyleProvider or a StyleModel in the model chain gives.
 */
package com.jidesoft.grid;

import com.jidesoft.converter.ConverterContext;
import com.jidesoft.converter.ObjectConverterManager;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.CellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class JideTable extends JTable {

    private TableStyleProvider tableStyleProvider;
    private CellStyleProvider cellStyleProvider;
    private boolean nestedTableHeader;
    private boolean rowAutoResizes;
    private boolean columnAutoResizable;
    private boolean cellEditorManagerEnabled = true;
    private boolean cellRendererManagerEnabled = true;
    private int clickCountToStart = -1;
    private final Map<Component, Restore> styled = new WeakHashMap<>();
    private final TableCellRenderer converterRenderer = new ConverterRenderer();

    public JideTable() {
        super();
        init();
    }

    public JideTable(TableModel model) {
        super(model);
        init();
    }

    private void init() {
        JTableHeader header = getTableHeader();
        if (header != null) {
            header.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    if (columnAutoResizable && e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
                        int column = columnAtBorder(e);
                        if (column >= 0) {
                            TableUtils.autoResizeColumn(JideTable.this, column);
                        }
                    }
                }
            });
        }
    }

    /** The view column whose right border the event is on, or -1. */
    private int columnAtBorder(MouseEvent e) {
        JTableHeader header = (JTableHeader) e.getSource();
        int column = header.columnAtPoint(e.getPoint());
        if (column < 0) {
            return -1;
        }
        Rectangle r = header.getHeaderRect(column);
        if (e.getX() >= r.x + r.width - 4) {
            return column;
        }
        if (e.getX() <= r.x + 3 && column > 0) {
            return column - 1;
        }
        return -1;
    }

    // ---- settings

    public TableStyleProvider getTableStyleProvider() {
        return tableStyleProvider;
    }

    public void setTableStyleProvider(TableStyleProvider provider) {
        this.tableStyleProvider = provider;
        repaint();
    }

    public void setCellStyleProvider(CellStyleProvider provider) {
        this.cellStyleProvider = provider;
        repaint();
    }

    public boolean isNestedTableHeader() {
        return nestedTableHeader;
    }

    /** Uses a header that can show groups of columns under a common title. */
    public void setNestedTableHeader(boolean nested) {
        this.nestedTableHeader = nested;
        if (nested && !(getTableHeader() instanceof NestedTableHeader)) {
            setTableHeader(new NestedTableHeader(getColumnModel()));
        }
    }

    @Override
    protected JTableHeader createDefaultTableHeader() {
        return nestedTableHeader ? new NestedTableHeader(columnModel) : super.createDefaultTableHeader();
    }

    /** Makes each row as high as its highest cell. */
    public void setRowAutoResizes(boolean autoResizes) {
        this.rowAutoResizes = autoResizes;
        if (autoResizes) {
            SwingUtilities.invokeLater(this::resizeRows);
        }
    }

    private void resizeRows() {
        for (int row = 0; row < getRowCount(); row++) {
            int height = 1;
            for (int column = 0; column < getColumnCount(); column++) {
                Component c = prepareRenderer(getCellRenderer(row, column), row, column);
                height = Math.max(height, c.getPreferredSize().height);
            }
            if (getRowHeight(row) != height) {
                setRowHeight(row, height);
            }
        }
    }

    /** Rows are not resized by dragging here. */
    public void setRowResizable(boolean resizable) {
    }

    /** A double click on the border of a column header fits the column to its content. */
    public void setColumnAutoResizable(boolean autoResizable) {
        this.columnAutoResizable = autoResizable;
    }

    public void setColumnResizable(boolean resizable) {
        if (getTableHeader() != null) {
            getTableHeader().setResizingAllowed(resizable);
        }
    }

    /** Whether the table is drawn down to the bottom of its viewport. */
    public void setFillsViewportWithStripe(boolean fills) {
        // This only makes the table fill its viewport's height. It paints no alternating row
        // stripes into the space below the last row, which JIDE's JideTable does with this
        // setting.
        setFillsViewportHeight(fills);
    }

    public void setCellEditorManagerEnabled(boolean enabled) {
        this.cellEditorManagerEnabled = enabled;
    }

    public void setCellRendererManagerEnabled(boolean enabled) {
        this.cellRendererManagerEnabled = enabled;
    }

    /** How many clicks start editing a cell; -1 keeps each editor's own setting. */
    public void setClickCountToStart(int count) {
        this.clickCountToStart = count;
    }

    /** Whether typing in a cell starts editing it. */
    public void setAutoStartCellEditing(boolean autoStart) {
        putClientProperty("JTable.autoStartsEdit", autoStart);
    }

    public void scrollRowToVisible(int row) {
        if (row >= 0 && row < getRowCount()) {
            Rectangle r = getCellRect(row, 0, true);
            r.x = getVisibleRect().x;
            r.width = 1;
            scrollRectToVisible(r);
        }
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        super.tableChanged(e);
        if (rowAutoResizes) {
            SwingUtilities.invokeLater(this::resizeRows);
        }
    }

    // ---- renderers and editors

    /** The class of the value in the cell, as the model gives it. */
    protected Class<?> getCellClassAt(int row, int column) {
        TableModel m = getModel();
        int modelColumn = convertColumnIndexToModel(column);
        if (m instanceof ContextSensitiveTableModel) {
            Class<?> c = ((ContextSensitiveTableModel) m).getCellClassAt(convertRowIndexToModel(row), modelColumn);
            if (c != null) {
                return c;
            }
        }
        return m.getColumnClass(modelColumn);
    }

    protected EditorContext getEditorContextAt(int row, int column) {
        TableModel m = getModel();
        return m instanceof ContextSensitiveTableModel
                ? ((ContextSensitiveTableModel) m).getEditorContextAt(convertRowIndexToModel(row), convertColumnIndexToModel(column)) : null;
    }

    protected ConverterContext getConverterContextAt(int row, int column) {
        TableModel m = getModel();
        return m instanceof ContextSensitiveTableModel
                ? ((ContextSensitiveTableModel) m).getConverterContextAt(convertRowIndexToModel(row), convertColumnIndexToModel(column)) : null;
    }

    @Override
    public TableCellRenderer getCellRenderer(int row, int column) {
        TableColumn tc = getColumnModel().getColumn(column);
        if (tc.getCellRenderer() != null || !cellRendererManagerEnabled) {
            return super.getCellRenderer(row, column);
        }
        Class<?> type = getCellClassAt(row, column);
        TableCellRenderer r = CellRendererManager.getRenderer(type, getEditorContextAt(row, column));
        if (r != null) {
            return r;
        }
        if (type != null && ObjectConverterManager.getConverter(type, getConverterContextAt(row, column)) != null
                && !Boolean.class.isAssignableFrom(type) && !Icon.class.isAssignableFrom(type)) {
            return converterRenderer;
        }
        return getDefaultRenderer(type == null ? Object.class : type);
    }

    @Override
    public TableCellEditor getCellEditor(int row, int column) {
        TableColumn tc = getColumnModel().getColumn(column);
        TableCellEditor editor = null;
        if (tc.getCellEditor() == null && cellEditorManagerEnabled) {
            CellEditor e = CellEditorManager.getEditor(getCellClassAt(row, column), getEditorContextAt(row, column));
            if (e instanceof TableCellEditor) {
                editor = (TableCellEditor) e;
            }
        }
        if (editor == null) {
            editor = super.getCellEditor(row, column);
        }
        if (clickCountToStart > 0 && editor instanceof DefaultCellEditor) {
            ((DefaultCellEditor) editor).setClickCountToStart(clickCountToStart);
        }
        return editor;
    }

    /** Shows values as the converter registered for their class turns them into text. */
    private final class ConverterRenderer extends DefaultTableCellRenderer {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column) {
            super.getTableCellRendererComponent(table, value, selected, focus, row, column);
            Class<?> type = getCellClassAt(row, column);
            setText(value == null ? "" : ObjectConverterManager.toString(value, type, getConverterContextAt(row, column)));
            setHorizontalAlignment(value instanceof Number ? SwingConstants.RIGHT : SwingConstants.LEADING);
            return this;
        }
    }

    // ---- cell styles

    /** The styles of the cell, lowest priority first. */
    protected List<CellStyle> getCellStylesAt(int row, int column) {
        List<CellStyle> styles = new ArrayList<>();
        if (tableStyleProvider != null) {
            add(styles, tableStyleProvider.getCellStyleAt(this, row, column));
        }
        if (cellStyleProvider != null) {
            add(styles, cellStyleProvider.getCellStyleAt(getModel(), row, convertColumnIndexToModel(column)));
        }
        for (TableModel m = getModel(); m != null; m = m instanceof TableModelWrapper ? ((TableModelWrapper) m).getActualModel() : null) {
            if (m instanceof StyleModel && ((StyleModel) m).isCellStyleOn()) {
                int r = TableModelWrapperUtils.getActualRowAt(getModel(), convertRowIndexToModel(row), m);
                int c = TableModelWrapperUtils.getActualColumnAt(getModel(), convertColumnIndexToModel(column), m);
                if (r >= 0 && c >= 0) {
                    add(styles, ((StyleModel) m).getCellStyleAt(r, c));
                }
                break;
            }
            if (m instanceof TableModelWrapper && ((TableModelWrapper) m).getActualModel() == m) {
                break;
            }
        }
        styles.sort(Comparator.comparingInt(CellStyle::getPriority));
        return styles;
    }

    private static void add(List<CellStyle> styles, CellStyle style) {
        if (style != null) {
            styles.add(style);
        }
    }

    /** What a style changed on a renderer component, to be put back before its next use. */
    private static final class Restore {
        boolean colours;
        Border border;
        boolean borderSet;
        int alignment = -1;
        Icon icon;
        boolean iconSet;
        String toolTip;
        boolean toolTipSet;
        boolean opaque;
        boolean opaqueSet;
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        Component probe = renderer instanceof Component ? (Component) renderer : null;
        if (probe != null) {
            restore(probe);
        }
        Component c = super.prepareRenderer(renderer, row, column);
        restore(c);
        List<CellStyle> styles = getCellStylesAt(row, column);
        if (styles.isEmpty()) {
            return c;
        }
        boolean selected = isCellSelected(row, column);
        Restore undo = new Restore();
        CellPainter underlay = null;
        for (CellStyle s : styles) {
            java.awt.Color bg = selected ? s.getSelectionBackground() : s.getBackground();
            java.awt.Color fg = selected ? s.getSelectionForeground() : s.getForeground();
            if (bg != null) {
                c.setBackground(bg);
                undo.colours = true;
            }
            if (fg != null) {
                c.setForeground(fg);
                undo.colours = true;
            }
            if (s.getFontStyle() >= 0 && c.getFont() != null) {
                c.setFont(c.getFont().deriveFont(s.getFontStyle()));
            }
            if (c instanceof JComponent) {
                JComponent jc = (JComponent) c;
                if (s.getBorder() != null) {
                    if (!undo.borderSet) {
                        undo.border = jc.getBorder();
                        undo.borderSet = true;
                    }
                    jc.setBorder(s.getBorder());
                }
                if (s.getToolTipText() != null) {
                    if (!undo.toolTipSet) {
                        undo.toolTip = jc.getToolTipText();
                        undo.toolTipSet = true;
                    }
                    jc.setToolTipText(s.getToolTipText());
                }
            }
            if (c instanceof JLabel) {
                JLabel label = (JLabel) c;
                if (s.getHorizontalAlignment() >= 0) {
                    if (undo.alignment < 0) {
                        undo.alignment = label.getHorizontalAlignment();
                    }
                    label.setHorizontalAlignment(s.getHorizontalAlignment());
                }
                if (s.getIcon() != null) {
                    if (!undo.iconSet) {
                        undo.icon = label.getIcon();
                        undo.iconSet = true;
                    }
                    label.setIcon(s.getIcon());
                }
                if (s.getText() != null) {
                    label.setText(s.getText());
                }
            }
            if (s.getUnderlayCellPainter() != null) {
                underlay = s.getUnderlayCellPainter();
            }
        }
        if (underlay != null && c instanceof JComponent) {
            undo.opaque = c.isOpaque();
            undo.opaqueSet = true;
            styled.put(c, undo);
            return new Underlay((JComponent) c, underlay, row, column, getValueAt(row, column));
        }
        styled.put(c, undo);
        return c;
    }

    /** Puts back what a style changed on the component when it was used last. */
    private void restore(Component c) {
        Restore undo = styled.remove(c);
        if (undo == null) {
            return;
        }
        if (undo.colours) {
            if (c instanceof DefaultTableCellRenderer) {
                c.setBackground(null);
                c.setForeground(null);
            } else {
                c.setBackground(getBackground());
                c.setForeground(getForeground());
            }
        }
        if (c instanceof JComponent) {
            JComponent jc = (JComponent) c;
            if (undo.borderSet) {
                jc.setBorder(undo.border);
            }
            if (undo.toolTipSet) {
                jc.setToolTipText(undo.toolTip);
            }
            if (undo.opaqueSet) {
                jc.setOpaque(undo.opaque);
            }
        }
        if (c instanceof JLabel) {
            if (undo.alignment >= 0) {
                ((JLabel) c).setHorizontalAlignment(undo.alignment);
            }
            if (undo.iconSet) {
                ((JLabel) c).setIcon(undo.icon);
            }
        }
    }

    /** Paints a cell painter below the cell's renderer. */
    private static final class Underlay extends JPanel {
        private final CellPainter painter;
        private final JComponent inner;
        private final int row;
        private final int column;
        private final Object value;

        Underlay(JComponent inner, CellPainter painter, int row, int column, Object value) {
            super(new java.awt.BorderLayout());
            this.inner = inner;
            this.painter = painter;
            this.row = row;
            this.column = column;
            this.value = value;
            setBackground(inner.getBackground());
            inner.setOpaque(false);
            add(inner);
        }

        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            painter.paint(g, inner, row, column, new Rectangle(0, 0, getWidth(), getHeight()), value);
        }
    }
}
