// Stand-in for androidx.appcompat's AppCompatActivity: androidx is not served here, so it is a plain
// Activity.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
