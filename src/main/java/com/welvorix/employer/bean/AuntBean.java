/*
 * Maps the aunt list response: status, result and msg sit beside a data wrapper. Its inner list
 * holds one DataBean per aunt, and each aunt has its own list of badge entries. Every class only
 * exposes values it never sets, so a missing key leaves a field null, or 0 for status and result.
 */
package com.welvorix.employer.bean;

import java.util.List;

/**
 * 阿姨列表. Rows are shown by SelectPersonAdapter; authtag rows by AySxInfoTagAdapter.
 */
public class AuntBean {
    private int status;
    private int result;
    private String msg;
    /**
     * The aunt rows sit one level down and are reached as getData().getData(). Either step can be
     * null when the response omits that key.
     */
    private DataBeanX data;

    public int getStatus() {
        return status;
    }

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One aunt row. Every value, price, age and level included, is kept as text, so numeric
         * use needs parsing, and an omitted value is null.
         */
        public static class DataBean {
            private String hid;
            private String pic;
            private String isrecom;
            private String name;
            private String units;
            private String price;
            private String sex;
            private String age;
            private String provname;
            private String feedback;
            private String mcratio;
            private String servcompany;
            private String level;
            /**
             * Badge entries for this row; null rather than empty when the response has none.
             */
            private List<AuthtagBean> authtag;

            public String getHid() {
                return hid;
            }

            public String getPic() {
                return pic;
            }

            public String getIsrecom() {
                return isrecom;
            }

            public String getName() {
                return name;
            }

            public String getUnits() {
                return units;
            }

            public String getPrice() {
                return price;
            }

            public String getSex() {
                return sex;
            }

            public String getAge() {
                return age;
            }

            public String getProvname() {
                return provname;
            }

            public String getFeedback() {
                return feedback;
            }

            public String getMcratio() {
                return mcratio;
            }

            public String getServcompany() {
                return servcompany;
            }

            public String getLevel() {
                return level;
            }

            public List<AuthtagBean> getAuthtag() {
                return authtag;
            }

            public static class AuthtagBean {
                private String pic;
                private String name;

                public String getPic() {
                    return pic;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
