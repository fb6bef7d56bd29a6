package meltara.no.dto;

/**
 * The access point that serves a participant: its address, the common name of its certificate and
 * the transport protocol it speaks.
 */
public class AccesspointDetails {

    /**
     * There are no setters, so every getter returns null unless something outside this class fills
     * the fields.
     */
    private String url;
    private String commonName;
    private String busDoxProtocol;

    public AccesspointDetails() {
    }

    public String getUrl() {
        return url;
    }

    public String getCommonName() {
        return commonName;
    }

    public String getBusDoxProtocol() {
        return busDoxProtocol;
    }
}
