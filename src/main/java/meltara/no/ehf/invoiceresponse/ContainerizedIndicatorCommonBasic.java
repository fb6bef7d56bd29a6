/*
 * An IndicatorType subclass with an empty body that JAXB binds to the ContainerizedIndicator
 * element and the ContainerizedIndicatorType schema type name.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContainerizedIndicatorType")
@XmlRootElement(name = "ContainerizedIndicator")
public class ContainerizedIndicatorCommonBasic
    extends IndicatorType {


}
