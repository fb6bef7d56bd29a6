/*
 * Maps the StreetName element, type StreetNameType, onto NameType; since no fields are declared,
 * the name text comes only from the superclass.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StreetNameType")
@XmlRootElement(name = "StreetName")
public class StreetNameCommonBasic
    extends NameType
{


}
