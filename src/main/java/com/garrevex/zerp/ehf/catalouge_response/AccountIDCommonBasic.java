package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * Element Name: Account ID
 * 
 * Identifier for the account.
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AccountIDType")
@XmlRootElement(name = "AccountID")
public class AccountIDCommonBasic extends SchemaUnqualifiedIdentifierType {

  

}
