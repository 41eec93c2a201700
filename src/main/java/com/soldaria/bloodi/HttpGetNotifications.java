/*
 * Posts for pending notifications and turns each JSON object of the reply into a system
 * notification. Tapping one opens DetailNotification with the notification, view and request ids.
 * The static LNotif list keeps the ids of the notifications shown so a later run can cancel them.
 * A reply saying there are none, an empty reply or "Nothing" cancels every tracked notification. A
 * reply with objects cancels the old ones before posting the new set.
 */
package com.soldaria.bloodi;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpGetNotifications extends HttpClientPost   {

    /**
     * Holds ids as strings and parses them back when cancelling; being static, it is shared by
     * every instance and outlives each task.
     */
    public static ArrayList<String> LNotif = new ArrayList<String>();


    private Context contexts;
    public HttpGetNotifications(ArrayList<NameValuePair> listparameters, String url, Context context) {
        super(listparameters, url, context);
        this.contexts=context;

    }

    @Override
    protected void onPostExecute(String result) {
        // Cancels every tracked notification and empties the list, so nothing stays on screen once
        // the server reports none.
        if (result.contains("Aucune notification") || result.equals("") || result.equals("Nothing")){
            Log.i("not","Lenght = " + LNotif.size());
            for ( int i=0;i < LNotif.size();i++) {
                Log.i("not","6");

                NotificationManager mNotificationManager =
                        (NotificationManager)  contexts.getSystemService(contexts.NOTIFICATION_SERVICE);

                mNotificationManager.cancel(Integer.parseInt(LNotif.get(i)));


            }
            LNotif.clear();


            return;}
        TraitementJSon tjson = new TraitementJSon(result);
        ArrayList<JSONObject> TempList = tjson.GetListOfObjectJson();
        // A reply that parses to no objects and matches none of the words above leaves the tracked
        // notifications in place.
        if (TempList.size()>0){
            for ( int i=0;i < LNotif.size();i++) {

                NotificationManager mNotificationManager =
                        (NotificationManager)  contexts.getSystemService(contexts.NOTIFICATION_SERVICE);

                mNotificationManager.cancel(Integer.parseInt(LNotif.get(i)));

            }
            LNotif.clear();
        }

        for (int i=0; i < TempList.size(); i++)
        {
            try {
                int notificationid = TempList.get(i).getInt("notificationid");
                // The id is tracked before the other fields are read, so an entry that fails later
                // is never shown but is still cancelled by a later run.
                LNotif.add(String.valueOf(notificationid));
                int demandeid = Integer.parseInt(TempList.get(i).getString("demandeid"));
                int vue = Integer.parseInt(TempList.get(i).getString("vue"));
                String nombre_vue = TempList.get(i).getString("nombre_vue");
                String description = TempList.get(i).getString("description");
                String date_creation = TempList.get(i).getString("date_creation");
                String lieu_donation = TempList.get(i).getString("lieu_donation");
                String sanggroupe = TempList.get(i).getString("sanggroupe");

                RemoteViews remoteViews = new RemoteViews(contexts.getPackageName(), R.layout.list_item_mesdemandes);
                remoteViews.setTextViewText(R.id.DateCreation, date_creation);

                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(contexts)
                                .setContentTitle("Demande de sang : " + sanggroupe)
                                .setContentText("Lieu de don : " + lieu_donation)
                                .setSmallIcon(R.drawable.ic_launcher)
                                .setSubText(description)
                                .setContentInfo("Nombre de vue :" + nombre_vue);


                // Blue light in ARGB, 500 ms on and 500 ms off.
                mBuilder.setLights(0xff0000ff, 500, 500);
                mBuilder.setStyle(new NotificationCompat.InboxStyle());

                Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                mBuilder.setSound(alarmSound);

                // The 1-based position in the reply, e.g. the third object shows 3.
                mBuilder.setNumber(i+1);

                Intent intent1 = new Intent(contexts, DetailNotification.class);
                intent1.putExtra("notificationid",notificationid);
                intent1.putExtra("vue",vue);
                intent1.putExtra("demandeid",demandeid);

                // The notification id as request code keeps one PendingIntent per notification;
                // FLAG_CANCEL_CURRENT replaces an older one so its extras are current.
                PendingIntent pi = PendingIntent.getActivity(contexts, notificationid, intent1, PendingIntent.FLAG_CANCEL_CURRENT);

                mBuilder.setContentIntent(pi);
                NotificationManager mNotificationManager =
                        (NotificationManager)  contexts.getSystemService(contexts.NOTIFICATION_SERVICE);
                // Posting with an id already shown replaces that notification instead of adding
                // another.
                mNotificationManager.notify(notificationid, mBuilder.build());


            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
