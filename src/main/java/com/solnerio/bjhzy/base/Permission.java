/*
 * Runtime permission helper. requestPermissionFeature checks each permission and calls granted()
 * at once when all are held. Otherwise it adds a headless RequestFragment, which asks for the
 * whole array in onStart, reports through report() and removes itself. report() reduces the grant
 * array to one outcome: granted, deniedNeverAsk or denied. The builder can also pass a result that
 * reached the activity through the same report().
 */
package com.solnerio.bjhzy.base;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * 运行时权限申请: 已全部授予时直接回调 granted(), 否则通过一个无界面的 Fragment 申请并回调结果.
 */
public class Permission {

    /**
     * Shared by the fragment and activity paths; results carrying any other code are ignored.
     */
    private static final int REQUEST_CODE = 0x51;

    public interface PermissionListener {
        void granted();

        void denied();

        void deniedNeverAsk();
    }

    public static class Builder {
        private Activity mActivity;
        private PermissionListener mListener;

        public Builder activity(Activity activity) {
            mActivity = activity;
            return this;
        }

        public void requestPermissionFeature(String[] permissions, PermissionListener listener) {
            // An empty permissions array leaves this true, so granted() is called without any
            // request.
            boolean allGranted = true;
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                }
            }
            mListener = listener;
            if (allGranted) {
                listener.granted();
                return;
            }
            // Its fields are set before the commit because onStart reads them. The cast requires
            // the activity to be a FragmentActivity, and the commit is synchronous.
            RequestFragment fragment = new RequestFragment();
            fragment.mPermissions = permissions;
            fragment.mListener = listener;
            ((FragmentActivity) mActivity).getSupportFragmentManager().beginTransaction().add(fragment, null).commitNowAllowingStateLoss();
        }

        /**
         * A result of this request that reached the activity (its onRequestPermissionsResult hands it
         * on), reported as the request's fragment reports its own.
         */
        public void RequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode == REQUEST_CODE && mListener != null) {
                report(mListener, permissions, grantResults, mActivity, null);
            }
        }
    }

    private static void report(PermissionListener listener, String[] permissions, int[] grantResults,
                               Activity activity, Fragment fragment) {
        boolean neverAsk = false;
        // An empty result array counts as not granted; with no denied entries neverAsk stays
        // false, so denied() is reported.
        boolean granted = grantResults.length > 0;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                // A denied permission with no rationale to show is taken as refused for good. For
                // example [GRANTED, DENIED] with no rationale for the second gives deniedNeverAsk.
                if (fragment != null ? !fragment.shouldShowRequestPermissionRationale(permissions[i])
                        : !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    neverAsk = true;
                }
            }
        }
        // Precedence is granted, then never-ask, then plain denied; one never-ask entry outweighs
        // other merely denied ones.
        if (granted) {
            listener.granted();
        } else if (neverAsk) {
            listener.deniedNeverAsk();
        } else {
            listener.denied();
        }
    }

    public static class RequestFragment extends Fragment {
        private String[] mPermissions;
        private PermissionListener mListener;

        @Override
        public void onStart() {
            super.onStart();
            // Null after a result has been handled, so a later onStart before removal does not ask
            // again.
            if (mPermissions != null) {
                requestPermissions(mPermissions, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE || mListener == null) {
                return;
            }
            report(mListener, permissions, grantResults, null, this);
            mPermissions = null;
            // Removal allows state loss so it still goes through if the host has already saved its
            // state.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
