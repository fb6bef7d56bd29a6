package com.garrevex.olfi.services.ehf;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.StringUtils;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.enhetObject;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.enhet.EnhetUtil;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.report.BlankettDispatcher;
import com.garrevex.olfi.modules.report.printer.printService;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import meltara.no.dto.AddressDTO;
import meltara.no.dto.BankAccountDTO;
import meltara.no.dto.CurrencyDTO;
import meltara.no.dto.CustomerDTO;
import meltara.no.dto.FileDTO;
import meltara.no.dto.InvoiceLineItemDTO;
import meltara.no.dto.OrderDTO;
import meltara.no.dto.SupplierDTO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Builds outgoing EHF OrderDTOs from a GarrevexEHF document, with a PDF of the matching report
 * attached when one can be produced.
 */
public class EhfOrderFactory {

	/**
	 * metode for forsendelse. Hvorfor er denne ulik fra innkjøpsordre?
	 * @param z
	 * @return
	 */
    public static OrderDTO convertOrderForwarding(GarrevexEHF z) {
        // Forwarding variant: the supplier is always the company itself and the customer comes
        // from the delivery or header data.
        OrderDTO order = new OrderDTO();

        // A non-empty PO number takes precedence over the order number as the order number sent
        // out.
        String ordrenr = z.getHode().getOrdrenr() + "";
        //Hvis ponummer finnes brukes det, hvis ikke bruker vi ordrenr
        if (z.getHode().getPonumber() != null && !z.getHode().getPonumber().isEmpty()) ordrenr = z.getHode().getPonumber() + "";
        order.setOrderNo(ordrenr);

        order.setSupplierDTO(getSupplierInfoFromFirma(z));
        order.setCustomerDTO(getCustomerInfoForwarding(z));

        order.setOrderDocumentReferenceId(z.getHode().getKundensref());
        order.setNote("Her kan det komme notater");
        // The internal order number is always kept as the originator reference, even when the PO
        // number was used above.
        order.setOriginatorDocumentReferenceId(z.getHode().getOrdrenr() + "");
        order.setOrderIssueDate(new Date());

        order.setCurrencyDTO(getCurrencyInfo(z));

      //Printing rapport som vedlegg if any
        //-----
		reportQue b = new reportQue();
		int blankettkode = 0;
		BlankettDispatcher bl = new BlankettDispatcher();
		// Selects the order confirmation form; convert uses the purchase form instead.
		bl.getBlankettId(reportUtil.ordrebekreftelse, null);
		String report = bl.getBlankett();
		String where2 = " where hode.hodeid=" + z.getHode().getHodeid();

		System.out.println("blankett  : " + report + " where  : " + where2);

		// Report generation failures are only printed, and the order is still returned without
		// attachments.
		try {
			b.addReport(report, where2, 3);
			byte[] JasperToPdf = printService.JasperToPdf(b.getReport());
			if (JasperToPdf != null) {

				FileDTO fileDTO = new FileDTO();
				fileDTO.setMimeType("pdf");
				//TODO dette blir ufullstendig på enkelte objekter... Må ses på kode for å lese parametre for filnavn-filtyp..
				fileDTO.setFileName(b.getReport().getName());
				fileDTO.setFileContent(JasperToPdf);

				List<FileDTO> fList = new ArrayList<>();
				fList.add(fileDTO);
				System.out.println("Added innkjøp rapport som vedlegg");
				order.setFiles(fList);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
        //-----
		for (com.garrevex.dataObjects.linjeObject l : z.getLinje()) {
			InvoiceLineItemDTO li = new InvoiceLineItemDTO();
			// Line ids are one-based, so internal line 0 is sent as "1".
			String fremmedreflinjenr = l.getLinjenr() + 1 + "";
			li.setId(fremmedreflinjenr);
			
			// A line with no product id but a name is treated as a comment line: zero amount and
			// tax, unit code "EA", and no quantity is set.
			if ((l.getVareid() == null || l.getVareid().isEmpty()) && l.getVarenavn() != null) {
				//kommentarlinje
				li.setProductName(l.getVarenavn());
				li.setTotalExcTax(BigDecimal.ZERO.doubleValue());
				li.setTaxPercent(BigDecimal.ZERO.doubleValue());
				double unitPrice = 0;
				if (l.getEnhetspris() != null)unitPrice = l.getEnhetspris().doubleValue();
				li.setUnitPrice(unitPrice);
				li.setUnitCode("EA");
			} else {
				
			// Identification falls back from GTIN to NOBB number to the product id itself.
			String vareid = vareUtil.getGTIN(l.getVareid(), l.getEnhet());
			
			if (vareid != null) {
				li.setStandardIdentification(vareid);
			}
			else {
				vareid = vareUtil.getNobbNr(l.getVareid());
				if (vareid != null) {
					li.setStandardIdentification(vareid);
				} else {
					li.setStandardIdentification(l.getVareid());
				}
			}
			if (l.getLeverandorvareid() != null) {
				li.setSellersIdentification(l.getLeverandorvareid());
			}

			li.setBuyersIdentification(l.getVareid());
			// This overwrites the value set just above, so a null supplier product id still ends
			// up as null.
			li.setSellersIdentification(l.getLeverandorvareid());

			li.setProductNo(l.getVareid());
			li.setProductName(l.getVarenavn());
			// Quantity, amount and VAT percent must be non-null on product lines; a null value
			// throws NullPointerException.
			li.setQuantity(l.getAntall().doubleValue());
			li.setTotalExcTax(l.getBelop().doubleValue());
			li.setTaxPercent(l.getMvaprosent().doubleValue());
			double unitPrice = 0;
			if (l.getEnhetspris() != null)unitPrice = l.getEnhetspris().doubleValue();
			li.setUnitPrice(unitPrice);
			
			enhetObject enhet = EnhetUtil.getEnhet(l.getEnhet());
			// EnhetUtil.getEnhet must find the unit, otherwise getEhf_code fails on null.
			li.setUnitCode(enhet.getEhf_code());
			}

			order.getOrderLineItems().add(li);
			System.out.println("Adder til linje på EHF ordre 3.0 : vareid : " + l.getVareid());
		}
		
        // Because addDays changes the Date it is given, a fresh Date is passed in. Validity ends
        // 30 days after now.
        order.setValidityEndDate(addDays(new Date(), 30)); //TODO : Hvor lenge varer ordren mon??? //Har vi en metode vi kan hente dette fra???????
        // Tax is invoice amount minus amount excluding VAT, for example 1250.00 − 1000.00 =
        // 250.00.
        order.setTaxAmount(z.getHode().getFakturabelop().subtract(z.getHode().getBelopeks()).doubleValue()); //todo Beregne denne korrekt
        order.setTotalAmount(z.getHode().getFakturabelop().doubleValue()); //Total ink mva?
        order.setTotalExcTax(z.getHode().getBelopeks().doubleValue());     //Total ekskl mva?
        System.out.println("ANT Linjer i ordreDTO . " + order.getOrderLineItems().size());
        return order;
    }

    /**
     * Søker å lage en OrderDTO som senere legges til muligheten fbleir sendt, eller integrereast i driftssoftware.
     *
     * @param z
     * @return
     */
    public static OrderDTO convert(GarrevexEHF z) {
        
    	
    	OrderDTO order = new OrderDTO();

        // Purchase variant: the order number is the purchase number, and the supplier is the
        // header's supplier or the company.
        order.setOrderNo(z.getHode().getInnkjopsnr() + "");

        order.setSupplierDTO(getSupplierInfo(z));
        order.setCustomerDTO(getCustomerInfo(z));
        
        order.setOrderIssueDate(new Date());

        //TODO Changekode må hentes fra et sted


        order.setCurrencyDTO(getCurrencyInfo(z));

        //Printing rapport som vedlegg if any
        reportQue b = new reportQue();
        BlankettDispatcher bl = new BlankettDispatcher();
        int blankettkode = 0;
        // Selects the purchase form; convertOrderForwarding uses the order confirmation form.
        bl.getBlankettId(reportUtil.innkjop, null);
        String report = bl.getBlankett();
        String where2 = " where hode.hodeid=" + z.getHode().getHodeid();

        System.out.println("blankett  : " + report + " where  : " + where2);

        try {
            b.addReport(report, where2, 3);
            byte[] JasperToPdf = printService.JasperToPdf(b.getReport());
            if (JasperToPdf != null) {

                FileDTO fileDTO = new FileDTO();
                fileDTO.setMimeType("pdf");
                fileDTO.setFileName(b.getReport().getName());
                fileDTO.setFileContent(JasperToPdf);

                List<FileDTO> fList = new ArrayList<>();
                fList.add(fileDTO);
                System.out.println("Added innkjøp rapport som vedlegg");
                order.setFiles(fList);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        for (com.garrevex.dataObjects.linjeObject l : z.getLinje()) {

            InvoiceLineItemDTO li = new InvoiceLineItemDTO();

            // Line ids are one-based; unlike the forwarding variant, comment lines put the text in
            // the note and set no unit code or price.
            li.setId(l.getLinjenr() + 1 + "");
            //sjekk om vi har varenr eller bare vareLONGnavn

            if ((l.getVareid() == null || l.getVareid().isEmpty()) && l.getVarenavn() != null) {
                //kommentarlinje
                li.setNote(l.getVarenavn());
                li.setTotalExcTax(BigDecimal.ZERO.doubleValue());

                li.setTaxPercent(BigDecimal.ZERO.doubleValue());

            } else {

                // Only GTIN is used here, with no NOBB or product id fallback, so it may be null.
                li.setStandardIdentification(vareUtil.getGTIN(l.getVareid(),l.getEnhet()));
                if (l.getLeverandorvareid() != null) {
                    li.setSellersIdentification(l.getLeverandorvareid());
                }

                li.setBuyersIdentification(l.getVareid());
                li.setSellersIdentification(l.getLeverandorvareid());


                li.setProductName(l.getVarenavn());
                li.setQuantity(l.getAntall().doubleValue());

                li.setTotalExcTax(l.getBelop().doubleValue());

                li.setTaxPercent(l.getMvaprosent().doubleValue());
                // Unlike the forwarding variant, a null unit price throws here instead of becoming
                // 0.
                li.setUnitPrice(l.getEnhetspris().doubleValue());

                enhetObject enhet = EnhetUtil.getEnhet(l.getEnhet());
                li.setUnitCode( enhet.getEhf_code() );

            }

            order.getOrderLineItems().add(li);
            System.out.println("Adder til linje på EHF ordre 3.0 : vareid : " + l.getVareid());

        }

        order.setValidityEndDate(addDays(new Date(), 30)); //TODO : Hvor lenge varer ordren mon??? //Har vi en metode vi kan hente dette fra???????
        order.setTaxAmount(z.getHode().getFakturabelop().subtract(z.getHode().getBelopeks()).doubleValue()); //todo Beregne denne korrekt
        order.setTotalAmount(z.getHode().getFakturabelop().doubleValue()); //Total ink mva?
        order.setTotalExcTax(z.getHode().getBelopeks().doubleValue());     //Total ekskl mva?

        System.out.println("ANT Linjer i ordreDTO . " + order.getOrderLineItems().size());

        return order;
    }

    /**
     * Changes d in place and returns the same instance. Fixed 24-hour days are added, for example
     * 30 days = 2,592,000,000 ms.
     */
    public static Date addDays(Date d, int days) {
        d.setTime(d.getTime() + days * 1000L * 60 * 60 * 24);
        return d;
    }



    /**
     * Bruker attributter fra ZiruiusEHF til å sette en en kunde-DTO
     * TODO : Skal kunde som regel være den samme som forsendelse??? Hvis ikke må denne splittes opp i kunde + order ressurs
     *
     * @param z
     * @return
     */
    private static CustomerDTO getCustomerInfo(GarrevexEHF z) {
        CustomerDTO custDTO = new CustomerDTO();
        custDTO.setId(z.getUtsteder().getDbkey());
        custDTO.setName(z.getUtsteder().getNavn());
        // Only digits are kept from the organisation number, and the same value is used below as
        // the endpoint id.
        String organizationNo = StringUtils.extractNumbers(z.getUtsteder().getOrgnr());
        custDTO.setOrganizationNo(organizationNo);
        custDTO.setContactId(z.getHode().getSelgernavn());
        custDTO.setTelePhone(z.getUtsteder().getTelefon());
        custDTO.setTeleFax(z.getUtsteder().getTelefax());
        custDTO.setEmail(z.getUtsteder().getEmail());
        custDTO.setAddressDTO(getCustomerAddressInfo(z)); //Ta inn i Key eller Attributeid FIXME
        if (z.getUtsteder().getEdilokasjon() != null && z.getUtsteder().getEdilokasjon().length() != 0) {
            custDTO.setGln(z.getUtsteder().getEdilokasjon());
        }
        endPointId: {
            custDTO.setEndpointId(organizationNo);
            // Every endpoint id from this class uses scheme "0192" with the digits-only
            // organisation number.
            custDTO.setEaID("0192");
        }
        return custDTO;
    }



    /**
     * Bruker attributter fra ZiruiusEHF til å sette en en kunde-DTO
     * TODO : Skal kunde som regel være den samme som forsendelse??? Hvis ikke må denne splittes opp i kunde + order ressurs
     *
     * @param z
     * @return
     */
    private static CustomerDTO getCustomerInfoForwarding(GarrevexEHF z) {
        CustomerDTO custDTO = new CustomerDTO();
        // A delivery name longer than two characters means the delivery party is used; otherwise
        // the customer's own header name and location are used. getCustomerAddressInfoForwarding
        // uses the same test, so name and address stay consistent.
        if (z.getHode().getLevertnavn() != null && z.getHode().getLevertnavn().length() > 2) {
            custDTO.setId(z.getHode().getLevertedilokasjon());
            custDTO.setName(z.getHode().getLevertnavn());
        } else {
            //Kundens eget
            custDTO.setId(z.getHode().getEdilokasjon());
            custDTO.setName(z.getHode().getNavn());
        }

        // The organisation number always comes from the customer record, even when the delivery
        // party supplies the name.
        String organizationNo = StringUtils.extractNumbers(z.getKunde().getOrgnr());
        custDTO.setOrganizationNo(organizationNo);
        custDTO.setContactId(z.getHode().getKundensref());
        custDTO.setTelePhone(z.getHode().getMobil());
        custDTO.setTeleFax(z.getHode().getFax());
        custDTO.setEmail(z.getHode().getEpost());
        custDTO.setAddressDTO(getCustomerAddressInfoForwarding(z)); //Ta inn i Key eller Attributeid FIXME
        if (z.getHode().getLevertedilokasjon() != null && z.getHode().getLevertedilokasjon().length() != 0) {
            custDTO.setGln(z.getHode().getLevertedilokasjon());
        }
        endPointId: {
            custDTO.setEndpointId(organizationNo);
            custDTO.setEaID("0192");
        }
        return custDTO;
    }

    
    

    /**
     * Bruker attributter fra ZiruiusEHF til å sette en en leverandør-DTO
     * TODO : Skal kunde som regel være den samme som forsendelse??? Hvis ikke må denne splittes opp i kunde + order ressurs
     *
     * @param z
     * @return
     */
    public static SupplierDTO getSupplierInfo(GarrevexEHF z) {

        hodeObject hode = z.getHode();

        SupplierDTO supDTO = new SupplierDTO();

        // The header's kundeid is looked up as a supplier id. When it is missing, the company's
        // own details are used instead.
        leverandorObject lev = leverandorUtil.getLeverandor(hode.getKundeid());

        if (lev != null) {
        	String organizationNo = StringUtils.extractNumbers(lev.getOrgnr());

            supDTO.setOrganizationNo(organizationNo);
            
            supDTO.setEndpointId( organizationNo );
            // The id is set only when a supplier was found; the company branch leaves it unset.
            supDTO.setId(hode.getKundeid() + "");
            supDTO.setName(hode.getNavn());

            if (hode.getKundensref() != null && hode.getKundensref().length() != 0) {
                supDTO.setContactId(hode.getKundensref());
            } else {
                // The contact id is never left empty; "N/A" is sent when there is no customer
                // reference.
                supDTO.setContactId("N/A");
            }
            supDTO.setEmail(hode.getEpost());
            supDTO.setTelePhone(hode.getTelefon());
            supDTO.setTeleFax(hode.getFax());
            supDTO.setAddressDTO(getSupplierAddressInfo(z)); //Ta inn i Key eller Attributeid FIXME
            endPointId: {
            	supDTO.setEaID("0192");
            }
        } else {
            //Vi har ikke et leverandørid knyttet til forsendelsen vi oppretter istedet DTO objekt med riktig firmainfo
            //TODO : vi har jo egentlig samme data i Firma og en leverandør, og de etablerer forsendelsen med leverandørid. 
            //Hvorfor ikke UTFØRE LIKT??

            firmaObject firma = Workbench.getFirma();
            String organizationNo = StringUtils.extractNumbers(firma.getOrgnr());

            supDTO.setOrganizationNo(organizationNo);

            endPointId: {
            	supDTO.setEndpointId(organizationNo);
            }
            supDTO.setName(firma.getNavn());
            if (hode.getKundensref() != null && hode.getKundensref().length() != 0) {
                supDTO.setContactId(hode.getKundensref());
            } else {
                supDTO.setContactId("N/A");
            }
            supDTO.setEmail(firma.getEmail());
            supDTO.setTelePhone(firma.getTelefon());
            supDTO.setTeleFax(firma.getTelefax());
            supDTO.setAddressDTO(getFirmaAddressInfo(z)); //Ta inn i Key eller Attributeid FIXME
            endPointId: {
            	supDTO.setEaID("0192");
            }


        }

        return supDTO;
    }



    /**
     * Bruker attributter fra ZiruiusEHF til å sette en en leverandør-DTO
     * TODO : Skal kunde som regel være den samme som forsendelse??? Hvis ikke må denne splittes opp i kunde + order ressurs
     *
     * @param z
     * @return
     */
    public static SupplierDTO getSupplierInfoFromFirma(GarrevexEHF z) {

        hodeObject hode = z.getHode();

        SupplierDTO supDTO = new SupplierDTO();

        //Vi har ikke et leverandørid knyttet til forsendelsen vi oppretter istedet DTO objekt med riktig firmainfo
        firmaObject firma = Workbench.getFirma();
        String organizationNo = StringUtils.extractNumbers(firma.getOrgnr());

        supDTO.setOrganizationNo(organizationNo);

        // The company's location number is used as both GLN and id.
        supDTO.setGln(firma.getEdilokasjon()); //firma.getOrganisasjonsnr()? Hangler her...hva er riktig????

        endPointId: {
        	supDTO.setEndpointId(organizationNo);
        }
        supDTO.setId(firma.getEdilokasjon());
        supDTO.setName(firma.getNavn());

        if (hode.getKundensref() != null && hode.getKundensref().length() != 0) {
            supDTO.setContactId(hode.getKundensref());
        } else {
            supDTO.setContactId("N/A");
        }
        supDTO.setEmail(firma.getEmail());
        supDTO.setTelePhone(firma.getTelefon());
        supDTO.setTeleFax(firma.getTelefax());
        // The address comes from z.getUtsteder(), not Workbench.getFirma() as the other fields do,
        // so both must describe the same company.
        supDTO.setAddressDTO(getFirmaAddressInfo(z)); //Ta inn i Key eller Attributeid FIXME
        endPointId: {
        	supDTO.setEaID("0192");
        }

        return supDTO;
    }


    /**
     * Bruker attributter fra GarrevexEHF til å sette en en kundes addresse.
     *
     * @param z
     * @return
     */

    private static AddressDTO getCustomerAddressInfoForwarding(GarrevexEHF z) {
        hodeObject f = z.getHode();

        AddressDTO addressDTO = new AddressDTO();
        
        if (f.getLevertnavn() != null && f.getLevertnavn().length() > 2) {
            addressDTO.setStreetName(f.getLevertadresse1());
            if (f.getLevertadresse2() != null && !f.getLevertadresse2().isEmpty()) {
                // Two address lines are joined with ";" into one street name, for example "Gate
                // 1;Bygg B".
                addressDTO.setStreetName( f.getLevertadresse1() + ";" + f.getLevertadresse2() ); //TODO FIXME denne strategien må revideres !!!
            }
            addressDTO.setPostalZone(f.getLevertpostnrid());
            addressDTO.setCityName(f.getLevertpoststed());
            if (f.getLevertedilokasjon() != null && f.getLevertedilokasjon().length() != 0) {
                addressDTO.setGln(f.getLevertedilokasjon());
            }
      
    } else {
        addressDTO.setStreetName(f.getAdresse1());
        if (f.getAdresse2() != null && !f.getAdresse2().isEmpty()) {
            addressDTO.setStreetName( f.getAdresse1() + ";" + f.getAdresse2() ); //TODO FIXME denne strategien må revideres !!!
        }
        addressDTO.setPostalZone(f.getPostnrid());
        addressDTO.setCityName(f.getPoststed());
        if (f.getEdilokasjon() != null && f.getEdilokasjon().length() != 0) {
            addressDTO.setGln(f.getEdilokasjon());
        }
    }
    // The country is always "NO", whatever the address data.
    addressDTO.setCountryCode("NO");
    return addressDTO;
    }
    
    
    /**
     * Bruker attributter fra GarrevexEHF til å sette en en kundes leveringsadresse.
     *
     * @param z
     * @return
     */

    private static AddressDTO getCustomerAddressInfo(GarrevexEHF z) {
        hodeObject f = z.getHode();

        AddressDTO addressDTO = new AddressDTO();

        addressDTO.setStreetName(f.getLevertadresse1());
        if (f.getLevertadresse2() != null && !f.getLevertadresse2().isEmpty()) {
            addressDTO.setStreetName( f.getLevertadresse1() + ";" + f.getLevertadresse2() ); //TODO FIXME denne strategien må revideres !!!
        }
        addressDTO.setPostalZone(f.getLevertpostnrid());
        addressDTO.setCityName(f.getLevertpoststed());
        if (f.getLevertedilokasjon() != null && f.getLevertedilokasjon().length() != 0) {
            addressDTO.setGln(f.getLevertedilokasjon());
        }
        addressDTO.setCountryCode("NO");

        //TODO : fix state/outerstate etc????

        return addressDTO;
    }

    /**
     * Bruker attributter fra GarrevexEHF til å sette en en leverandørs addresse.
     *
     * @param z
     * @return
     */
    private static AddressDTO getSupplierAddressInfo(GarrevexEHF z) {
        hodeObject f = z.getHode();

        AddressDTO addressDTO = new AddressDTO();

        addressDTO.setStreetName(f.getAdresse1());
        // Address line 2 is sent as the postal box, not added to the street name.
        addressDTO.setPostalBox(f.getAdresse2());
        addressDTO.setPostalZone(f.getPostnrid());
        addressDTO.setCityName(f.getPoststed());
        if (f.getEdilokasjon() != null && f.getEdilokasjon().length() != 0) {
            addressDTO.setGln(f.getEdilokasjon());
        }
        addressDTO.setCountryCode("NO");

        //TODO : fix state/outerstate etc????

        return addressDTO;
    }

    /**
     * Bruker attributter fra GarrevexEHF til å sette utsteders (firmaets) addresse.
     *
     * @param z
     * @return
     */
    private static AddressDTO getFirmaAddressInfo(GarrevexEHF z) {
    	firmaObject f = z.getUtsteder();

        AddressDTO addressDTO = new AddressDTO();

        addressDTO.setStreetName(f.getAdresse1());
        addressDTO.setPostalBox(f.getAdresse2());
        addressDTO.setPostalZone(f.getPostnrid());
        addressDTO.setCityName(f.getPoststed());
        if (f.getEdilokasjon() != null && f.getEdilokasjon().length() != 0) {
            addressDTO.setGln(f.getEdilokasjon());
        }
        addressDTO.setCountryCode("NO");

        //TODO : fix state/outerstate etc????

        return addressDTO;
    }
    
    
    /**
     * Empty IBAN and bank name are left unset, but the account number is copied even when empty.
     */
    private static BankAccountDTO getBankAccountInfoXXX(GarrevexEHF z) {

        bankkontoObject b = z.getKonto();

        BankAccountDTO bankAccountDTO = new BankAccountDTO();

        if (b.getIban() != null && b.getIban().length() != 0) {
            bankAccountDTO.setiBanNo(b.getIban());
        }

        //Hvis Bank wants a IBAN :((( må vi mappe bankkonto beskrivelse over til IBAN FIXME
        bankAccountDTO.setBankAccountNumber(b.getBankkontonr());
        //TODO : FIKS OVERANDRE
        if (b.getBanknavn() != null && b.getBanknavn().length() != 0) {
            bankAccountDTO.setBankName(b.getBanknavn());
        }
        bankAccountDTO.setCurrencyDTO(getCurrencyInfo(z));

        return bankAccountDTO;
    }

    /**
     * Bruker attributter fra GarrevexEHF til å sette info om valuta
     *
     * @param b
     * @return
     */
    private static CurrencyDTO getCurrencyInfo(GarrevexEHF b) {
        CurrencyDTO currencyDTO = new CurrencyDTO();
        String valutaid = b.getHode().getValutaid();
        // Empty, missing or any-case "NOK" becomes "NOK" with a name; other codes are sent as
        // given with no name.
        if (valutaid == null || valutaid.length() == 0 || valutaid.equalsIgnoreCase("NOK")) {
            currencyDTO.setCurrencyCode("NOK");
            currencyDTO.setCurrencyName("Norwegian Krone");
        } else {
            //TODO : Vi må jo faktisk legge inn flere valutakoder...ut etter hvert....
            //Legg inn ved behov!!!!
            currencyDTO.setCurrencyCode(valutaid);
        }
        return currencyDTO;
    }

    }
