/*
 * Maps a Declaration element to and from XML through JAXB, which reads and writes the four fields
 * directly because access is field-based. The propOrder list fixes the output order as names, type
 * code, descriptions, then evidence. The three repeatable parts are lists with no setters, created
 * empty on first get, while the single type code has a plain getter and setter. The root-element
 * annotation lets a Declaration be marshalled or unmarshalled on its own.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeclarationType", namespace="urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "names",
    "declarationTypeCode",
    "descriptions",
    "evidenceSupplieds"
})
@XmlRootElement(name = "Declaration", namespace="urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class DeclarationCommonAggregate {

    @XmlElement(name = "Name", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected List<NameCommonBasic> names;
    @XmlElement(name = "DeclarationTypeCode", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected DeclarationTypeCodeCommonBasic declarationTypeCode;
    @XmlElement(name = "Description", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected List<DescriptionCommonBasic> descriptions;
    // Unlike the three elements above, this one names no namespace, so EvidenceSupplied is not
    // explicitly placed in the basic-components namespace.
    @XmlElement(name = "EvidenceSupplied")
    protected List<EvidenceSuppliedCommonAggregate> evidenceSupplieds;

    // Never returns null and hands back the field itself, so getNames().add(n) adds one more Name
    // element on the next marshal.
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
