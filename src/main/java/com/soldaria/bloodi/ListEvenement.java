/*
 * Hosts a fragment that lists an association's campaigns. The fragment offers a link to
 * NouvelleCompagne for creating a new one. It builds the request parameters from the association
 * id saved in AssoSessionFile and hands them, with the URL, the activity and its root view, to
 * HttpGetMyWall.
 */
package com.soldaria.bloodi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import selsaLia.HttpGetMyWall;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ListEvenement extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_evenement);
		// On recreation the fragment manager restores the existing fragment itself. Adding only
		// when there is no saved state keeps a second copy from stacking in the container.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}
	}

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_list_evenement,
					container, false);
			Log.i("Oussaki", "< List Compagne > ");
			TextView LinkNewEvenement = (TextView) rootView
					.findViewById(R.id.ListEvenementNewEve);
			LinkNewEvenement.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent myintent = new Intent(getActivity(),
							NouvelleCompagne.class);
					startActivity(myintent);
				}

			});

			ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
			// Why tells the server which operation to run, and GetEvenements asks for the campaign
			// list.
			parameters.add(new BasicNameValuePair("Why", "GetEvenements"));
			StorageFile storage = new StorageFile("AssoSessionFile",
					getActivity());
			// The id is whatever Login last wrote to AssoSessionFile for an association account.
			parameters.add(new BasicNameValuePair("id", storage.Read()));

			new HttpGetMyWall(parameters,
					getString(R.string.UrlAssociation), getActivity(), rootView);
			Log.i("Oussaki", "</ List Compagne  > ");
			return rootView;
		}
	}
}
