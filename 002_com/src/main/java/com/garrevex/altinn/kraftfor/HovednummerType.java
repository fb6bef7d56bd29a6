package com.garrevex.altinn.kraftfor;

public class HovednummerType {
    private Integer bruksnr;
    private Integer festenr;
    private Integer gardsnr;
    private String kommunenr;

    public void setBruksnr(Integer bruksnr) {
        this.bruksnr = bruksnr;
    }

    public void setFestenr(Integer festenr) {
        this.festenr = festenr;
    }

    public void setGardsnr(Integer gardsnr) {
        this.gardsnr = gardsnr;
    }

    public void setKommunenr(String kommunenr) {
        this.kommunenr = kommunenr;
    }

}
