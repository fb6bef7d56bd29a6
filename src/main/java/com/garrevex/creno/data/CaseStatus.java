package com.garrevex.creno.data;

import no.creno.ns.MessageCode;

/**
 * Each status may carry the code it is matched against in received messages, and a visual name
 * used by toString. A null code means the status is set locally and never given by a message.
 */
public enum CaseStatus {
  /**
   * This status is only used internally, and should be changed when the case
   * has been sent
   */
  NOT_SENT(null, "Ikke sent"),
  /**
   * This status is only used internally, and should be changed when a
   * response from creno has been received
   */
  NOT_ACCEPTED(null, "Venter på kvittering"),
  /**
   * Status given by Creno
   */
  ACCEPTED(MessageCode.M, "Godtatt"),
  ON_HOLD(null, "På pause"),
  /**
   * Status given by Creno
   */
  PAYMENT_DEMAND(MessageCode.I, "Til inkasso"),
  /**
   * Status given by Creno
   */
  FINISHED_PAYMENT_RECEIVED(MessageCode.B, "Betalt og avsluttet"),
  /**
   * Status given by Creno
   */
  FINISHED_PAYMENT_NOT_RECEIVED(MessageCode.A, "Avsluttet uten betaling"),
  /**
   * Status given by Creno
   */
  MERGED(MessageCode.S, "Sammenslått");
  
  /**
   * Null for NOT_SENT, NOT_ACCEPTED and ON_HOLD, so callers comparing codes must allow for null.
   */
  private final MessageCode crenoCode;
  private final String visualName;
  
  CaseStatus(MessageCode crenoCode, String visualName){
    this.crenoCode = crenoCode;
    
    this.visualName = visualName;
  }
  
  public MessageCode getCrenoCode() {
    return crenoCode;
  }
  
  public String getVisualName() {return visualName;}

  @Override
  public String toString() {return getVisualName();}
}
