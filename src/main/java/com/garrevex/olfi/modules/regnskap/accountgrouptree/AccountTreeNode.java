/*
 * Tree node for one account-group row of the kontosort table. Creating a node queries the rows
 * whose parent equals its id and adds a child node for each, and each child does the same, so the
 * whole subtree loads at construction. A node with no child rows is marked siste, which makes it a
 * leaf and the only kind the combo box lets the user select.
 */
package com.garrevex.olfi.modules.regnskap.accountgrouptree;

import com.garrevex.db.jData;

import java.util.HashMap;

import javax.swing.tree.DefaultMutableTreeNode;

public class AccountTreeNode extends DefaultMutableTreeNode {
    /**
     * Set true on the first defineChildNodes call; getChildCount reloads children only while this
     * is false.
     */
    private boolean areChildrenDefined = false;
    private String nodeID;
    private String navn;

    private boolean siste=false;

    public AccountTreeNode(String nodeID, String navn) {
        this.nodeID = nodeID;
        this.navn = navn;
        setUserObject(nodeID);

        defineChildNodes();

    }
    @Override
    public boolean isLeaf(){
        return siste;
    }

    @Override
    public int getChildCount() {
        if (!this.areChildrenDefined) {
            defineChildNodes();
        }
        return super.getChildCount();
    }

    private void defineChildNodes() {
        this.areChildrenDefined = true;
        jData jdata = new jData();
        
        HashMap<String, String> t = new HashMap<String, String>();
        try {
            jdata.query("SELECT kontosortid, navn, parent FROM kontosort WHERE parent = " + nodeID + " order by kontosortid");
            if(jdata.gotoFirst()){
	            do {
	                // Rows with a null id or name are skipped, and a repeated id keeps only the
	                // last name read.
	                if(jdata.getPropertyString("kontosortid")!=null && jdata.getPropertyString("navn")!=null)
                        t.put(jdata.getPropertyString("kontosortid"), jdata.getPropertyString("navn"));
	            } while (jdata.gotoNext());
            }else{
            	// Set only when the query returns no rows; if rows came back but all were skipped,
            	// siste stays false with no children.
            	siste = true;
            }
        }finally{
        	jdata.close();
        }

        // HashMap iteration order is unspecified, so children are not added in kontosortid order
        // even though the query sorts them.
        for (String key : t.keySet()) {
            String name = key;
            String value = t.get(key);
            AccountTreeNode child = new AccountTreeNode(name, value);
            this.add(child);
        }

    }

    @Override
    public String toString() {
        // For example, id "10" with name "Eiendeler" gives "10 - Eiendeler".
        return this.nodeID + " - " +  navn;
    }

    public boolean isAreChildrenDefined() {
        return areChildrenDefined;
    }

    public void setAreChildrenDefined(boolean areChildrenDefined) {
        this.areChildrenDefined = areChildrenDefined;
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        this.navn = navn;
    }

    public String getNodeID() {
        return nodeID;
    }

    public void setNodeID(String nodeID) {
        this.nodeID = nodeID;
    }

    public boolean isSiste() {
        return siste;
    }

    public void setSiste(boolean siste) {
        this.siste = siste;
    }
}
