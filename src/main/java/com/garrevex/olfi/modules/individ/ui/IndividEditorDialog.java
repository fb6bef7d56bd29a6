/*
 * Edits an individ bean held in a JGoodies PresentationModel by building a grid of labels, bound
 * fields and buttons in the constructor. Value listeners keep the customer-name label, the
 * merchandise-name label and the type combo in step with the model. For alarm groups the serial
 * field becomes a read-only transfer number taken from a per-type IDBroker series, and
 * IndividAlarmExtraInfo appends its rows to the same grid. Changing an existing customer also
 * records an ownership-change CRM event. The exit value is 0 after "Lukk" and 1 after a successful
 * "Lagre", which first requires a customer and then calls IndividUtil.saveIndivid.
 */
package com.garrevex.olfi.modules.individ.ui;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.value.AbstractValueModel;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.autosearch.AutoSearchUtil;
import com.garrevex.dataObjects.idtabellObject;
import com.garrevex.dataObjects.individObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.search.search2011.SearchUtil;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.IDBroker;
import com.garrevex.db.jData;
import com.garrevex.gui.components.remembering.RememberingIntegerSelector;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.crm.types.CRMSystemEventTypes;
import com.garrevex.olfi.modules.crm.util.CRMService;
import com.garrevex.olfi.modules.individ.IndividUtil;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class IndividEditorDialog extends StandardDialog{
    
    private IndividHeaderLayout layout = new IndividHeaderLayout();
    
    private final PresentationModel<individObject> presentationModel;

    private JTextField individid;

    private IdNameJDataComboTable individgruppeid;

    private IdNameJDataComboTable individtypeid;
    private JTextField kundeid;
    private JTextField navn;
    private JTextField vareid;
    private JTextField serienr;
    
    private JLabel kundenavn;
    private JLabel varenavn;
    private JPanel individTypeExtraInfo;
    /**
     * Holds the displayed customer name; the kundenavn label is bound to it, so setValue here
     * updates the label.
     */
    private ValueModel customerNameValueModel = new ValueHolder("");
    private ValueModel merchandiseNameValueModel = new ValueHolder("");

    /**
     * Starts true; it decides whether the "Generer" button is offered and which field gets focus
     * first.
     */
    private boolean ny = true;

    private JPanel wrapper = new JPanel(new BorderLayout());
    
    public IndividEditorDialog(@SuppressWarnings("rawtypes") PresentationModel model) {
        
        // Each row below adds three components. GridLayout with a fixed 15 rows works out its
        // column count from how many components were added, so adding rows changes the layout.
        final JPanel wrapper = new JPanel(new GridLayout(15,3));
        wrapper.setBorder(new EmptyBorder(30, 30, 30, 30));
        wrapper.setPreferredSize(new Dimension(400, 600));
        // Starts at 0, the same value "Lukk" sets; only "Lagre" changes it to 1.
        setExitValue(0);
        this.presentationModel = model;
        
        if(this.presentationModel.getModel("individid") == null){
            setNy(true);
        }
        
        individid = CustomComponentFactory.createTextField(presentationModel.getModel("individid"));
        individid.setEditable(false);

        // Both search helpers attach to the same individid model, so a result from either one
        // lands in the bean.
        AutoSearchUtil.installDefaultAutoSearch(individid, new individObject(), presentationModel.getModel("individid"));
        SearchUtil.installSearch(individid, presentationModel.getModel("individid"), "individid", "individ");
        
        wrapper.add(new JLabel("Individid"));
        wrapper.add(individid);
        
            // The third cell of the id row is a read-only label bound to navn, showing the name
            // beside the id.
            wrapper.add(CustomComponentFactory.createJLabel(presentationModel.getModel("navn")));
        
        individgruppeid = new IdNameJDataComboTable("individgruppeid", "navn", "individgruppe", null, true, GarrevexIcons.getIcon("images/32/data_certificate.png"), null, true, presentationModel.getModel("individgruppeid"));
        wrapper.add(new JLabel("Gruppe"));
        wrapper.add(individgruppeid);
        wrapper.add(new JButton("Ny",GarrevexIcons.getIcon("images/16/document_new.png")));
        
        @SuppressWarnings("unchecked")
        ValueModel individgruppeid_model = presentationModel.getModel("individgruppeid");
        // The replacement combo built here takes the old combo's place in the panel, so the
        // visible type list follows the chosen group.
        individgruppeid_model.addValueChangeListener( new PropertyChangeListener() {
            
            public void propertyChange( PropertyChangeEvent e ){
                System.out.println("Endrer gruppe");
                // Finds where the current type combo sits so its replacement can take that slot;
                // an index below 0 means the combo is not in the panel, and the new one is then
                // built but not shown.
                int index = wrapper.getComponentZOrder(individtypeid);
                // Detaches the old combo from the shared individtypeid model so that only the new
                // combo writes to it.
                individtypeid.unistallValueHolderListeners();
                // The filter uses the group the bean now holds; group 7, for example, gives
                // "individtype.INDIVIDGRUPPEID=7".
                individtypeid = new IdNameJDataComboTable("individtypeid", "navn", "individtype", "individtype.INDIVIDGRUPPEID="+presentationModel.getBean().getIndividgruppeid(), true, GarrevexIcons.getIcon("images/32/data_certificate.png"), null, true, presentationModel.getModel("individtypeid"));
                if (index >= 0) {
                    wrapper.remove(index);
                    wrapper.add(individtypeid, index);
                    wrapper.revalidate();
                    wrapper.repaint();
                }

            }
        } );
        
        // The first type list is filtered on the group held when the dialog opens; the group
        // listener above replaces it later.
        individtypeid = new IdNameJDataComboTable("individtypeid", "navn", "individtype", "individtype.INDIVIDGRUPPEID="+presentationModel.getBean().getIndividgruppeid(), true, GarrevexIcons.getIcon("images/32/data_certificate.png"), null, true, presentationModel.getModel("individtypeid"));
        wrapper.add(new JLabel("TYPE"));
        wrapper.add(individtypeid);
        wrapper.add(new JButton("Ny",GarrevexIcons.getIcon("images/16/document_new.png")));
        @SuppressWarnings("unchecked")
        ValueModel individtypeid_model = presentationModel.getModel("individtypeid");
        individtypeid_model.addValueChangeListener( new PropertyChangeListener() {
            
            public void propertyChange( PropertyChangeEvent e ){
            }
        } );
        
        
        
        serienr = CustomComponentFactory.createTextField(presentationModel.getModel("serienr"));
        // Outside alarm groups, or for alarm records that are not new, the third cell of this row
        // stays an empty label.
        Component serieNrComponent = new JLabel();
        String txtSerienr = "SERIENR";
        // For alarm groups the serial field is relabelled, made read-only and, for new records,
        // given a "Generer" button.
        if (IndividUtil.isAlarmIndivid(presentationModel
				.getBean().getIndividgruppeid())){
        	txtSerienr="Overføringsnr.";
        	serienr.setEditable(false);
        	if (ny){
        		serieNrComponent = new JButton(new AbstractAction("Generer") {
		           
		           public void actionPerformed(ActionEvent e) {
	           		// The series key is "IndividTypeProm_" plus the type id; type 12, for example,
	           		// gives "IndividTypeProm_12". It must match the feltnavn used in idtabell.
	           		IDBroker vt = IDBroker.getInstance();
	           		String IndividTypeBroker = "IndividTypeProm_"+presentationModel
	        				.getBean().getIndividtypeid(); 
	           		
	           		
	           		jData sql = new jData();
	           		
	    			try {
	    				sql.query("SELECT * FROM idtabell where feltnavn='"+IndividTypeBroker+"'");

	    				// An existing idtabell row means the series is already set up, so nothing
	    				// needs creating.
	    				if (sql.gotoFirst()) {

	    				} else {
	    					// no number series yet for this type: ask for a start value and create it
	    					Pair<Boolean, Integer> showIntegerSelector = RememberingIntegerSelector.showIntegerSelector(serienr, 
	    							"Ubrukt nummer serie for sentraltype", "Anngi startverdi for nummer serien", 
	    							"eks. 1000", null, 1);
	    	    			
	    	    			System.out.println("showIntegerSelector.getFirst() : "+showIntegerSelector.getFirst());
	    	    			// getFirst is true when the user confirmed. The new row then gets
	    	    			// nesteid and minid both set to the chosen start, for example 1000.
	    	    			// When the user declines, no row is stored, and the code still goes on
	    	    			// to getNextID below.
	    	    			if (showIntegerSelector.getFirst()){
	    	    				DBService<idtabellObject> dbs = new DBService<idtabellObject>(idtabellObject.class);
	    	    				idtabellObject ny = dbs.ny();
	    	    				ny.setFeltnavn(IndividTypeBroker);
	    	    				ny.setNesteid(showIntegerSelector.getSecond());
	    	    				ny.setMinid(showIntegerSelector.getSecond());
	    	    				dbs.lagre(ny);
	    	    			}
	    				}
	    			} catch (Exception ex) {
	    			} finally{
	    				// Closing in finally releases the query whether the lookup and insert
	    				// succeeded or threw.
	    				sql.close();
	    			}
	    			
	    			// Draws the next number of the type's series and writes it to the bean as
	    			// text, which updates the bound serial field.
	    			int id = vt.getNextID(IndividTypeBroker);
	    			
	    			presentationModel
          				.getBean().setSerienr(id+"");
		           }
		           });
        	}
        }
         wrapper.add(new JLabel(txtSerienr));
         wrapper.add(serienr);
         wrapper.add(serieNrComponent);
        
        
        try {
			// This check uses the combo's selected id instead of the bean. NotFoundException,
			// thrown when nothing is selected, is logged and the alarm rows are left out.
			if (IndividUtil.isAlarmIndivid(Integer
					.parseInt(individgruppeid.getSelectedId()))) {
			        // The instance is dropped at once; only the rows it adds to the grid matter.
			        new IndividAlarmExtraInfo(
							presentationModel,wrapper);
				}
		} catch (NotFoundException ex) {
			Logger.getLogger(IndividEditorDialog.class.getName()).log(Level.SEVERE, null, ex);
		}
        

        navn = CustomComponentFactory.createTextField(presentationModel.getModel("navn"));
        wrapper.add(new JLabel("NAVN"));
        wrapper.add(navn);
        wrapper.add(new JLabel());
       

        kundeid = CustomComponentFactory.createIntegerField(presentationModel.getModel("kundeid"));
        AutoSearchUtil.installDefaultAutoSearch(kundeid, new kundeObject(), presentationModel.getModel("kundeid"));
        SearchUtil.installSearch(kundeid, presentationModel.getModel("kundeid"), "kundeid", "kunde");
        
        // Stays 0 when the model value cannot be read as an int, so the name lookup runs for
        // customer 0.
        int kundeidIndivid=0;
        
		try {
			kundeidIndivid = presentationModel.getModel("kundeid").intValue();
		} catch (Exception e) {
			// keep 0 when no customer id can be read
		}
        customerNameValueModel.setValue(RecordNameUtil.getKundenavn(kundeidIndivid));
        kundenavn = CustomComponentFactory.createJLabel(customerNameValueModel);
    
        wrapper.add(new JLabel("KUNDE"));
        wrapper.add(kundeid);
        wrapper.add(kundenavn);
        
        @SuppressWarnings("unchecked")
        ValueModel kundeid_model = presentationModel.getModel("kundeid");
        kundeid_model.addValueChangeListener( new PropertyChangeListener() {
            
            public void propertyChange( PropertyChangeEvent e ){
                // Ignores the first assignment from null and any non-change, such as 5 to 5, so
                // only a real switch, such as 5 to 9, renames the label and logs an event.
                if(e.getOldValue() == null || (e.getOldValue().equals(e.getNewValue()))){
                    return;
                }
                // Both values are cast to Integer, so the kundeid model must carry Integer values.
                String kundenavnNew = RecordNameUtil.getKundenavn((Integer)e.getNewValue());
                String kundenavnOld = RecordNameUtil.getKundenavn((Integer)e.getOldValue());
                customerNameValueModel.setValue(kundenavnNew);
                
                String eventDescription =""
                    + "\n Gammel kunde: "+" "+e.getOldValue() +" "+kundenavnOld
                    + "\n Ny kunde: "+" "+e.getNewValue() +" "+kundenavnNew;

                System.out.println("endring kunde eventDescription: "+eventDescription);
                // Records an AGREEMENT event titled "Eierskifte individ". Its text holds the old
                // and new customer ids and names, and it is linked to the pair ("individ",
                // individid).
                CRMService.addEvent(CRMSystemEventTypes.AGREEMENT.getEventType(), "Eierskifte individ", eventDescription,
                    Collections.<String>emptyList(), new Pair<String, String>("individ", presentationModel.getBean().getIndividid()));
            }
        } );
        
        AbstractValueModel vareidModel = presentationModel.getModel("vareid");
        vareid = CustomComponentFactory.createTextField(vareidModel);
        AutoSearchUtil.installDefaultAutoSearch(vareid, new varerObject(), vareidModel);
        SearchUtil.installSearch(vareid, presentationModel.getModel("vareid"), "vareid", "varer");
        merchandiseNameValueModel.setValue(RecordNameUtil.getVareNavn(vareidModel.getString()));
        varenavn = CustomComponentFactory.createJLabel(merchandiseNameValueModel);
        wrapper.add(new JLabel("VARE"));
        wrapper.add(vareid);
        wrapper.add(varenavn);
        
        @SuppressWarnings("unchecked")
        ValueModel vareid_model = presentationModel.getModel("vareid");
        vareid_model.addValueChangeListener( new PropertyChangeListener() {
            
            public void propertyChange( PropertyChangeEvent e ){
                // Unlike the customer listener, this one has no old-value check, so every change,
                // including to null, refreshes the merchandise name.
                merchandiseNameValueModel.setValue(RecordNameUtil.getVareNavn((String)e.getNewValue()));

            }
        } );
       
        // The grid is wrapped in a scroll pane because its preferred size is set to 400 by 600.
        this.setView(new JScrollPane(wrapper));
        this.addCancelButton(new AbstractAction("Lukk",GarrevexIcons.getIcon("images/16/close.gif")) {

            public void actionPerformed(ActionEvent e) {
                setExitValue(0);
                dispose();
            }
        });
        
        this.addAffirmativeButton(new AbstractAction("Lagre") {

            public void actionPerformed(ActionEvent e) {
                // A customer id of 0 counts as no customer. The error is shown, focus moves to the
                // customer field and the dialog stays open.
                if(presentationModel.getBean().getKundeid() == 0){
                    MessageBox.createErrorMessageBox("Velg kunde", "Du må velge kunde for å lagre individet").showDialog();
                    kundeid.requestFocusInWindow();
                    return;
                }
                
                // Saves before setting exit value 1, so a caller reading 1 can rely on the save
                // having been requested.
                IndividUtil.saveIndivid(presentationModel.getBean());
                setExitValue(1);
                dispose();
            }
        });
        
        
        // Deferred until queued events have run after construction, because requestFocusInWindow
        // cannot move focus to a component that is not yet showing.
        SwingUtilities.invokeLater(new Runnable() {
            
            public void run() {
                if(isNy()){
                     individtypeid.requestFocusInWindow();
                }else{
                
                    serienr.requestFocusInWindow();
                }
                
            }
        });
    }

  

    public PresentationModel getPresentationModel(){
        return presentationModel;
    }
    
    public boolean isNy() {
        return ny;
    }

    public void setNy(boolean ny) {
        this.ny = ny;
    }
}
