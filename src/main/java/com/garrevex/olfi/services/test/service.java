/*
 * Loads every row of a model class through DBService, writes the rows to XML and parses that XML
 * back into an array of the same class. The parsed result is discarded, so the only visible effect
 * is a printed stack trace when any step fails.
 */
package com.garrevex.olfi.services.test;

import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.db.DBService;

import java.util.ArrayList;
import java.util.List;

public class service {
	
	private static XML2BeanMapper xmlMapper = new CleanXMLBeanMapper();
	
	public void test(Class c) {
	      try{
	         String cx = c.getName();
	         // Class.forName resolves the name again, so the class must be loadable from here by
	         // name.
	         Class cl = Class.forName(cx);
	         DBService s = new DBService(cl);
	         Object[] m = s.getListFromModel();
	         
	         List l = new ArrayList();
	         for (int i=0; i < m.length; i++) {
	            l.add(m[i]);
	         }
	         String b = xmlMapper.writeXML(l); 
	         xmlMapper.createArray(b, cl);
	         
	      } catch (Exception e) {
	         e.printStackTrace();
	      }
	}

}
