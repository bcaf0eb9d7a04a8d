package com.lormetor.paintartdrawing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;


import androidx.core.content.FileProvider;

import com.lormetor.paintartdrawing.Common.TransferUtil;
import com.lormetor.paintartdrawing.Data.DataFile;
import com.lormetor.paintartdrawing.RoomData.PaintArt;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Runs the app as a user starts it, under Robolectric as the host: the launcher, the storage
 * permission dialog answered, then the screens it opens. Used by the tests and the README's start
 * command.
 */
public final class AppRun {
    private static final List<ActivityController<?>> started = new ArrayList<>();

    private AppRun() {
    }

    /**
     * The app keeps its state in static fields; a new process starts them afresh, and so does this.
     */
    public static void newProcess(boolean network) {
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        started.clear();
        fileProviderRoots().clear();
        DataFile.fileNameArrayList.subList(DataFile.fileNameArray.length, DataFile.fileNameArrayList.size()).clear();
        for (ArrayList<?> list : Arrays.asList(DataFile.mainImageArrayList, DataFile.thumbImageArrayList,
                DataFile.subCateNameArrayList, DataFile.mainDuplicateImageArrayList, DataFile.thumbDuplicateImageArrayList)) {
            list.subList(DataFile.fileNameArray.length, list.size()).clear();
        }
        DataFile.cateNameArrayList = new ArrayList<>(Arrays.asList(DataFile.cateNameArray));
        HomeActivity.bitmaps.clear();
        HomeActivity.files.clear();
        HomeActivity.completeStatus.clear();
        HomeActivity.isRecolor = false;
        AfterSelection.indexPosition.clear();
        AfterSelection.num = true;
        TransferUtil.croppedBitmapPieces = new ArrayList<>();
        TransferUtil.pathContentList = new ArrayList<>();
        TransferUtil.midCoordinateList = new ArrayList<>();
        TransferUtil.randomNo = 0;
        // The host plays the raw tracks: Robolectric's media player is told they exist.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
        // On Android, Retrofit hands its callbacks to the main thread; it tells Android by the VM's name.
        String vmName = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, AppRun.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        } finally {
            System.setProperty("java.vm.name", vmName);
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public interface Condition {
        boolean getAsBoolean() throws InterruptedException;
    }

    /**
     * Lets the main thread run until the condition holds, for work that other threads hand back.
     */
    public static void waitFor(Condition condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /**
     * Starts the launcher and answers the permission request; returns the started home screen, or
     * null when none was started.
     */
    public static HomeActivity launch(boolean grant) {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        shadowOf(app()).denyPermissions(permissions);
        PermissionActivity launcher = start(Robolectric.buildActivity(PermissionActivity.class));
        // The system's permission dialog, which the user answers below.
        Intent dialog = shadowOf(launcher).getNextStartedActivity();
        if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(dialog.getAction())) {
            throw new AssertionError("expected the permission request, got " + dialog);
        }
        int result = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        if (grant) {
            shadowOf(app()).grantPermissions(permissions);
        }
        launcher.onRequestPermissionsResult(1, permissions, new int[]{result, result});
        if (shadowOf(launcher).peekNextStartedActivity() == null) {
            return null;
        }
        return follow(launcher, HomeActivity.class);
    }

    /**
     * Starts the activity that the given one started last, as the system would.
     */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + intent);
        }
        T activity = start(Robolectric.buildActivity(type, intent));
        idle();
        return activity;
    }

    private static <T extends Activity> T start(ActivityController<T> controller) {
        started.add(controller);
        return controller.setup().get();
    }

    /**
     * Runs the action and returns the status it exits the process with, or -1 when it does not.
     */
    public static int exitStatus(Runnable action) {
        int[] status = {-1};
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            action.run();
        } catch (SecurityException e) {
            // the process would end here
        } finally {
            System.setSecurityManager(previous);
        }
        return status[0];
    }

    /**
     * Hands the result that a finished activity set to the one that started it, as the system would.
     */
    public static void returnResult(Activity finished, Activity caller) {
        if (!finished.isFinishing()) {
            throw new AssertionError(finished.getClass().getSimpleName() + " did not finish");
        }
        controllerOf(finished).pause().stop().destroy();
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    /**
     * The saved row of the picture, read off the main thread as Room asks.
     */
    public static PaintArt savedRow(String fileName) throws InterruptedException {
        PaintArt[] row = new PaintArt[1];
        Thread reader = new Thread(() -> row[0] = HomeActivity.paintArtDatabase.daoAccess().fetchOnePbnbyPbnId(fileName));
        reader.start();
        reader.join();
        return row[0];
    }

    /**
     * FileProvider keeps the roots it read for the life of the process; each test's storage folders
     * are new.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, ?> fileProviderRoots() {
        try {
            java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            return (Map<String, ?>) cache.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static ActivityController<?> controllerOf(Activity activity) {
        for (ActivityController<?> controller : started) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new AssertionError(activity + " was not started here");
    }
}
