/*
 * Caches account objects by integer id as a lazily created singleton, loading misses through
 * DBService and remembering ids that were not found as null entries. The cache is registered for
 * login events and empties itself on every login or logoff stage, so entries never outlive a
 * session.
 */
package com.garrevex.db.cache;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.db.DBService;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogEventHandler;
import com.garrevex.systemevents.login.LogListener;

import java.util.HashMap;
import java.util.Map;

public class AccountCache implements LogListener{

    /**
     * The holder class is loaded only on the first getInstance call, which is when the instance is
     * built and registered as a log listener.
     */
    private static class SingletonHolder {
        // 2 Bill Pugh Solution for lazy-loading wrapper to class 'Singleton'
        public static final AccountCache INSTANCE = new AccountCache();
    }
    
    private AccountCache() {
        LogEventHandler.getInstance().addLogListener(this);
    }

    public static AccountCache getInstance() {
        return SingletonHolder.INSTANCE;
    }
    
    private Map<Integer,kontoObject> accountCache = new HashMap<>();
    
    public kontoObject getAccount(int id){
        // containsKey counts cached null entries as hits, so an id that was not found is not
        // queried again until the cache is cleared.
        if(accountCache.containsKey(id)){
            return accountCache.get(id);
        } else {
            kontoObject acc = new DBService<>(kontoObject.class)
                    .getObjectbyId(id);
            // A loaded object with a null dbkey is treated as not found.
            if(acc.getDbkey() != null){
                accountCache.put(id, acc);
                return acc;
            } else {
                accountCache.put(id, null);
                return null;
            }
        }
    }

    public void updateAccount(kontoObject account){
        // Keyed by the account's own kontoid, overwriting any entry, including a cached null.
        accountCache.put(account.getKontoid(),account);
    }
    
    public kontoObject removeAccount(int id){
        return accountCache.remove(id);
    }

    @Override
    public void loggedIn(LogEvent e) {
        accountCache.clear(); //Just to be sure
    }

    @Override
    public void loggedOff(LogEvent e) {
        accountCache.clear();       
    }

    @Override
    public void loginStarted(LogEvent e,ProgressRunnable r) {
        accountCache.clear();
    }

    @Override
    public void logOffStarted(LogEvent e) {
        accountCache.clear();
    }


    
    
}
