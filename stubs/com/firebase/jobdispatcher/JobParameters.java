// Stand-in for the Firebase JobDispatcher library (see FirebaseJobDispatcher): what a running job
// is handed; the app reads nothing from it.
package com.firebase.jobdispatcher;

public class JobParameters {
}
