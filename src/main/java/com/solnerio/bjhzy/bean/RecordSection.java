/*
 * Wraps a RecordItem for a sectioned list adapter, as either a header row or an ordinary item.
 */
package com.solnerio.bjhzy.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class RecordSection extends SectionEntity<RecordItem> {

    public RecordSection(boolean isHeader, RecordItem record) {
        super(isHeader, "");
        // The header constructor leaves t unset, so it is assigned here to let header rows carry
        // the item too.
        this.t=record;
    }

    public RecordSection(RecordItem recordItem) {
        super(recordItem);
    }
}
