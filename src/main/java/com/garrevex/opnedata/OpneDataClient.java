package com.garrevex.opnedata;

import com.garrevex.difi.enhetsregisteret.Result;
import com.garrevex.opnedata.utils.OpneDataStatics;
import com.garrevex.opnedata.utils.OpneDataUtils;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

/**
 * 
 * This class is for interacting with Norways public Open data portal. It can be
 * used for getting information about companies in Norway.
 * 
 * This client is based on the API from enhetsregisteret.
 *
 */
public class OpneDataClient {

	/**
	 * 
	 * Gets information about an company based on its organisasjonsnummer.
	 * Returns null if no company is found.
	 */
	public static Result.Entries.Parent.Brreg getBrRegData(String orgnr)
			throws IOException, IllegalAccessException,
			IllegalArgumentException, InvocationTargetException, JAXBException {

		// Builds a query object with only orgnr set, so that is the only filter sent.
		Result.Entries.Parent.Brreg b = new Result.Entries.Parent.Brreg();
		b.setOrgnr(orgnr);
		List<com.garrevex.difi.enhetsregisteret.Result.Entries.Parent.Brreg> bList = getBrRegData(b);
		// No match gives an empty list, which becomes null here; with several matches only the
		// first is returned.
		if (bList.isEmpty()) {
			return null;
		}
		return bList.get(0);
	}

	public static List<com.garrevex.difi.enhetsregisteret.Result.Entries.Parent.Brreg> getBrRegData(
			Result.Entries.Parent.Brreg queryObject)
			throws IOException, IllegalAccessException,
			IllegalArgumentException, InvocationTargetException, JAXBException {

		// The query string comes from the fields set on queryObject.
		String format = OpneDataUtils.getParameters(queryObject);

		// A new context is built on every call, with no caching.
		JAXBContext jaxbContext = JAXBContext.newInstance(Result.class);
		Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
		// Opens a network connection and blocks until the whole response has been parsed.
		Result result = (Result) jaxbUnmarshaller.unmarshal(new URL(
				OpneDataStatics.enhetsregisteretUrl + "?" + format));
		// A result with no parent gives an empty list rather than null. A missing entries element
		// would throw before this check.
		if (result.getEntries().getParent() != null) {
			return result
					.getEntries().getParent().getEntry();
		}
		return new ArrayList<com.garrevex.difi.enhetsregisteret.Result.Entries.Parent.Brreg>();
	}

	/**
	 * Gets possible company types that an company can register as in Norway.
	 */
	public static List<com.garrevex.difi.enhetstype.Result.Entries.Enhetstype> getEnhetstyper()
			throws IOException, IllegalAccessException,
			IllegalArgumentException, InvocationTargetException, JAXBException {

		// Fetches the full list with no filter, so each call reloads every type.
		JAXBContext jaxbContext = JAXBContext
				.newInstance(com.garrevex.difi.enhetstype.Result.class);

		Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
		com.garrevex.difi.enhetstype.Result result = (com.garrevex.difi.enhetstype.Result) jaxbUnmarshaller
				.unmarshal(new URL(OpneDataStatics.enhetstyperUrl));
		// Throws NullPointerException if the response has no entries element.
		return result
				.getEntries().getEntry();
	}

	/**
	 * Gets all possible sector codes companies can get in Norway.
	 */
	public static List<com.garrevex.difi.sektorkode.Result.Entries.Sektorkode> getSektorkoder()
			throws IOException, IllegalAccessException,
			IllegalArgumentException, InvocationTargetException, JAXBException {

		JAXBContext jaxbContext = JAXBContext
				.newInstance(com.garrevex.difi.sektorkode.Result.class);

		Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
		com.garrevex.difi.sektorkode.Result result = (com.garrevex.difi.sektorkode.Result) jaxbUnmarshaller
				.unmarshal(new URL(OpneDataStatics.sektorkodeUrl));
		// Throws NullPointerException if the response has no entries element.
		return result
				.getEntries().getEntry();
	}
}
