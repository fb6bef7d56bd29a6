/*
 * Exception that carries everything found to block or complicate deleting one item: its movements,
 * the count of orders using it, statistics lines, fifo rows, structure memberships and whether it
 * is itself a structure. VareDeletion fills it through the add and set methods, then throws it
 * when hasError or hasWarning says so. The parser reads the same getters to build the message
 * text. getSource keeps the item so that the deletion can be retried.
 */
package com.garrevex.olfi.modules.varer.deletion;

import com.garrevex.dataObjects.statlinjeObject;
import com.garrevex.dataObjects.strukturvareObject;
import com.garrevex.dataObjects.varebevegelseObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.dataObjects.varerObject;

import java.util.ArrayList;
import java.util.List;

public class MerchandiseDeletionException extends Exception{

    /**
     * The item being deleted, fixed at construction and used when the deletion is retried.
     */
    private final varerObject source;

    private List<varebevegelseObject> vareBevegelser = new ArrayList<varebevegelseObject>();
    /**
     * Number of distinct orders that contain the item, not the number of order lines.
     */
    private int orderUses = 0;
    private List<statlinjeObject> statLines = new ArrayList<statlinjeObject>();
    private List<varefifoObject> varefifo = new ArrayList<varefifoObject>();
    private List<strukturvareObject> strukturVare = new ArrayList<strukturvareObject>();

    /**
     * True when other structure rows name this item as their parent; it affects only the message
     * text, not hasError or hasWarning.
     */
    private boolean isStructure = false;

    public MerchandiseDeletionException(varerObject merchandise) {
        super("Feil under sletting av varer!");
        source = merchandise;
    }

    /**
     * @return the vareBevegelser
     */
    public List<varebevegelseObject> getVareBevegelser() {
        return vareBevegelser;
    }

    /**
     * @param vareBevegelser the vareBevegelser to set
     */
    public void setVareBevegelser(List<varebevegelseObject> vareBevegelser) {
        // Replaces the list itself, so later add calls append to the list that was passed in.
        this.vareBevegelser = vareBevegelser;
    }

    /**
     * @return the statLines
     */
    public List<statlinjeObject> getStatLines() {
        return statLines;
    }

    /**
     * @param statLines the statLines to set
     */
    public void setStatLines(List<statlinjeObject> statLines) {
        this.statLines = statLines;
    }

    /**
     * @return the varefifo
     */
    public List<varefifoObject> getVarefifo() {
        return varefifo;
    }

    /**
     * @param varefifo the varefifo to set
     */
    public void setVarefifo(List<varefifoObject> varefifo) {
        this.varefifo = varefifo;
    }

    /**
     * @return the strukturVare
     */
    public List<strukturvareObject> getStrukturVare() {
        return strukturVare;
    }

    /**
     * @param strukturVare the strukturVare to set
     */
    public void setStrukturVare(List<strukturvareObject> strukturVare) {
        this.strukturVare = strukturVare;
    }

    public boolean addVareBevegelser(varebevegelseObject e){
        return vareBevegelser.add(e);
    }

    public boolean addStatLines(statlinjeObject e){
        return statLines.add(e);
    }

    public boolean addVarefifo(varefifoObject e){
        return varefifo.add(e);
    }

    public boolean addStrukturVare(strukturvareObject e){
        return strukturVare.add(e);
    }

    /**
     * @return the orderUses
     */
    public int getOrderUses() {
        return orderUses;
    }

    /**
     * @param orderUses the orderUses to set
     */
    public void setOrderUses(int orderUses) {
        this.orderUses = orderUses;
    }

    /**
     * @return the isStructure
     */
    public boolean isIsStructure() {
        return isStructure;
    }

    /**
     * @param isStructure the isStructure to set
     */
    public void setIsStructure(boolean isStructure) {
        this.isStructure = isStructure;
    }

    public boolean hasError() {
        // Any one of the four checks being nonzero is enough: with no movements and no orders but
        // three statistics lines, the result is true.
        return  vareBevegelser.size() > 0 ? true : orderUses > 0 ? true : statLines.size() > 0 ? true : varefifo.size() > 0 ? true : false;
    }

    public boolean hasWarning(){
        // Only structure membership counts as a warning.
        return  strukturVare.size() > 0 ? true : false;
    }

    /**
     * @return the source
     */
    public varerObject getSource() {
        return source;
    }
}
