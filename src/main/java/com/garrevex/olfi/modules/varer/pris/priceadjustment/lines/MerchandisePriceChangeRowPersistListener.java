/*
 * Writes row edits back to the fastpris table by mapping event property names to Updater actions.
 * Only newPriceWithoutVAT is mapped: its action runs an UPDATE setting PRIS for the row's
 * fastprisId. Events for any other property are ignored. An SQL error is only logged, so the row
 * keeps its new value whether or not it was saved.
 */
package com.garrevex.olfi.modules.varer.pris.priceadjustment.lines;

import com.garrevex.db.jData;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MerchandisePriceChangeRowPersistListener implements PropertyChangeListener {
    
    /**
     * Keyed by the property name carried in the event; filled once in the constructor.
     */
    private Map<String, Updater> valueBinding = new HashMap<>();

    public MerchandisePriceChangeRowPersistListener() {
        valueBinding.put("newPriceWithoutVAT", new Updater() {
            @Override
            public void doUpdate(String propertyName, Object newValue, MerchandisePriceChangeRow source) {
                System.out.println("newPriceWithoutVAT.doUpdate: "+propertyName+" - "+newValue);
                String query = "UPDATE `fastpris` SET PRIS=:value WHERE (`FASTPRISID`=:fastprisId)";
                jData sql = new jData();
                try {
                    jData.NamedParameterStatement namedParameterStatement = sql.getNamedParameterStatement(query);
                    namedParameterStatement.setInt("fastprisId", source.getFastprisId() );
                    namedParameterStatement.setBigDecimal("value", (BigDecimal)newValue);
                    namedParameterStatement.executeUpdate();
                } catch (SQLException ex) {
                    Logger.getLogger(MerchandisePriceChangeRowPersistListener.class.getName()).log(Level.SEVERE, null, ex);
                }finally{
                    sql.close();
                }
            }
        });
    }
    
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        Updater mappedValue = valueBinding.get(evt.getPropertyName());
        // Unmapped property names fall through silently.
        if(mappedValue != null){
            mappedValue.doUpdate(evt.getPropertyName(), evt.getNewValue(), (MerchandisePriceChangeRow) evt.getSource());
        }
        
    }
    
    private interface Updater {
        void doUpdate(String propertyName, Object newValue, MerchandisePriceChangeRow source);
    }
   
}
