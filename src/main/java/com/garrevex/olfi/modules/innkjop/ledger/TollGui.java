/*
 * Shows a voucher's estimated customs amount on two tabs, in the voucher's currency and in NOK.
 * Each tab holds a read-only field bound through a PresentationModel to the voucher's Toll. The
 * listeners keep the two amounts in step: setting the NOK amount derives the currency amount as
 * NOK divided by the rate and refreshes the voucher lines, while setting the currency amount or
 * changing the rate derives NOK as currency times rate. A change of currency code retitles the
 * currency tab, and a rate of exactly 1 disables that tab.
 */
package com.garrevex.olfi.modules.innkjop.ledger;

import com.jgoodies.binding.PresentationModel;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.gui.utilities.SpringUtilities;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.SpringLayout;
import javax.swing.SwingUtilities;

public class TollGui extends ZPanel
{
	/**
	 * mainp wraps the voucher and toll wraps its Toll; each supplies the bound value models and
	 * the bean change events that the listeners below react to.
	 */
	private PresentationModel mainp = null;
	private PresentationModel toll = null;
	/**
	 * Preferred width in pixels of the "Estimert Toll" label.
	 */
	private int with = 110;
	private Ingbilag b = null;

	JideTabbedPane tabben = new JideTabbedPane();
	
	
	public TollGui(Ingbilag b)
	{
		try
		{
			this.b = b;
			this.mainp = new PresentationModel(b);
			this.toll = new PresentationModel(b.getToll());
			

			toll.addBeanPropertyChangeListener(new TollListener());
			mainp.addBeanPropertyChangeListener(new BilagListener());
			
			// Index 0 is the currency tab and index 1 is NOK; enableDisableValuta relies on this
			// order.
			tabben.addTab(b.getValutakode() + "", build(true));
			tabben.addTab("NOK", build(false));
			add(tabben, BorderLayout.NORTH);
			
			// Derive the NOK amount from the currency amount
			calculateTollValue(b);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
	}

	@SuppressWarnings("ucd")
	public JComponent build(boolean valuta) throws Exception
	{
		JFormattedTextField p1 = null;
		ZPanel fin = new ZPanel(new SpringLayout());
		try {
			ZPanel tot = new ZPanel(new SpringLayout());
			if(valuta) {
				p1 = CustomComponentFactory.createBigDecimalField(toll.getModel(Toll.PROPERTYNAME_vtollbelop), true);
				try
				{
					b.setVbeloptotal(b.getBeloptotal().divide(b.getValutafaktor(),8, BigDecimal.ROUND_HALF_UP));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			} else {
				p1 = CustomComponentFactory.createBigDecimalField(toll.getModel(Toll.PROPERTYNAME_tollbelop), true);
			}
			p1.setColumns(10);
			JLabel lv = new JLabel("Estimert Toll");
			tot.add(lv);
			lv.setPreferredSize(new Dimension(with,20));
			tot.add(p1);
			p1.setEditable(false);
			p1.setFocusable(false);
			// Two rows and one column, so the label sits above the field.
			SpringUtilities.makeCompactGrid(tot, 2,1,0,0,15,5);

			ZPanel x3 = new ZPanel();
			x3.add(tot, BorderLayout.WEST);
			x3.setBorder(BorderUtil.createRoundCornerBorder("Toll"));
			fin.add(x3);
		} catch(Exception e) {e.printStackTrace();}
		SpringUtilities.makeCompactGrid(fin,1,1,2,2,15,5);

		// Called before the constructor's addTab, which is why the tab update inside is deferred.
		enableDisableValuta();
		return fin;
	}
	class TollListener implements PropertyChangeListener
	{
		/**
		 * True only while calculateTollValutaValue runs, so the vtollbelop event it fires is
		 * skipped.
		 */
		private boolean syncing = false;

		@Override
		public void propertyChange(PropertyChangeEvent evt)
		{
			String pname = evt.getPropertyName();
			// Setting one amount makes the listener set the other; a currency amount derived from
			// the NOK amount is not converted back, so the NOK amount that was set is kept.
			if (pname.equals(Toll.PROPERTYNAME_tollbelop))
			{
				syncing = true;
				try
				{
					calculateTollValutaValue(b);
				}
				finally
				{
					syncing = false;
				}
				// Runs after every NOK amount change, including one derived from a currency
				// amount.
				InnkjopLedgerUtil.updateVarelinjerToInngBilag(b);
			}
			if (pname.equals(Toll.PROPERTYNAME_vtollbelop) && !syncing)
			{
				calculateTollValue(b);
			}
		}
	}
	class BilagListener implements PropertyChangeListener
	{
		@Override
		public void propertyChange(PropertyChangeEvent evt)
		{
			String pname = evt.getPropertyName();
			// Null new values are ignored, so clearing the code or the rate never reaches the
			// arithmetic below.
			if (evt.getNewValue() == null)
			{
				return;
			}
			if (pname.equals("valutakode"))
				enableDisableValuta();
			if (pname.equals("valutafaktor"))
			{
				calculateTollValue(b);
				
			}
		}
	}
	
	private static void calculateTollValutaValue(Ingbilag b)
	{
		// Rounded to 2 decimals half up: with NOK 100 and rate 8, the currency amount is 12.50. A
		// zero rate makes the division throw ArithmeticException.
		BigDecimal total = b.getToll().getTollbelop().divide(b.getValutafaktor(),2,BigDecimal.ROUND_HALF_UP);
		b.getToll().setVtollbelop(total);
	}

	private static void calculateTollValue(Ingbilag b)
	{
		// No rounding here: 12.50 times 8.000 gives 100.00000, so the scale follows both operands.
		BigDecimal total = b.getToll().getVtollbelop().multiply(b.getValutafaktor());
		b.getToll().setTollbelop(total);
	}
	
	private void enableDisableValuta() {
		try {
			// Deferred to the event thread so that, when build runs inside the constructor, index
			// 0 is retitled and enabled only after both tabs exist.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run()
				{
					tabben.setTitleAt(0, b.getValutakode() + "");
					// Currency tab is disabled when the exchange rate is 1
					if (b.getValutafaktor().compareTo(new BigDecimal("1"))==0) {
						tabben.setEnabledAt(0, false);
						tabben.setSelectedIndex(1);
					} else {
						tabben.setEnabledAt(0, true);
					}
				}
			});
			
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
}
