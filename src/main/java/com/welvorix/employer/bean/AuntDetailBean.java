/*
 * Maps the single-aunt detail response: status, result and msg surround one DataBean. That
 * DataBean holds the profile text, photo and video fields, badge and certificate lists, a comment
 * tally and impression tags. The nested classes only expose values and none is set here, so
 * anything the response omits is null.
 */
package com.welvorix.employer.bean;

import java.util.List;

/**
 * 阿姨详情.
 */
public class AuntDetailBean {
    private int status;
    private int result;
    private String msg;
    /**
     * A single object, not a list: one detail response describes exactly one aunt.
     */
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
     * GET_AUNTINFO: the aunt's profile. units "1" 天, "2" 周, "3" 月, else 次; level 1-5;
     * isauth "1" = certified; video "" = none.
     */
    public static class DataBean {
        private String hid;
        private String sid;
        private String pic;
        private String name;
        private String units;
        private String price;
        private String sex;
        private String age;
        private String provname;
        /**
         * Held as text although the range is 1-5, so rating code must parse it and needs a
         * fallback for a null or unparsable value.
         */
        private String level;
        private String isauth;
        private String experience;
        private String attitude;
        private String mentality;
        private String health;
        private String context;
        private String introduce;
        /**
         * Photo URLs in response order; null when the key is omitted.
         */
        private List<String> pics;
        private String video;
        private String videopic;
        /**
         * Typed with the list-row badge class from AuntBean, so code that renders badges for list
         * rows takes these entries unchanged.
         */
        private List<AuntBean.DataBeanX.DataBean.AuthtagBean> authtag;
        /**
         * Shares OrgquaBean with orgqua, so both certificate lists are picture-only and can be
         * handled by the same code.
         */
        private List<OrgquaBean> natqua;
        /**
         * One tally object, not a list. Its three counts arrive as text and need parsing before
         * any sum or ratio.
         */
        private CommentBean comment;
        /**
         * Impression tags, each a name with its count kept as text; null when omitted.
         */
        private List<UserimpreBean> userimpre;
        private List<OrgquaBean> orgqua;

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

        public String getLevel() {
            return level;
        }

        public String getIsauth() {
            return isauth;
        }

        public String getExperience() {
            return experience;
        }

        public String getAttitude() {
            return attitude;
        }

        public String getMentality() {
            return mentality;
        }

        public String getHealth() {
            return health;
        }

        public String getContext() {
            return context;
        }

        public String getIntroduce() {
            return introduce;
        }

        public List<String> getPics() {
            return pics;
        }

        public String getVideo() {
            return video;
        }

        public String getVideopic() {
            return videopic;
        }

        public List<AuntBean.DataBeanX.DataBean.AuthtagBean> getAuthtag() {
            return authtag;
        }

        public List<OrgquaBean> getNatqua() {
            return natqua;
        }

        public CommentBean getComment() {
            return comment;
        }

        public List<UserimpreBean> getUserimpre() {
            return userimpre;
        }

        public List<OrgquaBean> getOrgqua() {
            return orgqua;
        }

        /**
         * 评价数：满意 / 一般 / 不满意.
         */
        public static class CommentBean {
            private String high;
            private String centre;
            private String low;

            public String getHigh() {
                return high;
            }

            public String getCentre() {
                return centre;
            }

            public String getLow() {
                return low;
            }
        }

        /**
         * 用户印象: name with its count.
         */
        public static class UserimpreBean {
            private String name;
            private String sum;

            public String getName() {
                return name;
            }

            public String getSum() {
                return sum;
            }
        }

        /**
         * 证书图片.
         */
        public static class OrgquaBean {
            private String pic;

            public String getPic() {
                return pic;
            }
        }
    }
}
