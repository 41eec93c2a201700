/*
 * Acts on a version-check reply. When the reply is not "Nothing", contains "1", and the caller tag
 * is "Main", it posts a system notification announcing a new version. The "MenuUser" and
 * "MenuAssociation" tags lead to no action.
 */
package selsaLia;

import android.app.NotificationManager;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.soldaria.bloodi.HttpClientPost;
import com.soldaria.bloodi.R;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class HttpNewVersion extends HttpClientPost {
	/**
	 * Caller tag compared with "Main", "MenuUser" and "MenuAssociation"; any other value does
	 * nothing.
	 */
	String MainOrMenu;
	public HttpNewVersion(ArrayList<NameValuePair> listparameters, String url,
			Context context,String MainOrMenu) {
		super(listparameters, url, context);
		this.MainOrMenu = MainOrMenu;		
	}
	
	@Override
	protected void onPostExecute(String result) {
		// contains("1") matches the digit anywhere in the reply, so both "1" and "10" pass.
		if (!result.equals("Nothing") && result.contains("1")) {
			if(MainOrMenu.equals("Main"))
			{
				NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
						context).setContentTitle("New version of bloodi")
						.setContentText("Download it from play store now !")
						.setSmallIcon(R.drawable.ic_launcher).setSubText("")
						.setContentInfo("www.app-site.example");

				NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
				mBuilder.setStyle(inboxStyle);
				Uri alarmSound = RingtoneManager
						.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				mBuilder.setSound(alarmSound);
				// Sets the count shown with the notification to 1.
				mBuilder.setNumber(1);
				NotificationManager mNotificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				// With the fixed id 1, a later post replaces the earlier notification instead of
				// adding a second one.
				mNotificationManager.notify(1, mBuilder.build());
			}
			if(MainOrMenu.equals("MenuUser"))
			{}
			if(MainOrMenu.equals("MenuAssociation"))
			{}
		}
		super.onPostExecute(result);
	}
}
