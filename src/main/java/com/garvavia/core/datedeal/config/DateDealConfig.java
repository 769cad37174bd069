/*
 * Collects the client's server endpoints and numeric codes in one place. SERVER comes from the
 * system property kindergarten.server, falling back to a built-in default. LOGIN_URL appends a
 * path to SERVER, and most other endpoints append an action name to BASE_URL. All of these strings
 * are fixed when the class initializes, so changing the property later has no effect on them.
 * Several members are static but not final and can be reassigned at runtime.
 */
package com.garvavia.core.datedeal.config;

/**
 * 数据交互静态常量
 * 
 */
public class DateDealConfig {
	/** 服务器地址: the system property "kindergarten.server", else the kindergarten's server */
	public final static String SERVER = System.getProperty("kindergarten.server", "http://203.0.113.10:8080");
	/**
	 * 登录接口
	 */
	public final static String LOGIN_URL = SERVER + "/kindergarten/service/app!login.action";
	/** 主接口 */
	public final static String BASE_URL = SERVER + "/kindergarten/service/app!";
	/** 获得我的头像等信息的接口 */
	public final static String MAIN_URL = BASE_URL + "getuserinfo.action";
	/**我的资料接口*/
	public final static String My_INFORMA_URL = BASE_URL + "updateuserinfo.action";
	/** 消息列表接口 */
	public final static String MAIN_LIST_URL = BASE_URL + "getnotifi.action";
	/** 全部通知接口 */
	public final static String NotiCe_All = BASE_URL + "msglist.action?type=1,2,8,9,10";
	/** 末读通知接口 */
	public final static String NOREAD_MSG_LIST = BASE_URL + "noreadmsglist.action?";
	/** 个人资料界面显示接口 */
	public final static String GEREN_ZILIAO = BASE_URL + "updateuserinfo.action?isParse=false";
	/**登录记录接口*/
	public final static String LOGIN_RECOURD = BASE_URL + "loginstatus.action";
	/**上次在线时间*/
	public final static String LOGIN_TIME = BASE_URL + "onlinetime.action";
	/** 荣誉接口 */
	public final static String HONOR = BASE_URL + "honor.action";
	/**注销登录接口*/
	public final static String LOGINOUT = BASE_URL + "loginout.action";
	/**获取打药接口*/
	public final static String TAKING_DRUGS =  BASE_URL + "fylist.action";
	/**周报接口*/
	public final static String WEEK_REPORT =  BASE_URL + "weekreport.action";
	/**修改密码接口*/
	public final static String RECISE_PASSWORD =  BASE_URL + "updatepwd.action";
	/**添加打药*/
	public final static String ADDDRUG =  BASE_URL + "addfuyao.action";
	/** 通讯录界面列表接口 */
	public final static String CONTACT = BASE_URL + "addressbook.action";
	/** 通讯录主界面列表聊天接口 */
	public final static String CHAT_CHIT = BASE_URL + "addressbook.action";
	/** 查询用户信息接口 */
	public final static String QUERY_USER_INFO = BASE_URL
			+ "getuserinfo.action?";
	/** 用户反馈接口 */
	public final static String FEEDBACK = BASE_URL + "suggest.action";	
	/**我的成长记录*/
	public final static String GROUPRECORDURL=BASE_URL+"potowall.action";
	
	//阅读状态
	public final static String READ_MSG = BASE_URL + "readmsg.action?";
	
	
	/** 获取当天动态*/
	public final static String DAY_NEWSPAPER= BASE_URL + "msglist.action";
	/** 获取当天动态的详情*/
	public final static String DAY_NEWSPAPERDETAIL= BASE_URL + "todayreport.action";
	
	
	/**点赞接口*/
	public static String getZan = BASE_URL + "praise.action";
	/**签到接口*/
	public static String QIANDAO_REASON = BASE_URL + "reply.action";
	
	/**
	 * Ends in "?", so callers append the query parameters straight after it; it is not final, so
	 * it can be reassigned.
	 */
	public static String isYueping = BASE_URL + "month_cmt_status.action?";
	public static String Yueping = BASE_URL + "addappraise.action";
	/**发表评论接口*/
	public static String toCommonet = BASE_URL + "comment.action";
	/**版本替换接口*/
	public static String versionReplace = BASE_URL + "newversion.action?type=1&device=android";
	/**视频接口*/
	public static String shiPing = BASE_URL + "videoinfo.action?";
	/** 我的成长记录评论列表记录 */
	public static String QUERY_COMMMENT_LIST = BASE_URL + "commentlist.action";
	/** 获得成长记录信息接口 */
	public static  String QUERY_GROWTH_RECORD = BASE_URL + "potowall.action";
	/**消息详情接口*/
	public static  String QUERY_NOTICE_DETIAL = BASE_URL + "msgdetial.action?";
	/**打药单详情*/
	public static  String QUERY_FUYAODAN_DETIAL = BASE_URL + "fydetial.action?";
	/**
	 * A path fragment, not built from SERVER, and not final.
	 */
	public static String jsonpath = "/yuanbao/json/";
	/** 爱心工程 */
	public static final String IS_BAOMING = BASE_URL + "applystatus.action?";
	/** 爱心工程 */
	public static final String HUODONG_BAOMING = BASE_URL + "apply.action?";
	
	/**登录ROLE*/
	public static final String ROLE_STUDENT = "0";
	/**
	 * Role codes are the Strings "0" to "3", so a role held as an int must be converted before it
	 * is compared with them.
	 */
	public static final String ROLE_TEACHER = "1";
	public static final String ROLE_PRINCIPAL = "2";
	public static final String ROLE_DOCTOR = "3";
	
	/** 本周食谱 */
	public static final String COOK_BOOK = BASE_URL + "recipe.action";
	/** 本周课程 */
	public static final String WEEK_CURRICULUM = BASE_URL + "course.action";	
	/** 用户回复周报 接口*/
	public static final String WEEKREPORT_REPLY = BASE_URL + "weekreportrepy.action";
	/** 查询用户回复周报 接口*/
	public static final String WEEKREPORT_REPLY_LIST = BASE_URL + "weekreportreplylist.action";
	/** 用户已读周报 接口*/
	public static final String READ_WEEKREPORT_REPLY = BASE_URL + "weekreportread.action";
	/** 打开，关闭PUSH通知*/
	public static final String PUSHMSGSTATUS = BASE_URL + "pushmsgstatus.action";
	public static final String OPENPUSHMSGSTATUS = BASE_URL + "openpushmsgstatus.action";
	
	/** 统计签到人数 */
	public static final String QIANDAOTONGJI = BASE_URL + "qiandaotongji.action";
	
	
	/**
	 * These request codes are static but not final, so a reassignment anywhere changes them for
	 * every caller. As declared, all thirteen values are distinct, and a new code should avoid the
	 * ones already taken.
	 */
	public static int NewProgramCode = 1000;// 附近活动
	public static int NewsStory = 1001;// 附近新闻快递
	public static int LoginCode = 100;// 登陆界面处理
	public static int MediaComm = 200;// 幼儿用药

	/** 我的界面 */
	public static int MyInforMation = 300;//我的资料
	public static int MyInforAddress = 400;//添加地址
	public static int MYGuoMinshi = 500;//过敏史
	public static int My_Remark = 600;//备注
	public static int BENZHOU_ShiPu = 700;//本周食谱

	public static int MAINPAGE = 800;// 主界面

	public static int GROURECORD = 900;// 成长记录
	/**
	 * 1012 and 1016 break the hundreds pattern used above but still stay clear of 1000 and 1001.
	 */
	public static int GETCHITCHAT = 1012;//插入聊天列表
	public static int NOTICE_CODE = 1016; // 通知消息的返回码
	
	/**
	 * Read state of a notice: 0 means unread, 1 means read.
	 */
	public static final int MSG_NOREAD = 0;	//未读通知
	public static final int MSG_READ = 1;	//已读通知
	/**
	 * Push message types run from 1 to 14 with no gaps. The value 1 is also MSG_READ, so a number
	 * alone doesn't tell which family it belongs to. The values 1, 2, 8, 9 and 10 are the same
	 * numbers that appear in the type list of NotiCe_All.
	 */
	public static final int JPUSH_SYSTEM_MESSAGE = 1; //系统消息请求码
	public static final int JPUSH_KINDERGARTEN_MESSAGE = 2; //幼儿园消息
	public static final int JPUSH_WEEK_RECIPES_MESSAGE = 3; //本周食谱
	public static final int JPUSH_DAILY_MESSAGE = 4; //日报
	public static final int JPUSH_WEEKLY_MESSAGE = 5; //周报
	public static final int JPUSH_INFIRMARY_MESSAGE = 6; //校医消息
	public static final int JPUSH_HONOURS_MESSAGE = 7; //校园荣誉
	public static final int JPUSH_TEACHER_MESSAGE = 8; //教师圈
	public static final int JPUSH_BIRTHDAY_REMINDER_MESSAGE = 9; //生日提醒
	public static final int JPUSH_ACTIVITY_MESSAGE = 10; //活动消息
	public static final int JPUSH_REGISTRATION_MESSAGE = 11; //报到签到
	public static final int JPUSH_MOTH_REVIEW_MESSAGE = 12; //每月一评
	public static final int JPUSH_REPLY_MESSAGE = 13; //回复消息
	public static final int JPUSH_CURRICULUM = 14; //本周课程

}
