/*
 * Plain mutable holder of temperature, humidity, rHumidity, battery text, a live flag and a time
 * stamp, with no JSON annotations; every field has a getter and a setter.
 */
package com.mellaza.cs_umc.movingwindow.domain;

public class SensorData {

    private double mTemp;
    private double mHumidity;
    private double mrHumidity;
    private String mBattery;
    private boolean isLive;
    private String mDateTime;

    public SensorData() {
    }

    /**
     * Float arguments widen to double and keep float rounding: 0.1f is stored as
     * 0.10000000149011612, while 21.5f stays 21.5. The other fields keep their defaults of 0.0,
     * null and false.
     */
    public SensorData(float temp, float humidity) {
        this.mTemp = temp;
        this.mHumidity = humidity;
    }

    public double getTemp() {
        return mTemp;
    }

    public void setTemp(double temp) {
        this.mTemp = temp;
    }

    public double getHumidity() {
        return mHumidity;
    }

    public void setHumidity(double humidity) {
        this.mHumidity = humidity;
    }

    public double getrHumidity() {
        return mrHumidity;
    }

    public void setrHumidity(double rHumidity) {
        this.mrHumidity = rHumidity;
    }

    public String getBattery() {
        return mBattery;
    }

    public void setBattery(String battery) {
        this.mBattery = battery;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public String getDateTime() {
        return mDateTime;
    }

    public void setDateTime(String dateTime) {
        this.mDateTime = dateTime;
    }
}
