/*
 * Wizard page that reads an organisation number and, on Next, runs a company search task before
 * moving on. When it opens, it initialises the database pool, loads the stored company into
 * FirmaSetupDialog.firma and shows the digits of its number. Pressing Next with a non-empty number
 * that has not yet been searched blocks closing and starts the progress task. progressBarFinished
 * then takes the task's result as the shared company and, when one is found, moves to the details
 * page. The finished flag records that the current number has been searched, and any edit clears
 * it.
 */
package com.garrevex.olfi.modules.firma.wizard.pages;

import com.jidesoft.dialog.ButtonEvent;
import com.jidesoft.dialog.PageEvent;
import com.jidesoft.dialog.PageListener;
import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.gui.dialog.progress.ProgressWizardPage;
import com.garrevex.gui.utilities.DialogUtil;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.StringUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.firma.util.FirmaUtil;
import com.garrevex.olfi.modules.firma.wizard.FirmaSetupDialog;
import com.garrevex.olfi.services.eniro.EniroFirmaSearchRunnable;
import com.garrevex.olfi.tool.UpdateManager;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

@SuppressWarnings("serial")
public class OrgNumberPage extends ProgressWizardPage {

    private OrgNumberView view;
    private boolean finished = false;

    private JTextField orgNumberField;
    
    private JTextArea desc;

    /**
     * Registered once as this page's task in the constructor; its org number and company are set
     * just before each run.
     */
    private EniroFirmaSearchRunnable runnable = new EniroFirmaSearchRunnable(this, "");

    public OrgNumberPage() {
        super(FirmaSetupDialog.ORGNUMBERPAGE, "Fyll inn ditt organisasjonsnummer");

        addTask(runnable);
    }

    public JComponent createContent() {
    	addPageListener(new PageListener() {
			public void pageEventFired(PageEvent event) {
				if (event.getID() == PageEvent.PAGE_OPENED) { 
					try{
						// When the pool cannot be initialised or loading fails, only a message
						// goes to standard error and firma keeps its previous value.
						if (UpdateManager.INSTANCE.getDbpool().initPool()) {
							FirmaSetupDialog.firma = FirmaUtil.getFirma();
							orgNumberField.setText(StringUtil.getNumbersFromString(FirmaSetupDialog.firma.getOrgnr()));
						} else {
							System.err.println("pool ble ikke inita");					
						}
							
					}catch(Exception ex){
						System.err.println("pool ble ikke inita "+ex.getMessage());
					}
					
                    setProgressText(ResourceManager.getString("license.welcome.continue"));
                }
			
				else if(event.getID() == PageEvent.PAGE_CLOSING){
					if ( event.getSource() == getOwner().getButtonPanel().getButtonByName("NEXT") ) {
						// An empty field or an already searched number lets Next proceed without a
						// search; otherwise closing is refused while the task runs.
						if (!finished && !orgNumberField.getText().isEmpty()) {
							setAllowClosing(false);

							runnable.setOrgNumber(orgNumberField.getText());
							runnable.setFirmaObject(FirmaSetupDialog.firma);
							startProgress();

							
						}
					}
				}

				
			
				
			}
		});
        view = new OrgNumberView();

        orgNumberField = new JTextField();
        // Any insert, removal or attribute change marks the number as not searched, so the next
        // press of Next searches again.
        orgNumberField.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                finished = false;
            }

            public void removeUpdate(DocumentEvent e) {
                finished = false;
            }

            public void changedUpdate(DocumentEvent e) {
                finished = false;
            }
        });
        UiUtils.addIfNotOrgNumberDisableComponents(this, true, new JTextComponent[]{orgNumberField});

        desc = DialogUtil.createTextArea("Du kan la organisasjonsnummeret v\u00e6re blank,\nmen om du fyller det ut vil Garrevex hjelpe deg med \u00e5 hente ned relevant informasjon om din bedrift.");
        
        GroupUtil.replaceComponent(view, "desc", JideSwingUtilities.createTopPanel(desc));
        GroupUtil.replaceComponent(view, "orgNumberField", orgNumberField);

        return view;
    }

    public void setupWizardButtons() {
        fireButtonEvent(ButtonEvent.ENABLE_BUTTON, "BACK");
        fireButtonEvent(ButtonEvent.HIDE_BUTTON, "FINISH");
    }

    @Override
    public void progressBarFinished(boolean wasStoppedByUser) {
        super.progressBarFinished(wasStoppedByUser);
        // The task's result replaces the shared company; when that result is null, the else branch
        // runs with firma left null.
        FirmaSetupDialog.firma = runnable.getFirmaObject();

        if (FirmaSetupDialog.firma != null) {
            setProgressText("Fant firma: " + FirmaSetupDialog.firma.getNavn());
            fireButtonEvent(ButtonEvent.ENABLE_BUTTON, "NEXT");
        	
            fireButtonEvent(ButtonEvent.SET_DEFAULT_BUTTON, "NEXT");
   
            fireButtonEvent(ButtonEvent.CHANGE_BUTTON_FOCUS, "NEXT");
           
            // Queued on the event thread so the jump to the details page runs after this callback
            // and the button events above.
            SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					getOwner().setCurrentPage(FirmaSetupDialog.FIRMDETAILS);
	                
				}
            });

        	finished = true; 
        } else {
            setProgressText("Fant ikke firma");
            finished = false;
        }
    }
}
