/*
 * Records billable hours for agency clients and reads time records back as display rows.
 * registerHourUseOnClient turns a login/logout pair into a timer record, using
 * calculateTidFakturert to round the invoiced time up to the configured minute step, then either
 * hands the record to an edit dialog or saves it. The query methods build SQL filter strings on
 * the timer table by user, project, project list and invoiced flag. Each passes its results
 * through convertToAgencyRecords, which copies every record into an AgencyHourRecord and fills
 * combined "id - name" labels, looking project type and group up through two caches local to that
 * call.
 */
package com.garrevex.olfi.modules.agency.services;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.SqlUtil;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.agency.models.AgencyClientModel;
import com.garrevex.olfi.modules.agency.ui.hours.registration.SimpleHourEdit;
import com.garrevex.olfi.modules.agency.ui.options.AgencyAdminOptions;
import com.garrevex.olfi.modules.agency.ui.worklist.AgencyClientWorkListComponent;
import com.garrevex.olfi.modules.timer.util.TimerUtil;
import com.garrevex.olfi.services.cache.AbstractCache;
import com.garrevex.olfi.view.loggedintime.ShowTotalLoginTimeAsHourDecimals;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.PropertyUtils;

public class AgencyHourService {

  /**
   * @param client      KundeId
   */
  public static void registerHourUseOnClient(int client, Date clientLoginTime, Date clientLogoutTime, String text, String wageType) {

    // Nothing is recorded while the logout time is null, so an open session produces no record.
    if (clientLogoutTime != null) {
      AgencyClientModel agencyModel = AgencyClientService.getAgencyModel(client);
      timerObject time = EntityService.newObject(timerObject.class);
      time.setSelgerid(Workbench.getUser().getSelgerid());
      time.setProsjektid(agencyModel.getProject().getProsjektid());
      time.setLonnsartid(wageType);

      // The pair's first value becomes the whole part of antall and its second value the two-digit
      // fraction.
      Pair<Integer, Integer> timeAsDecimal = ShowTotalLoginTimeAsHourDecimals.getTimeAsDecimal(clientLoginTime, clientLogoutTime);
      int min = timeAsDecimal.getSecond();
      // Without this, a very short session would give 0.00; forcing min to 1 makes the smallest
      // registered time 0.01.
      if (min < 1 && timeAsDecimal.getFirst() < 1) {
        min = 1;
      }

      time.setRegdato(new Date());
      time.setTidfra(new Timestamp(clientLoginTime.getTime()));
      time.setTidtil(new Timestamp(clientLogoutTime.getTime()));
      // The second value is zero-padded below 10, so a pair of 2 and 5 becomes the string "2.05",
      // not "2.5".
      time.setAntall(new BigDecimal(Integer.toString(timeAsDecimal.getFirst()) + "." + (min < 10 ? "0" : "") + Integer.toString(min)));
      time.setTidbrukt(time.getAntall());
      try {
        // Invoiced time is computed from the raw millisecond span rather than from antall, so it
        // can differ from the registered time.
        long timeUsedLong = clientLogoutTime.getTime() - clientLoginTime.getTime();

        BigDecimal tidBruktiBigdecimal = calculateTidFakturert(timeUsedLong, AgencyAdminOptions.getHourRoundToNearest());
        time.setTidfakturert(tidBruktiBigdecimal);
        System.out.println("tidBruktiBigdecimal : " + tidBruktiBigdecimal);
      } catch (Exception e) {
        e.printStackTrace();
        // If rounding throws, the invoiced time falls back to the unrounded antall. One case is a
        // configured step of 0, where the double division is infinite and the BigDecimal
        // constructor rejects it.
        time.setTidfakturert(time.getAntall());
      }

      TimerUtil.fixPriceAgreements(time);

      // With the notes dialog option on, the text argument is not used and this method does not
      // save the record itself; the SimpleHourEdit receives it instead.
      if (AgencyAdminOptions.isHoursShowNotesDialog()) {
        new SimpleHourEdit(time);
      } else {
        time.setInfo(text);
        EntityService.save(time);
      }
      // The record is published as the latest one in both branches.
      AgencyClientWorkListComponent.sistForteTime = time;
    }
  }

  /**
   * Rounds a millisecond duration up to the next whole multiple of hourRoundToNearest minutes and
   * returns it in hours. Any duration up to and including one step, zero or negative included,
   * bills exactly one step. Example with 15: 47 minutes is 2,820,000 ms, 2,820,000 / 900,000 =
   * 3.13, the ceiling is 4, and 4 * 15 / 60 = 1 hour.
   */
  public static BigDecimal calculateTidFakturert(long timeUsedLong, int hourRoundToNearest) {
    Duration duration = Duration.ofMillis(timeUsedLong);
    long roundingtime = hourRoundToNearest * 60 * 1000; // minutes * 60 secondes * 1000 milleseconde 
    long oneHourMilli = 3600000; //en time er 1000 millisekunder  * 60 sekunder * 60 minutter 

    // Default result of one step in hours, 0.25 for 15. Because it is built from a double, a step
    // whose hour fraction is not exact in binary, such as 10 minutes, carries the double's full
    // binary expansion.
    BigDecimal hours = new BigDecimal((double) roundingtime / oneHourMilli);
    if (timeUsedLong > roundingtime) {
      BigDecimal faktor = new BigDecimal((double) timeUsedLong / roundingtime);
      // CEILING rounds any partial step up, so 1.04 steps bill as 2.
      faktor = faktor.setScale(0, RoundingMode.CEILING);
      // DECIMAL64 keeps the division by 60 from throwing on a non-terminating quotient, such as
      // one 7-minute step giving 7/60.
      hours = faktor.multiply(new BigDecimal(hourRoundToNearest)).divide(new BigDecimal(60), MathContext.DECIMAL64);
    }
    return hours;
  }

  /**
   * AtadMetods for å teste ut
   */
  public static void main(String[] args) {
    // Sample runs with a 15-minute step whose results are not printed. They give 0.25 for 36,000
    // ms, 0.5 for 1,764,000 ms (1.96 steps), 0.75 for 1,836,000 ms (2.04 steps) and 4.75 for
    // 16,920,000 ms (18.8 steps).
    long timeUsedLong0_01 = 10 * 60 * 60; //0.01 timer
    long timeUsedLong0_49 = 49 * 60 * 600; //0.49 timer
    long timeUsedLong0_51 = 51 * 60 * 600; //0.51 timer
    long timeUsedLong4_7 = 47 * 60 * 6000; //4.7 timer
    int hourRoundToNearest = 15;
    calculateTidFakturert(timeUsedLong0_01, hourRoundToNearest);
    calculateTidFakturert(timeUsedLong0_49, hourRoundToNearest);
    calculateTidFakturert(timeUsedLong0_51, hourRoundToNearest);
    calculateTidFakturert(timeUsedLong4_7, hourRoundToNearest);
  }

  /**
   * Returns the ids of projects whose leader is userId. The list is empty when there are none or
   * when the query fails, in which case the SQLException is logged.
   */
  public static List<String> getProjectsForLeader(String userId) {
    List<String> projects = new ArrayList<>();
    try (jData sql = new jData()) {
      String query = "select prosjektid from prosjekt where prosjektleder = ?";
      Object[] params = {userId};
      ResultSet rs = sql.queryPreparedStatment(query, params);
      // first() moves to the first row and reports whether one exists, so the do-while reads every
      // row and skips an empty result.
      if (rs.first()) {
        do {
          // JDBC column labels are case-insensitive, so prosjektId matches the selected
          // prosjektid.
          projects.add(rs.getString("prosjektId"));
        } while (rs.next());
      }
    } catch (SQLException ex) {
      Logger.getLogger("sql").log(Level.SEVERE, null, ex);
    }
    return projects;
  }

  // Doubles single quotes so the value stays inside its SQL string literal
  private static String escapeSql(String value) {
    return value == null ? null : value.replace("'", "''");
  }

  /**
   * The filter text goes to EntityService.getAll for the timer table, and fakturert 0 selects
   * records not yet invoiced. A null userId reaches the filter as the text null inside quotes,
   * because escapeSql returns null and string concatenation prints it.
   */
  public static List<AgencyHourRecord> getUserNotInvoicedHours(String userId) {
    return convertToAgencyRecords(EntityService.getAll(timerObject.class, "timer.selgerid = '" + escapeSql(userId) + "' and timer.fakturert = 0"));
  }

  public static List<AgencyHourRecord> getUserInvoicedHours(String userId, Date fromDate, Date toDate) {
    // java.sql.Date prints as yyyy-mm-dd, so the time of day is dropped and both bounds on
    // OPPRETTETDATO are inclusive. A null date throws NullPointerException.
    String q = "timer.selgerid = '" + escapeSql(userId) + "' and timer.fakturert = 1 and timer.OPPRETTETDATO >= '" + new java.sql.Date(fromDate.getTime())
                                  + "' and  timer.OPPRETTETDATO <= '" + new java.sql.Date(toDate.getTime()) + "'";
    return convertToAgencyRecords(EntityService.getAll(timerObject.class, q));
  }

  public static List<AgencyHourRecord> getUserNotInvoicedHours(String userId, String project) {
    // Same filter as the one-argument form, narrowed to a single project id.
    return convertToAgencyRecords(EntityService.getAll(timerObject.class, "timer.selgerid = '" + escapeSql(userId) + "' and timer.fakturert = 0 and timer.PROSJEKTID = '" + escapeSql(project) + "'"));
  }

  public static List<AgencyHourRecord> getUserInvoicedHours(String userId, String project, Date fromDate, Date toDate) {
    // Combines the project filter with the same inclusive date range as the other invoiced
    // queries.
    String q = "timer.selgerid = '" + escapeSql(userId) + "' and timer.fakturert = 1 and timer.PROSJEKTID = '" + escapeSql(project)
                                  + "' and timer.OPPRETTETDATO >= '" + new java.sql.Date(fromDate.getTime())
                                  + "' and  timer.OPPRETTETDATO <= '" + new java.sql.Date(toDate.getTime()) + "'";
    return convertToAgencyRecords(EntityService.getAll(timerObject.class, q));
  }

  public static List<AgencyHourRecord> getProjectLeaderNotInvoicedHours(List<String> projects) {
    // The IN list is built by SqlUtil from the project ids, not by escapeSql.
    return convertToAgencyRecords(EntityService.getAll(timerObject.class, "timer.fakturert = 0 and timer.prosjektid in (" + SqlUtil.listToSqlListInStatement(projects) + ")"));
  }

  public static List<AgencyHourRecord> getProjectLeaderInvoicedHours(List<String> projects, Date fromDate, Date toDate) {
    return convertToAgencyRecords(EntityService.getAll(timerObject.class, "timer.fakturert = 1 and timer.OPPRETTETDATO >= '" + new java.sql.Date(fromDate.getTime())
                                                                                  + "' and  timer.OPPRETTETDATO <= '" + new java.sql.Date(toDate.getTime()) + "' and timer.prosjektid in (" + SqlUtil.listToSqlListInStatement(projects) + ")"));
  }

  public static List<AgencyHourRecord> getAdminNotInvoicedHours() {
    // Has no user or project filter, so every uninvoiced record is returned.
    return convertToAgencyRecords(EntityService.getAll(timerObject.class, "timer.fakturert = 0"));
  }

  public static List<AgencyHourRecord> getAdminInvoicedHours(Date fromDate, Date toDate) {
    return convertToAgencyRecords(EntityService.getAll(timerObject.class, "timer.fakturert = 1 and timer.OPPRETTETDATO >= '" + new java.sql.Date(fromDate.getTime())
                                                                                  + "' and  timer.OPPRETTETDATO <= '" + new java.sql.Date(toDate.getTime()) + "'"));
  }

  /**
   * Wraps each timer record in an AgencyHourRecord with readable labels, keeping input order. Both
   * caches are created anew on every call, so the project type and group lookups made through them
   * belong to this conversion only.
   */
  public static List<AgencyHourRecord> convertToAgencyRecords(List<timerObject> hours) {
    List<AgencyHourRecord> records = new ArrayList<>(hours.size());

    AbstractCache<String, Pair<Integer, String>> projectTypes = new AbstractCache<String, Pair<Integer, String>>() {
      @Override
      protected Pair<Integer, String> loadObject(String key) {
        // Both queries run on the one connection that the try block opens and closes. The result
        // is the type id and name, with a null name when no prosjekttype row exists, or 0 and null
        // when the project is missing or the query fails.
        try (jData sql = new jData()) {
          String protjectTypeQuery = "select PROSJEKTTYPEID from prosjekt where PROSJEKTID = ?";
          Object[] protjectTypeParams = {key};
          ResultSet rs = sql.queryPreparedStatment(protjectTypeQuery, protjectTypeParams);
          if (rs.first()) {
            int type = rs.getInt("PROSJEKTTYPEID");
            String typeNameQuery = "select NAVN from prosjekttype where PROSJEKTTYPEID = ?";
            Object[] typeNameParams = {type};
            ResultSet rs2 = sql.queryPreparedStatment(typeNameQuery, typeNameParams);
            if (rs2.first()) {
              String name = rs2.getString("NAVN");
              return new Pair(type, name);
            }
            return new Pair(type, null);
          }
        } catch (SQLException ex) {
          Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }
        return new Pair(0, null);
      }
    };
    AbstractCache<String, Pair<Integer, String>> projectGroups = new AbstractCache<String, Pair<Integer, String>>() {
      @Override
      protected Pair<Integer, String> loadObject(String key) {
        // Mirrors the type loader for project groups, with the same fallbacks of a null name, or 0
        // and null.
        try (jData sql = new jData()) {
          String protjectTypeQuery = "select PROSJEKTGRUPPEID from prosjekt where PROSJEKTID = ?";
          Object[] protjectTypeParams = {key};
          ResultSet rs = sql.queryPreparedStatment(protjectTypeQuery, protjectTypeParams);
          if (rs.first()) {
            int type = rs.getInt("PROSJEKTGRUPPEID");
            String typeNameQuery = "select PROSJEKTGRUPPENAVN from prosjektgruppe where PROSJEKTGRUPPEID = ?";
            Object[] typeNameParams = {type};
            ResultSet rs2 = sql.queryPreparedStatment(typeNameQuery, typeNameParams);
            if (rs2.first()) {
              String name = rs2.getString("PROSJEKTGRUPPENAVN");
              return new Pair(type, name);
            }
            return new Pair(type, null);
          }
        } catch (SQLException ex) {
          Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }
        return new Pair(0, null);
      }
    };

    for (timerObject t : hours) {
      AgencyHourRecord agencyHourRecord = new AgencyHourRecord(t);
      // These labels come from fields that the constructor copied from the timer record.
      agencyHourRecord.setProjectIdAndName(createIdAndName(agencyHourRecord.getProsjektid(), agencyHourRecord.getProsjektnavn()));
      agencyHourRecord.setUserIdAndName(createIdAndName(agencyHourRecord.getSelgerid(), agencyHourRecord.getSelgernavn()));
      agencyHourRecord.setSectionIdAndName(createIdAndName(agencyHourRecord.getAvsnittid(), agencyHourRecord.getAvsnittnavn()));
      agencyHourRecord.setActivityIdAndName(createIdAndName(agencyHourRecord.getAktivitetid(), agencyHourRecord.getAktivitetnavn()));
      agencyHourRecord.setDepartmentIdAndName(createIdAndName(agencyHourRecord.getAvdelingid(), agencyHourRecord.getAvdelingnavn()));

      // A project with no type resolves to 0, which createIdAndName treats as a missing id.
      Pair<Integer, String> type = projectTypes.get(t.getProsjektid());
      agencyHourRecord.setProjectType(type.getFirst());
      agencyHourRecord.setProjectTypeName(type.getSecond());
      agencyHourRecord.setProjectTypeIdAndName(createIdAndName(agencyHourRecord.getProjectType(), agencyHourRecord.getProjectTypeName()));

      Pair<Integer, String> groups = projectGroups.get(t.getProsjektid());
      agencyHourRecord.setProjectGroup(groups.getFirst());
      agencyHourRecord.setProjectGroupName(groups.getSecond());
      agencyHourRecord.setProjectGroupIdAndName(createIdAndName(agencyHourRecord.getProjectGroup(), agencyHourRecord.getProjectGroupName()));

      records.add(agencyHourRecord);
    }
    return records;
  }

  /**
   * An id of 0 counts as absent. A type 0 named X therefore renders as "? - X", and with no name
   * as an empty string.
   */
  private static String createIdAndName(int id, String name) {
    return createIdAndName(id != 0 ? Integer.toString(id) : null, name);
  }

  /**
   * Examples: ("12", "Web") gives "12 - Web", (null, "Web") gives "? - Web", and ("12", null)
   * gives "12". A null or empty id together with a null or empty name gives an empty string.
   */
  private static String createIdAndName(String id, String name) {
    if (id == null || id.isEmpty()) {
      if (name == null || name.isEmpty()) {
        return "";
      }
      return "? - " + name;
    }
    if (name == null || name.isEmpty()) {
      return id;
    }
    return id + " - " + name;
  }

  /**
   * Timer record with extra display fields for lists: combined id-and-name labels plus project
   * type and group ids and names, all filled by convertToAgencyRecords.
   */
  public static class AgencyHourRecord extends timerObject {

    private String projectIdAndName;
    private String userIdAndName;
    private String sectionIdAndName;
    private String activityIdAndName;
    private String departmentIdAndName;
    /**
     * 0 when the project has no type or the lookup found nothing.
     */
    private int projectType;
    private String projectTypeName;
    private String projectTypeIdAndName;
    /**
     * 0 when the project has no group or the lookup found nothing.
     */
    private int projectGroup;
    private String projectGroupName;
    private String projectGroupIdAndName;

    public AgencyHourRecord() {
    }

    /**
     * Copies each readable property of hours into the matching writable property of this record
     * through bean getters and setters. A copy failure is logged rather than thrown and leaves the
     * record only partly filled.
     */
    public AgencyHourRecord(timerObject hours) {
      try {
        PropertyUtils.copyProperties(this, hours);
      } catch (IllegalAccessException ex) {
        Logger.getLogger(AgencyHourService.class.getName()).log(Level.SEVERE, null, ex);
      } catch (InvocationTargetException ex) {
        Logger.getLogger(AgencyHourService.class.getName()).log(Level.SEVERE, null, ex);
      } catch (NoSuchMethodException ex) {
        Logger.getLogger(AgencyHourService.class.getName()).log(Level.SEVERE, null, ex);
      }
    }

    public String getProjectIdAndName() {
      return projectIdAndName;
    }

    public void setProjectIdAndName(String projectIdAndName) {
      this.projectIdAndName = projectIdAndName;
    }

    public String getUserIdAndName() {
      return userIdAndName;
    }

    public void setUserIdAndName(String userIdAndName) {
      this.userIdAndName = userIdAndName;
    }

    public String getSectionIdAndName() {
      return sectionIdAndName;
    }

    public void setSectionIdAndName(String sectionIdAndName) {
      this.sectionIdAndName = sectionIdAndName;
    }

    public String getActivityIdAndName() {
      return activityIdAndName;
    }

    public void setActivityIdAndName(String activityIdAndName) {
      this.activityIdAndName = activityIdAndName;
    }

    public String getDepartmentIdAndName() {
      return departmentIdAndName;
    }

    public void setDepartmentIdAndName(String departmentIdAndName) {
      this.departmentIdAndName = departmentIdAndName;
    }

    public int getProjectType() {
      return projectType;
    }

    public void setProjectType(int projectType) {
      this.projectType = projectType;
    }

    public String getProjectTypeName() {
      return projectTypeName;
    }

    public void setProjectTypeName(String projectTypeName) {
      this.projectTypeName = projectTypeName;
    }

    public String getProjectTypeIdAndName() {
      return projectTypeIdAndName;
    }

    public void setProjectTypeIdAndName(String projectTypeIdAndName) {
      this.projectTypeIdAndName = projectTypeIdAndName;
    }

    public int getProjectGroup() {
      return projectGroup;
    }

    public void setProjectGroup(int projectGroup) {
      this.projectGroup = projectGroup;
    }

    public String getProjectGroupName() {
      return projectGroupName;
    }

    public void setProjectGroupName(String projectGroupName) {
      this.projectGroupName = projectGroupName;
    }

    public String getProjectGroupIdAndName() {
      return projectGroupIdAndName;
    }

    public void setProjectGroupIdAndName(String projectGroupIdAndName) {
      this.projectGroupIdAndName = projectGroupIdAndName;
    }

  }

}
