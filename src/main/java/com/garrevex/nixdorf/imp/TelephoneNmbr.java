/*
 * Binds the XML root element TelephoneNmbr to a Java type that JAXB can marshal and unmarshal.
 */
package com.garrevex.nixdorf.imp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access applies, but with no fields the element carries no bound content.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "TelephoneNmbr")
public class TelephoneNmbr {
}
