/*
 * Binds the PersonalSituation element as a TextType subclass that has no fields of its own and is
 * registered as a JAXB root element.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PersonalSituationType")
@XmlRootElement(name = "PersonalSituation")
public class PersonalSituationCommonBasic extends TextType{

}
