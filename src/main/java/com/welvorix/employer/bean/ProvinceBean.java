/*
 * Reply carrying just a city id inside a one-field DataBean.
 */
package com.welvorix.employer.bean;

/**
 * 城市id (GET_CITYID).
 */
public class ProvinceBean {
    private int status;
    private int result;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Text id. It is null when the reply has no data or no cityid, so check getData() first.
         */
        private String cityid;

        public String getCityid() {
            return cityid;
        }
    }
}
