/*
 * Polls in the background for unseen notifications while a session key is stored. Each pass waits
 * up to 6321 ms, reads "SessionFile", and if it is non-empty hands Why=GetNotificationsNonVue and
 * ref_id to HttpGetNotifications. When the key is empty it cancels every shown notification and
 * ends the loop. The static counter lets callers ask through InstanceExist whether a service
 * object exists before starting another one.
 */
package com.soldaria.bloodi;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NotificationService extends IntentService {
	/**
	 * Raised by each construction and set to 0 only when the loop ends on an empty session, so it
	 * does not count running services exactly.
	 */
	static private int Instances = 0;

	public static boolean InstanceExist() {
		return Instances>=1;
	}

	/**
	 * Counted here rather than in onCreate, so every object the framework constructs is counted.
	 */
	public NotificationService() {
		super("NotificationService");
		Instances++;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	/**
	 * IntentService runs this on one worker thread and handles intents one after another. While
	 * this loop runs, later start intents wait behind it.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		Boolean Continue = true;
		while (Continue) {
            // wait may only be called while holding this object's monitor. Nothing in this file
            // calls notify, so each pass simply waits out the timeout; any exception from the wait
            // is ignored.
            synchronized (this) {
                try {
                    wait(6321);
                } catch (Exception e) {
                    ;
                }

                StorageFile storage = new StorageFile("SessionFile",getApplicationContext());

                String val = storage.Read();

                Log.i("BloodiService", "Service..While.."+val);

                // An empty string counts as signed out. Any other value, including the
                // "FileNotFound" text that Read returns for a missing file, keeps polling.
                if (!val.equals("")) {

                    ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
                    parameters.add(new BasicNameValuePair("Why", "GetNotificationsNonVue"));
                    parameters.add(new BasicNameValuePair("ref_id", val));

                    new HttpGetNotifications(
                            parameters, getString(R.string.UrlNotification), getApplicationContext());


                } else {
                    // On sign-out, all of this app's notifications are removed, the loop stops and
                    // the counter is reset, so InstanceExist returns false again.
                    NotificationManager mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    mNotificationManager.cancelAll();
                    Continue = false;
                    Instances=0;
                }
            }

		}
	}

	/**
	 * Binding fails with an exception; the service is only used through start intents.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		// TODO: Return the communication channel to the service.
		throw new UnsupportedOperationException("Not yet implemented");
	}

}
