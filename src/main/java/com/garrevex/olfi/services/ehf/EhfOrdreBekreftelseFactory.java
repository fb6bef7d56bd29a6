/*
 * Builds an order-response DTO from an EHF document object. convert copies the given response code
 * and uses private helpers that each return new DTOs: the supplier comes from the issuing firm and
 * its bank account, and the customer comes from the customer and header records. The currency
 * comes from the account, and the note joins the desired delivery date with every attached note.
 * Order lines are added only when the code is not accepted, rejected or "AB". All methods are
 * static and share no state.
 */
package com.garrevex.olfi.services.ehf;

import com.garrevex.core.util.StringUtils;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.gui.components.note.Note;

import meltara.no.OrderResponseCode;
import meltara.no.dto.AddressDTO;
import meltara.no.dto.BankAccountDTO;
import meltara.no.dto.CurrencyDTO;
import meltara.no.dto.CustomerDTO;
import meltara.no.dto.OrderResponseDTO;
import meltara.no.dto.SupplierDTO;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Responsible for converting an GarrevexEHF object to an simple EHF OrderResponseType
 */
public class EhfOrdreBekreftelseFactory {

    /**
     * The header, issuer, customer and account are dereferenced without checks, so a null in any
     * of them, or a null responseCode, ends in a NullPointerException.
     */
    public static OrderResponseDTO convert(final GarrevexEHF ehf, OrderResponseCode responseCode) {
        OrderResponseDTO orderResponse = new OrderResponseDTO();

        orderResponse.setOrderResponseCode(responseCode.getValue());
        orderResponse.setSupplierDTO(getSupplierInfo(ehf));
        orderResponse.setCustomerDTO(getCustomerInfo(ehf));
        // The issue date is the time of conversion, not a date read from the document.
        orderResponse.setOrderResponseIssueDate(new Date());
        orderResponse.setCurrencyDTO(getCurrencyInfo(ehf.getKonto()));
        // Concatenating with an empty string turns the value into text; a null reference would
        // become the text "null" rather than failing.
        orderResponse.setOrderResponseNo(ehf.getHode().getFremmedref() + "");
        orderResponse.setOrderReferenceId(ehf.getHode().getOrdrenr() + "");

        // SimpleDateFormat throws on a null date, so the header must carry a desired delivery
        // date; the pattern gives two-digit day, two-digit month and four-digit year.
        String note = "Leveringsdato: " + new SimpleDateFormat("dd.MM.yyyy").format(ehf.getHode().getLevdatoonsket());
        // Each note adds a newline, a dashed separator line, its own formatted timestamp and then
        // its text, in the iteration order of getNotes.
        for (Note currentNote : ehf.getNotes()) {
            String currentInfo = "\n-------------------\n" + new SimpleDateFormat("dd.MM.yyyy").format(currentNote.getTimestamp()) + "\n" + currentNote.getNote();
            note += "\n" + currentInfo;
        }
        orderResponse.setNote(note);

        // The codes are compared case-insensitively; for accepted, rejected or the literal "AB" no
        // lines are sent, and any other code gets the converted Z lines.
        if(orderResponse.getOrderResponseCode().equalsIgnoreCase(OrderResponseCode.ORDER_ACCEPTED.getValue())
        		|| orderResponse.getOrderResponseCode().equalsIgnoreCase(OrderResponseCode.ORDER_REJECTED.getValue())
        		|| orderResponse.getOrderResponseCode().equalsIgnoreCase("AB")) {
        	System.err.println("OrderResponse " + orderResponse.getOrderResponseCode() + ", Should not provide lines");
        } else {
        	// addAll requires getOrderLineItems to return a mutable list owned by the DTO.
        	orderResponse.getOrderLineItems().addAll(EhfOrderUtils.convertZLinesToLineItems(ehf, true));
        }
        
        return orderResponse;
    }

    private static SupplierDTO getSupplierInfo(GarrevexEHF ehf) {
        SupplierDTO supplierDTO = new SupplierDTO();
        supplierDTO.setId(ehf.getUtsteder().getDbkey());

        supplierDTO.setName(ehf.getUtsteder().getNavn());

        // The reduced organisation number is reused below as the endpoint id.
        final String organizationNo = StringUtils.extractNumbers(ehf.getUtsteder().getOrgnr());
        supplierDTO.setOrganizationNo(organizationNo);
        // The contact id is the salesperson name from the order header, not a field of the firm.
        supplierDTO.setContactId(ehf.getHode().getSelgernavn());
        supplierDTO.setTelePhone(ehf.getUtsteder().getTelefon());
        supplierDTO.setTeleFax(ehf.getUtsteder().getTelefax());
        supplierDTO.setEmail(ehf.getUtsteder().getEmail());
        supplierDTO.setAddressDTO(getSupplierAddressInfo(ehf));
        supplierDTO.setBankAccountDTO(getBankAccountInfo(ehf));

        // The GLN is left unset when the EDI location is null or empty.
        if (ehf.getUtsteder().getEdilokasjon() != null && ehf.getUtsteder().getEdilokasjon().length() != 0) {
            supplierDTO.setGln(ehf.getUtsteder().getEdilokasjon());
        }
        supplierDTO.setEndpointId(organizationNo);
        supplierDTO.setEaID("0192");

        return supplierDTO;
    }



    private static AddressDTO getSupplierAddressInfo(GarrevexEHF ehf) {
    	 firmaObject firma = ehf.getUtsteder();
        AddressDTO addressDTO = new AddressDTO();
        addressDTO.setStreetName(firma.getAdresse1());
        addressDTO.setPostalBox(firma.getAdresse2());
        addressDTO.setPostalZone(firma.getPostnrid());
        addressDTO.setCityName(firma.getPoststed());
        if (firma.getEdilokasjon() != null && firma.getEdilokasjon().length() != 0) {
            addressDTO.setGln(firma.getEdilokasjon());
        }

        // The country code is always "NO", whatever the firm's own address data holds.
        addressDTO.setCountryCode("NO");
        return addressDTO;
    }

    private static BankAccountDTO getBankAccountInfo(GarrevexEHF ehf) {
        bankkontoObject bankkonto = ehf.getKonto();
        BankAccountDTO bankAccountDTO = new BankAccountDTO();
        // IBAN and bank name are copied only when non-empty, but the account number is copied even
        // if it is null.
        if (bankkonto.getIban() != null && bankkonto.getIban().length() != 0)
            bankAccountDTO.setiBanNo(bankkonto.getIban());
        bankAccountDTO.setBankAccountNumber(bankkonto.getBankkontonr());
        if (bankkonto.getBanknavn() != null && bankkonto.getBanknavn().length() != 0)
            bankAccountDTO.setBankName(bankkonto.getBanknavn());
        // The currency is derived again from the same account, so the response and the bank
        // account get equal but separate currency objects.
        bankAccountDTO.setCurrencyDTO(getCurrencyInfo(bankkonto));

        return bankAccountDTO;
    }

    private static CurrencyDTO getCurrencyInfo(bankkontoObject bankkonto) {
        CurrencyDTO currencyDTO = new CurrencyDTO();
        String valutaid = bankkonto.getValutaid();
        // A null, empty or "nok" value yields code "NOK" with a name; "EUR" yields code "EUR" and
        // no currency name.
        if (valutaid == null || valutaid.length() == 0 || valutaid.equalsIgnoreCase("NOK")) {
            currencyDTO.setCurrencyCode("NOK");
            currencyDTO.setCurrencyName("Norwegian Krone");
        } else {
            currencyDTO.setCurrencyCode(valutaid);
        }

        return currencyDTO;
    }

    /**
     * The name comes from the order header, while the id, organisation number and phone numbers
     * come from the customer record.
     */
    public static CustomerDTO getCustomerInfo(GarrevexEHF ehf) {

        kundeObject kunde = ehf.getKunde();
        hodeObject hode = ehf.getHode();
        CustomerDTO customerDTO = new CustomerDTO();
        customerDTO.setId(kunde.getKundeid() + "");
        customerDTO.setName(hode.getNavn());
        final String organizationNo = StringUtils.extractNumbers(kunde.getOrgnr());
        customerDTO.setOrganizationNo(organizationNo);
        // The contact id falls back to "N/A" when the customer's reference is null or empty.
        if (hode.getKundensref() != null && hode.getKundensref().length() != 0) {
            customerDTO.setContactId(hode.getKundensref());
        } else {
            customerDTO.setContactId("N/A");
        }
        customerDTO.setTelePhone(kunde.getTelefon());
        customerDTO.setTeleFax(kunde.getTelefax());
        customerDTO.setAddressDTO(GarrevexEHFUtil2.getCustomerAddressInfo(ehf));
        customerDTO.setEndpointId(organizationNo);
        customerDTO.setEaID("0192");

        return customerDTO;
    }
}
