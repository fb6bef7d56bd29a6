/*
 * Names the stages a Handyman sync can report, ending in either success or error.
 */
package com.velreza.utils;

public enum HandmanSyncState {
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
