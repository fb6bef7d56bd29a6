/*
 * Moves data between WooCommerce REST models and the local customer, order and product records, in
 * both directions. Orders come in through importOrder. It rejects orders that are already
 * imported, resolves a local customer, fills a header and lines on an OrdreDAO, saves the order
 * and then moves the WooCommerce order to the imported status. Products go out through postProduct
 * and postProducts, which choose POST or PUT from a stored WooCommerce id or a SKU lookup and
 * build the request body with buildProductJson. Categories, attributes and tags are pushed one
 * record at a time from local tables, and completeOrder finishes an order only while its remote
 * status still equals the imported status. Every method is static, and the only field is the TEN
 * constant, so no state is shared between calls.
 */
package com.garrevex.olfi.modules.woocommerce;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.betalingsmateObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leveringsmateObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.dataObjects.vare_blankett_navnObject;
import com.garrevex.dataObjects.varegruppeObject;
import com.garrevex.dataObjects.varekatalogObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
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
import com.garrevex.olfi.modules.woocommerce.model.Metum;
import com.garrevex.olfi.modules.woocommerce.model.Order;
import com.garrevex.olfi.modules.woocommerce.model.PaymentDetails;
import com.garrevex.olfi.modules.woocommerce.model.Product;
import com.garrevex.olfi.modules.woocommerce.model.Product_;
import com.garrevex.olfi.modules.woocommerce.model.ShippingAddress_;
import com.garrevex.olfi.modules.woocommerce.model.ShippingLine;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.MalformedURLException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Has only static members; every caller supplies its own WooCommerceClient for the calls that
 * reach the shop.
 */
public class WooCommerceFactory {

	/**
	 * Divisor that buildProductJson uses to scale stored depth, width and height before sending
	 * them as dimensions; for example, 125 becomes "12.50".
	 */
	static final BigDecimal TEN = new BigDecimal("10");

	/**
	 * Builds an unsaved customer record from a WooCommerce customer. The name is first plus last
	 * name, with the billing company in front when there is one. For example, company "Firma AS",
	 * first "Kari" and last "Hansen" give "Firma AS Kari Hansen". The address comes from the
	 * shipping address.
	 */
	public static kundeObject mapKundeFromCompany(Customer customer) {
		kundeObject kunde = new kundeObject();

		String kundenavn = customer.getFirstName() + " " + customer.getLastName();

		if (customer.getBillingAddress() != null) {
			if (customer.getBillingAddress().getCompany() != null && !customer.getBillingAddress().getCompany().isEmpty())
				kundenavn = customer.getBillingAddress().getCompany() + " " + kundenavn;
		}

		// A missing or empty first name discards the composed name and uses the billing company
		// alone. In that case the billing address and its company must be non-null, or a
		// NullPointerException is thrown.
		if (customer.getFirstName() != null && !customer.getFirstName().isEmpty())
			kunde.setNavn(kundenavn.trim());
		else
			kunde.setNavn(customer.getBillingAddress().getCompany().trim());

		// The customer address is taken from the WooCommerce shipping address, not the billing
		// one, so getShippingAddress() must not return null here.
		kunde.setAdresse1(customer.getShippingAddress().getAddress1());
		kunde.setAdresse2(customer.getShippingAddress().getAddress2());
		kunde.setPostnrid(customer.getShippingAddress().getPostcode());
		kunde.setPoststed(customer.getShippingAddress().getCity());
		kunde.setLand_kode(customer.getShippingAddress().getCountry());

		// The WooCommerce customer id is kept as text in edilokasjon. newkundeFromCustomer fills
		// the same field and also EANNR, which is the field importOrder searches.
		kunde.setEdilokasjon(customer.getId() + "");
		kunde.setEmail(customer.getEmail());

		return kunde;
	}

	/**
	 * Reverse of mapKundeFromCompany. The local name goes into first name and into both company
	 * fields. The billing address comes from the main address fields, and the shipping address
	 * from the p-prefixed postal fields.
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
		// The username carries the local customer id as text. importOrder parses the username back
		// with Integer.parseInt to match a later order to this customer.
		customer.setUsername(kunde.getKundeid() + "");
		
		return customer;
	}

	/**
	 * Sends one fixed demo customer to the customers endpoint and parses the response back into a
	 * Customer. Both the request and the response JSON are printed.
	 */
	private static Customer exportCustomer(WooCommerceClient client) throws IOException {
		Gson gson = new Gson();

		kundeObject kundeObject1 = new kundeObject();
		kundeObject1.setNavn("DEMO TESTKUNDE");
		kundeObject1.setKundeid(10000);
		kundeObject1.setEmail("demo@kunde.example");
		kundeObject1.setLand_kode("NO");
		kundeObject1.setPostnrid("1604");
		kundeObject1.setPoststed("FREDRIKSTAD");

		Customer customer = mapCustomerFromKundeObject(kundeObject1);

		// The request body nests the serialized customer under a top-level "customer" key, built
		// by string concatenation around the Gson output.
		String kundeJson = "{\"customer\":" + gson.toJson(customer) + "}";
		System.out.println(kundeJson);

		String responseKundeJson = client.getJsonFromHttps(client.getEndpointUrl() + "customers", null, "POST",
				kundeJson);
		System.out.println(responseKundeJson);
		Customer customerResponse = gson.fromJson(responseKundeJson, Customer.class);

		return customerResponse;
	}

	/**
	 * Creates or updates a product filled with fixed sample values. With id above zero it GETs
	 * products/{id}, keeps that product's SKU and sends a PUT to the same path. Otherwise it sends
	 * a POST of a new Product_ to products.
	 */
	private static Product exportProduct(WooCommerceClient client) throws IOException {
		String HTTPMETHOD = "PUT";

		Gson gson = new Gson();
		
		int id = 0;
		// A random UUID is the SKU for a new product; the id > 0 branch replaces it with the
		// fetched product's SKU.
		String SKU = UUID.randomUUID().toString();
		Product_ p = null;
		
		String urlProduct = "";
		
		if (id > 0) {
			urlProduct = "/" + id;
			String productJson = client.getJsonFromHttps(client.getEndpointUrl() + "products" + urlProduct, null, "GET", null);
			p = gson.fromJson(productJson, Product_.class);
			SKU = p.getSku();
		}
		else {
			// A new product has no id path, so urlProduct stays empty and the request goes to the
			// collection URL with POST.
			HTTPMETHOD = "POST";
			System.out.println("new product");
			p  = new Product_();
		}
		
		// The title is the current date and time as text, so each run produces a distinguishable
		// product name.
		p.setTitle(new Date() + "");
		p.setType("simple");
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
		p.setBackordersAllowed(false);
		p.setWeight("99.50");

		Dimensions dimensions = new Dimensions();
		dimensions.setLength("20.00");
		dimensions.setWidth("99.22");
		dimensions.setHeight("10.11");
		p.setDimensions(dimensions);

		p.setShippingClass("POSTEN");
		p.setDescription("Dette er en testvare...." + new Date());
		p.setShortDescription("En kortbeskrivelse sokenavn feks. fra Garrevex");
		p.setReviewsAllowed(false);
		p.setPurchaseNote("Test kjøps notat");

		// ================ UPSELL
		List<Object> upsellIds = p.getUpsellIds();
		// Ids are appended to the list the product already holds, so a fetched product keeps its
		// existing entries and gains these.
		upsellIds.add(108);
		upsellIds.add(22);
		p.setUpsellIds(upsellIds);

		// ===================== crossSellIds
		List<Object> crossellIds = p.getCrossSellIds();
		crossellIds.add(22);
		crossellIds.add(8);
		p.setUpsellIds(crossellIds);

		p.setParentId(0);

		// ===================== CATEGORIES
		List<String> categories = p.getCategories();
		// Category ids are added as strings, while upsell and tag entries use Object lists.
		categories.add("1");
		categories.add("2");
		p.setCategories(categories);

		// ===================== TAGS
		List<Object> tags = p.getTags();
		System.out.println("TAGS size 1: " + tags.size());
		tags.add("XXX");
		tags.add("YYY");
		System.out.println("TAGS size 2: " + tags.size());
		p.setTags(tags);

		String imageUrl = "http://www.shop.example/assets/frontend/onepage/img/logo/logo.png";

		// Images are appended to the product's current list. Each new Image gets a position, and
		// the two added here use 0 and 2.
		List<Image> images = p.getImages();

		// add image
		Image image = new Image();
		image.setAlt("Garrevex icon default");
		image.setSrc(imageUrl);
		image.setPosition(0);

		Image image2 = new Image();
		image2.setAlt("Garrevex icon default");
		image2.setSrc("https://encrypted-tbn2.gstatic.com/images?q=tbn:ANd9GcTzIMLdgII8ESiU9DViB4Dxlv2yfAd4M3AXTgMecf8N9PwgH6ZCeijnHdH2");
		image2.setPosition(2);

		// add image
		images.add(image);
		images.add(image2);
		p.setImages(images);

		// ================ ATTRIBUTES
		List<Object> attributes = p.getAttributes();
		attributes.add("pa_slugname");
		attributes.add("pa_2");
		p.setAttributes(attributes);

		// The product is wrapped under a top-level "product" key, the same envelope exportCustomer
		// uses for customers.
		String putJson = "{\"product\":" + gson.toJson(p) + "}";
		System.out.println("PRODUCT JSON\n====================================\n\n" + putJson);

		String deleteParam = "force=true";
		
		String responseJson = client.getJsonFromHttps(client.getEndpointUrl() + "products" + urlProduct, null, HTTPMETHOD, putJson);
		System.out.println(responseJson);
		// The response is parsed as the Product wrapper; getProduct() on it yields the inner
		// Product_ whose id is printed.
		Product responseProduct = gson.fromJson(responseJson, Product.class);
		System.out.println("\n\n=================>Product id woo: "+ responseProduct.getProduct().getId());
		return responseProduct;
	}

	/**
	 * Changes only the regular price of product {id} with a PUT. The price text is pasted into the
	 * JSON between quotes as given, so it must be a plain decimal string with no quote characters,
	 * for example "149.00".
	 */
	private static Product exportProductPrice(String id, String price, WooCommerceClient client) throws IOException {
		Gson gson = new Gson();

		String putJson = "{\"product\": {\"regular_price\": \"" + price + "\"}}";
		String responseJson = client.getJsonFromHttps(client.getEndpointUrl() + "products/" + id, null, "PUT", putJson);
		System.out.println("\n\n\n" + responseJson);
		Product responseProduct = gson.fromJson(responseJson, Product.class);
		return responseProduct;
	}

	/**
	 * Convenience overload that imports without structured-item handling, passing false for
	 * usesStrukturvare.
	 */
	public static void importOrder(Order ordre, int garrevexOrdretypeId, String wooOrdrestatusToImport, int b2cKundeid, boolean autoCreateCustomer, int wooOrdreLagerid, boolean wooOrderOverideNotPaid, boolean autCreateProduct, String wooOrdreDiverseVareid, String gebyrVareid, String kupongVareid, String rabattVareid, String fraktVareid, String wooOrdrestatusImportert, WooCommerceClient client) throws ParseException, IOException, Exception {
		importOrder(ordre, garrevexOrdretypeId, wooOrdrestatusToImport, b2cKundeid, autoCreateCustomer, wooOrdreLagerid,  wooOrderOverideNotPaid, autCreateProduct, wooOrdreDiverseVareid, gebyrVareid, kupongVareid, rabattVareid, fraktVareid, wooOrdrestatusImportert, client, false); 
	}

	/**
	 * Imports one WooCommerce order as a local order. In order, it guards against duplicates,
	 * resolves the customer, copies header, invoice and delivery data, maps the shipping and
	 * payment methods, and adds product, freight, coupon and fee lines. It then calculates, saves
	 * and updates the remote status. Duplicate and already-imported orders end in an exception
	 * before anything is saved. Problems with shipping, payment, freight, coupons and fees are
	 * only logged, and the import goes on.
	 */
	public static void importOrder(Order ordre, int garrevexOrdretypeId, String wooOrdrestatusToImport, int b2cKundeid, boolean autoCreateCustomer, int wooOrdreLagerid, boolean wooOrderOverideNotPaid, boolean autCreateProduct, String wooOrdreDiverseVareid, String gebyrVareid, String kupongVareid, String rabattVareid, String fraktVareid, String wooOrdrestatusImportert, WooCommerceClient client, boolean usesStrukturvare) throws ParseException, IOException, Exception {
		OrdreDAO o = new OrdreDAO();
		// ny() starts a fresh order, so getHodeModel() returns the blank header that the rest of
		// the method fills.
		o.ny();
		hodeObject hodeModel = o.getHodeModel();

		int ordreidWoo = ordre.getId();
		// The local order number follows the WooCommerce order number when it parses as an
		// integer. Otherwise it stays at the WooCommerce internal id. For example, "1045" gives
		// 1045, while a non-numeric order number keeps the id.
		int ordre_nr_WooInteger = ordreidWoo;
		String ordrenr = ordre.getOrderNumber();
		try {
			ordre_nr_WooInteger = Integer.parseInt(ordrenr);
		} catch (Exception e) {
		}

		// Duplicate guard against open orders, matched on order number, WooCommerce id in
		// fremmedref, and source WOO. A hit pushes the remote order back to the imported status
		// and throws, so the caller sees the order as failed rather than imported twice.
		hodeObject first = EntityService.getFirst(hodeObject.class, "hode.ordrenr=" + ordre_nr_WooInteger + " and hode.fremmedref='" + ordreidWoo + "' and hode.kilde = 'WOO'");
		if (first != null) {
			String txt = "WC order_number:" + ordrenr + " / " + ordreidWoo + "  er importert fra før status : " + ordre.getStatus() + " CustomerIP: " + ordre.getCustomerIp() + ". Flytter den tilbake til : " + wooOrdrestatusImportert;
			System.err.println(txt);
			client.updateOrderStatus(ordreidWoo, wooOrdrestatusImportert);
			throw new Exception(txt);
		}
		
		// Same guard against the statistics table for orders already processed further. Here the
		// remote order is set to "completed" instead of the imported status.
		stathodeObject firstStat = EntityService.getFirst(stathodeObject.class, "stathode.fremmedref='" + ordre.getId() + "' and stathode.ordrenr=" + ordre_nr_WooInteger + " and stathode.kilde = 'WOO'");
		if (firstStat != null) {
			String txt = "WC order_number:" + ordrenr + " / " + ordreidWoo + "  er importert fra før og ligger i statistikk status : " + ordre.getStatus() + " CustomerIP: " + ordre.getCustomerIp() + ". Flytter den tilbake til : completed";
			System.err.println(txt);
			client.updateOrderStatus(ordreidWoo, "completed");
			throw new Exception(txt);
		}

		String status = ordre.getStatus();
		// An order whose remote status already equals the imported status, ignoring case, is
		// rejected without any remote change. getStatus() must be non-null at this point.
		if (status.equalsIgnoreCase(wooOrdrestatusImportert)) {
			String txt = "WC order_number:" + ordrenr + " / " + ordreidWoo + "  har status som allerede importert. Status : " + ordre.getStatus() + " CustomerIP: " + ordre.getCustomerIp();
			System.err.println(txt);
			throw new Exception(txt);
		}

		hodeModel.setOrdrenr(ordre_nr_WooInteger);
		hodeModel.setOrdretypeid(garrevexOrdretypeId);

		// The WooCommerce creation time, parsed by client.wooDate, becomes both the order date and
		// the desired delivery date.
		Date dateWoo = client.wooDate(ordre.getCreatedAt());
		hodeModel.setOrdredato(dateWoo);
		hodeModel.setLevdatoonsket(client.wooDate(ordre.getCreatedAt()));

		/** KUNDE *************/
		int kundeid = b2cKundeid;

		// Hent defaultkundeobjekter
		kundeObject kunde = KundeUtils.getKunde(kundeid);
		// Becomes true as soon as one lookup below finds an existing local customer. Each later
		// lookup that checks it runs only while it is still false.
		boolean isGarrevexKunde = false;

		// Customer resolution runs only with autoCreateCustomer; otherwise the order stays on the
		// default b2cKundeid. The lookups are tried in order: the order's own customer-id field,
		// the username, an EANNR match that creates a customer if none is found, and the billing
		// state.
		if (autoCreateCustomer) {
			// --- sjekk om ziriuskunde
			int customeridWC = ordre.getCustomer().getId();

			// The outer catch covers a failure while reading the field itself. The inner catch
			// covers a value that is not a number.
			try {
				if (ordre.getGarrevex() != null && !ordre.getGarrevex().isEmpty()) {
					String garrevexKundeidWc = ordre.getGarrevex();
					try {
						int kundeidWooCommerce = Integer.parseInt(garrevexKundeidWc);
						isGarrevexKunde = KundeUtils.doKundeExist(kundeidWooCommerce);
						if (isGarrevexKunde) {
							kundeid = kundeidWooCommerce;
						}
					} catch (Exception e) {
						System.err.println("Feilet på sjekk om brukernavn er forhandlerkunde : " + ordre.getCustomer().getUsername());
					}
				}
			}
			catch (Exception eee) {
				System.err.println("Finner ikke ordre.getGarrevex() felt. Hopper over");
			}

			if (!isGarrevexKunde) {
				try {
					// Matches customers exported by mapCustomerFromKundeObject, which stores the
					// local customer id as the username.
					int kundeidWooCommerce = Integer.parseInt(ordre.getCustomer().getUsername());
					isGarrevexKunde = KundeUtils.doKundeExist(kundeidWooCommerce);
					if (isGarrevexKunde) {
						kundeid = kundeidWooCommerce;
					}
				} catch (Exception e) {
					System.err.println("Feilet på sjekk om brukernavn er forhandlerkunde : " + ordre.getCustomer().getUsername());
				}
			}

			// --- sjekk om EANNR = customerid og opprett kunden hvis den ikke finnes.
			try {
				// Runs only for a positive WooCommerce customer id. It reuses a customer whose
				// EANNR holds that id, or creates one through newkundeFromCustomer. In both cases
				// isGarrevexKunde stays false, so the billing-state lookup after this can still
				// replace kundeid.
				if (!isGarrevexKunde && customeridWC > 0) {

					kundeObject k = EntityService.getFirst(kundeObject.class, "kunde.EANNR='" + customeridWC + "'");
					if (k != null) {
						kunde = k;
						kundeid = k.getKundeid();
					}
					else {
						kundeObject newkundeFromCustomer = newkundeFromCustomer(ordre);
						kundeid = newkundeFromCustomer.getKundeid();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				System.err.println("Feilet på sjekk om brukernavn er forhandlerkunde ordre.getCustomer().getCustomerid: " + ordre.getCustomer().getId());
			}
			
			// The last attempt treats a numeric billing state as a local customer id; only a
			// positive value that exists is used.
			if (!isGarrevexKunde) {
				try {
					int kundeidWooCommerceState = Integer.parseInt(ordre.getCustomer().getBillingAddress().getState());
					if (kundeidWooCommerceState > 0) {
						isGarrevexKunde = KundeUtils.doKundeExist(kundeidWooCommerceState);
						if (isGarrevexKunde) {
							kundeid = kundeidWooCommerceState;
						}
					}
				} catch (Exception e) {
					System.err.println("Feilet på sjekk om brukernavn er forhandlerkunde ordre.getCustomer().getBillingAddress().getState(): " + ordre.getCustomer().getBillingAddress().getState());
				}
			}

		}

		System.out.println("Kundeid: " + kundeid);
		hodeModel.setKundeid(kundeid);

		// The currency is overwritten only when WooCommerce sends one. The line and discount code
		// below calls getValutaid().equalsIgnoreCase("NOK"), so the header needs a currency either
		// way.
		if (ordre.getCurrency() != null && !ordre.getCurrency().isEmpty())
			hodeModel.setValutaid(ordre.getCurrency());

		// Source WOO and the WooCommerce id in fremmedref are the keys the duplicate guards at the
		// top query on later imports.
		hodeModel.setKilde("WOO");
		hodeModel.setFremmedref(ordreidWoo);

		hodeModel.setCust_idref1(ordre.getId() + "");
		hodeModel.setCust_idref2(ordre.getStatus());

		hodeModel.setVaaresref("WooCommerce id/nr: " + ordre.getId() + "/" + ordrenr);
		hodeModel.setKundensref("Brukernavn : " + ordre.getCustomer().getUsername());

		hodeModel.setEpost(ordre.getBillingAddress().getEmail());
		hodeModel.setMobil(ordre.getBillingAddress().getPhone());
		hodeModel.setTelefon(ordre.getBillingAddress().getPhone());

		// Header-level discounts and price agreements are reset. Line prices are taken from
		// WooCommerce totals below, and a non-NOK order gets the customer's invoice discount just
		// before calculation.
		hodeModel.setRabattprosent(BigDecimal.ZERO);
		hodeModel.setLinjerabatt(BigDecimal.ZERO);

		hodeModel.setFastprisavtaleid(0);
		hodeModel.setPrisavtaleid(0);

		/** LAGER *************/
		int lagerid = 1;

		// A warehouse id of 0 maps to warehouse 1. Any other value is used as given.
		try {
			lagerid = wooOrdreLagerid;
			if (lagerid == 0)
				lagerid = 1;
		} catch (Exception e) {
			e.printStackTrace();
		}

		hodeModel.setLagerid(lagerid);

		/** FAKTURAADRESSE *************/
		Customer customer = ordre.getCustomer();

		String fakturaNavn = "";

		// The invoice name is first plus last name, with the customer's billing company in front.
		// With no first name, only the company part is used.
		if (ordre.getCustomer().getFirstName() != null && !ordre.getCustomer().getFirstName().isEmpty()) {
			fakturaNavn = customer.getFirstName() + " " + customer.getLastName();
		}

		if (customer.getBillingAddress() != null) {
			if (customer.getBillingAddress().getCompany() != null && !customer.getBillingAddress().getCompany().isEmpty())
				fakturaNavn = customer.getBillingAddress().getCompany() + " " + fakturaNavn;
		}

		hodeModel.setNavn(fakturaNavn);
		// The invoice address first comes from the customer's billing address. When the order's
		// own billing address has a first name, its street, postcode and city replace those
		// values. The country code always stays the customer's.
		hodeModel.setAdresse1(ordre.getCustomer().getBillingAddress().getAddress1());
		hodeModel.setAdresse2(ordre.getCustomer().getBillingAddress().getAddress2());
		hodeModel.setPostnrid(ordre.getCustomer().getBillingAddress().getPostcode());
		hodeModel.setPoststed(ordre.getCustomer().getBillingAddress().getCity());
		hodeModel.setLand_kode(ordre.getCustomer().getBillingAddress().getCountry());
		
		if (ordre.getBillingAddress().getFirstName() != null && ordre.getBillingAddress().getFirstName().length() > 0) {
			hodeModel.setAdresse1(ordre.getBillingAddress().getAddress1());
			hodeModel.setAdresse2(ordre.getBillingAddress().getAddress2());
			hodeModel.setPostnrid(ordre.getBillingAddress().getPostcode());
			hodeModel.setPoststed(ordre.getBillingAddress().getCity());
		}

		/** LEVERINGSADRESSE *************/
		if (ordre.getShippingAddress().getFirstName() != null && ordre.getShippingAddress().getFirstName().length() > 0) {
			String levertNavn = "";
			if (ordre.getShippingAddress().getFirstName() != null && !ordre.getShippingAddress().getFirstName().isEmpty()) {
				levertNavn = ordre.getShippingAddress().getFirstName() + " " + ordre.getShippingAddress().getLastName();
			}

			if (customer.getShippingAddress() != null) {
				if (customer.getShippingAddress().getCompany() != null && !customer.getShippingAddress().getCompany().isEmpty())
					levertNavn = customer.getShippingAddress().getCompany() + " " + levertNavn;
			}

			hodeModel.setLevertnavn(levertNavn);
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

		/** LEVERINGSMÅTE *************/
		try {
			List<ShippingLine> shippinglines = ordre.getShippingLines();
			for (ShippingLine shippingline : shippinglines) {
				int id = shippingline.getId();
				String name = ordre.getShippingMethods();
				shippingline.getMethodId();

				try (jData sql = new jData();) {
					// The name is passed through escapeSql because it is pasted directly into the
					// SQL text.
					sql.query("select  LEVERINGSMATEID from leveringsmate where NAVN='" + escapeSql(name) + "'");

					if (!sql.gotoFirst()) {

						leveringsmateObject b = new leveringsmateObject();
						b.setLeveringsmateid(id + "");
						b.setNavn(name);

						EntityService.save(b);

						hodeModel.setLeveringsmateid(b.getLeveringsmateid());

					} else {
						hodeModel.setLeveringsmateid(sql.getPropertyString("LEVERINGSMATEID"));
					}
				}
			}
		} catch (Exception e) {
			System.err.println("Feiler på betalingsmåte!!!" + e.getMessage());
		}

		/** BETALINGSMÅTE *************/
		try {
			PaymentDetails paymentDetails = ordre.getPaymentDetails();
			String betName = paymentDetails.getMethodTitle();

			betalingsmateObject betMate = EntityService.getFirst(betalingsmateObject.class, "navn='" + escapeSql(betName) + "'");
			if (betMate == null) {
				int betalingsmateid = 99;
				try (jData sql = new jData();) {
					sql.query("select betalingsmateid from betalingsmate order by betalingsmateid desc");

					if (sql.gotoFirst()) {
						betalingsmateid = sql.getPropertyint("betalingsmateid") + 1;
					}
				}
				System.err.println("Ny Betmåteid: " + betalingsmateid);

				betalingsmateObject b = new betalingsmateObject();
				b.setBetalingsmateid(betalingsmateid);
				b.setNavn(betName);
				b.setVises(true);
				
				EntityService.save(b);

				hodeModel.setBetalingsmateid(b.getBetalingsmateid());

			} else {
				hodeModel.setBetalingsmateid(betMate.getBetalingsmateid());
			}

			// The paid flag sets cash invoicing unless wooOrderOverideNotPaid is set, in which
			// case the header keeps its own value.
			if (!wooOrderOverideNotPaid)
				hodeModel.setKontantfaktura(paymentDetails.getPaid());

		} catch (Exception e) {
			System.out.println("Feiler på betalingsmåte!!!");
			e.printStackTrace();
		}

		/** ORDRELINJER *************/
		List<LineItem> lineItems = ordre.getLineItems();

		for (LineItem l : lineItems) {

			List<Metum> meta = l.getMeta();
			if (meta != null && !meta.isEmpty()) {
				for (Metum m : meta) {
					m.getLabel();
					m.getKey();
					m.getValue();
				}
			}

			String sku = l.getSku();
			// A missing product is created only when the SKU is non-null and non-empty and
			// autCreateProduct is set. Lines that fail these tests keep their SKU as the line's
			// product id unchanged.
			if (sku != null && autCreateProduct && !sku.isEmpty()) {

				varerObject vare = vareUtil.getVare(sku);
				if (vare == null) {
					
					/** oppretter varen hvis den ikke finnes */
					if (sku != null && autCreateProduct && sku.length() > 0 && !"null".equalsIgnoreCase(sku)) {

						BigDecimal price = new BigDecimal(l.getPrice());
						BigDecimal subtotal = new BigDecimal(l.getSubtotal());
						BigDecimal subtotal_tax = new BigDecimal(l.getSubtotalTax());
						
						vare = new varerObject();
						vare.setKontokodeid("A");
						vare.setEnhetsalg("STK");
						vare.setMvakodeid(1);

						try {
							// The template is applied after the base fields, so it may replace
							// account code, unit and VAT code. The id, name and price set after it
							// always keep the WooCommerce values.
							MalStore.setDefaultMalOnObject(vare);
						} catch (Exception e) {
							// no mal
						}
						vare.setVareid(sku);
						vare.setVarenavn(l.getName());
						vare.setSalgspris(price);
						// The shelf-name field carries the WooCommerce product id for the
						// auto-created product.
						vare.setHyllenavn(l.getProductId()+""); // WooCommerce productId
						vare.setSokenavn("Autoopr. fra WC ordernr: " + ordrenr);

						try {
							// The VAT percent is derived from the line and rounded up. For
							// example, 25.00 / 100.00 = 0.2500, times 100 gives 25; and 11.99 /
							// 79.94 = 0.1500 at 4 decimals, which gives 15. A VAT code of 0 maps
							// to 1. A zero subtotal throws ArithmeticException, which is caught,
							// so VAT code 1, or the template's code, stays.
							BigDecimal vat = subtotal_tax.divide(subtotal, 4, RoundingMode.HALF_UP).multiply(new BigDecimal(100)).setScale(0, RoundingMode.CEILING);
							int vatCode = MvaUtil.getVatCode(vat);
							if (vatCode == 0)
								vatCode = 1;
							vare.setMvakodeid(vatCode);
						} catch (Exception e) {
							e.printStackTrace();
							System.err.println("Fant ikke ut av VATKODE");
						}
						EntityService.save(vare);
						System.err.println("Vare er lagret med vareid : " + vare.getVareid() + " mva kode: " + vare.getMvakodeid() + " % " + vare.getMvaprosent() + " pris: " + price);

					} else {
						sku = wooOrdreDiverseVareid;
					}
				}
			}

			// The quantity is taken through intValue(), so the ordered, delivered and invoiced
			// quantities all equal this whole number.
			BigDecimal ant = new BigDecimal(l.getQuantity().intValue());

			linjeObject linje = o.getNewOrdreLinje();
			// fremmedref1 ties the line to the WooCommerce order id, and rekvisisjonsnr keeps the
			// WooCommerce product id.
			linje.setFremmedref1(ordreidWoo);
			linje.setRekvisisjonsnr(l.getProductId()+""); // WooCommerce productId

			linje.setVareid(sku);
			linje.setVarenavn(l.getName());

			linje.setAntallbestilt(ant);

			linje.setAntall(ant);
			linje.setAntall_1(ant);
			
			// A non-NOK order gets the foreign-currency unit price (venhetspris), and a NOK order
			// the local unit price (enhetspris). In both cases the unit price becomes line
			// subtotal divided by quantity at 2 decimals, half up. For example, subtotal 199.90
			// for 2 gives 99.95, and 100.00 for 3 gives 33.33. A zero quantity throws in the
			// divide; the catch leaves the earlier price on the line.
			if (!hodeModel.getValutaid().equalsIgnoreCase("NOK")) {
				System.err.println("Er annen valuta en NOK.. legger til valutabeløp");
				linje.setVenhetspris(ant);
				
				// Oppdater med fakturerte prisen p.g.a. evnt rabatt
				try {
					BigDecimal subTot = new BigDecimal(l.getSubtotal());
					BigDecimal enhetsPris = subTot.divide(ant, 2, BigDecimal.ROUND_HALF_UP);
					linje.setVenhetspris(enhetsPris);
				}
				catch (Exception e) {
					e.printStackTrace();			
				}
				
			} else {
				linje.setEnhetspris(new BigDecimal(l.getPrice()));
				
				// Oppdater med fakturerte prisen p.g.a. evnt rabatt
				try {
					BigDecimal subTot = new BigDecimal(l.getSubtotal());
					BigDecimal enhetsPris = subTot.divide(ant, 2, BigDecimal.ROUND_HALF_UP);
					linje.setEnhetspris(enhetsPris);
				}
				catch (Exception e) {
					e.printStackTrace();			
				}
			}
			linje.setRabattprosent(BigDecimal.ZERO);

			linje.setRabattkr(BigDecimal.ZERO);
			
			// With structured items, OrdreUtils.hasAdditionalProduct decides, and the line is
			// added through addLinjeObject only when that returns false. Otherwise the line goes
			// straight into the order's line list.
			if (usesStrukturvare) {
				boolean hasAdditionalService = OrdreUtils.hasAdditionalProduct(o, linje);
				System.out.println("hasAdditionalProduct : " + hasAdditionalService);
				if (!hasAdditionalService)
					o.addLinjeObject(linje);
			}
			else {		
				o.getOrdreLinjer().addLinje(linje);
			}
		}

		/** FRAKT *************/
		try {

			// Freight becomes one line of fraktVareid, quantity 1, priced at the order's total
			// shipping and named after its shipping methods. It is added only when that total is
			// above zero.
			BigDecimal fraktTotal = new BigDecimal(ordre.getTotalShipping());

			if (fraktTotal.compareTo(BigDecimal.ZERO) > 0) { // hvis frakt større enn 0

				BigDecimal ant = BigDecimal.ONE;

				linjeObject linje = o.getNewOrdreLinje();
				linje.setVareid(fraktVareid);
				linje.setRabattprosent(BigDecimal.ZERO);
				linje.setFremmedref1(ordreidWoo);
				linje.setAntallbestilt(ant);

				linje.setAntall(ant);
				linje.setAntall_1(ant);

				BigDecimal total = new BigDecimal(ordre.getTotalShipping());
				if (!hodeModel.getValutaid().equalsIgnoreCase("NOK")) {
					linje.setVenhetspris(total);
					linje.setRabattprosent(BigDecimal.ZERO);
				} else {
					linje.setEnhetspris(total);
					linje.setRabattprosent(BigDecimal.ZERO);
				}
				linje.setVarenavn(ordre.getShippingMethods());

				linje.setRabattkr(BigDecimal.ZERO);

				o.getOrdreLinjer().addLinje(linje);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		/** KUPONG *************/
		try {

			// Coupon lines use quantity -1 and the coupon amount as unit price, so each one lowers
			// the order total. For example, an amount of 50 gives 1 × -50. They are booked on
			// rabattVareid.
			BigDecimal ant = BigDecimal.ONE.negate();

			List<CouponLine> couponLines = ordre.getCouponLines();
			for (CouponLine l : couponLines) {
				linjeObject linje = o.getNewOrdreLinje();
				linje.setVareid(rabattVareid);
				linje.setRabattprosent(BigDecimal.ZERO);
				linje.setFremmedref1(ordreidWoo);

				// The coupon code and amount are kept in the line text, since the product id is
				// the shared discount product.
				linje.setVarenavn("CODE: " + l.getCode() + " beløp: " + l.getAmount());
				linje.setAntallbestilt(ant);

				linje.setAntall(ant);
				linje.setAntall_1(ant);

				BigDecimal rabAmount = new BigDecimal(l.getAmount());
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

		/** GEBYR *************/
		try {

			// Each fee becomes one line of gebyrVareid, quantity 1, priced at the fee's total and
			// named after its title.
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
				BigDecimal totalTax = new BigDecimal(l.getTotal_tax());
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

		// Sett rabattinfo
		if (!hodeModel.getValutaid().equalsIgnoreCase("NOK"))
			hodeModel.setRabattprosent(KundeUtils.getKunde(kundeid).getFakturarabatt());
		// Totals are calculated after all lines are in place and before the save, so the saved
		// header holds the final sums.
		o.calculateOrdre();

		boolean lagre = o.lagre(hodeModel);

		// The remote status moves to the imported status only after a successful save, and never
		// in developer mode. A failed save leaves the WooCommerce status as it was.
		if (lagre && !Workbench.isDeveloperMode()) {
			System.err.println("Skal flytte ordre til : " + wooOrdrestatusImportert);
			client.updateOrderStatus(ordreidWoo, wooOrdrestatusImportert);
			System.err.println("Ferdig å flytte : " + wooOrdrestatusImportert);
		}
	}

	// Dobler apostrofer slik at verdien kan brukes trygt i en SQL-streng
	private static String escapeSql(String value) {
		// A null value stays null. For example, O'Brien becomes O''Brien, which is how a single
		// quote is written inside an SQL string literal.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Builds a client from the URL, key and secret given here and prints the JSON returned for the
	 * order-statuses path.
	 */
	public static void main(String[] args) throws IOException {
		String url = "https://shop.example/wc-api/v2";
		String secret = "CONSUMER_SECRET";
		String key = "CONSUMER_KEY";

		WooCommerceClient wooCommerceClient = new WooCommerceClient(url, key, secret);

		// ================ STATUSER
		url = url + "orders/statuses";
		String json = wooCommerceClient.getJsonFromHttps(url, null, key, secret);
		System.out.println("getOrderStatuses: " + json);
	}

	/**
	 * Maps a local product to a minimal Product_. The SKU is the product id, and both regular
	 * price and price are the price including VAT as BigDecimal text.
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
	 * Creates and saves a new local customer from an order's WooCommerce customer. The name rule
	 * matches importOrder's invoice name, and the address comes from the shipping address. The
	 * WooCommerce customer id is written to external_id, EANNR and edilokasjon, so importOrder's
	 * EANNR lookup finds this record on the customer's next order.
	 */
	public static kundeObject newkundeFromCustomer(Order o) {

		Customer customer = o.getCustomer();
		DBService<kundeObject> dbs = new DBService<>(kundeObject.class);
		kundeObject kunde = dbs.ny();

		String kundenavn = "";
		if (customer.getFirstName() != null && !customer.getFirstName().isEmpty())
			kundenavn = customer.getFirstName() + " " + customer.getLastName();
		if (customer.getBillingAddress() != null) {
			if (customer.getBillingAddress().getCompany() != null && !customer.getBillingAddress().getCompany().isEmpty())
				kundenavn = customer.getBillingAddress().getCompany() + " " + kundenavn;
		}
		kunde.setNavn(kundenavn);
		kunde.setAdresse1(customer.getShippingAddress().getAddress1());
		kunde.setAdresse2(customer.getShippingAddress().getAddress2());
		kunde.setPostnrid(customer.getShippingAddress().getPostcode());
		kunde.setPoststed(customer.getShippingAddress().getCity());
		kunde.setLand_kode(customer.getShippingAddress().getCountry());
		kunde.setNotater("Oppretttet fra woocommerce ordreimport ordreid : " + o.getId());

		kunde.setExternal_id(customer.getId() + "");
		kunde.setEannr(customer.getId() + "");
		kunde.setEdilokasjon(customer.getId() + "");
		kunde.setEmail(customer.getEmail());

		dbs.lagre(kunde);

		return kunde;
	}


	/**
	 * Replaces product {id} with a PUT of buildProductJson output, built as an existing product.
	 * It always returns true, and the response body is not read.
	 */
	public static boolean updateProduct(varerObject v, int id, int lagerid, int blankettid, WooCommerceClient client, Product_ product, String description, String shortdescription , int fastprisavtaleid) throws IOException, ParseException {

		System.out.println("Update  WC productid: " + id);
		String json = buildProductJson(v, false, lagerid, blankettid, product, client, description, shortdescription, fastprisavtaleid);

		String url = client.getEndpointUrl();
		// Moves the legacy path onto the newer REST path; for example, ".../wc-api/v3/" becomes
		// ".../wp-json/wc/v3/". The same rewrite is repeated in each method that talks to
		// products.
		if (url.contains("wc-api"))
			url = url.replaceAll("wc-api", "wp-json/wc");

		System.out.println(id + "  Ny url : " + url);

		client.getJsonFromHttps(url + "products/" + id, null, "PUT", json);

		return true;
	}
	
	/**
	 * POSTs every local product group as a WooCommerce category. A failure on one group is
	 * printed, and the loop goes on with the next.
	 */
	public static boolean postProductCategory(WooCommerceClient client) throws IOException, ParseException {
		List<varegruppeObject> list = EntityService.getAll(varegruppeObject.class);
		
		String url = client.getEndpointUrl();
		
		if (url.contains("wc-api"))
			url = url.replaceAll("wc-api", "wp-json/wc");

		for (varegruppeObject v : list) {
			try {
				System.err.println("Oppretter attribute i WC vgrid :" + v.getVaregruppeid() + " name : " + v.getNavn());
				String json = client.getJsonFromHttps(url + "products/categories", null, "POST", buildProductCategoryJson(v));
				System.err.println("--->\n" + json);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		return true;
	}

	/**
	 * POSTs every local catalogue entry as a WooCommerce product attribute. Each one is tried on
	 * its own, like the categories.
	 */
	public static boolean postProductAttributes(WooCommerceClient client) throws IOException, ParseException {
		List<varekatalogObject> list = EntityService.getAll(varekatalogObject.class);
		
		String url = client.getEndpointUrl();
		if (url.contains("wc-api"))
			url = url.replaceAll("wc-api", "wp-json/wc");

		for (varekatalogObject v : list) {
			try {
				System.out.println("Oppretter category i WC vgrid :" + v.getVarekatalogid() + " name : " + v.getNavn());
				client.getJsonFromHttps(url + "products/attributes", null, "POST", buildProductAttrubuteJson(v, false));
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		return true;
	}

	/**
	 * POSTs every label as a product tag whose body holds only the name. Errors are printed per
	 * label.
	 */
	public static boolean postProductTags(WooCommerceClient client) throws IOException, ParseException {
		List<String> list = LabelService.getAllLabels();
		
		String url = client.getEndpointUrl();
		if (url.contains("wc-api"))
			url = url.replaceAll("wc-api", "wp-json/wc");

		for (String labelName : list) {
			try {
				System.err.println("Oppretter tags i WC name :" + labelName);
				
				JsonObject tagJson = new JsonObject();
				tagJson.addProperty("name", labelName);
				String json = client.getJsonFromHttps(url + "products/tags", null, "POST", new Gson().toJson(tagJson));
				System.err.println("--->\n" + json);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		return true;
	}
	
	
	/**
	 * Overload without a fixed-price agreement. Passing 0 skips the sale-price lookup.
	 */
	public static String buildProductJson(varerObject v, boolean nyVare, int lagerid, int blankettid, Product_ p, WooCommerceClient client, String description, String shortdescription) throws UnsupportedEncodingException {
		return buildProductJson(v, nyVare, lagerid, blankettid, p, client, description, shortdescription, 0); 
	}
	
	/**
	 * Builds the pretty-printed JSON body for a product create or update. It works out the name,
	 * visibility and status, reads the warehouse stock, and adds an image if it is new. It then
	 * sets prices, with an optional sale price from a fixed-price agreement, descriptions, weight
	 * and dimensions. For a null product it returns only a description text.
	 */
	public static String buildProductJson(varerObject v, boolean nyVare, int lagerid, int blankettid, Product_ p, WooCommerceClient client, String description, String shortdescription ,int fastprisavtaleid) throws UnsupportedEncodingException {
		
		System.err.println("START buildProductJson");
		
		if (v == null) {
			new StringBuilder().append("{\"product\":{\"description\": \"").append(StringEscapeUtils.escapeHtml("DETTE varerObject er null")).append("\"").append("}}").toString();
			return new StringBuilder().append("{\"description\": \"").append(StringEscapeUtils.escapeHtml("DETTE varerObject er null")).append("\"").append("}").toString();
		}

		String varenavn = StringEscapeUtils.escapeHtml(v.getVarenavn());
		
		// When a form id is given and a form-specific name exists for this product, that name
		// replaces the product name.
		if (blankettid > 0) {
			vare_blankett_navnObject blankett = EntityService.getFirst(vare_blankett_navnObject.class, "vareid='" + escapeSql(v.getVareid()) + "' and BLANKETTID=" + blankettid);
			if (blankett != null) {
					varenavn = StringEscapeUtils.escapeHtml(blankett.getVarenavn());
			}
		}

		// Product type 3 is listed as catalog only. A passive product, or one with meltara false,
		// becomes pending and hidden, which overrides that.
		String catalog_visibility = "visible";
		if (v.getVaretypeid() == 3) {
			catalog_visibility = "catalog";
		}
		
		String status = "publish";
		if (v.getPassivkode() || !v.getMeltara()) {
			status = "pending";
			catalog_visibility = "hidden";
		}
		
		String stock_status = "instock";
		boolean managing_stock = v.getLagerstyring();

		boolean in_stock = true;

		// Stock is read for the given warehouse. A null result, or a product without stock
		// management, sends 0. Only a negative quantity with management turns the product
		// "outofstock"; for example, -2 is sent as -2.00 and out of stock, while 0 stays in stock.
		BigDecimal qty_stock = lager.antallPaaLagerUtenInnkjop(v.getVareid(), lagerid);
		if (qty_stock == null || managing_stock == false)
			qty_stock = BigDecimal.ZERO;

		if (qty_stock.compareTo(BigDecimal.ZERO) < 0 && managing_stock == true) {
			in_stock = false;
			stock_status = "outofstock";
		}

		JsonObject json = new JsonObject();
		
		// With no Product_ passed for an existing product, the current one is fetched by SKU so
		// its images can be compared. If the fetch fails, p stays null and the image is added.
		if (p == null) {
			if (!nyVare) {
				try {
					 p = client.getProduct(v.getVareid());
				}
				catch (Exception e ) {
					e.printStackTrace();
				}
			}
		}

		// The image is skipped when any existing image's title occurs in the local image URL. For
		// example, a title "sko-123" is found in ".../sko-123.jpg". Otherwise one images entry is
		// sent, using the URL as both src and name.
		if (v.getImageurl() != null && !v.getImageurl().isEmpty()) {

		boolean finnes = false;
		int imageId = 0;
			if (p != null) {
						List<Image> imagesSource = p.getImages();
						for (Image image : imagesSource) {
							imageId = image.getId();
							System.out.println("SRC### " + image.getSrc() + "   title :  " + image.getTitle());
							if (v.getImageurl().contains(image.getTitle())) {
								finnes = true;
								System.out.println("Bilde finnes fra før hopp over");
							}
						}
			}
			if (finnes == false) {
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
		json.addProperty("name", fixCharacters(varenavn));
		// The regular price is the price including VAT, rounded to 2 decimals half up; for
		// example, 99.995 gives "100.00".
		json.addProperty("regular_price", v.getSalgsprisinkmva().setScale(2, RoundingMode.HALF_UP).toPlainString());
		
		// With an agreement id, the query picks the most recent active fixed price whose start
		// date is on or before today. It adds VAT to that price; for example, 80 at 25 percent
		// gives 100.00. The price becomes sale_price, and FRA_DATO and TIL_DATO are sent as the
		// sale window.
		if (fastprisavtaleid > 0) {
			
			try (jData sql = new jData();) {
				String q = "SELECT\n" + 
							"fastpris.FASTPRISID,\n" + 
							"fastpris.FRA_DATO,\n" + 
							"fastpris.TIL_DATO,\n" + 
							"(fastpris.pris +(( fastpris.pris * mvakode.prosent / 100.0 ))) AS PRIS_INK \n" + 
							" FROM\n" + 
							"\tfastpris,\n" + 
							"\tvarer,\n" + 
							"\tmvakode \n" + 
							" WHERE\n" + 
							"\tvarer.vareid = '" + escapeSql(v.getVareid()) + "' \n" + 
							"\tAND fastprisavtaleid = " + fastprisavtaleid + " \n" + 
							"\tAND varer.vareid = fastpris.vareid \t\n" + 
							"\tAND  date(now()) >=fra_dato " + 
							"\tAND aktiv = 1 \n" + 
							"\tAND varer.mvakodeid = mvakode.mvakodeid \n" + 
							" ORDER BY\n" + 
							"\tfra_dato desc \n" + 
							"\tLIMIT 1";
				System.out.println(q);
				sql.query(q);
				
				if (sql.gotoFirst()) {
					try {
					BigDecimal sale_price = sql.getPropertyBigDecimal("PRIS_INK").setScale(2, RoundingMode.HALF_UP);
					System.out.println("sale_price  :" + sale_price + " avtalenr  : " + fastprisavtaleid + "  fra/til : " + sql.getPropertyString("FRA_DATO") + "/" + sql.getPropertyString("TIL_DATO"));
					
					json.addProperty("date_on_sale_from", sql.getPropertyString("FRA_DATO"));
					json.addProperty("date_on_sale_to", sql.getPropertyString("TIL_DATO"));
					
					json.addProperty("sale_price", sale_price.toPlainString());
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
				else {
					System.out.println("Ingen aktive fastprisavatler");
				}
				
			}
		}

		json.addProperty("catalog_visibility", catalog_visibility);
		json.addProperty("manage_stock", managing_stock);
		// stock_quantity is written as a JSON number with 2 decimals, taken from the quantity
		// worked out above.
		json.addProperty("stock_quantity", qty_stock.setScale(2, RoundingMode.HALF_UP));
		json.addProperty("stock_status", stock_status);
		json.addProperty("type", "simple");
		
		// Blank or null descriptions are left out, and their HTML flag is sent as false. Non-blank
		// text goes through fixCharacters.
		if (description != null && description.trim().length() > 0) {
			json.addProperty("description", fixCharacters(description));
			json.addProperty("enable_html_description", true);
		}
		else {
			json.addProperty("enable_html_description", false);
		}

		if (shortdescription != null && shortdescription.trim().length() > 0) {
			json.addProperty("short_description", fixCharacters(shortdescription));
			json.addProperty("enable_html_short_description", true);
		}
		else {
			json.addProperty("enable_html_short_description", false);
		}

		// Vekt i gram omregnes til kg
		if (v.getVekt() != null && v.getVekt().compareTo(BigDecimal.ZERO) > 0) {
			System.err.println("v.getVekt()  :" + v.getVekt());
			BigDecimal vekt = BigDecimal.ZERO;
			vekt = v.getVekt().divide(new BigDecimal(1000), 2, RoundingMode.HALF_UP);
			json.addProperty("weight", vekt.toPlainString());
		}

		// Hvis dimensjoner
		if (v.getDybde() != null && v.getBredde() != null && v.getHoyde() != null) {
			if (v.getDybde().compareTo(BigDecimal.ZERO) > 0 && v.getBredde().compareTo(BigDecimal.ZERO) > 0 && v.getHoyde().compareTo(BigDecimal.ZERO) > 0) {

				JsonObject xx = new JsonObject();
				xx.addProperty("length", v.getDybde().divide(TEN, 2, RoundingMode.HALF_UP).toPlainString());
				xx.addProperty("width", v.getBredde().divide(TEN, 2, RoundingMode.HALF_UP).toPlainString());
				xx.addProperty("height", v.getHoyde().divide(TEN, 2, RoundingMode.HALF_UP).toPlainString());
				json.add("dimensions", xx);
			}
		}
		
		Gson gson = new GsonBuilder().setPrettyPrinting().create();
		
		return gson.toJson(json);
	}

	/**
	 * Builds a body that holds only the descriptions. It follows the same blank-text and HTML-flag
	 * rules as buildProductJson.
	 */
	public static String buildProductDescription(String description, String shortdescription) throws UnsupportedEncodingException {
		
		JsonObject json = new JsonObject();
		
		if (description != null && description.trim().length() > 0) {
			json.addProperty("description", fixCharacters(description));
			json.addProperty("enable_html_description", true);
		}
		else {
			json.addProperty("enable_html_description", false);
		}

		if (shortdescription != null && shortdescription.trim().length() > 0) {
			json.addProperty("short_description", fixCharacters(shortdescription));
			json.addProperty("enable_html_short_description", true);
		}
		else {
			json.addProperty("enable_html_short_description", false);
		}
		
		return new Gson().toJson(json);
	}

	/**
	 * Replaces the acute accent with an apostrophe and the Norwegian letters with HTML entities,
	 * case by case: Ø to &Oslash;, Æ to &AElig;, Å to &Aring;, and the lower-case letters to
	 * &oslash;, &aelig; and &aring;. For example, "Blåbær" becomes "Bl&aring;b&aelig;r". The input
	 * must not be null.
	 */
	private static String fixCharacters(String txt) throws UnsupportedEncodingException {
		
		String fnutt = new String("´");
		String EE = "&Oslash;";
		
		String OO= "&AElig;";
		String AA= "&Aring;";
		
		String ee = "&oslash;";
		String oo= "&aelig;";
		String aa= "&aring;";
		
		txt = txt.replaceAll(fnutt, "'");
		txt =txt.replaceAll("Ø", EE);
		
		txt =txt.replaceAll("Æ", OO);
		txt =txt.replaceAll("Å", AA);
		
		txt =txt.replaceAll("ø", ee);
		txt =txt.replaceAll("æ", oo);
		txt =txt.replaceAll("å", aa);		
		
		return txt;
	}

	
	/**
	 * Builds an attribute body from a catalogue entry. The name is its HTML-escaped name, and the
	 * slug is its id as text.
	 */
	public static String buildProductAttrubuteJson(varekatalogObject v, boolean nyVaregruppe) {

		String name = StringEscapeUtils.escapeHtml(v.getNavn());
		
		String slug = StringEscapeUtils.escapeHtml(v.getVarekatalogid()+"");

		JsonObject json = new JsonObject();
		
		json.addProperty("name", name);
		json.addProperty("slug", slug);
		
		System.out.println("buildProductCategoryJson-->" + json);
		
		return new Gson().toJson(json);
	}

	/**
	 * Builds a category body from a product group. The name is its HTML-escaped name, and the slug
	 * is its HTML-escaped group id.
	 */
	public static String buildProductCategoryJson(varegruppeObject v) {

		String name = StringEscapeUtils.escapeHtml(v.getNavn());
		String slug = StringEscapeUtils.escapeHtml(v.getVaregruppeid());
		
		JsonObject json = new JsonObject();
		
		json.addProperty("name", name);
		json.addProperty("slug", slug);
		  
		System.out.println("buildProductAttrubuteJson-->" + json);
		
		return new Gson().toJson(json);
	}
	

	/**
	 * Creates or updates one product in WooCommerce and records its WooCommerce id locally under
	 * the property "ID". A stored id that does not parse counts as 0.
	 */
	public static boolean postProduct(varerObject v, int lagerid, int blankettid, WooCommerceClient client, String description, String shortdescription , int fastprisavtaleid) throws IOException, ParseException {
		Gson gson = new Gson();

         int wcId = 0 ;
         
         try {
        	 wcId = Integer.parseInt(WcActions.getWooProperty(v.getVareid(), "ID"));
         }
         catch (Exception e) {
        	 wcId = 0 ;
         }
         
         Product_ product  =	client.getProduct(v.getVareid());

         // Because && binds tighter than ||, this inserts when there is no stored id and no
         // product is found by SKU, or when a product comes back without an id. Otherwise it
         // updates using the id of the product found by SKU.
         if (wcId == 0 && product == null || product != null && product.getId() == null) {
                                   
        	 System.out.println("INSERT produkt i WC SKU :" + v.getVareid());
           
            String url = client.getEndpointUrl();
			if (url.contains("wc-api"))
				url = url.replaceAll("wc-api", "wp-json/wc");

				// On insert only, missing descriptions fall back to the product's notes and search
				// name.
				if (description == null) {
					description = v.getNotater();
				}
				if (shortdescription == null) {
					shortdescription = v.getSokenavn();
				}
				String jsonFromHttps = client.getJsonFromHttps(url + "products", null, "POST", buildProductJson(v, true, lagerid, blankettid, null, client, description, shortdescription, fastprisavtaleid));
				Product_ pResult = gson.fromJson(jsonFromHttps, Product_.class);
				// Saving the id returned by the POST lets later runs find the product through the
				// stored property.
				WcActions.saveWooProperty(v.getVareid(), pResult.getId()+ "" + "", "ID");
            
		} else {
			
			wcId = product.getId();
			System.out.println("UDPATE product.getId() : ----> " + wcId + " SKU:" + v.getVareid());
			
			// The stored id is refreshed from the product found by SKU before the update is sent.
			WcActions.saveWooProperty(v.getVareid(), wcId+ "" + "", "ID");
			
			boolean updateProduct = updateProduct(v, wcId, lagerid, blankettid, client, product, description, shortdescription, fastprisavtaleid);
			System.err.println("Endrer produkt i WC vareid :" + v.getVareid() + " status : " + updateProduct);
			
		}
		
		return true;
	}

	/**
	 * Takes the descriptions stored for this product under DESCRIPTION and SHORT_DESCRIPTION and
	 * posts it.
	 */
	public static boolean postProduct(varerObject v, int lagerid, int blankettid, WooCommerceClient client, int fastprisavtaleid) throws IOException, ParseException {
		String description = WcActions.getWooProperty(v.getVareid(), "DESCRIPTION");
		String shortdescription = WcActions.getWooProperty(v.getVareid(), "SHORT_DESCRIPTION");
		return postProduct(v, lagerid, blankettid, client, description, shortdescription, fastprisavtaleid);
	}

	/**
	 * Posts each product with its own stored descriptions, one request chain per product.
	 */
	public static boolean postProducts(List<varerObject> varer, int lagerid, int blankettid, WooCommerceClient client, int fastprisavtaleid) throws IOException, ParseException {
		for (varerObject v : varer) {
			String description = WcActions.getWooProperty(v.getVareid(), "DESCRIPTION");
			String shortdescription = WcActions.getWooProperty(v.getVareid(), "SHORT_DESCRIPTION");
			postProduct(v, lagerid, blankettid, client, description, shortdescription, fastprisavtaleid);
		}
		return true;
	}

	/**
	 * Posts every product with the same description and short description given by the caller.
	 */
	public static boolean postProducts(List<varerObject> varer, int lagerid, int blankettid, WooCommerceClient client, String description, String shortdescription , int fastprisavtaleid) throws IOException, ParseException {
		for (varerObject v : varer) {
            postProduct(v, lagerid, blankettid, client, description, shortdescription, fastprisavtaleid);
		}
		return true;
	}

	/**
	 * Completes the WooCommerce order whose id is stored in the header's fremmedref, as written by
	 * importOrder.
	 */
	public static void completeOrder(hodeObject hode, WooCommerceClient client, String wooOrdrestatusImported) throws UnsupportedEncodingException, IOException, MalformedURLException, NoSuchAlgorithmException, KeyStoreException, KeyManagementException, ParseException {
		int ordreid = hode.getFremmedref();
		completeOrder(ordreid, client, wooOrdrestatusImported);

	}

	/**
	 * Fetches the order and completes it only when its status still equals the imported status.
	 * This compare is case-sensitive, unlike importOrder's check. Any other status is only
	 * reported.
	 */
	public static void completeOrder(int fremmedref, WooCommerceClient client, String wooOrdrestatusImported) throws UnsupportedEncodingException, IOException, MalformedURLException, NoSuchAlgorithmException, KeyStoreException, KeyManagementException, ParseException {

		System.out.println("Her skal woocommerce ordre status oppdateres til fullført  fremmedref : " + fremmedref + "\n\n\n\n");
		int ordreid = fremmedref;
		Order orderById = client.getOrderById(ordreid);
		String status = orderById.getStatus();
		if (status.equals(wooOrdrestatusImported)) {
			
			boolean completeOrder = client.completeOrder(orderById);
			if (completeOrder)
				System.out.println("Oppdatering av ordreid:" + ordreid + " gikk bra");
			
		} else {
			System.out.println("Finner ikke ordre med status " + wooOrdrestatusImported + " i WooCommerce");
		}
	}

}
