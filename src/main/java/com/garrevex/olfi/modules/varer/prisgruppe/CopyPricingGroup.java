/*
 * A modal dialog that replaces the price agreements of one pricing group with copies of another
 * group's agreements. The constructor fills the combo with every pricing group except the edited
 * one and selects the first. StandardDialog then builds the banner, content and button panels.
 * Confirming "Kopier" asks a yes/no question and then runs a progress task in two strict phases.
 * It first deletes every price row of the edited group, then re-saves each row of the selected
 * group under the edited group's id.
 */
package com.garrevex.olfi.modules.varer.prisgruppe;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.dialog.BannerPanel;
import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.StandardDialog;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.priserObject;
import com.garrevex.dataObjects.prisgruppeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

public class CopyPricingGroup extends StandardDialog {
	/**
	 * Target of the copy. Its id is left out of the combo choices, and the copied price rows are
	 * saved under it.
	 */
	private final prisgruppeObject pg;
	private final ValueModel comboValue = new ValueHolder();
	/**
	 * The combo is bound to comboValue, but the copy task reads the choice from getSelectedItem on
	 * the combo itself.
	 */
	private final zCombo existingAgreements = new zCombo(comboValue);

	public CopyPricingGroup(prisgruppeObject pg) {
		super((java.awt.Frame) null, "Kopier prisavtaler fra annen prisgruppe");
		this.pg = pg;
		initComboContent();
		// The guard stops index 0 from being selected when no other pricing group exists.
		if (existingAgreements.getItemCount() > 0)
			existingAgreements.setSelectedIndex(0);
		setPreferredSize(new Dimension(400, 200));
		pack();
		setResizable(false);
		setModal(true);
		setLocationRelativeTo(null);
	}

	/**
	 * Loads all pricing groups with no filter and adds every group except the one being edited, as
	 * an id/name comboUnit.
	 */
	private void initComboContent() {
		DBService<prisgruppeObject> s = new DBService<prisgruppeObject>(
				prisgruppeObject.class);
		List<prisgruppeObject> result = s.getResult();

		for (prisgruppeObject v : result) {
			if (v.getPrisgruppeid() != pg.getPrisgruppeid())
				existingAgreements.addUnit(new comboUnit(v.getPrisgruppeid(), v
						.getNavn()));
		}
	}

	/**
	 * The subtitle warns that agreements already on this group will be deleted by the copy.
	 */
	public JComponent createBannerPanel() {
		BannerPanel header = new BannerPanel("Kopier prisgruppe",
				"Kopier eksisterende priseavtaler, eksisterende avtaler i denne avtalen vil slettes!",
				GarrevexIcons.getIcon("images/logos/logo_64x64.png"));
		header.setFont(new Font("Tahoma", Font.PLAIN, 11));
		header.setBackground(Color.WHITE);
		header.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		return header;
	}

	public JComponent createContentPanel() {
		JPanel panel = new JPanel(new BorderLayout(10, 10));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));

		final JLabel label = new JLabel("Fra: ");
		label.setHorizontalAlignment(JLabel.CENTER);
		label.setLabelFor(existingAgreements);
		JPanel topPanel = new JPanel(new BorderLayout(6, 6));
		topPanel.add(label, BorderLayout.BEFORE_LINE_BEGINS);
		topPanel.add(existingAgreements, BorderLayout.CENTER);
		panel.add(topPanel, BorderLayout.CENTER);

		setInitFocusedComponent(existingAgreements);
		return panel;
	}

	/**
	 * setName only names the components. The visible labels and icons come from the Action.NAME
	 * and SMALL_ICON values set in each action.
	 */
	public ButtonPanel createButtonPanel() {
		ButtonPanel buttonPanel = new ButtonPanel();
		JButton okButton = new JButton();
		JButton cancelButton = new JButton();

		okButton.setName("Kopier");
		cancelButton.setName("Avbryt");

		buttonPanel.addButton(okButton, ButtonPanel.AFFIRMATIVE_BUTTON);
		buttonPanel.addButton(cancelButton, ButtonPanel.CANCEL_BUTTON);

		okButton.setAction(new AbstractAction() {

			{
				putValue(Action.NAME, "Kopier");
				putValue(Action.SMALL_ICON,
						GarrevexIcons.getIcon("images/16/copy.png"));
			}

			public void actionPerformed(ActionEvent e) {
				// Nothing happens unless the user answers yes, and the dialog then stays open.
				if (QuestionDialogHelper
						.showQuestionMessageBox(
								"Sletter",
								"Dette vil slette alle avtaler som ligger p\u00e5 prisgruppen n\u00e5. \u00d8nsker du \u00e5 fortsette?")) {
					final ZProgressDialog progress = MessageBox
							.createProgressBar(Workbench.getMainFrame(),
									"Kopierer avtaler");
					// The copy runs as a task of the progress dialog. After showDialog, the dialog
					// is marked RESULT_AFFIRMED and disposed so the caller can tell a copy was
					// started.
					progress.addTask(getCopier(progress));
					progress.showDialog();
					setDialogResult(RESULT_AFFIRMED);
					setVisible(false);
					dispose();
				}
			}

		});

		cancelButton.setAction(new AbstractAction() {

			{
				putValue(Action.NAME, "Avbryt");
				putValue(Action.SMALL_ICON,
						GarrevexIcons.getIcon("images/16/cancel.png"));
			}

			public void actionPerformed(ActionEvent e) {
				setDialogResult(RESULT_CANCELLED);
				setVisible(false);
				dispose();
			}

		});

		// Escape fires the cancel action and Enter fires the copy action, through the same Action
		// objects as the buttons.
		setDefaultCancelAction(cancelButton.getAction());
		setDefaultAction(okButton.getAction());
		getRootPane().setDefaultButton(okButton);

		buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		return buttonPanel;
	}

	/**
	 * Builds the copy job. Progress goes through the ProgressRunnable helpers, and per-row text is
	 * sent to the dialog directly.
	 */
	private ProgressRunnable getCopier(final ZProgressDialog progress) {
		return new ProgressRunnable("Kopierer prisavtale",
				new ProgressWorker[] { progress }) {
			final int totalAgreements = 5;

			public void run() {
				DBService<priserObject> s;
				List<priserObject> result;

				setProgressText("Starter kopiering...");
				// The source group id is read once, before any deletion starts.
				Object o = ((comboUnit) existingAgreements.getSelectedItem())
						.getId();

				// Phase one fetches every price row that currently belongs to the edited group.
				s = new DBService<priserObject>(priserObject.class);
				s.addPersistentWhere("prisgruppeid", pg.getPrisgruppeid(), "=");
				result = s.getResult();

				// Progress restarts for each phase. For example, with 3 rows to delete and 5 to
				// copy, the bar runs 0..3 and then 0..5.
				resetProgress();
				setMaximumProgress(result.size());
				for (priserObject v : result) {
					progress.setProgressText("Sletter prisavtale...");
					// Each row is deleted by its priserid.
					s.slett(v.getPriserid());
					addProgress();
				}

				// A fresh service is used, so the only filter on this query is the source group.
				s = new DBService<priserObject>(priserObject.class);
				// The selected id is turned into a string by concatenation.
				s.addPersistentWhere("prisgruppeid", o + "", "=");
				result = s.getResult();

				resetProgress();
				setMaximumProgress(result.size());
				for (priserObject v : result) {
					progress.setProgressText("Kopierer prisavtale...");
					// The key and id are cleared and the group is switched before lagre. Each
					// source row is then written as a row of the edited group rather than back
					// over the source row.
					v.setDbkey(null);
					v.setPriserid(0);
					v.setPrisgruppeid(pg.getPrisgruppeid());
					s.lagre(v);
					addProgress();
				}
			}

		};
	}
}
