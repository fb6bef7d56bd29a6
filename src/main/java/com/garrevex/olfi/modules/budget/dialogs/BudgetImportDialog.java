/*
 * Lets the user pick one sheet of an Excel workbook to import, with one radio button per sheet
 * name. All the buttons share a single button group, so at most one can be selected. The panel is
 * built in the constructor. After the dialog closes, getSelectedSheetToImport maps the selected
 * button back to its sheet index.
 */
package com.garrevex.olfi.modules.budget.dialogs;

import com.garrevex.gui.dialog.ZDialog;
import com.jidesoft.swing.MultilineLabel;
import com.garrevex.core.SystemProperties;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.model.CustomDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class BudgetImportDialog extends CustomDialog {

	/**
	 * Returned by getSelectedSheetToImport when no sheet button is selected.
	 */
	public static final int NONE = -1;
	private final HSSFWorkbook workBook;
	private ButtonGroup buttonGroup;
	private List<JRadioButton> radioButtons; 

	public BudgetImportDialog(HSSFWorkbook workBook) {
		super(SystemProperties.getMainFrame());
		setTitleAndIcons("Import av excelformat", "Velg budsjett", "images/16/line-chart_into.png",
				"images/32/line-chart_into.png");
		this.workBook = workBook;
		
		getViewPanel().add(createMainPanel());
		addButtons();
	}

	private Component createMainPanel() {
		int sheetCount = workBook.getNumberOfSheets();
		
		ZPanel mainPanel = new ZPanel();
		mainPanel.add(new MultilineLabel("Importfilen inneholder flere budsjetter. Velg hvilket budsjett du vil importere:"), BorderLayout.NORTH);
		
		// Gives one grid row per sheet with 3-pixel gaps. Buttons are added in sheet order, so
		// list position i matches workbook sheet index i.
		JPanel panel = new JPanel(new GridLayout(sheetCount, 1, 3, 3));
		buttonGroup = new ButtonGroup();
		radioButtons = new ArrayList<JRadioButton>(sheetCount);
		
		for(int i = 0; i < sheetCount; i++) {
			String budgetTitle = workBook.getSheetName(i);
			JRadioButton radioButton = new JRadioButton(budgetTitle);
			
			buttonGroup.add(radioButton);
			radioButtons.add(radioButton);
			panel.add(radioButton);
		}

		mainPanel.add(panel, BorderLayout.CENTER);
		
		return mainPanel;
	}

	private void addButtons() {
		addCancelButton();
		addAffirmativeButton("Ok", ZDialog.OK);
	}

	/**
	 * Scans the buttons in order and returns the first selected index, so selecting the third
	 * sheet returns 2. With no selection it returns NONE (-1).
	 */
	public int getSelectedSheetToImport() {
		for(int i = 0; i < radioButtons.size(); i++) {
			if(radioButtons.get(i).isSelected()) {
				return i;
			}
		}
		
		return NONE;
	}

}
