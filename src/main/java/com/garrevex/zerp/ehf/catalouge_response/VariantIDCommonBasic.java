package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * The identifier for the variant of a set of properties for an vessel.
 * 
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VariantIDType")
@XmlRootElement(name = "VariantID")
public class VariantIDCommonBasic
    extends SchemaUnqualifiedIdentifierType {

}
