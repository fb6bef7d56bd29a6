package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for RevisedForecastLineIDType complex type.
 * <p>
 * An identifier which enables the line to be identified.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RevisedForecastLineIDType")
@XmlRootElement(name = "RevisedForecastLineID")
public class RevisedForecastLineIDCommonBasic
    extends SchemaUnqualifiedIdentifierType
{


}
