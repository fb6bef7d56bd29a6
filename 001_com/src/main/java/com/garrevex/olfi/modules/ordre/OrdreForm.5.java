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
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastStorageAvailableInfo;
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
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class OrdreForm extends dataForm implements ContextPopupMenuListener, ItemListener, OrdreHodeEventInterface, OrdreFormInterface {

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
	 * Returns true when a warehouse was chosen (id above zero) and writes that id into the line if
	 * it differs; otherwise the line is left unchanged.
	 */
	private boolean visDisponibeltInfoPaaLager(linjeObject varelinje) {
		TrelastStorageAvailableInfo tsai = new TrelastStorageAvailableInfo();
		int selectedLagerid = tsai.getLagerInfo(varelinje);
		if (selectedLagerid > 0) {
			if (selectedLagerid != varelinje.getLagerid()) {
				varelinje.setLagerid(selectedLagerid);
			}
			return true;
		}
		return false;
	}

	/**
	 * Returns true when the line should be added. The stock argument may be replaced for structure
	 * items.
	 */
	private boolean warnAboutNoMerchandiseInStorage(linjeObject currentRow, boolean showConfirmOption, BigDecimal ValgtLagerAntall, BigDecimal antallIInnkjop) {
		String vareid = currentRow.getVareid();

		boolean isStrukturvare = vareUtil.isStrukturvare(vareid);
		if (isStrukturvare) {
			StrukturVareUtil sUtil = new StrukturVareUtil(vareid, currentRow.getLagerid());
			// For a structure item the stock passed in is replaced by the amount the structure can
			// supply from the row's warehouse.
			ValgtLagerAntall = sUtil.getAntPaaLager(currentRow.getLagerid());
			System.err.println("isStrukturvare  :" + vareid);
		}
		String enhetid = currentRow.getEnhet();

		int lagerid = currentRow.getLagerid();

		// With showConfirmOption the message always appears, even if the user has hidden the
		// storage alert; otherwise only the user setting decides.
		if (showConfirmOption || OrderUserSettingsPage.isShowNotEnoughInStorageAlert()) {
			StringBuilder sb = new StringBuilder();
			List<String> varerEnheter = vareUtil.getAllActiveUnits(vareid);

			String txt = "varen";
			if (isStrukturvare) {
				txt = "strukturen";
			}

			// Null and zero stock both read as "none"; a negative amount is printed as it is.
			if (ValgtLagerAntall == null || ValgtLagerAntall.compareTo(BigDecimal.ZERO) == 0) {
				sb.append("Det er ingen");
			} else {
				sb.append("Det er ").append(ValgtLagerAntall);
			}
			sb.append(" ").append(enhetid).append(" av denne " + txt + " p\u00e5 lager\n");
			if (antallIInnkjop != null && antallIInnkjop.compareTo(BigDecimal.ZERO) > 0) {
				sb.append("Det er ").append(antallIInnkjop).append(" ").append(enhetid).append(" av denne varen i innkj\u00f8p\n");
			}

			if (!varerEnheter.isEmpty()) {
				sb.append("\nLagerinformasjon for lager ").append(lagerid).append(":");

				for (String enhet : varerEnheter) {

					//Information om lager
					BigDecimal antallpaaLager = lager.getAntallpaaLager(vareid, lagerid, enhet);
					BigDecimal antallIInnkjop1 = lager.antallIInnkjop(vareid, lagerid, enhet, false);
					// Per warehouse, the stock shown is the stored amount minus the amount in
					// purchase, unlike the all-warehouse block below, which shows both raw.
					antallpaaLager = antallpaaLager.subtract(antallIInnkjop1);

					sb.append("\n\tLager: ").append(antallpaaLager).append(" ").append(enhet);
					sb.append("\n\tInnkj\u00f8p: ").append(antallIInnkjop1).append(" ").append(enhet);
				}

				sb.append("\n\nLagerinformasjon for alle lagre:");

				for (String enhet : varerEnheter) {

					//Information om lager
					BigDecimal antallpaaLager = lager.getAntallpaaLager(vareid, -1, enhet);
					BigDecimal antallIInnkjop1 = lager.antallIInnkjop(vareid, -1, enhet, false);

					sb.append("\n\tLager: ").append(antallpaaLager).append(" ").append(enhet);
					sb.append("\n\tInnkj\u00f8p: ").append(antallIInnkjop1).append(" ").append(enhet);

				}
			}

			if (showConfirmOption) {
				sb.append("\r\n\u00D8nsker du \u00e5 legge til linjen?");
				List<String> allstr = SqlUtil.getAllStringsFromFirstColumn("select distinct VAREIDALT from varer_alt where VAREID = ?", vareid);
				List<varerObject> all = EntityService.getAll(varerObject.class, allstr);
				// The alternate-item button is offered only when at least one alternate item
				// exists.
				if (!all.isEmpty()) {
					QuestionBox qm = MessageBox.createQuestionMessageBox(this, "Ikke nok varer", sb.toString());
					qm.addHelpButton(new AbstractAction("Alternativ vare") {
						{
							putValue(Action.MNEMONIC_KEY, KeyEvent.VK_A);
						}

						@Override
						public void actionPerformed(ActionEvent e) {
							AlternateMerchandiseChooserDialog dialog = new AlternateMerchandiseChooserDialog(OrdreForm.this, vareid, all);
							varerObject showDialogInCenter = (varerObject) dialog.showDialogInCenter();
							if (showDialogInCenter != null) {
								// The quantities are read before setVareid and written back after
								// it, so the row keeps the amounts the user entered when the item
								// changes.
								BigDecimal antall_1 = currentRow.getAntall_1();
								BigDecimal antall_2 = currentRow.getAntall_2();
								BigDecimal antall_3 = currentRow.getAntall_3();
								currentRow.setVareid(showDialogInCenter.getVareid());
								currentRow.setAntall_1(antall_1);
								currentRow.setAntall_2(antall_2);
								currentRow.setAntall_3(antall_3);
								// Custom result code read back after showDialog returns; it must
								// differ from every standard option value so it cannot be confused
								// with a normal button.
								qm.setResult(0x539);
								qm.dispose();
							}
						}
					});
					int showDialog = qm.showDialog();
					// The alternate-item action closes the box with 0x539 after swapping the item,
					// so that result and Cancel both count as "add the line"; any other result
					// declines it.
					if (showDialog == 0x539 || showDialog == JOptionPane.CANCEL_OPTION) {
						return true;
					}
					return false;
				}
				return QuestionDialogHelper.showQuestionMessageBox("Ikke nok varer", sb.toString());
			}

			// The title says "none" only when the stock is null; a zero stock gets the "not
			// enough" title.
			ZDialog diag = MessageBox.createMessageBox(ValgtLagerAntall == null ? "Ingen varer p\u00e5 lager" : "Ikke nok varer p\u00e5 lager", sb.toString());
			final JCheckBox ikkeVisIgjen = new JCheckBox("Ikke vis igjen");
			diag.addButton(ikkeVisIgjen, "HELP");
			diag.showDialog();
			// Ticking the box turns the alert off for this user, so later calls without
			// showConfirmOption show nothing.
			if (ikkeVisIgjen.isSelected()) {
				MessageBox.createMessageBox("Skjul melding", "Meldingen er skjult for din bruker. Dersom du \u00f8nsker \u00e5 vise den igjen kan du gj\u00f8re dette fra Mine innstillinger -> Ordre -> Meldinger").showDialog();
				OrderUserSettingsPage.setShowNotEnoughInStorageAlert(false);
			}
		}
		// Without a confirm question the line is always accepted, whether or not a message was
		// shown.
		return true;
	}

	

	@Override
	public OrdreForm getThis() {
		return this;
	}

	public void updateTable(boolean refreshLinjer, boolean scrollToBottom) {
		try {
			// While UpdateSum is false, table and sum refreshes are skipped entirely.
			if (!UpdateSum) {
				return;
			}
			if (ordreTable == null) {
				return;
			}

			// A failure in the line or sum table is only printed, so the footers and DB status
			// below still refresh.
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

				// sumLinjer and sumLinje run before updateTable so the status table shows the new
				// totals.
				dbstatus.sumLinjer();
				dbstatus.sumLinje(null);
				dbstatus.updateTable();
				// Changes are marked seen only after every view has been refreshed.
				hodedata.getOrdreLinjePresentationModel().resetChanged();
			} catch (IntrospectionException ie) {
				ie.printStackTrace();
			}
		} catch (Exception ie) {
			System.err.println("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
			ie.printStackTrace();
		}
	}

	public void sumLinjer() {
		if (UpdateSum) {
			ordresumTable.sumLinjer();
			dbstatus.sumLinjer();
		}
	}

	/**
	 * Purchase orders get the purchase header subform; all other orders get the sales one.
	 */
	public dataForm getSubHode() {
		if (!hodedata.isInnkjop()) {
			return subHode;
		} else {
			return subInnkjopHode;
		}
	}
	
	public dataForm getSubAdresser() {
		if(!hodedata.isInnkjop()){
			return subAdresser;
		}else{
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
		// The old line form is removed before the new one is added, so only one sits in the north
		// slot.
		if (formLinje != null) {
			lowerPanel.remove(formLinje);
		}
		lowerPanel.add(newformLinje, BorderLayout.NORTH);
		updateUI();
		formLinje = newformLinje;
	}

}
