package com.garrevex.frakt.tvinn.model;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.garrevex.frakt.tvinn.model package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package: com.garrevex.frakt.tvinn.model
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link Deklarasjonsoversikt }
	 * 
	 */
	public Deklarasjonsoversikt createDeklarasjonsoversikt() {
		// Every create method only calls the no-arg constructor. JAXB finds the package's classes
		// through this @XmlRegistry, so a type missing here may not be known to a context built
		// from the package.
		return new Deklarasjonsoversikt();
	}

	/**
	 * Create an instance of {@link Klient }
	 * 
	 */
	public Klient createKlient() {
		return new Klient();
	}

	/**
	 * Create an instance of {@link Utvalg }
	 * 
	 */
	public Utvalg createUtvalg() {
		return new Utvalg();
	}

	/**
	 * Create an instance of {@link Deklarasjoner }
	 * 
	 */
	public Deklarasjoner createDeklarasjoner() {
		return new Deklarasjoner();
	}

	/**
	 * Create an instance of {@link Deklarasjon }
	 * 
	 */
	public Deklarasjon createDeklarasjon() {
		return new Deklarasjon();
	}

	/**
	 * Create an instance of {@link Kategori }
	 * 
	 */
	public Kategori createKategori() {
		return new Kategori();
	}

	/**
	 * Create an instance of {@link Status }
	 * 
	 */
	public Status createStatus() {
		return new Status();
	}

	/**
	 * Create an instance of {@link Deklarant }
	 * 
	 */
	public Deklarant createDeklarant() {
		return new Deklarant();
	}

	/**
	 * Create an instance of {@link EkspedisjonsId }
	 * 
	 */
	public EkspedisjonsId createEkspedisjonsId() {
		return new EkspedisjonsId();
	}

	/**
	 * Create an instance of {@link EkspType }
	 * 
	 */
	public EkspType createEkspType() {
		return new EkspType();
	}

	/**
	 * Create an instance of {@link Sted }
	 * 
	 */
	public Sted createSted() {
		return new Sted();
	}

	/**
	 * Create an instance of {@link Omberegning }
	 * 
	 */
	public Omberegning createOmberegning() {
		return new Omberegning();
	}

	/**
	 * Create an instance of {@link FakturaValutaBelop }
	 * 
	 */
	public FakturaValutaBelop createFakturaValutaBelop() {
		return new FakturaValutaBelop();
	}

	/**
	 * Create an instance of {@link OpprinneligEkspId }
	 * 
	 */
	public OpprinneligEkspId createOpprinneligEkspId() {
		return new OpprinneligEkspId();
	}

	/**
	 * Create an instance of {@link Ekspedisjon }
	 * 
	 */
	public Ekspedisjon createEkspedisjon() {
		return new Ekspedisjon();
	}

	/**
	 * Create an instance of {@link Fakturareferanse }
	 * 
	 */
	public Fakturareferanse createFakturareferanse() {
		// Returns an empty instance whose required fields are null until they are set.
		return new Fakturareferanse();
	}

	/**
	 * Create an instance of {@link Fakturareferanser }
	 * 
	 */
	public Fakturareferanser createFakturareferanser() {
		// The list inside starts out null and is created on the first call to getFakturareferanse.
		return new Fakturareferanser();
	}

	/**
	 * Create an instance of {@link Forsendelse }
	 * 
	 */
	public Forsendelse createForsendelse() {
		return new Forsendelse();
	}

	/**
	 * Create an instance of {@link DeklarasjonsId }
	 * 
	 */
	public DeklarasjonsId createDeklarasjonsId() {
		return new DeklarasjonsId();
	}

}
