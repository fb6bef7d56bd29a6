/*
 * Shows the VAT details and totals of an incoming voucher twice, in a tab for its currency and a
 * tab for NOK, each built by build from one PresentationModel over the same Ingbilag. Currency
 * amounts are NOK amounts divided by the voucher's valutafaktor, and the listeners keep the two
 * sets in step. TotalListener converts voucher totals in both directions, and mvaListener
 * recomputes a line's VAT and currency amounts when its base changes. valutalistener retitles the
 * currency tab and enables or disables it, through enableDisableValuta, which defers those tab
 * changes to the event thread.
 */
package com.garrevex.olfi.modules.innkjop.ledger;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.view.forms.MainForm;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class MvaOpplysninger extends  MainForm{
	
	/**
	 * Shared by both tabs and by the sum rows, so the currency and NOK fields bind to the same
	 * bean.
	 */
	private PresentationModel mainp=null;

	private ValueModel sum2=new ValueHolder(BigDecimal.ZERO);
	
	private ValueModel sum3=new ValueHolder(BigDecimal.ZERO);
	
	/**
	 * Pixel widths: with for the total labels and the SUM label, with2 for the read-only amount
	 * fields.
	 */
	private int with=110;
	private int with2=100;
	
	private Ingbilag b=null;
	
	/**
	 * Tab 0 is the currency tab and tab 1 is NOK; enableDisableValuta relies on that order.
	 */
	JideTabbedPane tabben=new JideTabbedPane();
	
	public MvaOpplysninger(Ingbilag b){

		super("MvaOpplysninger", "MvaOpplysninger");
		try {
			
			
			this.b=b;
			mainp=new PresentationModel(b);
			// Registered before the tabs are built, so bean changes made during build already pass
			// through the conversions.
			mainp.addBeanPropertyChangeListener(new TotalListener());
			
			
			tabben.addTab(b.getValutakode()+"", build(true));
			
			tabben.addTab("NOK", build(false));
			
			add(tabben,BorderLayout.NORTH);
			
			
			// valutalistener is added only after this call, so bean changes reported during it do
			// not reach that listener.
			InnkjopLedgerUtil.sumLinjer(b);
			
			mainp.addBeanPropertyChangeListener(new valutalistener());

			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
	}
	
	/**
	 * Bygger mva panelet, i valuta eller i NOK.
	 */
	public JComponent build(boolean valuta) throws Exception{
		JComponent p1=null;
		JComponent p1x=null;
		JComponent p2=null;
		JComponent p3=null;

		
		ZPanel p=new ZPanel(new SpringLayout());
		
		p.add(new MvaLinjeHeader());
		
		for (int i = 0; i < b.getInngbilagMvaList().size(); i++) {
			
			InngbilagMva k=b.getInngbilagMvaList().get(i);
			p.add(new MvaLinje(k,valuta));
		}
		
		p.add(new MvaLinjeSum(valuta));
		
		// Rows are the header, one MvaLinje per VAT entry and the sum row, in a single column;
		// three entries give a 5-by-1 grid.
		SpringUtilities.makeCompactGrid(p, b.getInngbilagMvaList().size()+2, 1, 0, 0, 15, 5);
		
		ZPanel fin=new ZPanel(new SpringLayout());
		
		try {
			
			ZPanel x2=new ZPanel();
			
			x2.add(p,BorderLayout.WEST);
			
			x2.setBorder(BorderUtil.createRoundCornerBorder("MVA detaljer"));
			
			fin.add(x2);
			
		} catch (Exception e) {
			
			e.printStackTrace();
			
		}

	
		
		try {
			ZPanel tot=new ZPanel(new SpringLayout());
			
			// The currency tab binds the v-prefixed totals and the NOK tab binds the plain ones.
			if (valuta) {
				
				p1=CustomComponentFactory.createBigDecimalField(mainp.getModel("vbelopexmva"), true);
				p1x=CustomComponentFactory.createBigDecimalField(mainp.getModel("voresavrunding"), true);
				p2=CustomComponentFactory.createBigDecimalField(mainp.getModel("vmvaTotal"), true);
				p3=CustomComponentFactory.createBigDecimalField(mainp.getModel("vbeloptotal"), true);
				
				try {
					// The currency total is recomputed from the NOK total at eight decimals, e.g.
					// 1250 with factor 10 gives 125.00000000. A failure such as a zero factor is
					// printed, and the old currency total stays.
					b.setVbeloptotal(b.getBeloptotal().divide(b.getValutafaktor(), 8, BigDecimal.ROUND_HALF_UP));
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				
			}else{
				p1=CustomComponentFactory.createBigDecimalField(mainp.getModel("belopexmva"), true);
				p1x=CustomComponentFactory.createBigDecimalField(mainp.getModel("oresavrunding"), true);
				p2=CustomComponentFactory.createBigDecimalField(mainp.getModel("mvaTotal"), true);
				p3=CustomComponentFactory.createBigDecimalField(mainp.getModel("beloptotal"), true);
			}
			
			
			
			
			// Sum, VAT and total are shown without focus or border; the rounding field p1x is left
			// focusable and bordered.
			p1.setFocusable(false);
			p1.setBorder(null);
			p1.setPreferredSize(new Dimension(with2,20));
			
			p2.setFocusable(false);
			p2.setBorder(null);
			
			p3.setFocusable(false);
			p3.setBorder(null);
			

			
			JLabel lv=new JLabel("Sum eks. mva");
			tot.add(lv);
			lv.setPreferredSize(new Dimension(with,20));
			tot.add(p1);
			tot.add(new JLabel("Mva"));
			tot.add(p2);
			
			
			JLabel lvx=new JLabel("Øresavrunding");
			tot.add(lvx);
			lvx.setPreferredSize(new Dimension(with,20));
			tot.add(p1x);
			
			
			tot.add(new JLabel("Sum total"));
			tot.add(p3);
			
			
			// Eight components in add order fill four rows of two: the label and field pairs for
			// sum, VAT, rounding and total.
			SpringUtilities.makeCompactGrid(tot, 4, 2, 0, 0, 15, 5);
			
			
			ZPanel x3=new ZPanel();
			
			x3.add(tot,BorderLayout.WEST);
			
			x3.setBorder(BorderUtil.createRoundCornerBorder("Totalsum"));
			
			fin.add(x3);

		} catch (Exception e) {
	
			e.printStackTrace();
		}
		
		
		SpringUtilities.makeCompactGrid(fin, 2, 1, 2, 2, 15, 5);
		
		
		// Called while each tab is built, but its work is deferred. When the constructor runs on
		// the event thread, the tab calls therefore run after both tabs exist.
		enableDisableValuta();
		
		return fin;
		
	}
	
	
	/**
	 * Den enkelte mva linja
	 *
	 */
	private class MvaLinje extends ZPanel{

		MvaLinje(InngbilagMva m,boolean valuta){
			
			JComponent p1=null;
			JComponent p2=null;
			
			PresentationModel mm=new PresentationModel(m);
			
			setLayout(new GridLayout(1,3,4,4));
			
			add(new JLabel(m.getNavn()));
			
			
			// A line's currency base and VAT are set from its NOK values divided by the factor at
			// two decimals, e.g. 1000 and 250 with factor 10 give 100.00 and 25.00.
			if (valuta) {
				
				p1=CustomComponentFactory.createBigDecimalField(mm.getModel("vgrunnlag"), true);
				
				p2=CustomComponentFactory.createBigDecimalField(mm.getModel("vmvabelop"), true);
				
				
				m.setVgrunnlag(m.getGrunnlag().divide(b.getValutafaktor(),2,BigDecimal.ROUND_HALF_UP));
				m.setVmvabelop(m.getMvabelop().divide(b.getValutafaktor(),2,BigDecimal.ROUND_HALF_UP));
				
				
			}else{
				p1=CustomComponentFactory.createBigDecimalField(mm.getModel("grunnlag"), true);

				p2=CustomComponentFactory.createBigDecimalField(mm.getModel("mvabelop"), true);
				
				
				// Attached only while building the NOK tab, so each line gets one listener even
				// though both tabs build a row for it. That listener also handles currency-side
				// edits.
				m.addPropertyChangeListener(new mvaListener());
	
			}
			
			
			
			add(p1);
			add(p2);
		
			
			p2.setFocusable(false);
			p2.setBorder(null);
			
		}
		
		
	}
	
	
	/**
	 * Keeps the currency amounts and the NOK amounts of the voucher in step.
	 */
	class TotalListener implements PropertyChangeListener {
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			
			String pname=evt.getPropertyName();
			
			// Each branch matches one property name, ignoring case. v-names are converted to NOK
			// by multiplying by the factor, and plain names are converted to currency by dividing
			// at eight decimals; e.g. factor 10 and vbelopexmva 100 give belopexmva 1000.
			if (pname.equalsIgnoreCase("vbelopexmva")) {
				
				b.setBelopexmva(b.getVbelopexmva().multiply(b.getValutafaktor()));
				
				
			}
			if (pname.equalsIgnoreCase("vmvaTotal")) {
				

				b.setMvaTotal(b.getVmvaTotal().multiply(b.getValutafaktor()));
				
			}
			if (pname.equalsIgnoreCase("vbeloptotal")) {

				b.setBeloptotal(b.getVbeloptotal().multiply(b.getValutafaktor()));
				
				
			}
			
			if (pname.equalsIgnoreCase("voresavrunding")) {
				
				b.setOresavrunding(b.getVoresavrunding().multiply(b.getValutafaktor()));
				
			}
			
			if (pname.equalsIgnoreCase("vgebyrbelop")) {
				b.setGebyrbelop(b.getVgebyrbelop().multiply(b.getValutafaktor()));
			}
			
			
			if (pname.equalsIgnoreCase("vrentebelop")) {
				b.setRentebelop(b.getVrentebelop().multiply(b.getValutafaktor()));
			}
			
			
			if (pname.equalsIgnoreCase("belopexmva")) {
				
				b.setVbelopexmva(b.getBelopexmva().divide(b.getValutafaktor(),8,BigDecimal.ROUND_HALF_UP));
				
				
			}
			if (pname.equalsIgnoreCase("mvaTotal")) {
				
				b.setVmvaTotal(b.getMvaTotal().divide(b.getValutafaktor(),8,BigDecimal.ROUND_HALF_UP));
				
			}
			if (pname.equalsIgnoreCase("beloptotal")) {
				
				b.setVbeloptotal(b.getBeloptotal().divide(b.getValutafaktor(),8,BigDecimal.ROUND_HALF_UP));
				
				
			}
			if (pname.equalsIgnoreCase("oresavrunding")) {
				
				// For rounding and interest, the lines are summed before the currency value is
				// set; for fees, the sum runs after it.
				InnkjopLedgerUtil.sumLinjer(b);
				b.setVoresavrunding(b.getOresavrunding().divide(b.getValutafaktor(),8,BigDecimal.ROUND_HALF_UP));
				
			}
			
			
			
			if (pname.equalsIgnoreCase("rentebelop")) {

				InnkjopLedgerUtil.sumLinjer(b);
				b.setVrentebelop(b.getRentebelop().divide(b.getValutafaktor(),8,BigDecimal.ROUND_HALF_UP));

			}			
			if (pname.equalsIgnoreCase("gebyrbelop")) {
				
				b.setVgebyrbelop(b.getGebyrbelop().divide(b.getValutafaktor(),8,BigDecimal.ROUND_HALF_UP));
				
				InnkjopLedgerUtil.sumLinjer(b);
			}
			
		}
	}
	
	/**
	 * Updates the currency tab whenever a voucher property gets a new value.
	 */
	class valutalistener implements PropertyChangeListener {
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			
			// A null new value is ignored; any other property change reschedules the tab update.
			if (evt.getNewValue()==null) {
				return;
			}
			
			enableDisableValuta();
	
		}
	}
	
	private void enableDisableValuta(){
		try {
			
			SwingUtilities.invokeLater(new Runnable() {
				
				@Override
				public void run() {
					
					tabben.setTitleAt(0, b.getValutakode()+"");
					
					// compareTo ignores scale, so a factor of 1 or 1.00 both count as no currency:
					// tab 0 is disabled and NOK is selected. Any other factor enables tab 0 again.
					if (b.getValutafaktor().compareTo(new BigDecimal("1"))==0) {
					
						tabben.setEnabledAt(0, false);
						tabben.setSelectedIndex(1);
						
					}else{
						
						tabben.setEnabledAt(0, true);
					}
					
				}
			});

		} catch (Exception e) {
		
			e.printStackTrace();
			
		}
	}
	
	/**
	 * Recalculates the VAT amount and currency amounts of a VAT line when its base changes.
	 */
	class mvaListener implements PropertyChangeListener {
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			if(evt.getNewValue()==null)return;
			
			InngbilagMva m=(InngbilagMva)evt.getSource();
			
			String pname=evt.getPropertyName();
			
			if (pname.equalsIgnoreCase("vgrunnlag")) {

				// The NOK base is rounded first to eight decimals and then to two, e.g. vgrunnlag
				// 12.345 with factor 10.5 gives 129.6225 and then 129.62.
				BigDecimal grl=m.getVgrunnlag().multiply(b.getValutafaktor()).setScale(8,BigDecimal.ROUND_HALF_UP);

				m.setGrunnlag(grl.setScale(2, BigDecimal.ROUND_HALF_UP));
				
				
				
			}
			if (pname.equalsIgnoreCase("grunnlag")) {
				
				BigDecimal grl=m.getGrunnlag();
				
				// VAT is the base times the percent over 100, at two decimals; e.g. 1000 at 25
				// gives 250.00, and with factor 10 the currency base and VAT become 100.00 and
				// 25.00.
				BigDecimal grlx=m.getGrunnlag().multiply(m.getProsent()).divide(new BigDecimal("100"),2,BigDecimal.ROUND_HALF_UP);

				m.setMvabelop(grlx);
				
				m.setVgrunnlag(m.getGrunnlag().divide(b.getValutafaktor(),2,BigDecimal.ROUND_HALF_UP));
				
				m.setVmvabelop(grlx.divide(b.getValutafaktor(),2,BigDecimal.ROUND_HALF_UP));
				
				
				InnkjopLedgerUtil.sumLinjer(b);
								
				// The base read before recalculating is written back at two decimals, e.g. 1000
				// becomes 1000.00.
				m.setGrunnlag(grl.setScale(2, RoundingMode.HALF_UP));
				
			}
			
			
			
	
		}
	}
	
	
	private class MvaLinjeHeader extends ZPanel{
		
		MvaLinjeHeader(){
			
			setLayout(new GridLayout(1,3,4,4));
			
			
			add(new JLabel("<html><b>Mva navn</b></html>"));
			add(new JLabel("<html><b>Grunnlag</b></html>"));
			add(new JLabel("<html><b>Mva beløp</b></html>",SwingConstants.RIGHT));
			
		}
		
	}
	
	private class MvaLinjeSum extends ZPanel{
		
		/**
		 * Binds the voucher's ex-VAT and VAT totals for the chosen tab, read-only and at the same
		 * widths as the total fields.
		 */
		MvaLinjeSum(boolean valuta){
			
			setLayout(new GridLayout(1,3,4,4));
			
			
			JLabel l=new JLabel("<html><b>SUM:</b></html>");
			l.setPreferredSize(new Dimension(with,20));
			add(l);
			
			
			JComponent p1=null;
			JComponent p2=null;
			
			if (valuta) {
				
				p1=CustomComponentFactory.createBigDecimalField(mainp.getModel("vbelopexmva"), true);
				p2=CustomComponentFactory.createBigDecimalField(mainp.getModel("vmvaTotal"), true);
				
			}else{
				p1=CustomComponentFactory.createBigDecimalField(mainp.getModel("belopexmva"), true);
				p2=CustomComponentFactory.createBigDecimalField(mainp.getModel("mvaTotal"), true);
				
			}
			
			p1.setFocusable(false);
			p1.setBorder(null);
			p2.setBorder(null);
			p2.setFocusable(false);
			p1.setPreferredSize(new Dimension(with2,20));
			p2.setPreferredSize(new Dimension(with2,20));
			
			add(p1);
			add(p2);
			
			
			
		}
		
	}
	
}
