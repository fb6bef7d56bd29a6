/*
 * Runs an editing form for an incoming voucher (Ingbilag), built by one of four routes. The
 * voucher can start empty or come from OCR-interpreted values. It can also be the first saved XML
 * document linked to a purchase header, falling back to the purchase itself. The constructor
 * stores the voucher in the shared bilag field, then init or initNew binds it to a JGoodies
 * PresentationModel, attaches listeners and lays out a tabbed pane with a button row. The inner
 * listeners keep derived fields in step: display names for ids, the due date from the invoice
 * date, and foreign and local unit prices from currency and rate. The actions move between tabs,
 * archive the voucher against hodeid and the loaded document node, and close the form.
 */
package com.garrevex.olfi.modules.innkjop.ledger;

import com.jgoodies.binding.PresentationModel;
import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.ordre.utils.ValutaUtil;
import com.garrevex.olfi.services.ocr.interpreter.xml.InterpretedValues;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;
import java.util.zip.DataFormatException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Bilagsregistrering extends dataForm  {
		
		/**
		 * Read by every inner listener and action; they use this field, not the parameter handed
		 * to init, so the constructors set it before calling init.
		 */
		private Ingbilag bilag = null;
	
		/**
		 * Both stay 0 in the no-argument and OCR constructors, so archiving from those forms
		 * passes header id 0.
		 */
		private int hodeid = 0;
		private int innkjopsnr = 0;
		
		/**
		 * Node the voucher was read from; null when no node was found or for the first two
		 * constructors, and passed as is to archiveBilag.
		 */
		private  rep_nodeObject document = null;

		/**
		 * Replaced on each init or initNew call; Neste, Forrige and the tab listeners use
		 * whichever pane is current.
		 */
		private JideTabbedPane tabController = null;
		private LedgerAccounts accountView = null;
		/**
		 * Set only by the three-argument constructor; it decides which buttons the row gets and
		 * whether Lagre prints the account lists.
		 */
		private boolean innboundDocument = false;
			
		
		public Bilagsregistrering(){
			super("Bilagsregistrering" , "Bilagsregistrering" , true);
			bilag = new Ingbilag();
			init(bilag);
		}
		
		
		public Bilagsregistrering(InterpretedValues values){
			super( "Bilagsregistrering" , "Bilagsregistrering"  , true);
			
			 
			// If building from the values or deriving the due date throws, the trace is printed
			// and init is skipped, so no tabs are laid out.
			try {
				bilag = InnkjopLedgerUtil.getBilagFromInterpretedValues(values);
				InnkjopLedgerUtil.setLeverandornavn(bilag);
				// The due date is derived only for non-zero payment terms; otherwise the mapped
				// value stays.
				if(bilag.getBetbetid() != 0) bilag.setForfallsdato(OrdreUtils.getForfallDato(bilag.getFakturadato(),bilag.getBetbetid()));
				init(bilag);
			} catch (Exception e) {
				e.printStackTrace();
				
			}
			
		}
		
		
		
		public Bilagsregistrering(int hodeid , int innkjopsnr , boolean innboundDocument){
			super("Innkj\u00f8p " , "Motatte Varer for innkj\u00f8psnr : " + innkjopsnr  , true);
			// Assigned before initNew because the button row built there reads it.
			this.innboundDocument = innboundDocument;
			
			
			Collection<rep_nodeObject> nodes = null;
			
			
			 try {
				// Fetches document nodes linked to this purchase header in the saved-voucher
				// category; the id goes in as a string.
				nodes = CmsDbTools.getRelatedNodesByCategory(hodeid+"" , "hode" , "INNKJOP_INNGBILAG");
			} catch (Exception e) {
				e.printStackTrace();
				MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil", "Kunne ikke hente lagret bilag!", e, false).showDialog();
				// On a lookup failure construction stops after the message: no voucher, no tabs,
				// and hodeid stays 0.
				return;
			}
		
			
			// With no stored node, bilag stays null and is built from the purchase below.
			if(nodes == null || nodes.size() == 0){ 
				
			}
			
			else {
				
				try {
					
					// Only the first node in the collection's iteration order is read; any others
					// are ignored.
					this.document = (rep_nodeObject)nodes.toArray()[0];
					
					XML2BeanMapper beanMapper = new CleanXMLBeanMapper();
					// The stored bytes are decoded with the platform default charset before
					// mapping.
					String xml = new String(CmsDbTools.getBinaryFromDocument(document));    
					bilag = (Ingbilag) beanMapper.createObject(xml, Ingbilag.class);
					
					
				} 
				
				catch (DataFormatException ex){
					// bilag stays null here, so the voucher is rebuilt from the purchase below
					// while document still points to the node that failed to parse.
					MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Korrupt data", "Dataen er korrupt!", ex, false).showDialog();
				}
			}
			
			// Null when nothing was stored or the stored data could not be parsed.
			if(bilag == null){
				
				System.out.println("Oppretter nytt");
				
				bilag = InnkjopLedgerUtil.getBilagFromInnkjop(hodeid);
				
				InnkjopLedgerUtil.setLeverandornavn(bilag);
				
				if(bilag.getBetbetid() != 0) bilag.setForfallsdato(OrdreUtils.getForfallDato(bilag.getFakturadato(),bilag.getBetbetid()));
				
			}
			
			initNew(bilag);
			
			// Set after layout; the summary panel's doArchive reads these fields when it runs, so
			// it still sees the values.
			this.hodeid = hodeid;
			this.innkjopsnr = innkjopsnr;
			
			
			// Overrides whatever header id came from the stored XML or the purchase.
			bilag.setHodeid(hodeid);
			
		}
		
		
		
		/**
		 * Same load-or-build path as the three-argument constructor, but it lays out the full
		 * four-tab form through init and leaves innboundDocument false.
		 */
		public Bilagsregistrering(int hodeid , int innkjopsnr){
			super("Bilagsregistrering" , "Bilagsregistrering  " + innkjopsnr  , true);
			
			Collection<rep_nodeObject> nodes = null;
			
			
			 try {
				nodes = CmsDbTools.getRelatedNodesByCategory(hodeid+"" , "hode" , "INNKJOP_INNGBILAG");
			} catch (Exception e) {
				e.printStackTrace();
				MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil", "Kunne ikke hente lagret bilag!", e, false).showDialog();
				return;
			}
			 
			 
			
			if(nodes == null || nodes.size() == 0){ 
				
			}
			
			else {
				
				try {
					
					document = (rep_nodeObject)nodes.toArray()[0];
					
					XML2BeanMapper beanMapper = new CleanXMLBeanMapper();
					String xml = new String(CmsDbTools.getBinaryFromDocument(document));    
					bilag = (Ingbilag) beanMapper.createObject(xml, Ingbilag.class);
					
					
				} 
				
				catch (DataFormatException ex){
					MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Korrupt data", "Dataen er korrupt!", ex, false).showDialog();
				}
			}
			
			
			if(bilag == null){
				
				System.out.println("Oppretter nytt");
				
				bilag = InnkjopLedgerUtil.getBilagFromInnkjop(hodeid);
				
				InnkjopLedgerUtil.setLeverandornavn(bilag);
				
				if(bilag.getBetbetid() != 0) bilag.setForfallsdato(OrdreUtils.getForfallDato(bilag.getFakturadato(),bilag.getBetbetid()));
			}
			
			init(bilag);
			
			this.hodeid = hodeid;
			this.innkjopsnr = innkjopsnr;
			
			
			bilag.setHodeid(hodeid);
			
		}
		
		
		
		@Override
		public void saveAndClose() {
			// Saving from the host goes through the Lagre action; that action never reads its
			// event, so null is passed.
			lagre.actionPerformed(null);
			
		}
		
		
		
		/**
		 * Variant of init for inbound goods: same bindings, VAT default and totals, but the pane
		 * holds only the goods tab, built with the inbound flag. The key-information panel is
		 * created and activated without being added.
		 */
		@SuppressWarnings("unchecked")
		public void initNew(Ingbilag bilag){
			try {
				
				
				PresentationModel p = new PresentationModel(bilag);
				// Levlistener receives every bean property change; the three value-model listeners
				// below each react to one property only.
				p.addBeanPropertyChangeListener(new  Levlistener());
				
				
				p.getModel("fakturadato").addPropertyChangeListener(new betbetlistener());
				p.getModel("valutakode").addPropertyChangeListener(new valutalistener());
				p.getModel("valutakurs").addPropertyChangeListener(new valutakurslistener());
				
				
				 
				// Each line gets its own listener holding the voucher; lines added later get none
				// from here.
				for(int i=0; i < bilag.getLedgerLinjeObjectList().size(); i++){
				     LedgerLinjeObject l = bilag.getLedgerLinjeObjectList().get(i);
					  l.addPropertyChangeListener(new LedgerLinjeListener(bilag));
				}
				
				
				// Both a missing and an empty VAT list are replaced by the default list.
				if(bilag.getInngbilagMvaList() == null || bilag.getInngbilagMvaList().size() == 0){
					bilag.setInngbilagMvaList(InnkjopLedgerUtil.getMvaList());
				}
				
				// Clears what an earlier layout left, so re-running it does not stack components.
				tpanel.removeAll();
				
				tpanel.setLayout( new BorderLayout(10,10));
				tpanel.setBackground(Color.WHITE);
				
				
				
				
				Nokkelopplysninger keyInformation = new Nokkelopplysninger(bilag){
					
					public void next(){
						tabController.setSelectedIndex(1);
					}
				};
				
				
				
				accountView = new LedgerAccounts(bilag){
					
					@Override
					public void closeMainForm() {
						superForm.close();
					
						
					}

					@Override
					public void doArchive() {
						
						InnkjopLedgerUtil.archiveBilag(b,hodeid, document);
						
					}

					@Override
					public void buildDetailPanel() {
						if(tabController != null && tabController.getSelectedIndex() == 3  ){
							
							builKontodDetailPanel();
						}
					}
					
					
				};
				
				
				
				tabController = new JideTabbedPane();
				
				// Only one tab is added, so the pane's index runs 0 to 0 here.
				tabController.addTab("Varer" , new LedgerVarer(bilag , innboundDocument));
				
				tabController.getModel().addChangeListener(new ChangeListener(){

					public void stateChanged(ChangeEvent evt) {
						try {
							
							int selected = tabController.getSelectedIndex();
							
							
							if(selected == 3  && accountView.det != null   ){
								
								accountView.det.build();
								
							}
							
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
				});
				
				
				
				tpanel.add(tabController , BorderLayout.CENTER);
				tpanel.add(getFakedWizardButtonPanel() , BorderLayout.SOUTH);

				
				// Set by hand: the first added tab is already selected, so setSelectedIndex(0)
				// below fires no change and the listener would not run.
				forrige.setEnabled(false);
				neste.setEnabled(true);
				// Enable or disable the next/previous buttons depending on the selected tab
				tabController.getModel().addChangeListener(new ChangeListener(){
					public void stateChanged(ChangeEvent evt) {
						
						
						
						if(tabController.getTabCount() == (tabController.getSelectedIndex() + 1)   )
							neste.setEnabled(false);
						else neste.setEnabled(true);
						
						
						
						if(tabController.getSelectedIndex() != 0)
							forrige.setEnabled(true);
						else forrige.setEnabled(false);
						
						
					}
				});
				
				tabController.setSelectedIndex(0);
				keyInformation.activate();
				
				
				
				
				// Freight and duty totals are recomputed once from the loaded lines before any
				// edit.
				InnkjopLedgerUtil.calculateFraktTotal(bilag);
				InnkjopLedgerUtil.calculateTollTotal(bilag);
				
			 
				
			} 
			
			catch (Exception e) {
				// A failure anywhere above is only printed; tpanel may be left cleared or partly
				// filled.
				e.printStackTrace();
			}
			
		}
		
		
		
		/**
		 * Lays out the full wizard on tpanel, tying the voucher's listeners, VAT default and
		 * totals to four tabs and a button row. The tabs are key information, goods, amounts and
		 * summary. The summary panel archives and closes through this form.
		 */
		@SuppressWarnings("unchecked")
		public void init(Ingbilag bilag){
			try {
				
				
				// The listeners below react only if Ingbilag fires bound property changes for
				// these properties.
				PresentationModel p = new PresentationModel(bilag);
				p.addBeanPropertyChangeListener(new  Levlistener());
				
				
				
				
				p.getModel("fakturadato").addPropertyChangeListener(new betbetlistener());
				p.getModel("valutakode").addPropertyChangeListener(new valutalistener());
				p.getModel("valutakurs").addPropertyChangeListener(new valutakurslistener());
				
				
				 
				// Line edits reach the voucher through one listener per existing line.
				for(int i=0; i < bilag.getLedgerLinjeObjectList().size(); i++){
				     LedgerLinjeObject l = bilag.getLedgerLinjeObjectList().get(i);
					  l.addPropertyChangeListener(new LedgerLinjeListener(bilag));
				}
				
				
				if(bilag.getInngbilagMvaList() == null || bilag.getInngbilagMvaList().size() == 0){
					bilag.setInngbilagMvaList(InnkjopLedgerUtil.getMvaList());
				}
				
				tpanel.removeAll();
				
				tpanel.setLayout( new BorderLayout(10,10));
				tpanel.setBackground(Color.WHITE);
				
				
				
				
				// next() jumps straight to the goods tab at index 1.
				Nokkelopplysninger keyInformation = new Nokkelopplysninger(bilag){
					
					public void next(){
						tabController.setSelectedIndex(1);
					}
				};
				
				
				
				// doArchive combines the panel's b with this form's hodeid and document, read at
				// the moment it archives.
				accountView = new LedgerAccounts(bilag){
					
					@Override
					public void closeMainForm() {
						superForm.close();
					
						
					}

					@Override
					public void doArchive() {
						
						InnkjopLedgerUtil.archiveBilag(b,hodeid, document);
						
					}

					@Override
					public void buildDetailPanel() {
						// The account list is built only while the summary tab at index 3 is
						// showing.
						if(tabController != null && tabController.getSelectedIndex() == 3  ){
							
							builKontodDetailPanel();
						}
					}
					
					
				};
				
				
				
				tabController = new JideTabbedPane();
				
				// Tab order fixes the indices: next() assumes goods at 1, and the listeners assume
				// summary at 3.
				tabController.addTab("N\u00f8kkelopplysninger" , keyInformation);
				tabController.addTab("Varer" , new LedgerVarer(bilag , false ));
				tabController.addTab("Bel\u00f8p" , new MvaOpplysninger(bilag));
				tabController.addTab("Oppsummering" , accountView);
				
				tabController.getModel().addChangeListener(new ChangeListener(){

					public void stateChanged(ChangeEvent evt) {
						try {
							
							int selected = tabController.getSelectedIndex();
							
							
							// Entering the summary tab rebuilds its detail view each time; skipped
							// while det is still null.
							if(selected == 3  && accountView.det != null   ){
								
								accountView.det.build();
								
							}
							
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
				});
				
				
				
				tpanel.add(tabController , BorderLayout.CENTER);
				tpanel.add(getFakedWizardButtonPanel() , BorderLayout.SOUTH);

				
				forrige.setEnabled(false);
				neste.setEnabled(true);
				// Enable or disable the next/previous buttons depending on the selected tab
				tabController.getModel().addChangeListener(new ChangeListener(){
					public void stateChanged(ChangeEvent evt) {
						
						
						
						// The last tab is reached when count equals index + 1: with four tabs,
						// index 3 disables Neste.
						if(tabController.getTabCount() == (tabController.getSelectedIndex() + 1)   )
							neste.setEnabled(false);
						else neste.setEnabled(true);
						
						
						
						// Forrige is enabled on every tab but the first.
						if(tabController.getSelectedIndex() != 0)
							forrige.setEnabled(true);
						else forrige.setEnabled(false);
						
						
					}
				});
				
				tabController.setSelectedIndex(0);
				keyInformation.activate();
				
				
				
				
				InnkjopLedgerUtil.calculateFraktTotal(bilag);
				InnkjopLedgerUtil.calculateTollTotal(bilag);
				
			 
				
			} 
			
			catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		
		/**
		 * Recomputes the due date from invoice date and payment terms when the invoice date gets a
		 * non-null value; clearing the date keeps the old due date.
		 */
		class betbetlistener implements PropertyChangeListener{

			public void propertyChange(PropertyChangeEvent  evt) {
				  
				if(evt.getNewValue() == null) return;	
				
				
				bilag.setForfallsdato( OrdreUtils.getForfallDato(bilag.getFakturadato(),bilag.getBetbetid()) ) ;
				
			}
			
			
		}
		
		
		/**
		 * Any exception, a null det included, is swallowed, so a failed rebuild leaves the list
		 * unchanged.
		 */
		public void builKontodDetailPanel(){
			try {
				
				accountView.det.buildAccountList();
				
			} catch (Exception e) {
			}
		}
		
		
		/**
		 * On a new currency code, it sets the currency name and looks up rate, unit type and
		 * factor. From the factor it derives each line's foreign unit price.
		 */
		class valutalistener implements PropertyChangeListener{

			public void propertyChange(PropertyChangeEvent  evt) {
				
				if(evt.getNewValue() == null) return;	
				
				bilag.setValutanavn(RecordNameUtil.getValutaNavn(bilag.getValutakode()));
				
				BigDecimal vkurs = ValutaUtil.getValutaKurs(bilag.getValutakode()); 
				
				
				bilag.setValutaenhetskode(ValutaUtil.getValutaEnhetstype(bilag.getValutakode()));
				// The factor depends on both the unit-type flag and the rate, so it is derived
				// after the flag is stored.
				bilag.setValutafaktor( ValutaUtil.getValutaFaktor(bilag.isValutaenhetskode(),vkurs)  );
				
				
				Object [] linjer = bilag.getLedgerLinjeObjectList().toArray();
				for(int i=0; i < linjer.length; i++){
					
					LedgerLinjeObject l = (LedgerLinjeObject)linjer[i];
					BigDecimal kostpris = l.getEnhetspris();
			
					// Foreign price from local at 2 decimals, half up: 100.00 with factor 8.5
					// gives 11.76. A zero factor throws ArithmeticException.
					BigDecimal venhetspris = kostpris.divide(bilag.getValutafaktor() , 2  , BigDecimal.ROUND_HALF_UP);
					
					l.setValutafaktor(bilag.getValutafaktor());
					l.setVenhetspris(venhetspris );
					
				}
				
				// Written after the factor and line prices, so a listener on valutakurs reads the
				// updated values.
				bilag.setValutakurs(vkurs);
				
			}
			
			
		}
		
		
		/**
		 * On a new rate, it recomputes the factor, derives each line's local unit price from its
		 * foreign one, refreshes line sums, copies the lines into the voucher and converts the
		 * rounding amount.
		 */
		class valutakurslistener implements PropertyChangeListener{

			public void propertyChange(PropertyChangeEvent  evt) {
				
				if(evt.getNewValue() == null) return;	
				
				bilag.setValutafaktor( ValutaUtil.getValutaFaktor(  bilag.isValutaenhetskode(),bilag.getValutakurs()) );
				
				Object [] linjer = bilag.getLedgerLinjeObjectList().toArray();
				for(int i=0; i < linjer.length; i++){
					
					LedgerLinjeObject l = (LedgerLinjeObject)linjer[i];
					
					BigDecimal vbelop = l.getVenhetspris() ;
					
					BigDecimal nyenhetspris =  vbelop.multiply(bilag.getValutafaktor());
					
					l.setValutafaktor(bilag.getValutafaktor());
					// Continuing 11.76 × 8.5 = 99.960, with enhetsfaktor 1 the result at 6
					// decimals is 99.960000; a trip from 100.00 through a currency change can
					// drift by the 2-decimal rounding.
					nyenhetspris = nyenhetspris.divide(l.getEnhetsfaktor(), 6 , BigDecimal.ROUND_HALF_UP);
					l.setEnhetspris(nyenhetspris);
					
					// Line sums are recomputed after the price is replaced, so they use the new
					// unit price.
					OrdreUtils.calcLinjeSummer(l);
					
				}
				
				// Runs once after all lines are repriced, so the voucher receives a consistent
				// set.
				InnkjopLedgerUtil.updateVarelinjerToInngBilag(bilag);
				
				// Foreign rounding amount as local rounding divided by the factor at 8 decimals; a
				// zero factor throws ArithmeticException.
				bilag.setVoresavrunding(bilag.getOresavrunding().divide( bilag.getValutafaktor(), 8 , BigDecimal.ROUND_HALF_UP));
				
				
			}
			
			
		}
		
		
		
		
		
		
		/**
		 * Fills the display name matching whichever id property changed; names compare
		 * case-insensitively, and other properties or null values are ignored.
		 */
		class Levlistener implements PropertyChangeListener{
			public void propertyChange(PropertyChangeEvent evt) {
				
				String pname = evt.getPropertyName();
				
				if(evt.getNewValue() == null) return;	
				
				if("leverandorid".equalsIgnoreCase(pname)){
					InnkjopLedgerUtil.setLeverandornavn(bilag) ;
				}
				
				else if("selgerid".equalsIgnoreCase(pname)){
					bilag.setSelgernavn(RecordNameUtil.getSelgerNavn(bilag.getSelgerid()));
				} 
				
				else if("avdelingid".equalsIgnoreCase(pname)){
					bilag.setAvdelingnavn(RecordNameUtil.getAvdelingNavn(bilag.getAvdelingid()));
				}
				
				else if("dimensjon1id".equalsIgnoreCase(pname)){
					bilag.setDimensjon1navn(RecordNameUtil.getDimensjon1Navn(bilag.getDimensjon1id()));
				} 
				else if("dimensjon2id".equalsIgnoreCase(pname)){
					bilag.setDimensjon2navn(RecordNameUtil.getDimensjon2Navn(bilag.getDimensjon2id()));
				} 
				
				
			}
			
			
		}
		
			
			
			
			
			
	
		 /**
		  * Field initializers run right after the super constructor, so these actions exist before
		  * any constructor calls init.
		  */
		 public  Action neste  = new AbstractAction("Neste") {

		       	
				{
							
					putValue(Action.SHORT_DESCRIPTION, "Neste");	
					putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/media_step_forward.png"));
				  
				} 
				public void actionPerformed(ActionEvent evt) { 
					
					// The tab listener disables Neste on the last tab, so the UI never pushes the
					// index past the end.
					tabController.setSelectedIndex(tabController.getSelectedIndex() + 1);
					
				}
		 };
			
			
			 public  Action forrige  = new AbstractAction("Forrige") {

					{
								
						putValue(Action.SHORT_DESCRIPTION, "Forrige");	
						putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/media_step_back.png"));
					  
					} 
					public void actionPerformed(ActionEvent evt) { 
						
						// Disabled on the first tab, so the UI never moves below index 0.
						tabController.setSelectedIndex(tabController.getSelectedIndex() - 1);
						
					}
			};
			
			
			
		  /**
		   * Updates the voucher from its goods lines, archives it and closes the form. Inbound
		   * forms also print the stock-change, freight and goods account lists to standard output.
		   */
		  public  Action lagre  = new AbstractAction("Lagre") {

	       	
		    {
	       			
		    	putValue(Action.SHORT_DESCRIPTION, "Lagre");	
		    	putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/save_close.png"));
			  
		    } 
	       	public void actionPerformed(ActionEvent evt) {
	       		
	       			
	       		
	       			// Runs before archiving, so whatever it writes into the voucher is stored.
	       			InnkjopLedgerUtil.updateVarelinjerToInngBilag(bilag);
	       		
	       			
	       			if(innboundDocument){
	       				
	       				InnkjopLedgerUtil.archiveBilag(bilag, hodeid , document);
	       				
	       				
	       				List<InngbilagAccounts> fraktAccountList = bilag.getFraktAccountList();
	       				List<InngbilagAccounts>  inngbilagAccounts  = bilag.getInngbilagAccounts();
	       				List<InngbilagAccounts>  beholdingsendring  = bilag.getbeholdingsendring();
	       				
	       			
	       				
	       				
	       				for(InngbilagAccounts ia : beholdingsendring   ){
	       					
	       					System.out.println("Beholdingsendring: "  + ia.getKontoid() +" "+ ia.getMvakodeid() +" " + ia.getBelop());
	       				}
	       				
	       				for(InngbilagAccounts ia : fraktAccountList   ){
	       					
	       					System.out.println("Frakt: "  + ia.getKontoid() +" "+ ia.getMvakodeid() +" " + ia.getBelop());
	       				}
	       				
	       				for(InngbilagAccounts ia : inngbilagAccounts   ){
	       					System.out.println("Varer: "  + ia.getKontoid() +" "+ ia.getMvakodeid() +" " + ia.getBelop());
	       				}
	       				
	       			} 
	       			else InnkjopLedgerUtil.archiveBilag(bilag, hodeid , document);
	       		
	       			// Closing follows archiving in both branches.
	       			superForm.close();
	       			
	       	}
	    };
	    
	    
	    
	    /**
	     * Archives without the line update Lagre runs first and keeps the form open; only
	     * inbound-free button rows offer it.
	     */
	    public  Action lagre2  = new AbstractAction("Lagre") {

	       	
		    {
	       			
		    	putValue(Action.SHORT_DESCRIPTION, "Lagre");	
		    	putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/disk_blue.png"));
			  
		    } 
	       	public void actionPerformed(ActionEvent evt) {
	       	
	       			InnkjopLedgerUtil.archiveBilag(bilag, hodeid, document);
	       			
	       	}
		    };
		    
		    
		    
		    
		  /**
		   * Closes without archiving.
		   */
		  public  Action lukk = new AbstractAction("Avbryt") {

		       	
			    {
		       			
			    	putValue(Action.SHORT_DESCRIPTION, "Avbryt");	
			    	putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/cancel.png"));
				  
			    } 
		       	public void actionPerformed(ActionEvent evt) {
		       		
		       		
		       		superForm.close();
		       		
		       	}
		    };
	    
		    
		    
		  
		  
		   // Wizard-like button row; the navigation buttons are left out for inbound documents
		   private Component getFakedWizardButtonPanel() {
		        // Buttons bind to the actions above, so enabling or disabling an action also
		        // updates its button.
		        ButtonPanel buttonPanel = new ButtonPanel();
		        buttonPanel.setOpaque(false);
		        buttonPanel.setSizeConstraint(ButtonPanel.NO_LESS_THAN);
		        JButton button = null;
		        
		        
		        
		        
		        // Inbound forms get only Lagre and Avbryt; others also get Forrige, Neste and the
		        // stay-open save.
		        if(!innboundDocument){
		        	button = new JButton(forrige);
			         UiUtils.enterPressesWhenFocused(button);
			   	     buttonPanel.add(button, "AFFIRMATIVE");
			         
				   	 JButton nesteButton =  new JButton(neste);
				   	 UiUtils.enterPressesWhenFocused(nesteButton); 
				   	 buttonPanel.add(nesteButton, "AFFIRMATIVE");
		        
		        	 button = new JButton(lagre2);
				   	 UiUtils.enterPressesWhenFocused(button);
				   	 buttonPanel.add(button, "ALTERNATIVE");
		        }
		        
			   	 button = new JButton(lagre);
			  	 UiUtils.enterPressesWhenFocused(button);
			  	 buttonPanel.add(button, "ALTERNATIVE");
			  	 
			   	 
		        button = new JButton(lukk);
		         UiUtils.enterPressesWhenFocused(button);
		   	     buttonPanel.add(button, "CANCEL");
		   	     
		        buttonPanel.setButtonOrder("AOC");
		        
		        return buttonPanel;
		    }
		    
		

}
