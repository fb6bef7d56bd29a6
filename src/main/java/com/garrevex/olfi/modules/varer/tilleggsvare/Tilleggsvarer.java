/*
 * Form that manages the add-on items attached to a master item, which is identified by the
 * ValueModel given to setMasterVareidHolder. Two tabbed entry panels share one strukturvareObject
 * record service. Submitting either panel calls lagrevare, which saves the record under the master
 * id and starts a fresh record. A read-only grid lists the stored add-on rows filtered by
 * parentid. Its context menu deletes the selected rows. The constructor must run build before
 * buildGrid, because the grid is placed into the form panel that build loads.
 */
package com.garrevex.olfi.modules.varer.tilleggsvare;

import com.jeta.forms.components.panel.FormPanel;
import com.jeta.forms.gui.form.FormAccessor;
import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.dataObjects.strukturvareObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.view.forms.MainForm;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class Tilleggsvarer extends MainForm {
    private DBService data;
    private String vid="";
    /**
     * Separate service that only feeds the grid, so its filters don't touch the record being
     * edited.
     */
    private DBService vareliste = new DBService(strukturvareObject.class);

    /**
     * Holds the master item id, and must be set before lagrevare runs.
     */
    ValueModel v=null;
    JideTabbedPane tab = null;
    private dataGrid grid=null;
    private FormPanel p = null;

    public Tilleggsvarer(){
        super("Tilleggsvarer");
        try{
            build();
        }catch(Exception ex){
            ex.printStackTrace();
        }
        buildGrid();
    }

    public void setMasterVareidHolder(ValueModel v){
        this.v=v;
    }

    public void build() throws Exception{

        data = new DBService(strukturvareObject.class);
        // Starts a blank record with quantity 1. resetChanged then ensures that this default
        // doesn't count as a user edit.
        data.ny();
        ((strukturvareObject)data.getModel()).setAntall(new BigDecimal("1"));
        data.getPresentation().resetChanged();

        

        p = new FormPanel("forms/TILVARE.jfrm");
        FormAccessor f = p.getFormAccessor();


        tab = new JideTabbedPane();
        f.replaceBean("TAB", tab);



        // Both tabs edit the same data service, so a value typed in one tab is visible in the
        // other.
        tab.addTab("Ny tilleggsvare, beløp",new NyVareBelop(data){
            @Override
            public void submit(){
                lagrevare();
            }
        });
        tab.addTab("Ny tilleggsvare, prosent",new NyVareProsent(data){
            @Override
            public void submit(){
                lagrevare();
            }
        });
        
        this.add( p,BorderLayout.CENTER );

        data.getPresentation().getModel("pris").addValueChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                // Locks the price when it changes on a record whose item id matches the last id
                // reported by the vareid listener below. An empty id returns early without
                // locking.
                String x1 = ((strukturvareObject)data.getModel()).getVareid()+"";
                if(x1.length()==0)return;

                if(x1.equalsIgnoreCase(vid))
                    ((strukturvareObject)data.getModel()).setLaastpris(true);

            }
        });

        data.getPresentation().getModel("vareid").addValueChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                // Remembers the newest item id so the price listener above can compare against it.
                vid = evt.getNewValue().toString();

            }});

    }

   

    private void buildGrid(){
        grid = new dataGrid(vareliste,false);
        grid.setColumnProfile("tilleggsVare");
        grid.setReadOnly(true);
        // Adds the delete action to the grid's right-click menu.
        grid.t.getMouseMenu().addMouseMenu(slett);
        FormAccessor f = p.getFormAccessor("FGRID");
        f.replaceBean("GRID", grid);


    }

    private void updateGrid(String vnr){

        if(vnr==null){

            // condition that matches no rows
            vareliste.addPersistentWhere("vareid is null and vareid='2'");
            grid.UpdateGrid();
            return;
        }
        vareliste.clearPersistentWhere();
        // The item number is quoted with embedded single quotes doubled. For example, O'B becomes
        // 'O''B'.
        vareliste.addPersistentWhere("parentid", "'"+vnr.replace("'", "''")+"'", "=");
        grid.UpdateGrid();
        
    }

    public SwingWorker getSwingWorker(final String vareid){
        return new SwingWorker<Void, Void>(){

            Model[] updateData = null;
               // Sets the parentid filter and fetches the rows off the event thread. When vareid
               // is null, updateData stays null and done leaves the grid unchanged.
               protected Void doInBackground() throws Exception {
                   
                  
                   if(vareid!=null){
                       if(vareid==null){

                            vareliste.addPersistentWhere("vareid is null and vareid='2'");


                        }else{
                            vareliste.clearPersistentWhere();
                            vareliste.addPersistentWhere("parentid", "'"+vareid.replace("'", "''")+"'", "=");
                            
                        }

                        updateData = grid.getUpdateData();
                   }
                   
                        return null;
                }

                protected void done()
                {
                    // The fetched rows are pushed into the grid on the event dispatch thread.
                    SwingUtilities.invokeLater(new Runnable() {

                            public void run() {
                                if(grid!=null && updateData!=null){
                                    grid.UpdateGridCustomData(updateData);
                                }

                            }
                        });
                        

                }
           };
    }

    

    public Action slett = new AbstractAction("Slett som tilleggsvare") {

        {
            putValue(SHORT_DESCRIPTION, "Slett som tilleggsvare");
            putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/package_delete.png"));
        }

        public void actionPerformed(ActionEvent evt) {
            Object[] o= grid.t.getSelectedObjectsAsObject();
            slette(o);
        }
    };

    /**
     * Deletes each selected row by its database key and updates the modified date of that row's
     * parent item. The grid is refreshed once after the loop.
     */
    private void slette(Object[] models){
        try {
            DBService d = new DBService(strukturvareObject.class);
            for(int i=0;i<models.length;i++){
               
                strukturvareObject o = (strukturvareObject)models[i];
                d.slett(o.getDbkey());
                EntityService.updateEndretDato(varerObject.class, o.getParentid());

            }
            grid.UpdateGrid();

        } catch (Exception ex) {
        }
    }

    public void lagrevare(){

        // Nothing is saved unless the record's "vareok" flag is true.
        if(data.getPresentation().getModel("vareok").booleanValue()){

        data.getPresentation().getModel("parentid").setValue(v.getValue());
        data.lagre(data.getModel());
        grid.UpdateGrid();
        data.getPresentation().resetChanged();
        // After saving, the form gets a new blank record with quantity 1 and the "tvungen" flag
        // set. It is then marked unchanged so these defaults aren't treated as edits.
        data.ny();
        data.getPresentation().getModel("antall").setValue(new BigDecimal("1"));
        data.getPresentation().getModel("tvungen").setValue(true);
        data.getPresentation().resetChanged();
        String vareid = (String) v.getValue();
        // Touches the master item's modified date so the change to its add-on list is reflected on
        // the item.
        EntityService.updateEndretDato(varerObject.class, vareid);
        }

    }
}
