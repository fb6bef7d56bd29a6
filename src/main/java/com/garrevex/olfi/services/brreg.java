package com.garrevex.olfi.services;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.StringUtil;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.modules.dataForms.malData;
import com.garrevex.olfi.services.eniro.EniroAuthenticator;
import com.garrevex.olfi.services.eniro.EniroUtil;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.XMLBeanMapper;

import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Servicerutiner for å klare å gjøre oppslag mot Brreg servlet
 * for å innhente kundeopplysninger
 */
public class brreg {

	/**
	 * Henter ut leverandøropplysninger, og returnerer de enten i en liste
	 * eller som et lokalt leverandørobjekt.
	 * 
	 * @param queryType Lookup type (kundeid,orgnr,liste)
	 * @param query søkestreng
	 * @return returnerer enten en array med lokale leverandørobjekter eller et enkelt lokalt leverandørobjekt
	 * avhengig av kriterieverdiene
	 */
	public Object getLeverandor(String queryType, String query) {
		try {
			Object k = getKunder(queryType, query, true);
			if (queryType.equalsIgnoreCase("liste")) {
				kundeObject[] ka = (kundeObject[]) k;
				leverandorObject[] la = new leverandorObject[ka.length];

				for (int i = 0; i < ka.length; i++) {
					la[i] = kopyToLev(ka[i], true);
				}

				return la;
			} else {
				if (k == null) {
					return null;
				} else {
					return kopyToLev((kundeObject) k, false);
				}
			}
		} catch (Exception e) {
			System.out.println("Feil.. " + e);
			return null;
		}
	}

	/**
	 * Kopierer et kundeobjekt til et leverandorObjekt. Dersom liste = false vil det bli opprettet
	 * et nytt DB-objekt med standardmal.
	 * 
	 * @param k Kundeobjektet som skal mappes til leverandør
	 * @param liste Bestemmer om det skal opprettes et rent objekt i stedet for et DB-objekt
	 * @return returner det mappede leverandør objektet
	 */
	public leverandorObject kopyToLev(kundeObject k, boolean liste) {
		leverandorObject lev = null;
		if (!liste) {
			DBService<leverandorObject> service = new DBService(leverandorObject.class);

			service.ny();
			malData.getmal(MalStore.getDefaultMal("leverandor"), service.getPresentation());
			lev = service.getModel();

		}else{
			lev = new leverandorObject();
		}
		lev.setDbkey("stopOrgNr");
		lev.setOrgnr(k.getOrgnr());
		lev.setDbkey(null);
		lev.setNavn(k.getNavn());
		lev.setLeverandorid(k.getKundeid());
		lev.setAdresse1(k.getAdresse1());
		lev.setPostnrid(k.getPostnrid());
		lev.setPoststed(k.getPoststed());
		lev.setEmail(k.getEmail());
		lev.setWebadresse(k.getWebadresse());
		lev.setTelefon(k.getTelefon());
		lev.setMobil(k.getMobil());
		lev.setTelefax(k.getTelefax());
		lev.setLeveringsbetid("");
		return lev;
	}

	private kundeObject kopyTokunde(kundeObject k) {
		return kopyTokunde(k, false, false);
	}

	/**
	 * Kopierer et kundeobjekt til et lokalt kundeobjekt
	 * @param k Organisasjonsobjektet som skal mappes til kunde-objektet
	 * @param liste Bestemmer om mapping skal gå mot DB eller direkte mot kundeObjektet
	 * @return returner det mappede kundeobjektet
	 */
	private kundeObject kopyTokunde(kundeObject k, boolean liste, boolean lev) {
		DBService<kundeObject> service = null;
		kundeObject kunde=null;
		if (liste) {
			service = new DBService(kundeObject.class);
			service.ny();
			if(!lev)
				malData.getmal(MalStore.getDefaultMal("kunde"), service.getPresentation());
			kunde = service.getModel();
		}else{
			kunde = new kundeObject();
		}

		kunde.setDbkey("stopOrgNr");
		kunde.setOrgnr(k.getOrgnr());
		kunde.setDbkey(null);
		kunde.setNavn(k.getNavn());
		kunde.setKundeid(k.getKundeid());
		kunde.setAdresse1(k.getAdresse1());
		kunde.setPostnrid(k.getPostnrid());
		kunde.setPoststed(k.getPoststed());
		kunde.setEmail(k.getEmail());
		kunde.setBransjeid(k.getBransjeid());
		kunde.setWebadresse(k.getWebadresse());
		kunde.setTelefon(k.getTelefon());
		kunde.setMobil(k.getMobil());
		kunde.setTelefax(k.getTelefax());
		kunde.setLeveringsbetid("");
		kunde.setValutaid("NOK");
		kunde.setLandid("NO");
		kunde.setBlankettid(1);
		
		if(liste)
			service.getPresentation().resetChanged();

		return kunde;
	}

	/**
	 * Slår opp kunden ut fra orgnr
	 */

	public Object getKunder(String queryType, String query) {
		return EniroUtil.getKundefromOrgnr(query);
	}

	/**
	 * Henter ut kundeopplysninger, og returnerer de enten i en liste
	 * eller som et lokalt kundeobjekt.
	 * 
	 * @param queryType Spesifiserer kriteriet for søket
	 * @param query søkestreng
	 * @return returnerer enten en array med lokale kundeobjekter eller et enkelt lokalt kundeobjekt
	 * avhengig av kriterieverdiene
	 */
	public Object getKunder(String queryType, String query, boolean lev) {

		try {

			// FIXING THE ORGANISATION NUMBERS
			if(queryType.equalsIgnoreCase("orgnr")){
				query=StringUtil.getNumbersFromString(query);
			}
			query = query.replaceAll("'", "");
			query = query.replaceAll("%", "");

			ZProgressDialog progress = MessageBox.createProgressBar(ResourceManager.getString("brreg.progressheader"));
			// Perform the actual lookup in a separate thread in a managed runnable
			Oppslaget oppslag = new Oppslaget(query, queryType,progress);
			progress.addTask(oppslag);
			progress.showDialog();
			
			// Using XMLBeanMapper to recover the XML object from the input
			XMLBeanMapper x = new XMLBeanMapper();

			ObjectList orglist =(ObjectList) x.createObject(oppslag.ob.toString(),ObjectList.class);

			List list = (ArrayList) orglist.getObjects();

			// Adding all objects, one by one, into a list to be returned to the dataformclass

			Iterator<kundeObject> iter = list.iterator();

			if (queryType.equalsIgnoreCase("liste")) {
				kundeObject[] k = new kundeObject[list.size()];

				int i = 0;
				while (iter.hasNext()) {
					try{
						kundeObject o = iter.next();
						if(o.getOrgnr()!=null && o.getOrgnr().length()>0){
							if(o.getBransjeid()!=null && o.getBransjeid().length()!=0){
								o.setBransjeid(o.getBransjeid().replace(".",""));
							}
							k[i++] = kopyTokunde(o);
						}
					}catch(Exception e1){
						System.out.println(e1);
					}
				}
				return Arrays.copyOf(k, i);
			} else {
				return kopyTokunde((kundeObject) list.get(0), true, lev);
			}



		} catch (Exception e) {
			e.printStackTrace();
			if( UpdateManager.INSTANCE.getMainForm()!=null)
				MessageBox.createErrorMessageBox(Workbench.getMainFrame(),ResourceManager.getString("brreg.feilmeldingheader"),ResourceManager.getString("brreg.feilmelding"),e).showDialog();
			
			return null;

		}
	}
	
	private class MyAuthenticator extends Authenticator
	{
	   protected PasswordAuthentication getPasswordAuthentication()
	   {
	      // Only the brreg server named in resources gets the credentials; other hosts and proxies get none.
	      if (getRequestorType() != RequestorType.SERVER || !EniroAuthenticator.isServer("brreg.url", getRequestingProtocol(), getRequestingHost(), getRequestingPort()))
	         return null;
	      return new PasswordAuthentication(ResourceManager.getString("brreg.user"), ResourceManager.getString("brreg.pass").toCharArray());   
	   }
	}
	
	private class Oppslaget extends ProgressRunnable{

		private String query = null;
		private String type	= null;
		private Object ob = null;
	
		Oppslaget(String query, String type,ZProgressDialog ...dialog){
			super("Oppslag brreg",dialog);
			this.query=query;
			this.type=type;
		}

		@Override
		public void run() {
			setProgressText(ResourceManager.getString("brreg.progresstxt"));   
			setIndeterminate(true);
			try {
			 
			    Authenticator.setDefault(new MyAuthenticator());
			    URL servletURL = new URL(ResourceManager.getString("brreg.url"));
			    URLConnection servletConnection = servletURL.openConnection();
			    servletConnection.setConnectTimeout(5000);
			    servletConnection.setDoOutput(true); // POST method
			    servletConnection.setUseCaches(false);
			    servletConnection.addRequestProperty("query", query);
			    servletConnection.addRequestProperty("type", type);
			    ObjectOutputStream out = new ObjectOutputStream(new GZIPOutputStream(servletConnection.getOutputStream()));
			    out.writeObject("");
			    out.close();
			    ObjectInputStream in = new ObjectInputStream(new GZIPInputStream(servletConnection.getInputStream())) {
			        @Override
			        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
			            if (!String.class.getName().equals(desc.getName())) {
			                throw new InvalidClassException(desc.getName(), "Unexpected class in response");
			            }
			            return super.resolveClass(desc);
			        }
			    };
			    ob=in.readObject();
			    in.close();
			    
			} catch (IOException ex) {
			} catch (ClassNotFoundException ex) {
			}
		}
    }
	
	/**
	 * Innerclass for å håndtere lagring av lokale kundeobjekter i xml.
	 */
	private class ObjectList {
		private Collection objects;

		public ObjectList() {
			objects = new ArrayList();
		}

		public void addObject(Object object) {
			objects.add(object);
		}

		public Collection getObjects() {
			return objects;
		}
	}
}
