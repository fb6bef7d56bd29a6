package com.garrevex.vinmonopolet.order;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A contact person of a party of a Vinmonopolet order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContactPersonType")
public class ContactPersonType {

}
