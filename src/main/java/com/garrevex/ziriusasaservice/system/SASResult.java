/*
 * Collects the outcome of a run: the command array used to start it and one TaskResult for each
 * task number.
 */
package com.garrevex.ziriusasaservice.system;

import java.util.HashMap;
import java.util.Map;

public class SASResult {
    private String[] startCommand;

    private Map<Integer, TaskResult> result = new HashMap<>();

    public void setStartCommand(String[] startCommands) {
        startCommand = startCommands;
    }

    public String[] getStartCommand() {
        return startCommand;
    }

    /**
     * A second result for the same task number replaces the first, because the map holds one entry
     * per key.
     */
    public void setTaskResult(int taskNo, TaskResult taskResultFromBytes) {
        result.put(taskNo, taskResultFromBytes);

    }

    public Map<Integer, TaskResult> getResult() {
        return result;
    }

}
