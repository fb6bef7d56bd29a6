/*
 * Wraps a single BatchResponseDTO with no setter; getResponses returns null until the field is
 * bound.
 */
package com.garrevex.web.client.config;

public class UpdateUnitsResponse {
    private BatchResponseDTO responses;

    public BatchResponseDTO getResponses() {
        return responses;
    }

}
