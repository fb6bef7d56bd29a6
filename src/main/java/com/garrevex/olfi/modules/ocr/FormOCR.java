/*
 * Runs an OCR payment file import as a progress dialog. The last used file path is restored from
 * preferences and parsed, the agreement IDs found in the file are listed, and the Start button
 * backs up the file and runs the import task. That task walks each file header whose agreement
 * exists: oppdaterDagbok turns each payment post into a journal line, and foreMotpost closes each
 * group of posts with one counter-entry line. The fields belop, bilagsnummer, overstyrperiode and
 * error are shared by these methods across all headers, so their reset points decide which lines
 * add up together. Afterwards the source file may be deleted, and for AvtaleGiro data the
 * AvtaleGiro import view is opened.
 */
package com.garrevex.olfi.modules.ocr;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jeta.forms.components.panel.FormPanel;
import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.core.FilePathManager;
import com.garrevex.core.FilePathStore;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.ocravtaleObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.googleanalytics.GoogleLogger;
import com.garrevex.gui.dialog.progress.ProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.filechooser.BrowseAction;
import com.garrevex.gui.filechooser.FileChooserFactory;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.imports.avtalegiro.ui.ImportPanelWrapper;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.parsers.ocr.OCRParser;
import com.garrevex.parsers.ocr.model.OCRHeader;
import com.garrevex.parsers.ocr.model.OCRParsedSource;
import com.garrevex.parsers.ocr.model.OCRPostType30;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

@SuppressWarnings({"unchecked", "unchecked"})
public class FormOCR extends ProgressDialog {
    
    private FormPanel panel = null;
    private File fil = null;
    private OCRParsedSource parsedSource = null;
    // Year and period entered by the user; both must be non-zero for the import task to override
    // the dates taken from each post.
    private ValueHolder aar = new ValueHolder(new Integer(0));
    private ValueHolder periode = new ValueHolder(new Integer(0));
    // Used only by foreMotpost for counter-entry lines; the per-post journal lines use their own
    // DBService in oppdaterDagbok.
    private DBService dbd = new DBService(dagbokObject.class);   
    private String avtaleID = "0";
    private boolean overstyrperiode = false;
    private int tmpaar = 0;
    private int tmpperiode = 0;
    // Voucher number fetched for the first imported line. It is then reused for every later line
    // and counter-entry in this dialog, since nothing sets it back to 0.
    private int bilagsnummer = 0;
    // Running sum of post amounts since the last counter-entry; foreMotpost books it and resets it
    // to zero.
    private BigDecimal belop = BigDecimal.ZERO;
    // Messages collected while importing one header; they are shown and cleared at the end of
    // oppdaterDagbok.
    private StringBuffer error = new StringBuffer();
    // Holds the browse button while buildForeground sets it up, and the Start button afterwards.
    private AbstractButton btn = null;
    private File backupFile;
    // Set when any header throws during import; it stops the source file from being deleted.
    private boolean importFeilet = false;
    
    public FormOCR() {
        super(Workbench.getMainFrame());
        setTitleAndIcons("Import","OCR Import",
                "images/16/import.png","images/32/import.png");
        
        panel = new FormPanel(forms_2.getForm(forms_2.form_import_ocr));
        getMainPanel().add(panel);
      
        // The path preference is keyed by the database name, so each database remembers its own
        // last OCR file, with the user home folder as the fallback.
        String filnavn = Workbench.userPreferences().get(Constants.currentserver.getDatabaseName() + "OCRImportPath", FilePathManager.getUserHomeFolder().getAbsolutePath());
        fil = FilePathManager.getNetworkStore().getFile(Constants.currentserver.getDatabaseName() + "OCRImportPath", new File(filnavn));
        System.out.println("hentet opp: " + fil);
        
        // Only an existing regular file is parsed. A parse failure leaves parsedSource null, which
        // makes the Start button do nothing.
        if(fil!=null && fil.exists() && fil.isFile()) {
        	try {
        		parsedSource = OCRParser.parseOCRData(fil, "UTF-8");
        	} catch (Exception ex) {
        		Logger.getLogger(FormOCR.class.getName()).log(Level.SEVERE, null, ex);
        		MessageBox.createErrorMessageBox(btn, "Korrupt fil","Filen kan ikke leses", ex).showDialog();
        	}
        }
        
        
        buildForeground();
        
    }
    
    private void buildForeground() {
        JTextField path = panel.getTextField("FILNAVN");
        path.setEditable(false);
        
        if(fil != null) {
            path.setText(fil.getAbsolutePath());
        }
        btn = panel.getButton("BLAGJENNOM");
        
        final JFileChooser createFileChooserForField = FileChooserFactory.createFileChooserForField(path, null);
        
        // A chosen file is parsed right away. Only a successful parse stores its path and
        // refreshes the agreement list, while a failure clears both fil and parsedSource.
        btn.setAction(new BrowseAction(path,false, "OCRImportPath", FilePathManager.getNetworkStore()){
            
            @Override
            protected JFileChooser createChooser(String id, FilePathStore store) {
                return createFileChooserForField;
            }
            
            @Override
            public void selectionAccepted(JFileChooser chooser, File selectedFile) {
                fil = selectedFile;  
                try {
                    parsedSource = OCRParser.parseOCRData(fil, "UTF-8");
                    Workbench.userPreferences().put(Constants.currentserver.getDatabaseName() + "OCRImportPath", fil.getAbsolutePath());
                    buildAvtaleIDList();
                } catch (Exception ex) {
                    Logger.getLogger(FormOCR.class.getName()).log(Level.SEVERE, null, ex);
                    MessageBox.createErrorMessageBox(btn, "Korrupt fil",
                    		                         "Filen kan ikke leses: " + ex.getMessage(), ex).showDialog();
                    fil = null;
                    parsedSource = null;
                }
                
            }
            
        });
       
        avtaleID = OcrUtil.getAvtaleListeCommaSeperated();
        panel.getTextField("OCRAVTALEID").setText("" + avtaleID);
        panel.getTextField("OCRAVTALEID").setEditable(false);
        
        buildAvtaleIDList();
        
        JTextField aarField = CustomComponentFactory.createIntegerField(aar);
        JTextField periodeField = CustomComponentFactory.createIntegerField(periode);
        
        panel.getFormAccessor("OCRPANEL").replaceBean("AAR", aarField);
        panel.getFormAccessor("OCRPANEL").replaceBean("PERIODE", periodeField);
        
        btn = panel.getButton("START");
        btn.addActionListener(new ActionListener() {
            
            @Override
            public void actionPerformed(ActionEvent evt) {
                if(parsedSource != null && fil != null) {  
                    
                    btn.setEnabled(false);                    
                    UiUtils.disableAllComponents(getMainPanel());
                    addProgressPanel(BorderLayout.SOUTH); 
                    FormOCR.this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
                    // The backup is made before run() so the import task can see whether a copy
                    // exists, both when deciding to delete the source and when choosing the path
                    // for the AvtaleGiro view.
                    backupFile = backupFile(fil);
                    run();
                    
                    GoogleLogger.logImport("OCR", "diary", "File");
                    
                    
                }
            }
        });   
        StringBuffer errmsg = new StringBuffer();
        
        //Finner ut om alle avtaler har nok fylte verdier       
        boolean err = false;
        List<ocravtaleObject> ocrAvtaler = OcrUtil.getOcrAvtaler();
        // Each agreement with a zero account, voucher type or KID format id adds one message line
        // per missing value; these are the values oppdaterDagbok and foreMotpost read.
        for(ocravtaleObject object : ocrAvtaler) {
        	if(object.getOcrkontoid()==0) {
        		errmsg.append(" Kontoid på avtale " + object.getOcravtaleid() + " er ikke definert\n");
        		err = true;
        	}
        	if(object.getOcrbilagsartid()==0) {
        		errmsg.append(" Bilagsart på avtale " + object.getOcravtaleid() + " er ikke definert\n");
        		err = true;
        	}
        	if(object.getOcrkidid()==0) {
        		errmsg.append(" KID format på avtale " + object.getOcravtaleid() + " er ikke definert\n");
        		err = true;
        	}
        }
        
        getFinished().setEnabled(false);      
        addButton(getFinished(), "AFFIRMATIVE");
        addButton(getCancel(), "CANCEL");       
        
        addImportTask();
        
        // If any agreement is incomplete, the Start button is disabled and the dialog is hidden
        // after the message instead of being shown.
        if (err) {        	
        	btn.setEnabled(false);
        	MessageBox.createMessageBox(ResourceManager.getString("ui.text.errorTitle"), ResourceManager.getString("ui.text.errorTitle")+errmsg.toString()).showDialog();
        	setVisible(false);
        } else {
        	showDialog();
        }
    }
    
    // Copies the file into a behandlet folder beside it, with a bak extension and the next free
    // name from FileUtil, and returns the copy. Any failure is printed and gives null, which the
    // import task treats as no backup.
    public File backupFile(File file) {
    	FileChannel in = null, out = null;
    	
		try {
			File backupFolder = new File(file.getParentFile(), "behandlet");
			backupFolder.mkdirs();
			File backupFile = FileUtil.ensureExtension(new File(backupFolder, file.getName()), "bak");
			backupFile = FileUtil.getNextAvailableFile(backupFile);
			in = new FileInputStream(file).getChannel();
			out = new FileOutputStream(backupFile).getChannel();
			
			in.transferTo(0, in.size(), out);
			
			return backupFile;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Both channels are closed here whether the copy succeeded or threw.
			try {
				if(in!=null) in.close();
				if(out!=null) out.close();
			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}
		return null;
	}
    
    private void addImportTask() {
        addTask(new ProgressRunnable("OCR Import",this) {
            
            @Override
            public void run() {                         
                setProgressText("Importerer fra OCR...");
                // Overriding needs both fields to be non-zero; a year alone or a period alone
                // leaves each line dated from its post.
                if(((Integer)aar.getValue()) != 0 && ((Integer)periode.getValue()) != 0) {
                    tmpaar = (Integer) aar.getValue();
                    tmpperiode = (Integer)periode.getValue();
                    overstyrperiode = true;
                } 
                List<OCRHeader> headers = parsedSource.getHeaders();
                Set<Integer> notImportedIds = new HashSet<Integer>();
                // Headers for agreements not set up here are skipped, and their IDs are collected
                // for the delete question below.
                for(OCRHeader o : headers) {
                	if (OcrUtil.doAvtaleExist(o.getAgreementId())) { 
                		oppdaterDagbok(o);
                	} else {
                		System.out.println("Finner avtaleID " + o.getAgreementId() + " og vi har avtaleID " + avtaleID);
                		notImportedIds.add(o.getAgreementId());
                	}
                }
                
                
                // When no header failed, the source file is deleted if every agreement was imported,
                // or when the user agrees to delete it despite the skipped agreements. AvtaleGiro data
                // without a backup keeps the source file, which the AvtaleGiro view then reads.
                if (!importFeilet && (backupFile != null || !parsedSource.isContainsAvtaleGiroData()) && (notImportedIds.isEmpty() || QuestionDialogHelper.showQuestionMessageBox("Flere avtaler", "Filen inneholder data også for andre klienter. Andre avtaler:\n" + Arrays.toString(notImportedIds.toArray()) + "\n\nØnsker du å slette filen?"))) {
                	fil.delete();
                }
                
                // The backup path is preferred because the source file may just have been deleted.
                if (parsedSource.isContainsAvtaleGiroData()) {
                	UpdateManager.INSTANCE.setCurrentView(new ImportPanelWrapper((backupFile != null ? backupFile : fil).getAbsolutePath()), "Avtalegiro innlesning");
                }
           
            }       
        });
    } 
    
    // Books every post of one header as a journal line. A counter-entry is inserted whenever the
    // post ID changes from the previous post, and once more at the end if the open sum is
    // positive. Any exception marks the import as failed and adds a message for this header.
    private void oppdaterDagbok(OCRHeader header) {    	
    	ocravtaleObject ocrAvtale = OcrUtil.getOcrAvtale(header.getAgreementId());
    	
    	if(ocrAvtale == null) {
    		System.err.println("Finner ikke avtalen!!!!! " + header.getAgreementId());
    		return;
    	}

		try {                
			List<OCRPostType30> postType30 = header.getPostType30();                                   
			int pos = 0;
			
			DBService ddsrt = new DBService(dagbokObject.class); 
			
			OCRPostType30 lastPost = null;
			int lastPostId = 0;
			// The first post's ID opens the first group, so an empty post list throws here and is
			// reported as a failed agreement.
			lastPostId = postType30.get(0).getPostId();
			
			for (OCRPostType30 post : postType30) {                  	
				                  	
				// A change of post ID closes the previous group: its summed amount is booked with
				// lastPost's date before this post starts a new sum.
				if(lastPostId != post.getPostId()) {
					foreMotpost(lastPost, ocrAvtale);
					lastPostId = post.getPostId();
				}
				
				ddsrt.ny();
				dagbokObject dbo = (dagbokObject)ddsrt.getModel();
				dbo.setLoginid(Workbench.getUser().getSelgerid());  
				
				// With the user's year and period, every line uses them. Otherwise year and period
				// come from the remittance date, where java.util.Date counts years from 1900 and
				// months from 0, so a date in March gives period 3.
				if(overstyrperiode) {
				dbo.setAar(tmpaar);
				dbo.setPeriode(tmpperiode);
					if(bilagsnummer==0) bilagsnummer = regnskapUtil.getBilagsNr(ocrAvtale.getOcrbilagsartid(), tmpaar);
				} else {
					dbo.setAar(post.getRemittanceDate().getYear() + 1900);
					dbo.setPeriode(post.getRemittanceDate().getMonth() + 1);
					if(bilagsnummer==0) bilagsnummer = regnskapUtil.getBilagsNr(ocrAvtale.getOcrbilagsartid(),dbo.getAar());;
				}
				belop = belop.add(post.getAmount());
				dbo.setBilagsnr(bilagsnummer);
				dbo.setBilagsdato(post.getRemittanceDate());
				dbo.setForfallsdato(post.getRemittanceDate());
				   
				// Customer and invoice numbers are read from the KID using the agreement's KID
				// format.
				KidFormat kf = new KidFormat(ocrAvtale.getOcrkidid(), post.getKidPaymentId());
				
				int kundenr = 0;
				
				// When the KID carries no customer part, the customer is taken from the first
				// ledger post whose reference number equals the invoice number, ordered by betalt.
				// No match leaves the customer at 0 and adds a message.
				if(kf.getKundeID() == 0) {
					// Finne kundeid fra reskontro på fakturanr...
					DBService reskoDAO = new DBService(reskontroposterObject.class);
					reskoDAO.addPersistentWhere("REFERANSENR", "" + kf.getFakturaID(), "=");
					reskoDAO.addPersistentWhere("RESKONTROTYPE", "0", "=");
					reskoDAO.setOrderBy("betalt");
					reskoDAO.hente(ModelObject.DATA_FIRST,"0");
					reskontroposterObject reskopost = (reskontroposterObject)reskoDAO.getModel();
					// find ut om vi fant et treff
					if(reskopost.getReskontronr()!=0) {
						kundenr = reskopost.getReskontronr();
					}
					else {
						kundenr=0;
						error.append("\n").append("Feil referanse/kundenummer " +  kf.getFakturaID() + ". Beløp " + post.getAmount());
					}
				} else {
					kundenr = kf.getKundeID();
				}
				
				// Incoming payments credit the customer's account and outgoing ones debit it;
				// without a customer, the account from regnskapUtil.getStdKonto(8) is used with a
				// different type value. The other side stays empty with type 9, to be balanced by
				// the counter-entry, and both sides get the VAT code of the chosen account.
				if(post.isIncomingAmount()) {
					int konto = 0;
					if(kundenr!=0) {
						konto = regnskapUtil.getKonto(regnskapUtil.KUNDE, kundenr);
						dbo.setKredittype(0);
					} else { 
						konto = regnskapUtil.getStdKonto(8);
						dbo.setKredittype(2);
					}
					
					
					int mva = regnskapUtil.getMomsKode(konto);
					
					dbo.setDebettype(9);
					dbo.setDebetkontonr(0);
					dbo.setDebetreskontronr(0);
					dbo.setDebetmvakode(mva);
					
					dbo.setKreditkontonr(konto); //sette kundens konto her
					dbo.setKreditreskontronr(kundenr); //sette kundens kundenr her
					dbo.setKreditmvakode(mva);
					
				} else {
					int konto = 0;
					if(kundenr!=0) {
						konto = regnskapUtil.getKonto(regnskapUtil.KUNDE, kundenr);
						dbo.setDebettype(0);
					} else { 
						konto = regnskapUtil.getStdKonto(8);
						dbo.setDebettype(2);
					}
					int mva = regnskapUtil.getMomsKode(konto);
					
					
					dbo.setDebetkontonr(konto); //sette kundens konto her
					dbo.setDebetreskontronr(kundenr); //sette kundens kundenr her
					dbo.setDebetmvakode(mva);
					dbo.setKredittype(9);
					dbo.setKreditkontonr(0);
					dbo.setKreditreskontronr(0);
					dbo.setKreditmvakode(mva);
				}
				
				dbo.setDebetavdeling("");
				dbo.setDebetprosjekt("");
				dbo.setDebetdimensjon1("");
				dbo.setDebetdimensjon2("");
				dbo.setKreditavdeling("");
				dbo.setKreditprosjekt("");
				dbo.setKreditdimensjon1("");
				dbo.setKreditdimensjon2("");
				// Both the counter-entry number and the reference number hold the invoice number
				// taken from the KID.
				dbo.setMotpostnr( Integer.toString(kf.getFakturaID()));
				dbo.setReferansenr( Integer.toString(kf.getFakturaID()));
				dbo.setArt(ocrAvtale.getOcrbilagsartid());
				dbo.setTekst(regnskapUtil.getReskonavn(kundenr,0));
				dbo.setBelop(post.getAmount());
				dbo.setMengde(BigDecimal.ZERO);
				dbo.setValutakode("");
				dbo.setValutabelop(BigDecimal.ZERO);
				dbo.setValutakurs(BigDecimal.ZERO);
				dbo.setKid(post.getKidPaymentId());
				dbo.setFakturajournalnr(0);
				dbo.setStathodeid(0);
				dbo.setGrlsats(0);
				dbo.setIngmvabelop(BigDecimal.ZERO);
				dbo.setUtgmvabelop(BigDecimal.ZERO);
				dbo.setBeregnetmva(false);

				ddsrt.lagre(dbo);
				ddsrt.getPresentation().resetChanged();
				// Remembered so the counter-entry for this group can take its remittance date.
				lastPost = post;
				
			}
			
			// The final group gets a counter-entry only when its sum is above zero, while groups
			// closed inside the loop are booked whatever their sum.
			if (belop.compareTo(BigDecimal.ZERO) > 0) {
				foreMotpost(lastPost, ocrAvtale);
			}
			
		} catch (Exception e) {                
			e.printStackTrace();
			importFeilet = true;
			error.append("\n").append("Feil under innlesning av avtale " + header.getAgreementId() + ": " + e.getMessage());
		}
		
		// Messages are shown per header and then cleared, so each message box lists only the
		// problems from its own agreement.
		if(error.length()!=0) {
			MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Overføring feilet!","Det oppstod en feil under innlesning", error.toString()).showDialog();
		}
        error = new StringBuffer();
    }
    
    // Books the accumulated belop as one line on the agreement's OCR account, under the shared
    // voucher number, with year and period from the user or from oldPost's remittance date. The
    // credit side is left empty with type 9. Resetting belop afterwards starts the sum for the
    // next group.
    private void foreMotpost(OCRPostType30 oldPost, ocravtaleObject ocrAvtale) {
    	//Dagboklinje som er motpost av alle posteringer
    	dbd.ny();
    	dagbokObject dbo = (dagbokObject) dbd.getModel();
    	dbo.setLoginid(Workbench.getUser().getSelgerid());
    	dbo.setArt(ocrAvtale.getOcrbilagsartid());
    	dbo.setBelop(belop);
    	dbo.setBeregnetmva(false);
    	
    	if(overstyrperiode) {
			dbo.setAar(tmpaar);
			dbo.setPeriode(tmpperiode);			
		} else {
			// Calendar gives the same year and 1-based period as the Date arithmetic used for the
			// post lines.
			Calendar cal = Calendar.getInstance();
			cal.setTime(oldPost.getRemittanceDate());
			dbo.setAar(cal.get(Calendar.YEAR));
			dbo.setPeriode(cal.get(Calendar.MONTH)+1);
		}	
    	dbo.setBilagsdato(oldPost.getRemittanceDate());
    	dbo.setBilagsnr(bilagsnummer);
    	dbo.setDebetavdeling("");
    	dbo.setDebetprosjekt("");
    	dbo.setDebetdimensjon1("");
    	dbo.setDebetdimensjon2("");
    	dbo.setDebetkontonr(ocrAvtale.getOcrkontoid());
    	int mva = regnskapUtil.getMomsKode(ocrAvtale.getOcrkontoid());
    	dbo.setDebetmvakode(mva);
    	dbo.setDebetreskontronr(0);
    	dbo.setDebettype(2);
    	dbo.setFakturajournalnr(0);
    	dbo.setForfallsdato(oldPost.getRemittanceDate());
    	dbo.setGrlsats(0);
    	dbo.setIngmvabelop(BigDecimal.ZERO);
    	dbo.setKid("");
    	dbo.setKreditavdeling("");
    	dbo.setKreditprosjekt("");
    	dbo.setKreditdimensjon1("");
    	dbo.setKreditdimensjon2("");
    	dbo.setKreditkontonr(0);
    	dbo.setKreditreskontronr(0);
    	dbo.setKredittype(9);
    	dbo.setKreditmvakode(mva);
    	dbo.setMengde(BigDecimal.ZERO);
    	dbo.setMotpostnr("0");
    	dbo.setReferansenr("0");
    	dbo.setTekst(RecordNameUtil.getKontoNavn(ocrAvtale.getOcrkontoid()));
    	dbo.setUtgmvabelop(BigDecimal.ZERO);
    	dbo.setValutabelop(BigDecimal.ZERO);
    	dbo.setValutakode("");
    	dbo.setValutakurs(BigDecimal.ZERO);
    	dbd.lagre(dbo);
    	dbd.getPresentation().resetChanged();
    	belop = BigDecimal.ZERO;
    }
    
    // Shows the distinct agreement IDs of the parsed file in a list that replaces the form's
    // placeholder; with no file or no headers, the form is left as it is.
    private void buildAvtaleIDList() {
    	if(parsedSource!=null) {
    		Set<Integer> ids = new HashSet<Integer>();
    		List<OCRHeader> headers = parsedSource.getHeaders();
    		for(OCRHeader h: headers) {
    			ids.add(h.getAgreementId());
    		}
    		
    		if(!ids.isEmpty()) {
    			JList list = new JList(ids.toArray());	    		
	    		list.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
	    		list.setName("OCRAVTALEIDFIL");	    		
	    		panel.getFormAccessor("OCRPANEL").replaceBean("OCRAVTALEIDFIL", list);
    		}
    	}
    }
}
