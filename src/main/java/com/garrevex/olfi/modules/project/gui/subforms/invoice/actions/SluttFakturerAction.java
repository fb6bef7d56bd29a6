/*
 * Builds a final invoice for a project as a new order. The project head is cloned into a fresh
 * order head and saved. Fixed text lines are added, then a line for the remaining amount and a
 * negated held-back ("innestående") line, each only if nonzero, then a summary block of contract
 * sum, invoiced total and remainder. The order is calculated and saved, and the project's invoice
 * counter is bumped. Finally the order is prepared (OrdreKlargjoring), any queued reports are
 * printed, and the dialog is always set to OK and disposed once the try block is entered.
 */
package com.garrevex.olfi.modules.project.gui.subforms.invoice.actions;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.klargjoring.OrdreKlargjoring;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.project.gui.subforms.invoice.dialog.DelFakturerDialog;
import com.garrevex.olfi.modules.project.gui.subforms.invoice.dialog.SluttFakturerDialog;
import com.garrevex.olfi.modules.project.settings.ProjectOptionsPage;
import com.garrevex.olfi.modules.project.util.ProjectComponent;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.Date;
import java.util.UUID;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.beanutils.BeanUtils;

public class SluttFakturerAction extends AbstractAction {
	private SluttFakturerDialog view;

	public SluttFakturerAction(SluttFakturerDialog view) {
		super();
		this.view = view;
		putValue(Action.NAME, "Sluttfakturer");
		putValue(Action.SHORT_DESCRIPTION, "Sluttfakturer");
		putValue(Action.SMALL_ICON,
				GarrevexIcons.getIcon("images/16/document_add.png"));
	}

	public void actionPerformed(ActionEvent evt) {

		// Checked before the try block, so when the firm has no part-invoice item configured the
		// dialog stays open and no order is created.
		if (Workbench.getFirma().getDelfakturavareid() == null
				|| Workbench.getFirma().getDelfakturavareid().length() == 0) {
			MessageBox.createMessageBox(
					ResourceManager.getString("olfi.o.noPartInvoiceMerchandise.title"),
					ResourceManager.getString("olfi.o.noPartInvoiceMerchandise.message"))
					.showDialog();
			return;
		}

		try {

			ProjectComponent pc = view.getPc();
			prosjektObject project = view.getPc().getProsjektObject();
			// The project head's VAT code drives the VAT of the amount lines below: 1 selects code
			// 4, 2 selects code 7, and any other value leaves the line's default.
			int fri = view.getPc().getProjectHode().getMomskode();

			// new order head copied from the project head
			hodeObject hode = (hodeObject) BeanUtils.cloneBean(pc
					.getProjectHode());

			// Order number, invoice number, head id and dbkey are cleared and a new lock id is
			// set, so the clone does not carry the project head's identity into the saved order.
			hode.setOrdrenr(0);
			hode.setFakturanr(0);
			hode.setHodeid(0);
			hode.setLock_id(UUID.randomUUID().toString());
			hode.setDbkey(null);
			hode.setSamlefaktura(false);
			hode.setOrdretypeid(200);
			hode.setOrdredato(new Date());

			hode.setFakturadato(view.getFakturaDato());
			hode.setLevdatoonsket(view.getFakturaDato());
			hode.setLevdatobekreftet(view.getFakturaDato());

			hode.setProsjektid(pc.getProsjektObject().getProsjektid());
			hode.setFastprisstatus(false);
			hode.setProsjektordre(true);

			DBService s = new DBService<hodeObject>(
					hodeObject.class);
			s.lagre(hode);

			// Runs after the save, so the message is attached to the stored head.
			DelFakturerDialog.addMelding(hode, view.getTxt());

			OrdreDAO d = new OrdreDAO();
			// Loads the order by the id hode holds after the save, so later lines and calculations
			// work on that order.
			d.hente(ModelObject.DATA_EQUAL, hode.getHodeid());
			linjeObject linje;

			// The first three lines carry only text (project name, "Sluttfaktura", blank) and have
			// stock control switched off, like every line here.
			linje = d.getNewOrdreLinje();
			linje.setLagerstyring(false);
			linje.setLagerstyring2(false);
			linje.setVarenavn("Prosjekt: " + project.getNavn());
			d.getOrdreLinjer().addLinje(linje);

			linje = d.getNewOrdreLinje();
			linje.setLagerstyring(false);
			linje.setLagerstyring2(false);
			linje.setVarenavn("Sluttfaktura");
			d.getOrdreLinjer().addLinje(linje);

			linje = d.getNewOrdreLinje();
			linje.setLagerstyring(false);
			linje.setLagerstyring2(false);
			linje.setVarenavn("");
			d.getOrdreLinjer().addLinje(linje);

			// The remaining amount is added as one line at quantity 1, using the firm's
			// part-invoice item. Its label uses the invoice counter plus one, which matches the
			// increment saved further down.
			BigDecimal gjenstaaende2 = view.getRemainingAmount();
			// fakturere gjenst\u00e5ende
			if (gjenstaaende2.compareTo(BigDecimal.ZERO) != 0) {
				linje = d.getNewOrdreLinje();
				linje.setVareid(Workbench.getFirma().getDelfakturavareid());
				linje.setLagerstyring(false);
				linje.setLagerstyring2(false);
				if (fri == 1) {
					linje.setMvakodeid(4);
					linje.setMvaprosent(OrdreUtils.getMvaProsent(4));
				}

				if (fri == 2) {
					linje.setMvakodeid(7);
					linje.setMvaprosent(OrdreUtils.getMvaProsent(7));
				}

				linje.setEnhetspris(gjenstaaende2);
				linje.setAntallbestilt(new BigDecimal("1"));
				linje.setVarenavn("Faktura nr "
						+ (project.getFakturateller() + 1)); // gjeldende +1
				d.getOrdreLinjer().addLinje(linje);
			}

			// Innest\u00e5ende faktureres i sluttfakturaen
			if (ProjectUtil.getInnestaaende(project.getProsjektid()).compareTo(
					BigDecimal.ZERO) != 0) {

				// The held-back amount is looked up again and negated, so a held-back of 5000
				// becomes a unit price of -5000. The line is skipped when the amount is zero.
				linje = d.getNewOrdreLinje();
				linje.setVareid(Workbench.getFirma().getInnestaaendevarenr());
				linje.setLagerstyring(false);
				linje.setLagerstyring2(false);
				if (fri == 1) {
					linje.setMvakodeid(4);
					linje.setMvaprosent(OrdreUtils.getMvaProsent(4));
				}
				if (fri == 2) {
					linje.setMvakodeid(7);
					linje.setMvaprosent(OrdreUtils.getMvaProsent(7));
				}
				linje.setEnhetspris(ProjectUtil.getInnestaaende(
						project.getProsjektid()).negate());

				linje.setAntallbestilt(new BigDecimal("1"));
				linje.setVarenavn("Fakturerer innest\u00e5ende bel\u00f8p:");
				d.getOrdreLinjer().addLinje(linje);
			}

			linje = d.getNewOrdreLinje();
			linje.setLagerstyring(false);
			linje.setLagerstyring2(false);
			linje.setVarenavn("");
			d.getOrdreLinjer().addLinje(linje);

			linje = d.getNewOrdreLinje();
			linje.setLagerstyring(false);
			linje.setLagerstyring2(false);
			linje.setVarenavn("");
			d.getOrdreLinjer().addLinje(linje);

			linje = d.getNewOrdreLinje();
			linje.setLagerstyring(false);
			linje.setLagerstyring2(false);
			linje.setVarenavn("Kontraktssum:");
			linje.setEnhetspris(project.getProsjektbelop()); // kontraktsum
			d.getOrdreLinjer().addLinje(linje);

			// Invoiced total = remaining + held-back + earlier invoiced. For example, 40000 + 5000
			// + 55000 = 100000; with a contract sum of 120000 the next line then shows 20000
			// remaining.
			linje = d.getNewOrdreLinje();
			linje.setLagerstyring(false);
			linje.setLagerstyring2(false);
			linje.setVarenavn("Fakturert inkl. denne:");
			BigDecimal faturert = gjenstaaende2
					.add(view.getInnestaaende())
					.add(view.getEarlierInvoicedAmount());
			linje.setEnhetspris(faturert);
			d.getOrdreLinjer().addLinje(linje);

			linje = d.getNewOrdreLinje();
			linje.setLagerstyring(false);
			linje.setLagerstyring2(false);
			linje.setVarenavn("Gjenst\u00e5ende:");
			BigDecimal gjenstaaende = project.getProsjektbelop().subtract(
					faturert);
			linje.setEnhetspris(gjenstaaende);
			d.getOrdreLinjer().addLinje(linje);

			linje = d.getNewOrdreLinje();
			linje.setLagerstyring(false);
			linje.setLagerstyring2(false);
			linje.setVarenavn("Innest\u00e5ende:");
			linje.setEnhetspris(BigDecimal.ZERO);
			d.getOrdreLinjer().addLinje(linje);

			// Fixed-price status is cleared before the lines are saved and the order is
			// calculated, so the totals come from the lines.
			d.getHodeModel().setFastprisstatus(false);
			d.getHodeModel().setFastpristxt(null);
			d.getHodeModel().setFastpris(BigDecimal.ZERO);
			d.getOrdreLinjer().saveLinjer(d.getHodeModel().getHodeid());

			d.calculateOrdre();
			d.lagre(d.getHodeModel());

			// The project counter is saved only after the order itself has been saved, so a
			// failure earlier leaves it unchanged.
			project.setFakturateller(project.getFakturateller() + 1);
			DBService ss = new DBService<prosjektObject>(
					prosjektObject.class);
			ss.lagre(project);

			// start klargjoring
			StringBuffer error = new StringBuffer();
			reportQue rp = new reportQue();
			OrdreKlargjoring ok = new OrdreKlargjoring(d.getHodeModel(), rp,
					error);
			int ordretypeid = d.getHodeModel().getOrdretypeid();
			// A failure in klargjor is only printed. ordretypeid then keeps the head's own type,
			// and that type is what the final message reports.
			try {
				ordretypeid = ok.klargjor(ProjectOptionsPage
						.getOrdreStatusIdFakturagrunnlag(), d.getHodeModel());
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Detaches ok from the head's listeners in finally, so this happens whether
				// klargjor returns or throws.
				d.getHodeModel().removePropertyChangeListener(ok);
			}
			// Changes are reset before printing, and printing runs only when something was queued.
			if (rp.getReportCount() > 0) {
				d.getPresentation().resetChanged();
				rp.printReport();
			}
			if (error != null && error.length() > 0)
				MessageBox.createErrorMessageBox(Workbench.getMainFrame(),
						"Overf\u00f8ring feilet!", error.toString()).showDialog();

			// A second save after preparation stores the model as it stands after klargjor.
			d.getPresentation().resetChanged();
			d.lagre(d.getModel());

			MessageBox.createMessageBox(
					"Faktura",
					"Det er n\u00e5 generert en sluttfaktura med ordrenr: "
							+ hode.getOrdrenr()
							+ "\nDenne finner du "
							+ " under status: "
							+ RecordNameUtil.getOrdreTypeNavn(ordretypeid))
					.showDialog();
		} catch (Exception e) {
			// Any exception from the steps above lands here; the finally block below still closes
			// the dialog with OK.
			MessageBox.createErrorMessageBox(Workbench.getMainFrame(),
					"Overf\u00f8ring feilet!", "Det oppstod en feil", e)
					.showDialog();
			return;
		} finally {
			view.setResult(ZDialog.OK);
			view.dispose();
		}

	}

	/**
	 * Always returns true, so setEnabled(false) does not stop this action from reporting itself
	 * enabled.
	 */
	@Override
	public boolean isEnabled() {
		return true;
	}

}
