package com.garrevex.zerp.ehf.application_response;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for DeclarationType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeclarationType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
		"names",
		"declarationTypeCode",
		"descriptions",
		"evidenceSupplieds"
})
@XmlRootElement(name = "Declaration", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class DeclarationCommonAggregate {

	// Each entry becomes one Name element. The list order is the order in which they are written,
	// and all of them come before DeclarationTypeCode as propOrder requires.
	@XmlElement(name = "Name", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
	protected List<NameCommonBasic> names;
	// Optional single element, null when absent.
	@XmlElement(name = "DeclarationTypeCode", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
	protected DeclarationTypeCodeCommonBasic declarationTypeCode;
	// Repeated element. The entries are written after DeclarationTypeCode in the order they appear
	// in the list.
	@XmlElement(name = "Description", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
	protected List<DescriptionCommonBasic> descriptions;
	// Unlike the other fields, no namespace is given here. The element therefore takes its
	// namespace from the package or JAXB defaults, not from CommonBasicComponents.
	@XmlElement(name = "EvidenceSupplied")
	protected List<EvidenceSuppliedCommonAggregate> evidenceSupplieds;

	/**
	 * Gets the value of the names property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the name property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getNames().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link NameCommonBasic }
	 * 
	 * 
	 */
	public List<NameCommonBasic> getNames() {
		// Lazy creation means this getter never returns null. An element with no Name entries
		// comes back as an empty list, not as a missing one.
		if (names == null) {
			// Only this instance's field holds the list. Callers change the content by editing the
			// returned list, since there is no setter.
			names = new ArrayList<NameCommonBasic>();
		}
		return this.names;
	}

	/**
	 * Gets the value of the declarationTypeCode property.
	 * 
	 * @return possible object is {@link DeclarationTypeCodeCommonBasic }
	 * 
	 */
	public DeclarationTypeCodeCommonBasic getDeclarationTypeCode() {
		return declarationTypeCode;
	}

	/**
	 * Sets the value of the declarationTypeCode property.
	 * 
	 * @param value
	 *            allowed object is {@link DeclarationTypeCodeCommonBasic }
	 * 
	 */
	public void setDeclarationTypeCode(DeclarationTypeCodeCommonBasic value) {
		this.declarationTypeCode = value;
	}

	/**
	 * Gets the value of the descriptions property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the description property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getDescriptions().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link DescriptionCommonBasic }
	 * 
	 * 
	 */
	public List<DescriptionCommonBasic> getDescriptions() {
		// Same lazy rule as for names, so this never returns null. Creating the empty list does
		// not add any Description element to the output.
		if (descriptions == null) {
			descriptions = new ArrayList<DescriptionCommonBasic>();
		}
		return this.descriptions;
	}

	/**
	 * Gets the value of the evidenceSupplieds property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the evidenceSupplied property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getEvidenceSupplieds().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link EvidenceSuppliedCommonAggregate }
	 * 
	 * 
	 */
	public List<EvidenceSuppliedCommonAggregate> getEvidenceSupplieds() {
		// The list is created the first time it is needed, so callers can add entries straight
		// away without checking for null.
		if (evidenceSupplieds == null) {
			evidenceSupplieds = new ArrayList<EvidenceSuppliedCommonAggregate>();
		}
		return this.evidenceSupplieds;
	}

}
