package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * ELEMENT: Account Format Code
 * 
 * A code for the format of an account.
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AccountFormatCodeType")
@XmlRootElement(name = "AccountFormatCode")
public class AccountFormatCodeCommonBasic extends SchemaCodeType {

 
}
