/*
 * Shows the freight amounts of an incoming voucher in two tabs, one in the voucher's currency and
 * one in NOK, each bound through JGoodies presentation models to the voucher and its freight
 * object. Two listeners keep the currency and NOK invoice freight amounts in step through the
 * voucher's exchange factor and push freight changes on to the voucher lines. The currency tab's
 * title and enabled state follow the voucher's currency code and factor.
 */
package com.garrevex.olfi.modules.innkjop.ledger;

import com.jgoodies.binding.PresentationModel;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.dataObjects.mvakodeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.modules.combo.zCombo;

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

public class FraktGui extends ZPanel {

	/**
	 * Wraps the voucher itself, so its listener sees changes to currency code and factor.
	 */
	private PresentationModel mainp = null;
	/**
	 * Wraps the voucher's freight object, whose listener drives the amount conversions below.
	 */
	private PresentationModel frakt = null;
	private int with=110;
	private Ingbilag b = null;
	JideTabbedPane tabben = new JideTabbedPane();

	public FraktGui(Ingbilag b) {
		super();
		try	{
			this.b=b;
			this.mainp = new PresentationModel(b);
			this.frakt = new PresentationModel(b.getFrakt());
			this.frakt.addBeanPropertyChangeListener(new FraktListener());
			this.mainp.addBeanPropertyChangeListener(new BilagListener());
			// Tab 0 is the currency tab and tab 1 the NOK tab; enableDisableValuta relies on this
			// order.
			this.tabben.addTab(b.getValutakode()+"",build(true));
			this.tabben.addTab("NOK",build(false));
			this.add(tabben,BorderLayout.NORTH);


		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}


	/**
	 * Builds one 2x3 grid: a read-only estimated freight field, then the editable invoice freight
	 * field beside the VAT code combo; valuta picks the v-prefixed currency properties or the NOK
	 * ones.
	 */
	public JComponent build(boolean valuta)  throws Exception
	{
		JFormattedTextField p1=null;
		JComponent p1x=null;
		ZPanel fin = new ZPanel(new SpringLayout());
		try	{


			ZPanel tot = new ZPanel(new SpringLayout());
			zCombo c = new zCombo(this.frakt.getModel("fraktmvakodeid"), zCombo.mvakode, null,false);
			c.addRefreshListener(mvakodeObject.class);
			c.setDefaultVaule(1);
			c.setVerdi(b.getFrakt().getFraktmvakodeid());

			if (valuta) {
				p1 =CustomComponentFactory.createBigDecimalField(this.frakt.getModel("vfraktbelop"),true);
				p1x =CustomComponentFactory.createBigDecimalField(this.frakt.getModel("vfraktfbelop"),true);
				try	{
					// Also stores the voucher total in currency as the total divided by the factor
					// at 8 decimals, e.g. 1000 / 10 gives 100.00000000.
					this.b.setVbeloptotal(this.b.getBeloptotal().divide(b.getValutafaktor(),8,BigDecimal.ROUND_HALF_UP));
				} catch (Exception e) {e.printStackTrace();}
			} else {
				p1 =CustomComponentFactory.createBigDecimalField(this.frakt.getModel("fraktbelop"),true);
				p1x =CustomComponentFactory.createBigDecimalField(this.frakt.getModel("fraktfbelop"),true);
			}
			p1.setColumns(10);
			JLabel lv = new JLabel("Estimert frakt");
			tot.add(lv);
			lv.setPreferredSize(new Dimension(with,20));
			tot.add(p1);
			p1.setEditable(false);
			p1.setFocusable(false);
			tot.add(new JLabel());

			tot.add(new JLabel("Frakt på faktura"));
			tot.add(p1x);
			tot.add(c);


			SpringUtilities.makeCompactGrid(tot,2,3,
					0,0,
					15,5);
			ZPanel x3 = new ZPanel();
			x3.add(tot,BorderLayout.WEST);
			x3.setBorder(BorderUtil.createRoundCornerBorder("Frakt"));
			fin.add(x3);






		} catch (Exception e) {e.printStackTrace();}

		SpringUtilities.makeCompactGrid(fin, 1, 1, 2, 2, 15,5);
		enableDisableValuta();
		return fin;
	}

	class FraktListener implements PropertyChangeListener
	{
		/**
		 * Set while fraktfbelop drives vfraktfbelop, so the resulting vfraktfbelop event does not
		 * convert back and overwrite the NOK amount.
		 */
		private boolean beregnerValuta = false;

		public void propertyChange(PropertyChangeEvent evt) {
			String pname = evt.getPropertyName();
			if(pname.equals("fraktfbelop")) {
				beregnerValuta = true;
				try {
					calculateFraktValutaValue(b);
				} finally {
					beregnerValuta = false;
				}
				InnkjopLedgerUtil.updateVarelinjerToInngBilag(b);

			}
			if(pname.equals("fraktmvakodeid")) {
				InnkjopLedgerUtil.updateVarelinjerToInngBilag(b);
			}
			// A currency edit sets fraktfbelop to v times factor; that event re-derives the
			// rounded currency value with the flag set, ending the cycle, e.g. 12.34 at 10.5 gives
			// 129.570 and back 12.34.
			if (pname.equals("vfraktfbelop") && !beregnerValuta) {
				calculateFraktValue(b);
			}

			if(pname.equals("fraktbelop")) {
				calculateFraktValutaValue2(b);
				InnkjopLedgerUtil.updateVarelinjerToInngBilag(b);
			}



		}
	}



	class BilagListener implements PropertyChangeListener
	{
		public void propertyChange(PropertyChangeEvent evt) {
			String pname = evt.getPropertyName();
			// Events with a null new value are ignored.
			if (evt.getNewValue()==null) return;
			if (pname.equals("valutakode")) {
				enableDisableValuta();
			}
			if(pname.equals("valutafaktor")) {
				// A new factor keeps the invoice freight in currency and recomputes the NOK amount
				// from it.
				calculateFraktValue(b);

			}

		}
	}


	private static void calculateFraktValutaValue(Ingbilag b) {
		// Rounds half up to 2 decimals, e.g. 100 / 3 gives 33.33.
		BigDecimal total = b.getFrakt().getFraktfbelop().divide(b.getValutafaktor(),2,BigDecimal.ROUND_HALF_UP);
		b.getFrakt().setVfraktfbelop(total);

	}
	private static void calculateFraktValutaValue2(Ingbilag b) {
		BigDecimal total = b.getFrakt().getFraktbelop().divide(b.getValutafaktor(),2,BigDecimal.ROUND_HALF_UP);
		b.getFrakt().setVfraktbelop(total);

	}
	private static void calculateFraktValue(Ingbilag b) {
		// Multiplication is not rounded, so the NOK amount keeps the full scale of both operands.
		BigDecimal total = b.getFrakt().getVfraktfbelop().multiply(b.getValutafaktor());
		b.getFrakt().setFraktfbelop(total);

	}
	private void enableDisableValuta() {
		try	{
			// Deferred to the event thread, since tab titles and states are changed here.
			javax.swing.SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{

					tabben.setTitleAt(0, b.getValutakode()+"");
					// Currency tab is disabled when the exchange rate is 1
					if (b.getValutafaktor().compareTo(new BigDecimal("1"))==0) {
						// compareTo ignores scale, so a factor of 1.0000 also disables the
						// currency tab and switches to NOK.
						tabben.setEnabledAt(0,false);
						tabben.setSelectedIndex(1);
					} else {
						tabben.setEnabledAt(0,true);

					}
				}
			});
		} catch (Exception e) {e.printStackTrace();}
	}


}
