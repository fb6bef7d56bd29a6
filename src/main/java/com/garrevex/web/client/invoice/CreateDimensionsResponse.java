/*
 * Wraps one BatchResponseDTO; getResponses returns null when none was set.
 */
package com.garrevex.web.client.invoice;

public class CreateDimensionsResponse {
    private BatchResponseDTO responses;

    public BatchResponseDTO getResponses() {
        return responses;
    }

}
