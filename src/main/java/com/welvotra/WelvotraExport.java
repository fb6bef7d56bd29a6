/*
 * Turns a list of varerObject products into import payloads and can post them to a REST import
 * endpoint. postProducts splits the list into chunks of at most MAX_RECORDS and maps each product
 * to an Item. The mapping adds an EAN lookup and, when a fixed-price agreement id is positive, the
 * current agreement price read from the database. Each chunk is serialised to JSON, Base64-encoded
 * into an ImportModel wrapper and sent as its own POST. main builds sample products and passes the
 * static settings in, which the getters and setters expose.
 */
package com.welvotra;

import com.welvotra.model.ImportModel;
import com.welvotra.model.Item;
import com.google.gson.Gson;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.collections4.ListUtils;
import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.apache.xmlbeans.impl.util.Base64;

public class WelvotraExport {

    /**
     * Must end with a slash, because postProducts appends the installation id directly to it.
     */
    public static String BASE_URL = "https://demoapi.breecesystem.com/api/installations/";
    public static String INSTALLATION_ID = "YOUR_INSTALLATION_ID";

    public static String AUTH_TOKEN = "YOUR_AUTH_TOKEN";
    public static String CONTENT_TYPE = "application/json";
    /**
     * Chunk size for postProducts; for example 1000 products become chunks of 454, 454 and 92.
     */
    private static final int MAX_RECORDS = 454;

    /**
     * Used both to parse the database date strings and to format them again, so only the leading
     * yyyy-MM-dd part survives; parse ignores trailing text such as a time.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    public static void main(String[] args) throws URISyntaxException, IOException {

        //Sann listen
        List<varerObject> varer = new ArrayList();

        // Builds 19 active products with ids "1" to "19", well under MAX_RECORDS, so they go out
        // as a single chunk.
        for (int i = 1; i < 20; i++) {
            varerObject v = new varerObject();
            v.setPassivkode(false);
            v.setVareid(i + "");
            v.setVarenavn("varenavn id : " + v.getVareid());
            v.setSalgsprisinkmva(BigDecimal.TEN);
            v.setEnhetsalg("STK");
            varer.add(v);
        }

        // An agreement id of 0 skips the fixed-price lookup for every product.
        postProducts(varer, 0, BASE_URL, INSTALLATION_ID, AUTH_TOKEN, MAX_RECORDS, true);
    }

    /**
     * The parameters shadow the static fields of the same names, so only the passed values are
     * used. A null list does nothing, and send=false builds and prints the payloads without any
     * HTTP call.
     */
    public static void postProducts(
            List<varerObject> varer,
            int fastprisavtaleid,
            String BASE_URL,
            String INSTALLATION_ID,
            String AUTH_TOKEN,
            int MAX_RECORDS,
            boolean send) throws URISyntaxException, UnsupportedEncodingException, IOException {
        String url = BASE_URL + INSTALLATION_ID + "/products/imports";

        Gson g = new Gson();

        // Running count that includes the current chunk, since it is increased before that chunk
        // is built or sent.
        int totSendte = 0;
        if (varer != null) {

            System.err.println("Vareliste size : " + varer.size());
            // nå Splitter vi denne listen i flere
            List<List<varerObject>> output = ListUtils.partition(varer, MAX_RECORDS);
            System.err.println("Vareliste size : " + varer.size() + " splittet i ant all lister  :  " + output.size());
            // Sender alle deler i lister
            for (List<varerObject> subList500 : output) {

                totSendte = totSendte + subList500.size();

                System.err.println("Sender : " + subList500.size() + "-->" + totSendte + " av totalt : " + varer.size());
                List<Item> listForSending = new ArrayList();
                //Omgjør vi listene i items

                for (varerObject v : subList500) {

                    com.welvotra.model.Item item = new com.welvotra.model.Item();
                    item.setProductNumber(v.getVareid());
                    item.setDescription(v.getVarenavn());
                    item.setUnit(v.getEnhetsalg());
                    // //Hendent vi henter inn eanid her., men ikke så bra.
                    try {
                        // A null result or any exception from the lookup leaves the item without
                        // an EAN.
                        String ean = vareUtil.getEanID(v.getVareid());
                        if (ean != null) {
                            item.setEan(ean);
                        }
                    } catch (Exception e) {
                    }

                    item.setRegularPriceInkMva(v.getSalgsprisinkmva());
                    //Sjekker om varen skal ha fastpris fra en fastprisavtale
                    if (fastprisavtaleid > 0) {
                        // Vi leter framm den fast priser knyttet til denne fastprisavtale

                        try (jData sql = new jData();) {
                            // Doubles backslashes and single quotes so the id can sit inside the
                            // single-quoted literal in the query below.
                            String vareid = v.getVareid() == null ? null
                                    : v.getVareid().replace("\\", "\\\\").replace("'", "''");
                            // Picks the single active agreement row for this product whose start
                            // date is today or earlier, taking the latest start first. PRIS_INK
                            // adds the VAT percentage to the base price, for example 100 at 25
                            // percent gives 125.0.
                            String q = "SELECT\n"
                                    + "fastpris.FASTPRISID,\n"
                                    + "fastpris.FRA_DATO,\n"
                                    + "fastpris.TIL_DATO,\n"
                                    + "(fastpris.pris +(( fastpris.pris * mvakode.prosent / 100.0 ))) AS PRIS_INK \n"
                                    + " FROM\n\tfastpris,\n\tvarer,\n\tmvakode \n"
                                    + " WHERE\n\tvarer.vareid = '" + vareid + "' \n"
                                    + "\tAND fastprisavtaleid = " + fastprisavtaleid + " \n"
                                    + "\tAND varer.vareid = fastpris.vareid \t\n"
                                    + "\tAND  date(now()) >=fra_dato "
                                    + "\tAND aktiv = 1 \n"
                                    + "\tAND varer.mvakodeid = mvakode.mvakodeid \n"
                                    + " ORDER BY\n"
                                    + "\tfra_dato desc \n"
                                    + "\tLIMIT 1";
                            System.out.println(q);
                            sql.query(q);
                            if (sql.gotoFirst()) {
                                try {
                                    // Rounded to two decimals half-up, so 99.995 becomes 100.00.
                                    // If a later step fails, the sale price already set stays on
                                    // the item.
                                    BigDecimal sale_price = sql.getPropertyBigDecimal("PRIS_INK").setScale(2, RoundingMode.HALF_UP);
                                    item.setSalePriceInkMva(sale_price);
                                    item.setScheduleStart(DATE_FORMAT.format(DATE_FORMAT.parse(sql.getPropertyString("FRA_DATO"))));
                                    item.setScheduleEnd(DATE_FORMAT.format(DATE_FORMAT.parse(sql.getPropertyString("TIL_DATO"))));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Without a matching row the item carries only its regular price.
                                System.out.println("Ingen aktive fastprisavatler");
                            }

                        }

                        //Vi finner varen i denne fastprisavtalen.
                    }

                    // Only passive products get command field "1"; active ones leave it unset.
                    if (v.getPassivkode()) {
                        item.setCommandField("1");
                    }

                    listForSending.add(item);

                }
                //Nå har vi filliste med objekter vi skal sende

                //Genere JsonFile
                String content = g.toJson(listForSending);
                System.err.println(content);

                // A fresh random file name for each chunk, so chunks never share a name.
                String fileName = UUID.randomUUID().toString() + "_items.json";

                // The item JSON is encoded as UTF-8 bytes and then Base64, and the ImportModel
                // wrapping it with the file name is what gets posted.
                ImportModel m = new ImportModel(fileName, new String(Base64.encode(content.getBytes(StandardCharsets.UTF_8))));

                String json = g.toJson(m);
                System.err.println(json);

                //Skal vi send
                if (send) {
                    System.err.println(url);

                    // A new client is created for each chunk.
                    HttpClient httpclient = HttpClients.createDefault();

                    // The token goes both into the query string here and into a request header
                    // below.
                    URIBuilder builder = new URIBuilder(url)
                            .addParameter("Authorization-Token", AUTH_TOKEN);
                    URI uri = builder.build();
                    HttpPost post = new HttpPost(uri);
                    // request headers goes here
                    post.setHeader("Authorization-Token", AUTH_TOKEN);
                    post.setHeader("Accept", CONTENT_TYPE);
                    post.setHeader("Content-type", CONTENT_TYPE);
                    post.setHeader("charset", "utf-8");

                    HttpEntity ee = new ByteArrayEntity(json.getBytes());

                    post.setEntity(ee);

                    // Non-2xx statuses are printed and returned as text together with the sent
                    // JSON, not thrown, so the loop goes on to the next chunk.
                    ResponseHandler<String> responseHandler = httpResponse -> {
                        int status = httpResponse.getStatusLine().getStatusCode();
                        HttpEntity entity = httpResponse.getEntity();
                        String ok;
                        String error;
                        System.err.println("Response status : " + status);
                        if (status >= 200 && status < 300) {
                            ok = status + "   -->" + (entity != null ? EntityUtils.toString(entity) : null);
                            return ok;
                        } else {
                            error = status + "   -->" + (entity != null ? EntityUtils.toString(entity) : null);
                            System.err.println(error);
                            return "JSON :\n" + json + "\nEROROR :\n" + error;
                        }
                    };

                    // Blocks until the response is handled; an IOException here leaves
                    // postProducts and the remaining chunks are not sent.
                    String response = httpclient.execute(post, responseHandler);
                    System.err.println("Put Response : " + response);
                }

            } // SubListe
        }

    }

    /**
     * These accessors act on static fields shared by every caller; postProducts reads only its
     * parameters, so callers must pass these values in as main does.
     */
    public static String getBASE_URL() {
        return BASE_URL;
    }

    public static void setBASE_URL(String BASE_URL) {
        WelvotraExport.BASE_URL = BASE_URL;
    }

    public static String getINSTALLATION_ID() {
        return INSTALLATION_ID;
    }

    public static void setINSTALLATION_ID(String INSTALLATION_ID) {
        WelvotraExport.INSTALLATION_ID = INSTALLATION_ID;
    }

    public static String getAUTH_TOKEN() {
        return AUTH_TOKEN;
    }

    public static void setAUTH_TOKEN(String AUTH_TOKEN) {
        WelvotraExport.AUTH_TOKEN = AUTH_TOKEN;
    }
}
