package com.welvorix.employer.utils;

/**
 * 公共常量
 */
public class BaseMethod {

    /** RSA公钥（X.509，Base64），用于加密获取验证码的手机号 */
    public static String GY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDMMe2E0WvuK+5ZdeKucSyJqIv4KqsLBovA8gLxLZlL29uReGjlmrmxDP+hlKlf5qkaULTHs3wScxon4xV27OpHdQgpLNLNACYKYG4y1V3WN2dVAtn5JSrJNveembNw6saQWF8VlfsAi+WANENG5MPtBmUTsusUlSBl2pRj7iPreQIDAQAB";
}
