/*
 * Empty JAXB type; propOrder {} lets its elements come in any order, and because it has no fields
 * it is written as an empty element.
 */
package com.garrevex.skattemelding.Skattemelding;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Betalingsinformasjon", propOrder = {})
public class Betalingsinformasjon {

}
