// Stand-in for AndroidX's Fragment (androidx.fragment.app): the platform's own android.app.Fragment
// does the work; MainActivity shows the fragments through the activity's getFragmentManager().
package androidx.fragment.app;

public class Fragment extends android.app.Fragment {
}
