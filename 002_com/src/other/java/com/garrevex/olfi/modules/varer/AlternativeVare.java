/*
 * Manages the alternative-item links of one master item. The caller passes in the master item's id
 * holder through setMasterVareidHolder, and each change of that id reloads the grid with the items
 * linked to it in rep_zindex. Typing an item number looks up its name. OK links that item to the
 * master, and also links it back when the both-ways box is ticked. The grid's context menu removes
 * selected links, and both actions read the master id, so the holder must be set before either is
 * used.
 */
package com.garrevex.olfi.modules.varer;

import com.jeta.forms.components.panel.FormPanel;
import com.jeta.forms.gui.form.FormAccessor;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.view.forms.MainForm;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.apache.commons.lang.StringEscapeUtils;

public class AlternativeVare extends MainForm {

    /**
     * Source of the grid; updateGrid rewrites its persistent where clause to choose which items
     * are listed.
     */
    private DBService vareliste = new DBService(varerObject.class);
    /**
     * Master item id holder; null until setMasterVareidHolder is called.
     */
    ValueModel v  = null;
    /**
     * Bound to the item-number field; its listener fills varenavn, and OK clears it after each
     * add.
     */
    private ValueModel varenrHolder = new ValueHolder("");
    private ValueModel varenavn = new ValueHolder("");
    /**
     * Bound to the both-ways checkbox; when true, OK also links the new item back to the master.
     */
    private ValueModel beggeveier = new ValueHolder(false);
    private dataGrid grid =null;
    private FormPanel p=null;
    private JTextField varenr = null;


    public AlternativeVare() {
        super("Alternativ vare");

        // build must run before buildGrid, because buildGrid places the grid into the panel p that
        // build creates.
        build();
        buildGrid();
        this.addLocalListener();
    }

    public void setMasterVareidHolder(ValueModel v) {
        this.v = v;
        addListener();
    }

    public void build() {
        p =new FormPanel("forms/ALTVARE.jfrm");
        this.add(p,BorderLayout.CENTER);
        FormAccessor f = p.getFormAccessor("ADD");
        varenr =  CustomComponentFactory.createTextField(varenrHolder);
        varenr.setName("VAREID");
        JTextField varenavnz = CustomComponentFactory.createTextField(varenavn);
        JCheckBox bv = CustomComponentFactory.createCheckBox(beggeveier, "Begge veier");
        varenavnz.setFocusable(false);
        JButton b = new JButton(this.ok);
        UiUtils.enterPressesWhenFocused(b);
        f.replaceBean("VARENR",varenr);
        f.replaceBean("VARENAVN",varenavnz);
        f.replaceBean("BV",bv);
        f.replaceBean("OK",b);
        // Attaches a search over the varer table to the number field, passing varenrHolder as the
        // model it works on.
        sokObject.addSearch(new DBService(varerObject.class), varenr, "varer", varenrHolder);
    }

    private void buildGrid() {
        grid = new dataGrid(this.vareliste,false);
        grid.setReadOnly(true);
        grid.t.getMouseMenu().addMouseMenu(this.slett);
        FormAccessor f = p.getFormAccessor("FGRID");
        f.replaceBean("GRID",grid);
    }

    private void updateGrid(String vnr) {
        // A null master id shows no items: vareid cannot be null and '2' at once, so the where
        // clause matches no row.
        if(vnr==null) {
            this.vareliste.addPersistentWhere("vareid is null and vareid='2'");
            grid.UpdateGrid();
            return;
        }
        this.vareliste.clearPersistentWhere();
        jData jdata = new jData();
        try{
            if(vnr!=null && vnr.equals("'")) {vnr="\\'";}
            // Collects the ids of the items linked to vnr; distinct keeps an item from being
            // listed twice.
            jdata.query("select distinct id  from rep_zindex where type='SYSTEM_ALTVARE' and node_id = '"+StringEscapeUtils.escapeSql(vnr)+"'");
            if(jdata.gotoFirst())
            {
                String vs="";
                // Joins the ids into a quoted, comma-separated list, with the comma put only
                // before the second and later ids; ids A1 then B2 give 'A1','B2'.
                do {
                    if(vs.length()!=0) {
                        vs+=","+"'"+jdata.getPropertyString("id")+"'";
                    } else {
                        vs+=""+  "'"+jdata.getPropertyString("id")+"'";
                    }
                } while (jdata.gotoNext());

                // The table may have been hidden by an earlier call that found no links, so it is
                // shown again before reloading.
                grid.t.setVisible(true);
                this.vareliste.addPersistentWhere("vareid in ("+vs+")");
                grid.UpdateGrid();
            } else {
                // No links: the table is emptied with a zero-length array and hidden.
                varerObject x[] = new varerObject[0];
                grid.t.updateTable(x);
                grid.t.setVisible(false);
            }
        } finally{
            jdata.close();
        }

    }

    private void addListener() {
        v.addValueChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateGrid( (String) evt.getNewValue() );
            }
        });
    }

    private void addLocalListener() {
        varenrHolder.addValueChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                jData jdata = new jData();
                try{
                    // Looks the typed number up in varer; if no row matches, varenavn keeps its
                    // previous text.
                    jdata.query("SELECT vareid,  varenavn  FROM varer where vareid ='" + StringEscapeUtils.escapeSql((String) evt.getNewValue())+"'");
                    if(jdata.gotoFirst()) {
                        varenavn.setValue(jdata.getPropertyString("varenavn"));
                        // Writes back the stored vareid, so the field shows the number as it is
                        // held in the table.
                        varenrHolder.setValue(jdata.getPropertyString("vareid"));
                    }
                } finally {
                    jdata.close();
                }

            }
        });
    }


    public Action slett = new AbstractAction("Slett som alternativ vare") {

		{
            putValue(Action.SHORT_DESCRIPTION, "Slett som alternativ vare");
            putValue(Action.SMALL_ICON, 
            		GarrevexIcons.getIcon("images/16/package_delete.png"));
        }



        public void actionPerformed(ActionEvent evt) {
            Object o[] = grid.t.getSelectedObjectsAsObject();
            if( o== null || o.length == 0) return;

            for(int i = 0; i < o.length; i++) {
                varerObject vo = (varerObject)o[i];
                String mainVare = (String)v.getValue();
                String newVare = vo.getVareid();
                vareUtil.deleteAlernativeVare(mainVare, newVare);
            }
            // The grid is refreshed once, after all selected links have been removed.
            updateGrid((String)v.getValue());
        }
    };


    public  Action ok = new AbstractAction("Ok") {
        public void actionPerformed(ActionEvent evt) {

            String mainVare=(String)v.getValue();
            String newVare=(String)varenrHolder.getValue();
            // Unboxed directly, so the checkbox holder must hold a Boolean; it starts as false.
            boolean bvg =  (Boolean)beggeveier.getValue();
            try{
               // A failure is shown in a dialog but does not stop the method: the reverse link is
               // still tried and the grid is still refreshed.
               vareUtil.addAlternateMerchandise(mainVare, newVare);
            } catch (NotFoundException ex) {
                MessageBox.createErrorMessageBox("Feil", ex.getMessage()).showDialog();
            }
            catch (IllegalArgumentException ex) {
                MessageBox.createErrorMessageBox("Feil", ex.getMessage()).showDialog();
            }
            if(bvg) {
                try{
                    vareUtil.addAlternateMerchandise(newVare, mainVare);
                } catch (NotFoundException ex) {
                    MessageBox.createErrorMessageBox("Feil", ex.getMessage()).showDialog();
                }catch (IllegalArgumentException ex) {
                    MessageBox.createErrorMessageBox("Feil", ex.getMessage()).showDialog();
                }
            }
            // Refreshes the list, then clears the number field and gives it focus again so the
            // next item can be typed at once.
            updateGrid(mainVare);
            varenrHolder.setValue(null);
            varenr.requestFocus();
        }
    };
}
