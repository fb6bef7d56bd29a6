package com.garrevex.olfi.modules.imports.rutiner;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Imports order lines and, whenever hodeid changes, recalculates and saves the totals of the
 * previous order from its collected lines.
 */
public class ImportScenarioLinjer extends Import {

	private static Hashtable map;
	private DBService linjeDao;

	/**
	 * lagrer hodeid til gjeldende ordre for å sjekke om linjen hører til samme ordre
	 */
	private int hodeId;

	/**
	 * mellomlager hodeid til forrige ordre når vi går fra en ordre til en annen
	 */
	private int tempHodeId;

	/**
	 * angir om vi har gått over til en ny ordre
	 */
	private boolean newHodeId;

	/**
	 * holder linjene til gjeldende ordre
	 */
	private List linjeList;

	private DBService hodeDao;

	/**
	 * Every linje row is deleted when the importer is created, so each run starts with an empty
	 * line table.
	 */
	public ImportScenarioLinjer(){
		if(map == null)
			initMapping();

		newHodeId = true;
		hodeId = 0;
		tempHodeId= 0;

		deleteLinjeTable();
		linjeList = new ArrayList();
		linjeDao = new DBService(linjeObject.class);
		hodeDao = new DBService(hodeObject.class);

	}

	public boolean insertNewRecord(ResultSet resultSet){

		linjeDao.getPresentation().resetChanged();
		linjeDao.ny();
		linjeObject linje = (linjeObject)linjeDao.getModel();
		// Lines are always imported as visible.
		linje.setSynlig(true);

		try {

			int ant = resultSet.getMetaData().getColumnCount();
			for (int i =0; i< ant; i++){  //kolonner

				String name = resultSet.getMetaData().getColumnName(i+1);

				try {

					String objectName = (String)map.get(name);

					if(objectName != null){  //er mapping mellom navn i importfil og DB

						if(resultSet.getObject(i+1) == null)
							continue;

						//hent aktuell feltype og legg verdien til riktig felt

						String type = (String)linjeDao.getFelttyper().get(objectName);

						if(type.equals("int") || type.equals("bigint")){
							String check = resultSet.getString(name);
							if(check.length()!= 0)
							linjeDao.getPresentation().getModel(objectName).setValue(resultSet.getInt(name));
						}

						else if(type.equals("varchar") || type.equals("char")){
							linjeDao.getPresentation().getModel(objectName).setValue(resultSet.getString(name));
						}

						else if(type.equals("tinyint")) {
							linjeDao.getPresentation().getModel(objectName).setValue(getBooleanValue(resultSet.getString(name)));
						}

						else if(type.equals("decimal")){

							String b = resultSet.getString(name);
							b = b.replace(',','.');

							linjeDao.getPresentation().getModel(objectName).setValue(new BigDecimal(
									b));
						}

						else if(type.equals("datetime")) {
							// Dates must be in dd.MM.yyyy, e.g. "05.03.2021"; anything else throws
							// and only that field is skipped.
							linjeDao.getPresentation().getModel(objectName).setValue(new SimpleDateFormat("dd.MM.yyyy").parse((resultSet.getString(name))));
						}

						else
							System.out.println(type);
					}
				}

				catch (Exception e) {System.out.println(name+"  "+e);}

			}

			// The first line of a run sets the current hodeId; after an order change it is
			// already set in processLinjer.
			if(newHodeId){

				hodeId = linje.getHodeid();
				newHodeId = false;
			}

			// Must run before lagre, so the VAT percent is set on the line before it is saved.
			processLinjer(linje);

			boolean success = false;
			success = linjeDao.lagre(linje);

			if(!success)
				System.out.println("Gikk feil under lagre - kan oppdatere hvis ønskelig! ");

			return success;

		} catch (Exception e) {System.out.println(e);}

		return false;

	}

	private void processLinjer(linjeObject linje) {

		linje.setMvaprosent(OrdreUtils.getMvaProsent(linje.getMvakodeid()));

		// Lines are assumed to arrive grouped by hodeid; a hodeid that comes back later is summed
		// as a new group and the head's earlier totals are recalculated from those lines only.
		if(hodeId == linje.getHodeid()){

			linjeList.add(linje);
		}


		else{
			tempHodeId = hodeId;
			hodeId= linje.getHodeid();
			newHodeId=false;
			// The previous order is summed from the list before this line is added, so the list
			// then holds only the new order's lines.
			updateHode(tempHodeId);
			linjeList.add(linje);

		}
	}

	/**
	 * Oppdaterer hodet til siste ordre med linjene som gjenstår i lista.
	 */
	public void processLastOrder(){

		if(linjeList != null && linjeList.size()>0)  //kommer vi helt til slutten av tabellen skal vi kalle denne metoden utenfra.
			updateHode(hodeId);

	}

	private void updateHode(int hodeid){
		hodeObject hode = new hodeObject();
		hode = (hodeObject)hodeDao.hent(ModelObject.DATA_EQUAL,String.valueOf(hodeid), hode);
		OrdreUtils.calcOrdreSummer(hode, linjeList);
		hodeDao.lagre(hode);
		// Cleared after saving so the next order starts with an empty list.
		linjeList.clear();
	}

	private void deleteLinjeTable(){

		jData jdata = new jData();
		try{

			jdata.queryUpdateInt("DELETE FROM linje");

		}finally{
			jdata.close();
		}




	}

	private void initMapping(){
		map = new Hashtable();

		// refnr in the file is the order head id that groups the lines.
		map.put("refnr", "hodeid");
		map.put("linjenr", "linjenr");
		map.put("lagernr", "lagerid");
		map.put("varenr", "vareid");
		map.put("varenavn", "varenavn");
		map.put("enhet", "enhet");
		map.put("ref1", "fremmedref1");
		map.put("ref2", "fremmedref2");
		map.put("levdato", "leveringsdato");
		map.put("best", "antallbestilt");
		map.put("lev", "antalllevert");
		map.put("rest", "antallrest");
		map.put("best-oppr", "antallbestiltopr");
		map.put("lev-oppr", "antalllevertopr");
		map.put("rest-oppr", "antallrestopr");
		map.put("hoyde", "hoyde");
		map.put("bredde", "bredde");
		map.put("pris", "enhetspris");
		map.put("kostpris", "kostpris");
		map.put("momskode", "mvakodeid");
		map.put("momsbelop", "belopmva");
		map.put("rabattprosent", "rabattprosent");
		map.put("belop", "belop");

		map.put("laas-kost", "laastkostpris");
		map.put("avdeling", "avdelingid");
		map.put("prosjekt", "prosjektid");
		map.put("aktivitet", "dimensjon1id");
		map.put("objekt", "dimensjon2id");
		map.put("selger", "selgerid");
	}

}//end ImportScenarioLinjer
