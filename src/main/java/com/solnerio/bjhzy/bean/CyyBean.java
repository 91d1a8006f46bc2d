/*
 * Holds one phrase entry whose accessors use different names from its fields: getContent and
 * setContent read and write phcontent, and getIndex and setIndex read and write phrasetype. No
 * getter guards against null, so unset strings come back as null.
 */
package com.solnerio.bjhzy.bean;

public class CyyBean {

    /**
     * id : ca63e11deb2d47b58ee4e2bfbf58f0b9
     * phcontent : 2、哺乳期
     * phrasetype : AC
     * type : true
     */

    private String id;
    private String phcontent;
    private String phrasetype;
    private boolean type;

    public String getContent() {
        return phcontent;
    }

    public void setContent(String phcontent) {
        this.phcontent = phcontent;
    }

    public boolean isType() {
        return type;
    }

    public void setType(boolean type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "CyyBean{" +
                "content='" + phcontent + '\'' +
                "phrasetype='" + phrasetype + '\'' +
                "id='" + id + '\'' +
                ", type=" + type +
                '}';
    }

    /**
     * Arguments run content, type, phrasetype, id, which differs from the field order. The last
     * two are both strings, so phrasetype and id must be passed in that order.
     */
    public CyyBean(String phcontent, boolean type, String phrasetype, String id) {
        this.phcontent = phcontent;
        this.type = type;
        this.phrasetype = phrasetype;
        this.id = id;
    }

    public CyyBean() {

    }

    public String getIndex() {
        return phrasetype;
    }

    public void setIndex(String phrasetype) {
        this.phrasetype = phrasetype;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
