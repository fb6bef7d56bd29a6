/*
 * Shows any Number cell as its truncated int value on the label DefaultGarrevexRenderer prepares.
 * In developer mode it opens an error dialog when that truncation would drop a fraction.
 * Non-number values get no text change here.
 */
package com.garrevex.core.startup.cellrenders;

import com.jidesoft.grid.EditorContext;
import com.garrevex.core.Workbench;
import com.garrevex.gui.components.ztable.DefaultGarrevexRenderer;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.Component;
import java.math.BigDecimal;

import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * Renderer that prints any {@link Number} as a plain integer by taking its int value.
 * In developer mode an error dialog is shown when the value would lose decimals.
 */
@SuppressWarnings("nls")
public class NumberAsStringRenderer extends DefaultGarrevexRenderer
{

	public static final EditorContext CONTEXT = new EditorContext("NumberAsStringRenderer");

	@Override
	public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row,
			final int column)
	{
		final JLabel renderComponent = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		if(value != null && value instanceof Number)
		{
			final Number number = (Number)value;
			// intValue truncates toward zero, so 12.9 shows as "12" and -3.7 as "-3".
			renderComponent.setText(Integer.toString(number.intValue()));

			if(Workbench.isDeveloperMode()){
				checkNumberForRounding(number);
			}
		}

		return renderComponent;
	}
	private static void checkNumberForRounding(final Number number){
		if(number instanceof BigDecimal)
		{
			final BigDecimal bd = (BigDecimal)number;

			try
			{
				// setScale(0) without a rounding mode throws ArithmeticException when a nonzero
				// fraction digit would be lost, so 5.00 passes and 5.10 raises the dialog.
				bd.setScale(0);
			}
			catch (final ArithmeticException ex)
			{
				MessageBox.createErrorMessageBox("Feil renderer",
						"NumberAsStringRenderer brukes et sted der det er et desimaltall", ex).showDialog();
			}

		}
		else if(number instanceof Double)
		{
			final Double dbl = (Double)number;

			// Comparing the double with its int form flags any fraction: 2.5 against 2 differs,
			// while 2.0 against 2 matches.
			if(dbl.doubleValue() != dbl.intValue())
			{
				MessageBox.createErrorMessageBox("Feil renderer",
						"NumberAsStringRenderer brukes et sted der det er et desimaltall", new ArithmeticException("Rounding necessary")).showDialog();
			}

		}
		else if(number instanceof Float)
		{
			// Every Float raises the dialog, whether or not it has a fraction.
			MessageBox.createErrorMessageBox("Feil renderer",
					"NumberAsStringRenderer brukes et sted der det er et flyttall (Float)", new ArithmeticException("Rounding necessary")).showDialog();
		}
	}

}
