/*
 * Maps the list of opened cities, each an id and a name. It is Serializable, so the whole response
 * can travel as one Serializable argument.
 */
package com.welvorix.employer.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 开通城市 (GET_CITYLIST). Passed to SelectCityFragment as "citybean".
 */
public class CityBean implements Serializable {
    private int status;
    private int result;
    private String msg;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Must stay Serializable too: serializing the outer bean writes every element of data, and a
     * non-serializable element would throw NotSerializableException.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
