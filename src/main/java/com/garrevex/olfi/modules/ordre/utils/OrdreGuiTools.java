/*
 * Opens forms for new orders, copies orders through a dialog that asks for the target status, and
 * creates part invoices. Every new-order path goes through nyOrdreForm, which activates the form
 * and strips its browsing buttons. The private nyOrdre then places the form and defers resetting
 * and filling the new head to the Swing event queue. The copy dialog's OK action checks the chosen
 * heads for attachments and messages before handing off to OrdreUtils. The two delFakturer methods
 * clone a head into a new order of type 700 with one part-invoice line, and return its hodeid or
 * 0.
 */
package com.garrevex.olfi.modules.ordre.utils;

import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.gui.dialog.ZDialog;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.dialog.BannerPanel;
import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.StandardDialog;
import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.klargjoring.KlargjoringForm;
import com.garrevex.olfi.modules.kunder.util.CustomerOrderBlockPolicy;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.ordre.dialogs.DelfaktureringPopUp;
import com.garrevex.olfi.modules.ordre.orderattachment.AttachmentUtil;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.view.forms.TopMenu;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

import org.apache.commons.beanutils.BeanUtils;

public class OrdreGuiTools {

	/**
	 * Builds an OrdreForm subclass whose focus, return-to-old-panel and save hooks push the
	 * current head back into the KlargjoringForm. Its close() does nothing. saveAndClose transfers
	 * focus, then verifies dimensions and saves on a later event-queue turn, and selects the saved
	 * head in kf one turn after that.
	 */
	public static OrdreForm nyOrdreFromKlargjoring(final KlargjoringForm kf, final int kundeid, int ordretypeid) {
		final OrdreForm of = new OrdreForm(true) {
			@Override
			public void setFocusInGrid(final hodeObject h) {
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						kf.setSelectedHode(h);
					}
				});
			}

			// Calls super.saveAndClose directly. Calling saveAndClose here would re-enter the
			// deferred override below and never save.
			public void saveProper() {
				super.saveAndClose();
			}

			@Override
			public void setOldMainPanel() {
				super.setOldMainPanel();
				kf.setSelectedHode((hodeObject) ((DBService) data).getModel());
			}

			@Override
			public void close() {

			}

			@Override
			public void saveAndClose() {
				transferFocus();
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						if (verifyDimensions()) {
							saveProper();
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									kf.setSelectedHode((hodeObject) ((DBService) data).getModel());
								}
							});
						}
					}
				});
			}
		};

		// The prepared form is hung under the KlargjoringForm's parent form.
		of.addSertifiseringListener();
		return nyOrdre(kf.getParentForm(), nyOrdreForm(of), kundeid, ordretypeid);
	}

	public static OrdreForm nyOrdre(dataForm mainPanel, int kundeid) {
		OrdreForm of = nyOrdreForm();
		return nyOrdre(mainPanel, of, kundeid, 0);
	}

	/**
	 * With a parent panel, the form becomes its super form and new main panel. Otherwise it
	 * becomes the update manager's current view. The head is set up later on the event queue,
	 * after the form is in place.
	 */
	private static OrdreForm nyOrdre(dataForm mainPanel, final OrdreForm of, final int kundeid, final int ordretypeid) {
		if (mainPanel != null) {
			of.setSuperForm(mainPanel, null);
			mainPanel.setNewMainPanel(null, of);
		} else {
			UpdateManager.INSTANCE.setCurrentView(of);
		}

		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				// dbkey and lock_id are read before ny() runs. When the head had no dbkey, its
				// previous lock id is put back afterwards.
				boolean runJallaHack = of.hodedata.getHodeModel().getDbkey() == null;
				String lock_id = of.hodedata.getHodeModel().getLock_id();

				of.data.getPresentation().resetChanged();
				of.ny();

				if (runJallaHack && lock_id != null) {
					of.getHodeModel().setLock_id(lock_id);
				}
				// A value of 0 means the caller gave no customer or order type, and that field is
				// left as ny() set it.
				if (kundeid != 0) {
					of.getHodeModel().setKundeid(kundeid);
				}
				if (ordretypeid != 0) {
					of.getHodeModel().setOrdretypeid(ordretypeid);
					// The DAO is also told the old order type, so it matches the preset type.
					of.getOrdreDao().setOldOrdretype(ordretypeid);
				}

				// The customer field gets focus only when the firm does not use its own order
				// numbers.
				if (!Workbench.getFirma().getEgendefordrenr())
					of.kundeid.requestFocus();
			}
		});

		return of;
	}

	/**
	 * Prepares a new-order form without placing it in a panel or view, so the caller must show it.
	 * Only the customer id is preset; order type and lock id are not handled.
	 */
	public static OrdreForm getOrdreFromWithNewOrder(final int kundeid) {
		final OrdreForm of = nyOrdreForm();
		of.activate();

		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				of.data.getPresentation().resetChanged();
				of.ny();

				if (kundeid != 0) {
					of.getHodeModel().setKundeid(kundeid);
				}
			}
		});

		return of;
	}

	public static OrdreForm nyOrdreForm() {
		return nyOrdreForm(null);
	}

	/**
	 * A null argument creates a plain OrdreForm(true). Nine top-menu buttons are removed: new,
	 * copy, first, previous, next, last, search, grid and mal.
	 */
	public static OrdreForm nyOrdreForm(OrdreForm of) {
		if (of == null) {
			of = new OrdreForm(true);
		}
		of.setNewStatus(true);
		of.activate();

		of.topMenu.removeButton(TopMenu.menuButton_new);
		of.topMenu.removeButton(TopMenu.menuButton_copy);
		of.topMenu.removeButton(TopMenu.menuButton_first);
		of.topMenu.removeButton(TopMenu.menuButton_previous);
		of.topMenu.removeButton(TopMenu.menuButton_next);
		of.topMenu.removeButton(TopMenu.menuButton_last);
		of.topMenu.removeButton(TopMenu.menuButton_search);
		of.topMenu.removeButton(TopMenu.menuButton_grid);
		of.topMenu.removeButton(TopMenu.menuButton_mal);

		return of;
	}

	/**
	 * Each entry of o must be a hodeObject, because the OK action casts every element.
	 */
	public static void kopierOrdreDialog(Object[] o) {
		final StandardDialog example = new kopiereOrdreDialogChooser(o);
		example.setPreferredSize(new Dimension(440, 190));
		example.pack();
		JideSwingUtilities.centerWindow(example);
		example.setVisible(true);
	}

	/**
	 * isTilbud false behaves exactly like the one-argument overload.
	 */
	public static void kopierOrdreDialog(Object[] o, boolean isTilbud) {
		StandardDialog example = null;
		if (isTilbud) {
			example = new kopiereOrdreDialogChooser(o, isTilbud);
		} else {
			example = new kopiereOrdreDialogChooser(o);
		}
		example.setPreferredSize(new Dimension(440, 190));
		example.pack();
		JideSwingUtilities.centerWindow(example);
		example.setVisible(true);
	}

	/**
	 * Dialog for choosing the order type to copy into. m holds the chosen ordretypeid and is read
	 * after the dialog closes. isTilbud limits the choices to types below 150.
	 */
	private static class kopiereOrdreDialogChooser extends StandardDialog {
		Object[] o = null;
		ValueModel m = null;
		String orgvarenr = null;
		BannerPanel headerPanel1 = null;
		zCombo c = null;
		boolean isTilbud = false;

		public kopiereOrdreDialogChooser(Object[] o) throws HeadlessException {
			super(UpdateManager.mainFrame(), "Kopi av ordre");
			this.o = o;
			this.isTilbud = false;
		}

		public kopiereOrdreDialogChooser(Object[] o, boolean isTilbud) throws HeadlessException {
			super(UpdateManager.mainFrame(), "Kopi av ordre");
			this.o = o;
			this.isTilbud = isTilbud;
		}

		@Override
		public JComponent createBannerPanel() {
			// The question names the count when more than one order is selected, for example
			// "disse 3 ordrene".
			headerPanel1 = new BannerPanel("Kopiere ordre/tilbud", //
					"Hvilken status ønsker du å kopiere " + ((o.length > 1) ? "disse " + o.length + " ordrene" : "denne orderen") + " til?",
					GarrevexIcons.getIcon("images/32/copy.png"));
			headerPanel1.setFont(new Font("Tahoma", Font.PLAIN, 11));
			headerPanel1.setBackground(Color.WHITE);
			headerPanel1.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
			return headerPanel1;
		}

		@Override
		public JComponent createContentPanel() {
			JPanel panel = new JPanel(new BorderLayout(10, 10));
			panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));

			JLabel label = new JLabel("Ordrestatus: ");
			label.setDisplayedMnemonic(KeyEvent.VK_V);
			label.setHorizontalAlignment(SwingConstants.CENTER);
			// m starts at 100, and setSelectedIndex(0) below then selects the combo's first row.
			m = new ValueHolder(100);

			// For tenders the list is non-group types below 150. Otherwise it is the combo's
			// predefined under-400 query.
			if (isTilbud) {
				c = new zCombo(m, "SELECT ordretypeid, navn FROM ordretype WHERE ordretypeid < 150 and is_group=0 ORDER BY ordretypeid", null, false);
			} else {
				c = new zCombo(m, zCombo.ordretype_under400, null, false);
			}
			c.setSelectedIndex(0);
			label.setLabelFor(c);

			JPanel topPanel = new JPanel(new BorderLayout(6, 6));
			topPanel.add(label, BorderLayout.BEFORE_LINE_BEGINS);
			topPanel.add(c, BorderLayout.CENTER);

			panel.add(topPanel, BorderLayout.NORTH);

			JLabel vareinfo = new JLabel("Ved kopiering settes Standardleverandør på varene.");
			panel.add(vareinfo, BorderLayout.SOUTH);

			setInitFocusedComponent(c);
			return panel;
		}

		@Override
		public ButtonPanel createButtonPanel() {
			ButtonPanel buttonPanel = new ButtonPanel();
			JButton okButton = new JButton();
			JButton cancelButton = new JButton();

			okButton.setName(OK);
			cancelButton.setName(CANCEL);

			buttonPanel.addButton(okButton, ButtonPanel.AFFIRMATIVE_BUTTON);
			buttonPanel.addButton(cancelButton, ButtonPanel.CANCEL_BUTTON);

			okButton.setAction(new AbstractAction(UIManager.getString("OptionPane.okButtonText")) {
				@Override
				public void actionPerformed(ActionEvent e) {

					// The dialog is hidden and disposed first; the scan and copy still run in this
					// handler and read o and m.
					setDialogResult(RESULT_AFFIRMED);
					setVisible(false);
					dispose();

					boolean includeMessages = false;
					boolean includeAttachments = false;

					// The flags are ORed over all heads, so one head with attachments or notes is
					// enough to trigger the question. A message counts when melding has any row
					// for the hodeid, which rs.first() detects. An SQL error is logged and counted
					// as no messages.
					for (Object object : o) {
						hodeObject h = (hodeObject) object;
						boolean containsAttachments = !AttachmentUtil.getAttachmentsForHead(h.getHodeid()).isEmpty();
						// quick and naive approach to see if we have any messages
						boolean notes = false;
						try (jData sql = new jData()) {
							String query = "select 1 from melding" + " where hodeid = ?";
							Object[] params = new Object[] { h.getHodeid() };
							ResultSet rs = sql.queryPreparedStatment(query,params);
							notes = rs.first();
						} catch (SQLException ex) {
							Logger.getLogger("sql").log(Level.SEVERE, null, ex);
						}

						if (notes)
							includeMessages = true;
						if (containsAttachments)
							includeAttachments = true;
					}

					// With no attachments or notes anywhere, the copy runs at once without asking.
					if (!includeMessages && !includeAttachments) {
						OrdreUtils.kopierOrdreMedKredittsperre(o, (Integer) m.getValue(), false, false, isTilbud);
					} else {

						com.garrevex.gui.dialog.StandardDialog<Integer> createQuestionDialogTemplate = QuestionDialogHelper.createQuestionDialogTemplate( //
								Workbench.getMainFrame(), //
								"Inkluder vedlegg og notater?", //
								null, //
								"Ønsker du å inkludere eventuelle vedlegg og notater i kopieringen?");

						// The exit value carries the answer as two bits: 1 for notes, 2 for
						// attachments, 3 for both. The preset 0 stands for neither.
						createQuestionDialogTemplate.setExitValue(0);
						createQuestionDialogTemplate.addAffirmativeButton(new AbstractAction("Begge") {
							@Override
							public void actionPerformed(ActionEvent e) {
								createQuestionDialogTemplate.setExitValue(3);
								createQuestionDialogTemplate.dispose();
							}
						});
						createQuestionDialogTemplate.addAffirmativeButton(new AbstractAction("Bare vedlegg") {
							@Override
							public void actionPerformed(ActionEvent e) {
								createQuestionDialogTemplate.setExitValue(2);
								createQuestionDialogTemplate.dispose();
							}
						});
						createQuestionDialogTemplate.addAffirmativeButton(new AbstractAction("Bare notat") {
							@Override
							public void actionPerformed(ActionEvent e) {
								createQuestionDialogTemplate.setExitValue(1);
								createQuestionDialogTemplate.dispose();
							}
						});
						createQuestionDialogTemplate.addDefaultAbortButton("Ingen");
						createQuestionDialogTemplate.showDialogInCenter();

						includeMessages = (createQuestionDialogTemplate.getExitValue() % 2 == 1); // true for 1 or 3
						includeAttachments = (createQuestionDialogTemplate.getExitValue() >= 2); // true for 2 or 3
						// Note the argument order: attachments come before messages.
						OrdreUtils.kopierOrdreMedKredittsperre(o, (Integer) m.getValue(), includeAttachments, includeMessages, isTilbud);
					}
				}
			});

			// Cancel only records the result and closes; nothing is copied.
			cancelButton.setAction(new AbstractAction(UIManager.getString("OptionPane.cancelButtonText")) {
				@Override
				public void actionPerformed(ActionEvent e) {
					setDialogResult(RESULT_CANCELLED);
					setVisible(false);
					dispose();
				}
			});

			// The OK action also becomes the dialog's default action and the root pane's default
			// button.
			setDefaultCancelAction(cancelButton.getAction());
			setDefaultAction(okButton.getAction());
			this.getRootPane().setDefaultButton(okButton);

			buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			return buttonPanel;
		}
	}

	/**
	 * Needs the firm's part-invoice vareid; without it, shows an error and returns 0. Works on the
	 * head as passed, without reloading it. It does not check the customer block policy and leaves
	 * the source order unchanged.
	 */
	public static int delFakturerProsjekt(hodeObject hode) {
		if (//
		(Workbench.getFirma().getDelfakturavareid() == null) || (Workbench.getFirma().getDelfakturavareid().length() == 0) //
		) {
			MessageBox.createErrorMessageBox(Workbench.getMainFrame(),
					ResourceManager.getString("olfi.o.noPartInvoiceMerchandise.title"),
					ResourceManager.getString("olfi.o.noPartInvoiceMerchandise.message")
			).showDialog();
			return 0;
		}

		int retur = 0;

		try {

			// The clone gets a null dbkey, hodeid 0, a fresh random lock id and order type 700, so
			// it is stored as a separate head.
			hodeObject slave = (hodeObject) BeanUtils.cloneBean(hode);

			slave.setDbkey(null);
			slave.setHodeid(0);
			slave.setLock_id(UUID.randomUUID().toString());
			slave.setOrdretypeid(700);

			// The base amount is belopeks, or fastpris when fixed-price status is on. If the popup
			// ends without OK, 0 is returned before anything is saved.
			BigDecimal bb = hode.getBelopeks();
			if (hode.getFastprisstatus()) {
				bb = hode.getFastpris();
			}
			DelfaktureringPopUp pop = new DelfaktureringPopUp(bb);
			pop.showDialog();
			if (pop.getResult() != ZDialog.OK) {
				return 0;
			}

			DBService d = new DBService(hodeObject.class);

			// For fixed-price heads the text gains the share, for example base text "X" becomes
			// "X, 30% av 1000".
			if (hode.getFastprisstatus()) {
				slave.setFastpris(pop.dbelop);
				slave.setFastpristxt(hode.getFastpristxt() + ", " + pop.prosent + "% av " + bb);
			}

			// The slave head is saved first so it has a hodeid. The OrdreDAO then loads it by that
			// id to add the line.
			d.lagre(slave);

			OrdreDAO slaveObj = new OrdreDAO();
			slaveObj.hente(ModelObject.DATA_EQUAL, slave.getHodeid() + "");

			// One line for the part-invoice item, with both stock-control flags off, unit price
			// dbelop and quantity 1.
			linjeObject l = slaveObj.getNewOrdreLinje();
			l.setVareid(Workbench.getFirma().getDelfakturavareid());
			l.setLagerstyring(false);
			l.setLagerstyring2(false);
			l.setEnhetspris(pop.dbelop);
			l.setAntallbestilt(new BigDecimal("1"));
			l.setVarenavn(l.getVarenavn() + ", " + pop.prosent + "% av " + bb);

			slaveObj.getOrdreLinjer().addLinje(l);
			// Totals are recalculated before the head is saved, and the new hodeid is read after
			// that save.
			slaveObj.calculateOrdre();
			slaveObj.lagre(slaveObj.getHodeModel());

			retur = slaveObj.getHodeModel().getHodeid();

			// Clears change tracking on both services after saving.
			slaveObj.getPresentation().resetChanged();
			d.getPresentation().resetChanged();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}

		return retur;
	}

	/**
	 * Returns 0 when the customer block policy forbids a new order, or when the firm has no
	 * part-invoice vareid. Unlike delFakturerProsjekt, it reloads the master from the database and
	 * clones that fresh head. It also adds an offsetting line to the master.
	 */
	public static int delFakturerOrdre(hodeObject hode) {
		if (!CustomerOrderBlockPolicy.allowNewOrder(hode)) {
			return 0;
		}

		if (//
		(Workbench.getFirma().getDelfakturavareid() == null) || (Workbench.getFirma().getDelfakturavareid().length() == 0) //
		) {
			MessageBox.createErrorMessageBox(Workbench.getMainFrame(),
					ResourceManager.getString("olfi.o.noPartInvoiceMerchandise.title"),
					ResourceManager.getString("olfi.o.noPartInvoiceMerchandise.message")
			).showDialog();
			return 0;
		}

		int retur = 0;

		try {

			OrdreDAO master = new OrdreDAO();
			master.hente(ModelObject.DATA_EQUAL, hode.getHodeid() + "");

			hodeObject slave = (hodeObject) BeanUtils.cloneBean(master.getHodeModel());

			slave.setDbkey(null);
			slave.setHodeid(0);
			slave.setLock_id(UUID.randomUUID().toString());
			slave.setOrdretypeid(700);

			BigDecimal amount = master.getHodeModel().getBelopeks();
			if (master.getHodeModel().getFastprisstatus()) {
				amount = master.getHodeModel().getFastpris();
			}
			DelfaktureringPopUp pop = new DelfaktureringPopUp(amount);
			pop.showDialog();
			if (pop.getResult() != ZDialog.OK) {
				return 0;
			}

			DBService d = new DBService(hodeObject.class);

			if (master.getHodeModel().getFastprisstatus()) {
				slave.setFastpris(pop.dbelop);
				slave.setFastpristxt(master.getHodeModel().getFastpristxt() + ", " + pop.prosent + "% av " + amount);
			}

			d.lagre(slave);

			OrdreDAO slaveObj = new OrdreDAO();
			slaveObj.hente(ModelObject.DATA_EQUAL, slave.getHodeid() + "");

			linjeObject l = slaveObj.getNewOrdreLinje();
			l.setVareid(Workbench.getFirma().getDelfakturavareid());
			l.setLagerstyring(false);
			l.setLagerstyring2(false);
			l.setEnhetspris(pop.dbelop);
			l.setAntallbestilt(new BigDecimal("1"));
			// Names are capped at 60 characters. With a 55-character name and a 15-character
			// suffix, 70 > 60, so the first 45 characters are kept and the suffix is appended. A
			// suffix longer than 60 makes substring throw, and the method returns 0.
			String temp = ", - " + pop.prosent + "% av " + amount;
			String newName;

			if ((l.getVarenavn().length() + temp.length()) > 60) {
				newName = l.getVarenavn().substring(0, (60 - temp.length()));
				newName += temp;
			} else {
				newName = l.getVarenavn();
				newName += temp;
			}
			l.setVarenavn(newName);

			slaveObj.getOrdreLinjer().addLinje(l);
			slaveObj.calculateOrdre();
			slaveObj.lagre(slaveObj.getHodeModel());

			// next add -xx% to master
			linjeObject l2 = master.getNewOrdreLinje();
			l2.setVareid(Workbench.getFirma().getDelfakturavareid());
			l2.setEnhetspris(pop.dbelop);
			// Quantity -1 at unit price dbelop, set through setAntall rather than
			// setAntallbestilt, offsets on the master the amount moved to the slave.
			l2.setAntall(new BigDecimal("-1"));
			if ((l2.getVarenavn().length() + temp.length()) > 60) {
				newName = l2.getVarenavn().substring(0, (60 - temp.length()));
				newName += temp;
			} else {
				newName = l2.getVarenavn();
				newName += temp;
			}
			l2.setVarenavn(newName);
			master.getOrdreLinjer().addLinje(l2);
			master.calculateOrdre();
			// The master is saved after the slave. A failure here still returns 0 while the slave
			// order stays stored.
			master.lagre(master.getHodeModel());

			retur = slaveObj.getHodeModel().getHodeid();

			slaveObj.getPresentation().resetChanged();
			master.getPresentation().resetChanged();
			d.getPresentation().resetChanged();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}

		return retur;
	}
}
