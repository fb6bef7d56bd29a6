/*
 * Produces an EDIFACT D93A order response through a remote conversion service. convert wraps each
 * job's head as an EdiOrder, applies the ediHenteId, recipient and kunEdi format parameters, and
 * fills EDI addresses for the buyer, the delivered-to customer and the ordered-by customer from
 * the customer table. It rejects the run when kunEdi is set and the first order does not come from
 * EDI, and builds BasicOrderData from the first order with the company's EDI location.
 * convertHodeObject stamps the file name, attaches the convert description, converter id and
 * encoding, and sends the data through Messenger, returning the payload or throwing on failure.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter;

import com.garrevex.core.Workbench;
import com.garrevex.core.client.converter.BasicOrderData;
import com.garrevex.core.client.converter.ConvertDescription;
import com.garrevex.core.client.converter.ConverterUtil;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.client.converter.MessageWrapper;
import com.garrevex.core.client.converter.Messenger;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.export.forsendelse.FileNameUtil;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exceptions.ServerCommunicationException;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.helper.Parameter;

import java.util.ArrayList;

public class EdifactD93AOrderresponse extends Converter {

    @Override
    public ConvertedData convertToViewer(JobWrapper j) throws Exception {
        // The viewer file is named from the generic name with suffix "ordrsp" plus ".edi".
        j.getJob().getConverter().setFileName(FileNameUtil.getGenericFileName(j.getJob().getConverter(), j, "ordrsp")+".edi");
        return super.convertToViewer(j);
    }

    @Override
    public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper... jobs) throws Exception {

        if (jobs != null && jobs.length != 0) {
            // The encoding of the first job's converter is used for the whole export.
            String encoding = JobUtil.getEncoding(jobs[0].getJob().getConverter());
            // Defaults to true, so without a kunEdi parameter only orders whose source is EDI are
            // converted.
            boolean kunEdi = true;
            System.out.println("converter :  " + jobs[0].getJob().getConverter());

            ArrayList<EdiOrder> orders = new ArrayList<>();

            for (JobWrapper j : jobs) {
                EdiOrder e = new EdiOrder((hodeObject) j.getSource());
                j.setSource(e);

                // The parameters are applied to every order; kunEdi is parsed with
                // Boolean.parseBoolean, so any value other than "true" in any case turns the check
                // off, and the last job's value is the one that counts.
                for (Parameter param : converterRecipeToUse.getFormatParameters().getParams()) {
                    if (param.getId().equals("ediHenteId")) {
                        e.setEdiSupplierBehandlingsId(param.getValue());

                    } else if (param.getId().equals("recipient")) {
                        e.setEdiDeliveredAddressNumber(param.getValue());
                    } else if (param.getId().equals("kunEdi")) {
                        System.out.println(param.getValue() + "   kilde på ordre = " + e.getKilde());
                        kunEdi = Boolean.parseBoolean(param.getValue());
                    }
                }

                // One customer DBService is reused for up to three lookups; each hente replaces
                // the loaded model, so each block reads only right after its own fetch. An id of 0
                // skips that lookup, and a failed lookup is silently ignored, leaving those fields
                // unchanged.
                DBService db = new DBService<>(kundeObject.class);
                if (e.getKundeid() != 0) {
                    try {
                        db.hente(ModelObject.DATA_EQUAL, e.getKundeid());
                        e.setE2bBuyerAddress(((kundeObject) db.getModel()).getEdilokasjon());
                        e.setEdilokasjon(((kundeObject) db.getModel()).getEdilokasjon());
                    } catch (Exception ex) {
                    }

                }
                if (e.getLevertkundeid() != 0) {
                    try {
                        db.hente(ModelObject.DATA_EQUAL, e.getLevertkundeid());
                        e.setE2bDeliveredAddress(((kundeObject) db.getModel()).getEdilokasjon());
                        e.setE2bDeliveredAddressType(((kundeObject) db.getModel()).getEditype());
                        e.setE2bDeliveredAddressOrganization(((kundeObject) db.getModel()).getEdiorganisasjon());
                    } catch (Exception ex) {
                    }
                }
                if (e.getBestiltavid() != 0) {
                    try {
                        db.hente(ModelObject.DATA_EQUAL, e.getBestiltavid());
                        e.setE2bOrderedByAddress(((kundeObject) db.getModel()).getEdilokasjon());
                        e.setE2bOrderedByAddressType(((kundeObject) db.getModel()).getEditype());
                        e.setE2bOrderedByAddressOrganization(((kundeObject) db.getModel()).getEdiorganisasjon());
                        // This overwrites the buyer's edilokasjon set above, so when an ordered-by
                        // customer exists, its location wins.
                        e.setEdilokasjon(((kundeObject) db.getModel()).getEdilokasjon());
                    } catch (Exception ex) {
                    }
                }
                orders.add(e);
            }
            EdiOrder ho = (EdiOrder) jobs[0].getSource();
            // Example: with kunEdi true, a source of "web" or null throws, while "edi" passes
            // because the comparison ignores case.
            if (kunEdi && (ho.getKilde() == null || !ho.getKilde().equalsIgnoreCase("EDI"))) {
                String txt = "Forsendelse satt opp med kunEdi =" + kunEdi + " og ordren har Kilde = " + ho.getKilde() + "  kjører ikke jobb";
                System.err.println(txt);
                throw new Exception(txt);
            }

            // The order data is built from the first job's order only, and the company's EDI
            // location is set on it next.
            BasicOrderData d = new BasicOrderData(ho);
            System.out.println("d.setCompanyEdiLocation(Workbench.getFirma().getEdilokasjon())--> " + Workbench.getFirma().getEdilokasjon());
            System.out.println("hode ant linjer"+ho.getOrderLines().size());
            d.setCompanyEdiLocation(Workbench.getFirma().getEdilokasjon());
            // The order number is the suffix of the generic file name.
            String fileName2 = FileNameUtil.getGenericFileName(jobs[0].getJob().getConverter(), jobs[0], ho.getOrdrenr() + "");
            return convertHodeObject(d, fileName2, encoding, converterRecipeToUse, jobs);
        }
        return null;
    }

    public ConvertedData convertHodeObject(BasicOrderData d, String fileName, String encoding, ConvertRecipe converter, JobWrapper... j) throws Exception {
        // Every job gets the same file name, so they all point at one output file.
        for (JobWrapper jw : j) {
            jw.getJob().getConverter().setFileName(fileName);
        }
        // The convert description is built from the first job together with the order data.
        ConvertDescription c = new ConvertDescription(j[0], d);
        d.setConvertDescription(c);
        d.setConverterID("ediFactD93ORDRSP");
        d.setEncoding(encoding);
        System.err.println("ponumber/ordrenr : " + d.getOrders().get(0).getPonumber() + "/" + d.getOrders().get(0).getOrdrenr());
        // The order data is posted to the D93A service URL; on SUCCESS the payload text is
        // returned as bytes in the chosen encoding, and otherwise the payload becomes the message
        // of a ServerCommunicationException.
        MessageWrapper m = Messenger.exportOrder(d, ConverterUtil.getUrlEdiFactD93A());
        System.err.println("=============================\n\n" + m.getPayload());
        if (m.getCompletionCode() == MessageWrapper.SUCCESS) {
            return new ConvertedData(m.getPayload().getBytes(encoding), encoding, fileName);
        } else {
            throw new ServerCommunicationException(m.getPayload());
        }

    }

}
