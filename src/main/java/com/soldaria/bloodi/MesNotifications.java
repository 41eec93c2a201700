/*
 * Lists the member's notifications. Each time its view is built, the fragment posts a
 * "GetMyNotifications" with the session id under "ref_id". It also passes the root view so
 * HttpGetListOfMyNotifications can put the answer into it.
 */
package com.soldaria.bloodi;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import selsaLia.HttpGetListOfMyNotifications;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The notifications that the server sent the signed-in member.
 */
public class MesNotifications extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mes_notifications);
		// This check lets a recreated activity keep its restored fragment instead of adding
		// another.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}
	}

	public static class PlaceholderFragment extends Fragment {

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_mes_notifications, container, false);
			ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
			parameters.add(new BasicNameValuePair("Why", "GetMyNotifications"));
			StorageFile storage = new StorageFile("SessionFile", getActivity());
			// This request names the member "ref_id", while the blood-request screens use
			// "ref_user"; each key goes to its own address.
			parameters.add(new BasicNameValuePair("ref_id", storage.Read()));
			new HttpGetListOfMyNotifications(parameters, getString(R.string.UrlNotification), getActivity(), rootView);
			return rootView;
		}
	}
}
