package com.solnerio.bjhzy.activity;

/**
 * 待购药: patients who have not bought their prescription yet, each with a reminder to buy it; the
 * list of WaitReviewActivity for wait type 0.
 */
public class WaitBuyActivity extends WaitReviewActivity {

    /**
     * Set in the constructor, so the type is fixed before any lifecycle callback runs.
     */
    public WaitBuyActivity() {
        mWaitType = 0;
    }
}
