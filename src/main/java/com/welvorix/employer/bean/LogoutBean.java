package com.welvorix.employer.bean;

/**
 * EventBus event posted after logout.
 */
public class LogoutBean {
}
