package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * ELEMENT: Address Format Code
 * 
 * A code for the format of an address.
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AddressFormatCodeType")
@XmlRootElement(name = "AddressFormatCode")
public class AddressFormatCodeCommonBasic extends SchemaCodeType {

 

}
