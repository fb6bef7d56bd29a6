/*
 * Switches what a variant table displays. The index chosen in a combo box picks a
 * VariantMerchandiseInfoEnum render type on the tab's VariantTableModel, and the table is then
 * redrawn.
 */
package com.garrevex.olfi.modules.varer.variant.varetab.listeners;

import com.garrevex.olfi.modules.varer.variant.table.VariantMerchandiseInfoEnum;
import com.garrevex.olfi.modules.varer.variant.table.VariantTableModel;
import com.garrevex.olfi.modules.varer.variant.table.VariantTableTab;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

public class ShowComboActionListener implements ActionListener
{
	private final VariantTableTab tab;
	
	public ShowComboActionListener(VariantTableTab tab)
	{
		this.tab = tab;
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		if(e.getActionCommand().equals("comboBoxChanged"))
		{
			JComboBox combo = (JComboBox) e.getSource();
			VariantTableModel model = (VariantTableModel) tab.getTableModel();
			
			performAction(combo, model);
		}
	}
	
	public void performAction(JComboBox combo, VariantTableModel model)
	{
		// The combo index maps by position to values(), so the combo items must follow the enum's
		// declaration order. Index -1 (no selection) throws ArrayIndexOutOfBoundsException.
		model.setRenderType(VariantMerchandiseInfoEnum.values()[combo.getSelectedIndex()]);
		// Because the data did not change, only the render type, a full data-changed event is
		// fired to make the table redraw every cell.
		model.fireTableDataChanged();
	}
	
}
