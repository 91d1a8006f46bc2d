package com.solnerio.bjhzy.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;
import com.solnerio.bjhzy.bean.JPushBean;
import com.solnerio.bjhzy.bean.PatientBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** DBFlowHelper on the real SQLite database that GlobalApplication sets up. */
@RunWith(RobolectricTestRunner.class)
public class DBFlowHelperTest {

    @Before
    public void noDoctorLoggedIn() {
        // clear(true) commits at once, so no doctor id from an earlier test is still visible when
        // a push is written.
        SPUtils.getInstance("data").clear(true); // utilcode keeps SP across tests
    }

    private static PatientBean patient(String patientId, String doctorId, String name) {
        PatientBean bean = new PatientBean();
        bean.setPatientId(patientId);
        bean.setPatientName(name);
        bean.setConversationId(patientId + doctorId); // as ContactsFragment / ConversationFragment do
        return bean;
    }

    private static JPushBean push(String id, String userId, long sendTime) {
        JPushBean bean = new JPushBean();
        bean.setId(id);
        bean.setUserId(userId);
        bean.setTitle("title " + id);
        bean.setSendTime(sendTime);
        return bean;
    }

    private static List<String> ids(List<JPushBean> pushes) {
        List<String> ids = new ArrayList<>();
        for (JPushBean bean : pushes) {
            ids.add(bean.getId());
        }
        return ids;
    }

    @Test
    public void patientsAreStoredByConversationUpdatedInPlaceListedPerDoctorAndCleared() {
        PatientBean first = patient("p1", "d1", "张三");
        first.setSex("1");
        first.setPortrait("http://img.example/p1.png");
        // The sex "1" and the portrait are read back below as "男" and as the face.
        assertTrue(DBFlowHelper.updatePatient(first));
        assertTrue(DBFlowHelper.updatePatient(patient("p2", "d2", "李四")));
        // The "system" row is never listed, not even for an empty doctor id.
        assertTrue(DBFlowHelper.updatePatient(patient("system", "d1", "系统")));

        PatientBean read = DBFlowHelper.getPatient("p1d1");
        assertEquals("p1", read.getPatientId());
        assertEquals("张三", read.getPatientName());
        assertEquals("男", read.getSex());
        // the bean's face is kept in the portrait column and read back as the face
        assertEquals("http://img.example/p1.png", read.getPatientFace());
        // an unknown conversation gives an empty bean, not null
        assertEquals("", DBFlowHelper.getPatient("nobody").getPatientId());

        // a second write of the same conversation changes the row, it does not add one
        assertTrue(DBFlowHelper.updatePatient(patient("p1", "d1", "张三丰")));
        List<PatientBean> mine = DBFlowHelper.readAllPatients("d1");
        assertEquals(1, mine.size()); // no "system", no other doctor's patient
        assertEquals("张三丰", mine.get(0).getPatientName());
        assertEquals("p1d1", mine.get(0).getConversationId());
        // An empty doctor id lists every doctor's patients, p1d1 and p2d2, but still not "system".
        assertEquals(2, DBFlowHelper.readAllPatients("").size());

        DBFlowHelper.delectAllTable();
        assertTrue(DBFlowHelper.readAllPatients("").isEmpty());
        // Once the table is cleared, a lookup gives the empty bean rather than null.
        assertEquals("", DBFlowHelper.getPatient("p1d1").getPatientId());
    }

    @Test
    public void pushesFollowTheDoctorAndAreReadNewestPageOldestFirst() {
        // no doctor logged in: the push is stored for everyone
        JPushBean forAll = push("all", null, 1000);
        // A null user id is stored as "", which makes the push visible to every doctor.
        assertTrue(DBFlowHelper.writeJPushData2DataBase(forAll));
        assertEquals("", forAll.getUserId());

        // The doctor id is read from this JSON when an empty user id is filled in.
        SPUtils.getInstance("data").put("DOCTOR_DETAIL", "{\"doctorId\":\"d1\"}");
        JPushBean mine = push("m1", "", 3000);
        assertTrue(DBFlowHelper.writeJPushData2DataBase(mine));
        assertEquals("d1", mine.getUserId()); // tied to the logged-in doctor
        assertTrue(DBFlowHelper.writeJPushData2DataBase(push("m2", "d1", 2000)));
        // Send times are all 1000, m2 2000, m1 3000 and other 4000. For d1 the list holds all, m2
        // and m1, ordered by time.
        assertTrue(DBFlowHelper.writeJPushData2DataBase(push("other", "d2", 4000)));

        // every push for d1 or for all, oldest first
        assertEquals(List.of("all", "m2", "m1"), ids(DBFlowHelper.getJPushDataList("d1", 10, 0)));
        // a page holds the newest rows
        assertEquals(List.of("m2", "m1"), ids(DBFlowHelper.getJPushDataList("d1", 2, 0)));
        // the count and the latest push only see d1's own pushes
        assertEquals(2, DBFlowHelper.getJPushDataListSize("d1"));
        // The count and the latest push leave out the "" rows. So the count is 2, latest is m1 at
        // 3000, and d3 gets null.
        assertEquals("m1", DBFlowHelper.getLatestPush("d1").getId());
        assertNull(DBFlowHelper.getLatestPush("d3"));

        // an update by push id changes that row (flags included) and adds none
        JPushBean checked = DBFlowHelper.getJPushDataList("d1", 10, 0).get(1);
        // Index 1 is m2; m1 after it must keep its flags unset.
        assertFalse(checked.isIscheck());
        checked.setIscheck(true);
        checked.setIsexamine(true);
        assertTrue(DBFlowHelper.updateJPushData2DataBase(checked));
        List<JPushBean> after = DBFlowHelper.getJPushDataList("d1", 10, 0);
        assertEquals(List.of("all", "m2", "m1"), ids(after));
        assertTrue(after.get(1).isIscheck());
        assertTrue(after.get(1).isIsexamine());
        assertFalse(after.get(2).isIscheck());

        // clearing the tables on logout keeps the pushes
        DBFlowHelper.delectAllTable();
        assertEquals(2, DBFlowHelper.getJPushDataListSize("d1"));
    }
}
