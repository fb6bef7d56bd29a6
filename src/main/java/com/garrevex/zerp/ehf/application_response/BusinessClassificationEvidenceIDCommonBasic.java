package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for BusinessClassificationEvidenceIDType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="BusinessClassificationEvidenceIDType">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2>IdentifierType">
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
/**
 * An identifier for evidence supporting the determination of the business
 * classification of the party.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BusinessClassificationEvidenceIDType")
@XmlRootElement(name = "BusinessClassificationEvidenceID")
public class BusinessClassificationEvidenceIDCommonBasic extends SchemaUnqualifiedIdentifierType {

}
