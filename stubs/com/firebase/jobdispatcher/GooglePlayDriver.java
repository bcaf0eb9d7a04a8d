// Stand-in for the Firebase JobDispatcher library (see FirebaseJobDispatcher): the driver only
// carries the Context that starts the job services.
package com.firebase.jobdispatcher;

import android.content.Context;

public class GooglePlayDriver {
    final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context;
    }
}
