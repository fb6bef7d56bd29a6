package com.garrevex.web.client.config;

public class GetAllLabelsResponse {
    private LabelDTO labels;

    public LabelDTO getLabels() {
        return labels;
    }

}
