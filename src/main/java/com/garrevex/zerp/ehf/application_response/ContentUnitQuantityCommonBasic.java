/*
 * Binds ContentUnitQuantity as a root element that adds nothing to SchemaQuantityType.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The omitted namespace resolves to the package default.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContentUnitQuantityType")
@XmlRootElement(name = "ContentUnitQuantity")
public class ContentUnitQuantityCommonBasic
    extends SchemaQuantityType
{


}
