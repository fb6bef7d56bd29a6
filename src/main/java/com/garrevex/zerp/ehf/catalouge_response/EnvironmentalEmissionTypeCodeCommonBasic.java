package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * "A coded indicator of whether this emission is estimated, verified or
 * measured."
 * 
 * Effectively measured, estimated, or verified
 * 
 * Purpose: For semantic interoperability. To facilitate automated processing
 * and validating of received information.
 * 
 * Usage rules: Is either Measured, Estimated, or Verified Consider using the
 * Climate Registry list of allowable values
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EnvironmentalEmissionTypeCodeType")
@XmlRootElement(name = "EnvironmentalEmissionTypeCode")
public class EnvironmentalEmissionTypeCodeCommonBasic extends SchemaCodeType {

}
