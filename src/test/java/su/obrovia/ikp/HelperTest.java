/*
 * Checks two helper classes, Helper and IKPHelper, against the same expectations under
 * Robolectric, with the parameterized runner creating one test instance per class. Before each
 * test a fresh Activity and its shadowed package manager are built, and the helper is constructed
 * reflectively from that Activity. Tests install fake packages and launcher activities into the
 * shadow, call helper methods by name, then check the returned Boolean and the intents the
 * Activity recorded as started.
 */
package su.obrovia.ikp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;

/** Runs the same assertions through Helper and through IKPHelper. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class HelperTest {
    private static final ComponentName MAIN = new ComponentName("com.example.foo", "com.example.foo.Main");

    /**
     * The {0} pattern puts the helper class into each test's name, so a failure shows which class
     * broke.
     */
    @Parameters(name = "{0}")
    public static List<Object[]> helpers() {
        return Arrays.asList(new Object[][] {{Helper.class}, {IKPHelper.class}});
    }

    private final Class<?> helperClass;
    private Activity activity;
    private ShadowPackageManager packages;
    private Object helper;

    public HelperTest(Class<?> helperClass) { this.helperClass = helperClass; }

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        packages = shadowOf(activity.getPackageManager());
        // Both classes need a public constructor taking exactly an Activity, or every test fails
        // in setup.
        helper = helperClass.getConstructor(Activity.class).newInstance(activity);
    }

    /**
     * Takes the first public method whose name matches, ignoring parameter types, so among
     * overloads whichever reflection lists first wins; the method must return a boolean or the
     * cast fails.
     */
    private boolean call(String name, Object... args) throws Exception {
        for (Method method : helperClass.getMethods()) {
            if (method.getName().equals(name)) {
                return (Boolean) method.invoke(helper, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        packages.installPackage(info);
    }

    @Test
    public void appIsInstalledTellsInstalledFromAbsent() throws Exception {
        install("com.example.foo");
        assertTrue(call("appIsInstalled", "com.example.foo"));
        assertFalse(call("appIsInstalled", "com.example.absent"));
    }

    @Test
    public void launchAppStartsLauncherActivityInNewTaskWithStringExtras() throws Exception {
        install(MAIN.getPackageName());
        packages.addActivityIfNotPresent(MAIN);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(MAIN, filter);

        // Each extra is split at its first colon, so "a:b:c" gives key a with value b:c, and
        // "plain" has no colon and adds nothing, which is why exactly two extras are expected.
        assertTrue(call("launchApp", MAIN.getPackageName(), new String[] {"Id:1", "a:b:c", "plain"}));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MAIN, started.getComponent());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("1", started.getStringExtra("Id"));
        assertEquals("b:c", started.getStringExtra("a"));
        assertEquals(2, started.getExtras().size());
    }

    @Test
    public void launchAppStartsNothingWithoutLaunchActivity() throws Exception {
        assertFalse(call("launchApp", "com.example.absent", new String[] {"Id:1"}));
        install("com.example.bar");
        // An installed package with no launcher activity must fail too, not only an absent one.
        assertFalse(call("launchApp", "com.example.bar", new String[] {"Id:1"}));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
