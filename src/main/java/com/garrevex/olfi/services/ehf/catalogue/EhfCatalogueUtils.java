/*
 * Static helpers that wrap plain strings in the generated catalogue element types and assemble
 * identifier, address, party and contact structures from them, so a caller can build a catalogue
 * document piece by piece. createParty and createSellerSupplierParty build their nested parts
 * through newIDCommonBasic, newNameCommonBasic and newAddressType. The class keeps no state, and
 * each call builds a fresh object graph. A separate helper turns a java.util.Date into an XML
 * calendar that carries no timezone.
 */
package com.garrevex.olfi.services.ehf.catalogue;

import com.garrevex.zerp.ehf.catalouge.AdditionalStreetNameCommonBasic;
import com.garrevex.zerp.ehf.catalouge.AddressType;
import com.garrevex.zerp.ehf.catalouge.CityNameCommonBasic;
import com.garrevex.zerp.ehf.catalouge.ContactType;
import com.garrevex.zerp.ehf.catalouge.CountrySubentityCommonBasic;
import com.garrevex.zerp.ehf.catalouge.CountryType;
import com.garrevex.zerp.ehf.catalouge.ElectronicMailCommonBasic;
import com.garrevex.zerp.ehf.catalouge.EndpointIDCommonBasic;
import com.garrevex.zerp.ehf.catalouge.IDCommonBasic;
import com.garrevex.zerp.ehf.catalouge.IdentificationCodeCommonBasic;
import com.garrevex.zerp.ehf.catalouge.NameCommonBasic;
import com.garrevex.zerp.ehf.catalouge.PartyIdentificationCommonAggregate;
import com.garrevex.zerp.ehf.catalouge.PartyLegalEntityCommonAggregate;
import com.garrevex.zerp.ehf.catalouge.PartyNameCommonAggregate;
import com.garrevex.zerp.ehf.catalouge.PartyType;
import com.garrevex.zerp.ehf.catalouge.PostalZoneCommonBasic;
import com.garrevex.zerp.ehf.catalouge.RegistrationNameCommonBasic;
import com.garrevex.zerp.ehf.catalouge.SupplierPartyType;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

public class EhfCatalogueUtils {

	/**
	 * Sets the schemeID attribute only when schemeid is non-null and non-empty, so a caller
	 * passing "" gets an ID with no scheme at all rather than an empty one; for example ("",
	 * "VAT") yields value VAT with no schemeID. The value is stored as given, even when it is null
	 * or empty.
	 */
	public static IDCommonBasic newIDCommonBasic(String schemeid, String value) {
		IDCommonBasic icb = new IDCommonBasic();
		if (schemeid != null && !schemeid.isEmpty()) {
			icb.setSchemeID(schemeid);
		}
		icb.setValue(value);
		return icb;
	}

	public static NameCommonBasic newNameCommonBasic(String value) {
		NameCommonBasic nameCommonBasic = new NameCommonBasic();
		nameCommonBasic.setValue(value);
		return nameCommonBasic;
	}

	/**
	 * streetName goes into the additional street name and postalName into the country subentity.
	 * Only the city name is skipped when null or empty; the street, postal zone, subentity and
	 * country elements are always created, even when their value is null.
	 */
	public static AddressType newAddressType(String streetName, String cityName, String postalZone, String postalName, String countryCode) {

		AddressType addressType = new AddressType();
		AdditionalStreetNameCommonBasic additionalStreetNameCommonBasic = new AdditionalStreetNameCommonBasic();
		additionalStreetNameCommonBasic.setValue(streetName);
		addressType.setAdditionalStreetName(additionalStreetNameCommonBasic);
		if (cityName != null && !cityName.isEmpty()) {
			CityNameCommonBasic cityNameCommonBasic = new CityNameCommonBasic();
			cityNameCommonBasic.setValue(cityName);
			addressType.setCityName(cityNameCommonBasic);
		}
		PostalZoneCommonBasic postalZoneCommonBasic = new PostalZoneCommonBasic();
		postalZoneCommonBasic.setValue(postalZone);
		addressType.setPostalZone(postalZoneCommonBasic);
		CountrySubentityCommonBasic countrySubentityCommonBasic = new CountrySubentityCommonBasic();
		countrySubentityCommonBasic.setValue(postalName);
		addressType.setCountrySubentity(countrySubentityCommonBasic);

		CountryType countryType = new CountryType();
		IdentificationCodeCommonBasic identificationCodeCommonBasic = new IdentificationCodeCommonBasic();
		identificationCodeCommonBasic.setValue(countryCode);
		countryType.setIdentificationCode(identificationCodeCommonBasic);
		addressType.setCountry(countryType);

		return addressType;
	}

	/**
	 * The endpoint ID is always set, with its scheme and value unchecked. A party identification
	 * is added only when partyValue is non-null, non-empty and not "0", so passing "0" or ""
	 * leaves the identification list empty. Exactly one legal entity, holding registrationName, is
	 * always added.
	 */
	public static PartyType createParty(String endpoint_schemeID, String endpoint_orgnr, String party_schemeID, String partyValue, String registrationName) {
		PartyType p = new PartyType();
		EndpointIDCommonBasic e = new EndpointIDCommonBasic();
		e.setSchemeID(endpoint_schemeID);
		e.setValue(endpoint_orgnr);
		p.setEndpointID(e);
		List<PartyIdentificationCommonAggregate> partyIdentifications = new ArrayList<PartyIdentificationCommonAggregate>();
		// For the one-character string "0", the ignore-case comparison behaves like a plain
		// equals.
		if (partyValue != null && !partyValue.isEmpty() && !partyValue.equalsIgnoreCase("0")) {
			PartyIdentificationCommonAggregate pa = new PartyIdentificationCommonAggregate();
			pa.setID(EhfCatalogueUtils.newIDCommonBasic(party_schemeID, partyValue));
			partyIdentifications.add(pa);
		}
		// Mandatory
		p.getPartyIdentifications().addAll(partyIdentifications);

		List<PartyLegalEntityCommonAggregate> partyLegalEntities = new ArrayList<PartyLegalEntityCommonAggregate>();
		PartyLegalEntityCommonAggregate partyLegalEntityCommonAggregate = new PartyLegalEntityCommonAggregate();
		RegistrationNameCommonBasic registrationNameCommonBasic = new RegistrationNameCommonBasic();
		registrationNameCommonBasic.setValue(registrationName);
		partyLegalEntityCommonAggregate.setRegistrationName(registrationNameCommonBasic);
		partyLegalEntities.add(partyLegalEntityCommonAggregate);
		// Mandatory
		p.getPartyLegalEntities().addAll(partyLegalEntities);

		return p;
	}

	/**
	 * Builds one party holding a single party name, a postal address from newAddressType and a
	 * contact holding only the email. The email is wrapped as given, with no check.
	 */
	public static SupplierPartyType createSellerSupplierParty(String name, String email, String streetName, String cityName, String postalZone, String postalName, String country) {
		SupplierPartyType p = new SupplierPartyType();

		PartyType partyType = new PartyType();
		List<PartyNameCommonAggregate> partyNames = new ArrayList<PartyNameCommonAggregate>();
		PartyNameCommonAggregate partyNameCommonAggregate = new PartyNameCommonAggregate();
		partyNameCommonAggregate.setName(newNameCommonBasic(name));
		partyNames.add(partyNameCommonAggregate);
		partyType.getPartyNames().addAll(partyNames);

		partyType.setPostalAddress(newAddressType(streetName, cityName, postalZone, postalName, country));
		p.setParty(partyType);

		ContactType contact = new ContactType();
		ElectronicMailCommonBasic electronicMailCommonBasic = new ElectronicMailCommonBasic();
		electronicMailCommonBasic.setValue(email);
		contact.setElectronicMail(electronicMailCommonBasic);

		// partyType was already attached to p above; setting the contact afterwards still shows up
		// in the returned object because p holds the same instance.
		partyType.setContact(contact);
		return p;
	}

	/**
	 * The GregorianCalendar uses the JVM's default timezone, so the local date and time fields
	 * come from that zone. FIELD_UNDEFINED then drops the offset, so the XML value carries no zone
	 * suffix. DatatypeFactory.newInstance can throw the declared exception, and a null date fails
	 * in setTime with a NullPointerException.
	 */
	public static XMLGregorianCalendar getXMLGregorianCalendar(Date date) throws DatatypeConfigurationException {
		GregorianCalendar start = new GregorianCalendar();
		start.setTime(date);
		XMLGregorianCalendar xmlDate = DatatypeFactory.newInstance().newXMLGregorianCalendar(start);
		xmlDate.setTimezone(DatatypeConstants.FIELD_UNDEFINED);

		return xmlDate;
	}
}
