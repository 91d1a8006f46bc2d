/*
 * Checks helpers in util that need no screen. It covers which keys UrlUtils puts into request maps
 * and which values it fixes or derives, the bank-card number check, and CommonUtils text, time and
 * prescription lookups. The lookup test seeds the "data" preferences and reads the static
 * Constants.isDecoction that getTypeBrand sets.
 */
package com.solnerio.bjhzy.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnerio.bjhzy.bean.BankCardBean;
import com.solnerio.bjhzy.bean.BrandBean;
import com.solnerio.bjhzy.bean.Herbal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The rules in util/: UrlUtils' request parameters, CheckBankCard and CommonUtils. */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void urlParamsLeaveOutEmptyOptionalValues() {
        // An empty optional value leaves its key out: "" keeps only "parameters", while "g1" adds
        // "parametersone".
        assertEquals(Set.of("parameters"), UrlUtils.getPatientsParams("d1", "").keySet());
        assertEquals("g1", UrlUtils.getPatientsParams("d1", "g1").get("parametersone"));

        // With one empty and one null optional value, only doctorid and state remain in the map.
        Map<String, Object> reuse = UrlUtils.getReusePrescriptionParams("d1", "", "case-9", null);
        assertEquals(Set.of("doctorid", "state"), reuse.keySet());
        assertEquals("case-9", reuse.get("state"));

        assertEquals(Set.of("parameters", "twoParameter"),
                UrlUtils.getTimeAndAutoFlowParams("d1", "", "p1").keySet());

        // The card has no id, URL or ID code yet, so none of those keys may appear; setting the id
        // then adds "id".
        BankCardBean card = new BankCardBean();
        card.setDoctorid("d1");
        card.setBankaccount("6222600260001072444");
        Map<String, Object> bank = UrlUtils.addOrUpdateDoctorBindBankInfoParams(card);
        assertFalse(bank.containsKey("id") || bank.containsKey("bankurl") || bank.containsKey("idcode"));
        card.setId("c1");
        assertEquals("c1", UrlUtils.addOrUpdateDoctorBindBankInfoParams(card).get("id"));
        // nothing to send gives null, not a map
        assertNull(UrlUtils.addOrUpdateDoctorBindBankInfoParams(null));
        // An empty herb list also gives null rather than an empty map.
        assertNull(UrlUtils.getParamsBatchTempPrescription(new ArrayList<>(), "d1"));
    }

    @Test
    public void urlParamsFixedAndDerivedValues() {
        Map<String, Object> login = UrlUtils.getLoginParams("13800000000", "1234", "reg");
        assertEquals("1", login.get("clientType"));
        assertEquals("13800000000", login.get("telePhone"));

        // The phone number is not sent as entered; the test only checks that the value is
        // non-empty and doesn't contain the number.
        String sent = (String) UrlUtils.getCodeParams("13800000000").get("parameters");
        assertFalse(sent.isEmpty());
        assertNotEquals("13800000000", sent);
        assertFalse(sent.contains("13800000000"));

        // no hospital picked from the list: a default hospital id, and the typed name as remark
        Map<String, Object> typed = UrlUtils.getUpdateDoctorInfoParams("王医生", "主任", "内科", "h.png",
                "", 1, "cert", "13800000000", "某医院", new ArrayList<>(), "intro");
        // With no hospital id picked, a fixed default id is sent and the typed hospital name goes
        // into remark; with an id picked, remark is "".
        assertEquals("56d1f65sd1g2fd1g23sd1f3sd1fsdf", typed.get("hospitaid"));
        assertEquals("某医院", typed.get("remark"));
        Map<String, Object> picked = UrlUtils.getUpdateDoctorInfoParams("王医生", "主任", "内科", "h.png",
                "hosp-1", 1, "cert", "13800000000", "某医院", new ArrayList<>(), "intro");
        assertEquals("hosp-1", picked.get("hospitaid"));
        assertEquals("", picked.get("remark"));

        // The last flag maps true to "1" and false to "2".
        assertEquals("1", UrlUtils.getAddMyPrescriptionParams("d1", "n", "7", "2", "1", "", "", "", "s", "b", "h",
                new ArrayList<>(), true).get("isagreementparty"));
        assertEquals("2", UrlUtils.getAddMyPrescriptionParams("d1", "n", "7", "2", "1", "", "", "", "s", "b", "h",
                new ArrayList<>(), false).get("isagreementparty"));

        // A full URL is returned unchanged, while a bare code gets SHORT_LINK_HOST + "/api/" in
        // front.
        assertEquals("https://x.example/a", UrlUtils.inviteShareURL("https://x.example/a"));
        assertEquals(UrlUtils.SHORT_LINK_HOST + "/api/abc", UrlUtils.inviteShareURL("abc"));
    }

    @Test
    public void switchingShapeKeepsOnlyHerbsInState2() {
        Herbal kept = new Herbal();
        kept.setDrugstate("2");
        kept.setPrescriptionshapeid("new");
        Herbal moved = new Herbal();
        moved.setDrugstate("1");
        moved.setPrescriptionshapeid("new");
        List<Herbal> herbs = new ArrayList<>(List.of(kept, moved));

        // The herbs are changed in place: those in drugstate "2" keep the new shape id, and all
        // others are set back to the old one.
        Map<String, Object> map = UrlUtils.getSwitchPrescribingListParams("h1", "b1", "new", "old", herbs);

        assertEquals("new", kept.getPrescriptionshapeid());
        assertEquals("old", moved.getPrescriptionshapeid());
        assertEquals("new", map.get("prescriptionshapeid"));
    }

    @Test
    public void bankCardNeedsLuhnCheckDigitAndLength15To19() {
        // Luhn check on 4111111111111111: counting from the right, eight undoubled 1s give 8 and
        // seven doubled 1s give 14. The leading 4 doubled gives 8, so the total is 30, a multiple
        // of 10.
        assertTrue(CheckBankCard.checkBankCard("6222600260001072444"));
        assertTrue(CheckBankCard.checkBankCard("4111111111111111"));
        assertFalse(CheckBankCard.checkBankCard("6222600260001072445")); // wrong check digit
        // This number passes the checksum but fails on length, since only 15 to 19 digits are
        // accepted.
        assertFalse(CheckBankCard.checkBankCard("41111111111114"));      // Luhn-valid but 14 digits
        assertFalse(CheckBankCard.checkBankCard("6222600260A01072444")); // not all digits
    }

    @Test
    public void commonUtilsTextRules() {
        // Chinese characters become uppercase pinyin and the space is dropped.
        assertEquals("ZHANGSAN", CommonUtils.getPinyin("张 三"));
        assertEquals("LIa1", CommonUtils.getPinyin("李a1")); // other characters are kept as they are

        // The first 4 and last 4 characters are kept and the 8 between them starred (16 − 8 = 8);
        // with −1 counts the test expects all but the last character starred.
        assertEquals("6222********7890", CommonUtils.getStarText("6222001234567890", 4, 4));
        assertEquals("***4", CommonUtils.getStarText("1234", -1, -1));

        // Trailing zeros after the point are dropped, and the point too when nothing is left
        // behind it; an empty input gives "?".
        assertEquals("12", CommonUtils.formatFloatZero("12.00"));
        assertEquals("1.5", CommonUtils.formatFloatZero("1.50"));
        assertEquals("1.25", CommonUtils.formatFloatZero("1.25"));
        assertEquals("?", CommonUtils.formatFloatZero(""));
        assertEquals("3.10", CommonUtils.getFormatTwoDecimalText(3.1));
        // Text that is not a number gives 0.
        assertEquals(0, CommonUtils.formatLong("abc"));

        // The size suffix goes in front of a .jpg or .PNG extension with its case kept; any other
        // extension gives "".
        assertEquals("a/b_200x200.jpg", CommonUtils.uploadImageSize("a/b.jpg", "_200x200"));
        assertEquals("a/b_200x200.PNG", CommonUtils.uploadImageSize("a/b.PNG", "_200x200"));
        assertEquals("", CommonUtils.uploadImageSize("a/b.gif", "_200x200"));
    }

    @Test
    public void commonUtilsTimeRules() {
        // a 10-digit time is in seconds, a longer one in milliseconds
        assertEquals(CommonUtils.getTime("yyyy-MM-dd HH:mm:ss", 1495272779000L),
                CommonUtils.getTime("yyyy-MM-dd HH:mm:ss", 1495272779L));
        // The year check fails if the 10-digit value were read as milliseconds, which shows it is
        // scaled to seconds.
        assertTrue(CommonUtils.getTime("yyyy", 1495272779L).startsWith("2017"));

        Date now = new Date();
        // The expected values are built from today's date, so the test holds whenever it runs.
        // With the first flag true, the current month reads "本月". Any other month gets the
        // year-and-month form, as "202007" shows. With the first flag false, the second flag
        // decides whether the year is dropped.
        String thisMonth = new SimpleDateFormat("yyyyMM").format(now);
        String year = new SimpleDateFormat("yyyy").format(now);
        assertEquals("本月", CommonUtils.getFormatYearAndMonth(thisMonth, true, true));
        assertEquals(thisMonth.substring(4) + "月", CommonUtils.getFormatYearAndMonth(thisMonth, false, true));
        assertEquals(year + "年" + thisMonth.substring(4) + "月", CommonUtils.getFormatYearAndMonth(thisMonth, false, false));
        assertEquals("2020年07月", CommonUtils.getFormatYearAndMonth("202007", true, true));
    }

    @Test
    public void commonUtilsPrescriptionLookups() {
        // The decoction list starts with two fixed entries and then adds each stored itemname; the
        // entry with only an itemcode adds nothing.
        SPUtils.getInstance("data").put("DECOCTION", "[{\"itemname\":\"代煎\",\"itemcode\":\"99\"},{\"itemcode\":\"98\"}]");
        assertEquals(List.of("特殊煎药或用药方法请在补充说明中单独备注", "无", "代煎"), CommonUtils.getDecoctionNameList());

        List<BrandBean.TypeItem> types = new Gson().fromJson("["
                + "{\"itemcode\":\"t1\",\"itemname\":\"饮片\",\"businessstate\":\"1\",\"prescriptionshapebrands\":"
                + "[{\"itemcode\":\"b1\",\"itemname\":\"自制\",\"pharmacy_id\":\"h1\"}]},"
                + "{\"itemcode\":\"t2\",\"itemname\":\"颗粒\",\"businessstate\":\"0\",\"prescriptionshapebrands\":"
                + "[{\"itemcode\":\"b2\",\"itemname\":\"外购\",\"pharmacy_id\":\"h2\"}]}]",
                new TypeToken<List<BrandBean.TypeItem>>() { }.getType());

        // A matching type and brand give "type·brand" and set the static Constants.isDecoction
        // from the type's businessstate: "0" false, "1" true.
        assertEquals("颗粒·外购", CommonUtils.getTypeBrand("t2", "b2", types));
        assertFalse(Constants.isDecoction); // set from the matched type's business state
        assertEquals("饮片·自制", CommonUtils.getTypeBrand("t1", "b1", types));
        assertTrue(Constants.isDecoction);
        assertEquals("h1", CommonUtils.getHospitalId("t1", "b1", types));
        // a brand is only looked for under its own type
        assertEquals("", CommonUtils.getHospitalId("t1", "b2", types));
        assertEquals("饮片·", CommonUtils.getTypeBrand("t1", "b2", types));
    }
}
