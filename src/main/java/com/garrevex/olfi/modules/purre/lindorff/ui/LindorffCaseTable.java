/*
 * Lists cases in a single-selection table that keeps its own copy of the rows. Selecting a row
 * pushes that case into the payment view, and a failed lookup pushes null so the help panel shows
 * instead. setNewCaseList swaps the rows in place and refreshes. initializeRows and getOpenCases
 * both return that same list.
 */
package com.garrevex.olfi.modules.purre.lindorff.ui;

import com.jidesoft.grid.TableCustomizer;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.olfi.modules.purre.lindorff.model.LindorffCase;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class LindorffCaseTable extends BeanTable<LindorffCase> {

	private final List<LindorffCase> casesToDisplay;
	private final LindorffCasePaymentView paymentView;

	@SuppressWarnings("deprecation")
	public LindorffCaseTable(List<LindorffCase> casesToShow,
			LindorffCasePaymentView paymentView) {
		super("LindorffOngoingCaseTable", new LindorffCase());
		// Copied so that later changes to the caller's list, or the clear in setNewCaseList, never
		// affect each other.
		casesToDisplay = new ArrayList<LindorffCase>(casesToShow.size());
		casesToDisplay.addAll(casesToShow);
		this.paymentView = paymentView;
		addTableCustomizer(new TableCustomizer() {

			@Override
			public void customize(JTable table) {
				// With one row at most, getSelectedObject resolves to a single case.
				table.getSelectionModel().setSelectionMode(
						ListSelectionModel.SINGLE_SELECTION);
				table.getSelectionModel().addListSelectionListener(
						new ListSelectionListener() {

							@Override
							public void valueChanged(ListSelectionEvent e) {
								// Skips the intermediate events fired while a selection is still
								// changing, so the payment view is rebuilt once per final
								// selection.
								if (!e.getValueIsAdjusting()) {
									try {
										LindorffCase selectedObject = getSelectedObject();
										paymentView.setLindorffCase(selectedObject);
									} catch (NotFoundException ex) {
										paymentView.setLindorffCase(null);
									}
								}
							}
						});
			}
		});
	}

	public void setNewCaseList(List<LindorffCase> casesToShow) {
		casesToDisplay.clear();
		casesToDisplay.addAll(casesToShow);
		refresh();
	}

	public List<LindorffCase> getOpenCases(){
		// Returns the live internal list, not a copy.
		return casesToDisplay;
	}

	@Override
	public List<LindorffCase> initializeRows() {
		// The same instance each time, so refresh picks up whatever setNewCaseList put into it.
		return casesToDisplay;
	}

}
