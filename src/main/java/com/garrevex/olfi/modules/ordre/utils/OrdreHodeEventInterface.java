/*
 * Declares the callbacks that an order header form provides to order-line logic. Line events pass
 * the affected linjeObject, and some methods report a yes or no answer back to the caller. No
 * state or call order is defined here; both belong to the implementing class.
 */
package com.garrevex.olfi.modules.ordre.utils;

import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.olfi.modules.ordre.subforms.SubformVarelinje;

import java.math.BigDecimal;

public interface OrdreHodeEventInterface {
    public boolean putLageridToLinje();
    public SubformVarelinje getVarelinje();
    public void eventKundetype(boolean ja);
    public void eventOrdretype(int status);
    public void eventOrdreRabatt(boolean ja);
    public void eventFantKunde(boolean ja);
    public boolean putPrisavtaleidToLinje();
    public void setLevBetEditable();
    public void setLevBetError();
    public void setLevBetOk();
    public void setLevMaateEditable();
    public void setLevMaateError();
    public void changeLeverandor(linjeObject nl);
    public void setLevMaateOk();
    public void linjeEventFantVare(linjeObject nl);
    public void linjeEventChangedUnit(linjeObject nl);
    
    /**
     * The two flags say which header fields, delivery or payment terms and delivery method, the
     * lines should be updated for.
     */
    public void oppdaterOrdrelinjer(boolean levbetolv, boolean levmaate);
    public void buildVarelinje();
    public void buildVarelinje(varerObject vo);
    public void fantVare(boolean fant);
    public boolean isDiverseForm();
    public void endretLinjeBelop(linjeObject nl);
    /**
     * Receives the BigDecimal quantity figure together with the line whose stock is short.
     */
    public void linjeEvtIkkeNokVarer(BigDecimal nokvarer, linjeObject lo);
    public void setterNyOrdre();
    public void valutaEndring(String valutaid);
    /**
     * Takes a field name and the message to attach to that field.
     */
    public void setErrorOnField(String field, String msg); 
    public boolean checkOrderEndret();
    public boolean checkInternOrderBeforeSave();
}
