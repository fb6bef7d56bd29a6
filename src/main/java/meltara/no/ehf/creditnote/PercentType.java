/*
 * Maps the UBL unqualified percent data type onto NumericType. A percent carries the same content
 * as a plain numeric value and differs only in the schema type name it is bound to.
 */
package meltara.no.ehf.creditnote;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PercentType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2")
@XmlSeeAlso({
    // Brings the percent element classes into any JAXB context that contains this type.
    SettlementDiscountPercentCommonBasic.class,
    PaymentPercentCommonBasic.class,
    ParticipationPercentCommonBasic.class,
    MinimumPercentCommonBasic.class,
    MaximumPercentCommonBasic.class,
    HumidityPercentCommonBasic.class,
    AirFlowPercentCommonBasic.class,
    ReliabilityPercentCommonBasic.class,
    TierRatePercentCommonBasic.class,
    PenaltySurchargePercentCommonBasic.class,
    ProgressPercentCommonBasic.class,
    PartecipationPercentCommonBasic.class,
    TargetServicePercentCommonBasic.class,
    PercentCommonBasic.class
})
public class PercentType
    extends NumericType
{


}
