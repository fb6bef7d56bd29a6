/*
 * Converts data between WooCommerce REST objects and the local order, customer and item records,
 * in both directions. Incoming orders go through importOrder. It rejects duplicates, resolves a
 * local customer through a chain of lookups, fills a head and lines on a fresh OrdreDAO, saves the
 * order and then moves the Woo order to a configured status. Outgoing item data is built as JSON
 * by buildProductJson, buildProductStockJson and buildProductDescription, and is sent by
 * postProduct, updateProduct and postProductStock, which find the shop product by SKU and keep its
 * Woo id and last response as stored properties through WcActions. Apart from one constant the
 * class holds no state; all state lives in the database, the option page and the remote shop.
 */
package com.garrevex.olfi.modules.woocommerce;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.betalingsmateObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leveringsmateObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.dataObjects.utils.ObjectUtils;
import com.garrevex.dataObjects.vare_blankett_navnObject;
import com.garrevex.dataObjects.varegruppeObject;
import com.garrevex.dataObjects.varekatalogObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.modules.dataForms.malData;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.kundesenter.CustomerCenterUtil;
import com.garrevex.olfi.modules.label.LabelService;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.regnskap.mva.MvaUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.modules.woocommerce.actions.WcActions;
import com.garrevex.olfi.modules.woocommerce.model.BillingAddress_;
import com.garrevex.olfi.modules.woocommerce.model.CouponLine;
import com.garrevex.olfi.modules.woocommerce.model.Customer;
import com.garrevex.olfi.modules.woocommerce.model.Dimensions;
import com.garrevex.olfi.modules.woocommerce.model.FeeLine;
import com.garrevex.olfi.modules.woocommerce.model.Image;
import com.garrevex.olfi.modules.woocommerce.model.LineItem;
import com.garrevex.olfi.modules.woocommerce.model.MetaData;
import com.garrevex.olfi.modules.woocommerce.model.Order;
import com.garrevex.olfi.modules.woocommerce.model.PaymentDetails;
import com.garrevex.olfi.modules.woocommerce.model.Product;
import com.garrevex.olfi.modules.woocommerce.model.Product_;
import com.garrevex.olfi.modules.woocommerce.model.ShippingAddress_;
import com.garrevex.olfi.modules.woocommerce.model.ShippingLine;
import com.garrevex.olfi.modules.woocommerce.options.WooCommerceOptionPage;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.MalformedURLException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.validator.EmailValidator;

public class WooCommerceFactory {

    /**
     * Divisor for the three dimension values in buildProductJson; for example a stored depth of
     * 305 is sent as length "30.50".
     */
    static final BigDecimal TEN = new BigDecimal("10");

    /**
     * Builds an unsaved customer for an order that no local customer matched. The default customer
     * template is merged in first, so the order fields set afterwards overwrite it; a failure
     * while loading the template is only logged. The name comes from the Woo customer's first and
     * last name, else from the billing company or billing name, and stays "NA" when neither block
     * is present. A note records the creation time and the Woo order id.
     */
    public static kundeObject mapKundeFromCompany(Order o) {
        kundeObject kunde = new kundeObject();

        try {
            int kundeMalId = MalStore.getDefaultMal("kunde");

            Object malDataX = ObjectUtils.getObjectFromHsH(malData.getmal(kundeMalId), kundeObject.class);
            ObjectUtils.mergeObjects(kunde, malDataX);
            System.out.println("velger standard kundeMalId : " + kundeMalId);
        } catch (Exception e) {
            System.out.println("Error i henting av default kunde .. : " + e);

        }

        Customer customer = o.getCustomer();
        String kundenavn = "NA";
        if (o.getCustomer() != null) {
            if ( customer != null && customer.getFirstName() != null && !customer.getFirstName().isEmpty()) {
                kundenavn = customer.getFirstName() + " " + customer.getLastName();
            }
            // Both the EDI location and the external id hold the Woo customer id as text; for a
            // guest order the billing branch below uses getCustomerId instead.
            kunde.setEdilokasjon(o.getCustomer().getId() + "");
            kunde.setExternal_id(customer.getId() + "");
            kunde.setEmail(o.getCustomer().getEmail() + "");
        } else if (o.getBilling() != null) {
            kunde.setEdilokasjon(o.getCustomerId() + "");
            kunde.setExternal_id(o.getCustomerId() + "");
            kunde.setEmail(o.getBilling().getEmail() + "");

            if (o.getBilling() != null && o.getBilling().getCompany() != null && !o.getBilling().getCompany().isEmpty()) {
                kundenavn = o.getBilling().getCompany();
            } else {
                kundenavn = o.getBilling().getFirstName() + " " + o.getBilling().getLastName();
            }
        }

        // A company on the billingAddress block is put in front of whatever name was chosen above,
        // so company "X" with name "Y" gives "X Y".
        if (o.getBillingAddress() != null && o.getBillingAddress() != null && o.getBillingAddress().getCompany() != null && !o.getBillingAddress().getCompany().isEmpty()) {
            kundenavn = o.getBillingAddress().getCompany() + " " + kundenavn;
        }

        // Trimming after the normalisation removes the trailing space left by an empty last name,
        // such as "First ".
        kunde.setNavn(TextUtil.normalizeKeepNorwegian(kundenavn).trim());

        // The customer's address is the delivery address, not the billing one: shipping is tried
        // before shippingAddress, and with neither present the address fields keep their template
        // values.
        if (o.getShipping() != null) {
            kunde.setAdresse1(o.getShipping().getAddress1());
            kunde.setAdresse2(o.getShipping().getAddress2());
            kunde.setPostnrid(o.getShipping().getPostcode());
            kunde.setPoststed(o.getShipping().getCity());
            kunde.setLand_kode(o.getShipping().getCountry());

        } else if (o.getShippingAddress() != null) {
            kunde.setAdresse1(o.getShippingAddress().getAddress1());
            kunde.setAdresse2(o.getShippingAddress().getAddress2());
            kunde.setPostnrid(o.getShippingAddress().getPostcode());
            kunde.setPoststed(o.getShippingAddress().getCity());
            kunde.setLand_kode(o.getShippingAddress().getCountry());

        }
        kunde.setNotater(new Date() + " --> Oppretttet fra woocommerce ordreimport ordreid : "+ o.getId());
        return kunde;
    }

    /**
     * Reverse mapping used for export: the local name fills both the first name and the company,
     * the main address goes to billing and the P-prefixed address fields go to shipping. The
     * username is set to the local customer id as text. This is the form that the username lookup
     * in importOrder parses back with Integer.parseInt, so a customer sent this way can be
     * recognised when its orders come in.
     */
    public static Customer mapCustomerFromKundeObject(kundeObject kunde) {
        Customer customer = new Customer();

        customer.setEmail(kunde.getEmail());
        customer.setFirstName(kunde.getNavn());

        BillingAddress_ billingAdress = new BillingAddress_();
        billingAdress.setCompany(kunde.getNavn());
        billingAdress.setAddress1(kunde.getAdresse1());
        billingAdress.setAddress2(kunde.getAdresse2());
        billingAdress.setPostcode(kunde.getPostnrid());
        billingAdress.setCity(kunde.getPoststed());
        billingAdress.setCountry(kunde.getLand_kode());
        billingAdress.setEmail(kunde.getEmail());
        billingAdress.setPhone(kunde.getTelefon());

        customer.setBillingAddress(billingAdress);

        ShippingAddress_ shippingAddress = new ShippingAddress_();
        shippingAddress.setCompany(kunde.getNavn());
        shippingAddress.setAddress1(kunde.getPadresse1());
        shippingAddress.setAddress2(kunde.getPadresse2());
        shippingAddress.setPostcode(kunde.getPpostnrid());
        shippingAddress.setCity(kunde.getPpoststed());
        shippingAddress.setCountry(kunde.getPland_kode());

        customer.setShippingAddress(shippingAddress);

        customer.setUsername(kunde.getKundeid() + "");

        return customer;
    }

    /**
     * Posts a customer built from fixed sample values to the "customers" endpoint, wrapped in a
     * top-level "customer" object. The response is parsed back into a Customer with Gson, and an
     * IOException from the client propagates to the caller.
     */
    private static Customer exportCustomer(WooCommerceClient client) throws IOException {
        Gson gson = new Gson();

        kundeObject kundeObject = new kundeObject();
        kundeObject.setNavn("OLA TESTKUNDE");
        kundeObject.setKundeid(10000);
        kundeObject.setEmail("ola@test.example");
        kundeObject.setLand_kode("NO");
        kundeObject.setPostnrid("1604");
        kundeObject.setPoststed("FREDRIKSTAD");

        Customer customer = mapCustomerFromKundeObject(kundeObject);
        String kundeJson = "{\"customer\":" + gson.toJson(customer) + "}";

        System.out.println(kundeJson);

        String responseKundeJson = client.getJsonFromHttps(client.getEndpointUrl() + "customers", null, "POST", kundeJson);
        System.out.println(responseKundeJson);
        return gson.fromJson(responseKundeJson, Customer.class);

    }

    /**
     * Creates a shop product from fixed sample values. Because id is 0, the GET branch is never
     * taken: the method switches to POST, a new Product_ is built, and the SKU is a random UUID,
     * so every call creates a distinct product. The body is wrapped in a top-level "product"
     * object.
     */
    private static Product exportProduct(WooCommerceClient client) throws IOException {
        String HTTPMETHOD = "PUT";
        Gson gson = new Gson();
        int id = 0;
        String SKU = UUID.randomUUID().toString();

        Product_ p = null;

        String urlProduct = "";
        if (id > 0) {
            urlProduct = "/" + id;
            String productJson = client.getJsonFromHttps(client.getEndpointUrl() + "products" + urlProduct, null, "GET", null);
            p = gson.fromJson(productJson, Product_.class);
            SKU = p.getSku();
        } else {
            HTTPMETHOD = "POST";
            p = new Product_();
        }

        // The title is the current date and time as text, and the type defaults to simple when the
        // product has none.
        p.setTitle("" + new Date());
        String type = p.getType();

        if (type == null || type.isEmpty()) {
            p.setType("simple");
        }
        p.setStatus("publish");
        p.setVirtual(false);

        p.setSku(SKU);
        p.setFeatured(true);
        p.setRegularPrice("20.00");
        p.setSalePrice("5.00");
        p.setTaxStatus("taxable");
        p.setManagingStock(true);
        p.setStockQuantity(45);
        p.setInStock(true);
        p.setBackordersAllowed(Boolean.FALSE);

        p.setWeight("99.50");

        Dimensions dimensions = new Dimensions();
        dimensions.setLength("20.00");
        dimensions.setWidth("99.22");
        dimensions.setHeight("10.11");
        p.setDimensions(dimensions);

        p.setShippingClass("POSTEN");

        p.setDescription("Dette er en testvare...." + new Date());
        p.setShortDescription("En kortbeskrivelse sokenavn feks. fra Garrevex");

        p.setReviewsAllowed(Boolean.FALSE);
        p.setPurchaseNote("Test kjøps notat");

        // UpsellList
        List<Object> upsellIds = p.getUpsellIds();
        upsellIds.add(108);
        upsellIds.add(22);
        p.setUpsellIds(upsellIds);

        // CrossellList
        List<Object> crossellIds = p.getCrossSellIds();
        crossellIds.add(22);
        crossellIds.add(8);
        p.setUpsellIds(crossellIds);
        p.setParentId(0);

        // Tags
        List<Object> tags = p.getTags();
        System.out.println("TAGS size 1: " + tags.size());
        tags.add("XXX");
        tags.add("YYY");
        System.out.println("TAGS size 2: " + tags.size());

        p.setTags(tags);

        // Bilder
        String imageUrl = "http://www.vendor.example/assets/frontend/onepage/img/logo/logo.png";
        List<Image> images = p.getImages();

        Image image = new Image();
        image.setAlt("Garrevex icon default");
        image.setSrc(imageUrl);
        image.setPosition(0);

        Image image2 = new Image();
        image2.setAlt("Garrevex icon default");
        image2.setSrc("https://encrypted-tbn2.gstatic.com/images?q=tbn:ANd9GcTzIMLdgII8ESiU9DViB4Dxlv2yfAd4M3AXTgMecf8N9PwgH6ZCeijnHdH2");
        image2.setPosition(2);

        images.add(image);
        images.add(image2);
        p.setImages(images);

        // ATTRIBUTE
        List<Object> attributes = p.getAttributes();
        attributes.add("pa_slugname");
        attributes.add("pa_2");
        p.setAttributes(attributes);

        String putJson = "{\"product\":" + gson.toJson(p) + "}";

        System.out.println("PRODUCT JSON\n====================================\n\n"+putJson);
        String deleteParam = "force=true";

        String responseJson = client.getJsonFromHttps(client.getEndpointUrl() + "products" + urlProduct, null, HTTPMETHOD, putJson);

        System.out.println(responseJson);
        Product responseProduct = gson.fromJson(responseJson, Product.class);
        // The response wraps the product, so its id is read through getProduct().
        System.out.println("\n\n=================>Product id woo: " + responseProduct.getProduct().getId());
        return responseProduct;
    }

    /**
     * Sends only regular_price for one product id with PUT, wrapped in "product". The price text
     * is placed between quotes as given, so it must already be a plain decimal string such as
     * "199.00".
     */
    private static Product exportProductPrice(String id,String price, WooCommerceClient client) throws IOException {
        Gson gson = new Gson();
        String putJson = "{\"product\": {\"regular_price\": \""+price+"\"}}";
        String responseJson = client.getJsonFromHttps(client.getEndpointUrl() + "products/"+id, null, "PUT", putJson);

        System.out.println("\n\n\n" + responseJson);
        return gson.fromJson(responseJson, Product.class);

    }
    
   /**
    * Same import without structured-item handling: usesStrukturvare is passed as false, so every
    * item line goes straight into the order lines.
    */
   public static void importOrder(Order ordre, int garrevexOrdretypeId, String wooOrdrestatusToImport, int b2cKundeid, boolean autoCreateCustomer,int wooOrdreLagerid, boolean wooOrderOverideNotPaid, boolean autCreateProduct, String wooOrdreDiverseVareid, String gebyrVareid, String kupongVareid, String rabattVareid, String fraktVareid, String wooOrdrestatusImportert, WooCommerceClient client ) throws ParseException, IOException, Exception{
          importOrder(ordre, garrevexOrdretypeId, wooOrdrestatusToImport, b2cKundeid, autoCreateCustomer,wooOrdreLagerid, wooOrderOverideNotPaid, autCreateProduct, wooOrdreDiverseVareid, gebyrVareid, kupongVareid, rabattVareid, fraktVareid, wooOrdrestatusImportert,client,false);
   }
  
   
    /**
     * Imports one Woo order as a new local order. The steps run in this order: reject an order
     * already present in the head or statistics tables, reject an order flagged as imported, fill
     * the head, resolve the customer, set the delivery and payment methods, add the item, freight,
     * coupon and fee lines, calculate and save, then move the Woo order to
     * wooOrdrestatusImportert. Rejections are thrown as Exception carrying the reason text, and
     * the Woo status is changed only outside developer mode.
     */
    public static void importOrder(Order ordre, int garrevexOrdretypeId, String wooOrdrestatusToImport, int b2cKundeid, boolean autoCreateCustomer,int wooOrdreLagerid, boolean wooOrderOverideNotPaid, boolean autCreateProduct, String wooOrdreDiverseVareid, String gebyrVareid, String kupongVareid, String rabattVareid, String fraktVareid, String wooOrdrestatusImportert, WooCommerceClient client,boolean usesStrukturvare) throws ParseException, IOException, Exception {
        OrdreDAO o = new OrdreDAO();
        // ny() must run before getHodeModel, so that the head edited below belongs to the new
        // order that lagre saves at the end.
        o.ny();

        hodeObject hodeModel = o.getHodeModel();
        StringBuilder importNote = new StringBuilder();
        
        // Three identifiers are kept. ordreidWoo is the shop's internal id, ordrenr is the
        // displayed order number as text, and ordre_nr_WooInteger is that number as an int. All
        // three start equal and differ only when the order carries an order number.
        int ordreidWoo = ordre.getId();
        int ordre_nr_WooInteger = ordreidWoo;
        String ordrenr = ordreidWoo + "";
        int customeridWC =0;
        String orgNrFromMeta="";
        // The customer id comes from the embedded customer, else from customer_id. It stays 0 when
        // both are absent, which later skips the EANNR lookup.
        if (ordre.getCustomer() != null) {
            customeridWC = ordre.getCustomer().getId();
        } else if (ordre.getCustomerId() != null) {
            customeridWC = ordre.getCustomerId();
        }
        System.err.println("customeridWC : "+customeridWC);
        // A numeric order number such as "1042" replaces the integer. A non-numeric one like
        // "WC-1042" fails to parse and is ignored, so ordre_nr_WooInteger keeps the shop id while
        // ordrenr still holds the text used in messages.
        if (ordre.getOrderNumber() != null) {
            ordrenr = ordre.getOrderNumber();
            try {
                ordre_nr_WooInteger = Integer.parseInt(ordrenr);
            } catch (Exception e) {

            }

        }

        // Sjekk om den allerede er importert
        if (WooCommerceOptionPage.getUseOrderidFromGarrevex()) {
            // With local numbering the Woo number is not stored as ordrenr, so duplicates are
            // found by foreign reference and source WOO alone. A match among open heads moves the
            // Woo order back to the imported status, and a match in statistics moves it to
            // completed. In both cases the exception stops the import before anything is created.
            hodeObject first = EntityService.getFirst(hodeObject.class, "hode.fremmedref='" + ordreidWoo + "' and hode.kilde = 'WOO'");
            if (first != null) {
                String txt = "WC order_number:" + ordrenr + " / " + ordreidWoo + "  er importert fra før status : " + ordre.getStatus() + " CustomerIP: " + ordre.getCustomerIp() + ". Flytter den tilbake til : " +wooOrdrestatusImportert;
                System.err.println(txt);
                if (!Workbench.isDeveloperMode()) {
                    client.updateOrderStatus(ordreidWoo, wooOrdrestatusImportert);
                }
                throw new Exception(txt);
            }

            stathodeObject firstStat = EntityService.getFirst(stathodeObject.class, "stathode.fremmedref='" + ordre.getId() + "' and stathode.kilde = 'WOO'");
            if (firstStat != null) {
                String txt = "WC order_number:" + ordrenr + " / " + ordreidWoo + "  er importert fra før og ligger i statistikk status : " + ordre.getStatus() + " CustomerIP: " + ordre.getCustomerIp() + ". Flytter den tilbake til : completed";
                System.err.println(txt);
                if (!Workbench.isDeveloperMode()) {
                    client.updateOrderStatus(ordreidWoo, "completed");
                }

                throw new Exception(txt);
            }

        } else {
            // Here the head carries the Woo number, so both the number and the foreign reference
            // must match. For example, order id 5001 with number 1042 is a duplicate only if a WOO
            // head has ordrenr 1042 and fremmedref '5001'.
            hodeObject first = EntityService.getFirst(hodeObject.class, "hode.ordrenr=" + ordre_nr_WooInteger + " and hode.fremmedref='" + ordreidWoo + "' and hode.kilde = 'WOO'");
            if (first != null) {
                String txt = "WC order_number:" + ordrenr + " / " + ordreidWoo + "  er importert fra før status : " + ordre.getStatus() + " CustomerIP: " + ordre.getCustomerIp() + ". Flytter den tilbake til : "+wooOrdrestatusImportert;
                System.err.println(txt);
                if (!Workbench.isDeveloperMode()) {
                    client.updateOrderStatus(ordreidWoo, wooOrdrestatusImportert);
                }
                throw new Exception(txt);
            }

            stathodeObject firstStat = EntityService.getFirst(stathodeObject.class, "stathode.fremmedref='" + ordre.getId() + "' and stathode.ordrenr=" + ordre_nr_WooInteger + " and stathode.kilde = 'WOO'");
            if (firstStat != null) {
                String txt = "WC order_number:" + ordrenr + " / " + ordreidWoo + "  er importert fra før og ligger i statistikk status : " + ordre.getStatus() + " CustomerIP: " + ordre.getCustomerIp() + ". Flytter den tilbake til : completed";
                System.err.println(txt);
                if (!Workbench.isDeveloperMode()) {
                    client.updateOrderStatus(ordreidWoo, "completed");
                }

                throw new Exception(txt);
            }

        }

        String status = ordre.getStatus();
        
        
        boolean noneMatch = true;

        if (ordre.getMetaData() != null) {
            // noneMatch stays true when the order has no meta data, or has no entry whose key is
            // the import flag key and whose value reads true in any letter case. The value is
            // turned into text with + "", so a Boolean true and the string "TRUE" both count.
            noneMatch = ordre.getMetaData().stream().noneMatch((meta) -> ("imported_garrevex".equals(meta.getKey()) && "true".equalsIgnoreCase(meta.getValue() + "")));
        }
        
        // An order whose status already equals the imported status is refused only when it also
        // carries the flag. Without the flag it is imported, so an order that reached that status
        // by another route still comes in. Developer mode skips this check.
        if (!Workbench.isDeveloperMode() && status.equalsIgnoreCase(wooOrdrestatusImportert)) {
            if (!noneMatch) {
                String txt = "WC order_number:" + ordrenr + " / " + ordreidWoo + "  har status som allerede importert. " + "Status : " + ordre.getStatus() + " CustomerIP: " + ordre.getCustomerIp() + " imported_garrevex : " + noneMatch;
                System.err.println(txt);
                throw new Exception(txt);
            } else {
                System.err.println("Har ikke meta tag for at den er importert fra før så kjører IMPORT....");
            }
        }

        // With local numbering the head's ordrenr is left at 0 here; otherwise the parsed Woo
        // number is used.
        if (WooCommerceOptionPage.getUseOrderidFromGarrevex()) {
            hodeModel.setOrdrenr(0);
        } else {
            hodeModel.setOrdrenr(ordre_nr_WooInteger);
        }

        hodeModel.setOrdretypeid(garrevexOrdretypeId);

        // created_at is checked before date_created, so whichever field the endpoint returns is
        // used. Both the order date and the wished delivery date get the creation time through
        // client.wooDate; when both fields are absent neither date is set here.
        if (ordre.getCreatedAt() != null) {
            hodeModel.setOrdredato(client.wooDate(ordre.getCreatedAt()));
            hodeModel.setLevdatoonsket(client.wooDate(ordre.getCreatedAt()));
        } else if (ordre.getDate_created() != null) {
            hodeModel.setOrdredato(client.wooDate(ordre.getDate_created()));
            hodeModel.setLevdatoonsket(client.wooDate(ordre.getDate_created()));
        }

        hodeModel.setKilde("WOO");
        hodeModel.setKundensref("");

        // The foreign reference holds the shop's order id, which the duplicate checks above and
        // completeOrder below read back.
        hodeModel.setFremmedref(ordreidWoo);
        hodeModel.setCust_idref1(ordre.getId() + "");
        hodeModel.setCust_idref2(ordre.getStatus());

        hodeModel.setPonumber(ordre.getId() + "");
        hodeModel.setVaaresref("WC ordreid/custid: " + ordre.getId() + "/" + customeridWC);

        // Customer resolution starts from the configured fallback customer. isGarrevexKunde turns
        // true once a lookup below accepts a customer, and each later lookup is tried only while
        // it is still false. isB2B is set only by the custom-field lookup and later decides the
        // invoice name.
        int kundeid = b2cKundeid;
        kundeObject kunde = KundeUtils.getKunde(kundeid);
        boolean isGarrevexKunde = false;
        boolean isB2B = false;

        System.err.println("b2cKundeid START : " + kundeid);

        // The warehouse defaults to 1; a configured warehouse of 0 also falls back to 1, and the
        // meta handling below may override it.
        int lagerid = 1;

        try {
            lagerid = wooOrdreLagerid;
            if (lagerid == 0) {
                lagerid = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String firmaNavn = Workbench.getFirma().getNavn();

        // Firmaspesifikk håndtering av meta-data på ordren
        boolean useMetaTags = firmaNavn.toLowerCase().startsWith("inntre".toLowerCase());

        if (useMetaTags) {

            System.err.println("Spesial meta tags");
            List<MetaData> metaData = ordre.getMetaData();
            if (metaData != null && !metaData.isEmpty()) {

                importNote.append("=========META-DATA-WOOCOMMERCE=========\n");
                for (MetaData m : metaData) {

                    Integer id = m.getId();
                    String key = m.getKey();
                    String value = m.getValue() + "";

                    // A key starting with "_pickup_department[" sets the contract text to "HENTES
                    // : " plus the value and adds the same text to the import note.
                    if (key.startsWith("_pickup_department[")) {
                        importNote.append("HENTES : " + value + "\n");
                        hodeModel.setContract("HENTES : " + value);
                    }

                    // The pickup department id maps to a fixed warehouse: "1" to 10, "2" to 20,
                    // "3" to 80 and "4" to 50; any other value keeps the current warehouse. For
                    // example, value "2" gives lagerid 20 and the note line "id;key;2mapped to
                    // lager20".
                    if (key.startsWith("_pickup_department_id")) {
                        System.err.println(key + " : " + value);
                        if ("1".equalsIgnoreCase(value)) {
                            lagerid = 10;
                        }
                        if ("2".equalsIgnoreCase(value)) {
                            lagerid = 20;
                        }
                        if ("3".equalsIgnoreCase(value)) {
                            lagerid = 80;
                        }
                        if ("4".equalsIgnoreCase(value)) {
                            lagerid = 50;
                        }

                        importNote.append(id).append(";").append(key).append(";").append((value + "mapped to lager" + lagerid) + "\n");
                    }

                    // The pickup date must be in yyyy-MM-dd form and overrides both delivery dates
                    // set from the creation time. A value that does not parse throws
                    // ParseException out of importOrder before anything is saved.
                    if (key.startsWith("_pickup_date")) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Date deliveryDate = sdf.parse(value);
                        hodeModel.setLeveringsdato(deliveryDate);
                        hodeModel.setLevdatoonsket(deliveryDate);
                        importNote.append(id).append(";").append(key).append(";").append(value + "\n");
                    }

                    // An organisation number that is exactly nine characters after trimming is
                    // looked up. An active match becomes the customer, a passive one does not, and
                    // lookup failures are swallowed so the import goes on.
                    if (key.equalsIgnoreCase("_billing_company_orgno")) {
                        orgNrFromMeta = value;
                        importNote.append(id).append(";").append(key).append(";").append(value + "\n");

                        // Sjekk om det er kunde
                        if (!isGarrevexKunde && (orgNrFromMeta != null && !orgNrFromMeta.isEmpty() && orgNrFromMeta.trim().length() == 9)) {

                            try {
                                kundeid = KundeUtils.getCustomerIdByOrgnr(orgNrFromMeta);

                                if (kundeid > 0) {
                                    kundeObject k = KundeUtils.getKunde(kundeid);
                                    if (k != null && k.getPassiv() == false) {
                                        System.out.println("B2B Finner kunde via meta orgnr " + orgNrFromMeta + " med treff på kundeid :  " + kundeid);
                                        kundeid = k.getKundeid();
                                        kunde = k;
                                        isGarrevexKunde = true;

                                    } else {
                                        System.out.println("Bruker b2cKundeid  :" + b2cKundeid);
                                        isGarrevexKunde = false;
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }

                    }
                }
            }
        }

        // KUNDE DETECTION
        if (WooCommerceOptionPage.getAutoSearchCustomers()) {

            // Sjekker om det ligger et kunde id i Garrevex customers field  
            try {
                // First lookup: the order's custom field is parsed as a local customer id, and an
                // active match also marks the order as B2B. A non-numeric value is caught by the
                // inner handler, and any other failure while reading the field by the outer one.
                if (!isGarrevexKunde && (ordre.getGarrevex() != null && !ordre.getGarrevex().isEmpty())) {
                    String garrevexKundeidWc = ordre.getGarrevex();
                    try {
                        int kundeidWooCommerce = Integer.parseInt(garrevexKundeidWc);
                        kundeObject k = KundeUtils.getKunde(kundeidWooCommerce);
                        // sjekk om den verkelig finnes
                        if (k != null && k.getPassiv() == false) {
                            System.out.println("B2B Finner kunde på kundeid fra woocommerce garrevexKundeidWc: " + garrevexKundeidWc);
                            kundeid = k.getKundeid();
                            kunde = k;

                            isGarrevexKunde = true;
                            isB2B = true;

                        } else {
                            System.out.println("Bruker WooCommerceOptionPage.getB2cKundeid()");
                        }

                    } catch (Exception e) {
                        System.out.println("Feilet på sjekk om Extrafelt Garrevex er forhandlerkunde ! ");
                    }
                }
            } catch (Exception eee) {
                System.err.println("Finner ikke ordre.getGarrevex() felt. Hopper over");
            }

            // Sjekker om kunde brukernavn finnes vil f.eks være kundeid
            if (!isGarrevexKunde && ordre.getCustomer() != null) {
                // Second lookup: the Woo username parsed as a customer id, the form that
                // mapCustomerFromKundeObject writes. A username that is not a number throws
                // NumberFormatException, which is logged and ignored.
                try {
                    int kundeidWooCommerce = Integer.parseInt(ordre.getCustomer().getUsername());
                    isGarrevexKunde = KundeUtils.doKundeExist(kundeidWooCommerce);

                    kundeObject k = KundeUtils.getKunde(kundeidWooCommerce);
                    // sjekk om den verkelig finnes
                    if (k != null && k.getPassiv() == false) {
                        System.out.println("B2B Finner kunde på kundeid fra woocommerce brukernavn: " + kundeidWooCommerce);
                        kundeid = k.getKundeid();
                        kunde = k;
                        isGarrevexKunde = true;
                    } else {
                        System.out.println("Bruker WooCommerceOptionPage.getB2cKundeid()");
                    }

                } catch (Exception e) {
                    System.err.println("Feilet på sjekk om kunde brukernavn finnes ! ");
                }
            }

            // SJEKK EANNR 
            try {
                // Third lookup: a customer whose EANNR column holds the Woo customer id as text.
                // It is skipped for guest orders, where customeridWC is 0.
                if (!isGarrevexKunde && customeridWC > 0) {
                    kundeObject k = EntityService.getFirst(kundeObject.class, "kunde.EANNR='" + customeridWC + "'");
                    // sjekk om den verkelig finnes
                    if (k != null && k.getPassiv() == false) {
                        kunde = k;
                        System.out.println("B2B Finner kunde på kundeid fra woocommerce ordre.getCustomer().getId(): " + customeridWC + "  KUNDEID : " + k.getKundeid());
                        kundeid = k.getKundeid();
                        isGarrevexKunde = true;
                    } else {
                        isGarrevexKunde = false;
                        System.out.println("Finner ikke via EANNR Bruker WooCommerceOptionPage.getB2cKundeid()");
                    }
                }
            } catch (Exception e) {
                System.err.println("Feilet på sjekk vie EANNR på kunde.EANNR : " + customeridWC);
            }

            if (!isGarrevexKunde) {
                try {
                    // Fourth lookup: the billing state field parsed as a customer id. Only
                    // positive values are tried, and a missing billing block or a non-numeric
                    // state is ignored without a message.
                    int kundeidWooCommerceState = Integer.parseInt(ordre.getBilling().getState());
                    System.out.println("kundeidWooCommerceState : " + kundeidWooCommerceState);

                    if (kundeidWooCommerceState > 0) {
                        kundeObject k = KundeUtils.getKunde(kundeidWooCommerceState);
                        // sjekk om den verkelig finnes
                        if (k != null && k.getPassiv() == false) {
                            System.out.println("B2B Finner kunde på kundeid fra woocommerce ordre.getBilling().getState(): " + kundeidWooCommerceState);
                            kunde = k;
                            kundeid = k.getKundeid();

                            isGarrevexKunde = true;

                        } else {
                            System.out.println("Bruker WooCommerceOptionPage.getB2cKundeid()");
                        }

                    }
                } catch (Exception e) {

                }
            }

            if (!isGarrevexKunde) {
                try {
                    // Last lookup: the billing email, taken from billing or else billingAddress,
                    // trimmed and checked with EmailValidator. It is compared case-insensitively
                    // against customer and contact-person emails, and the first row returned wins.
                    String email = null;

                    if (ordre.getBilling() != null) {
                        email = ordre.getBilling().getEmail().trim();
                    } else if (ordre.getBillingAddress() != null) {
                        email = ordre.getBillingAddress().getEmail().trim();
                    }

                    if (email != null && EmailValidator.getInstance().isValid(email)) {
                        jData sql = new jData();
                        try {
                            // Single quotes in the email are doubled so the SQL literal stays
                            // intact; the finally block closes the query handle whether or not a
                            // row is found.
                            String q = "SELECT DISTINCT \tkunde.kundeid FROM \tkunde\n\tLEFT OUTER JOIN kontaktpers ON kunde.kundeid = kontaktpers.kundeid WHERE \t( kunde.EMAIL IS NOT NULL AND UPPER(kunde.EMAIL) = '" + email.toUpperCase().replace("'", "''") + "' ) "
                                    + "\tOR ( kontaktpers.EMAIL IS NOT NULL AND UPPER(kontaktpers.EMAIL) = '" + email.toUpperCase().replace("'", "''") + "' ) "
                                    + "\tAND kunde.PASSIV = 0";

                            sql.query(q);
                            if (sql.gotoFirst()) {
                                kundeid = sql.getPropertyint("kundeid");
                                kunde = KundeUtils.getKunde(kundeid);
                                System.err.println("Bruker Ziriuskundeid med treff på kunde.epost : " + email + " kundeid : " + kundeid);
                                isGarrevexKunde = true;
                            } else {
                                isGarrevexKunde = false;
                            }
                        } finally {
                            sql.close();
                        }
                    }

                } catch (Exception e) {
                    System.err.println("Feil med epost på ordre ordre.get billing email ! ");
                }
            }

        }

        // I siste liten
        if (autoCreateCustomer && !isGarrevexKunde) {
            // When every lookup failed and auto-creation is on, a customer is built from the order
            // and saved, and the id read after saving goes on the head.
            kundeObject mapKundeFromCompany = mapKundeFromCompany(ordre);
            EntityService.save(mapKundeFromCompany);
            kundeid = mapKundeFromCompany.getKundeid();
            kunde = mapKundeFromCompany;
            System.err.println("Created new customer from WC new customerid = " + kundeid);
            isGarrevexKunde = true;
        }

        hodeModel.setKundeid(kundeid);

        // Currency, payment method title and transaction id are copied only when non-empty;
        // otherwise the head keeps the values it got from ny().
        if (ordre.getCurrency() != null && !ordre.getCurrency().isEmpty()) {
            hodeModel.setValutaid(ordre.getCurrency());
        }

        if (ordre.getPayment_method_title() != null && !ordre.getPayment_method_title().isEmpty()) {
            hodeModel.setAnnenref1(ordre.getPayment_method_title());
        }

        if (ordre.getTransaction_id() != null && !ordre.getTransaction_id().isEmpty()) {
            hodeModel.setAnnenref2(ordre.getTransaction_id());
        }
        // The customer reference is chosen in this order: the Woo username prefixed with
        // "Brukernavn : ", the billingAddress name, the billing name, then the billing company.
        // When none applies, the reference is the empty string set earlier.
        if (WooCommerceOptionPage.getUseWcUseridInKundensRef()) {
            String ref = "";
            if (ordre.getCustomer() != null && ordre.getCustomer().getUsername() != null) {
                ref = "Brukernavn : " +ordre.getCustomer().getUsername();
            } else if (ordre.getBillingAddress() != null && ordre.getBillingAddress().getFirstName()!= null) {
                ref = ordre.getBillingAddress().getFirstName() + " " + ordre.getBillingAddress().getLastName();
            } else if (ordre.getBilling() != null && ordre.getBilling().getFirstName() != null && !ordre.getBilling().getFirstName().isEmpty() ) {
                ref = ordre.getBilling().getFirstName() + " " + ordre.getBilling().getLastName();
            } else if (ordre.getBilling() != null && ordre.getBilling().getCompany()!=null) {
                ref = ordre.getBilling().getCompany();
            }

            hodeModel.setKundensref(TextUtil.normalizeKeepNorwegian(ref).trim());
        }

        if (ordre.getBilling() != null) {
            // The single billing phone number fills both the mobile and the telephone field.
            hodeModel.setEpost(ordre.getBilling().getEmail());
            hodeModel.setMobil(ordre.getBilling().getPhone());
            hodeModel.setTelefon(ordre.getBilling().getPhone());

        } else if (ordre.getBillingAddress() != null) {
            hodeModel.setEpost(ordre.getBillingAddress().getEmail());
            hodeModel.setMobil(ordre.getBillingAddress().getPhone());
            hodeModel.setTelefon(ordre.getBillingAddress().getPhone());
        }

        // Discounts and price agreements on the head are reset to zero. For foreign currency the
        // header discount is replaced near the end from the customer.
        hodeModel.setRabattprosent(BigDecimal.ZERO);
        hodeModel.setLinjerabatt(BigDecimal.ZERO);

        // min default
        hodeModel.setFastprisavtaleid(0);
        hodeModel.setPrisavtaleid(0);

        hodeModel.setLagerid(lagerid);

        // Invoice name: when billing has a company field, a non-empty company wins over first and
        // last name, and an empty one falls back to the name. The billingAddress block is used the
        // same way only when billing has no company field. For B2B orders the billing company is
        // used as it is, even when empty.
        String fakturaNavn = "";
        if (ordre.getBilling() != null && ordre.getBilling().getCompany() != null) {
            fakturaNavn = ordre.getBilling().getFirstName() + " " + ordre.getBilling().getLastName();
            if (!ordre.getBilling().getCompany().isEmpty()) {
                fakturaNavn = ordre.getBilling().getCompany();
            }

        } else if (ordre.getBillingAddress() != null && ordre.getBillingAddress().getCompany() != null) {

            fakturaNavn = ordre.getBillingAddress().getFirstName() + " " + ordre.getBillingAddress().getLastName();
            if (!ordre.getBillingAddress().getCompany().isEmpty()) {
                fakturaNavn = ordre.getBillingAddress().getCompany();
            }

        }

        if (isB2B && ordre.getBilling() != null && ordre.getBilling().getCompany() != null) {
            fakturaNavn = ordre.getBilling().getCompany();

        }

        hodeModel.setNavn(TextUtil.normalizeKeepNorwegian(fakturaNavn).trim());

        if (ordre.getBilling() != null) {
            hodeModel.setAdresse1(ordre.getBilling().getAddress1());
            hodeModel.setAdresse2(ordre.getBilling().getAddress2());
            hodeModel.setPostnrid(ordre.getBilling().getPostcode());
            hodeModel.setPoststed(ordre.getBilling().getCity());
            hodeModel.setLand_kode(ordre.getBilling().getCountry());

        } else if (ordre.getBillingAddress() != null) {
            hodeModel.setAdresse1(ordre.getBillingAddress().getAddress1());
            hodeModel.setAdresse2(ordre.getBillingAddress().getAddress2());
            hodeModel.setPostnrid(ordre.getBillingAddress().getPostcode());
            hodeModel.setPoststed(ordre.getBillingAddress().getCity());
            hodeModel.setLand_kode(ordre.getBillingAddress().getCountry());

        }
        // The delivery name and address come from shipping when it has a first name, else from
        // shippingAddress on the same condition, else they copy the invoice name and address
        // already set on the head.
        String levertNavn = "";
        // Shipping to
        if (ordre.getShipping() != null && ordre.getShipping().getFirstName() != null && ordre.getShipping().getFirstName().length() > 0) {

            if (ordre.getShipping().getFirstName() != null && !ordre.getShipping().getFirstName().isEmpty()) {
                levertNavn = ordre.getShipping().getFirstName() + " " + ordre.getShipping().getLastName();
            }

            hodeModel.setLevertnavn(TextUtil.normalizeKeepNorwegian(levertNavn));
            hodeModel.setLevertadresse1(ordre.getShipping().getAddress1());
            hodeModel.setLevertadresse2(ordre.getShipping().getAddress2());
            hodeModel.setLevertpostnrid(ordre.getShipping().getPostcode());
            hodeModel.setLevertpoststed(ordre.getShipping().getCity());
            hodeModel.setLevertland_kode(ordre.getShipping().getCountry());

        } else if (ordre.getShippingAddress() != null && ordre.getShippingAddress().getFirstName() != null && ordre.getShippingAddress().getFirstName().length() > 0) {

            if (ordre.getShippingAddress().getFirstName() != null && !ordre.getShippingAddress().getFirstName().isEmpty()) {
                levertNavn = ordre.getShippingAddress().getFirstName() + " " + ordre.getShippingAddress().getLastName();
            }
            hodeModel.setLevertnavn(TextUtil.normalizeKeepNorwegian(levertNavn));
            hodeModel.setLevertadresse1(ordre.getShippingAddress().getAddress1());
            hodeModel.setLevertadresse2(ordre.getShippingAddress().getAddress2());
            hodeModel.setLevertpostnrid(ordre.getShippingAddress().getPostcode());
            hodeModel.setLevertpoststed(ordre.getShippingAddress().getCity());
            hodeModel.setLevertland_kode(ordre.getShippingAddress().getCountry());

        } else {

            hodeModel.setLevertnavn(hodeModel.getNavn());
            hodeModel.setLevertadresse1(hodeModel.getAdresse1());
            hodeModel.setLevertadresse2(hodeModel.getAdresse2());
            hodeModel.setLevertpostnrid(hodeModel.getPostnrid());
            hodeModel.setLevertpoststed(hodeModel.getPoststed());
            hodeModel.setLevertland_kode(hodeModel.getLand_kode());

        }

        // Delivery method: with a known customer and the option set, the customer's method is
        // copied when it has one. Otherwise each Woo shipping line is looked up by its title in
        // the local table, and an unknown title is inserted with the Woo method id as its key.
        // With several shipping lines the last one processed decides. Any failure is logged and
        // leaves whatever was already set.
        try {

            // Hvis den importerer til en egen kunde, og den skal bruke Ziriuskunde leveringsmåte
            if ((kunde != null) && WooCommerceOptionPage.getUseShipmentTypeFromGarrevexCustomer()) {

                if ((kunde != null) && kunde.getLeveringsmateid() != null) {
                    System.err.println("Setter levmåteid fra kunde : " + kunde.getKundeid() + " - " + kunde.getLeveringsmateid());
                    hodeModel.setLeveringsmateid(kunde.getLeveringsmateid());

                }

            } else {
                List<ShippingLine> shippinglines = ordre.getShippingLines();

                for (ShippingLine shippingline : shippinglines) {
                    shippingline.getId().intValue();

                    String name = shippingline.getMethodTitle();
                    String method_id = shippingline.getMethodId();

                    // try-with-resources closes the jData handle after each shipping line.
                    try (jData sql = new jData()) {
                        String q = "select  LEVERINGSMATEID from leveringsmate where NAVN='" + StringUtils.replace(name, "'", "''") + "'";
                        sql.query(q);
                        if (!sql.gotoFirst()) {
                            // inserer
                            leveringsmateObject b = new leveringsmateObject();
                            b.setLeveringsmateid(method_id);
                            b.setNavn(name);
                            EntityService.save(b);
                            hodeModel.setLeveringsmateid(b.getLeveringsmateid());
                        } else {
                            hodeModel.setLeveringsmateid(sql.getPropertyString("LEVERINGSMATEID"));

                        }
                    }

                }
            }
        } catch (Exception e) {
            System.err.println("Feiler på Leveringsmåte!!!" + e.getMessage());
        }

        // Payment method: the title from paymentDetails is preferred, then payment_method_title;
        // with no payment data at all the lookup uses "NA". One specific payment method id
        // switches to the customer's own payment method, or to 1 when the customer has none above
        // 0; in that case, if there is no customer, nothing is set. A title with no local match
        // falls back to payment method id 6.
        try {
            PaymentDetails paymentDetails = ordre.getPaymentDetails();

            boolean usePaymentMethodFromWc = true;

            String betName = "NA";
            if (paymentDetails != null) {
                betName = paymentDetails.getMethodTitle();
            } else if (ordre.getPayment_method() != null) {
                if ("inntre_ehf_payment".equalsIgnoreCase(ordre.getPayment_method())) {
                    usePaymentMethodFromWc = false;

                }
                betName = ordre.getPayment_method_title();

            }

            if (usePaymentMethodFromWc) {
                betalingsmateObject betMate = EntityService.getFirst(betalingsmateObject.class, "navn='" + StringUtils.replace(betName, "'", "''") + "'");

                if (betMate == null) {
                    hodeModel.setBetalingsmateid(6);
                } else {
                    hodeModel.setBetalingsmateid(betMate.getBetalingsmateid());
                }

            } else {

                if (kunde != null) {
                    if (kunde.getBetalingsmaateid() > 0) {
                        hodeModel.setBetalingsmateid(kunde.getBetalingsmaateid());
                    } else {
                        hodeModel.setBetalingsmateid(1);
                    }
                }
            }

            // Unless the not-paid override is set, a paid date marks the head as a cash invoice.
            // Otherwise the paid flag from paymentDetails is copied, and with neither the head
            // keeps its default.
            if (!wooOrderOverideNotPaid) {
                if (ordre.getDate_paid() != null) {
                    hodeModel.setKontantfaktura(true);
                } else if (paymentDetails != null && paymentDetails.getPaid() != null) {
                    hodeModel.setKontantfaktura(paymentDetails.getPaid());
                }
            }

        } catch (Exception e) {
            System.err.println("Feiler på betalingsmåte!!!");
            e.printStackTrace();
        }

        List<LineItem> lineItems = ordre.getLineItems();
        // Each Woo line item becomes one order line, and the SKU decides the item. A known item is
        // used as it is. An unknown SKU either creates a new item, when auto-creation is on, or is
        // replaced by the configured miscellaneous item id. A line with an empty or null SKU keeps
        // that SKU on the order line.
        for (LineItem l : lineItems) {

            varerObject vare;
            String sku = l.getSku();
            if (sku != null && !sku.isEmpty()) {
                vare = vareUtil.getVare(sku);
                if (vare == null) {

                    if (sku != null && autCreateProduct && sku.length() > 0 && !"null".equalsIgnoreCase(sku)) {
                        // Price, subtotal and subtotal tax are parsed as BigDecimal from the Woo
                        // strings. This block has no catch, so an unparsable or null value throws
                        // and ends the whole import.
                        BigDecimal price = new BigDecimal(l.getPrice());
                        BigDecimal subtotal = new BigDecimal(l.getSubtotal());
                        BigDecimal subtotal_tax = new BigDecimal(l.getSubtotalTax());
                        vare = new varerObject();
                        // Account code, unit and VAT code are set before
                        // MalStore.setDefaultMalOnObject runs; a failure there is ignored and
                        // these values stay.
                        vare.setKontokodeid("A");
                        vare.setEnhetsalg("STK");
                        vare.setMvakodeid(1);
                        try {
                            MalStore.setDefaultMalOnObject(vare);
                        } catch (Exception e) {

                        }
                        vare.setVareid(sku);
                        vare.setVarenavn(l.getName());
                        vare.setSalgspris(price);
                        // The shelf name holds the Woo product id, and the search name records
                        // which Woo order created the item.
                        vare.setHyllenavn(l.getProductId() + "");
                        vare.setSokenavn("Autoopr. fra WC ordernr: " + ordrenr);

                        // vat percentage
                        try {
                            // The VAT percent is the line's subtotal tax divided by its subtotal,
                            // rounded up to a whole percent. For example, subtotal 200.00 with tax
                            // 50.00 gives 0.2500 × 100 = 25, and MvaUtil.getVatCode(25) supplies
                            // the code; 15.2 percent becomes 16. A code of 0 becomes 1, and when
                            // the division throws, for example on a zero subtotal, the earlier VAT
                            // code stays.
                            BigDecimal vat = subtotal_tax.divide(subtotal, 4, RoundingMode.HALF_UP).multiply(new BigDecimal(100)).setScale(0, RoundingMode.CEILING);

                            int vatCode = MvaUtil.getVatCode(vat);
                            if (vatCode == 0) {
                                vatCode = 1;
                            }
                            vare.setMvakodeid(vatCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                            System.err.println("Fant ikke ut av VATKODE");
                        }

                        // lagre vare
                        EntityService.save(vare);
                        System.err.println("Vare er lagret med vareid : " + vare.getVareid() + " mva kode: " + vare.getMvakodeid() + " % " + vare.getMvaprosent() + " pris: " + price);

                    } else {
                        // Finner diverse vare
                        sku = wooOrdreDiverseVareid;
                    }

                }
            }

            BigDecimal ant = new BigDecimal(l.getQuantity());

            linjeObject linje = o.getNewOrdreLinje();
            // The Woo order id and line id are stored as foreign references and the Woo product id
            // as requisition number, so each line can be traced back to its source.
            linje.setFremmedrefordrenr(ordreidWoo + "");
            linje.setFremmedreflinjenr(l.getId() + "");
            linje.setFremmedref1(ordreidWoo);
            linje.setRekvisisjonsnr(l.getProductId() + "");
            linje.setVareid(sku);
            linje.setVarenavn(l.getName());

            linje.setAntallbestilt(ant);
            linje.setAntall(ant);
            linje.setAntall_1(ant);

            // Non-NOK orders fill the foreign-currency unit price and NOK orders the ordinary unit
            // price. In both cases the price becomes the line subtotal divided by the quantity at
            // two decimals, so 299.00 for 3 gives 99.67. If that fails, for example on a zero
            // quantity, the stack trace is printed and the value set just before stays.
            if (!hodeModel.getValutaid().equalsIgnoreCase("NOK")) {
                linje.setVenhetspris(ant);
                try {
                    BigDecimal subTot = new BigDecimal(l.getSubtotal());
                    BigDecimal enhetsPris = subTot.divide(ant, 2, BigDecimal.ROUND_HALF_UP);
                    linje.setVenhetspris(enhetsPris);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                linje.setEnhetspris(new BigDecimal(l.getPrice()));
                try {
                    BigDecimal subTot = new BigDecimal(l.getSubtotal());
                    BigDecimal enhetsPris = subTot.divide(ant, 2, BigDecimal.ROUND_HALF_UP);
                    linje.setEnhetspris(enhetsPris);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            linje.setRabattprosent(BigDecimal.ZERO);
            linje.setRabattkr(BigDecimal.ZERO);

            // With structured items, OrdreUtils.hasAdditionalProduct is asked first, and the line
            // is added through addLinjeObject only when it returns false.
            if (usesStrukturvare) {
                boolean hasAdditionalProduct = OrdreUtils.hasAdditionalProduct(o, linje);
                System.out.println("hasAdditionalProduct : " + hasAdditionalProduct);
                if (!hasAdditionalProduct) {
                    o.addLinjeObject(linje);
                }
            } else {
                o.getOrdreLinjer().addLinje(linje);
            }

        }
        // frakt

        try {
            // Freight: total_shipping is read before shipping_total. Only a positive amount adds a
            // line, with quantity 1, the freight item id and the shipping method names as text. A
            // parse error is printed and no freight line is added.
            BigDecimal fraktTotal = BigDecimal.ZERO;

            if (ordre.getTotalShipping() != null) {
                fraktTotal = new BigDecimal(ordre.getTotalShipping());
            } else if (ordre.getShipping_total() != null) {
                fraktTotal = new BigDecimal(ordre.getShipping_total());
            }

            if (fraktTotal.compareTo(BigDecimal.ZERO) > 0) {
                BigDecimal ant = BigDecimal.ONE;
                linjeObject linje = o.getNewOrdreLinje();
                linje.setVareid(fraktVareid);

                linje.setRabattprosent(BigDecimal.ZERO);
                linje.setFremmedref1(ordreidWoo);

                linje.setAntallbestilt(ant);
                linje.setAntall(ant);
                linje.setAntall_1(ant);

                if (!hodeModel.getValutaid().equalsIgnoreCase("NOK")) {
                    linje.setVenhetspris(fraktTotal);
                    linje.setRabattprosent(BigDecimal.ZERO);
                } else {
                    linje.setEnhetspris(fraktTotal);
                    linje.setRabattprosent(BigDecimal.ZERO);
                }
                linje.setVarenavn(ordre.getShippingMethods());
                linje.setRabattkr(BigDecimal.ZERO);

                o.getOrdreLinjer().addLinje(linje);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // kupongkoder
        try {
            // Each coupon becomes a line with quantity −1 and the discount as unit price, so a
            // discount of "50.00" yields −1 × 50.00 = −50.00 on the order. The text records code,
            // discount type and amount. A failure stops the remaining coupons but not the import.
            BigDecimal ant = BigDecimal.ONE.negate();

            List<CouponLine> couponLines = ordre.getCouponLines();
            for (CouponLine l : couponLines) {

                linjeObject linje = o.getNewOrdreLinje();
                linje.setVareid(rabattVareid);
                linje.setRabattprosent(BigDecimal.ZERO);
                linje.setFremmedref1(ordreidWoo);
                linje.setVarenavn("CODE: " + l.getCode() + "-" + l.getDiscount_type() + "  :" + l.getDiscount());

                linje.setAntallbestilt(ant);
                linje.setAntall(ant);
                linje.setAntall_1(ant);
                BigDecimal rabAmount = new BigDecimal(l.getDiscount());
                if (!hodeModel.getValutaid().equalsIgnoreCase("NOK")) {

                    linje.setVenhetspris(rabAmount);
                } else {
                    linje.setEnhetspris(rabAmount);
                }

                linje.setRabattprosent(BigDecimal.ZERO);
                linje.setRabattkr(BigDecimal.ZERO);

                o.getOrdreLinjer().addLinje(linje);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Gebyrer
        try {
            // Each fee becomes one line with quantity 1, the fee item id, the fee title and its
            // total as unit price. Both total and total_tax must parse as numbers, otherwise this
            // fee and the remaining ones are skipped.
            BigDecimal ant = BigDecimal.ONE;

            List<FeeLine> lines = ordre.getFeeLines();
            for (FeeLine l : lines) {

                linjeObject linje = o.getNewOrdreLinje();
                linje.setVareid(gebyrVareid);
                linje.setRabattprosent(BigDecimal.ZERO);
                linje.setFremmedref1(ordreidWoo);
                linje.setVarenavn(l.getTitle());

                linje.setAntallbestilt(ant);
                linje.setAntall(ant);
                linje.setAntall_1(ant);
                BigDecimal total = new BigDecimal(l.getTotal());
                BigDecimal total_tax = new BigDecimal(l.getTotal_tax());
                if (!hodeModel.getValutaid().equalsIgnoreCase("NOK")) {

                    linje.setVenhetspris(total);
                } else {
                    linje.setEnhetspris(total);
                }

                linje.setRabattprosent(BigDecimal.ZERO);
                linje.setRabattkr(BigDecimal.ZERO);

                o.getOrdreLinjer().addLinje(linje);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Fakturarabatt fra kunden ved utenlandsk valuta
        if (kunde != null) {
            // For foreign-currency orders the customer's invoice discount becomes the header
            // discount, replacing the zero set earlier; NOK orders keep zero.
            if (!hodeModel.getValutaid().equalsIgnoreCase("NOK")) {
                hodeModel.setRabattprosent(kunde.getFakturarabatt());
            }
        }

        // calculateOrdre runs before lagre. Only when lagre returns true is the Woo order moved to
        // the imported status, so an order that did not save keeps its Woo status.
        o.calculateOrdre();
        boolean lagre = o.lagre(hodeModel);

        if (lagre) {

            if (!Workbench.isDeveloperMode()) {
                System.err.println("Skal flytte ordre til : " + wooOrdrestatusImportert);
                client.updateOrderStatus(ordreidWoo, wooOrdrestatusImportert);
                System.err.println("Ferdig å flytte : " + wooOrdrestatusImportert);

            }

        }
        // The collected meta note is attached only in the meta-tag case and only when something
        // was recorded. It reads the head id after lagre, so it has to come after the save.
        if (useMetaTags && !importNote.toString().isEmpty()) {
            CustomerCenterUtil.addOrderNote(hodeModel.getHodeid(), 0, true, 10000, importNote.toString());
        }

    }

    /**
     * Prints a sample string with Norwegian letters before and after
     * TextUtil.normalizeKeepNorwegian as a quick manual check of that conversion.
     */
    public static void main(String args[]) throws IOException {

        String navn = new String("Ola Testm? Hansen \u00f8\u00e6\u00e5");
        
        String normalizeToAscii = TextUtil.normalizeKeepNorwegian(navn);
        System.err.println(navn +" --> "+normalizeToAscii);
    }

    /**
     * Minimal item-to-product mapping: SKU, title, description, and the price including VAT as
     * both regular and current price, with a fixed type string. getSalgsprisinkmva must not return
     * null, or toString throws.
     */
    static Product_ mapVarer2Product(varerObject vare) {
        Product_ p = new Product_();

        p.setSku(vare.getVareid());
        p.setTitle(vare.getVarenavn());
        p.setType("Garrevex");

        p.setDescription(vare.getNotater());

        p.setRegularPrice(vare.getSalgsprisinkmva().toString());
        p.setPrice(vare.getSalgsprisinkmva().toString());
        return p;
    }

    /**
     * Builds the full product JSON for an existing product, with nyVare false, and sends it
     * through the other overload; it returns true whenever no exception is thrown.
     */
    public static boolean updateProduct(varerObject v, int id, int lagerid, int blankettid, WooCommerceClient client, Product_ product, String description, String shortdescription, int fastprisavtaleid) throws IOException, ParseException {
        
        String json = buildProductJson(v, false, lagerid, blankettid, product, client, description, shortdescription, fastprisavtaleid);
        updateProduct(v, id, lagerid, client, fastprisavtaleid, json, product);
        return true;
    }
    
    /**
     * Sends a finished JSON body with PUT. An endpoint containing "wc-api" is rewritten to
     * "wp-json/wc", so ".../wc-api/v3/" becomes ".../wp-json/wc/v3/". Type "variation" goes
     * through products/{parentId}/variations/{id}, and every other type through products/{id}. The
     * response is stored under PRODUCT_JSON for the item, and product must not be null.
     */
    public static boolean updateProduct(varerObject v, int id, int lagerid, WooCommerceClient client, int fastprisavtaleid,String json,Product_ product) throws IOException, ParseException {
        
        
        String url = client.getEndpointUrl();
        if (url.contains("wc-api")) {
            url = url.replaceAll("wc-api", "wp-json/wc");
        }

        String jsonFromHttps = "";

        if("variation".equalsIgnoreCase(product.getType())) {
            jsonFromHttps = client.getJsonFromHttps(url + "products/"+product.getParentId()+"/variations/"+product.getId(), null, "PUT", json);
        } else {
            jsonFromHttps = client.getJsonFromHttps(url + "products/" +product.getId()+"", null, "PUT", json);
        }
        
        WcActions.saveWooProperty(v.getVareid(),jsonFromHttps,"PRODUCT_JSON");
        return true;
    }
    
    public static boolean postProductCategory( WooCommerceClient client) throws IOException, ParseException {
        // Creates one shop category per local item group, using the same endpoint rewrite. Each
        // failed POST is printed and the loop goes on, so one rejected group does not stop the
        // rest, and true is returned once the loop ends.
        List<varegruppeObject> list = EntityService.getAll(varegruppeObject.class);
        String url = client.getEndpointUrl();
        if (url.contains("wc-api")) {
            url = url.replaceAll("wc-api", "wp-json/wc");
        }
        for (varegruppeObject v : list) {
            try {
                String jsonFromHttps = client.getJsonFromHttps(url + "products/categories", null, "POST", buildProductCategoryJson(v));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;

    }
    
    public static boolean postProductAttributes( WooCommerceClient client) throws IOException, ParseException {
        // Creates one shop product attribute per local catalog entry, posting each separately;
        // failures are printed and skipped as with categories.
        List<varekatalogObject> list = EntityService.getAll(varekatalogObject.class);
        String url = client.getEndpointUrl();
        if (url.contains("wc-api")) {
            url = url.replaceAll("wc-api", "wp-json/wc");
        }
        for (varekatalogObject v : list) {
            try {
                System.out.println("Oppretter category i WC vgrid :"+v.getVarekatalogid()+ " name : "+v.getNavn());
                String jsonFromHttps = client.getJsonFromHttps(url + "products/attributes", null, "POST", buildProductAttrubuteJson(v,false));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return true;

    }
    
    
    
    public static boolean postProductTags( WooCommerceClient client) throws IOException, ParseException {
        // Creates one shop tag per local label, with a body that holds only the name; each failure
        // is printed and the next label is tried.
        List<String> list = LabelService.getAllLabels();
        String url = client.getEndpointUrl();
        if (url.contains("wc-api")) {
            url = url.replaceAll("wc-api", "wp-json/wc");
        }
        for (String labelName : list) {
            try {
                JsonObject tagJson = new JsonObject();
                tagJson.addProperty("name", labelName);
                String jsonFromHttps = client.getJsonFromHttps(url + "products/tags", null, "POST", new Gson().toJson(tagJson));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return true;
        
    }

    /**
     * Overload without a fixed-price agreement: passing 0 leaves the sale price fields out.
     */
    public static String buildProductJson(varerObject v, boolean nyVare, int lagerid, int blankettid, Product_ p,  WooCommerceClient client, String description, String shortdescription) throws UnsupportedEncodingException {
        return buildProductJson(v, nyVare, lagerid, blankettid, p, client, description, shortdescription, 0);
    }
    
    /**
     * Builds the REST body used when creating or updating a product. It holds the item name, or
     * its name on the given form, visibility, stock, regular price and an optional active fixed
     * price. The existing shop product, fetched by SKU when not supplied and the item is not new,
     * supplies the type and the image titles already present. Blank descriptions are not sent, and
     * their enable flags are set to false.
     */
    public static String buildProductJson(varerObject v, boolean nyVare, int lagerid, int blankettid, Product_ p,  WooCommerceClient client, String description, String shortdescription, int fastprisavtaleid) throws UnsupportedEncodingException {

        // A null item yields a body holding only a description with a fixed message, so the caller
        // still sends a well-formed request.
        if (v == null) {
            String json = "{\"product\":{\"description\": \"" + StringEscapeUtils.escapeHtml("DETTE varerObject er null") + "\"" + "}}";
            json = "{\"description\": \"" + StringEscapeUtils.escapeHtml("DETTE varerObject er null") + "\"" + "}";

            return json;
        }

        String VARENAVNINKBLANKETT = StringEscapeUtils.escapeHtml(v.getVarenavn());
        // With blankettid above 0, the form-specific name row for this item and form replaces the
        // item name; with no such row the plain name stays. Single quotes in the item id are
        // doubled to keep the SQL literal intact.
        if (blankettid > 0) {
            vare_blankett_navnObject blankett = EntityService.getFirst(vare_blankett_navnObject.class, "vareid='" + StringUtils.replace(v.getVareid(), "'", "''") + "' and BLANKETTID=" + blankettid);
            if (blankett != null) {
                VARENAVNINKBLANKETT = StringEscapeUtils.escapeHtml(blankett.getVarenavn());
            }
        }

        // Item type 3 is shown in the catalog only. Inactive items and items whose meltara flag is
        // false are hidden whatever their type.
        String catalog_visibility = "visible";
        if (v.getVaretypeid() == 3) {
            catalog_visibility = "catalog";
        }

        //PUBLIC    :	visible,catalog,search,hidden,visible
        String status = "publish";
        if (v.getPassivkode() == true) {
            status = "pending";
            catalog_visibility = "hidden";
        }

        if (v.getMeltara() == false) {
            status = "pending";
            catalog_visibility = "hidden";
        }

        // Stock: the quantity from lager.antallPaaLagerUtenInnkjop is sent only for stock-managed
        // items, otherwise 0. An item is out of stock only with a negative managed quantity, and 0
        // still counts as in stock. For example, −2 managed gives outofstock with stock_quantity
        // −2, and 2.6 is sent as 3.
        String stock_status = "instock";
        boolean managing_stock = v.getLagerstyring();
        boolean in_stock = true;

        BigDecimal qty_stock = lager.antallPaaLagerUtenInnkjop(v.getVareid(), lagerid);
        if (qty_stock == null || managing_stock == false) {
            qty_stock = BigDecimal.ZERO;
        }

        if (qty_stock.compareTo(BigDecimal.ZERO) < 0 && managing_stock == true) {
            in_stock = false;
            stock_status = "outofstock";
        }

        JsonObject json = new JsonObject();

        // With no product passed in and an existing item, the shop product is fetched by SKU. A
        // failure is printed, and the JSON is then built with type simple and no image comparison.
        if (p == null && nyVare == false) {
            try {
                p = client.getProduct(v.getVareid());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (v.getImageurl() != null && !v.getImageurl().isEmpty() && imageFile(v.getImageurl())) {

            boolean finnes = false;
            int imageId = 0;
            if (p != null) {

                List<Image> imagesSource = p.getImages();

                for (Image image : imagesSource) {

                    imageId = image.getId();
                    if (image.getTitle() != null) {
                        if (v.getImageurl().contains(image.getTitle())) {
                            finnes = true;
                        }
                    }

                }

            }
            if (!finnes && v.getImageurl().startsWith("https://")) {
                JsonArray images = new JsonArray();
                JsonObject i = new JsonObject();

                i.addProperty("src", v.getImageurl());
                i.addProperty("name", v.getImageurl());
                i.addProperty("position", 99);

                images.add(i);
                json.add("images", images);
            }

        }

        json.addProperty("sku", StringEscapeUtils.escapeHtml(v.getVareid()));
        // An empty name is replaced by "NA", so the product always gets a name.
        if (VARENAVNINKBLANKETT == null || VARENAVNINKBLANKETT.isEmpty()) {
            VARENAVNINKBLANKETT = "NA";
        }
        json.addProperty("name", fixCharacters(VARENAVNINKBLANKETT));

        // The regular price is the price including VAT at two decimals, so 199.999 becomes
        // "200.00".
        json.addProperty("regular_price", v.getSalgsprisinkmva().setScale(2, RoundingMode.HALF_UP).toPlainString());
        // With a fixed-price agreement, the newest active price for this item whose start date is
        // today or earlier is sent as the sale price, with its start and end dates. The query adds
        // VAT from the item's VAT code: a price of 100 at 25 percent gives 100 + 100 × 25 / 100 =
        // 125, sent as "125.00". When no row matches, the sale fields are left out.
        if (fastprisavtaleid > 0) {
            try (jData sql = new jData()) {
                String q = "SELECT\n"
                        + "fastpris.FASTPRISID,\n"
                        + "fastpris.FRA_DATO,\n"
                        + "fastpris.TIL_DATO,\n"
                        + "(fastpris.pris +(( fastpris.pris * mvakode.prosent / 100.0 ))) AS PRIS_INK \n"
                        + " FROM\n"
                        + "\tfastpris,\n"
                        + "\tvarer,\n"
                        + "\tmvakode \n"
                        + " WHERE\n"
                        + "\tvarer.vareid = '" + StringUtils.replace(v.getVareid(), "'", "''") + "' \n"
                        + "\tAND fastprisavtaleid = " + fastprisavtaleid + " \n"
                        + "\tAND varer.vareid = fastpris.vareid \t\n"
                        + "\tAND  date(now()) >=fra_dato "
                        + "\tAND aktiv = 1 \n"
                        + "\tAND varer.mvakodeid = mvakode.mvakodeid \n"
                        + " ORDER BY\n"
                        + "\tfra_dato desc \n"
                        + "\tLIMIT 1";

                sql.query(q);
                if (sql.gotoFirst()) {
                    try {
                        // A failure while reading PRIS_INK or the dates is printed, and any sale
                        // fields not yet added stay out.
                        BigDecimal sale_price = sql.getPropertyBigDecimal("PRIS_INK").setScale(2, RoundingMode.HALF_UP);

                        json.addProperty("date_on_sale_from", sql.getPropertyString("FRA_DATO"));
                        json.addProperty("date_on_sale_to", sql.getPropertyString("TIL_DATO"));
                        json.addProperty("sale_price", sale_price.toPlainString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }

        }

        json.addProperty("catalog_visibility", catalog_visibility);

        json.addProperty("manage_stock", managing_stock);
        json.addProperty("stock_quantity", qty_stock.setScale(0, RoundingMode.HALF_UP));
        json.addProperty("stock_status", stock_status);

        // The existing shop type is sent back, so a variable or variation product keeps its type;
        // simple is sent only when no type is known.
        String type = "simple";
        if (p != null) {
            if (p.getType() != null && !p.getType().isEmpty()) {
                type = p.getType();
            }
        }
        json.addProperty("type", type);

        // Descriptions go through fixCharacters; blank text is not sent, and the matching enable
        // flag is false.
        if (description != null && description.trim().length() > 0) {
            json.addProperty("description", fixCharacters(description));
            json.addProperty("enable_html_description", true);
        } else {
            json.addProperty("enable_html_description", false);
        }

        if (shortdescription != null && shortdescription.trim().length() > 0) {
            json.addProperty("short_description", fixCharacters(shortdescription));
            json.addProperty("enable_html_short_description", true);
        } else {
            json.addProperty("enable_html_short_description", false);
        }

        // A positive weight is divided by 1000 at two decimals, so 1250 becomes "1.25"; a missing
        // or zero weight is left out.
        if (v.getVekt() != null && (v.getVekt().compareTo(BigDecimal.ZERO) > 0)) {
            BigDecimal vekt = BigDecimal.ZERO;
            // Produkter i Garrevex ligger i gram

            vekt = v.getVekt().divide(new BigDecimal(1000), 2, RoundingMode.HALF_UP);
            json.addProperty("weight", vekt.toPlainString());
        }
        // Dimensions are sent only when depth, width and height are all positive, with depth sent
        // as length. Each is divided by TEN, so 305 becomes "30.50".
        if (v.getDybde() != null && v.getBredde() != null && v.getHoyde() != null && v.getDybde().compareTo(BigDecimal.ZERO) > 0 && v.getBredde().compareTo(BigDecimal.ZERO) > 0 && v.getHoyde().compareTo(BigDecimal.ZERO) > 0) {
            JsonObject xx = new JsonObject();
            // lxbxh, deles på 10 før sending til WooCommerce
            xx.addProperty("length", v.getDybde().divide(TEN, 2, RoundingMode.HALF_UP).toPlainString());
            xx.addProperty("width", v.getBredde().divide(TEN, 2, RoundingMode.HALF_UP).toPlainString());
            xx.addProperty("height", v.getHoyde().divide(TEN, 2, RoundingMode.HALF_UP).toPlainString());
            json.add("dimensions", xx);
        }

        Gson gson = new Gson();
        return gson.toJson(json);

    }

    /**
     * True only when the whole string has no whitespace and ends in .jpg, .jpeg, .png, .gif or
     * .bmp in any letter case. "dir/photo.JPG" matches, while "photo.jpg?v=2" and "my photo.png"
     * do not, and null gives false.
     */
    public static boolean imageFile(String str) {
        String regex = "([^\\s]+(\\.(?i)(jpe?g|png|gif|bmp))$)";
        Pattern p = Pattern.compile(regex);

        if (str == null) {
            return false;
        }

        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**
     * Lighter body for stock and price updates: SKU, type, regular price, an optional fixed sale
     * price, visibility and stock, following the same rules as buildProductJson. It has no name,
     * descriptions, images, weight or dimensions. product must be non-null because its type is
     * read; postProductStock calls this only after finding the product.
     */
    public static String buildProductStockJson(varerObject v, int lagerid,  WooCommerceClient client, int fastprisavtaleid, Product_ product) throws UnsupportedEncodingException {
        if (v == null) {
            return "{\"description\": \"" + StringEscapeUtils.escapeHtml("DETTE varerObject er null") + "\"" + "}";
        }
        String catalog_visibility = "visible";
        if (v.getVaretypeid() == 3) {
            catalog_visibility = "catalog";
        }

        //PUBLIC    :	visible,catalog,search,hidden,visible
        String status = "publish";
        if (v.getPassivkode() == true) {
            status = "pending";
            catalog_visibility = "hidden";
        }

        if (v.getMeltara() == false) {
            status = "pending";
            catalog_visibility = "hidden";
        }

        String stock_status = "instock";
        boolean managing_stock = v.getLagerstyring();
        boolean in_stock = true;

        BigDecimal qty_stock = lager.antallPaaLagerUtenInnkjop(v.getVareid(), lagerid);
        if (qty_stock == null || managing_stock == false) {
            qty_stock = BigDecimal.ZERO;
        }

        if (qty_stock.compareTo(BigDecimal.ZERO) < 0 && managing_stock == true) {
            in_stock = false;
            stock_status = "outofstock";
        }

        JsonObject json = new JsonObject();

        json.addProperty("sku", StringEscapeUtils.escapeHtml(v.getVareid()));
        String type = product.getType();
        if (type == null || type.isEmpty()) {
            type = "simple";
        }
        json.addProperty("type", type);
        json.addProperty("regular_price", v.getSalgsprisinkmva().setScale(2, RoundingMode.HALF_UP).toPlainString());

        if (fastprisavtaleid > 0) {
            try (jData sql = new jData()) {
                String q = "SELECT\n"
                        + "fastpris.FASTPRISID,\n"
                        + "fastpris.FRA_DATO,\n"
                        + "fastpris.TIL_DATO,\n"
                        + "(fastpris.pris +(( fastpris.pris * mvakode.prosent / 100.0 ))) AS PRIS_INK \n"
                        + " FROM\n"
                        + "\tfastpris,\n"
                        + "\tvarer,\n"
                        + "\tmvakode \n"
                        + " WHERE\n"
                        + "\tvarer.vareid = '" + StringUtils.replace(v.getVareid(), "'", "''") + "' \n"
                        + "\tAND fastprisavtaleid = " + fastprisavtaleid + " \n"
                        + "\tAND varer.vareid = fastpris.vareid \t\n"
                        + "\tAND  date(now()) >=fra_dato "
                        + "\tAND aktiv = 1 \n"
                        + "\tAND varer.mvakodeid = mvakode.mvakodeid \n"
                        + " ORDER BY\n"
                        + "\tfra_dato desc \n"
                        + "\tLIMIT 1";

                sql.query(q);
                if (sql.gotoFirst()) {
                    try {
                        BigDecimal sale_price = sql.getPropertyBigDecimal("PRIS_INK").setScale(2, RoundingMode.HALF_UP);
                        System.out.println("sale_price  :" + sale_price + " avtalenr  : " + fastprisavtaleid + "  fra/til : " + sql.getPropertyString("FRA_DATO") + "/" + sql.getPropertyString("TIL_DATO"));
                        json.addProperty("date_on_sale_from", sql.getPropertyString("FRA_DATO"));
                        json.addProperty("date_on_sale_to", sql.getPropertyString("TIL_DATO"));
                        json.addProperty("sale_price", sale_price.toPlainString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    System.out.println("Ingen aktive fastprisavatler");
                }

            }

        }

        json.addProperty("catalog_visibility", catalog_visibility);

        json.addProperty("manage_stock", managing_stock);
        json.addProperty("stock_quantity", qty_stock.setScale(0, RoundingMode.HALF_UP));
        json.addProperty("stock_status", stock_status);

        Gson gson = new Gson();
        return gson.toJson(json);

    }
    
    /**
     * Body for a description update that also carries the given product type, or simple when none
     * is given; blank texts are left out and flagged false.
     */
    public static String buildProductDescription(String description,String shortdescription,String type) throws UnsupportedEncodingException {
        JsonObject json = new JsonObject();
        if (description != null && description.trim().length() > 0) {
            json.addProperty("description", fixCharacters(description));
            json.addProperty("enable_html_description", true);
        } else {
            json.addProperty("enable_html_description", false);
        }

        if (shortdescription != null && shortdescription.trim().length() > 0) {
            json.addProperty("short_description", fixCharacters(shortdescription));
            json.addProperty("enable_html_short_description", true);
        } else {
            json.addProperty("enable_html_short_description", false);
        }
        if (type == null || type.isEmpty()) {
            type = "simple";
        }
        json.addProperty("type", type);
        
        return new Gson().toJson(json);
    }

    /**
     * Same description body without a type field.
     */
    public static String buildProductDescription(String description, String shortdescription) throws UnsupportedEncodingException {
        JsonObject json = new JsonObject();
        if (description != null && description.trim().length() > 0) {
            json.addProperty("description", fixCharacters(description));
            json.addProperty("enable_html_description", true);
        } else {
            json.addProperty("enable_html_description", false);
        }

        if (shortdescription != null && shortdescription.trim().length() > 0) {
            json.addProperty("short_description", fixCharacters(shortdescription));
            json.addProperty("enable_html_short_description", true);
        } else {
            json.addProperty("enable_html_short_description", false);
        }

        return new Gson().toJson(json);
    }

    /**
     * Replaces the acute accent with an apostrophe and the six Norwegian letters, upper and lower
     * case, with HTML entities, so "Blåbær Ø" becomes "Bl&aring;b&aelig;r &Oslash;". replaceAll
     * takes a regex, but each pattern is a single literal character. Null text throws
     * NullPointerException, which the callers avoid by checking for blank text first.
     */
    private static String fixCharacters(String txt) throws UnsupportedEncodingException {

        String fnutt = "\u00b4";
        String EE = "&Oslash;";
        String OO = "&AElig;";
        String AA = "&Aring;";
        String ee = "&oslash;";
        String oo = "&aelig;";
        String aa = "&aring;";
        txt = txt.replaceAll(fnutt, "'");

        txt = txt.replaceAll("\u00d8", EE);
        txt = txt.replaceAll("\u00c6", OO);
        txt = txt.replaceAll("\u00c5", AA);

        txt = txt.replaceAll("\u00f8", ee);
        txt = txt.replaceAll("\u00e6", oo);
        txt = txt.replaceAll("\u00e5", aa);

        return txt;
    }
    
    /**
     * Attribute body with the catalog name as name and the catalog id as slug, both HTML-escaped.
     */
    public static String buildProductAttrubuteJson(varekatalogObject v,boolean nyVaregruppe) {
        
        String name = StringEscapeUtils.escapeHtml(v.getNavn());
        String slug = StringEscapeUtils.escapeHtml(v.getVarekatalogid() + "");
        JsonObject json = new JsonObject();
       
        json.addProperty("name", name);
        json.addProperty("slug", slug);
                
        System.out.println("buildProductCategoryJson-->"+json);
        Gson gson = new Gson();
        return gson.toJson(json);
        
        
    }
    /**
     * Category body with the group name as name and the group id as slug, both HTML-escaped.
     */
    public static String buildProductCategoryJson(varegruppeObject v) {
        String name = StringEscapeUtils.escapeHtml(v.getNavn());
        String slug = StringEscapeUtils.escapeHtml(v.getVaregruppeid());

        JsonObject json = new JsonObject();

        json.addProperty("name", name);
        json.addProperty("slug", slug);
        System.out.println("buildProductAttrubuteJson-->"+json);
        Gson gson = new Gson();
        return gson.toJson(json);
    }

    /**
     * Creates or updates one item in the shop. The choice rests on a SKU lookup in the shop, not
     * on the stored id. Missing descriptions are filled from stored properties, then from the shop
     * product when updating, then from the item's notes and search name.
     */
    public static boolean postProduct(varerObject v, int lagerid, int blankettid,  WooCommerceClient client, String wooDescription, String wooShortDescription, int fastprisavtaleid) throws IOException, ParseException {

        Gson gson = new Gson();
        int wcId = 0;
        try {

            // A missing or non-numeric stored ID leaves wcId at 0; the value is replaced later by
            // the id the shop returns.
            wcId = Integer.parseInt(WcActions.getWooProperty(v.getVareid(), "ID"));
            System.out.println("Har WcId : " + wcId);
        } catch (Exception e) {
            wcId = 0;

        }

        // A null result means the SKU is not in the shop yet, so a product is created; otherwise
        // the product found is updated.
        Product_ product = client.getProduct(v.getVareid());

        if (product == null) {

            System.out.println("INSERT produkt i WC SKU :" + v.getVareid());

            String url = client.getEndpointUrl();

            if (url.contains("wc-api")) {
                url = url.replaceAll("wc-api", "wp-json/wc");
            }

            // For a new product, a null description falls back to the stored DESCRIPTION property,
            // then to the item notes, or to an empty string. The short description uses
            // SHORT_DESCRIPTION and then the search name in the same way.
            if (wooDescription == null) {
                wooDescription = WcActions.getWooProperty(v.getVareid(), "DESCRIPTION");
                if (wooDescription == null) {
                    wooDescription = StringUtils.defaultIfEmpty(v.getNotater(), "");
                }
            }

            if (wooShortDescription == null) {
                wooShortDescription = WcActions.getWooProperty(v.getVareid(), "SHORT_DESCRIPTION");
                if (wooShortDescription == null) {
                    wooShortDescription = StringUtils.defaultIfEmpty(v.getSokenavn(), "");
                }
            }

            String jsonFromHttps = client.getJsonFromHttps(url + "products", null, "POST", buildProductJson(v, true, lagerid, blankettid,null, client, wooDescription, wooShortDescription, fastprisavtaleid));
            Product_ pResult = gson.fromJson(jsonFromHttps, Product_.class);

            // The new shop id and the full response are stored, so later calls can read the ID
            // property and the last product JSON.
            WcActions.saveWooProperty(v.getVareid(), pResult.getId() + "", "ID");
            WcActions.saveWooProperty(v.getVareid(), jsonFromHttps + "" + "", "PRODUCT_JSON");
            System.out.println(pResult.getId() + " Nytt produkt--->\n\n" + jsonFromHttps);

        } else {

            wcId = product.getId();
            
            // When updating, a stored description that is null, empty or the text "null" gives way
            // to the shop's current description, so the update sends back the text already in the
            // shop. Only when that is also null is the item note used; the short description
            // follows the same chain with the search name.
            if(wooDescription == null ) {
                     wooDescription = WcActions.getWooProperty(v.getVareid(), "DESCRIPTION");
                     if((wooDescription == null || wooDescription.isEmpty() || "null".equalsIgnoreCase(wooDescription))  && product.getId() >0) {
                         wooDescription =  product.getDescription();
                     } 
                     if(wooDescription==null){
                      wooDescription = v.getNotater();
                     }
            }
            
            if(wooShortDescription == null  ) {
                     wooShortDescription = WcActions.getWooProperty(v.getVareid(), "SHORT_DESCRIPTION");
                     if((wooShortDescription == null || wooShortDescription.isEmpty() || "null".equalsIgnoreCase(wooShortDescription))  && product.getId() >0) {
                         wooShortDescription =  product.getShortDescription();
                     }
                     if(wooShortDescription==null) {
                      wooShortDescription = v.getSokenavn();
                     }
            }
            updateProduct(v, wcId, lagerid, blankettid, client, product, wooDescription, wooShortDescription, fastprisavtaleid);
            // After the update the shop id from the SKU match is saved under ID again, so the
            // stored id follows the shop.
            WcActions.saveWooProperty(v.getVareid(), wcId + "", "ID");
        }

        return true;

    }

    /**
     * Reads the stored descriptions first; null values are resolved inside the main overload.
     */
    public static boolean postProduct(varerObject v, int lagerid, int blankettid,  WooCommerceClient client, int fastprisavtaleid) throws IOException, ParseException {
        String description = WcActions.getWooProperty(v.getVareid(), "DESCRIPTION");
        String shortdescription = WcActions.getWooProperty(v.getVareid(), "SHORT_DESCRIPTION");
        return postProduct(v, lagerid, blankettid, client, description, shortdescription, fastprisavtaleid);
    }

    /**
     * Posts each item on its own. A failure is recorded as text with the item id and message and
     * the loop continues, so an empty list means every item went through.
     */
    public static List<String> postProducts(List<varerObject> varer, int lagerid, int blankettid,  WooCommerceClient client,int fastprisavtaleid) throws IOException, ParseException {

        List<String> errorList = new ArrayList<>();

        for (varerObject v : varer) {
            try {
                postProduct(v, lagerid, blankettid, client,fastprisavtaleid);
            } catch (Exception e) {
                String txt = "Error on posting productid : " + v.getVareid() + " error : " + e.getMessage();
                errorList.add(txt);
                System.err.println(txt);
            }
        }
        return errorList;
    }
    
    /**
     * Same loop with the same description texts for every item, but with no catch: the first
     * failing item ends the loop and its exception reaches the caller.
     */
    public static boolean postProducts(List<varerObject> varer, int lagerid, int blankettid,  WooCommerceClient client,String description,String shortdescription, int fastprisavtaleid) throws IOException, ParseException {
        for (varerObject v : varer) {
            postProduct(v, lagerid, blankettid, client,description,shortdescription,fastprisavtaleid);
        }
        return true;
    }

    /**
     * Stock loop without a catch; the first exception stops the remaining items.
     */
    public static boolean postProductStock(List<varerObject> varer, int lagerid,  WooCommerceClient client,int fastprisavtaleid) throws IOException, ParseException {
        
        for (varerObject v : varer) {
            postProductStock(v, lagerid,client,fastprisavtaleid);
        }
        return true;
    }

    /**
     * Updates price, stock and visibility of one existing product. The stored ID is read but
     * replaced by the id from the SKU lookup. An item not found in the shop is only logged, and
     * true is returned in both cases.
     */
    public static boolean postProductStock(varerObject v, int lagerid,  WooCommerceClient client,int fastprisavtaleid) throws IOException, ParseException {

        Gson gson = new Gson();
        int wcId = 0;
        try {

            wcId = Integer.parseInt(WcActions.getWooProperty(v.getVareid(), "ID"));
            System.out.println("Har WcId : " + wcId);
        } catch (Exception e) {
            wcId = 0;

        }

        Product_ product = client.getProduct(v.getVareid());

        // A product returned without an id is treated like a missing one.
        if (product == null || product.getId() == null) {
            System.err.println("Dont find product in WC vareid: " + v.getVareid());
        } else {

            wcId = product.getId();
            System.out.println("UDPATESTOCK product.getId() : ----> " + wcId + " SKU:" + v.getVareid());
            
            
            boolean updateProduct = updateProduct(v, wcId, lagerid, client,fastprisavtaleid,buildProductStockJson(v, lagerid, client, fastprisavtaleid, product),product);
            System.err.println("Endrer lagerstatus i WC vareid :" + v.getVareid() + " status : " + updateProduct);
        }

        return true;
    }
    
    /**
     * Only heads whose source starts with WOO are passed on, using the foreign reference that
     * importOrder set to the shop's order id.
     */
    public static void completeOrder(hodeObject hode, WooCommerceClient client, String wooOrdrestatusImported) throws UnsupportedEncodingException, IOException, MalformedURLException, NoSuchAlgorithmException, KeyStoreException, KeyManagementException, ParseException {

        if (hode.getKilde() != null && hode.getKilde().startsWith("WOO")) {
            int ordreid = hode.getFremmedref();
            completeOrder( ordreid, client, wooOrdrestatusImported);
        } else {
            System.err.println("Not WOO order");
        }
    }
    
    /**
     * Fetches the order and calls client.completeOrder only when its current status equals the
     * imported status, compared case-sensitively. An order in any other status, for example one
     * already completed, is left as it is, and only a message is printed.
     */
    public static void completeOrder(int fremmedref, WooCommerceClient client, String wooOrdrestatusImported) throws UnsupportedEncodingException, IOException, MalformedURLException, NoSuchAlgorithmException, KeyStoreException, KeyManagementException, ParseException {

        System.out.println("Her skal woocommerce ordre status oppdateres til fullført  fremmedref : "+fremmedref+"\n\n\n\n");
        
        int ordreid = fremmedref;

        Order orderById = client.getOrderById(ordreid);

        String status = orderById.getStatus();
        if (status.equals(wooOrdrestatusImported)) {
            boolean completeOrder = client.completeOrder(orderById);
            if (completeOrder) {
                System.out.println("Oppdatering av ordreid:" + ordreid + " gikk bra");
            }
        } else {
            System.out.println("Finner ikke ordre med status " + wooOrdrestatusImported + " i WooCommerce");
        }

    }


}
