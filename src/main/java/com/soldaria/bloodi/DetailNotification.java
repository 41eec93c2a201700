/*
 * Shows one blood request. The fragment binds its text views into static fields and, each time its
 * view is built, posts a "DetailDemande" with the request id, the notification id and the member's
 * session id. GetDemandeDetail then fills the views with the answer. The views are static so that
 * this helper can reach them by class name.
 */
package com.soldaria.bloodi;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * One blood request, opened from a list row or a notification with its "demandeid" (and
 * "notificationid", which the server marks seen); GetDemandeDetail fills it.
 */
public class DetailNotification extends ActionBarActivity {
	public static String HopitalName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_notification);
		// Only the first creation adds the fragment; after a rotation the fragment manager brings
		// back the earlier one.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}
	}

	public static class PlaceholderFragment extends Fragment {
		public static double lat, lng;
		public static TextView txtsanggroupedetaildemande, txtDateCreationDetailDemande,
				txtLieudonationDetaidemande, txtNombreVue, txtDescription;
		public static LinearLayout layoutDemandeDescription;

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_detail_notification, container, false);
			txtsanggroupedetaildemande = (TextView) rootView.findViewById(R.id.txtsanggroupedetaildemande);
			txtDateCreationDetailDemande = (TextView) rootView.findViewById(R.id.txtDateCreationDetailDemande);
			txtLieudonationDetaidemande = (TextView) rootView.findViewById(R.id.txtLieudonationDetaidemande);
			txtNombreVue = (TextView) rootView.findViewById(R.id.txtNombreVue);
			txtDescription = (TextView) rootView.findViewById(R.id.txtDescription);
			layoutDemandeDescription = (LinearLayout) rootView.findViewById(R.id.layoutDemandeDescription);

			ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
			parameters.add(new BasicNameValuePair("Why", "DetailDemande"));
			// A missing extra becomes -1, so opening the screen without "demandeid" sends "-1"
			// rather than failing.
			parameters.add(new BasicNameValuePair("demandeid", String.valueOf(getActivity().getIntent().getIntExtra("demandeid", -1))));
			// The same default holds for the notification id: an intent without it sends "-1".
			parameters.add(new BasicNameValuePair("notificationid", String.valueOf(getActivity().getIntent().getIntExtra("notificationid", -1))));
			StorageFile storage = new StorageFile("SessionFile", getActivity());
			parameters.add(new BasicNameValuePair("ref_user", storage.Read()));
			// This runs on every view build, so a view rebuilt after a rotation asks the server
			// again.
			new GetDemandeDetail(parameters, getString(R.string.UrlDemande), getActivity());
			return rootView;
		}
	}
}
