/*
 * Models a paged list of prescription orders: parameters carries paging counters and a rows list.
 * Each RowsBean turns raw state codes into a label and a color resource, and resolves the portrait
 * into a full image URL. String getters return "" for null, so state checks such as isCancel can
 * call equals without null checks, and getRows never returns null.
 */
package com.solnerio.bjhzy.bean;

import android.text.TextUtils;

import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.util.UrlUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PrescribingBean extends BaseJsonEntity {

    /**
     * Stays null when never set; getParameters returns it as is, so callers must check it before
     * reading rows.
     */
    private  ParametersBean parameters;

    public ParametersBean getParameters(){
        return this.parameters;
    }

    public void setParameters(ParametersBean parameters){
        this. parameters = parameters;
    }

    public static class ParametersBean {
        /**
         * Primitive counters stay 0 when never set, so 0 cannot be told apart from a missing
         * value.
         */
        private int total;
        private PageindexBean pageindex;
        private int pageSize;
        private int page;
        private int startPage;
        private int records;
        private int pagecode;
        private int firstResult;
        private List<RowsBean> rows;

        public PageindexBean getPageindex() {
            return pageindex;
        }

        public void setPageindex(PageindexBean pageindex) {
            this.pageindex = pageindex;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getRecords() {
            return records;
        }

        public void setRecords(int records) {
            this.records = records;
        }

        public int getStartPage() {
            return startPage;
        }

        public void setStartPage(int startPage) {
            this.startPage = startPage;
        }

        public int getPagecode() {
            return pagecode;
        }

        public void setPagecode(int pagecode) {
            this.pagecode = pagecode;
        }

        public int getFirstResult() {
            return firstResult;
        }

        public void setFirstResult(int firstResult) {
            this.firstResult = firstResult;
        }

        /**
         * When rows is null a new empty list is returned on each call; items added to it are not
         * kept in the bean, so use setRows to attach rows.
         */
        public List<RowsBean> getRows() {
            return rows == null ? new ArrayList<RowsBean>() :rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public static class PageindexBean {
            private int startindex;
            private int endindex;

            public int getStartindex() {
                return startindex;
            }

            public void setStartindex(int startindex) {
                this.startindex = startindex;
            }

            public int getEndindex() {
                return endindex;
            }

            public void setEndindex(int endindex) {
                this.endindex = endindex;
            }
        }

        /**
         * Serializable, so a single row can be written with Java serialization on its own, apart
         * from the paging data.
         */
        public static class RowsBean implements Serializable {
            private String id;
            private String paystate;
            private String headphoto;
            private String patientname;
            /**
             * Stays 0 when never set, like the other int fields.
             */
            private int handlestate;
            private String sex;
            private String age;
            private String time;
            private String val;
            private String totalprice;
            private String orderstate;//4-已取消
            private String paystateName;
            private String portrait;
            private String patientid;

            public String getPatientid() {
                return patientid;
            }

            public void setPatientid(String patientid) {
                this.patientid = patientid;
            }

            public int getHandlestate() {
                return handlestate;
            }

            public void setHandlestate(int handlestate) {
                this.handlestate = handlestate;
            }

            public void setPortrait(String portrait) {
                this.portrait = portrait;
            }

            public String getPortrait() {
                // Resolution order: a null or empty portrait falls back to getHeadphoto(), which
                // gives "" when that is null too; a value starting with "http" (https included) is
                // used unchanged; anything else is taken as a relative path, so "a/b.jpg" becomes
                // UrlUtils.getImgHeader() + "a/b.jpg". The headphoto fallback gets no prefix.
                return TextUtils.isEmpty(portrait)?getHeadphoto():(portrait.startsWith("http")?portrait:(UrlUtils.getImgHeader()+portrait));
            }

            public String getHeadphoto() {
                return headphoto == null ? "" : headphoto;
            }

            public void setHeadphoto(String headphoto) {
                this.headphoto = headphoto;
            }

            public String getId() {
                return id == null ? "" : id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPatientname() {
                return patientname == null ? "" : patientname;
            }

            public void setPatientname(String patientname) {
                this.patientname = patientname;
            }

            public String getSex() {
                return sex == null ? "" : sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getAge() {
                return age == null ? "" : age;
            }

            public void setAge(String age) {
                this.age = age;
            }

            public String getVal() {
                return val == null ? "" : val;
            }

            public void setVal(String val) {
                this.val = val;
            }

            public String getTime() {
                return time == null ? "" : time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            /**
             * Cancellation wins over payment: orderstate "4" gives color_C1C1C1 whatever paystate
             * holds. Otherwise only paystate exactly "1" gives color_D74326, and every other
             * value, null included, gives color_141414.
             */
            public int getStateColor(){
                if (isCancel()){
                    return R.color.color_C1C1C1;
                }else {
                    if (TextUtils.equals("1", paystate)){
                        return R.color.color_D74326;
                    }else{
                        return R.color.color_141414;
                    }
                }
            }

            /**
             * Checked in the same order as getStateColor, so a cancelled order shows the cancelled
             * label even when its paystate says paid.
             */
            public  String getStateName() {
                if (isCancel()) return "已取消";
                // Null or empty paystate returns "" before any parse is tried.
                if (TextUtils.isEmpty(paystate)) return "";
                // A non-numeric paystate throws NumberFormatException, which is swallowed and ends
                // in "". Codes such as 3 also end in "". Since the text is parsed, "01" counts as
                // 1 here and shows 待支付, while getStateColor compares the raw string with "1" and
                // uses color_141414.
                try {
                    int value = Integer.parseInt(paystate);
                    if (value == 1) {
                        return "待支付";
                    } else if (value == 2) {
                        return "已支付";
                    } else if (value == 4) {
                        return "待发送";
                    } else if (value == 5) {
                        return "已发送";
                    }
                } catch (Exception e){

                }

                return "";
            }

            public boolean isCancel(){
                // getOrderstate turns null into "", so equals cannot fail on a missing field; only
                // the exact text "4" counts.
                return getOrderstate().equals("4");
            }

            public String getPaystate() {
                return paystate == null ? "" : paystate;
            }

            public void setPaystate(String paystate) {
                this.paystate = paystate;
            }

            public String getOrderstate() {
                return orderstate == null ? "" : orderstate;
            }

            public void setOrderstate(String orderstate) {
                this.orderstate = orderstate;
            }

            /**
             * getStateName does not use this server-supplied name; it builds its label from
             * paystate instead.
             */
            public String getPaystateName() {
                return paystateName == null ? "" : paystateName;
            }

            public void setPaystateName(String paystateName) {
                this.paystateName = paystateName;
            }

            /**
             * Kept as text and returned unparsed; null becomes "".
             */
            public String getTotalprice() {
                return totalprice == null ? "" : totalprice;
            }

            public void setTotalprice(String totalprice) {
                this.totalprice = totalprice;
            }
        }
    }
}
