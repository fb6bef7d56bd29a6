/*
 * Action that opens a dialog for editing the printed text of each reminder kind. On opening, it
 * loads every kind's text into an in-memory map, lists the kinds on the left and edits the
 * selected kind's text on the right. A selection listener moves the text area's content into and
 * out of the map. Both save buttons first flush the text being edited through that listener, then
 * write every kind's text back; save-and-close also disposes the dialog.
 */
package com.garrevex.olfi.modules.purre.actions;

import com.jidesoft.swing.JideSplitPane;
import com.garrevex.gui.actions.AbstractSaveAction;
import com.garrevex.gui.actions.AbstractSaveAndCloseAction;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.purre.PurreUtil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class OpenPurreTextOppsettAction extends AbstractAction {

	/**
	 * Reminder kinds, each with the display name shown in the list and the id used to load and
	 * save its text; the ids are 0, 1, 2 and 8, so they are not contiguous.
	 */
	public enum PaymentReminderText {

		REQUEST("Betalingsanmodning", 0), RED_LETTER("Purre", 1), LEGAL_WARNING("Inkassovarsel", 2), MANUAL_LEGAL_LETTER("Manuell inkassotekst", 8);

		private final String name;

		private final int id;

		private PaymentReminderText(String name, int id) {
			this.name = name;
			this.id = id;
		}

		@Override
		public String toString() {
			return name;
		}

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}

	}

	public OpenPurreTextOppsettAction() {
		putValue(NAME, "Rapporttekster");
		putValue(SHORT_DESCRIPTION, "Tekster rapport");
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/column-chart.png"));
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		openPurretextOppsett();
	}

	private void openPurretextOppsett() {
		// Maps each kind to its text. It is filled once from storage, and edits live here until a
		// save writes them back.
		final Map<PaymentReminderText, String> textModel = new HashMap<PaymentReminderText, String>();
		for (PaymentReminderText p : PaymentReminderText.values()) {
			textModel.put(p, PurreUtil.getPurreText(p.getId()));
		}
		final JList types = new JList(PaymentReminderText.values());
		final JTextArea textView = new JTextArea();
		UiUtils.selectAllText(textView);

		ListSelectionListener listSelectionListener = new ListSelectionListener() {

			private PaymentReminderText currentSelected;

			@Override
			public void valueChanged(ListSelectionEvent e) {
				// A null event flushes the edited text back into the model
				if (e == null || !e.getValueIsAdjusting()) {
					// Stores the text of the kind being left before switching, so edits survive a
					// change of selection; on the first selection there is nothing to store.
					if (currentSelected != null) {
						textModel.put(currentSelected, textView.getText());
					}
					currentSelected = (PaymentReminderText) types.getSelectedValue();
					textView.setText(textModel.get(currentSelected));
				}
			}
		};

		types.addListSelectionListener(listSelectionListener);

		SplitPane splitPane = new SplitPane(JideSplitPane.HORIZONTAL_SPLIT);
		splitPane.addPane(new JScrollPane(types));
		splitPane.addPane(new JScrollPane(textView));

		final AbstractSaveAction saveAction = new AbstractSaveAction(true) {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Calling the listener with null forces a flush, so the text now in the area
				// reaches the map before saving; the same kind is then reselected and its text
				// reloaded.
				listSelectionListener.valueChanged(null);
				for (PaymentReminderText p : PaymentReminderText.values()) {
					PurreUtil.savePurreText(p.getId(), textModel.get(p));
				}
			}
		};

		final StandardDialog d = new StandardDialog("Utskiftstekster", "Oppsett av utskriftstekster for purring", GarrevexIcons.getIcon("images/32/flag_red.png"));
		d.setView(splitPane);
		d.addDefaultAbortButton();

		d.addAffirmativeButton(saveAction);
		AbstractSaveAndCloseAction saveAndCloseAction = new AbstractSaveAndCloseAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				listSelectionListener.valueChanged(null);
				for (PaymentReminderText p : PaymentReminderText.values()) {
					PurreUtil.savePurreText(p.getId(), textModel.get(p));
				}
				d.dispose();
			}
		};

		d.addAffirmativeButton(saveAndCloseAction);
		// Selecting the first item fires the listener, which loads that kind's text into the area
		// before the dialog opens.
		types.setSelectedIndex(0);
		d.setPreferredSize(new Dimension(480, 360));
		textView.getParent().setPreferredSize(new Dimension(320, 100));
		d.showDialogInCenter();
	}
}
