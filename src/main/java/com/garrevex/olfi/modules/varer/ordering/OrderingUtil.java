/*
 * Builds, loads and stores stock-ordering rows (minimum, maximum and order amount per merchandise,
 * unit and storage) against the varer_bestilling table. The two getters collect units and storages
 * from several tables, form one OrderingRow for each valid combination, and then fill the numbers
 * from varer_bestilling through populateNumbers. When asked, they attach a listener to each row
 * once the rows are filled. saveRow writes one row back, deleting it when all three numbers are
 * zero or null. deleteObsoleteOrderingRows removes varer_bestilling rows whose merchandise, unit
 * or storage is no longer valid.
 */
package com.garrevex.olfi.modules.varer.ordering;

import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.dataObjects.varer_bestillingObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OrderingUtil
{
	/**
	 * Henter alle bestillingsrader for en vare
	 * 
	 * @param merchandiseId
	 *            Varens id
	 * @param addStoreListener
	 *            Om det skal opprettes DB store listeners på resultatradene
	 * @return Resultat radene
	 */
	public static List<OrderingRow> getOrderingRowsForMerchandise( String merchandiseId, boolean addStoreListener )
	{
		// Writes the requested id to standard error on every call.
		System.err.println( "merchandiseId : " + merchandiseId );
		
		//alle enhetene vi har
		Set<String> units = new HashSet<String>();
		
		// One jData is reused for all three unit queries and is closed in the finally block even
		// if a query throws.
		jData sql = new jData();
		try
		{
			//Vi trenger alltid salgsenhetene, + evt andre enheter
			sql.query( "select ENHETSALG from varer where LAGERSTYRING = 1 and vareid = '" + escapeSqlString( merchandiseId ) + "'" );
			
			// Each of the three queries adds to the same HashSet, so a unit found by more than one
			// query is kept only once; the set compares case-sensitively, so "STK" and "stk" would
			// both stay.
			if( sql.gotoFirst() )
			{
				do
				{
					units.add( sql.getPropertyString( "ENHETSALG" ) );
				}
				while( sql.gotoNext() );
			}
			
			
			sql.query( "select distinct ENHETID from v_enhet where lagerfort = 1 and vareid = '" + escapeSqlString( merchandiseId ) + "'" );
			
			if( sql.gotoFirst() )
			{
				do
				{
					units.add( sql.getPropertyString( "ENHETID" ) );
				}
				while( sql.gotoNext() );
			}
			
			
			// Units that already have saved orders are added even if they are no longer stocked,
			// so existing orders still get a row to show.
			sql.query( "select distinct ENHETID from varer_bestilling where vareid = '" + escapeSqlString( merchandiseId ) + "'" );
			
			if( sql.gotoFirst() )
			{
				do
				{
					units.add( sql.getPropertyString( "ENHETID" ) );
				}
				while( sql.gotoNext() );
			}
			
		}
		finally
		{
			sql.close();
		}
		
		//Hvilke lagere vi har
		List<Integer> storages = new ArrayList<Integer>();
		
		jData storageSql = new jData();
		try
		{
			// Every storage with a location for this merchandise counts, whatever unit is stored
			// there.
			storageSql.query( "select distinct lagerid from varelokasjon where vareid = '" + escapeSqlString( merchandiseId ) + "'" );
			
			if( storageSql.gotoFirst() )
			{
				do
				{
					storages.add( storageSql.getPropertyint( "lagerid" ) );
				}
				while( storageSql.gotoNext() );
			}
			
		}
		finally
		{
			storageSql.close();
		}
		
		//Hent ut varen, vi trenger navnet for å vise bestillingsteksten
		varerObject vare = vareUtil.getVare( merchandiseId );
		String name = vare.getVarenavn();
		
		// Sized for the full cross product; with 2 units and 3 storages this gives 6 rows.
		List<OrderingRow> rows = new ArrayList<OrderingRow>( units.size() * storages.size() );
		
		for( int storageId : storages )
		{
			// Looked up once per storage and shared by all unit rows of that storage.
			String storageName = RecordNameUtil.getLagerNavn( storageId );
			
			for( String unit : units )
			{
				OrderingRow orderingRow = new OrderingRow();
				orderingRow.setMerchandiseId( merchandiseId );
				orderingRow.setStorageId( storageId );
				orderingRow.setStorageName( storageName );
				orderingRow.setUnitName( unit );
				orderingRow.setMerchandiseName( name );
				orderingRow.setVaregruppeid( vare.getVaregruppeid() );
				orderingRow.setVaregruppenavn( vare.getVaregruppenavn() );
				// Must follow the setters above because it reads the id and name fields they set.
				populateCustomFields( orderingRow );
				
				rows.add( orderingRow );
			}
		}
		
		// Passing the id limits the varer_bestilling read to this merchandise.
		populateNumbers( rows, merchandiseId );
		
		// Listeners are attached only after populateNumbers, so the setter calls made while
		// filling the numbers happen before any listener is attached.
		if( addStoreListener )
		{
			for( OrderingRow row : rows )
			{
				row.addPropertyChangeListener( new OrderingRowDBPropertyChangeListener( row ) );
			}
		}
		
		return rows;
	}
	
	/**
	 * Pairs a unit with a merchandise for the all-merchandise listing; equality and hash ignore
	 * varegruppeid and the case of the two ids.
	 */
	private static class UnitMerchandiseMapper
	{
		String enhetid;
		String vareid;
		String varegruppeid;
		
		public UnitMerchandiseMapper( String enhetid, String vareid, String varegruppeid )
		{
			this.enhetid = enhetid;
			this.vareid = vareid;
			this.varegruppeid = varegruppeid;
		}
		
		public String getEnhetid()
		{
			return enhetid;
		}
		
		public void setEnhetid( String enhetid )
		{
			this.enhetid = enhetid;
		}
		
		public String getVareid()
		{
			return vareid;
		}
		
		public void setVareid( String vareid )
		{
			this.vareid = vareid;
		}
		
		public String getVaregruppeid()
		{
			return varegruppeid;
		}
		
		public void setVaregruppeid( String varegruppeid )
		{
			this.varegruppeid = varegruppeid;
		}
		
		@Override
		public boolean equals( Object obj )
		{
			if( obj == null )
			{
				return false;
			}
			// Exact class match, so subclasses never compare equal.
			if( getClass() != obj.getClass() )
			{
				return false;
			}
			
			final UnitMerchandiseMapper other = (UnitMerchandiseMapper)obj;
			// Null equals only null; otherwise compared ignoring case, matching the lower-cased
			// hash below.
			if( ( enhetid == null ) ? ( other.enhetid != null ) : !enhetid.equalsIgnoreCase( other.enhetid ) )
			{
				return false;
			}
			if( ( vareid == null ) ? ( other.vareid != null ) : !vareid.equalsIgnoreCase( other.vareid ) )
			{
				return false;
			}
			return true;
		}
		
		@Override
		public int hashCode()
		{
			int hash = 7;
			// Lower-casing here keeps equal objects in the same hash bucket, e.g. ("STK","A1") and
			// ("stk","a1") hash alike.
			hash = 17 * hash + ( this.enhetid != null ? this.enhetid.toLowerCase().hashCode() : 0 );
			hash = 17 * hash + ( this.vareid != null ? this.vareid.toLowerCase().hashCode() : 0 );
			return hash;
		}
	}
	
	/**
	 * Only merchandise that is active (passivkode = 0) and stock-controlled is checked per unit
	 * and storage; rows for merchandise missing from varer are removed by the first delete.
	 */
	public static void deleteObsoleteOrderingRows()
	{
		//Varer
		//Enheter pr vare
		SetMap<String, String> merchandiseWithUnitsMap = new SetMap<String, String>();
		
		//Store pr. vare
		SetMap<String, Integer> storagesForMerchandise = new SetMap<String, Integer>();
		
		/*
		 * Hent alle varer
		 */
		jData sql = new jData();
		try
		{
			// Adds the sales unit of each active, stock-controlled merchandise as a valid unit for
			// it.
			sql.query( "select vareid, VARENAVN, ENHETSALG, varegruppeid from varer where LAGERSTYRING = 1 and passivkode = 0" );
			
			if( sql.gotoFirst() )
			{
				do
				{
					String merchandiseId = sql.getPropertyString( "vareid" );
					String unit = sql.getPropertyString( "ENHETSALG" );
					merchandiseWithUnitsMap.add( merchandiseId, unit );
				}
				while( sql.gotoNext() );
			}
			
			// Adds every stocked unit of the same merchandise set; the where clause on varer
			// columns drops v_enhet rows without a matching merchandise.
			sql.query(
				"select v_enhet.ENHETID, v_enhet.vareid from v_enhet left outer join varer on v_enhet.vareid = varer.vareid where v_enhet.lagerfort = 1 and varer.passivkode = 0 and varer.lagerstyring = 1" );
			
			if( sql.gotoFirst() )
			{
				do
				{
					String merchandiseId = sql.getPropertyString( "vareid" );
					merchandiseWithUnitsMap.add( merchandiseId, sql.getPropertyString( "ENHETID" ) );
				}
				while( sql.gotoNext() );
			}
			
		}
		finally
		{
			sql.close();
		}
		
		jData storageSql = new jData();
		try
		{
			// Valid storages are those with a location for the merchandise.
			storageSql.query(
				"select distinct varelokasjon.lagerid, varelokasjon.vareid from varelokasjon left outer join varer on varelokasjon.vareid = varer.vareid where varer.passivkode = 0 and varer.lagerstyring = 1" );
			
			if( storageSql.gotoFirst() )
			{
				do
				{
					int storage = storageSql.getPropertyint( "lagerid" );
					String merchandiseId = storageSql.getPropertyString( "vareid" );
					storagesForMerchandise.add( merchandiseId, storage );
				}
				while( storageSql.gotoNext() );
			}
			
		}
		finally
		{
			storageSql.close();
		}
		
		jData updateSql = new jData();
		try
		{
			//Slett alle ordre som ikke har eksisterende varer
			System.err.println( "DELETE FROM `varer_bestilling` WHERE `VAREID` not in (select varer.vareid from varer)" );
			// Runs first and removes rows for any merchandise id that is no longer in varer at
			// all.
			updateSql.queryUpdateInt( "DELETE FROM `varer_bestilling` WHERE `VAREID` not in (select varer.vareid from varer)" );
			
			/*
			 * Slett enheter som ikke finnes
			 */
			for( String merchandise : merchandiseWithUnitsMap.keySet() )
			{
				Set<String> unitSet = merchandiseWithUnitsMap.get( merchandise );
				
				StringBuilder unitList = new StringBuilder();
				// Each unit gets a leading comma; for units STK and KG this builds ",'STK','KG'",
				// and substring(1) below yields "'STK','KG'".
				for( String unit : unitSet )
				{
					unitList.append( "," ).append( "'" ).append( escapeSqlString( unit ) ).append( "'" );
				}
				
				String unitWhere;
				if( !unitSet.isEmpty() )
				{
					unitWhere = unitList.substring( 1 );
				}
				else
				{
					// With no units the list becomes "not in (0)".
					unitWhere = "0";
				}
				
				System.err.println( "DELETE FROM `varer_bestilling` WHERE (`VAREID`='" + escapeSqlString( merchandise ) + "' and enhetid not in (" + unitWhere + "))" );
				// Deletes this merchandise's rows whose unit is not in the valid list; one
				// statement is sent per merchandise.
				updateSql.queryUpdateInt( "DELETE FROM `varer_bestilling` WHERE (`VAREID`='" + escapeSqlString( merchandise ) + "' and enhetid not in (" + unitWhere + "))" );
			}
			
			/*
			 * Slett lagre som ikke finnes
			 */
			for( String merchandise : storagesForMerchandise.keySet() )
			{
				Set<Integer> storageSet = storagesForMerchandise.get( merchandise );
				
				StringBuilder storageList = new StringBuilder();
				for( int storageId : storageSet )
				{
					// Storage ids are numbers and go in unquoted; {1,3} gives ",1,3", trimmed to
					// "1,3".
					storageList.append( "," ).append( storageId );
				}
				
				String storageWhere;
				if( !storageSet.isEmpty() )
				{
					storageWhere = storageList.substring( 1 );
				}
				else
				{
					storageWhere = "0";
				}
				
				System.err.println( "DELETE FROM `varer_bestilling` WHERE (`VAREID`='" + escapeSqlString( merchandise ) + "' and lagerid not in (" + storageWhere + "))" );
				// Deletes this merchandise's rows whose storage is not in the valid list.
				updateSql.queryUpdateInt( "DELETE FROM `varer_bestilling` WHERE (`VAREID`='" + escapeSqlString( merchandise ) + "' and lagerid not in (" + storageWhere + "))" );
			}
			
		}
		finally
		{
			updateSql.close();
		}
		
	}
	
	/**
	 * Henter alle bestillingsrader som er registrert.
	 * 
	 * @param addStoreListener
	 *            Om det skal opprettes DB store listeners på resultatradene
	 * @return Alle bestillingsrader
	 */
	public static List<OrderingRow> getOrderingRowsForAllMerchandise( boolean addStoreListener )
	{
		/*
		 * Hent alle enheter som finnes
		 * 1. ENHETSALG på vare som er lagerstyrte
		 * 2. ENHETID fra varer som er lagerstyrte
		 * 
		 * "select vareid, ENHETID, ENHETSTR from v_enhet" kan brukes for å få alle enheter, men vi trenger ikke bestilling knyttet til alle enheter
		 */
		//Enheter med, og varer bestillingene gjelder
		Set<UnitMerchandiseMapper> units = new HashSet<UnitMerchandiseMapper>();
		
		//Store pr. vare
		Map<String, Set<Integer>> storagesForMerchandise = new HashMap<String, Set<Integer>>();
		
		// Caches storage names so getLagerNavn is called once per storage id rather than once per
		// row.
		Map<Integer, String> storageName = new HashMap<Integer, String>();
		
		// The first name read for a merchandise id is kept.
		Map<String, String> mercandiseName = new HashMap<String, String>();
		
		// Maps product group id to name; the first name for an id is kept.
		Map<String, String> productGroups = new HashMap<String, String>();
		
		/*
		 * Hent alle lagerstyrte varer, deres enheter og varegrupper
		 */
		jData sql = new jData();
		try
		{
			sql.query( "select vareid, VARENAVN, ENHETSALG,varegruppeid from varer where LAGERSTYRING = 1 and passivkode = 0" );
			
			if( sql.gotoFirst() )
			{
				do
				{
					String merchandiseId = sql.getPropertyString( "vareid" );
					String varegruppeid = sql.getPropertyString( "varegruppeid" );
					String unit = sql.getPropertyString( "ENHETSALG" );
					// Adding to the HashSet keeps the first mapper for a unit and merchandise
					// pair, so a later duplicate with another case or group id is ignored.
					units.add( new UnitMerchandiseMapper( unit, merchandiseId, varegruppeid ) );
					
					if( !mercandiseName.containsKey( merchandiseId ) )
					{
						mercandiseName.put( merchandiseId, sql.getPropertyString( "VARENAVN" ) );
					}
				}
				while( sql.gotoNext() );
			}
			
			String qry = "select v_enhet.ENHETID, v_enhet.vareid, varer.varegruppeid from v_enhet left outer join varer on v_enhet.vareid = varer.vareid where v_enhet.lagerfort = 1 and varer.passivkode = 0 and varer.lagerstyring = 1";
			
			sql.query( qry );
			
			if( sql.gotoFirst() )
			{
				do
				{
					String merchandiseId = sql.getPropertyString( "vareid" );
					String varegruppeid = sql.getPropertyString( "varegruppeid" );
					String enhet = sql.getPropertyString( "ENHETID" );
					UnitMerchandiseMapper unitMerchandiseMapper = new UnitMerchandiseMapper( enhet, merchandiseId, varegruppeid );
					// A unit that equals the sales unit, ignoring case, is not added again.
					units.add( unitMerchandiseMapper );
				}
				while( sql.gotoNext() );
			}
			
			String productGroupQry = "select varegruppeid, navn from varegruppe";
			sql.query( productGroupQry );
			
			if( sql.gotoFirst() )
			{
				do
				{
					String id = sql.getPropertyString( "varegruppeid" );
					String name = sql.getPropertyString( "navn" );
					
					if( !productGroups.containsKey( id ) )
					{
						productGroups.put( id, name );
					}
				}
				while( sql.gotoNext() );
			}
			
		}
		finally
		{
			sql.close();
		}
		
		/*
		 * Hent alle lagere
		 */
		List<Integer> storages = new ArrayList<Integer>();
		
		jData storageSql = new jData();
		try
		{
			storageSql.query(
				"select distinct varelokasjon.lagerid, varelokasjon.vareid from varelokasjon left outer join varer on varelokasjon.vareid = varer.vareid where varer.passivkode = 0 and varer.lagerstyring = 1" );
			
			if( storageSql.gotoFirst() )
			{
				do
				{
					int storage = storageSql.getPropertyint( "lagerid" );
					String merchandiseId = storageSql.getPropertyString( "vareid" );
					
					// Builds the set of storages for each merchandise on demand, creating it on
					// the first row for that id.
					Set<Integer> storageSet = storagesForMerchandise.get( merchandiseId );
					if( storageSet == null )
					{
						storageSet = new HashSet<Integer>();
						storagesForMerchandise.put( merchandiseId, storageSet );
					}
					
					storageSet.add( storage );
					
					if( !storageName.containsKey( storage ) )
					{
						storageName.put( storage, RecordNameUtil.getLagerNavn( storage ) );
					}
					
				}
				while( storageSql.gotoNext() );
			}
		}
		finally
		{
			storageSql.close();
		}
		
		/*
		 * - lager "vanlig" liste over alle bestillingene.
		 */
		List<OrderingRow> rows = new ArrayList<OrderingRow>();
		
		// Only merchandise that has at least one storage yields rows; its units are combined with
		// each of its storages.
		for( UnitMerchandiseMapper mapper : units )
		{
			String vareid = mapper.getVareid();
			
			Set<Integer> storageSet = storagesForMerchandise.get( vareid );
			
			if( storageSet != null )
			{
				for( Integer storage : storageSet )
				{
					OrderingRow orderingRow = new OrderingRow();
					orderingRow.setMerchandiseId( mapper.getVareid() );
					orderingRow.setStorageId( storage );
					orderingRow.setStorageName( storageName.get( storage ) );
					orderingRow.setUnitName( mapper.getEnhetid() );
					// Name and group name come from the maps; an id with no entry gives a null
					// name.
					orderingRow.setMerchandiseName( mercandiseName.get( mapper.getVareid() ) );
					orderingRow.setVaregruppeid( mapper.getVaregruppeid() );
					orderingRow.setVaregruppenavn( productGroups.get( mapper.getVaregruppeid() ) );
					populateCustomFields( orderingRow );
					
					rows.add( orderingRow );
				}
			}
		}
		
		// A null merchandise makes populateNumbers read every row of varer_bestilling.
		populateNumbers( rows, null );
		
		// As in the single-merchandise version, listeners are added after the numbers are set.
		if( addStoreListener )
		{
			for( OrderingRow row : rows )
			{
				row.addPropertyChangeListener( new OrderingRowDBPropertyChangeListener( row ) );
			}
		}
		
		return rows;
	}
	
	/**
	 * Builds the display fields from values already set; merchandise A1 named Bolt at storage 3
	 * named Main gives "A1 - Bolt" and "3 - Main".
	 */
	private static void populateCustomFields( OrderingRow orderingRow )
	{
		orderingRow.setMerchandiseIdAndName( orderingRow.getMerchandiseId() + " - " + orderingRow.getMerchandiseName() );
		orderingRow.setStorageIdAndName( orderingRow.getStorageId() + " - " + orderingRow.getStorageName() );
	}
	
	/**
	 * Oppdater listen med minimum, maksimum og bestillingsantall
	 * 
	 * @param rows Listen som skal oppdateres
	 * @param merchandise Om listen kun er for en vare
	 */
	private static void populateNumbers( List<OrderingRow> rows, String merchandise )
	{
		// Nothing to fill, so no query is run.
		if( rows == null || rows.isEmpty() )
		{
			return;
		}
		
		Map<String, BigDecimal> min = new HashMap<String, BigDecimal>();
		Map<String, BigDecimal> max = new HashMap<String, BigDecimal>();
		// The three maps share keys of the form vareid :: enhetid :: lagerid, e.g. "a1 :: stk ::
		// 3".
		Map<String, BigDecimal> order = new HashMap<String, BigDecimal>();
		//format: vareid :: enhetid :: lagerid
		
		jData sql = new jData();
		try
		{
			// An empty or null id reads the whole table.
			if( merchandise != null && !merchandise.isEmpty() )
			{
				sql.query( "select vareid, lagerid, enhetid,min_bestilling, max_bestilling, bestill_antall from varer_bestilling where vareid = '" + escapeSqlString( merchandise ) + "'" );
			}
			else
			{
				sql.query( "select vareid, lagerid, enhetid,min_bestilling, max_bestilling, bestill_antall from varer_bestilling" );
			}
			
			if( sql.gotoFirst() )
			{
				do
				{
					String unitName = sql.getPropertyString( "enhetid" );
					String merchandiseId = sql.getPropertyString( "vareid" );
					int storage = sql.getPropertyint( "lagerid" );
					// Ids are lower-cased so matching ignores case; a null id becomes the text
					// "null". If two database rows give the same key, the later one overwrites the
					// earlier.
					String key = ( merchandiseId != null ? merchandiseId.toLowerCase() : "null" ) + " :: " + ( unitName != null ? unitName.toLowerCase() : "null" ) + " :: " + storage;
					
					// The NotNull getters are used for all three numbers, so each map holds the
					// value read for every key.
					BigDecimal minValue = sql.getPropertyBigDecimalNotNull( "min_bestilling" );
					BigDecimal maxValue = sql.getPropertyBigDecimalNotNull( "max_bestilling" );
					BigDecimal orderValue = sql.getPropertyBigDecimalNotNull( "bestill_antall" );
					
					min.put( key, minValue );
					max.put( key, maxValue );
					order.put( key, orderValue );
				}
				while( sql.gotoNext() );
			}
		}
		finally
		{
			sql.close();
		}
		
		for( OrderingRow row : rows )
		{
			String unitName = row.getUnitName();
			String merchandiseId = row.getMerchandiseId();
			// Built exactly as the database keys above; any change to one format must be made in
			// the other.
			String key = ( merchandiseId != null ? merchandiseId.toLowerCase() : "null" ) + " :: " + ( unitName != null ? unitName.toLowerCase() : "null" ) + " :: " + row.getStorageId();
			
			row.setMinimumInStorage( min.get( key ) );
			row.setMaximumInStorage( max.get( key ) );
			row.setOrderAmount( order.get( key ) );
			
			//Legg til en null pointer beskyttelse
			if( row.getMinimumInStorage() == null )
			{
				row.setMinimumInStorage( BigDecimal.ZERO );
			}
			
			if( row.getMaximumInStorage() == null )
			{
				row.setMaximumInStorage( BigDecimal.ZERO );
			}
			
			if( row.getOrderAmount() == null )
			{
				row.setOrderAmount( BigDecimal.ZERO );
			}
		}
	}
	
	/**
	 * Lagre en bestillingsrad
	 * 
	 * @param row Raden som skal lagres
	 */
	public static void saveRow( OrderingRow row )
	{
		BigDecimal minimumInStorage = row.getMinimumInStorage();
		BigDecimal maximumInStorage = row.getMaximumInStorage();
		BigDecimal orderAmount = row.getOrderAmount();
		
		// Starts as delete and is cleared if any number is non-null and non-zero; compareTo is
		// used so 0.00 counts as zero. Min 0, max null and order 5 leads to insertOrUpdateRow.
		boolean delete = true;
		
		if( minimumInStorage != null && minimumInStorage.compareTo( BigDecimal.ZERO ) != 0 )
		{
			delete = false;
		}
		
		if( maximumInStorage != null && maximumInStorage.compareTo( BigDecimal.ZERO ) != 0 )
		{
			delete = false;
		}
		
		if( orderAmount != null && orderAmount.compareTo( BigDecimal.ZERO ) != 0 )
		{
			delete = false;
		}
		
		if( delete )
		{
			deleteRow( row );
		}
		else
		{
			insertOrUpdateRow( row );
		}
	}
	
	/**
	 * Slett en bestillingsrad.
	 * 
	 * @param row Bestillingsraden som skal slettes
	 */
	private static void deleteRow( OrderingRow row )
	{
		jData sql = new jData();
		try
		{
			sql.queryUpdateInt( "delete from varer_bestilling where " + getPrimaryKeyWhere( row ) );
		}
		finally
		{
			sql.close();
		}
	}
	
	/**
	 * Lagre ny eller oppdater eksisterende bestillingsrad.
	 * 
	 * @param row Bestillingsraden som skal oppdateres
	 */
	private static void insertOrUpdateRow( OrderingRow row )
	{
		varer_bestillingObject bestilling = new varer_bestillingObject();
		
		jData sql = new jData();
		try
		{
			sql.query( "select 1 from varer_bestilling where " + getPrimaryKeyWhere( row ) );
			if( sql.gotoFirst() )
			{
				bestilling.setDbkey( row.getUnitName() );
			}
		}
		finally
		{
			sql.close();
		}
		
		bestilling.setVareid( row.getMerchandiseId() );
		bestilling.setEnhetid( row.getUnitName() );
		bestilling.setLagerid( row.getStorageId() );
		bestilling.setMin_bestilling( row.getMinimumInStorage() );
		bestilling.setMax_bestilling( row.getMaximumInStorage() );
		bestilling.setBestill_antall( row.getOrderAmount() );
		new DBService<varer_bestillingObject>( varer_bestillingObject.class ).lagre( bestilling );
	}
	
	/**
	 * Builds the where clause on merchandise, storage and unit shared by deleteRow and
	 * insertOrUpdateRow; the storage id is written as a quoted literal.
	 */
	private static String getPrimaryKeyWhere( OrderingRow row )
	{
		return "vareid = '" + escapeSqlString( row.getMerchandiseId() ) + "' and LAGERID ='" + row.getStorageId() + "' and enhetid = '" + escapeSqlString( row.getUnitName() ) + "'";
	}
	
	/**
	 * Doubles each backslash and each single quote, e.g. O'Neil becomes O''Neil; null is returned
	 * as null.
	 */
	private static String escapeSqlString( String value )
	{
		if( value == null )
		{
			return null;
		}
		return value.replace( "\\", "\\\\" ).replace( "'", "''" );
	}
	
}
