/*
 * Maps the contract response: one data block with the ID card name and number, the contract
 * content and its version. All are text and null when omitted.
 */
package com.welvorix.employer.bean;

/**
 * 雇佣合同 (GET_CONTRACT).
 */
public class ContractBean {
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
        private String idcard_name;
        private String idcard_number;
        private String content;
        /**
         * Kept as text, so comparing versions is a string comparison unless the value is parsed.
         */
        private String version;

        public String getIdcard_name() {
            return idcard_name;
        }

        public String getIdcard_number() {
            return idcard_number;
        }

        public String getContent() {
            return content;
        }

        public String getVersion() {
            return version;
        }
    }
}
