/*
 * Binds TrainID to an empty subclass of SchemaUnqualifiedIdentifierType.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access binds the inherited identifier content without getters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TrainIDType")
@XmlRootElement(name = "TrainID")
public class TrainIDCommonBasic
    extends SchemaUnqualifiedIdentifierType
{


}
