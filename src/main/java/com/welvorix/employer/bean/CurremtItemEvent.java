package com.welvorix.employer.bean;

/**
 * EventBus event: the bottom tab to show (0 首页, 1 分类, 2 服务订单, 3 我的).
 */
public class CurremtItemEvent {
    private int type;

    public CurremtItemEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
