/*
 * Checks whether another app's package is present and starts that app's launch activity, passing
 * "key:value" strings as string extras. Both methods use the activity given to the constructor to
 * reach the package manager and to start the app.
 */
package su.obrovia.ikp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

public class IKPHelper {
    private Activity activity;

    public IKPHelper(Activity aActivity) { activity = aActivity; }

    public boolean appIsInstalled(String packageName) {
        boolean result = true;
        PackageManager pm = activity.getPackageManager();
        try {
            // The lookup throws NameNotFoundException when no such package exists, so the result
            // stays true only when it succeeds.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            result = false;
        }
        return result;
    }

    public boolean launchApp(String packageName, String[] arguments) {
        boolean result = false;
        Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent == null) {
            return result;
        }
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (arguments != null) {
            for (String argument : arguments) {
                // Splits at the first colon: "Id:1" gives key "Id" and value "1", "a:b:c" gives
                // key "a" and value "b:c", and strings without a colon are skipped.
                int index = argument.indexOf(':');
                if (index != -1) {
                    launchIntent.putExtra(
                            argument.substring(0, index),
                            argument.substring(index + 1)
                    );
                }
            }
        }

        if (launchIntent != null) {
            activity.startActivity(launchIntent);
            result = true;
        }

        return result;
    }
}
