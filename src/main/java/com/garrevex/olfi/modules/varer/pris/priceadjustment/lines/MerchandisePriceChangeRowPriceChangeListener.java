/*
 * Keeps a row's derived figures consistent after one editable figure changes. Whichever was set (a
 * new price with or without VAT, a difference with or without VAT, or the difference percent), it
 * first settles newPriceWithoutVAT, then recomputes the VAT-inclusive new price, the differences,
 * the percentage, dg and db. The paused flag makes it ignore the events its own setters fire
 * during that work. The VAT factor is 1 + vatPercent/100, with the fraction rounded to 2 decimals.
 */
package com.garrevex.olfi.modules.varer.pris.priceadjustment.lines;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

public class MerchandisePriceChangeRowPriceChangeListener implements PropertyChangeListener {
    
    // Set while derived values are being updated, so the resulting events are ignored
    private boolean paused = false;

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if(paused){
            return;
        }
        // The source must be a MerchandisePriceChangeRow with vatPercent set, since both branches
        // below dereference it.
        MerchandisePriceChangeRow source = (MerchandisePriceChangeRow)evt.getSource();
        BigDecimal newValueWithoutVAT = null;
        BigDecimal newValueWithVAT = null;
        
        BigDecimal newValue = (BigDecimal)evt.getNewValue();
        // Any property name containing WithoutVAT counts as an amount without VAT; all others,
        // including differencePercent, are treated as VAT-inclusive. For example 125 with VAT at
        // 25% gives 125 / 1.25 = 100.0000 (scale 4).
        if(evt.getPropertyName().contains("WithoutVAT")){
            newValueWithVAT = newValue.multiply(source.getVatPercent().divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP).add(BigDecimal.ONE));
            newValueWithoutVAT = newValue;
        }else{
            newValueWithVAT = newValue;
            newValueWithoutVAT = newValue.divide(source.getVatPercent().divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP).add(BigDecimal.ONE), 4, BigDecimal.ROUND_HALF_UP);
        }
        
        // The new price is already stored, so only the derived values are recomputed.
        if("newPriceWithoutVAT".equals(evt.getPropertyName())){
            paused = true;
            try{
                calcNewAmountWithVat(source);
                calcDiff(source);
            }finally{
                paused = false;
            }
        }
        else if("newPriceWithVAT".equals(evt.getPropertyName())){
             paused = true;
            try{
                source.setNewPriceWithoutVAT(newValueWithoutVAT);
                calcNewAmountWithVat(source);
                calcDiff(source);
            }finally{
                paused = false;
            }
        }
        else if("differenceWithoutVAT".equals(evt.getPropertyName())||"differenceWithVAT".equals(evt.getPropertyName())){
            paused = true;
            try{
                // For example old price 100, VAT 25% and a VAT-inclusive difference of 25 gives 25
                // / 1.25 + 100 = 120.
                source.setNewPriceWithoutVAT(newValueWithoutVAT.add(source.getOldPriceWithoutVAT()));
                calcNewAmountWithVat(source);
                calcDiff(source);
            }finally{
                paused = false;
            }
        }
        else if("differencePercent".equals(evt.getPropertyName())){
             paused = true;
            try{
                // For example old price 100 and 10 percent gives 100 × 1.10 = 110.
                source.setNewPriceWithoutVAT(source.getOldPriceWithoutVAT().multiply(newValue.divide(new BigDecimal("100")).add(BigDecimal.ONE)));
                calcNewAmountWithVat(source);
                calcDiff(source);
            }finally{
                paused = false;
            }
        }
    }

    /**
     * Needs non-null old and new prices in both forms; derives the differences, the percentage, dg
     * and db from them.
     */
    private void calcDiff(MerchandisePriceChangeRow source) {
        source.setDifferenceWithVAT(source.getNewPriceWithVAT().subtract(source.getOldPriceWithVAT()));
        source.setDifferenceWithoutVAT(source.getNewPriceWithoutVAT().subtract(source.getOldPriceWithoutVAT()));
        if (source.getOldPriceWithoutVAT().signum() != 0) {
            // The ratio is rounded to 2 decimals before scaling, so the result moves in whole
            // percents: 112.5/100 = 1.125 rounds to 1.13 and gives 13.00.
            source.setDifferencePercent(source.getNewPriceWithoutVAT().divide(source.getOldPriceWithoutVAT(), 2, BigDecimal.ROUND_HALF_UP).subtract(BigDecimal.ONE).multiply(new BigDecimal("100")));
        } else {
            source.setDifferencePercent(BigDecimal.ZERO);
        }
        
        try{
            // Margin as (new − cost)/new × 100, e.g. new 120 and cost 90 give 0.25 → 25.00; a zero
            // new price or null cost throws, and dg becomes 0.
            source.setDg(source.getNewPriceWithoutVAT().subtract(source.getKostpris()).divide(source.getNewPriceWithoutVAT(), 2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("100")));
        }catch(Exception e){
            source.setDg(BigDecimal.ZERO);
        }
        try{
            // A null cost makes the subtraction throw, and db then falls back to 0.
            source.setDb(source.getNewPriceWithoutVAT().subtract(source.getKostpris()));
        }catch(Exception e){
            source.setDb(BigDecimal.ZERO);
        }
        
        
    }
    
    
    /**
     * The fraction is rounded to 2 decimals before use, so 12.345% becomes 0.12 and a price of 100
     * becomes 112.00. The factory uses this for old and regular VAT-inclusive prices.
     */
    public static BigDecimal calcNewAmountWithVat(BigDecimal price, BigDecimal vatPercentage){
        return price.multiply((vatPercentage.divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP)).add(BigDecimal.ONE));
    }
    
    /**
     * Reads the current newPriceWithoutVAT, so it must run after that price has been settled.
     */
    private void calcNewAmountWithVat(MerchandisePriceChangeRow source){
        source.setNewPriceWithVAT(calcNewAmountWithVat(source.getNewPriceWithoutVAT(), source.getVatPercent()));
    }
}
