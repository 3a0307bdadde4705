/*
 * Robolectric tests for SystemHelper that fake Android state through shadows and then check its
 * answers, toasts and dialogs. Each test first fakes what it needs: installed packages, the
 * running process list, the task list or the active network. It then calls SystemHelper and checks
 * the return value, the toasts recorded by ShadowToast or the dialogs recorded by
 * ShadowAlertDialog. The custom ActivityManager shadow records the task id passed to
 * moveTaskToFront. JUnit builds a new instance for each test, so the fields below are read fresh
 * every time.
 */
package com.ixrora.wireless.Util;

import static android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
import static android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SystemHelperTest.MoveTaskShadow.class)
public class SystemHelperTest {
    /**
     * The exact toast text expected when there is no network; it is compared with equals, so any
     * change in wording breaks the network test.
     */
    private static final String OFFLINE = "手机没有联网，请到设置页面 -> 打开网络";

    /** Robolectric records no moveTaskToFront: this shadow keeps the id it was given. */
    @Implements(ActivityManager.class)
    public static class MoveTaskShadow extends ShadowActivityManager {
        /**
         * Stays null while moveTaskToFront has not been called, so a null after setTopApp means no
         * task was moved.
         */
        Integer movedTaskId;

        @Implementation
        protected void moveTaskToFront(int taskId, int flags) {
            movedTaskId = taskId;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final ActivityManager activityManager =
            (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    /**
     * The process name that the foreground check must match; an entry with any other name counts
     * as another app.
     */
    private final String ownProcess = context.getApplicationInfo().processName;

    @Test
    public void appIsExistFindsInstalledPackagesOnly() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.installed";
        shadowOf(context.getPackageManager()).installPackage(info);

        assertTrue(SystemHelper.appIsExist(context, "com.example.installed"));
        assertFalse(SystemHelper.appIsExist(context, "com.example.missing"));
        // A blank name is not treated as a package and gives false.
        assertFalse(SystemHelper.appIsExist(context, "  "));
    }

    @Test
    public void isRunningForegroundNeedsThisProcessInForeground() {
        setProcess(ownProcess, IMPORTANCE_FOREGROUND);
        assertTrue(SystemHelper.isRunningForeground(context));

        // IMPORTANCE_VISIBLE is not enough; only IMPORTANCE_FOREGROUND on this app's own process
        // counts as foreground.
        setProcess(ownProcess, IMPORTANCE_VISIBLE);
        assertFalse(SystemHelper.isRunningForeground(context));

        setProcess("com.example.other", IMPORTANCE_FOREGROUND);
        assertFalse(SystemHelper.isRunningForeground(context));
    }

    @Test
    public void setTopAppMovesThisAppsTaskOnlyWhenBehind() {
        // Tasks 7 and 9 both have this package as top activity; expecting 7 later shows that the
        // first matching task in list order is moved, and task 3 is skipped.
        shadowOf(activityManager).setTasks(Arrays.asList(
                task(3, "com.example.other"), task(7, context.getPackageName()), task(9, context.getPackageName())));
        MoveTaskShadow shadow = Shadow.extract(activityManager);

        setProcess(ownProcess, IMPORTANCE_FOREGROUND);
        SystemHelper.setTopApp(context);
        // Already in front, so setTopApp must not move any task.
        assertNull(shadow.movedTaskId);

        // Visible but not foreground counts as behind, which triggers the move.
        setProcess(ownProcess, IMPORTANCE_VISIBLE);
        SystemHelper.setTopApp(context);
        assertEquals(Integer.valueOf(7), shadow.movedTaskId);
    }

    @Test
    public void isNetworkAvailableTellsConnectedAndToastsOtherwise() {
        setNetwork(NetworkInfo.State.CONNECTED);
        assertTrue(SystemHelper.isNetworkAvailable(context));
        // A connected network produces no toast at all.
        assertEquals(0, ShadowToast.shownToastCount());

        setNetwork(NetworkInfo.State.DISCONNECTED);
        assertFalse(SystemHelper.isNetworkAvailable(context));
        assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());

        // A null active network also counts as offline and still toasts. The count of 2 is one
        // toast from the DISCONNECTED call plus one from this call.
        shadowOf(connectivityManager()).setActiveNetworkInfo(null);
        assertFalse(SystemHelper.isNetworkAvailable(context));
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void retryInternetAsksAgainWhileOffline() {
        Activity activity = Robolectric.setupActivity(Activity.class);

        setNetwork(NetworkInfo.State.DISCONNECTED);
        SystemHelper.retryInternet(activity);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Internet!!", shadowOf(first).getTitle().toString());
        // A positive click while still offline opens a new dialog instance rather than reusing the
        // first one.
        click(first, DialogInterface.BUTTON_POSITIVE);
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(second != first && second.isShowing());

        setNetwork(NetworkInfo.State.CONNECTED);
        // Once connected, a positive click closes the dialog and opens no new one, so the latest
        // dialog is still the second.
        click(second, DialogInterface.BUTTON_POSITIVE);
        assertFalse(second.isShowing());
        assertSame(second, ShadowAlertDialog.getLatestAlertDialog());

        click(first, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(first.isShowing());
    }

    @Test
    public void pagesHaveTheirTitlesAndBalancedTags() {
        assertTrue(SystemHelper.strService.contains("<strong id='container-title'>用户服务协议</strong>"));
        assertTrue(SystemHelper.strPrivate.contains("<strong id='container-title'>隐私权政策</strong>"));
        for (String page : new String[] {SystemHelper.strService, SystemHelper.strPrivate}) {
            for (String tag : new String[] {"html", "body", "div", "p", "strong"}) {
                // The tag is the failure message. The pattern "<p[ >]" matches "<p>" and "<p ",
                // but not "</p>" or longer names such as "<pre". Equal counts show balance only,
                // not correct nesting.
                assertEquals(tag, count(page, "<" + tag + "[ >]"), count(page, "</" + tag + ">"));
            }
        }
    }

    private void setProcess(String processName, int importance) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = processName;
        process.importance = importance;
        // Replaces the whole process list with one entry, so an earlier setProcess call never
        // lingers.
        shadowOf(activityManager).setProcesses(Collections.singletonList(process));
    }

    private static ActivityManager.RunningTaskInfo task(int id, String packageName) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.id = id;
        // Only the package of topActivity matters for matching; ".Main" is just a filler class
        // name.
        task.topActivity = new ComponentName(packageName, packageName + ".Main");
        return task;
    }

    private ConnectivityManager connectivityManager() {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private void setNetwork(NetworkInfo.State state) {
        // Arguments are the detailed state (null), the type, subtype 0, isAvailable true and the
        // state, so only the state varies between calls.
        shadowOf(connectivityManager()).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                null, ConnectivityManager.TYPE_WIFI, 0, true, state));
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Runs what the click queued on the main looper, so any dismiss or new dialog has happened
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long count(String page, String regex) {
        // Counts non-overlapping matches across the whole page.
        return Pattern.compile(regex).matcher(page).results().count();
    }
}
