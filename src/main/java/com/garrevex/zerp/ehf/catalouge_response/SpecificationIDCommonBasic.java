/*
 * Binds the root element SpecificationID, of schema type SpecificationIDType, to an identifier
 * whose content all comes from SchemaUnqualifiedIdentifierType.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SpecificationIDType")
@XmlRootElement(name = "SpecificationID")
public class SpecificationIDCommonBasic
    extends SchemaUnqualifiedIdentifierType
{


}
