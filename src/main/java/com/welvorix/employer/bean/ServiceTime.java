/*
 * Mutable option cell with public fields that are set directly and no getters.
 */
package com.welvorix.employer.bean;

/**
 * 保洁服务时长选项: h = hours.
 */
public class ServiceTime {
    public boolean isSelected;
    public boolean isCanable;
    public String h;
}
