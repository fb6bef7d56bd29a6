package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Description: An identifier for an account assigned by the customer.
 * 
 * @name Customer Assigned Account ID. Identifier_An identifier for an account
 *       assigned by the customer.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomerAssignedAccountIDType")
@XmlRootElement(name = "CustomerAssignedAccountID")
public class CustomerAssignedAccountIDCommonBasic extends SchemaUnqualifiedIdentifierType {

}
