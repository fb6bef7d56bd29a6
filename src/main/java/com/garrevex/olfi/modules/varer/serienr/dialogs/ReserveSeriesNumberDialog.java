/*
 * Modal dialog where the user picks as many serial-numbered stock entries as the order line's
 * quantity and then reserves them against the order. The constructor loads the item's entries for
 * the line's warehouse and sorts them by serial number. It passes them, with the entries already
 * tied to the line, to a SeriesNumberDualListController, which holds the selection. Entries are
 * chosen with the dual list's move button or by typing or scanning a number into the quick-add
 * field. Each finished selection change recomputes the remaining count, and OK reserves only when
 * that count is zero.
 */
package com.garrevex.olfi.modules.varer.serienr.dialogs;

import com.jidesoft.hints.ListDataIntelliHints;
import com.jidesoft.list.DualList;
import com.garrevex.core.util.AlphanumComparator;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.actions.AbstractCancelAction;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.varer.serienr.SerienrUtil;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ReserveSeriesNumberDialog extends StandardDialog {
	private JTextField quickAddField = new JTextField();
	private JButton quickAddButton = new JButton(new AbstractAction("Legg til", GarrevexIcons.getIcon(
			"images/16/add.png")) {
		@Override
		public void actionPerformed(ActionEvent event) {
			addSeriesFromField();
		}
	});
	/**
	 * Its ticked state is remembered under the key "seriesNumberBarcode" and is off by default.
	 * When ticked, focus reaching the quick-add button clicks it, so a scan that ends in Enter can
	 * add the number without a manual press.
	 */
	private RememberingCheckBox barcodeReader = new RememberingCheckBox("seriesNumberBarcode", false);
	/**
	 * Shows how many serial numbers are still missing; only updateRest writes it.
	 */
	private JLabel rest = new JLabel();
	private final DualList seriesNumberDualList;
	private final hodeObject orderHead;
	private final linjeObject orderLine;
	private final SeriesNumberDualListController seriesNumberDualListController;
	private final ReserveSeriesNumberLayout layout = new ReserveSeriesNumberLayout();

	public ReserveSeriesNumberDialog(JComponent parent, hodeObject orderHead, final linjeObject orderLine) {
		super(parent, "", "", GarrevexIcons.getIcon("images/32/edit.png"), true);

		String title = "Velg serienummere for ordre: " + orderHead.getOrdrenr() + " - " + orderHead.getNavn();
		getBanner().setTitle(title);
		getBanner().setSubtitle(orderLine.getVareid() + "-" + orderLine.getVarenavn() + " Antall: "
				+ orderLine.getAntall().intValue());

		setView(layout);
		this.orderHead = orderHead;
		this.orderLine = orderLine;

		List<varefifoObject> serienr = SerienrUtil.getSerienr(orderLine.getVareid(), orderLine.getLagerid());
		// Sorts with AlphanumComparator on the serial number, so the available list shows in that
		// order.
		Collections.sort(serienr, new Comparator<varefifoObject>() {
			private final AlphanumComparator c = new AlphanumComparator();

			public int compare(varefifoObject o1, varefifoObject o2) {
				return c.compare(o1.getSerienrid(), o2.getSerienrid());
			}
		});

		// Hides the move-all and reorder buttons, so entries can only be moved over individually.
		seriesNumberDualList = new DualList() {
			{
				setButtonVisible("moveAllRight", false); // turn off "move all right" button
				setButtonVisible("moveUp", false); // turn off "move up" button
				setButtonVisible("moveDown", false); // turn off "move down" button
				setButtonVisible("moveToTop", false); // turn off "move to top" button
				setButtonVisible("moveToBottom", false); // turn off "move to bottom" button
			}

			@Override
			public void moveRight() {
				// Moving right is refused with a beep once the selection has reached the line
				// quantity. For example, with quantity 3, two selected entries still allow a move,
				// but three selected entries beep.
				if (getModel().getSelectedIndices().length < orderLine.getAntall().intValue()) {
					super.moveRight();
				} else {
					Toolkit.getDefaultToolkit().beep();
				}
			}
		};

		// The controller's constructor sets its own model on the dual list. That is why the
		// listener below is added to getModel() only after this line.
		seriesNumberDualListController = new SeriesNumberDualListController(seriesNumberDualList, serienr,
				SerienrUtil.getSerienrForLinje(orderLine), orderLine);
		initSeriesNumberField(serienr);
		// Adjusting events are skipped, so the label updates once per finished selection change.
		seriesNumberDualList.getModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				if (!e.getValueIsAdjusting()) {
					updateRest();
				}
			}
		});
		// Initial count, which already reflects the entries the controller preselected from the
		// line.
		updateRest();

		quickAddButton.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				if (barcodeReader.isSelected()) {
					quickAddButton.doClick();
				}
			}
		});

		barcodeReader.setText("Strekkodeleser");
		UiUtils.enterPressesWhenFocused(quickAddButton);
		UiUtils.selectAllText(new Component[] { quickAddField });
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);

		addCancelButton(new AbstractCancelAction("Avbryt") {
			@Override
			public void actionPerformed(ActionEvent event) {
				// Exit value 666 marks a cancel; the OK path sets no exit value here.
				setExitValue(666);
				dispose();
			}
		});
		addAffirmativeButton(new AbstractOkAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// updateRest both refreshes the label and gives the check value, so OK works only
				// when the selection equals the quantity exactly.
				if (updateRest() == 0) {
					List<varefifoObject> selectedSeriesNumbers = seriesNumberDualListController
							.getSelectedSeriesNumbers();
					SerienrUtil.reserverSerienr(orderHead, orderLine, selectedSeriesNumbers);
					dispose();
				} else {
					MessageBox.createMessageBox(ReserveSeriesNumberDialog.this, "Feil antall",
							"Det er ikke valgt korrekt antall serienr").showDialog();
				}
			}
		});

	}

	/**
	 * Focus goes back to the field so the next typed or scanned number lands there. The controller
	 * matches the text case-insensitively and clears the field only on success.
	 */
	private void addSeriesFromField() {

		String seriesNumber = quickAddField.getText();
		quickAddField.requestFocusInWindow();
		if (seriesNumberDualListController.selectSeriesNumber(seriesNumber)) {
			quickAddField.setText("");
		} else {

			boolean showError = true;
			// The offer is made only while the quantity is not yet reached, for a number unknown to
			// this item and only when such a free item exists; in every other case the error box is shown.
			if (updateRest() > 0 && !SerienrUtil.doSerienrExist(orderLine.getVareid(), seriesNumber)) {
				varefifoObject ledigVarefifoUtenSerienr = SerienrUtil.getLedigVarefifoUtenSerienr(orderLine.getVareid());
				if (ledigVarefifoUtenSerienr != null) {
					showError = false;

					if (QuestionDialogHelper.showQuestionMessageBox("Ukjent serienummer",
							"Ønsker du å tilegne serienummer '" + seriesNumber + "' til en vare på lager uten serienummer?")) {
						// The free entry gets the typed number and this line's head and line ids,
						// and it is saved before it is shown. If the user declines, neither the
						// error box nor any change appears, and the text stays in the field.
						ledigVarefifoUtenSerienr.setSerienrid(seriesNumber);
						ledigVarefifoUtenSerienr.setHodeid(orderLine.getHodeid());
						ledigVarefifoUtenSerienr.setLinjeid(orderLine.getLinjeid());
						System.out.println("Legger til serienr!!");
						new DBService<varefifoObject>(varefifoObject.class).lagre(ledigVarefifoUtenSerienr);
						// Passing true makes the new entry selected at once. The controller
						// ignores it if an entry with the same number is already listed.
						seriesNumberDualListController.addSeriesNumberToAvailable(ledigVarefifoUtenSerienr, true);
						quickAddField.setText("");
					}

				}
			}
			if (showError) {
				MessageBox.createErrorMessageBox("Ugyldig serienummer",
						"Serienummeret '" + seriesNumber + "' er ikke gyldig eller er allerede valgt").showDialog();
			}

		}

	}

	/**
	 * The hint list holds only the loaded entries' numbers and matches case-insensitively. Enter
	 * copies a highlighted hint from a visible popup into the field, then moves focus on in both
	 * cases. In barcode mode that can fire the quick-add button if it is next in focus order.
	 */
	private void initSeriesNumberField(List<varefifoObject> serienr) {
		List<String> intellihints = new ArrayList<String>(serienr.size());
		for (varefifoObject v : serienr) {
			intellihints.add(v.getSerienrid());
		}

		final ListDataIntelliHints intelliHints = new ListDataIntelliHints<String>(quickAddField, intellihints);

		quickAddField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					// still display popup means still searching
					if (intelliHints.isHintsPopupVisible() && intelliHints.getSelectedHint() != null) {
						quickAddField.setText((String) intelliHints.getSelectedHint());
						quickAddField.transferFocus();

					} else {
						quickAddField.transferFocus();
					}
				}
			}

		});
		intelliHints.setCaseSensitive(false);
	}

	/**
	 * Remaining count is the quantity truncated to an int minus the selected entries. For example,
	 * quantity 5 with 2 selected shows and returns 3.
	 */
	private int updateRest() {
		List<varefifoObject> selectedSeriesNumbers = seriesNumberDualListController.getSelectedSeriesNumbers();
		int restCount = orderLine.getAntall().intValue() - selectedSeriesNumbers.size();
		rest.setText(Integer.toString(restCount));
		return restCount;
	}
}
