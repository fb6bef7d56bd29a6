package com.garrevex.olfi.modules.ordre;

import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.SqlUtil;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.model.QuestionBox;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.innkjop.subforms.SubInnkjopAdresser;
import com.garrevex.olfi.modules.innkjop.subforms.SubInnkjopHode;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.ordre.bunn.OrdreDbTable;
import com.garrevex.olfi.modules.ordre.bunn.OrdreSumTable;
import com.garrevex.olfi.modules.ordre.options.OrderUserSettingsPage;
import com.garrevex.olfi.modules.ordre.subforms.SubAdresser;
import com.garrevex.olfi.modules.ordre.subforms.SubBetaling;
import com.garrevex.olfi.modules.ordre.subforms.SubHode;
import com.garrevex.olfi.modules.ordre.subforms.SubformVarelinje;
import com.garrevex.olfi.modules.ordre.utils.OrdreHodeEventInterface;
import com.garrevex.olfi.modules.varer.altvarenr.chooser.AlternateMerchandiseChooserDialog;
import com.garrevex.olfi.modules.varer.trelast.ui.WoodworkDetailsController;
import com.garrevex.olfi.modules.varer.trelast.ui.WoodworkDetailsControllerHode;
import com.garrevex.olfi.modules.varer.utils.StrukturVareUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.ContextPopupMenuListener;
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.beans.IntrospectionException;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class OrdreForm extends dataForm implements ContextPopupMenuListener, ItemListener,
        OrdreHodeEventInterface, OrdreFormInterface {

	private JPanel lowerPanel = null;
	private SubHode subHode = null;
	private SubInnkjopHode subInnkjopHode = null;
	private SubInnkjopAdresser subInnkjopadresser = null;
	private SubAdresser subAdresser = null;
	private SubBetaling subBetaling = null;
	private JPanel formLinje = null;
	public OrdreLinjeTable ordreTable = null;
	private OrdreSumTable ordresumTable = null;
	public OrdreDbTable dbstatus = null;
	public boolean viserDiversevare = false;
	private WoodworkDetailsController ordresumFooterTrelast;
	private WoodworkDetailsControllerHode ordresumFraktHode;
	private WoodworkDetailsControllerHode ordresumTrelastHode;

	public OrdreDAO hodedata = null;
	private SubformVarelinje varelinje = null;
	private boolean UpdateSum = true;

	@Override
	public void updateTable() {
		updateTable(true, false);

	}

	/**
	 * Returns whether the line should still be added. It is false only when the user declines in
	 * ask mode. The info-only path and the alert-disabled path always return true.
	 */
	private boolean warnAboutNoMerchandiseInStorage(linjeObject line, boolean askIfShouldAdd, BigDecimal antallPaaLager, BigDecimal antallIInnkjop) {
		String vareid = line.getVareid();
		// For a structure item, stock is recomputed from its structure and the antallPaaLager
		// passed in is ignored.
		boolean isStrukturvare = vareUtil.isStrukturvare(vareid);
		if (isStrukturvare) {
			StrukturVareUtil v = new StrukturVareUtil(vareid, line.getLagerid());
			antallPaaLager = v.getAntPaaLager(line.getLagerid());
			System.err.println("isStrukturvare  :" + vareid);
		}
		String enhetid = line.getEnhet();
		int lagerid = line.getLagerid();

		// The dialog is always shown when asking. The plain warning is shown only while the user
		// setting allows it.
		if (askIfShouldAdd || OrderUserSettingsPage.isShowNotEnoughInStorageAlert()) {

			StringBuilder errorMessage = new StringBuilder();
			List<String> allActiveUnits = vareUtil.getAllActiveUnits(vareid);

			String txt = "varen";
			if (isStrukturvare) {
				txt = "strukturen";
			}

			// A null or zero stock is worded as "ingen" rather than showing a number.
			if (antallPaaLager != null && antallPaaLager.compareTo(BigDecimal.ZERO) != 0) {
				errorMessage.append("Det er ").append(antallPaaLager);
			} else {
				errorMessage.append("Det er ingen");
			}

			errorMessage.append(" ").append(enhetid).append(" av denne " + txt + " på lager\n");

			if (antallIInnkjop != null && antallIInnkjop.compareTo(BigDecimal.ZERO) > 0) {
				errorMessage.append("Det er ").append(antallIInnkjop).append(" ").append(enhetid)
						.append(
								" av denne varen i innkjøp\n");
			}
			// The per-unit breakdown, for this storage and then for all storages (-1), is added
			// only when the item has active units.
			if (!allActiveUnits.isEmpty()) {
				errorMessage.append("\nLagerinformasjon for lager ").append(lagerid).append(":");
				for (String unit : allActiveUnits) {
					BigDecimal antallpaaLager = lager.getAntallpaaLager(vareid,
							lagerid, unit);
					BigDecimal antallIInnkjop1 = lager.antallIInnkjop(vareid, lagerid,
							unit, false);
					// Shows stock on this storage minus what is in purchasing, so the per-storage
					// figure is net. The all-storage loop below prints gross stock and does not
					// subtract.
					antallpaaLager = antallpaaLager.subtract(antallIInnkjop1);
					errorMessage.append("\n\tLager: ").append(antallpaaLager).append(" ")
							.append(unit);
					errorMessage.append("\n\tInnkjøp: ").append(antallIInnkjop1).append(" ")
							.append(unit);
				}

				errorMessage.append("\n\nLagerinformasjon for alle lagre:");
				for (String unit : allActiveUnits) {
					BigDecimal antallpaaLager = lager.getAntallpaaLager(vareid,
							-1, unit);
					BigDecimal antallIInnkjop1 = lager.antallIInnkjop(vareid, -1,
							unit, false);
					errorMessage.append("\n\tLager: ").append(antallpaaLager).append(" ")
							.append(unit);
					errorMessage.append("\n\tInnkjøp: ").append(antallIInnkjop1).append(" ").append(unit);
				}
			}

			if (askIfShouldAdd) {
				errorMessage.append("\r\n" + "Ønsker du å legge til linjen?");
				List<String> allIntegersFromFirstColumn = SqlUtil.getAllStringsFromFirstColumn(
						"select distinct id from rep_zindex where type = ? and node_id = ?", "SYSTEM_ALTVARE",
						vareid);
				List<varerObject> all = EntityService.getAll(varerObject.class, allIntegersFromFirstColumn);


				if (!all.isEmpty()) {
					QuestionBox createQuestionMessageBox = MessageBox.createQuestionMessageBox(this,
							"Ikke nok varer", errorMessage.toString());
					// The alternative-item button is only offered when the item has linked
					// alternatives in rep_zindex of type SYSTEM_ALTVARE. With none, a plain yes/no
					// question is asked instead.
					createQuestionMessageBox.addHelpButton(new AbstractAction("Alternativ vare") {{
						putValue(MNEMONIC_KEY, KeyEvent.VK_A);
					}

						@Override
						public void actionPerformed(ActionEvent e) {
							varerObject showDialogInCenter = (varerObject) new AlternateMerchandiseChooserDialog(OrdreForm.this, vareid,
									all
							).showDialogInCenter();
							if (showDialogInCenter != null) {
								BigDecimal antall_1 = line.getAntall_1();
								BigDecimal antall_2 = line.getAntall_2();
								BigDecimal antall_3 = line.getAntall_3();
								line.setVareid(showDialogInCenter.getVareid());
								line.setAntall_1(antall_1);
								line.setAntall_2(antall_2);
								line.setAntall_3(antall_3);
								// The swapped line keeps its old quantities, because antall_1..3
								// are read before setVareid and written back after it. The result
								// value must match the check after showDialog.
								createQuestionMessageBox.setResult(1337);
								createQuestionMessageBox.dispose();
							}
						}
					});

					int showDialog = createQuestionMessageBox.showDialog();
					// 1337 is the result set by the "Alternativ vare" action after it swaps the
					// item on the line. Together with 2, it means the line should be added. Any
					// other result, including closing the box, rejects the line.
					if (showDialog != 1337 && showDialog != 2) {
						return false;
					}

					return true;
				} else {
					return QuestionDialogHelper.showQuestionMessageBox("Ikke nok varer", errorMessage.toString());
				}
			} else {
				// The title only checks for null, so a zero stock still gets the "not enough"
				// title.
				ZDialog createMessageBox = MessageBox.createMessageBox(
						antallPaaLager == null ? "Ingen varer på lager" : "Ikke nok varer på lager",
						errorMessage.toString());
				JCheckBox jCheckBox = new JCheckBox("Ikke vis igjen");
				createMessageBox.addButton(
						jCheckBox, "HELP");

				createMessageBox.showDialog();
				// Ticking "Ikke vis igjen" turns off the user setting. After that, only ask mode
				// shows this dialog.
				if (jCheckBox.isSelected()) {
					MessageBox.createMessageBox("Skjul melding", "Meldingen er skjult for din bruker. Dersom du ønsker å vise den igjen kan du gjøre dette fra Mine innstillinger -> Ordre -> Meldinger").showDialog();
					OrderUserSettingsPage.setShowNotEnoughInStorageAlert(false);
				}
			}
		}
		return true;
	}

	@Override
	public OrdreForm getThis() {
		return this;
	}

	/**
	 * Does nothing while UpdateSum is false or before ordreTable exists. Line and sum tables are
	 * refreshed first. A failure there is only printed, so the footer and db-status updates below
	 * still run.
	 */
	public void updateTable(boolean refreshLinjer, boolean scrollToBottom) {
		if (!UpdateSum) {
			return;
		}

		if (ordreTable == null) {
			return;
		}
		try {
			ordreTable.updateTable(refreshLinjer, scrollToBottom, hodedata);
			ordresumTable.updateTable(refreshLinjer, hodedata);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (ordresumFooterTrelast != null) {
				ordresumFooterTrelast.update(hodedata);
			}
			if (ordresumFraktHode != null) {
				ordresumFraktHode.update(hodedata);
			}
			if (ordresumTrelastHode != null) {
				ordresumTrelastHode.update(hodedata);
			}

			// Line sums are recalculated, then the current-line sum is cleared, then the table is
			// redrawn. The changed flag is reset last so the refresh itself does not count as an
			// edit.
			dbstatus.sumLinjer();
			dbstatus.sumLinje(null);
			dbstatus.updateTable();
			hodedata.getOrdreLinjePresentationModel().resetChanged();

		} catch (IntrospectionException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Skipped entirely while UpdateSum is false, like updateTable.
	 */
	public void sumLinjer() {
		if (UpdateSum) {
			ordresumTable.sumLinjer(); // oppdater summeringslinjer
			dbstatus.sumLinjer();
		}
	}

	/**
	 * Purchase orders use the purchase header form; all others use the sales header. The same rule
	 * applies to addresses below.
	 */
	public dataForm getSubHode() {
		if (!hodedata.isInnkjop()) {
			return subHode;
		} else {
			return subInnkjopHode;
		}
	}

	public dataForm getSubAdresser() {
		if (!hodedata.isInnkjop()) {
			return subAdresser;
		} else {
			return subInnkjopadresser;
		}
	}

	public SubBetaling getSubBetaling() {
		return subBetaling;
	}

	public boolean isUpdateSum() {
		return UpdateSum;
	}

	@Override
	public boolean isDiverseForm() {
		return viserDiversevare;
	}

	@Override
	public void buildVarelinje() {
		buildVarelinje(null);
	}

	@Override
	public void buildVarelinje(varerObject v) {
		// A null panel leaves the current line form in place.
		JPanel newformLinje = varelinje.getOrdrelinje(v);
		if (newformLinje == null) {
			return;
		}
		// The old line panel is removed before the new one is added to NORTH, so only one line
		// form is ever shown.
		if (formLinje != null) {
			lowerPanel.remove(formLinje);
		}
		lowerPanel.add(newformLinje, BorderLayout.NORTH);
		updateUI();
		formLinje = newformLinje;
	}
}
