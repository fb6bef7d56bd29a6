/*
 * Gathers business data, wraps it in an XML envelope and posts it to the Bizview server.
 * setEnvelopedPackage chooses a branch by the runtime type of the given object. Client, license
 * and user objects are sent as themselves in a one-item list. The other types are loaded from the
 * database through DBService, sometimes filtered by the cmd argument or by a date window since the
 * last sync. For varer, kunde and leverandor, rows are read in batches of limitRecords, and each
 * full batch is pushed at once through sendData(byte[]). The remaining XML is gzip-compressed,
 * Base64-encoded and placed in the envelope, and the envelope's XML bytes are returned for
 * sendData(byte[]) to post.
 */
package com.garrevex.bizview.client;

import com.garrevex.bizview.client.lists.AvdelingList;
import com.garrevex.bizview.client.lists.BilagsartList;
import com.garrevex.bizview.client.lists.BizviewLicenseObjectList;
import com.garrevex.bizview.client.lists.BizviewUserObjectList;
import com.garrevex.bizview.client.lists.BudsjettKontoPosterList;
import com.garrevex.bizview.client.lists.BudsjettList;
import com.garrevex.bizview.client.lists.ClientList;
import com.garrevex.bizview.client.lists.Dimensjon1List;
import com.garrevex.bizview.client.lists.Dimensjon2List;
import com.garrevex.bizview.client.lists.FirmaList;
import com.garrevex.bizview.client.lists.KontoList;
import com.garrevex.bizview.client.lists.KontoposterList;
import com.garrevex.bizview.client.lists.KundeList;
import com.garrevex.bizview.client.lists.LeverandorList;
import com.garrevex.bizview.client.lists.OrdretypeList;
import com.garrevex.bizview.client.lists.ProsjektList;
import com.garrevex.bizview.client.lists.ReskontroPosterList;
import com.garrevex.bizview.client.lists.SelgerList;
import com.garrevex.bizview.client.lists.StathodeList;
import com.garrevex.bizview.client.lists.StatlinjeList;
import com.garrevex.bizview.client.lists.VaregruppeList;
import com.garrevex.bizview.client.lists.VarerList;
import com.garrevex.bizview.client.model.BizviewLicenseObject;
import com.garrevex.bizview.client.model.BizviewUserObject;
import com.garrevex.bizview.client.model.ClientObject;
import com.garrevex.core.util.Base64;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.dataObjects.bilagsartObject;
import com.garrevex.dataObjects.budsjettObject;
import com.garrevex.dataObjects.budsjettkontoposterObject;
import com.garrevex.dataObjects.dimensjon1Object;
import com.garrevex.dataObjects.dimensjon2Object;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.ordretypeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.dataObjects.statlinjeObject;
import com.garrevex.dataObjects.varegruppeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;

import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Hovedklasse for kommunikasjon med Bizview server.
 * Oppretter envelope-pakker og sender dem til server
 * via en URL-forbindelse.
 *
 * All plassering av kommando eller utvalg må legges til i
 * setEnvelopedPackage metoden under. En korresponderende <b>if(o instanceof Object ){ }</b>
 * sats må legges til en hver kommando eller utvalg.
 */
public class Services {

	/**
	 * Batch size used by the paged branches of setEnvelopedPackage. It is static, so a change
	 * through setLimitRecords applies to every later call from any caller. Each full batch of
	 * exactly this many rows triggers one send.
	 */
	private static int limitRecords = 100;
        

	public static int getLimitRecords() {
		return limitRecords;
	}

	public static void setLimitRecords(int limitRecords) {
		Services.limitRecords = limitRecords;
	}

	public static void sendEnvelope(Envelope env) {
	}

	/**
	 * Returns the envelope's XML as bytes from String.getBytes(). Every matching branch overwrites
	 * xml, so if several branches match, the last one wins. If none match, xml stays empty and the
	 * envelope carries a compressed empty string. A null o fails at the getClass call below.
	 */
	public static byte[] setEnvelopedPackage(String cmd, String client_id, Object o) {
		XML2BeanMapper map = new CleanXMLBeanMapper();
		String xml = "";
		Envelope envelope = new Envelope();
		envelope.setClient(client_id);
		// Default envelope type is the object's class name; the client, license and user branches
		// replace it with their own command names.
		envelope.setEnvelopeType(o.getClass().getName());
		if (o instanceof ClientObject) {
			System.out.println("Inne i getClient utvalg/commando: " + cmd);
			// For client objects, the caller's cmd string becomes the envelope type instead of a
			// filter value.
			envelope.setEnvelopeType(cmd);
			List<ClientObject> list = new ArrayList<ClientObject>();
			list.add((ClientObject) o);
			ClientList objectList = new ClientList();
			objectList.setClienttList(list);
			xml = map.writeXML(objectList);
		}
		
		if(o instanceof BizviewLicenseObject){
			System.out.println("BizviewLicenseObject ---------------------------->");
			envelope.setEnvelopeType("CreateUpdateLicense");
			List<BizviewLicenseObject> list = new ArrayList<BizviewLicenseObject>();
			list.add((BizviewLicenseObject) o);
			BizviewLicenseObjectList objectList = new BizviewLicenseObjectList();
			objectList.setBizviewLicenseObjectList(list);
			xml = map.writeXML(objectList);
		}
		
		if(o instanceof BizviewUserObject){
			System.out.println("BizviewUserObject ---------------------------->");
			envelope.setEnvelopeType("CreateUpdateUser");
			List<BizviewUserObject> list = new ArrayList<BizviewUserObject>();
			list.add((BizviewUserObject) o);
			BizviewUserObjectList objectList = new BizviewUserObjectList();
			objectList.setBizviewUserObjectList(list);
			xml = map.writeXML(objectList);
		}
	
		if (o instanceof avdelingObject) {
			// Raw DBService built from the runtime class; with no where clause added, getResult
			// returns whatever that service selects for the whole type.
			DBService<avdelingObject> dbs = new DBService(o.getClass());
			List<avdelingObject> list = dbs.getResult();
			AvdelingList objectList = new AvdelingList();
			objectList.setAvdelingObjectList(list);
			xml = map.writeXML(objectList);
		}
		if (o instanceof bilagsartObject) {
			DBService<bilagsartObject> dbs = new DBService(o.getClass());
			List<bilagsartObject> list = dbs.getResult();
			BilagsartList objectList = new BilagsartList();
			objectList.setBilagsartObjectList(list);
			xml = map.writeXML(objectList);
		}
		if (o instanceof dimensjon1Object) {
			DBService<dimensjon1Object> dbs = new DBService(o.getClass());
			List<dimensjon1Object> list = dbs.getResult();
			Dimensjon1List objectList = new Dimensjon1List();
			objectList.setDimensjon1ObjectList(list);
			xml = map.writeXML(objectList);
		}
		if (o instanceof dimensjon2Object) {
			DBService<dimensjon2Object> dbs = new DBService(o.getClass());
			List<dimensjon2Object> list = dbs.getResult();
			Dimensjon2List objectList = new Dimensjon2List();
			objectList.setDimensjon2ObjectList(list);
			xml = map.writeXML(objectList);
		}
		if (o instanceof firmaObject) {
			DBService<firmaObject> dbs = new DBService(o.getClass());
			List<firmaObject> list = dbs.getResult();
			FirmaList objectList = new FirmaList();
			objectList.setFirmaObjectList(list);
			xml = map.writeXML(objectList);
		}
		if (o instanceof kontoObject) {
			DBService<kontoObject> dbs = new DBService(o.getClass());
			// Restricts accounts to a window from the last recorded sync for "konto" up to now,
			// with both dates quoted straight into the SQL text.
			String date = ServiceUtil.getLastSync("konto");
			dbs.addPersistentWhere(" konto.endretdato >= '" + date + "' and konto.endretdato <= '" + ServiceUtil.getNowDate() + "'");
			List<kontoObject> list = dbs.getResult();
			KontoList objectList = new KontoList();
			objectList.setKontoObjectList(list);
			xml = map.writeXML(objectList);
		}
		if (o instanceof kontoposterObject) {
			DBService<kontoposterObject> dbs = new DBService(o.getClass());
			// Here cmd is not a command but the oppdateringsnr value that the ledger postings are
			// filtered on; the reskontro branch below uses it the same way.
			dbs.addPersistentWhere("oppdateringsnr", cmd);
			List<kontoposterObject> list = dbs.getResult();
			KontoposterList objectList = new KontoposterList();
			objectList.setKontoposterObjectList(list);
			xml = map.writeXML(objectList);
		}
		if (o instanceof ordretypeObject) {
			DBService<ordretypeObject> dbs = new DBService(o.getClass());
			List<ordretypeObject> list = dbs.getResult();
			OrdretypeList objectList = new OrdretypeList();
			objectList.setOrdretypeObjectList(list);
			xml = map.writeXML(objectList);
		}
		if (o instanceof prosjektObject) {
			DBService<prosjektObject> dbs = new DBService(o.getClass());
			List<prosjektObject> list = dbs.getResult();
			ProsjektList objectList = new ProsjektList();
			objectList.setProsjektObjectList(list);
			xml = map.writeXML(objectList);
		}
		if (o instanceof reskontroposterObject) {
			DBService<reskontroposterObject> dbs = new DBService(o.getClass());
			dbs.addPersistentWhere("oppdateringsnr", cmd);
			List<reskontroposterObject> list = dbs.getResult();
			ReskontroPosterList objectList = new ReskontroPosterList();
			objectList.setReskontroposterObjectList(list);
			xml = map.writeXML(objectList);
		}
		if (o instanceof selgerObject) {
			DBService<selgerObject> dbs = new DBService(o.getClass());
			List<selgerObject> list = dbs.getResult();
			SelgerList objectList = new SelgerList();
			objectList.setSelgerObjectList(list);
			xml = map.writeXML(objectList);
		}
		if (o instanceof stathodeObject) {
			DBService<stathodeObject> dbs = new DBService(o.getClass());
			// cmd is used as the journalnr filter, here and in the statlinje branch below.
			dbs.addPersistentWhere("journalnr", cmd);
			List<stathodeObject> list = dbs.getResult();
			StathodeList objectList = new StathodeList();
			objectList.setStathodeObjectList(list);
			xml = map.writeXML(objectList);
		}
		if (o instanceof statlinjeObject) {
			DBService<statlinjeObject> dbs = new DBService(o.getClass());
			dbs.addPersistentWhere("journalnr", cmd);
			List<statlinjeObject> list = dbs.getResult();
			StatlinjeList objectList = new StatlinjeList();
			objectList.setStatlinjeObjectList(list);
			xml = map.writeXML(objectList);
		}
		if (o instanceof varegruppeObject) {
			DBService<varegruppeObject> dbs = new DBService(o.getClass());
			List<varegruppeObject> list = dbs.getResult();
			VaregruppeList objectList = new VaregruppeList();
			objectList.setVaregruppeObjectList(list);
			xml = map.writeXML(objectList);
		}
		if (o instanceof varerObject) {
			DBService<varerObject> dbs = new DBService(o.getClass());
			String date = ServiceUtil.getLastSync("varer");
			// Turns on row limiting so that getResult(limitRecords, false) returns at most one
			// batch.
			dbs.useLimit(true);
			String nextID = null;
			boolean next = true;
			// Full batches are sent directly; the last partial batch is returned to the caller
			do{
			
			// From the second pass on, all filters are cleared and rebuilt: the date window (or a
			// null endretdato), plus the order-by column greater than the last sent row's dbkey.
			// Clearing first stops the conditions from piling up on each pass.
			if(nextID != null){
				dbs.clearWhere();
				dbs.clearPersistentWhere();
				dbs.addPersistentWhere(" (varer.endretdato >= '" + date + "' and varer.endretdato <= '" + ServiceUtil.getNowDate() + "') or varer.endretdato is null");
				dbs.addWhere(dbs.getWhereObject().getOrderBy(), "'" + nextID + "'", ">");
			}
			
			// Example with limitRecords 100 and 250 matching rows: the passes return 100, 100 and
			// 50. The first two are sent inside the loop, and the 50 stay in xml for the caller.
			// With exactly 200 rows, the third pass is empty, so an empty list's XML is returned.
			List<varerObject> list = dbs.getResult(limitRecords, false);
			VarerList objectList = new VarerList();
			objectList.setVarerObjectList(list);
			xml = map.writeXML(objectList);
			
			
			if(!list.isEmpty()){
				// Only a batch of exactly limitRecords rows counts as full and keeps the loop
				// going; any shorter batch ends paging and is left for the final envelope.
				if(list.size() == limitRecords){
					if(list.size() != 0){
						varerObject get = list.get(list.size() -1);
						// Remembers the last row's key as the lower bound for the next query.
						nextID = get.dbkey;
						// Each full batch is packed like the final payload: compressed,
						// Base64-encoded into the shared envelope, then serialized. The envelope's
						// data is overwritten by every batch and again at the end.
						byte[] zippedBytes = FileUtil.compressByteArray(xml.getBytes());
						envelope.setData(Base64.encodeBytes(zippedBytes));
						String x = map.writeXML(envelope);
						try {
							System.out.println("sender buffer : " + limitRecords);
							// A failed send is logged and rethrown unchecked, so the loop stops and
							// the caller sees the failure.
							sendData(x.getBytes());
						} catch (IOException ex) {
							Logger.getLogger(Services.class.getName()).log(Level.SEVERE, null, ex);
							throw new RuntimeException("Noe gikk galt ", ex);
						}
					}else{
						next = false;
					}
				}else{
					next = false;
				}
			}else{
				next = false;
			}
			
			}while(next);
			
			
		}

		// Pages customers with the same batch-and-send loop as varer, keyed on kunde.endretdato
		// and the last dbkey.
		if (o instanceof kundeObject) {
			DBService<kundeObject> dbs = new DBService(o.getClass());
			String date = ServiceUtil.getLastSync("kunde");
			dbs.useLimit(true);
			String nextID = null;
			boolean next = true;
			do{
			
			if(nextID != null){
				dbs.clearWhere();
				dbs.clearPersistentWhere();
				// Unlike the varer filter, this text has no parentheses, so under SQL's usual
				// precedence the date range is ANDed first and the null check is ORed onto the
				// result.
				dbs.addPersistentWhere(" kunde.endretdato >= '" + date + "' and kunde.endretdato <= '" + ServiceUtil.getNowDate() + "' or  kunde.endretdato is null");
				dbs.addWhere(dbs.getWhereObject().getOrderBy(), "'" + nextID + "'", ">");
			}
			
			List<kundeObject> list = dbs.getResult(limitRecords, false);
			KundeList objectList = new KundeList();
			objectList.setKundeObjectList(list);
			xml = map.writeXML(objectList);
			
			
			if(!list.isEmpty()){
				if(list.size() == limitRecords){
					if(list.size() != 0){
						kundeObject get = list.get(list.size() -1);
						nextID = get.dbkey;
						byte[] zippedBytes = FileUtil.compressByteArray(xml.getBytes());
						envelope.setData(Base64.encodeBytes(zippedBytes));
						String x = map.writeXML(envelope);
						try {
							System.out.println("sender "+ o.getClass().getName() + " buffer : " + limitRecords);
							sendData(x.getBytes());
						} catch (IOException ex) {
							Logger.getLogger(Services.class.getName()).log(Level.SEVERE, null, ex);
							throw new RuntimeException("Noe gikk galt ", ex);
						}
					}else{
						next = false;
					}
				}else{
					next = false;
				}
			}else{
				next = false;
			}
			
			}while(next);
			
		}
		// Pages suppliers with the same batch-and-send loop, keyed on leverandor.endretdato.
		if (o instanceof leverandorObject) {
			DBService<leverandorObject> dbs = new DBService(o.getClass());
			String date = ServiceUtil.getLastSync("leverandor");
			dbs.useLimit(true);
			String nextID = null;
			boolean next = true;
			do{
			
			if(nextID != null){
				dbs.clearWhere();
				dbs.clearPersistentWhere();
				dbs.addPersistentWhere(" leverandor.endretdato >= '" + date + "' and leverandor.endretdato <= '" + ServiceUtil.getNowDate() + "' or  leverandor.endretdato is null");
				dbs.addWhere(dbs.getWhereObject().getOrderBy(), "'" + nextID + "'", ">");
			}
			
			List<leverandorObject> list = dbs.getResult(limitRecords, false);
			LeverandorList objectList = new LeverandorList();
			objectList.setLeverandorObjectList(list);
			xml = map.writeXML(objectList);
			
			
			if(!list.isEmpty()){
				if(list.size() == limitRecords){
					if(list.size() != 0){
						leverandorObject get = list.get(list.size() -1);
						nextID = get.dbkey;
						byte[] zippedBytes = FileUtil.compressByteArray(xml.getBytes());
						envelope.setData(Base64.encodeBytes(zippedBytes));
						String x = map.writeXML(envelope);
						try {
							System.out.println("sender "+ o.getClass().getName() + " buffer : " + limitRecords);
							sendData(x.getBytes());
						} catch (IOException ex) {
							Logger.getLogger(Services.class.getName()).log(Level.SEVERE, null, ex);
							throw new RuntimeException("Noe gikk galt ", ex);
						}
					}else{
						next = false;
					}
				}else{
					next = false;
				}
			}else{
				next = false;
			}
			
			}while(next);
			
		}
		
		if (o instanceof budsjettObject) {
			DBService<budsjettObject> dbs = new DBService(o.getClass());
			// Only budgets whose standard column equals 1 are included.
			dbs.addPersistentWhere("standard", "1");		
			List<budsjettObject> list = dbs.getResult();
			BudsjettList objectList = new BudsjettList();
			objectList.setBudsjettObjectList(list);
			xml = map.writeXML(objectList);
		}
		
		if (o instanceof budsjettkontoposterObject) {
			DBService<budsjettkontoposterObject> dbs = new DBService(o.getClass());
			// cmd carries the kontoid used to select budget account postings.
			dbs.addPersistentWhere("kontoid", cmd);	
			List<budsjettkontoposterObject> list = dbs.getResult();
			BudsjettKontoPosterList objectList = new BudsjettKontoPosterList();
			objectList.setBudsjettKontoPosterObjectList(list);
			xml = map.writeXML(objectList);
		}
		
		// Final packaging for every branch: the XML bytes are compressed by FileUtil,
		// Base64-encoded, stored as envelope data, and the whole envelope is written as XML.
		byte[] zippedBytes = FileUtil.compressByteArray(xml.getBytes());
		envelope.setData(Base64.encodeBytes(zippedBytes));
		String x = map.writeXML(envelope);
		return x.getBytes();
	}

	/**
	 * Send data to Bizview server for processing.
	 * 
	 * @param utvalg
	 * @param client
	 * @param o
	 * @return server status
	 * @throws IOException
	 */
	public static String sendData(String utvalg, String client, Object o) throws IOException {
		String returnValue = "";
		// Builds the envelope and posts it in one step. For the paged types, full batches have
		// already been sent during packaging, before this final post.
		returnValue = sendData(setEnvelopedPackage(utvalg, client, o));
		// An "ERROR" reply, in any letter case, is only printed; the same string is still returned
		// to the caller.
		if(returnValue.equalsIgnoreCase("ERROR")){
			System.out.println("sendData --> "+ o.getClass().getName() + " returnValue: " + returnValue);
		}
		return returnValue;
	}
	
        /**
         * Posts one payload to Main.serverURL and returns the single String the server replies
         * with. I/O failures propagate as IOException.
         */
        public static String sendData(byte[] bytes) throws IOException{
            URL servletURL = new URL(Main.serverURL);
            URLConnection servletConnection = servletURL.openConnection();
            // Indicate that we want to write to and read from the servlet
            servletConnection.setDoOutput(true);
            servletConnection.setUseCaches(false);
            // Create the output stream and write the initial object
            ObjectOutputStream out =
                new ObjectOutputStream(new GZIPOutputStream(servletConnection.getOutputStream()));
            // The byte array is written as one serialized Java object inside a gzip stream, so the
            // server must read it with ObjectInputStream over GZIPInputStream.
            out.writeObject(bytes);
            // Closing finishes the gzip trailer and the request body; the response is read only
            // after this.
            out.close();
            // Create the input stream and read the final object
            ObjectInputStream in =
                new ObjectInputStream(new GZIPInputStream(servletConnection.getInputStream())) {
                    // Deserialization of the reply is limited to java.lang.String; any other class
                    // in the stream raises InvalidClassException, which reaches the caller as an
                    // IOException.
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                        if (!String.class.getName().equals(desc.getName())) {
                            throw new InvalidClassException(desc.getName(), "Unexpected class in server response");
                        }
                        return super.resolveClass(desc);
                    }
                };
            String b = null;
            try{
			// A ClassNotFoundException is rethrown unchecked, so the method's signature lists only
			// IOException.
			b = (String) in.readObject();
            } catch (ClassNotFoundException ex) {
        	    throw new RuntimeException("Noe gikk galt ", ex);
            }
            in.close();
            
            // If the server serialized a null, b stays null and this call throws
            // NullPointerException.
            return b.toString();
        }

}
