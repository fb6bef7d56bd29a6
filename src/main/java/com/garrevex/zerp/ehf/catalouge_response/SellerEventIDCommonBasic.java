package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Identifier for an event defined by the seller. An event is identified by a list of activites, order date, ... .
 *
 * <p>Java class for SellerEventIDType complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SellerEventIDType")
@XmlRootElement(name = "SellerEventID")
public class SellerEventIDCommonBasic
    extends SchemaUnqualifiedIdentifierType
{


}
