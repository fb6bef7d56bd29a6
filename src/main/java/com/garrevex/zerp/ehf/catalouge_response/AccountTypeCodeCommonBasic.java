package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * ELEMENT: Account Type Code
 * 
 * A code for the type or category of an account.
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AccountTypeCodeType")
@XmlRootElement(name = "AccountTypeCode")
public class AccountTypeCodeCommonBasic extends SchemaCodeType {

  

}
