/*
 * Stages a sync job can report; PrilarenSync fires GENERATING_MESSAGE and SENDING_DATA as new
 * values of its status events.
 */
package com.prilaren.util;

public enum PrilarenSyncState {

    NOT_STARTED,
    GENERATING_MESSAGE,
    OPEN_CONNECTION,
    DOWNLOADING_DATA,
    PARSING_HANDYMAN_DATA,
    IMPORTING,
    SENDING_DATA,
    FINISHED_WITH_ERROR,
    FINISHED_SUCCESSFULLY;
}
