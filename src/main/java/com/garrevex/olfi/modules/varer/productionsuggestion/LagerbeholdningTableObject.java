package com.garrevex.olfi.modules.varer.productionsuggestion;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Row bean for the stock-on-hand table. The table binds columns to these property names, so
 * renaming a field or accessor breaks its column and the persisted recipe entry.
 */
public class LagerbeholdningTableObject {
  /* Ordre data */
  private String vareid;
  private String vareNavn;
  private String prod_sted_vare;
  /**
   * Every quantity starts at zero rather than null, so a row that is never filled still shows 0 in
   * its column.
   */
  private BigDecimal antall_lastYearSold = BigDecimal.ZERO;
  private String vareIdAndName;
  private String enhetId;
  /**
   * Defaults to false until a row is marked as a production product.
   */
  private boolean prodvare = false;
  /**
   * This is a primitive int, so an unset warehouse id reads as 0, not null.
   */
  private int lagerid;
  private String lagerNavn;
  private String lagerIdAndName;
  private BigDecimal antall_LagerResNotAcceptedOrder = BigDecimal.ZERO;
  private BigDecimal antall_Lager = BigDecimal.ZERO;
  private BigDecimal antall_LagerReservertOrder = BigDecimal.ZERO;
  private BigDecimal antall_LagerLedig = BigDecimal.ZERO;
  private BigDecimal antall_LagerDisponibelt = BigDecimal.ZERO;
  private BigDecimal antall_Innkjop = BigDecimal.ZERO;
  private BigDecimal antall_Ordre_reservert_tildato = BigDecimal.ZERO;
  private BigDecimal antall_Ordre_ikke_reservert_tildato_PAK = BigDecimal.ZERO;
  private BigDecimal antall_Ordre_til_lagerbeholdning = BigDecimal.ZERO;
  /**
   * This is left null when no delivery date is set. It is also one of the filter-pane columns.
   */
  private Date order_leveringsdato;
  private BigDecimal min_Bestilling = BigDecimal.ZERO;
  private BigDecimal max_Bestilling = BigDecimal.ZERO;
  private BigDecimal bestill_antall = BigDecimal.ZERO;
  private BigDecimal antall_Til_lagerbeholdning = BigDecimal.ZERO;

  /**
   * A no-argument constructor is needed because the table factory is given an instance of this
   * class to describe the row type.
   */
  public LagerbeholdningTableObject() {}
  
  /**
   * @return the vareid
   */
  public String getVareid() {
    // The "Åpne vare" menu action returns early when this is null.
    return vareid;
  }

  /**
   * @param vareid the vareid to set
   */
  public void setVareid(String vareid) {
    this.vareid = vareid;
  }

  /**
   * @return the vareNavn
   */
  public String getVareNavn() {
    return vareNavn;
  }

  /**
   * @param vareNavn the vareNavn to set
   */
  public void setVareNavn(String vareNavn) {
    this.vareNavn = vareNavn;
  }

  /**
   * @return the enhetId
   */
  public String getEnhetId() {
    return enhetId;
  }

  /**
   * @return the vareIdAndName
   */
  public String getVareIdAndName() {
    return vareIdAndName;
  }

  /**
   * @param vareIdAndName the vareIdAndName to set
   */
  public void setVareIdAndName(String vareIdAndName) {
    this.vareIdAndName = vareIdAndName;
  }

  /**
   * @return the prod_sted_vare
   */
  public String getProd_sted_vare() {
    return prod_sted_vare;
  }

  /**
   * @param prod_sted_vare the prod_sted_vare to set
   */
  public void setProd_sted_vare(String prod_sted_vare) {
    this.prod_sted_vare = prod_sted_vare;
  }

  /**
   * @return the antall_lastYearSold
   */
  public BigDecimal getAntall_lastYearSold() {
    // This backs the "antall_lastYearSold" column, whose heading is renamed on each report run.
    return antall_lastYearSold;
  }

  /**
   * @param antall_lastYearSold the antall_lastYearSold to set
   */
  public void setAntall_lastYearSold(BigDecimal antall_lastYearSold) {
    // Passing null replaces the zero default, and the cell will then be empty.
    this.antall_lastYearSold = antall_lastYearSold;
  }

  /**
   * @return the lagerid
   */
  public int getLagerid() {
    return lagerid;
  }

  /**
   * @param lagerid the lagerid to set
   */
  public void setLagerid(int lagerid) {
    this.lagerid = lagerid;
  }

  /**
   * @return the lagerNavn
   */
  public String getLagerNavn() {
    return lagerNavn;
  }

  /**
   * @param lagerNavn the lagerNavn to set
   */
  public void setLagerNavn(String lagerNavn) {
    this.lagerNavn = lagerNavn;
  }

  /**
   * @return the lagerIdAndName
   */
  public String getLagerIdAndName() {
    return lagerIdAndName;
  }

  /**
   * @param lagerIdAndName the lagerIdAndName to set
   */
  public void setLagerIdAndName(String lagerIdAndName) {
    this.lagerIdAndName = lagerIdAndName;
  }

  /**
   * @return the prodvare
   */
  public boolean isProdvare() {
    return prodvare;
  }

  /**
   * @param prodvare the prodvare to set
   */
  public void setProdvare(boolean prodvare) {
    this.prodvare = prodvare;
  }

  /**
   * @return the antall_Ordre_reservert_tildato
   */
  public BigDecimal getAntall_Ordre_reservert_tildato() {
    return antall_Ordre_reservert_tildato;
  }

  /**
   * @param antall_Ordre_reservert_tildato the antall_Ordre_reservert_tildato to set
   */
  public void setAntall_Ordre_reservert_tildato(BigDecimal antall_Ordre_reservert_tildato) {
    this.antall_Ordre_reservert_tildato = antall_Ordre_reservert_tildato;
  }

  /**
   * @return the antall_Ordre_ikke_reservert_tildato_PAK
   */
  public BigDecimal getAntall_Ordre_ikke_reservert_tildato_PAK() {
    return antall_Ordre_ikke_reservert_tildato_PAK;
  }

  /**
   * @param antall_Ordre_ikke_reservert_tildato_PAK the antall_Ordre_ikke_reservert_tildato_PAK to set
   */
  public void setAntall_Ordre_ikke_reservert_tildato_PAK(BigDecimal antall_Ordre_ikke_reservert_tildato_PAK) {
    this.antall_Ordre_ikke_reservert_tildato_PAK = antall_Ordre_ikke_reservert_tildato_PAK;
  }

  /**
   * @return the antall_Ordre_til_lagerbeholdning
   */
  public BigDecimal getAntall_Ordre_til_lagerbeholdning() {
    return antall_Ordre_til_lagerbeholdning;
  }

  /**
   * @param antall_Ordre_til_lagerbeholdning the antall_Ordre_til_lagerbeholdning to set
   */
  public void setAntall_Ordre_til_lagerbeholdning(BigDecimal antall_Ordre_til_lagerbeholdning) {
    this.antall_Ordre_til_lagerbeholdning = antall_Ordre_til_lagerbeholdning;
  }

  /**
   * @return the order_leveringsdato
   */
  public java.util.Date getOrder_leveringsdato() {
    // Returns the stored Date object itself, so changing the returned value changes this row.
    return order_leveringsdato;
  }

  /**
   * @param order_leveringsdato the order_leveringsdato to set
   */
  public void setOrder_leveringsdato(java.util.Date order_leveringsdato) {
    this.order_leveringsdato = order_leveringsdato;
  }

  /**
   * @param enhetId the enhetId to set
   */
  public void setEnhetId(String enhetId) {
    this.enhetId = enhetId;
  }

  /**
   * @return the antall_Lager
   */
  public BigDecimal getAntall_Lager() {
    return antall_Lager;
  }

  /**
   * @param antall_Lager the antall_Lager to set
   */
  public void setAntall_Lager(BigDecimal antall_Lager) {
    this.antall_Lager = antall_Lager;
  }

  /**
   * @return the antall_LagerResNotAcceptedOrder
   */
  public BigDecimal getAntall_LagerResNotAcceptedOrder() {
    return antall_LagerResNotAcceptedOrder;
  }

  /**
   * @param antall_LagerResNotAcceptedOrder the antall_LagerResNotAcceptedOrder to set
   */
  public void setAntall_LagerResNotAcceptedOrder(BigDecimal antall_LagerResNotAcceptedOrder) {
    this.antall_LagerResNotAcceptedOrder = antall_LagerResNotAcceptedOrder;
  }

  /**
   * @return the antall_LagerReservertOrder
   */
  public BigDecimal getAntall_LagerReservertOrder() {
    return antall_LagerReservertOrder;
  }

  /**
   * @param antall_LagerReservertOrder the antall_LagerReservertOrder to set
   */
  public void setAntall_LagerReservertOrder(BigDecimal antall_LagerReservertOrder) {
    this.antall_LagerReservertOrder = antall_LagerReservertOrder;
  }

  /**
   * @return the antall_LagerLedig
   */
  public BigDecimal getAntall_LagerLedig() {
    return antall_LagerLedig;
  }

  /**
   * @param antall_LagerLedig the antall_LagerLedig to set
   */
  public void setAntall_LagerLedig(BigDecimal antall_LagerLedig) {
    this.antall_LagerLedig = antall_LagerLedig;
  }

  /**
   * @return the antall_LagerDisponibelt
   */
  public BigDecimal getAntall_LagerDisponibelt() {
    return antall_LagerDisponibelt;
  }

  /**
   * @param antall_LagerDisponibelt the antall_LagerDisponibelt to set
   */
  public void setAntall_LagerDisponibelt(BigDecimal antall_LagerDisponibelt) {
    this.antall_LagerDisponibelt = antall_LagerDisponibelt;
  }

  /**
   * @return the antall_Innkjop
   */
  public BigDecimal getAntall_Innkjop() {
    return antall_Innkjop;
  }

  /**
   * @param antall_Innkjop the antall_Innkjop to set
   */
  public void setAntall_Innkjop(BigDecimal antall_Innkjop) {
    this.antall_Innkjop = antall_Innkjop;
  }

  /**
   * @return the min_Bestilling
   */
  public BigDecimal getMin_Bestilling() {
    return min_Bestilling;
  }

  /**
   * @param min_Bestilling the min_Bestilling to set
   */
  public void setMin_Bestilling(BigDecimal min_Bestilling) {
    this.min_Bestilling = min_Bestilling;
  }

  /**
   * @return the max_Bestilling
   */
  public BigDecimal getMax_Bestilling() {
    return max_Bestilling;
  }

  /**
   * @param max_Bestilling the max_Bestilling to set
   */
  public void setMax_Bestilling(BigDecimal max_Bestilling) {
    this.max_Bestilling = max_Bestilling;
  }

  /**
   * @return the bestill_antall
   */
  public BigDecimal getBestill_antall() {
    return bestill_antall;
  }

  /**
   * @param bestill_antall the bestill_antall to set
   */
  public void setBestill_antall(BigDecimal bestill_antall) {
    this.bestill_antall = bestill_antall;
  }

  /**
   * @return the antall_Til_lagerbeholdning
   */
  public BigDecimal getAntall_Til_lagerbeholdning() {
    return antall_Til_lagerbeholdning;
  }

  /**
   * @param antall_Til_lagerbeholdning the antall_Til_lagerbeholdning to set
   */
  public void setAntall_Til_lagerbeholdning(BigDecimal antall_Til_lagerbeholdning) {
    this.antall_Til_lagerbeholdning = antall_Til_lagerbeholdning;
  } 
  
}
