/*
 * Tree node for the storage/location tree that fills its own children from the database. Children
 * load in the constructor, so building the root queries every storage, and each storage then
 * queries its locations; location nodes end the recursion. getChildCount loads again only if that
 * load never ran.
 */
package com.garrevex.olfi.modules.lager.location.components;

import com.garrevex.db.jData;

import javax.swing.tree.DefaultMutableTreeNode;

public class StorageNode extends DefaultMutableTreeNode{
	private StorageType type;
	private boolean areChildrenDefined = false;
	private String navn;
	private int nodeID;
	private int lagerId;
	private String parentnavn;
	private int parentid;	

	public StorageNode(int nodeID, String navn,StorageType type, int lagerId, String parentnavn, int parentid) {
		super();
		this.nodeID = nodeID;
		this.navn = navn;
		this.type = type;
		this.lagerId = lagerId;
		// Concatenation turns a null parent name into the text "null".
		this.parentnavn = "" + parentnavn;
		this.parentid = parentid;
		setUserObject(nodeID);
		defineChildNodes();		
	}
	
	public StorageNode(){
		// Root node: type NONE, which makes its children the storages.
		this(0, "Lagere",StorageType.NONE, 1, "", 0);
	}
	
	
	@Override
	public int getChildCount() {
		if (!areChildrenDefined)
			defineChildNodes();
		return super.getChildCount();
	}
	
	public void defineChildNodes(){		
		areChildrenDefined = true;
		// Clearing first lets a repeated call replace the children instead of adding duplicates.
		removeAllChildren();
		jData jdata = new jData();		
		// Type given to the loaded children: STORAGE under the root, LOCATION under a storage.
		StorageType tx = StorageType.LOCATION;
		try{
			// *********************************************
			// * Laster ned alle lagre hvis roten blir 
			// * utvidet
			// *********************************************
			if ( type == StorageType.NONE){
				tx = StorageType.STORAGE;
				jdata.query("SELECT lagerid as id,navn, fastlokasjon as lok FROM lager order by navn");
				
			// *********************************************
			// * Laster ned alle lokasjoner for lageret
			// *********************************************
			}else if (type == StorageType.STORAGE){
				jdata.query("SELECT lokasjonid as id, lagerid,navn , lagerid as lok FROM lokasjon where lagerid=" + nodeID + " order by navn");
				
			// *********************************************
			// * stopp, lokasjoner kan ikke ha undernoder
			// *********************************************
			}else if (type == StorageType.LOCATION){
				setAllowsChildren(false);
				// The return still runs the finally block, so the jData is closed.
				return;
			}
			// *********************************************
			// * laster noder inn i presentasjons treet
			// *********************************************
			if (jdata.gotoFirst()){
				do{
					// The lok column fills lagerId: fastlokasjon for storage rows, the storage's
					// lagerid for location rows. This node's name and id become the child's parent
					// fields.
					StorageNode nodes = new StorageNode(jdata.getPropertyint("id"),jdata.getPropertyString("navn"),tx, jdata.getPropertyint("lok"),this.navn, this.nodeID);
					add(nodes);
				}while(jdata.gotoNext());
			}
		}finally{
			jdata.close();
		}		
	}
	
	public String toString(){
		// Storages show only their name; other nodes show lagerId and name, so lagerId 3 with navn
		// A1 gives "3 - A1".
		if (getType() == StorageType.STORAGE)
			return navn;
		else
			return  lagerId + " - " +  navn;
	}
	public int getNodeID(){
		return nodeID;
	}

	public StorageType getType() {
		return type;
	}

	public String getNavn() {
		return navn;
	}
	public int getParentid() {
		return parentid;
	}
	public String getParentnavn() {
		return parentnavn;
	}
	public int getLagerId(){
		return this.lagerId;
	}
	
}
