/*
 * Builds the request pieces that a doctor-side client sends to one backend: string URLs, and the
 * parameter maps or beans that go with them. Endpoint URLs are SHORT_LINK_HOST plus a fixed path.
 * Page links add hand-built query strings to SHORT_LINK_HOST_HTML, and a few use fixed addresses
 * of their own. Each parameter builder fills a fresh HashMap with the key names its endpoint
 * expects. Some nest a "condition" map or a TNPCondition bean, some add fixed flag values, and
 * some leave out keys whose value is empty. The class keeps no mutable state. Outside state is
 * read only by getImgHeader and getQrHeader (a SharedPreferences store) and by
 * getUpdateDoctorInfoParams (the application's current doctor), and getSwitchPrescribingListParams
 * changes the Herbal objects handed to it.
 */
package com.solnerio.bjhzy.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.BankCardBean;
import com.solnerio.bjhzy.bean.BatchTempPrescription;
import com.solnerio.bjhzy.bean.Herbal;
import com.solnerio.bjhzy.bean.OrderListParam;
import com.solnerio.bjhzy.bean.SaveTabooBean;
import com.solnerio.bjhzy.bean.TNPCondition;
import com.solnerio.bjhzy.bean.TabooBean;
import com.solnerio.bjhzy.bean.UploadPhotoPrescribeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All members are static and there are no instance fields, so callers use the class without
 * creating an object and calls from different threads share nothing but the two host constants.
 */
public class UrlUtils {

    //用于测试是否使用短链接
    private static final boolean isDebug = false;
    //短链接
    public static final String SHORT_LINK_HOST = isDebug ? "http://192.168.0.234" : System.getProperty("bjhzy.host", "https://service.medapp.example");
    /**
     * Because isDebug is false, this constant and SHORT_LINK_HOST both come from the bjhzy.host
     * system property and fall back to the same built-in address, so the two are equal. Both are
     * static finals, so they are read once when the class loads, and setting the property after
     * that has no effect on any URL built here.
     */
    public static final String SHORT_LINK_HOST_HTML = isDebug ? "http://192.168.0.234" : System.getProperty("bjhzy.host", "https://service.medapp.example");




    /**
     * The three values are pasted into the query as given, with no URL encoding, so they must
     * already be safe in a query string, and isDoctor is always 1. For example, orderid "A1",
     * sessionid "S9" and arg1 "0" end in "?orderID=A1&sessionID=S9&isDoctor=1&isFinish=0". The
     * result differs from getFillInTheQuestionnaireUrl only by having no slash before the "?".
     */
    public static String getWZDUrl(String orderid,String sessionid,String arg1){
        return SHORT_LINK_HOST_HTML + "/ios&android/FillInTheQuestionnaire?orderID="+orderid+"&sessionID="+sessionid+"&isDoctor=1&isFinish="+arg1;
    }

    /**
     * parameters is always put, even when null, because HashMap accepts null values. parametersone
     * is checked with TextUtils.isEmpty, which treats null and "" the same way, so an empty value
     * leaves the key out instead of sending it blank.
     */
    public static Map<String, Object> getPatientsParams(String parameters, String parametersone) {
        final Map<String, Object> map = new HashMap<>();
        map.put("parameters", parameters);
        if (!TextUtils.isEmpty(parametersone)) {
            map.put("parametersone", parametersone);
        }
        return map;
    }

    /**
     * Reads the string stored under IMG_HEADER in the SPUtils store named "data". Nothing in this
     * class writes that key, so the result depends entirely on what other code saved there
     * earlier.
     */
    public static String getImgHeader() {
        return SPUtils.getInstance("data").getString("IMG_HEADER");
    }

    /**
     * Same lookup as getImgHeader, but for the QR_HEADER key in the same "data" store.
     */
    public static String getQrHeader() {
        return SPUtils.getInstance("data").getString("QR_HEADER");

    }

    /**
     * @param telePhone :手机号
     * @param phoneCode :验证码
     */
    public static Map<String, Object> getLoginParams(String telePhone, String phoneCode, String registrationId) {
        // clientType is always "1", whatever the arguments, and registrationId is passed through
        // even when it is null.
        final Map<String, Object> map = new HashMap<>();
        map.put("telePhone", telePhone);
        map.put("phoneCode", phoneCode);
        map.put("registrationId", registrationId);
        map.put("clientType", "1");//客户端类型
        return map;
    }

    /**
     * @param phone :手机号
     */
    public static Map<String, Object> getCodeParams(String phone) {
        // parameters starts as an empty string. If AESOperator.encrypt throws, the exception is
        // only logged, and the map still goes back to the caller with "" in place of the encrypted
        // phone number. The caller gets no sign that encryption failed.
        String parameters = "";
        try {
            parameters = AESOperator.encrypt(phone);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        final Map<String, Object> map = new HashMap<>();
        map.put("parameters", parameters);
        return map;
    }

    public static Map<String, Object> getIndexParams(String doctorId) {
        final Map<String, Object> map = new HashMap<>();
        map.put("parameters", doctorId);
        return map;

    }

    /**
     * The paging values are stored here as Integer objects, while getAllPatientsMedicineParams,
     * getPrescribingListParams and others store paging as String. When adding paging to a builder,
     * copy the form already used for that endpoint.
     */
    public static Map<String, Object> getContactsParams(String doctorId, int pageLength, int pagination) {
        final Map<String, Object> map = new HashMap<>();
        map.put("parameters", doctorId);
        map.put("pageLength", pageLength);
        map.put("pagination", pagination);
        return map;
    }

    public static Map<String, Object> getLogoutParams(String doctorid) {
        final Map<String, Object> map = new HashMap<>();
        map.put("parameters", doctorid);
        return map;
    }

    /**
     * The doctor id goes under "person", not "doctorid", and usertype is always "2".
     */
    public static Map<String, Object> getFeedbackParams(String doctorid, String feedback) {
        final Map<String, Object> map = new HashMap<>();
        map.put("usertype", "2");//用户类型: 医生
        map.put("content", feedback);
        map.put("person", doctorid);
        return map;
    }

    /**
     * 搜索医院
     */
    public static Map<String, Object> getParamsSearchHospital(String hospitaname) {
        // The page number "1" and page size "100" are fixed strings, so a search asks only for the
        // first page of up to one hundred matches. The name filter sits in a nested condition map,
        // alongside a fixed hospitastate of "1".
        final Map<String, Object> map = new HashMap<>();
        map.put("pagination", "1");//页码
        map.put("pageSize", "100");//页大小
        //查询条件
        Map<String, Object> condition = new HashMap<>();
        condition.put("hospitaname", hospitaname);//名称
        condition.put("hospitastate", "1");//状态
        map.put("condition", condition);
        return map;
    }

    /**
     * 批量插入临时处方 | 判断草药
     */
    public static Map<String, Object> getParamsBatchTempPrescription(List<BatchTempPrescription> batchList, String doctorid) {
        // An empty list makes this return null instead of a map, so the caller must check before
        // sending. A null list throws a NullPointerException at size().
        if (batchList.size() == 0) {
            return null;
        }
        final Map<String, Object> map = new HashMap<>();
        // The key is the doctorid value itself, not a fixed name. For example, doctorid "d7" with
        // two entries gives a one-entry map {"d7": [e1, e2]}, and a null doctorid becomes a null
        // key.
        map.put(doctorid, batchList);
        return map;
    }

    /**
     * 获取所有批量临时处方
     */
    public static Map<String, Object> getParamsQueryBatch(String parameters, String parametersone) {
        // Unlike getPatientsParams, parametersone is put even when it is empty or null, so the key
        // is always present.
        final Map<String, Object> map = new HashMap<>();
        map.put("parameters", parameters);
        map.put("parametersone", parametersone);
        return map;
    }

    public static Map<String, Object> getParamsByKey(String sortcode) {
        final Map<String, Object> map = new HashMap<>();
        map.put("sortcode", sortcode);
        return map;
    }


    public static Map<String, Object> getParamsSearch(String parametersone) {
        final Map<String, Object> map = new HashMap<>();
        map.put("parameters", parametersone);
        return map;
    }


    /**
     * pagination is the Integer 1, with no page size, and orgid is nested under condition instead
     * of sitting at the top level.
     */
    public static Map<String, Object> getParamsByKeyOrgId(String orgid) {
        final Map<String, Object> map = new HashMap<>();
        Map<String, Object> condition = new HashMap<>();
        condition.put("orgid", orgid);
        map.put("pagination", 1);
        map.put("condition", condition);
        return map;
    }


    /**
     * 查询药材价格
     */
    public static Map<String, Object> getMedicinePriceParams(String hospitalId, List<String> medicinalMaterialList, String prescriptionshapeid, String brandid) {
        // The list is stored by reference, as HashMap.put does not copy it. Any change the caller
        // makes to medicinalMaterialList before the map is serialized will show up in the request.
        final Map<String, Object> map = new HashMap<>();
        map.put("hospitaid", hospitalId);//医院id
        map.put("medicineids", medicinalMaterialList);//药材ids
        map.put("prescriptionshapeid", prescriptionshapeid);//剂型id
        map.put("brandid", brandid);//品牌id
        return map;
    }

    /**
     * 查询中药处方列表的条件
     */
    public static Map<String, Object> getQueryPrescribingListParams(String hospitalId, String brandId,
                                                                   String prescriptionShapeId, List<Herbal> orderMessageMedicine) {
        // The hospital id goes under the key spelled "hospitaid". The Herbal list is passed as
        // given and, unlike in getSwitchPrescribingListParams, is not modified here.
        final Map<String, Object> map = new HashMap<>();
        map.put("hospitaid", hospitalId);
        map.put("prescriptionshapeid", prescriptionShapeId);
        map.put("brandid", brandId);
        map.put("orderMessageMedicine", orderMessageMedicine);
        return map;
    }

    /**
     * 查询中药处方列表的条件
     */
    public static Map<String, Object> getSwitchPrescribingListParams(String hospitalId, String brandId,
                                                                     String prescriptionShapeId, String oldtypeid, List<Herbal> orderMessageMedicine) {
        // orderMessageMedicine must be non-null by this point, because toString is called on it
        // for the log before the null check below is reached.
        LogUtils.e("orderMessageMedicine:", orderMessageMedicine.toString() + "///oldtypeid:" + oldtypeid);
        if (orderMessageMedicine != null && orderMessageMedicine.size() > 0) {
            for (int i = 0; i < orderMessageMedicine.size(); i++) {
                // Every entry whose drugstate is not "2" has its prescriptionshapeid overwritten
                // in place with oldtypeid, so the caller's Herbal objects change even if the
                // request is never sent. For example, states "1", "2", "1" with oldtypeid "T"
                // leave the first and third entries set to "T" and the second with its own value.
                // getDrugstate must not return null, since equals is called on its result.
                if (!orderMessageMedicine.get(i).getDrugstate().equals("2")) {
                    orderMessageMedicine.get(i).setPrescriptionshapeid(oldtypeid);
                }
            }
        }

        // The map then carries the new prescriptionShapeId at the top level, while the changed
        // entries in orderMessageMedicine carry oldtypeid.
        final Map<String, Object> map = new HashMap<>();
        map.put("hospitaid", hospitalId);
        map.put("prescriptionshapeid", prescriptionShapeId);
        map.put("brandid", brandId);
        map.put("orderMessageMedicine", orderMessageMedicine);
        return map;
    }

    /**
     * 辨证下处-生成处方详情PlaceOrderActivity
     */
    public static Map<String, Object> getDialecticalPrescribingParams(String doctorid, String proportion, String patientid,
                                                                     String affiliatedordercode, String organizationid, String doctorconclusion,
                                                                     String arguedisease, String patientname, String patientage, String patientsex, String phoneNumber,
                                                                     List<OrderListParam> orderListParam, int quantity, String servicetype, double enquiryprice, int secondVisitDay, String dosageIsVisiable) {
        // quantity and secondVisitDay are autoboxed to Integer and enquiryprice to Double, so they
        // are sent as numbers. All the String arguments are passed through unchanged, nulls
        // included.
        final Map<String, Object> map = new HashMap<>();
        map.put("doctorId", doctorid);//医生id
        map.put("proportion", proportion);//加价比例
        map.put("patientId", patientid);//患者id
        map.put("quantity", quantity);//数量
        map.put("affiliatedordercode", affiliatedordercode);//相关订单号
        map.put("organizationid", organizationid);//组织id
        map.put("doctorconclusion", doctorconclusion);//诊断
        map.put("arguedisease", arguedisease);//病人主要症状
        map.put("patientname", patientname);//病人名称
        map.put("patientage", patientage);//病人年龄
        map.put("patientsex", patientsex);//患者性别
        map.put("servicetype", servicetype);//服务类型
        map.put("enquiryprice", enquiryprice);//辨证费（咨询费）
        map.put("secondVisitDay", secondVisitDay);
        map.put("dosageIsVisiable", dosageIsVisiable);//用量可见
        // The patient phone key is added only when phoneNumber is neither null nor "", so with no
        // number the request has no phoneNumber key at all.
        if (phoneNumber != null && !phoneNumber.equals("")) {
            map.put("phoneNumber", phoneNumber);//患者电话号码
        }
        map.put("orderListParam", orderListParam);//选取需要开的中药处方对象  绑定订单信息
        return map;
    }

    /**
     * 辨证下处-生成处方详情PlaceOrderActivity
     */
    public static Map<String, Object> getPhoneDialecticalPrescribingParams(String doctorid, String proportion, String patientid,
                                                                          String photoOrderid, String organizationid, String doctorconclusion,
                                                                          String arguedisease, String patientname, String patientage,
                                                                          String patientsex, String phoneNumber, List<OrderListParam> orderListParam,
                                                                          int quantity, String servicetype, double enquiryprice, int secondVisitDay, String dosageIsVisiable) {
        // The keys and value types match getDialecticalPrescribingParams, except that the related
        // order id goes under photoOrderid instead of affiliatedordercode. phoneNumber is handled
        // the same way, and is left out when null or empty.
        final Map<String, Object> map = new HashMap<>();
        map.put("doctorId", doctorid);//医生id
        map.put("proportion", proportion);//加价比例
        map.put("patientId", patientid);//患者id
        map.put("quantity", quantity);//数量
        map.put("photoOrderid", photoOrderid);//相关订单号
        map.put("organizationid", organizationid);//组织id
        map.put("doctorconclusion", doctorconclusion);//诊断
        map.put("arguedisease", arguedisease);//病人主要症状
        map.put("patientname", patientname);//病人名称
        map.put("patientage", patientage);//病人年龄
        map.put("patientsex", patientsex);//患者性别
        map.put("servicetype", servicetype);//服务类型
        map.put("enquiryprice", enquiryprice);//辨证费（咨询费）
        map.put("secondVisitDay", secondVisitDay);
        map.put("dosageIsVisiable", dosageIsVisiable);//用量可见
        if (phoneNumber != null && !phoneNumber.equals("")) {
            map.put("phoneNumber", phoneNumber);//患者电话号码
        }
        map.put("orderListParam", orderListParam);//选取需要开的中药处方对象  绑定订单信息
        return map;
    }

    /**
     * 辨证下处-生成处方详情PlaceOrderActivity
     */
    public static Map<String, Object> getPhotoDrugPrescribingParams(String photoOrderId, double enquiryprice, String proportion, String specialadvice, String totaldosage,
                                                                   String daydosage, String taketime, String brandid, String prescriptionshapeid, List<OrderListParam> orderListParam, String isSubmit) {
        // changeCaseList "2", approved "1", reason "2" and servicetype "5" are fixed and do not
        // depend on the arguments. prescriptionshapeid is sent under dosageformId, and isSubmit
        // under phamacyId.
        final Map<String, Object> map = new HashMap<>();
        map.put("orderId", photoOrderId);//图片订单id
        map.put("changeCaseList", "2");
        map.put("approved", "1");
        map.put("enquiryprice", enquiryprice);//建议收费
        map.put("reason", "2");
        map.put("proportion", proportion);//加价比例
        map.put("specialadvice", specialadvice);//备注
        map.put("daydosage", daydosage);//每日服用：
        map.put("taketime", taketime);
        map.put("totaldosage", totaldosage);
        map.put("servicetype", "5");
        map.put("brandid", brandid);
        map.put("dosageformId", prescriptionshapeid);
        map.put("phamacyId", isSubmit);
        map.put("orderListParam", orderListParam);//选取需要开的中药处方对象  绑定订单信息
        return map;
    }

    public static OrderListParam getCFPrescribingParams(String prescriptionid, String isselected, String isprescription, String operatescolor,
                                                        String proportion, String quantity, String specialadvice, String sum,
                                                        String takemodelid, String taketime, String totaldosage, String usupply, String daydosage, List<Herbal> orderMessageMedicine) {
        // Arguments are forwarded to the OrderListParam constructor by position. All of them
        // except the list are Strings, so swapping two of them still compiles. Their order here
        // must match the constructor's exactly.
        return new OrderListParam(prescriptionid, isselected, isprescription, operatescolor, proportion, quantity, specialadvice, sum, takemodelid, taketime, totaldosage, usupply, daydosage, orderMessageMedicine);
    }


    public static Map<String, Object> getPhoneNumberParams(String doctorid, String usertype) {
        final Map<String, Object> map = new HashMap<>();
        map.put("doctorid", doctorid);//医生id
        // The second argument, named usertype, is stored under the patientid key.
        map.put("patientid", usertype);//患者id
        return map;

    }

    public static Map<String, Object> getCheckUpdateParams(String parameters) {
        final Map<String, Object> map = new HashMap<>();
        map.put("parameters", parameters);
        return map;
    }

    public static String getPreliminaryDataDetailUrl(String id, String session, String isDoctor) {
        // Here isDoctor comes from the caller, whereas the questionnaire, PattenFilm and
        // informationComplete links always send isDoctor=1. Values are concatenated without
        // encoding, so they must already be safe in a query string.
        return SHORT_LINK_HOST_HTML + "/wechatSubroutine/physicianVisitsDetails?orderID=" + id + "&sessionID=" + session + "&isDoctor=" + isDoctor;
    }

    /**
     * The query keys here are orderId and sessionId, spelled with a lower-case "d", unlike the
     * orderID and sessionID used by the neighbouring link builders.
     */
    public static String getUnpaidPrescriptionDetails(String orderid, String sessionid) {
        return SHORT_LINK_HOST_HTML + "/ios&android/unpaidPrescriptionDetails/?orderId=" + orderid + "&sessionId=" + sessionid;
    }

    public static String getFillInTheQuestionnaireUrl(String id, String session, String isFinish) {
        // A slash comes before the "?" here, which is the only difference from getWZDUrl for the
        // same three values.
        return SHORT_LINK_HOST_HTML + "/ios&android/FillInTheQuestionnaire/?orderID=" + id + "&sessionID=" + session + "&isDoctor=1&isFinish=" + isFinish;
    }

    public static String getPattenFilmUrl(String id, String session, String isFinish) {
        return SHORT_LINK_HOST_HTML + "/ios&android/PattenFilm/?orderID=" + id + "&sessionID=" + session + "&isDoctor=1&isFinish=" + isFinish;
    }

    /**
     * This link, getTwosUrl, getAllbudjectUrl and getInviteRuleganenjie use fixed addresses
     * instead of SHORT_LINK_HOST, so the bjhzy.host property does not affect them. The id is
     * appended as given, without encoding.
     */
    public static String getSFDFilmUrl(String orderID) {
        return "https://.medapp.example/fivex" + "?orderId=" + orderID;
    }


    public static String getInformationCompleteUrl(String id, String session, String isFinish) {
        return SHORT_LINK_HOST_HTML + "/ios&android/informationComplete/?orderID=" + id + "&sessionID=" + session + "&isDoctor=1&isFinish=" + isFinish;
    }

    public static String getTwosUrl(String orderid) {
        return "https://h5.medapp.example/twos" + "?orderId=" + orderid;
    }


    /**
     * 放弃接诊
     */
    public static Map<String, Object> getCleanOrderForCodeParams(String orderid) {
        // type is always "0", so only the order id comes from the caller.
        final Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderid);//订单id
        map.put("type", "0");
        return map;
    }

    /**
     * 获取编辑医生个人信息页面的全部信息
     */
    public static Map<String, Object> getDoctorSetInfoParams(String doctorid) {
        final Map<String, Object> map = new HashMap<>();
        map.put("parameters", doctorid);//医生id
        return map;
    }

    /**
     * 获取辨证详情
     */
    public static Map<String, Object> getDialecticalInfoParams(String doctorid, String patientId) {
        final Map<String, Object> map = new HashMap<>();
        map.put("doctorid", doctorid);//医生id
        map.put("patientid", patientId);//患者id
        return map;
    }

    /**
     * 重用处方
     */
    public static Map<String, Object> getReusePrescriptionParams(String doctorId, String patientId, String caseId, String orderID) {
        // Each of the four keys is added only when its value is non-empty, so calling with every
        // argument empty produces an empty map. caseId is sent under the key "state".
        final Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(patientId)) {
            map.put("patientid", patientId);//患者id
        }
        if (!TextUtils.isEmpty(doctorId)) {
            map.put("doctorid", doctorId);//医生id
        }
        if (!TextUtils.isEmpty(orderID)) {
            map.put("orderid", orderID);//用于新版订单重用，
        }
        if (!TextUtils.isEmpty(caseId)) {
            map.put("state", caseId);
        }
        return map;
    }

    public static Map<String, Object> getShareParams(String inviteId, String doctorname) {
        final Map<String, Object> map = new HashMap<>();
        map.put("inDoctorId", inviteId);
        map.put("doctorname", doctorname);
        return map;
    }

    /**
     * 查询患者电话
     */
    public static Map<String, Object> getPatientsTellParams(String doctorid, String patientid) {
        final Map<String, Object> map = new HashMap<>();
        map.put("doctorid", doctorid);//医生id
        map.put("patientid", patientid);//病人id
        return map;
    }

    /**
     * 医生端获取所有中药处方
     */
    public static Map<String, Object> getAllPatientsMedicineParams(int pageNo, int pageSize, String doctorID, String state, String getAllPatients, String patientMobile) {
        // Both page values are turned into strings, so pageNo 2 with pageSize 20 gives pagination
        // "2" and pageLength "20". The argument named state goes under patientid, getAllPatients
        // under historyFlag, and patientMobile under inqueryName.
        final Map<String, Object> map = new HashMap<>();
        map.put("pageLength", String.valueOf(pageSize));//页面长度
        map.put("pagination", String.valueOf(pageNo));//页码
        map.put("doctorid", doctorID);//医生id
        map.put("patientid", state);//患者id
        map.put("inqueryName", patientMobile);//名字或电话号码查询
        map.put("historyFlag", getAllPatients);
        return map;
    }

    /**
     * 患者列表
     */
    public static Map<String, Object> getAllPatientsCaseeParams(int pageNo, String doctorID, String patientMobile) {
        // The doctor id and a fixed getAll "0" are nested in condition. The search text goes under
        // top-level parameters, and no page size is sent.
        final Map<String, Object> map = new HashMap<>();
        Map<String, Object> condition = new HashMap<>();
        condition.put("doctorid", doctorID);//医生id
        condition.put("getAll", "0");
        map.put("condition", condition);
        map.put("pagination", String.valueOf(pageNo));//页码
        map.put("parameters", patientMobile);
        return map;
    }

    public static Map<String, Object> getPhotoSZMZParams(String doctorid, String patientid) {
        final Map<String, Object> map = new HashMap<>();
        map.put("doctorid", doctorid);//医生id
        map.put("patientid", patientid);//病人id
        return map;
    }

    public static Map<String, Object> getCaseQueryCFParams(String orderid, String getDoctor, String getPatient) {
        // getDoctor and getPatient come from the caller. isInterrogationsingle, isaction, getOrder
        // and getPrescriptionOrder are always "1".
        final Map<String, Object> map = new HashMap<>();
        map.put("orderID", orderid);//订单id
        map.put("isInterrogationsingle", "1");
        map.put("isaction", "1");
        map.put("getDoctor", getDoctor);
        map.put("getPatient", getPatient);
        map.put("getOrder", "1");
        map.put("getPrescriptionOrder", "1");
        return map;
    }

    public static Map<String, Object> getPrescriptionMessageParams(String doctorid) {
        final Map<String, Object> map = new HashMap<>();
        map.put("parameters", doctorid);
        return map;
    }

    public static Map<String, Object> getSignUrlParams(String doctorid, String patientid, String msgtype, String val, String doctorname, String orderid, int otherFlag, String photo_url) {
        // The doctor goes under fromid and the patient under toid, with fromType always "1".
        // otherFlag is stored as an Integer under endflagfirstcheat, and photo_url under filePath.
        final Map<String, Object> map = new HashMap<>();
        map.put("fromid", doctorid);//医生id
        map.put("toid", patientid);//病人id
        map.put("msgtype", msgtype);
        map.put("val", val);
        map.put("fromType", "1");//用户类型 ：医生
        map.put("fromName", doctorname);
        map.put("orderid", orderid);
        map.put("endflagfirstcheat", otherFlag);
        map.put("filePath", photo_url);
        return map;
    }

    public static Map<String, Object> getAccountBalanceParams(String doctorId) {
        final Map<String, Object> map = new HashMap<>();
        map.put("doctorid", doctorId);
        // accountype is the Integer 1, not the string "1", so it is sent as a number.
        map.put("accountype", 1);
        return map;
    }

    public static Map<String, Object> addOrUpdateDoctorBindBankInfoParams(BankCardBean bean) {
        // A null bean returns null instead of a map, and the caller must check for that before
        // sending.
        if (bean == null) {
            return null;
        }
        final Map<String, Object> map = new HashMap<>();
        // id is added only when it is non-empty, so a bean without an id gives a map with no id
        // key at all. bankurl and idcode below follow the same rule, while every other field is
        // always put, even when its getter returns null.
        if (!TextUtils.isEmpty(bean.getId())) {
            map.put("id", bean.getId());
        }
        map.put("doctorid", bean.getDoctorid());
        map.put("doctorname", bean.getDoctorname());
        map.put("bankaccount", bean.getBankaccount());
        if (!TextUtils.isEmpty(bean.getBankurl())) {
            map.put("bankurl", bean.getBankurl());
        }
        map.put("bankname", bean.getBankname());
        map.put("openbank", bean.getOpenbank());
        map.put("bankaddress", bean.getBankaddress());
        if (!TextUtils.isEmpty(bean.getIdcode())) {
            map.put("idcode", bean.getIdcode());
        }
        map.put("telephone", bean.getTelephone());
        map.put("itemcode", bean.getItemcode());
        return map;
    }

    /**
     * 某个医生，当前月总收入及解冻金额,以及每个月的提现列表
     * 请求参数:doctorid，当前页pagination，页码大小pageLength
     */
    public static Map<String, Object> getDoctorPageMonthWithdrawListParams(String pageLength, int pagination, String doctorid) {
        final Map<String, Object> map = new HashMap<>();
        // pageLength arrives already as a String and is stored as is, while pagination is
        // converted from int. For example, ("20", 3, "d1") gives pageLength "20" and pagination
        // "3".
        map.put("pageLength", pageLength);
        map.put("pagination", String.valueOf(pagination));
        map.put("doctorid", doctorid);
        return map;
    }

    /**
     * 某个医生，不同月份的订单支付收入明细列表
     */
    public static Map<String, Object> getMonthOrderPrescriptionsParams(String doctorid, String month) {
        final Map<String, Object> map = new HashMap<>();
        map.put("doctorid", doctorid);
        map.put("month", month);
        return map;
    }

    /**
     * 某个医生，每个月账户明细
     */
    public static Map<String, Object> getMonthAccountDetailsParams(String doctorid, String month, String isIncome) {
        final Map<String, Object> map = new HashMap<>();
        map.put("doctorid", doctorid);
        map.put("month", month);
        // The argument named isIncome is sent under the key businessType.
        map.put("businessType", isIncome);//业务类型
        return map;
    }

    public static Map<String, Object> getPrescribingListCountParams(String doctorid) {
        final Map<String, Object> map = new HashMap<>();
        map.put("parameters", doctorid);
        return map;
    }

    public static Map<String, Object> getPrescribingListParams(String doctorid, String paystate, int pagination) {
        final Map<String, Object> map = new HashMap<>();
        // The page length is fixed at "10". The doctor id and paystate are nested in condition,
        // while the page number stays at the top level.
        map.put("pageLength", "10");//页面长度
        map.put("pagination", String.valueOf(pagination));//页码
        Map<String, Object> condition = new HashMap<>();
        condition.put("doctorid", doctorid);
        condition.put("paystate", paystate);
        map.put("condition", condition);
        return map;
    }

    public static Map<String, Object> getDimPrescriptionDetailWithPrice15Params(String medicamentName, String hospitalId, String takeModelId, String brandId) {
        final Map<String, Object> map = new HashMap<>();
        // medicamentName is sent under dimName, and takeModelId under prescriptionshapeid.
        map.put("dimName", medicamentName);
        map.put("hospitaid", hospitalId);
        map.put("prescriptionshapeid", takeModelId);
        map.put("brandid", brandId);
        return map;
    }

    /**
     * 查询我的处方
     */
    public static Map<String, Object> getMyPrescriptionsParams(int pageSize, int pageNo, String doctorId, String successOrError, String shortcut) {
        final Map<String, Object> map = new HashMap<>();
        map.put("pageLength", String.valueOf(pageSize));//页面长度
        map.put("pagination", String.valueOf(pageNo));//页码
        // condition is a TNPCondition bean, not a map, so its serialized field names come from
        // that class. shortcut is set only when non-empty; otherwise the bean keeps whatever its
        // constructor leaves there.
        TNPCondition condition = new TNPCondition(doctorId, successOrError);
        if (!TextUtils.isEmpty(shortcut)) {
            condition.setShortcut(shortcut);
        }
        map.put("condition", condition);
        return map;
    }

    public static Map<String, Object> getAddMyPrescriptionParams(String doctorid, String prescriptionname, String totaldosage, String daydosage,
                                                                 String taketime, String specialadvice, String taboo, String medicationtime,
                                                                 String prescriptionshapeid, String brandid, String hospitaid, List<Herbal> medicinalMaterials, boolean isSharePrescription) {
        final Map<String, Object> map = new HashMap<>();
        map.put("doctorid", doctorid);
        map.put("prescriptionname", prescriptionname);
        map.put("totaldosage", totaldosage);
        map.put("daydosage", daydosage);
        map.put("taketime", taketime);
        map.put("specialadvice", specialadvice);
        map.put("taboo", taboo);
        map.put("medicationtime", medicationtime);
        map.put("prescriptionshapeid", prescriptionshapeid);
        map.put("brandid", brandid);
        map.put("hospitaid", hospitaid);//医院ID
        map.put("medicinalMaterials", medicinalMaterials);
        // The boolean is sent as a string: true gives "1" and false gives "2".
        map.put("isagreementparty", isSharePrescription ? "1" : "2");

        return map;
    }


    public static Map<String, Object> getUpdateMyPrescriptionParams(String id, String doctorid, String prescriptionname, String totaldosage, String daydosage,
                                                                    String taketime, String specialadvice, String taboo, String medicationtime,
                                                                    String prescriptionshapeid, String brandid, String hospitaid, List<Herbal> medicinalMaterials, boolean isSharePrescription) {
        // The keys and the isagreementparty mapping are the same as in getAddMyPrescriptionParams.
        // The only addition is the id of the prescription being changed.
        final Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("doctorid", doctorid);
        map.put("prescriptionname", prescriptionname);
        map.put("totaldosage", totaldosage);
        map.put("daydosage", daydosage);
        map.put("taketime", taketime);
        map.put("specialadvice", specialadvice);
        map.put("taboo", taboo);
        map.put("medicationtime", medicationtime);
        map.put("prescriptionshapeid", prescriptionshapeid);
        map.put("brandid", brandid);
        map.put("hospitaid", hospitaid);//医院ID
        map.put("medicinalMaterials", medicinalMaterials);
        map.put("isagreementparty", isSharePrescription ? "1" : "2");
        return map;
    }

    public static Map<String, Object> getDeletePrescriptionParams(String parameters) {
        final Map<String, Object> map = new HashMap<>();
        map.put("parameters", parameters);
        return map;
    }

    public static Map<String, Object> getOrderDetailParams(String parameters) {
        final Map<String, Object> map = new HashMap<>();
        // The id is sent under prescriptionOrderId, together with four flags that are always "1".
        map.put("prescriptionOrderId", parameters);
        map.put("getOrder", "1");
        map.put("getPatient", "1");
        map.put("isaction", "1");
        map.put("getPrescriptionOrder", "1");
        return map;
    }

    public static Map<String, Object> addDoctorNoticeParams(String whetherSend, String doctorid, String content) {
        final Map<String, Object> map = new HashMap<>();
        map.put("whetherSend", whetherSend);
        map.put("doctorid", doctorid);
        map.put("content", content);
        return map;
    }

    public static Map<String, Object> updateDoctorNoticeParams(String whetherSend, String id, String content, String doctorid) {
        final Map<String, Object> map = new HashMap<>();
        map.put("whetherSend", whetherSend);
        map.put("id", id);
        map.put("content", content);
        map.put("doctorid", doctorid);
        return map;
    }

    public static Map<String, Object> getDoctorNoticeParams(int pageSize, int pageNo, String doctorid) {
        final Map<String, Object> map = new HashMap<>();
        map.put("pageLength", String.valueOf(pageSize));//页面长度
        map.put("pagination", String.valueOf(pageNo));//页码
        // The no-argument TNPCondition is used with only doctorid set. Unlike
        // getMyPrescriptionsParams, no success or shortcut value is given.
        TNPCondition condition = new TNPCondition();
        condition.setDoctorid(doctorid);
        map.put("condition", condition);
        return map;
    }

    public static Map<String, Object> updateDoctorSkillParams(String doctorid, List<String> oldSkills) {
        final Map<String, Object> map = new HashMap<>();
        map.put("doctorid", doctorid);
        // The skills list is stored by reference under dskills, so changing it before sending also
        // changes the request.
        map.put("dskills", oldSkills);
        return map;
    }

    public static Map<String, Object> updateDoctorIntroParams(String doctorid, String intro) {
        final Map<String, Object> map = new HashMap<>();
        map.put("doctorid", doctorid);
        map.put("intro", intro);
        return map;
    }

    public static Map<String, Object> addGroupParams(String doctorid, String groupname, List<String> patients) {
        final Map<String, Object> map = new HashMap<>();
        // The patients list is stored by reference, as in editGroupParams below, which sends the
        // same keys plus the group id.
        map.put("doctorid", doctorid);
        map.put("groupname", groupname);
        map.put("patients", patients);
        return map;
    }

    public static Map<String, Object> editGroupParams(String id, String doctorid, String groupname, List<String> patients) {
        final Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("doctorid", doctorid);
        map.put("groupname", groupname);
        map.put("patients", patients);
        return map;
    }

    public static String getAllbudjectUrl(String doctorId) {
        // The doctor id is appended to a fixed address as given, without encoding, and is not
        // taken from SHORT_LINK_HOST.
        return "https://h5.medapp.example/allBudject?id=" + doctorId;
    }

    /***
     * 提醒
     * @param param parameters
     * @return map
     */
    public static Map<String, Object> getRemaindParams(String param) {
        // This wraps one value under "parameters", the same shape as getHListParams and several
        // other single-value builders.
        Map<String, Object> map = new HashMap<>();
        map.put("parameters", param);
        return map;
    }

    /***
     * 最近联系人
     * @param param parameters
     * @return map
     */
    public static Map<String, Object> getHListParams(String param) {
        Map<String, Object> map = new HashMap<>();
        map.put("parameters", param);
        return map;
    }

    /***
     * 聊天详情
     * @param doctorid doctorid
     * @param patientid patientid
     * @return map
     */
    public static Map<String, Object> getImDetailParams(String doctorid, String patientid) {
        Map<String, Object> map = new HashMap<>();
        // Both ids go in as given, and no paging or flags are added.
        map.put("doctorid", doctorid);
        map.put("patientid", patientid);
        return map;
    }

    public static Map<String, Object> uploadPhotoPrescribeParams(UploadPhotoPrescribeBean bean) {
        final Map<String, Object> map = new HashMap<>();
        // bean must be non-null, because its getters are called directly. servicetype is always
        // "3", and generationfry is added only when non-empty.
        map.put("patientid", bean.getPatientid());
        map.put("doctorid", bean.getDoctorid());
        map.put("doctorname", bean.getDoctorname());
        map.put("proportion", bean.getProportion());
        map.put("prescriptionshapeid", bean.getPrescriptionshapeid());
        map.put("brandid", bean.getBrandid());
        map.put("isprescription", bean.getIsprescription());
        map.put("photourl", bean.getPhotourl());//图片链接
        map.put("servicetype", "3");
        if (!TextUtils.isEmpty(bean.getGenerationfry())) {
            map.put("generationfry", bean.getGenerationfry());//煎数
        }
        return map;
    }

    public static Map<String, Object> getPhotoPrescribeInfoParams(String id) {
        final Map<String, Object> map = new HashMap<>();
        // The key here is the singular "parameter", not the "parameters" used by most single-value
        // builders.
        map.put("parameter", id);
        return map;
    }

    public static Map<String, Object> sendDialecticalPrescribingParams(String doctorid, String doctorname, String proportion, String patientid,
                                                                      int paytype, String affiliatedOrderCode, String hospitaid, String prescriptionshapeid, String brandid,
                                                                      String totaldosage, String daydosage, String taketime, String specialadvice, String taboo,
                                                                      String medicationtime, String doctorconclusion, String arguedisease, String patientname,
                                                                      String age, String sex, List<Herbal> herbals, String isprestion, String generationfry,
                                                                      String phoneNumber, String photoOrderid, String servicetype, double enquiryprice, int secondVisitDay, String dosageIsVisiable) {
        // Unlike getDialecticalPrescribingParams, this builder puts phoneNumber every time, even
        // when it is null or empty. The herbals list goes under orderListParam, and isprestion
        // under isprescription.
        final Map<String, Object> map = new HashMap<>();
        map.put("doctorid", doctorid);//医生的id
        map.put("doctorname", doctorname);//医生的名字
        map.put("proportion", proportion);//加价比例
        map.put("patientid", patientid);//患者id
        map.put("paytype", paytype);//选择支付的类型
        map.put("affiliatedOrderCode", affiliatedOrderCode);//图文订单的订单号
        map.put("hospitaid", hospitaid);//医院id

        map.put("prescriptionshapeid", prescriptionshapeid);//剂型id
        map.put("brandid", brandid);// 品牌id

        map.put("totaldosage", totaldosage);//总剂数
        map.put("daydosage", daydosage);//每日服用：
        map.put("taketime", taketime);

        map.put("specialadvice", specialadvice);//备注
        map.put("taboo", taboo);//忌口标签
        map.put("medicationtime", medicationtime);
        map.put("doctorconclusion", doctorconclusion);//诊断
        map.put("arguedisease", arguedisease);//病人主要症状

        map.put("patientname", patientname);//病人名称
        map.put("age", age);//病人年龄
        map.put("sex", sex);//患者性别
        map.put("servicetype", servicetype);//服务类型
        map.put("enquiryprice", enquiryprice);//辨证费（咨询费）
        map.put("secondVisitDay", secondVisitDay);
        map.put("dosageIsVisiable", dosageIsVisiable);//用量可见

        map.put("orderListParam", herbals);//中药处方绑定的 中草药 对象
        map.put("isprescription", isprestion);//是否开中草药处方
        map.put("generationfry", generationfry);//煎数
        map.put("phoneNumber", phoneNumber);//患者电话号码
        map.put("photoOrderid", photoOrderid);
        map.put("patientid", patientid);
        return map;
    }

    public static Map<String, Object> getJudgePatientParams(String phoneNumber, String doctorid) {
        final Map<String, Object> map = new HashMap<>();
        // The phone number goes under parameters and the doctor id under parametersone, the same
        // layout getWeChatShareParams uses, although that builder takes its two arguments in the
        // opposite order.
        map.put("parameters", phoneNumber);//患者电话号码
        map.put("parametersone", doctorid);//医生的id
        return map;
    }

    public static Map<String, Object> getQrcodeParams(String doctorid) {
        final Map<String, Object> map = new HashMap<>();
        map.put("parameters", doctorid);//医生的id
        return map;
    }

    public static Map<String, Object> getWeChatShareParams(String doctorid, String phoneNumber) {
        final Map<String, Object> map = new HashMap<>();
        map.put("parameters", phoneNumber);//电话号码
        map.put("parametersone", doctorid);//医生的id
        return map;
    }

    public static Map<String, Object> getInviteColleageShareParams(String doctorid) {
        final Map<String, Object> map = new HashMap<>();
        map.put("parameters", doctorid);//医生的id
        return map;
    }

    public static Map<String, Object> getInviteQRCodeParams(String doctorid) {
        final Map<String, Object> map = new HashMap<>();
        // The doctor id is sent under the plain key "id" here, not parameters or doctorid.
        map.put("id", doctorid);//医生的id
        return map;
    }

    /**
     * For example, "p/123" becomes SHORT_LINK_HOST + "/api/p/123", while any value starting with
     * "http", including "https", is returned unchanged. A null argument throws at startsWith.
     */
    public static String inviteShareURL(String modileNumber) {
        // 已是完整链接时直接返回，否则拼接到接口地址后
        return modileNumber.startsWith("http") ? modileNumber : SHORT_LINK_HOST + "/api/" + modileNumber;
    }

    public static Map<String, Object> getInviteAcountDetailsParams(String doctorid) {
        final Map<String, Object> map = new HashMap<>();
        // This builder, getSuccessInviteParams and getInvitedColleagueParams each send only the
        // doctor id, under the key userid.
        map.put("userid", doctorid);//医生的id
        return map;
    }

    public static Map<String, Object> getSuccessInviteParams(String doctorid) {
        final Map<String, Object> map = new HashMap<>();
        map.put("userid", doctorid);//医生的id
        return map;
    }

    public static Map<String, Object> getInvitedColleagueParams(String doctorid) {
        final Map<String, Object> map = new HashMap<>();
        map.put("userid", doctorid);//医生的id
        return map;
    }

    public static ArrayList<SaveTabooBean.ParametersBean> getSaveTabooAllListParams(String doctorId/*用户id*/, String orderId/*订单id*/, String photoOrId, List<TabooBean.ParametersBean> allTabooList) {
        // One bean is made per taboo entry, in the same order, copying medicineId, oppositionId
        // and itemcode from that entry and adding the same three ids to every bean. An empty input
        // list gives an empty ArrayList, and a null list throws.
        ArrayList<SaveTabooBean.ParametersBean> tabooList = new ArrayList<>();
        for (int i = 0; i < allTabooList.size(); i++) {
            tabooList.add(new SaveTabooBean.ParametersBean(allTabooList.get(i).getMedicineId(), allTabooList.get(i).getOppositionId(), allTabooList.get(i).getItemcode(), doctorId, orderId, photoOrId));
        }
        return tabooList;
    }


    public static Map<String, Object> getImService(String patientFreeMark, String doctorFreeMark) {
        final Map<String, Object> map = new HashMap<>();
        // The patient mark goes under userA and the doctor mark under userB.
        map.put("userA", patientFreeMark);
        map.put("userB", doctorFreeMark);
        return map;
    }


    public static Map<String, Object> getQuiryTTSZParams(String data) {
        final Map<String, Object> map = new HashMap<>();
        map.put("parameters", data);
        return map;
    }

    public static Map<String, Object> getInvisibleParams(String doctorid, String patientid) {
        final Map<String, Object> map = new HashMap<>();
        map.put("doctorid", doctorid);
        // The patient id is sent as a plain string under the key "condition", not inside a nested
        // map.
        map.put("condition", patientid);
        return map;
    }


    public static Map<String, Object> getTimeAndAutoFlowParams(String doctorid, String paraOne, String pat) {
        final Map<String, Object> map = new HashMap<>();
        map.put("parameters", doctorid);
        // Both optional keys are left out only when the value equals "". A null value throws at
        // equals, unlike the TextUtils checks used elsewhere, so callers must pass "" for "not
        // set". For example, ("d1", "", "x") gives parameters "d1" and twoParameter "x".
        if (!paraOne.equals("")) {
            map.put("parametersone", paraOne);
        }
        if (!pat.equals("")) {
            map.put("twoParameter", pat);
        }
        return map;
    }

    public static Map<String, Object> getAddPhraseParams(String diName, String content, int type) {
        final Map<String, Object> map = new HashMap<>();
        // diName is sent under doctorId with a capital "I", and the int type is stored as an
        // Integer.
        map.put("doctorId", diName);
        map.put("phcontent", content);
        map.put("phrasetype", type);
        return map;
    }

    public static Map<String, Object> getUpdataPhraseParams(String diName, String id, String content) {
        final Map<String, Object> map = new HashMap<>();
        map.put("doctorId", diName);
        map.put("id", id);
        map.put("phcontent", content);
        return map;
    }

    public static Map<String, Object> getAcquirePhraseParams(String doctorId, String phranseType) {
        final Map<String, Object> map = new HashMap<>();
        map.put("doctorid", doctorId);
        // The key here is the lower-case "doctorid", unlike the add, update and delete phrase
        // builders, and the phrase type arrives as a String instead of an int.
        map.put("phrasetype", phranseType);
        return map;
    }

    public static Map<String, Object> getDeletePhraseParams(String doctorId, String id) {
        final Map<String, Object> map = new HashMap<>();
        map.put("doctorId", doctorId);
        map.put("id", id);
        return map;
    }


    public static Map<String, Object> getSurplusTalkNumParams(String doctorId, String customerId, String orderID) {
        final Map<String, Object> map = new HashMap<>();
        map.put("doctorId", doctorId);
        map.put("patientId", customerId);
        map.put("orderId", orderID);
        return map;
    }


    public static Map<String, Object> getinsertSelectiveParams(String doctorId, String patientid, String orderid, int num) {
        final Map<String, Object> map = new HashMap<>();
        map.put("doctorId", doctorId);
        map.put("patientId", patientid);
        map.put("orderId", orderid);
        // num is stored as an Integer under giveNum.
        map.put("giveNum", num);
        return map;
    }


    public static Map<String, Object> getinsertTemplaterInfoParams(String doctorId, String websitetypeid) {
        final Map<String, Object> map = new HashMap<>();
        // The doctor id goes under parametersone and websitetypeid under parameters, the reverse
        // of the usual id-first layout.
        map.put("parametersone", doctorId);
        map.put("parameters", websitetypeid);
        return map;
    }


    public static Map<String, Object> getRecallOrderBaseParams(String condition) {
        final Map<String, Object> map = new HashMap<>();
        map.put("parameters", condition);
        return map;
    }

    public static Map<String, Object> getCancelOrderBaseParams(String orderId, String isFirstFirmOrder) {
        final Map<String, Object> map = new HashMap<>();
        map.put("parameters", orderId);
        // isFirstFirmOrder is sent under parametersone next to the order id.
        map.put("parametersone", isFirstFirmOrder);
        return map;
    }

    public static Map<String, Object> getDelectTempPrescriptionParams(String doctorid, String tempId) {
        final Map<String, Object> map = new HashMap<>();
        // The doctor id goes under parameters and the temporary prescription id under
        // parametersone.
        map.put("parameters", doctorid);
        map.put("parametersone", tempId);
        return map;
    }

    public static Map<String, Object> getUpdateDoctorInfoParams(String dname, String duty, String department, String headphoto,
                                                               String selectedHospitalId, int sex, String dcertificate,
                                                               String telephone, String selectedHospitalName, List<String> goodAtList, String intro) {

        // The id sent is not an argument. It is read from GlobalApplication's current doctor, so a
        // doctor must already be loaded, or getDoctor() or getDoctorId() will fail.
        final Map<String, Object> map = new HashMap<>();
        //必传
        map.put("id", GlobalApplication.getInstance().getDoctor().getDoctorId());
        map.put("doctorname", dname);
        map.put("duties", duty);// 职位
        map.put("department", department);
        map.put("sex", sex);
        map.put("headphoto", headphoto);
        //选填
        map.put("hospitaid", selectedHospitalId.equals("") ? "56d1f65sd1g2fd1g23sd1f3sd1fsdf" : selectedHospitalId);
        map.put("dcertificate", dcertificate);
        // Together with the hospitaid line above: when selectedHospitalId is "", hospitaid gets a
        // fixed id string and remark carries the typed selectedHospitalName; otherwise hospitaid
        // is the chosen id and remark is "". For example, ("", "X") sends remark "X", and ("h1",
        // "X") sends hospitaid "h1" with remark "". selectedHospitalId must not be null.
        map.put("remark", selectedHospitalId.equals("") ? selectedHospitalName : ""); //医院名称
        map.put("telephone", telephone);//手机号
        //不变
        map.put("confirmstate", "1");
        // confirmstate and operate are always "1", and the goodAtList is stored by reference under
        // dskills.
        map.put("operate", "1");
        map.put("dskills", goodAtList);
        map.put("intro", intro);
        return map;
    }

    /**
     * Like every endpoint getter from here to the end of the class, this builds a new string on
     * each call from SHORT_LINK_HOST and a fixed path, and takes no arguments.
     */
    public static String AcquirePhraseUrl() {
        return SHORT_LINK_HOST + "/api/Inquiry/AcquirePhrase";
    }

    public static String AddPhraseUrl() {
        return SHORT_LINK_HOST + "/api/Inquiry/AddPhrase";
    }

    public static String DeletePhraseUrl() {
        return SHORT_LINK_HOST + "/api/Inquiry/DeletePhrase";
    }

    public static String InvisiableUrl() {
        return SHORT_LINK_HOST + "/api/AppHomePage/Invisibility";
    }

    public static String LookPatientUrl() {
        return SHORT_LINK_HOST + "/api/AppHomePage/LockPatient";
    }

    public static String TimeAndAutoFlowUrl() {
        return SHORT_LINK_HOST + "/api/doctorinfo/setDoctorNoDisturbTimeAndAutoFlow";
    }


    public static String UpdataPhraseUrl() {
        return SHORT_LINK_HOST + "/api/Inquiry/UpdatePhrase";
    }

    public static String addDoctorNotice() {
        return SHORT_LINK_HOST + "/api/Announcement/addMyAnnouncement";
    }

    public static String addGroupUrl() {
        return SHORT_LINK_HOST + "/api/doctorpatientgroup/adddoctorpatientgroup";
    }

    public static String addOrUpdateDoctorBindBankInfo() {
        return SHORT_LINK_HOST + "/api/doctoraccountinfo/addorUpdateDoctoraccountinfo";
    }

    /**
     * This returns only the address; the matching body comes from getCheckUpdateParams, which
     * sends a single "parameters" value.
     */
    public static String checkUpdateUrl() {
        return SHORT_LINK_HOST + "/api/AppHomePage/getVersionCode";
    }

    public static String deleteDoctorNotice() {
        return SHORT_LINK_HOST + "/api/doctornotice/delete";
    }

    public static String deleteGroupUrl() {
        return SHORT_LINK_HOST + "/api/doctorpatientgroup/deldoctorpatientgroup";
    }

    public static String editGroupUrl() {
        return SHORT_LINK_HOST + "/api/doctorpatientgroup/updoctorpatientgroup";
    }

    public static String getAccountBalance() {
        return SHORT_LINK_HOST + "/api/accountdetail/queryAccountbalance";
    }

    public static String getAddMyPrescriptionUrl() {
        return SHORT_LINK_HOST + "/api/Prescription/AddMyPrescription";
    }

    public static String getAllPatientsCaseList() {
        return SHORT_LINK_HOST + "/api/PlacingOrder/casesPatients";
    }

    public static String getAllPatientsMedicineList() {
        return SHORT_LINK_HOST + "/api/PlacingOrder/getAllPatientsMedicineList";
    }

    public static String getAllPhotoSZMZ() {
        return SHORT_LINK_HOST + "/api/Inquiry/getPatientPhotoAndInquiryInfo";
    }

    public static String getBank() {
        return SHORT_LINK_HOST + "/api/AppHomePage/getBank";
    }

    public static String getBatchTempPrescription() {
        return SHORT_LINK_HOST + "/api/tempPrescription/insertBatchTempPrescription";
    }


    public static String getBrandUrl() {
        return SHORT_LINK_HOST + "/api/Inquiry/getbrand";
    }

    public static String getCancelOrderBase() {
        return SHORT_LINK_HOST + "/api/orderBase/cancelOrderBase";
    }

    public static String getChatRecords() {
        return SHORT_LINK_HOST + "/api/ImUtil/getChatRecords";
    }

    public static String getCleanOrderForCodeUrl() {
        return SHORT_LINK_HOST + "/api/orderinfo/cleanOrderForCode";
    }

    public static String getCodeUrl() {
        return SHORT_LINK_HOST + "/api/AppHomePage/verificationCode/getPhoneCode";
    }

    public static String getConfigUrl() {
        return SHORT_LINK_HOST + "/api/Configuration/getConfiguration";
    }

    public static String getContactsUrl() {
        return SHORT_LINK_HOST + "/api/Inquiry/GetAddressBook";
    }

    public static String getContraindicationUrl() {
        return SHORT_LINK_HOST + "/api/Prescription/getContraindicationDrugUsing";
    }

    public static String getDelectTempPrescription() {
        return SHORT_LINK_HOST + "/api/tempPrescription/deleteTempPrescription";
    }

    public static String getDeletePrescriptionUrl() {
        return SHORT_LINK_HOST + "/api/Prescription/deleMyPrescription";
    }

    public static String getDialecticalInfoUrl() {
        return SHORT_LINK_HOST + "/api/Inquiry/GetDoctorconclusionAndArguedisease";
    }

    public static String getDialecticalPrescribingUrl() {
        return SHORT_LINK_HOST + "/api/orderCaselist/prescribing";
    }

    public static String getDimPrescriptionDetailWithPrice15() {
        return SHORT_LINK_HOST + "/api/MedicinalMaterials/GetDimPrescriptionDetailWithPrice15";
    }

    /**
     * This path and those of getHelpUrl, getIncomeAccount and getWithdraw sit outside the /api
     * prefix, but on the same host.
     */
    public static String getDoctorAgreement() {
        return SHORT_LINK_HOST + "/ios&android/doctorAgreement";
    }

    public static String getDoctorDataDictionary() {
        return SHORT_LINK_HOST + "/api/doctorConfirmRest/getDatadictionary";
    }

    public static String getDoctorInfoUrl() {
        return SHORT_LINK_HOST + "/api/doctorConfirmRest/getDoctorInfo";
    }

    public static String getDoctorNotice() {
        return SHORT_LINK_HOST + "/api/doctornotice/getDoctorNotice";
    }

    public static String getDoctorPageMonthWithdrawList() {
        return SHORT_LINK_HOST + "/api/doctormonthwithdraw/doctorPageMonthWithdrawList";
    }

    /**
     * This is a static page path on SHORT_LINK_HOST, so it follows the bjhzy.host property like
     * the API addresses.
     */
    public static String getDoctorPrivacy() {
        return SHORT_LINK_HOST + "/doctor/privacy.html";
    }

    public static String getDoctorSetInfo() {
        return SHORT_LINK_HOST + "/api/doctorConfirmRest/getDoctorSetInfo";
    }


    public static String getFeedbackUrl() {
        return SHORT_LINK_HOST + "/api/feedbackinfo/insertSelective";
    }

    public static String getGoodAtList() {
        return SHORT_LINK_HOST + "/api/doctorConfirmRest/goodAtList";
    }

    public static String getHList() {
        return SHORT_LINK_HOST + "/api/pharmacyinfo/getHLists";
    }

    public static String getHelpUrl() {
        return SHORT_LINK_HOST + "/ios&android/helpCenter";
    }

    public static String getHosByOrgid() {
        return SHORT_LINK_HOST + "/api/backWarehouseControl/queryHosByOrgid";
    }

    public static String getImDetail() {
        return SHORT_LINK_HOST + "/api/Inquiry/imDetail";
    }

    public static String getIncomeAccount() {
        return SHORT_LINK_HOST + "/ios&android/depositExplain/explain.html";
    }

    public static String getIndexUrl() {
        return SHORT_LINK_HOST + "/api/AppHomePage/Index";
    }

    public static String getInquiryTemplaterInfo() {
        return SHORT_LINK_HOST + "/api/inquirytempletinfo/doctorGetInquiryTemplaterInfo";
    }

    public static String getInviteAcountDetails() {
        return SHORT_LINK_HOST + "/api/accountdetals/getInvite";
    }

    public static String getInviteColleageShare() {
        return SHORT_LINK_HOST + "/api/phoneinvitepatient/sharestyle";
    }

    public static String getInviteQRCode() {
        return SHORT_LINK_HOST + "/api/diagnosisdoctor/invitecode";
    }

    public static String getInviteRule() {
        return SHORT_LINK_HOST + "/singlePage/rule.html";
    }

    /**
     * This address is fixed and does not use SHORT_LINK_HOST, so it ignores the bjhzy.host
     * property.
     */
    public static String getInviteRuleganenjie() {
        return "http://docs.medapp.example/extraction.html";
    }

    public static String getInvitedColleageu() {
        return SHORT_LINK_HOST + "/api/accountdetals/getAllInvite";
    }

    public static String getJobPictureByOrder() {
        return SHORT_LINK_HOST + "/api/jobFile/getJobPictureByOrder";
    }

    public static String getJudgePatient() {
        return SHORT_LINK_HOST + "/api/phoneinvitepatient/judgepatient";
    }

    public static String getLoginUrl() {
        return SHORT_LINK_HOST + "/api/AppHomePage/Login";
    }

    public static String getLogoutUrl() {
        return SHORT_LINK_HOST + "/api/AppHomePage/logout";
    }

    public static String getMedicinePriceUrl() {
        return SHORT_LINK_HOST + "/api/pharmacymedicines/getSortListByKey";
    }

    public static String getMedicineStateUrl() {
        return SHORT_LINK_HOST + "/api/datadictionarydetail/getListByKey";
    }

    public static String getMonthAccountDetails() {
        return SHORT_LINK_HOST + "/api/accountdetals/queryMonthAccountDetailsNew";
    }

    public static String getMonthIncome() {
        return SHORT_LINK_HOST + "/api/doctormonthwithdraw/getInsDoctorPageMonthIncome";
    }

    public static String getMonthOrderPrescriptions() {
        return SHORT_LINK_HOST + "/api/accountdetals/queryMonthOrderPrescriptions";
    }

    public static String getMyGroup() {
        return SHORT_LINK_HOST + "/api/Inquiry/getMyGroup";
    }

    /**
     * The path ends in "15", just as getDimPrescriptionDetailWithPrice15 does, so the two must
     * stay in step with their server paths if either changes.
     */
    public static String getMyPrescriptions() {
        return SHORT_LINK_HOST + "/api/Prescription/GetMyPrescription15";
    }

    public static String getOrderDetailUrl() {
        return SHORT_LINK_HOST + "/api/Inquiry/orderDetails";
    }

    public static String getPatientsTell() {
        return SHORT_LINK_HOST + "/api/PlacingOrder/getPatientsTell";
    }

    public static String getPatientsUrl() {
        return SHORT_LINK_HOST + "/api/Inquiry/GetPatients";
    }

    public static String getPhoneNumberUrl() {
        return SHORT_LINK_HOST + "/api/CallPhone/getPhonex";
    }

    public static String getPhotoPrescribeInfo() {
        return SHORT_LINK_HOST + "/api/photoprescribing/photopreinfo";
    }

    public static String getPrescribingListCountUrl() {
        return SHORT_LINK_HOST + "/api/PlacingOrder/prescribingListCount";
    }

    public static String getPrescribingListUrl() {
        return SHORT_LINK_HOST + "/api/PlacingOrder/prescribingList";
    }

    public static String getPrescriptionMessage() {
        return SHORT_LINK_HOST + "/api/Prescription/GetPrescriptionMessage";
    }

    public static String getQrcode() {
        return SHORT_LINK_HOST + "/api/phoneinvitepatient/getQrcode";
    }

    public static String getQueryPrescribingListUrl() {
        return SHORT_LINK_HOST + "/api/PlacingOrder/QueryPrescribingList";
    }

    public static String getQuerySwitchShapeListUrl() {
        return SHORT_LINK_HOST + "/api/PlacingOrder/andSwitchShape";
    }

    /**
     * This returns the same path as getDoctorInfoUrl, so both getters reach one endpoint.
     */
    public static String getQuiryTTSZUrl() {
        return SHORT_LINK_HOST + "/api/doctorConfirmRest/getDoctorInfo";
    }

    public static String getRecallOrderBase() {
        return SHORT_LINK_HOST + "/api/orderBase/recallOrderBase";
    }

    public static String getRemaind() {
        return SHORT_LINK_HOST + "/api/Inquiry/remaind";
    }

    public static String getReusePrescriptionUrl() {
        return SHORT_LINK_HOST + "/api/Prescription/ReusePrescription";
    }

    public static String getSearchArgueDiseasesUrl() {
        return SHORT_LINK_HOST + "/api/argueDisease/getArgueDiseases";
    }

    public static String getSearchDoctorConclusionsUrl() {
        return SHORT_LINK_HOST + "/api/doctorConclusion/GetDoctorConclusions";
    }

    public static String getSearchHospitalUrl() {
        return SHORT_LINK_HOST + "/api/hospital/queryPage";
    }

    public static String getShareUrl() {
        return SHORT_LINK_HOST + "/api/AppHomePage/getHeadline";
    }


    public static String getSignImUrl() {
        return SHORT_LINK_HOST + "/api/ImUtil/signIm";
    }

    public static String getSuccessInvite() {
        return SHORT_LINK_HOST + "/api/accountdetals/getSuccInvite";
    }

    public static String getSurplusTalkNumUrl() {
        return SHORT_LINK_HOST + "/api/giveTalk/getSurplusTalkNum";
    }

    public static String getTabooUrl() {
        return SHORT_LINK_HOST + "/api/medicineTaboo/queryAll";
    }

    public static String getUpdateDoctorInfo() {
        return SHORT_LINK_HOST + "/api/doctorinfo1.5.1/UpdateDoctorInfo";
    }

    public static String getUpdateInfoUrl() {
        return SHORT_LINK_HOST + "/api/AppHomePage/UpdateMedicalInformation";
    }

    public static String getUpdateMyPrescriptionUrl() {
        return SHORT_LINK_HOST + "/api/Prescription/UpdateMyPrescription";
    }

    /**
     * Two upload paths exist: FastDfs/upload here and FastDfs/uploadLocal from uploadFileLocal.
     * Each caller picks one directly.
     */
    public static String getUploadUrl() {
        return SHORT_LINK_HOST + "/api/FastDfs/upload";
    }

    public static String getWeChatShare() {
        return SHORT_LINK_HOST + "/api/phoneinvitepatient/wechatstyle";
    }

    public static String getWithdraw() {
        return SHORT_LINK_HOST + "/ios&android/depositExplain/index.html";
    }

    public static String getinsertSelectiveUrl() {
        return SHORT_LINK_HOST + "/api/giveTalk/insertSelective";
    }

    public static String getqueryBatchTempPrescription() {
        return SHORT_LINK_HOST + "/api/tempPrescription/getTempPrescription";
    }

    public static String getsaveTabooUrl() {
        return SHORT_LINK_HOST + "/api/orderViolation/insertBatch";
    }

    public static String saveDoctorInfo() {
        return SHORT_LINK_HOST + "/api/doctorConfirmRest/saveDoctorInfo";
    }

    /**
     * The telephone-invite order path is under phoneinvitepatient, while
     * sendDialecticalPrescribing below uses the photoprescribing path.
     */
    public static String sendDIalecticalPrescribingForTelephont() {
        return SHORT_LINK_HOST + "/api/phoneinvitepatient/invitepatientcreateorder";
    }

    public static String sendDialecticalPrescribing() {
        return SHORT_LINK_HOST + "/api/photoprescribing/dialecticalPrescribing";
    }

    public static String sendauditOrderAndPostPatient() {
        return SHORT_LINK_HOST + "/api/orderJob/auditOrderAndPostPatient";
    }


    public static String updateDoctorIntro() {
        return SHORT_LINK_HOST + "/api/doctorinfo/upIndividualResume";
    }

    public static String updateDoctorNotice() {
        return SHORT_LINK_HOST + "/api/Announcement/uoMyAnnouncement";
    }

    public static String updateDoctorSkill() {
        return SHORT_LINK_HOST + "/api/doctorinfo/upSkill";
    }

    public static String updateVersionInfo() {
        return SHORT_LINK_HOST + "/api/AppHomePage/versionInfo";
    }

    public static String updateWelcome() {
        return SHORT_LINK_HOST + "/api/AppHomePage/UpdateWelcome";
    }

    public static String uploadFileLocal() {
        return SHORT_LINK_HOST + "/api/FastDfs/uploadLocal";
    }

    /**
     * This is the last endpoint getter. Like the rest, it changes only if the fixed path or
     * SHORT_LINK_HOST changes.
     */
    public static String uploadPhotoPrescribe() {
        return SHORT_LINK_HOST + "/api/photoprescribing/photoprescribing";
    }
}
