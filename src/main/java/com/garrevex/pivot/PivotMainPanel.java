/*
 * Shows one pivot report: a banner with the report name above a center panel. The center panel
 * starts at the list of saved selections, or goes directly to the selection editor when there are
 * none. Both views are anonymous subclasses whose callbacks share utvalgObject: picking or editing
 * a selection stores it there, and the Til Skjerm action reads it to build a PivotViewer under a
 * progress dialog and open it as a new view with a free name. Saving or deleting a selection
 * changes the pivot's list and writes the whole pivot back with PivotUtils.savePivotToCms. The
 * admin action opens PivotEditPanel on the same PivotObject.
 */
package com.garrevex.pivot;

import com.garrevex.gui.dialog.ZDialog;
import com.jidesoft.dialog.BannerPanel;
import com.jidesoft.swing.JideButton;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.rapporterObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.buttonpanel.HorizontalButtonPanel;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.user.SecurityUtils;
import com.garrevex.olfi.modules.utvalg.PreUtvalgGui;
import com.garrevex.olfi.modules.utvalg.ReportUtvalgPanel;
import com.garrevex.olfi.modules.utvalg.SaveUtvalgDialog;
import com.garrevex.olfi.modules.utvalg.UtvalgObject;
import com.garrevex.olfi.modules.utvalg.UtvalgUtil;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.view.forms.MainForm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

public final class PivotMainPanel extends dataForm
{
	//...Jidebanner 
    public BannerPanel headerPanel2 = null;

    //...Panelet som holder pre-utvalgene
    private JPanel newMain;

    /**
     * List view of the saved selections; it is created in init and refilled by setPreUtvalg.
     */
    public PreUtvalgGui pug = null;
    
    /**
     * Editor for a single selection; setUtvalg and updateUtvalg feed it through init.
     */
    public ReportUtvalgPanel rup = null;
    
    //...Menyen
    private HorizontalButtonPanel newButtonPanel;
    
    //...Om direkte utskrift er tillatt
    private boolean direkteutskrift = false;

    //...Parameter
    private Object defaultValue = null;
    /**
     * When this is set, each selection built from the field list gets defaultValue passed twice to
     * setFraTilVerdier for this field name.
     */
    private String defaultValueName = null;

	//...Selve rapporten
	private rep_nodeObject r = null;
    
	JideButton slett = null;
	
	/**
	 * Current selection; the list and editor callbacks set it, and report generation reads it.
	 */
	private UtvalgObject utvalgObject = null;
	
	/**
	 * Loaded from the node in both constructors before init runs. It is shared with the edit
	 * panel, so admin edits change what this panel runs.
	 */
	private PivotObject pivot = null;
	
	/**
	 * Konstruktør med defaultverdi
	 * @param r
	 * @param defaultValueName
	 * @param defaultValue
	 */
	public PivotMainPanel(rep_nodeObject r,String defaultValueName,Object defaultValue)
    {
        super("Pivot","Pivot",true);

        // The defaults are stored before init because init applies them to the first selection.
        this.defaultValueName = defaultValueName;
        this.defaultValue = defaultValue;

		this.r = r;
		
		pivot = PivotUtils.getObject(r);
		
        init();
    }
	
	/**
	 * Konstruktør uten defaultverdi
	 * @param r
	 */
	public PivotMainPanel(rep_nodeObject r)
    {
        super("Pivot","Pivot",true);

		this.r = r;
		
		pivot = PivotUtils.getObject(r);
		
        init();
    }

	/**
	 * Init.
	 */
	private void init()
	{
		
		// The first selection is built from the pivot's field list, so the editor opens with one
		// entry per configured field.
		UtvalgObject x = UtvalgUtil.getUtvalgObjectFromReport(pivot.getFieldObjectList());
		
		setUtvalgObject(x);
		
		// The default is only applied when a field name is given and a selection was built.
		if(defaultValueName != null && getUtvalgObject() != null)
			getUtvalgObject().setFraTilVerdier(defaultValueName, defaultValue, defaultValue);
		else
			System.out.println("Vi har ikke noe utvalg!!!");

		// The same one-button panel sits under both the list view and the editor.
		newButtonPanel = new HorizontalButtonPanel(new Action[]{tilskjerm});

        newMain = new JPanel(new BorderLayout());
       
        rup = new ReportUtvalgPanel() {

			// An unnamed selection is treated as new: the name dialog runs first, cancel ends the
			// save, and the selection is added to the pivot's list. A selection that already has a
			// name skips both steps, so only the pivot is saved again.
			public void lagreUtvalg(UtvalgObject utvalg) {
				boolean added = false;
				
				try {
				
					if(utvalg.getName() == null)
					{
						SaveUtvalgDialog utvalgDialog = new SaveUtvalgDialog(utvalg);
	
						if(utvalgDialog.showDialog() == ZDialog.CANCEL)
							return;
						
						pivot.getUtvalgObjectList().addUtvalgObject(utvalg);
						added = true;
					}
					
					PivotUtils.savePivotToCms(r, pivot);
					
					// Switches back to the list view so the saved selection shows up.
					setListPanel();
					
				}catch(Exception ex) {
					ex.printStackTrace();
					// Only a selection added in this call is taken out again, so a failed save
					// leaves the list as it was before.
					if(added)
					{
						pivot.getUtvalgObjectList().getUtvalgObjectList().remove(utvalg);
						// Unnamed again, so a new try asks for the name and adds it to the list.
						utvalg.setName(null);
					}
					MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil", "En feil oppstod under lagring av utvalg.",ex).showDialog();
				}
			
			}

			public void setListPanel() {
				setPreUtvalg();
			}

			public void slett() {
				PivotMainPanel.this.slettUtvalg(rup.getU());
			}

			public void printer(UtvalgObject o) {
				new Exception("").printStackTrace();
			}

	        public void runReport(ActionEvent evt, UtvalgObject u)
	        {
	        	 // The chosen selection is stored first because the report task reads it through
	        	 // getUtvalgObject.
	        	 setUtvalgObject(u);
	           	 tilskjerm.actionPerformed(new ActionEvent(this,12,"jadda"));
	        }


			public void setAdmin() {
				tilAdmin.actionPerformed(new ActionEvent(this,1,"test"));
			}

			public void export() {
				System.out.println("CMS Export");
			}
        };
        // Read during construction, when direkteutskrift still holds its initial false;
        // setDirekteutskrift calls made later do not reach rup.
        rup.setDirekteUtskrift(direkteutskrift);

        pug = new PreUtvalgGui("PIVOT",true) {

			public void printer(UtvalgObject o) {
				System.out.println("Denne skal bort");
				new Exception().printStackTrace();
			}

			public void slette(UtvalgObject o) {
				PivotMainPanel.this.slettUtvalg(o);
			}

            public void runReport(UtvalgObject u)
            {
	        	 setUtvalgObject(u);
	           	 tilskjerm.actionPerformed(new ActionEvent(this,12,"jadda"));
            }

			public void setSelectedUtvalg(UtvalgObject u) {
				setUtvalgObject(u);
			}

			// Throws the current selection away for a fresh one built from the field list, applies
			// the default, and shows the editor.
			public void setNyttUtvalg(boolean b) {
 
				setUtvalgObject(UtvalgUtil.getUtvalgObjectFromReport(pivot.getFieldObjectList()));
				
				if(defaultValueName!=null)
					getUtvalgObject().setFraTilVerdier(defaultValueName, defaultValue, defaultValue);

				setUtvalg();
				newMain.updateUI();
			}

			public void admin() {
				tilAdmin.actionPerformed(new ActionEvent(this,1,"test"));
			}

			public void endreUtvalg(UtvalgObject ub) {
				// A null selection is ignored and the list view stays.
				if(ub != null)
				{
					setUtvalgObject(ub);
					setUtvalg();
					newMain.updateUI();
				}
			}

			public void export() {
				System.out.println("Enda en export... ");
			}
        };

        //...Reporten har hvit bakgrunn
        newMain.setBackground(Color.WHITE);

        //...Legg til i panelet
        tpanel.add(newMain,BorderLayout.CENTER);

        //...Bakgrunn satt til hvit
        setBackground(Color.WHITE);

        //...Start med preutvalg
        setPreUtvalg();

        //...Sett jideBanner
        headerPanel2 = new BannerPanel("Rapporter");
        headerPanel2.setFont(new Font("Tahoma", Font.PLAIN, 11));
        headerPanel2.setForeground(Color.WHITE);
        headerPanel2.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        headerPanel2.setGradientPaint(new Color(0, 0, 100), Color.WHITE, false);

        tpanel.add(headerPanel2, BorderLayout.NORTH);

        // The banner title comes from the node name, which is also the base name of every report
        // view this panel opens.
        headerPanel2.setTitle(r.getName());

        //...Oppdater
        updateUI();
	}
	
    private void setPreUtvalg()
    {
    	// Shows the list view when saved selections exist; with zero saved selections it goes
    	// straight to the editor through setUtvalg, and the list is never shown.
    	newMain.removeAll();
    	Object[] b = pivot.getUtvalgObjectList().getUtvalgObjectList().toArray();
    	
    	System.out.println("Antall: " + b.length);
    	
    	if(b.length == 0)
    		setUtvalg();
    	else
    	{
    		// The current selection is passed along, presumably so the list can mark it.
    		pug.update(b,utvalgObject);
    		newMain.add(pug,BorderLayout.CENTER);
    		newMain.add(newButtonPanel,BorderLayout.SOUTH);
    		this.updateUI();
    	}
    }

    private void setUtvalg()
    {
    	newMain.removeAll();
    	// getRappoerterObject returns null in this class, so rup is initialised with null as its
    	// report object.
    	rup.init(getRappoerterObject(), getUtvalgObject());
    	newMain.add(rup,BorderLayout.CENTER);
    	newMain.add(newButtonPanel,BorderLayout.SOUTH);
    	this.updateUI();
    }
   
    public void updateUtvalg()
    {
    	// Builds a fresh selection and reloads the editor with it without storing it in
    	// utvalgObject, so a report run still uses the previous selection.
    	UtvalgObject o = UtvalgUtil.getUtvalgObjectFromReport(pivot.getFieldObjectList());
    	
    	if(defaultValueName!=null)
    		o.setFraTilVerdier(defaultValueName, defaultValue, defaultValue);

    	rup.init(getRappoerterObject(), o);
    }
    
    public void setRappoerterObject(rapporterObject RappoerterObject){}
    public rapporterObject getRappoerterObject(){return null;}
   
	public Action tilskjerm = new AbstractAction("Til Skjerm") {
		{
			putValue(NAME, "Til Skjerm");
			putValue(SHORT_DESCRIPTION, "Vis på skjerm");
	        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/24/tv.png"));
		}

    	public void actionPerformed(ActionEvent evt)
    	{
    		
    		ZProgressDialog dialog = MessageBox.createProgressBar("Genererer rapport");
    		
    		// Finds a free view name: if the report name is already open, it tries "name 1", "name
    		// 2" and so on. For example, with Salg and Salg 1 open the loop stops at Salg 2.
    		int i = 0;
    		String navn = r.getName();
  
    		String x = navn;
    		
    		MainForm b = pivotForm(navn);

			//...Hvis vi ikke finner noe, gå videre
			if (UpdateManager.INSTANCE.getDataPanel().getDocument(b.getClass().getName()+navn) != null)
	    		do {
	    			
	    			i = i +1;
	    			navn = x + " " + i;
			
					b = pivotForm(navn);
	
	    		}while(UpdateManager.INSTANCE.getDataPanel().getDocument(b.getClass().getName()+navn) != null);
	    	
    		// Report generation runs as the dialog's task, and its result is read once showDialog
    		// returns; it stays null if PivotViewer failed.
    		GenerateRepport vv = new GenerateRepport(dialog);
    		
    		dialog.addTask(vv);
    		
    		dialog.showDialog();

    		// A new form with the free name is built to hold the report.
    		MainForm mf = pivotForm(navn);
    		
    		if(vv.getReport() != null)
    		{
    			mf.add(vv.getReport(),BorderLayout.CENTER);
    			UpdateManager.INSTANCE.setCurrentView(mf);
    		}
    		else
    			MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil", "Rapporten inneholder ingen resultat").showDialog();
    	
    		
        }
    };

	/**
	 * The view a run opens; its tab is keyed by this class and the name, so a name already open is
	 * looked up with a view of the same class.
	 */
	private MainForm pivotForm(String navn) {
		return new MainForm(navn,navn)
		{ public String getParentId(){return "heh";}};
	}

	public Action tilAdmin = new AbstractAction("Admin"){

		{
			putValue(Action.SHORT_DESCRIPTION, "Admin");

			 // Checked once when the panel is created, so for a non-admin the action stays
			 // disabled whether it is run from the editor or from the list.
			 if(!SecurityUtils.isUserAdmin())
				setEnabled(false);
		}

        public void actionPerformed(ActionEvent evt)
        {

        	// Edits the same PivotObject instance, so saved changes apply here without reloading
        	// the node.
        	PivotEditPanel editform = new PivotEditPanel(r,pivot)
        	{
        		
        		public void UpdatePivot() { }
        		
        	};

        	// The editor opens inside the current main form if that form is a dataForm, otherwise
        	// inside this panel through setEdit.
        	if(UpdateManager.INSTANCE.getMainForm() instanceof dataForm)
        	{
    			dataForm df = (dataForm)UpdateManager.INSTANCE.getMainForm();
    			editform.setSuperForm(df,null);
    			df.setNewMainPanel(editform,"Pivotkonfigurasjon");
        	}
        	else
        		setEdit(editform);

        }
	 };

	public void setEdit(PivotEditPanel editform)
	{
		editform.setSuperForm(this,null);
		this.setNewMainPanel(editform, "Endre Pivot konfigurasjon");
	}
	
    /**
     * @param utvalgObject The utvalgObject to set.
     */
    public void setUtvalgObject(UtvalgObject utvalgObject) {
        this.utvalgObject = utvalgObject;
    }
    /**
     * @param direkteutskrift The direkteutskrift to set.
     */
    public void setDirekteutskrift(boolean direkteutskrift) {
        this.direkteutskrift = direkteutskrift;
    }
    /**
     * @param defaultValue The defaultValue to set.
     */
    public void setDefaultValue(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
    /**
     * @param defaultValueName The defaultValueName to set.
     */
    public void setDefaultValueName(String defaultValueName) {
        this.defaultValueName = defaultValueName;
    }

    /**
     * @return Returns the utvalgObject.
     */
    public UtvalgObject getUtvalgObject() {
        return utvalgObject;
    }
    
    /**
     * @return Returns the direkteutskrift.
     */
    public boolean isDirekteutskrift() {
        return direkteutskrift;
    }
    /**
     * @return Returns the defaultValue.
     */
    public Object getDefaultValue() {
        return defaultValue;
    }
    /**
     * @return Returns the defaultValueName.
     */
    public String getDefaultValueName() {
        return defaultValueName;
    }
    
	/**
	 * Progress task that builds the viewer from the node, the pivot and the current selection. An
	 * exception leaves report null and adds an error message to the dialog.
	 */
	private class GenerateRepport extends ProgressRunnable{

		private JComponent report = null;
		
		GenerateRepport(ZProgressDialog... dialog){
			super("Generer rapport",dialog);
		}
		
		public void run()
		{
			setProgressText("Generer rapport...");
			
			try
			{
				this.report = new PivotViewer(r,pivot,PivotMainPanel.this.getUtvalgObject());
			}catch(Exception e) {
				
				this.addErrorMessage("Det oppstod en feil under generering...");
				
			}
		}
		
		public void setReport(JComponent report) {
			this.report = report;
		}

		public JComponent getReport() {
			return report;
		}
	}
	
	/**
	 * The deletion runs as the task of the confirmation progress dialog.
	 */
	private void slettUtvalg(UtvalgObject utvalg) {

		ZProgressDialog dialog = MessageBox.createProgressMessageBox(Workbench.getMainFrame(), "Bekreft sletting", "Ønsker du å slette valgte utvalg?");
		
		dialog.addTask(new DeleteUtvalg(utvalg,dialog));
		dialog.showDialog();
	}

	private class DeleteUtvalg extends ProgressRunnable{

		private UtvalgObject utvalg;
		
		public DeleteUtvalg(UtvalgObject utvalg, ZProgressDialog... dialog){
			super("Slett utvalg",dialog);
			this.utvalg = utvalg;
		}
		
		public void run()
		{
			this.setIndeterminate(true);
			
			this.setProgressText("Sletter utvalg...");
		 	// The selection is removed in memory before saving; if the save fails it stays removed
		 	// and only the error box is shown.
		 	pivot.getUtvalgObjectList().getUtvalgObjectList().remove(utvalg);
		 	
		 	this.setProgressText("Lagrer forandring...");
			
            try {
            	PivotUtils.savePivotToCms(r, pivot);
            }catch(Exception ex) {
            	ex.printStackTrace();
            	MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil", "En feil oppstod under lagring av forandring.",ex).showDialog();
            	
            }

		}
	}
}
