/*
 * Opens a small dialog, straight from the constructor, for editing the free text stored for one
 * report type and form number. The text is read through CmsReportUtil when the dialog is built and
 * written back only when OK is pressed. The dialog is placed just below the component passed in.
 */
package com.garrevex.olfi.modules.report;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.cms.CmsReportUtil;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.olfi.modules.grid.tableView;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class FritextPopUp {

	private Component mainComponent;
	private int blankettnr = 1;
	private String reporttype = null;
	public JTextArea ar = null;

	public FritextPopUp(JComponent c, Frame parent, int blankettnr, String reporttype) {
		this.mainComponent = c;
		this.blankettnr = blankettnr;
		this.reporttype = reporttype;

		initializePopup();
	}

	public void showPopup() {
	}

	tableView t = null;

	protected void initializePopup() {
		// Henter beskrivelsen her
		String info = null;
		try {
			// On a DataFormatException the error is logged and info stays null, so the text area
			// starts empty.
			info = CmsReportUtil.getFreeText(reporttype, Integer.toString(blankettnr));
		} catch (DataFormatException ex) {
			Logger.getLogger(FritextPopUp.class.getName()).log(Level.SEVERE, null, ex);
		}

		final ValueModel textModel = new ValueHolder(info);
		final JTextArea createTextArea = CustomComponentFactory.createTextArea(textModel);
		createTextArea.setWrapStyleWord(true);
		JPanel topPanel = new JPanel(new BorderLayout());
		createTextArea.setColumns(5);
		topPanel.add(new JScrollPane(createTextArea), BorderLayout.CENTER);

		topPanel.setMinimumSize(new Dimension(385, 230));
		topPanel.setMaximumSize(new Dimension(385, 230));

		final StandardDialog createWrapperDialog = StandardDialog.createWrapperDialog("Fritekst for " + reporttype, topPanel);

		createWrapperDialog.addAffirmativeButton(new AbstractOkAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				Object value = textModel.getValue();
				// A cleared text is stored as an empty string rather than null.
				CmsReportUtil.setFreeText(reporttype, Integer.toString(blankettnr), value == null ? "" : value.toString());
				createWrapperDialog.setVisible(false);
			}
		});
		// Flytter vinduet til en forntelig plass.
		Dimension size = mainComponent.getSize();

		// getLocationOnScreen needs the component to be showing. The dialog goes 140 pixels left
		// of the component's left edge and right below it: a component at (300, 200) with height
		// 25 gives (160, 225).
		Point location = mainComponent.getLocationOnScreen();

		int x = (location.x - 140);

		int y = location.y + size.height;

		createWrapperDialog.setLocation(x, y);

		createWrapperDialog.showDialog();
	}
}
