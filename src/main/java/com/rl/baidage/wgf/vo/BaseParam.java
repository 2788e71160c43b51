/*
 * Holds the app-wide constants: three server roots, the relative endpoint paths for each, storage
 * folders, intent keys and request codes, QR content prefixes, and one shared mutable slot for the
 * logged-in member's real-name data. The server root is read from a JVM system property once, when
 * the class loads, and the three hosts are built from it at that moment. Assigning SERVER later
 * does not change URL_HOST, URL_HOST1 or URL_HOST2, so code that switches servers must reassign
 * all four. The hosts end without a slash and the endpoint paths start without one, so a separator
 * is needed when joining them.
 */
package com.rl.baidage.wgf.vo;

/**
 * 全局常量：服务器地址、接口路径、签名参数、页面间传值的键
 */
public class BaseParam {

	/** 服务器地址，取自设置 wgf.server（默认本机 8080 端口） */
	public static String SERVER = System.getProperty("wgf.server", "http://127.0.0.1:8080");
	/** web 接口（HttpApi） */
	public static String URL_HOST = SERVER + "/web";
	/** items 接口（HttpRequestApi） */
	public static String URL_HOST1 = SERVER + "/api";
	/** 图片上传（HttpImageApi） */
	public static String URL_HOST2 = SERVER + "/img";

	/**
	 * Non-final, so other code may overwrite it at run time; until then it reads "1.0".
	 */
	public static String versionName = "1.0";
	/** 密钥占位：真实的键不在代码里 */
	public static final String AILC_APPKEY = "YOUR_APP_KEY";
	/**
	 * Goes with AILC_APPKEY as the signing parameters named in the class comment.
	 */
	public static final String AILC_SEC = "YOUR_APP_SECRET";

	public static final String SETTINGS_L = "settings";
	/**
	 * Relative folder with no leading or trailing slash, unlike APP_CATALOGUE, so callers must add
	 * the separators themselves.
	 */
	public static final String IMAGE_PATH = "wgf/images";
	/**
	 * Starts and ends with a slash, so FileUtil can append it straight to the SD card path and
	 * then add a file name.
	 */
	public static final String APP_CATALOGUE = "/wgf/cache/";
	/** 默认头像 */
	public static final String URL = "drawable://" + com.rl.baidage.wgf.R.drawable.ic_launcher;

	/**
	 * Request code used when opening registration for a result; the next constant is the result
	 * code registration answers with.
	 */
	public static final int ACT_FORRESULT_REQUESTCODE_TOREGISTER = 1001;
	public static final int ACT_FORRESULT_RESULTCODE_FROMREGISTER = 1002;
	/**
	 * Intent extra keys for the user name and password; the sender and the receiver must use the
	 * same constant.
	 */
	public static final String ACT_INTENT_PARAM_USENAME = "userName";
	public static final String ACT_INTENT_PARAM_PWD = "passWord";

	/** 登录会员的实名信息（登录时取得，手机鉴权号页显示） */
	public static RealInfoParam REALINFOPARAM;

	/** 二维码内容前缀 */
	public static final String URL_MEETING_CODE = "wgf://meeting/";
	/**
	 * Member counterpart of URL_MEETING_CODE; scanned text can be sorted by which prefix it starts
	 * with.
	 */
	public static final String URL_MEMBER_CODE = "wgf://member/";

	// items 接口（URL_HOST1）
	public static final String URL_LAND = "user/login";
	public static final String URL_REGISTER = "user/register";
	public static final String URL_PHONE_CODE = "sms/send";
	public static final String URL_RESET_PASSWORD = "user/password";
	public static final String URL_MEMEBER_BINDMOBILE = "member/bind_mobile";
	/**
	 * Category list; DegreeParam and CategoryParam both describe its rows.
	 */
	public static final String URL_GET_CATEGORY = "category/list";
	/**
	 * Child regions of a given region, read as AreaParam rows.
	 */
	public static final String URL_REGIONS_BYID = "regions/children";
	/**
	 * Address list, whose entries map to AddressParam.
	 */
	public static final String URL_MEMBER_ADDRESS = "member/address";
	public static final String URL_MENBER_ADD_ADDRESS = "member/address_save";
	public static final String URL_MEMBER_DEL_ADDRESS = "member/address_delete";
	public static final String URL_GET_AUTH_INFO = "member/auth_info";
	public static final String URL_GET_INFO = "member/info";
	public static final String URL_MEMBER_EDITUSER_INFO = "member/edit_info";
	public static final String URL_MEMBER_GETSHOP_INFO = "member/shop_info";
	public static final String URL_MEMBER_ADDSHOP = "member/shop_apply";
	/**
	 * Bound members, whose rows map to MemberParam.
	 */
	public static final String URL_MEMBER_GETBIND_USER_INFOS = "member/recommends";
	public static final String URL_MEMBER_GET_MESSAGE = "member/messages";
	public static final String URL_MEMBER_GETSHIPPING = "member/shipping";
	public static final String URL_MEMBER_CHECK_EXPRESS = "member/express";
	public static final String URL_REAL_NAME = "member/real_name";
	public static final String URL_FEED_BACK = "feedback/add";
	public static final String URL_ARTICLE_GETCATEGORY = "article/categories";
	public static final String URL_ARTICLE_GETCATEGORY_ByALIAS = "article/by_alias";

	// web 接口（URL_HOST）
	public static final String URL_REPLACE = "ads/list";
	public static final String URL_USERS_LOGIN_SYNC = "users/login_sync";
	public static final String URL_USERS_INFO = "users/info";
	/**
	 * Work-point history, whose entries map to PointParam.
	 */
	public static final String URL_USERS_WORKPOINT_LOG = "users/workpoint_log";
	public static final String URL_CONFIGS = "configs/value";
	public static final String URL_CONFIGS_GET = "configs/get";
	public static final String URL_MEETING_AREA = "meeting/areas";
	public static final String URL_MEETING_LIST = "meeting/list";
	public static final String URL_MEETING_DETAILS = "meeting/view";
	public static final String URL_MEETING_SUMMARY = "meeting/summary";
	/** 会议评论（会员的会议总结），按会议 */
	public static final String URL_MEETING_COMMENTS = "meeting/comments";
	public static final String URL_USER_SIGNUP = "meeting/signup";
	public static final String URL_ORGANIZER_SIGNUP = "meeting/organizer_signup";
	public static final String URL_ORGANIZERS_MEETING = "organizers/meetings";
	public static final String URL_SPACE_INDEX = "spaces/list";
	public static final String URL_SPACE_CREATE = "spaces/create";
	public static final String URL_TEACHERS_INDEX = "teachers/list";
	/**
	 * One path serves three product kinds, told apart by a types value of 1, 2 or 3, read as
	 * MoneyPointVo, JifenPointVo and ProductParamVo.
	 */
	public static final String URL_EXCH_PRODUCT_LIST = "products/list";
	public static final String URL_PRODUCTS_VIEW = "products/view";
	public static final String URL_PRODUCTS_BUY = "products/buy";
	public static final String URL_MEMBER_TEACHER = "member/teacher_apply";
	/** 主办方（组织者）申请 */
	public static final String URL_MEMBER_ORGANIZER_APPLY = "member/organizer_apply";
	public static final String URL_MEMBER_APPLY_MEETING = "member/apply_meetings";
	/** 我的会议总结（MySummentsAct） */
	public static final String URL_MEMBER_SUMMARY_LIST = "member/summaries";
	public static final String URL_MEMBER_TEACHERS_APPLY_MEETING = "member/teacher_meetings";
	/**
	 * A venue's meeting applications, whose rows map to PersonMeetingSpaceVo.
	 */
	public static final String URL_MEMBER_SPACES_MEETING = "member/space_meetings";
	public static final String URL_MEMBER_SPACES_CANCLE = "member/space_cancel";
	public static final String URL_MEMBER_INCITES_LIST = "member/invites";
	public static final String URL_MEMBER_INVITES_HANDLE = "member/invite_handle";
	/** 申请成为场地提供者（VenueProviderAct）、我的场地（MySpaceAct） */
	public static final String URL_MEMBER_SPACE_APPLY = "member/space_apply";
	public static final String URL_MEMBER_SPACES = "member/spaces";
	public static final String URl_MEMBER_INVITES_CREATE = "member/invite_create";
	public static final String URL_MEMBER_GET_MESSAGE_BYID = "member/message";
	public static final String URL_MEMBER_ORGANIZERS_ADD_MEMBER = "member/organizer_add";
	public static final String URL_MEMBER_TICKET_DELETE = "member/ticket_delete";
	public static final String URL_MEMBER_WORKPOINT_TICKET_CREATE = "member/ticket_create";
	public static final String URL_MEMBER_WORKPOINT_TICKET_ORDERS = "member/ticket_pay";
	/** 我的订单（兑换券产品订单）、工分兑换订单 */
	public static final String URL_MEMBER_TICKET_ORDER_LIST = "member/ticket_orders";
	/**
	 * Work-point exchange orders, read as OrderListVo; the ticket orders above use OrderListParam.
	 */
	public static final String URL_MEMBER_EXCH_ORDERS = "member/exch_orders";

	// 图片接口（URL_HOST2）
	public static final String URL_UPLOAD_IMAGE = "upload";
}
