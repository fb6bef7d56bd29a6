/*
 * Keeps a wf_invoiceObject consistent as its properties change. propertyValueChange receives each
 * change event, fills defaults when an invoice is created or loaded, and derives dependent fields:
 * VAT amounts, totals, the art code, currency rate, accounting year and period, supplier name,
 * bank account and supplier id. Events are gated by the inherited hentet flag. The evt_henter
 * event clears it, and the evt_ny and evt_hentet events set it, so ordinary field changes are
 * acted on only after one of those two. The static helpers calcTotals, calcVatTotal, setMvaSats
 * and updateBankAccountId keep no listener state and can be called on any invoice.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.bankkonto_leverandorObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.db.JDataProvider;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.ordre.utils.ValutaUtil;
import com.garrevex.olfi.modules.regnskap.mva.MvaUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Timestamp;
import java.util.Calendar;

/**
 * One instance's pauseListener and stopAmountUpdates flags apply to every event it receives,
 * whichever invoice fires it.
 */
public class wf_invoiceListener extends Listener implements PropertyChangeListener
{
    public wf_invoiceListener(JDataProvider jDataProvider) 
    {
        super(jDataProvider);
    }
    
    public wf_invoiceListener(){}

    /** Sender når det oppstår missmatch mellom leverandør i forhold til orgnr */
    public static String changeSupplyerFromOrgnr = "changeSupplyerFromOrgnr";

    /**
     * While true, propertyValueChange returns at once. calcMva1, calcMva2, calcMva6 and the
     * supplier branch set it around their own writes so those writes do not re-enter the handler,
     * and each restores it in a finally block so an exception cannot leave the listener muted.
     */
    private boolean pauseListener = false; 
    /**
     * Stops recalculation of VAT amounts, totals and invoice type when amount fields change
     */
    private boolean stopAmountUpdates = false;

    public boolean isStopAmountUpdates()
    {
        return stopAmountUpdates;
    }

    /**
     * Affects only the branches that test it. The second art update, the date, currency, bank
     * account and supplier branches still run while it is set.
     */
    public void setStopAmountUpdates( boolean stopAmountUpdates )
    {
        this.stopAmountUpdates = stopAmountUpdates;
    }
    
    /**
     * Each property test is a separate if, so one event can pass through several branches. The
     * event source is cast to wf_invoiceObject, so the listener only works on invoices.
     */
    @Override
    public void propertyValueChange(PropertyChangeEvent evt) 
    {
        if (pauseListener) return;
        
        wf_invoiceObject invoice = (wf_invoiceObject)evt.getSource();
        String pname = evt.getPropertyName();
        
        // Events that arrive after evt_henter and before the next evt_ny or evt_hentet skip the
        // whole hentet block, so fields written in that phase are kept as given.
        if (evt.getPropertyName().equalsIgnoreCase(evt_henter))
            hentet=false;
        
        // A new invoice gets default VAT rates from setMvaSats, currency NOK, the current
        // Workbench user's selgerid as creator and the current time as creation date.
        if (evt.getPropertyName().equalsIgnoreCase(evt_ny))
        {
            setMvaSats(invoice);
            setValuta(invoice);
            invoice.setOpprettetav(Workbench.getUser().getSelgerid());
            invoice.setOpprettetdato(new Timestamp(System.currentTimeMillis()));
            hentet=true;
        }
        // On load, only gaps in the stored data are filled: rates are reset only when the first
        // rate is zero, and currency only when it is missing.
        if (pname.equalsIgnoreCase(evt_hentet)) {
            hentet = true;

            if (invoice.getMva_1_prosent().compareTo(BigDecimal.ZERO) == 0) {
                setMvaSats(invoice);
            }
            if (invoice.getValutaid()==null) {
                setValuta(invoice);
            }
            
            // A missing or zero rate becomes 1, and NOK is forced to 1 whatever was stored.
            // valutaid cannot be null at the NOK check, because the step above sets NOK when it
            // was missing.
            if (invoice.getValutakurs() == null || invoice.getValutakurs().compareTo(BigDecimal.ZERO) == 0) {
                invoice.setValutakurs(BigDecimal.ONE);
            }
            
            if (invoice.getValutaid().equalsIgnoreCase("NOK")) {
                invoice.setValutakurs(BigDecimal.ONE);
            }

            // Date.getYear counts from 1900 and getMonth from 0, hence the offsets; an invoice
            // dated in March gives period 3. Both are filled only while the year is 0, so stored
            // values win.
            if (invoice.getForingsaar() == 0 && invoice.getFakturadato() != null) {
                invoice.setForingsaar(invoice.getFakturadato().getYear() + 1900);
                invoice.setForingsperiode(invoice.getFakturadato().getMonth() + 1);
            }

            // When no art is stored, a negative invoice amount gives 4 and anything else gives 3.
            if (invoice.getArt() == 0) {
                if (invoice.getFakturabelop().compareTo(BigDecimal.ZERO) < 0) {
                    invoice.setArt(4);
                } else {
                    invoice.setArt(3);
                }
            }

            // The supplier account id is looked up only when a non-blank account number exists and
            // no id was stored.
            if (invoice.getBankkonto_leverandor_id() == 0
                    && invoice.getBankkontonr() != null
                    && !invoice.getBankkontonr().trim().isEmpty()) {
                updateBankAccountId(invoice);
            }

            // The third VAT rate follows the invoice date. The code sets fixed values of 12, 6 or
            // 10 for the year and month ranges tested, and the MvaUtil rate 3 otherwise. The fixed
            // cases also recompute the third VAT amount from its basis; the default case only sets
            // the rate. Without a date, the stored rate stays.
            Calendar c = Calendar.getInstance();
            if (invoice.getFakturadato() != null) {
                c.setTime(invoice.getFakturadato());

                int get = c.get(Calendar.YEAR);
                if (get == 2020 && (c.get(Calendar.MONTH) == Calendar.JANUARY || c.get(Calendar.MONTH) == Calendar.FEBRUARY || c.get(Calendar.MONTH) == Calendar.MARCH)) {
                    invoice.setMva_3_prosent(new BigDecimal(12));
                    calcMva3(invoice, true);
                } else if (get == 2021 && (c.get(Calendar.MONTH) == Calendar.JANUARY || c.get(Calendar.MONTH) == Calendar.FEBRUARY || c.get(Calendar.MONTH) == Calendar.MARCH || c.get(Calendar.MONTH) == Calendar.APRIL || c.get(Calendar.MONTH) == Calendar.MAY || c.get(Calendar.MONTH) == Calendar.JUNE || c.get(Calendar.MONTH) == Calendar.JULY || c.get(Calendar.MONTH) == Calendar.AUGUST || c.get(Calendar.MONTH) == Calendar.SEPTEMBER)) {
                    invoice.setMva_3_prosent(new BigDecimal(6));
                    calcMva3(invoice, true);
                } else if (get == 2017) {
                    if (invoice.getMva_3_prosent().compareTo(new BigDecimal(10)) != 0) {
                        invoice.setMva_3_prosent(new BigDecimal(10));
                        calcMva3(invoice, true);
                    }
                } else {
                    invoice.setMva_3_prosent(MvaUtil.getVatPercent(3));
                }
            }
        }


        if (hentet)
        {        
            // Same date rule as on load, but a fixed-rate case recalculates only when the rate
            // actually differs. The default case always recomputes the third VAT amount and the
            // totals, and calcTotals rewrites fakturabelop.
            if (evt.getPropertyName().equals("fakturadato"))
            {
                Calendar c = Calendar.getInstance();
                if (invoice.getFakturadato()!=null){
                    c.setTime(invoice.getFakturadato());
                    
                    int get = c.get(Calendar.YEAR);
                    if (get == 2020 && (c.get(Calendar.MONTH) == Calendar.JANUARY || c.get(Calendar.MONTH) == Calendar.FEBRUARY || c.get(Calendar.MONTH) == Calendar.MARCH)) 
                    {
                        if(invoice.getMva_3_prosent().compareTo(new BigDecimal(12)) != 0) {
                            invoice.setMva_3_prosent(new BigDecimal(12));
                            calcMva3(invoice, true);
                            calcTotals(invoice);
                        }
                    } else if (get == 2021 && (c.get(Calendar.MONTH) == Calendar.JANUARY || c.get(Calendar.MONTH) == Calendar.FEBRUARY || c.get(Calendar.MONTH) == Calendar.MARCH || c.get(Calendar.MONTH) == Calendar.APRIL || c.get(Calendar.MONTH) == Calendar.MAY || c.get(Calendar.MONTH) == Calendar.JUNE || c.get(Calendar.MONTH) == Calendar.JULY || c.get(Calendar.MONTH) == Calendar.AUGUST || c.get(Calendar.MONTH) == Calendar.SEPTEMBER )) {
                        if(invoice.getMva_3_prosent().compareTo(new BigDecimal(6)) != 0) {
                            invoice.setMva_3_prosent(new BigDecimal(6));
                            calcMva3(invoice, true);
                            calcTotals(invoice);
                        }
                    } else if (get == 2017) {
                        if(invoice.getMva_3_prosent().compareTo(new BigDecimal(10)) != 0) {
                            invoice.setMva_3_prosent(new BigDecimal(10));
                            calcMva3(invoice, true);
                            calcTotals(invoice);
                        }
                    } else {
                        invoice.setMva_3_prosent(MvaUtil.getVatPercent(3));
                        calcMva3(invoice, true);
                        calcTotals(invoice);
                    }
                }
            }
            
            // A supplier change copies name, bank account, currency and orgnr from the supplier
            // record. An id of 0 is ignored, and an unknown supplier only clears the name.
            if (evt.getPropertyName().equals("leverandorid") && invoice.getLeverandorid() != 0)
            {
                leverandorObject leverandor = leverandorUtil.getLeverandor(invoice.getLeverandorid());
                if (leverandor != null)
                {
                    // Setter leverandørnavn
                    invoice.setLeverandornavn(leverandor.getNavn());
                    
                    // Dersom bankNr finnes, benyttes dette. Ellers settes standard bankkonto for leverandør. 
                    if (invoice.getBankkontonr() == null || invoice.getBankkontonr().isEmpty()) 
                    {
                        // Setter aktuelt bankNr fra leverandør
                        pauseListener = true;
                        // With the listener paused, writing the account number and id does not run
                        // the bankkontonr branches below. A default account's bankkonto is
                        // preferred over its IBAN, and a negative id is stored as 0. Without a
                        // default account the id becomes 0 and the number stays empty.
                        try
                        {
                            // Setter aktuelt bankknr og bankkId fra leverandør
                            bankkonto_leverandorObject defaultBankAccount = leverandorUtil.getDefaultBankAccount(invoice.getLeverandorid());

                            // Dersom vi har en standard bankkonto for leverandør. 
                            if (defaultBankAccount != null)
                            {
                                // Setter bankkontonr
                                if (defaultBankAccount.getBankkonto() != null
                                        && !defaultBankAccount.getBankkonto().isEmpty())
                                {
                                    invoice.setBankkontonr(defaultBankAccount.getBankkonto());
                                }
                                else
                                {
                                    invoice.setBankkontonr(defaultBankAccount.getIban());
                                }
                                invoice.setBankkonto_leverandor_id(Math.max(0, defaultBankAccount.getBankkonto_leverandor_id()));
                            }
                            else
                            {
                                invoice.setBankkonto_leverandor_id(0);
                            }
                        }
                        finally
                        {
                            pauseListener = false;
                        }
                    }
                    else
                    {   // ellers setter vi bankkonto_leverandor_id basert på bankkontonr
                        // An account number already on the invoice is kept; only its id is looked
                        // up again against the new supplier.
                        updateBankAccountId(invoice);
                    }
                    
                    // Setter valutaID
                    if (leverandor.getValutaid() != null && !leverandor.getValutaid().isEmpty())
                    {
                        // This write is not paused, so any valutaid event it raises reaches the
                        // rate lookup below. A supplier without a currency gives NOK.
                        invoice.setValutaid(leverandor.getValutaid());
                    }
                    else
                    {
                        invoice.setValutaid("NOK");
                    }

                    if (leverandor.getOrgnr() != null && !leverandor.getOrgnr().isEmpty())
                    {
                        pauseListener = true;
                        // Paused so that the orgnr branch below neither repeats the supplier
                        // lookup for this orgnr nor sends changeSupplyerFromOrgnr for the supplier
                        // just chosen.
                        try
                        {
                            // Setter leverandørens orgnr
                            invoice.setOrgnr(leverandor.getOrgnr());
                        }
                        finally
                        {
                            pauseListener = false;
                        }
                    }
                }
                else
                {
                    invoice.setLeverandornavn("");
                }
            }
            
            if (!stopAmountUpdates && "reklamasjon_belop".equals(evt.getPropertyName()))
            {
                // The claim amount is reset to zero when it or the invoice amount is empty, when its
                // nonzero sign differs from the invoice amount, or when its absolute value exceeds
                // the invoice amount. Example: invoice -500 and claim 100 gives 0; invoice 500 and
                // claim 600 gives 0. The reset fires this handler again, and zero passes every
                // check.
                if (invoice.getFakturabelop() == null || evt.getNewValue() == null)
                {
                    invoice.setReklamasjon_belop(BigDecimal.ZERO);
                }
                else if ( invoice.getFakturabelop().signum() != ((BigDecimal)evt.getNewValue()).signum()
                    && ((BigDecimal)evt.getNewValue()).signum() != 0 )
                {
                    invoice.setReklamasjon_belop(BigDecimal.ZERO);
                }
                else if ( invoice.getFakturabelop().abs().compareTo(((BigDecimal)evt.getNewValue()).abs()) < 0 )
                {
                    invoice.setReklamasjon_belop(BigDecimal.ZERO);
                }
            }
            
            if ("valutaid".equals( evt.getPropertyName() ))
            {
                // The rate is fetched for the event's new currency id rather than read back from
                // the invoice.
                BigDecimal valutaKurs = ValutaUtil.getValutaKurs((String) evt.getNewValue());
                invoice.setValutakurs(valutaKurs);
            }
            
            if ("valutakurs".equals( evt.getPropertyName() ))
            {
                BigDecimal newValue = (BigDecimal)evt.getNewValue();
                BigDecimal oldValue = (BigDecimal)evt.getOldValue();
                
                // vfaktor is recomputed from the currency's unit type and the current rate only
                // when the rate changed or either side is null. Values equal by compareTo, such as
                // 1 and 1.00, are skipped.
                if (newValue == null || oldValue == null || newValue.compareTo(oldValue) != 0)
                {
                    invoice.setVfaktor(ValutaUtil.getValutaFaktor(ValutaUtil.getValutaEnhetstype(invoice.getValutaid()), invoice.getValutakurs()));
                }
            }
            
            // Rounding has no VAT of its own, so only the totals are rebuilt.
            if ( !stopAmountUpdates && evt.getPropertyName().equals("oresavrunding"))
            {
                calcTotals(invoice);
            }
            // A basis edit computes the VAT amount from the rate (true); an amount edit computes
            // the basis back from the amount (false). Both are followed by totals.
            if ( !stopAmountUpdates && evt.getPropertyName().equals("mva_1_grl"))
            {
                calcMva1(invoice, true);
                calcTotals(invoice);
            }
            if ( !stopAmountUpdates && evt.getPropertyName().equals("mva_1_belop"))
            {
                calcMva1(invoice, false);
                calcTotals(invoice);
            }
            if ( !stopAmountUpdates && evt.getPropertyName().equals("mva_2_grl"))
            {
                calcMva2(invoice, true);
                calcTotals(invoice);
            }
            if ( !stopAmountUpdates && evt.getPropertyName().equals("mva_2_belop"))
            {
                calcMva2(invoice, false);
                calcTotals(invoice);
            }
            if ( !stopAmountUpdates && evt.getPropertyName().equals("mva_3_grl"))
            {
                calcMva3(invoice, true);
                calcTotals(invoice);
            }
            if ( !stopAmountUpdates && evt.getPropertyName().equals("mva_3_belop"))
            {
                calcMva3(invoice, false);
                calcTotals(invoice);
            }
            // Bases 4 and 5 carry no VAT amount in calcVatTotal, so only the totals change.
            if ( !stopAmountUpdates && evt.getPropertyName().equals("mva_4_grl"))
            {
                calcTotals(invoice);
            }
            if ( !stopAmountUpdates && evt.getPropertyName().equals("mva_5_grl"))
            {
                calcTotals(invoice);
            }
            if ( !stopAmountUpdates && evt.getPropertyName().equals("mva_6_grl"))
            {
                calcMva6(invoice, true);
                calcTotals(invoice);
            }
            if ( !stopAmountUpdates && evt.getPropertyName().equals("mva_6_belop"))
            {
                calcMva6(invoice, false);
                calcTotals(invoice);
            }
            
            // Art changes only when the sign of the amount changes or art is unset, and a zero new
            // value leaves it untouched. For example, old 100 and new -50 gives art 4.
            if ( !stopAmountUpdates && evt.getPropertyName().equals( "fakturabelop" ) )
            {
                Object newValue = evt.getNewValue();
                Object oldValue = evt.getOldValue();
                
                if (newValue != null)
                {
                    int compareTo = ((BigDecimal)newValue).compareTo( BigDecimal.ZERO );
                    int oldCompareTo;
                    if (oldValue != null)
                    {
                        oldCompareTo = ((BigDecimal)oldValue).compareTo( BigDecimal.ZERO );
                    }
                    else
                    {
                        oldCompareTo = 0;
                    }
                    
                    if ( compareTo != oldCompareTo || invoice.getArt() == 0 )
                    {
                        if (compareTo > 0)
                        {
                            invoice.setArt( 3 );
                        }
                        else if (compareTo < 0)
                        {
                            invoice.setArt( 4 );
                        }
                    }
                }
            }
            
            // art follows the sign of the invoice amount
            if( evt.getPropertyName().equals( "fakturabelop" ) && invoice.getFakturabelop() != null && ( invoice.getArt() == 0 || invoice.getArt() == 3 || invoice.getArt() == 4 ) )
            {
                // This block ignores stopAmountUpdates and runs after the one above, so for art 0,
                // 3 or 4 it decides the final value. Zero or positive gives 3 and negative gives
                // 4; other art codes are left alone.
                if (invoice.getFakturabelop().compareTo( BigDecimal.ZERO ) < 0)
                {
                    invoice.setArt( 4 );
                }
                else
                {
                    invoice.setArt( 3 );
                }
            }

            if (evt.getPropertyName().equals("bankkontonr"))
            {
                // The account number is resolved against the current supplier; with no supplier or
                // a blank number the id becomes 0.
                updateBankAccountId(invoice);
            }

            /*
             * Oppdaterer leverandorid basert på orgnr og fakturabankkonto.
             * Dersom vi ikke finner en leverandor basert på orgnr og
             * bankkonto, så forblir feltet uendret.
             */
            if (evt.getPropertyName().equals("orgnr")
                || (evt.getPropertyName().equals("bankkontonr") && invoice.getLeverandorid() == 0))
            {
                // A nonzero match fills an empty supplier. When an orgnr change points to a
                // supplier other than the current one, sendMessage receives the found id and the
                // current id, and the invoice's supplier id is left unchanged.
                int leverandorByOrgnr = leverandorUtil.getLeverandorIdByOrgnrAndAccount(invoice.getOrgnr(),
                        invoice.getBankkontonr());
                if (leverandorByOrgnr != 0)
                {
                    if (invoice.getLeverandorid() == 0)
                    {
                        invoice.setLeverandorid(leverandorByOrgnr);
                    }
                    else if (leverandorByOrgnr != invoice.getLeverandorid())
                    {
                        if (evt.getPropertyName().equals("orgnr"))
                        {
                            sendMessage(invoice, changeSupplyerFromOrgnr, leverandorByOrgnr, invoice.getLeverandorid());
                        }
                        else
                        {
                            invoice.setLeverandorid(leverandorByOrgnr);
                        }
                    }
                }
            }

            if ("fakturadato".equals( evt.getPropertyName() ))
            {
                // Accounting year and period follow a date change only while the year is still 0,
                // with the same offsets as on load.
                if (invoice.getForingsaar() == 0 && invoice.getFakturadato() != null) 
                {
                    invoice.setForingsaar(invoice.getFakturadato().getYear() + 1900);
                    invoice.setForingsperiode(invoice.getFakturadato().getMonth() + 1);
                }
            }
        }
    }
    
    /**
     * Sums the VAT amounts of rates 1, 2, 3 and 6 and the bases of all six, each rounded to two
     * decimals HALF_UP. Every getter used must return a non-null value or add fails.
     */
    public static void calcVatTotal(wf_invoiceObject invoice)
    {
    	BigDecimal total_vat = invoice.getMva_1_belop().add(invoice.getMva_2_belop()).add(invoice.getMva_3_belop())
    			.add(invoice.getMva_6_belop()).setScale(2, RoundingMode.HALF_UP);
    	
    	BigDecimal total_grl = invoice.getMva_1_grl().add(invoice.getMva_2_grl()).add(invoice.getMva_3_grl())
    			.add(invoice.getMva_4_grl()).add(invoice.getMva_5_grl()).add(invoice.getMva_6_grl())
    			.setScale(2, RoundingMode.HALF_UP);

    	invoice.setMva_sum(total_vat);
    	invoice.setMva_grl_sum(total_grl);
    }
    
    /**
     * calcVatTotal runs first so the sums are current. For example, VAT 250.00, bases 1000.00 and
     * rounding 0.40 give an invoice amount of 1250.40.
     */
    public static void calcTotals(wf_invoiceObject invoice)
    {
    	calcVatTotal(invoice);
    	invoice.setFakturabelop(invoice.getMva_sum().add(invoice.getMva_grl_sum()).add(invoice.getOresavrunding())
    			.setScale(2, RoundingMode.HALF_UP));
    }
    
    /**
     * When calcMvaAmount is true, the amount is basis times rate divided by 100, rounded to two
     * decimals; dividing by 100 always terminates. For example, 1000 at 25 gives 250.00, and a
     * zero rate gives 0. When it is false, the basis is amount divided by rate/100 at scale 5, so
     * 250 at 25 gives 0.25000 and then 1000.00000; a zero rate leaves the basis unchanged.
     */
    private void calcMva1( wf_invoiceObject invoice, boolean calcMvaAmount )
    {
        pauseListener = true;
        try
        {
            if (calcMvaAmount)
            {
                BigDecimal vat = BigDecimal.ZERO;

                if ( invoice.getMva_1_prosent().compareTo( BigDecimal.ZERO ) != 0 )
                {
                    vat = invoice.getMva_1_grl().multiply( invoice.getMva_1_prosent() ).divide( new BigDecimal( 100 ) ).setScale( 2,
                            RoundingMode.HALF_UP );
                }

                invoice.setMva_1_belop( vat );
            }
            else
            {
                if ( invoice.getMva_1_prosent().compareTo( BigDecimal.ZERO ) != 0 )
                {
                    // Like calcMva2, this divide rounds to scale 5 HALF_UP, so a rate whose
                    // quotient does not terminate (for example amount 10 at 3 percent) returns a
                    // rounded basis.
                    invoice.setMva_1_grl(invoice.getMva_1_belop().divide(invoice.getMva_1_prosent().divide(new BigDecimal("100"), 5, RoundingMode.HALF_UP), 5, RoundingMode.HALF_UP));
                }
            }
        }
        finally
        {
            pauseListener = false;
        }
    }
    
    /**
     * Same formulas and scale 5 as calcMva1, applied to the second rate's basis and amount.
     */
    private void calcMva2(wf_invoiceObject invoice, boolean fromBasis)
    {
        pauseListener = true;
        try
        {
            if (fromBasis)
            {
                BigDecimal vat = BigDecimal.ZERO;

                if (invoice.getMva_2_prosent().compareTo(BigDecimal.ZERO) != 0)
                {
                    vat = invoice.getMva_2_grl().multiply(invoice.getMva_2_prosent()).divide(new BigDecimal(100))
                            .setScale(2, RoundingMode.HALF_UP);
                }

                invoice.setMva_2_belop(vat);
            }
            else
            {
                if (invoice.getMva_2_prosent().compareTo(BigDecimal.ZERO) != 0)
                {
                    invoice.setMva_2_grl(invoice.getMva_2_belop().divide(invoice.getMva_2_prosent().divide(new BigDecimal("100"), 5, BigDecimal.ROUND_HALF_UP), 5, BigDecimal.ROUND_HALF_UP));
                }
            }
        }
        finally
        {
            pauseListener = false;
        }
    }

    /**
     * Same formulas for the third rate, but the reverse path uses scale 4: amount 15 at rate 15
     * gives 0.1500 and then 100.0000. It leaves pauseListener as it is, so events from its setters
     * reach propertyValueChange unless the caller has paused it.
     */
    private void calcMva3(wf_invoiceObject invoice, boolean fromBasis)
    {
        if (fromBasis)
        {
            BigDecimal vat = BigDecimal.ZERO;

            if ( invoice.getMva_3_prosent().compareTo( BigDecimal.ZERO ) != 0)
            {
                vat = invoice.getMva_3_grl().multiply(invoice.getMva_3_prosent()).divide(new BigDecimal(100))
                        .setScale(2, RoundingMode.HALF_UP);
            }

            invoice.setMva_3_belop(vat);
        }
        else
        {
            if ( invoice.getMva_3_prosent().compareTo( BigDecimal.ZERO ) != 0)
            {
                invoice.setMva_3_grl(invoice.getMva_3_belop().divide(invoice.getMva_3_prosent().divide(new BigDecimal("100"), 4, RoundingMode.HALF_UP), 4, RoundingMode.HALF_UP));
            }
        }
    }

    /**
     * Same pattern and scale 5 as calcMva1, applied to the sixth rate.
     */
    private void calcMva6(wf_invoiceObject invoice, boolean fromBasis) 
    {
        pauseListener = true;
        try
        {
            if (fromBasis)
            {
                BigDecimal vat = BigDecimal.ZERO;

                if (invoice.getMva_6_prosent().compareTo(BigDecimal.ZERO) != 0)
                {
                    vat = invoice.getMva_6_grl().multiply(invoice.getMva_6_prosent()).divide(new BigDecimal(100))
                            .setScale(2, RoundingMode.HALF_UP);
                }

                invoice.setMva_6_belop(vat);
            }
            else
            {
                if (invoice.getMva_6_prosent().compareTo(BigDecimal.ZERO) != 0)
                {
                    // Same scaled divide as calcMva1; it rounds when amount / (percent / 100) has
                    // no terminating decimal.
                    invoice.setMva_6_grl(invoice.getMva_6_belop().divide(invoice.getMva_6_prosent().divide(new BigDecimal("100"), 5, RoundingMode.HALF_UP), 5, RoundingMode.HALF_UP));
                }
            }
        }
        finally
        {
            pauseListener = false;
        }
    }

    private void setValuta(wf_invoiceObject invoice)
    {
        // Used for new invoices and for loaded ones with no currency.
        invoice.setValutaid("NOK");
    }

    /**
     * Rates 1, 2 and 6 come straight from MvaUtil. Rate 3 follows the same invoice-date rule as on
     * load, and without a date it takes the MvaUtil rate. No VAT amounts or totals are recomputed
     * here.
     */
    public static void setMvaSats(wf_invoiceObject invoice)
    {
        invoice.setMva_1_prosent(MvaUtil.getVatPercent(1));
        
        invoice.setMva_2_prosent(MvaUtil.getVatPercent(2));
        
        Calendar c = Calendar.getInstance();
        if (invoice.getFakturadato() != null) {
            c.setTime(invoice.getFakturadato());
            int get = c.get(Calendar.YEAR);
            if (get == 2020 && (c.get(Calendar.MONTH) == Calendar.JANUARY || c.get(Calendar.MONTH) == Calendar.FEBRUARY || c.get(Calendar.MONTH) == Calendar.MARCH)) {
                invoice.setMva_3_prosent(new BigDecimal(12));
            } else if (get == 2021 && (c.get(Calendar.MONTH) == Calendar.JANUARY || c.get(Calendar.MONTH) == Calendar.FEBRUARY || c.get(Calendar.MONTH) == Calendar.MARCH || c.get(Calendar.MONTH) == Calendar.APRIL || c.get(Calendar.MONTH) == Calendar.MAY || c.get(Calendar.MONTH) == Calendar.JUNE || c.get(Calendar.MONTH) == Calendar.JULY || c.get(Calendar.MONTH) == Calendar.AUGUST || c.get(Calendar.MONTH) == Calendar.SEPTEMBER)) {
                invoice.setMva_3_prosent(new BigDecimal(6));
            } else if (get == 2017) {
                invoice.setMva_3_prosent(new BigDecimal(10));
            } else {
                invoice.setMva_3_prosent(MvaUtil.getVatPercent(3));
            }
        } else {
            invoice.setMva_3_prosent(MvaUtil.getVatPercent(3));
        }
        
        invoice.setMva_6_prosent(MvaUtil.getVatPercent(6));
    }

    public static void updateBankAccountId(wf_invoiceObject invoice)
    {
        // Needs both a supplier id and a non-empty account number; otherwise the id is reset to 0.
        // A negative lookup result is stored as 0.
        if (invoice.getLeverandorid() != 0 && invoice.getBankkontonr() != null && !invoice.getBankkontonr().isEmpty())
        {
            int bankAccountIdForSupplier = leverandorUtil.getBankAccountIdForSupplier(invoice.getLeverandorid(), invoice.getBankkontonr());

            invoice.setBankkonto_leverandor_id(Math.max(bankAccountIdForSupplier, 0));
        }
        else
        {
            invoice.setBankkonto_leverandor_id(0);
        }

    }
}
