/*
 * Binds the XML root element ConsolidatableIndicator, of schema type ConsolidatableIndicatorType,
 * to an empty IndicatorType subclass whose content comes entirely from inherited fields.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConsolidatableIndicatorType")
@XmlRootElement(name = "ConsolidatableIndicator")
public class ConsolidatableIndicatorCommonBasic
    extends IndicatorType {


}
