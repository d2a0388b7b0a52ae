/*
 * These are shared route path strings that screens and services look up by name instead of
 * repeating string literals. Every value starts with a slash and has three segments: a kind
 * prefix, a module segment and a final name. The "/service" prefix marks service routes and
 * "/view" marks screen routes. Constants are grouped by module, and the Chinese comments give the
 * screen each one reaches. Nothing here resolves a path, so the string values must match whatever
 * registers and looks up the routes.
 */
package com.valrenor.app.constant;

/**
 * Every member is a public static final String with a literal value, so each is a compile-time
 * constant. Java inlines such constants into every class that references them. After a value
 * changes, those classes must be recompiled too, or they keep the old string.
 */
public class ARoutePaths {


    /**
     * Each service path ends in a segment ending in "service", except SERVICE_COMMON_JSON. Its
     * middle segment names the module, such as school or pay.
     */
    public static final String SERVICE_SCHOOL = "/service/school/schoolservice";
    public static final String SERVICE_PAY = "/service/pay/payservice";
    public static final String SERVICE_USERCENTER = "/service/usercenter/userservice";
    /**
     * This common route ends in "json" and sits under the "common" module segment rather than a
     * feature module.
     */
    public static final String SERVICE_COMMON_JSON = "/service/common/json";
    /**
     * Final segments are not unique on their own. ORDER_FIRM is "/view/order/firm" and
     * ZIKAO_FIRM_ORDER is "/view/zk/firm", so only the whole string tells them apart.
     */
    public static final String SERVICE_ORDER = "/service/order/orderservice";
    /**
     * The service module segment here is "zikao". Most self-study screens below use "zk" instead,
     * as in ZIKAO_HOME "/view/zk/zkhome", so service and view segments for one module can differ.
     */
    public static final String SERVICE_ZIKAO = "/service/zikao/zikaoservice";

    //首页
    public static final String HOME_ACTIVITY = "/view/home/home";

    //欢迎
    public static final String WELCOME_ACTIVITY = "/view/welcome/welcome";

    //公共浏览器
    public static final String WEBVIEW = "/view/webview/webview";


    //登录注册模块
    //登录
    public static final String LOGIN = "/view/usercenter/login";
    //二维码
    public static final String SET_QRCODE = "/view/usercenter/qrcode";
    //设置
    public static final String SET_PAGE = "/view/usercenter/set";
    //个人信息页面
    public static final String PERSON_INFO = "/view/usercenter/personalinfo";
    //身份绑定
    public static final String IDENTITY_BIND = "/view/usercenter/identitybind";
    //设置昵称界面
    public static final String NICKNAME = "/view/usercenter/nickname";
    //消息推送
    public static final String MESSAGE_ACTIVITY = "/view/usercenter/message";
    /**
     * This path shares the usercenter module segment with MESSAGE_ACTIVITY above, but its last
     * segment is "msgset" rather than "message".
     */
    public static final String SET_MSG_PUSH = "/view/usercenter/msgset";
    //反馈
    public static final String FEEDBACK_ACTIVITY = "/view/usercenter/feedback";
    //会员中心
    public static final String MEMBER_CENTER = "/view/usercenter/membercenter";



    /**
     * The middle segment here matches the start of the last segment, the same pattern as
     * gk/gkhome, ck/ckhome, zk/zkhome and yk/ykhome for the other home screens.
     */
    public static final String SXZDCY_HOME = "/view/sxzdcy/sxzdcyhome";


    //高考
    //高考-首页
    public static final String GK_HOME = "/view/gk/gkhome";
    //填志愿列表
    public static final String WISH_LIST = "/view/wish/wishlist";
    //填志愿条件页面
    public static final String WISH_CONDITION = "/view/wish/wishcondition";
    //填志愿搜索
    public static final String WISH_SEARCH = "/view/wish/wishsearch";


    //填志愿
    //填志愿支付
    public static final String WISH_PAY = "/view/wish/wishpay";
    //填志愿支付成功
    public static final String WISH_PAY_SUCCESS = "/view/wish/wishpaysuccess";
    //填志愿协议
    public static final String WISH_AGGREMENT = "/view/wish/wishagreement";
    //填志愿条件列表
    public static final String WISH_CON_LIST = "/view/wish/wishconditionlist";

    //成考
    //成考-首页
    public static final String CHENGKAO_HOME = "/view/ck/ckhome";
    //院校专业
    public static final String SCHOOL_MAJOR = "/view/school/schoolmajor";
    //招生章程
    public static final String SCHOOL_ENROLL = "/view/school/schoolenroll";
    //院校列表
    public static final String SCHOOL_LIST = "/view/school/schoollist";
    //院校详情
    public static final String SCHOOL_DETAIL = "/view/school/schooldetail";
    //院校搜索
    public static final String SCHOOL_SEARCH = "/view/school/schoolsearch";
    //招生章程详情
    public static final String DETAIL_ENROLL = "/view/school/detailenroll";
    //专业详情
    public static final String DETAIL_MAJOR = "/view/school/detailmajor";


    //自考
    //自考-首页
    public static final String ZIKAO_HOME = "/view/zk/zkhome";
    //自考-选择报考专业
    public static final String ZIKAO_MAJOR = "/view/zk/major";
    //自考-项目
    public static final String ZIKAO_PROJECT = "/view/zk/project";
    //自考-报名协议
    public static final String ZIKAO_REGISTER_AGREEMENT = "/view/zk/agreement";
    //自考-准考证绑定
    public static final String ZIKAO_STICKET_BIND = "/view/zk/sticketbind";
    //自考-确认报名信息
    public static final String ZIKAO_REGISTER = "/view/zk/register";
    //自考-报名注册成功
    public static final String ZIKAO_REGISTER_SUCCESS = "/view/zk/registerSuccess";
    //自考-确认订单信息
    public static final String ZIKAO_FIRM_ORDER = "/view/zk/firm";
    //自考-我的自考
    public static final String ZIKAO_MYZK = "/view/zk/myzk";
    //自考-我的自考详情
    public static final String ZIKAO_MYZK_DETAIL = "/view/zk/myzkdetail";
    //自考-课程安排
    public static final String ZIKAO_THEORY_COURSE = "/view/zk/theoryCourse";
    //自考-选择科目
    public static final String ZIKAO_CHOOSE_LIST = "/view/zk/chooselist";
    //自考-搜索
    public static final String ZIKAO_SEARCH = "/view/zk/zksearch";
    //自考-查成绩结果
    public static final String ZK_POINT_RESULT = "/view/zikao/zikaopointresult";
    //自考-查成绩
    public static final String ZIKAO_POINT_SEARCH = "/view/zk/zkpointsearch";

    //查成绩
    public static final String POINT_SEARCH = "/view/point/pointsearch";
    //查成绩中
    public static final String POINT_WAIT = "/view/point/pointwait";
    //查成绩结果
    public static final String POINT_RESULT = "/view/point/pointresult";

    //查成绩
    public static final String ZZ_POINT_SEARCH = "/view/zz/zzpointsearch";
    //查成绩结果
    public static final String ZZ_POINT_RESULT = "/view/zz/zzpointresult";


    //研究生
    //研究生-首页
    public static final String YANJIUSHENG_HOME = "/view/yk/ykhome";

    //订单列表
    public static final String ORDER_LIST = "/view/order/list";
    //确认订单
    public static final String ORDER_FIRM = "/view/order/firm";
    //订单提交成功页
    public static final String ORDER_SUCCESS = "/view/order/success";
    //订单详情
    public static final String ORDER_DETAIL = "/view/order/detail";

    //查询-搜索
    public static final String OFFER_SEARCH = "/view/offer/offersearch";
    //查询-成功
    public static final String OFFER_SUCCESS = "/view/offer/offersuccess";
    //查询-失败
    public static final String OFFER_FAIL = "/view/offer/offerfail";
    //查询-结果页
    public static final String OFFER_RESULT = "/view/offer/offerresult";



    //支付相关
    //微信支付结果
    public static final String PAY_WXPAYENTRY = "/view/pay/wxpayentry";
    //微信相关
    //微信回调
    public static final String WX_ENTRY = "/view/wxapi/wxentry";


}
