/*
 * Carries the batch result of a dimension update, read through getResponses only.
 */
package com.garrevex.web.client.invoice;

public class UpdateDimensionsResponse {
    private BatchResponseDTO responses;

    public BatchResponseDTO getResponses() {
        return responses;
    }

}
