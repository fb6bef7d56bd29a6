/*
 * Panel with a gradient background that fulfils DataView with empty data-handling methods and
 * returns null for its icon and toolbar. Beyond that it reports only an id and a title, and
 * returns itself as its component. Its parent id is the constant "Meny", whatever setParentId
 * stores.
 */
package com.garrevex.olfi.view.forms;

import com.jgoodies.swing.panels.GradientBackgroundPanel;
import com.garrevex.olfi.view.interfaces.DataView;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JToolBar;

public class MainForm extends GradientBackgroundPanel implements DataView {
    String id = null;
    String tittel = null;
    private String parentid;

    /**
     * With only a title given, the title also serves as the id that registerId returns.
     */
    public MainForm(String tittel){
        super(false);
        this.id = tittel;
        this.tittel = tittel;
    }

    public MainForm(String id,String tittel){
        super(false);
        this.id = id;
        this.tittel = tittel;
    }

    public String getParentId(){
        return "Meny";
    }

    public void setKey(String id,String table){

    }
    public void updatedata(){

    }
    public void imp(){

    }
    /**
     * The panel itself is what gets shown for this view.
     */
    public JComponent getComponent(){

        return this;
    }
    public void forste(){

    }
    public void ny(){

    }
    public void lagre(){

    }
    public void slett(){

    }
    public void impNy(String table){

    }
    public void forrige(){

    }
    public void siste(){

    }
    public void sok(){

    }
    public void neste(){

    }
    public Icon getIcon(){

        return null;
    }
    public JToolBar getToolBar(){

        return null;
    }
    public void deactivate(){

    }
    public void close(){

    }
    public String registerId(){

        return id;
    }
    public String getTitle(){

        return tittel;
    }
    public void activate(){

    }

    public void setParentId(String parentid) {
        this.parentid = parentid;
    }
}
