package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

// ExchangeMarketIDType
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExchangeMarketIDType")
@XmlRootElement(name = "ExchangeMarketID")
public class ExchangeMarketIDCommonBasic extends SchemaUnqualifiedIdentifierType {
}
