/*
 * Ties a supplier to one line of an rf1321 report and to that supplier's account posts, keeping
 * the line's amounts in step with which posts are selected. Each post is wrapped as a PostRow
 * whose "rf1321" change adds or subtracts its belop on the line's beregnet_verdi. For a
 * non-history report, the new computed value is copied into rapporter_verdi while the reported
 * value still equals the previous computed one. Amounts live on the shared line object, not here.
 */
package com.garrevex.olfi.modules.regnskap.rf1321_2;

import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.rf1321Object;
import com.garrevex.dataObjects.rf1321_linjeObject;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.BeanUtils;

public class OrganizationRow extends leverandorObject {

    private rf1321_linjeObject rfLineObject;
    final private List<PostRow> allPosts = new ArrayList<PostRow>();
    private rf1321Object report;

    public OrganizationRow() {
    }

    public OrganizationRow(rf1321Object report, leverandorObject supplier, rf1321_linjeObject rfLineObject, List<kontoposterObject> posts) {
        try
        {
            BeanUtils.copyProperties(this, supplier);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(OrganizationRow.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(OrganizationRow.class.getName()).log(Level.SEVERE, null, ex);
        }

        this.report = report;
        this.rfLineObject = rfLineObject;

        // Shared by every wrapped post; the new value must be a non-null Boolean, since it is
        // unboxed.
        final PropertyChangeListener l = new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if ("rf1321".equals(evt.getPropertyName())) {
                    if ((Boolean)evt.getNewValue()) {
                        postSelected((PostRow) evt.getSource());
                    } else {
                        postDeselected((PostRow) evt.getSource());
                    }
                }
            }
        };

        // Only non-history reports let the reported value follow the computed one; historical
        // lines keep their reported amount.
        if (!report.getHistory()) {
            rfLineObject.addPropertyChangeListener(new PropertyChangeListener() {

                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    if ("beregnet_verdi".equals(evt.getPropertyName())) {
                        BigDecimal oldValue = (BigDecimal)evt.getOldValue();
                        // Example: computed and reported are both 100 and a post of 50 is
                        // selected, so computed becomes 150 and reported follows to 150; had
                        // reported been edited to 120, it stays 120.
                        if (oldValue.compareTo(getRapporter_verdi()) == 0) {
                            // ingen andre verdier har lagt til beløp, så beløpet i liste må være likt beløpet som er rapportert
                            setRapporter_verdi((BigDecimal)evt.getNewValue());
                        }
                    }
                }
            });
        }

        // Listeners copied from each source post are added first, then l, so existing observers of
        // the posts keep receiving events.
        for (kontoposterObject k: posts) {
            PostRow postRow = new PostRow(k);
            postRow.addPropertyChangeListener(l);
            allPosts.add(postRow);
        }
    }

    public List<PostRow> getAllPosts() {
        return allPosts;
    }

    public rf1321_linjeObject getRfLineObject() {
        return rfLineObject;
    }

    private void postSelected(PostRow postRow) {
        setBeregnet_verdi(rfLineObject.getBeregnet_verdi().add(postRow.getBelop()));
    }

    private void postDeselected(PostRow postRow) {
        setBeregnet_verdi(rfLineObject.getBeregnet_verdi().subtract(postRow.getBelop()));
    }

    /**
     * Does nothing when rfLineObject is null, as after the no-argument constructor; the getter
     * below has no such guard.
     */
    public void setBeregnet_verdi(BigDecimal beregnet_verdi) {
        if (rfLineObject != null) {
            rfLineObject.setBeregnet_verdi(beregnet_verdi);
        }
    }

    public BigDecimal getBeregnet_verdi() {
        return rfLineObject.getBeregnet_verdi();
    }

    public void setRapporter_verdi(BigDecimal rapporter_verdi) {
        if (rfLineObject != null) {
            Object oldValue = rfLineObject.getRapporter_verdi();
            rfLineObject.setRapporter_verdi(rapporter_verdi);

            // Fired on this row rather than on the line, so listeners of the row learn of the
            // change.
            firePropertyChange("rapporter_verdi", oldValue, rapporter_verdi);
        }
    }

    public BigDecimal getRapporter_verdi() {
        return rfLineObject.getRapporter_verdi();
    }
}
