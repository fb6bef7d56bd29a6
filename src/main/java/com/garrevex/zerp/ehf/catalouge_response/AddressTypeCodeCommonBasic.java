package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * ELEMENT: Address Type Code
 * 
 * A code qualifying the type of an address, e.g. a postal address.
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AddressTypeCodeType")
@XmlRootElement(name = "AddressTypeCode")
public class AddressTypeCodeCommonBasic extends SchemaCodeType {

 

}
