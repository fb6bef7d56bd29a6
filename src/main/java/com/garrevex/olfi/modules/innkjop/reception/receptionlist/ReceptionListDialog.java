package com.garrevex.olfi.modules.innkjop.reception.receptionlist;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Dimension;

import javax.swing.JSplitPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Opens a dialog for one purchase with the reception list on the left and the report viewer on the
 * right of a horizontal split. A selection listener passes the chosen node to the viewer. The
 * button panel is hidden. After the listener is attached, the first, oldest entry is selected so
 * its report loads at once; with no receptions the viewer keeps its welcome panel.
 */
public class ReceptionListDialog extends StandardDialog {

	public ReceptionListDialog(hodeObject purchaseHead) {
		super("Mottaksliste",
				"Oversikt over mottak for innkjøp "
						+ purchaseHead.getInnkjopsnr() + " "
						+ purchaseHead.getKundeid() + " "
						+ purchaseHead.getNavn(), GarrevexIcons
						.getIcon("images/32/shoppingcart_full_time.png"));

		SplitPane splitPane = new SplitPane(JSplitPane.HORIZONTAL_SPLIT);

		final ReceptionJList receptionJList = new ReceptionJList(purchaseHead);
		final ReceptionReportViewer receptionReportViewer = new ReceptionReportViewer(
				purchaseHead);
		receptionJList.getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent e) {
						// Skips intermediate events while the selection is still moving, so a
						// report is built only once per settled choice.
						if (!e.getValueIsAdjusting()) {
							rep_nodeObject selectedValue = (rep_nodeObject) receptionJList
									.getSelectedValue();
							receptionReportViewer.showReport(selectedValue);
						}
					}
				});

		splitPane.add(receptionJList);
		splitPane.add(receptionReportViewer);
		setButtonPanelVisible(false);

		setView(splitPane);
		setPreferredSize(new Dimension(800,600));
		// The selection is made after the listener is registered, and that order is what makes the
		// first report load.
		if(receptionJList.getModel().getSize() > 0){
			receptionJList.setSelectedIndex(0);
		}
	}
	


}
