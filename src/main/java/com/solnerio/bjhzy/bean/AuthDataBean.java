/*
 * Holds a doctor's profile and certification data, with three nested record classes for the Dq
 * lists of certificate images. Most String getters turn a null field into an empty string, and the
 * list getters turn a null list into a new empty ArrayList, so callers can read values without
 * null checks. A few getters return a fixed fallback text or a "0" state instead. getStepParams
 * builds a parameter map for one step, chosen by a "1" or "2" argument, and reads the same
 * getters, so the map carries their null defaults.
 */
package com.solnerio.bjhzy.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthDataBean extends BaseJsonEntity {

    private String doctorid;//医生id
    private String doctorcode;//工号
    private String doctorname;//姓名
    private String headphoto;//头像
    private String qrbigurl;//二维码地址
    private String hospitaid;//医院id
    private String department;//科室
    private String duties;//职务
    private String telephone;//电话
    private String intro;//介绍
    /**
     * Primitive int, so it reads 0 when it was never set; unlike the String fields there is no
     * null case to handle.
     */
    private int confirmstate;
    /**
     * Only the value 1 maps to the male label in getSexName; 0, which is the default when unset,
     * and any other value map to the female label.
     */
    private int sex;//性别( 1 男 其他 女 )
    private String birthday;
    private String province;//省份
    private String city;//城市
    private String contry;//区县
    /**
     * Unlike most String fields here, noDisturb, lockpat, autoSendFollow, docstate and currentStep
     * have getters that return the raw value, so they can hand back null and callers must check
     * for it.
     */
    private String noDisturb;

    private String docstate;
    /**
     * The getter maps null to an empty string, so calling equals on its result cannot throw.
     */
    private String headphotostate; //头像审核
    /**
     * The getter falls back to a fixed text when this is null, so a failed review always shows
     * some reason; an empty string that was set is returned as is.
     */
    private String headphotoreason; //头像审核失败原因

    //展示
    private String hospitacode;//医院code
    /**
     * The display fields from here on follow the same rule as the ids above: their getters map
     * null to an empty string.
     */
    private String hospitaname;//医院名称
    private String hospitashortname;//医院简称
    private String departmentname;//科室
    private String dutiesname;//职务
    private String lockpat;
    private String autoSendFollow;
    private List<String> doctorskillList;
    /**
     * getStepParams sends this back unchanged under the currentStep key; which extra entries it
     * adds is decided by its own argument, not by this field.
     */
    private String currentStep;
    //资质
    private List<DqZyzListBean> dqZyzList;
    /**
     * These three lists and dqZyzList above hold records of the same shape, told apart only by
     * class; getStepParams sends the Qt list for step "1" and the Zyz and Zgz lists for step "2".
     */
    private List<DqZgzListBean> dqZgzList;
    private List<DqQtListBean> dqQtList;


    public String getLockpat() {
        return lockpat;
    }

    public void setLockpat(String lockpat) {
        this.lockpat = lockpat;
    }

    public String getDocstate() {
        return docstate;
    }

    public void setDocstate(String docstate) {
        this.docstate = docstate;
    }

    public String getAutoSendFollow() {
        return autoSendFollow;
    }

    public void setAutoSendFollow(String autoSendFollow) {
        this.autoSendFollow = autoSendFollow;
    }

    public String getNoDisturb() {
        return noDisturb;
    }

    public void setNoDisturb(String noDisturb) {
        this.noDisturb = noDisturb;
    }

    /**
     * Unlike the plain getters, this one substitutes a default reason instead of an empty string.
     */
    public String getHeadphotoreason() {
        if(headphotoreason == null) return "图片不符";
        return headphotoreason;
    }

    public void setHeadphotoreason(String headphotoreason) {
        this.headphotoreason = headphotoreason;
    }

    public String getHeadphotostate() {
        if(headphotostate == null) return "";
        return headphotostate;
    }

    public void setHeadphotostate(String headphotostate) {
        this.headphotostate = headphotostate;
    }

    public String getCurrentStep() {
        return currentStep;
    }

    public void setCurrentStep(String currentStep) {
        this.currentStep = currentStep;
    }

    /**
     * Never returns null: a missing id reads as an empty string, and getStepParams sends that
     * empty string under the doctorid key.
     */
    public String getDoctorid() {
        return doctorid == null ? "" : doctorid;
    }

    public void setDoctorid(String doctorid) {
        this.doctorid = doctorid;
    }

    public String getDoctorcode() {
        return doctorcode == null ? "" : doctorcode;
    }

    public void setDoctorcode(String doctorcode) {
        this.doctorcode = doctorcode;
    }

    public String getDoctorname() {
        return doctorname == null ? "" : doctorname;
    }

    public void setDoctorname(String doctorname) {
        this.doctorname = doctorname;
    }

    public String getHeadphoto() {
        return headphoto == null ? "" : headphoto;
    }

    public void setHeadphoto(String headphoto) {
        this.headphoto = headphoto;
    }

    public String getQrbigurl() {
        return qrbigurl == null ? "" : qrbigurl;
    }

    public void setQrbigurl(String qrbigurl) {
        this.qrbigurl = qrbigurl;
    }

    public String getHospitaid() {
        return hospitaid == null ? "" : hospitaid;
    }

    public void setHospitaid(String hospitaid) {
        this.hospitaid = hospitaid;
    }

    public String getDepartment() {
        return department == null ? "" : department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDuties() {
        return duties == null ? "" : duties;
    }

    public void setDuties(String duties) {
        this.duties = duties;
    }

    public String getTelephone() {
        return telephone == null ? "" : telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getIntro() {
        return intro == null ? "" : intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getConfirmstate() {
        return confirmstate;
    }

    public void setConfirmstate(int confirmstate) {
        this.confirmstate = confirmstate;
    }

    public int getSex() {
        return sex;
    }

    /**
     * Example: sex 1 gives 男, while sex 0, 2 or -1 all give 女, since only equality with 1 is
     * tested.
     */
    public String getSexName() {
        return sex == 1 ? "男" : "女";
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday == null ? "" : birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getProvince() {
        return province == null ? "" : province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city == null ? "" : city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getContry() {
        return contry == null ? "" : contry;
    }

    public void setContry(String contry) {
        this.contry = contry;
    }

    public String getHospitacode() {
        return hospitacode == null ? "" : hospitacode;
    }

    public void setHospitacode(String hospitacode) {
        this.hospitacode = hospitacode;
    }

    public String getHospitaname() {
        return hospitaname == null ? "" : hospitaname;
    }

    public void setHospitaname(String hospitaname) {
        this.hospitaname = hospitaname;
    }

    public String getHospitashortname() {
        return hospitashortname == null ? "" : hospitashortname;
    }

    public void setHospitashortname(String hospitashortname) {
        this.hospitashortname = hospitashortname;
    }

    public String getDepartmentname() {
        return departmentname == null ? "" : departmentname;
    }

    public void setDepartmentname(String departmentname) {
        this.departmentname = departmentname;
    }

    public String getDutiesname() {
        return dutiesname == null ? "" : dutiesname;
    }

    public void setDutiesname(String dutiesname) {
        this.dutiesname = dutiesname;
    }

    /**
     * When the field is null this returns a new empty list that is not stored, so items added to
     * it are lost; call setDoctorskillList to keep a list.
     */
    public List<String> getDoctorskillList() {
        return  doctorskillList == null ? new ArrayList<>() : doctorskillList;
    }

    public void setDoctorskillList(List<String> doctorskillList) {
        this.doctorskillList = doctorskillList;
    }

    /**
     * Same null handling as getDoctorskillList: the fallback list is new on every call and is
     * never written back to the field.
     */
    public List<DqZyzListBean> getDqZyzList() {
        return dqZyzList == null ? new ArrayList<>() : dqZyzList;
    }

    public void setDqZyzList(List<DqZyzListBean> dqZyzList) {
        this.dqZyzList = dqZyzList;
    }

    public List<DqZgzListBean> getDqZgzList() {
        return dqZgzList == null ? new ArrayList<>() : dqZgzList;
    }

    public void setDqZgzList(List<DqZgzListBean> dqZgzList) {
        this.dqZgzList = dqZgzList;
    }

    public List<DqQtListBean> getDqQtList() {
        return dqQtList == null ? new ArrayList<>() : dqQtList;
    }

    public void setDqQtList(List<DqQtListBean> dqQtList) {
        this.dqQtList = dqQtList;
    }

    /**
     * Builds a new map on each call, keyed by field name. The argument picks the extra entries:
     * "1" adds headphoto and dqQtList, "2" adds dqZyzList and dqZgzList, and any other text adds
     * nothing more. Example: with argument "2" the map holds doctorid, dqZyzList, dqZgzList and
     * currentStep, which is four keys.
     */
    public Map<String, Object> getStepParams(String currentStep) {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("doctorid", getDoctorid());
        // equals is called on the argument itself, so the argument must not be null, or a
        // NullPointerException is thrown before any step is chosen.
        if (currentStep.equals("1")) {
            mParams.put("headphoto", getHeadphoto());
            // The lists go in as the bean's own list objects, or as a new empty list when null,
            // not as copies, so later changes to the bean's lists show through the map.
            mParams.put("dqQtList", getDqQtList());
        }
        if (currentStep.equals("2")) {
            mParams.put("dqZyzList", getDqZyzList());
            mParams.put("dqZgzList", getDqZgzList());
        }
        // This value comes from the field and can be null, since getCurrentStep has no null
        // default; a HashMap keeps the key with a null value.
        mParams.put("currentStep", getCurrentStep());
        return mParams;
    }

    /**
     * One uploaded certificate record. The Zgz and Qt classes below have the same fields and null
     * defaults, so keeping the three alike means editing all of them.
     */
    public static class DqZyzListBean {
        /**
         * createby :
         * createtime : 0
         * paperfile :
         * doctorid :
         * qftype :
         * id :
         */

        private String createby;
        /**
         * Primitive long, so an absent value reads as 0, not as null.
         */
        private long createtime;
        private String paperfile;
        private String doctorid;
        private String qftype;
        private String id;
        /**
         * The getter maps null to "0", the under-review value listed here, so a record without a
         * state reads as pending.
         */
        private String state; //0正在审核 1 通过 -1 不通过
        /**
         * The getter falls back to a fixed text when this is null, so a rejected record still has
         * a reason to show.
         */
        private String reason; //审核理由

        public String getState() {
            return state == null ? "0" : state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getReason() {
            return reason == null ? "图片错误" : reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getCreateby() {
            return createby == null ? "" : createby;
        }

        public void setCreateby(String createby) {
            this.createby = createby;
        }

        public long getCreatetime() {
            return createtime;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public String getPaperfile() {
            return paperfile == null ? "" : paperfile;
        }

        public void setPaperfile(String paperfile) {
            this.paperfile = paperfile;
        }

        public String getDoctorid() {
            return doctorid == null ? "" : doctorid;
        }

        public void setDoctorid(String doctorid) {
            this.doctorid = doctorid;
        }

        public String getQftype() {
            return qftype == null ? "" : qftype;
        }

        public void setQftype(String qftype) {
            this.qftype = qftype;
        }

        public String getId() {
            return id == null ? "" : id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Leaves out state and reason, so logged output does not show review results.
         */
        @Override
        public String toString() {
            return "DqZyzListBean{" +
                    "createby='" + createby + '\'' +
                    ", createtime=" + createtime +
                    ", paperfile='" + paperfile + '\'' +
                    ", doctorid='" + doctorid + '\'' +
                    ", qftype='" + qftype + '\'' +
                    ", id='" + id + '\'' +
                    '}';
        }
    }

    /**
     * Same shape and defaults as DqZyzListBean; only the class differs, and that decides which
     * AuthDataBean list it belongs to.
     */
    public static class DqZgzListBean {
        /**
         * createby :
         * createtime : 0
         * paperfile :
         * doctorid :
         * qftype :
         * id :
         */

        private String createby;
        private long createtime;
        private String paperfile;
        private String doctorid;
        private String qftype;
        private String id;
        private String state; // 0正在审核 1 通过 -1 不通过
        private String reason; //审核理由

        public String getState() {
            return state == null ? "0" : state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getReason() {
            return reason == null ? "图片错误" : reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getCreateby() {
            return createby == null ? "" : createby;
        }

        public void setCreateby(String createby) {
            this.createby = createby;
        }

        public long getCreatetime() {
            return createtime;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public String getPaperfile() {
            return paperfile == null ? "" : paperfile;
        }

        public void setPaperfile(String paperfile) {
            this.paperfile = paperfile;
        }

        public String getDoctorid() {
            return doctorid == null ? "" : doctorid;
        }

        public void setDoctorid(String doctorid) {
            this.doctorid = doctorid;
        }

        public String getQftype() {
            return qftype == null ? "" : qftype;
        }

        public void setQftype(String qftype) {
            this.qftype = qftype;
        }

        public String getId() {
            return id == null ? "" : id;
        }

        public void setId(String id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return "DqZgzListBean{" +
                    "createby='" + createby + '\'' +
                    ", createtime=" + createtime +
                    ", paperfile='" + paperfile + '\'' +
                    ", doctorid='" + doctorid + '\'' +
                    ", qftype='" + qftype + '\'' +
                    ", id='" + id + '\'' +
                    '}';
        }
    }

    /**
     * Same fields and defaults as the other two record classes but with no toString override, so
     * printing one shows Object's default class-and-hash text.
     */
    public static class DqQtListBean {
        /**
         * createby :
         * createtime : 0
         * paperfile :
         * doctorid :
         * qftype :
         * id :
         */

        private String createby;
        private long createtime;
        private String paperfile;
        private String doctorid;
        private String qftype;
        private String id;
        private String state; // 0正在审核 1 通过 -1 不通过
        private String reason; //审核理由

        public String getState() {
            return state == null ? "0" : state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getReason() {
            return reason == null ? "图片错误" : reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getCreateby() {
            return createby == null ? "" : createby;
        }

        public void setCreateby(String createby) {
            this.createby = createby;
        }

        public long getCreatetime() {
            return createtime;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public String getPaperfile() {
            return paperfile == null ? "" : paperfile;
        }

        public void setPaperfile(String paperfile) {
            this.paperfile = paperfile;
        }

        public String getDoctorid() {
            return doctorid == null ? "" : doctorid;
        }

        public void setDoctorid(String doctorid) {
            this.doctorid = doctorid;
        }

        public String getQftype() {
            return qftype == null ? "" : qftype;
        }

        public void setQftype(String qftype) {
            this.qftype = qftype;
        }

        public String getId() {
            return id == null ? "" : id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
