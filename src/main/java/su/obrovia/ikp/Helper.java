package su.obrovia.ikp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Helper and IKPHelper have the same code, method for method, so a change to one should be made in
 * both.
 */
public class Helper {
    private Activity activity;

    public Helper(Activity aActivity) { activity = aActivity; }

    /**
     * Проверка установлено ли приложение с пакетом packageName.
     *
     * @param packageName Имя пакета (например com.example.foo)
     * @return Результат выполнения (true/false)
     */
    public boolean appIsInstalled(String packageName) {
        boolean result = true;
        PackageManager pm = activity.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            result = false;
        }
        return result;
    }

    /**
     * Запуск приложения по имени его пакета.
     * Пример: <code>launchApp("com.example.foo", new String[] {"Id:1", "Type:module"})</code>.
     *
     * @param packageName Имя пакета (например com.example.foo)
     * @param arguments   Массив параметров для передачи в запускаемое приложение
     * @return Результат выполнения (true/false)
     */
    public boolean launchApp(String packageName, String[] arguments) {
        boolean result = false;
        Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        // No launch intent means the package is not found or has no launcher entry, so the method
        // returns false without starting anything.
        if (launchIntent == null) {
            return result;
        }
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (arguments != null) {
            for (String argument : arguments) {
                // Splits at the first colon only: "Id:1" gives key "Id", value "1", and "a:b:c"
                // gives key "a", value "b:c". Elements without a colon are skipped, a null element
                // throws, and a repeated key keeps its last value.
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
