package com.quarobex.datasourcelib.net.evay.bean;

/**
 * Current weather of a district; temperature carries its unit, e.g. "25℃".
 */
public class WeatherItem {

    private String weather;
    /**
     * The text includes the unit, so take the number out before comparing or computing with it.
     */
    private String temperature;

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }
}
