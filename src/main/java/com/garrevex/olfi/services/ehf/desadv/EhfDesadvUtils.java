/*
 * Builds the party, address and identifier objects of a despatch advice model from plain strings.
 * Each public party factory creates a PartyType, adds exactly one identification plus optional
 * endpoint id, name, contact and legal-entity entries, and gets the postal address from
 * newAddressType, which fills blank address parts with placeholders. Buyer and delivery parties
 * share one private builder switched by three flags, while the seller and despatch supplier
 * parties are built inline and wrapped in a SupplierPartyType. The class holds no state beyond two
 * constants, so its methods can be called in any order.
 */
package com.garrevex.olfi.services.ehf.desadv;

import com.garrevex.zerp.ehf.despatch_advice.AdditionalStreetNameCommonBasic;
import com.garrevex.zerp.ehf.despatch_advice.AddressType;
import com.garrevex.zerp.ehf.despatch_advice.CityNameCommonBasic;
import com.garrevex.zerp.ehf.despatch_advice.ContactType;
import com.garrevex.zerp.ehf.despatch_advice.CountryType;
import com.garrevex.zerp.ehf.despatch_advice.ElectronicMailCommonBasic;
import com.garrevex.zerp.ehf.despatch_advice.EndpointIDCommonBasic;
import com.garrevex.zerp.ehf.despatch_advice.IDCommonBasic;
import com.garrevex.zerp.ehf.despatch_advice.IdentificationCodeCommonBasic;
import com.garrevex.zerp.ehf.despatch_advice.NameCommonBasic;
import com.garrevex.zerp.ehf.despatch_advice.PartyIdentificationCommonAggregate;
import com.garrevex.zerp.ehf.despatch_advice.PartyLegalEntityCommonAggregate;
import com.garrevex.zerp.ehf.despatch_advice.PartyNameCommonAggregate;
import com.garrevex.zerp.ehf.despatch_advice.PartyType;
import com.garrevex.zerp.ehf.despatch_advice.PostalZoneCommonBasic;
import com.garrevex.zerp.ehf.despatch_advice.RegistrationNameCommonBasic;
import com.garrevex.zerp.ehf.despatch_advice.StreetNameCommonBasic;
import com.garrevex.zerp.ehf.despatch_advice.SupplierPartyType;
import com.garrevex.zerp.ehf.despatch_advice.ValueCommonBasic;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.commons.lang.StringUtils;

public class EhfDesadvUtils {

	/**
	 * Used by newAddressType when the country code passed in is null, empty or whitespace only.
	 */
	private static final String DEFAULT_COUNTRY_CODE = "NO";
	/**
	 * Placeholder for blank street, additional street, postal zone and city values.
	 */
	private static final String DEFAULT_VALUE = "NA";

	/**
	 * The scheme attribute is set only for a non-null, non-empty schemeid, so an empty scheme
	 * leaves the attribute untouched instead of writing an empty string; value is stored as given,
	 * null included.
	 */
	public static IDCommonBasic newIDCommonBasic(String schemeid, String value) {
		IDCommonBasic icb = new IDCommonBasic();
		if(schemeid != null && !schemeid.isEmpty())
		icb.setSchemeID(schemeid);
		icb.setValue(value);
		return icb;
	}

	public static NameCommonBasic newNameCommonBasic(String value) {
		NameCommonBasic nameCommonBasic = new NameCommonBasic();
		nameCommonBasic.setValue(value);
		return nameCommonBasic;
	}

	/**
	 * Street, postal zone, city and country are set on every call, each falling back when blank:
	 * (null, null, "1234", "  ", null) gives street "NA", no additional street, postal zone
	 * "1234", city "NA" and country "NO".
	 */
	public static AddressType newAddressType(String streetName, String additionalStreetname, String postalZone, String postalName,
			String countryCode) {

		AddressType addressType = new AddressType();
		
		StreetNameCommonBasic streetNameCommonBasic = new StreetNameCommonBasic();
		streetNameCommonBasic.setValue(defaultIfBlank(streetName, DEFAULT_VALUE));
		addressType.setStreetName(streetNameCommonBasic);
		// Only the additional street is optional; a whitespace-only value passes this test and is
		// then replaced by DEFAULT_VALUE through defaultIfBlank.
		if(additionalStreetname != null && !additionalStreetname.isEmpty()){
			AdditionalStreetNameCommonBasic adr2= new AdditionalStreetNameCommonBasic();
			adr2.setValue(defaultIfBlank(additionalStreetname, DEFAULT_VALUE));
			addressType.setAdditionalStreetName(adr2);
		}
		PostalZoneCommonBasic postalZoneCommonBasic = new PostalZoneCommonBasic();
		postalZoneCommonBasic.setValue(defaultIfBlank(postalZone, DEFAULT_VALUE));
		addressType.setPostalZone(postalZoneCommonBasic);
		CityNameCommonBasic cityName = new CityNameCommonBasic();
		cityName.setValue(defaultIfBlank(postalName, DEFAULT_VALUE));
		addressType.setCityName(cityName);
		
		CountryType countryType = new CountryType();
		IdentificationCodeCommonBasic identificationCodeCommonBasic = new IdentificationCodeCommonBasic();
		identificationCodeCommonBasic.setValue(defaultIfBlank(countryCode, DEFAULT_COUNTRY_CODE));
		countryType.setIdentificationCode(identificationCodeCommonBasic);
		addressType.setCountry(countryType);

		return addressType;
	}

	/**
	 * Buyer party gets a party name but no endpoint id and no legal entity; registrationName
	 * becomes the PartyName.
	 */
	public static PartyType createBuyerCustomerParty(String endpoint_schemeID, String endpoint_orgnr,String party_schemeID, String partyValue, String registrationName,
			 String streetName,String additionalStreetName, String postalZone, String postalName, String countryCode) {
		return createParty(endpoint_schemeID, endpoint_orgnr, party_schemeID, partyValue, registrationName, false, true, false, streetName,additionalStreetName, postalZone, postalName, countryCode);
	}

	/**
	 * Delivery party gets an endpoint id and a legal entity but no party name; registrationName
	 * becomes the legal registration name.
	 */
	public static PartyType createDeliverCustomerParty(String endpoint_schemeID, String endpoint_orgnr,String party_schemeID, String partyValue, String registrationName,
			String streetName,String additionalStreetName,String postalZone, String postalName, String countryCode) {
		return createParty(endpoint_schemeID, endpoint_orgnr, party_schemeID, partyValue, registrationName, true, false, true, streetName,additionalStreetName, postalZone, postalName, countryCode);
	}

	/**
	 * The three flags choose the optional elements; the identification and postal address are
	 * added whatever the flags are.
	 */
	private static PartyType createParty(String endpoint_schemeID, String endpoint_orgnr, String party_schemeID, String partyValue, String registrationName,
			boolean includeEndpointId, boolean includePartyName, boolean includePartyLegalEntity, String streetName,String additionalStreetName, String postalZone,
			String postalName, String countryCode) {
		PartyType p = new PartyType();

		if (includeEndpointId) {
			EndpointIDCommonBasic endpointIDCommonBasic = new EndpointIDCommonBasic();
			endpointIDCommonBasic.setSchemeID(endpoint_schemeID);
			endpointIDCommonBasic.setValue(endpoint_orgnr);
			p.setEndpointID(endpointIDCommonBasic);
		}

		PartyIdentificationCommonAggregate pa = new PartyIdentificationCommonAggregate();
		
		// Fall back to the endpoint id when no usable party id is given
		if (partyValue != null && !partyValue.isEmpty() && !partyValue.equalsIgnoreCase("0")) {
			// A party value of "0" counts as missing: with partyValue "0", endpoint scheme "S1"
			// and orgnr "123", the ID gets scheme "S1" and value "123".
			pa.setID(newIDCommonBasic(party_schemeID, partyValue));
		} else {
			pa.setID(newIDCommonBasic(endpoint_schemeID, endpoint_orgnr));
		}

		// One branch above always runs, so each party ends up with exactly one identification
		// entry.
		p.getPartyIdentifications().add(pa);

		if (includePartyName) {
			PartyNameCommonAggregate partyNameCommonAggregate = new PartyNameCommonAggregate();
			partyNameCommonAggregate.setName(newNameCommonBasic(registrationName));
			p.getPartyNames().add(partyNameCommonAggregate);
		}

		if (includePartyLegalEntity) {
			PartyLegalEntityCommonAggregate partyLegalEntityCommonAggregate = new PartyLegalEntityCommonAggregate();
			RegistrationNameCommonBasic registrationNameCommonBasic = new RegistrationNameCommonBasic();
			registrationNameCommonBasic.setValue(registrationName);
			partyLegalEntityCommonAggregate.setRegistrationName(registrationNameCommonBasic);
			p.getPartyLegalEntities().add(partyLegalEntityCommonAggregate);
		}

		p.setPostalAddress(newAddressType(streetName,additionalStreetName, postalZone, postalName, countryCode));
		return p;
	}

	/**
	 * Seller party carries a PartyName, one identification built from the endpoint scheme and
	 * number, and a postal address; no endpoint id, contact or legal entity is set on it.
	 */
	public static SupplierPartyType createSellerSupplierParty(String endpoint_schemeID, String endpoint_orgnr,String name, String email,
			String streetName,String additionalStreetName, String postalZone, String postalName, String country) {
		SupplierPartyType p = new SupplierPartyType();
		

		PartyType partyType = new PartyType();
		List<PartyIdentificationCommonAggregate> xx = new ArrayList<>();

		
		// No setter is called for names, so the name reaches the party only through the list
		// returned here.
		List<PartyNameCommonAggregate> partyNames = partyType.getPartyNames();

		PartyNameCommonAggregate pName = new PartyNameCommonAggregate();
		NameCommonBasic nameCommonBasic = new NameCommonBasic();
		nameCommonBasic.setValue(name);
		pName.setName(nameCommonBasic);
		partyNames.add(pName);

		PartyIdentificationCommonAggregate yy = new PartyIdentificationCommonAggregate();
		
		yy.setID(newIDCommonBasic(endpoint_schemeID, endpoint_orgnr));
		xx.add(yy);

		partyType.getPartyIdentifications().addAll(xx);

		partyType.setPostalAddress(newAddressType(streetName, additionalStreetName, postalZone, postalName, country));

		p.setParty(partyType);

		return p;
	}

	/**
	 * Unlike the seller party, this one gets an endpoint id, a contact and a legal entity whose
	 * registration name is the given name, and no PartyName; the same scheme and number serve as
	 * both endpoint id and identification.
	 */
	public static SupplierPartyType createDespatchSupplierParty(String endpoint_schemeID, String endpoint_orgnr,String name, String email,
			String streetName,String additionalStreetName, String postalZone, String postalName, String country) {
		SupplierPartyType p = new SupplierPartyType();

		PartyType partyType = new PartyType();

		EndpointIDCommonBasic e = new EndpointIDCommonBasic();
		e.setSchemeID(endpoint_schemeID);
		e.setValue(endpoint_orgnr);
		partyType.setEndpointID(e);

		List<PartyIdentificationCommonAggregate> xx = new ArrayList<>();

		PartyIdentificationCommonAggregate yy = new PartyIdentificationCommonAggregate();
		yy.setID(newIDCommonBasic(endpoint_schemeID, endpoint_orgnr));
		xx.add(yy);

		partyType.getPartyIdentifications().addAll(xx);

		partyType.setPostalAddress(newAddressType(streetName, additionalStreetName, postalZone, postalName, country));

		p.setParty(partyType);

		ContactType contact = new ContactType();

		ElectronicMailCommonBasic e2 = new ElectronicMailCommonBasic();
		// The email is stored as given, with no blank check or placeholder, unlike the address
		// fields.
		e2.setValue(email);

		contact.setElectronicMail(e2);

		partyType.setContact(contact);

		List<PartyLegalEntityCommonAggregate> partyLegalEntities = new ArrayList<>();

		PartyLegalEntityCommonAggregate partyLegalEntityCommonAggregate = new PartyLegalEntityCommonAggregate();
		
		RegistrationNameCommonBasic registrationNameCommonBasic = new RegistrationNameCommonBasic();
		registrationNameCommonBasic.setValue(name);

		partyLegalEntityCommonAggregate.setRegistrationName(registrationNameCommonBasic);

		partyLegalEntities.add(partyLegalEntityCommonAggregate);

		partyType.getPartyLegalEntities().addAll(partyLegalEntities);

		return p;
	}

	/**
	 * The GregorianCalendar uses the JVM default time zone, so the fields hold local wall-clock
	 * time; a DatatypeFactory is obtained on each call and its configuration failure passes to the
	 * caller.
	 */
	public static XMLGregorianCalendar getXMLGregorianCalendar(Date date) throws DatatypeConfigurationException {
		GregorianCalendar start = new GregorianCalendar();
		start.setTime(date);
		XMLGregorianCalendar xmlDate = DatatypeFactory.newInstance().newXMLGregorianCalendar(start);
		// Leave the timezone out of the serialized value
		xmlDate.setTimezone(DatatypeConstants.FIELD_UNDEFINED);
		// With the zone removed, a Date at 10:15 local time in a UTC+1 zone serializes as
		// ...T10:15:00.000 with no offset, so readers see local time without knowing the zone.
		return xmlDate;
	}

	static ValueCommonBasic newValueCommonBasic(String value) {
		ValueCommonBasic valueCommonBasic = new ValueCommonBasic();
		valueCommonBasic.setValue(value);
		return valueCommonBasic;
	}

	/**
	 * StringUtils.isBlank treats null, "" and whitespace-only strings as blank, so "  " becomes
	 * the default while " x " is kept with its spaces.
	 */
	private static String defaultIfBlank(String value, String defaultValue) {
		return StringUtils.isBlank(value) ? defaultValue : value;
	}

}
