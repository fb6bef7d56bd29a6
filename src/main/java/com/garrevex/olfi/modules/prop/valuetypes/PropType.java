/*
 * Contract for a property value type: converting T to and from stored text, a name and id, and
 * building a table cell's Swing renderer and editor, then reading the edited value back.
 */
package com.garrevex.olfi.modules.prop.valuetypes;

import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public interface PropType<T extends Object> {

    public String toString(T t);

    public String getName();

    public String getId();

    public T toObject(String s);

    public JComponent createEditor(T t, TableCellEditor e, JTable table, List<T> validValues, ActionListener listener);

    public JComponent createRenderer(T t);

    public T getObjectFromEditor(JComponent c, TableCellEditor e);
}
