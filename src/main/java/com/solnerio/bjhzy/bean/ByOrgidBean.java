package com.solnerio.bjhzy.bean;

import java.util.List;

/**
 * Hospitals of an organisation: {"result":int,"parameters":{"rows":[{"id","hospitaname"}]}}.
 */
public class ByOrgidBean extends BaseJsonEntity {
    private ParametersBean parameters;

    public ParametersBean getParameters() {
        return parameters;
    }

    public void setParameters(ParametersBean parameters) {
        this.parameters = parameters;
    }

    public static class ParametersBean {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public static class RowsBean {
            private String id;
            private String hospitaname;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getHospitaname() {
                return hospitaname;
            }

            public void setHospitaname(String hospitaname) {
                this.hospitaname = hospitaname;
            }
        }
    }
}
