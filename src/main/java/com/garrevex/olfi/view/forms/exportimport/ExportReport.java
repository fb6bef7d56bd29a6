/*
 * Dialog that writes a report to a file together with a chosen subset of its selections. The
 * constructor builds a path row (a text field plus a save-file chooser) and a panel of checkboxes,
 * one per selection from UtvalgUtil, all ticked at the start. Ok collects the ticked selections in
 * list order and passes the report, those selections and the path text to exportImport.export. The
 * dialog closes on success and shows an error box otherwise.
 */
package com.garrevex.olfi.view.forms.exportimport;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.rapporterObject;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.model.CustomDialog;
import com.garrevex.gui.filefilters.GarrevexFileFilter;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.report.exportImport;
import com.garrevex.olfi.modules.utvalg.UtvalgObject;
import com.garrevex.olfi.modules.utvalg.UtvalgUtil;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ExportReport extends CustomDialog{
    private rapporterObject rapporterObject=null;
    private JPanel selection = new JPanel();  
    /**
     * Parallel to selectionList: checkbox i belongs to selection i, and index 0 stays null.
     */
    private JCheckBox[]  selections=null;
    private Object[] selectionList=null;
    /**
     * Holds the target path, typed by hand or filled by the file chooser; Ok reads it exactly as
     * it stands.
     */
    private JTextField pathToFile=new JTextField();
    private JPanel pathChooser = new JPanel();
    

	    public ExportReport(rapporterObject report) {
            super(Workbench.getMainFrame(), "Eksport av rapport");
	        rapporterObject=report;
	        setTitle("Eksport av rapport");
	    	setSubTitle(rapporterObject.getNavn());
	        
	        setBannerIcon(GarrevexIcons.getIcon("images/32/column-chart_out.png"));
	        setDialogIcon(GarrevexIcons.getIcon("images/16/column-chart_out.png"));
	        
	        buildPathChooser();
	        getViewPanel().add(pathChooser);
	        getViewPanel().add(buildSelections());
	        addDefaultCancelButton();
	        addButton(new JButton(new AbstractAction("Ok") {
	        	public void actionPerformed(ActionEvent e) {
	        		ArrayList<UtvalgObject> al = new ArrayList<UtvalgObject>();
	        		// Starts at 1 to match buildSelections, which makes no checkbox for the first
	        		// entry, so that entry is never exported. Example: a list of 4 entries gives 3
	        		// checkboxes, and ticking those at indexes 1 and 3 sends just those two
	        		// objects.
	        		for(int i = 1; i < selections.length; i++) {
	        			if(selections[i].isSelected()) {
	        				al.add((UtvalgObject) selectionList[i]);
	        			}
	        		}
	        		UtvalgObject[] u = new UtvalgObject[al.size()];
	        		u = al.toArray(u);
	        		// The boolean from export decides the outcome: true closes the dialog, false
	        		// keeps it open and reports a disk-write error.
	        		if(exportImport.export(rapporterObject, u, pathToFile.getText())) {
	        			dispose();
	        		} else {
	        			MessageBox.createMessageBox("Feil ved skriving til disk","Feil ved skriving til lagringsmedium. Har du rettigheter?").showDialog();
	        		}
	        	}
	        }), "AFFIRMATIVE");
	    }
	    
	    
	    private JPanel buildSelections() {
	    	ZPanel panel = new ZPanel();
            selection.setLayout(new FlowLayout(FlowLayout.LEFT,10,5));
            // Clears earlier checkboxes so that a repeat call does not add them twice.
            selection.removeAll();
            
            selectionList = UtvalgUtil.getUtvalgListForReport(rapporterObject);
            // Sized to the full list so that checkbox indexes line up with selectionList.
            selections = new JCheckBox[selectionList.length];

            selection.setBorder(BorderUtil.createRoundCornerBorder("Utvalg")); 
            
            for (int i=1;i<selectionList.length;i++){
            	UtvalgObject o = (UtvalgObject)selectionList[i];

                selections[i] = new JCheckBox();
                selections[i].setText(o.getName());
                selections[i].setToolTipText(o.getDescription());
                selections[i].setSelected(true);

                selection.add(selections[i]);
            }
            
            selection.updateUI();
            panel.add(selection);
            
            return panel;
	    }

	    
	    private void buildPathChooser() {
	        pathChooser.setLayout(new BoxLayout(pathChooser,BoxLayout.LINE_AXIS));
	        pathChooser.setBorder(BorderUtil.createRoundCornerBorder("Filplassering"));
	    	pathChooser.add(pathToFile);
	        JButton button=new JButton(createFileChooserAction());
	        pathChooser.add( button );
	        
	    }
	    
	    
	    private Action createFileChooserAction() {
	        // The instance initializer adds the report file filter and switches the chooser to
	        // save mode when the action is created.
	        return new FileChooserAction("ExportPath",pathToFile) {
	            {
	                getJFileChooser().addChoosableFileFilter(new GarrevexFileFilter(GarrevexFileFilter.GarrevexReportFile));
	                setSaveDialog(true);
	            }

	            public void actionPerformed(ActionEvent e) {
	                super.actionPerformed(e);
	                // Only an approved choice changes the path; cancelling leaves the text field
	                // as it was.
	                if (isResultApproved()) {
	                    File selectedFile=getSelectedFile();
	                    // The chosen file goes through FileUtil.ensureExtension with ".report",
	                    // and its absolute path is printed and then written into the path field.
	                    selectedFile=FileUtil.ensureExtension(selectedFile, ".report");
	                    System.out.println(selectedFile.getAbsolutePath());
	                    ExportReport.this.pathToFile.setText(selectedFile.getAbsolutePath());
	                }
	            }
	        };
	    }

}
