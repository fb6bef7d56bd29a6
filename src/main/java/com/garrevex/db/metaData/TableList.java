package com.garrevex.db.metaData;

import java.util.ArrayList;
import java.util.List;

public class TableList
{
   /**
    * Raw list holding Table objects; getTables exposes it directly.
    */
   private List tableList = new ArrayList();
   /**
    * Number of tables.
    * @return number of tables
    */
   public int size()
   {
      return tableList.size();
   }

   /**
    * Add a table.
    * @param table table
    */
   public void addTable(Table table)
   {
      tableList.add(table);
   }

   /**
    * Remove a table.
    * @param nr int
    */
   public void remove(int nr)
   {
      tableList.remove(nr);
   }

   /**
    * Remove a table.
    * @param nr Object
    */
   public void remove(Object nr)
   {
      // Removes by equality, not by index.
      tableList.remove(nr);
   }

   /**
    * Get the list of tables.
    * @return List tables
    */
   public List getTables()
   {
      return tableList;
   }

   /**
    * Constructor.
    */
   public TableList()
   {
   }
}
