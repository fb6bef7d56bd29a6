/*
 * Builds a partial invoice (delfaktura) order for a project and hands it to order preparation,
 * which may queue a report to show on screen. doInvoiceProject clones the project head into a new
 * order, then adds the project line and either the free/liable amount lines or the lines from the
 * model's specification. It then adds the retention deduction, capped by the project's maximum,
 * and summary lines for contract sum, invoiced so far, remaining and retained. The order is saved,
 * recalculated and attached to the project, and the project's invoice counter is saved. Optional
 * hour and material lists are compiled as reports and added to the model's attachments before
 * preparation runs. isProjectInvoiceValid is a separate check that throws when the two firm-level
 * items or the customer are not usable.
 */
package com.garrevex.olfi.modules.project.util;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.report.ReportQueryObject;
import com.garrevex.core.util.DateUtil;
import com.garrevex.core.util.xml.XMLUtils;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.klargjoring.OrdreKlargjoring;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.exceptions.CustomerException;
import com.garrevex.olfi.modules.ordre.exceptions.MerchandiseValidationException;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.project.gui.partialinvoice.AttachmentObject;
import com.garrevex.olfi.modules.project.gui.partialinvoice.PartialInvoiceModel;
import com.garrevex.olfi.modules.project.gui.partialinvoice.RepNodeAttachmentObject;
import com.garrevex.olfi.modules.project.gui.partialinvoice.linespecification.InvoiceSpecificationLine;
import com.garrevex.olfi.modules.project.gui.subforms.invoice.dialog.DelFakturerDialog;
import com.garrevex.olfi.modules.project.reports.ProjectReportUtil;
import com.garrevex.olfi.modules.project.settings.ProjectOptionsPage;
import com.garrevex.olfi.modules.report.BlankettDispatcher;
import com.garrevex.olfi.modules.report.ReportView;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.FormatterTool;
import com.garrevex.server.utils.ExistUtils;

import java.io.IOException;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.text.NumberFormatter;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.beanutils.BeanUtils;
import org.xml.sax.SAXException;

/**
 * Stateless helpers; every method is static and shares nothing between calls except what is passed
 * in or read through Workbench.
 */
public class ProjectInvoiceUtil {

    /**
     * Returns the share of total given by a percentage, or zero when either input is zero; for
     * example total 240000 and maxprosent 5 give 12000. Dividing by 100 always terminates, so the
     * unscaled BigDecimal.divide cannot throw here. Null inputs are not handled.
     */
    static public BigDecimal getMaxInnestaaendeBelop(BigDecimal maxprosent, BigDecimal total) {
        BigDecimal ret = BigDecimal.ZERO;
        if (total.compareTo(BigDecimal.ZERO) != 0 && maxprosent.compareTo(BigDecimal.ZERO) != 0) {
            ret = ((total.multiply(maxprosent)).divide(new BigDecimal("100")));
        }
        return ret;
    }

    // lager delfaktura for prosjektet
    static public ReturnClass doInvoiceProject(prosjektObject project,
            hodeObject projectHead, String text, BigDecimal belopfri,
            BigDecimal belopPliktig, BigDecimal tidligereFakturert,
            PartialInvoiceModel model) throws Exception {

        // Carries back both the cloned head and the head model held by the order DAO after
        // preparation.
        ReturnClass r = new ReturnClass();
        NumberFormatter numberFormatter = FormatterTool.getBigDecimalFormatter();


        // The head's VAT code (momskode) decides below which VAT code the amount lines get and
        // whether the free/liable split is used.
        int fri = projectHead.getMomskode();
        // Stays true unless the no-specification branch sees a momskode other than 1 or 2;
        // together with free it decides the retention line's VAT code.
        boolean free2 = true;

        // The project head is cloned so the new invoice starts with its fields, and the identity
        // fields are reset next so saving creates a new record instead of overwriting the project
        // head.
        hodeObject hode = (hodeObject) BeanUtils.cloneBean(projectHead);

        hode.setOrdrenr(0);
        hode.setFakturanr(0);
        hode.setHodeid(0);
        hode.setLock_id(UUID.randomUUID().toString());
        hode.setDbkey(null);
        hode.setSamlefaktura(false);

        // Fallback order type used when the configured invoice-basis status cannot be read; the
        // same value is later passed to klargjor.
        int ordretype_fakt = 700;
        try {
            ordretype_fakt = ProjectOptionsPage.getOrdreStatusIdFakturagrunnlag();
            System.out.println("Ordretype prosjekt/service faktura :" + ordretype_fakt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        hode.setOrdretypeid(ordretype_fakt);
        hode.setOrdredato(new Date());
        hode.setForfallsdato(new Date());
        hode.setKundeid(0);
        hode.setKundeid(project.getKundeid());

        if (model != null) {

            // The payment terms come from the model; the matching name is looked up so the head
            // also carries the text. If several rows matched, the last row's navn would remain.
            hode.setBetalingsbetid(model.getPaymentTerms());
            jData sql = new jData();
            try {
                ResultSet rs;
                String query = "select navn from betalingsbet where BETALINGSBETID = ?";
                Object[] params = {model.getPaymentTerms()};
                rs = sql.queryPreparedStatment(query, params);
                if (rs.first()) {
                    do {
                        hode.setBetalingstekst(rs.getString("navn"));
                    } while (rs.next());
                }
            } catch (SQLException ex) {
                // A lookup failure is only logged, so the invoice proceeds without the
                // payment-terms text.
                Logger.getLogger("sql").log(Level.SEVERE, null, ex);
            } finally {
                sql.close();
            }

        }


        /* Legger til referanse til prosjekt og setter fastprisstatus til false */
        hode.setProsjektid(project.getProsjektid());
        // The invoice is tied to the project and marked as a project order, and fixed-price
        // handling is switched off for it.
        hode.setFastprisstatus(false);
        hode.setProsjektordre(true);

        /* Nullstiller synkronisering */
        hode.setSynkes(false);
        // Sync flags and the foreign reference are cleared so the new order is not treated as
        // already synchronised.
        hode.setSynket(false);
        hode.setFremmedref(0);




        DBService<hodeObject> s = new DBService<>(hodeObject.class);
        // Saving first gives the head its hodeid, which addMelding and the DAO lookup on the next
        // lines need.
        s.lagre(hode);

        DelFakturerDialog.addMelding(hode, text);


        OrdreDAO hodeDao = new OrdreDAO();
        // Reloads the just-saved order into the DAO so lines are added to, and later saved
        // against, that record.
        hodeDao.hente(ModelObject.DATA_EQUAL, hode.getHodeid());

        /* legg til prosjektlinje */
        linjeObject linje = hodeDao.getNewOrdreLinje();
        // Header line naming the project; it has no item or price, only text.
        linje.setLagerstyring(false);
        linje.setLagerstyring2(false);
        linje.setVarenavn("Prosjekt: " + project.getNavn());
        hodeDao.getOrdreLinjer().addLinje(linje);

        boolean negativ = false;
        BigDecimal antall = BigDecimal.ONE;
        // When free plus liable is negative, for example -5000 + 0, the invoice is a credit:
        // quantity becomes -1 and prices below use absolute values, so the sign lives in the
        // quantity only.
        if (belopPliktig.add(belopfri).compareTo(BigDecimal.ZERO) == -1) {
            antall = antall.negate();
            negativ = true;
        }

        /* Legg til pliktig/fri linje */
        if (model == null || model.getInvoiceSpecificationLine() == null || model.getInvoiceSpecificationLine().isEmpty()) {
            linje = hodeDao.getNewOrdreLinje();
            linje.setVareid(Workbench.getFirma().getDelfakturavareid());
            // sets mva
            if (fri == 1) {
                linje.setMvakodeid(4);
                linje.setMvaprosent(OrdreUtils.getMvaProsent(4));
            }
            if (fri == 2) {
                linje.setMvakodeid(7);
                linje.setMvaprosent(OrdreUtils.getMvaProsent(7));
            }
            if (fri == 3) {
                linje.setMvakodeid(5);
                linje.setMvaprosent(OrdreUtils.getMvaProsent(5));
            }
            if (fri == 4) {
                linje.setMvakodeid(8);
                linje.setMvaprosent(OrdreUtils.getMvaProsent(8));
            }
            linje.setLagerstyring(false);
            linje.setLagerstyring2(false);
            linje.setEnhetspris(belopfri.abs());
            linje.setAntallbestilt(antall);
            // Line text numbers the invoice as one past the project's counter; credits are
            // labelled Kredit instead and do not advance the counter later.
            String linjeText = "Faktura nr " + (project.getFakturateller() + 1);
            if (negativ) {
                linjeText = "Kredit";
            }
            // Only momskode 1 or 2 gets the fritt suffix; any other code marks the invoice as not
            // split, which later gives the retention line its item's own VAT code.
            if (fri == 1 || fri == 2) {
                linje.setVarenavn(linjeText + " fritt");
            } else {
                free2 = false;
                linje.setVarenavn(linjeText);
            }

            // hvis pliktig faktura er mer/mindre enn 0 vil vi fakturere det samme som fritt, men med pliktig nå
            if ((fri == 1 || fri == 2) && belopPliktig.compareTo(BigDecimal.ZERO) != 0) {
                // Adds the free line before reusing linje for the liable line, which gets VAT code
                // id 1 and the same sign-carrying quantity.
                hodeDao.getOrdreLinjer().addLinje(linje);
                linje = hodeDao.getNewOrdreLinje();
                linje.setVareid(Workbench.getFirma().getDelfakturavareid());
                linje.setMvakodeid(1);
                linje.setMvaprosent(OrdreUtils.getMvaProsent(1));
                linje.setLagerstyring(false);
                linje.setLagerstyring2(false);
                linje.setEnhetspris(belopPliktig.abs());
                linje.setAntallbestilt(antall);
                linje.setVarenavn(linjeText + " pliktig");
            }
            hodeDao.getOrdreLinjer().addLinje(linje);

        } else {

            // With specification lines, each becomes its own line with quantity 1 and the amount
            // as given, so the sign stays in the price and no VAT code is set here.
            List<InvoiceSpecificationLine> invoiceSpecificationLine = model.getInvoiceSpecificationLine();
            for (InvoiceSpecificationLine invoiceSpecificationLine1 : invoiceSpecificationLine) {
                linje = hodeDao.getNewOrdreLinje();
                linje.setVareid(Workbench.getFirma().getDelfakturavareid());
                linje.setLagerstyring(false);
                linje.setLagerstyring2(false);
                linje.setEnhetspris(invoiceSpecificationLine1.getSpecificationAmount());
                linje.setAntallbestilt(BigDecimal.ONE);

                linje.setVarenavn(invoiceSpecificationLine1.getSpecificationText());

                hodeDao.getOrdreLinjer().addLinje(linje);

            }


        }

        /* Vi tar ledd for ledd */
        // er det innestående på prosjektet?
        // bruk denne vareid som innestående
        linje = hodeDao.getNewOrdreLinje();
        // Retention line uses the firm's retention item; it is only added when the project has a
        // retention percentage.
        linje.setVareid(Workbench.getFirma().getInnestaaendevarenr());
        linje.setLagerstyring(false);
        linje.setLagerstyring2(false);
        BigDecimal innestaende_faktureres_naa = BigDecimal.ZERO;
        boolean free = false;
        // Retention is a percentage of the liable amount, or of the free amount when liable is
        // zero; for example liable 100000 and percentage 10 give 10000.
        if (project.getInnestaaende().compareTo(BigDecimal.ZERO) != 0) {
            if (belopPliktig.compareTo(BigDecimal.ZERO) == 0) {
                // det er kun fritt som skal brukes her
                innestaende_faktureres_naa = (belopfri.divide(new BigDecimal("100"))).multiply(project.getInnestaaende());
                free = true;

            } else {
                innestaende_faktureres_naa = (belopPliktig.divide(new BigDecimal("100"))).multiply(project.getInnestaaende());
            }
        }

        // Retention already invoiced on the project; adding the negated current retention gives
        // the running total including this invoice.
        BigDecimal totalt_innestaaende_tidligere_fakturert = ProjectUtil.getInnestaaende(project.getProsjektid());
        // vi må faktisk trekke fra innestaaende_faktureres_nå her for å faktisk få rett
        // beløp når det skal faktureres
        BigDecimal totalt_innestaaende_tidligere_fakturert_inkl_denne = totalt_innestaaende_tidligere_fakturert.add((innestaende_faktureres_naa.negate()));

        BigDecimal maxin = project.getMaxinnestaaende();
        // sjekk om maxinnestående er null, da settes den til innestående
        if (maxin == null || maxin.compareTo(BigDecimal.ZERO) == 0) {
            maxin = project.getInnestaaende();
        }

        BigDecimal max = getMaxInnestaaendeBelop(maxin, project.getProsjektbelop());
        // Caps the running total at the maximum: with earlier total -5000, current 10000 and max
        // 12000, the total is -15000, so diff 3000 lowers the current retention to 7000.
        if (totalt_innestaaende_tidligere_fakturert_inkl_denne.abs().compareTo(max.abs()) == 1) {
            BigDecimal diff = totalt_innestaaende_tidligere_fakturert_inkl_denne.abs().subtract(max);
            innestaende_faktureres_naa = innestaende_faktureres_naa.subtract(diff);
        }
        if (project.getInnestaaende().compareTo(BigDecimal.ZERO) != 0) {
            // The deduction is written as a positive price with the opposite of the invoice
            // quantity, so it reduces a normal invoice and adds back on a credit.
            linje.setEnhetspris(innestaende_faktureres_naa.abs());
            linje.setAntallbestilt(antall.negate());
            linje.setAntall(linje.getAntallbestilt());
            linje.setAntall_1(linje.getAntallbestilt());
            linje.setVarenavn("-" + numberFormatter.valueToString(project.getInnestaaende()) + " " + Workbench.getFirma().getInnestaaendevarenavn());

            // VAT code id 4 is used only when retention was taken from the free amount and the
            // free/liable split was in effect; otherwise the retention item's own VAT code
            // applies.
            if (free && free2) {
                linje.setMvakodeid(4);
                linje.setMvaprosent(OrdreUtils.getMvaProsent(4));
            } else {
                linje.setMvakodeid(vareUtil.getMvaKode(linje.getVareid()));
                linje.setMvaprosent(OrdreUtils.getMvaProsent(linje.getMvakodeid()));
            }
            hodeDao.getOrdreLinjer().addLinje(linje);
            // tilbakestill ved behov
            totalt_innestaaende_tidligere_fakturert_inkl_denne = totalt_innestaaende_tidligere_fakturert.add((innestaende_faktureres_naa.negate()));

        } else {
            // her er innestående tidligere fakturert lik totalt innestående
            totalt_innestaaende_tidligere_fakturert_inkl_denne = totalt_innestaaende_tidligere_fakturert;
        }

        // Two empty text lines separate the invoiced lines from the summary lines that follow.
        linje = hodeDao.getNewOrdreLinje();
        linje.setLagerstyring(false);
        linje.setLagerstyring2(false);
        linje.setVarenavn("");
        hodeDao.getOrdreLinjer().addLinje(linje);

        // En linje mellom
        linje = hodeDao.getNewOrdreLinje();
        linje.setLagerstyring(false);
        linje.setLagerstyring2(false);
        linje.setVarenavn("");
        hodeDao.getOrdreLinjer().addLinje(linje);


        // Contract type 0 gets the contract-sum and remaining lines; other types show only
        // invoiced-so-far and retained.
        if (project.getKontraktstype() == 0) {
            // kontraktssum
            linje = hodeDao.getNewOrdreLinje();
            linje.setLagerstyring(false);
            linje.setLagerstyring2(false);
            linje.setVarenavn("Kontraktssum:");
            linje.setEnhetspris(project.getProsjektbelop());
            hodeDao.getOrdreLinjer().addLinje(linje);

        }


        // Fakturert inkl. denne:
        linje = hodeDao.getNewOrdreLinje();
        linje.setLagerstyring(false);
        linje.setLagerstyring2(false);
        linje.setVarenavn("Fakturert inkl. denne:");

        // Reduces to earlier invoiced plus free plus liable minus (running retention total plus
        // current retention); in the retention branch that equals the earlier retention total.
        linje.setEnhetspris(((tidligereFakturert.add(belopfri.add(belopPliktig)))).add(totalt_innestaaende_tidligere_fakturert_inkl_denne.subtract(innestaende_faktureres_naa.negate()).negate()));
        hodeDao.getOrdreLinjer().addLinje(linje);

        if (project.getKontraktstype() == 0) {

            // Gjenstående
            linje = hodeDao.getNewOrdreLinje();
            linje.setLagerstyring(false);
            linje.setLagerstyring2(false);
            linje.setVarenavn("Gjenstående:");

            // Contract sum minus everything invoiced including this invoice, plus the running
            // retention total and the current retention.
            BigDecimal gjenstaaende = ((project.getProsjektbelop().subtract(tidligereFakturert.add(belopfri).add(belopPliktig)))).subtract(totalt_innestaaende_tidligere_fakturert_inkl_denne.subtract(innestaende_faktureres_naa.negate()).negate());
            linje.setEnhetspris(gjenstaaende);
            hodeDao.getOrdreLinjer().addLinje(linje);
        }

        if (project.getInnestaaende().compareTo(BigDecimal.ZERO) != 0) {
            // Innestående!
            linje = hodeDao.getNewOrdreLinje();
            linje.setLagerstyring(false);
            linje.setLagerstyring2(false);
            linje.setVarenavn("Innestående:");

            // Shows the running retention total including this invoice, with the sign it has in
            // the running total.
            linje.setEnhetspris(totalt_innestaaende_tidligere_fakturert_inkl_denne);
            hodeDao.getOrdreLinjer().addLinje(linje);

        }

        // Fastpris skal ikke kjøres igjennom:
        // Skal sette fastprisstatus til false
        hodeDao.getHodeModel().setFastprisstatus(false);
        // The head model must not go through fixed-price handling, so its status, text and amount
        // are cleared before lines are saved and the order recalculated.
        hodeDao.getHodeModel().setFastpristxt(null);
        hodeDao.getHodeModel().setFastpris(BigDecimal.ZERO);

        // Lines are saved against the head id before calculateOrdre, and the resulting net amount
        // decides whether the invoice is a credit.
        hodeDao.getOrdreLinjer().saveLinjer(hodeDao.getHodeModel().getHodeid());
        hodeDao.calculateOrdre();

        // A negative amount excluding VAT marks the invoice type as credit (K).
        if (hodeDao.getHodeModel().getBelopeks().compareTo(BigDecimal.ZERO) == -1) {
            // kreditt
            hodeDao.getHodeModel().setFakturatype("K");
        }




        List<linjeObject> linjer = hodeDao.getOrdreLinjer().getLinjer();
        // Each line is tagged with the project id after the lines were saved, and the head save on
        // the following line stores the order again.
        for (linjeObject object : linjer) {
            object.setProsjektid(hodeDao.getHodeModel().getProsjektid());
        }


        hodeDao.lagre(hodeDao.getHodeModel());
        if (!negativ) {
            // Only non-credit invoices advance the project's invoice counter, which then numbers
            // the next invoice's line text.
            project.setFakturateller(project.getFakturateller() + 1);
        }

        DBService<prosjektObject> ss = new DBService<>(prosjektObject.class);
        ss.lagre(project);


        StringBuffer error = new StringBuffer();

        // Reports are archived and added as attachments before preparation, and the category is
        // set on the attachments only when any exist.
        if (model != null) {
            // legger til rapporter
            if (model.isSpecifiedMaterialInvoice()) {
                System.out.println("Skal legge til vareliste");
                // Passing false archives the list in the CMS instead of keeping it only as an
                // in-memory preview.
                getVareListe(model, false);
            }
            if (model.isSpecifiedHourInvoice()) {
                System.out.println("Skal legge til timeliste");
                getTimerListe(model, false);
            }
            if (!model.getAttachmentsToAdd().isEmpty()) {
                ProjectReportUtil.setCategoryOnReport(model, hodeDao.getHodeModel());
            }
        }




        reportQue rp = new reportQue();
        // Preparation writes any generated report into rp and collects error text in error.
        OrdreKlargjoring ok = new OrdreKlargjoring(hodeDao.getHodeModel(),
                rp, error);



        try {
            // Runs preparation for the same order type the head was given.
            ok.klargjor(ordretype_fakt, hodeDao.getHodeModel());
            // viser rapporten på skjerm hvis det finnes en

            if (rp.getReportCount() > 0) {
                // Marks the presentation unchanged before showing the report on screen.
                hodeDao.getPresentation().resetChanged();
                rp.getReport();
                reportUtil.visRapportTilSkjerm(rp.getReport(), "Prosjektfaktura");
            }


        } finally {
            // Detaches the preparation object from the head model even when klargjor throws, so it
            // receives no further property changes.
            hodeDao.getHodeModel().removePropertyChangeListener(ok);
        }
        hodeDao.getPresentation().resetChanged();
        hodeDao.lagre(hodeDao.getModel());
        r.setHode(hode);
        r.setFaktura_hode(hodeDao.getHodeModel());
        return r;

    }

    /**
     * Compiles the hour list for the hours selected in the model and adds it to the model's
     * attachments; with nothing selected it returns without adding anything.
     */
    private static void getTimerListe(PartialInvoiceModel model, boolean preview) {
        if (model != null) {
            try {
                System.out.println("Teste på om timeliste skal ut.");
                kundeObject kunde = KundeUtils.getKunde(model.getProjectHode().getKundeid());
                ArrayList arrayList = new ArrayList(model.getHoursToInvoice());
                if (arrayList.isEmpty()) {
                    return;
                }

                // XML for the hours with the project and customer data; it feeds the report on the
                // next line.
                String timeListeXml = ProjectReportUtil.getTimeListeXml(model.getProject(), kunde, arrayList);

                JasperPrint timeRapport = getTimeRapport(timeListeXml);

                if (timeRapport != null) {
                    try {

                        if (!preview) {
                            // skal legges til vedlegg
                            String formatDate = DateUtil.formatDate(new Date());
                            // Archives the report under the project's table and dbkey folder,
                            // links the stored node to the project and adds it as an attachment
                            // with reskontro post 0.
                            rep_nodeObject saveNewFile = CmsUtil.archiveReportToCms(timeRapport, model.getProject().getProsjektid(), null, "Timeliste_" + formatDate + ".jrpxml", "/garrevexRoot/garrevexClient/garrevexDocuments/" + model.getProject().getTable() + "/" + model.getProject().getDbkey(), "PROSJEKT_TIMELISTE");
                            CmsDbTools.insertRelation(saveNewFile, model.getProject());
                            RepNodeAttachmentObject r = new RepNodeAttachmentObject(saveNewFile, "Timeliste");
                            r.setReskontroPostId(0);
                            model.getAttachmentsToAdd().add(r);
                        } else {
                            // Preview keeps the compiled report in memory under the source name
                            // Timeliste instead of storing it.
                            AttachmentObject p = new AttachmentObject();
                            p.setSource("Timeliste");
                            p.setJasperprint(timeRapport);
                            model.getAttachmentsToAdd().add(p);
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    System.err.println("Klarte ikke hente rapporten");
                }

            } catch (Exception e) {
                // Failures are only printed, so an invoice is still produced without the hour
                // list.
                e.printStackTrace();
            }
        }
    }

    /**
     * Same flow as getTimerListe for the selected material lines, but the customer lookup and XML
     * build run outside the try, so exceptions there reach the caller.
     */
    private static void getVareListe(PartialInvoiceModel model, boolean preview) {
        if (model != null) {
            System.out.println("Teste på om vareliste skal ut.");
            kundeObject kunde = KundeUtils.getKunde(model.getProjectHode().getKundeid());
            ArrayList arrayList = new ArrayList(model.getLinesToInvoice());
            if (arrayList.isEmpty()) {
                return;
            }
            String vareliste = ProjectReportUtil.getVareListeXml(model.getProject(), kunde, arrayList);

            System.out.println(vareliste);

            try {
                JasperPrint varelist = getMaterialRapport(vareliste);

                if (varelist != null) {

                    if (!preview) {
                        // skal legges til vedlegg
                        String formatDate = DateUtil.formatDate(new Date());
                        // Archived as PROSJEKT_VARELISTE in the same project folder layout as the
                        // hour list.
                        rep_nodeObject saveNewFile = CmsUtil.archiveReportToCms(varelist, model.getProject().getProsjektid(), null, "Vareliste_" + formatDate + ".jrpxml", "/garrevexRoot/garrevexClient/garrevexDocuments/" + model.getProject().getTable() + "/" + model.getProject().getDbkey(), "PROSJEKT_VARELISTE");
                        CmsDbTools.insertRelation(saveNewFile, model.getProject());
                        RepNodeAttachmentObject r = new RepNodeAttachmentObject(saveNewFile, "Vareliste");
                        r.setReskontroPostId(0);
                        model.getAttachmentsToAdd().add(r);
                    } else {
                        AttachmentObject p = new AttachmentObject();
                        p.setJasperprint(varelist);
                        p.setSource("Vareliste");
                        model.getAttachmentsToAdd().add(p);
                    }

                } else {
                    System.err.println("Klarte ikke hente rapporten - varer");
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Checks the partial-invoice item, the retention item and the head's customer in that order;
     * on failure it throws rather than returning false.
     */
    public static boolean isProjectInvoiceValid(hodeObject prosjektohde) throws MerchandiseValidationException, CustomerException {
        try {
            OrdreUtils.merchandiseIsValid(Workbench.getFirma().getDelfakturavareid());
        } catch (MerchandiseValidationException ex) {
            // Sets a header naming which firm item failed and rethrows the same exception.
            ex.setMessageHeader("Feil med delfaktureringsvaren");
            throw ex;
        }
        try {
            OrdreUtils.merchandiseIsValid(Workbench.getFirma().getInnestaaendevarenr());
        } catch (MerchandiseValidationException ex) {
            ex.setMessageHeader("Feil med Inneståendevare");
            throw ex;
        }

        hodeObject h = prosjektohde;
        // A zero customer id or one with no kunde record shows an error dialog and then throws, so
        // the dialog appears before the caller sees the exception.
        if (h.getKundeid() == 0 || !ExistUtils.doRecordExist(h.getKundeid(), "kunde")) {
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Kundeid mangler i prosjektpplysninger", "Legg inn ønsket kunde på prosjektet før du delfakturerer").showDialog();
            throw new CustomerException("Kundeid mangler i prosjektpplysninger, Legg inn ønsket kunde på prosjektet før du delfakturerer");
        }
        return true;
    }

    /**
     * Looks up the template configured for the project hour list and compiles it against the XML,
     * with /Timer/TimerObject as the record path.
     */
    private static JasperPrint getTimeRapport(String xml) throws SAXException, IOException, JRException {
        JasperPrint rapport;
        ReportQueryObject rqo = new ReportQueryObject();
        rqo.setXml(true);

        BlankettDispatcher b = new BlankettDispatcher();
        b.getBlankettId(reportUtil.prosjekt_timeliste, 0, null);
        String reportid = b.getBlankett();
        rqo.setTemplatename(reportid);
        rqo.setXmlPath("/Timer/TimerObject");
        rqo.setXmldocument(XMLUtils.parseXMLToDOM(xml));
        rapport = ReportView.CompileReport(rqo);
        return rapport;
    }

    /**
     * Same as getTimeRapport but with the material-list template and /Varer/LinjeObject as the
     * record path.
     */
    private static JasperPrint getMaterialRapport(String xml) throws SAXException, IOException, JRException {
        JasperPrint rapport;
        ReportQueryObject rqo = new ReportQueryObject();
        rqo.setXml(true);

        BlankettDispatcher b = new BlankettDispatcher();
        b.getBlankettId(reportUtil.prosjekt_materialliste, 0, null);
        String reportid = b.getBlankett();
        rqo.setTemplatename(reportid);
        rqo.setXmlPath("/Varer/LinjeObject");
        rqo.setXmldocument(XMLUtils.parseXMLToDOM(xml));
        rapport = ReportView.CompileReport(rqo);
        return rapport;
    }

}
