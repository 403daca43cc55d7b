package com.melmetro.uservices.constants;

/**
 * 常量配置
 */
public class AppConstants {

    /**
     * 服务器异常
     */
    public static final String MSG_SERVER_ERROR = "服务器异常";

    /**
     * 解析异常
     */
    public static final String MSG_PARSE_ERROR = "解析异常";

    /**
     * 登录成功
     */
    public static final String MSG_LOGIN_SUCCESS = "登录成功";
    /**
     * 发送成功
     */
    public static final String MSG_SEND_SUCCESS = "发送成功";


    /**
     * 手机号格式不正确
     */
    public static final String MSG_PHONE_INVALID = "手机号格式不正确";
    /**
     * 两次密码不一致
     */
    public static final String MSG_PASSWORD_MISMATCH_RETRY = "两次密码不一致，请重新输入";
    /**
     * 注册成功
     */
    public static final String MSG_REGISTER_SUCCESS = "注册成功";
    /**
     * 重置成功
     */
    public static final String MSG_RESET_SUCCESS = "重置成功";
    /**
     * 成功
     */
    public static final String MSG_SUCCESS = "成功";

    /**
     * 修改成功
     */
    public static final String MSG_MODIFY_SUCCESS_RELOGIN = "修改成功，请重新登陆";

    /**
     * 刷新完成
     */
    public static final String MSG_REFRESH_DONE = "刷新完成";

    /**
     * 请填写完整信息
     */
    public static final String MSG_FILL_ALL_INFO = "请填写完整信息";

    /**
     * 身份证格式不正确
     */
    public static final String MSG_ID_CARD_INVALID = "身份证格式不正确";

    /**
     * 请填写内容
     */
    public static final String MSG_FILL_CONTENT = "请填写内容";


    /**
     * 请添加图片
     */
    public static final String MSG_ADD_IMAGE = "请添加图片";

    /**
     * 两次密码不一致
     */
    public static final String MSG_PASSWORD_MISMATCH = "两次密码不一致";
    /**
     * 密码不能低于6位字符哦
     */
    public static final String MSG_PASSWORD_TOO_SHORT = "密码不能低于6位字符哦";
    /**
     * 新密码与旧密码不能相同
     */
    public static final String MSG_PASSWORD_SAME_AS_OLD = "新密码与旧密码不能相同";

    /**
     * 已经是最新版本
     */
    public static final String MSG_LATEST_VERSION = "已经是最新版本";

    /**
     * 文件路径
     */
    public static String filePath;
    /**
     * 相册默认是非多选状态
     */
    public static boolean albumSingleSelect = true;
    /**
     * 相机默认是允许拍照
     * 关闭打开拍照
     */
    public static boolean cameraEnabled = true;
    /**
     * 关闭打开拍照防止重复点击
     */
    public static boolean cameraClickEnabled = true;
    /**
     * 质量等级
     */
    public static String[] imageQualityLabels = new String[]{"一般",  "标准",  "高清",  "原图"};
    /**
     * 各质量等级对应的尺寸
     */
    public static int[] imageQualitySizes = new int[]{320,   520,   2048,  20000};
    /**
     * 图片默认上传数量
     */
    public static int defaultUploadImageCount = 3;
    /**
     * 缓存文件名
     */
    public static final String WEEX_DIR_PATH = "/weex/";

    /**
     * 缓存根目录名
     */
    public static final String WEEX_DIR_NAME = "weex";
    /**
     * 应用配置文件
     */
    public static final String APP_CONFIG_FILE = "AppConfig.json";
    /**
     * 城市地址
     */
    public static final String CITY_ADDRESS_FILE = "CityAddress.json";
    /**
     * Label and share texts shown to the user; SHARE_URL below is the link that goes with them.
     */
    public static final String LABEL_EVENT = "活动";
    public static final String SHARE_TITLE = "技师接单神器！你的好友邀请你加入速修通！";
    public static final String SHARE_DESCRIPTION = "海量订单想接就接，智能匹配派单合理，来速修通凭本事赚大钱";
    /**
     * 分享链接
     */
    public static final String SHARE_URL = "http://www.fixapp.example";

    /**
     * 工作资料图片路径
     */
    public static final String WORK_IMAGE_URL = "http://image.fixapp.example/uploads/work_img/";

    public static final String ROUTE_PLANNING_PAGE = "file:///android_asset/modifyRanges/routePlanning.html";
    public static final String INDEX_PAGE = "file:///android_asset/modifyRanges/index.html";
    public static final String AGREEMENT_PAGE = "file:///android_asset/modifyRanges/Agreement.html";
    /**
     * 选择群类型请求码
     */
    public static int requestSelectGroupType = 0x01;
    /**
     * 设置地址请求码
     */
    public static int requestSetAddress = 0x02;

    /**电话号码是否有效*/
    public static boolean phoneValid = false;

    /**名称是否有效*/
    public static boolean nameValid = false;

    /**缓存key*/
    public static String goodTypeModelsKey = "good_type_models_key";

    /**选择组织*/
    public static String selectOrganizationText = "选择组织";

    /**
     * Keys for Intent extras or bundle entries. Sender and receiver must use the same constant.
     */
    public static final String KEY_QUICK_MENU_FLAG = "quick_menu_flag";

    public static final String KEY_FLAG = "flag";

    public static final String KEY_TYPE = "type";


    /**用户id*/
    public static String userId = "";

    /**技师id*/
    public static int technicianId = -1;

    /**组织id*/
    public static String organizationId = "";

    /**任务id*/
    public static String taskId = "";

    /**绩效统计id*/
    public static String performanceStatId = "";

    /**每月绩效统计id*/
    public static String monthlyPerformanceStatId = "";

    /**每个人绩效考核id*/
    public static String personalPerformanceId = "";

    /**上传到阿里云里面的*/
    public static String ossUploadName = "";

    /**
     * Mutable global state shared across screens, like the ids above. It starts empty, not null,
     * so string checks need no null guard.
     */
    public static String extraInfo = "";

    /**应用包名*/
    public static final String PACKAGE_NAME = "com.melmetro.uservices";

    //====================================返回码
    /**返回码*/
    public static final String KEY_CODE = "code";

    /**消息*/
    public static final String KEY_MESSAGE = "message";

    /**数据*/
    public static final String KEY_DATA = "data";

    /**状态*/
    public static final String KEY_STATUS = "status";

    /**是否认证通过*/
    public static final String KEY_AUTH_STATUS = "auth_status";

    /**技能数目*/
    public static final String KEY_SKILL_COUNT = "skill_count";

    /**
     * Server result codes compared against the value under KEY_CODE.
     */
    public static final int RESULT_CODE_SUCCESS = 10000;
    public static final int RESULT_CODE_SESSION_ENDED = 10006;
    /**
     * Countdown length in seconds. The delays below are in milliseconds.
     */
    public static final int SECONDS_60 = 60;
    public static final int DELAY_3000_MS = 3000;
    public static final int DELAY_2000_MS = 2000;

    public static final int LIMIT_20 = 20;
    public static final int LIMIT_7 = 7;
    public static final int LIMIT_10 = 10;
    public static final int REQUEST_CODE_100 = 100;
    public static final int REQUEST_CODE_101 = 101;

    /**
     * Hex literals, equal to 4 and 9.
     */
    public static final int LIMIT_4 = 0x04;
    public static final int LIMIT_9 = 0x09;
    /**
     *设置选择上传的媒体类型
     */
    public static final int MEDIA_MODE_IMAGE = 0x00;
    /**
     * The three media modes must stay distinct, because a single int selects exactly one of them.
     */
    public static final int MEDIA_MODE_VIDEO = 0x01;
    public static final int MEDIA_MODE_IMAGE_AND_VIDEO = 0x02;
    /**
     * Upload size limit in bytes.
     */
    public static final int MAX_FILE_SIZE = 2150400;
    public static final int COUNT_2 = 2;
    /**
     * JPEG compression quality on the 0–100 scale used by Bitmap.compress.
     */
    public static final int COMPRESS_QUALITY = 85;
    /**
     * 5分钟
     */
    public static final int FIVE_MINUTES_MS = 5 * 60 * 1000;
    /**
     * 30S
     */
    public static final int THIRTY_SECONDS_MS = 30000;

    /**
     * Preference keys. Renaming one orphans values already stored under the old string.
     */
    public static final String IMAGE_SIZE_KEYNAME = "IMAGE_SIZE_KEYNAME";
    public static final String FONT_SIZE_SCALE_KEY = "FONTSIZESACLE";
    public static final String PHONE_NUMBER = "01000000000";
    /**
     * Raw Intent flag bitmask, kept as one decimal int.
     */
    public static final int ACTIVITY_FLAGS = 268500992;
    public static final int SIZE_10 = 10;
    public static final int SIZE_20 = 20;
    /**
     * OSS 图片缩放参数
     */
    public static final String OSS_IMAGE_RESIZE_PARAM = "?x-oss-process=image/resize,m_fill,h_300,w_300";
    /**
     * Prefix joined with a version string to form a name, so keep it unchanged for existing
     * lookups.
     */
    public static final String APP_VERSION_PREFIX = "uservices_v";
    /**
     * OSS 视频截帧参数
     */
    public static final String OSS_VIDEO_SNAPSHOT_PARAM = "?x-oss-process=video/snapshot,t_1,m_fast";

    /**
     * Server the user set on the login screen (ServerConfirmListener); every request goes there
     * while it is set (UpdateNetHostInterceptor, CustomInterceptor).
     */
    public static String baseUrl = "";

    /**
     * Which preset the login screen's server dialog offers: the release server or the test one.
     */
    public static boolean useReleaseServer = false;

    /**
     * Domain of the work order open in WorkInfoActivity.
     */
    public static String domainId = "";

    /**
     * Decimals of prices and money amounts.
     */
    public static final int PRICE_SCALE = 2;

    /**
     * Load more (paging) on the list screens.
     */
    public static final boolean REFRESH_STYLE = true;

    /**
     * Work list filter and sort set on WorkSortActivity and applied by WorkDbHelper: dates as
     * yyyy-MM-dd, empty for none; workScope and sortType -1 for none.
     */
    public static String serverType = "";
    public static String addTimeStart = "";
    public static String addTimeEnd = "";
    public static String planTimeStart = "";
    public static String planTimeEnd = "";
    public static String finishTimeStart = "";
    public static String finishTimeEnd = "";
    public static int workScope = -1;
    public static int sortType = -1;

    /**
     * Work list layout mode; WorkHomeFramgent sets 3.
     */
    public static int workListMode = 0;

    /**
     * Work list pages through WorkDbHelper's paged query.
     */
    public static boolean usePagedQuery = true;

    /**
     * Debug menu switch: the scanner takes its picture from the album.
     */
    public static boolean scanFromAlbum = false;

    /**
     * An update the server marks incompatible must be installed.
     */
    public static final boolean FORCE_UPDATE = true;

    /**
     * Sign-in address shown with its building name.
     */
    public static final boolean ADDRESS_ADJUST_ENABLED = false;

    /**
     * Organization picker mode: true opens it in mode 1 (choose a lead), false in mode 2
     * (selection with a remark).
     */
    public static final boolean IS_SINGLE_SELECT = false;
}
