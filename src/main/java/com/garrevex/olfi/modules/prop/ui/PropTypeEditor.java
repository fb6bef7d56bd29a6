/*
 * Edits a PropValue table cell with a component chosen by the value's type.
 * getTableCellEditorComponent looks up the PropType through PropUtil, keeps it together with the
 * editor and the incoming value, and builds the editor. getCellEditorValue then reads that same
 * state back, turns the editor's object into a string and wraps it in a new PropValue with the
 * original valid values. It must therefore follow a getTableCellEditorComponent call.
 */
package com.garrevex.olfi.modules.prop.ui;

import com.garrevex.olfi.modules.prop.PropUtil;
import com.garrevex.olfi.modules.prop.model.PropValue;
import com.garrevex.olfi.modules.prop.valuetypes.PropType;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class PropTypeEditor extends AbstractCellEditor implements TableCellEditor {
	private PropType currentEditorType = null;
	private JComponent currentEditor = null;
	private PropValue currentValue;

	@Override
	public Object getCellEditorValue() {
	   Object objectFromEditor = currentEditorType.getObjectFromEditor(currentEditor, this); 
	   String toString = currentEditorType.toString(currentEditorType.getObjectFromEditor(currentEditor, this));

	   String id = currentEditorType.getId();
	   System.out.println("objectFromEditor: '" + objectFromEditor +
			   "' toString: '" + toString +
			   "' id: '" + id + "' ");
		   // A fresh PropValue is returned rather than the edited one, carrying over the
		   // original's valid values.
		   return new PropValue(toString,id,currentValue.getValidValues());
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		PropValue propValue = (PropValue) value;
		currentValue = (PropValue) value;
		currentEditorType = PropUtil.getTypeForProp(propValue.getType());
		
		currentEditor = 
				currentEditorType.createEditor(currentEditorType.toObject(propValue.getValue()),this,
						table, propValue.getValidValues(), new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent event) {

								// When the type's editor signals completion, editing stops first,
								// and the string form of the event source is then also written
								// into the original PropValue.
								stopCellEditing();
								String toString = event.getSource().toString();
								System.out.println("edit er ferdig: "+toString + "  propvaluetype = "+propValue.getType());
								propValue.setValue(toString);
								System.out.println("setter ny verdi : "+toString);
							}
						});
		return currentEditor;
	}

}
