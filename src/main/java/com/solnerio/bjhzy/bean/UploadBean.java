/*
 * Holds the file URL from an upload response; getFileUrl turns null into "".
 */
package com.solnerio.bjhzy.bean;

public class UploadBean extends BaseJsonEntity {

    private String fileUrl;

    public String getFileUrl() {
        return fileUrl == null ? "" : fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
