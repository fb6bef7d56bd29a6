/*
 * Builds outgoing EHF (UBL XML) documents from an order header and its lines, or from a reminder
 * rendered as a report. The main entry point asks the access point whether the recipient accepts
 * version 3 and hands off to Ehf3ConvertUtils when it does. Otherwise convertToEHFInt fills a
 * GarrevexEHF holder with the header, bank account, customer, properties, notes, visible lines,
 * issuer and PDF. It then turns that holder into an InvoiceDTO, which the meltara library writes
 * as an invoice or a credit note.
 */
package com.garrevex.olfi.services.ehf;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.klargjoring.util.FakturaKopi;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.purre.obj.Purre;
import com.garrevex.olfi.modules.report.printer.printService;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.services.ehf.Utils.EhfUtils;
import com.garrevex.olfi.services.ehf.ui.options.EhfOptionsPage;

import meltara.no.dto.InvoiceDTO;
import meltara.no.util.CreditNoteUtils;
import meltara.no.util.InvoiceUtils;

import eu.brimezo.outbound.client.AccessPointClient;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.sf.jasperreports.engine.JasperPrint;

public class EhfConvertUtils {

    /**
     * Turns a reminder into an EHF document. The reminder report is rendered to PDF and used as
     * the attachment. A new header from OrdreDAO carries the reminder's customer and country,
     * which defaults to "NO" when the customer has none. On the version 2 path the empty line list
     * is enough, because fastprisstatus true makes convertToEHFInt build the only line from the
     * fixed price of 1.
     */
    public static byte[] convertToEHF(String mottaker, Purre p, JasperPrint report) throws Exception {
        byte[] JasperToPdf = printService.JasperToPdf(report);
        OrdreDAO d = new OrdreDAO();
        d.ny();
        hodeObject hodeModel = d.getHodeModel();
        hodeModel.setFakturatype("U");
        hodeModel.setKundeid(p.getKundeid());
        String land_kode = p.getKundeobject().getLand_kode();
        hodeModel.setLand_kode(((land_kode==null||land_kode.isEmpty())?"NO":land_kode));

        hodeModel.setFastpris(BigDecimal.ONE);

        hodeModel.setFakturatype("F");
        hodeModel.setFastprisstatus(true);
        List<linjeObject> linjer = new ArrayList<linjeObject>();
        return convertToEHF(mottaker, hodeModel, linjer, JasperToPdf);
    }

    /**
     * Same as the four-argument version with a null attachment, so on the version 2 path the PDF
     * comes from the stored invoice copy.
     */
    public static byte[] convertToEHF(String mottaker, hodeObject h, List<linjeObject> linjer) throws Exception {
        return convertToEHF(mottaker, h, linjer, null);
    }

    /**
     * Konverterer en ordre/faktura til EHF. Mottakere som støtter EHF 3 får
     * versjon 3, ellers lages versjon 2.
     *
     * @param mottaker mottakerens deltaker-id (skjema:orgnr)
     * @param h hodeobject
     * @param linjer linjeobject
     * @param attachment hvis denne inneholder data vil denne bli lagt til
     * dokumentet
     * @return
     * @throws Exception
     */
    public static byte[] convertToEHF(String mottaker, hodeObject h, List<linjeObject> linjer, byte[] attachment) throws Exception {
        // A null recipient skips the access point lookup and goes to version 2. The prefix 9908:
        // is rewritten to 0192: before the lookup, e.g. "9908:123456789" becomes "0192:123456789".
        // Only the version 3 path gets the rewritten id; version 2 keeps the id as given.
        boolean participantEHFV3Enabled = false;
        String partitipant3 = mottaker;
        if (mottaker != null) {
            partitipant3 = mottaker.replace("9908:", "0192:");
            participantEHFV3Enabled = AccessPointClient.isParticipantEHFV3Enabled(partitipant3, EhfOptionsPage.getEHFUser(), EhfOptionsPage.getEHFPasswordHash());
        }

        if (!participantEHFV3Enabled) {
            System.err.println("Kjører versjon 2.X " + partitipant3);
            return convertToEHFInt(mottaker, h, linjer, attachment);
        } else {
            System.err.println("Kjører versjon 3.X");
            return Ehf3ConvertUtils.convertToEHF(partitipant3, h, linjer, attachment);
        }

    }

    /**
     * The header's fakturatype chooses the output: "K" gives a credit note and any other value
     * gives an invoice. The caller's list is changed when the header has a fixed price, because
     * its lines are then replaced.
     */
    public static byte[] convertToEHFInt(String mottaker, hodeObject h, List<linjeObject> linjer, byte[] attachment) throws Exception {

        // Hvis vi har fastpris, må vi laga ei ny linje, fastpris
        if (h.getFastprisstatus()) {
            linjeObject l = new linjeObject();
            l.setVareid(Workbench.getFirma().getFastprisvareid()); // Fastprisvare fra firmaoppsettet
            l.setVarenavn(Workbench.getFirma().getFastprisvarenavn());
            // Hodet kan ha egen tekst for fastprisen
            if (h.getFastpristxt() != null && h.getFastpristxt().length() != 0) {
                l.setVarenavn(h.getFastpristxt());
            }
            l.setAntall(BigDecimal.ONE);
            l.setAntall_1(BigDecimal.ONE);
            l.setAntalllevert(BigDecimal.ONE);
            l.setAntallbestilt(BigDecimal.ONE);
            // With an empty list, get(0) throws and the factor falls back to 1, as happens for
            // reminders, which pass no lines.
            try {
                l.setValutafaktor(linjer.get(0).getValutafaktor()); // Finn valutafaktor på 1. linja
            } catch (Exception e) {
                l.setValutafaktor(BigDecimal.ONE);
            }
            l.setEnhet("EA"); // Enhet for fastpris = "EA"
            l.setEnhetspris(h.getFastpris());
            l.setSalgsenhetspris(h.getFastpris());
            l.setBelop(h.getFastpris());
            l.setBelopeksrabatt(h.getFastpris());
            l.setVenhetspris(h.getFastpris());
            // Hent mva-kode og mva% til vare
            l.setMvakodeid(vareUtil.getMvaKode(l.getVareid()));
            l.setMvaprosent(vareUtil.getMvaprosent(l.getVareid()));
            l.setEnhetsfaktor(BigDecimal.ONE);
            l.setSynlig(true);
            OrdreUtils.calcLinjeSummer(l);
            // All incoming lines are dropped, so the document carries only the fixed-price line.
            linjer.clear();
            linjer.add(l);
        }

        String type = h.getFakturatype();
        GarrevexEHF z = new GarrevexEHF();
        z.setHode(h);
        // Payment method 3 takes the bank details from the company's fact* fields, with currency
        // fixed to NOK. Any other method loads the account stored under the header's bankkontoid.
        if (h.getBetalingsmateid() == 3) {
            bankkontoObject o = new bankkontoObject();
            o.setIban(Workbench.getFirma().getFactiban());
            o.setSwift(Workbench.getFirma().getFactswift());
            o.setBankkontonr(Workbench.getFirma().getFactbankgiro());
            o.setBanknavn(Workbench.getFirma().getFactfirmanavn());
            o.setValutaid("NOK");
            z.setKonto(o);
        } else {
            int bankkontoid = z.getHode().getBankkontoid();
            DBService s = new DBService(bankkontoObject.class);
            z.setKonto((bankkontoObject) s.getObjectbyId(bankkontoid));
        }
        z.setKunde(KundeUtils.getKunde(z.getHode().getKundeid()));
        List<linjeObject> linjerInvoice = new ArrayList<linjeObject>();

        List<Pair> orderProps = OrdreUtils.getOrderProps(h.getHodeid());

        for (Pair orderProp : orderProps) {
            System.out.println("EHF 2.0 orderProp : "+orderProp);
        }


        z.setProps(orderProps);
        z.setNotes(OrdreUtils.getMessagesAsNotes(h.getHodeid()));

        // Only lines marked synlig reach the EHF; the fixed-price line is set visible above, so it
        // always passes.
        for (linjeObject object : linjer) {
            if (object.getSynlig()) {
                linjerInvoice.add(object);
            }
        }

        z.setLinje(linjerInvoice);
        z.setUtsteder(Workbench.getFirma());

        // Legg ved vedlegget, ellers en fakturakopi fra basen
        if (attachment != null) {
            z.setFakturapdf(attachment);
        } else {
            // The copy is looked up by header id and invoice number. If no copy is found, or
            // rendering returns null, no PDF is attached.
            Object[] objects = new Object[1];
            objects[0] = getHode(h.getHodeid(), h.getFakturanr() + "");
            JasperPrint fakturakopi = FakturaKopi.getFakturakopi(objects);
            if (fakturakopi != null) {
                byte[] JasperToPdf = printService.JasperToPdf(fakturakopi);
               
                if (JasperToPdf != null) {
                    z.setFakturapdf(JasperToPdf);
                }
            }

        }
        byte[] b = null;

        if (type.equalsIgnoreCase("K")) {
            InvoiceDTO ehfInvoiceInfo = GarrevexEHFUtil2.getEHFInvoiceInfo(z, true);
            try {
                // The credit note is flagged as against an invoice only for a non-null recipient
                // that EhfUtils accepts. A null recipient or an exception from the check leaves
                // the flag false.
                if (mottaker != null && EhfUtils.isValidPartitipant(mottaker)) {
                    ehfInvoiceInfo.setIsCreditNoteAgaintInvoice(true);
                } else {
                    ehfInvoiceInfo.setIsCreditNoteAgaintInvoice(false);
                }

            } catch (Exception e) {
                ehfInvoiceInfo.setIsCreditNoteAgaintInvoice(false);
            }
            b = CreditNoteUtils.generateEHFV2InvoiceXML(ehfInvoiceInfo);
        } else {
            InvoiceDTO ehfInvoiceInfo = GarrevexEHFUtil2.getEHFInvoiceInfo(z, false);
            ehfInvoiceInfo.setIsCreditNoteAgaintInvoice(false);
            try {
                // The endpoint id is the second colon-separated part, e.g. "0192:123456789" gives
                // "123456789". A recipient without a colon throws inside the try; the error is
                // printed and the endpoint stays as built.
                if(mottaker!=null){
                    String [] split = mottaker.split(":");
                    ehfInvoiceInfo.getCustomerDTO().setEndpointId(split[1]);
                }
                
            } catch (Exception e) {
                e.printStackTrace();
            }
            b = InvoiceUtils.generateEHFV2InvoiceXML(ehfInvoiceInfo);
        }
        return b;
    }

    // Finner hodet, først blant aktive ordre og deretter i statistikken
    private static Object getHode(int hodeid, String fakturanr) {
        // The active-order lookup uses the id alone. The statistics lookup matches the id against
        // stathodeid and also needs the invoice number. Null is returned when neither table has a
        // match.
        DBService s = new DBService(hodeObject.class);
        s.addPersistentWhere("hodeid", hodeid, "=");

        Model[] m = s.getListFromModel();
        if (m.length != 0) {
            return m[0];
        } else {
            s = new DBService(stathodeObject.class);
            s.addPersistentWhere("stathodeid", hodeid, "=");
            s.addPersistentWhere("fakturanr", fakturanr, "=");
            m = s.getListFromModel();
            if (m.length != 0) {
                return m[0];
            }
        }
        return null;
    }

}
