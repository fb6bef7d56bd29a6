package com.garrevex.olfi.services.loginlogger;

import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.ziriuslogObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.olfi.view.loggedintime.ShowTotalLoginTimeAsHourAndMinuteRenderer;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * With this service the user can query if the current user is logged in or not.
 * Also has support for checking when the last login was.
 * Moreover this also supports auto logout of users that are left behind.
 *
 */
public class LoginLoggerService{

    public static LoginInfo getLastLoginByAnyone(){
        return getLastLogin(null);
    }

    /**
     * Returns only the newest LOGON row (highest LOGID), for one user or for anyone when userId is
     * null; null when no login exists.
     */
    public static LoginInfo getLastLogin(String userId){
        try(jData sql = new jData()){
            
            String sqltxt;
            Object[] parameters;
            if(userId != null){
                // The left join keeps logins without a logoff; their TARGETID comes back as SQL
                // NULL.
                sqltxt = "SELECT distinct t1.LOGID as login, t2.TARGETID as logoff FROM `ziriuslog` t1\n"
                    + "left join ziriuslog t2 on t2.`CODE` = 'LOGOFF' and t2.TARGETID=t1.LOGID\n"
                    + " where t1.`CODE` = 'LOGON' and t1.USERID=? order by t1.logid desc limit 1";
                parameters = new Object[]{
                    userId
                };
            }else{
                sqltxt = "SELECT distinct t1.LOGID as login, t2.TARGETID as logoff FROM `ziriuslog` t1\n"
                    + "left join ziriuslog t2 on t2.`CODE` = 'LOGOFF' and t2.TARGETID=t1.LOGID\n"
                    + " where t1.`CODE` = 'LOGON' order by t1.logid desc limit 1";
                parameters = new Object[]{
                };
            }
            ResultSet rs = sql.queryPreparedStatment(sqltxt, parameters);

            // Only the first row is read; the query already limits to one.
            if(rs.first()){
                int logonId = rs.getInt("login");
                // getInt turns SQL NULL into 0, so 0 here means "no logoff row" and is treated as
                // still logged in.
                int targetId = rs.getInt("logoff");
                
                ziriuslogObject logon = EntityService.get(ziriuslogObject.class, logonId);
                
                if(targetId != 0){
                    ziriuslogObject logoff = EntityService.get(ziriuslogObject.class, targetId);
                    //the last login has been logged off, return it with its logoff time
                    return new LoginInfo(logon.getUserid(), logon.getUsername(), logon.getDatetime(), logoff.getDatetime());
                }else{
                    //the last login has not been logged off (yet)
                    return new LoginInfo(logon.getUserid(), logon.getUsername(), logon.getDatetime(), null);
                }
            }else{
                return null;
            }
        }catch(SQLException ex){
            // Failures are logged and rethrown unchecked, so callers never receive null for a
            // database error.
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
            throw new RuntimeException(ex);
        }
    }

    /**
     * Writes a LOGON row stamped with the current time; keep the returned log to pass as loginLog
     * on logoff so the pair can be linked.
     */
    public static ziriuslogObject logLogin(selgerObject user){
        ziriuslogObject  log = new ziriuslogObject();
        
        log.setUserid(user.getSelgerid());
        log.setCode("LOGON");
        log.setDatetime(new Timestamp(System.currentTimeMillis()));
        log.setUsername(user.getNavn());
        EntityService.save(log);
        return log;
    }

    public static ziriuslogObject logLogoff(selgerObject user, ziriuslogObject loginLog){
        return logLogoff(user.getSelgerid(), user.getNavn(), loginLog, new Date());
    }

    /**
     * log a logoff
     * This will also clean up users that logged in but never out
     * @param userId the user that we logoff
     * @param userName the user name who we logoff
     * @param loginLog the login log this is related to. If no loginLog is
     * given, the time since last login can't be calculated, but the logoff is
     * logged
     * @param logoffTime the date and time of the logoff
     * @return the logoff log that was registered
     */
    public static ziriuslogObject logLogoff(String userId, String userName, ziriuslogObject loginLog, Date logoffTime){
        ziriuslogObject  log = new ziriuslogObject();
        
        log.setUserid(userId);
        log.setCode("LOGOFF");
        // Copied into a Timestamp so the stored value has the caller's logoff time, not the save
        // time.
        log.setDatetime(new Timestamp(logoffTime.getTime()));
        
        if(loginLog != null){
            // TARGETID stores the login's LOGID as text; the joins in this class match logoffs to
            // logins on it.
            log.setTargetid(Integer.toString(loginLog.getLogid()));
        }

        ShowTotalLoginTimeAsHourAndMinuteRenderer showTotalLoginTimeAsHourAndMinuteRenderer = new ShowTotalLoginTimeAsHourAndMinuteRenderer();
        if(loginLog != null){
            // The message holds the session length between the login time and logoffTime.
            log.setMessage(showTotalLoginTimeAsHourAndMinuteRenderer.getValue(new Date(loginLog.getDatetime().getTime()), logoffTime)
        );
        }else{
            log.setMessage("UNKOWN LOGIN TIME!");
        }
        
        log.setUsername(userName);
        EntityService.save(log);
        
        
        //clean up logins of this user older than 14 days that were never logged off
        Calendar instance = Calendar.getInstance();
        instance.setTime(logoffTime);
        instance.add(Calendar.DAY_OF_YEAR, -14);
        // A 0 ms period stamps each auto-logoff at its login time, so no session length is
        // counted. The recursion ends because the new logoffs are themselves handled with a cutoff
        // and the swept logins no longer match.
        cleanUpOldNonLoggedOutLogins(userId, instance.getTime(), 0);

        return log;
    }
    
    /**
     * Cleanup users that where left behind with no logoff
     * @param userId the user to do cleanup on or null for all relevant logins
     * for all users
     * @param fromDate cleanup none left behind before this date. If null is
     * given, all are cleared...
     * @param periodeLoggedInMs the number of milliseconds after the login at
     * which the automatic logoff is registered
     * @return a map of the left behind logins to their automatic logoff logs
     */
    public static Map<ziriuslogObject, ziriuslogObject> cleanUpOldNonLoggedOutLogins(String userId, Date fromDate, int periodeLoggedInMs){
        try(jData sql = new jData()){
            
            String sqltxt;
            Object[] parameters;
            if(userId != null){
                if(fromDate != null){
                    sqltxt = "SELECT t1.LOGID as id, t2.TARGETID FROM `ziriuslog` t1\n"
                        + "left join ziriuslog t2 on t2.`CODE` = 'LOGOFF' and t2.TARGETID=t1.LOGID\n"
                        + " where t1.`CODE` = 'LOGON' and t2.TARGETID is null and t1.USERID = ? and t1.DATETIME < ?";
                    parameters = new Object[]{
                        userId,
                        new java.sql.Date(fromDate.getTime())
                    };
                }else{
                    sqltxt = "SELECT t1.LOGID as id, t2.TARGETID FROM `ziriuslog` t1\n"
                        + "left join ziriuslog t2 on t2.`CODE` = 'LOGOFF' and t2.TARGETID=t1.LOGID\n"
                        + " where t1.`CODE` = 'LOGON' and t2.TARGETID is null and t1.USERID = ?";
                    parameters = new Object[]{
                        userId
                    };
                }
            }else{
                if(fromDate != null){
                    sqltxt = "SELECT t1.LOGID as id, t2.TARGETID FROM `ziriuslog` t1\n"
                        + "left join ziriuslog t2 on t2.`CODE` = 'LOGOFF' and t2.TARGETID=t1.LOGID\n"
                        + " where t1.`CODE` = 'LOGON' and t2.TARGETID is null and t1.DATETIME < ?";
                    parameters = new Object[]{
                        new java.sql.Date(fromDate.getTime())
                    };
                }else{
                    sqltxt = "SELECT t1.LOGID as id, t2.TARGETID FROM `ziriuslog` t1\n"
                        + "left join ziriuslog t2 on t2.`CODE` = 'LOGOFF' and t2.TARGETID=t1.LOGID\n"
                        + " where t1.`CODE` = 'LOGON' and t2.TARGETID is null";
                    parameters = new Object[]{
                    };
                }
            }
            
            // LinkedHashMap keeps the result in query row order.
            Map<ziriuslogObject, ziriuslogObject> map = new LinkedHashMap<>();

            ResultSet rs = sql.queryPreparedStatment(sqltxt, parameters);
            // first() plus do/while visits every row, including the first, and skips the loop on
            // an empty result.
            if(rs.first()){
                do{
                    int loginToLogut = rs.getInt("id");
                
                    ziriuslogObject get = EntityService.get(ziriuslogObject.class, loginToLogut);
                    
                    Calendar c = Calendar.getInstance();
                    c.setTime(get.getDatetime());
                    // Auto-logoff time = login time + periodeLoggedInMs; e.g. 3600000 gives a
                    // logoff one hour after login.
                    c.add(Calendar.MILLISECOND, periodeLoggedInMs);
                    
                    // This call already saves the logoff row and runs its own 14-day cleanup for
                    // that user.
                    ziriuslogObject logLogoff = logLogoff(get.getUserid(), get.getUsername(), get, c.getTime());
                    logLogoff.setMessage("(Autologoff) " + logLogoff.getMessage());

                    // Saved a second time so the "(Autologoff)" prefix added after the first save
                    // is stored.
                    EntityService.save(logLogoff);
                    
                    map.put(get, logLogoff);
                }while(rs.next());
            }        
            return map;
        }catch(SQLException ex){
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
            throw new RuntimeException(ex);
        }
    }

}
