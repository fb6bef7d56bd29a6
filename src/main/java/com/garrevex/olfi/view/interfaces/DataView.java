/*
 * Extends GarrevexView with a toolbar getter, register and parent id accessors, no-argument
 * commands such as forste, lagre, ny, slett and neste, an impNy that takes an operator string, and
 * a key setter.
 */
package com.garrevex.olfi.view.interfaces;

import com.garrevex.gui.ziriusview.GarrevexView;

import javax.swing.JToolBar;

public interface DataView extends GarrevexView{
    public JToolBar getToolBar();

    public String registerId();
    public String getParentId();

    public void forste();
    public void lagre();
    public void ny();
    public void slett();
    public void updatedata();
    public void forrige();
    public void siste();
    public void sok();
    public void imp();
    public void impNy(String Operator);
    public void neste();
    /**
     * Same signature as BunnView.setKey, so a class implementing both interfaces satisfies them
     * with one method.
     */
    public void setKey(String key, String key_value);
    public void setParentId(String param);
}
