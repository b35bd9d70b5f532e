// Stand-in for androidx.fragment (not served here): a page whose view its activity creates.
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    FragmentActivity activity;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public Context getContext() {
        return activity;
    }

    public final FragmentActivity getActivity() {
        return activity;
    }

    /**
     * Before the fragment is attached, this stub throws NullPointerException, whereas the androidx
     * Fragment throws IllegalStateException.
     */
    public final String getString(int resId) {
        return activity.getString(resId);
    }
}
