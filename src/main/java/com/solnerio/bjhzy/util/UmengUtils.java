/*
 * Reports analytics events through Umeng. Each event method builds a fresh attribute map and sends
 * it with MobclickAgent.onEventObject under the event id passed in as name, then usually writes a
 * LogUtils line. The context given to the constructor is shared by getTestDeviceInfo and the
 * unnumbered event methods, while the numbered setVersionCode variants take a context on each
 * call. Start-type jump events stamp a startTime attribute and finish-type events stamp endTime,
 * both from CommonUtils.getCurrentTime. No call order is required, and no state is kept besides
 * the context reference.
 */
package com.solnerio.bjhzy.util;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * One instance can send any number of events, because every method builds its own map per call and
 * only reads the stored context.
 */
public class UmengUtils {
    /**
     * getTestDeviceInfo and every event method without a Context parameter read this field; it may
     * be null, and only getTestDeviceInfo checks for that.
     */
    private Context mContext;

    public UmengUtils(Context mContext){
        // The reference is stored exactly as given, so this object holds on to that context for as
        // long as the object itself lives.
        this.mContext = mContext;
    }

    /*
     *  获取测试设备信息
     */
    public String[] getTestDeviceInfo() {
        // Slot 0 gets the general device id and slot 1 the MAC string. Both start as null and stay
        // null when mContext is null, so callers always get a two-element array and must check
        // each slot.
        String[] deviceInfo = new String[2];
        try {
            if (mContext != null) {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(mContext);
                deviceInfo[1] = DeviceConfig.getMac(mContext);
            }
        } catch (Exception e) {
            // 获取失败时返回空值
        }
        // Any Exception from the DeviceConfig calls is swallowed here, so a null entry is the only
        // sign of failure the caller receives.
        return deviceInfo;
    }

    /*
     *  设置版本号
     */
    public void setVersionCode(String name) {
        // The payload is fixed and does not depend on name; song_price is autoboxed to the Integer
        // 100.
        Map<String, Object> map = new HashMap<>();
        map.put("music_type", "popular");
        map.put("singer", "JJ");
        map.put("song_name", "A_Thousand_Years_Later");
        map.put("song_price", 100);
        // This puts a copy of the map as a value under song_bean, so the map holds no reference
        // to itself.
        map.put("song_bean", new HashMap<>(map));
        // The map reaching onEventObject has five keys, the last a nested map, e.g. song_bean ->
        // {music_type=popular, singer=JJ, song_name=A_Thousand_Years_Later, song_price=100}; the
        // event id comes only from the caller.
        MobclickAgent.onEventObject(mContext, name, map);
        // The message is written only after onEventObject returns without throwing; nothing here
        // checks whether the event was delivered.
        LogUtils.e("umeng_setVersionCodesuccess");
    }

    /*
     *  设置微信余电编辑
     */
    public void setJumpToWeChatPrescibe(String name) {
        // The time is read once per call, so startTime is the moment this jump event is recorded;
        // the finish events below record endTime the same way.
        String starttime=CommonUtils.getCurrentTime();
        Map<String, Object> map = new HashMap<>();
        map.put("startTime", starttime);
        MobclickAgent.onEventObject(mContext, name, map);
        LogUtils.e("umeng_setJumpToWeChatPrescibesuccess");
    }


    /*
     *  设置电话余电编辑
     */
    public void setJumpToPhonePrescibe(String name) {
        // This carries the same single startTime attribute as the WeChat variant, read inline
        // instead of through a local, with identical behaviour.
        Map<String, Object> map = new HashMap<>();
        map.put("startTime", CommonUtils.getCurrentTime());
        MobclickAgent.onEventObject(mContext, name, map);
        LogUtils.e("umeng_ setJumpToPhonePrescibesuccess");
    }


    /*
     *  设置图文余电编辑
     */
    public void setJumpToPhotoPrescibe(String name) {
        // The payload is identical to the phone and WeChat jump events, so only the caller's event
        // id tells them apart in the report.
        String starttime=CommonUtils.getCurrentTime();
        Map<String, Object> map = new HashMap<>();
        map.put("startTime", starttime);
        MobclickAgent.onEventObject(mContext, name, map);
        LogUtils.e("umeng_setVersionCodesuccess");
    }
    /*
     *  设置消息余电编辑
     */
    public void setJumpToMessagePrescibe(String name) {
        // This is the fourth jump variant with the same one-key map; because each call builds a
        // new map, repeated jumps never share attribute state.
        String starttime=CommonUtils.getCurrentTime();
        Map<String, Object> map = new HashMap<>();
        map.put("startTime", starttime);
        MobclickAgent.onEventObject(mContext, name, map);
        LogUtils.e("umeng_setVersionCodesuccess");
    }


    /*
     *  设置图文余电编辑成功
     */
    public void setPhotoPrescibeSuccess( String name,String docterid, String docterName, double Fee,String prescibetype, String brand,String visiable,String ispay) {
        // Every attribute except endTime comes from the caller, and HashMap accepts null, so a
        // null argument is stored as a null value rather than failing here.
        Map<String, Object> map = new HashMap<>();
        // The time is read before any put, using the same source the jump methods use for
        // startTime.
        String endtime=CommonUtils.getCurrentTime();
        map.put("doctorId", docterid);
        map.put("doctorName", docterName);
        // Fee is boxed to a Double, so this is the only numeric attribute in the map; every other
        // value is a String.
        map.put("Fee",Fee);
        map.put("TypeId",prescibetype);
        map.put("brandId",brand);
        map.put("visiable",visiable);
        // The ispay argument is stored under the imageUrl key; the key is what the event reports,
        // not the parameter name.
        map.put("imageUrl",ispay);
        map.put("endTime",endtime);
        MobclickAgent.onEventObject(mContext, name, map);
        LogUtils.e("umeng_setPhotoPrescibeSuccess");
    }


    /*
     *  设置图文余电编辑失败
     */
    public void setPhotoPrescibeOnFailed(String name,String message) {
        // The failure event carries only endTime and the caller's message text; an empty or null
        // message is stored as given.
        Map<String, Object> map = new HashMap<>();
        String endtime=CommonUtils.getCurrentTime();
        map.put("endTime",endtime);
        map.put("message",message);
        MobclickAgent.onEventObject(mContext, name, map);
        LogUtils.e("umeng_setPhotoPrescibeOnFailed");
    }

    /*
 *  设置图文余电编辑返回
 */
    public void setPhotoPrescibeonback(String name) {
        // The back event has endTime as its sole attribute, stamped when the call is made.
        Map<String, Object> map = new HashMap<>();
        String endtime=CommonUtils.getCurrentTime();
        map.put("endTime",endtime);
        MobclickAgent.onEventObject(mContext, name, map);
        LogUtils.e("umeng_setPhotoPrescibeonback");
    }

    /*
    *  设置微信辩证成功埋点
    */
    public void setWeChatDialecticalSuccess(String name){
        // An empty map is sent, so the event records only its id with no attributes; typing it as
        // HashMap rather than Map makes no difference to onEventObject.
        HashMap<String, Object> map = new HashMap<>();
        MobclickAgent.onEventObject(mContext, name, map);
        LogUtils.e("umeng_setWeChatDialecticalSuccess");
    }

    /*
    *  设置电话辩证成功埋点
    */
    public void setPhoneDialecticalSuccess(String name){
        // This uses the same empty-attribute pattern as the WeChat variant, told apart only by the
        // event id passed in.
        HashMap<String, Object> map = new HashMap<>();
        MobclickAgent.onEventObject(mContext, name, map);
        LogUtils.e("umeng_setPhoneDialecticalSuccess");
    }

    /*
    *  设置图文辩证成功埋点
    */
    public void setMessageDialecticalSuccess(String name){
        // This is again an empty payload; only the caller's name decides which event is counted.
        HashMap<String, Object> map = new HashMap<>();
        MobclickAgent.onEventObject(mContext, name, map);
        LogUtils.e("umeng_setMessageDialecticalSuccess");
    }

    /*
    *  设置消息余电成功埋点
    */
    public void setSendMessageSuccess(String name){
        // The payload is empty as above, and the log text matches that of
        // setMessageDialecticalSuccess, so the two calls look the same in the log.
        HashMap<String, Object> map = new HashMap<>();
        MobclickAgent.onEventObject(mContext, name, map);
        LogUtils.e("umeng_setMessageDialecticalSuccess");
    }

    /*
    *  设置处方分享成功埋点
    */
    public void setOrderShareSuccess(String name){
        // This is the last method that uses the shared field context; the numbered methods after
        // it rely on their own parameter.
        HashMap<String, Object> map = new HashMap<>();
        MobclickAgent.onEventObject(mContext, name, map);
        LogUtils.e("umeng_setOrderShareSuccess");
    }

    /*
     *  设置版本号
     */
    public void setVersionCode10(Context mContext,String name) {
        // The mContext parameter shadows the field, so this and every numbered variant below sends
        // through the context passed on each call and ignores the one given to the constructor.
        Map<String, Object> map = new HashMap<>();
        map.put("music_type", "popular");
        map.put("singer", "JJ");
        map.put("song_name", "A_Thousand_Years_Later");
        map.put("song_price", 100);
        // As in setVersionCode, the copy holds the four entries put so far, so the nested map
        // never contains song_bean itself.
        map.put("song_bean", new HashMap<>(map));
        MobclickAgent.onEventObject(mContext, name, map);
        LogUtils.e("umeng_setVersionCodesuccess");
    }

    /*
     *  设置版本号
     */
    public void setVersionCode11(Context mContext,String name) {
        // This body matches setVersionCode10 entry for entry; only the event id and context
        // arguments vary between calls.
        Map<String, Object> map = new HashMap<>();
        map.put("music_type", "popular");
        map.put("singer", "JJ");
        map.put("song_name", "A_Thousand_Years_Later");
        map.put("song_price", 100);
        map.put("song_bean", new HashMap<>(map));
        MobclickAgent.onEventObject(mContext, name, map);
        LogUtils.e("umeng_setVersionCodesuccess");
    }

    /*
     *  设置版本号
     */
    public void setVersionCode12(Context mContext,String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("music_type", "popular");
        map.put("singer", "JJ");
        map.put("song_name", "A_Thousand_Years_Later");
        map.put("song_price", 100);
        map.put("song_bean", new HashMap<>(map));
        MobclickAgent.onEventObject(mContext, name, map);
        LogUtils.e("umeng_setVersionCodesuccess");
    }

    /*
     *  设置版本号
     */
    public void setVersionCode13(Context mContext,String name) {
        // This builds the same five-key payload; a new map per call means concurrent callers never
        // touch a shared map here.
        Map<String, Object> map = new HashMap<>();
        map.put("music_type", "popular");
        map.put("singer", "JJ");
        map.put("song_name", "A_Thousand_Years_Later");
        map.put("song_price", 100);
        map.put("song_bean", new HashMap<>(map));
        MobclickAgent.onEventObject(mContext, name, map);
        LogUtils.e("umeng_setVersionCodesuccess");
    }

    /*
     *  设置版本号
     */
    public void setVersionCode14(Context mContext,String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("music_type", "popular");
        map.put("singer", "JJ");
        map.put("song_name", "A_Thousand_Years_Later");
        map.put("song_price", 100);
        map.put("song_bean", new HashMap<>(map));
        MobclickAgent.onEventObject(mContext, name, map);
        LogUtils.e("umeng_setVersionCodesuccess");
    }

    /*
     *  设置版本号
     */
    public void setVersionCode21(Context mContext,String name) {
        // It is declared between the 14 and 15 variants, but its place in the class has no effect
        // on what it sends.
        Map<String, Object> map = new HashMap<>();
        map.put("music_type", "popular");
        map.put("singer", "JJ");
        map.put("song_name", "A_Thousand_Years_Later");
        map.put("song_price", 100);
        map.put("song_bean", new HashMap<>(map));
        MobclickAgent.onEventObject(mContext, name, map);
        LogUtils.e("umeng_setVersionCodesuccess");
    }

    /*
     *  设置版本号
     */
    public void setVersionCode15(Context mContext,String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("music_type", "popular");
        map.put("singer", "JJ");
        map.put("song_name", "A_Thousand_Years_Later");
        map.put("song_price", 100);
        map.put("song_bean", new HashMap<>(map));
        MobclickAgent.onEventObject(mContext, name, map);
        LogUtils.e("umeng_setVersionCodesuccess");
    }

    /*
     *  设置版本号
     */
    public void setVersionCode16(Context mContext,String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("music_type", "popular");
        map.put("singer", "JJ");
        map.put("song_name", "A_Thousand_Years_Later");
        map.put("song_price", 100);
        map.put("song_bean", new HashMap<>(map));
        MobclickAgent.onEventObject(mContext, name, map);
        LogUtils.e("umeng_setVersionCodesuccess");
    }

    /*
     *  设置版本号
     */
    public void setVersionCode22(Context mContext,String name) {
        // The payload and logging are the same as the other numbered variants; the number in the
        // method name does not reach the event.
        Map<String, Object> map = new HashMap<>();
        map.put("music_type", "popular");
        map.put("singer", "JJ");
        map.put("song_name", "A_Thousand_Years_Later");
        map.put("song_price", 100);
        map.put("song_bean", new HashMap<>(map));
        MobclickAgent.onEventObject(mContext, name, map);
        LogUtils.e("umeng_setVersionCodesuccess");
    }

    /*
     *  设置版本号
     */
    public void setVersionCode17(Context mContext,String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("music_type", "popular");
        map.put("singer", "JJ");
        map.put("song_name", "A_Thousand_Years_Later");
        map.put("song_price", 100);
        map.put("song_bean", new HashMap<>(map));
        MobclickAgent.onEventObject(mContext, name, map);
        LogUtils.e("umeng_setVersionCodesuccess");
    }

    /*
     *  设置版本号
     */
    public void setVersionCode18(Context mContext,String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("music_type", "popular");
        map.put("singer", "JJ");
        map.put("song_name", "A_Thousand_Years_Later");
        map.put("song_price", 100);
        map.put("song_bean", new HashMap<>(map));
        MobclickAgent.onEventObject(mContext, name, map);
        LogUtils.e("umeng_setVersionCodesuccess");
    }

    /*
     *  设置版本号
     */
    public void setVersionCode19(Context mContext,String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("music_type", "popular");
        map.put("singer", "JJ");
        map.put("song_name", "A_Thousand_Years_Later");
        map.put("song_price", 100);
        map.put("song_bean", new HashMap<>(map));
        MobclickAgent.onEventObject(mContext, name, map);
        LogUtils.e("umeng_setVersionCodesuccess");
    }

    /*
     *  设置版本号
     */
    public void setVersionCode23(Context mContext,String name) {
        // This sends the same attributes once more, with the caller-supplied context used for
        // reporting.
        Map<String, Object> map = new HashMap<>();
        map.put("music_type", "popular");
        map.put("singer", "JJ");
        map.put("song_name", "A_Thousand_Years_Later");
        map.put("song_price", 100);
        map.put("song_bean", new HashMap<>(map));
        MobclickAgent.onEventObject(mContext, name, map);
        LogUtils.e("umeng_setVersionCodesuccess");
    }

    /*
     *  设置版本号
     */
    public void setVersionCode24(Context mContext,String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("music_type", "popular");
        map.put("singer", "JJ");
        map.put("song_name", "A_Thousand_Years_Later");
        map.put("song_price", 100);
        map.put("song_bean", new HashMap<>(map));
        MobclickAgent.onEventObject(mContext, name, map);
        LogUtils.e("umeng_setVersionCodesuccess");
    }

    /*
     *  设置版本号
     */
    public void setVersionCode25(Context mContext,String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("music_type", "popular");
        map.put("singer", "JJ");
        map.put("song_name", "A_Thousand_Years_Later");
        map.put("song_price", 100);
        map.put("song_bean", new HashMap<>(map));
        MobclickAgent.onEventObject(mContext, name, map);
        LogUtils.e("umeng_setVersionCodesuccess");
    }

    /*
     *  设置版本号
     */
    public void setVersionCode26(Context mContext,String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("music_type", "popular");
        map.put("singer", "JJ");
        map.put("song_name", "A_Thousand_Years_Later");
        map.put("song_price", 100);
        map.put("song_bean", new HashMap<>(map));
        MobclickAgent.onEventObject(mContext, name, map);
        LogUtils.e("umeng_setVersionCodesuccess");
    }

    /*
     *  设置版本号
     */
    public void setVersionCode27(Context mContext,String name) {
        // Each call still rebuilds the nested song_bean copy from the four entries above it.
        Map<String, Object> map = new HashMap<>();
        map.put("music_type", "popular");
        map.put("singer", "JJ");
        map.put("song_name", "A_Thousand_Years_Later");
        map.put("song_price", 100);
        map.put("song_bean", new HashMap<>(map));
        MobclickAgent.onEventObject(mContext, name, map);
        LogUtils.e("umeng_setVersionCodesuccess");
    }

    /*
     *  设置版本号
     */
    public void setVersionCode28(Context mContext,String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("music_type", "popular");
        map.put("singer", "JJ");
        map.put("song_name", "A_Thousand_Years_Later");
        map.put("song_price", 100);
        map.put("song_bean", new HashMap<>(map));
        MobclickAgent.onEventObject(mContext, name, map);
        LogUtils.e("umeng_setVersionCodesuccess");
    }

    /*
     *  设置版本号
     */
    public void setVersionCode29(Context mContext,String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("music_type", "popular");
        map.put("singer", "JJ");
        map.put("song_name", "A_Thousand_Years_Later");
        map.put("song_price", 100);
        map.put("song_bean", new HashMap<>(map));
        MobclickAgent.onEventObject(mContext, name, map);
        LogUtils.e("umeng_setVersionCodesuccess");
    }

    /*
     *  设置版本号
     */
    public void setVersionCode30(Context mContext,String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("music_type", "popular");
        map.put("singer", "JJ");
        map.put("song_name", "A_Thousand_Years_Later");
        map.put("song_price", 100);
        map.put("song_bean", new HashMap<>(map));
        MobclickAgent.onEventObject(mContext, name, map);
        LogUtils.e("umeng_setVersionCodesuccess");
    }

    /*
     *  设置版本号
     */
    public void setVersionCode31(Context mContext,String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("music_type", "popular");
        map.put("singer", "JJ");
        map.put("song_name", "A_Thousand_Years_Later");
        map.put("song_price", 100);
        map.put("song_bean", new HashMap<>(map));
        MobclickAgent.onEventObject(mContext, name, map);
        LogUtils.e("umeng_setVersionCodesuccess");
    }

    /*
     *  设置版本号
     */
    public void setVersionCode32(Context mContext,String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("music_type", "popular");
        map.put("singer", "JJ");
        map.put("song_name", "A_Thousand_Years_Later");
        map.put("song_price", 100);
        map.put("song_bean", new HashMap<>(map));
        // No log line follows onEventObject here or in setVersionCode33, so these two calls leave
        // no LogUtils trace.
        MobclickAgent.onEventObject(mContext, name, map);
    }

    /*
     *  设置版本号
     */
    public void setVersionCode33(Context mContext,String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("music_type", "popular");
        map.put("singer", "JJ");
        map.put("song_name", "A_Thousand_Years_Later");
        map.put("song_price", 100);
        map.put("song_bean", new HashMap<>(map));
        MobclickAgent.onEventObject(mContext, name, map);
    }

    /*
     *  设置版本号
     */
    public void setVersionCode34(Context mContext,String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("music_type", "popular");
        map.put("singer", "JJ");
        map.put("song_name", "A_Thousand_Years_Later");
        map.put("song_price", 100);
        map.put("song_bean", new HashMap<>(map));
        // Like the variants before 32 and 33, this one writes the shared log message after
        // sending.
        MobclickAgent.onEventObject(mContext, name, map);
        LogUtils.e("umeng_setVersionCodesuccess");
    }

    /*
     *  设置版本号
     */
    public void setVersionCode35(Context mContext,String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("music_type", "popular");
        map.put("singer", "JJ");
        map.put("song_name", "A_Thousand_Years_Later");
        map.put("song_price", 100);
        map.put("song_bean", new HashMap<>(map));
        MobclickAgent.onEventObject(mContext, name, map);
        LogUtils.e("umeng_setVersionCodesuccess");
    }

    /*
     *  设置版本号
     */
    public void setVersionCode36(Context mContext,String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("music_type", "popular");
        map.put("singer", "JJ");
        map.put("song_name", "A_Thousand_Years_Later");
        map.put("song_price", 100);
        map.put("song_bean", new HashMap<>(map));
        MobclickAgent.onEventObject(mContext, name, map);
        LogUtils.e("umeng_setVersionCodesuccess");
    }

    /*
     *  设置版本号
     */
    public void setVersionCode37(Context mContext,String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("music_type", "popular");
        map.put("singer", "JJ");
        map.put("song_name", "A_Thousand_Years_Later");
        map.put("song_price", 100);
        map.put("song_bean", new HashMap<>(map));
        // This sends the same five-key payload through the passed context, regardless of what the
        // constructor received.
        MobclickAgent.onEventObject(mContext, name, map);
        LogUtils.e("umeng_setVersionCodesuccess");
    }

    /*
     *  设置版本号
     */
    public void setVersionCode38(Context mContext,String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("music_type", "popular");
        map.put("singer", "JJ");
        map.put("song_name", "A_Thousand_Years_Later");
        map.put("song_price", 100);
        map.put("song_bean", new HashMap<>(map));
        MobclickAgent.onEventObject(mContext, name, map);
        LogUtils.e("umeng_setVersionCodesuccess");
    }

    /*
     *  设置版本号
     */
    public void setVersionCode39(Context mContext,String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("music_type", "popular");
        map.put("singer", "JJ");
        map.put("song_name", "A_Thousand_Years_Later");
        map.put("song_price", 100);
        map.put("song_bean", new HashMap<>(map));
        // In this last variant, as in the rest, a new map is built, sent under name, logged, and
        // nothing is returned.
        MobclickAgent.onEventObject(mContext, name, map);
        LogUtils.e("umeng_setVersionCodesuccess");
    }





}
