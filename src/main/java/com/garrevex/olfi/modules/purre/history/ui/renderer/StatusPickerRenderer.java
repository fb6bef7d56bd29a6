/*
 * Renders the Integer items of the status combo as text, keeping the default label's colours and
 * selection and replacing only its text.
 */
package com.garrevex.olfi.modules.purre.history.ui.renderer;

import com.garrevex.olfi.modules.purre.PurreFactory;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

public class StatusPickerRenderer extends DefaultListCellRenderer
{
    public Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus){
	Integer level = (Integer)value;
	JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	// The item 999 shows "Alle"; every other level takes its text from PurreFactory.getLevelText.
	if(level == 999)
	    label.setText("Alle");
	else
	    label.setText(PurreFactory.getLevelText(level));
	return label;
    }
}
