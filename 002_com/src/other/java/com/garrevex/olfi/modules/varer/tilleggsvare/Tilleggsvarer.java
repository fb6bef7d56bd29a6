/*
 * A form maintains the add-on items of a master item. build creates one shared strukturvareObject
 * record, edited by two tabs (a fixed-amount entry and a percent entry) whose submit both call
 * lagrevare, and buildGrid adds a read-only grid of saved records with a delete action in its
 * context menu. setMasterVareidHolder must be called before the grid follows the master item and
 * before lagrevare can store a record, since both read v. Saving sets parentid from v, stores the
 * record, refreshes the grid, starts a fresh record with defaults and updates the master item's
 * changed date.
 */
package com.garrevex.olfi.modules.varer.tilleggsvare;

import com.jeta.forms.components.panel.FormPanel;
import com.jeta.forms.gui.form.FormAccessor;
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

public class Tilleggsvarer extends MainForm {
    private DBService data;

    /**
     * Last vareid written into the edit record, kept by the vareid listener and compared by the
     * price listener.
     */
    private String vid="";
    private DBService vareliste=new DBService<strukturvareObject>(strukturvareObject.class);

    ValueModel v=null;
    JideTabbedPane tab=null;
    private dataGrid grid=null;
    private FormPanel p=null;

    public Tilleggsvarer(){
        super("Tilleggsvarer");
        try{
            build();
        }catch(Exception ex){
            ex.printStackTrace();
        }
        // Runs even if build threw, and it needs the FormPanel p that build creates.
        buildGrid();
    }

    /**
     * Each call registers another listener on the given holder.
     */
    public void setMasterVareidHolder(ValueModel v){
        this.v=v;
        addListener();
    }

    public void build() throws Exception{
        data = new DBService<strukturvareObject>(strukturvareObject.class);
        // A new record starts with antall 1, and resetChanged afterwards keeps that default from
        // counting as a user edit.
        data.ny();
        ((strukturvareObject)data.getModel()).setAntall(new BigDecimal("1"));
        data.getPresentation().resetChanged();
        p=new FormPanel("forms/TILVARE.jfrm");
        FormAccessor f = p.getFormAccessor();

        tab=new JideTabbedPane();
        f.replaceBean("TAB",tab);

        // Both tabs edit the same data record, so switching tabs keeps the entered values.
        tab.addTab("Ny tilleggsvare, beløp", new NyVareBelop(data){
            public void submit(){lagrevare();}});
        tab.addTab("Ny tilleggsvare, prosent",new NyVareProsent(data){
            public void submit(){lagrevare();}});
        add(p,BorderLayout.CENTER);

        // When the price changes while the record's item id equals the last id seen, the price is
        // locked. A null id concatenates to the text "null", so the length check skips only an
        // empty id.
        data.getPresentation().getModel("pris").addValueChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                String x1 = ((strukturvareObject) data.getModel()).getVareid()+"";
                if(x1.length()==0)return;
                if (x1.equalsIgnoreCase(vid)) {
                    ((strukturvareObject) data.getModel()).setLaastpris(true);
                }
            }
        });

        data.getPresentation().getModel("vareid").addValueChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                vid=evt.getNewValue().toString();
            }
        });
    }

    private void buildGrid(){
        grid=new dataGrid(vareliste,false);
        grid.setColumnProfile("tilleggsVare");
        grid.setReadOnly(true);
        // Adds the delete action to the grid's right-click menu.
        grid.t.getMouseMenu().addMouseMenu(slett);

        FormAccessor f = p.getFormAccessor("FGRID");
        f.replaceBean("GRID",grid);
    }

    private void updateGrid(String vnr){
        if(vnr==null){
            // No row can be both null and '2', so this condition empties the grid when no master
            // item is set.
            vareliste.addPersistentWhere("vareid is null and vareid='2'");
            grid.UpdateGrid();
            return;
        }
        vareliste.clearPersistentWhere();
        // Single quotes are doubled for the SQL literal: O'Neil becomes 'O''Neil'.
        vareliste.addPersistentWhere("parentid", "'" + vnr.replace("'", "''") + "'", "=");
        grid.UpdateGrid();
    }

    private void addListener(){
        v.addValueChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                updateGrid((String)evt.getNewValue());
            }
        });
    }

    public Action slett= new AbstractAction("Slett som tilleggsvare") {
        {
            putValue(SHORT_DESCRIPTION, "Slett som tilleggsvare");
            putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/package_delete.png"));
        }

        public void actionPerformed(ActionEvent evt) {
            Object[] o=grid.t.getSelectedObjectsAsObject();
            slette(o);
        }
    };

    /**
     * Each selected record is deleted by key, and its parent item gets a new changed date. An
     * exception ends the loop and skips the grid refresh.
     */
    private void slette(Object[] models){
        try{
            DBService d=new DBService<strukturvareObject>(strukturvareObject.class);
            for (int i=0;i<models.length;i++) {
                strukturvareObject o=(strukturvareObject)models[i];
                d.slett(o.getDbkey());
                EntityService.updateEndretDato(varerObject.class, o.getParentid());
            }
            grid.UpdateGrid();
        }catch(Exception e){}
    }


    /**
     * Nothing is stored unless the "vareok" flag is true.
     */
    public void lagrevare(){
        if((Boolean)data.getPresentation().getModel("vareok").getValue()==true){
            data.getPresentation().getModel("parentid").setValue(v.getValue());
            data.lagre(data.getModel());
            grid.UpdateGrid();
            data.getPresentation().resetChanged();

            // The next record gets the same defaults as the first: antall 1 and tvungen true, with
            // changes reset.
            data.ny();
            data.getPresentation().getModel("antall").setValue(new BigDecimal("1"));
            data.getPresentation().getModel("tvungen").setValue(true);
            data.getPresentation().resetChanged();

            String vareid=(String)v.getValue();
            EntityService.updateEndretDato(varerObject.class, vareid);
        }
    }
}
