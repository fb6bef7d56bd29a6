/*
 * Imports orders exported by a web shop as XML into the local order system and tells the shop
 * which orders it has taken. parseOrderXml turns a response stream into an OrderExport tree.
 * MapShareitOrder2OrdreDAO walks its orders and skips any whose id already sits in an order
 * header's fremmedref; for the rest it builds a header and lines through OrdreDAO, calculates them
 * and saves them. For each saved or already-present order it calls OrderCallback so the shop can
 * mark the order as imported. createKunde adds a customer when the order's valid e-mail matches no
 * active one, and the import returns a text log of what happened.
 */
package com.garrevex.olfi.modules.joomla;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.joomla.xsd.OrderExport;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.NoSuchFileException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.apache.commons.validator.EmailValidator;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * Holds only static members, so no instance is needed and the mutable static fields are shared by
 * every caller.
 */
public class JoomlaUtil {

    public static int ordretypeIdImport = 200;
    public static String diverseVareid = "10";
    /**
     * Item id put on the freight line that MapShareitOrder2OrdreDAO adds when a shop order carries
     * a positive delivery cost.
     */
    public static String fraktVareid = "90000";

    /**
     * Read by main to fetch and print the current order list.
     */
    public static String urlOrderList = "https://webshop.example/plugins/vmintegration/mim/connect.php?query=oi";

    /**
     * Ends with an empty oid parameter, so an order id is appended directly to form a single-order
     * query.
     */
    public static String urlOrderById = "https://webshop.example/plugins/vmintegration/mim/connect.php?query=oid&oid=";

    /**
     * Ends with an empty websiteOrderId parameter, which fits OrderCallback, since it builds its
     * request as the callback URL followed by the order id.
     */
    public static String urlConfirmOrderById = "https://webshop.example/plugins/vmintegration/mim/orders/confirm.php?websiteOrderId=";

    /**
     * Turns each order in oExp into a new saved order, one at a time, and returns a log with the
     * batch size and one entry per order. impOrdretype becomes the header's order type, and
     * urlCallback is the prefix OrderCallback appends each order id to. defaultVareid replaces any
     * product number that vareUtil cannot find. Date-parse, e-mail, freight and callback errors
     * are caught per order, so the loop moves on to the next order.
     */
    public static String MapShareitOrder2OrdreDAO(OrderExport oExp, int impOrdretype, String urlCallback, String defaultVareid) {
        // Shop timestamps must match this pattern to parse; a mismatch falls back to the current
        // time below.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<OrderExport.Order> ordreList = oExp.getOrder();
        StringBuilder sb = new StringBuilder();
        // Counts only orders saved in this run; orders skipped as duplicates are not counted.
        int ok = 0;

        System.err.println("Ordreliste Joomla : " + ordreList.size());
        sb.append("Ant ordre i batch : " + ordreList.size() + "\n");

        for (OrderExport.Order ordre : ordreList) {
            int ordreid = ordre.getOrderId();

            System.out.println("Joomla orderid: " + ordreid);
            // An existing header whose fremmedref equals the shop order id means the order came in
            // before, so it is not created again.
            hodeObject first = EntityService.getFirst(hodeObject.class, "hode.fremmedref='" + ordreid + "'");
            if (first != null) {
                String txt = "Joomla orderid:" + ordreid + " er importert fra f\u00f8r. Hopper over og fors\u00f8ker og oppdatere som importert til Joomla" + "\n";
                sb.append(txt);
                System.out.println(txt);
                try {
                    // The shop is told again even though nothing is saved here, so an order whose
                    // earlier confirmation failed gets confirmed now.
                    OrderCallback(urlCallback, ordreid + "");
                } catch (IOException ex) {
                    // Callback failures, including non-2xx replies raised as
                    // ClientProtocolException, land here and go into the log text; the order stays
                    // skipped.
                    Logger.getLogger(JoomlaUtil.class.getName()).log(Level.SEVERE, null, ex);
                    sb.append("Klarte ikke oppdatere status tilbake til Joomla ordreid: " + ordreid + "\n\n" + ex.getMessage() + "\n\n");
                }
            } else {
                OrdreDAO o = new OrdreDAO();
                // ny() is called before getHodeModel and getNewOrdreLinje, whose header and lines
                // are then filled for the new order.
                o.ny();

                hodeObject h = o.getHodeModel();
                System.out.println("Finner ikke ordre med fremmedref : " + ordreid + " --> LAGER NY");

                // The shop order id doubles as the order number, as the fremmedref that the
                // duplicate check reads and, further down, as the PO number.
                h.setOrdrenr(ordreid);
                h.setFremmedref(ordreid);    //SharedITOrderId
                h.setOrdretypeid(impOrdretype);
                try {
                    h.setOrdredato(dateFormat.parse(ordre.getOrderDateTime()));   //OrderDateTime
                } catch (ParseException ex) {
                    // An unparsable timestamp gives today's date instead of aborting the order.
                    h.setOrdredato(new Date());
                    Logger.getLogger(JoomlaUtil.class.getName()).log(Level.SEVERE, null, ex);
                }
                h.setLevdatoonsket(new Date());
                h.setFastprisavtaleid(0);
                h.setPrisavtaleid(0);
                h.setRabattprosent(BigDecimal.ZERO);

                //Kundemapping
                int kundeid = Workbench.getFirma().getKontantkundeid(); //Kontantkunde
                boolean isGarrevexKunde = false;
                try {
                    // A null e-mail throws here and is caught below, leaving the cash customer in
                    // place; an address that fails validation does the same.
                    String email = ordre.getCustomerEmail().trim();

                    if (EmailValidator.getInstance().isValid(email)) {
                        jData sql = new jData();
                        try {
                            // Matches case-insensitively against active customers only, and only
                            // the first of up to five rows is used. Apostrophes are doubled so an
                            // address containing one stays inside the SQL string literal.
                            sql.query("select kundeid from kunde where EMAIL  is not null and UPPER( EMAIL ) = '" + email.toUpperCase().replace("'", "''") + "' and PASSIV=0 limit 5");
                            if (sql.gotoFirst()) {
                                kundeid = sql.getPropertyint("kundeid");
                                System.out.println("Bruker Ziriuskundeid med treff p\u00e5 kunde.epost : " + ordre.getCustomerEmail() + " kundeid : " + kundeid);
                                isGarrevexKunde = true;
                            } else {
                                // Ingen kunde med denne e-posten, opprett ny kunde fra ordredata
                                kundeid = createKunde(ordre);
                                isGarrevexKunde = true;
                            }
                        } finally {
                            // Closes the query in both outcomes, including when createKunde
                            // throws.
                            sql.close();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("Feil med epost p\u00e5 ordre ordre.getCustomerEmail() : " + ordre.getCustomerEmail());
                }
                System.out.println("Garrevex Kundeid: " + kundeid);

                h.setKundeid(kundeid);
                h.setFremmedref(ordreid);
                h.setVaaresref("Joomla ordreid: " + ordreid);
                h.setAnnenref1(ordre.getOrderReference());  //"Referanse",
                h.setAnnenref2(ordre.getOrderAdditionalInfo()); //"Referansetekst",
                h.setKundensref(ordre.getDeliveryName());  //LevertNavn
                h.setEpost(ordre.getCustomerEmail());  //KundeEpost
                //Mobilnr
                h.setMobil(ordre.getCustomerMobile());   // "KundeMobil"
                h.setTelefon(ordre.getCustomerPhone1() + "");
                h.setPonumber(ordreid + "");   //SharedITOrderId

                System.out.println("XXXXXXXXXXXXXX" + "  epost/mobil p\u00e5 hode : " + h.getEpost() + "/" + h.getMobil() + " lagerid : " + h.getLagerid());
                //Fakturaadresse/kundedata
                h.setNavn(ordre.getCustomerName());   //Fullt navn
                h.setAdresse1(ordre.getCustomerAddress1());  //Fakturalinje 1
                h.setAdresse2(ordre.getCustomerAddress2());  //Fakturalinje 2
                h.setPostnrid(ordre.getCustomerZipCode());   //Fakturapostnr
                h.setPoststed(ordre.getCustomerZipAddress());  //Fakturapoststed
                h.setLand(ordre.getCustomerCountry());   //Fakturaland

                if (ordre.getInvoiceStreetAddress() != null && ordre.getInvoiceStreetAddress().length() > 0) {
                    h.setAdresse1(ordre.getInvoiceStreetAddress());   //Fakturalinje 1
                    h.setLand(ordre.getInvoiceCountry());   //Fakturaland
                    h.setPostnrid(ordre.getInvoiceZipCode());   //Fakturapostnr
                    h.setPoststed(ordre.getInvoiceZipAddress());   //Fakturapoststed
                }

                // With a delivery name, the delivery fields come from the shop and carry no second
                // line. Without one, the header's billing fields are copied, so this block must
                // run after the invoice override to pick up the final billing address.
                if (ordre.getDeliveryName() != null && ordre.getDeliveryName().length() > 0) {
                    h.setLevertnavn(ordre.getDeliveryName());
                    h.setLevertadresse1(ordre.getDeliveryStreetAddress());
                    h.setLevertpostnrid(ordre.getDeliveryZipCode());
                    h.setLevertpoststed(ordre.getDeliveryZipAddress());
                    h.setLevertland(ordre.getDeliveryCountry());

                } else {
                    h.setLevertnavn(h.getNavn());
                    h.setLevertadresse1(h.getAdresse1());
                    h.setLevertadresse2(h.getAdresse2());
                    h.setLevertpostnrid(h.getPostnrid());
                    h.setLevertpoststed(h.getPoststed());
                    h.setLevertland(h.getLand());
                }

                //Leveringsmate Linje
                String levMaateNavn = ordre.getOrderDeliveryMethod(); //Leveringsmate
                // Two text-only lines carrying the requested delivery and payment methods go
                // first, ahead of the product lines.
                linjeObject levLinje = o.getNewOrdreLinje();
                levLinje.setVarenavn("\u00d8nsket leveringsm\u00e5te: " + levMaateNavn);
                o.getOrdreLinjer().addLinje(levLinje);

                //Betalingsmate Linje
                String betalingsmate = ordre.getOrderPaymentTerms();
                linjeObject betLinje = o.getNewOrdreLinje();
                betLinje.setVarenavn("\u00d8nsket betalingsm\u00e5te: " + betalingsmate);
                o.getOrdreLinjer().addLinje(betLinje);

                //Kontantfaktura og terms
                h.setKontantfaktura(true);
                //Terms
                h.setBetalingsmateid(5);

                List<OrderExport.Order.OrderLine> orderLines = ordre.getOrderLine();
                //OrderLinjer
                for (OrderExport.Order.OrderLine l : orderLines) {
                    String vareid = l.getProductNumber(); 
                    varerObject vare = vareUtil.getVare(vareid);
                    // An unknown product number is replaced by defaultVareid while the shop's
                    // product name stays on the line, so the order can still be saved. For
                    // example, a product number missing from the item table is stored under
                    // defaultVareid with the shop's name.
                    if (vare == null) {
                        vareid = defaultVareid; //Diverse vare
                    }
                    // The ordered quantity and both other quantity fields start equal to the shop
                    // quantity, so 3 items give 3 in each, with no discount.
                    BigDecimal ant = new BigDecimal(l.getQuantity().doubleValue());
                    linjeObject linje = o.getNewOrdreLinje();
                    linje.setFremmedref1(ordreid);
                    // The shop's own product id goes into rekvisisjonsnr, so the line can be
                    // traced back to the shop product.
                    linje.setRekvisisjonsnr(l.getProductId() + "");
                    linje.setVareid(vareid);
                    linje.setVarenavn(l.getProductName());
                    linje.setAntallbestilt(ant);
                    linje.setAntall(ant);
                    linje.setAntall_1(ant);
                    linje.setRabattprosent(BigDecimal.ZERO);
                    linje.setEnhetspris(new BigDecimal(l.getCustomerPrice().doubleValue()));
                    o.getOrdreLinjer().addLinje(linje);
                    System.out.println("Legger til linje med vareid : " + linje.getVareid());
                }
                //Fraktlinje
                try {
                    // Freight becomes one line of quantity 1 at the full delivery cost, so a cost
                    // of 79 gives 1 × 79, and a zero or negative cost adds nothing. A null cost
                    // throws inside the try, and the order is then saved without freight.
                    BigDecimal fraktTotal = new BigDecimal(ordre.getOrderDeliveryCost().doubleValue());
                    if (fraktTotal.compareTo(BigDecimal.ZERO) > 0) {
                        BigDecimal ant = BigDecimal.ONE;
                        linjeObject linje = o.getNewOrdreLinje();
                        linje.setVareid(fraktVareid);
                        linje.setVarenavn(ordre.getOrderDeliveryMethod());
                        linje.setAntallbestilt(ant);
                        linje.setAntall(ant);
                        linje.setAntall_1(ant);
                        linje.setEnhetspris(fraktTotal);
                        o.getOrdreLinjer().addLinje(linje);
                        System.out.println("Legger til frakt linje med vareid : " + linje.getVareid() + " fraktTotal eks mva..: " + fraktTotal);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //Kalkuler ordre
                o.calculateOrdre();
                // calculateOrdre runs first so totals are set before lagre stores header h with
                // its lines. A false result means the shop is not told, ok is not raised and
                // nothing is logged for the order.
                boolean lagre = o.lagre(h);
                if (lagre) {
                    System.out.println("Ordren er lagret!");
                    ok++;
                    sb.append("Lagret ordre i Garrevex ordreid: " + o.getHodeModel().getOrdrenr() + "\n");
                    try {
                        // Confirmation follows only a successful save, so the shop is never told
                        // about an order that failed to save.
                        OrderCallback(urlCallback, ordreid + "");
                    } catch (IOException ex) {
                        Logger.getLogger(JoomlaUtil.class.getName()).log(Level.SEVERE, null, ex);
                        sb.append("Klarte ikke oppdatere status tilbake til Joomla ordreid: " + o.getHodeModel().getOrdrenr() + "\n\n" + ex.getMessage() + "\n\n");
                    }
                }
            }
            sb.append("\n========================\nTot importerte ordre : " + ok);
        }
        return sb.toString();
    }

    /**
     * Manual check that reads the order list over the network, parses it and prints each order and
     * its lines without writing anything.
     */
    public static void main(String[] args) throws NoSuchFileException, MalformedURLException, IOException, JAXBException, JAXBException {
        String oid = "1";
        System.out.println("url: " + urlOrderList);
        // openStream either returns a stream or throws, so a bad address or an HTTP failure
        // surfaces as an IOException from this line.
        InputStream is = new URL(urlOrderList).openStream();

        if (is == null) {
            throw new NoSuchFileException("Resource file not found. Note that the current directory is the source folder!");
        }
        //Now use JAXB APIs to read response stream
        OrderExport parseOrderXml = parseOrderXml(is);
        List<OrderExport.Order> orderList = parseOrderXml.getOrder();
        System.out.println("orderlist size : " + orderList.size());
        for (OrderExport.Order o : orderList) {
            System.out.println("OID: " + o.getOrderId() + " =================================================================");
            System.out.println("orderdate : " + o.getOrderDateTime());
            System.out.println(o.getCustomerName() + " - " + o.getOrderId());
            System.out.println("Annenref : " + o.getOrderAdditionalInfo() + " \nReferanse: " + o.getOrderReference());
            List<OrderExport.Order.OrderLine> orderLines = o.getOrderLine();
            for (OrderExport.Order.OrderLine l : orderLines) {
                System.out.println(l.getProductId() + "-" + l.getProductName() + " Customer price : " + l.getCustomerPrice());
            }
        }
    }

    /**
     * Unmarshals the whole stream into one OrderExport, building a new JAXBContext on each call
     * and leaving the stream for the caller to close. Malformed XML, or a root element the context
     * does not know, raises JAXBException.
     */
    public static OrderExport parseOrderXml(InputStream inputStream) throws JAXBException {
        //JAXBContext for the XSD-generated OrderExport class
        JAXBContext jaxbContext = JAXBContext.newInstance(OrderExport.class);

        //Use JAXB unmarshaller to unmarshal XML
        Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
        return (OrderExport) unmarshaller.unmarshal(inputStream);
    }

    // Calls the shop's callback URL with the order id to mark the order as imported
    private static void OrderCallback(String urlCallback, String ordreid) throws IOException {
        // A client is created on each call and closed in the finally, even when the request fails.
        CloseableHttpClient httpclient = HttpClients.createDefault();
        try {
            HttpGet httpget = new HttpGet(urlCallback + ordreid);
            System.out.println("Executing request " + httpget.getRequestLine());
            // Create a custom response handler
            ResponseHandler<String> responseHandler = new ResponseHandler<String>() {
                @Override
                public String handleResponse(
                        final HttpResponse response) throws ClientProtocolException, IOException {
                    int status = response.getStatusLine().getStatusCode();
                    // Only a 2xx status counts as success and returns the body, or null when the
                    // reply has no entity. Any other status throws ClientProtocolException, an
                    // IOException that the importer catches and logs.
                    if (status >= 200 && status < 300) {
                        HttpEntity entity = response.getEntity();
                        return entity != null ? EntityUtils.toString(entity) : null;
                    } else {
                        throw new ClientProtocolException("Unexpected response status: " + status);
                    }
                }
            };
            // execute passes the response to the handler and returns whatever the handler
            // produces, or rethrows what the handler throws.
            String responseBody = httpclient.execute(httpget, responseHandler);
            System.out.println("----------------------------------------");
            System.out.println(responseBody);

        } finally {
            httpclient.close();
        }
    }

    /**
     * Builds a customer from the order's billing and delivery data, saves it and returns its id.
     * It is called only after the e-mail passed validation and matched no active customer.
     */
    private static int createKunde(OrderExport.Order ordre) {
        DBService<kundeObject> dbs = new DBService<>(kundeObject.class);
        kundeObject h = dbs.ny();
        try {
            // Template defaults are applied first so the order fields below overwrite them; a
            // failure to apply the template is ignored, and the customer is still built.
            MalStore.setDefaultMalOnObject(h);
        } catch (Exception e) {
        }
        //Fakturaadresse/kundedata
        h.setNavn(ordre.getCustomerName());   //Fullt navn
        h.setAdresse1(ordre.getCustomerAddress1());  //Fakturalinje 1
        h.setAdresse2(ordre.getCustomerAddress2());  //Fakturalinje 2
        h.setPostnrid(ordre.getCustomerZipCode());   //Fakturapostnr
        h.setPoststed(ordre.getCustomerZipAddress());  //Fakturapoststed
        h.setLand(ordre.getCustomerCountry());   //Fakturaland
        h.setEmail(ordre.getCustomerEmail().trim());  //KundeEpost
        //Mobilnr
        h.setMobil((ordre.getCustomerMobile() + "").trim());   // "KundeMobil"
        h.setTelefon(ordre.getCustomerPhone1() + "");

        if (ordre.getInvoiceStreetAddress() != null && ordre.getInvoiceStreetAddress().length() > 0) {
            h.setAdresse1(ordre.getInvoiceStreetAddress());   //Fakturalinje 1
            h.setLand(ordre.getInvoiceCountry());   //Fakturaland
            h.setPostnrid(ordre.getInvoiceZipCode());   //Fakturapostnr
            h.setPoststed(ordre.getInvoiceZipAddress());   //Fakturapoststed
        }

        // Delivery data goes into the P-prefixed address fields; without a delivery name these
        // copy the billing fields set above.
        if (ordre.getDeliveryName() != null && ordre.getDeliveryName().length() > 0) {
            h.setPadresse1(ordre.getDeliveryStreetAddress());
            h.setPpostnrid(ordre.getDeliveryZipCode());
            h.setPpoststed(ordre.getDeliveryZipAddress());
            h.setPland(ordre.getDeliveryCountry());

        } else {
            h.setPadresse1(h.getAdresse1());
            h.setPadresse2(h.getAdresse2());
            h.setPpostnrid(h.getPostnrid());
            h.setPpoststed(h.getPoststed());
            h.setPland(h.getLand());
        }
        dbs.lagre(h);
        System.out.println("Oppretter kundeid i garrevex fra ordredata. Kundeid : " + h.getKundeid());
        // The id is read back after lagre and becomes the kundeid on the imported order.
        return h.getKundeid();
    }
}
