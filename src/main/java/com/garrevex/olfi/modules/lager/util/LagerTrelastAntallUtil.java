/*
 * Builds per-item, per-warehouse figures for unreserved stock from one database query. The query
 * text comes from TrelastUtil.getAvailableStorageAntall. getTilgjengjeligLagerAnntallInfo reads
 * each result row into a LagerTrelastAntallObject holding the base-unit and package quantities.
 * setTilgjengjeligLagerAnntallInfo calls it with only the head id and indexes the rows first by
 * vareid, then by lagerid.
 */
package com.garrevex.olfi.modules.lager.util;

import com.garrevex.db.jData;
import com.garrevex.olfi.modules.lager.status.ordrelager.model.OrdreLagerModel;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LagerTrelastAntallUtil
{
  
  
    //Vareid-> lagerid->antall object
  public static Map<String, Map<Integer, LagerTrelastAntallObject>> setTilgjengjeligLagerAnntallInfo(List<OrdreLagerModel> linjeList,int hodeid)
  {
    Map<String, Map<Integer, LagerTrelastAntallObject>> lagerList=new HashMap<String,Map<Integer, LagerTrelastAntallObject>>();
    
    // Passes lagerid 0 and vareid null, so only hodeid is supplied as a specific value to the
    // query builder.
    List<LagerTrelastAntallObject> lageInforList=getTilgjengjeligLagerAnntallInfo(0,null,hodeid);
      for (LagerTrelastAntallObject lagerInfoCurrent : lageInforList)
      {
        // The inner map for an item is created on its first row and reused after that. A second
        // row with the same vareid and lagerid replaces the earlier one.
        if (lagerList.containsKey(lagerInfoCurrent.getVareid()))
        {
          lagerList.get(lagerInfoCurrent.getVareid()).put(lagerInfoCurrent.getLagerid(), lagerInfoCurrent);  
        } else
        {
          Map<Integer, LagerTrelastAntallObject> lagerInfoForVareid=new HashMap<Integer, LagerTrelastAntallObject>();
          lagerInfoForVareid.put(lagerInfoCurrent.getLagerid(), lagerInfoCurrent);
          lagerList.put(lagerInfoCurrent.getVareid(),lagerInfoForVareid);
        }
      }

    return lagerList;
  }
  
  /**
   * Returns one object per query row, in the order the query returns them. The list is empty when
   * the query yields no rows.
   */
  public static List<LagerTrelastAntallObject> getTilgjengjeligLagerAnntallInfo(int lagerid,String vareid,int hodeid)
  {
    List<LagerTrelastAntallObject> lagerList=new ArrayList<LagerTrelastAntallObject>();
    jData jdata = new jData();
    try
    {
      // The query text is built entirely by TrelastUtil. Any change to its column names must be
      // matched by the property names read below.
      jdata.query(TrelastUtil.getAvailableStorageAntall(lagerid,vareid, hodeid,true));
      // gotoFirst is checked before the do-while, so an empty result never reads a row.
      if (jdata.gotoFirst())
      {
        do
        {
          LagerTrelastAntallObject lagerTrelastAntallObject = new LagerTrelastAntallObject();
          lagerTrelastAntallObject.setLagerid(jdata.getPropertyint("lagerid"));
          lagerTrelastAntallObject.setVareid(jdata.getPropertyString("vareid"));
          lagerTrelastAntallObject
              .setAntall_LAGER_Basisenhet_IKKE_RESERVERT(jdata
                  .getPropertyBigDecimalNotNull("antall_LAGER_Basisenhet_IKKE_RESERVERT"));
          lagerTrelastAntallObject
              .setAntall_LAGER_Trelast_PAK_IKKE_RESERVERT(jdata
                  .getPropertyBigDecimalNotNull("antall_LAGER_Trelast_PAK_IKKE_RESERVERT"));
          lagerList.add(lagerTrelastAntallObject);
        } while (jdata.gotoNext());
  
      }
    }finally{
      // Closes the connection even if a read throws. The exception still propagates to the caller.
      jdata.close();
    }
    return lagerList;
  }
  
  /**
   * Plain holder for one query row, filled by getTilgjengjeligLagerAnntallInfo through its
   * setters.
   */
  public static class LagerTrelastAntallObject
  {
    private int lagerid;
    private String vareid;
    private BigDecimal antall_LAGER_Basisenhet_IKKE_RESERVERT;
    private BigDecimal antall_LAGER_Trelast_PAK_IKKE_RESERVERT;

    public int getLagerid()
    {
      return lagerid;
    }

    public void setLagerid(int lagerid)
    {
      this.lagerid = lagerid;
    }

    public String getVareid()
    {
      return vareid;
    }

    public void setVareid(String vareid)
    {
      this.vareid = vareid;
    }

    public BigDecimal getAntall_LAGER_Basisenhet_IKKE_RESERVERT()
    {
      return antall_LAGER_Basisenhet_IKKE_RESERVERT;
    }

    public void setAntall_LAGER_Basisenhet_IKKE_RESERVERT(BigDecimal antall_LAGER_Basisenhet_IKKE_RESERVERT)
    {
      this.antall_LAGER_Basisenhet_IKKE_RESERVERT = antall_LAGER_Basisenhet_IKKE_RESERVERT;
    }

    public BigDecimal getAntall_LAGER_Trelast_PAK_IKKE_RESERVERT()
    {
      return antall_LAGER_Trelast_PAK_IKKE_RESERVERT;
    }

    public void setAntall_LAGER_Trelast_PAK_IKKE_RESERVERT(BigDecimal antall_LAGER_Trelast_PAK_IKKE_RESERVERT)
    {
      this.antall_LAGER_Trelast_PAK_IKKE_RESERVERT = antall_LAGER_Trelast_PAK_IKKE_RESERVERT;
    }
  }
}
