/*
 * Static helpers for dagbok data. One shared CleanXMLBeanMapper turns DagbokList and dagbokObject
 * beans into XML and back. isFordeling and isPeriodisering ask the konto table whether either of
 * two account ids has the matching flag set. putFEBinDagbok finds "FEB" files related to a
 * repository node, parses each as a dagbokObject and loads it into a presentation model.
 */
package com.garrevex.olfi.modules.regnskap.dagbok;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.jData;

import java.util.Collection;
import java.util.Iterator;

public class DagbokUtil {

	
	/**
	 * One mapper instance serves every static method in this class.
	 */
	private static XML2BeanMapper xmlMapper = new CleanXMLBeanMapper();
	public static String dagbokListToXml(DagbokList d){
		return xmlMapper.writeXML(d);
	}
	/**
	 * True when at least one of the two accounts has fordeling=1; for example ids 3000 and 1920
	 * give "... in (3000,1920) and fordeling=1". The finally block closes the connection on both
	 * return paths.
	 */
	public static boolean isFordeling(int konto1,int konto2){
		jData d = new jData();
		try{
			d.query("select 1 from konto where konto.kontoid in ("+konto1+","+konto2+") and fordeling=1");
			if(d.gotoFirst()){
				return true;
			}
		}finally{
			d.close();
		}
		return false;
	}
	
	/**
	 * Same check as isFordeling, against the periodisering flag.
	 */
	public static boolean isPeriodisering(int konto1,int konto2){
		jData d = new jData();
		try{
			d.query("select 1 from konto where konto.kontoid in ("+konto1+","+konto2+") and periodisering=1");
			if(d.gotoFirst()){
				return true;
			}
		}finally{
			d.close();
		}
		return false;
	}
	public static String dagbokToXml(dagbokObject d){
		return xmlMapper.writeXML(d);
	}
	/**
	 * The mapper result is cast, so XML for another type throws ClassCastException.
	 */
	public static dagbokObject getDagbokFromXml(String xml){
		return (dagbokObject)xmlMapper.createObject(xml, dagbokObject.class);
	}
	public static DagbokList getDagbokList(String xml){
		return (DagbokList)xmlMapper.createObject(xml, DagbokList.class);
	}
	
	/**
	 * Each FEB file is decoded with the platform default charset and parsed. A zero periode, aar,
	 * art or bilagsnr is filled from org. With several FEB files each one replaces the model's
	 * bean, so the last one wins. Any exception stops the loop and is only printed.
	 */
	public static void putFEBinDagbok(dagbokObject org,rep_nodeObject d,PresentationModel m){
		Collection<rep_nodeObject> x = CmsUtil.getRelatedFiles(d);
		try{
			for (Iterator iterator = x.iterator(); iterator.hasNext();) {
				rep_nodeObject childFolder = (rep_nodeObject) iterator.next();
				if(childFolder.getMimetype().equals("FEB")){
					byte[] b = CmsDbTools.getBinaryFromDocument(childFolder);
					dagbokObject dobj = getDagbokFromXml(new String(b));
					if(dobj!=null){
						if(dobj.getPeriode()==0){
							dobj.setPeriode(org.getPeriode());
						}
						if(dobj.getAar()==0){
							dobj.setAar(org.getAar());
						}
						if(dobj.getArt()==0){
							dobj.setArt(org.getArt());
						}
						if(dobj.getBilagsnr()==0){
							dobj.setBilagsnr(org.getBilagsnr());
						}
						
						m.setBean(dobj);
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
}
