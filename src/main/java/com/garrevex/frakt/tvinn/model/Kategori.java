package com.garrevex.frakt.tvinn.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Kategori complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="Kategori">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="KategoriType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="KategoriBeskrivelse" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Kategori", propOrder = { "kategoriType", "kategoriBeskrivelse" })
public class Kategori {

	// Required by the schema but not checked by JAXB, so callers must set it before marshalling if
	// the output is to validate.
	@XmlElement(name = "KategoriType", required = true)
	protected String kategoriType;
	// Written after KategoriType because of propOrder. Swapping the names in propOrder would
	// change the element order in the output.
	@XmlElement(name = "KategoriBeskrivelse", required = true)
	protected String kategoriBeskrivelse;

	/**
	 * Gets the value of the kategoriType property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getKategoriType() {
		return kategoriType;
	}

	/**
	 * Sets the value of the kategoriType property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setKategoriType(String value) {
		this.kategoriType = value;
	}

	/**
	 * Gets the value of the kategoriBeskrivelse property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getKategoriBeskrivelse() {
		return kategoriBeskrivelse;
	}

	/**
	 * Sets the value of the kategoriBeskrivelse property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setKategoriBeskrivelse(String value) {
		this.kategoriBeskrivelse = value;
	}

}
