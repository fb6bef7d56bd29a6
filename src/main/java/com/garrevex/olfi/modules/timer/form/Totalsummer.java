package com.garrevex.olfi.modules.timer.form;

import com.jgoodies.binding.adapter.BasicComponentFactory;
import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.olfi.modules.timer.form.timeregistrering.TimeRegistreringForm;
import com.garrevex.olfi.modules.timer.service.LonnsartType;

import java.math.BigDecimal;

import javax.swing.JLabel;

/**
 * Holds per-wage-type totals of quantity and of amount (price × quantity) as strings in value
 * holders bound to right-aligned labels on the registration form. Each holder starts as "0" so the
 * getters can parse it before any sum is set.
 */
public class Totalsummer
{
    private ValueHolder sumTimer = new ValueHolder("0");
    private ValueHolder sumOvertid = new ValueHolder("0");
    private ValueHolder sumKilometer = new ValueHolder("0");
    private ValueHolder sumAnnet = new ValueHolder("0");
    private ValueHolder sumTotal = new ValueHolder("0");
    private ValueHolder sumTimerBelop = new ValueHolder("0");
    private ValueHolder sumOvertidBelop = new ValueHolder("0");
    private ValueHolder sumKilometerBelop = new ValueHolder("0");
    private ValueHolder sumAnnetBelop = new ValueHolder("0");
    private ValueHolder sumTotalBelop = new ValueHolder("0");

    private TimeRegistreringForm form;

    public Totalsummer(TimeRegistreringForm form)
    {
        this.form = form;
        setupForm();
    }

    private void setupForm()
    {
        JLabel label = BasicComponentFactory.createLabel(sumTimer);
        label.setHorizontalAlignment(JLabel.RIGHT);
        // The string keys must match component names in the form layout; each placeholder there is
        // swapped for a bound label.
        form.replaceComponent("TOTALTIME", label);

        label = BasicComponentFactory.createLabel(sumOvertid);
        label.setHorizontalAlignment(JLabel.RIGHT);
        form.replaceComponent("TOTALOVERTID", label);

        label = BasicComponentFactory.createLabel(sumKilometer);
        label.setHorizontalAlignment(JLabel.RIGHT);
        form.replaceComponent("TOTALKILOMETER", label);

        label = BasicComponentFactory.createLabel(sumAnnet);
        label.setHorizontalAlignment(JLabel.RIGHT);
        form.replaceComponent("TOTALANNET", label);

        label = BasicComponentFactory.createLabel(sumTotal);
        label.setHorizontalAlignment(JLabel.RIGHT);
        form.replaceComponent("TOTALSUM", label);

        // belop

        label = BasicComponentFactory.createLabel(sumTimerBelop);
        label.setHorizontalAlignment(JLabel.RIGHT);
        form.replaceComponent("TOTALTIMEFAKT", label);

        label = BasicComponentFactory.createLabel(sumOvertidBelop);
        label.setHorizontalAlignment(JLabel.RIGHT);
        form.replaceComponent("TOTALOVERTIDFAKT", label);

        label = BasicComponentFactory.createLabel(sumKilometerBelop);
        label.setHorizontalAlignment(JLabel.RIGHT);
        form.replaceComponent("TOTALKILOMETERFAKT", label);

        label = BasicComponentFactory.createLabel(sumAnnetBelop);
        label.setHorizontalAlignment(JLabel.RIGHT);
        form.replaceComponent("TOTALANNETFAKT", label);

        label = BasicComponentFactory.createLabel(sumTotalBelop);
        label.setHorizontalAlignment(JLabel.RIGHT);
        form.replaceComponent("TOTALSUMFAKT", label);

    }

    /**
     * Hent summen for annet oppført.
     * 
     * @return summen av summen av annet lønnsartenheten i timelisten
     */
    private BigDecimal getSumAnnet()
    {
        // Parses the displayed string back to a number, so the holder must always contain a valid
        // decimal; only the setters write to it.
        return new BigDecimal("" + sumAnnet.getValue());
    }

    /**
     * Sett summen for annet oppført.
     * 
     * @param sumAnnet
     *            summen av summen av annet lønnsartenheten i timelisten
     */
    public void setSumAnnet(BigDecimal sumAnnet)
    {
        // Rounds to two decimals half-up before storing, e.g. 2.345 becomes "2.35". A null
        // argument throws before updateTotal runs.
        this.sumAnnet.setValue(sumAnnet.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        updateTotal();
    }

    /**
     * Hent summen for aantall kilometer oppført.
     * 
     * @return summen av summen av kilometer lønnsartenheten i timelisten
     */
    private BigDecimal getSumKilometer()
    {
        return new BigDecimal("" + sumKilometer.getValue());
    }

    /**
     * Sett summen for kilometer oppført.
     * 
     * @param sumKilometer
     *            summen av summen av kilometer lønnsartenheten i timelisten
     */
    public void setSumKilometer(BigDecimal sumKilometer)
    {
        this.sumKilometer.setValue(sumKilometer.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        updateTotal();
    }

    /**
     * Hent summen for Antall overtid oppført.
     * 
     * @return summen av summen av Overtid lønnsartenheten i timelisten
     */
    private BigDecimal getSumOvertid()
    {
        return new BigDecimal("" + sumOvertid.getValue());
    }

    /**
     * Sett summen for antall overtid oppført.
     * 
     * @param sumOvertid
     *            summen av summen av Overtid lønnsartenheten i timelisten
     */
    public void setSumOvertid(BigDecimal sumOvertid)
    {
        this.sumOvertid.setValue(sumOvertid.setScale(2, BigDecimal.ROUND_HALF_UP).toString());

        updateTotal();
    }

    /**
     * Hent summen for Antall timer oppført.
     * 
     * @return summen av summen av timer lønnsartenheten i timelisten
     */
    private BigDecimal getSumTimer()
    {
        return new BigDecimal("" + sumTimer.getValue());
    }

    /**
     * Sett summen for antall timer oppført.
     * 
     * @param sumTimer
     *            summen av summen av timer lønnsartenheten i timelisten
     */
    public void setSumTimer(BigDecimal sumTimer)
    {
        this.sumTimer.setValue(sumTimer.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        updateTotal();
    }

    /**
     * Hent summen for annet oppført beløp.
     * 
     * @return summen av summen av annet lønnsartenheten i timelisten
     */
    private BigDecimal getSumAnnetBelop()
    {
        return new BigDecimal("" + sumAnnetBelop.getValue());
    }

    /**
     * Sett summen for annet oppført beløp.
     * 
     * @param sumAnnet
     *            summen av summen av annet lønnsartenheten i timelisten
     */
    public void setSumAnnetBelop(BigDecimal sumAnnet)
    {
        // Belop
        sumAnnetBelop.setValue(sumAnnet.setScale(2, BigDecimal.ROUND_HALF_UP).toString());

        updateTotal();
    }

    /**
     * Hent summen for aantall kilometer oppført beløp.
     * 
     * @return summen av summen av kilometer lønnsartenheten i timelisten
     */
    private BigDecimal getSumKilometerBelop()
    {
        return new BigDecimal("" + sumKilometerBelop.getValue());
    }

    /**
     * Sett summen for kilometer oppført beløp.
     * 
     * @param sumKilometer
     *            summen av summen av kilometer lønnsartenheten i timelisten
     */
    public void setSumKilometerBelop(BigDecimal sumKilometer)
    {
        // Belop
        sumKilometerBelop.setValue(sumKilometer.setScale(2, BigDecimal.ROUND_HALF_UP).toString());

        updateTotal();
    }

    /**
     * Hent summen for Antall overtid oppført beløp.
     * 
     * @return summen av summen av Overtid lønnsartenheten i timelisten
     */
    private BigDecimal getSumOvertidBelop()
    {
        return new BigDecimal("" + sumOvertidBelop.getValue());
    }

    /**
     * Sett summen for antall overtid oppført beløp.
     * 
     * @param sumOvertid
     *            summen av summen av Overtid lønnsartenheten i timelisten
     */
    public void setSumOvertidBelop(BigDecimal sumOvertid)
    {
        sumOvertidBelop.setValue(sumOvertid.setScale(2, BigDecimal.ROUND_HALF_UP).toString());

        updateTotal();
    }

    /**
     * Hent summen for Antall timer oppført Beløp.
     * 
     * @return summen av summen av timer lønnsartenheten i timelisten
     */
    private BigDecimal getSumTimerBelop()
    {
        return new BigDecimal("" + sumTimerBelop.getValue());
    }

    /**
     * Sett summen for antall timer oppført beløp.
     * 
     * @param sumTimer
     *            summen av summen av timer lønnsartenheten i timelisten
     */
    public void setSumTimerBelop(BigDecimal sumTimer)
    {
        // Belop
        sumTimerBelop.setValue(sumTimer.setScale(2, BigDecimal.ROUND_HALF_UP).toString());

        updateTotal();
    }

    /**
     * Oppdaterer totaler.
     */
    public void updateTotals()
    {
        // Recomputes every sum from all rows in the grid, not just the selected ones; an empty or
        // null grid gives zero for everything.
        Model[] objects = form.getGrid().t.getAllObjects();
        
        BigDecimal tsumAnnet = BigDecimal.ZERO;
        BigDecimal tsumKilometer = BigDecimal.ZERO;
        BigDecimal tsumTimer = BigDecimal.ZERO;
        BigDecimal tsumOvertid = BigDecimal.ZERO;
        
        BigDecimal tsumAnnetBelop = BigDecimal.ZERO;
        BigDecimal tsumKilometerBelop = BigDecimal.ZERO;
        BigDecimal tsumTimerBelop = BigDecimal.ZERO;
        BigDecimal tsumOvertidBelop = BigDecimal.ZERO;

        // Rows with a null unit, count or price are left out of the sums. Any other exception is
        // swallowed; sums gathered before the failing row are kept and the remaining rows are skipped.
        try
        {

            if (objects != null && objects.length > 0)
            {
                for (int i = 0; i < objects.length; i++)
                {
                    timerObject obj = (timerObject) objects[i];
                    if (obj.getLonnsartenhet() == null || obj.getAntall() == null || obj.getSalgspris() == null)
                    {
                        continue;
                    }
                    // The unit is stored as the enum ordinal in text form, so reordering
                    // LonnsartType would move rows into other totals. Rows with any other unit are
                    // left out of the sums.
                    if (obj.getLonnsartenhet().equals("" + LonnsartType.ANNET.ordinal())) // Annet
                    {
                        tsumAnnet = tsumAnnet.add(obj.getAntall());
                        // Belop
                        tsumAnnetBelop = tsumAnnetBelop.add(obj.getSalgspris().multiply(obj.getAntall()));

                    }
                    else if (obj.getLonnsartenhet().equals("" + LonnsartType.KILOMETER.ordinal())) // Kilometer
                    {
                        tsumKilometer = tsumKilometer.add(obj.getAntall());
                        // Belop
                        tsumKilometerBelop = tsumKilometerBelop.add((obj.getSalgspris().multiply(obj.getAntall())));

                    }
                    else if (obj.getLonnsartenhet().equals("" + LonnsartType.TIMER.ordinal())) // Timer
                    {
                        tsumTimer = tsumTimer.add(obj.getAntall());
                        // Belop
                        tsumTimerBelop = tsumTimerBelop.add((obj.getSalgspris().multiply(obj.getAntall())));

                    }
                    else if (obj.getLonnsartenhet().equals("" + LonnsartType.OVERTID.ordinal())) // overtid
                    {
                        tsumOvertid = tsumOvertid.add(obj.getAntall());
                        // Belop
                        tsumOvertidBelop = tsumOvertidBelop.add((obj.getSalgspris().multiply(obj.getAntall())));

                    }

                }

            }
        }
        catch (Exception e)
        {

        }

        // Every setter calls updateTotal, so the grand totals are recomputed eight times. Only the
        // last pass sees all new values.
        setSumAnnet(tsumAnnet);
        setSumKilometer(tsumKilometer);
        setSumTimer(tsumTimer);
        setSumOvertid(tsumOvertid);

        setSumAnnetBelop(tsumAnnetBelop);
        setSumKilometerBelop(tsumKilometerBelop);
        setSumTimerBelop(tsumTimerBelop);
        setSumOvertidBelop(tsumOvertidBelop);

    }

    /**
     * oppdaterer totalsummen.
     */
    private void updateTotal()
    {
        // Adds the rounded display values, not the raw sums, so the total is the sum of the shown
        // figures. It mixes hours, kilometres and other units in one number.
        BigDecimal total = BigDecimal.ZERO;

        // oppdaterer vanlig total sum.
        total = getSumTimer();
        total = total.add(getSumKilometer());
        total = total.add(getSumOvertid());
        total = total.add(getSumAnnet());
        this.sumTotal.setValue(total.setScale(2, BigDecimal.ROUND_HALF_UP).toString());

        // belop
        total = BigDecimal.ZERO;
        // The ZERO assignment above is overwritten right away; this total starts from the hours
        // amount.
        total = getSumTimerBelop();
        total = total.add(getSumKilometerBelop());
        total = total.add(getSumOvertidBelop());
        total = total.add(getSumAnnetBelop());
        this.sumTotalBelop.setValue(total.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
    }
}
