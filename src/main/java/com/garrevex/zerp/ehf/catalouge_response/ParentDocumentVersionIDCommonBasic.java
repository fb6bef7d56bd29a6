package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An identifier of the version of the parent document (e.g. one referenced by a Call or a Reminder or a Remittance Advice). 
 * 
 * <p>Java class for ParentDocumentVersionIDType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ParentDocumentVersionIDType">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;urn:oasis:names:specification:ubl:schema:xsd:SchemaUnqualifiedIdentifierTypes-2>ParentDocumentVersionIDContentType">
 *       &lt;anyAttribute processContents='lax'/>
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ParentDocumentVersionIDType")
@XmlRootElement(name = "ParentDocumentVersionID")
public class ParentDocumentVersionIDCommonBasic
    extends SchemaUnqualifiedIdentifierType
{


}
