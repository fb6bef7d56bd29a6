/*
 * Turns one Shopify order into a local order through OrdreDAO and saves it. importOrder first
 * refuses orders already found in the order or statistics tables under their Shopify order id,
 * then fills the header, picks the customer, adds product, discount and freight lines, calculates
 * and saves. The customer is taken from the currency mapping or the default B2C id, then replaced
 * by a match on EANNR or e-mail when auto search is on, or by a new record from
 * mapKundeFromCompany when autoCreateCustomer is set and nothing matched. Name and address text
 * passes through normalizeToAscii before it is stored. Outside developer mode, a successful save
 * is followed by adding tagForImporteToGarrevex to the order in Shopify.
 */
package com.garrevex.shopify.utils;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.dataObjects.utils.ObjectUtils;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.modules.dataForms.malData;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.kundesenter.CustomerCenterUtil;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.modules.woocommerce.TextUtil;
import com.garrevex.shopify.models.Customer;
import com.garrevex.shopify.models.DiscountAllocation;
import com.garrevex.shopify.models.LineItem;
import com.garrevex.shopify.models.Order;
import com.garrevex.shopify.models.ShippingLine;
import com.garrevex.shopify.models.TaxLine;
import com.garrevex.shopify.option.ShopifyOptionPage;
import com.garrevex.shopify.service.ShopifyCurrencyMapping;
import com.garrevex.shopify.service.ShopifyService;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.Normalizer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.validator.EmailValidator;

/**
 * Only static methods; the shared state is the character map and the two patterns, which are
 * filled once at class load and only read afterwards.
 */
public class ShopifyFactory {

	/**
	 * Builds and saves one order from a Shopify order, and ends with an Exception whose message
	 * describes the case when the order was imported before or already carries the import tag, so
	 * the caller can log it and go on. storageId and garrevexOrdretypeId are defaults that a
	 * currency mapping may replace. productIdDiverse, productIdDiscount and productIdFreight are
	 * the product ids used for unknown SKUs, discount lines and freight lines.
	 */
	public static void importOrder(String shopUrl, String accessCode, Order ordre, int garrevexOrdretypeId, int b2cCustomerIdGarrevex, boolean autoCreateCustomer, int storageId, boolean shopifyOverideNotPaid, boolean autCreateProduct, String productIdDiverse, String productIdFees, String productIdDiscount, String productIdFreight, String tagForImporteToGarrevex, boolean usesStrukturvare) throws ParseException, IOException, Exception {
		
		// ny() must run before getHodeModel so that the header and every line created through o
		// belong to the fresh order that lagre saves at the end.
		OrdreDAO o = new OrdreDAO();
		o.ny();
		hodeObject hodeModel = o.getHodeModel();

		StringBuilder importNote = new StringBuilder();
		
		long shopifyOrderId=ordre.getId();
		int orderNrShopify=ordre.getOrder_number();
		// Stays 0 when the order has no customer; 0 skips the EANNR search below and shows as the
		// customer part of the reference text.
		long customeridShopify=0l;
		if(ordre.getCustomer()!=null) {
			customeridShopify=ordre.getCustomer().getId();
		}
						
		System.err.println(orderNrShopify + "   customer.id : " + customeridShopify);
		
		// Sjekk om ordren er importert fra før
		
		if (ShopifyOptionPage.getUseOrderidFromGarrevex()) {
			// With this option on, the local order number is assigned locally, so a duplicate can
			// only be recognised by the Shopify order id kept in cust_idref1 together with the
			// SHOPIFY source.
			hodeObject first = EntityService.getFirst(hodeObject.class, "hode.cust_idref1='"+shopifyOrderId+"' and hode.kilde = 'SHOPIFY'");
			if (first!=null) {
			    String  txt="Shopify orderNr:"+orderNrShopify+" / " + shopifyOrderId +"  er importert fra før status : " + ordre.getTags() +" CustomerIP: " + ordre.getBrowser_ip() + ". Tagger den som  importert : " + tagForImporteToGarrevex;
			    System.err.println(txt);
			    if (!Workbench.isDeveloperMode()) {
			        // Tags the order in Shopify as imported even though this run saves nothing,
			        // and the throw then ends the import.
			        ShopifyService.addTag(shopUrl, accessCode, shopifyOrderId + "", tagForImporteToGarrevex);
			    }
			    throw new Exception(txt);
			}
			// Orders moved on to the statistics table count as imported too, so they are checked
			// under the same id.
			stathodeObject firstStat = EntityService.getFirst(stathodeObject.class, "stathode.cust_idref1='"+ shopifyOrderId +"' and stathode.kilde = 'SHOPIFY'");
			if (firstStat!=null) {
			    String txt="Shopify orderNr:"+orderNrShopify+" / "+shopifyOrderId+"  er importert fra før og ligger i statistikk status : " + ordre.getTags() +" CustomerIP: " + ordre.getBrowser_ip() + ". Flytter den tilbake til : completed";
			    System.err.println(txt);
			    if (!Workbench.isDeveloperMode()) {
			        ShopifyService.addTag(shopUrl, accessCode, shopifyOrderId + "", tagForImporteToGarrevex);
			    }
			    throw new Exception(txt);
			}
		} else {
			// In this mode the local order number equals the Shopify order number, so the match
			// requires both the number and the Shopify id.
			hodeObject first = EntityService.getFirst(hodeObject.class, "hode.ordrenr="+orderNrShopify+" and hode.cust_idref1='"+shopifyOrderId+"' and hode.kilde = 'SHOPIFY'");
			if (first!=null) {
			    String txt="Shopify orderNr:"+orderNrShopify+" / "+shopifyOrderId+"  er importert fra før status : " + ordre.getTags() +" CustomerIP: " + ordre.getBrowser_ip() + ". Flytter den tilbake til : " + tagForImporteToGarrevex;
			    System.err.println(txt);
			    if (!Workbench.isDeveloperMode()) {			ShopifyService.addTag( shopUrl,  accessCode, shopifyOrderId+"",tagForImporteToGarrevex);}
			    throw new Exception(txt);
			}
			stathodeObject firstStat = EntityService.getFirst(stathodeObject.class, "stathode.cust_idref1='"+ ordre.getId()  +"' and stathode.ordrenr="+orderNrShopify +" and stathode.kilde = 'SHOPIFY'");
			if (firstStat!=null) {
			    String txt="Shopify orderNr:"+orderNrShopify+" / "+shopifyOrderId+"  er importert fra før og ligger i statistikk status : " + ordre.getTags() +" CustomerIP: " + ordre.getBrowser_ip() + ". Flytter den tilbake til : completed";
			    System.err.println(txt);
			    if (!Workbench.isDeveloperMode()) {			ShopifyService.addTag( shopUrl,  accessCode, shopifyOrderId+"",tagForImporteToGarrevex);}
			    throw new Exception(txt);
			}
		}

		String status=ordre.getTags();
		
		// Compares the whole tag string against the single import tag, so a tag list such as
		// "imported, vip" does not match "imported"; developer mode skips this check entirely.
		if (!Workbench.isDeveloperMode()&&status.equalsIgnoreCase(tagForImporteToGarrevex)) {
		    String txt="Shopify orderNr:"+orderNrShopify+" / "+shopifyOrderId+"  har status som allerede importert. Status : " + ordre.getTags() +" CustomerIP: " + ordre.getBrowser_ip();
		    System.err.println(txt);
		    throw new Exception(txt);
		}
		
		// Hode info
		if(ShopifyOptionPage.getUseOrderidFromGarrevex()) {
			// 0 lets Garrevex assign its own order number on save.
			hodeModel.setOrdrenr(0);
		} else {
			// The Shopify order number is reused as the local order number, which is why the
			// duplicate check above also matches on ordrenr.
			hodeModel.setOrdrenr(orderNrShopify);
		}
		if(ordre.getCreated_at()!=null) {
			// The creation time serves both as the order date and as the requested delivery date.
			hodeModel.setOrdredato(ordre.getCreated_at());
			hodeModel.setLevdatoonsket(ordre.getCreated_at());
		}
		hodeModel.setKilde("SHOPIFY");
		hodeModel.setKundensref("");
		hodeModel.setFremmedref(orderNrShopify);
		// cust_idref1 holds the Shopify order id and is the column the duplicate checks query, so
		// it must keep this format.
		hodeModel.setCust_idref1(ordre.getId()+"");
		hodeModel.setCust_idref2(ordre.getFinancial_status());
		hodeModel.setPonumber(ordre.getId()+"");

		
		hodeModel.setVaaresref("Shopify ordreid/custid: #" + ordre.getOrder_number()+ "/" + customeridShopify);

		// Starts as the configured B2C customer; the mapping, the searches and auto-creation below
		// may each replace kundeid and kunde.
		int kundeid = b2cCustomerIdGarrevex;
		kundeObject kunde = KundeUtils.getKunde(kundeid);
		
		
		// Records whether a specific customer has been matched or created; while false, the e-mail
		// search and auto-creation still run.
		boolean isGarrevexKunde=false;

				// The presentment currency decides for every line below whether prices go to the
				// NOK field or to the foreign-currency field.
				String currency = ordre.getCurrent_subtotal_price_set().getPresentment_money().getCurrency_code();
				
				// importere ordre til annen valuta enn valutabasen
				
				List<ShopifyCurrencyMapping> mappingList = ShopifyOptionPage.getCurrencyMappingList(ShopifyOptionPage.getValutaKundeidMapping());
				if (mappingList!=null && !mappingList.isEmpty()) {
					// velger default ordretype der og kundeid er satt
					String landKode = null;
					// landKode stays null when the order has no billing country, and the mapping
					// lookup then chooses on currency alone.
					if (ordre.getBilling_address()!=null && ordre.getBilling_address().getCountry_code()!=null) {
						try {
							landKode = ordre.getBilling_address().getCountry_code();
						} catch (Exception eee) {
							eee.printStackTrace();
						}
					}
					// When the mapped customer loads, it replaces the customer, storage and order
					// type together; otherwise the earlier defaults stay.
					ShopifyCurrencyMapping wcm = ShopifyOptionPage.getCurrencyMapping(mappingList, currency, landKode, b2cCustomerIdGarrevex);
					kundeObject kTmp = KundeUtils.getKunde(wcm.getGarrevexKundeid());
					if (kTmp!=null) {
						kundeid= kTmp.getKundeid();
						storageId = kTmp.getLagerid();
						kunde = kTmp;
						garrevexOrdretypeId = wcm.getGarrevexOrdretypeid();
					}
				}
				
				// Lagerid
				if (storageId==0) {
					// A storage id of 0 from both the caller and the mapped customer falls back to
					// storage 1.
					storageId = 1;
				}
				hodeModel.setOrdretypeid(garrevexOrdretypeId);
				hodeModel.setLagerid(storageId);
				
				System.err.println("kunde/ordretype/lagerid START : " + kundeid + "/" + garrevexOrdretypeId +"/" + storageId);
				
				Workbench.getFirma().getNavn();

				// Auto search
				if (ShopifyOptionPage.getAutoSearchCustomers()) {
					
					// kunde.EANNR
					try {
						if (!isGarrevexKunde && customeridShopify>0l) {
							
							// EANNR is searched for the Shopify customer id; a passive customer
							// found there is ignored and the e-mail search runs instead.
							kundeObject k = EntityService.getFirst(kundeObject.class, "kunde.EANNR='" + customeridShopify + "'");
							if (k!=null&&!k.getPassiv()) {
								kunde = k;
								System.out.println("B2B Finner kunde på kundeid fra shopify ordre.getCustomer().getId(): " + customeridShopify + "  KUNDEID : " + k.getKundeid());
								kundeid=k.getKundeid();
								isGarrevexKunde=true;
							} else {
								isGarrevexKunde=false;
								System.out.println("Finner ikke via EANNR Bruker ShopifyOptionPage.getB2cKundeid()");
							}
						}
					} catch (Exception e) {
						System.err.println("Feilet på sjekk vie EANNR på kunde.EANNR : " + customeridShopify);
					}
					
					// kunde.EMAIL søk
					if (!isGarrevexKunde) {
						// kontaktpers vie epost adressse
						try {
							String email = null;
							// The order e-mail takes precedence; the customer's e-mail is used
							// only when the order has none.
							if(ordre.getEmail()!=null) {
								email =ordre.getEmail().trim();
							} else {
								if (ordre.getCustomer()!=null) {
									email = ordre.getCustomer().getEmail().trim();
								}
							}
							// Only syntactically valid addresses reach the SQL query below.
							if (email!=null && EmailValidator.getInstance().isValid(email)) {
								
								jData sql = new jData();
								try {
									// enkle anførselstegn dobles slik at eposten ikke kan bryte ut av SQL-strengen
									String safeEmail = email.toUpperCase().replace("'", "''");
									// Matches the e-mail without regard to case on either the
									// customer or any of its contact persons, excluding passive
									// customers; when several customers match, the first returned
									// row wins.
									String q = "SELECT DISTINCT \tkunde.kundeid FROM \tkunde"
											+ "\n\tLEFT OUTER JOIN kontaktpers ON kunde.kundeid = kontaktpers.kundeid" +
											" WHERE " +
											"\t(( kunde.EMAIL IS NOT NULL AND UPPER(kunde.EMAIL) = '"+safeEmail+"' ) " +
											"\tOR ( kontaktpers.EMAIL IS NOT NULL AND UPPER(kontaktpers.EMAIL) = '"+safeEmail+"' )) " +
											"\tAND kunde.PASSIV = 0";
									sql.query(q);
									
									if (sql.gotoFirst()) {
										
										// kunde is reloaded so the delivery method and invoice
										// discount below come from the matched customer.
										kundeid = sql.getPropertyint("kundeid");
										kunde = KundeUtils.getKunde(kundeid);
										System.err.println("Bruker Ziriuskundeid med treff på kunde.epost : " + email + " kundeid : " + kundeid);
										isGarrevexKunde=true;	
									} else {
										isGarrevexKunde=false;
									} 
								} finally {
							        // Closes the query in every case, including when reading the
							        // row throws.
							        sql.close();
								}
							}
						} catch (Exception e) {
							System.err.println("Feil med epost på ordre ordre.get billing email ! ");
						}	
					}
				}
					

				// autocreate kunde
				if (autoCreateCustomer && !isGarrevexKunde) {
					
					// The new customer is built from the order and saved here; kundeid is read
					// only after the save.
					kundeObject mapKundeFromCompany = mapKundeFromCompany(ordre);
					EntityService.save(mapKundeFromCompany);
					kundeid = mapKundeFromCompany.getKundeid();
					kunde=mapKundeFromCompany;
					
					System.err.println("Created new customer from WC new customerid = " + kundeid);
					isGarrevexKunde=true;
				}
				

				hodeModel.setKundeid(kundeid);
				

				// telefonnr.
				hodeModel.setMobil("");
				hodeModel.setTelefon("");
				// Valuta
				
				
				
					if (currency!=null) {
						// With no currency the header keeps the currency it was given by ny().
						hodeModel.setValutaid(currency);
					}
						
					if(ordre.getFulfillment_status()!=null) {
						hodeModel.setAnnenref1(ordre.getFulfillment_status()+"");
					}  
						
						
					if(ordre.getFinancial_status()!=null) {
					    String financial_status = ordre.getFinancial_status();
							
					    
						String paymentGateways=ordre.getPayment_gateway_names().toString();
							
						// Stores the financial status and the payment gateway names joined by a
						// colon in one reference field.
						hodeModel.setAnnenref2(financial_status+":" +paymentGateways);
					}
					
				// getUseWcUseridInKundensRef
				if (ShopifyOptionPage.getUseWcUseridInKundensRef() && ordre.getCustomer()!=null && ordre.getContact_email()!=null) {
					hodeModel.setKundensref("Brukernavn : " + ordre.getContact_email());
				}
				
				// Epost
				if (ordre.getCustomer()!=null) {
					hodeModel.setEpost(ordre.getCustomer().getEmail());
				}

				// Rabatt
				hodeModel.setRabattprosent(BigDecimal.ZERO);
				hodeModel.setLinjerabatt(BigDecimal.ZERO);

				// prisavtale
				hodeModel.setFastprisavtaleid(0);
				hodeModel.setPrisavtaleid(0);
				// faktura
				
				String fakturaNavn="NA";
				if(ordre.getCustomer()!=null&&ordre.getCustomer().getFirst_name()!=null) {
					fakturaNavn = normalizeToAscii(ordre.getCustomer().getFirst_name());
					if(ordre.getCustomer()!=null&&ordre.getCustomer().getLast_name()!=null) {
						fakturaNavn = fakturaNavn+" " + normalizeToAscii(ordre.getCustomer().getLast_name());
					}
						
				}
				if(ordre.getBilling_address()!=null&&ordre.getBilling_address().getFirst_name()!=null) {
					fakturaNavn = normalizeToAscii(ordre.getBilling_address().getFirst_name());
					if(ordre.getBilling_address().getLast_name()!=null) {
						fakturaNavn = fakturaNavn+" " + normalizeToAscii(ordre.getBilling_address().getLast_name());
					}
				}
				
				
				hodeModel.setNavn(normalizeToAscii(fakturaNavn));
				if(ordre.getBilling_address()!=null) {
					hodeModel.setAdresse1(normalizeToAscii(ordre.getBilling_address().getAddress1()));
					hodeModel.setAdresse2(normalizeToAscii(ordre.getBilling_address().getAddress2()));
					hodeModel.setPostnrid(ordre.getBilling_address().getZip());
					hodeModel.setPoststed(normalizeToAscii(ordre.getBilling_address().getCity()));
					hodeModel.setLand_kode(ordre.getBilling_address().getCountry_code());
					if (ordre.getBilling_address().getPhone()!=null&&!ordre.getBilling_address().getPhone().isEmpty()) {
						hodeModel.setMobil(ordre.getBilling_address().getPhone());
						hodeModel.setTelefon(ordre.getBilling_address().getPhone());
					}
					
					hodeModel.setKundensref(fakturaNavn);
					
				}

	
				// shipping
				String levertNavn = "";
				// The shipping address is used only when it has a non-empty first name; otherwise
				// the delivery fields copy the billing fields already set on the header.
				if (ordre.getShipping_address()!=null&&ordre.getShipping_address().getFirst_name()!=null&&ordre.getShipping_address().getFirst_name().length()>0) {
					

					
					if (ordre.getShipping_address().getFirst_name()!=null&&!ordre.getShipping_address().getFirst_name().isEmpty()) {
						levertNavn=normalizeToAscii(ordre.getShipping_address().getFirst_name())+" "+normalizeToAscii(ordre.getShipping_address().getLast_name());
					}


					hodeModel.setLevertnavn(normalizeToAscii(levertNavn));
					
					
					hodeModel.setLevertadresse1(normalizeToAscii(ordre.getShipping_address().getAddress1()));
					hodeModel.setLevertadresse2(normalizeToAscii(ordre.getShipping_address().getAddress2()));
					hodeModel.setLevertpostnrid(ordre.getShipping_address().getZip());
					hodeModel.setLevertpoststed(normalizeToAscii(ordre.getShipping_address().getCity()));
					hodeModel.setLevertland_kode(ordre.getShipping_address().getCountry_code());
					
					if (ordre.getShipping_address().getPhone()!=null&&!ordre.getShipping_address().getPhone().isEmpty()) {
						hodeModel.setMobil(ordre.getShipping_address().getPhone());
						hodeModel.setTelefon(ordre.getShipping_address().getPhone());
					}
					
					hodeModel.setKundensref(normalizeToAscii(levertNavn));
				} else {

					hodeModel.setLevertnavn(normalizeToAscii(hodeModel.getNavn()));
					hodeModel.setLevertadresse1(normalizeToAscii(hodeModel.getAdresse1()));
					hodeModel.setLevertadresse2(normalizeToAscii(hodeModel.getAdresse2()));
					hodeModel.setLevertpostnrid(hodeModel.getPostnrid());
					hodeModel.setLevertpoststed(normalizeToAscii(hodeModel.getPoststed()));
					hodeModel.setLevertland_kode(normalizeToAscii(hodeModel.getLand_kode()));

				}
				
				// Leveringsmåte
				try {
					// The delivery method comes from the matched customer only when the option is
					// on and the customer has one.
					if (kunde!=null &&ShopifyOptionPage.getUseShipmentTypeFromGarrevexCustomer() && kunde!=null&&kunde.getLeveringsmateid()!=null) {
						hodeModel.setLeveringsmateid(kunde.getLeveringsmateid());
					}
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("Feiler på Leveringsmåte!!!" + e.getMessage());
				}
				
				// Betalingsmåte
				try {
					hodeModel.setBetalingsmateid(6);
				} catch (Exception e) {
					System.err.println("Feiler på betalingsmåte!!!");
					e.printStackTrace();
				}
					
				
			// ordrelinjer fra shopify
				List<LineItem> lineItems = ordre.getLine_items();
				// Each Shopify line becomes one order line, optionally followed by one negative
				// discount line for each positive discount allocation.
				for (LineItem l : lineItems) {

					// Concatenating with "" turns a null SKU into the text "null", so the
					// emptiness check never sees null; an SKU unknown to Garrevex is replaced by the
					// miscellaneous product id, while the line keeps the Shopify name.
					String sku = l.getSku() + "";
					
					varerObject vare =null;
					if (sku!=null&&!sku.isEmpty()) {
						vare= vareUtil.getVare(sku);	
						if (vare==null) {
							sku=productIdDiverse;
						}
				    } else {
						sku=productIdDiverse;
				    }

					// The quantity is also the divisor for the per-unit tax below.
					BigDecimal ant = new BigDecimal(l.getQuantity());

					linjeObject linje = o.getNewOrdreLinje();
					// Keeps the Shopify order id and line id on the line so it can be traced back
					// to the source order.
					linje.setFremmedrefordrenr(shopifyOrderId + "");
					linje.setFremmedreflinjenr(l.getId() + "");
					linje.setFremmedref1((int)shopifyOrderId);
					// The Shopify product id is kept in the requisition number field.
					linje.setRekvisisjonsnr(l.getProduct_id()+"");
					linje.setVareid(sku);
					linje.setVarenavn(l.getName());
					linje.setAntallbestilt(ant);
					linje.setAntall(ant);
					linje.setAntall_1(ant);
					linje.setRabattprosent(BigDecimal.ZERO);
					linje.setRabattkr(BigDecimal.ZERO);
					
					// Unit price in the presentment currency; the tax branch treats it as
					// tax-inclusive.
					BigDecimal amount = new BigDecimal(l.getPrice_set().getPresentment_money().getAmount());

					// Sjekk om linje har mva-linjer
					BigDecimal exVatAmount = BigDecimal.ZERO;
					if(vare!=null) {
						exVatAmount = vare.getSalgspris();
					}
					// Tax is deducted only when the line is flagged taxable and has tax lines.
					if (l.getTax_lines()!=null && !l.getTax_lines().isEmpty() && l.taxable ) {
						BigDecimal taxAmount=BigDecimal.ZERO;
						for (TaxLine tax_line : l.getTax_lines()) {
							
							BigDecimal taxTotalAmount = new BigDecimal(tax_line.getPrice_set().getPresentment_money().getAmount());
							// Tax line amounts are totals for the whole line, so each is divided
							// by the quantity to four decimals; price 125, quantity 2 and one tax
							// line of 50 give 25 per unit and a unit price of 100.0000. A quantity
							// of zero makes this divide throw.
							BigDecimal taxUnitAmount = taxTotalAmount.divide(ant,4,RoundingMode.HALF_UP);
							taxAmount=taxAmount.add(taxUnitAmount);
						}
						exVatAmount = amount.subtract(taxAmount.setScale(4, RoundingMode.HALF_UP));
						// NOK prices go to enhetspris, any other currency to venhetspris, so the
						// calculation reads the field that matches the header currency.
						if (currency.equalsIgnoreCase("NOK")) {
							linje.setEnhetspris(exVatAmount);
						} else {
							linje.setVenhetspris(exVatAmount);	
						}
					} else {
						if (currency.equalsIgnoreCase("NOK")) {
							linje.setEnhetspris(amount);
						} else {
							linje.setVenhetspris(amount);	
						}
						// Lines without tax keep the full price and get VAT code 8 with zero
						// percent.
						linje.setMvakodeid(8);
						linje.setMvaprosent(BigDecimal.ZERO);
						System.err.println("Line dosent have tax.. usin no VAT and sets original amount on unit price : " + amount);
					}

					// With strukturvare, the line is added only when
					// OrdreUtils.hasAdditionalProduct reports false for it; otherwise this code
					// adds nothing for it.
					if (usesStrukturvare) {
						boolean hasAdditionalProduct = OrdreUtils.hasAdditionalProduct(o, linje);
						System.out.println("hasAdditionalProduct : " + hasAdditionalProduct);
						if (!hasAdditionalProduct) {
							o.addLinjeObject(linje);
						}
					} else {
						o.getOrdreLinjer().addLinje(linje);
					}
					
					// discounts lines
					if (l.getDiscount_allocations()!=null && !l.getDiscount_allocations().isEmpty()) {
						ArrayList<DiscountAllocation> discount_allocations = l.getDiscount_allocations();
						for (DiscountAllocation discount_allocation : discount_allocations) {
							BigDecimal discount_amount = BigDecimal.ZERO;
							// NOK orders take the discount in shop money, other currencies in
							// presentment money.
							if (currency.equalsIgnoreCase("NOK")) {
								discount_amount = new BigDecimal(discount_allocation.getAmount_set().getShop_money().getAmount());
							} else {
								discount_amount = new BigDecimal(discount_allocation.getAmount_set().getPresentment_money().getAmount());	
							}
							
							if (discount_amount.compareTo(BigDecimal.ZERO)>0) {
								// A discount of 30 becomes a discount-product line priced 30 with
								// quantity -1, so it subtracts 30; the name refers to the product
								// id of the line it belongs to.
								linjeObject dl = o.getNewOrdreLinje();
								dl.setVareid(productIdDiscount);
								dl.setFremmedref1((int)shopifyOrderId);
								dl.setVarenavn(linje.getVareid() + " discount amount : " + discount_amount);
								// Chooses the price field from the header currency, which is the
								// order currency unless the order had none.
								if (!hodeModel.getValutaid().equalsIgnoreCase("NOK")) {
									dl.setVenhetspris(discount_amount);
								} else {
									dl.setEnhetspris(discount_amount);									
								}
								dl.setAntall(BigDecimal.ONE.negate());
								dl.setRabattprosent(BigDecimal.ZERO);
								dl.setRabattkr(BigDecimal.ZERO);
								o.getOrdreLinjer().addLinje(dl);
							}
						}
					}
				}

				// frakt

				try {

					BigDecimal fraktTotalXXX = BigDecimal.ZERO;
					if (ordre.getShipping_lines()!=null) {
						for(ShippingLine s: ordre.getShipping_lines()) {
							
							// Only freight lines with a positive price create an order line; free
							// shipping adds nothing.
							BigDecimal frakt = new BigDecimal(s.getPrice());
										
							BigDecimal fraktExVatAmount = frakt;
							if (frakt.compareTo(BigDecimal.ZERO)>0) {
								
								
								BigDecimal ant = BigDecimal.ONE;
								
								
								linjeObject linje = o.getNewOrdreLinje();
								linje.setVareid(productIdFreight);
								linje.setRabattprosent(BigDecimal.ZERO);
								// Unlike product lines, freight lines reference Shopify's order
								// number rather than the order id.
								linje.setFremmedref1(ordre.getNumber());
								
								linje.setAntallbestilt(ant);
								linje.setAntall(ant);
								linje.setAntall_1(ant);
								
								if (s.getTax_lines()!=null && !s.getTax_lines().isEmpty()) {
									for (TaxLine tax_line : s.getTax_lines()) {
																				
										// Freight has quantity 1, so each tax amount is subtracted
										// as it is: 99 with a tax line of 19.80 gives 79.20.
										BigDecimal aa = new BigDecimal(tax_line.getPrice_set().getPresentment_money().getAmount());
										fraktExVatAmount = fraktExVatAmount.subtract(aa);
										System.err.println(frakt + "  fraktExVatAmount  : " + fraktExVatAmount + "  xx : " + aa);
									}
									
									if (currency.equalsIgnoreCase("NOK")) {
										linje.setEnhetspris(fraktExVatAmount);
									} else {
										linje.setVenhetspris(fraktExVatAmount);	
									}
									System.err.println(frakt + "  --> shipping Line have tax.. fraktExVatAmount : " + fraktExVatAmount);
								} else {
									if (currency.equalsIgnoreCase("NOK")) {
										linje.setEnhetspris(frakt);
									} else {
										linje.setVenhetspris(frakt);	
									}
									
									linje.setMvakodeid(8);
									linje.setMvaprosent(BigDecimal.ZERO);
									System.err.println(frakt + "  --> shipping Line dosent have tax.. usin no VAT and sets original amount on unit price : " + frakt);
								}
								linje.setVarenavn(s.getTitle());
								linje.setRabattkr(BigDecimal.ZERO);
								
								
								o.getOrdreLinjer().addLinje(linje);
								
							}
							
						}
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}

				
				// Kunderabatt / Fakturarabatt
				if (kunde!=null&&!hodeModel.getValutaid().equalsIgnoreCase("NOK")) {
					hodeModel.setRabattprosent(kunde.getFakturarabatt());
					System.err.println("Setting MVA/Fakturarab  : " + kunde.getFakturarabatt());
				}
		
				// Totals are calculated after every line has been added and before saving.
				o.calculateOrdre();

				// Save og taggen ferdig importert
				System.err.println("KUNDENAVN : " + normalizeToAscii(hodeModel.getNavn()));
				// The Shopify tag is added only when lagre reports success and the system is
				// outside developer mode.
				boolean lagre = o.lagre(hodeModel);
				
				if (lagre) {
					if (!Workbench.isDeveloperMode()) {
					System.err.println("Skal tagge ordre med : " + tagForImporteToGarrevex);
					boolean adTag = ShopifyService.addTag( shopUrl,  accessCode, shopifyOrderId+"",tagForImporteToGarrevex);
					System.err.println(adTag + "  --> Ferdig å tagge : " + tagForImporteToGarrevex);
					}
				}

				
				// legg til ordrenotat dersom importnotatet ikke er tomt
				if (!importNote.toString().isEmpty()) {
					CustomerCenterUtil.addOrderNote(hodeModel.getHodeid(), 0, true, 10000, importNote.toString());
				}

	
	}
	
	

	/**
	 * Builds an unsaved customer from the Shopify order, starting from the default "kunde"
	 * template; if loading the template fails, only the fields set here are filled. The caller
	 * must save it. Name, e-mail, phone and ids come from the Shopify customer, and the address
	 * comes from the shipping address, whereas the order header uses the billing address.
	 */
	public static kundeObject mapKundeFromCompany(Order o) {

		kundeObject kunde = new kundeObject();

		try {
			int kundeMalId = MalStore.getDefaultMal("kunde");
			Object malDataX =  ObjectUtils.getObjectFromHsH(malData.getmal(kundeMalId), kundeObject.class);
			ObjectUtils.mergeObjects(kunde, malDataX);
			System.out.println("velger standard kundeMalId : "  + kundeMalId);
		} catch (Exception e) {
			System.out.println("Error i henting av default kunde .. : " + e);
		}
		

		Customer customer = o.getCustomer();
		String kundenavn="NA";
		// Without a customer or first name the name stays "NA"; the e-mail, phone and id fields
		// are then left as the template set them.
		if(o.getCustomer()!=null) {
			if(customer!=null&&customer.getFirst_name()!=null&&!customer.getFirst_name().isEmpty()) {
				kundenavn = customer.getFirst_name() + " " + customer.getLast_name();
			}
			// The Shopify customer id is written to both edilokasjon and external_id.
			kunde.setEdilokasjon(o.getCustomer().getId()+"");
			kunde.setExternal_id(customer.getId()+"");
			kunde.setEmail(o.getCustomer().getEmail()+"");
			kunde.setMobil(o.getCustomer().getPhone());
			kunde.setKilde("SHOPIFY");
			
		}

		kunde.setNavn(normalizeToAscii(kundenavn.trim()));

		if (o.getShipping_address()!=null) {
			kunde.setAdresse1(normalizeToAscii(o.getShipping_address().getAddress1()));
			kunde.setAdresse2(normalizeToAscii(o.getShipping_address().getAddress2()));
			kunde.setPostnrid(o.getShipping_address().getZip());
			kunde.setPoststed(normalizeToAscii(o.getShipping_address().getCity()));
			kunde.setLand_kode(o.getShipping_address().getCountry_code());
		}

		// The note records when the customer was created and from which Shopify order id.
		kunde.setNotater(new Date()  + " --> Oppretttet fra Shopify ordreimport ordreid : " + o.getId() );
		
		return kunde;

	}

	
	
	/**
	 * Per-character replacements used only by normalizeToAscii_old, applied before Unicode
	 * decomposition.
	 */
	private static final Map<Character, String> POLISH_REPLACEMENTS = new HashMap<>();
	static {
	    POLISH_REPLACEMENTS.put('?', "L");
	    POLISH_REPLACEMENTS.put('?', "l");
	    POLISH_REPLACEMENTS.put('?', "S");
	    POLISH_REPLACEMENTS.put('?', "s");
	    POLISH_REPLACEMENTS.put('?', "Z");
	    POLISH_REPLACEMENTS.put('?', "z");
	    POLISH_REPLACEMENTS.put('?', "Z");
	    POLISH_REPLACEMENTS.put('?', "z");
	    POLISH_REPLACEMENTS.put('?', "C");
	    POLISH_REPLACEMENTS.put('?', "c");
	    POLISH_REPLACEMENTS.put('?', "N");
	    POLISH_REPLACEMENTS.put('?', "n");
	    POLISH_REPLACEMENTS.put('?', "A");
	    POLISH_REPLACEMENTS.put('?', "a");
	    POLISH_REPLACEMENTS.put('?', "E");
	    POLISH_REPLACEMENTS.put('?', "e");
	    POLISH_REPLACEMENTS.put('Ó', "O");
	    POLISH_REPLACEMENTS.put('ó', "o");
	}

	/**
	 * Matches combining marks; once a letter has been decomposed with NFD, removing them leaves
	 * its base letter, so "é" becomes "e".
	 */
	private static final Pattern DIACRITICS_PATTERN = Pattern.compile("\\p{M}");

	// Control + invisible / odd-space characters to purge before normalization.
	// Covers e.g. LRM/RLM, Zero Width Joiner/Non-Joiner, soft hyphen, word joiner, BOM and NBSP.
	private static final Pattern CONTROL_AND_INVISIBLE = Pattern.compile(
	    "[\\p{Cntrl}" +                 // all control chars
	    "\\p{Cf}" +                     // format chars (invisible)
	    "\\u00A0" +                     // NBSP (not removed by \p{Cntrl} / \p{Cf})
	    "\\u200B]+"                     // zero-width space
	);

	/**
	 * Returns null for null; otherwise removes invisible characters, applies the explicit map,
	 * decomposes and strips every combining mark. Because all marks go, "Åse" becomes "Ase", while
	 * letters without a decomposition, such as "ø", pass through unchanged.
	 */
	public static String normalizeToAscii_old(String input) {
	    if (input == null) return null;

	    // 0) Remove odd whitespace/invisible chars first
	    input = CONTROL_AND_INVISIBLE.matcher(input).replaceAll("");

	    // 1) Polish letters explicit mapping
	    StringBuilder base = new StringBuilder();
	    for (char c : input.toCharArray()) {
	        base.append(POLISH_REPLACEMENTS.getOrDefault(c, String.valueOf(c)));
	    }

	    // 2) Decompose and strip all combining marks (removes č, ě, ň, ď, ś, etc.)
	    String normalized = Normalizer.normalize(base.toString(), Normalizer.Form.NFD);
	    return DIACRITICS_PATTERN.matcher(normalized).replaceAll("");
	}
	
	
	/**
	 * Every name and address field in this class goes through here; null stays null, and any other
	 * text is handled by TextUtil.normalizeKeepNorwegian.
	 */
	public static String normalizeToAscii(String input) {
	    if (input == null) return null;
	    
	    return TextUtil.normalizeKeepNorwegian(input);

	}
	
	
	
	
	
	/**
	 * Prints a sample string before and after normalizeToAscii so the conversion can be checked by
	 * eye.
	 */
	public static void main(String[] args) {
        String input = "BARBARA NOWICKA øæå Ingrid Peric Dalen  Knut ßß Peri? Dalen ";
        String normalized = normalizeToAscii(input);
        System.out.println("Original  : [" + input + "]");
        System.out.println("Normalized: [" + normalized + "]");
    }
	
	
}
