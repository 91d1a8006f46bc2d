/*
 * Holds the app's shared string keys, numeric codes and storage paths in one place, so that every
 * class naming the same key or code uses the same literal. Most members are public static final
 * fields. The String and primitive ones are compile-time constants, which javac copies into each
 * class that reads them, so changing a value means rebuilding those classes as well. The storage
 * directory paths work differently: they are computed once, when the class is first loaded.
 * isDecoction is the one mutable field, and it is process-wide state that any class can overwrite.
 * The nested interfaces group related codes so callers write names such as
 * AccountMoneyType.ACCOUNT_CASH.
 */
package com.solnerio.bjhzy.util;

import android.os.Environment;

public class Constants {

    /**
     * No instance state exists, so this constructor does nothing and every member is reached
     * statically.
     */
    public Constants() {
    }

    /**
     * This field has no access modifier, so unlike its neighbours it can be seen only by classes
     * in com.solnerio.bjhzy.util.
     */
    static final String EVENT_UPDATE_REGISTRATION = "event_update_registration";
    public static final String ACTIVITY_HEADER_TITLE = "activity_header_title";
    public static final String HEADER_TITLE_SELECT_ADDRESS = "header_title_select_address";

    /**
     * 0x99 is 153 in decimal.
     */
    public static final int REQUEST_CODE = 0x99;

    /**
     * The three item types are the distinct ints 0, 1 and 2, and code that branches on them can
     * tell them apart only by these values.
     */
    public static final int ITEM_TYPE_FINISH = 0;
    public static final int ITEM_TYPE_INPUT = 1;
    public static final int ITEM_TYPE_EDIT = 2;

    public static final int UPDATE = 1;

    /**
     * Status codes in this class are Strings, not ints. Values built at run time, such as parsed
     * ones, must be matched with equals, because == compares references and only literals are
     * interned.
     */
    public static final String ORDER_STATUS_SERVICE = "1";

    public static final String UPDATE_DATUM = "update_datum";
    public static final String DATUM = "datum";
    public static final String BOLAUTH = "BOLAUTH";
    public static final String AUTH_BEAN = "AUTH_BEAN";
    public static final String AUTH_DATUM = "AUTH_DATUM";
    public static final String NEW_AUTH_DATUM = "NEW_AUTH_DATUM";
    /**
     * The field name ends in STAT, but the key it holds is NEW_AUTH_CACHE_STATE, so anything
     * reading the raw key must use the value, not the field name.
     */
    public static final String NEW_AUTH_CACHE_STAT = "NEW_AUTH_CACHE_STATE";
    public static final String DOCTOR_DETAIL = "DOCTOR_DETAIL";

    /**
     * The value begins with a space, so a key typed as FIRST_NOTICE without that space is a
     * different string; always go through this constant.
     */
    public static final String FIRST_NOTICE = " FIRST_NOTICE";

    //新的资料业务区分参数
    public static final String AUTH_WAIT = "2";//待认证
    /**
     * With AUTH_WAIT just above, the auth states are the strings "1" (passed), "2" (waiting) and
     * "3" (not submitted), as the inline comments label them. Like ORDER_STATUS_SERVICE, they need
     * equals for comparison.
     */
    public static final String AUTH_SUCCES = "1";//认证通过
    public static final String AUTH_UNKNOWN = "3";//未提交
    /**
     * Unlike the three codes before it, AUTH_STAT is a key name, not a fourth state value.
     */
    public static final String AUTH_STAT = "AUTH_WAIT_STATE";//认证类型
    public static final String AUTH_UPLOAD_CREDENTIALS = "AUTH_UPLOAD_CREDENTIALS";//上传证书的标记
    public static final String AUTH_UPLOAD_PAPER_FILE = "paperfile";//上传文件的标记
    public static final String AUTH_SELECT_ADDRESS = "AUTH_SELECT_ADDRESS";//地址选择跳转地址选择界面的原因
    public static final String AUTH_CACHE_KEY = "authcachekey";//认证缓存的key

    public static final String BANK_CARD_INFO = "bank_card_info";//银行卡bean
    public static final String BANK_SEARCH_LIST = "bank_search_list";//银行搜索列表
    public static final String ACCOUNT_BALANCE_VISIBLE = "account_balance_visible";//账户余额是否可见
    public static final String BALANCE_TOTAL_REVENUE = "balance_total_revenue";//总收益
    public static final String PHONE_NUMBER = "PHONE_NUMBER";
    /**
     * NET_ERROR is the String "-1", while NET_SUCCESS is the int 0. A check must compare against
     * the matching type: String.equals for the error and == for success. Comparing an int with
     * NET_ERROR will not compile.
     */
    public static final String NET_ERROR = "-1";
    public static final int NET_SUCCESS = 0;

    public static final String ALL_LABEL = "all_label";
    public static final String PATIENT_ID = "PATIENT_ID";
    public static final String ORDER_ID = "ORDER_ID";

    public static final String LIST_LABEL = "list_label";//药方标签
    public static final String LIST_CUSTOM_LABEL = "list_custom_label";//自定以药方标签
    public static final String LIST_HOSPITAL = "list_hospital";//对应的医院
    public static final String LIST_SPECIALITY = "list_speciality";//科室
    public static final String LIST_DEPARTMENT = "list_department";//部门
    public static final String LIST_DUTY = "list_duty";//职务

    public static final String DIAGNOSIS_SERVICE_FEE = "diagnosis_service_fee";//诊金费
    public static final String INQUIRING_PRICE = "INQUIRING_PRICE";//问诊价格
    public static final String PRESCRIPTION_DETAIL = "PRESCRIPTION_DETAIL";//处方单详情
    public static final String TABOO_DETAIL = "TABOO_DETAIL";//禁忌信息
    public static final String CONFIG_DETAIL = "CONFIG_DETAIL";//配置信息
    public static final String SWITCH_PARAMS = "switch_params";//开关配置

    /**
     * HOME_UPDATE_VISIT, UPDATE_VISIT and the later EVENT_UPDATE_VISIT are three different
     * strings, so whatever sends one of them and whatever listens for it must use the same
     * constant.
     */
    public static final String HOME_UPDATE_VISIT = "home_update_visit";//刷新主页
    public static final String UPDATE_VISIT = "update_visit";//刷新数据

    /**
     * Each EVENT_ value is a distinct string and can be told apart from the others only by its
     * text. EVENT_UPDATE_REGISTRATION at the top of the class follows the same naming but is
     * package-private.
     */
    public static final String EVENT_UPDATE_HOME = "event_update_home";//调转到主页
    public static final String EVENT_UPDATE_ADVISORY = "event_update_advisory";//调转到咨询页面
    public static final String EVENT_UPDATE_PATIENT = "event_update_patient";//调转到患者页面
    public static final String EVENT_UPDATE_SERVICE = "event_update_service";//调转到服务管理页面
    public static final String EVENT_UPDATE_SERVICE_NUMBER = "event_update_service_number";//调转到服务号设置页面
    public static final String EVENT_UPDATE_VISIT = "event_update_visit";

    /**
     * Two store names exist: "data" here and "data_cache" in SHARE_NAME_CACHE further down. These
     * are distinct names, so data stored under one is not found under the other.
     */
    public static final String SHARE_NAME = "data";
    public static final String EXTRA_EDIT_TEMPLATE = "extra_edit_template";
    public static final String EXTRA_EDIT_DRUG_PARAMS = "extra_edit_drug_params";
    public static final String EXTRA_EDIT_DRUG_SHOWDIALOG_ONCREATE = "EXTRA_EDIT_DRUG_SHOWDIALOG_ONCREATE";
    public static final String EXTRA_MEDICATION_ADVICE = "extra_medication_advice";
    public static final String EXTRA_MEDICATION_TAKE_TIME = "extra_medication_take_time";
    public static final String EXTRA_MEDICATION_TABOO = "extra_medication_taboo";

    public static final String ANNOUNCEMENT_OPERATE_TAG = "announcement_operate_tag";
    public static final String ANNOUNCEMENT_OPERATE_DETAIL = "announcement_operate_detail";

    /**
     * 0 means a new announcement and 1 an edit. These share their numbers with ITEM_TYPE_FINISH
     * and ITEM_TYPE_INPUT but form a separate scheme, so the number alone does not say which
     * scheme it belongs to.
     */
    public static final int ANNOUNCEMENT_NEW_BUILD = 0;
    public static final int ANNOUNCEMENT_EDIT = 1;

    /**
     * Two of these three request codes share the value 10000; REQUEST_CODE_MEDICATION_SPCIEAL
     * alone is 10066. Any new code should be checked against REQUEST_CODE (153) as well.
     */
    public static final int REQUEST_CODE_MEDICATION_ADVICE = 10000;
    public static final int REQUEST_CODE_MEDICATION_SPCIEAL = 10066;
    public static final int REQUEST_CODE_UPDATE_NOTICE_LIST = 10000;

    public static final String VISIT_COUNT = "VISIT_COUNT";//复诊次数

    //key:代煎
    public static final String GENERATIONFRY_ID = "GENERATIONFRY_ID";

    //key:存入药方id
    public static final String YAOFANG_ID = "YAOFANG_ID";

    //key:用药提醒对应的药品的id记录
    public static final String EDIT_YAOFANG_ID = "EDIT_YAOFANG_ID";

    //key:用药提醒对应的saveparams的对应的id记录
    public static final String SAVE_PARAMS_ID = "SAVE_PARAMS_ID";

    //key:发送带图片的消息的头部信息
    public static final String IMG_HEADER = "IMG_HEADER";

    //key:扫码添加好友的头部信息
    public static final String QR_HEADER = "QR_HEADER";

    //key:微信是否安装
    public static final String WE_CHAT = "WE_CHAT";

    //key:对应的用药提醒编辑中的提醒标题
    public static final String EDIT_PRESCRIPTION_SHAPE_ID = "EDIT_PRESCRIPTION_SHAPE_ID";

    //key:对应的用药提醒编辑中的第二步的提醒标题
    public static final String EDIT_PRESCRIPTION_SHAPETWO_ID = "EDIT_PRESCRIPTION_SHAPETWO_ID";

    //key:对应的用药提醒编辑中的第三步的提醒标题
    public static final String EDIT_PRESCRIPTION_SHAPETHREE_ID = "EDIT_PRESCRIPTION_SHAPETHREE_ID";

    //key:对应的用药提醒编辑中的医院
    public static final String EDIT_HOSPITAL_ID = "EDIT_HOSPITAL_ID";

    //key:对应的用药提醒编辑中的医嘱
    public static final String EDIT_MEDICATIONADVICE_ID = "EDIT_MEDICATIONADVICE_ID";

    //key:对应的用药提醒编辑中服药的禁忌
    public static final String EDIT_MTABOO_ID = "EDIT_MTABOO_ID";

    //key:对应的用药提醒编辑中的服药时间
    public static final String EDIT_MMTIME_ID = "EDIT_MMTIME_ID";

    //key:对应的用药提醒编辑中的症候
    public static final String EDIT_ARGUEDISEASE_ID = "EDIT_ARGUEDISEASE_ID";

    //key:对应的用药提醒编辑中的医生结论
    public static final String EDIT_DOCTORCONCLUSION_ID = "EDIT_DOCTORCONCLUSION_ID";

    //key:对应的用药提醒编辑中的品牌
    public static final String EDIT_BRAND_ID = "EDIT_BRAND_ID";

    //key:对应的用药提醒编辑中的商品品牌药方药方
    public static final String EDIT_BRANDYAOFANG_LIST = "EDIT_BRANDYAOFANG_LIST";

    //key:是否处于开处方的编辑状态
    public static final String EDITINTENT_DRUG_STATE = "EDITINTENT_DRUG_STATE";

    //key:是否从选择药物界面跳转到模板页面
    public static final String EDIT_SKIP_TEMPLATE_STATE = "EDIT_SKIP_TEMPLATE_STATE";

    //key:是否从模板界面进入选择药物界面
    public static final String EDIT_SKIP_DRUG_STATE = "EDIT_SKIP_DRUG_STATE";

    //key:进入添加模板状态
    public static final String EDIT_SHOWADDTEMPLATE = "EDIT_SHOWADDTEMPLATE";


    //key:职务id
    public static final String DUTY_ID = "duty_id";

    //key:科室id
    public static final String DEPARTMENT_ID = "department_id";

    //key:记录访问页面的index值
    public static final String RECORDSKIPINDEX = "RECORDSKIPINDEX";

    //key:记录设置的省份
    public static final String DATUM_PROVINCE = "DATUM_PROVINCE";

    //key:记录设置的城市
    public static final String DATUM_CITY = "DATUM_CITY";

    //key:记录设置的县
    public static final String DATUM_CONTRY = "DATUM_CONTRY";

    //key:记录相机图片的顺序
    public static final String ADDCYY_INDEX = "ADDCYY_INDEX";

    //key:记录相机图片的容器id
    public static final String ADDCYY_TYPE = "ADDCYY_TYPE";

    //key:记录相机图片的内容
    public static final String ADDCYY_EDIT_CONTENT = "ADDCYY_EDIT_CONTENT";

    //key:记录相机图片的postion
    public static final String ADDCYY_EDIT_POS = "ADDCYY_EDIT_POS";

    //key:记录相机图片的id
    public static final String ADDCYY_EDIT_ID = "ADDCYY_EDIT_ID";

    //key:记录id
    public static final String ID = "ID";

    //图片的最大值
    public static final int MAX_IMAGE_SIZE = 20 * 1024 * 1024;

    //key:医生群id
    public static final String GROUP_ID = "GROUP_ID";

    //key:医生群名称
    public static final String GROUP_TITLE = "GROUP_TITLE";

    //key:患者信息
    public static final String PATIENT_INFO = "PATIENT_INFO";

    //key:患者性别
    public static final String PATIENT_SEX = "PATIENT_SEX";

    //key:患者名称
    public static final String PATIENT_NAME = "PATIENT_NAME";

    //本地图片存放路径
    public static final String PHOTO_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/";
    /**
     * Like PHOTO_DIR, each path is built once at class load by appending a fixed folder to the
     * external storage root, and it ends with a slash so a file name can be added directly. For
     * example, IMAGE_DIR + "a.jpg" gives the root followed by /bjhzy/image/a.jpg. Nothing here
     * creates the directories, and changing the storage root later does not change these strings.
     */
    public static final String IMAGE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/bjhzy/image/";
    public static final String MEDIA_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/bjhzy/media/";
    public static final String FILE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/bjhzy/files/";
    public static final String AUDIO_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/bjhzy/audio/";
    public static final String SERVICE_TEL = "SERVICE_TEL";

    /**
     * The values here differ in case, lower case for DOCTOR_ID and ORGANIZATION_ID and upper case
     * for SESSION_ID. Java string comparison is case-sensitive, so a retyped key must match the
     * case exactly.
     */
    public static final String DOCTOR_ID = "doctor_id";
    public static final String SESSION_ID = "SESSION_ID";
    public static final String ORGANIZATION_ID = "organization_id";//医院id
    public static final String PRESCRIPTION_INFO = "PRESCRIPTION_INFO";//传递bean工具
    public static final String DOCTOR_PRESCRIPTION = "doctor_prescription";

    public static final String H5_URL = "H5_URL";//传递h5的url地址
    public static final String UPDATE_ADVISORY = "update_advisory";

    //已读未读区分
    public static final String FIRST_INSTALL = "FIRST_INSTALL";

    //对应熬药水还是打成颗粒
    public static final String DECOCTION = "DECOCTION";

    /**
     * These are four distinct side codes, 1 to 4. Fields declared in an interface are implicitly
     * public static final, so they act like the class constants and are read as
     * DrawableDirection.LEFT and so on.
     */
    public interface DrawableDirection {
        int LEFT = 0x01;
        int TOP = 0x02;
        int RIGHT = 0x03;
        int BOTTOM = 0x04;
    }


    /**
     * These string codes share their field names with AccountBusinessTypeContent, so the label for
     * code "6" (SIX) is AccountBusinessTypeContent.SIX. Numbers not listed here, such as "1" or
     * "3", have no entry in either interface.
     */
    public interface AccountBusinessType {
        String TWO = "2";//处方
        String FOUR = "4";//复诊
        String FIVE = "5";//药方
        String SIX = "6";//银行卡提现
        String SEVEN = "7";//微信提现
        String EIGHT = "8";//红包退回
        String TWENTY = "20";//邀请奖励
        String TWENTYTWO = "22";//诊金费
    }

    /**
     * These display labels pair with AccountBusinessType by field name. TWO and FOUR hold the same
     * label text, so the text alone cannot tell those two codes apart.
     */
    public interface AccountBusinessTypeContent {
        String TWO = "复诊";//处方
        String FOUR = "复诊";//复诊
        String FIVE = "药方";//药方
        String SIX = "银行卡提现";//银行卡提现
        String SEVEN = "微信提现";//微信提现
        String EIGHT = "红包退回";//红包退回
        String TWENTY = "邀请奖励";//邀请奖励
        String TWENTYTWO = "诊金费";//诊金费
    }

    /**
     * The money types are the ints 1 to 3. AccountBalanceListType below also starts at 1, so the
     * two schemes overlap in value and must not be mixed.
     */
    public interface AccountMoneyType {
        int ACCOUNT_REVENUE = 1;//账户当前收益
        int ACCOUNT_CASH = 2;//当前可提现
        int ACCOUNT_NEXT_MONTH_RELEASE = 3;//次月可释放
    }

    /**
     * There are only two list types, 1 and 2. BALANCE_LIST_TYPE near the end of the file is the
     * key name, not one of these values.
     */
    public interface AccountBalanceListType {
        int REVENUE = 1;//收益
        int FLOW = 2;//流水
    }

    public static final String UPDATE_DOCTOR_INTRO = "update_doctor_intro";//更新
    public static final String SP_DOCTOR_INTRO = "sp_doctor_intro";//简介
    //共享用户缓存数据
    public static final String SHARE_NAME_CACHE = "data_cache";
    //是否需要显示弹框
    public static final String SHOW_DIALOG = "show_dialog";
    //搜索药材无结果时的提示
    public static final String NO_RESULT = "没有找到该药材，请尝试别名";

    //医生公告发送消息的次数
    public static final String DOCTOR_NOTICE_SEND_MSG_TIMES = "doctor_notice_send_msg_times";
    //医生公告发送消息的最大次数
    public static final int MAX_DOCTOR_NOTICE_SEND_MSG_TIMES = 30;

    //提审后到挂号等待时是否需要更新信息
    public static final boolean UPDATE_REGISTRATION = true;

    //UMeng关于UM后缀key的定义
    public static final String UMENG_HZYAPP_1001 = "hzyapp_1001";
    /**
     * Like UMENG_HZYAPP_1001 above, each key is the prefix hzyapp_ plus a number. The numbers are
     * not consecutive (10041 is absent, for example), so a key cannot be worked out by counting
     * from its neighbours.
     */
    public static final String UMENG_HZYAPP_1002 = "hzyapp_1002";
    public static final String UMENG_HZYAPP_1003 = "hzyapp_1003";
    public static final String UMENG_HZYAPP_1004 = "hzyapp_1004";
    public static final String UMENG_HZYAPP_10011 = "hzyapp_10011";
    public static final String UMENG_HZYAPP_10012 = "hzyapp_10012";
    public static final String UMENG_HZYAPP_10021 = "hzyapp_10021";
    public static final String UMENG_HZYAPP_10022 = "hzyapp_10022";
    public static final String UMENG_HZYAPP_10023 = "hzyapp_10023";
    public static final String UMENG_HZYAPP_10031 = "hzyapp_10031";
    public static final String UMENG_HZYAPP_10032 = "hzyapp_10032";
    public static final String UMENG_HZYAPP_10033 = "hzyapp_10033";
    public static final String UMENG_HZYAPP_10034 = "hzyapp_10034";
    public static final String UMENG_HZYAPP_10035 = "hzyapp_10035";
    public static final String UMENG_HZYAPP_10042 = "hzyapp_10042";
    public static final String UMENG_HZYAPP_10043 = "hzyapp_10043";
    public static final String UMENG_HZYAPP_10044 = "hzyapp_10044";
    public static final String UMENG_HZYAPP_10045 = "hzyapp_10045";

    /*******************************************仲景版拆分区域的接口****************************************/
    //用于进入订单推送而需要传输的病历订单号
    public static final String BUNDLE_EXTRA_BINGLI_ORDERID = "BUNDLE_EXTRA_BINGLI_ORDERID";

    /***处方单传递的地址************************************************/
    //保留的电话
    public static final String BUNDLE_EXTRA_ONLINE_PRESCRIBE_TELEPHONE = "BUNDLE_EXTRA_ONLINE_PRESCRIBE_TELEPHONE";
    //推荐的处方单id
    public static final String BUNDLE_EXTRA_ONLINE_PRESCRIBE_ID = "BUNDLE_EXTRA_ONLINE_PRESCRIBE_ID";
    //患者信息
    public static final String BUNDLE_EXTRA_ONLINE_PRESCRIBE_PATIENT_INFO = "BUNDLE_EXTRA_ONLINE_PRESCRIBE_PATIENT_INFO";
    //处方主界面传递的title
    public static final String BUNDLE_EXTRA_ONLINE_PRESCRIBE_TITLE = "BUNDLE_EXTRA_ONLINE_PRESCRIBE_TITLE";
    //传递的是一个bean
    public static final String BUNDLE_EXTRA_ONLINE_PRESCRIBE = "BUNDLE_EXTRA_ONLINE_PRESCRIBE";
    //传递的是处方标签
    public static final String BUNDLE_EXTRA_ONLINE_PRESCRIBE_TAG = "BUNDLE_EXTRA_ONLINE_PRESCRIBE_TAG";
    //传递的是处方按钮标题
    public static final String BUNDLE_EXTRA_ONLINE_PRESCRIBE_BUTTON_TITLE = "BUNDLE_EXTRA_ONLINE_PRESCRIBE_BUTTON_TITLE";
    //传递的是药材清单id
    public static final String BUNDLE_EXTRA_ONLINE_HERBALLIST_ID = "BUNDLE_EXTRA_ONLINE_HERBALLIST_ID";

    //辨证的入口标签
    public static final int BUNDLE_DIALECTICAL_TAG = 0;

    //处方单的入口标签
    //电话
    public static final int BUNDLE_PRESCRIBE_PHONE_TAG = 1;
    //微信
    public static final int BUNDLE_PRESCRIBE_WECHAT_TAG = 2;
    //病历
    public static final int BUNDLE_PRESCRIBE_BINGLI_TAG = 4;
    //图片处方
    public static final int BUNDLE_PRESCRIBE_PHOTO_DRUG_TAG = 5;

    //推荐的用药方式(表示是颗粒)
    public static final String MEDICATION_STATE_GRAIN = "yt1001";
    //推荐用药方式(表示是饮片)
    public static final String MEDICATION_STATE_PIECES = "yt1002";
    //推荐用药方式
    public static final String MEDICATION_STATE_YAOTAI = "yaotai";

    /**
     * This is the only non-final field in the class. It starts as true, lives for the whole
     * process, and any class can overwrite it, so its current value is whatever was last assigned.
     */
    public static boolean isDecoction = true;

    //显示图片处方单的头部信息
    public static final String BUNDLE_PHOTO_PRESCRIBE_FINISH = "photo_prescribe_finish";
    public static final String BUNDLE_PHOTO_PRESCRIBE_UPLOADING = "photo_prescribe_uploading";

    //图片消息的处方单标签
    public static final String BUNDLE_MESSAGE_PRESCRIBE_UPLOAD_PARAMS = "BUNDLE_MESSAGE_PRESCRIBE_UPLOAD_PARAMS";
    //图片消息的处方单orderid
    public static final String BUNDLE_MESSAGE_PRESCRIBE_ORDER_ID = "BUNDLE_MESSAGE_PRESCRIBE_ORDER_ID";
    //图片消息上传处方的总价格
    public static final String BUNDLE_MESSAGE_PRESCRIBE_TOTAL_PRICE = "BUNDLE_MESSAGE_PRESCRIBE_TOTAL_PRICE";

    /*******************************************商业版新添加接口的******************************************/
    public static final String BUSINBUSINESS_TYPE_SUIFANG_FINISH = "suifangFinish";
    /**
     * These values keep their irregular case and spelling exactly as written, for example
     * "EndOrder" and "givecountprolem". String comparison is case-sensitive, so they must not be
     * normalised or corrected when used.
     */
    public static final String BUSINESS_CHANGEINQURIYNAME = "changeInquiryName";
    public static final String BUSINESS_TYPE_FINISHED_DATA = "finishedData";
    public static final String BUSINESS_TYPE_CALL_PHONE_RECORDS = "callPhoneRecords";
    public static final String BUSINESS_TYPE_FACE_PIC_FINISH = "facePicFinish";
    public static final String BUSINESS_TYPE_PROFILE_FINISH = "profileFinish";
    public static final String BUSINESS_TYPE_UPLOAD_GIVE_COUNT = "givecountprolem";
    public static final String BUSINESS_TYPE_ADMIN_GIVECOUNT_FINISH = "giveImFinish";
    public static final String BUSINESS_TYPE_INPUT_PROFILE = "inputProfile";
    public static final String BUSINESS_TYPE_INPUT_SICK_INFO = "inputSickInfo";
    public static final String BUSINESS_TYPE_UPLOAD_FACE_PIC = "uploadFacePic";
    public static final String BUSINESS_TYPE_DOCTOR_END_ORDER = "doctorEndOrder";
    public static final String BUSINESS_TYPE_END_ORDER = "EndOrder";
    public static final String BUSINESS_TYPE_BUY_REMINDERS_TO_DOCTOR = "patientsBuyRemindersToDoctors";
    public static final String BUSINESS_TYPE_BUY_MEDICAL_SUCCESS = "buyMedicineRemindSuccessfully";

    //默认批次id
    public static final String DEFAULTBATCHPRESCRIPTIONID = "defaultbatchprescriptionid";

    //展示病人资料
    public static final String BUSINESS_TYPE_PATIENT_PROFILE = "patient_profile";

    /**************************************************************提审版拆分之后新添加的接口*****************************************************************/
    //判断是否为显示作废订单
    public static final String SHOWTOVOIDORDER = "SHOWTOVOIDORDER";

    //患者信息展示列表
    public static final String PATIENT_LIST = "PATIENT_LIST";

    //对应会话列表
    public static final String CONTACT_LIST = "CONTACT_LIST";

    /**************************************************************UI测试共用区域****************************************************************************/
    public static final String BALANCE_LIST_TYPE = "balance_list_type";
    /**
     * Like BALANCE_LIST_TYPE, this is a lower-case key name; it holds no value from the interfaces
     * above.
     */
    public static final String BALANCE_LIST_MONTH = "balance_list_month";



}
