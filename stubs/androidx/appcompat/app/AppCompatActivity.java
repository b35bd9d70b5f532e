// Stand-in for androidx.appcompat (not served here): the framework activity, hosting Fragments.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
