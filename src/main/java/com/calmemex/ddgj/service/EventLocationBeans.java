package com.calmemex.ddgj.service;

/**
 * EventBus event: the location gave a district, its name and its area id.
 */
public class EventLocationBeans {

    private final String name;
    private final String cityId;

    public EventLocationBeans(String name, String cityId) {
        this.name = name;
        this.cityId = cityId;
    }

    public String getName() {
        return name;
    }

    public String getCityId() {
        return cityId;
    }
}
