package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 						The identification of the endpoint with which the party is associated for the purpose of delivery of electronic messages. May be a mail box, URL or any other valid identifier. The identifying authority is indicated by the EndpointIdentifier's schemeID attribute. If no such code is available, schemeAgencyID identifies the agency that assigned the scheme.
 * 					
 * 
 * <p>Java class for EndpointIDType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="EndpointIDType">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2>EndpointIDContentType">
 *       &lt;attribute name="schemeID" use="required" type="{http://www.w3.org/2001/XMLSchema}token" />
 *       &lt;attribute name="schemeName" type="{http://www.w3.org/2001/XMLSchema}token" />
 *       &lt;attribute name="schemeAgencyID" type="{http://www.w3.org/2001/XMLSchema}token" />
 *       &lt;attribute name="schemeAgencyName" type="{http://www.w3.org/2001/XMLSchema}token" />
 *       &lt;attribute name="schemeDataURI" type="{http://www.w3.org/2001/XMLSchema}anyURI" />
 *       &lt;attribute name="schemeURI" type="{http://www.w3.org/2001/XMLSchema}anyURI" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)  // consider only fields and ignore getter setter funcs
@XmlType(name = "EndpointIDType")
@XmlRootElement(name = "EndpointID")
public class EndpointIDCommonBasic
    extends SchemaUnqualifiedIdentifierType
{



}
