/*
 * Key listener for the dagbok entry form that picks its behaviour by the name of the component
 * that sent the event. Typing digits into debetkontonr or kreditkontonr sets the matching type to
 * 9 on the current model. Key presses cover several actions: F9 on referansenr searches open
 * reskontro entries, Ctrl+M on belop applies dagbokUtil.getAddMvaOnValue, Ctrl+Enter opens a
 * search setup popup, End, Escape, the arrow keys and F2 act on amount, reset, focus and grid, and
 * F6 or plus copies values from grid row 0. Key releases with Alt+1, 2 or 3 on the reskontronr
 * fields start customer, supplier or account searches. Every handler rereads the line panel from
 * the form before acting.
 */
package com.garrevex.olfi.modules.regnskap.dagbok;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.search.SearchKeyListener;
import com.garrevex.dataObjects.utils.whereStatement;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.regnskap.dagbokUtil;
import com.garrevex.olfi.modules.regnskap.nydagbok.formDagbok;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * keylistener for dagboken
 *
 */
public class LocalKeyListener implements KeyListener {
	 /**
	  * Set by casting the constructor argument, so any dataForm that is not a formDagbok throws
	  * ClassCastException.
	  */
	 formDagbok form;
     /**
      * Reread from form.linjePanel at the start of each key handler, so handlers act on the panel
      * the form holds at that moment.
      */
     dagbokLinje l;    
    PresentationModel p;
    public LocalKeyListener(dataForm form){
        this.form = (formDagbok)form;
        this.p = p;
    }
    public void keyTyped(KeyEvent e) {     
    	char c = e.getKeyChar();
        int c2 = e.getKeyCode();
        l = form.linjePanel;
        // Fields are told apart only by Component.getName; the event source must be a Component.
        String verdi = ((Component)e.getSource()).getName();
        if(verdi!=null&&verdi.equalsIgnoreCase("debetkontonr")){
            // Each digit typed into the debet account field sets debettype to 9 on the form's
            // current model; other characters leave it as it is.
            if(Character.isDigit (e.getKeyChar())){            
                form.getCurrentModel().setDebettype(9);
            }        
        }
        if(verdi!=null&&verdi.equalsIgnoreCase("kreditkontonr")){
            if(Character.isDigit (e.getKeyChar())){            
                form.getCurrentModel().setKredittype(9);
            }        
        }
        // Consuming '+' keeps the character out of the text field.
        if(c2==KeyEvent.VK_X || c2==KeyEvent.VK_DOWN ||c=='+' ||c2==KeyEvent.VK_F6){
            e.consume();
        }
        // The source is cast to JTextComponent, so these keys must only reach text components.
        if(c=='+' ||c2==KeyEvent.VK_F6){            
            ((JTextComponent)e.getSource()).transferFocus();
        }
    }
    /**
     * The Alt shortcuts for the reskontro fields run on release rather than on press.
     */
    public void keyReleased(KeyEvent e) {        
        l = form.linjePanel;
        String verdi = ((Component)e.getSource()).getName();
        if(verdi != null){
            if(verdi.equalsIgnoreCase("debetreskontronr")){
                debetKontonrEvent(e);
            }  
            
            if(verdi.equalsIgnoreCase("kreditreskontronr")){
                kreditKontonrEvent(e);
            }
        }

    }
    
    /**
     * Each check below runs independently, not as else-if, so one key can match several branches;
     * for example F6 reaches both the focus branch and the copy-from-grid branch. The source
     * component must have a name, because verdi is compared without a null check.
     */
    public void keyPressed(KeyEvent ek) {
        l = form.linjePanel;
        if(ek.getSource()==null)return;
        String verdi = ((Component)ek.getSource()).getName();
        if(verdi.equalsIgnoreCase("referansenr")){
             refnrEvent(ek);            
        }
        // The modifiers must equal CTRL_MASK exactly, so Ctrl+Shift+M does not match.
        if(ek.getModifiers()==InputEvent.CTRL_MASK&&ek.getKeyCode()==KeyEvent.VK_M){
            try{
                if(verdi.equalsIgnoreCase("belop")){
                    JTextComponent c = (JTextComponent)ek.getSource();
                    BigDecimal v = BigDecimal.ZERO;
                    try{
                        String value = c.getText();
                        // Commas become dots so "1234,50" parses as 1234.50; empty or unparseable
                        // text prints the error and leaves v at zero.
                        value = value.replaceAll(",",".");
                        v = new BigDecimal(value);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    // A zero from the text falls back to the value already in the belop model. The
                    // result of getAddMvaOnValue with the debet and kredit mva codes is written
                    // back, and focus returns to belop.
                    if(v.compareTo(BigDecimal.ZERO)==0){
                        v = (BigDecimal)form.linjePanel.getPresentationModel().getModel("belop").getValue();
                    }                
                    form.linjePanel.getPresentationModel().getModel("belop").setValue(
                            dagbokUtil.getAddMvaOnValue(v,form.linjePanel.getPresentationModel().getModel("debetmvakode").intValue(), form.linjePanel.getPresentationModel().getModel("kreditmvakode").intValue()));
                    form.linjePanel.getComponent("belop").requestFocus(true);
                }
            }catch(Exception e){
                e.printStackTrace();
            }
                

        }        
        // The third argument is 0 for the debet side and 1 for the kredit side; art comes from the
        // form's presentation model.
        if(ek.getModifiers()==InputEvent.CTRL_MASK&&ek.getKeyCode()==KeyEvent.VK_ENTER){  
            if(verdi.equalsIgnoreCase("debetreskontronr")){
               dagbokUtil.ShowSearchConfigPopup((JComponent)ek.getSource(),form.getPresentation().getModel("art").intValue(),0,null);
            }
            if(verdi.equalsIgnoreCase("kreditreskontronr")){
               dagbokUtil.ShowSearchConfigPopup((JComponent)ek.getSource(),form.getPresentation().getModel("art").intValue(),1,null);
            }
        }
        // Sets belop to the absolute value of the journal difference; a difference of -250.00
        // gives 250.00.
        if(ek.getKeyCode()==KeyEvent.VK_END){
            form.getCurrentModel().setBelop(regnskapUtil.getDagbokDiffNumber(null).abs());
        }
        // Resets the form through setdefaultny and consumes the key so later listeners do not act
        // on it.
        if(ek.getKeyCode()==KeyEvent.VK_ESCAPE){
            form.setdefaultny();
            ek.consume();
        }
        if(ek.getKeyCode()==KeyEvent.VK_F6){
            ek.consume();
            ((JTextComponent)ek.getSource()).transferFocus();
        }
        // Up moves focus back without consuming the event; Down consumes it before moving focus
        // forward.
        if(ek.getKeyCode()==KeyEvent.VK_UP){
            JComponent fg2 = (JComponent)ek.getSource();
            fg2.transferFocusBackward();     
        }
        if(ek.getKeyCode()==KeyEvent.VK_DOWN){
            ek.consume();
            JComponent fg2 = (JComponent)ek.getSource();
            fg2.transferFocus();     
        }
        // The row-count guard means the first row is only selected when the grid has rows.
        if(ek.getKeyCode()==KeyEvent.VK_F2 && form.dgrid.t.getRowCount()>0){
        	form.dgrid.t.setRowSelectionAllowed(true);
        	form.dgrid.t.requestFocus();
            form.dgrid.t.setRowSelectionInterval(0, 0);
        }
        // Copies the property named by the source, in lower case, from grid row 0 into the line
        // panel's model; a source named "Debetreskontronr" reads "debetreskontronr". For the
        // reskontronr fields, a null, empty or "0" value falls back to the row's kontonr, and the
        // matching type is copied too.
        if(ek.getKeyCode()==KeyEvent.VK_F6 || ek.getKeyCode()==KeyEvent.VK_PLUS){
            try{
                    if(form.dgrid.t.getObject(0) != null){        
                        PresentationModel pm = new PresentationModel(form.dgrid.t.getObject(0));
                        form.linjePanel.getPresentationModel().getModel(verdi.toLowerCase());
                        form.linjePanel.getPresentationModel().getModel(verdi.toLowerCase()).setValue(pm.getModel(verdi.toLowerCase()).getValue());    
                        if(verdi.equalsIgnoreCase("kreditreskontronr")){
                            if(pm.getModel(verdi).getValue()==null){
                                form.linjePanel.getPresentationModel().getModel("kreditreskontronr").setValue(pm.getModel("kreditkontonr").getValue());
                            }else if((pm.getModel(verdi).getValue()+"").length()==0 || (pm.getModel(verdi).getValue()+"").equalsIgnoreCase("0")){
                                form.linjePanel.getPresentationModel().getModel("kreditreskontronr").setValue(pm.getModel("kreditkontonr").getValue());
                            }
                            form.linjePanel.getPresentationModel().getModel("kredittype").setValue(pm.getModel("kredittype").getValue());    
                        }                
                        if(verdi.equalsIgnoreCase("debetreskontronr")){
                            if(pm.getModel(verdi).getValue()==null){
                                form.linjePanel.getPresentationModel().getModel("debetreskontronr").setValue(pm.getModel("debetkontonr").getValue());
                            }else if((pm.getModel(verdi).getValue()+"").length()==0 || (pm.getModel(verdi).getValue()+"").equalsIgnoreCase("0")){
                                form.linjePanel.getPresentationModel().getModel("debetreskontronr").setValue(pm.getModel("debetkontonr").getValue());
                            }
                            form.linjePanel.getPresentationModel().getModel("debettype").setValue(pm.getModel("debettype").getValue());
                        
                        }            
                    };
                    // Focus moves whether or not row 0 exists. The move is queued on the event
                    // thread so it runs after this key event and the model updates are handled.
                    final JComponent fg = (JComponent)ek.getSource();
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            try{
                            fg.transferFocus();                          
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                            
                        }
                    });
            }catch(Exception e){
                e.printStackTrace();
                e.printStackTrace();
            }
            
        }
    }

    /**
     * Alt+1 searches kundeObject, Alt+2 leverandorObject and Alt+3 kontoObject. The help module's
     * search panel is shown first, and the result goes into the debetreskontronr model and
     * component. The modifiers must equal ALT_MASK exactly.
     */
    private void debetKontonrEvent(KeyEvent e){
        if(e.getKeyCode()==KeyEvent.VK_1 && e.getModifiers()==KeyEvent.ALT_MASK){
            UpdateManager.INSTANCE.getHelpModule().setSearchVisible(true);
            {Object[] b = new Object[1];b[0] = kundeObject.class.getName();SearchKeyListener.searchNow(b,l.getPresentationModel().getModel("debetreskontronr"),l.getComponent("debetreskontronr"),null,true,form.data, null);}
        }
        if(e.getKeyCode()==KeyEvent.VK_2 && e.getModifiers()==KeyEvent.ALT_MASK){
            UpdateManager.INSTANCE.getHelpModule().setSearchVisible(true);
            {Object[] b = new Object[1];b[0] = leverandorObject.class.getName();SearchKeyListener.searchNow(b,l.getPresentationModel().getModel("debetreskontronr"),l.getComponent("debetreskontronr"),null,true,form.data, null);}
        }
        if(e.getKeyCode()==KeyEvent.VK_3 && e.getModifiers()==KeyEvent.ALT_MASK){
            UpdateManager.INSTANCE.getHelpModule().setSearchVisible(true);
            {Object[] b = new Object[1];b[0] = kontoObject.class.getName();SearchKeyListener.searchNow(b,l.getPresentationModel().getModel("debetreskontronr"),l.getComponent("debetreskontronr"),null,true,form.data, null);}
            
        }
    }
    
    /**
     * Mirrors debetKontonrEvent for the kredit side, writing into kreditreskontronr.
     */
    private void kreditKontonrEvent(KeyEvent e){
        if(e.getKeyCode()==KeyEvent.VK_1 && e.getModifiers()==KeyEvent.ALT_MASK){
            UpdateManager.INSTANCE.getHelpModule().setSearchVisible(true);
            {Object[] b = new Object[1];b[0] = kundeObject.class.getName();SearchKeyListener.searchNow(b,l.getPresentationModel().getModel("kreditreskontronr"),l.getComponent("kreditreskontronr"),null,true,form.data, null);}
        }
        if(e.getKeyCode()==KeyEvent.VK_2 && e.getModifiers()==KeyEvent.ALT_MASK){
            UpdateManager.INSTANCE.getHelpModule().setSearchVisible(true);
            {Object[] b = new Object[1];b[0] = leverandorObject.class.getName();SearchKeyListener.searchNow(b,l.getPresentationModel().getModel("kreditreskontronr"),l.getComponent("kreditreskontronr"),null,true,form.data, null);}
        }
        if(e.getKeyCode()==KeyEvent.VK_3 && e.getModifiers()==KeyEvent.ALT_MASK){
            UpdateManager.INSTANCE.getHelpModule().setSearchVisible(true);
            {Object[] b = new Object[1];b[0] = kontoObject.class.getName();SearchKeyListener.searchNow(b,l.getPresentationModel().getModel("kreditreskontronr"),l.getComponent("kreditreskontronr"),null,true,form.data, null);};    
        }        
    }

    /**
     * On F9, reads motposttypeid for the current art from bilagsart. If no row is found, reskotype
     * stays 99 and the method returns without searching. Otherwise the search filters on betalt=0
     * and adds reskontrotype unless the type is 10; for type 3 the filters are betalt=0 and
     * reskontrotype=3, with suffix "_3".
     */
    private void refnrEvent(KeyEvent e){
         if(e.getKeyCode()==KeyEvent.VK_F9){
            int artx = form.getCurrentModel().getArt();
            int reskotype=99;
            jData jdata = new jData();
            try{
                jdata.query("SELECT motposttypeid FROM bilagsart where bilagsartid="+artx);
                if(jdata.gotoFirst()){
                    reskotype = jdata.getPropertyint("motposttypeid");
                }
            }finally{
                jdata.close();
            }
            List utvalg = new ArrayList();
            whereStatement w1 = new whereStatement("betalt", "0","=");
            utvalg.add(w1);
            if(reskotype==99){
                return;
            }else{
                if(reskotype==10){
                    // type 10: no filter on reskontrotype
                }else{
                    whereStatement w2 = new whereStatement("reskontrotype", ""+reskotype,"=");
                    utvalg.add(w2);                    
                }
            }
            Object[] b = new Object[1];
            b[0] = reskontroposterObject.class.getName();
            // Returns quietly when the panel, its model, the referansenr component or the form
            // data is missing, before searchNow would use them.
            if(l==null)return;
            if(l.getPresentationModel()==null)return;
            if(l.getComponent("referansenr")==null)return;
            if(form==null)return;
            if(form.data==null)return;
            // The selected entry's reskontroposterid is written into the refnrreskontroposterid
            // model, and the search panel is shown after the search starts.
            SearchKeyListener.searchNow(b,l.getPresentationModel().getModel("refnrreskontroposterid"),l.getComponent("referansenr"),null,utvalg,true,form.data, "reskontroposterid", null,"_"+reskotype);
            UpdateManager.INSTANCE.getHelpModule().setSearchVisible(true);
             
        }
    }
    
}
