/*
 * Clears everything the superclass constructor placed on the form_reskontrosaldo form and embeds a
 * formSaldobalanse built with argument 1 in its place.
 */
package com.garrevex.olfi.modules.kunder;

import com.garrevex.customObjects.reskosaldoData;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.tool.forms_2;

import javax.swing.JButton;
import javax.swing.JTextField;

@SuppressWarnings("all")
public class formReskotroSaldo extends dataForm
{

	/**
	 * Because this field is declared here with type reskosaldoData, it hides any inherited field
	 * named data inside this class.
	 */
	reskosaldoData data;
	JTextField aar, periode;
	JButton ok;
	dataGrid grid;

	public formReskotroSaldo()
	{
		super(forms_2.form_reskontrosaldo, forms_2.form_reskontrosaldo);

		// Any exception from removeAll is swallowed, so the embedded panel is still added.
		try
		{
			removeAll();
		}
		catch (Exception ex)
		{}

		add(new formSaldobalanse(1));
	}
}
