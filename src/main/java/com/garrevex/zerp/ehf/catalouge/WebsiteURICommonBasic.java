package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * ELEMENT: Website URI
 * 
 * A URI for the website of a related party.
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WebsiteURIType")
@XmlRootElement(name = "WebsiteURI")
public class WebsiteURICommonBasic extends SchemaUnqualifiedIdentifierType {

 
}
