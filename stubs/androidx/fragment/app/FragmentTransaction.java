// Stand-in for androidx.fragment (not served here): replace() puts a fragment's view in a
// container; commit() carries it out at once.
package androidx.fragment.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FragmentTransaction {
    private final FragmentActivity activity;
    private int containerViewId;
    private Fragment fragment;

    FragmentTransaction(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        this.containerViewId = containerViewId;
        this.fragment = fragment;
        return this;
    }

    public int commit() {
        ViewGroup container = activity.findViewById(containerViewId);
        container.removeAllViews();
        fragment.activity = activity;
        View view = fragment.onCreateView(LayoutInflater.from(activity), container, null);
        container.addView(view);
        fragment.onViewCreated(view, null);
        return 0;
    }
}
