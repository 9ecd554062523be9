/*
 * Defines the network addresses the client talks to: two hosts, SERVER and SERVER_EXT, and many
 * endpoint constants. Most endpoints are bare paths under "/app/1/" with no host, so a caller must
 * prepend a host before use. A few are already full URLs and must not be prefixed again: BANNER,
 * FILE_SERVER and the upload URLs built from it, the two SHARE_URL fields, APPLY_AUTHENTICA,
 * ROBOT_CHAT, ROBOT_WELCOME, the HOMEPAGE_ group and RULEEXPLAIN. Several names hold the same
 * path, so more than one constant can reach one endpoint. RULEEXPLAIN is the only field here that
 * is not final.
 */
package com.quanenor.mllive.config;

/**
 * 网络交互接口
 */
public class HnUrl {
    /**
     * Each bare path below becomes a full URL by concatenation with this host. For example, SERVER
     * + LOGIN ends in "/app/1/login". The host has no trailing slash because every bare path
     * starts with one.
     */
    public static final String SERVER = "http://live.server.example";
    /**
     * The second host. Only ROBOT_CHAT, ROBOT_WELCOME and the HOMEPAGE_ constants are built on it,
     * and their paths do not follow the "/app/1/" pattern.
     */
    public static final String SERVER_EXT = "http://ext.server.example";

    /**
     * This is a path only. The version check address is SERVER + CHECK, which ends in
     * "/app/1/getVersion".
     */
    public static final String CHECK = "/app/1/getVersion";// 检查升级

    // 服务器域名
    public static final String BANNER = "http://live.server.example/app/1/slideShowSkip";// banner轮播id
    /**
     * This URL writes out the host in full instead of building on SERVER, as do BANNER and both
     * share URLs. Changing SERVER therefore leaves these four, and the upload URLs built from
     * FILE_SERVER, on the old host.
     */
    public static final String FILE_SERVER = "http://live.server.example/upload/";// 文件服务器
    /**
     * FILE_SERVER ends with "/", so file names are appended without a leading slash. This one ends
     * in "/upload/index.php", and FILE_UPLOAD_VIDEO likewise ends in "/upload/video.php".
     */
    public static final String FILE_UPLOAD_API = FILE_SERVER + "index.php";// 头像
    public static final String FILE_UPLOAD_VIDEO = FILE_SERVER + "video.php";   // 服务器视频上传
    /**
     * Both share addresses end with "/", so anything appended to them becomes the last path
     * segment.
     */
    public static final String SHARE_URL = "http://live.server.example/h5/share/";
    public static final String SHARE_URL_BACK = "http://live.server.example/h5/sharePlayBack/";

    // 个人中心
    /** 用户登录 */
    public static final String LOGIN = "/app/1/login"; // 登录
    public static final String BACK_SYNCH = "/app/1/getPlayBackMsg"; // 回播同步
    /** 用户注册 */
    public static final String REGISTER = "/app/1/register";// 注册
    public static final String ROOM_USER_DETAIL = "/app/1/getRoomUserInfo";
    /** 忘记密码 */
    public static final String FORGETPWD = "/app/1/forgetPwd";// 忘记密码
    /** 用户信息 */
    public static final String USER_INFO = "/app/1/getUserInfo";
    /** 保存用户信息 */
    public static final String SAVE_USER_INFO = "/app/1/saveUserInfo";
    /** 发送验证码 */
    public static final String SENDSMS = "/app/1/sendSms";
    /** 检测提现方式是否审核 */
    public static final String HAS_ACC = "/app/1/isCashMethodExamine";
    /** 设置 修改密码 */
    public static final String MODIFYPWD = "/app/1/modifyPwd";
    /** 余额兑换列表 */
    public static final String V_CONVERT = "/app/1/exchangeList";
    /** 获取礼物列表 */
    public static final String API_GET_GIFTS = "/app/1/getGifts";
    /**
     * This path sends a gift inside a live room. PRIVATE_SEND_GIFT below is a separate endpoint
     * for gifts sent in private messages.
     */
    public static final String API_APP_SEND_GIFT = "/app/1/sendGift";
    public static final String SEND_PRIVATELETTER = "/app/1/sendPrimsg"; //直播间里向主播发送私信
    public static final String CLEAR_PRI = "/app/1/setOnePrimsg"; // 设置即时收私信 清未读数
    public static final String IGNORE_NOTREAD = "/app/1/ignoredMsg"; //直播间 清空私信未读消息
    public static final String PRIVATE_SEND_GIFT = "/app/1/sendPrigift"; // 私信送礼物
    public static final String USER_RANK = "/app/1/level"; // 富豪等级
    public static final String PRIVATELETTER_LIST = "/app/1/getPrimsgList";//私信列表
    public static final String PRIVATELETTER_DETAIL = "/app/1/getPrimsgDetail";//私信详情
    public static final String GEN_LIVE = "/app/1/genLive";//创建直播间
    public static final String LIVE_DELETE = "/app/1/destroyUserPlayBack";// 删除回播
    /**
     * IS_ROB only asks whether grabbing is allowed, while LUCKYMONEY_RESULT performs the grab, so
     * the two are separate requests.
     */
    public static final String IS_ROB = "/app/1/isRob"; // 是否能抢红包
    public static final String LUCKYMONEY_RESULT = "/app/1/robMoney"; // 抢红包
    public static final String SEND_LUCKYMONEY = "/app/1/sendLuckMoney"; // 发红包
    public static final String LUCKYMONEY_DETAIL = "/app/1/getLuckMoney";// 红包详情

    // 系统消息
    public static final String SYSTEM_MESSAGE = "/app/1/getSystemMsg";

    // 公聊
    public static final String PUBLIC_CHAT = "/app/1/getPubNotifyUrl";
    public static final String SEND_PUBLIC_MSG = "/app/1/sendPubmsg";// 发公屏消息
    public static final String SEND_DANMU_MSG = "/app/1/sendLaba"; // 发送弹幕
    public static final String ADDADMIN = "/app/1/addAdmin";// 增加管理员
    public static final String CANCELADMIN = "/app/1/cancelAdmin";// 撤销管理员

    public static final String CONTRI_GAME = "/app/1/getGameRank";// 贡献榜 游戏榜
    public static final String CONTRI_FANS = "/app/1/getAllFansRank"; // 贡献榜 粉丝榜
    public static final String CONTRI_REWARD = "/app/1/getRewardRank"; // 贡献榜 打赏榜
    public static final String CONTRI_GETGUARD = "/app/1/getGuardRank"; // 贡献榜 守护榜
    public static final String LIVE_ONLIINES = "/app/1/getOnlines";// 获取在线列表
    public static final String GUARD_LIST = "/app/1/getGuardInfo";

    public static final String FANS_CON_TOTAL = "/app/1/getRankTotal";
    public static final String FANS_CON = "/app/1/getFansRank";// 排行榜

    /**
     * Entering a replay room uses its own path, ENTER_BACKROOM, rather than ENTER_ROOM.
     */
    public static final String ENTER_ROOM = "/app/1/enterroom";// 进入房间
    public static final String ENTER_BACKROOM = "/app/1/enterPlaybackRoom";// 进入回播房间
    public static final String HEARTBEAT = "/app/1/heartbeatAnchor"; // 主播心跳
    public static final String LEAVEROOM = "/app/1/leaveRoom";// 离开房间
    public static final String PULLBLACK = "/app/1/setBlacklist";// 拉黑
    public static final String BLACK_LIST = "/app/1/getBlacklist";// 黑名单
    public static final String GETREPORT = "/app/1/getReport";// 获取举报列表
    public static final String REPORT = "/app/1/reportUser";// 举报用户
    public static final String GAG = "/app/1/addMute";// 禁言
    public static final String KLICKOUT = "/app/1/addKick";// 踢出房间
    public static final String SEARCHUSER = "/app/1/searchUser";// 搜索用户

    public static final String ANCHOR_BACK_TO_ROOM = "/app/1/toEnterAnchorroom"; //主播返回直播间
    public static final String ANCHOR_LEAVE_ROOM = "/app/1/leaveAnchorRoom";

    public static final String SENDGUARD = "/app/1/sendGuard";// 发送守护
    public static final String ROOMADMINS = "/app/1/getRoomAdmins";// 房间管理员
    public static final String USER_EXIT = "/app/1/logout";// 退出

    // 关注模块
    public static final String ADDFOLLOW = "/app/1/addFollow";// 添加关注
    public static final String SETTING_NO_FOCUS = "/app/1/cancelFollow";// 取消关注
    /**
     * This is an alias of ADDFOLLOW, so both names reach "/app/1/addFollow". It is a constant
     * expression, so its text is copied into calling code at compile time, and callers must be
     * recompiled after ADDFOLLOW changes.
     */
    public static final String SETTING_FOCUS = ADDFOLLOW;// 添加关注
    public static final String ADDITUDE = "/app/1/attitude";

    public static final String INCOME = "/app/1/income";// 收入
    public static final String GET_ONE_INCOME = "/app/1/getMydaycount"; // 单日详情
    public static final String GET_INCOME_DETAIL = "/app/1/getMydayLogs";//日明细
    public static final String GET_THIRTY = "/app/1/getMyThirtydayLogs";// 30d明细
    public static final String VCOIN = "/app/1/getTotalDot";
    public static final String COIN_LIST = "/app/1/coinList";
    public static final String COCTOCOIN = "/app/1/doctocoin";
    /**
     * This holds the same path as API_GETWITHDRAWLOGS, so the two names reach one endpoint.
     */
    public static final String CASHLOG = "/app/1/getCashLog";
    public static final String ISBANDWECHAT = "/app/1/isBindWechat"; // 是否绑定微信
    public static final String BIND_WECHART = "/app/1/bindWechat"; // 绑定微信
    public static final String ISBINDMOBLIE = "/app/1/isBindMobile"; // 是否绑定过手机号
    public static final String BINDMOLIE = "/app/1/bindMobile"; // 绑定手机号
    public static final String VERTIFY_CASH_PHONE = "/app/1/verifyCashPhone";//申请提现验证手机号
    public static final String ALPAY_PAY = "/app/1/alipaymobile"; // 支付宝
    public static final String WECHAT_PAY = "/app/1/wxPay";   // 微信支付

    public static final String SEARCHANCHORS = "/app/1/searchAnchors"; // 搜索主播
    public static final String SEARCH_MUSIC = "/app/1/searchMusic"; // 搜索音乐
    /**
     * Unlike its neighbours, this value already includes SERVER and ends in "/app/1/applyAnchor".
     * Prefixing SERVER again would repeat the host.
     */
    public static final String APPLY_AUTHENTICA = SERVER + "/app/1/applyAnchor";// 申请认证
    public static final String APPLYCASH = "/app/1/applycash";// 申请提现
    public static final String API_GETWITHDRAWLOGS = "/app/1/getCashLog"; // 提现记录
    public static final String API_GETSENDGIFTLOGS = "/app/1/getSendGiftLogs"; // 星币 送出
    public static final String API_GETRECVGIFT_LOGS = "/app/1/getRecvGiftLogs"; // 星币收益
    public static final String API_GETPAYLOGS = "/app/1/getPayLogs"; // 星币充值
    public static final String STOP_LIVE = "/app/1/stopLive";   // 下播
    public static final String GET_CASH_METHOD = "/app/1/getCashMethod"; // 获取提现方式
    public static final String RESET_CASH_ACCOUNT = "/app/1/resetCashAccount"; //切换支付宝，微信账户


    // 首页
    public static final String NEW_ANCHORS = "/app/1/getHotAnchors";// 热门
    /**
     * This holds the same path as NEW_ANCHORS on the line above, so both names fetch the hot list.
     * The newest list uses NEWEST_ANCHORS instead.
     */
    public static final String HOT_ANCHORS = "/app/1/getHotAnchors";// 热门
    public static final String NEWEST_ANCHORS = "/app/1/getNewAnchors";// 最新
    public static final String ROBOT = "/app/1/getRobot"; // 虚拟聊天
    /**
     * This is a full URL on SERVER_EXT whose path lies outside the "/app/1/" scheme. ROBOT above
     * is a bare path meant for the main host.
     */
    public static final String ROBOT_CHAT = SERVER_EXT + "/miGameCMS/index.php/index/index_user/getAdRobotAndroid"; // 虚拟聊天
    public static final String ROBOT_WELCOME = SERVER_EXT + "/miGameCMS/index.php/index/index_user/getComeRobot"; // 欢迎加入
    public static final String NEW_TOPIC_ANCHORS = "/app/1/getClassAnchors";// 话题下主播列表
    public static final String GETAD = "/app/1/getAd";// 获取广告

    // 首页banner
    public static final String HOMEPAGE_TOP_BANNER = SERVER_EXT + "/h5/wxPro/AppHome/topBanner.php"; //首页轮播
    /**
     * The HOMEPAGE_ constants are full URLs to .php pages on SERVER_EXT. One example ends in
     * "/h5/wxPro/AppHome/gameBanner.php", and none of them needs a host added.
     */
    public static final String HOMEPAGE_HOT_GAME_BANNER = SERVER_EXT + "/h5/wxPro/AppHome/gameBanner.php"; //首页热门游戏
    public static final String HOMEPAGE_TOP_BUTTON = SERVER_EXT + "/h5/wxPro/AppHome/topBtn.php"; //首页头部按钮
    public static final String HOMEPAGE_CARD_GAME = SERVER_EXT + "/h5/wxPro/AppHome/gameBtnAndroid.php"; //首页游戏按钮
    public static final String HOMEPAGE_INFO = SERVER_EXT + "/h5/wxPro/Ad/homeTip.php"; //资讯信息

    /**
     * This is a bare path to getSlideShow. It differs from BANNER, which is a full URL to
     * slideShowSkip.
     */
    public static final String BANNER_IMG = "/app/1/getSlideShow";//轮播图
    public static final String BANNBER = "/app/1/getHome";

    /** 直播开播 */
    public static final String PUSH_STARTLIVE = "/app/1/startLive";
    /** 推流 */
    public static final String GET_PUSH = "/app/1/startLivePush";

    // 隐私设置
    public static final String DEL_BLACKLIST = "/app/1/delBlacklist";// 解除黑名单

    // 话题管理
    public static final String OBTAIN_TOPIC = "/app/1/getLiveclass";// 获取话题
    public static final String SEARCHLIVECLASS = "/app/1/searchLiveclass";// 搜索话题
    // 消息模块
    public static final String SYSTEM_INFO = "/app/1/getSystemMsg";// 系统
    public static final String UNREAD_NUMBER = "/app/1/getAllUnread";// 获取未读数

    // 分享
    public static final String ROOM_SHARE = "/app/1/sharesuc";// 分享成功后的接口
    public static final String MISSION_PROGRESS = "/app/1/completionSchedule";// 获取任务进度
    public static final String CAN_STARTLIVE = "/app/1/couldStartLive";// 主播是否可以开播

    public static final String SHARELIST = "/app/1/shareList";// 应援主播列表
    public static final String HELP = "/app/1/help";// 帮助中心
    public static final String USER_PROFILE = "/app/1/getProfile";// 用户资料
    public static final String ABOUT = "/app/1/about";// 关于我们
    public static final String FEED_BACK = "/app/1/feedback";// 意见反馈
    public static final String USER_FOCUS = "/app/1/getUserFollowings";// 主播关注
    public static final String USER_FANS = "/app/1/getUserFollowers";// 主播粉丝
    public static final String USER_WARD = "/app/1/getUserGuards";// 我守护的

    // 回放列表
    public static final String PLAYBACKLIST = "/app/1/getUserPlayBackList";

    // 首页回播列表
    public static final String HOME_BLACKLIST = "/app/1/getHomePlayBackList";
    // 邀请好友
    public static final String INVITE_FRIEND = "/app/1/invitation";
    public static final String HOME_NEAR = "/app/1/nearAnchor"; // 附近

    /**
     * GET_TASK claims a reward, while LIST_TASK and LOGIN_TASK_STATUS only read status, each on
     * its own path.
     */
    public static final String GET_TASK = "/app/1/receiveRewards";// 领取奖励
    public static final String LIST_TASK = "/app/1/getTaskStatus";// 任务状态
    public static final String LOGIN_TASK_STATUS = "/app/1/getLoginTaskStatus";// 登录任务状态

    public static final String GETXP="/app/1/readexp";
    //游戏奖励领取
    public static final String GAME_GET="/app/1/rewardgame";

    // 登录条款
    public static String RULEEXPLAIN = SERVER + "/app/1/getloginProvision";
}
