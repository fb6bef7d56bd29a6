/*
 * One label is reused for every row header cell: the constructor copies the table header's colours
 * and font once, and each render call only updates the text.
 */
package com.garrevex.olfi.modules.grid;

import com.garrevex.dataObjects.utils.ObjectData;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;

/**
 * Tegner radoverskriften til en tabell som kolonneoverskriften, med radnummeret. Når dataene
 * hentes side for side, telles radene fra første rad på siden.
 */
public class RowHeaderRenderer extends JLabel implements ListCellRenderer {

    private final ObjectData data;

    public RowHeaderRenderer(JTable table, ObjectData data) {
        this.data = data;
        JTableHeader header = table.getTableHeader();
        setOpaque(true);
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        setHorizontalAlignment(CENTER);
        // A table without a header keeps the label's default colours and font, apart from the
        // border and alignment set above.
        if (header != null) {
            setForeground(header.getForeground());
            setBackground(header.getBackground());
            setFont(header.getFont());
        }
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        // For example, with data starting at row 50, list index 0 shows 51; without data,
        // numbering starts at 1.
        int from = data == null ? 0 : data.getFrom();
        setText(Integer.toString(from + index + 1));
        return this;
    }
}
