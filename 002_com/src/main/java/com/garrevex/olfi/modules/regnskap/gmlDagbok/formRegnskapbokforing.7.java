package com.garrevex.olfi.modules.regnskap.gmlDagbok;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.core.alerter.DialogCategory;
import com.garrevex.core.documentpreview.PreviewDialog;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.mvabehandlingskodeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.ziriusview.GarrevexViewClosedListener;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.kunder.formKunde;
import com.garrevex.olfi.modules.leverandor.formLeverandor;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.regnskap.bokforingInfo;
import com.garrevex.olfi.modules.regnskap.dagbok.DagbokUtil;
import com.garrevex.olfi.modules.regnskap.dagbok.VerifyDagbok;
import com.garrevex.olfi.modules.regnskap.dagbok.exceptions.DagbokDetailException;
import com.garrevex.olfi.modules.regnskap.dagbokUtil;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.services.eniro.EniroUtil;
import com.garrevex.olfi.tool.ConvertObject;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.server.accounting.AccountingUtil;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.apache.commons.beanutils.BeanUtils;

public class formRegnskapbokforing extends dataForm implements GarrevexViewClosedListener  {

	private PresentationModel dagbokModel;
	private Date validDate=new Date();
	private JPopupMenu popup = new JPopupMenu();
	private String[] typer = { "Kunde        ", "Leverandør", "Konto         " };
	private KeyboardFocusManager manager;

	private JFormattedTextField bilagsnr;
	public JTextField referansenr;
	private JFormattedTextField debetreskontronr;

	private JFormattedTextField fieldBelop;
	public JTextField fieldKid;

	private boolean beregneforfall = false;
	private boolean reskontronavn = false;
	private boolean brukekid = false;
	

	private int sistSerie = 0;
	private JButton add;
	private bokforingInfo FORINGSTEKSTX = new bokforingInfo();
	
	
	private rep_nodeObject currentDocument=null;
	
	public BigDecimal lastInnbetaling=BigDecimal.ZERO;
	
	public dagbokObject currentDiaryLine;

	/**
	 * Verifiserer og lagrer bilaget i db
	 */
	public void addNewBilag(boolean init,boolean beholdBilag) {
		dagbokObject bean = (dagbokObject) dagbokModel.getBean();

		// A sub-ledger number replaces the debit/credit account with the one veriyfyKonto
		// resolves, so this must run before the zero-account check below.
		if(bean.getDebetreskontronr()!=0) {
			int konto = dagbokUtil.veriyfyKonto(bean.getDebettype(), bean
					.getDebetreskontronr(), 0, bean);
			bean.setDebetkontonr(konto);
		}
		if(bean.getKreditreskontronr()!=0) {
			int konto = dagbokUtil.veriyfyKonto(bean.getKredittype(), bean
					.getKreditreskontronr(), 0, bean);
			bean.setKreditkontonr(konto);
		}
		
		// The logged-in seller id is written on every save, including edits of existing lines.
		dagbokModel.getModel("loginid").setValue(Workbench.getUser().getSelgerid());
		
		// kontroller at det er verdier i debet/kreditkontonr
		if (dagbokModel.getModel("debetkontonr").intValue() == 0
				&& dagbokModel.getModel("kreditkontonr").intValue() == 0) {
			feil("Debet og Kredit kontonummer er feil!",
					"Det oppstod en feil under verifisering av debet og kredit kontonummer.");
			return;
		}
		
		// passiv debet project
		String project = (String) dagbokModel.getModel("debetprosjekt").getString();
		if (isProjectPassiv(project)) {
			if (!QuestionDialogHelper.showQuestionMessageBoxWithAlwaysYes("Passivt debet prosjekt","Prosjektet '"+project+"' er passivt. Er du sikker du ønsker å føre mot et avsluttet prosjekt?", "passivDebetProject")) {
				return;
			}
		}

		// passiv kredit project
		String projectKredit = (String) dagbokModel.getModel("kreditprosjekt").getString();
		if (isProjectPassiv(projectKredit)) {
			if (!QuestionDialogHelper.showQuestionMessageBoxWithAlwaysYes("Passivt kredit prosjekt", "Prosjektet '"+projectKredit+"' er passivt. Er du sikker du ønsker å føre mot et avsluttet prosjekt?", "passivCreditProject")) {
				return;
			}
		}
		
		// Sjekk om dimensjonene er riktige satt i forhold til konto plan
		String u = dagbokUtil.checkDimensjoner((dagbokObject) dagbokModel
				.getBean());
		if (u != null) {
			feil("Feil i dimensjoner", u);
			return;
		}
		// perioden kan være mellom 1 og 12.
		if (!AccountingUtil.isValidAccountingPeriod(dagbokModel.getModel("periode").intValue())) {
			feil("Perioden er feil!", "Perioden må være mellom 1 og 12.");
			return;
		}
		// året kan -10 eller +9 år
		java.util.Calendar cal = java.util.Calendar.getInstance();
		// fra and til are used only in the error text; isValidAccountingYear does the actual
		// check.
		int fra = cal.get(java.util.Calendar.YEAR) - 10;
		int til = cal.get(java.util.Calendar.YEAR) + 9;

		if (!AccountingUtil.isValidAccountingYear(dagbokModel.getModel("aar").intValue())) {
			feil("Bilagsåret er feil!", "Året må være mellom " + fra + " og "
					+ til + ".");
			return;
		}
		if (!verifyArt()) {
			feil("Art er feil!", "Art finnes ikke.");
			return;
		}
		//sjekk om bilagsdato passer med periode/år
		if(Workbench.userPreferences().getBoolean("ddadv",true)) {

			if (!verifyBilagsdato()) {
				feil("Bilagsdato er feil!", "Dato stemmer ikke med periode/år.");
				return;
			}
		}
		if (!verifyDebetReskontronr(true)) {
			feil("Debet Reskontronummer er feil!",
					"Reskontronummer finnes ikke.");
			return;
		}
		if (!verifyKreditReskontronr(true)) {
			feil("Kredit Reskontronummer er feil!",
					"Reskontronummer finnes ikke.");
			return;
		}
		if (!verifyDebetMva()) {
			feil("Debet Merverdiavgift er feil!",
					"Feil momskode.");
			return;
		}
		if (!verifyKreditMva()) {
			feil("Kredit Merverdiavgift er feil!",
					"Feil momskode.");
			return;
		}
		// With init set, a zero or negative amount is accepted and the periodisering/fordeling
		// follow-up below is skipped.
		if(!init) {
			if (!verifyBelop()) {
				feil("Feil beløp","Feil beløp");
				fieldBelop.requestFocus();
				fieldBelop.selectAll();
				return;
			}
		}	
		
		// sjekk om referansenr er lik for et og samme foretak.
		try {
			dagbokObject d = (dagbokObject) dagbokModel.getBean();
	        VerifyDagbok.duplicateRefTest((dagbokObject) dagbokModel.getBean());			
		} catch (DagbokDetailException ex) {
			ZDialog createErrorMessageBox = MessageBox.createErrorMessageBox("Duplikat referansenummer!", ex.getMessage() + "\r\n\r\n" +"Ønsker du å fortsette?");
			createErrorMessageBox.addCancelButton("Nei", 1001);
			int dialogResult = createErrorMessageBox.showDialog();
			// Only result 3 continues with a duplicate reference; "Nei" (1001) or closing the
			// dialog returns focus to referansenr and aborts.
			if (dialogResult != 3) {
				referansenr.requestFocus();
				return;
			}
		}
		
		// Only a new line (no dbkey) outside diff mode asks regnskapUtil for a number; the return
		// value is discarded.
		if (currentDiaryLine.getDbkey() == null && !this.getDiff()) {
			regnskapUtil
			.getBilagsNr(dagbokModel.getModel("art").intValue(),
					dagbokModel.getModel("aar").intValue(),
					dagbokModel.getModel("bilagsnr").intValue()
					);
		}

		
		dagbokObject agio=null;
		
		if(regnskapUtil.testForAgioDagbokObject((dagbokObject) dagbokModel.getBean())) {
			agio=regnskapUtil.generateAgioDagbokObjectWithValutaCheck((dagbokObject) dagbokModel.getBean());
		}

		// The agio line is built before the main line is saved, but stored only after lagreBilag
		// returns, and it is stored whatever lagreBilag returned.
		boolean bilag = lagreBilag();

		if(agio!=null) {
			DBService dg=new DBService(dagbokObject.class);
			dg.lagre(agio);
		}
		
		//test på innbetalinger ned diff
		if(dagbokModel.getModel("art").intValue()==10||dagbokModel.getModel("art").intValue()==11) {
			dagbokObject d = (dagbokObject) dagbokModel.getBean();
			
			// Only art 10 and 11 are checked, after the main line is saved. No diff line is made
			// when the amounts already match, or when the invoice amount is 5 or less in absolute
			// value.
			if(lastInnbetaling.abs().compareTo(d.getBelop())!=0) {
				BigDecimal diff=lastInnbetaling.subtract(d.getBelop());
				// The diff line is offered only when the difference lies within -5 to 5 inclusive.
				// Example: invoice 1000.00, paid 998.00 gives diff 2.00 and a prompt; paid 990.00
				// gives diff 10.00 and no prompt.
				if(lastInnbetaling.abs().compareTo(new BigDecimal("5"))>0&&(diff.compareTo(new BigDecimal("5"))!=1&&diff.compareTo(new BigDecimal("-5"))!=-1)){ //test for differanse
					ZDialog dialog=MessageBox.createQuestionMessageBox("Diff / avrunding", "fakturabeløp: "+lastInnbetaling+"\nInnbetalt beløp: "+d.getBelop()+"\n"+"Ønsker du å lage en øresdiff føring på kr "+diff+"?");
					dialog.showDialog();
					// A result of 2 from the question dialog means yes; any other answer skips the
					// diff line.
					if(dialog.getResult()==2) {
						if(dagbokModel.getModel("art").intValue()==10) {
						
						try {
							// The diff line is a clone of the saved line. Clearing dbkey and
							// dagbokid makes lagre store it as a new row instead of overwriting
							// the original.
							dagbokObject dd = (dagbokObject) BeanUtils.cloneBean(d);
							dd.setDbkey(null);
							dd.setDagbokid(0);
							// For art 10, a positive diff puts the rounding account on the debit
							// side. Otherwise the sides are swapped so the rounding account is
							// credited, and deb carries the old debit type over to the credit
							// flag.
							if(diff.compareTo(BigDecimal.ZERO)==1) {
								dd.setDebetkontonr(regnskapUtil.getOresDiffKonto());
							} else {
								int deb=dd.getDebettype();
								dd.setDebetkontonr(dd.getKreditkontonr());
								dd.setDebetreskontronr(dd.getKreditreskontronr());
								dd.setDebettype(dd.getKredittype());
								dd.setDebet(dd.getKredit());
								
								dd.setKreditreskontronr(0);
								dd.setKreditkontonr(regnskapUtil.getOresDiffKonto());
								dd.setKredit(deb);
								
								
							}
							// The amount is always stored as a positive number; the sign is
							// carried by which side holds the rounding account.
							dd.setBelop(diff.abs());
							
							data.lagre(dd);
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						} else {
						
							try {
								dagbokObject dd = (dagbokObject) BeanUtils.cloneBean(d);
								dd.setDbkey(null);
								dd.setDagbokid(0);
								if(diff.compareTo(BigDecimal.ZERO)==1) {
									dd.setKreditkontonr(regnskapUtil.getOresDiffKonto());
								} else {
									int deb=dd.getKredittype();
									dd.setKreditkontonr(dd.getDebetkontonr());
									dd.setKreditreskontronr(dd.getDebetreskontronr());
									dd.setKredittype(dd.getDebettype());
									dd.setKredit(dd.getDebet());
									
									dd.setDebetreskontronr(0);
									dd.setDebetkontonr(regnskapUtil.getOresDiffKonto());
									dd.setDebet(deb);
									
									
								}
								dd.setBelop(diff.abs());
								
								data.lagre(dd);
							} catch (Exception e) {
								e.printStackTrace();
							}
							
						}
					}
				}
			}
		}
		

		// oppdater grid
		formGrid.UpdateGrid();
		
		
		// Periodisering takes precedence; fordeling is tried only when the accounts are not a
		// periodisering pair.
		if(!init) {
			if(DagbokUtil.isPeriodisering(currentDiaryLine.getDebetkontonr(), currentDiaryLine.getKreditkontonr())) {
				periodisering(currentDiaryLine);
			} else if(DagbokUtil.isFordeling(currentDiaryLine.getDebetkontonr(), currentDiaryLine.getKreditkontonr())) {
				dagbokObject[] o={(dagbokObject) dagbokModel.getBean()};
				fordeling(o);
			}
		}
		
		setdefaultny(beholdBilag);
		
		// The voucher chooser opens only after a successful save when the voucher is not kept, JCR
		// is active and diff mode is off.
		if(bilag&&!beholdBilag) {
			if(Workbench.isJcr()) {
				if(!getDiff()) {
					showVoucherChooser();
				}
			}
			
			
		}
	}

	/**
	 * With kopier true, or in diff mode, the voucher number, series and attached document are kept
	 * so the next line joins the same voucher.
	 */
	public void setdefaultny(boolean kopier) {

		this.setDefaultValue();
		
		
		if(!kopier&&!getDiff()) {
			int idtmp = regnskapUtil.getTempBilagsNr(dagbokModel.getModel("art").intValue(),dagbokModel.getModel("aar").intValue());
			sistSerie=regnskapUtil.getBilagsNrSerieId(dagbokModel.getModel("aar").intValue(), dagbokModel.getModel("art").intValue());
			
			dagbokModel.getModel("bilagsnr").setValue(idtmp);
			
			removeEBilag();

			// The preview is closed only when it still shows the document attached to the voucher
			// just finished.
			java.lang.Object previewId = PreviewDialog.getPreviewDialog().getPreviewId();
			if (previewId instanceof rep_nodeObject) {
				if (currentDocument != null && currentDocument.getNode_id().equals(((rep_nodeObject)previewId).getNode_id())) {
					PreviewDialog.getPreviewDialog().setNoDocument();
					PreviewDialog.getPreviewDialog().hidePreview();
				}
			}
			currentDocument=null;

		}
		
		// oppdater referansenr
		dagbokModel.getModel("referansenr").setValue(
				Integer.toString(((Integer) dagbokModel.getModel("bilagsnr")
						.getValue()).intValue()));
		bilagsnr.requestFocus();
		bilagsnr.selectAll();
		
		if (!nextByArtOk(bilagsnr.getName())) {
			manager.focusNextComponent(bilagsnr);
		}
		
		// Clearing the key and id makes the next save insert a new line rather than update the
		// previous one.
		currentDiaryLine.setDbkey(null);
		currentDiaryLine.setDagbokid(0);
		currentDiaryLine.setTekst(RecordNameUtil.getBilagsArtNavn(currentDiaryLine.getArt()));
	}

	// VERIFISERINGER

	public boolean verifyArt() {
		int i = dagbokModel.getModel("art").intValue();
		jData jdata = new jData();
		boolean x = false;
		try {
			jdata.query("SELECT bilagsartid, beregneforfall, reskontronavn, kid FROM bilagsart where bilagsartid="+ i);
			if (jdata.gotoFirst()) {
				beregneforfall = jdata.getPropertyboolean("beregneforfall");
				reskontronavn = jdata.getPropertyboolean("reskontronavn");
				brukekid = jdata.getPropertyboolean("kid");
				
				if (brukekid) {
					fieldKid.setEnabled(true);
					fieldKid.setEditable(true);
				} else {
					fieldKid.setEnabled(false);
					fieldKid.setEditable(false);
				}

				x = true;
			}
		} finally {
			jdata.close();
		}
		return x;
	}
	
	/**
	 * Only a strictly positive amount passes; a null amount throws.
	 */
	public boolean verifyBelop() {
		BigDecimal i = (BigDecimal) dagbokModel.getModel("belop").getValue();
		if (i.compareTo(BigDecimal.ZERO) == 1) {
			return true;
		}
		return false;
	}
	
	/**
	 * The date passes when its month and year equal periode and aar, or when it equals validDate
	 * exactly, including the time part.
	 */
	public boolean verifyBilagsdato(){
		Date invoiceDate = (Date)dagbokModel.getModel("bilagsdato").getValue();

        Calendar cal = Calendar.getInstance();
        cal.setTime(invoiceDate);
        
        int periode=dagbokModel.getModel("periode").intValue();
        int aar=dagbokModel.getModel("aar").intValue();
        int denneperiode=cal.get(Calendar.MONTH)+1;
		int detteaar=cal.get(Calendar.YEAR);
        
        if (denneperiode==periode&&detteaar==aar) {
			return true;
		}
        if(invoiceDate.equals(validDate)) {
        	return true;
        }
        
		return false;
	}

	/**
	 * An unknown code or any exception gives false and leaves a blank debit VAT text.
	 */
	public boolean verifyDebetMva() {
		int i = dagbokModel.getModel("debetmvakode").intValue();

		boolean x = false;
		try {
			mvabehandlingskodeObject z = getMvabehandlingskodeObject(i);
			if (z != null) {
				x = true;
				FORINGSTEKSTX.setDebetMva(i + " " + z.getNavn());
			} else {
				FORINGSTEKSTX.setDebetMva(" ");
			}
		} catch (Exception e) {
		}
		return x;
	}

	private void openNewKunde(kundeObject kunde,
			final JTextComponent c, String valueHolder) {
		formKunde k = new formKunde();
		k.data.setCurrentModel(kunde);
		k.setSuperFormValueModel(formRegnskapbokforing.this, dagbokModel
				.getModel(valueHolder), "kundeid");
		setNewMainPanel(c, k);
	}

	private void openNewLeverandor(leverandorObject kunde,
			final JTextComponent c, String valueHolder) {
		formLeverandor k = new formLeverandor();
		k.data.setCurrentModel(kunde);
		k.setSuperFormValueModel(formRegnskapbokforing.this, dagbokModel
				.getModel(valueHolder), "leverandorid");
		setNewMainPanel(c, k);
	}

	/**
	 * Zero means no sub-ledger and always passes. Otherwise debetTypeCheck returns matches keyed
	 * by type (0 customer, 1 supplier, 2 account, indexing typer).
	 */
	public boolean verifyDebetReskontronr(boolean fromLagre) {
		if (dagbokModel.getModel("debetreskontronr").intValue()==0) return true;

		int type = dagbokModel.getModel("debettype").intValue();
		Hashtable h = debetTypeCheck(dagbokModel.getModel("debetreskontronr").intValue(), type,dagbokModel.getModel("art").intValue());
		
		int size = h.size();
		if (size == 0) {

			String idx="" + dagbokModel.getModel("debetreskontronr").intValue();
			System.out.println("idx= "+idx);
			// A 9-digit number with no match is looked up as an organisation number. The field is
			// cleared either way, and the check still fails so saving stops.
			if (idx.length() == 9) {
				
				final kundeObject kunde=EniroUtil.getKundefromBrregOrgnr(idx);
				if (kunde!=null) {
	
					dagbokModel.getModel("debetreskontronr").setValue(0);
					final ZDialog dialog=MessageBox.createTextBox(SystemProperties.getMainFrame(),
							"Opprett firma", 
							"Fant et firma på online søk",
							"Ønsker du å opprette dette firmaet. "+kunde.getNavn()+" ?", DialogCategory.QUESTION);
					dialog.addButton(new JButton(new AbstractAction("Opprett som kunde") {
						@Override
						public void actionPerformed(ActionEvent e) {
							openNewKunde(kunde, debetreskontronr,
									"debetreskontronr");
							dialog.dispose();
						}
					}), "AFFIRMATIVE");
					dialog.addButton(new JButton(new AbstractAction(
							"Opprett som leverandør") {
						@Override
						public void actionPerformed(ActionEvent e) {
							leverandorObject l=ConvertObject.kundeObjectToLeverandorObject(kunde);
							openNewLeverandor(l, debetreskontronr,
									"debetreskontronr");
							dialog.dispose();
						}
					}), "AFFIRMATIVE");
	
					dialog.showDialog();
				} else {
					dagbokModel.getModel("debetreskontronr").setValue(0);
				}
			}
			System.out.println("wtf2?");
			return false;
		} else if (size == 1) { // kun en type

			Enumeration keys = h.keys();
			while (keys.hasMoreElements()) {
				Object key = keys.nextElement();
				String[] y = (String[]) h.get(key);
				String name = y[1];
				int id=0;
				try {
					 id = Integer.parseInt(y[0]);
					dagbokModel.getModel("debetreskontronr").setValue(id);
				} catch (Exception e) {
				}
				dagbokModel.getModel("debettype").setValue(key);
				FORINGSTEKSTX.setDebetResko(name);
				// typer entries are padded for menu alignment, so they are trimmed for the posting
				// text.
				FORINGSTEKSTX.setDebetType(typer[Integer.parseInt(key + "")].trim());
				
				// The KID field follows the selected party: always enabled for customers, and for
				// suppliers only if that supplier uses KID.
				if (reskontronavn&&(dagbokModel.getModel("debettype").intValue()==1||dagbokModel.getModel("debettype").intValue()==0)) {
					if(dagbokModel.getModel("debettype").intValue()==0) {
						fieldKid.setEnabled(true);
					} else {
						fieldKid.setEnabled(leverandorUtil.isKid(id));
					}
					FORINGSTEKSTX.setDebetBkonto(leverandorUtil.getBankAccount(((Integer)dagbokModel.getModel("debetreskontronr").getValue()).intValue()));
					// During save, the text the user typed is not overwritten by the party name.
					if (!fromLagre)
						dagbokModel.getModel("tekst").setValue(name);
				}
			}
			return true;
		} else if (size == 2||size==3) {

			ActionListener menuListener = new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					dagbokModel.getModel("debettype").setValue(
							Integer.parseInt(((JMenuItem) event.getSource())
									.getName()));
					kontrollDebetReskontronr(true);
				}
			};

			popup.setBorderPainted(true);
			Enumeration keys = h.keys();

			// The popup is shared by all calls, so old items are removed before new ones are
			// added.
			popup.removeAll();

			while (keys.hasMoreElements()) {
				Object key = keys.nextElement();
				String[] y = (String[]) h.get(key);
				String name = y[1];
				JMenuItem item = new JMenuItem(typer[Integer.parseInt(key + "")]
						+ " : " + name);
				item.addActionListener(menuListener);
				item.setName(key + "");
				popup.add(item);
			}

			popup.show(this, debetreskontronr.getX(), debetreskontronr.getY());
		}
		if (dagbokModel.getModel("debettype").intValue() == 9) {
			System.out.println("wtf?");
			return false;
		}
		return true;

	}


}
