// Stand-in for AndroidX AppCompat's AppCompatActivity (androidx.appcompat.app): the app's screens
// only need a plain platform Activity (the manifest theme already has no action bar).
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
