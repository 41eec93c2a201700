/*
 * Turns a server reply listing the user's notifications into rows on screen. onPostExecute parses
 * each JSON object into a Notification that wraps an InfosDemand, and appends it to
 * mlistNotifications. It then switches the empty-state layout and calls addItem for each entry.
 * addItem inflates a row, fills its labels and a blood-group icon, and wires a button that opens
 * DetailNotification with the row's ids. Both lookups search under the root view given to the
 * constructor.
 */
package selsaLia;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldaria.bloodi.DetailNotification;
import com.soldaria.bloodi.HttpClientPost;
import com.soldaria.bloodi.InfosDemand;
import com.soldaria.bloodi.R;
import com.soldaria.bloodi.TraitementJSon;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpGetListOfMyNotifications extends HttpClientPost {

	/**
	 * Root view given by the caller; the empty-state layout and the row container are both found
	 * under it.
	 */
	private View rooView;
	
	/**
	 * Parsed notifications are appended here and the list is never cleared, so a second reply adds
	 * to the entries already held.
	 */
	public ArrayList<Notification> mlistNotifications;
	
	public HttpGetListOfMyNotifications(
			ArrayList<NameValuePair> listparameters, String url,
			Context cn,View rootV) {
		super(listparameters, url,cn);
		rooView = rootV;
		mlistNotifications = new ArrayList<Notification>();
		
	}
	
	/**
	 * Reassigned on every addItem call, always to the NotificationsListcontainer under the root
	 * view.
	 */
	private ViewGroup mContainerView;

	private void addItem(final View rootView , Notification infos)
	{
		mContainerView = (ViewGroup) rootView.findViewById(R.id.NotificationsListcontainer);
		final ViewGroup newView = (ViewGroup) LayoutInflater.from(context).inflate(
					R.layout.item_notification, mContainerView, false);
		// Any vue value other than 1 shows the eye icon and the unseen label. For example, vue 0
		// shows both, while vue 1 keeps the layout's default visibility.
		if(infos.getVue() != 1)
		{
			ImageView imgeye = (ImageView) newView.findViewById(R.id.imgeye);
			TextView lblnoneviednotification = (TextView) newView.findViewById(R.id.lblnoneviednotification);
			imgeye.setVisibility(View.VISIBLE);
			lblnoneviednotification.setVisibility(View.VISIBLE);
		}
			((TextView) newView.findViewById(R.id.ItemNotificationDateCreation))
			.setText(infos.getInfos().getDate_creation());
			((TextView) newView.findViewById(R.id.ItemNotificationlblPlacedonation))
			.setText(infos.getInfos().getLieu_donation());
			
			
		// The icon is picked from the blood-group string; a value outside the eight listed groups
		// keeps the layout's default image.
		ImageView mview = (ImageView) newView.findViewById(R.id.OpenDemande);
			/*
			 * SetImageNotification
			 */
			switch (infos.getInfos().getSanggroupe()) {
			case "A+":
				mview.setImageResource(R.drawable.ic_aplus);
				break;
			case "A-":
				mview.setImageResource(R.drawable.ic_aneg);
				break;
			case "B+":
				mview.setImageResource(R.drawable.ic_bplus);
				break;
			case "B-":
				mview.setImageResource(R.drawable.ic_bneg);
				break;
			case "O+":
				mview.setImageResource(R.drawable.ic_oplus);
				break;
			case "O-":
				mview.setImageResource(R.drawable.ic_oneg);
				break;
			case "AB+":
				mview.setImageResource(R.drawable.ic_abplus);
				break;
			case "AB-":
				mview.setImageResource(R.drawable.ic_abneg);
				break;

			default:
				break;
			}
			((TextView) newView.findViewById(R.id.ItemNotificationlblidNotificaiton))
			.setText(String.valueOf(infos.getId()));
			((TextView) newView.findViewById(R.id.ItemNotificationlblidDemande))
			.setText(String.valueOf(infos.getInfos().getId()));
			((TextView) newView.findViewById(R.id.ItemNotificationlblVue))
			.setText(String.valueOf(infos.getVue()));
			(newView.findViewById(R.id.BtnOpenNotification)).setOnClickListener(new View.OnClickListener() {
				
				// The ids are read back from the row's own labels and parsed to int. The labels
				// were filled with String.valueOf of ints, so the parse returns the same numbers
				// as extras for DetailNotification.
				@Override
				public void onClick(View view) {
					
					Intent intent = new Intent(context,DetailNotification.class);
					intent.putExtra("notificationid", Integer.parseInt(
							((TextView) newView.findViewById(R.id.ItemNotificationlblidNotificaiton)).getText().toString()));
					intent.putExtra("demandeid", Integer.parseInt(
							((TextView) newView.findViewById(R.id.ItemNotificationlblidDemande)).getText().toString()));
					intent.putExtra("vue", Integer.parseInt(
							((TextView) newView.findViewById(R.id.ItemNotificationlblVue)).getText().toString()));
					
					context.startActivity(intent);
				}
			});
			
			
			// Index 0 puts each new row at the top, so the last notification in the list ends up
			// shown first.
			mContainerView.addView(newView,0);
	}
	@Override
	protected void onPostExecute(String result) {
		// A reply containing "Aucune notification" or equal to "Nothing" skips parsing and leaves
		// the screen as it was; any other text is handed to TraitementJSon as a list of objects.
		if (!result.contains("Aucune notification") && !result.equals("Nothing")){
			TraitementJSon tjson = new TraitementJSon(result);
			ArrayList<JSONObject> TempList = tjson
					.GetListOfObjectJson();

			try {
				for (int i = 0; i < TempList.size(); i++) {
					int idNotification = Integer.parseInt(TempList.get(i).getString("notificationid"));
					// The reply carries no user reference, so every Notification gets -1 here.
					int ref_user = -1;
					// The notification's creation date is also copied into the request's creation
					// date, which is the date the row displays.
					String datecreation = TempList.get(i).getString("date_creation");
					String datevue = TempList.get(i).getString("date_vue");
					int vue = Integer.parseInt(TempList.get(i).getString("vue"));
					
					InfosDemand demande = new InfosDemand();
					
					demande.setDate_creation(datecreation);
					demande.setId(Integer.parseInt(TempList.get(i).getString("demandeid")));
					demande.setLieu_donation(TempList.get(i).getString("lieu_donation"));
					demande.setNombre_vue(TempList.get(i).getString("nombre_vue"));
					demande.setSanggroupe(TempList.get(i).getString("sanggroupe"));
					
					Notification notification = new Notification(idNotification, ref_user, datecreation, datevue, vue,demande);
					
					mlistNotifications.add(notification);
				}

				LinearLayout layoutMesNotifications = (LinearLayout) rooView
						.findViewById(R.id.layoutMesNotifications);
				// The empty-state layout is shown only when the accumulated list is empty, for
				// example when the reply parses to zero objects on the first load.
				if (mlistNotifications.size() == 0) {
					layoutMesNotifications.setVisibility(View.VISIBLE);
				} else {
					layoutMesNotifications.setVisibility(View.GONE);
				}
				for (int u = 0; u < mlistNotifications.size(); u++) {
					addItem(rooView, mlistNotifications.get(u));
				}

			} catch (JSONException e) {
				// A missing key stops parsing at that entry; earlier entries stay in the list, but
				// no rows are drawn because the drawing loop sits in the same try block.
				e.printStackTrace();
			}
		}
		// The superclass hook runs only after the rows have been added.
		super.onPostExecute(result);
	}
}
