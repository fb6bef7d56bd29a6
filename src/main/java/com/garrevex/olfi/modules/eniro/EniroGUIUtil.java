/*
 * Static helpers that give Swing components licence-dependent text, tooltips and click handlers.
 * FixEvalLabel rewrites a label according to the licence state and makes it open the order view.
 * addEniroAvtale makes a component open the agreement page in a browser.
 */
package com.garrevex.olfi.modules.eniro;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.UrlLauncher;
import com.garrevex.olfi.tool.forms_2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class EniroGUIUtil {
	
	private static XML2BeanMapper xmlMapper = new CleanXMLBeanMapper();

	static final String eniroavtaleurl = "http://licence.vendor.example/enirolisens.htm";
	
	
	
	/**
	 * p must be a JLabel, since it is cast; when isEniro() is true and evaluation is off, the
	 * label is left untouched and no listener is added.
	 */
	public static void FixEvalLabel(JComponent p){
		
		if(Workbench.isEniroEval() && Workbench.isEniro() ){

	    	((JLabel)p).setText("Evaluering frem til 01.08");
	    	p.setToolTipText("<HTML>Du har evaluering av Garrevex Online frem til 1.August 2008.<BR>Bestill ved å trykke her.</HTML>");
	    	addListener(p);
	    	
	    }else if(!Workbench.isEniro()){

	    	((JLabel)p).setText("Bestill her");
	    	p.setToolTipText("<HTML>Du har ikke lisens for Garrevex Online.<BR>Bestill ved å trykke her.</HTML>");
	    	addListener(p);
	    }

	    	
	}
	
	/**
	 * In the unlicensed case a click on t or q also opens the order view, while in the evaluation
	 * case only p does.
	 */
	public static void FixEvalLabel(JComponent p, JComponent t, JComponent q){
		if(Workbench.isEniroEval() && Workbench.isEniro() ){

	    	((JLabel)p).setText("Evaluering frem til 01.08");
	    	p.setToolTipText("<HTML>Du har evaluering av Garrevex Online frem til 1.August 2008.</HTML>");
	    	addListener(p);
		}else if(!Workbench.isEniro()){

	    	((JLabel)p).setText("Bestill her");
	    	p.setToolTipText("<HTML>Du har ikke lisens for Garrevex online.<BR>Bestill ved å trykke her.</HTML>");
	    	addListener(p);
	    	addListener(t);
	  	    addListener(q);

		}

	}
	
	public static void addEniroAvtale(JComponent p){
		addAvtaleListener(p);

	}
	
	/**
	 * The try only guards registering the listener; errors raised later, inside a click, are not
	 * caught here.
	 */
	private static void addAvtaleListener(JComponent p){
		try {
  		   p.addMouseListener(new MouseAdapter() {
  			public void mouseClicked(MouseEvent e) {
		     UrlLauncher.openURL(eniroavtaleurl);
  			}
          });

  		} catch (Exception e) {
  			e.printStackTrace();
  		}
	
	}
	
	/**
	 * Each call adds another listener, so calling FixEvalLabel twice on one label makes one click
	 * switch views twice.
	 */
	private static void addListener(final JComponent p){
		 p.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				UpdateManager.INSTANCE.setCurrentView(forms_2.form_1880best);
			 
			}
       });
		
	}
	
	
	public static void openOrder1880(){
		
		MessageBox.createMessageBox("1880", "Skal vise bestillings skjema her...").showDialog();
	
	}
	
	
	
}
