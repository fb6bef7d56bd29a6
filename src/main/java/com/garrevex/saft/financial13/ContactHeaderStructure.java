package com.garrevex.saft.financial13;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ContactHeaderStructure complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContactHeaderStructure")
public class ContactHeaderStructure extends ContactInformationStructure {


}
