package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An identifier of the parent document (e.g. one referenced by a Call or a Reminder or a Remittance Advice). 
 * 
 * <p>Java class for ParentDocumentIDType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ParentDocumentIDType">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;urn:oasis:names:specification:ubl:schema:xsd:SchemaUnqualifiedIdentifierTypes-2>ParentDocumentIDContentType">
 *       &lt;anyAttribute processContents='lax'/>
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ParentDocumentIDType")
@XmlRootElement(name = "ParentDocumentID")
public class ParentDocumentIDCommonBasic
    extends SchemaUnqualifiedIdentifierType
{


}
