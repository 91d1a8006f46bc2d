/*
 * Collects unrelated static helpers: string tests and case mapping, date parsing and formatting,
 * pinyin conversion, rounded-corner bitmaps, and lenient number parsing. It also reads decoction
 * lists stored as JSON in the "data" preferences file and looks up names in a prescription type
 * and brand list. The rest format money, masked card numbers, year-months, trimmed decimals and
 * sized image URLs. getTypeName writes shared state, Constants.isDecoction, and getTypeBrand
 * triggers it as well.
 */
package com.solnerio.bjhzy.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnerio.bjhzy.bean.BrandBean;
import com.solnerio.bjhzy.bean.Decoction;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

public class CommonUtils {

    /**
     * 判断是否是单词
     *
     * @param key
     * @return
     */
    public static boolean isEnglish(String key) {
        String pattern = "[a-zA-Z]+";
        // Only ASCII letters match, and the + needs at least one, so an empty string returns
        // false.
        return key.matches(pattern);
    }

    /**
     * 大写转换成小写
     * @param str
     * @return
     */
    public static String lowerLetter(String str) {
        StringBuilder sb = new StringBuilder();
        // 判断字符是否为大写，是大写则转换为小写
        for (int i = 0; i < str.length(); i++)
            if (Character.isUpperCase(str.charAt(i))) {
                // Adding 32 maps ASCII A–Z to a–z, so 'A' (65) becomes 'a' (97).
                sb.append(String.valueOf((char) (str.charAt(i) + 32)));
            } else {
                sb.append(str.charAt(i));
            }
        return sb.toString();
    }

    /**
     * 把字符串转化为日期
     */
    public static long getStringToDate(String dateString) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        Date date = new Date();
        try {
            // Only hours and minutes are parsed, so the day part is the epoch's: "08:30" gives 8.5
            // hours after the epoch's midnight in the default time zone. If parsing fails, the
            // current time's milliseconds are returned instead.
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * 获取当前时间
     * @return
     */
    public static String getDate() {
        Date date = new Date(System.currentTimeMillis());
        // The HH pattern gives a 24-hour clock, so 13:05 prints as 13:05.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return formatter.format(date);
    }



    /**
     * 返回汉字拼音
     *
     * @param name 汉字
     * @return 拼音
     */
    public static String getPinyin(String name) {
        StringBuilder sb = new StringBuilder();
        String tempPinyin;
        // 设置输出格式
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        // 大写
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        // 不带声调
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (char ch : name.toCharArray()) {
            // Whitespace is dropped, so "a b" yields "ab".
            if (Character.isWhitespace(ch)) {
                // 如果是空白字符，（空格，制表符等）
                continue;
            }
            try {
                // 转换,只针对汉字。如果是ASCII，则返回null
                String[] strArray = PinyinHelper.toHanyuPinyinStringArray(ch, format);
                if (strArray != null) {
                    // A character with several readings uses only its first listed reading;
                    // non-Chinese characters take the else branch and are appended unchanged.
                    tempPinyin = strArray[0];
                    sb.append(tempPinyin);
                } else {
                    // 其他字符
                    sb.append(ch);
                }
            } catch (Exception e) {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    /**
     * 过滤圆角图片
     *
     * @param bitmap
     * @param pixels
     * @return
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float pixels) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xffffffff;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // The opaque rounded rectangle acts as a mask, and pixels sets both corner radii.
        canvas.drawRoundRect(rectF, pixels, pixels, paint);
        // SRC_IN keeps bitmap pixels only where the mask was drawn, so the corners outside it stay
        // transparent from the earlier clear.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * 获取当前时间
     * @return
     */
    public static String getCurrentTime(){
        //建立一个格式化类
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        // The same as getDate, but without seconds.
        return TimeUtils.getNowString( dateFormat);
    }


    public static float formatFloat(String value){
        try {
            // Null or empty input gives 0, and unparseable text such as "abc" also ends at the
            // final return 0 after logging.
            if(TextUtils.isEmpty(value)) return 0;
            return Float.parseFloat(value);
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    public static long formatLong(String value){
        try {
            // Decimal text fails Long.parseLong, so "3.5" returns 0 rather than 3.
            if(TextUtils.isEmpty(value)) return 0;
            return Long.parseLong(value);
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * 格式化时间
     * @param format HH:mm yyyy-MM-dd...
     * @param time  1495272779
     * @return
     */
    public static String getTime(String format, long time) {
        long ctime;
        //10位秒级时间戳转为毫秒
        if(String.valueOf(time).length() == 10){
            ctime = time * 1000L;
        }else {
            ctime = time;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(new Date(ctime));
    }



    /**
     * 获取代煎的名称
     * @return
     */
    public static List<String> getDecoctionNameList(){
        List<String> list = new ArrayList<>();
        list.add("特殊煎药或用药方法请在补充说明中单独备注");
        // The two fixed entries always come first, so the list has at least two items even when
        // nothing is stored.
        list.add("无");
        List<Decoction> decoctions = getDecoctionList();
        if(decoctions!=null&&decoctions.size()>0){
            for (Decoction decoction : decoctions) {
                // Null entries and entries with empty names are skipped.
                if(decoction!=null&&!TextUtils.isEmpty(decoction.getItemName())){
                    list.add(decoction.getItemName());
                }
            }
        }
        return list;
    }


    /**
     * 获取称量方式数据
     * @return
     */
    public static List<Decoction> getDecoctionList(){
        String string = SPUtils.getInstance("data").getString("DECOCTION");
        // A missing or empty "DECOCTION" value gives null rather than an empty list, so callers
        // must check for null.
        if(TextUtils.isEmpty(string)) return null;
        Type type = new TypeToken<List<Decoction>>() {
        }.getType();
        Gson gson = new Gson();
        // The stored string is parsed as a JSON array of Decoction objects.
        return gson.fromJson(string,type);
    }



    /**
     * 保留两位小数点
     * @param m
     * @return
     */
    public static String getFormatTwoDecimalText(double m){
        // Output always has two decimals and at least one integer digit: 0.5 gives "0.50" and 3
        // gives "3.00". DecimalFormat rounds half-even by default.
        DecimalFormat df=new DecimalFormat("#0.00");
        return df.format(m);
    }

    /**
     * 用*号代替银行卡
     * @param plainText
     * @param t 前
     * @param e 后
     * @return
     */
    public static String getStarText(String plainText,int t,int e) {
        String st = "";
        if (TextUtils.isEmpty(plainText))
            return st;
        int len = plainText.length();
        // t is how many leading characters stay visible and e is how many trailing ones do. A t of
        // -1 keeps none at the start, while an e of -1 still keeps the last character. t + e must
        // not exceed the length, or substring throws.
        int start = t == -1 ? 0 : t;
        int end = e == -1 ? len - 1 : len - e;
        String ss = plainText.substring(start, end);
        StringBuffer sb = new StringBuffer(ss);
        for (int y = 0; y < ss.length(); y++) {
            sb.replace(y, y + 1, "*");
        }
        // For "6222021234567890" with t = 4 and e = 4, start is 4 and end is 12, giving
        // "6222********7890".
        sb.insert(0, plainText.substring(0, start));
        return sb.append(plainText.substring(end, len)).toString();

    }


    /**
     * 年月格式化成自己想要的样式
     * @param yearAndMonth  202007
     * @param isShow
     * @return
     */
    public static String getFormatYearAndMonth(String yearAndMonth,boolean isShow,boolean isShowCurrentYear) {
        // yearAndMonth is read as yyyyMM and needs at least four characters for the substring
        // calls below.
        String currentYearAndMonth = new SimpleDateFormat("yyyyMM").format(new Date(System.currentTimeMillis()));
        if(isShow&&TextUtils.equals(currentYearAndMonth,yearAndMonth)){
            return "本月";
        }
        String currentYear = new SimpleDateFormat("yyyy").format(new Date(System.currentTimeMillis()));
        if(isShowCurrentYear&&TextUtils.equals(currentYear,yearAndMonth.substring(0,4))){
            // A value in the current year drops its year part, so a month part of "07" gives
            // "07月".
            return yearAndMonth.substring(4)+"月";
        }

        // Any other value takes the form yyyy年MM月.
        return yearAndMonth.substring(0,4)+"年"+yearAndMonth.substring(4)+"月";
    }

    public static String getTypeBrand(String prescriptionShape, String shapeBrand, List<BrandBean.TypeItem> typeBrand) {
        // getTypeName runs first and sets Constants.isDecoction. An unmatched code leaves its side
        // of the "·" empty.
        return getTypeName(prescriptionShape,typeBrand)+"·"+getBrandName(prescriptionShape,shapeBrand,typeBrand);
    }

    public static String getHospitalId(String prescriptionShape, String shapeBrand, List<BrandBean.TypeItem> typeBrand) {
        for(int i=0;i<typeBrand.size();i++){
            if(typeBrand.get(i).getItemcode().equals(prescriptionShape)){
                List<BrandBean.TypeItem.PrescriptionshapebrandsBean> prescriptionshapebrands = typeBrand.get(i).getPrescriptionshapebrands();
                for(int j=0;j<prescriptionshapebrands.size();j++){
                    if(prescriptionshapebrands.get(j).getItemcode().equals( shapeBrand)){
                        return prescriptionshapebrands.get(j).getHospitaid();
                    }
                }
                // Only the first type with a matching code is searched. The break ends the outer
                // loop even when no brand matches, and "" is then returned.
                break;
            }
        }
        return "";
    }


    /**
     * 处方类型名称
     * @param shapeName
     * @param typeBrand
     * @return
     */
    public static String getTypeName( String shapeName, List<BrandBean.TypeItem> typeBrand) {
        // Logs the whole list on every call.
        LogUtils.e("getTypeName"+typeBrand.toString());
        for(int i=0;i<typeBrand.size();i++){
            if(typeBrand.get(i).getItemcode().equals(shapeName)){
                String itemname = typeBrand.get(i).getItemname();
                // isDecoction becomes true exactly when businessstate is "1"; it is set only when
                // a type matches, and otherwise keeps its old value.
                Constants.isDecoction = typeBrand.get(i).getBusinessstate().equals("1");
                return itemname;
            }
        }
        return "";
    }


    /**
     *
     * @param position
     * @param shapeBrand
     * @param typeBrand
     * @return
     */
    public static String getBrandName(String position, String shapeBrand, List<BrandBean.TypeItem> typeBrand) {
        for(int i=0;i<typeBrand.size();i++){
            // position is compared with the type's itemcode, in the same way as prescriptionShape
            // in getHospitalId.
            if(typeBrand.get(i).getItemcode().equals(position)){
                List<BrandBean.TypeItem.PrescriptionshapebrandsBean> prescriptionshapebrands = typeBrand.get(i).getPrescriptionshapebrands();
                for(int j=0;j<prescriptionshapebrands.size();j++){
                    if(prescriptionshapebrands.get(j).getItemcode().equals( shapeBrand)){
                        return prescriptionshapebrands.get(j).getItemname();
                    }
                }
                // Uses the same single-type search as getHospitalId, but returns the brand's item
                // name instead of its hospital id.
                break;
            }
        }
        return "";
    }




    /**
     * 格式化float 小数
     * @param value
     * @return
     */
    public static String formatFloatZero(String value) {
        // Null or empty input comes back as "?", since it contains no dot.
        if(TextUtils.isEmpty(value))value="?";
        if(value.endsWith(".")||value.endsWith(".00")||value.endsWith(".0")||value.endsWith(".000000")){
            String[] split = value.split("\\.");
            // Whole-number endings keep only the integer part, so "12.00" gives "12".
            return split[0];
        }else {
            if(value.contains(".")&&value.endsWith("0")){
                // Only one trailing zero is removed: "1.50" gives "1.5", but "1.500" gives "1.50",
                // because it matches none of the endings above.
                value = value.substring(0, value.length() - 1);
            }
            return value;
        }
    }

    // 在图片扩展名前插入尺寸后缀
    public static String uploadImageSize(String imgUrl,String imgSize) {
        if (imgUrl.equals("")) {
            ToastUtil.myToast("加载图片失败");
            return "";
        }
        String url = "";
        // Each check uses the original imgUrl, a later match overwrites url, and replace changes
        // every occurrence; "a/b.jpg" with "_200" gives "a/b_200.jpg".
        if (imgUrl.contains(".jpg")) {
            url = imgUrl.replace(".jpg", imgSize + ".jpg");
        }
        if (imgUrl.contains(".png")) {
            url = imgUrl.replace(".png", imgSize + ".png");
        }

        if (imgUrl.contains(".JPG")) {
            url = imgUrl.replace(".JPG", imgSize + ".JPG");
        }
        if (imgUrl.contains(".PNG")) {
            url = imgUrl.replace(".PNG", imgSize + ".PNG");
        }
        LogUtils.e("图片地址:"+url);
        // A URL with none of the four extensions returns "".
        return url;
    }
}
