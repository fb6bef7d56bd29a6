/*
 * Turns a parsed EHF Order into the internal EdiOrder, and turns stored order lines (GarrevexEHF)
 * back into InvoiceLineItemDTO lists for outgoing documents. orderEHF2EdiOrder reads the header
 * fields first. It then resolves the customer from AccountingCustomerParty, and falls back to
 * BuyerCustomerParty only when no customer id was found. After that it reads the first Delivery
 * and then each order line. Most reads sit in their own try block, so a missing element leaves
 * only that field unset. isValidStandardIdentification is shared by both directions to reject
 * null, blank and "0" identifiers.
 */
package com.garrevex.olfi.services.ehf;

import com.garrevex.core.Workbench;
import com.garrevex.core.client.converter.EanLineObject;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.enhetObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.enhet.EnhetUtil;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import meltara.no.dto.BillingReferenceDTO;
import meltara.no.dto.InvoiceLineItemDTO;
import meltara.no.order.AddressType;
import meltara.no.order.ContactType;
import meltara.no.order.LineItemType;
import meltara.no.order.LocationType;
import meltara.no.order.NoteCommonBasic;
import meltara.no.order.Order;
import meltara.no.order.OrderLineCommonAggregate;
import meltara.no.order.PartyIdentificationCommonAggregate;
import meltara.no.order.PartyType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EhfOrderUtils {

	/**
	 * Builds the EdiOrder step by step. Later steps overwrite earlier ones, so the order of the
	 * customer, buyer and address blocks decides which value wins. The method returns the order
	 * even when most lookups failed.
	 */
	public static EdiOrder orderEHF2EdiOrder(Order ehfOrder) {
		EdiOrder eo = new EdiOrder();
		BigDecimal freightSum = BigDecimal.ZERO;
		

		// The order ID read is not guarded, so the document must carry an ID element. A null value
		// becomes "" so that the blank check below can run.
		String poNummer = ehfOrder.getID().getValue();
		if (poNummer == null) {
			poNummer = "";
		}
		// A blank order ID falls back to the customer reference; any failure there leaves the PO
		// number as "". The PO number is also stamped on every line as fremmedrefordrenr.
		if (poNummer.trim().equals("")) {
			try {
				poNummer = ehfOrder.getCustomerReference().getValue();
			} catch (Exception ex) {
				poNummer = "";
			}
		}
		try{
		eo.setPonumber(poNummer);
		}catch(Exception ex){
		}

		// The issue date is required, since this read is unguarded. Its XMLGregorianCalendar value
		// is converted to a java.util.Date.
		eo.setOrdredato(ehfOrder.getIssueDate().getValue().toGregorianCalendar().getTime());
		eo.setKilde("EHF");
		// The seller comes from the current Workbench user, not from the document.
		eo.setSelgerid(Workbench.getUser().getSelgerid());
		try{
			// The originator reference must parse as an integer after trimming. Text such as
			// "PO-12" or a missing element leaves fremmedref unset.
			eo.setFremmedref(Integer.parseInt(ehfOrder.getOriginatorDocumentReference().getID().getValue().trim()));
		}catch(Exception ex){
		}
		

		// HENT NOTE
		
		
		try {
			// Only the first header note is kept; an empty note list throws and is ignored.
			eo.setVaaresref(ehfOrder.getNotes().get(0).getValue());
		} catch (Exception ex) {
		}
		
		// Hent Customer Reference som tekst 
		try {
			// checkStringValue blanks both null and the literal "n/a", so a reference of "n/a" is
			// stored as "".
			eo.setAnnenref1(checkStringValue(ehfOrder.getCustomerReference().getValue(), "n/a"));
		} catch (Exception ex) {
		} 
		//Hente Accounting Cost Reference som tekst 
		try {
			eo.setAnnenref2(checkStringValue(ehfOrder.getAccountingCost().getValue(),"n/a"));
		} catch (Exception ex) {
		}

		/** Hente kundedata FRA ACCOUNTINGCUSTOMERPARTY
		 *  Søke opp kunde fra input fra OrgNo (Juridisk identifikasjon) eller via EAN lokasjon kode  */

		String kundeEANlokasjon = "";
		String kundeOrgNo = "";
		int kundeid = 0;
		String kundeNavn = "";

		// Customer identifiers are routed by scheme. Scheme "0088" fills the EAN location
		// variable, and every other scheme fills the org number. If the scheme cannot be read,
		// "0192" is assumed, which also lands in the org number.
		try {
			try {
				if (ehfOrder.getAccountingCustomerParty() != null && ehfOrder.getAccountingCustomerParty().getParty() != null) {
					PartyType accCustomerParty = ehfOrder.getAccountingCustomerParty().getParty();
					String schemeID = "";

					try {
						schemeID = accCustomerParty.getEndpointID().getSchemeID();
					} catch (Exception ex) {
						schemeID = "0192";
					}

					if (schemeID.trim().equals("0088")) {
						kundeEANlokasjon = accCustomerParty.getEndpointID().getValue();
					} else {
						kundeOrgNo = accCustomerParty.getEndpointID().getValue();
					}
				}
			} catch (Exception ex) {
			}
			
			// The first PartyIdentification is read after the endpoint, so it overwrites a value
			// of the same kind. Both variables can end up filled: an endpoint with "0088" and an
			// identification with "0192" send both an EAN and an org number to the lookup.
			try {
				if (!ehfOrder.getAccountingCustomerParty().getParty().getPartyIdentifications().isEmpty()) {
					PartyIdentificationCommonAggregate partyIdentification = ehfOrder.getAccountingCustomerParty().getParty().getPartyIdentifications().get(0);
					String schemeID = "";
					try {
						schemeID = partyIdentification.getID().getSchemeID();
					} catch (Exception ex) {
						schemeID = "0192";
					}

					if (schemeID.trim().equals("0088")) {
						kundeEANlokasjon = partyIdentification.getID().getValue();
					} else {
						kundeOrgNo = partyIdentification.getID().getValue();
					}
				}
			} catch (Exception ex) {
			}
			
			
			try {
				System.err.println("Sjekke kunde via <AccountingCustomerParty> party : "+kundeOrgNo+"/"+kundeEANlokasjon);
				// A NotFoundException sets the id to 0, which triggers the BuyerCustomerParty
				// fallback below. Any other exception escapes to the outer catch, which skips the
				// name and address reads as well.
				kundeid = KundeUtils.getKundeid(0, kundeOrgNo, kundeEANlokasjon);
			} catch (NotFoundException ex) {
				kundeid = 0;
			}

			try {
				kundeNavn = ehfOrder.getAccountingCustomerParty().getParty().getPartyNames().get(0).getName().getValue();
			} catch (Exception ex) {
				kundeNavn = "";
			}

			// HENT ADRESSEINFORMASJON FRA PARTY OBJEKTET KUNDE .. EVT. OVERSTYRES PÅ KUNDE OBJEKT NEDENFOR
			
			AddressType accCustomerAdressInfo = ehfOrder.getAccountingCustomerParty().getParty().getPostalAddress();

			// The accounting party's address is copied as is, blanks included. The buyer party
			// block later overwrites each field only where the buyer value is non-blank.
			try {
				eo.setAdresse1(accCustomerAdressInfo.getStreetName().getValue());
			} catch (Exception ex) {}

			try {
				eo.setPostnrid(accCustomerAdressInfo.getPostalZone().getValue());
			} catch (Exception ex) {}
			
			try {
				eo.setPoststed(accCustomerAdressInfo.getCityName().getValue());
			} catch (Exception ex) {}

			try {
				eo.setLand_kode(accCustomerAdressInfo.getCountry().getIdentificationCode().getValue());

			} catch (Exception ex) {}
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Only the first delivery terms entry is used, for both its ID and its first special term.
		try {
			eo.setLeveringsbetid(ehfOrder.getDeliveryTerms().get(0).getID().getValue());
		} catch (Exception ex) {
		}
		try {
			eo.setLeveringsbettekst(ehfOrder.getDeliveryTerms().get(0).getSpecialTerms().get(0).getValue());
		} catch (Exception ex) {
		}
		 
		
		// Buyer party identifiers are read only when the accounting party gave no match. The org
		// number and EAN variables keep their earlier values unless overwritten here. For example,
		// an accounting org number that was not found plus a buyer EAN sends both to the second
		// lookup.
		try {
			PartyType customerParty = ehfOrder.getBuyerCustomerParty().getParty();
			if(kundeid==0){
				try {
					String schemeID = "";
					try {
						schemeID = customerParty.getEndpointID().getSchemeID();
					} catch (Exception ex) {
						schemeID = "0192";
					}
					if (schemeID.trim().equals("0088")) {
						kundeEANlokasjon = customerParty.getEndpointID().getValue();
					} else {
						kundeOrgNo = customerParty.getEndpointID().getValue();
					}
				} catch (Exception ex) {
				}
				try {
					PartyIdentificationCommonAggregate partyIdentification = customerParty.getPartyIdentifications().get(0);
					String schemeID = "";
					
					try {
						schemeID = partyIdentification.getID().getSchemeID();
					} catch (Exception ex) {
						schemeID = "0192";
					}

					if (schemeID.trim().equals("0088")) {
						kundeEANlokasjon = partyIdentification.getID().getValue();
					} else {
						kundeOrgNo = partyIdentification.getID().getValue();
					}
				} catch (Exception ex) {}
				
				try {
					System.err.println("Sjekke kunde via <BuyerCustomerParty> party : "+kundeOrgNo+"/"+kundeEANlokasjon);
					kundeid = KundeUtils.getKundeid(0, kundeOrgNo, kundeEANlokasjon);
				} catch (NotFoundException ex) {
					kundeid = 0;
				}

				try {
					kundeNavn = customerParty.getPartyNames().get(0).getName().getValue();
				} catch (Exception ex) {
					kundeNavn = "";
				}

			}
			// The buyer address is applied whether or not the customer was found here. A null
			// BuyerCustomerParty throws, the stack trace is printed, and the customer id found so
			// far is kept.
			AddressType customerAdressInfo = customerParty.getPostalAddress();
			if (customerAdressInfo != null) {
				try {
					if (!customerAdressInfo.getStreetName().getValue().trim().equals("")) {
						eo.setAdresse1(customerAdressInfo.getStreetName().getValue());
					}
				} catch (Exception ex) {}

				try {
					if (!customerAdressInfo.getPostalZone().getValue().trim().equals("")) {
						eo.setPostnrid(customerAdressInfo.getPostalZone().getValue());
					}
				} catch (Exception ex) {}
				
				try {
					if (!customerAdressInfo.getCityName().getValue().trim().equals("")) {
						eo.setPoststed(customerAdressInfo.getCityName().getValue());
					}
				} catch (Exception ex) {}

				try {
					if (!customerAdressInfo.getCountry().getIdentificationCode().getValue().trim().equals("")) {
						eo.setLand_kode(customerAdressInfo.getCountry().getIdentificationCode().getValue());
					}
				} catch (Exception ex) {}
			}
			
			
			// Contact name, email and phone map to kundensref, epost and telefon, with "n/a"
			// blanked.
			if (customerParty.getContact() != null) {
				ContactType contactInfo = customerParty.getContact();
				
				try {
					eo.setKundensref(checkStringValue(contactInfo.getName().getValue(), "n/a"));
				} catch (Exception ex) {}
				
				try {
					eo.setEpost(checkStringValue(contactInfo.getElectronicMail().getValue(), "n/a"));
				} catch (Exception ex) {}
				
				try {
					eo.setTelefon(checkStringValue(contactInfo.getTelephone().getValue(),"n/a"));
				} catch (Exception ex) {}

			}

		} catch (Exception e) {
				e.printStackTrace();
		}

		// A customer id of 0 and an empty name mean that neither party could be matched.
		eo.setKundeid(kundeid);
		eo.setNavn(kundeNavn);
		
		try {
			// The requested delivery start date becomes both the delivery date and the wished
			// date. Each line later copies it as well. If it is missing, the stack trace is
			// printed and the dates stay unset.
			eo.setLeveringsdato(ehfOrder.getDeliveries().get(0).getRequestedDeliveryPeriod().getStartDate().getValue().toGregorianCalendar().getTime());
			eo.setLevdatoonsket(eo.getLeveringsdato());
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// leveres til via <DeliveryLocation> 

		if (ehfOrder.getDeliveries() != null && !ehfOrder.getDeliveries().isEmpty()) {
			LocationType deliveryLocation = ehfOrder.getDeliveries().get(0).getDeliveryLocation();

			int sluttkundeid = 0;
			String sluttedilokasjon = "";
			try {
				sluttedilokasjon = deliveryLocation.getID().getValue();
				// A location ID of "0" is not looked up; its id stays 0 but "0" is still stored as
				// the location. The lookup passes only the EAN with a null org number. Any
				// failure, including a null location, resets both to 0 and "".
				if (!sluttedilokasjon.trim().equals("0")) {
					sluttkundeid = KundeUtils.getKundeid(0, null, sluttedilokasjon);
				}
			} catch (Exception ex) {
				sluttkundeid = 0;
				sluttedilokasjon = "";
			}

			eo.setHentekundeid(sluttkundeid);
			eo.setHentetedilokasjon(sluttedilokasjon);

			try {
				eo.setHentenavn(checkStringValue( deliveryLocation.getName().getValue(),"n/a"));
			} catch (Exception ex) {}
			// The null check guards only this assignment; each read below still depends on its own
			// try block when the address is null.
			AddressType henteAaddress = deliveryLocation != null ? deliveryLocation.getAddress() : null;

			try {
				eo.setHenteadresse1(checkStringValue(henteAaddress.getStreetName().getValue(),"n/a"));
			} catch (Exception ex) {}

			try {
				eo.setHentepostnrid(checkStringValue(henteAaddress.getPostalZone().getValue(), "n/a"));
			} catch (Exception ex) {}

			try {
				eo.setHentepoststed(checkStringValue(henteAaddress.getCityName().getValue(), "n/a"));
			} catch (Exception ex) {}

			try {
				eo.setHentetland_kode(checkStringValue(henteAaddress.getCountry().getIdentificationCode().getValue(), "n/a"));

			} catch (Exception ex) {}

			// leveres av via <DeliveryParty>
			PartyType DeliveryParty = ehfOrder.getDeliveries().get(0).getDeliveryParty();
			int levertkundeid = 0;
			String levertedilokasjon = "";
			String levertOrgNo = "";

			try {
				// The delivery party is identified only through its first PartyIdentification,
				// never its endpoint. If the lookup throws, the id stays 0, but the EAN location
				// already read is kept.
				if (!DeliveryParty.getPartyIdentifications().isEmpty()) {
					PartyIdentificationCommonAggregate partyIdentification = DeliveryParty.getPartyIdentifications().get(0);
					String schemeID = "";
					try {
						schemeID = partyIdentification.getID().getSchemeID();
					} catch (Exception ex) {
						schemeID = "0192";
					}

					if (schemeID.trim().equals("0088")) {
						levertedilokasjon = partyIdentification.getID().getValue();
					} else {
						levertOrgNo = partyIdentification.getID().getValue();
					}

					levertkundeid = KundeUtils.getKundeid(0, levertOrgNo, levertedilokasjon);

				}
			} catch (Exception ex) {}

			eo.setLevertkundeid(levertkundeid);
			eo.setLevertedilokasjon(levertedilokasjon);

			try {
				eo.setLevertnavn(DeliveryParty.getPartyNames().get(0).getName().getValue());

			} catch (Exception ex) {}
			
			AddressType levAaddress = DeliveryParty != null ? DeliveryParty.getPostalAddress() : null;
			
			
			try {
				eo.setLevertadresse1(levAaddress.getStreetName().getValue());
			} catch (Exception ex) {}
			try {
				eo.setLevertpostnrid(levAaddress.getPostalZone().getValue());
			} catch (Exception ex) {}
			try {
				eo.setLevertpoststed(levAaddress.getCityName().getValue());
			} catch (Exception ex) {}
			try {
				eo.setLevertland_kode(levAaddress.getCountry().getIdentificationCode().getValue());
			} catch (Exception ex) {}

			

			try {
				// The second delivered-to address line receives the delivery terms' location ID,
				// not part of a street address.
				eo.setLevertadresse2(ehfOrder.getDeliveryTerms().get(0).getDeliveryLocation().getID().getValue());
			} catch (Exception ex) {}

		}

		List<OrderLineCommonAggregate> orderLineItems = ehfOrder.getOrderLines();

		if (!orderLineItems.isEmpty()) {

			freightSum = BigDecimal.ZERO;

			// Order lines without a LineItem are skipped entirely.
			for (OrderLineCommonAggregate il : orderLineItems) {

				LineItemType lineItem = il.getLineItem();
				if (lineItem != null) {
					EanLineObject l = new EanLineObject();
					// Sett opp orderline....
					l.setDbkey(null);

					String standardIdentification = null;
					// Items are matched in order of precedence. A valid standard identifier is
					// tried as a NOBB number, then as a GTIN, then as an item number. After that
					// come the seller's id and finally the buyer's id. For example, " 123 " is
					// trimmed to "123"; with no NOBB hit and a GTIN that maps to an existing item,
					// that item is used and "123" is stored as the line's eanID.
					if (lineItem.getItem().getStandardItemIdentification() != null) {
						standardIdentification = lineItem.getItem().getStandardItemIdentification().getID().getValue();
					}

					String vareid = null;
					String cust_vareid = null;
					if (lineItem.getItem().getBuyersItemIdentification() != null) {
						cust_vareid = lineItem.getItem().getBuyersItemIdentification().getID().getValue(); // vareid som kunde bruker .. kan være nobb, gtin eller annen ref.
					}

					// 1. Sjekke om nobb kode er sendt...

					if (isValidStandardIdentification(standardIdentification)) {

						String standardIdentificationTrimmed = standardIdentification.trim();
						
						String v = vareUtil.getVarenrFromNobb(standardIdentificationTrimmed);
						if (v != null) {
							vareid = v;
						} else {

							String v2 = vareUtil.getVarenrFromGTIN(standardIdentificationTrimmed);

							// A GTIN match counts only when the mapped item exists, so a stale
							// mapping falls through to the plain item number check.
							if (v2 != null && vareUtil.doItemExist(v2) ) {
								vareid = v2;
								l.setEanID(standardIdentificationTrimmed);

								System.err.println("Setter gtin/ean på linje  : " + standardIdentificationTrimmed);
							} else

							if (vareUtil.doItemExist(standardIdentificationTrimmed) ) {
								vareid = standardIdentificationTrimmed;
							}

						}
					}

					

					if (vareid == null) {
						// The seller's id is accepted without checking that the item exists.
						if (lineItem.getItem().getSellersItemIdentification() != null && lineItem.getItem().getSellersItemIdentification().getID().getValue() != null) {
							
								vareid = lineItem.getItem().getSellersItemIdentification().getID().getValue();
								System.err.println("Seller vareid = "+vareid);
							
						}
					}

					

					// Les buyers identification
					if (vareid == null) {
						// The buyer's id may also be null, in which case the line has no item
						// number.
						vareid = cust_vareid;
						System.err.println("Byers vareid brukes : " + vareid);

					}

					System.out.println("Vareid som brukes på linje er  : " + vareid);
					BigDecimal qty = lineItem.getQuantity().getValue();
					
					// The unit code is mapped and set on every line, whether or not an item was
					// found.
					String enhet = EnhetUtil.getEnhetFromEhf_code(lineItem.getQuantity().getUnitCode());
					l.setEnhet(enhet);

					// A price is set only for lines with a usable item number; null, "" and the
					// text "null" are rejected. Lines without one are still added, with their name
					// and quantity.
					if (vareid != null && !vareid.isEmpty() && !"null".equalsIgnoreCase(vareid)) {

						l.setVareid(vareid);
						// settes riktig enhet..
						l.setEnhet(enhet);

						// settes enhetspris uansett enhet

						
							BigDecimal unitPrice = lineItem.getPrice() != null ? lineItem.getPrice().getPriceAmount().getValue() : null;
							if(unitPrice!=null){
								l.setEnhetspris(unitPrice);
							} 

						
						System.out.println("il.getUnitPrice() :" + unitPrice);
						System.out.println("il.getQuantity() :" + qty);
						System.out.println("il.getStandardIdentification() :" + standardIdentification);

					}

					// The line ID and PO number let the line be traced back to the source order.
					// The same quantity fills all four quantity fields.
					l.setFremmedreflinjenr(lineItem.getID().getValue());
					l.setFremmedrefordrenr(poNummer);
					l.setVarenavn(lineItem.getItem().getName().getValue());
					l.setLeveringsdato(eo.getLeveringsdato());
					l.setLevdatoonsket(eo.getLeveringsdato());
					l.setAntall(qty);
					l.setAntall_1(qty);
					l.setAntall_2(qty);
					l.setAntallbestilt(qty);

					// Each note is parsed as "type;id;group" integers, with type 1 stored as 3.
					// For example, "1;5;7" gives type 3, id 5 and group 7. A later note overwrites
					// an earlier one. A malformed note stops the loop but keeps the values already
					// set. convertZLinesToLineItems writes this same format back out.
					List<NoteCommonBasic> notes = lineItem.getNotes();
					if(!notes.isEmpty()){
						try {
							for(NoteCommonBasic note : notes){
								System.err.println(note.getValue());
								String[] split = note.getValue().split(";");
								
								int strukturtype = Integer.parseInt(split[0]);
								int strukturid = Integer.parseInt(split[1]);
								int gruppeid = Integer.parseInt(split[2]);
								if(strukturtype==1) {strukturtype=3;} // La bare ligge på strukurid'en
								l.setStrukturtypeid(strukturtype);
								l.setStrukturid(strukturid);
								l.setGruppeid(gruppeid);
								
								System.out.println("Setter gruppeid på textlinje : "+strukturtype+";"+strukturid+";"+gruppeid);
							}
							
						} catch (Exception e) {
						}
					}
					
					
					// The line is added before the freight check; freight lines stay in the order
					// like any other line.
					eo.addOrderLines(l);

					System.out.println(vareid + " - Adder ordrelinje : antall/enhet/pris" + l.getAntall() + "/" + l.getEnhet() + "/" + l.getEnhetspris());

					if (l.isFreightLine()) {
						freightSum = freightSum.add(l.getBelop());
					}

				}
			}
		}

		
		
		return eo;
	}

	/**
	 * Returns the trimmed value, with null and the replacement value both turned into "". For
	 * example, (" n/a ", "n/a") gives "" and (" ABC ", "n/a") gives "ABC". The comparison is
	 * case-sensitive, so "N/A" is kept.
	 */
	private static String checkStringValue(String checkStringValue,String replaceValue) {
		if(checkStringValue==null) checkStringValue = "";
		if(checkStringValue.trim().equals(replaceValue.trim())) checkStringValue="";
		return checkStringValue.trim();
	}

	/**
	 * Runs the same three-field note parsing on a sample string and prints the result.
	 */
	public static void main(String[] args) {
		String x="0;1;2";
		
		String[] split = x.split(";");
		int strukturtype = Integer.parseInt(split[0]);
		int strukturid = Integer.parseInt(split[1]);
		int gruppeid = Integer.parseInt(split[2]);
		System.out.println("Setter gruppeid på textlinje : "+strukturtype+";"+strukturid+";"+gruppeid);
	}

	/**
	 * Builds order response bytes from the header and its stored lines, writes them to a temp file
	 * named after the header id, and opens that file. Both calls use the same name, so a repeat
	 * for the same header reuses that file name.
	 */
	public static void openTempFileForOrderResonse(hodeObject hode) throws Exception {
		byte[] convertToEHF = Ehf3ConvertUtils.getEHFOrderResponse(hode, OrdreUtils.getlinjerForHode(hode.getHodeid()));
		FileUtil.writeBytes(FileUtil.getTempFile("orderResponse"+hode.getHodeid()+".xml"), convertToEHF);
		FileUtil.executeFile(FileUtil.getTempFile("orderResponse"+hode.getHodeid()+".xml"));
	}

	/**
	 * Delegates with the order response flag set to false.
	 */
	public static List<InvoiceLineItemDTO> convertZLinesToLineItems(GarrevexEHF z) {
		return convertZLinesToLineItems(z, false);
	}

	/**
	 * Maps each stored line to one InvoiceLineItemDTO in line order. The document counts as a
	 * purchase when the header's innkjopsnr is above 0.
	 */
	public static List<InvoiceLineItemDTO> convertZLinesToLineItems(GarrevexEHF z, boolean isOrderResponse) {
		boolean isPurchase=false;

		if(z.getHode().getInnkjopsnr()>0){
			isPurchase=true;
		}

		System.err.println("er innkjøp : "+isPurchase);

		List<InvoiceLineItemDTO> list = new ArrayList<InvoiceLineItemDTO>();
		List<Pair> props = z.getProps();
		System.out.println("props size ... "+props.size());
		for (linjeObject l : z.getLinje()) {
			InvoiceLineItemDTO li = new InvoiceLineItemDTO();
			// "NA" is used when the line has no foreign line number. It then fills the line
			// reference and both billing reference fields.
			String fremmedref="NA";
			if(l.getFremmedreflinjenr()!=null && !l.getFremmedreflinjenr().isEmpty()){
				fremmedref=l.getFremmedreflinjenr();
			} 
			System.err.println("fremmedref/linjeid : "+fremmedref+"/"+l.getLinjeid());
			
			li.setId(l.getLinjeid()+"");
			li.setInvoiceLineReference(fremmedref);
			List<BillingReferenceDTO> billingReferenceDTOs = new ArrayList<BillingReferenceDTO>();
			BillingReferenceDTO b = new BillingReferenceDTO();
			b.setBillingReferenceLine(fremmedref);
			b.setInvoiceDocumentReference(fremmedref);
			billingReferenceDTOs.add(b);
			
			li.setBillingReferenceDTOs(billingReferenceDTOs);

			// Every line gets status code "1".
			String lineStatusCode="1";

			li.setLineStatusCode(lineStatusCode);
		
			// Writes the "type;id;group" note that orderEHF2EdiOrder parses on the way in.
			li.setNote(l.getStrukturtypeid()+";"+l.getStrukturid()+";"+l.getGruppeid());

			// The item branch is taken when there is an item number, and also when the name is
			// null even without an item number. Only a line with a name and no item number becomes
			// a text line.
			if((l.getVareid()!=null && !l.getVareid().isEmpty()) || l.getVarenavn()==null){

				li.setBuyersIdentification(l.getVareid());

				
				// Setter standard identifikasjon fra GTIN, NOBB-nr eller EAN på varen. 
				
				String gtin = vareUtil.getGTIN(l.getVareid(),l.getEnhet());
				// The standard identifier prefers the GTIN for the item and unit, then the NOBB
				// number, then the EAN id. If none is valid, it stays unset.
				if (isValidStandardIdentification(gtin)) {

					li.setStandardIdentification(gtin.trim());
				} else {
					String nobbnr = vareUtil.getNobbNr(l.getVareid());
				
				
					if (isValidStandardIdentification(nobbnr)) {
						li.setStandardIdentification(nobbnr.trim());
					} else {

						String eanID = vareUtil.getEanID(l.getVareid());
						if (isValidStandardIdentification(eanID)) {
							li.setStandardIdentification(eanID.trim());
						}

					}
				}

				// For purchases, the seller's identification is the supplier item number from the
				// first varelev for this item and the header's kundeid, set only when non-empty.
				if (isPurchase){
					// ved innkjøp settes leverandørens varenr som selgers identifikasjon
					System.err.println(l.getVareid()+ "  z.getHode().getKundeid() : "+z.getHode().getKundeid() );
					varelevObject firstVarelev = leverandorUtil.getFirstVarelev(l.getVareid(), z.getHode().getKundeid());
					
					if(firstVarelev!=null)
					if (firstVarelev.getLeverandorvarenr()!=null && !firstVarelev.getLeverandorvarenr().isEmpty()){
						System.err.println("Leverandørens vareid : "+firstVarelev.getLeverandorvarenr());
						li.setSellersIdentification(firstVarelev.getLeverandorvarenr());
					}
				}

				li.setProductNo(l.getVareid());
				li.setProductName(l.getVarenavn());
				li.setTaxPercent(l.getMvaprosent().doubleValue());
				// The unit price is the stored price times the unit factor. For example, 12.50 × 6
				// gives 75.0. A null price gives 0.
				double unitPrice = 0;

				if (l.getEnhetspris() != null) {
					unitPrice = l.getEnhetspris().multiply(l.getEnhetsfaktor()).doubleValue();
				}

				li.setUnitPrice(unitPrice);

				System.out.println(" unit price :  " + unitPrice);
				li.setQuantity(l.getAntall().doubleValue());
				// The line total is taken from belop, not recomputed from price and quantity.
				li.setTotalExcTax(l.getBelop().doubleValue());

				// The unit code comes from the stored unit's EHF code.
				enhetObject enhet = EnhetUtil.getEnhet(l.getEnhet());
				li.setUnitCode(enhet.getEhf_code());

				System.out.println("line responsecode : "+li.getResponseCode());


				for (Pair prop: props) {
					String first = prop.getFirst()+"";
					
					System.out.println("Leter etter props for linje  : "+first);
					
					if(first.equalsIgnoreCase("LINJEID:"+l.getLinjeid())){
						@SuppressWarnings("unchecked")
						Map<String, String> map = (Map<String, String>)prop.getSecond();
						
						System.out.println("Finner linje og adder til egenskaper "+map.toString());
						li.setPropertiesOfItem(map);
					}
				}
			} else {

				// Linje uten varenr betyr tekst linje? 
				li.setProductName(l.getVarenavn());
				// A text line has a zero total and tax, a unit price without the unit factor, and
				// unit code "EA".
				li.setTotalExcTax(BigDecimal.ZERO.doubleValue());
				li.setTaxPercent(BigDecimal.ZERO.doubleValue());
				double unitPrice = 0;
				if (l.getEnhetspris() != null) {
					unitPrice = l.getEnhetspris().doubleValue();
				}

				li.setUnitPrice(unitPrice);
				li.setUnitCode("EA");
				System.err.println("Setter gruppeid på textlinje : "+l.getStrukturtypeid()+";"+l.getStrukturid()+";"+l.getGruppeid());
			}

			System.out.println("Adder til linje på EHF ordre 3.0 : vareid : "+l.getVareid()+" navn  : "+l.getVarenavn());
			list.add(li);
		}

		return list;
	}

	/**
	 * An identifier is valid when it is non-null, not blank after trimming and not "0". For
	 * example, " 0 " and "   " are both rejected.
	 */
	private static boolean isValidStandardIdentification(String value) {
		if (value == null) {
			return false;
		}
		String trimmed = value.trim();
		return !trimmed.isEmpty() && !"0".equals(trimmed);
	}

}
