/*
 * Empty activity; the splash tests expect it to be opened next.
 */
package managedata.resultact;

import android.app.Activity;

public class NBabe01_Splash extends Activity {
}
