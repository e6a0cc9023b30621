/*
 * Builds every server endpoint once, when the class loads. BASE_URL comes from a system property
 * and always ends in "/". api() and page() then prefix each lowercase name with "api/" or "page/".
 * No URL can change after the class is initialised; changing the property later has no effect.
 */
package com.welvorix.employer.http;

/**
 * 服务器地址。
 * BASE_URL 取系统属性 "welvorix.server"，默认本机地址；接口地址为 BASE_URL + "api/" + 接口名小写，
 * 网页地址为 BASE_URL + "page/" + 页面名小写。
 */
public class HttpUtils {

    /** Fragmentation 调试模式开关 */
    public static boolean isDeug = false;

    /**
     * This field must stay above the api() and page() constants. Static fields initialise in text
     * order, and a constant placed earlier would read a null BASE_URL and start with "null".
     */
    public static final String BASE_URL = baseUrl();

    // ---------- 接口 ----------
    /** 下单可用优惠券 */
    public static final String ACCE_COUPON = api("acce_coupon");
    /** 发布需求 */
    public static final String ADD_NEED = api("add_need");
    /** 版本更新 */
    public static final String APP_UPDATE = api("app_update");
    /** 取消已选阿姨 */
    public static final String CANCEL_AUNT = api("cancel_aunt");
    /** 保洁下单信息 */
    public static final String CLEANING_GETCONFDATA = api("cleaning_getconfdata");
    /** 保洁下单 */
    public static final String CLEANING_PUTORDER = api("cleaning_putorder");
    /** 补交工资详情 */
    public static final String DIFFERENCE_SHOW = api("difference_show");
    /** 兑换码领取优惠券 */
    public static final String DRAW_CODE_COUPON = api("draw_code_coupon");
    /** 领取优惠券 */
    public static final String DRAW_COUPON = api("draw_coupon");
    /** 结束需求 */
    public static final String EDIT_NEEDEND = api("edit_needend");
    /** 修改头像 */
    public static final String EDIT_USER_INFO = api("edit_user_info");
    /** 首页广告位 */
    public static final String GET_AD_DATA = api("get_ad_data");
    /** 服务分类 */
    public static final String GET_CATE = api("get_cate");
    /** 保洁分类 */
    public static final String GET_CATE_PROCTER = api("get_cate_procter");
    /** 续约范围 */
    public static final String GET_CHANGE_RANGE = api("get_change_range");
    /** 根据定位获取城市id */
    public static final String GET_CITYID = api("get_cityid");
    /** 已开通城市 */
    public static final String GET_CITYLIST = api("get_citylist");
    /** 获取验证码 */
    public static final String GET_CODE = api("get_code");
    /** 确认服务信息 */
    public static final String GET_CONFDATA = api("get_confdata");
    /** 合同信息 */
    public static final String GET_CONTRACT = api("get_contract");
    /** 我的优惠券 */
    public static final String GET_COUPON = api("get_coupon");
    /** 首页数据 */
    public static final String GET_HOME_DATA = api("get_home_data");
    /** 已通知阿姨数 */
    public static final String GET_INFORMSUM = api("get_informsum");
    /** 匹配中的需求 */
    public static final String GET_MATCHNEED = api("get_matchneed");
    /** 获取阿姨电话 */
    public static final String GET_MOBILE = api("get_mobile");
    /** 需求详情 */
    public static final String GET_NEEDINFO = api("get_needinfo");
    /** 页面数据 */
    public static final String GET_PAGEDATA = api("get_pagedata");
    /** 支付方式 */
    public static final String GET_PAY_TYPE = api("get_pay_type");
    /** 首页弹窗广告 */
    public static final String GET_POPUPDATA = api("get_popupdata");
    /** 分享数据 */
    public static final String GET_SHARE_DATA = api("get_share_data");
    /** 启动页广告 */
    public static final String GET_STARTDATA = api("get_startdata");
    /** 取消原因标签 */
    public static final String GET_TAGDATA = api("get_tagdata");
    /** 用户信息（读取/修改城市） */
    public static final String GET_USERINFO = api("get_userinfo");
    /** 登录 */
    public static final String LOGIN = api("login");
    /** 消息列表 */
    public static final String MESSAGE_LIST = api("message_list");
    /** 订单详情 */
    public static final String ORDER_DETAIL = api("order_detail");
    /** 订单列表 */
    public static final String ORDER_LIST = api("order_list");
    /** 订单支付 */
    public static final String PAY_ORDER = api("pay_order");
    /** 支付结果同步 */
    public static final String PAY_SYNCNOTIFY = api("pay_syncnotify");
    /** 消息已读 */
    public static final String READ_MESSAGE = api("read_message");
    /** 续约 */
    public static final String RENEW_ORDER = api("renew_order");
    /** 订单操作 */
    public static final String SET_ORDER = api("set_order");
    /** 绑定/解绑微信 */
    public static final String UNBIND_WEIXIN = api("unbind_weixin");

    /** 提交评价 */
    public static final String ADD_EVALUATE = api("add_evaluate");
    /** 提交申诉 */
    public static final String ADD_APPEAL = api("add_appeal");
    /** 意见反馈 */
    public static final String ADD_FEEDBACK = api("add_feedback");
    /** 预约推荐阿姨 */
    public static final String BOOK_AUNT = api("book_aunt");
    /** 修改手机号 */
    public static final String EDIT_MOBILE = api("edit_mobile");
    /** 阿姨详情 */
    public static final String GET_AUNTINFO = api("get_auntinfo");
    /** 匹配到的阿姨 */
    public static final String GET_MATCHAUNT = api("get_matchaunt");
    /** 推荐阿姨 */
    public static final String GET_RECOMAUNT = api("get_recomaunt");
    /** 工资明细 */
    public static final String GET_SALARY_DETAIL = api("get_salary_detail");
    /** 选择阿姨 */
    public static final String SELECT_AUNT = api("select_aunt");
    /** 发送合同邮件 */
    public static final String SEND_EMAIL = api("send_email");

    // ---------- 网页 ----------
    /** 协议页面 */
    public static final String AGREEMENT = page("agreement");
    /** 分类介绍页面 */
    public static final String SELECT_CATE = page("select_cate");
    /** 首页内嵌页面 */
    public static final String MAIN_BLOOP = page("main_bloop");
    /** 合同页面 */
    public static final String CONTRACT = page("contract");
    /** 发布需求页面 */
    public static final String ADD_NEEDS = page("add_needs");
    /** 邀请好友页面 */
    public static final String INVITE_EMPLOYERS = page("invite_employers");

    /**
     * Reads the property only once, during class initialisation; without the property the local
     * default is used.
     */
    private static String baseUrl() {
        String url = System.getProperty("welvorix.server", "http://127.0.0.1:8899/");
        // Adds the trailing slash when it is missing, so a property given with or without one
        // yields the same endpoints, never a doubled or missing separator.
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Does no case conversion; each name passed in is already written in lower case, and the
     * result is BASE_URL, "api/", then that name.
     */
    private static String api(String name) {
        return BASE_URL + "api/" + name;
    }

    /**
     * Same joining as api(), under "page/"; these URLs are pages, not JSON endpoints.
     */
    private static String page(String name) {
        return BASE_URL + "page/" + name;
    }
}
