/*
 * Keeps the in-memory reception model of a Phurcase in step while goods are registered, and then
 * books the registration into stock. addReception spreads a received quantity over the rest lines
 * of matching purchase lines and stores clones in their registered lines. removeReception gives
 * the quantity back. Both finish with updateStatus, which groups lines by the keys from
 * getVareliste and writes ordered, rest and delivered figures through setTotals. saveRegistration
 * asks for confirmation on a client, then per purchase line books the registered quantities into
 * FIFO stock, updates and saves the line and imports its registered wood packages; afterwards it
 * commits the stock snapshot, stores the reception list, and may print labels, write a Kardex file
 * and split the purchase. checkPakkenrDuplication separately checks registered package numbers
 * against active packages in the database.
 */
package com.garrevex.olfi.modules.innkjop.reception;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.config.ConfigUtil;
import com.garrevex.core.Workbench;
import com.garrevex.core.alerter.DialogCategory;
import com.garrevex.core.report.ReportQueryObject;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.xml.XMLUtils;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.serienrhistorikkObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.dataObjects.varejusteringObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.enhet.EnhetUtil;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.Dialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.DialogUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.export.forsendelse.converter.KardexStoragePickingList;
import com.garrevex.olfi.modules.innkjop.kardex.KardexOptionsPage;
import com.garrevex.olfi.modules.innkjop.options.InnkjopSettings;
import com.garrevex.olfi.modules.innkjop.options.InnkjopSettingsController;
import com.garrevex.olfi.modules.innkjop.reception.model.Phurcase;
import com.garrevex.olfi.modules.innkjop.reception.model.PurchaseLinje;
import com.garrevex.olfi.modules.innkjop.reception.model.ReceptionLinje;
import com.garrevex.olfi.modules.innkjop.util.InnkjopUtils;
import com.garrevex.olfi.modules.lager.fifo;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.lager.vareBevegelse;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.regnskap.innkjop.PreBeholdingFactory;
import com.garrevex.olfi.modules.report.BlankettDispatcher;
import com.garrevex.olfi.modules.report.ReportView;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.utvalg.parameters;
import com.garrevex.olfi.modules.varer.pricechanges.PriceChangeUtil;
import com.garrevex.olfi.modules.varer.pricechanges.runnable.PrintLabelRunnable;
import com.garrevex.olfi.modules.varer.trelast.PackageData;
import com.garrevex.olfi.modules.varer.trelast.report.packagelabel.PackageLabelXmlBuilder;
import com.garrevex.olfi.modules.varer.trelast.ui.packagecreator.PackageCreatorDialog;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastCmsUtil;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastPackageUtil;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.services.ehf.ui.options.EhfOptionsPage;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.beanutils.BeanUtils;

/**
 * All members are static and work on the Phurcase passed in; the only state they share is that
 * purchase's own line lists, which they change in place.
 */
public class ReceptionHandler {

	/**
	 * removes a reception line
	 * 
	 * @param p
	 * @param l
	 */
	public static void removeReception(Phurcase p, ReceptionLinje l) {

		// Only a reception line with a positive line id belongs to a stored purchase line and may
		// own a registered package, so only then is it taken off that line together with the
		// package of the same number.
		if (l.getLinjeid() > 0) {
			removeReceptionLinjeTrelastPackage(p, l);
		}

		// the removed amount is given back to the rest lines
		BigDecimal count = l.getCount().negate();

		// Holds the last purchase line matching both merchandise id and name; the reception line
		// is removed from its registered lines at the end, so the caller must pass a line that
		// matches at least one purchase line, otherwise the dereference below throws a
		// NullPointerException.
		PurchaseLinje lastpurchaseLinje = null;
		for (PurchaseLinje purchaseLinje : p.getPurchaseLinje()) {

			// Matching ignores case on both id and name; a purchase line or reception line with a
			// null id or name never matches.
			if (purchaseLinje.getVareid() != null && l.getMerchandiseId() != null && purchaseLinje.getVareid().equalsIgnoreCase(l.getMerchandiseId())) {
				System.out.println(l.getMerchandiseName() + " xxx " + purchaseLinje.getVarenavn());
				if (purchaseLinje.getVarenavn() != null && l.getMerchandiseName() != null && purchaseLinje.getVarenavn().equalsIgnoreCase(l.getMerchandiseName())) {
					BigDecimal ant = BigDecimal.ZERO;
					lastpurchaseLinje = purchaseLinje;

					for (ReceptionLinje re : purchaseLinje.getRestLines()) {

						// Because count was negated, any rest line holding zero or more takes the
						// whole amount back at once. Example: removing 4 gives count -4; a rest
						// line of 6 passes 6 > -4, becomes 10, count drops to 0 and the loop ends
						// at that first rest line.
						if (re.getCount().compareTo(count) == 1) {
							re.setCount(re.getCount().subtract(count));
							ant = ant.add(count);
							count = BigDecimal.ZERO;
						} else {
							count = count.subtract(re.getCount());
							ant = ant.add(re.getCount());
							re.setCount(BigDecimal.ZERO);
						}

						if (count.compareTo(BigDecimal.ZERO) == 0) {
							break;
						}

					}

				}
			}
		}

		// When the line id was positive, the package removal above may already have taken this
		// line out, and this removal then finds nothing.
		lastpurchaseLinje.getRegisteredLines().remove(l);

		// Recomputes total, rest and delivered figures on all lines so the display shows the
		// returned quantity.
		updateStatus(p);
	}

	/**
	 * Removes the reception line trelast/shelves packages associated with this reception line
	 * 
	 * @param p
	 * @param rl
	 */
	public static void removeReceptionLinjeTrelastPackage(Phurcase p, ReceptionLinje rl) {
		// Every purchase line with the same line id is visited; package numbers are trimmed before
		// comparing, so both the reception line and each package need a non-null package number.
		for (PurchaseLinje purchaseLinje : p.getPurchaseLinje()) {
			if (purchaseLinje.getLinjeid() == rl.getLinjeid()) {
				System.out.println(" removing package: " + rl.getPakkenr() + "  for purchase lineid: " + rl.getLinjeid());
				purchaseLinje.getRegisteredLines().remove(rl);
				for (PackageData pd : purchaseLinje.getRegisteredPackages()) {
					if (pd.getPakkeNr().trim().equals(rl.getPakkenr().trim())) {
						// Only the first package with that number is removed, and the loop is left
						// right after, so the list is not iterated further once it has been
						// changed.
						purchaseLinje.getRegisteredPackages().remove(pd);
						break;
					}
				}
			}
		}

		updateStatus(p);
	}

	/**
	 * Adds a reception line
	 * 
	 * @param p
	 * @param l
	 */
	public static void addReception(Phurcase p, ReceptionLinje l) throws Exception {

		// Only negative counts are rejected, before any rest line is touched; a zero count passes
		// but ends up registering nothing.
		if (l.getCount().compareTo(BigDecimal.ZERO) == -1) {
			throw new Exception("Det er ikke tilatt \u00e5 registrere negative linjer.");
		}

		// the amount is spread over the rest lines of the matching purchase lines
		ReceptionLinje lastline = null;
		PurchaseLinje lastpurchaseLinje = null;

		BigDecimal count = l.getCount();
		boolean added = false;

		// The count is consumed purchase line by purchase line in list order. Example: receiving
		// 10 against two matching lines whose rest lines hold 5 and 3 gives a clone of 5 on the
		// first line and 3 on the second, sets both rest lines to 0 and leaves 2 unplaced.
		for (PurchaseLinje purchaseLinje : p.getPurchaseLinje()) {
			if (purchaseLinje.getVareid() != null && l.getMerchandiseId() != null && purchaseLinje.getVareid().equalsIgnoreCase(l.getMerchandiseId())) {
				if (purchaseLinje.getVarenavn() != null && l.getMerchandiseName() != null && purchaseLinje.getVarenavn().equalsIgnoreCase(l.getMerchandiseName())) {

					BigDecimal ant = BigDecimal.ZERO;
					lastpurchaseLinje = purchaseLinje;

					for (ReceptionLinje re : purchaseLinje.getRestLines()) {

						// A rest line larger than the remaining count absorbs all of it; otherwise
						// the rest line is emptied and the remainder carries over to the next rest
						// line.
						if (re.getCount().compareTo(count) == 1) {

							re.setCount(re.getCount().subtract(count));
							ant = ant.add(count);
							count = BigDecimal.ZERO;
						} else {
							count = count.subtract(re.getCount());
							ant = ant.add(re.getCount());
							re.setCount(BigDecimal.ZERO);

						}

						if (count.compareTo(BigDecimal.ZERO) == 0) {
							break;
						}

					}

					try {

						// Each matching purchase line gets its own copy of the incoming line,
						// carrying the storage and location names for display and only the
						// quantity this purchase line actually took.
						ReceptionLinje rl = (ReceptionLinje) BeanUtils.cloneBean(l);

						// special - save names into the reception line
						// objects.
						lastline = rl;

						rl.setStorageName(RecordNameUtil.getLagerNavn(l.getStorageId()));
						rl.setStorageLocationName(RecordNameUtil.getLokasjonsNavn(l.getStorageLocationId()));

						rl.setCount(ant);

						// A purchase line whose rest lines gave nothing gets no registered entry,
						// although its clone still becomes lastline.
						if (ant.compareTo(BigDecimal.ZERO) != 0) {
							added = true;
							purchaseLinje.getRegisteredLines().add(rl);
						}
					} catch (Exception e) {
						// A failed clone is printed and the loop goes on, so lastline stays at the
						// previous clone.
						e.printStackTrace();
					}

				}
			}

			// Once the whole count is placed, later matching purchase lines are not visited and
			// get no clone.
			if (count.compareTo(BigDecimal.ZERO) == 0) {
				break;
			}

		}

		// Quantity left after all rest lines is an over-delivery and is added to the last clone;
		// in the example above the remaining 2 go onto the second line's clone, which ends at 5.
		// If no clone was registered, the last one is first added to the last matching purchase
		// line; with no matching line at all both variables are still null.
		if (count.compareTo(BigDecimal.ZERO) != 0) {
			if (!added) {
				lastpurchaseLinje.getRegisteredLines().add(lastline);
			}
			lastline.setCount(lastline.getCount().add(count));
		}
		updateStatus(p);
	}

	/**
	 * checks the duplication of pakkenr
	 * 
	 * @param p
	 * @return
	 */
	public static boolean checkPakkenrDuplication(Phurcase p) {
		// Collects one entry for each registered package that TrelastUtil already finds as an
		// active package with the same number and product; each entry starts with a newline, so
		// the trimmed text is empty exactly when nothing was found.
		String errorInfo = "";
		for (PurchaseLinje purchaseLinje : p.getPurchaseLinje()) {
			for (PackageData pd : purchaseLinje.getRegisteredPackages()) {
				System.out.println(" checking pakkenr: " + pd.getPakkeNr() + "  for vareid: " + pd.getProduktNr());
				if (TrelastUtil.getAktivePakkeByPakkenrVareid(pd.getPakkeNr(), pd.getProduktNr()) != null) {
					errorInfo += "\n - vare: " + pd.getProduktNr().trim() + "\t pakkenr '" + pd.getPakkeNr().trim();
				}
			}
		}

		if (!errorInfo.trim().equals("")) {
			MessageBox
					.createErrorMessageBox(
							Workbench.getMainFrame(),
							"Feil: Dupliserte pakkenummer. ",
							"F\u00f8lgende pakken(e) finnes allerede i systemet.\nFor \u00e5 l\u00f8se dette, \u00e5pne varemottak for de aktuelle linjene og endre pakkenummeret:\n\n"
									+ errorInfo.trim()).showDialog();
		}

		// True means every registered package number is free and saving may go on; on false the
		// user has already been shown the list of conflicting packages.
		return errorInfo.trim().equals("");
	}

	/**
	 * Saves the registrations as they are displayed
	 * 
	 * @param p
	 */
	public static void saveRegistration(final Phurcase p) throws Exception {

		// -- IF CLIENT ? Opretter en meldings dialog
		Runnable rr = new Runnable() {

			// Choices from the client dialog, read later in the same run; in server mode the
			// dialog is skipped, so all three stay false, no package labels are printed and no
			// split is done.
			boolean etikett = false;
			boolean isSplittInnkjopPaaLeverte = false;
			boolean isSlettRestendeInnkjop = false;

			@Override
			public void run() {

				// Only a client shows the confirmation dialog; a return from run() inside this
				// block aborts the whole registration before anything is stored.
				if (!Workbench.isServer()) {

					ZPanel mainPanel = new ZPanel();

					JCheckBox splittInnkjopPaaLeverte = new JCheckBox("<HTML><B><U>splitt</U></B> &nbsp;Innkj\u00f8p p\u00e5 leverte</HTML>", false);
					JCheckBox slettRestendeInnkjop = new JCheckBox("<HTML><B><U>slett</U></B> &nbsp;resterende Innkj\u00f8p</HTML>", false);

					// only show splitt og slett if anything is registered or delivered
					boolean isShowSplittOgSlett = false;
					List<PurchaseLinje> linjer = p.getPurchaseLinje();
					// The label lets the first non-zero registered or delivered line end both
					// loops at once.
					selectionLevel:
					for (PurchaseLinje purchaseLinje : linjer) {
						for (ReceptionLinje registeredLinje : purchaseLinje.getRegisteredLines()) {
							if (registeredLinje.getCount().compareTo(BigDecimal.ZERO) != 0) {
								isShowSplittOgSlett = true;
								break selectionLevel;
							}
						}
						for (ReceptionLinje deliveredLinje : purchaseLinje.getDeliveredLines()) {
							if (deliveredLinje.getCount().compareTo(BigDecimal.ZERO) != 0) {
								isShowSplittOgSlett = true;
								break selectionLevel;
							}
						}
					}

					if (isShowSplittOgSlett) {

						// only show splitt og slette if ant rest > 0
						BigDecimal rest = BigDecimal.ZERO;
						// Only the first line with a positive rest matters; if no line has one,
						// the split and delete choices are hidden because nothing would be left to
						// split off.
						for (PurchaseLinje purchaseLinje : linjer) {
							if (purchaseLinje.getRest().compareTo(BigDecimal.ZERO) > 0) {
								rest = purchaseLinje.getRest();
								break;
							}
						}
						isShowSplittOgSlett = rest.compareTo(BigDecimal.ZERO) > 0;
					}

					if (isShowSplittOgSlett) {

						// The split box starts from the purchase setting, and the delete box
						// follows it through the listener below.
						boolean isSplittOgSlettRestinnkjop = InnkjopSettingsController.isSplittOgSlettRestinnkjop();
						splittInnkjopPaaLeverte.setSelected(isSplittOgSlettRestinnkjop);

						JLabel meldeLb = new JLabel("<HTML>\u00d8nsker du &nbsp;<B><U>\u00e5 melde inn</U></B> &nbsp;valgte varer?</HTML>");

						// Deleting the remaining purchase is only possible together with
						// splitting, so unticking split also clears delete. The listener is also
						// called once directly with a null event, taken as index 0 of the listener
						// list, to set the delete box to match the default split value; it must
						// therefore not use its event argument.
						splittInnkjopPaaLeverte.addActionListener(new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent e) {
								slettRestendeInnkjop.setEnabled(splittInnkjopPaaLeverte.isSelected());
								if (!splittInnkjopPaaLeverte.isSelected()) {
									slettRestendeInnkjop.setSelected(false);
								}
							}
						});

						// apply default state of slett rest:
						splittInnkjopPaaLeverte.getActionListeners()[0].actionPerformed(null);

						// construct the info sub panel
						JPanel infoSubPn = new JPanel(new GridBagLayout());
						infoSubPn.setBorder(BorderFactory.createLineBorder(Color.black));

						infoSubPn.add(splittInnkjopPaaLeverte, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 50), 0, 0));
						infoSubPn.add(slettRestendeInnkjop, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 25, 10, 50), 0, 0));

						// the overall info panel
						JPanel infoPn = new JPanel(new GridBagLayout());
						infoPn.add(meldeLb, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 5, 0, 15), 0, 0));
						infoPn.add(infoSubPn, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 5, 10, 15), 0, 0));

						mainPanel.setLayout(new BorderLayout());
						mainPanel.setMinimumSize(new Dimension(512, 60));

						mainPanel.add(infoPn, BorderLayout.WEST);

					} else {

						// simple message
						mainPanel.setMinimumSize(new Dimension(512, 32));
						mainPanel.add(DialogUtil.createTextArea("\u00d8nsker du \u00e5 melde inn valgte varer?"));

					}

					Dialog backupDiag = DialogUtil.createDialog(Workbench.getMainFrame(), "Bekreft innmelding", mainPanel, DialogCategory.CUSTOM, new Action[] {});
					backupDiag.setTitleAndIcons("Bekreft innmelding", "\u00d8nsker du \u00e5 melde inn valgte varer?", "images/16/package_add.png", "images/32/package_add.png");

					// result codes: 3 = OK, 2 = OK with labels, 0 = cancel
					backupDiag.addDefaultAffirmativeButton("OK", ZDialog.OK, GarrevexIcons.getIcon("images/16/package_add.png"));
					backupDiag.addAffirmativeButton("OK og print etiketter", ZDialog.YES, GarrevexIcons.getIcon("images/16/package_print.png"));
					backupDiag.addCancelButton("Avbryt", ZDialog.CANCEL);

					backupDiag.showDialog();
					// Any result other than OK or YES, such as closing the window, is treated like
					// cancel.
					if (backupDiag.getResult() == ZDialog.CANCEL) {
						return;
					} else if (backupDiag.getResult() == ZDialog.YES) {
						etikett = true;
					} else if (backupDiag.getResult() != ZDialog.OK) {
						return;
					}

					// In the simple dialog these boxes were never shown or preselected, so both
					// choices stay false.
					isSplittInnkjopPaaLeverte = splittInnkjopPaaLeverte.isSelected();
					isSlettRestendeInnkjop = slettRestendeInnkjop.isSelected();
				}

				System.out.println(" --- running registration ... ");

				boolean fixdelivery = false;

				// Gathers each line's received quantity through addLinje and writes them in one
				// commit near the end, whose id then links the stored reception list.
				PreBeholdingFactory be = new PreBeholdingFactory();

				be.setH(p.getHode());

				List<PurchaseLinje> linjer = p.getPurchaseLinje();

				// x maps both the merchandise id and "l:" plus the line id to the quantity
				// registered now; y maps the same keys to the FIFO quantity of the line with
				// innkjopstatus below 2. Both go to the reception list report as from and to
				// parameters. With several lines of one merchandise the id key keeps only the last
				// line's value, while the "l:" keys stay per line.
				Hashtable<Object, BigDecimal> x = new Hashtable(); // for
																	// innkjopet
				Hashtable<Object, BigDecimal> y = new Hashtable(); // innkjopet
																	// som er i
																	// beholding

				boolean utskrift = false;
				jData jdata = new jData();
				try {
					for (PurchaseLinje purchaseLinje : linjer) {
						BigDecimal total = BigDecimal.ZERO;
						for (ReceptionLinje purchaseLinje1 : purchaseLinje.getRegisteredLines()) {
							total = total.add(purchaseLinje1.getCount());
						}
						try {
							// utskrift becomes true only when some line has a non-zero registered
							// total, which later gates automatic printing of the reception list.
							if (total.compareTo(BigDecimal.ZERO) != 0) {
								utskrift = true;
							}
							// Hashtable rejects null keys and values, so a line without
							// merchandise id throws here; the catch prints it and that line gets
							// no x or y entries.
							x.put(purchaseLinje.getVareid(), total);
							x.put("l:" + purchaseLinje.getLinjeid(), total);

							// The stock query runs before any FIFO booking below, so y holds what
							// earlier receptions put on stock, not the quantity being registered
							// now.
							jdata.query("SELECT sum(antall) antall FROM varefifo where innkjoplinjeid=" + purchaseLinje.getLinjeid()
									+ " and innkjopstatus < 2  group by innkjoplinjeid");
							if (jdata.gotoFirst()) {

								y.put(purchaseLinje.getVareid(), jdata.getPropertyBigDecimalNotNull("antall"));
								y.put("l:" + purchaseLinje.getLinjeid(), jdata.getPropertyBigDecimalNotNull("antall"));
							} else {
								y.put(purchaseLinje.getVareid(), BigDecimal.ZERO);
								y.put("l:" + purchaseLinje.getLinjeid(), BigDecimal.ZERO);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} finally {
					// The query object is closed even when a line's query fails.
					jdata.close();
				}

				// get the packages to be printed !

				List<JasperPrint> pakkeprint = new ArrayList();
				List<PackageData> allepakker = new ArrayList<PackageData>();

				for (PurchaseLinje xz : linjer) {

					// find the temp package objects from the list at hand
					List<PackageData> registeredPackages = xz.getRegisteredPackages();

					BigDecimal ant = BigDecimal.ZERO;
					List<ReceptionLinje> registeredLines = xz.getRegisteredLines();
					List<PackageData> used = new ArrayList<PackageData>();
					// Each registered line is paired with at most one package, and used keeps a
					// package from being paired twice within this purchase line.
					for (ReceptionLinje receptionLinje_reg : registeredLines) {

						BigDecimal antallReceptionLinje = receptionLinje_reg.getCount();
						PackageData pk = null;

						selectionLevel:
						for (PackageData registeredPackage : registeredPackages) {
							if (used.contains(registeredPackage)) {
								continue;
							}
							// A client matches on the package number typed on the line, ignoring
							// case and surrounding spaces; a server matches the first unused
							// package whose running metres equal the line count, compared
							// numerically so 12.0 and 12.00 are equal.
							if (!Workbench.isServer()) {
								if (registeredPackage.getPakkeNr().trim().equalsIgnoreCase(receptionLinje_reg.getPakkenr().trim())) {
									pk = registeredPackage;
									break selectionLevel;
								}
							} else {
								// match by quantity
								if (registeredPackage.getLopeMeter().compareTo(antallReceptionLinje) == 0) {
									pk = registeredPackage;
									break selectionLevel;
								}
							}
						}

						if (pk != null) {
							used.add(pk);
						}

						// Zero lines are skipped entirely: no serial history, no stock booking and
						// no order update.
						if (antallReceptionLinje.compareTo(BigDecimal.ZERO) != 0) {

							// save serienumber history
							if (receptionLinje_reg.getSerialnumber() != null) {

								// Save to serial history
								try {
									// Serial history is stored for each line with a serial number;
									// a failure is printed and does not stop the stock booking.
									serienrhistorikkObject ss = new serienrhistorikkObject();
									ss.setBatchnr(receptionLinje_reg.getBatchnumber());
									ss.setBevegtxtid(vareUtil.bevegtxtid_innkjop);
									ss.setFakturanr(0);
									ss.setJournalnr(0);
									ss.setKundeid(0);
									ss.setSerienr(receptionLinje_reg.getSerialnumber());
									ss.setVareid(receptionLinje_reg.getMerchandiseId());
									ss.setVarenavn(receptionLinje_reg.getMerchandiseName());

									ss.setLeverandorid(p.getHode().getKundeid());
									ss.setInnkjopsnr(p.getHode().getInnkjopsnr());

									DBService ssd = new DBService(serienrhistorikkObject.class);
									ssd.lagre(ss);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							// Without a package the line's second batch number goes into FIFO;
							// with a package its number takes that place, which is what the
							// batchid2 filter further down searches for.
							if (pk == null) {
								fifo.innkjopMotattVarer(xz.getLinjeid(), antallReceptionLinje, receptionLinje_reg.getStorageId(), receptionLinje_reg.getStorageLocationId(), receptionLinje_reg.getSerialnumber(), receptionLinje_reg.getBatchnumber(), receptionLinje_reg.getBatchnumber2(), true, receptionLinje_reg.getExpirationDate());
							} else {

								fifo.innkjopMotattVarer(xz.getLinjeid(), antallReceptionLinje, receptionLinje_reg.getStorageId(), receptionLinje_reg.getStorageLocationId(), receptionLinje_reg.getSerialnumber(), receptionLinje_reg.getBatchnumber(), pk.getPakkeNr(), true, receptionLinje_reg.getExpirationDate());
							}

							// add the ant
							ant = ant.add(antallReceptionLinje);

							fixdelivery = true;

							System.err.println("####Fixer reservasjon mot ordre her ??");
							lager.addToOrdre(xz.getVareid(), xz.getLagerid());

						}
					}

					if (ant.compareTo(BigDecimal.ZERO) != 0) {
						be.addLinje(xz, ant);

						// update the linje !
						if (xz.getAntallbestiltopr().compareTo(BigDecimal.ZERO) == 0) {
							xz.setAntallbestiltopr(xz.getAntall());
						}
						BigDecimal antBestilt = xz.getAntallbestilt();

						BigDecimal antLevert = xz.getAntalllevert().add(ant);

						// Over-delivery raises the ordered amount to what has been delivered.
						// Example: ordered 10, earlier delivered 4, now 8: delivered becomes 12,
						// rest -2, so ordered becomes 12; with a storage-controlled unit of factor
						// 2.5 antall becomes 4.80 (two decimals, half up), otherwise 12.
						BigDecimal antRest = antBestilt.subtract(antLevert);

						try {
							if (antRest.compareTo(BigDecimal.ZERO) < 0) {
								antBestilt = antLevert;
								xz.setAntallbestilt(antBestilt);
								if (EnhetUtil.isEnhetLagerstyrt(xz.getEnhet(), xz.getVareid())) {
									xz.setAntall(antBestilt.divide(xz.getEnhetsfaktor(), 2, BigDecimal.ROUND_HALF_UP));
								} else {
									xz.setAntall(antBestilt);
								}

								xz.setAntall_1(xz.getAntall());
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}

						xz.setAntalllevert(antLevert);

						// Rest is taken from the possibly raised order, so after an over-delivery
						// it comes out as 0.
						xz.setAntallrest(xz.getAntallbestilt().subtract(xz.getAntalllevert()));

						DBService ll = new DBService(linjeObject.class);

						// Line sums are recalculated from the updated amounts before the line is
						// saved.
						OrdreUtils.calcLinjeSummer(xz);

						ll.lagre(xz);
					}

					// import the registered packages of this line
					List<PackageData> registeredPackagesx = xz.getRegisteredPackages();
					// Packages are imported even when no quantity was booked on this line, and
					// every one also goes into allepakker for the archive report and the package
					// labels.
					if (registeredPackagesx != null) {
						allepakker.addAll(registeredPackagesx);
						try {
							JasperPrint importPackageDataFromExternalSource = TrelastPackageUtil.importPackageData(registeredPackagesx, 0, 0, true, vareUtil.bevegtxtid_pakkeproduksjon, "Pakkeproduksjon ved varemottak", p.getHode().getInnkjopsnr());

							if (importPackageDataFromExternalSource != null) {

								pakkeprint.add(importPackageDataFromExternalSource);

							}

							// move cost and purchase info from the received fifo lines to the package
							for (PackageData pd : registeredPackagesx) {
								// The received FIFO rows are found by merchandise, package number
								// in batchid2 and the package's own purchase line; the package's
								// FIFO row is the one with the package number as serial number and
								// unit PAK.
								DBService<varefifoObject> s = new DBService(varefifoObject.class);
								s.addPersistentWhere("vareid", pd.getProduktNr(), "=");
								s.addPersistentWhere("batchid2", pd.getPakkeNr(), "=");
								s.addPersistentWhere("innkjoplinjeid", pd.setteLinje().getLinjeid(), "=");
								List<varefifoObject> fifoInnkjop = s.getResult();

								s = new DBService(varefifoObject.class);
								s.addPersistentWhere("vareid", pd.getProduktNr(), "=");
								s.addPersistentWhere("serienrid", pd.getPakkeNr(), "=");
								s.addPersistentWhere("package_enhetid", "PAK", "=");
								List<varefifoObject> fifoPakke = s.getResult();

								// Only when both sides exist are cost, supplier, movement text and
								// purchase link copied from the first received row onto the
								// package row.
								if (!fifoPakke.isEmpty() && !fifoInnkjop.isEmpty()) {
									varefifoObject pakke = fifoPakke.get(0);
									varefifoObject fifo = fifoInnkjop.get(0);

									pakke.setKostpris(fifo.getKostpris());
									pakke.setLeverandorid(fifo.getLeverandorid());
									pakke.setBevegtxtid(fifo.getBevegtxtid());
									pakke.setInnkjoplinjeid(fifo.getInnkjoplinjeid());
									pakke.setInnkjopstatus(fifo.getInnkjopstatus());

									s.lagre(pakke);

									for (varefifoObject object : fifoInnkjop) {
										// received merchandise without package is deducted from
										// storage as consumed by the package production

										if (object.getPakkeid() == null || object.getPakkeid().trim().equals("")) {
											varejusteringObject n = new varejusteringObject();
											n.setAntall(object.getAntall().negate());
											n.setEnhet(EnhetUtil.getBasisEnhetForVare(object.getVareid()));
											n.setBelop(object.getSumkost());
											n.setBevegtxtid(vareUtil.bevegtxtid_forbruk_pakkeproduksjon);
											n.setBevegtxtnavn(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_forbruk_pakkeproduksjon));
											n.setBeskrivelse("Mottak produsert til pakke: " + object.getBatchid2());
											n.setFralagerid(object.getLagerid());
											n.setFralokasjonid(object.getLokasjonid());
											n.setLagerid(object.getLagerid());
											n.setLokasjonid(object.getLokasjonid());
											n.setKostpris(object.getKostpris());
											n.setSerienrid(object.getSerienrid());
											n.setVareid(object.getVareid());
											n.setBatchnr(object.getBatchid());
											n.setBatchnr2(object.getBatchid2());
											n.setVarenavn(object.getVarenavn());
											n.setOppdatert(false);
											n.setSkrevet(false);

											s.delete(object);
											vareBevegelse.registrerBevegelse(n, true, 0, p.getHode().getInnkjopsnr(), Workbench.getUser().getSelgerid());
										}
									}

								}
							}

						} catch (Exception ex) {
							// A failure anywhere in the package step is printed and the loop
							// continues with the next purchase line.
							ex.printStackTrace();
						}
					}

				} // end of for loop through all purchase lines

				// make report for all packages manually added (for archival)
				try {
					// Only a client with at least one package shows the archive report on screen
					// and links the archived copy to the purchase header in the CMS.
					if (!Workbench.isServer() && !allepakker.isEmpty()) {
						JasperPrint reportAllePakker = TrelastCmsUtil.generateReportForManualPackage(allepakker, "Import av pakker");
						reportUtil.visRapportTilSkjerm(reportAllePakker, "Pakkeopprettelse mottak");
						CmsDbTools.insertRelation(TrelastCmsUtil.archiveTrelastImportReport(reportAllePakker, null), p.getHode());
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				if (EhfOptionsPage.isReceiveDesadv() || EhfOptionsPage.isReceiveDeliveryMessageWood()) {

					// mark the related delivery messages as finalized
					Collection<rep_nodeObject> childFolderList = null;
					// Related delivery message nodes are marked by a leading '#'; a marked name no
					// longer starts with either prefix, so a later save leaves it alone.
					childFolderList = CmsDbTools.getRelatedNodesTooObject(p.getHode().getHodeid() + "", p.getHode().getTable());
					for (rep_nodeObject r : childFolderList) {
						if (r.getName().startsWith("EHFDesadvAp") || r.getName().startsWith("TrelastPakkseddelTilInnkjop")) {
							r.setName("#" + r.getName());
							EntityService.save(r);
							System.err.println("Saver EhfDesadv som finalized");
						}
					}
				}

				// Header sums are recalculated after every line was saved, then the stock snapshot
				// is committed and its id is passed on with the stored reception list.
				OrdreUtils.calcOrdreSummer(p.getHode());

				int oppdateringsid = be.committ();

				reportQue reportQueue = new reportQue();

				try {
					parameters pm = new parameters();
					pm.setFra(x);
					pm.setTil(y);

					// The reception list is built and stored in the CMS here, with x and y as from
					// and to values, whether or not it is printed later.
					reportQueue.addReport(reportUtil.mottaksliste, "hode.hodeid", p.getHode().getHodeid(), pm);
					InnkjopUtils.saveMottakslisteToCms(p.getHode(), reportQueue.getReport(), oppdateringsid);

				} catch (Exception e) {
					e.printStackTrace();
				}

				// Print labels
				if (etikett) {
					try {
						// Labels cover all packages of the purchase; the form lookup supplies the
						// template, the printer and the number of copies, and a failure is logged
						// without stopping the rest of the run.
						String createPackageLabelXML = PackageLabelXmlBuilder.createPackageLabelXML(allepakker);

						ReportQueryObject rqo = new ReportQueryObject();
						rqo.setXml(true);

						BlankettDispatcher b = new BlankettDispatcher();
						b.getBlankettId(reportUtil.trelast_pakkeetikett, 0, null);
						String reportid = b.getBlankett();

						rqo.setTemplatename(reportid);
						rqo.setXmlPath("/PackageLabel/List/PackageLabelMerchandise/WoodworkDataList/WoodworkData");
						rqo.setXmldocument(XMLUtils.parseXMLToDOM(new StringReader(createPackageLabelXML)));
						JasperPrint px = ReportView.CompileReport(rqo);

						// print the number of copies set on the form
						for (int i = 0; i < b.getAntall(); i++) {
							reportUtil.printReportToPrinter(px, reportUtil.trelast_pakkeetikett, b.getPrinter());
						}
					} catch (Exception ex) {
						ex.printStackTrace();
						Logger.getLogger(PackageCreatorDialog.class.getName()).log(Level.SEVERE, null, ex);
					}
				}

				// De må kunne skru av utskrift
				if (!Workbench.isServer()) {
					// Automatic printing needs both the client setting and at least one non-zero
					// registered line.
					if (ConfigUtil.getClientConfig(false, false, "purchaseSettings", InnkjopSettings.class).isPrintAfterMottak() && utskrift) {
						try {

							reportQueue.printReport();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}

					// Send to kardex?
					if (KardexOptionsPage.isUseKardex()) {
						StringBuilder stringBuilder = new StringBuilder(2500);
						for (PurchaseLinje l : linjer) {
							// Only Kardex merchandise with a positive registered total on the line
							// is written, one entry each with purchase number, merchandise,
							// quantity and line id.
							if (KardexStoragePickingList.isKardexMerchandise(l.getVareid())) {
								BigDecimal count = BigDecimal.ZERO;
								for (ReceptionLinje detailLine : l.getRegisteredLines()) {
									count = count.add(detailLine.getCount());
								}
								if (count.compareTo(BigDecimal.ZERO) > 0) {
									KardexStoragePickingList.appendMerchandiseLine(stringBuilder, p.getHode().getInnkjopsnr(), l.getVareid(), count, l.getLinjeid(), null);
								}
							}
						}
						if (stringBuilder.length() > 0) {
							SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
							// The timestamp plus a random UUID keeps file names apart, so repeated
							// receptions do not overwrite each other's file.
							String fileName = simpleDateFormat.format(new Date()) + "_" + UUID.randomUUID().toString() + "_mottak.txt";
							try {
								// An unknown encoding fails here, outside the inner try, so it
								// reaches the outer catch with the encoding message instead of the
								// path fallback.
								byte[] bytes = stringBuilder.toString().getBytes(KardexOptionsPage.getKardexOutEncoding());
								try {
									File file = new File(KardexOptionsPage.getKardexOutPath(), fileName);
									file.getParentFile().mkdirs();
									FileUtil.writeBytes(file, bytes);
								} catch (IOException ex) {
									// If the configured folder can't be written, the content goes
									// to standard error and to a file in the user's home folder,
									// and the user is told to load it into Kardex by hand; if that
									// also fails, only the dialog with the content under details
									// remains.
									System.err.println("-- filen --");
									System.err.println(stringBuilder);
									System.err.println("--");
									try {
										ex.printStackTrace();
										File file = new File(System.getProperty("user.home"), fileName);
										file.getParentFile().mkdirs();
										FileUtil.writeBytes(file, bytes);
										MessageBox.createErrorMessageBox("Feil med Kardex path!",
												"Filbanen spesifisert for kardex '" + KardexOptionsPage.getKardexOutPath() + "' har vi ikke skriverettigheter til!\n\n"
														+ "En fil med inneholdet fra plukkingen er plassert p\u00e5 filbanen " + file.getAbsolutePath() + ". Denne m\u00e5 manuelt leses inn i Kardex systemet!"
														+ "\n\nInnholdet i eksportfilen som ikke kunne skrives kan sees fra 'set detaljer' knappen.\n\nDetaljer rundt feilen ligger i Consolet.", stringBuilder.toString(),
												false).showDialog();
									} catch (IOException ex2) {
										ex2.printStackTrace();
										MessageBox.createErrorMessageBox("Feil med Kardex path!",
												"Filbanen spesifisert for kardex '" + KardexOptionsPage.getKardexOutPath() + "' har vi ikke skriverettigheter til!\n\n"
														+ "Innkj\u00f8pet m\u00e5 manuelt leses inn i Kardex!" + "\n\nInnholdet i eksportfilen som ikke kunne skrives kan sees fra 'se detaljer' knappen.\n\nDetaljer rundt feilen ligger i Consolet.",
												stringBuilder.toString(), false).showDialog();
									}
								}
							} catch (Exception e) {
								MessageBox.createErrorMessageBox("Feil med Kardex encoding!", "", e).showDialog();
							}
						}
					}
				}

				// generate price labels for the received merchandise
				if (etikett && !Workbench.isServer()) {
					ZProgressDialog progress = MessageBox.createProgressBar("Genererer etiketter");
					progress.setProgressText("Genererer etiketter...");

					List<PurchaseLinje> aa = p.getPurchaseLinje();

					List<linjeObject> linjerlist = new ArrayList();
					int[] antall = new int[aa.size()];

					int i = 0;
					// antall is filled in the same order as linjerlist, so position i of each
					// belongs to the same purchase line.
					for (PurchaseLinje purchaseLinje : aa) {

						linjerlist.add(purchaseLinje);

						BigDecimal motatt = BigDecimal.ZERO;

						List<ReceptionLinje> rr = purchaseLinje.getRegisteredLines();

						for (ReceptionLinje receptionLinje : rr) {
							motatt = motatt.add(receptionLinje.getCount());
						}

						if (vareUtil.isPrintMultipleLabels(purchaseLinje.getVareid())) {
							// With multiple labels the count is the received quantity cut to a
							// whole number, so 2.7 gives 2 and nothing received gives 0; otherwise
							// every line gets exactly one label.
							antall[i] = motatt.intValue();
						} else {
							antall[i] = 1;
						}
						i++;

					}

					if (!Workbench.isServer()) {
						progress.addTask(new PrintLabelRunnable(PriceChangeUtil.getPriceChanges(antall, linjerlist), 0, new ZProgressDialog[] { progress }));
						progress.showDialog();
					} else {
						PriceChangeUtil.getPriceChanges(antall, linjerlist);
					}
				}

				// set the field of all vare mottatt !
				InnkjopUtils.alleVarerMotatt(p.getHode().getHodeid());

				// Splitting, with optional deletion of the remaining purchase, comes last, after
				// stock booking and reports; any text it returns is shown to the user.
				if (isSplittInnkjopPaaLeverte) {
					String info = InnkjopUtils.splittAndSlettInnkjop(p.getHode().getHodeid(), isSlettRestendeInnkjop);
					if (!info.trim().equals("")) {
						MessageBox.createMessageBox(Workbench.getMainFrame(), "Splitt " + (isSlettRestendeInnkjop ? " og Slett" : "") + " Innkj\u00f8p", info.trim()).showDialog();
					}
				}
			}
		};

		// --- END OF THE DISPLAY LOGIC

		if (!Workbench.isServer()) {
			// On a client the whole run is executed as a task of this progress dialog.
			ZProgressDialog progress = MessageBox.createProgressBar("Melder inn varer");
			progress.setProgressText("Melder inn varer p\u00e5 lager...");

			progress.addTask(rr);

			progress.showDialog();
		} else {

			Thread newThread = new Thread(rr);
			// Calling run() instead of start() executes the registration in the calling thread, so
			// the method returns only after booking is done; the thread itself is never started.
			newThread.run();
			System.out.println("Server mode kj\u00f8rer thread utenom GUI");
		}

	}

	/**
	 * Gets the rest of a vare for the reception
	 * 
	 * @param p
	 * @param vareid
	 * @param varenavn
	 * @return
	 */
	public static BigDecimal getRest(Phurcase p, String vareid, String varenavn) {

		// Sums ordered, delivered and registered amounts over all lines with exactly this id and
		// name, compared with case. Example: ordered 10, delivered 3, registered 4 gives 3;
		// registering more than ordered gives a negative rest.
		BigDecimal total = BigDecimal.ZERO;
		BigDecimal reg = BigDecimal.ZERO;
		BigDecimal delivered = BigDecimal.ZERO;

		for (PurchaseLinje purchaseLinje : p.getPurchaseLinje()) {
			if (purchaseLinje.getVareid() != null && purchaseLinje.getVareid().equals(vareid) && purchaseLinje.getVarenavn() != null && purchaseLinje.getVarenavn().equals(varenavn)) {
				total = total.add(purchaseLinje.getAntallbestilt());

				for (ReceptionLinje receptionLinje : purchaseLinje.getDeliveredLines()) {
					delivered = delivered.add(receptionLinje.getCount());
				}
				for (ReceptionLinje receptionLinje : purchaseLinje.getRegisteredLines()) {
					reg = reg.add(receptionLinje.getCount());
				}
			}
		}

		return total.subtract(delivered).subtract(reg);
	}

	/**
	 * Updates all the status fields on the display based on the temporary data model
	 * 
	 * @param p
	 */
	public static void updateStatus(Phurcase p) {
		// Each key from getVareliste is handled on its own: amounts are summed over every line
		// with that key, then written to the reception entries of those lines by setTotals.
		for (String currentKey : getVareliste(p)) {

			BigDecimal total = BigDecimal.ZERO;
			BigDecimal reg = BigDecimal.ZERO;
			BigDecimal delivered = BigDecimal.ZERO;

			String vareid = null;
			String varenavn = null;

			for (PurchaseLinje purchaseLinje : p.getPurchaseLinje()) {
				String mainKey = "";

				if (purchaseLinje.isTrelastPakkeVare()) {
					// The key must be built exactly as in getVareliste and setTotals or no line
					// will match. Example: merchandise V1 named Bord gives V1Bord; as a package
					// line with id 7 it gives 7V1Bord.
					mainKey = purchaseLinje.getLinjeid() + purchaseLinje.getVareid() + purchaseLinje.getVarenavn(); // each trelast package line is unique
				} else {
					mainKey = purchaseLinje.getVareid() + purchaseLinje.getVarenavn();
				}

				if (purchaseLinje.getVareid() != null && mainKey.equals(currentKey)) {
					vareid = purchaseLinje.getVareid();
					varenavn = purchaseLinje.getVarenavn();

					total = total.add(purchaseLinje.getAntallbestilt());

					for (ReceptionLinje receptionLinje : purchaseLinje.getDeliveredLines()) {

						delivered = delivered.add(receptionLinje.getCount());
					}
					for (ReceptionLinje receptionLinje : purchaseLinje.getRegisteredLines()) {

						reg = reg.add(receptionLinje.getCount());
					}
				}

			}

			// A line whose name is null still matches a key ending in "null" but leaves varenavn
			// null, so its totals are never set and only a message is printed.
			if (vareid == null || varenavn == null) {
				System.err.println("Detta g\u00e5r ikke!!!!!!!");
			} else {
				// rest is ordered minus delivered minus registered; for example 10 ordered, 3
				// delivered and 4 registered give a rest of 3 and a delivered value of 7.
				setTotals(p, currentKey, total, reg, total.subtract(delivered).subtract(reg), delivered);

			}

		}

	}

	/**
	 * set the totals on the lines matching the key
	 * 
	 * @param p
	 * @param currentKey
	 * @param total
	 * @param reg
	 * @param rest
	 * @param delivered
	 */
	private static void setTotals(Phurcase p, String currentKey, BigDecimal total, BigDecimal reg, BigDecimal rest, BigDecimal delivered) {

		for (PurchaseLinje purchaseLinje : p.getPurchaseLinje()) {

			String mainKey = "";
			if (purchaseLinje.isTrelastPakkeVare()) {
				mainKey = purchaseLinje.getLinjeid() + purchaseLinje.getVareid() + purchaseLinje.getVarenavn(); // each trelast package line is unique
			} else {
				mainKey = purchaseLinje.getVareid() + purchaseLinje.getVarenavn();
			}

			if (purchaseLinje.getVareid() != null && mainKey.equals(currentKey)) {

				// Registered entries get total, rest and delivered-plus-registered; delivered
				// entries only get the total, so their other figures keep whatever they held.
				for (ReceptionLinje receptionLinje : purchaseLinje.getRegisteredLines()) {
					receptionLinje.setTotal(total);
					receptionLinje.setRest(rest);
					receptionLinje.setLevert(delivered.add(reg));
				}

				for (ReceptionLinje receptionLinje : purchaseLinje.getDeliveredLines()) {
					receptionLinje.setTotal(total);
				}
			}
		}
	}

	/**
	 * Returns the key for further lookup based on the varenavn and vareid
	 * 
	 * @param p
	 * @return
	 */
	public static List<String> getVareliste(Phurcase p) {
		// Keys keep the order of first appearance and occur once each; lines with a null or empty
		// merchandise id are left out and so never receive totals.
		List<String> vareliste = new ArrayList();
		for (PurchaseLinje purchaseLinje : p.getPurchaseLinje()) {

			String vareid = purchaseLinje.getVareid();

			if (vareid != null && vareid.length() != 0) {

				if (purchaseLinje.isTrelastPakkeVare()) {
					vareid = (purchaseLinje.getLinjeid() + vareid + purchaseLinje.getVarenavn()); // each trelast package line is unique
				} else {
					vareid = (vareid + purchaseLinje.getVarenavn());
				}

				if (!vareliste.contains(vareid)) {
					vareliste.add(vareid);
				}
			}
		}
		return vareliste;
	}

}
