package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An identifier reference of a specific line within the parent document (for example an Order), with which this document (for example an Order Response) is associated.
 * 
 * <p>Java class for ParentDocumentLineReferenceIDType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ParentDocumentLineReferenceIDType">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;urn:oasis:names:specification:ubl:schema:xsd:SchemaUnqualifiedIdentifierTypes-2>ParentDocumentLineReferenceIDContentType">
 *       &lt;anyAttribute processContents='lax'/>
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ParentDocumentLineReferenceIDType")
@XmlRootElement(name = "ParentDocumentLineReferenceID")
public class ParentDocumentLineReferenceIDCommonBasic
    extends SchemaUnqualifiedIdentifierType
{


}
