/*
 * Extends the year picker with a budget name, a type combo and a period count, so one dialog
 * gathers the inputs for a new budget. The period field starts disabled with 12. It is enabled
 * only while the selected type is the project type, and its text is reset to 12 each time it is
 * enabled. The getters turn the selected combo index into a BudgetType.
 */
package com.garrevex.olfi.modules.budget.dialogs;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.NumberUtil;
import com.garrevex.gui.adapters.NumbersInputAdapter;
import com.garrevex.olfi.modules.budget.model.BudgetType;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTextField;

public class CreateBudgetDialog extends YearInputDialog{

	private final JTextField nameField;
	private final JTextField periodsField;
	private final JComboBox typeOfBudget;
	private final static String defaultPeriodCount = "12";
	/**
	 * The combo index doubles as the BudgetType type code, since getBudgetType and the is-checks
	 * compare getSelectedIndex with it. The item order here must therefore match those codes.
	 */
	private final String[] comboItems = { BudgetType.ORDINARY.getName(), BudgetType.DEPARTMENT.getName() };
	
	public CreateBudgetDialog(List<Integer> years) {
		super(years, "Opprett Budsjett", "Fyll inn navn og år", "images/16/line-chart_new.png", "images/16/line-chart_new.png");
		this.nameField = new JTextField();
		this.periodsField = new JTextField(defaultPeriodCount);
		
		NumbersInputAdapter numbersInputAdapter = new NumbersInputAdapter(nameField, false, false);
		periodsField.addKeyListener(numbersInputAdapter);
		
		typeOfBudget = new JComboBox(comboItems);
		typeOfBudget.addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(ItemEvent e) {
				// Runs on every item event, both deselect and select, so the field state always
				// follows the current selection.
				boolean enabled = isProjectBudget();
				CreateBudgetDialog.this.periodsField.setEnabled(enabled);
				if(enabled)
					CreateBudgetDialog.this.periodsField.setText(defaultPeriodCount);
			}
		});
		
		// Stays disabled until the listener sees the project type selected.
		periodsField.setEnabled(false);
		
		addInputField("Navn: ", nameField);
		addInputField("Type: ", typeOfBudget);
		addInputField("Antall perioder: ", periodsField);
		
	}

	public String getBudgetName() {
		return nameField.getText();
	}
	
	public int getPeriodCount() {
		// Parsed by NumberUtil.extractInt from the field text, so the default text yields 12.
		return NumberUtil.extractInt(periodsField.getText());
	}
	
	/**
	 * Falls back to ORDINARY, after printing the stack trace, when getEnumFromType throws
	 * NotFoundException for the selected index.
	 */
	public BudgetType getBudgetType() {
		BudgetType type = BudgetType.ORDINARY;
		try {
			type = BudgetType.getEnumFromType(typeOfBudget.getSelectedIndex());
		} catch (NotFoundException ex) {
			ex.printStackTrace();
		}
		return type;
	}

	public boolean isOrdinaryBudget() {
		return typeOfBudget.getSelectedIndex() == BudgetType.ORDINARY.getType();
	}
	
	public boolean isDepartmentBudget() {
		return typeOfBudget.getSelectedIndex() == BudgetType.DEPARTMENT.getType();
	}
	
	public boolean isProjectBudget() {
		return typeOfBudget.getSelectedIndex() == BudgetType.PROJECT.getType();
	}
}
