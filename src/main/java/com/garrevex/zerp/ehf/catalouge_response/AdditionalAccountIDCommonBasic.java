package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * ELEMENT: Additional Account ID
 * 
 * An additional identifier for an account.
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdditionalAccountIDType")
@XmlRootElement(name = "AdditionalAccountID")
public class AdditionalAccountIDCommonBasic extends SchemaUnqualifiedIdentifierType {

  

}
