package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for PercentType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="PercentType">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;urn:un:unece:uncefact:data:specification:CoreComponentTypeSchemaModule:2">
 *       &lt;attribute name="format" type="{urn:un:unece:uncefact:data:specification:CoreComponentTypeSchemaModule:2}PercentFormatType" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PercentType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2")
@XmlSeeAlso({ com.garrevex.zerp.ehf.catalouge.SettlementDiscountPercentCommonBasic.class,
		com.garrevex.zerp.ehf.catalouge.PaymentPercentCommonBasic.class,
		com.garrevex.zerp.ehf.catalouge.ParticipationPercentCommonBasic.class,
		com.garrevex.zerp.ehf.catalouge.MinimumPercentCommonBasic.class,
		com.garrevex.zerp.ehf.catalouge.MaximumPercentCommonBasic.class,
		com.garrevex.zerp.ehf.catalouge.HumidityPercentCommonBasic.class,
		com.garrevex.zerp.ehf.catalouge.AirFlowPercentCommonBasic.class,
		com.garrevex.zerp.ehf.catalouge.ReliabilityPercentCommonBasic.class,
		com.garrevex.zerp.ehf.catalouge.TierRatePercentCommonBasic.class,
		com.garrevex.zerp.ehf.catalouge.PenaltySurchargePercentCommonBasic.class,
		com.garrevex.zerp.ehf.catalouge.ProgressPercentCommonBasic.class,
		com.garrevex.zerp.ehf.catalouge.PartecipationPercentCommonBasic.class,
		com.garrevex.zerp.ehf.catalouge.TargetServicePercentCommonBasic.class,
		com.garrevex.zerp.ehf.catalouge.PercentCommonBasic.class })
public class PercentType extends NumericType {

}
