/*
 * Shows parsed consumption rows in a grid so they can be checked before posting. The Importer
 * button passes the shared list to VareforbrukUtil.importVareforbruk. If some rows fail, the list
 * is replaced by just those rows and the panel is rebuilt. If all rows succeed, the document is
 * closed and the source file is moved into a backup folder beside it. The grid's Slett menu action
 * removes selected rows from that same list through a task run by a progress dialog.
 */
package com.garrevex.olfi.modules.imports.vareforbruk;

import com.jidesoft.dialog.BannerPanel;
import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.document.DocumentPane;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.view.forms.MainForm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

import org.apache.commons.io.FileUtils;

public class VareforbrukGrid extends MainForm{
	List<VareforbrukImport> liste = null;
	File fil;

	JPanel header = new JPanel(new BorderLayout());
	dataGrid ds = null;
	public VareforbrukGrid(List<VareforbrukImport> liste,File fil){
		super("Vareforbruk");
		this.liste = liste;
		this.fil = fil;
		
		// Builds the UI at once, so liste must be non-null here because buildGrid calls toArray on
		// it.
		build();
	}
	
	public void build(){
		// Clearing first lets build() run again after a partial import without stacking a second
		// grid and button panel.
		removeAll();
		buildGrid();
		activate();
		buildHeader();
		add(header,BorderLayout.NORTH);
		add(createButtonPanel(),BorderLayout.SOUTH);
		updateUI();
	}
	
	public void buildHeader(){
		BannerPanel headerPanel = new BannerPanel("Vareforbruk import","Verifiser at listen stemmer, godkjenn så listen.\nVed godkjenning blir filen lest inn i systemet, og filen flyttet til vareforbruk backup område",GarrevexIcons.getIcon("images/logos/logo_64x64.png"));
		headerPanel.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11));
		headerPanel.setBackground(Color.WHITE);
		headerPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		
		header.add(headerPanel, BorderLayout.NORTH);
	}
	
	public void buildGrid(){
		ds = new dataGrid(VareforbrukImport.class);
		ds.setFormat("varenr,varenavn,enhet,antall,lagerid,selgerid,avdelingid,prosjektid,dimensjon1id,dimensjon2id,dato");
		ds.UseFooterConfig(false); 
		// The grid receives an array copy of liste taken at build time.
		ds.UpdateGridCustomData(liste.toArray());
		
		
		ds.formatGrid();
		
		// delete is a field initializer, which runs before the constructor body, so it is already
		// set when build() reaches this line.
		ds.t.getMouseMenu().addMouseMenu(delete);
		add(ds,BorderLayout.CENTER);
	}
	
	public ButtonPanel createButtonPanel()
	{
	    ButtonPanel buttonPanel = new ButtonPanel();
	    JButton okButton = new JButton();
	    JButton cancelButton = new JButton();

	    okButton.setName("Importer");
	    cancelButton.setName("Avbryt");
	    
	    buttonPanel.addButton(okButton, ButtonPanel.AFFIRMATIVE_BUTTON);
	    buttonPanel.addButton(cancelButton, ButtonPanel.CANCEL_BUTTON);
	    
	    okButton.setAction(new AbstractAction("Importer"){

			public void actionPerformed(ActionEvent e) {
				// Returns the rows whose posting failed, in their original order.
				List<VareforbrukImport> gjenstaar = VareforbrukUtil.importVareforbruk(liste);
				if(gjenstaar.size() != 0){
					// Only the failed rows stay, and build() redraws them so the user can retry or
					// delete them.
					liste = gjenstaar;
					MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil", gjenstaar.size() + " av varene kunne ikke justeres.\r\nKontroller at de er på lager.\r\n\r\nDe kan ikke justeres ut om de ikke er lagerført.").showDialog();
					build();
				}else{
					MessageBox.createMessageBox(Workbench.getMainFrame(), "Varejustering", "Varene er justert og kostnadsført").showDialog();
					((DocumentPane) UpdateManager.INSTANCE.getDataPanel()).closeDocument(((DocumentPane) UpdateManager.INSTANCE.getDataPanel()).getActiveDocument().getName());
					setVisible(false);
					
					//Back up the file in the "vareforbrukbackup" folder next to it
					String path = fil.getParent() + "\\vareforbrukbackup";
					File backupDir = new File(path);
					if(!backupDir.exists())
						backupDir.mkdir();
					//Move the file to the new folder
					try{
						// Copy then delete: if the copy throws, delete is skipped and the original
						// file stays in place.
						FileUtils.copyFile(fil, new File(path + "\\" + fil.getName()));
						fil.delete();
					}catch(Exception ex){
						ex.printStackTrace();
					}
				}
			}
	    	
	    });
	    cancelButton.setAction(new AbstractAction("Avbryt"){
			public void actionPerformed(ActionEvent e) {
				((DocumentPane) UpdateManager.INSTANCE.getDataPanel()).closeDocument(((DocumentPane) UpdateManager.INSTANCE.getDataPanel()).getActiveDocument().getName());
				setVisible(false);
			}
	    	
	    });
	    
	    buttonPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
	    return buttonPanel;
	}

	public Action delete = new AbstractAction("Slett") {
		{ putValue(SHORT_DESCRIPTION, "Slett"); 
			putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/garbage.png")); 
		} 
		public void actionPerformed(ActionEvent evt) { 
			// The grid's selected rows are cast to the row type for deletion.
			slett((VareforbrukImport[])ds.t.getSelectedObjectsAsObject()); 
			} 
		};
	
		private void slett(VareforbrukImport[] valgte){
			// An empty selection returns without showing the confirmation dialog.
			if(valgte.length == 0)
				return;
			ZProgressDialog dialog = MessageBox.createProgressMessageBox("Bekreft sletting", "Ønsker du å slette?");
			dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garbage.png"));
			dialog.addTask(new DeleteVareForbruk(valgte, dialog));
			dialog.showDialog();
		}
		private class DeleteVareForbruk extends ProgressRunnable{
			final OrdreDAO dao = new OrdreDAO();
			final VareforbrukImport[] varer;
			public DeleteVareForbruk(VareforbrukImport[] vareForbrukImport, ZProgressDialog dialog) {
				// The progress total is the number of selected rows, and each removed row advances
				// it by one.
				super("Slette vareforbruk", vareForbrukImport.length, new ProgressWorker[]{dialog});
				varer = vareForbrukImport;
			}
	
			public void run() {
				setProgressText("Sletter vareforbruk...");
				for (int i = 0; i < varer.length; i++) {
					// Stop is checked for each row, so after a stop the remaining rows stay in the
					// list.
					if(!isStop()){
						liste.remove(varer[i]);
						addProgress();
					}
				}
			}
		}		
}
