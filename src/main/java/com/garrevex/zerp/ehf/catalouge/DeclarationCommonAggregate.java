/*
 * JAXB maps a UBL Declaration element onto this class by reading and writing its fields directly,
 * and writes the Name, DeclarationTypeCode, Description and EvidenceSupplied children in the
 * propOrder sequence. The three repeating children are held in lists that start as null and are
 * created only when their getter is first called. The single type code has a plain getter and
 * setter.
 */
package com.garrevex.zerp.ehf.catalouge;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeclarationType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
	"names",
	"declarationTypeCode",
	"descriptions",
	"evidenceSupplieds"
})
@XmlRootElement(name = "Declaration", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class DeclarationCommonAggregate {

    @XmlElement(name = "Name", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected List<NameCommonBasic> names;
    @XmlElement(name = "DeclarationTypeCode", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected DeclarationTypeCodeCommonBasic declarationTypeCode;
    @XmlElement(name = "Description", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected List<DescriptionCommonBasic> descriptions;
    // EvidenceSupplied names no namespace, so JAXB's default namespace rule applies to it, unlike
    // Name, DeclarationTypeCode and Description, which name the basic-components namespace.
    @XmlElement(name = "EvidenceSupplied")
    protected List<EvidenceSuppliedCommonAggregate> evidenceSupplieds;

    // There is no setter for this list, so callers add or remove items on the returned live list;
    // a null field is replaced by an empty list, so the result is never null.
    public List<NameCommonBasic> getNames() {
        if (names == null) {
            names = new ArrayList<NameCommonBasic>();
        }
        return this.names;
    }

    public DeclarationTypeCodeCommonBasic getDeclarationTypeCode() {
        return declarationTypeCode;
    }

    public void setDeclarationTypeCode(DeclarationTypeCodeCommonBasic value) {
        this.declarationTypeCode = value;
    }

    public List<DescriptionCommonBasic> getDescriptions() {
        if (descriptions == null) {
            descriptions = new ArrayList<DescriptionCommonBasic>();
        }
        return this.descriptions;
    }

    public List<EvidenceSuppliedCommonAggregate> getEvidenceSupplieds() {
        if (evidenceSupplieds == null) {
            evidenceSupplieds = new ArrayList<EvidenceSuppliedCommonAggregate>();
        }
        return this.evidenceSupplieds;
    }

}
