package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An identifier for a customized schema.
 *
 * <p>Java class for CustomizationIDType.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomizationIDType")
@XmlRootElement(name = "CustomizationID")
public class CustomizationIDCommonBasic extends SchemaUnqualifiedIdentifierType {}
