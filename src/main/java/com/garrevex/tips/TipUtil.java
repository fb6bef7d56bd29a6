/*
 * Loads tips once, during class initialization, from the resources/commons/tips resource bundle
 * and hands out a random one. Keys have the form id.title or id.message, and entries that share an
 * id are merged into one Tip. Only tips with a non-empty id, title and message are kept.
 * getRandomTip picks uniformly and returns a placeholder on any failure, such as an empty list.
 * Whether tips are shown at startup is kept as a global configuration value.
 */
package com.garrevex.tips;

import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.config.ConfigManager;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.MissingResourceException;
import java.util.Random;
import java.util.ResourceBundle;
import java.util.Set;

public class TipUtil {

  /**
   * Filled only by loadTips. Its order follows HashMap key iteration, not bundle order.
   */
  private static ArrayList<Tip> tips              = new ArrayList<Tip>();
  private static final String   MESSAGE_STRING      = "message";
  private static final String   TITLE_STRING      = "title";
  private static final Random   randomizer             = new Random();


  static {
    loadTips();
  }

  private static void loadTips(){
    try{
      ResourceBundle bundle = ResourceBundle.getBundle("resources/commons/tips");
      tips.clear();

      HashMap<String,Tip> map = new HashMap<String, Tip>(50);

      Enumeration<String> enumeration = bundle.getKeys();

      while(enumeration.hasMoreElements()){
        String key = enumeration.nextElement();
        try{



          // "7.title" gives id "7" and type "title". A key without a dot throws
          // ArrayIndexOutOfBoundsException, which is caught below, and that key is skipped.
          String[] keys = key.split("\\.");
          String id     = keys[0];
          String type   = keys[1];

          Tip    tip;
          // "7.title" and "7.message" fill the same Tip, whichever key comes first.
          if (map.containsKey(id)){
            tip = map.get(id);
          }
          else{
            tip = new Tip();
            map.put(id, tip);
            tip.setId(id);
          }

          if (type.equals(TITLE_STRING)){
            tip.setTitle(bundle.getString(key));
          }
          else if (type.equals(MESSAGE_STRING)){
            tip.setMessage(bundle.getString(key));
          }
          else{
            // The Tip for an unknown type stays in the map, but checkTip drops it unless both its
            // title and message were set.
            System.err.println("Unkown element found while loading tips ("+bundle.toString()+") key: "+key);
          }
        }
        catch(Throwable t){
            System.err.println("Error reading tip for key "+key);
            t.printStackTrace();
        }
      }

      //setup done, put in ArrayList tips
       Set<String> keys = map.keySet();
      tips.ensureCapacity(keys.size());
      for (String key : keys){
        Tip tip = map.get(key);
          // Incomplete tips, for example one with only a title, are dropped here.
          if (checkTip(tip) == false) continue;
          AlertHandler.showDebug("Adding tip to tipList",tip.toString());
          tips.add(tip);
      }


    }
    catch(MissingResourceException ex){
      // A missing bundle leaves tips empty, so getRandomTip falls back to its placeholder.
      System.err.println("Fant ikke tips");
    }
  }

  private static boolean checkTip(Tip tip){
      if (tip == null){
        System.err.println("TIP is null");
        return false;
      }
      if (tip.getId() == null){
          System.err.println("EMPTY TIP ID, HOW COULD THIS HAPPEN? "+tip.toString());
          return false;
      }
      if (tip.getId().length() == 0){
          System.err.println("EMPTY TIP ID, HOW COULD THIS HAPPEN? "+tip.toString());
          return false;
      }
      if (tip.getTitle() == null){
          System.err.println("NULL tip title in tip "+tip.getId());
          return false;
      }
      if (tip.getTitle().length() == 0){
          System.err.println("Empty tip title in tip "+tip.getId());
          return false;
      }
      if (tip.getMessage() == null){
          System.err.println("NULL message in tip "+tip.getId());
          return false;
      }
      if (tip.getMessage().length() == 0){
          System.err.println("Empty message in tip "+tip.getId());
          return false;
      }
      return true;
  }

  private static int getRandomTipInt(){
    // exclusive upper bound, so every tip can be chosen
    int maxValue = tips.size();
    // With no tips, nextInt(0) throws IllegalArgumentException, and getRandomTip catches it.
    return randomizer.nextInt(maxValue);
  }

    public static Tip getRandomTip(){
        try{
            return tips.get(getRandomTipInt());
        }catch (Throwable t){
            Tip tip = new Tip();
            tip.setMessage("Kunne ikke laste tips!");
            tip.setTitle("TIPS MANGLER");
            AlertHandler.showDebug("Tips","Could not get a random tip due to error (Are tips missing?)!",t);
            return tip;
        }
    }

    public static void setShowTipOfTheDayOnStart(boolean show){
      // Stored as the text "true" or "false" under the key showTipOfTheDay.
      ConfigManager.getPropertyStore().putGlobalValue("showTipOfTheDay", Boolean.toString(show), "tipOfTheday");
    }

    public static boolean showTipOfTheDayOnStart(){
      // Returns false when no value is stored, so the startup tip stays off until it is enabled.
      return Boolean.parseBoolean(ConfigManager.getPropertyStore().getGlobalValue("showTipOfTheDay", "tipOfTheday", "false"));
    }


}
