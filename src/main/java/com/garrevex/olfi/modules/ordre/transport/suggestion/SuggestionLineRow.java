/*
 * Builds one table row for a transport suggestion from four inputs: an order head, an order line,
 * a reserved quantity counted in basis units, and the merchandise record. The row holds the line's
 * quantities and the order's customer and delivery details. The full constructor maps the line
 * first, then the head, then rescales every BigDecimal field through the table helper. Line
 * mapping converts between line units and basis units with the line's unit factor. For
 * stock-controlled lines with merchandise, it also derives volume, weight, delivery percent,
 * shipment units, available stock and storage location by calling the stock and label utilities.
 */
package com.garrevex.olfi.modules.ordre.transport.suggestion;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.olfi.modules.export.pakkeetikett.PakkeetikettUtil;
import com.garrevex.olfi.modules.lager.LagerUtil;
import com.garrevex.olfi.modules.lager.lager;

import java.math.BigDecimal;
import java.util.Date;

public class SuggestionLineRow {
	
	private String merchandiseId;
	private String merchandiseName;
    private String unitCode;
	private BigDecimal unitsToDeliver;
	private BigDecimal unitsOrdered;
	/**
	 * Starts at zero and only grows in the stock-controlled path of mapLineData, so it stays zero
	 * for any other line.
	 */
	private BigDecimal unitsOrderedIfStockControlled = BigDecimal.ZERO;
	private BigDecimal residual;
	private BigDecimal disp;
	private BigDecimal volumeToDeliver;
	private BigDecimal volumeOrdered;
	private BigDecimal weightToDeliver;
	private BigDecimal weightOrdered;
	private BigDecimal deliveryPercent;
	/**
	 * Stays zero unless the line is stock-controlled, merchandise is given, and there is a nonzero
	 * quantity to deliver.
	 */
	private int shipmentUnits = 0;
	private Date estDeliveryDate;

	private int lineNo = 0;
	private boolean stockControlled;
	private String stockLocation;
    private int orderNo;
    private int customerNo;
    private String customerName;
    private String customerAddress1;
    private String customerAddress2;
    private String customerAddress3;
    private int customerZipCode;
    private String customerZipArea;
    private int deliveryCustomerNo;
    private String deliveryName;
    private String deliveryAddress1;
    private String deliveryAddress2;
    private String deliveryAddress3;
    private int deliveryZipCode;
    private String deliveryZipArea;
    private String mobile;
    private String phone;
    private String ourReference;
    private String customerReference;
    
    private int structureId;
    private int structureTypeId;
    private int groupId;
    /**
     * Package-visible references to the constructor's inputs, kept exactly as passed in.
     */
    hodeObject head;
    linjeObject line;
    BigDecimal reservedBasisUnits;
    varerObject merchandise;
    
    /**
     * Scaling runs last so that it also covers the values computed by both mapping steps; mapping
     * the line needs a non-null line with a non-null ordered quantity.
     */
    public SuggestionLineRow(hodeObject hode, linjeObject linje, BigDecimal reserved, varerObject vare) {
    	head = hode;
    	this.line = linje;
    	this.reservedBasisUnits = reserved;
    	this.merchandise = vare;
    	mapLineData(linje, reserved, vare);
    	mapHeadData(hode);
    	GarrevexTableHelper.scaleAllBigDecimal(this, SuggestionLineRow.class, 2, 4);
    }
   
    /**
     * Leaves every field at its default (numbers zero, objects null) for callers that fill the row
     * through setters.
     */
    public SuggestionLineRow() {

    }
    
    /**
     * Multiplies basis units by the line's unit factor, treating a missing factor as 1 and missing
     * units as zero; for example, 12 basis units with factor 0.5 give 6 line units.
     */
    private BigDecimal convertToLineUnits(BigDecimal basisUnits, BigDecimal conversionFactor) {
    	if (conversionFactor == null)
    		conversionFactor = BigDecimal.ONE;
    	if (basisUnits == null) 
    		return BigDecimal.ZERO;
    	
    	return basisUnits.multiply(conversionFactor);
    }
    
    /**
     * Inverse of convertToLineUnits: divides to scale 2, rounding up. A null or zero factor
     * becomes 1 so the division cannot throw. For example, 10 line units with factor 3 give 3.34
     * basis units.
     */
    private BigDecimal convertToBasisUnits(BigDecimal linjeAntall, BigDecimal conversionFactor) {
    	if (conversionFactor == null || conversionFactor.signum() == 0)
    		conversionFactor = BigDecimal.ONE;
    	if (linjeAntall == null) 
    		return BigDecimal.ZERO;

    	return linjeAntall.divide(conversionFactor,2, BigDecimal.ROUND_UP);
    }
    
	private void mapLineData(linjeObject line, BigDecimal reservedBasisUnits, varerObject merchandise) {
		merchandiseId = line.getVareid();
		merchandiseName = line.getVarenavn();
		unitCode = line.getEnhet();
		lineNo = line.getLinjenr();
		
		unitsOrdered = line.getAntall();
		// A stock-controlled line delivers only what is reserved, converted to line units; any
		// other line delivers its full ordered quantity, so its residual is zero.
		unitsToDeliver = line.getLagerstyring() ? convertToLineUnits(reservedBasisUnits, line.getEnhetsfaktor()) : unitsOrdered;
		estDeliveryDate = line.getLevdatoonsket();
		// Residual is what remains undelivered in line units: ordered 10 with 12 reserved basis
		// units at factor 0.5 gives 6 to deliver and 4 residual.
		residual = unitsOrdered.subtract(unitsToDeliver);
		stockControlled = line.getLagerstyring();
		
		structureId = line.getStrukturid();
		structureTypeId = line.getStrukturtypeid();
		groupId = line.getGruppeid();
		
		// The derived volume, weight, percent, stock and location figures are only computed here;
		// otherwise those fields stay null.
		if (merchandise != null && line.getLagerstyring()) {
			// Ordered quantity in basis units, so it can be compared with the reserved basis
			// units; 10 line units at factor 0.5 give 20.00.
			BigDecimal totalBasisUnits = convertToBasisUnits(line.getAntall(), line.getEnhetsfaktor());
			BigDecimal basisUnitWeight = notNull(merchandise.getVekt());
			BigDecimal basisUnitVolume = notNull(merchandise.getVolum());
			
			// Volumes and weights multiply basis-unit counts by per-basis-unit values, and a
			// missing weight or volume counts as zero.
			volumeToDeliver 	= reservedBasisUnits.multiply(basisUnitVolume);
			volumeOrdered 		= totalBasisUnits.multiply(basisUnitVolume);
			weightToDeliver 	= reservedBasisUnits.multiply(basisUnitWeight);
			weightOrdered 		= totalBasisUnits.multiply(basisUnitWeight);
			// A zero ordered quantity counts as fully delivered and avoids dividing by zero;
			// otherwise 15 reserved of 20 gives 0.75 × 100 = 75.00.
			if(totalBasisUnits.signum() == 0)
				deliveryPercent = new BigDecimal("100");
			else
				deliveryPercent = reservedBasisUnits.divide(totalBasisUnits, 2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("100"));
			// Nothing to deliver leaves shipment units at zero.
			if(unitsToDeliver.signum() != 0) {
				// Merchandise flagged this way always ships as a single unit; otherwise the label
				// utility computes the count from the merchandise id and the line-unit quantity to
				// deliver.
				if(merchandise.getMottakenetikett()) {
					shipmentUnits = 1;
				} else {
					shipmentUnits = PakkeetikettUtil.getTPakShipmentUnits(line.getVareid(), this.unitsToDeliver);
				}
			}
		
			// Available stock for this merchandise in the line's warehouse, as reported by the
			// stock module.
			disp = lager.antallPaaLagerUtenInnkjop(line.getVareid(), line.getLagerid());
			
			if(line.getLagerstyring()) {
				BigDecimal antall = BigDecimal.ZERO;
				// A missing ordered quantity adds zero rather than failing.
				if(line.getAntall() != null)
					antall = line.getAntall();
				// Adds to the starting zero, so the result equals the line's ordered quantity.
				this.unitsOrderedIfStockControlled = unitsOrderedIfStockControlled.add(antall);
				this.stockLocation = LagerUtil.getStorageLocationNameForMerchandise(line.getLagerid(), line.getVareid());
			}
		}	
	}
	
	/**
	 * Copies customer, delivery, reference and phone details from the order head; it runs after
	 * the line has been mapped.
	 */
	private void mapHeadData(hodeObject head) {
        orderNo = head.getOrdrenr();
        customerNo = head.getKundeid();
        customerName = head.getNavn();
        customerAddress1 = head.getAdresse1();
        customerAddress2 = head.getAdresse2();
        customerAddress3 = head.getAdresse3();
        customerZipArea = head.getPostnrid();
        customerZipArea = head.getPoststed();
        deliveryCustomerNo = head.getLevertkundeid();
        deliveryName = head.getLevertnavn();
        deliveryAddress1 = head.getLevertadresse1();
        deliveryAddress2 = head.getLevertadresse2();
        deliveryAddress3 = head.getLevertadresse3();
        deliveryZipArea = head.getLevertpostnrid();
        deliveryZipArea = head.getLevertpoststed();
        customerReference = head.getKundensref();
        ourReference = head.getVaaresref();
        mobile = head.getMobil();
        phone = head.getTelefon();
	}
	public int getShipmentUnits() {
		return shipmentUnits;
	}
	public void setShipmentUnits(int shipmentUnits) {
		this.shipmentUnits = shipmentUnits;
	}
	/**
	 * Joins number and name, for example customer 12 named Nordlys gives "12 - Nordlys"; a null
	 * name prints as "null".
	 */
	public String getCustomer() {
    	return getCustomerNo() + " - " + getCustomerName();
    }
	
	public String getDelivery() {
    	return getDeliveryCustomerNo() + " - " + getDeliveryName();
    }
	
	/**
	 * Order number in brackets before the delivery text, for example "[1001] 55 - Nordlys".
	 */
	public String getOrderAndDelivery() {
		return "[" + getOrderNo() + "]" + " " + getDelivery();
	}
	
	/**
	 * Parentheses around the id are added only when an id exists; otherwise only the name is
	 * returned.
	 */
	public String getMerchandiseIdAndName() {
		String id = getMerchandiseId();
		if(id != null)
			return "(" + id + ")" + " " + getMerchandiseName();
		else 
			return getMerchandiseName();
	}

	public int getLineNo() {
		return lineNo;
	}

	public void setLineNo(int lineNo) {
		this.lineNo = lineNo;
	}

	public String getMerchandiseId() {
		return merchandiseId;
	}

	public void setMerchandiseId(String merchandiseId) {
		this.merchandiseId = merchandiseId;
	}

	public String getMerchandiseName() {
		return merchandiseName;
	}

	public void setMerchandiseName(String merchandiseName) {
		this.merchandiseName = merchandiseName;
	}

	public String getUnitCode() {
		return unitCode;
	}

	public void setUnitCode(String enhet) {
		this.unitCode = enhet;
	}

	/**
	 * Quantity in line units: either the converted reservation or the full ordered amount, as
	 * chosen in mapLineData.
	 */
	public BigDecimal getUnitsToDeliver() {
		return unitsToDeliver;
	}

	public void setUnitsToDeliver(BigDecimal antall) {
		this.unitsToDeliver = antall;
	}

	public BigDecimal getUnitsOrdered() {
		return unitsOrdered;
	}

	public void setUnitsOrdered(BigDecimal antall) {
		this.unitsOrdered = antall;
	}

	/**
	 * Computed from the reserved basis units, so it is null for rows built outside the
	 * stock-controlled path.
	 */
	public BigDecimal getVolumeToDeliver() {
		return volumeToDeliver;
	}

	public void setVolumeToDeliver(BigDecimal volum) {
		this.volumeToDeliver = volum;
	}

	public BigDecimal getVolumeOrdered() {
		return volumeOrdered;
	}

	public void setVolumeOrdered(BigDecimal volum) {
		this.volumeOrdered = volum;
	}

	public BigDecimal getWeightToDeliver() {
		return weightToDeliver;
	}

	public void setWeightToDeliver(BigDecimal vekt) {
		this.weightToDeliver = vekt;
	}

	public BigDecimal getWeightOrdered() {
		return weightOrdered;
	}

	public void setWeightOrdered(BigDecimal vekt) {
		this.weightOrdered = vekt;
	}

	/**
	 * Whole-number percentages such as 75.00, kept at scale 2 before the table helper rescales
	 * them.
	 */
	public BigDecimal getDeliveryPercent() {
		return deliveryPercent;
	}

	public void setDeliveryPercent(BigDecimal deliveryPercent) {
		this.deliveryPercent = deliveryPercent;
	}

	public int getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(int ordrenr) {
		this.orderNo = ordrenr;
	}

	public int getCustomerNo() {
		return customerNo;
	}

	public void setCustomerNo(int kundeid) {
		this.customerNo = kundeid;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String navn) {
		this.customerName = navn;
	}

	public String getCustomerAddress1() {
		return customerAddress1;
	}

	public void setCustomerAddress1(String adresse1) {
		this.customerAddress1 = adresse1;
	}

	public String getCustomerAddress2() {
		return customerAddress2;
	}

	public void setCustomerAddress2(String adresse2) {
		this.customerAddress2 = adresse2;
	}

	public String getCustomerAddress3() {
		return customerAddress3;
	}

	public void setCustomerAddress3(String adresse3) {
		this.customerAddress3 = adresse3;
	}

	public int getCustomerZipCode() {
		return customerZipCode;
	}

	public void setCustomerZipCode(int customerZipCode) {
		this.customerZipCode = customerZipCode;
	}

	public String getCustomerZipArea() {
		return customerZipArea;
	}

	public void setCustomerZipArea(String customerZipArea) {
		this.customerZipArea = customerZipArea;
	}

	public int getDeliveryCustomerNo() {
		return deliveryCustomerNo;
	}

	public void setDeliveryCustomerNo(int deliveryCustomerNo) {
		this.deliveryCustomerNo = deliveryCustomerNo;
	}

	public String getDeliveryName() {
		return deliveryName;
	}

	public void setDeliveryName(String leveradresse1) {
		this.deliveryName = leveradresse1;
	}

	public String getDeliveryAddress1() {
		return deliveryAddress1;
	}

	public void setDeliveryAddress1(String leveradresse1) {
		this.deliveryAddress1 = leveradresse1;
	}

	public String getDeliveryAddress2() {
		return deliveryAddress2;
	}

	public void setDeliveryAddress2(String leveradresse2) {
		this.deliveryAddress2 = leveradresse2;
	}

	public String getDeliveryAddress3() {
		return deliveryAddress3;
	}

	public void setDeliveryAddress3(String leveradresse3) {
		this.deliveryAddress3 = leveradresse3;
	}

	public int getDeliveryZipCode() {
		return deliveryZipCode;
	}

	public void setDeliveryZipCode(int deliveryZipCode) {
		this.deliveryZipCode = deliveryZipCode;
	}

	public String getDeliveryZipArea() {
		return deliveryZipArea;
	}

	public void setDeliveryZipArea(String deliveryZipArea) {
		this.deliveryZipArea = deliveryZipArea;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getOurReference() {
		return ourReference;
	}

	public void setOurReference(String ourReference) {
		this.ourReference = ourReference;
	}

	public String getCustomerReference() {
		return customerReference;
	}

	public void setCustomerReference(String customerReference) {
		this.customerReference = customerReference;
	}
	/**
	 * Turns a missing weight or volume into zero, so the multiplications in mapLineData cannot hit
	 * a null.
	 */
	private BigDecimal notNull(BigDecimal input) {
		if(input != null) {
			return input;
		}else{
			return BigDecimal.ZERO;
		}	
	}

	public BigDecimal getResidual() {
		return residual;
	}

	public void setResidual(BigDecimal residual) {
		this.residual = residual;
	}

	/**
	 * Only filled in the stock-controlled path with merchandise; otherwise it stays null.
	 */
	public BigDecimal getDisp() {
		return disp;
	}

	public void setDisp(BigDecimal disp) {
		this.disp = disp;
	}

	public Date getEstDeliveryDate() {
		return estDeliveryDate;
	}

	public void setEstDeliveryDate(Date estDeliveryDate) {
		this.estDeliveryDate = estDeliveryDate;
	}

	/**
	 * Holds the line's ordered quantity for stock-controlled rows and zero for all others.
	 */
	public BigDecimal getUnitsOrderedIfStockControlled() {
		return unitsOrderedIfStockControlled;
	}

	public void setUnitsOrderedIfStockControlled(
			BigDecimal unitsOrderedIfStockControlled) {
		this.unitsOrderedIfStockControlled = unitsOrderedIfStockControlled;
	}

	/**
	 * Copied from the line's stock-control flag; it decides whether units to deliver come from the
	 * reservation.
	 */
	public boolean isStockControlled() {
		return stockControlled;
	}

	public void setStockControlled(boolean stockControlled) {
		this.stockControlled = stockControlled;
	}

	/**
	 * Storage location name from the stock utility, set only for stock-controlled rows with
	 * merchandise.
	 */
	public String getStockLocation() {
		return stockLocation;
	}

	public void setStockLocation(String stockLocation) {
		this.stockLocation = stockLocation;
	}
	
	
	/**
	 * The structure, structure type and group ids are copied unchanged from the order line.
	 */
	public int getStructureId() {
		return structureId;
	}

	public void setStructureId(int strukturid) {
		this.structureId = strukturid;
	}

	public int getStructureTypeId() {
		return structureTypeId;
	}

	public void setStructureTypeId(int strukturtypeid) {
		this.structureTypeId = strukturtypeid;
	}
	
	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
}
