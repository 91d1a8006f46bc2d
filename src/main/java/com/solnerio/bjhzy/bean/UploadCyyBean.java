package com.solnerio.bjhzy.bean;

/**
 * EventBus event carrying an edited common phrase and its row position in the list.
 */
public class UploadCyyBean {
    private CyyBean bean;
    /**
     * This is the row position at the time of editing. If the list changes before the event is
     * handled, it can point at another row or past the end.
     */
    private int index;

    public UploadCyyBean(CyyBean bean, int index) {
        this.bean = bean;
        this.index = index;
    }

    public CyyBean getBean() {
        return bean;
    }

    public void setBean(CyyBean bean) {
        this.bean = bean;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
