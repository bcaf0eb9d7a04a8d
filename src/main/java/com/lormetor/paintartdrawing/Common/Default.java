package com.lormetor.paintartdrawing.Common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Request and result codes passed between the screens, and small helpers.
 */
public class Default {
    public static final int GO_TO_NEXT_REQUEST = 110;
    /**
     * HomeActivity checks request 400 with this result to reload the saved picture.
     */
    public static final int GO_TO_HOME_RESULT = 111;
    public static final int GO_TO_BACK_RESULT = 112;

    /**
     * Returns the whole content of a file in assets/, or "" when it cannot be read.
     */
    public static String ReadFromfile(String fileName, Context context) {
        try (InputStream inputStream = context.getAssets().open(fileName)) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            return outputStream.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
