/*
 * Binds SpecificationID, schema type SpecificationIDType, to SchemaUnqualifiedIdentifierType with
 * an empty class body, leaving the identifier value and its attributes to the superclass.
 */
package com.garrevex.zerp.ehf.application_response;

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
