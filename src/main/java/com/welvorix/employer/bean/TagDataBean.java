/*
 * Models the tag list reply as a flat list of DataBean rows. isSelect is the only mutable field,
 * so selection state lives on the parsed rows themselves.
 */
package com.welvorix.employer.bean;

import java.util.List;

/**
 * 标签 (GET_TAGDATA).
 */
public class TagDataBean {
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
     * isSelect "1" = chosen (set locally).
     */
    public static class DataBean {
        private String name;
        private String isSelect;

        public String getName() {
            return name;
        }

        public String getIsSelect() {
            return isSelect;
        }

        /**
         * Writes the same field the reply filled, so reloading the list discards local choices.
         */
        public void setIsSelect(String isSelect) {
            this.isSelect = isSelect;
        }
    }
}
