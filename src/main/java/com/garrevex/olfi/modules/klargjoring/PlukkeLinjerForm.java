/*
 * Shows one order or purchase head with its lines for picking or receiving, wrapping a PlukkePanel
 * in a scroll pane inside the form's LINJEPANEL area. setOrdre passes the head to both the form
 * data and the panel, and activate then fills the panel, so setOrdre has to come first for any
 * rows to appear. The OK, OK2 and AVBRYT buttons all end by resetting the change flag and
 * returning to the previous main panel. Before that, OK commits the panel, and in purchase mode it
 * first asks for confirmation and can queue label printing. The innkjop flag given at construction
 * relabels columns and hides OK2 and the serial and batch headers.
 */
package com.garrevex.olfi.modules.klargjoring;

import com.garrevex.gui.dialog.ZDialog;
import com.jeta.forms.gui.form.FormAccessor;
import com.garrevex.core.Workbench;
import com.garrevex.core.alerter.DialogCategory;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.leveringsmateObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.Dialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.DialogUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.innkjop.util.InnkjopUtils;
import com.garrevex.olfi.modules.klargjoring.dialogs.RemoveSSCCFromOrderDialog;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.report.lexonline.LexOnlinePrinter;
import com.garrevex.olfi.modules.varer.pricechanges.PriceChangeUtil;
import com.garrevex.olfi.modules.varer.pricechanges.runnable.PrintLabelRunnable;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.view.forms.TopMenu;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

public class PlukkeLinjerForm extends dataForm {
	private boolean innkjop = false;
	private hodeObject hode;
	private PlukkePanel olPanel;
	/**
	 * Static, so PlukkePanel can reach it through getButton. Every buildForeground call overwrites
	 * it, so all instances share the button of the most recently built form.
	 */
	private static AbstractButton okButton = null;

	private static AbstractButton okButton2 = null;

	/**
	 * olPanel is created before buildForeground, which places it into the layout.
	 */
	public PlukkeLinjerForm(boolean innkjop) {
		super(forms_2.getForm(forms_2.form_linjeklargjoring), new DBService(hodeObject.class), forms_2.form_linjeklargjoring, forms_2.form_linjeklargjoring, false);
		this.innkjop = innkjop;
		olPanel = new PlukkePanel(innkjop);

		// sette inaktivere noen felter
		getComponent("ORDRENR").setEnabled(false);
		getComponent("KUNDEID").setEnabled(false);
		getComponent("NAVN").setEnabled(false);

		// Any exception while relabelling for purchase mode is swallowed, and the remaining
		// default labels stay.
		try {
			if (innkjop) {
				getJLabel("LORDRENR").setText("Innkjøpsnr");
				getJLabel("KUNDENR").setText("Leverandørnr");
				getJLabel("KUNDENAVN").setText("Leverandørnavn");

				getJLabel("LRESERVERT").setText("I ordre");
				getJLabel("LPLUKKET").setText("Meldes inn");
				getJLabel("LLOKASJON").setText("Tidl. motatt");
				getJLabel("LREST").setText("Ny rest");

				// Fjerner koblinger til serie-nr og batch
				getJLabel("LSERIENR").setVisible(false);
				getJLabel("LBATCH").setVisible(false);

				// Justerer 'Tidl.motatt' felt
				getJLabel("LLOKASJON").setHorizontalAlignment(SwingConstants.RIGHT);
			}
		} catch (Exception e) {

		}

		// Package labels print only when the head has a non-zero package count. Package data is
		// prepared first, and a print error is shown to the user.
		getJButton("pakkeprint").setAction(new AbstractAction("", GarrevexIcons.getIcon("images/16/printer.png")) {
			public void actionPerformed(ActionEvent e) {
				if (hode.getAntall_pakker() != 0) {
					OrdreUtils.fixPackageForPrint(hode);
					try {
						LexOnlinePrinter.printPackageLabels(hode);
					} catch (Exception ex) {
						MessageBox.createErrorMessageBox("Pakkeprint", ex.getMessage(), ex).showDialog();
					}
				}
			}
		});

		// Opens the SSCC removal dialog for the head, again only when a package count is set.
		getJButton("config").setAction(new AbstractAction("", GarrevexIcons.getIcon("images/16/box_delete.png")) {
			public void actionPerformed(ActionEvent e) {
				if (hode.getAntall_pakker() != 0) {
					RemoveSSCCFromOrderDialog dialog = new RemoveSSCCFromOrderDialog(hode);
					dialog.showDialogInCenter();
				}
			}
		});

		addSearch("LEVERINGSMATEID", leveringsmateObject.class.getName(), data.getPresentation().getModel("leveringsmateid"), "leveringsmateid");

		// The PAKKER component is replaced by an integer field bound to antall_pakker on the
		// current model.
		JFormattedTextField createBigDecimalField = CustomComponentFactory
				.createIntegerField(data.getPresentation().getModel("antall_pakker"));
		this.replaceComponent("PAKKER", createBigDecimalField);

		buildForeground();
	}

	public String getParentId() {
		return forms_2.form_klargjoring;
	}

	public void transfertoNext(hodeObject hode) {

	}

	/**
	 * The head must be set here before activate, because the panel reads its id in updateList.
	 */
	public void setOrdre(hodeObject hode) {
		this.hode = hode;
		TrelastUtil.splitOrdrePakkeLinjer(hode);
		data.setCurrentModel(hode);
		olPanel.setOrdre(hode);
	}

	/**
	 * Without a head the list is left unchanged. The save-and-close menu button is removed on each
	 * activation, and a failure there is only printed.
	 */
	public void activate() {
		if (hode != null) {
			olPanel.updateList();
		}
		try {
			topMenu.removeButton(TopMenu.menuButton_save_and_close);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static AbstractButton getButton() {
		return okButton;
	}

	private void commit() {
		olPanel.commit();
	}

	/**
	 * The panel sits at the top of a BorderLayout with a white filler in the centre, so a short
	 * list stays at the top of the scroll area while the filler takes the remaining space.
	 */
	private void buildForeground() {
		com.jeta.forms.gui.form.FormAccessor accessor = panel.getFormAccessor("LINJEPANEL");
		JPanel pp = new JPanel();
		pp.setLayout(new BorderLayout());
		pp.add(olPanel, BorderLayout.NORTH);
		JPanel dummy = new JPanel();
		dummy.setBackground(Color.WHITE);
		pp.add(dummy, BorderLayout.CENTER);
		JScrollPane sp = new JScrollPane(pp);
		sp.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		accessor.replaceBean("ORDRELINJER", sp);

		accessor = panel.getFormAccessor("HANDINGPANEL");
		okButton = accessor.getButton("OK");
		okButton2 = accessor.getButton("OK2");

		// OK2 commits and transfers. In purchase mode it is hidden, and its listener also returns
		// early for purchases.
		okButton2.addActionListener(new CustomActionListenerAndTransfer());
		if (isInnkjop()) {
			okButton2.setVisible(false);
		}
		okButton.addActionListener(new CustomActionListener());
		// Pressing Enter on a focused button triggers it; this pairs with getNextTextField moving
		// focus to OK after the last quantity.
		UiUtils.enterPressesWhenFocused((JButton) okButton);
		UiUtils.enterPressesWhenFocused((JButton) okButton2);

		javax.swing.AbstractButton button = accessor.getButton("AVBRYT");
		// AVBRYT reuses CustomActionListener, so it closes without committing unless its action
		// command is "Ok".
		button.addActionListener(new CustomActionListener());
		UiUtils.enterPressesWhenFocused((JButton) button);

		accessor = panel.getFormAccessor("RUTINER");
		javax.swing.JButton alle = (javax.swing.JButton) accessor.getButton("ALLE");
		javax.swing.JButton ingen = (javax.swing.JButton) accessor.getButton("INGEN");
		// The select-all and select-none buttons are hidden but stay wired to the panel.
		alle.setVisible(false);
		alle.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				olPanel.velgAlle();
			}
		});
		ingen.setVisible(false);
		ingen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				olPanel.velgIngen();
			}
		});
	}

	private void close2() {
		// Swaps back to the main panel that was shown before this form.
		getSuperForm().setOldMainPanel();
	}

	class CustomActionListenerAndTransfer implements ActionListener {
		public CustomActionListenerAndTransfer() {
			super();
		}

		/**
		 * In purchase mode this returns without closing, so the form stays open. For orders,
		 * commit runs on the event thread before transfertoNext and the close.
		 */
		public void actionPerformed(java.awt.event.ActionEvent evt) {
			String cmd = evt.getActionCommand();
			if (cmd.equals("Ok")) {
				if (isInnkjop()) {
					return;
				} else {
					commit();
					transfertoNext(hode);
				}
			}
			data.getPresentation().resetChanged();
			close2();
		}

	}

	class CustomActionListener implements ActionListener {
		public CustomActionListener() {
			super();
		}

		/**
		 * In purchase mode the user picks a plain receipt (OK), a receipt with labels (YES) or
		 * cancel, which returns and keeps the form open. Both confirm paths run commit and mark
		 * all goods received as a progress task, then the form closes. Other modes commit
		 * directly.
		 */
		public void actionPerformed(java.awt.event.ActionEvent evt) {
			String cmd = evt.getActionCommand();

			if (cmd.equals("Ok")) {
				if (isInnkjop()) {
					ZPanel mainPanel = new ZPanel();
					mainPanel.setMinimumSize(new Dimension(512, 32));
					mainPanel.add(DialogUtil.createTextArea("Ønsker du å melde inn valgte varer?"));

					Dialog backupDiag = DialogUtil.createDialog(Workbench.getMainFrame(), "Bekreft innmelding", mainPanel, DialogCategory.CUSTOM);
					backupDiag.setTitleAndIcons("Bekreft innmelding", "Ønsker du å melde inn valgte varer?", "images/16/package_add.png", "images/32/package_add.png");

					// Add affirmative buttons
					backupDiag.addDefaultAffirmativeButton("OK", ZDialog.OK, GarrevexIcons.getIcon("images/16/package_add.png"));
					backupDiag.addAffirmativeButton("OK, og print ut etiketter", ZDialog.YES, GarrevexIcons.getIcon("images/16/package_print.png"));

					// Add cancel buttons:
					backupDiag.addCancelButton("Avbryt", ZDialog.CANCEL);
					backupDiag.showDialog();

					if (backupDiag.getResult() == ZDialog.OK) {
						final ZProgressDialog progress = MessageBox.createProgressBar("Melder inn varer");
						progress.setProgressText("Melder inn varer på lager...");
						progress.addTask(new Runnable() {
							@Override
							public void run() {
								commit();
								InnkjopUtils.alleVarerMotatt(hode.getHodeid());
							}
						});
						progress.showDialog();
					} else if (backupDiag.getResult() == ZDialog.YES) {
						ZProgressDialog progress = MessageBox.createProgressBar("Melder inn varer og skriver ut etiketter");

						progress.setProgressText("Melder inn varer på lager...");
						progress.addTask(new Runnable() {
							@Override
							public void run() {
								commit();
								InnkjopUtils.alleVarerMotatt(hode.getHodeid());
							}
						});

						progress.setProgressText("Skriver ut etiketter...");
						// Label counts are each row's delivered quantity truncated to int (2.5
						// gives 2), stored at index i to match getLinjer(). They are read while
						// the task list is being built.
						int[] antall = new int[olPanel.getOrdreLinjer().length];
						for (int i = 0; i < olPanel.getOrdreLinjer().length; i++) {
							PlukkeLinje pl = olPanel.getOrdreLinjer()[i];
							antall[i] = pl.getAntallLevert().intValue();
						}
						progress.addTask(new PrintLabelRunnable(PriceChangeUtil.getPriceChanges(antall, olPanel.getLinjer()), 0, progress));
						progress.showDialog();
					} else {
						return;
					}
				} else {
					commit();
				}
			}
			// Both the order path and the confirmed purchase paths end here. The change flag is
			// reset before the form closes.
			data.getPresentation().resetChanged();
			close2();
		}

	}

	public void setInnkjop(boolean innkjop) {
		this.innkjop = innkjop;
	}

	public boolean isInnkjop() {
		return innkjop;
	}
}
