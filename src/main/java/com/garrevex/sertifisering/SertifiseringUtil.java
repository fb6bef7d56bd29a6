/*
 * Keeps certification id lists consistent between an order header (hode), its lines (linje), sub
 * lines, customers and items, and formats them for display. Each list is a comma-separated text of
 * numeric ids; the sertifisering table marks an id as passive or PEFC and holds a default percent,
 * and sertifisering_periode holds date-bound percents. applyCustomerSertifiseringOnOrder works on
 * the in-memory order model. fixSertListForInvoice works on stored rows in a fixed order: it
 * strips passive ids from the header, trims line lists to the header list, clears PEFC where no
 * PEFC id remains, fills PEFC percents, then copies main-line values to sub lines. Each step reads
 * what the earlier ones left, and where a method catches an exception it prints it and returns an
 * empty, false or partial result.
 */
package com.garrevex.sertifisering;

import com.jidesoft.swing.JideButton;
import com.garrevex.core.Workbench;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.options.pages.controller.orders.OrderVisualController;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.swing.AbstractAction;

public class SertifiseringUtil {

	/**
	 * Gate checked by most public entry points: true when the current license includes the product
	 * with this code, or when running in developer mode.
	 */
	public static boolean isSertifiseringSystem() {
		return ( LicenseManager.isProductBoughtWithCurrentLicense( "30023" ) || Workbench.isDeveloperMode() );
	}

	/**
	 * Replaces the header list with the customer's list and reconciles the line lists through the
	 * order's line model. A null dao or header does nothing, and so does a customer id with no
	 * customer row. The first matching customer row is used, and a null list there counts as
	 * empty.
	 */
	public static void applyCustomerSertifiseringOnOrder( OrdreDAO dao ) {
		if ( dao == null ) {
			return;
		}
		if ( dao.getHodeModel() == null ) {
			return;
		}

		if ( !isSertifiseringSystem() || !OrderVisualController.isUseSertifisering() ) {
			return;
		}

		hodeObject hode = dao.getHodeModel();
		int kundeid = hode.getKundeid();
		// Without a customer the header list is cleared, and the line lists are pruned against
		// that empty list.
		if ( kundeid <= 0 ) {
			hode.setSertifiseringer( "" );
			dao.getOrdreLinjer().removeFromLinjeSertListNotDefinedOnHodeSertList( "" );
			return;
		}

		try {
			DBService<kundeObject> dbService = new DBService<>( kundeObject.class );
			dbService.addPersistentWhere( "kundeid", kundeid, "=" );
			List<kundeObject> kundeInfo = dbService.getResult();
			if ( kundeInfo == null || kundeInfo.isEmpty() ) {
				return;
			}
			String hodeSertList = kundeInfo.get( 0 ).getSertifiseringer();
			if ( hodeSertList == null ) {
				hodeSertList = "";
			}
			hode.setSertifiseringer( hodeSertList );

			for ( final linjeObject linje : dao.getOrdreLinjer().getLinjer() ) {
				if ( linje == null ) {
					continue;
				}

				// do not update sub lines
				if ( linje.getGruppeid() > 0 ) {
					continue;
				}

				// update only "lines with goods" definitions
				if ( linje.getVareid() == null ) {
					continue;
				}
				if ( linje.getVareid().trim().isEmpty() ) {
					continue;
				}

				// Zeroing matters for the invoice pass, whose percent update only touches lines
				// with pefc 0 or null.
				linje.setPefc( BigDecimal.ZERO );
			}

			// Pruning runs before adding, so ids no longer on the header leave the lines before
			// the header's ids are added where the item allows them.
			dao.getOrdreLinjer().removeFromLinjeSertListNotDefinedOnHodeSertList( hodeSertList );
			dao.getOrdreLinjer().addIntoLinjeSertListFromHodeSertList( hodeSertList );
		} catch ( Exception ex ) {
			ex.printStackTrace();
		}
	}

	/**
	 * Each step below reads the header list from the in-memory hode object, so the first step must
	 * update that object as well as the stored row.
	 */
	public static void fixSertListForInvoice( hodeObject hode ) {
		if ( !isSertifiseringSystem() ) {
			return;
		}

		if ( !isSertifiseringSystem() || !OrderVisualController.isUseSertifisering() ) {
			return;
		}

		// remove all passive sertifiseringer
		removePassivSertOnHode( hode );

		// keep only the hode sert ids on Linje level, or remove all sert info there if hode Sert List is empty
		fixSertListInLinjeFromHode( hode );

		// also we need to update the PEFC prosent (if exists on hode Sert List)
		updatePEFCProsentInLinje( hode );

		// also we need to update on sub lines as well
		updateSertInfoAndPEFCProsentInSubLinje( hode );

	}

	/**
	 * Drops every passive id from the stored header row and from the in-memory list, one id per
	 * result row. Example with stored "3,7,9" and 7 passive: replacing ",7," by "," gives "3,9".
	 * With 3 passive, only the leading trim matches and gives "7,9". With "7" alone, neither trim
	 * matches, so the second update clears the field.
	 */
	private static void removePassivSertOnHode( hodeObject hode ) {
		String sertifiseringerInHode = hode.getSertifiseringer();
		if ( sertifiseringerInHode == null ) {
			sertifiseringerInHode = "";
		}
		if ( sertifiseringerInHode.trim().equals( "" ) ) {
			return;
		}
		// Only numeric entries reach the IN clause; if none remain, nothing is queried.
		final String sertIdList = toSertIdList( sertifiseringerInHode );
		if ( sertIdList.isEmpty() ) {
			return;
		}

		jData d = new jData();
		try {
			String checkHeaderForPassivSertlist = " select SERTIFISERING_ID " +
					" from sertifisering " +
					" where SERTIFISERING_ID in ( " + sertIdList + " )" +
					" and sertifisering.passiv = 1 ";
			d.query( checkHeaderForPassivSertlist );
			if ( d.gotoFirst() ) {
				do {
					int sertID = d.getPropertyint( "SERTIFISERING_ID" );

					// removes the id at the start, in the middle or at the end of the list
					String removeFromListSQL =
							" UPDATE hode " +
									" SET sertifiseringer =  TRIM(TRAILING '," + sertID + "' FROM " +
									"TRIM(LEADING '" + sertID + ",' FROM replace(hode.sertifiseringer, ',"
									+ sertID + ",', ',') ) ) " +
									" WHERE hode.hodeid = " + hode.getHodeid() +
									" AND ifnull( hode.SERTIFISERINGER, '' ) <> '' ";
					d.queryUpdateIntNoWarning( removeFromListSQL );

					// this works only if field has only one value !!
					removeFromListSQL =
							" UPDATE hode " +
									" SET sertifiseringer = '' " +
									" WHERE hode.hodeid = " + hode.getHodeid() +
									" AND ifnull( hode.SERTIFISERINGER, '' ) = '" + sertID + "'";
					d.queryUpdateIntNoWarning( removeFromListSQL );

					// keep the in-memory list in step with the stored one
					StringBuilder keptSertList = new StringBuilder();
					// Rebuilds the in-memory list from the current one, keeping each entry whose
					// trimmed text differs from the removed id, e.g. "3,7,9" minus 7 gives "3,9".
					for ( String s : sertifiseringerInHode.split( "," ) ) {
						if ( !s.trim().equals( String.valueOf( sertID ) ) ) {
							keptSertList.append( keptSertList.length() > 0 ? "," : "" ).append( s );
						}
					}
					sertifiseringerInHode = keptSertList.toString();
					hode.setSertifiseringer( sertifiseringerInHode );

				} while ( d.gotoNext() );
			}
		} catch ( Exception ex ) {
			ex.printStackTrace();
		} finally {
			d.close();
		}
	}

	/**
	 * Cuts each stored line list of this order down to the ids also on the header, in header
	 * order. An empty header list instead clears the list and pefc on every line of the order.
	 * Lines with an empty list are left alone. The PEFC cleanup always runs afterwards.
	 */
	private static void fixSertListInLinjeFromHode( hodeObject hode ) {
		String fixSertListInLinjeFromHodeSQL = "";

		String sertifiseringerInHode = toSertIdList( hode.getSertifiseringer() );
		if ( sertifiseringerInHode == null ) {
			sertifiseringerInHode = "";
		}

		if ( sertifiseringerInHode.trim().equals( "" ) ) {
			fixSertListInLinjeFromHodeSQL = " UPDATE linje " +
					" set sertifiseringer = '', " + " pefc = 0 " +

					" where hodeid = " + hode.getHodeid();
		} else {
			String sertListInHode = "";
			for ( String sert : sertifiseringerInHode.split( "," ) ) {
				// Builds one CASE per header id, giving ",id" when the line list holds it. Padding
				// the line list with commas encloses every id, first and last included, so that
				// "%,id,%" matches whole ids only. Example: header "3,9" and line "9,5,3" give
				// ",3" and ",9", concatenated to ",3,9" and trimmed to "3,9".
				sertListInHode = sertListInHode +
						", ( case when concat(',,', linje.sertifiseringer, ',,')  like ('%," + sert.trim()
						+ ",%') then ',"
						+ sert.trim() + "' else '' " +
						"end )";
			}
			// Drops the comma that comes before the first CASE argument.
			sertListInHode = sertListInHode.substring( 1 );

			fixSertListInLinjeFromHodeSQL =
					" update linje " +
							" set sertifiseringer = TRIM( BOTH ',' FROM concat ( " + sertListInHode.trim() + " ) ) " +
							" where linje.hodeid = " + hode.getHodeid() +
							" and ifnull(linje.SERTIFISERINGER, '' ) <>'' ";
		}

		jData d = new jData();
		try {
			d.queryUpdateIntNoWarning( fixSertListInLinjeFromHodeSQL );
		} catch ( Exception ex ) {
			ex.printStackTrace();
		} finally {
			d.close();
		}

		removePEFCvalueIfPEFCnotExistsOnSertList( hode );
	}

	/**
	 * Sets pefc to 0 on the order's lines whose list holds none of the header's PEFC ids, with one
	 * "not like" condition per PEFC id. Example: with PEFC ids 4 and 6 on the header, a line keeps
	 * its pefc only if its list contains 4 or 6.
	 */
	private static void removePEFCvalueIfPEFCnotExistsOnSertList( hodeObject hode ) {
		jData d = new jData();
		try {
			String removePefcInLinjeSQL = "";
			String sertifiseringerInHode = toSertIdList( hode.getSertifiseringer() );
			if ( sertifiseringerInHode == null ) {
				sertifiseringerInHode = "";
			}
			if ( !sertifiseringerInHode.trim().equals( "" ) ) {
				String checkHeaderForPEFClist = " select SERTIFISERING_ID " +
						" from sertifisering " +
						" where SERTIFISERING_ID in ( " + sertifiseringerInHode.trim() + " )" +
						" and sertifisering.pefc = 1 ";
				d.query( checkHeaderForPEFClist );
				if ( d.gotoFirst() ) {
					do {
						removePefcInLinjeSQL = removePefcInLinjeSQL +
								" and concat(',,', ifnull(sertifiseringer, ''), ',,') not like ( '%,"
								+ d.getPropertyint( "SERTIFISERING_ID" ) + ",%' ) ";
					} while ( d.gotoNext() );
				}
			}

			// With no conditions collected, because the header is empty or holds no PEFC id, every
			// line of the order gets pefc 0.
			removePefcInLinjeSQL = " UPDATE linje " +
					" set pefc = 0 " +
					" where hodeid = " + hode.getHodeid() + " " + removePefcInLinjeSQL.trim();
			d.queryUpdateIntNoWarning( removePefcInLinjeSQL );
		} catch ( Exception ex ) {
			ex.printStackTrace();
		} finally {
			d.close();
		}
	}

	/**
	 * check if PEFC sert definition exists in sert List
	 * if yes, also update the prosent value in order lines
	 */
	private static void updatePEFCProsentInLinje( hodeObject hode ) {
		// A hode id of 0 or below is skipped.
		int hodeid = hode.getHodeid();
		if ( hodeid <= 0 ) {
			return;
		}
		String sertifiseringer = toSertIdList( hode.getSertifiseringer() );
		if ( sertifiseringer == null ) {
			sertifiseringer = "";
		}
		if ( sertifiseringer.trim().equals( "" ) ) {
			// only update prosent if SertList is defined
			return;
		}

		jData d = new jData();
		try {
			String pefcValueList = "";

			// Per PEFC id, takes the percent of a period whose range covers the invoice date, the
			// earliest DATO_FRA first. If there is none, it falls back to the certification's own
			// PROSENT.
			String checkHeaderForPEFClist = " select sertifisering.SERTIFISERING_ID sertID, " +
					" ifnull( " +
					"  ( select prosent " +
					"  from sertifisering_periode " +
					" where sertifisering_periode.SERTIFISERING_ID = sertifisering.SERTIFISERING_ID " +
					"  and sertifisering_periode.DATO_FRA <='"
					+ new SimpleDateFormat( "yyyy-MM-dd" ).format( hode.getFakturadato() ) + "' " +
					" and sertifisering_periode.DATO_TIL >='"
					+ new SimpleDateFormat( "yyyy-MM-dd" ).format( hode.getFakturadato() ) + "' " +
					" order by sertifisering_periode.DATO_FRA asc limit 1 ) " +
					" , sertifisering.PROSENT ) as prosentVal  " +

					" from sertifisering " +

					" where sertifisering.SERTIFISERING_ID in ( " + sertifiseringer.trim() + " )" +
					" and sertifisering.pefc = 1 ";
			d.query( checkHeaderForPEFClist );

			if ( d.gotoFirst() ) {
				do {
					// Adds one WHEN branch per PEFC id, and the first matching branch wins. The
					// percent is formatted with two decimals, and a comma is replaced by a dot
					// because DecimalFormat uses the default locale. Example: 70 becomes "70,00"
					// or "70.00", and both end as 70.00 in the SQL.
					pefcValueList = pefcValueList +
							" when concat(',,', linje.sertifiseringer, ',,')  like ('%,"
							+ d.getPropertyint( "sertID" ) + ",%') "
							+ " then " + new DecimalFormat( "0.00" ).format( d.getPropertyBigDecimal( "prosentVal" ) ).replace( ",", "." );

				} while ( d.gotoNext() );
			}
			// No PEFC id on the header means no update, so the lines keep their pefc.
			if ( pefcValueList.trim().equals( "" ) ) {
				return;
			}

			// Only lines with a non-empty list and pefc 0 or null are set, so percents already
			// present stay. A line whose list holds no PEFC id gets 0 from the ELSE branch.
			pefcValueList =
					" update linje  set linje.pefc = ( case  " + pefcValueList.trim()
							+
							" else 0 end ) " +
							" where linje.hodeid = " + hodeid +
							" and ifnull(linje.pefc, 0) = 0 " +
							" and ifnull(linje.SERTIFISERINGER, '' ) <>'' ";
			d.queryUpdateIntNoWarning( pefcValueList.trim() );
		} catch ( Exception ex ) {
			ex.printStackTrace();
		} finally {
			d.close();
		}
	}

	/**
	 * Copies the list and pefc of a main line onto the sub lines whose gruppeid equals the main
	 * line's STRUKTURID in the same order, limited to the listed BEHANDLING values. Main lines
	 * with an empty list do not overwrite their sub lines. The emptiness check here uses the raw
	 * header text, not the numeric-only list.
	 */
	private static void updateSertInfoAndPEFCProsentInSubLinje( hodeObject hode ) {
		int hodeid = hode.getHodeid();
		if ( hodeid <= 0 ) {
			return;
		}
		String sertifiseringer = hode.getSertifiseringer();
		if ( sertifiseringer == null ) {
			sertifiseringer = "";
		}
		if ( sertifiseringer.trim().equals( "" ) ) {
			// only update prosent if SertList is defined
			return;
		}

		jData d = new jData();
		try {
			String updateSql =
					" UPDATE linje subLn " +
							" JOIN linje mainLn ON (" +
							" mainLn.HODEID = subLn.HODEID and" +
							" mainLn.STRUKTURID = subLn.gruppeid and" +
							" ifnull( mainLn.SERTIFISERINGER, '' ) <> ''" +
							") " +
							" SET subLn.SERTIFISERINGER = mainLn.SERTIFISERINGER, " +
							" subLn.PEFC = mainLn.PEFC " +
							" where subLn.hodeid = " + hodeid +
							" and subLn.BEHANDLING in ( " +
							60 + ", " + 0 + ", " + 70 +
							" ) ";
			d.queryUpdateIntNoWarning( updateSql.trim() );
		} catch ( Exception ex ) {
			ex.printStackTrace();
		} finally {
			d.close();
		}
	}

	/**
	 * True when at least one numeric id in the list is a PEFC certification. Null, blank or
	 * non-numeric input returns false, and so does a query error.
	 */
	public static boolean isPEFCsertDefinedInList( String checkForPEFClist ) {
		boolean isPEFCdefined = false;
		if ( checkForPEFClist == null ) {
			return isPEFCdefined;
		}
		if ( checkForPEFClist.trim().equals( "" ) ) {
			return isPEFCdefined;
		}
		final String sertIdList = toSertIdList( checkForPEFClist );
		if ( sertIdList.isEmpty() ) {
			return isPEFCdefined;
		}
		jData d = new jData();
		try {
			checkForPEFClist = " select SERTIFISERING_ID " +

					" from sertifisering " +

					" where SERTIFISERING_ID in ( " + sertIdList + " )" +
					" and sertifisering.pefc = 1 ";
			d.query( checkForPEFClist );
			isPEFCdefined = d.gotoFirst();
		} catch ( Exception ex ) {
			ex.printStackTrace();
			return isPEFCdefined;
		} finally {
			d.close();
		}
		return isPEFCdefined;
	}

	/**
	 * GROUP_CONCAT without GROUP BY yields a single row, so the list holds at most one string.
	 * That string has one "id beskrivelse" line per active certification on the header, plus every
	 * active certification of TYPE 'firma', separated by newlines.
	 */
	public static List<String> getOrderHeaderSertifiseringInfo( hodeObject hode ) {
		List<String> sertList = new ArrayList<>();

		if ( !isSertifiseringSystem() ) {
			return sertList;
		}

		if ( !isSertifiseringSystem() || !OrderVisualController.isUseSertifisering() ) {
			return sertList;
		}

		String sertifiseringer = hode.getSertifiseringer();
		if ( sertifiseringer == null ) {
			sertifiseringer = "";
		}
		// A blank header list returns early, so the firma certifications are not listed then
		// either.
		if ( sertifiseringer.trim().equals( "" ) ) {
			return sertList;
		}

		jData d = new jData();
		try {
			String sertListSQL =
					" SELECT" +
							" IFNULL( GROUP_CONCAT( concat( ifnull(tS.id, ''), ' ', " +
							"ifnull(tS.beskrivelse, '')) SEPARATOR '\n' ), '') as sertList " +
							" FROM hode tH " +
							" JOIN sertifisering tS ON " +
							" ( FIND_IN_SET(tS.SERTIFISERING_ID, tH.SERTIFISERINGER)"
							+ " or tS.TYPE = 'firma' ) "

							+
							" where tH.hodeid = " + hode.getHodeid() + " and tS.PASSIV = 0 ";
			d.query( sertListSQL );
			if ( d.gotoFirst() ) {
				do {
					String sertListInfo = d.getPropertyString( "sertList" );
					if ( !sertListInfo.trim().equals( "" ) ) {
						sertList.add( sertListInfo );
					}
				} while ( d.gotoNext() );
			}
		} catch ( Exception ex ) {
			ex.printStackTrace();
		} finally {
			d.close();
		}

		return sertList;
	}

	/**
	 * Lists the line's active ids that are also on the header, one "id   beskrivelse" entry per
	 * line of text. For PEFC ids the percent and " %" come after the id. The percent is the line's
	 * pefc when non-zero, otherwise today's period percent or the default, based on CURDATE rather
	 * than the invoice date.
	 */
	public static List<String> getOrderLinjeSertifiseringInfoXML( linjeObject linjeObj ) {
		List<String> sertList = new ArrayList<>();
		if ( !isSertifiseringSystem() ) {
			return sertList;
		}

		if ( !isSertifiseringSystem() || !OrderVisualController.isUseSertifisering() ) {
			return sertList;
		}

		jData d = new jData();
		try {
			String sertListSQL =

					" select " +
							"  IFNULL( GROUP_CONCAT( " +
							" ( concat( ifnull(tS.id, ''), ' ', " +
							"  " +
							"( case when ( tS.pefc = 1 ) " +
							" then " + "  concat( " +
							" ( case " +
							"  when ( ifnull(tL.pefc, 0 ) = 0 ) " +
							" then ( select ifnull( (select prosent " +
							"  from sertifisering_periode " +
							" where sertifisering_periode.SERTIFISERING_ID = tS.SERTIFISERING_ID " +
							" and sertifisering_periode.DATO_FRA <= CURDATE() " +
							"  and sertifisering_periode.DATO_TIL >= CURDATE() " +
							" order by DATO_FRA asc limit 1 ), tS.PROSENT ) "
							+ "  ) " +
							" else tL.pefc " +
							" end ), " +
							"  ' %' " +
							"  ) " +
							" else '' " +
							" end " + "), " + " '   ', ifnull(tS.beskrivelse, '')) " +
							" ) " +
							"   SEPARATOR '\n' ), '') as sertList " +

							" FROM hode tH, linje tL " +
							" JOIN sertifisering tS ON FIND_IN_SET(tS.SERTIFISERING_ID, tL.SERTIFISERINGER) "
							+

							" where tL.linjeid = " + linjeObj.getLinjeid() + " AND tH.hodeid = tL.hodeid "
							+
							" AND ( SELECT FIND_IN_SET(tS.SERTIFISERING_ID, tH.SERTIFISERINGER)) "
							+ " and tS.PASSIV = 0 ";
			d.query( sertListSQL );
			if ( d.gotoFirst() ) {
				do {
					String sertListInfo = d.getPropertyString( "sertList" );
					if ( !sertListInfo.trim().equals( "" ) ) {
						sertList.add( sertListInfo );
					}
				} while ( d.gotoNext() );
			}
		} catch ( Exception ex ) {
			ex.printStackTrace();
		} finally {
			d.close();
		}

		return sertList;
	}

	/**
	 * True when any order header lists the id. The statistics header table is searched only when
	 * none is found there and checkStatistics is set.
	 */
	public static boolean checkSertDefinertOrdre( int sertifiseringID, boolean checkStatistics ) {
		boolean isDefined = false;
		jData jdata = new jData();
		try {
			jdata.query(
					" SELECT 1" +
							" FROM hode" +
							" where FIND_IN_SET(" + sertifiseringID + ", SERTIFISERINGER)" +
							" limit 1 " );
			isDefined = jdata.gotoFirst();

			if ( !isDefined && checkStatistics ) {
				jdata.query(
						" SELECT 1" +
								" FROM stathode" +
								" where FIND_IN_SET(" + sertifiseringID + ", SERTIFISERINGER)" +
								" limit 1 " );
				isDefined = jdata.gotoFirst();
			}
		} catch ( Exception ex ) {
			ex.printStackTrace();
			return false;
		} finally {
			jdata.close();
		}
		return isDefined;
	}

	/**
	 * True when at least one period row exists for the id.
	 */
	public static boolean existsPEFCsertPeriodeInfo( final int sertifiseringID ) {
		boolean isDefined = false;
		jData jdata = new jData();
		try {
			final var checkSQL =
					" SELECT 1" +
							" FROM sertifisering_periode" +
							" where SERTIFISERING_ID = " + sertifiseringID +
							" limit 1 ";
			jdata.query( checkSQL );
			isDefined = jdata.gotoFirst();
		} catch ( Exception ex ) {
			ex.printStackTrace();
			return false;
		} finally {
			jdata.close();
		}
		return isDefined;
	}

	/**
	 * Deletes every period row of the id.
	 */
	public static void deletePEFCsertPeriodeInfo( final int sertifiseringID ) {
		jData jdata = new jData();
		try {
			final var deleteSQL = "delete from sertifisering_periode" +
					" where SERTIFISERING_ID = " + sertifiseringID;
			jdata.queryUpdateIntNoWarning( deleteSQL );
		} catch ( Exception ex ) {
			ex.printStackTrace();
		} finally {
			jdata.close();
		}
	}

	/**
	 * Builds a toolbar-style button that takes no focus. toolTipText must not be null; a blank one
	 * sets no tooltip, and any other is trimmed.
	 */
	public static JideButton createButton( AbstractAction abstractAction,
			String toolTipText ) {
		final var jideButton = new JideButton( abstractAction );
		jideButton.setButtonStyle( JideButton.TOOLBAR_STYLE );
		UiUtils.enterPressesWhenFocused( jideButton );
		jideButton.setFocusable( false );
		if ( !toolTipText.trim().equals( "" ) ) {
			jideButton.setToolTipText( toolTipText.trim() );
		}
		return jideButton;
	}

	/**
	 * Keeps only entries that parse as int, trimmed and rejoined with commas, e.g. " 3, x,7 "
	 * gives "3,7". Null or a list without numbers gives "".
	 */
	private static String toSertIdList( String sertList ) {
		StringBuilder ids = new StringBuilder();
		if ( sertList == null ) {
			return "";
		}
		for ( String s : sertList.split( "," ) ) {
			try {
				int id = Integer.parseInt( s.trim() );
				if ( ids.length() > 0 ) {
					ids.append( "," );
				}
				ids.append( id );
			} catch ( NumberFormatException ex ) {
				// entries that are not numeric ids are skipped
			}
		}
		return ids.toString();
	}

	/**
	 * Maps null, empty, blank or the text "null" to "0"; any other value is returned unchanged and
	 * untrimmed.
	 */
	public static String fixSertList( String sertList ) {
		if ( sertList == null ) {
			sertList = "0";
		}
		if ( sertList.isEmpty() ) {
			sertList = "0";
		}
		if ( sertList.trim().equals( "null" ) ) {
			sertList = "0";
		}
		if ( sertList.trim().equals( "" ) ) {
			sertList = "0";
		}
		return sertList;
	}

	/**
	 * Returns the ids from the list that exist in the table and are not passive, in the order the
	 * query returns them. An empty result, or the "0" that fixSertList gives for null or blank
	 * input, yields "".
	 */
	public static String removePassiveSertFromList( String sertList ) {
		sertList = fixSertList( sertList );
		if ( sertList.trim().equals( "0" ) ) {
			return "";
		}
		final String sertIdList = toSertIdList( sertList );
		if ( sertIdList.isEmpty() ) {
			return "";
		}

		String nySertList = "";
		jData d = new jData();
		try {
			// only ids that exist in the table and are active are kept,
			// so rubbish in the SertList field is dropped as well
			String checkHeaderForPassivSertlist = " select SERTIFISERING_ID " +
					" from sertifisering " +
					" where SERTIFISERING_ID in ( " + sertIdList + " )" +
					" and sertifisering.passiv = 0 ";
			d.query( checkHeaderForPassivSertlist );
			if ( d.gotoFirst() ) {
				do {
					nySertList = nySertList + "," + d.getPropertyint( "SERTIFISERING_ID" );
				} while ( d.gotoNext() );
			}
			if ( !nySertList.trim().equals( "" ) ) {
				nySertList = nySertList.substring( 1 );
			}
		} catch ( Exception ex ) {
			ex.printStackTrace();
		} finally {
			d.close();
		}
		return nySertList;
	}

	/**
	 * Keeps the positive ids of the line list that also appear on the header list, in line order,
	 * and drops anything else. Example: header "3,9" and line "9,5,x,3" give "9,3". A null or
	 * blank input on either side gives "".
	 */
	public static String removeFromLinjeSertListNotDefinedOnHodeSertList( String hodeSertList, String linjeSertList ) {
		if ( hodeSertList == null || hodeSertList.trim().isEmpty() ) {
			return "";
		}
		if ( linjeSertList == null || linjeSertList.trim().isEmpty() ) {
			return "";
		}
		HashSet<Integer> hsHodeSertIDlist = new HashSet<>();
		for ( String s : hodeSertList.split( "," ) ) {
			int currSertID = 0;
			try {
				currSertID = Integer.parseInt( s.trim() );
			} catch ( NumberFormatException ex ) {
				currSertID = 0;
			}
			if ( currSertID > 0 ) {
				hsHodeSertIDlist.add( currSertID );
			}
		}
		if ( hsHodeSertIDlist.isEmpty() ) {
			return "";
		}

		StringBuilder linjeSertIDList = new StringBuilder();

		// check order line sert list and copy over item that is in hode Sert list
		for ( String value : linjeSertList.split( "," ) ) {
			int currSertID = 0;
			try {
				currSertID = Integer.parseInt( value.trim() );
			} catch ( NumberFormatException ex ) {
				currSertID = 0;
			}
			if ( currSertID <= 0 ) {
				continue;
			}
			if ( !hsHodeSertIDlist.contains( currSertID ) ) {
				continue;
			}

			if ( linjeSertIDList.length() > 0 ) {
				linjeSertIDList.append( "," );
			}
			linjeSertIDList.append( currSertID );
		}

		return linjeSertIDList.toString();
	}

	/**
	 * Appends to the line list every header id that the item also lists and that the line lacks,
	 * in header order. Example: header "3,9,4", item "9,4" and line "4" give "4,9". A blank header
	 * returns "", while an item without a list returns the line list unchanged, even if it is
	 * null.
	 */
	public static String addIntoLinjeSertListFromHodeSertList( String vareid, String hodeSertList, String linjeSertList ) {
		if ( hodeSertList == null || hodeSertList.trim().isEmpty() ) {
			return "";
		}
		final varerObject vare = vareUtil.getVare( vareid );
		final String vareSertList = vare.getSertifiseringer();
		if ( vareSertList == null || vareSertList.trim().isEmpty() ) {
			return linjeSertList;
		}

		HashSet<Integer> hsVareSertIDlist = new HashSet<>();
		for ( String s : vareSertList.split( "," ) ) {
			int currSertID = 0;
			try {
				currSertID = Integer.parseInt( s.trim() );
			} catch ( NumberFormatException ex ) {
				currSertID = 0;
			}
			if ( currSertID > 0 ) {
				hsVareSertIDlist.add( currSertID );
			}
		}

		if ( linjeSertList == null ) {
			linjeSertList = "";
		}
		HashSet<Integer> hsLinjeSertIDlist = new HashSet<>();
		if ( !linjeSertList.trim().isEmpty() ) {
			for ( String s : linjeSertList.split( "," ) ) {
				int currSertID = 0;
				try {
					currSertID = Integer.parseInt( s.trim() );
				} catch ( NumberFormatException ex ) {
					currSertID = 0;
				}
				if ( currSertID > 0 ) {
					hsLinjeSertIDlist.add( currSertID );
				}
			}
		}

		// check hodeSertList and copy over items that are in vare Sert list and not yet in the line list
		for ( String value : hodeSertList.split( "," ) ) {
			int currSertID = 0;
			try {
				currSertID = Integer.parseInt( value.trim() );
			} catch ( NumberFormatException ex ) {
				currSertID = 0;
			}
			if ( currSertID <= 0 ) {
				continue;
			}
			if ( !hsVareSertIDlist.contains( currSertID ) ) {
				continue;
			}
			if ( hsLinjeSertIDlist.contains( currSertID ) ) {
				continue;
			}

			// The comma goes in only after existing text, so an empty line list starts with the id
			// itself.
			if ( linjeSertList.length() > 0 ) {
				linjeSertList = linjeSertList + ",";
			}
			linjeSertList = linjeSertList + currSertID;
		}

		return linjeSertList;
	}
}
