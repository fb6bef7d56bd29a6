package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * To provide a list of the identity codes or other identifiers issued to tenderers by national or private companies
 * such as tax identity numbers, social security numbers, etc. This list should be provided in the tenderers country of
 * origin and should cover both natural and legal persons, as appropriate.
 * 
 * <p>Java class for BusinessIdentityEvidenceIDType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="BusinessIdentityEvidenceIDType">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;urn:oasis:names:specification:ubl:schema:xsd:CoreComponentParameters-2>Identifier_ Type">
 *       &lt;anyAttribute processContents='lax'/>
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BusinessIdentityEvidenceIDType")
@XmlRootElement(name = "BusinessIdentityEvidenceID")
public class BusinessIdentityEvidenceIDCommonBasic
    extends SchemaUnqualifiedIdentifierType
{


}
