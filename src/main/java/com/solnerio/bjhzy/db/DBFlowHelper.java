/*
 * Converts between the app's bean objects and the DBFlow models for patients, push messages and
 * cached prescription drafts, running each query synchronously on the calling thread. Patient rows
 * are found by conversationId, push rows by the message id mId and filtered by userId, and drafts
 * are one row per patientId. Writes either load a matching row and overwrite its fields or fill a
 * new model, then call save or update. Reads copy model fields back onto fresh beans.
 * delectAllTable empties the draft and patient tables but keeps push messages.
 */
package com.solnerio.bjhzy.db;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.DoctorBean;
import com.solnerio.bjhzy.bean.JPushBean;
import com.solnerio.bjhzy.bean.PatientBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DBFlowHelper {

	/**
	 * Matches on conversationId, not patientId, so beans sharing a conversationId overwrite one
	 * stored patient.
	 */
	public static boolean updatePatient(PatientBean patient) {
		PatientModel model = new Select()
				.from(PatientModel.class)
				.where(PatientModel_Table.conversationId.eq(patient.getConversationId()))
				.querySingle();
		return writePatient2DataBase(patient, model);
	}

	/**
	 * A null model means no row matched, so a fresh one is filled instead; save then inserts or
	 * updates depending on whether the row exists, and its boolean result goes back to the caller.
	 */
	private static boolean writePatient2DataBase(PatientBean patient, PatientModel model) {
		if (model == null) {
			model = new PatientModel();
		}
		model.patientId = patient.getPatientId();
		model.patientName = patient.getPatientName();
		model.orderid = patient.getOrderid();
		model.isOrder = patient.getIsOrder();
		model.sex = patient.getSex();
		model.conversationId = patient.getConversationId();
		model.age = patient.getAge();
		model.patientNickname = patient.getPatientnickname();
		model.lastWorkingTime = patient.getLastWorkingTime();
		model.lastWorkingName = patient.getLastWorkingName();
		model.telephone = patient.getTelephone();
		model.headphoto = patient.getHeadphoto();
		model.portrait = patient.getPatientFace();
		model.orderstep = patient.getOrderstep();
		model.buytime = patient.getBuytime();
		return model.save();
	}

	/**
	 * Skips rows whose patientId is "system", then filters in memory: a patient is kept only when
	 * its conversationId contains searchContent as a case-sensitive substring, e.g. "ab" keeps
	 * "xab1" but not "XAB1". searchContent must not be null, since contains rejects null.
	 */
	public static List<PatientBean> readAllPatients(String searchContent) {
		List<PatientModel> list = new Select()
				.from(PatientModel.class)
				.where(PatientModel_Table.patientId.notEq("system"))
				.queryList();
		List<PatientBean> patientBeans = new ArrayList<>();
		for (PatientModel patient : list) {
			PatientBean patientBean = getEntityFromDatabase(patient);
			patientBean.setConversationId(patient.conversationId);
			if (patientBean.getConversationId().contains(searchContent)) {
				patientBeans.add(patientBean);
			}
		}
		return patientBeans;
	}
	/**
	 * Returns a bean with every field unset when patient is null, so getPatient never returns null
	 * and callers must inspect fields to tell a miss.
	 */
	private static PatientBean getEntityFromDatabase(PatientModel patient) {
		PatientBean patientBean = new PatientBean();
		if (patient != null) {
			patientBean.setPatientId(patient.patientId);
			patientBean.setPatientName(patient.patientName);
			patientBean.setOrderid(patient.orderid);
			patientBean.setIsOrder(patient.isOrder);
			patientBean.setSex(patient.sex);
			patientBean.setConversationId(patient.conversationId);
			patientBean.setAge(patient.age);
			patientBean.setPatientnickname(patient.patientNickname);
			patientBean.setLastWorkingTime(patient.lastWorkingTime);
			patientBean.setLastWorkingName(patient.lastWorkingName);
			patientBean.setTelephone(patient.telephone);
			patientBean.setHeadphoto(patient.headphoto);
			patientBean.setPortrait(patient.portrait);
			patientBean.setOrderstep(patient.orderstep);
			patientBean.setBuytime(patient.buytime);
		}
		return patientBean;
	}

	/**
	 * The argument is compared with the conversationId column.
	 */
	public static PatientBean getPatient( String patientId) {
		PatientModel patientModel = new Select()
				.from(PatientModel.class)
				.where(PatientModel_Table.conversationId.eq(patientId))
				.querySingle();
		return getEntityFromDatabase(patientModel);
	}
  //写入极光推送的数据
	public static  boolean  writeJPushData2DataBase(JPushBean jPushBean){
		// Always builds a new model, so each call inserts another row even for an mId already
		// stored; isCheck and isExaMine are not set and keep Java's false default.
		JPushModel jPushModel= new JPushModel();
		jPushModel.mId=jPushBean.getId();
		// An empty userId is replaced by the doctor id held by GlobalApplication, or kept empty
		// when that id is empty too; the passed bean is changed as well. Rows left with an empty
		// userId are included by getJPushDataList for any doctorid.
		if (TextUtils.isEmpty(jPushBean.getUserId())){
			DoctorBean doctor = GlobalApplication.getInstance().getDoctor();
			if(TextUtils.isEmpty(doctor.getDoctorId())){
				jPushBean.setUserId("");
			}else {
				jPushBean.setUserId(doctor.getDoctorId());
			}
		}
		jPushModel.userId = jPushBean.getUserId();
		jPushModel.title=jPushBean.getTitle();
		jPushModel.subTitle=jPushBean.getSubTitle();
		jPushModel.sendTime=jPushBean.getSendTime();
		jPushModel.type=jPushBean.getType();
		jPushModel.url=jPushBean.getOriginUrl();
		jPushModel.isShow=jPushBean.isShow();
		jPushModel.body=jPushBean.getBody();
		LogUtils.e("极光推送写入数据库");
		return jPushModel.save();

	}
	//重新更新数据库
	public static  boolean  updateJPushData2DataBase(JPushBean jPushBean){
		// Reuses the first row with the same mId when one exists, so its _id is kept and save
		// updates it in place; otherwise a new row is inserted. Unlike the plain write, this also
		// stores isCheck and isExaMine.
		JPushModel jPushModel=null;
		List<JPushModel> jPushModels = new Select()
				.from(JPushModel.class)
				.where(JPushModel_Table.mId.eq(jPushBean.getId()))
				.queryList();
		LogUtils.e("jpushbeansize",jPushModels.size());
        if (jPushModels.size()>0){
            jPushModel=	jPushModels.get(0);
		}else {
			jPushModel= new JPushModel();
		}
		jPushModel.mId=jPushBean.getId();
		if (TextUtils.isEmpty(jPushBean.getUserId())){
			DoctorBean doctor = GlobalApplication.getInstance().getDoctor();
			if(TextUtils.isEmpty(doctor.getDoctorId())){
				jPushBean.setUserId("");
			}else {
				jPushBean.setUserId(doctor.getDoctorId());
			}
		}
		jPushModel.userId = jPushBean.getUserId();
		jPushModel.title=jPushBean.getTitle();
		jPushModel.subTitle=jPushBean.getSubTitle();
		jPushModel.sendTime=jPushBean.getSendTime();
		jPushModel.type=jPushBean.getType();
		jPushModel.url=jPushBean.getOriginUrl();
		jPushModel.isShow=jPushBean.isShow();
		jPushModel.body=jPushBean.getBody();
		jPushModel.isCheck=jPushBean.isIscheck();
		jPushModel.isExaMine=jPushBean.isIsexamine();
		LogUtils.e("拍方抓药点击数据",jPushModel.toString());
		return jPushModel.save();

	}
 //读取极光推送的数据
  public static  ArrayList<JPushBean> getJPushDataList(String doctorid,int limit,int pagesize){
	  //limit  查询条数  offset  起始坐标
     List<JPushModel> jModel= new Select()
			 .from(JPushModel.class).where(JPushModel_Table.userId.eq("")).
					 or(JPushModel_Table.userId.eq(doctorid)).
					 limit(limit).offset(pagesize).orderBy(JPushModel_Table.sendTime.desc())
			 .queryList();
	  ArrayList<JPushBean> jbeanlist=new ArrayList<JPushBean>();
	  if (jModel.size()>0){
		  for (int i=0;i<jModel.size();i++){
		  JPushModel jPushModel=jModel.get(i);
		  JPushBean jPushBean=new JPushBean();
		  jPushBean.setId(jPushModel.mId);
			  jPushBean.setBody(jPushModel.body);
			  jPushBean.setSendTime(jPushModel.sendTime);
			  jPushBean.setShow(jPushModel.isShow);
			  jPushBean.setSubTitle(jPushModel.subTitle);
			  jPushBean.setTitle(jPushModel.title);
			  jPushBean.setType(jPushModel.type);
			  jPushBean.setUrl(jPushModel.url);
			  jPushBean.setUserId(jPushModel.userId);
			  jPushBean.setIscheck(jPushModel.isCheck);
			  jPushBean.setIsexamine(jPushModel.isExaMine);
			  jbeanlist.add(jPushBean);
		  }
	  }
	  // The page arrives newest first, so reversing it returns that page ordered oldest to newest.
	  Collections.reverse(jbeanlist);
	  return jbeanlist;
  }

	/**获取数据库消息总数
	 */
	public static  int  getJPushDataListSize(String doctorid){
		// Counts only rows whose userId equals doctorid exactly; rows stored with an empty userId
		// are not counted unless doctorid is empty.
		List<JPushModel> jModel= new Select()
				.from(JPushModel.class).where(JPushModel_Table.userId.eq(doctorid)).queryList();

		return jModel.size();
	}
	/**读取发送时间最新的一条数据
	 */
	public static  JPushBean getLatestPush( String doctorid){
		// Sorting by sendTime descending makes querySingle take the newest row for doctorid; null
		// is returned when that doctor has none, and isCheck and isExaMine are not copied to the
		// bean.
		JPushModel jPushModel= new Select()
				.from(JPushModel.class).where(JPushModel_Table.userId.eq(doctorid))
				.orderBy(JPushModel_Table.sendTime.desc())
				.querySingle();
		if (jPushModel!=null){
			JPushBean jPushBean=new JPushBean();
			jPushBean.setId(jPushModel.mId);
			jPushBean.setBody(jPushModel.body);
			jPushBean.setSendTime(jPushModel.sendTime);
			jPushBean.setShow(jPushModel.isShow);
			jPushBean.setSubTitle(jPushModel.subTitle);
			jPushBean.setTitle(jPushModel.title);
			jPushBean.setType(jPushModel.type);
			jPushBean.setUrl(jPushModel.url);
			jPushBean.setUserId(jPushModel.userId);
			return  jPushBean;
		}
	 return  null;

	}

	//本地写入开药缓存
	public static   SaveShareListHerbalModel  writeHerbalList(String patientId,long timeStamp
			,String PatientName,String PatientSex,String PatientAge
			,String arguedisease
			,String doctorconclusion,int proportion
			,int  fztime,double enquirymoney,String isvisiable
			,String mTotalDosage,String mTakeTime,String mDayDosage
			,String mTotalDosageTwo,String mTakeTimeTwo,String mDayDosageTwo
			,String mTotalDosageThree,String mTakeTimeThree,String mDayDosageThree
			,String fyTime,String oneAdvice
			,String fyTimeTwo,String oneAdviceTwo
			,String fyTimeThree,String oneAdviceThree
			,String mTypeId,String mBrandId
			,String mTypeIdTwo,String mBrandIdTwo
			,String mTypeIdThree,String mBrandIdThree
	){
		LogUtils.e("本地缓存"+patientId);
		// One draft is kept per patientId: a matching row is loaded here and later updated,
		// otherwise a new one is saved.
		SaveShareListHerbalModel	herbalModel= new Select()
				.from(SaveShareListHerbalModel.class).where(SaveShareListHerbalModel_Table.patientId.eq(patientId))
				.querySingle();

		  boolean isSave=false;
		  if (herbalModel==null){
			  herbalModel=  new SaveShareListHerbalModel();
			  isSave=false;
		  }else {
			  isSave=true;
		  }
		herbalModel.patientId=patientId;
		herbalModel.PatientName=PatientName;
		herbalModel.PatientSex=PatientSex;
		herbalModel.PatientAge=PatientAge;
		herbalModel.arguedisease=arguedisease;
		herbalModel.doctorconclusion=doctorconclusion;
		herbalModel.sendTime=timeStamp;
		// Empty dosage strings fall back to fixed defaults in each of the three groups, e.g. an
		// mTotalDosage of "" is stored as "7" and an mTakeTime of "" as "1". These arguments and
		// isvisiable must be non-null, since equals is called on them.
		herbalModel.mTotalDosage=mTotalDosage.equals("")?"7":mTotalDosage;
		herbalModel.mTakeTime=mTakeTime.equals("")?"1":mTakeTime;
		herbalModel.mDayDosage=mDayDosage.equals("")?"2":mDayDosage;

		herbalModel.mTotalDosageTwo=mTotalDosageTwo.equals("")?"7":mTotalDosageTwo;
		herbalModel.mTakeTimeTwo=mTakeTimeTwo.equals("")?"1":mTakeTimeTwo;
		herbalModel.mDayDosageTwo=mDayDosageTwo.equals("")?"2":mDayDosageTwo;

		herbalModel.mTotalDosageThree=mTotalDosageThree.equals("")?"7":mTotalDosageThree;
		herbalModel.mTakeTimeThree=mTakeTimeThree.equals("")?"1":mTakeTimeThree;
		herbalModel.mDayDosageThree=mDayDosageThree.equals("")?"2":mDayDosageThree;
		herbalModel.fyTime=fyTime;
		herbalModel.fyTimeTwo=fyTimeTwo;
		herbalModel.fyTimeThree=fyTimeThree;
		herbalModel.oneAdvice=oneAdvice;
		herbalModel.oneAdviceTwo=oneAdviceTwo;
		herbalModel.oneAdviceThree=oneAdviceThree;

		herbalModel.mTypeId=mTypeId;
		herbalModel.mBrandId=mBrandId;
		herbalModel.mTypeIdTwo=mTypeIdTwo;
		herbalModel.mBrandIdTwo=mBrandIdTwo;
		herbalModel.mTypeIdThree=mTypeIdThree;
		herbalModel.mBrandIdThree=mBrandIdThree;

		herbalModel.isvisiable=isvisiable.equals("")?"1":isvisiable;
		// The cast truncates toward zero, so an enquirymoney of 12.9 is stored as 12.
		herbalModel.enquiryMoney=(int)enquirymoney;
		herbalModel.fzTime=fztime;
       // isSave records whether the row was loaded, choosing update for an existing row and save
       // for a new one. The model is returned either way, so callers see the stored values with
       // defaults applied.
       if (isSave) {
		   herbalModel.update();
		   LogUtils.e("修改成功");
	   }else {
		   herbalModel.save();
		   LogUtils.e("保存成功");
	   }
		return herbalModel;
}
	//读取本地缓存开药
	public static SaveShareListHerbalModel getLatestHerbal( String patientId){
		// A null or empty id reads the shared draft under the key "defaultbatchprescriptionid".
		// writeHerbalList and getClearHerbal do not apply this mapping, so that slot is written or
		// cleared only by passing the key itself. Returns null when no row matches.
		if (patientId==null||patientId.equals("")){
			 patientId="defaultbatchprescriptionid";
		}
		SaveShareListHerbalModel	herbalModel= new Select()
				.from(SaveShareListHerbalModel.class).where(SaveShareListHerbalModel_Table.patientId.eq(patientId))
				.querySingle();

		if (herbalModel!=null){
				return herbalModel;
		}
		return  null;
	}
	//清除本地缓存开药
	public static void  getClearHerbal( String patientId){
		// Deletes the draft for exactly this patientId and does nothing when no row matches.
		SaveShareListHerbalModel	herbalModel= new Select()
				.from(SaveShareListHerbalModel.class).where(SaveShareListHerbalModel_Table.patientId.eq(patientId))
				.querySingle();
		if (herbalModel!=null){
			herbalModel.delete();
		}

	}
	//清空本地开药缓存表和患者表
	public static void  delectAllTable(){
		// Rows in JPushModel are not deleted here, so push messages outlast this reset.
		new Delete().from(SaveShareListHerbalModel.class).execute();
		new Delete().from(PatientModel.class).execute();

	}


}
