/*
 * Binds the root element StreetName to a name value. NameType supplies all of its content, because
 * the class declares no members.
 */
package com.garrevex.zerp.ehf.catalouge_response;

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
