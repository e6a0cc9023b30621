/*
 * Maps the renewal range response: one data block with the maximum number of periods, the worker's
 * ids, picture, name, contact and level, the unit and the category name.
 */
package com.welvorix.employer.bean;

/**
 * 续约范围 (GET_CHANGE_RANGE).
 */
public class GetChangeRangeBean {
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

    /**
     * max = renewal periods; units "1" 天, "3" 月, "4" 次.
     */
    public static class DataBean {
        /**
         * An int, read together with units: max 3 with units "3" gives three 月 periods. It is 0
         * when the key is missing.
         */
        private int max;
        private String hid;
        private String sid;
        private String pic;
        private String name;
        private String mobile;
        /**
         * Text here, unlike the int level in DifferenceShowBean.
         */
        private String level;
        /**
         * Any value outside the codes in the class comment, null included, matches none of 天, 月 or
         * 次.
         */
        private String units;
        private String catename;

        public int getMax() {
            return max;
        }

        public String getHid() {
            return hid;
        }

        public String getSid() {
            return sid;
        }

        public String getPic() {
            return pic;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getLevel() {
            return level;
        }

        public String getUnits() {
            return units;
        }

        public String getCatename() {
            return catename;
        }
    }
}
