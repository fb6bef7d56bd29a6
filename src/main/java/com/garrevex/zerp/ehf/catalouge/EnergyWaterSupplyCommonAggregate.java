package com.garrevex.zerp.ehf.catalouge;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for EnergyWaterSupplyType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="EnergyWaterSupplyType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2}ConsumptionReport" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2}EnergyTaxReport" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2}ConsumptionAverage" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2}EnergyWaterConsumptionCorrection" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EnergyWaterSupplyType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "consumptionReports",
    "energyTaxReports",
    "consumptionAverages",
    "energyWaterConsumptionCorrections"
})
@XmlRootElement(name = "EnergyWaterSupply", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class EnergyWaterSupplyCommonAggregate {

    // Every child of this type is an optional repeating list, so an instance with all lists empty
    // is valid and writes an empty EnergyWaterSupply element.
    @XmlElement(name = "ConsumptionReport")
    protected List<ConsumptionReportCommonAggregate> consumptionReports;
    // No namespace is set on these elements, so they use the package default; the schema places
    // them in the aggregate-components namespace.
    @XmlElement(name = "EnergyTaxReport")
    protected List<EnergyTaxReportCommonAggregate> energyTaxReports;
    // Output order follows propOrder: reports, tax reports, averages, then corrections, whatever
    // order callers fill the lists in.
    @XmlElement(name = "ConsumptionAverage")
    protected List<ConsumptionAverageCommonAggregate> consumptionAverages;
    // The element name is EnergyWaterConsumptionCorrection but the item type is
    // ConsumptionCorrectionType, so the class and the tag name differ.
    @XmlElement(name = "EnergyWaterConsumptionCorrection")
    protected List<ConsumptionCorrectionType> energyWaterConsumptionCorrections;

    /**
     * Gets the value of the consumptionReports property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the consumptionReports property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getConsumptionReports().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link ConsumptionReportCommonAggregate }
     * 
     * 
     */
    public List<ConsumptionReportCommonAggregate> getConsumptionReports() {
        // Created on first call, so reading the list of an object that never had reports allocates
        // an empty one.
        if (consumptionReports == null) {
            consumptionReports = new ArrayList<ConsumptionReportCommonAggregate>();
        }
        // Returned by reference; callers add items directly instead of calling a setter.
        return this.consumptionReports;
    }

    /**
     * Gets the value of the energyTaxReports property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the energyTaxReports property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getEnergyTaxReports().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link EnergyTaxReportCommonAggregate }
     * 
     * 
     */
    public List<EnergyTaxReportCommonAggregate> getEnergyTaxReports() {
        // Lazy creation keeps absent elements null until someone asks for the list.
        if (energyTaxReports == null) {
            energyTaxReports = new ArrayList<EnergyTaxReportCommonAggregate>();
        }
        return this.energyTaxReports;
    }

    /**
     * Gets the value of the consumptionAverages property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the consumptionAverages property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getConsumptionAverages().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link ConsumptionAverageCommonAggregate }
     * 
     * 
     */
    public List<ConsumptionAverageCommonAggregate> getConsumptionAverages() {
        // Same pattern: an empty list and a null list both write nothing when marshalled.
        if (consumptionAverages == null) {
            consumptionAverages = new ArrayList<ConsumptionAverageCommonAggregate>();
        }
        return this.consumptionAverages;
    }

    /**
     * Gets the value of the energyWaterConsumptionCorrections property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the energyWaterConsumptionCorrections property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getEnergyWaterConsumptionCorrections().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link ConsumptionCorrectionType }
     * 
     * 
     */
    public List<ConsumptionCorrectionType> getEnergyWaterConsumptionCorrections() {
        // Initialised on demand so callers never receive null from this getter.
        if (energyWaterConsumptionCorrections == null) {
            energyWaterConsumptionCorrections = new ArrayList<ConsumptionCorrectionType>();
        }
        // Changes to this list go straight into the object and into later marshalling.
        return this.energyWaterConsumptionCorrections;
    }

}
