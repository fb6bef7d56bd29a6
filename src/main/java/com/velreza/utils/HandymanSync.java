/*
 * Base for exporting one kind of unsynced record to Handyman over the COM XML bridge. doExport
 * counts the rows, then calls getAllUnsynced and doExportObjects once per batch of limit rows.
 * Each batch is converted, turned into XML with the Handyman namespace stripped, logged, sent,
 * and, if the export succeeds, confirmed with importComplete and recorded through SyncStatus.
 * Listeners on pcs receive "status" events for the generating and sending stages, and the last XML
 * sent is kept for getLastMessage.
 */
package com.velreza.utils;

import com.obtenex.comjni.ComJniException;
import com.garrevex.db.jData;
import com.garrevex.velreza.error_messages.MessageList;
import com.garrevex.handyman.wrapper.Exceptions.HandymanCommunicationException;
import com.garrevex.handyman.wrapper.HandymanConnection;
import com.garrevex.handyman.wrapper.HandymanService;
import com.garrevex.handyman.wrapper.ehmInterface.XML;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBException;

public abstract class HandymanSync implements SyncInterface {
	
	/**
	 * Set each time a batch is converted to XML, before sending, so it holds the last attempted
	 * message even when the send fails.
	 */
	private String lastSentMessage = null;
	/**
	 * Public, so callers can fire or subscribe to events directly as well as through the listener
	 * methods.
	 */
	public final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
	
	@Override
	public boolean isExport() {
		return true;
	}
	
	public String getLastSentMessage(){
		return lastSentMessage;
	}
	
	public void setLastSentMessage(String str){
		lastSentMessage = str;
	}
	
	@Override
	public void addPropertyChangeListener(PropertyChangeListener pcl){
		pcs.addPropertyChangeListener(pcl);
	}
	
	@Override
	public void removePropertyChangeListener(PropertyChangeListener pcl){
		pcs.removePropertyChangeListener(pcl);
	}
	
	private String convertListToXml(Object data, Class clazz) throws JAXBException{
		String xml = XmlConverter.convertToXml(data, clazz);
		xml = xml.replaceAll(" xmlns=\"http://velreZa.no/Handyman62/Api\"", "");
		lastSentMessage = xml;
		return xml;
	}
	
	/**
	 * Static, so changing it changes the batch size for every subclass.
	 */
	public static int limit = 5000;

	@Override
	public int doExport(boolean all, HandymanConnection connection) throws HandymanException {
		int ant = 0;
		int count = getCount(all);
		// The pass count is count/limit + 1, for example 12000 rows gives 3 passes and 0 rows
		// gives 1. No offset is passed; each pass calls getAllUnsynced again.
		int i = (count/limit)+1;
		System.out.println("Limit: "+i);
		for (int j = 0; j < i; j++) {
			List allUnsynced = getAllUnsynced(all);
			ant += doExportObjects(allUnsynced, connection);
		}
		return ant;
	}
	
	public int doExportObjects(List allUnsynced, HandymanConnection connection) throws HandymanException {
		// An empty batch opens no bridge and returns 0.
		if(!allUnsynced.isEmpty()){
			try{
				XML initCOMBridge = HandymanService.getComBridge(connection);
				initCOMBridge.enableSyncEvent();

				try {
					Object handymanObject = convertToHandyman(allUnsynced);
					pcs.firePropertyChange("status", null, HandmanSyncState.GENERATING_MESSAGE);
					String xml = convertListToXml(handymanObject, getType());
					XmlLogging.logXml(xml, true, getTable());
					setValueInComObject(initCOMBridge, new String[]{xml});
					pcs.firePropertyChange("status", null, HandmanSyncState.SENDING_DATA);
					boolean exportToHandyman = HandymanService.exportToHandyman(initCOMBridge);
					// Errors are reported in this order: the bridge error message if there is one,
					// then the first parsed message in the XML message list, and otherwise a
					// generic message; the loop throws on its first message.
					if(!exportToHandyman){
						if(!initCOMBridge.getErrorMessage().isEmpty()){
							throw new HandymanException(initCOMBridge.getErrorMessage());
						}
						String xmlMessageList = initCOMBridge.getXMLMessageList();
						if(xmlMessageList == null){
							System.err.println("xmlMessageList:\n" + xmlMessageList);
							throw new HandymanException("Ingen feilmelding spesifisert fra handyman server");
						}
						List<MessageList.Message> parseMessages = parseMessages(xmlMessageList);
						String error = "";
						for (MessageList.Message message : parseMessages) {
							error += message.getMessageText() + " - " + message.getDetails() + "\n";
							throw new HandymanException(error);
						}
						throw new HandymanException("Ingen feilmelding spesifisert fra handyman server");
					}
					// Completion and sync status are recorded only after a successful export.
					HandymanService.importComplete(initCOMBridge);	
					SyncStatus.setSyncStatus(allUnsynced);
				} catch (JAXBException ex) {
					throw new HandymanException("Ugyldig melding sent", ex);
				}finally{
					// The bridge is closed before any exception leaves this block.
					HandymanService.closeCOMBridge(initCOMBridge);
				}
			}
			catch(ComJniException | UnsatisfiedLinkError ex)
			{
				throw new HandymanException("DLL kall feilet med meldingen: " + ex.getMessage(), ex);
			}
			catch(HandymanCommunicationException ex){
				throw new HandymanException("Kommunikasjon med handyman resulterte i feil: " + ex.getMessage(), ex);
			}
			catch(NoClassDefFoundError ex){
				throw new HandymanException("Finner ikke n\u00f8dvendige klasser for handyman: " + ex.getMessage(), ex);
			}
		}
		return allUnsynced.size();
	}
	
	@Override
	public int getCount(boolean all){
		String sql = " ";
		jData d = new jData();
		try{
			if(!all){
				sql = getCountSql()+" and synket =0 ";
			}else{
				sql = getCountSql();
			}
			
			d.query(" "+sql);
			if(d.gotoFirst()){
				return d.getPropertyint("ant");
			}
		}finally{
			d.close();
		}
		return 0;
	}
	
	
	/**
	 * Null or empty input gives an empty list. Otherwise the namespace that convertListToXml
	 * strips is put back on MessageList so that XmlConverter can bind it.
	 */
	public static List<MessageList.Message> parseMessages(String error_messages){
		System.err.println(error_messages);
		if(error_messages == null || error_messages.length() == 0){
			return new ArrayList<MessageList.Message>();
		}
		error_messages = error_messages.replace("<MessageList>", "<MessageList  xmlns=\"http://velreZa.no/Handyman62/Api\">");
		MessageList m = (MessageList) XmlConverter.convertToObject(error_messages, MessageList.class);
		return m.getMessage();
	}

	@Override
	public byte[] getLastMessage() {
		if(lastSentMessage != null)
			return lastSentMessage.getBytes();
		return null;
	}
}
