/*
 * Writes a price combo box choice into the varerObject model of a formVarer. Index 0 sets
 * variantarvepris to true, and any other index, including -1 for no selection, sets it to false.
 */
package com.garrevex.olfi.modules.varer.variant.varetab.listeners;

import com.garrevex.dataObjects.varerObject;
import com.garrevex.olfi.modules.varer.formVarer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

public class PriceComboActionListener implements ActionListener
{
	private final formVarer parent;
	
	public PriceComboActionListener(formVarer parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Only the "comboBoxChanged" command is handled. Other commands a JComboBox can send, such
		// as "comboBoxEdited", are ignored.
		if(e.getActionCommand().equals("comboBoxChanged"))
		{
			JComboBox combo = (JComboBox) e.getSource();
			performAction(combo);
		}
	}
	
	/**
	 * Can be called directly to apply the combo's current selection without an event.
	 */
	public void performAction(JComboBox combo)
	{
		((varerObject) parent.data.getModel()).setVariantarvepris(combo.getSelectedIndex() == 0);
		
	}
	
}
