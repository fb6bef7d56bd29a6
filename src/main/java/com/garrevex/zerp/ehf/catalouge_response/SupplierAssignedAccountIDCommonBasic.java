/*
 * Binds the root element SupplierAssignedAccountID, of schema type SupplierAssignedAccountIDType,
 * to an identifier whose content all comes from SchemaUnqualifiedIdentifierType.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SupplierAssignedAccountIDType")
@XmlRootElement(name = "SupplierAssignedAccountID")
public class SupplierAssignedAccountIDCommonBasic
    extends SchemaUnqualifiedIdentifierType
{


}
