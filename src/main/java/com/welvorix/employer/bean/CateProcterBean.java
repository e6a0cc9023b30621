/*
 * Maps the cleaning category response: data pairs one share block with the list of cleaning
 * categories. The share block has a title, description, link and picture; each category has an id,
 * name, picture and its own url. No value is set here, so anything omitted stays null.
 */
package com.welvorix.employer.bean;

import java.util.List;

/**
 * 保洁分类 (GET_CATE_PROCTER).
 */
public class CateProcterBean {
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
         * One share block for the whole response rather than one per category.
         */
        private SharedataBean sharedata;
        private List<CatedataBean> catedata;

        public SharedataBean getSharedata() {
            return sharedata;
        }

        public List<CatedataBean> getCatedata() {
            return catedata;
        }

        public static class SharedataBean {
            private String title;
            private String desc;
            private String link;
            private String pic;

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public String getLink() {
                return link;
            }

            public String getPic() {
                return pic;
            }
        }

        /**
         * Each category carries its own url beside its id and picture.
         */
        public static class CatedataBean {
            private String id;
            private String name;
            private String pic;
            private String url;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPic() {
                return pic;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
