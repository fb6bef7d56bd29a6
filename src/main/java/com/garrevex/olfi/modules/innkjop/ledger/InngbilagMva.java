/*
 * A bindable bean holding one int id, a name, a boolean flag and five BigDecimal amounts, built on
 * JGoodies Model so that each setter reports its change to registered PropertyChangeListeners.
 * Each setter keeps the old value, stores the new one and only then fires an event under the
 * matching PROPERTYNAME_ constant. Because of that order, a listener that calls the getter while
 * it is being notified already sees the new value. Getters only return the stored fields.
 */
package com.garrevex.olfi.modules.innkjop.ledger;

import com.jgoodies.binding.beans.Model;

import java.math.BigDecimal;

public class InngbilagMva extends Model {

	
    /**
     * Binding code finds properties by these strings, so each one must stay equal to the property
     * name that its getter and setter imply; for example, "mvabelop" pairs with getMvabelop and
     * setMvabelop.
     */
    public static final String PROPERTYNAME_mvakodeid = "mvakodeid";
    public static final String PROPERTYNAME_mvabelop = "mvabelop";
    public static final String PROPERTYNAME_vmvabelop = "vmvabelop";
    public static final String PROPERTYNAME_standard = "standard";
    public static final String PROPERTYNAME_grunnlag = "grunnlag";
    public static final String PROPERTYNAME_vgrunnlag = "vgrunnlag";
    public static final String PROPERTYNAME_navn = "navn";
    public static final String PROPERTYNAME_prosent= "prosent";
	
    
    /**
     * The BigDecimal fields start at ZERO and navn starts at null. Setters store whatever they are
     * given, so a setter called with null makes its getter return null.
     */
    private int mvakodeid=0;
    private BigDecimal mvabelop = BigDecimal.ZERO;
    private BigDecimal vmvabelop = BigDecimal.ZERO;
    private boolean standard=false;
    private BigDecimal grunnlag = BigDecimal.ZERO;
    private BigDecimal vgrunnlag = BigDecimal.ZERO;
    private String navn=null;
    private BigDecimal prosent  = BigDecimal.ZERO;
    
    
    public void setMvakodeid(int mvakodeid) {
        int OldValue = this.mvakodeid;
        this.mvakodeid = mvakodeid;
        firePropertyChange(PROPERTYNAME_mvakodeid,OldValue,mvakodeid);
    }
    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange(PROPERTYNAME_navn,OldValue,navn);
    }
    /**
     * Model fires nothing when the old and new values are equal by equals. BigDecimal.equals also
     * compares scale, so replacing 5.0 with 5.00 still sends an event.
     */
    public void setProsent(BigDecimal prosent) {
        BigDecimal OldValue = this.prosent;
        this.prosent = prosent;
        firePropertyChange(PROPERTYNAME_prosent,OldValue,prosent);
    }
    public void setStandard(boolean standard) {
        boolean  OldValue = this.standard;
        this.standard = standard;
        firePropertyChange(PROPERTYNAME_standard,OldValue,standard);
    }
    public void setGrunnlag(BigDecimal grunnlag) {
        BigDecimal OldValue = this.grunnlag;
        this.grunnlag = grunnlag;
        firePropertyChange(PROPERTYNAME_grunnlag,OldValue,grunnlag);
    }
    public void setVgrunnlag(BigDecimal vgrunnlag) {
        BigDecimal OldValue = this.vgrunnlag;
        this.vgrunnlag = vgrunnlag;
        firePropertyChange(PROPERTYNAME_vgrunnlag,OldValue,vgrunnlag);
    }
    public void setMvabelop(BigDecimal mvabelop) {
        BigDecimal OldValue = this.mvabelop;
        this.mvabelop = mvabelop;
        firePropertyChange(PROPERTYNAME_mvabelop,OldValue,mvabelop);
    }
    public void setVmvabelop(BigDecimal vmvabelop) {
        BigDecimal OldValue = this.vmvabelop;
        this.vmvabelop = vmvabelop;
        firePropertyChange(PROPERTYNAME_vmvabelop,OldValue,vmvabelop);
    }
    public int getMvakodeid() {
        return mvakodeid;
    }
    public String getNavn() {
        return navn;
    }
    public BigDecimal getProsent() {
        return prosent ;
    }
    public boolean isStandard() {
        return standard;
    }
    public BigDecimal getGrunnlag() {
        return grunnlag;
    }
    public BigDecimal getMvabelop() {
        return mvabelop ;
    }
    public BigDecimal getVgrunnlag() {
        return vgrunnlag;
    }
    public BigDecimal getVmvabelop() {
        return vmvabelop;
    }
	
}
