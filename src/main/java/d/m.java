package d;

import android.app.Activity;

/**
 * Base activity of the app's screens.
 */
public class m extends Activity {
}
