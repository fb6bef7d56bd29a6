/*
 * Turns one order line into a self-styling row of the packing overview, splitting its reservations
 * into those already placed in a container and those not yet packed. The constructor resolves the
 * parent label and package number, and asks the picking model to sort each reservation by
 * container. It then runs _calcReservations to fill the cached totals, completion percentage,
 * batch, SSCC and container summary. The two container mutators change the in-container list and
 * recompute those caches, so every getter returns the state of the last recalculation.
 * modifyCellStyle reads the cached percentage to paint the completion cell.
 */
package com.garrevex.olfi.modules.ordre.packaging.ui.model;

import com.jidesoft.grid.CellPainter;
import com.jidesoft.grid.CellStyle;
import com.garrevex.core.util.FormatHelper;
import com.garrevex.core.util.NotNull;
import com.garrevex.dataObjects.frakt_ssccObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.gui.table.api.recipe.GarrevexTableLook;
import com.garrevex.gui.table.api.style.SelfStylingRow;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.ordre.packaging.model.PickingModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.RoundRectangle2D;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JTable;

public class OverviewItem implements SelfStylingRow<OverviewItem> {
    /**
     * These caches are only written by _calcReservations; they stay null when the line has no
     * vareid.
     */
    private BigDecimal inContainersCache = null;
    private BigDecimal reservationsCache = null;
    /**
     * Percentage of the line quantity already in containers, used by modifyCellStyle to pick the
     * completion colour.
     */
    private BigDecimal percentComplete = null;
    private String inContainerCache = null;

    private final String parentMerchandise;
    private final linjeObject line;
    private final List<varefifoObject> reservations;

    private String batch = null;
    private String sscc = null;
    private int frakt_sscc_id = 0;
    private String pakkenr = null;

    private final PickingModel pickingModel;
    /**
     * Reservations the picking model placed in a container; the reservations list holds the rest,
     * and both lists are copy-on-write.
     */
    private final List<varefifoObject> reservationsInContainer;

    public OverviewItem(PickingModel pickingModel, linjeObject line, Collection<varefifoObject> reservations) {

        this.pickingModel = pickingModel;
        this.line = line;
        this.reservations = new CopyOnWriteArrayList<>();
        this.reservationsInContainer = new CopyOnWriteArrayList<>();
        
        // For a structure child, the package number prefers the parent's pakkenr and falls back to
        // the line's own; it stays null when neither has one.
        if (line != null && pickingModel.isStrukturChild(line)) {
            linjeObject strukturParent = pickingModel.getStrukturParent(line);
            if(strukturParent!=null)
            {
                this.parentMerchandise = strukturParent.getVareid() + " - " + strukturParent.getVarenavn();
                if(strukturParent.getPakkenr()!=null)
                {
                    this.pakkenr = strukturParent.getPakkenr();
                }
                else 
                {
                     if(line.getPakkenr()!=null)
                    {
                        this.pakkenr = line.getPakkenr();
                    }   
                }
            }
            else
            {
                // A structure child without a resolvable parent gets no label and no package
                // number, only a message on standard error.
                this.parentMerchandise = null;
                System.err.println("Har ikke strukturParent linje : "+line.getVareid()+" linjeid : "+line.getLinjeid());
            }
            
        }
        else 
        {
            this.parentMerchandise = null;
            if(line.getPakkenr()!=null)
            {
                this.pakkenr = line.getPakkenr();
            }
        }

        // Each reservation goes into exactly one list, depending on whether the picking model
        // finds a container for it; the later add/remove methods change only
        // reservationsInContainer.
        for (varefifoObject v : reservations) {
            frakt_ssccObject containerForFifo = pickingModel.getContainerForFifo(v);

            if (containerForFifo != null) {
                reservationsInContainer.add(v);
            } else {
                this.reservations.add(v);
            }

        }
         // Must run here because every quantity getter only returns cached values.
         _calcReservations(true);
    }


    public String getParentMerchandise() {
        return parentMerchandise;
    }

    public String getVareid() {
        return line.getVareid();
    }

    public String getVarenavn() {
        return line.getVarenavn();
    }

    public String getEnhet() {
        return line.getEnhet();
    }

    public BigDecimal getEnhetspris() {
        return line.getEnhetspris();
    }

    public int getLinjenr() {
        return line.getLinjenr();
    }

    public boolean getLagerstyring() {
        return line.getLagerstyring();
    }

    public BigDecimal getInContainers() {
        return inContainersCache;
    }

    public BigDecimal getReserved() {
        return reservationsCache;
    }

    public BigDecimal getAntall() {
        return line.getAntall();
    }

    public String getContainerList() {
        return inContainerCache;
    }

    public void removeReservationFromContainer(final varefifoObject reservation) {
        // The match relies on varefifoObject.equals, not on a varefifoid comparison.
        reservationsInContainer.remove(reservation);
        System.out.println("removeReservationFromContainer");
        _calcReservations(true);
    }

    public void addReservationToContainer(varefifoObject reservation) {
        reservationsInContainer.add(reservation);
        System.out.println("addReservationToContainer");
        _calcReservations(true);
    }

    public PickingModel _getPickingModel() {
        return pickingModel;
    }

    public linjeObject _getLine() {
        return line;
    }

    public List<varefifoObject> _getReservations() {
        return reservations;
    }

    public List<varefifoObject> _getReservationsInContainer() {
        return reservationsInContainer;
    }

    /**
     * For "PAK" lines the package count comes straight from lager. Other units divide the model's
     * amount by the unit factor, half up at the dividend's scale (25 / 2 at scale 0 gives 13).
     * _calcReservations has already replaced a null or zero factor with 1 when the line has a
     * vareid.
     */
    public BigDecimal getAvailableInStorage() {
        if(line.getEnhet()!=null  && line.getEnhet().equals("PAK"))
        {
           return lager.getAntallpaaLager(line.getVareid(), -1,"PAK",false);
        }
        else
        {
            return pickingModel.getAvailableInStorage(line.getVareid()).divide(line.getEnhetsfaktor(),BigDecimal.ROUND_HALF_UP);
        }
        
        
    }

    public BigDecimal getAvailableInPurchase() {
        if(line.getEnhet()!=null  && line.getEnhet().equals("PAK"))
        {
            BigDecimal antallpaaLager = lager.antallIInnkjop(line.getVareid(), -1,"PAK",false);
            return antallpaaLager;
        }
        else
        {
            return pickingModel.getAvailableInPurchase(line.getVareid()).divide(line.getEnhetsfaktor(),BigDecimal.ROUND_HALF_UP);
        }
    }

    /**
     * Line quantity minus the in-container total; e.g. a line of 10 with 4 in containers leaves 6.
     */
    public BigDecimal getRemaning() {
        return getReserved().subtract(getInContainers());
    }

    @Override
    public CellStyle modifyCellStyle(
            CellStyle style, JTable jtable, int row, int column, String propertyName, boolean paintRowStripe, OverviewItem rowObject, GarrevexTableLook recipe, int actualRowIndex
    ) {
        // Rows that are not stock-managed are grey italic in every column and never get the
        // completion underlay.
        if (!rowObject.getLagerstyring())
        {
            style.setFontStyle(Font.ITALIC);
            style.setForeground(Color.GRAY);
        }
        else if ("percentComplete".equals(propertyName)) {
            final Color bkg;
            if (percentComplete.compareTo(new BigDecimal("100")) >= 0) {
                bkg = new Color(35, 182, 79);
            } else if (percentComplete.compareTo(new BigDecimal("80")) >= 0) {
                bkg = new Color(190, 200, 17);
            } else if (percentComplete.compareTo(new BigDecimal("50")) >= 0) {
                bkg = new Color(228, 238, 45);
            } else if (percentComplete.compareTo(new BigDecimal("25")) >= 0) {
                bkg = new Color(255, 138, 138);
            } else if (percentComplete.compareTo(new BigDecimal("0")) > 0) {
                bkg = new Color(213, 0, 0);
            } else {
                bkg = null;
            }
            if (bkg != null) {
                final Color color = bkg;
                style.setUnderlayCellPainter(new CellPainter() {

                    @Override
                    public void paint(Graphics graphics, Component component, int row, int column, Rectangle rectangle, Object value) {
                        Graphics2D g2 = (Graphics2D) graphics;
                        int width = rectangle.width;
                        int height = rectangle.height;

                        int splits = 4;
                        int spilitSize = height / splits;
                        g2.setPaint(color);
                        g2.fillRect(rectangle.x, rectangle.y + (spilitSize * 1), width, height - (spilitSize * 2));

                        GradientPaint whiteToColorVertical = new GradientPaint(new Point(rectangle.x, rectangle.y), new Color(255, 255, 255, 0), new Point(rectangle.x, rectangle.y + height - (spilitSize * 3)), color);
                        g2.setPaint(whiteToColorVertical);
                        g2.fill(new RoundRectangle2D.Double(rectangle.x, rectangle.y, width, spilitSize, 0, 0));

                        GradientPaint colorToWhiteVertical = new GradientPaint(new Point(rectangle.x, rectangle.y + (spilitSize * 3)), color, new Point(rectangle.x, rectangle.y + height), new Color(255, 255, 255, 0));
                        g2.setPaint(colorToWhiteVertical);
                        g2.fill(new RoundRectangle2D.Double(rectangle.x, rectangle.y + (spilitSize * 3), width, spilitSize, 0, 0));
                    }
                });
            }
        }


        return style;
    }

    public BigDecimal getPercentComplete() {
        return percentComplete;
    }

    public boolean applyDefaultStyleFrist() {
        return true;
    }


    /**
     * The first pass sums raw quantities only for the debug print. A null or zero unit factor is
     * then written back into the line as 1. The second pass divides each quantity by that factor
     * at scale 4. Only the in-container sum is kept; count is printed and discarded.
     */
    private void _calcReservations(boolean newDialog) {
        if (line.getVareid() != null) {

            BigDecimal reserved = BigDecimal.ZERO;

            BigDecimal count = BigDecimal.ZERO;

            for (varefifoObject reservation : reservationsInContainer) {


                reserved = reserved.add(reservation.getAntall());

            }
            for (varefifoObject reservation : reservations) {

                count = count.add(reservation.getAntall());
                
            }
            System.out.println("\n### vareid : "+line.getVareid()+"   ant fordelt/reservert uten deling p\u00e5 faktor : "+count+" / "+reserved);
            // Writing 1 into the line itself also feeds the later divisions in
            // getAvailableInStorage and getAvailableInPurchase.
            if(line.getEnhetsfaktor()==null || line.getEnhetsfaktor().compareTo(BigDecimal.ZERO)==0 )
            {
                line.setEnhetsfaktor(BigDecimal.ONE);
            }
            count = BigDecimal.ZERO;
            reserved = BigDecimal.ZERO;
            for (varefifoObject reservation : reservationsInContainer) {


                // Rounding to four places, so a quantity of 5 with factor 3 adds 1.6667.
                reserved = reserved.add(reservation.getAntall().divide(line.getEnhetsfaktor(),4, RoundingMode.HALF_UP));

            }
            for (varefifoObject reservation : reservations) {

                count = count.add(reservation.getAntall().divide(line.getEnhetsfaktor(),4, RoundingMode.HALF_UP));
            }
            // The reserved figure is the line's ordered quantity, not a sum of reservations.
            reservationsCache = getAntall();
            inContainersCache = reserved;

            System.out.println("count/reserved : "+count+" / "+reserved);
            System.out.println("reservationsCache-->"+reservationsCache);

            System.out.println("inContainersCache-->"+inContainersCache);

            System.out.println(line.getEnhet()+" getAntall() : "+getAntall());
            System.out.println(line.getAntall()+"  line.getEnhetsfaktor(): "+line.getEnhetsfaktor());
            // A zero line quantity or an empty container total gives 0 and avoids dividing by
            // zero.
            if (getAntall().signum() == 0 || inContainersCache.signum() == 0) {
                percentComplete = BigDecimal.ZERO;
            } else {

                BigDecimal divider = getAntall();

                // Example: 3 in containers on a line of 8 gives 0.3750 times 100, that is 37.5000.
                percentComplete = inContainersCache.divide(divider, 4, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("100"));
            }

            Map<String, BigDecimal> countMap = new HashMap<>();

            // Only reservations with a non-zero frakt_sscc_id and a container found by the model
            // count. Batch, sscc and frakt_sscc_id are overwritten each time, so the last such
            // reservation wins. Totals are grouped per container description, using the package
            // count for "PAK" and the undivided quantity otherwise.
            for (varefifoObject v : reservationsInContainer) {
                if (v.getFrakt_sscc_id() != 0) {
                    batch = v.getBatchid();
                    frakt_ssccObject containerForFifo = pickingModel.getContainerForFifo(v);
                    if (containerForFifo != null) {
                        sscc = containerForFifo.getSscc();
                        frakt_sscc_id = containerForFifo.getFrakt_sscc_id();
                        if (v.getPackage_enhetid() != null && v.getPackage_enhetid().equalsIgnoreCase("PAK")) {
                            // The map lookup is null for a description's first reservation, and
                            // NotNull.notNull wraps that lookup before the add.
                            countMap.put(containerForFifo.getBeskrivelse(), NotNull.notNull(countMap.get(containerForFifo.getBeskrivelse())).add(v.getPackage_antall()));
                        } else {
                            countMap.put(containerForFifo.getBeskrivelse(), NotNull.notNull(countMap.get(containerForFifo.getBeskrivelse())).add(v.getAntall()));

                        }
                    }
                }
            }

            // stringBuilder med antall-ssccer
            StringBuilder stringBuilder = new StringBuilder();
            // Sorting the descriptions keeps the summary in a stable order, such as "A (2), B
            // (5)", each total formatted by FormatHelper.
            List<String> keySet = new ArrayList<>(countMap.keySet());
            Collections.sort(keySet);
            for (String name : keySet) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(", ");
                }

                stringBuilder.append(name).append(" (").append(FormatHelper.formatDecimal(countMap.get(name))).append(")");
            }
            inContainerCache = stringBuilder.toString();

        }
    }

    public String getBatch() {
        return batch;
    }

    public String getSscc() {
        return sscc;
    }

    public String getPakkenr() {
        return pakkenr;
    }


    /**
     * A value set here lasts only until _calcReservations next finds a qualifying container
     * reservation; the sscc and frakt_sscc_id setters behave the same.
     */
    public void setBatch(String batch) {
        this.batch = batch;
    }

    public void setSscc(String sscc) {
        this.sscc = sscc;
    }

    public void setPakkenr(String pakkenr) {
        this.pakkenr = pakkenr;
    }


    public int getFrakt_sscc_id() {
        return frakt_sscc_id;
    }

    public void setFrakt_sscc_id(int frakt_sscc_id) {
        this.frakt_sscc_id = frakt_sscc_id;
    }
}
