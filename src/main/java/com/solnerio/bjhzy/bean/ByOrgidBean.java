package com.solnerio.bjhzy.bean;

/**
 * Hospitals of an organisation, in the shape of the hospital search page:
 * {"result":int,"parameters":{"rows":[{"id","hospitaname"}]}}.
 */
public class ByOrgidBean extends SearchHospitalBean {
}
