package com.garrevex.frakt.tvinn.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Fakturareferanser complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="Fakturareferanser">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}Fakturareferanse" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Fakturareferanser", propOrder = { "fakturareferanse" })
public class Fakturareferanser {

	// The schema allows one or more Fakturareferanse elements. Nothing here checks the minimum, so
	// an empty list marshals to a Fakturareferanser element with no children.
	@XmlElement(name = "Fakturareferanse", required = true)
	protected List<Fakturareferanse> fakturareferanse;

	/**
	 * Gets the value of the fakturareferanse property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the fakturareferanse property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getFakturareferanse().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link Fakturareferanse }
	 * 
	 * 
	 */
	public List<Fakturareferanse> getFakturareferanse() {
		// Created lazily, so a field left null by unmarshalling or construction never reaches
		// callers. The same list instance is then returned on every call, and edits to it change
		// this object.
		if (fakturareferanse == null) {
			fakturareferanse = new ArrayList<Fakturareferanse>();
		}
		return this.fakturareferanse;
	}

}
