/*
 * Binds the LossRisk root element for JAXB, adding no fields, so TextType alone defines what is
 * read and written.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LossRiskType")
@XmlRootElement(name = "LossRisk")
public class LossRiskCommonBasic extends TextType {

}
