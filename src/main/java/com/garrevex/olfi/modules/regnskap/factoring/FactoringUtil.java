/*
 * Maps numeric factoring-company codes to display names and builds a combo box with those choices,
 * bound to a value model. Codes 0 to 7 and 9 have names, and 8 or any other code gets the fallback
 * name.
 */
package com.garrevex.olfi.modules.regnskap.factoring;

import com.jgoodies.binding.value.ValueModel;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;

public class FactoringUtil
{
  public FactoringUtil()
  {
	  
  }
  
  /**
   * The order of the addUnit calls sets the order shown in the list. Code 9 follows 7, and there
   * is no entry for 8.
   */
  public static zCombo getFactoringCombo(ValueModel model)
  {
	  zCombo combo=new zCombo(model);
	  
	  combo.addUnit(new comboUnit(0, getName(0))); // K-Finans
	  combo.addUnit(new comboUnit(1, getName(1))); // Predator
	  combo.addUnit(new comboUnit(2, getName(2))); // SG-Finans
	  combo.addUnit(new comboUnit(3, getName(3))); // Hökas kreditt
	  combo.addUnit(new comboUnit(4, getName(4))); // DnB 
	  combo.addUnit(new comboUnit(5, getName(5))); // VVS
	  combo.addUnit(new comboUnit(6, getName(6))); // Glitnir
	  combo.addUnit(new comboUnit(7, getName(7))); // Gothia Finans
	  combo.addUnit(new comboUnit(9, getName(9))); // DnB XML Factoring
	  

	  return combo;
  }  
  
  
  /**
   * Any code without its own branch, including 8 and negative values, returns the fallback text.
   */
  public static String getName(int index)
  {
	  if (index==0)
		  return "K-Finans";
	  if (index==1)
		  return "Predator";
	  if (index==2)
		  return "SG Finans";
	  if (index==3)
		  return "H\u00f8kas Kredittadministrasjon";
	  if (index==4)
		  return "DnB NOR";
	  if (index==5)
		  return "VVS Finans";	  
	  if (index==6)
		  return "Glitnir Factoring";	  
	  if (index==7)
		  return "Gothia Finans";
	  if (index==9)
		  return "DnB XML factoring 3.0";
	  	  
	  return "Ugyldig";
  }
  
  /**
   * Only codes 2, 5 and 6 return true.
   */
  public static boolean kundefil(int id)
  {
	  if (id==2 || id==5 || id==6)
		  return true;
	  
	  
	  return false;
  }
}
