/*
 * EventBus payload carrying a chosen city's name and id, fixed when it is built and read through
 * the getters.
 */
package com.welvorix.employer.eventbus;

/**
 * EventBus event: the city picked in SelectCityFragment.
 */
public class SelectCityEvent {
    private String cityname;
    private String cityid;

    public SelectCityEvent(String cityname, String cityid) {
        this.cityname = cityname;
        this.cityid = cityid;
    }

    public String getCityname() {
        return cityname;
    }

    public String getCityid() {
        return cityid;
    }
}
