/*
 * Dialog for choosing a year from a given list. Title, subtitle and icons come from the caller or
 * are defaulted through the chained constructors. The years feed a filterable combo model
 * preselected with the current calendar year, and getSelectedYear reads that choice back as an
 * int. Subclasses add their own input fields after this constructor has added the year combo and
 * the cancel and affirmative buttons.
 */
package com.garrevex.olfi.modules.budget.dialogs;

import com.jidesoft.combobox.FilterableComboBoxModel;
import com.garrevex.core.SystemProperties;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.icons.GarrevexIcons;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class YearInputDialog extends InputDialog {
	
	private FilterableComboBoxModel comboboxModel;
	private final List<Integer> years;
	
	public YearInputDialog(List<Integer> years) {
		this(years, "Velg år", "Velg år fra listen");
	}
	
	public YearInputDialog(List<Integer> years, String title, String subTitle) {
		this(years, title, subTitle, "images/16/edit.png", "images/32/edit.png");
	}
	
	public YearInputDialog(List<Integer> years, String title, String subTitle, String dialogIcon, String headerIcon) {
		super(SystemProperties.getMainFrame());
		this.years = years;
		setTitle(title);
		setSubTitle(subTitle);
		setBannerIcon(GarrevexIcons.getIcon(headerIcon));
		setDialogIcon(GarrevexIcons.getIcon(dialogIcon));
		DefaultComboBoxModel model = new DefaultComboBoxModel(this.years.toArray());
		comboboxModel = new FilterableComboBoxModel(model);
		Calendar calendar = new GregorianCalendar();
		// Preselects the year from the system clock. The value is autoboxed to an Integer like the
		// list items, which is what getSelectedYear's cast expects.
		comboboxModel.setSelectedItem(calendar.get(Calendar.YEAR));
		JComboBox comboBox = new JComboBox(comboboxModel);
		addInputField("Velg år:              ", comboBox);
		
		addCancelButton();
		addAffirmativeButton();
	}
	
	public FilterableComboBoxModel getComboboxModel() {
		return comboboxModel;
	}
	
	/**
	 * Returns -1 when there is no model or nothing is selected. Otherwise it returns the selected
	 * Integer unboxed.
	 */
	public int getSelectedYear() {
		FilterableComboBoxModel model = getComboboxModel();
		if (model != null && model.getSelectedItem() != null) {
			Integer selectedYear = (Integer) model.getSelectedItem();
			return selectedYear.intValue();
		}
		return -1;
	}

}
