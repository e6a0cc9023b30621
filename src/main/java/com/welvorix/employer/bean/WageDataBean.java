package com.welvorix.employer.bean;

import java.util.List;

/**
 * 阿姨订单的工资结算数据：确认服务/解约页 (GET_CONFDATA type 2) 与工资详情页 (GET_SALARY_DETAIL).
 */
public class WageDataBean {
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
     * Counts are days (visits for units "4"); amounts are yuan text. fullday = days due (monthly)
     * or booked (day/visit), workday = days actually served, ordyovertime / holidayovertime =
     * overtime days, bjprice = difference still owed, refundprice = amount refunded.
     * lastdate / curdate in seconds (confirm countdown).
     */
    public static class DataBean {
        private String name;
        private String units;
        private String date;
        private long lastdate;
        private long curdate;
        private String price;
        private String fullday;
        private String workday;
        private String ordyovertime;
        private String holidayovertime;
        private String overprice;
        private String hoverprice;
        private String totalprice;
        private String couponprice;
        private String promotionprice;
        private String bjprice;
        private String refundprice;
        private List<CalendarBean> calendar;

        public String getName() {
            return name;
        }

        public String getUnits() {
            return units;
        }

        public String getDate() {
            return date;
        }

        public long getLastdate() {
            return lastdate;
        }

        public long getCurdate() {
            return curdate;
        }

        public String getPrice() {
            return price;
        }

        public String getFullday() {
            return fullday;
        }

        public String getWorkday() {
            return workday;
        }

        public String getOrdyovertime() {
            return ordyovertime;
        }

        public String getHolidayovertime() {
            return holidayovertime;
        }

        public String getOverprice() {
            return overprice;
        }

        public String getHoverprice() {
            return hoverprice;
        }

        public String getTotalprice() {
            return totalprice;
        }

        public String getCouponprice() {
            return couponprice;
        }

        public String getPromotionprice() {
            return promotionprice;
        }

        public String getBjprice() {
            return bjprice;
        }

        public String getRefundprice() {
            return refundprice;
        }

        public List<CalendarBean> getCalendar() {
            return calendar;
        }

        /**
         * One day of the monthly period: day = day of month text, type 1 出勤, 2 休息, 3 加班,
         * 4 节假日加班 (0 = not in service).
         */
        public static class CalendarBean {
            private String day;
            private int type;

            public String getDay() {
                return day;
            }

            public int getType() {
                return type;
            }
        }
    }
}
