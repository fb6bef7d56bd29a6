/*
 * Extends an order line with what has been received against it. Reception lines are kept in three
 * lists: lines from earlier receptions, lines registered in the current reception, and rest lines.
 * The line also keeps registered wood packages, a default storage and location with display names,
 * and two flags. getLevert adds up the counts of the delivered and registered lists and converts
 * the sum with the unit factor. getRest subtracts that result from the ordered amount, so both
 * values are recomputed from the lists on every call and are not stored.
 */
package com.garrevex.olfi.modules.innkjop.reception.model;

import com.garrevex.dataObjects.linjeObject;
import com.garrevex.olfi.modules.varer.trelast.PackageData;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * En purchaselinje har flere reception linjer
 * 
 * */
public class PurchaseLinje extends linjeObject {

	/**
	 * Lines registered in the reception now in progress; getLevert counts them together with
	 * deliveredLines.
	 */
	List<ReceptionLinje> registeredLines;
	/**
	 * Rest lines; they are filled through addRestLine, and neither getLevert nor getRest reads
	 * them.
	 */
	List<ReceptionLinje> restLines;
	/**
	 * Lines from earlier receptions; getLevert and getLevertPakker_LM both sum their counts.
	 */
	List<ReceptionLinje> deliveredLines;
	/**
	 * Starts as an empty list; setRegisteredPackages swaps in the caller's list reference.
	 */
	List<PackageData> registeredPackages = new ArrayList<PackageData>();
	
	/**
	 * @return the registeredPackages
	 */
	public List<PackageData> getRegisteredPackages() {
		return registeredPackages;
	}
	/**
	 * @param registeredPackages the registeredPackages to set
	 */
	public void setRegisteredPackages(List<PackageData> registeredPackages) {
		this.registeredPackages = registeredPackages;
	}
	private BigDecimal rest = BigDecimal.ZERO;
	private BigDecimal levert = BigDecimal.ZERO;
	private int stdlokasjon = 0;
	private int stdlager = 0;
	private String stdlokasjonnavn = "";
	private String stdlagernavn = "";
	private boolean trelastPakkeVare = false;
	private boolean lockAsReceivedViaExternalFile = false;
	

	/**
	 * All three lists are created here, so the is...Empty, add... and clear... helpers never see a
	 * null list.
	 */
	public PurchaseLinje(){
		registeredLines = new ArrayList<ReceptionLinje>();
		restLines = new ArrayList<ReceptionLinje>();
		deliveredLines = new ArrayList<ReceptionLinje>();		
	}
	
	public int getStdlager() {
		return stdlager;
	}
	public void setStdlager(int stdlager) {
		this.stdlager = stdlager;
	}
	
	public String getStdlagernavn() {
		return stdlagernavn;
	}
	public void setStdlagernavn(String stdlagernavn) {
		this.stdlagernavn = stdlagernavn;
	}
	
	public int getStdlokasjon() {
		return stdlokasjon;
	}
	public void setStdlokasjon(int stdlokasjon) {
		this.stdlokasjon = stdlokasjon;
	}
	
	public String getStdlokasjonnavn() {
		return stdlokasjonnavn;
	}
	public void setStdlokasjonnavn(String stdlokasjonnavn) {
		this.stdlokasjonnavn = stdlokasjonnavn;
	}
	
	public List<ReceptionLinje> getDeliveredLines() {
		return deliveredLines;
	}
	/**
	 * @return the registeredLines
	 */
	public List<ReceptionLinje> getRegisteredLines() {
		return registeredLines;
	}

	/**
	 * @return the restLines
	 */
	public List<ReceptionLinje> getRestLines() {
		return restLines;
	}

	
	/**
	 * Henter antall levert 
	 * 
	 * Summer 
	 * 
	 * - Liste over allerede levert
	 * - Foreliggende registrert
	 */
	public BigDecimal getLevert(){

		// Example: delivered counts 10 and 6 plus a registered count of 4 give 20; with a unit
		// factor of 3 the result is 20/3 = 6.67 (two decimals, HALF_UP), and with a factor of 2.5
		// it is 8.00.
		BigDecimal count = BigDecimal.ZERO;

		if (!isDeliveredLinesEmpty()){

			for (ReceptionLinje item : deliveredLines){
				count = count.add(item.getCount());
			}

		}

		if (!isRegisteredLinesEmpty()){

			for (ReceptionLinje item : registeredLines){
				count = count.add(item.getCount());
			}

		}

		
		//Omregner med enhetsfaktor når den er satt
		if (this.getEnhetsfaktor() != null && this.getEnhetsfaktor().compareTo(BigDecimal.ZERO) != 0)
			return count.divide(this.getEnhetsfaktor(), 2, RoundingMode.HALF_UP);
		
		// When the unit factor is null or zero, the raw sum comes back at its own scale, so a zero
		// factor never reaches divide.
		return count;
	}
	
	
	/**
	 * Henter hvor mye som er restanse, dvs. antall minus levert
	 */
	public BigDecimal getRest(){
		// The result goes negative when more has been received than ordered; for example, antall 8
		// and levert 10 give -2.
		return getAntall().subtract(getLevert());
	}
	
	
	public void setLevert(BigDecimal levert) {
		this.levert = levert;
	}
	public void setRest(BigDecimal rest) {
		this.rest = rest;
	}


	public boolean isDeliveredLinesEmpty() {
		return deliveredLines.isEmpty();
	}


	/**
	 * get(index) throws IndexOutOfBoundsException outside 0..size-1; the same applies to
	 * getRestLine and getRegisteredLine.
	 */
	public ReceptionLinje getDeliveredLine(int index) {
		return deliveredLines.get(index);
	}


	public boolean deliveredLinesContains(ReceptionLinje o) {
		return deliveredLines.contains(o);
	}


	public void clearDeliveredLines() {
		deliveredLines.clear();
	}


	/**
	 * add always appends and allows duplicates, so adding the same reception line twice makes
	 * getLevert count it twice.
	 */
	public boolean addDeliveredLine(ReceptionLinje e) {
		return deliveredLines.add(e);
	}


	public boolean isRestLinesEmpty() {
		return restLines.isEmpty();
	}


	public ReceptionLinje getRestLine(int index) {
		return restLines.get(index);
	}


	public boolean restLinesContains(ReceptionLinje o) {
		return restLines.contains(o);
	}


	public void clearRestLines() {
		restLines.clear();
	}


	public boolean addRestLine(ReceptionLinje e) {
		return restLines.add(e);
	}


	public boolean isRegisteredLinesEmpty() {
		return registeredLines.isEmpty();
	}


	public ReceptionLinje getRegisteredLine(int index) {
		return registeredLines.get(index);
	}


	public boolean registeredLinesContains(ReceptionLinje o) {
		return registeredLines.contains(o);
	}


	public void clearRegisteredLines() {
		registeredLines.clear();
	}


	/**
	 * Duplicates are kept here as well, and each one adds to the sum in getLevert.
	 */
	public boolean addRegisteredLine(ReceptionLinje e) {
		return registeredLines.add(e);
	}

	public boolean isTrelastPakkeVare() {
		return trelastPakkeVare;
	}
	public void setTrelastPakkeVare(boolean trelastPakkeVare) {
		this.trelastPakkeVare = trelastPakkeVare;
	}

	/**
	 * Set when the line's packages were received from a delivery file.
	 */
	public boolean isLockAsReceivedViaExternalFile() {
		return lockAsReceivedViaExternalFile;
	}
	public void setLockAsReceivedViaExternalFile(boolean lockAsReceivedViaExternalFile) {
		this.lockAsReceivedViaExternalFile = lockAsReceivedViaExternalFile;
	}

	/**
	 * The running metres already delivered as packages: the base-unit counts of the delivered
	 * lines.
	 */
	public BigDecimal getLevertPakker_LM() {
		// Differs from getLevert in two ways: registered lines are left out and no unit factor is
		// applied. Delivered counts 12.5 and 7.5 give 20.
		BigDecimal count = BigDecimal.ZERO;
		for (ReceptionLinje item : deliveredLines) {
			count = count.add(item.getCount());
		}
		return count;
	}
}
