/*
 * Binds the NationalityID XML element to a Java type for JAXB, reusing
 * SchemaUnqualifiedIdentifierType content unchanged.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access makes JAXB bind the inherited fields directly rather than through getters and
 * setters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NationalityIDType")
@XmlRootElement(name = "NationalityID")
public class NationalityIDCommonBasic
    extends SchemaUnqualifiedIdentifierType
{


}
