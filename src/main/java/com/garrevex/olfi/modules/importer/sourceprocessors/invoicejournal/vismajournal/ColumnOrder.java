/*
 * Turns a header line into a map from column position to lower-cased column name, stripping a
 * prefix that depends on the directive. For example, "@WAVO(Id, Name)" becomes {0:"id", 1:"name"}.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors.invoicejournal.vismajournal;

import java.util.HashMap;

public class ColumnOrder {
    
  public static HashMap<Integer, String> parseColumns(String line){
      HashMap<Integer, String> columns = new HashMap<Integer, String>();
      line = line.toLowerCase();

      if (line.startsWith("@actor")){
          if (line.indexOf("=")==-1){
              line = line.substring(line.indexOf("(")+1).trim();
          }else{
            line = line.substring(line.indexOf("=")+1).trim();            
          }
      }else if (line.startsWith("@wabnd")){
          // "@wabnd" is six characters long, so offset 7 also drops the character that follows it.
          line = line.substring(7);
      }else if (line.startsWith("@wavo")){
          int indexOf = line.indexOf("(");
          line = line.substring(indexOf+1);
      }
      
      // drop the trailing character (closing parenthesis)
      String lineWithoutStartParens = line.substring(0, line.length()-1);
      // An empty input line would already have failed at the substring above, because the end
      // index would be -1.
      String[] elements = lineWithoutStartParens.split(",");
      System.out.println("headere: "+elements.length);

      for (int i = 0; i < elements.length; i++) {
          // Every '=' is removed, not just a leading one, so "a=b" becomes "ab".
          String header = elements[i].trim().replaceAll("=", "");
          System.out.println("header["+i+"] = "+header);
          columns.put(i, header);
      }

      return columns;
  } 
}
