/*
 * Shows the VAT terms as a lazily loaded tree: a root node, one node per year, and under each year
 * one node per term, built from the momsposter, momsterminer and kontoposter tables. Root and year
 * nodes are OutlineNode instances that load their children the first time Swing asks for a child
 * count. Term nodes are plain tree nodes carrying a terminObject. getTerminer lists a year's terms
 * in one of two ways depending on getLastYear, and getWhereExtra adds an unapproved extra term
 * when journal rows in the term's periods are not yet linked to a VAT row. MvaRenderer picks each
 * term's icon from its approved, Altinn-sent and extra flags.
 */
package com.garrevex.olfi.modules.regnskap;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.momsposterObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.altinn.AltinnUtil;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;

public class mvaPeriodeTree extends JTree implements MouseListener {
		/**
		 * Starts with only the root node; years and terms are read from the database when the tree
		 * first asks for the root's children.
		 */
		public mvaPeriodeTree(){
			DynamicTree();
			setCellRenderer(new MvaRenderer());
		}
		/**
		 * Builds a menu with a PDF item and a print item, each with its icon; an exception while
		 * building is swallowed, so the returned menu may hold fewer items.
		 */
		private JPopupMenu buildPopupMenu() {
			JPopupMenu jm = new JPopupMenu();
			JMenuItem mi = null;
			try{
			DefaultMutableTreeNode o = (DefaultMutableTreeNode) this.getLastSelectedPathComponent();
			jm.add(mi = new JMenuItem("PDF"));
			mi.setIcon(GarrevexIcons.getExternalFileTypeIcon("pdf", false));
			jm.add(mi = new JMenuItem("Skriv ut"));
			mi.setIcon(GarrevexIcons.getIcon("images/16/printer.png"));
		}
		catch(Exception ignore){
		}
		return jm;
		}
		
		public void DynamicTree() {
			this.setModel(new DefaultTreeModel
	                    (new OutlineNode("0","MVA terminer", 0)));
	
		}
	
		
		
		 /**
		  * Node for the root (type 0) and for years (type 1); type 2 marks a leaf. The user object
		  * is the node id, which for a year node is the year as a string, so defineChildNodes can
		  * parse it back to an int.
		  */
		 public class OutlineNode extends DefaultMutableTreeNode {
			 
	        public OutlineNode(Object nodeID,String navn,int type) {
	            this.nodeID = nodeID;
	            this.navn=navn;
	            this.type=type;
	            if(type==2){
	            	siste=true;
	            }
	            setUserObject(nodeID);
	        }
	       
	         public boolean areChildrenDefined = false;
	         public Object nodeID="";
	         public int type;
	         public String navn="";
	         public boolean siste=false;
	         public String parentnavn="";
	         public String parentid="0";
	         /**
	          * Returns siste instead of checking the children, so root and year nodes show an
	          * expand handle without triggering a database load.
	          */
	         public boolean isLeaf() {
	             return siste;
	         }
	         public int getChildCount() {
	             if (!areChildrenDefined) {
			    defineChildNodes();
		        }		
			return super.getChildCount();
		    } 
	         // Children are loaded lazily: years under the root, terms under each year
	         public void defineChildNodes() {
		        // The flag must be set before adding, because DefaultMutableTreeNode.add itself
		        // calls getChildCount, which would otherwise call back into this method without
		        // end.
		        areChildrenDefined = true;
		        if(type==0){
		        	List f=getYears();
		        	Iterator i=f.iterator();
		        	while(i.hasNext()){
		        		String next=""+i.next();
		        		this.add((new OutlineNode(next,next ,1)));
		        	}
		        	
		        }
		        if(type==1){
		        	// Each terminObject becomes the user object of a plain child node, which
		        	// MvaRenderer later reads back.
		        	List f=getTerminer(Integer.parseInt(((String)nodeID)));
		        	Iterator i=f.iterator();
		        	while(i.hasNext()){
		        		Object next=i.next();
		        		this.add((new DefaultMutableTreeNode(next)));
		        	}
		        }		
		    }
		    public String toString() {
	            return navn;
	        }
	     }		
		 
		 
		 /**
		  * Lists years as strings, from getFirstYear up to two years past the current year: three
		  * entries plus the gap to the current year. If the first year is four years back,
		  * antYears is 7 and the list ends two years ahead.
		  */
		 public List getYears() {
				int antYears=3;
				Calendar b =Calendar.getInstance();
				int thisyear=b.get(Calendar.YEAR);
				List f=new ArrayList();
				int year=getFirstYear();
				int diff=thisyear-year;
				antYears+=diff;
				int i=0;
				do{
					f.add(year+"");
					year++;
				}while(++i!=antYears);
				return f;
			}
		 
		 /**
		  * Returns the earliest year in momsposter, raised to ten years before today when it is
		  * older; with no rows it starts two years before the current year.
		  */
		 private int getFirstYear(){
				Calendar ca = Calendar.getInstance(); // today
				ca.add(Calendar.YEAR, -10); // subtract 10 years
				int min_year=ca.get(Calendar.YEAR);
				int aar=0;
				jData jdata=new jData();
				try{
				jdata.query("SELECT distinct aar FROM momsposter order by aar asc");
				if(jdata.gotoFirst()){
					aar=jdata.getPropertyint("aar");
					if(aar<min_year)
						aar=min_year;
				}else{
					Calendar b =Calendar.getInstance();
					aar=b.get(Calendar.YEAR);
					aar=aar-2;
				}
				}finally{
					jdata.close();
				}
				return aar;
			}
		 
		
		 
		 
		/**
		 * Returns the open year: the latest year with an approved row, moved on by one when that
		 * year's highest approved term equals the number of terms per year or its highest period
		 * is 12. With two months per term, 12/2 gives 6 terms, so an approved term 6 makes the
		 * next year the open one. With no approved rows the year starts at 0.
		 */
		public static int getLastYear(){
			int aar=0;
			jData jdata=new jData();
			try{
			jdata.query("SELECT distinct aar FROM momsposter where godkjent=1 order by aar desc");
			if(jdata.gotoFirst()){
				aar=jdata.getPropertyint("aar");
			}else{
				aar=0;
			}
			jdata.query("SELECT  MAX(momsterminer.termin) as termin ,  MAX(momsterminer.periode) as periode FROM momsterminer, momsposter  where momsterminer.aar="+aar+" and momsterminer.AAR=momsposter.AAR and momsterminer.termin=momsposter.TERMIN and momsposter.godkjent=1 ");
			if(jdata.gotoFirst()){
				int max=jdata.getPropertyint("termin");
				int periode=jdata.getPropertyint("periode");
				int lengdetermin=12/Workbench.getFirma().getMvatermin();
				if(max==lengdetermin || periode==12){
					aar=aar+1;
				}
			}}finally{jdata.close();}
			return aar;
		}
		 
		/**
		 * Returns one terminObject per approved momsposter row, for one year or, when aar is 0,
		 * for all years; rows with a non-zero teller become extra terms named "E-Termin".
		 */
		public List<terminObject> getApprovedPeriode(int aar){
			List<terminObject> terminer =new ArrayList<terminObject>();
			DBService<momsposterObject> db=new DBService<momsposterObject>(momsposterObject.class);
			db.addWhere("godkjent", "1","=");
			if(aar!=0)
				db.addWhere("aar", aar+"","=");
			List<momsposterObject> result = db.getResult();
			for (final momsposterObject model : result) {
				terminObject termin=new terminObject();
				final momsposterObject o = model;
				termin.setAar(o.getAar());
				// A batch id of MANUAL, in any letter case, marks the term as reported by hand; a
				// null id leaves the flag unset.
				if(model.getAltinnbatchid()!=null){
					if(model.getAltinnbatchid().equalsIgnoreCase("MANUAL"))
						termin.setManual(true);
				}
				termin.setGodkjent(true);
				termin.setTeller(o.getTeller());
				String name="Termin "+o.getTermin();
				if(o.getTeller()!=0){
					name="E-Termin "+o.getTermin();
					termin.setExtra(true);
				}else{
					termin.setExtra(false);
				}
				termin.setNavn(name);
				termin.setTermin(o.getTermin());
				terminer.add(termin);
			}
			return terminer;
		}
		
		
		/**
		 * Years before getLastYear come straight from their momsposter rows, all marked approved.
		 * The open year and later ones get every term of the year, built from the months per term
		 * and marked approved only if an approved row exists, each followed by its extra terms.
		 */
		public List<terminObject> getTerminer(int aar){
			List<terminObject> terminer =new ArrayList<terminObject>();
			if(aar <getLastYear()){
				jData jdata=new jData();
				try{
				jdata.query("SELECT godkjent,termin,ALTINNSENDT,ALTINNBATCHID, teller,aar FROM momsposter where aar = "+aar+" order by termin asc");
				if(jdata.gotoFirst()){
					do{
						terminObject termin=new terminObject();
						termin.setGodkjent(true);
						if(jdata.getPropertyint("teller")==0){
							termin.setNavn("Termin "+jdata.getPropertyint("termin"));
						}else{
							termin.setNavn("Termin "+jdata.getPropertyint("termin"));
						}
						String altinn= jdata.getPropertyString("ALTINNBATCHID");
						if(altinn!=null){
							if(altinn.equalsIgnoreCase("MANUAL"))
								termin.setManual(true);
						}
						termin.setAar(aar);
						termin.setTeller(jdata.getPropertyint("teller"));
						termin.setTermin(jdata.getPropertyint("termin"));
						termin.setAltinn(jdata.getPropertyboolean("ALTINNSENDT"));
						terminer.add(termin);
						// Only ordinary rows (teller 0) are checked for unlinked journal rows; a
						// failure there is logged and the listing goes on.
						if(termin.getTeller()==0){
							try{
							terminObject t=getWhereExtra(termin);
							if(t!=null)
								terminer.add(t);

							}catch(Exception e){e.printStackTrace();}
						}
					}while(jdata.gotoNext());
				}}finally{jdata.close();}
			}else{
				// Read as months per term: it sets each term's period array length and the step of
				// i towards 12, so it needs to divide 12 for i to land exactly on x.
				int lengdetermin=Workbench.getFirma().getMvatermin();
				int x=12;
				int u = 1;
				int i = 0;
				do {
					terminObject t=null;
					terminObject termin = new terminObject();
					jData jdata = new jData();
					try{
						jdata.query("SELECT * FROM momsposter where aar="+aar+" and termin = " + u + " and godkjent=1");
						if (jdata.gotoFirst()) {
							termin.setGodkjent(true);
							termin.setAltinn(jdata.getPropertyboolean("ALTINNSENDT"));
							String altinn = jdata.getPropertyString("ALTINNBATCHID");
							if (altinn != null) {
								if (altinn.equalsIgnoreCase("MANUAL"))
									termin.setManual(true);
							}
							termin.setNavn("Termin " + u);
						} else {
							termin.setGodkjent(false);
							termin.setNavn("Termin " + u);
						}
					} finally {
						jdata.close();
					}
					// Term u covers periods i+1 through i+lengdetermin; with two months per term,
					// term 3 starts at i=4 and gets periods 5 and 6.
					int b[] = new int[lengdetermin];
					int us = 0;
					do {
						b[us] = i + us + 1;
					} while (++us != lengdetermin);
					termin.setPerioder(b);
					termin.setAar(aar);
					termin.setTermin(u);
					terminer.add(termin);
					if (termin.isGodkjent()){
						t = getWhereExtra(termin);}
					if (t != null){
						terminer.add(t);
					}
					jData jdata2 = new jData();
					try {
						// Each stored extra row (teller not 0) of this term is added as an
						// approved E-Termin that shares the term's periods, year and number.
						jdata2.query("SELECT * FROM momsposter where aar="+aar+" and termin = " + u + " and teller !=0");
						if (jdata2.gotoFirst()) {
							do {
								terminObject xy = new terminObject();
								xy.setGodkjent(true);
								xy.setAltinn(jdata2.getPropertyboolean("ALTINNSENDT"));

								String altinn = jdata2.getPropertyString("ALTINNBATCHID");
								if (altinn != null) {
									if (altinn.equalsIgnoreCase("MANUAL")) 
										xy.setManual(true);
								}
								xy.setNavn("E-Termin " + termin.getTermin());
								xy.setPerioder(termin.getPerioder());
								xy.setAar(termin.getAar());
								xy.setExtra(true);
								xy.setTermin(termin.getTermin());
								xy.setTeller(jdata2.getPropertyint("teller"));
								terminer.add(xy);
							} while (jdata2.gotoNext());
						}
					} finally {
						jdata2.close();
					}
					u++;
					i=i+lengdetermin;
				} while (i != x);
			}

			return terminer;
		}
		/**
		 * Returns an unapproved extra term when kontoposter has rows in the term's year and
		 * periods with grlsats above 0 that no momsposter row claims (momsposterid null or 0);
		 * otherwise it returns null.
		 */
		private terminObject getWhereExtra(terminObject o){
			terminObject termin=null;
			jData jdata=new jData();
			String where="";
			try{
				// The term's periods become an IN filter, so periods 3 and 4 give " and
				// foringsperiode in (3,4) "; with no rows the filter stays empty and the whole
				// year is searched.
				jdata.query("SELECT periode, aar FROM momsterminer where aar = "+o.getAar()+" and termin = "+o.getTermin()+" order by periode");
				if(jdata.gotoFirst()){
					String xy="";
					do{
						if(xy.length()==0)
							xy=""+jdata.getPropertyint("periode");
						else
							xy+=","+jdata.getPropertyint("periode");
					}while(jdata.gotoNext());
					where=" and foringsperiode in ("+xy+") ";
				}
				String sql="select * from kontoposter where foringsaar="+o.getAar()+""+where+" and (momsposterid is null or momsposterid=0) and grlsats > 0";
				jdata.query(sql);
				if(jdata.gotoFirst()){
					termin=new terminObject();
					termin.setGodkjent(false);
					termin.setNavn("E-Termin "+o.getTermin());
					termin.setPerioder(o.getPerioder());
					termin.setAar(o.getAar());
					termin.setExtra(true);
					termin.setTermin(o.getTermin());
				}
			}finally{jdata.close();}
			return termin;
		}

		
		
		
	
		public void updateNode(){
		}
		public class MvaRenderer implements TreeCellRenderer {
			
			/**
			 * Read once when the renderer is created; the ordinary-term branch below asks
			 * AltinnUtil again on each paint.
			 */
			private boolean useAltinn=AltinnUtil.isUseAltinn();
			protected DefaultTreeCellRenderer getCell(Object value,DefaultTreeCellRenderer renderer){
				try{
					DefaultMutableTreeNode o=(DefaultMutableTreeNode )value;
					// Root and year nodes hold a String here, so this cast throws and control
					// moves to the catch block that labels them.
					terminObject nodeInfo=(terminObject) o.getUserObject();
					renderer.setText(o.toString());
					// For approved terms, sent to Altinn gives the plain check, not sent while
					// Altinn is in use gives the blue check, and without Altinn the plain check
					// again; extra terms (teller not 0) use the "_e" icons.
					if(nodeInfo.isGodkjent()){
						if(nodeInfo.getTeller() != 0){
							if (nodeInfo.isAltinn())
								renderer.setIcon(GarrevexIcons.getIcon("images/16/check_e.png"));
							else if(useAltinn){
								renderer.setIcon(GarrevexIcons.getIcon("images/16/check_blue_e.png"));
							}else{
								renderer.setIcon(GarrevexIcons.getIcon("images/16/check_e.png"));
							}
						}else{
							if (nodeInfo.isAltinn())
								renderer.setIcon(GarrevexIcons.getIcon("images/16/check.png"));
							else if(AltinnUtil.isUseAltinn()){
								renderer.setIcon(GarrevexIcons.getIcon("images/16/check_blue.png"));
							}else{
								renderer.setIcon(GarrevexIcons.getIcon("images/16/check.png"));
							}
						}
					}
					else{
						// Unapproved extra terms get the red marker; other unapproved terms get
						// the information icon.
						if (nodeInfo.isExtra())
							renderer.setIcon(GarrevexIcons.getIcon("images/16/check_red_e.png"));
						else
							renderer.setIcon(GarrevexIcons.getIcon("images/16/information.png"));
					}
				}catch(Exception e){
					// Not a term node: root or year node
					OutlineNode o=(OutlineNode )value;
					if(o.getUserObject().toString().equals("0")){
						renderer.setText("MVA meldinger");
					}
					else{						
						renderer.setText(o.getUserObject().toString());
					}
				}
		        return renderer;
		    }
			protected DefaultTreeCellRenderer defaultRenderer = new DefaultTreeCellRenderer();

			@Override
			public Component getTreeCellRendererComponent(JTree tree, Object value,
					boolean selected, boolean expanded, boolean leaf, int row,
					boolean hasFocus) {
				// One shared DefaultTreeCellRenderer applies selection and focus styling first,
				// then getCell overrides its text and icon; the same instance is returned for
				// every cell.
				final DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer) defaultRenderer.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		        return getCell(value,renderer);
			}
		}
		@Override
		public void mouseClicked(MouseEvent e) {
		}
		@Override
		public void mousePressed(MouseEvent e) {
		}
		@Override
		public void mouseReleased(MouseEvent e) {
			if (e.isPopupTrigger()) {
				// Selecting the path under the pointer first makes the menu's
				// getLastSelectedPathComponent refer to the clicked node.
				this.setSelectionPath(this.getPathForLocation(e.getX(),e.getY()));

				buildPopupMenu();
			}
			
		}

		@Override
		public void mouseEntered(MouseEvent e) {
		}

		@Override
		public void mouseExited(MouseEvent e) {
			
		}


		public void getAllChildren() {
			try{
				// Calling getChildCount on the selected node forces its lazy load; a selection
				// that is empty or not an OutlineNode throws, and the exception is ignored.
				OutlineNode o=(OutlineNode) this.getLastSelectedPathComponent();
				for(int i=0;i<o.getChildCount();i++){
					DefaultMutableTreeNode dm =(DefaultMutableTreeNode) o.getChildAt(i);
				}
			}
			catch(Exception ignore){
				
			}
			
			
		}
		
		}
