/*
 * Combo box of template clients whose first entry is null, standing for no template, followed by a
 * copy of the given list. A renderer shows each client as project id, name and database in
 * brackets, and shows the null entry as a fixed label.
 */
package com.garrevex.olfi.modules.agency.ui.template;

import com.garrevex.olfi.modules.agency.models.AgencyWorkListDisplayModel;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

public class TemplateCombo extends JComboBox {

	public TemplateCombo(List<AgencyWorkListDisplayModel> templatesToSelectFrom) {
		super(createModel(templatesToSelectFrom));
		
		setRenderer(new AgencyWorkListListCellRenderer());
	}

	private static Object[] createModel(
			List<AgencyWorkListDisplayModel> templatesToSelectFrom) {
		List<AgencyWorkListDisplayModel> arrayList = new ArrayList<AgencyWorkListDisplayModel>(templatesToSelectFrom);
		// The null at index 0 is why selectById starts scanning at 1 and why the renderer checks
		// for null.
		arrayList.add(0, null);
		return arrayList.toArray();
	}
	
	/**
	 * Selects the first entry whose client id matches and returns true; with no match the
	 * selection is left as it was and false is returned.
	 */
	public boolean selectById(int templateClientId) {
		for (int i = 1; i < getItemCount(); i++) {
			AgencyWorkListDisplayModel m = (AgencyWorkListDisplayModel) getItemAt(i);
			if(m.getModel().getClientModel().getClient().getByraa_klient_id() == templateClientId) {
				setSelectedIndex(i);
				return true;
			}
		}
		return false;
	}
	
	private class AgencyWorkListListCellRenderer extends DefaultListCellRenderer {
		@Override
		public Component getListCellRendererComponent(JList<?> list,
				Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			if(value != null) {
				AgencyWorkListDisplayModel model = (AgencyWorkListDisplayModel) value;
				setText(model.getProsjektid() + " - " + model.getNavn() + " (" + model.getDatabase() + ")");
			} else {
				setText("Ingen mal");
			}
			return this;
		}
	}
}
