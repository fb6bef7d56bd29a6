package com.ellenor;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * An address of a SAF-T party.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AddressStructure")
public class AddressStructure {

}
