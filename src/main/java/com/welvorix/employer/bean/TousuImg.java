package com.welvorix.employer.bean;

/**
 * 投诉图片: isAdd = the "add picture" cell.
 */
public class TousuImg {
    public boolean isAdd;
    public String pic;
}
