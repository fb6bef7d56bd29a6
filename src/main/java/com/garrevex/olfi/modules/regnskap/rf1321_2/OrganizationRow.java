/*
 * Wraps one supplier (copied onto itself as a supplier record) together with one RF-1321 line
 * object and that supplier's account posts, each wrapped as a PostRow. A shared listener on every
 * PostRow adds the post's amount to the line's calculated value when its "rf1321" property becomes
 * true and subtracts it when it becomes false. Unless the report is historical, the line object is
 * also watched so that the reported value follows the calculated value while the two were still
 * equal. Both values live on the line object; this row only reads and writes them through it.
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

import org.apache.commons.beanutils.PropertyUtils;

public class OrganizationRow extends leverandorObject {

	private rf1321_linjeObject rfLineObject;
	private final List<PostRow> allPosts = new ArrayList<>();
	private rf1321Object report;

	public OrganizationRow() {
	}

	/**
	 * A failed property copy is only logged; construction goes on with whatever supplier
	 * properties were copied.
	 */
	public OrganizationRow(rf1321Object report, leverandorObject supplier, rf1321_linjeObject rf1321_linjeObject, List<kontoposterObject> posts) {
		try {
			PropertyUtils.copyProperties(this, supplier);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(OrganizationRow.class.getName()).log(Level.SEVERE, null, ex);
		} catch (InvocationTargetException ex) {
			Logger.getLogger(OrganizationRow.class.getName()).log(Level.SEVERE, null, ex);
		} catch (NoSuchMethodException ex) {
			Logger.getLogger(OrganizationRow.class.getName()).log(Level.SEVERE, null, ex);
		}
		this.report = report;
		this.rfLineObject = rf1321_linjeObject;

		// One listener instance is shared by all post rows; it ignores every property except
		// "rf1321" and expects a Boolean as the new value.
		PropertyChangeListener l = new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if ("rf1321".equals(evt.getPropertyName())) {
					if ((boolean) evt.getNewValue()) {
						postSelected((PostRow) evt.getSource());
					} else {
						postDeselected((PostRow) evt.getSource());
					}
				}
			}
		};
		if (!report.getHistory()) {
			// Follow the calculated value as long as the reported value has not been changed by hand
			rf1321_linjeObject.addPropertyChangeListener(new PropertyChangeListener() {
				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					if ("beregnet_verdi".equals(evt.getPropertyName())) {
						BigDecimal oldValue = (BigDecimal) evt.getOldValue();
						// Example: calculated 100 and reported 100, calculated becomes 150, so
						// reported becomes 150; if the user had set reported to 120, 100 differs
						// from 120 and the manual value is kept.
						if (oldValue.compareTo(getRapporter_verdi()) == 0) {
							setRapporter_verdi((BigDecimal) evt.getNewValue());
						}
					}
				}
			});
		}

		// Each PostRow first receives the original post's listeners in its own constructor, then
		// the selection listener is added.
		for (kontoposterObject k : posts) {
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

	/**
	 * Example: calculated 200, selecting a post of 50 gives 250. Going through the line object's
	 * setter also fires the event that may move the reported value.
	 */
	private void postSelected(PostRow postRow) {
		setBeregnet_verdi(rfLineObject.getBeregnet_verdi().add(postRow.getBelop()));
	}

	private void postDeselected(PostRow postRow) {
		setBeregnet_verdi(rfLineObject.getBeregnet_verdi().subtract(postRow.getBelop()));

	}

	/**
	 * The setters do nothing when no line object is set (no-argument constructor); the getters
	 * assume one exists.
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
			// The old value is read before writing so the event fired from this row carries the
			// before and after values, letting listeners on the row see changes stored on the line
			// object.
			Object oldValue = rfLineObject.getRapporter_verdi();
			rfLineObject.setRapporter_verdi(rapporter_verdi);
			this.firePropertyChange("rapporter_verdi", oldValue, rapporter_verdi);
		}
	}

	public BigDecimal getRapporter_verdi() {
		return rfLineObject.getRapporter_verdi();
	}

}
