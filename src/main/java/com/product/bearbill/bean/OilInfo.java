/*
 * Gas station bean filled from the per-station query fields; it is Serializable so OilFragment can
 * pass it in fragment arguments.
 */
package main.java.com.product.bearbill.bean;

import java.io.Serializable;

/**
 * 油站信息
 */
public class OilInfo implements Serializable {

    private String gasId;
    private String poiAddress;
    private double lat;
    private double lng;
    private String price;
    // 0 普通, 1 最近, 2 低价
    private int status;
    // 官方价
    private String refuelPrice;

    public String getGasId() {
        return gasId;
    }

    public String getPoiAddress() {
        return poiAddress;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRefuelPrice() {
        return refuelPrice;
    }

    /**
     * The home-list query asks for refuelPrice once beside the station lists, not inside each
     * station, so a parsed station holds it only once it is set here.
     */
    public void setRefuelPrice(String refuelPrice) {
        this.refuelPrice = refuelPrice;
    }
}
