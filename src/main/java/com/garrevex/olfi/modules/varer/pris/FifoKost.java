package com.garrevex.olfi.modules.varer.pris;

import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.lager.vareKost;
import com.garrevex.server.utils.ExistUtils;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Maintains the weighted FIFO cost (kostprisveidfifo) on varer from varefifo rows.
 */
public class FifoKost
{
	  /**
	   * Recalculates the cost for every vare that has varefifo rows and BRUKFIFOKOST=1.
	   */
	  public static void calculateNewFifoKost()
	  {
	    jData jdata = new jData();
	    try
	    {
	      jdata.query("SELECT distinct varefifo.vareid FROM varefifo, varer where varefifo.vareid=varer.vareid and varer.BRUKFIFOKOST=1");
	      if (jdata.gotoFirst())
	      {
	        do
	        {
	          calculateNewPrice(jdata.getPropertyString("vareid"));
	        }
	        while (jdata.gotoNext());
	      }
	    }
	    finally
	    {
	      jdata.close();
	    }
	  }

	  /**
	   * Blends stock on hand with unprocessed entries (status2=9999) into a new weighted cost and
	   * saves it. Those entries are then marked processed. Returns null for an unknown vare or
	   * when the vare could not be loaded or saved; the entries then stay unprocessed.
	   */
	  public static vareKost calculateNewPrice(String vareid)
	  {
	    if (vareid == null || ExistUtils.doRecordExist(vareid, "varer") == false)
	    {
	      return null;
	    }

	    vareKost result = new vareKost();
	    jData jdata = new jData();
	    try
	    {
	      try
	      {

	        BigDecimal gammelfifokost = BigDecimal.ZERO;
	        BigDecimal gammelantall = BigDecimal.ZERO;
	        BigDecimal nysnitt = BigDecimal.ZERO;
	        BigDecimal nyttantall = BigDecimal.ZERO;
	        BigDecimal gammelpris = BigDecimal.ZERO;
	        String p = "SELECT  sum(kostpris*antall)/sum(antall) as pris, sum(antall)  as ant  FROM varefifo where vareid=? and status2=9999";
	        try (PreparedStatement stmt = jdata.conn.prepareStatement(p))// fra lagerhistorikk. lagerendringer som ikke er brukt og ikke er bet ilbake til vareregister
	        {
	          stmt.setString(1, vareid);
	          ResultSet rs = stmt.executeQuery();
	          // An aggregate query always returns one row, so this early return is normally not
	          // reached.
	          if (rs.next() == false)
	            return null;

	          // The average is null when no rows match or when sum(antall) is zero. In that case
	          // the new quantity and average stay zero.
	          if (rs.getBigDecimal("pris") != null)
	          {
	            nysnitt = notNull(rs.getBigDecimal("pris"));
	            nyttantall = notNull(rs.getBigDecimal("ant"));
	          }
	        }

	        //hvis det finnes en veid kost på varen, er det denne prisen som skal brukes (ved historiske oppdateringer
	        DBService varerService = new DBService<>(varerObject.class);
	        varerService.hente(ModelObject.DATA_EQUAL, vareid);
	        // The old stock is blended at the weighted FIFO cost when one exists, else at the
	        // average cost of its FIFO rows. Kostpris is just reported.
	        if (((varerObject) varerService.getModel()).getKostprisveidfifo().compareTo(BigDecimal.ZERO) != 0)
	        {
	          result.setGammelKost(((varerObject) varerService.getModel()).getKostprisveidfifo());
	          gammelfifokost = ((varerObject) varerService.getModel()).getKostprisveidfifo();
	        }
	        else
	        {
	          result.setGammelKost(((varerObject) varerService.getModel()).getKostpris());
	        }

	        // hent lagerbeholdet etter snitt
	        try (PreparedStatement stmt = jdata.conn.prepareStatement("SELECT  sum(kostpris*antall)/sum(antall) as pris, sum(antall) as ant  FROM varefifo where vareid=? and innkjopstatus=0 and status2!=9999"))
	        {
	          stmt.setString(1, vareid);
	          ResultSet rs = stmt.executeQuery();
	          if (rs.next())
	          {
	            gammelantall = notNull(rs.getBigDecimal("ant"));
	            gammelpris = notNull(rs.getBigDecimal("pris"));

	          }
	        }

	        try
	        {
	          // setter maks 2 desimaler i feltene.
	          if (gammelantall.compareTo(BigDecimal.ZERO) != 0 && gammelfifokost.compareTo(BigDecimal.ZERO) == 0 && nyttantall.compareTo(BigDecimal.ZERO) == 0)
	          {
	            result.setNyKost(gammelpris);
	            ((varerObject) varerService.getModel()).setKostprisveidfifo(gammelpris);
	          }
	          else
	          {
	            try
	            {
	              // Weighted average rounded half-up to 2 decimals. For example, 10 at 50 plus 5
	              // at 80 gives (500 + 400) / 15 = 60.00. If the quantities sum to zero, the
	              // division throws, is swallowed, and the cost stays unchanged.
	              BigDecimal gammelkost = gammelfifokost.compareTo(BigDecimal.ZERO) != 0 ? gammelfifokost : gammelpris;
	              BigDecimal summen = (gammelantall.multiply(gammelkost).add(nyttantall.multiply(nysnitt))).divide((gammelantall.add(nyttantall)), 2, BigDecimal.ROUND_HALF_UP);
	              result.setNyKost(summen);
	              ((varerObject) varerService.getModel()).setKostprisveidfifo(summen);
	            }
	            catch (Exception x)
	            {
	            }

	          }

	        }
	        catch (Exception e)
	        {
	          System.err.println(gammelantall + " " + gammelfifokost + " " + nyttantall + " ");
	          e.printStackTrace();
	        }

	        varerService.lagre(varerService.getModel());

	      }
	      catch (Exception e)
	      {
	        e.printStackTrace();
	        return null;
	      }

	      //må oppdatere for de som med gammel fifokost
	      updateStatus(jdata, "UPDATE varefifo SET status2 = 0 where status2=9999 and hodeid=0 and vareid = ?", vareid);
	      updateStatus(jdata, "UPDATE varefifo SET status2 = 1 where status2=9999 and hodeid!=0 and vareid = ?", vareid);
	      return result;
	    }
	    finally
	    {
	      jdata.close();
	    }
	  }

	  private static BigDecimal notNull(BigDecimal value)
	  {
	    return value != null ? value : BigDecimal.ZERO;
	  }

	  private static void updateStatus(jData jdata, String sql, String vareid)
	  {
	    try (PreparedStatement stmt = jdata.conn.prepareStatement(sql))
	    {
	      stmt.setString(1, vareid);
	      stmt.executeUpdate();
	    }
	    catch (SQLException e)
	    {
	      e.printStackTrace();
	    }
	  }
}
