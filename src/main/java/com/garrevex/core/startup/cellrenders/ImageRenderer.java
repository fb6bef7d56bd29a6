/*
 * Shows Image or Icon cell values as a label icon with the text cleared, starting from the label
 * DefaultGarrevexRenderer prepares. A null value leaves that label as the parent set it, and any
 * other type is left unchanged apart from an error alert in developer mode.
 */
package com.garrevex.core.startup.cellrenders;

import com.jidesoft.grid.EditorContext;
import com.garrevex.core.Workbench;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.gui.components.ztable.DefaultGarrevexRenderer;

import java.awt.Component;
import java.awt.Image;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;

public class ImageRenderer extends DefaultGarrevexRenderer
{

	public static final EditorContext CONTEXT = new EditorContext("ImageRenderer");

	@Override
	public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row,
			final int column)
	{
		final JLabel renderComponent = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		if(value != null)
		{
			// Check for image
			if(value instanceof Image)
			{
				final Image image = (Image)value;
				// A raw Image must be wrapped in an ImageIcon before a JLabel can display it, and
				// a new wrapper is made on each paint.
				final ImageIcon imageIcon = new ImageIcon(image);
				renderComponent.setText("");
				renderComponent.setIcon(imageIcon);
			}
			// Check for icon
			else if(value instanceof Icon)
			{
				final Icon imageIcon = (Icon)value;
				renderComponent.setText("");
				renderComponent.setIcon(imageIcon);
			}
			// Code error
			else if(Workbench.isDeveloperMode()){
				AlertHandler.showError("Feil renderer", "ImageRenderer brukes et sted der det ikke er en Image eller icon instanse", new Exception());
			}
		}

		return renderComponent;
	}

}
