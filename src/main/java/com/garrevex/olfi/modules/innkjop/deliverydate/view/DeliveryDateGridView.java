/*
 * Builds a vertical panel for one delivery-date line: a head row driven by one controller, then a
 * one-column grid with a row for each confirmed delivery date. Each controller callback writes the
 * change through DeliveryDateUtil, fetches a fresh DeliveryDateLinje for the same line object and
 * header id, and passes it to refresh. refresh removes and rebuilds every child component, and its
 * last step calls the subclass hook refreshLines, including on the first build started by the
 * constructor.
 */
package com.garrevex.olfi.modules.innkjop.deliverydate.view;

import com.garrevex.olfi.modules.innkjop.deliverydate.DeliveryDate;
import com.garrevex.olfi.modules.innkjop.deliverydate.DeliveryDateLinje;
import com.garrevex.olfi.modules.innkjop.deliverydate.DeliveryDateUtil;
import com.garrevex.olfi.modules.innkjop.deliverydate.controller.InnkjopLinjeController;
import com.garrevex.olfi.modules.innkjop.deliverydate.controller.VareFifoLinjeController;

import java.awt.GridLayout;
import java.math.BigDecimal;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public abstract class DeliveryDateGridView extends JPanel {
	private int hodeid;
	public DeliveryDateLinje il;

	public DeliveryDateGridView(DeliveryDateLinje il, int hodeid) {
		// Assigned before refresh because refresh passes hodeid to every controller it creates.
		this.hodeid = hodeid;
		setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		refresh(il);
	}

	public void refresh(DeliveryDateLinje il) {

		this.il = il;
		// Clears the previous head row and grid so that repeated refreshes replace the children
		// instead of stacking them.
		removeAll();
		InnkjopLineView headView = new InnkjopLineView();
		headView.setOpaque(false);
		// The controller wires itself to the view; no reference is kept
		new InnkjopLinjeController(il, headView, hodeid) {

			@Override
			public void confirm(BigDecimal count, Date date) {
				try {
					// With lagerstyring set, count and date go through DeliveryDateUtil; otherwise
					// only the date is stored as leveringsdatobekr and count is ignored.
					if (il.getLinjeobject().getLagerstyring()) {
						DeliveryDateUtil.setDeliveryDate(il, count, date);
					}else{
						il.getLinjeobject().setLeveringsdatobekr(date);
					}
				} catch (Exception ex) {
					System.out.println("err " + ex);
				}
				// Outside the try, so the view is rebuilt from freshly fetched data even when the
				// write above threw.
				DeliveryDateGridView.this.refresh(DeliveryDateUtil.getDeliveryDateLinje(il.getLinjeobject(),
						DeliveryDateGridView.this.hodeid));

			}
		};
		add(headView);

		JPanel panel = new JPanel();
		panel.setOpaque(false);

		for (final DeliveryDate d : il.getConfirmedDeliveryDates()) {
			// Entries whose isConfirmed is false get no row.
			if (d.isConfirmed()) {
				InnkjopLineView lineView = new InnkjopLineView();
				new VareFifoLinjeController(d, lineView, hodeid) {

					@Override
					public void update(BigDecimal count, Date date) {
						try {
							// An edit is applied as a release of the row's current count and date,
							// then a set of the new pair; the refresh inside the try runs only if
							// both succeed.
							DeliveryDateUtil.releaseDeliveryDate(il, d.getCount(), d.getDeliveryDate());
							DeliveryDateUtil.setDeliveryDate(il, count, date);
							DeliveryDateGridView.this.refresh(DeliveryDateUtil.getDeliveryDateLinje(il.getLinjeobject(),
									DeliveryDateGridView.this.hodeid));
						} catch (Exception ex) {
							System.out.println("err " + ex);
						}

					}
				};

				panel.add(lineView);
			}
		}
		// One row per added line view, e.g. three confirmed dates give a 3-by-1 grid; with none
		// the row count is 0, which GridLayout treats as "any number".
		panel.setLayout(new GridLayout(panel.getComponentCount(), 1));
		add(panel);
		refreshLines(il);
	}

	public DeliveryDateLinje getIl() {
		return il;
	}

	public abstract void refreshLines(DeliveryDateLinje il);
}
