/*
 * Works out which conversion server to talk to, picks a reachable and lightly loaded one, and maps
 * the converter's request and reply beans to and from XML. The two address getters check a
 * remembered legacy flag first, then developer mode, and otherwise use the main configured
 * address. Each getter stores its result in a static field before returning it. findBestServer
 * drops candidates that fail a connection test and then ranks the rest by the load each reports
 * through Messenger.ping. moveFrieghtEdiLines splits an order's lines on the freight flag that
 * EanLineObject sets while it is being built.
 */
package com.garrevex.core.client.converter;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.olfi.modules.importer.datawrappers.ImportWrapper;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.ConnectionUtil;

import java.util.ArrayList;
import java.util.List;

public class ConverterUtil
{
	/**
	 * Overwritten by every getUrl call and then returned, so it holds whichever address was
	 * resolved last.
	 */
	private static String url=null;
	private static String  urlEdiFactD93A=null;

	/**
	 * The constructor already fills the EAN in the background when a product id is present, and
	 * the direct lookup below then replaces that value.
	 */
	public static EanLineObject createOrderLineWithEan(linjeObject o)
	{
		EanLineObject temp=new EanLineObject(o);

		temp.setEanID(vareUtil.getEanID(temp.getVareid()));

		return temp;

	}

	/**
	 * Precedence: legacy flag gives converters.legacyUrl; developer mode gives
	 * converters.developerUrlEdiFactD93A, or converters.developerUrl when that is null or blank;
	 * otherwise converters.urlEdiFactD93A, or converters.mainurl when that is null or blank. For
	 * example, with neither flag set and urlEdiFactD93A configured as spaces, mainurl is returned.
	 */
	public static String  getUrlEdiFactD93A()
	{
		String mainUrl=ResourceManager.getString("converters.urlEdiFactD93A");

		System.err.println("converters.urlEdiFactD93A : "+mainUrl);

		// The remembered LEGACY_API setting wins over developer mode and over every main address.
		boolean legacy=RememberingCheckBox.getValue(false,false,false,"LEGACY_API",false);
		System.err.println("getUrlEdiFactD93A LEGACY_FLAG : "+legacy);
		if (legacy)
		{

			urlEdiFactD93A=ResourceManager.getString("converters.legacyUrl");

			System.err.println("Legacy EDIFACT converter url : "+urlEdiFactD93A);
			return urlEdiFactD93A;
		}
		System.err.println("converters.legacyUrl : "+urlEdiFactD93A);

		if (Workbench.isDeveloperMode()) {

			String developerUrl=ResourceManager.getString("converters.developerUrlEdiFactD93A");
			// Trimming first means a value made only of spaces also counts as unset.
			if(developerUrl == null || developerUrl.trim().isEmpty()) {
				developerUrl=ResourceManager.getString("converters.developerUrl");
			}

			urlEdiFactD93A=developerUrl;

			System.err.println("Developer EDIFACT converter url : "+urlEdiFactD93A);
			return urlEdiFactD93A;

		}
		System.err.println("converters.developerUrlEdiFactD93A : "+urlEdiFactD93A);

		if (mainUrl == null || mainUrl.trim().isEmpty()){
			mainUrl=ResourceManager.getString("converters.mainurl");
		}
		
		urlEdiFactD93A=mainUrl;
		System.err.println("EDIFACT USED  converter url : "+urlEdiFactD93A);
		return urlEdiFactD93A;

	}

	/**
	 * Uses the same precedence as getUrlEdiFactD93A. Each branch reads a single key with no blank
	 * fallback, and the main-address branch logs nothing.
	 */
	public static String getUrl()
	{
		boolean legacy=RememberingCheckBox.getValue(false,false,false,"LEGACY_API",false);
		if (legacy)
		{
			url=ResourceManager.getString("converters.legacyUrl");
			System.err.println("Legacy converter url : "+url);

		}
		else if (Workbench.isDeveloperMode()) {
			url=ResourceManager.getString("converters.developerUrl");
			System.err.println("Developer converter url : "+url);
		}
		else {
			url=ResourceManager.getString("converters.mainurl");
		}
		
		
		return url;

	}

	/**
	 * Example: for a, b and c where b fails the connection test, only a and c are pinged. If none
	 * pass, an empty array goes on and the result is null.
	 */
	public static String findBestServer(String ...url)
	{
		List<String> pingReply=new ArrayList<String>();
		for (String u:url)
		{
			if (ConnectionUtil.testConnection(u))
			{
				pingReply.add(u);
			}
		}

		return loadbalanceServers(pingReply.toArray(new String[pingReply.size()]));

	}

	/**
	 * A server reporting a load below 1 is returned at once without pinging the rest. Otherwise
	 * the lowest load wins, and ties keep the earlier server because the comparison is strict. For
	 * loads 3, 2, 0 the third is returned as soon as it answers. Servers whose ping yields null
	 * are skipped, and if all are skipped the result is null.
	 */
	private static String loadbalanceServers(String ...url)
	{
		Ping smallestPing=null;
		String smallestUrl=null;
		for (String u:url)
		{
			Ping p=Messenger.ping(u);
			if (p!=null)
			{
				System.err.println("fikk svar pÃ¥ ping: currentLoad pÃ¥ "+u+" er "+p.getCurrentLoad());
				if (p.getCurrentLoad()<1)
				{
					smallestUrl=u;

					return smallestUrl;
				}
				if (smallestPing==null)
				{
					smallestPing=p;
					smallestUrl=u;
				}
				else if (p.getCurrentLoad()<smallestPing.getCurrentLoad())
				{
					smallestPing=p;
					smallestUrl=u;

				}
			}
		}
		return smallestUrl;
	}

	/**
	 * Returns the text unchanged. Messenger passes incoming replies through here and outgoing
	 * content through enCode.
	 */
	public static String deCode(String source)
	{
		return source;
	}

	public static String enCode(String source)
	{
		return source;
	}

	public static String getBodXML(BasicOrderData bod)
	{
		XML2BeanMapper xml2bean = new CleanXMLBeanMapper();

		return xml2bean.writeXML(bod);
	}

	public static String getConvertRequestXML(ConvertRequest cr)
	{
		XML2BeanMapper xml2bean = new CleanXMLBeanMapper();

		return xml2bean.writeXML(cr);
	}


	/**
	 * The mapper's result is cast to BasicOrderData, so XML describing another type fails with
	 * ClassCastException. The other read helpers below cast in the same way.
	 */
	public static BasicOrderData getBodFromXML(String xml)
	{
		XML2BeanMapper xml2bean = new CleanXMLBeanMapper();

		return (BasicOrderData)xml2bean.createObject(xml,BasicOrderData.class);
	}


	public static ImportWrapper getImportWrapperFromXML(String xml) {

		CleanXMLBeanMapper mapper = new CleanXMLBeanMapper();
		return (ImportWrapper)mapper.createObject(xml,ImportWrapper.class);

	}

	public static String importWrapperXML(ImportWrapper ImportWrapper) {
		CleanXMLBeanMapper mapper = new CleanXMLBeanMapper();
		return mapper.writeXML(ImportWrapper);

	}


	public static ConvertRequest getConvertRequestFromXML(String xml)
	{
		XML2BeanMapper xml2bean = new CleanXMLBeanMapper();

		return (ConvertRequest)xml2bean.createObject(xml,ConvertRequest.class);
	}

	public static String getMessageWrapperXML(MessageWrapper w)
	{
		XML2BeanMapper xml2bean = new CleanXMLBeanMapper();

		return xml2bean.writeXML(w);
	}

	public static MessageWrapper getMessageWrapperFromXML(String xml)
	{
		XML2BeanMapper xml2bean = new CleanXMLBeanMapper();

		return (MessageWrapper)xml2bean.createObject(xml,MessageWrapper.class);
	}

	/**
	 * Both lists keep the original relative order. For lines [A, F1, B], the order lines become
	 * [A, B] and the freight lines [F1]. The flag comes from the product lookup in EanLineObject's
	 * copying constructor.
	 */
	public static void moveFrieghtEdiLines(EdiOrder e) {
		ArrayList<EanLineObject> normalLines = new ArrayList<EanLineObject>();
		ArrayList<EanLineObject> freightLines = new ArrayList<EanLineObject>();
		for(EanLineObject o : e.getOrderLines()) {
			if(o.isFreightLine()) {
				freightLines.add(o);
			} else {
				normalLines.add(o);
			}
		}
		e.setOrderLines(normalLines);
		e.setFreightLines(freightLines);
	}
}
