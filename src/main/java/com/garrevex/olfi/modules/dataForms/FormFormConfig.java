/*
 * Shows a read-only summary of one field on another data form: the table the form is bound to, the
 * column matching the component's name, and the column's default value, size, scale and type. It
 * also shows the form's name and class, and then lists every database table in the "SOK" combo.
 * All details come from the schema model held by the database pool.
 */
package com.garrevex.olfi.modules.dataForms;

import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.forms_2;

import java.awt.Component;

import javax.swing.JComboBox;

import org.apache.ddlutils.model.Column;
import org.apache.ddlutils.model.Table;

public class FormFormConfig extends dataForm {

	dataForm formen;
	Component c;
	/**
	 * The target form and component are stored before init runs, because init reads both to find
	 * the table and column.
	 */
	public FormFormConfig(dataForm formen, Component c) {
		super("FormConfig", "Form - Felt oppsett", forms_2
				.getForm(forms_2.form_formconfig));
		this.formen = formen;
		this.c = c;

		init();
	}

	private void init() {
		
		try {
			// Table and column are matched by name with case ignored; a missing table or column
			// throws inside the try and leaves the remaining fields empty.
			Table t = UpdateManager.INSTANCE.getDbpool().getDatabase().findTable(formen.data.getTable(), false);
			Column col = t.findColumn(c.getName(), false);
			getJTextField("TABELL").setText(t.getName());
			getJTextField("FELT").setText(col.getName());
			// A column without a default value leaves the DEFAULT field as it was rather than
			// writing null into it.
			if (col.getDefaultValue() != null) {
				getJTextField("DEFAULT").setText(col.getDefaultValue());
			}
			getJTextField("SIZE").setText(col.getSize()+"");
			getJTextField("DEC").setText(col.getScale()+"");
			getJTextField("FELTTYPE").setText(col.getType());
			
			getJTextField("FORM").setText(formen.formName);

			
			getJTextField("FORMCLASSE").setText(formen.getClass().getName());
		
			
			getJTextField("TABELL").setEditable(false);
			getJTextField("FELT").setEditable(false);
			
			getJTextField("FORM").setEditable(false);
			
			getJTextField("FORMCLASSE").setEditable(false);

			getJTextField("DEFAULT").setEditable(false);
			getJTextField("SIZE").setEditable(false);
			getJTextField("DEC").setEditable(false);
			getJTextField("FELTTYPE").setEditable(false);
			
			
		} catch (Exception e) {
		}
		
		// This list is filled outside the try, so it runs even when the field details could not be
		// loaded. Each table is inserted at its array index, which keeps the combo in schema
		// order.
		JComboBox soketabeller = getJComboBox("SOK");
		Table[] t = UpdateManager.INSTANCE.getDbpool().getDatabase().getTables();
		for (int i = 0; i < t.length; i++) {
			Table ta = t[i];
			soketabeller.insertItemAt(ta,i);
		}
	
		
	}
	
}
