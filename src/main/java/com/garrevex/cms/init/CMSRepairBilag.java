/*
 * Holds one archived voucher found by CMSRepair.fixDagbokEB: its year, update number and voucher
 * number, which the second pass compares field by field, and the node id passed to
 * insertArchiveRelations. The kontoposter id is stored as well.
 */
package com.garrevex.cms.init;

public class CMSRepairBilag {

	private String nodeId;
	private int aar;
	private int oppdateringsnr;
	private int bilagsnr;
	private int kontoposterid;
	public String getNodeId() {
		return nodeId;
	}
	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}
	public int getAar() {
		return aar;
	}
	public void setAar(int aar) {
		this.aar = aar;
	}
	public int getBilagsnr() {
		return bilagsnr;
	}
	public void setBilagsnr(int bilagsnr) {
		this.bilagsnr = bilagsnr;
	}
	public int getKontoposterid() {
		return kontoposterid;
	}
	public void setKontoposterid(int kontoposterid) {
		this.kontoposterid = kontoposterid;
	}
	
	public int getOppdateringsnr() {
		return oppdateringsnr;
	}
	public void setOppdateringsnr(int oppdateringsnr) {
		this.oppdateringsnr = oppdateringsnr;
	}

	

}
