/*
 * Displays, inside a lazily refreshed dashboard gadget, an order-history table of the selected
 * customer's project item purchases over the two years up to now. customerChanged parses the
 * customer id and rebuilds the content, and refresh rebuilds it for the same customer. Each
 * rebuild calls createContentPane, which creates a fresh read-only table from the current id.
 */
package com.garrevex.olfi.modules.dashboardgadgets.customer.project;

import com.jidesoft.dashboard.GadgetComponent;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.gui.components.dashboard2.gadgets.lazy.LazyRefreshableGadget;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.recipe.GarrevexTableRecipe;
import com.garrevex.olfi.modules.kunder.frontpage.CustomerChangeListener;
import com.garrevex.olfi.modules.ordre.orderhistory.OrderHistoryComponent;

import java.awt.Color;
import java.awt.Component;
import java.util.Calendar;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * A gadget that displays the customer's project item purchases for the last two years.
 */
public class CustomerProjectVarestat extends LazyRefreshableGadget implements CustomerChangeListener {
	
	
			/**
			 * Holds -1 until a numeric customer id has been received, so a table built before that
			 * uses -1 as the customer.
			 */
			private int currentCustomerId = -1;
	
            private static final String name = "Prosjekt-Varestatistikk";
	        private static final String description = "Viser kundens prosjekt varekjøp siste 2 år";
	        private static final Icon icon = GarrevexIcons.getIcon("images/16/package.png");
	        private kundeObject kunde;

	        /**
		 * Constructs the customer project item statistics gadget.
	  	 */
	       public CustomerProjectVarestat() {
		      super(name, description, GarrevexIcons.getIcon("images/32/package.png"), icon);
	       }
	       
	       public Component createContentPane() {
	    	   Calendar cal = Calendar.getInstance();
	    	   Date now = cal.getTime();
	    	   // The window runs from exactly two years before the current moment up to now, and
	    	   // is recomputed on each rebuild so it moves forward with time.
	    	   cal.add(Calendar.YEAR, -2);
	    	   Date fromDate = cal.getTime();
	    	   OrderHistoryComponent orderHistoryTable = new OrderHistoryComponent(currentCustomerId, fromDate, now, true) {
	    		 	@Override
	    		 	protected GarrevexTableRecipe createReceipt(String id) {
	    		 		// The requested id is ignored and the fixed layout id "prosjektVarestat"
	    		 		// is used instead; the purchase-quantity column is removed and no column
	    		 		// stays editable, so the table only shows history.
	    		 		GarrevexTableRecipe createReceipt = super.createReceipt("prosjektVarestat"); 
	    				createReceipt.getVisibleColumnsInOrder().remove("numbersToPurchase");
	    				createReceipt.getEditableColumns().clear();
	    				return createReceipt;
	    		 	}
	    	   };
	    	   
	           return orderHistoryTable;
	       }

	 	   /**
	 	    * Creates a header label with the given title.
	 	    */
	 	   private JLabel getHeader(String title) {
	 		   JLabel label = new JLabel(title);
	 		   label.setForeground(Color.WHITE);
			   label.setBackground(Color.GRAY);
			   label.setOpaque(true);
	 		   return label;
	 	   }
	 	   
	 	   @Override
	 	   public void disposeGadgetComponent(GadgetComponent b) {
	 		   super.disposeGadgetComponent(b);
	 	   }
	 	   
	 	   public void customerChanged(String newCustomer) {
	 		   try {
	 			   // parseInt throws on a non-numeric id before the field is assigned, so the
	 			   // catch leaves the previous customer and content in place.
	 			   currentCustomerId = Integer.parseInt(newCustomer);
	 			   setContent(createContentPane());
	 		   } catch (Exception e) {
	 			   e.printStackTrace();
	 		   }
	 	   }

		@Override
		public void refresh() {
			setContent(createContentPane());
		}

		public boolean isRefreshable() {
			// Returning true lets the dashboard call refresh, which rebuilds the table with a new
			// date window.
			return true;
		}

	        
}
