/*
 * Turns an order job into an order for the remote warehouse API and sends it. convert reads the
 * EdiOrder from the first job and pushes the articles its lines reference through
 * ZentaNoClient.putArticles. It then maps header, consignee, notifications and lines into an
 * Order, serialises it with Gson and sends it through ZentaNoClient.clientPutRequest using the
 * shared client from ZentaNoOptionPage. The request JSON plus the response becomes the converted
 * output; on failure, the JSON and error message are thrown as a ServerCommunicationException.
 * convertToViewer only sets a .txt file name before delegating to the base converter.
 */
package com.zentano.export;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zentano.ZentaNoClient;
import com.zentano.ZentaNoOptionPage;
import com.zentano.model.Consignee;
import com.zentano.model.EmailNotification__2;
import com.zentano.model.Order;
import com.zentano.model.OrderLine;
import com.zentano.model.SmsNotification__2;
import com.garrevex.core.client.converter.EanLineObject;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.olfi.modules.export.forsendelse.FileNameUtil;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exceptions.ServerCommunicationException;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class ZentaNoOrdre extends Converter {
    @Override
    public ConvertedData convertToViewer(JobWrapper j) throws Exception {
        // The generic file name with suffix "ordre" plus ".txt" is set on the job's converter
        // before the base class renders the view.
        j.getJob().getConverter().setFileName(FileNameUtil.getGenericFileName(j.getJob().getConverter(), j, "ordre") + ".txt");
        return super.convertToViewer(j);
    }

    @Override
    public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper... jobs) throws Exception {
        // No jobs gives null rather than an exception.
        if (jobs == null || jobs.length == 0) {
            return null;
        }
        // Only the first job is used; any further jobs are ignored.
        EdiOrder e = (EdiOrder) jobs[0].getSource();
        ZentaNoClient client = ZentaNoOptionPage.getClient();

        ArrayList<EanLineObject> orderLines = e.getOrderLines();
        List<varerObject> varelist = new ArrayList<>();
        // Lines with a null or empty vareid are skipped, as are ids for which vareUtil.getVare
        // returns null, so the article list can be shorter than the line list.
        for (EanLineObject l : orderLines) {
            if (l.getVareid() != null && !l.getVareid().isEmpty()) {
                varerObject vare = vareUtil.getVare(l.getVareid());
                if (vare != null) {
                    varelist.add(vare);
                }
            }

        }

        // send varer ...
        System.out.println("Skal sende over varer ant : "+varelist.size());
        // Articles are sent before the order; an exception here leaves convert directly, without
        // the ServerCommunicationException wrapping used for the order request.
        ZentaNoClient.putArticles(client,varelist);

        Order o = new Order();
        // hodeid becomes the goods-owner order id, and the order number joins ordrenr and hodeid,
        // so 1234 and 56 give "1234-56".
        o.setGoodsOwnerOrderId(e.getHodeid()+"");
        o.setOrderNumber(e.getOrdrenr() + "-" + e.getHodeid());
        o.setConsigneeOrderNumber(e.getPonumber());
        o.setGoodsOwnerId(ZentaNoOptionPage.getGoodsOwnerId());
        // The desired delivery date is moved forward by exactly 24 hours and written as an
        // ISO-8601 UTC instant by Instant.toString.
        o.setDeliveryDate(e.getLevdatoonsket().toInstant().plus(Duration.ofDays(1)).toString());
        System.out.println("e.getLevdatoonsket().toInstant().toString() : "+e.getLevdatoonsket().toInstant().toString());



        Consignee postOrderConsignee = new Consignee();
        postOrderConsignee.setCustomerNumber(e.getLevertkundeid()+"");


        // Delivery address fields are used when a delivery name is present; otherwise the main
        // name and address fields fill the consignee.
        if((e.getLevertnavn() != null && !e.getLevertnavn().isEmpty())){
            postOrderConsignee.setName(e.getLevertnavn());
            postOrderConsignee.setAddress1(e.getLevertadresse1());
            postOrderConsignee.setAddress2(e.getLevertadresse2());
            postOrderConsignee.setPostCode(e.getLevertpostnrid());
            postOrderConsignee.setCity(e.getLevertpoststed());
            postOrderConsignee.setCountryCode(e.getLevertland_kode());
        } else {
            postOrderConsignee.setName(e.getNavn());
            postOrderConsignee.setAddress1(e.getAdresse1());
            postOrderConsignee.setAddress2(e.getAdresse2());
            postOrderConsignee.setPostCode(e.getPostnrid());
            postOrderConsignee.setCity(e.getPoststed());
            postOrderConsignee.setCountryCode(e.getLand_kode());
        }

        o.setConsignee(postOrderConsignee);

        EmailNotification__2 emailNotification__2 = new EmailNotification__2();
        emailNotification__2.setValue(e.getEpost());
        // Email notification is switched on and SMS off, though both contact values are copied.
        emailNotification__2.setToBeNotified(true);
        o.setEmailNotification(emailNotification__2);

        SmsNotification__2 smsNotification__2 = new SmsNotification__2();
        smsNotification__2.setValue(e.getMobil());
        smsNotification__2.setToBeNotified(false);
        o.setSmsNotification(smsNotification__2);

        o.setReferenceNumber(e.getKundensref());
        o.setFreeText1(e.getAnnenref1());
        o.setFreeText2(e.getAnnenref2());
        o.setFreeText3(e.getVaaresref());

        List<OrderLine> orderLines1 = new ArrayList<>();
        ArrayList<EanLineObject> orderLines2 = e.getOrderLines();
        // Same vareid filter as the article list, but lines whose article lookup returned null are
        // still included here.
        for (EanLineObject l : orderLines2) {
            if (l.getVareid() != null && !l.getVareid().isEmpty()) {
                OrderLine ol = new OrderLine();
                ol.setArticleNumber(l.getVareid());
                ol.setExternalId(l.getLinjeid()+"");
                ol.setRowNumber(l.getLinjenr()+"");
                // intValue drops any fraction, so a quantity of 2.5 becomes 2.
                ol.setNumberOfItems(l.getAntall().intValue());
                ol.setShouldBePicked(Boolean.TRUE);
                orderLines1.add(ol);
            }
        }
        o.setOrderLines(orderLines1);

        Gson gson = new GsonBuilder()
                .setPrettyPrinting()
                .create();
        String json = gson.toJson(o);
        boolean messageOk = false;
        String returnJson = "";
        try {

            // For a client name "demo" this is the base url followed by "demo/api/v1/orders".
            String url = ZentaNoOptionPage.url + ZentaNoOptionPage.getClientName() + "/api/v1/orders";

            System.out.println(url);
            // The output keeps the request JSON followed by the response text.
            returnJson = json + "\n RESPONSE :\n" + ZentaNoClient.clientPutRequest( client, url, json);

            System.out.println("REPONSE  PUT ORDER  : " + returnJson);
            // Set only after the call returns, so any exception from the request leads to the
            // throw below.
            messageOk = true;
        } catch (Exception ee) {
            System.out.println(ee.getMessage());
            returnJson = json + "\n EXCEPTION :\n" +ee.getMessage();
        }
        if (messageOk) {
            // The output file is named from the recipe with ".txt" appended.
            return new ConvertedData(returnJson.getBytes(StandardCharsets.UTF_8), "UTF-8", converterRecipeToUse.getFileName() + ".txt");
        } else {
            throw new ServerCommunicationException(returnJson);
        }

    }
}
