/*
 * A dialog that attaches one file to a set of records passed in as an Object array, where the
 * first element decides how the file is stored. The user picks a source either from disk through a
 * file chooser or from the inbox folder through a PathDialog. Each of the two setters stores its
 * choice, clears the other and enables the add action. Postings and history records give aar,
 * periode and bilagsnr to archive the file, and the file is related to the later elements. Any
 * other record type saves the file against the first element and relates it to every element.
 */
package com.garrevex.cms.gui;

import com.jidesoft.dialog.ButtonPanel;
import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.PathDialog;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.listener.CmsEvent;
import com.garrevex.dataObjects.bilagshistorikkObject;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.BorderLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

public class NewEBilag extends StandardDialog {

	/**
	 * The records the file is attached to, set once by the constructor. The array must hold at
	 * least one element, because the add action reads obj[0] before any of its try blocks.
	 */
	private Object[] obj = null;
    private rep_nodeObject selectedDocument = null;
    /**
     * The setters keep at most one of selectedFile and selectedDocument non-null. The add action
     * checks selectedFile first.
     */
    private File selectedFile = null;
    
    /**
     * Lets outside code select a document by firing this action with a rep_nodeObject as the event
     * source. Any other source fails the cast.
     */
    public Action setEBileag = new AbstractAction("E-Bilag") {
        {                            // instance initializer
            putValue(Action.SHORT_DESCRIPTION, "E-Bilag");
        }
        public void actionPerformed(ActionEvent evt) {
            setSelectedDocument((rep_nodeObject)evt.getSource());
        }
    };
   
    /**
     * Starts disabled and is enabled only by the setters, so it runs once a file or a document has
     * been chosen.
     */
    public Action lagrenaa = new AbstractAction("Legg til",  GarrevexIcons.getIcon("images/16/add.png")) {
        {                            // instance initializer
            putValue(Action.SHORT_DESCRIPTION, "Lagre");
            setEnabled(false);
            
        }
        public void actionPerformed(ActionEvent evt) {            
        	int aar =0;
    		int periode=0;
    		int bilagsnr = 0;
        	// if bilag er kontoposter/bilagshistorikk
        	Object firstObject = NewEBilag.this.obj[0];
        	rep_nodeObject saveNewArchiveFile = null;
        	// The class is compared exactly rather than with instanceof, so subclasses of these
        	// three types go to the generic branch below.
        	if(firstObject.getClass() == kontoposterObject.class || firstObject.getClass() == reskontroposterObject.class || firstObject.getClass() == bilagshistorikkObject.class){
        		try {
	        		// The three record types give the same three numbers under different getters.
	        		// History records use getAar and getPeriode instead of the foring-prefixed
	        		// ones.
	        		if(firstObject.getClass() == kontoposterObject.class){
	        			kontoposterObject posting = (kontoposterObject)firstObject;
	        			aar = posting.getForingsaar();
	        			periode = posting.getForingsperiode();
	        			bilagsnr = posting.getBilagsnr();
	        		}else if(firstObject.getClass() == reskontroposterObject.class){
	        			reskontroposterObject posting = (reskontroposterObject)firstObject;
	        			aar = posting.getForingsaar();
	        			periode = posting.getForingsperiode();
	        			bilagsnr = posting.getBilagsnr();
	        		}else if(firstObject.getClass() == bilagshistorikkObject.class){
	        			bilagshistorikkObject history = (bilagshistorikkObject)firstObject;
	        			aar = history.getAar();
	        			periode = history.getPeriode();
	        			bilagsnr = history.getBilagsnr();
	        		}
	        		// A disk file takes precedence; if saving it fails, the user is told and no
	        		// relations are inserted.
	        		if(NewEBilag.this.selectedFile != null){
	        			try {
							saveNewArchiveFile = CmsUtil.saveNewArchiveFile(aar,periode,bilagsnr,NewEBilag.this.selectedFile);
						} catch (Exception ex) {
							ex.printStackTrace();
							JOptionPane.showMessageDialog(NewEBilag.this, "Kunne ikke lagre dokumentet: " + ex.getMessage(), "Feil", JOptionPane.ERROR_MESSAGE);
							return;
						}
	        		}else if(NewEBilag.this.selectedDocument != null){	        			
	        			// The inbox node is moved into the archive under the same numbers.
	        			// CmsEvents with codes 2 and then 1 are fired on the shared UpdateManager,
	        			// and the node itself becomes the archived file.
	        			CmsUtil.moveToArchive(NewEBilag.this.selectedDocument, aar, periode, bilagsnr,0);
	        			CmsEvent event = new CmsEvent(NewEBilag.this.selectedDocument,2);
	        			UpdateManager.INSTANCE.jcrEvent.fireMyEvent(event);
	        			event = new CmsEvent(NewEBilag.this.selectedDocument,1);
	        			UpdateManager.INSTANCE.jcrEvent.fireMyEvent(event);
	        			saveNewArchiveFile = NewEBilag.this.selectedDocument;
	        		}
	        		// The first element supplied the archive numbers and gets no relation, while
	        		// every later element does. For example, with three elements, obj[1] and
	        		// obj[2] are related; with a single element nothing is.
	        		if(NewEBilag.this.obj.length != 1){
	        			int i = 0;
		        		for (Object object : NewEBilag.this.obj) {
							if(i != 0){
								CmsDbTools.insertRelation(saveNewArchiveFile, (ObjectDataKey)object);
							}
							i++;							
						}
	        		}
        		}catch (Exception ex) {
        			ex.printStackTrace();
        			JOptionPane.showMessageDialog(NewEBilag.this, "Kunne ikke lagre dokumentet: " + ex.getMessage(), "Feil", JOptionPane.ERROR_MESSAGE);
        			return;
				}
        	}else{
            	try {
            		rep_nodeObject savedNode = null;
            		if(NewEBilag.this.selectedFile != null){
						 // saveNewFile stores the disk file against the first record, and the
						 // returned node is related to every element.
						 savedNode =  CmsUtil.saveNewFile((ObjectDataKey) NewEBilag.this.obj[0], NewEBilag.this.selectedFile);
            		}else{
            			// Without a disk file, the chosen inbox node is moved to the archived
            			// folder and used directly as the related node.
            			CmsUtil.moveToArchivedFolder(NewEBilag.this.selectedDocument);
            			savedNode = NewEBilag.this.selectedDocument;
            		}
					
					// Unlike the posting branch, this loop starts at index 0, so the first record
					// is related too. Every element must be an ObjectDataKey or the cast throws.
					for (Object object : NewEBilag.this.obj) {
						CmsDbTools.insertRelation(savedNode, (ObjectDataKey)object);
					}
					
				} catch (Exception e) {					
					e.printStackTrace();
					JOptionPane.showMessageDialog(NewEBilag.this, "Kunne ikke lagre dokumentet: " + e.getMessage(), "Feil", JOptionPane.ERROR_MESSAGE);
					return;
				} 
        	}           
            // The dialog closes only after a successful save; errors are shown to the user.
            NewEBilag.this.setVisible(false);
            NewEBilag.this.dispose();
            
        }
    };
    
    /**
     * Shows the name of the current choice and is updated by both setters.
     */
    private JLabel textField = new JLabel();
	private final ButtonPanel buttonPanel = new ButtonPanel();

   /**
    * Builds the view, then adds the add action as the affirmative button. It also adds two source
    * buttons placed as help buttons, and a cancel button that only disposes the dialog.
    */
   public NewEBilag(Object[] objects) throws HeadlessException {
        super("Nytt document","Legg til dokument",GarrevexIcons.getIcon("images/32/document_new.png"));
        obj = objects;
        setView(createContentPanel());
        getButtonPanel().addAffirmativeButton(lagrenaa);
        getButtonPanel().addHelpButton(new AbstractAction("Fra fil", GarrevexIcons.getIcon("images/16/folder.png")) {
		@Override
		public void actionPerformed(ActionEvent e) {
						JFileChooser fileChooser = new JFileChooser();
						fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
						fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
						fileChooser.setMultiSelectionEnabled(false);
						int result = fileChooser.showOpenDialog(buttonPanel);
						// The file is taken only when the chooser was not cancelled and returned a
						// file. Otherwise the earlier choice stays in place.
						if (result != JFileChooser.CANCEL_OPTION && fileChooser.getSelectedFile() != null) {
							NewEBilag.this.setSelectedFile(fileChooser.getSelectedFile());
						}
		}
	});
    getButtonPanel().addHelpButton(new AbstractAction("Fra innboks", GarrevexIcons.getIcon("images/16/cabinet.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The inbox path is fixed. acceptDocument hands the node the user picks to
				// setSelectedDocument.
				PathDialog dialog  = new PathDialog("Innboks", "/garrevexRoot/garrevexClient/garrevexInbox") {
					@Override
					public void acceptDocument(rep_nodeObject rep) {
						NewEBilag.this.setSelectedDocument(rep);
					}
				};
				dialog.showDialog();
				dialog.closeDocument();
			}
		});
        getButtonPanel().addCancelButton(new AbstractAction("Avbryt", GarrevexIcons.getIcon("images/16/cancel.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				NewEBilag.this.dispose();
				
			}
		});
    }
        
    /**
     * Puts a one-row, two-column SpringLayout grid that pairs a caption with textField under an
     * instruction label.
     */
    public JComponent createContentPanel() {		
		JPanel panel = new JPanel(new BorderLayout(10, 10));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		ZPanel p = new ZPanel(new SpringLayout());
		p.add(new JLabel("Valgt fil:"));
		p.add(textField);
		SpringUtilities.makeCompactGrid(p, 1, 2, 0, 0, 5, 5);
		panel.add(p, BorderLayout.CENTER);
		panel.add(new JLabel("Velg hvor du vil hente filen fra, \"Fra innboks\" eller \"Fra fil"), BorderLayout.NORTH);
		return panel;       
    }

    /**
     * A null file is ignored, so the previous selection survives. A real file clears
     * selectedDocument, which makes the add action take the disk-file path, and pack resizes the
     * dialog for the new name.
     */
    private void setSelectedFile(File file){
        if(file != null){
        	this.textField.setText(file.getName());
        	this.lagrenaa.setEnabled(true);
        	this.buttonPanel.updateUI();
        	this.selectedFile = file;
            this.selectedDocument = null;
	        this.pack();    
        }
    }

    /**
     * Mirrors setSelectedFile. A non-null node clears selectedFile, so the add action moves this
     * node instead of saving a disk file.
     */
    private void setSelectedDocument(rep_nodeObject document){
        if(document != null){
        	this.textField.setText(document.getName());
	        this.buttonPanel.updateUI();
	        this.pack();
	        this.lagrenaa.setEnabled(true);
	        this.selectedFile = null;
	        this.selectedDocument = document;
        }
    }
}
