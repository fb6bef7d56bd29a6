package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An account id created by the party supplying the goods or services to reference the buyer.
 *
 * <p>Java class for CustomerAssignedAccountIDType.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomerAssignedAccountIDType")
@XmlRootElement(name = "CustomerAssignedAccountID")
public class CustomerAssignedAccountIDCommonBasic extends SchemaUnqualifiedIdentifierType {}
