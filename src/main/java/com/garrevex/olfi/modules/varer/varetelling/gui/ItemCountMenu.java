/*
 * A menu form that lists stock counts in two tabs, ongoing ones (no acceptor id) and finished
 * ones, each with create, open and delete actions. init rebuilds everything: it clears the old
 * lists, reloads all counts, splits and sorts them, and creates fresh lists and tabs. It runs from
 * the constructor, from setOldMainPanel and after finished counts are deleted.
 * openNewItemCountDetails returns to the menu panel and then opens the details for a new count,
 * using the where clause stored by setNewWhere.
 */
package com.garrevex.olfi.modules.varer.varetelling.gui;

import com.garrevex.core.Workbench;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.gui.actions.AbstractDeleteAction;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.TabbedDataForm;
import com.garrevex.olfi.modules.varer.varetelling.VaretellingUtil;
import com.garrevex.olfi.modules.varer.varetelling.gui.actions.CreateNewInventoryCount;
import com.garrevex.olfi.modules.varer.varetelling.gui.actions.OpenItemCountDetails;
import com.garrevex.olfi.modules.varer.varetelling.gui.pda.ShowPDAImport;
import com.garrevex.olfi.modules.varer.varetelling.objects.ItemCount;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;

public class ItemCountMenu extends TabbedDataForm {

    private ItemCountList activeCounts;
    private ItemCountList finishedCounts;
    
    public ItemCountMenu(){
        super("Varetelling","Varetelling", "Opprett og se status på varetellinger",GarrevexIcons.getIcon("images/32/package_gear.png"));
        
        init();
    }

    @Override
    public void setOldMainPanel() {
        super.setOldMainPanel();
        // Restoring the menu panel reloads the lists through init, so changes made in a details
        // panel show up.
        init();
    }
    
    private String newWhere = null;

    private void initTables() {
    }

    private void init(){
	// The previous lists have their rows cleared before they are replaced; both are still null on
	// the first call, from the constructor.
	if (activeCounts != null){
	    activeCounts.clearRows();
	}
	if (finishedCounts != null){
	    finishedCounts.clearRows();
	}
        this.removeAllTabs();
        List<ItemCount> counts = VaretellingUtil.getItemCountList();
        List<ItemCount> passivliste = new ArrayList<>();
        List<ItemCount> aktivliste = new ArrayList<>();
        
        for(ItemCount c: counts){
            // A count is treated as finished once it has an acceptor id, the same test
            // ItemTableView uses to hide registering.
            if(c.getAcceptedById() == null){
                aktivliste.add(c);
            }else{
                passivliste.add(c);
            }
        }
        
        activeCounts = new ItemCountList(aktivliste); 
	activeCounts.setDefaultCreateAction(new CreateNewInventoryCount(this, activeCounts));
	
	// The file-import menu is shown in developer mode, or when the current license includes either
	// product code.
	if(Workbench.isDeveloperMode() || LicenseManager.isProductBought(LicenseManager.getInstance().getCurrentLicense(), "30001") || LicenseManager.isProductBought(LicenseManager.getInstance().getCurrentLicense(), "30030")){
	    activeCounts.addVerticalBarMenuGroup("Rutiner", new Action[] {new ShowPDAImport(this, "Ny fra fil", GarrevexIcons.getIcon("images/16/pda2_into.png"))});
        }
	
	activeCounts.setDefaultOpenAction(new OpenItemCountDetails(this, activeCounts));
	activeCounts.setDefaultDeleteAction(new AbstractDeleteAction("Slett telling"){

	    @Override
	    public void actionPerformed(ActionEvent e) {
		if(QuestionDialogHelper.showQuestionMessageBox(activeCounts, "Bekreft sletting", "Er du sikker")){

                    
		    // Each selected count is deleted and its row removed in turn. An exception is logged
		    // and ends the loop, so earlier selections are already gone and later ones stay.
		    try {
			List<ItemCount> listObject = activeCounts.getSelectedObjects();
			for(ItemCount itemCount : listObject){
			    VaretellingUtil.delleteCount(itemCount);
			    activeCounts.removeRows(new ItemCount[] {itemCount});
			}
		    } catch (Exception ex) {
			Logger.getLogger(ItemCountMenu.class.getName()).log(Level.SEVERE, null, ex);
		    }
		}
	    }
	    
	});
            
        // Newest first, counts without start date on top
        passivliste.sort(Comparator.comparing(ItemCount::getStartDate, Comparator.nullsLast(Comparator.naturalOrder())).reversed());
            
        finishedCounts = new ItemCountList(passivliste);
        finishedCounts.setDefaultCreateAction(new CreateNewInventoryCount(this,finishedCounts));
        
	finishedCounts.setDefaultOpenAction(new OpenItemCountDetails(this, finishedCounts));
        
        finishedCounts.setDefaultDeleteAction(new AbstractAction("Slett varetelling", GarrevexIcons.getIcon("images/16/garbage.png")) {
        
                
                public void actionPerformed(ActionEvent ae) {
                    // The selection is read before the dialog opens, so it is the selection at the
                    // moment the action fires.
                    List<ItemCount> list = finishedCounts.getSelectedObjects();
                    ZDialog dialog = MessageBox.createQuestionMessageBox("Bekreft sletting", "Ønsker du å slette tellingen(e)?");
                    dialog.showDialog();
                    
                    if(dialog.getResult() == ZDialog.YES){
                        for(ItemCount l: list){
                            VaretellingUtil.delleteCount(l);
                        }
                        
                        // Instead of removing rows, the whole menu is rebuilt from a fresh load.
                        init();
                    }
                    
                }
                
            });
        
        this.addTab("Pågående varetellinger",activeCounts);
        this.addTab("Avsluttede varetellinger",finishedCounts);
	
	// Deferred so it runs after pending events, when the split pane has a width; the divider is
	// placed 150 pixels from its right edge.
	SwingUtilities.invokeLater(new Runnable() {
	    
	    public void run() {
		SplitPane pane = getVerticalSplitPane();
		pane.setDividerLocation(0, pane.getWidth()-150);
	    }
	});
    }
    
    public ItemCountList getActiveCounts() {
	return activeCounts;
    }
    
  
     public void setNewWhere(String where){
         newWhere = where;

     }
     
    public String getNewWhere(){
        return newWhere;
    }
    
      public void openNewItemCountDetails(){
        // Goes through the override, so the lists are rebuilt before the details panel takes over.
        setOldMainPanel();
	NewItemCountDetails newDetails = new NewItemCountDetails(this);
	// newWhere is null unless setNewWhere was called first.
	newDetails.setSql(newWhere);
	newDetails.setSuperForm(this, "Varetelling meny");
	setNewMainPanel(newDetails, "Varetelling, detaljer");
    }
    
    public void removeRow(ItemCount... itemCount){
	// Each removal is tried on its own and its exception is dropped, so a failure on the active
	// list does not stop removal from the finished list.
	try{
	    activeCounts.removeRows(itemCount);
	}catch(Exception e){}
	try{
	    finishedCounts.removeRows(itemCount);
	}catch(Exception e){}
    }
    
}
