/* Stand-in server: the doctor's patients, shared by the areas that show or use them (chat, patients, records). */
package com.solnerio.bjhzy.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Table "patients": the doctor's patients in PatientBean's JSON names. For now this only seeds them;
 * the patient endpoints belong here.
 */
class PatientRoutes {

    static final String PATIENTS = "patients";

    static void add(StandInServer s) {
        List<Map<String, Object>> patients = s.store().table(PATIENTS);
        patients.add(patient("p1001", "王小明", "1", "35", "o2001", "13911112222"));
        patients.add(patient("p1002", "李芳", "2", "28", "o2002", "13933334444"));
    }

    private static Map<String, Object> patient(String id, String name, String sex, String age, String orderid, String telephone) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("patientId", id);
        p.put("patientname", name);
        p.put("patientnickname", name);
        p.put("sex", sex);
        p.put("age", age);
        p.put("isOrder", "1");
        p.put("orderid", orderid);
        p.put("orderstep", "1");
        p.put("telephone", telephone);
        p.put("headphoto", "");
        return p;
    }
}
