package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An identification of the journey (e.g. load).
 *
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "JourneyIDType")
@XmlRootElement(name = "JourneyID")
public class JourneyIDCommonBasic
    extends SchemaUnqualifiedIdentifierType
{


}
