/*
 * Shows the campaign wall: building the fragment's view posts a "GetWall" to the association
 * address and hands the root view to HttpGetMyWall, which fills it with the answer.
 */
package com.soldaria.bloodi;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import selsaLia.HttpGetMyWall;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The member's wall: the associations' donation campaigns.
 */
public class User_wall extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_wall);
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
			View rootView = inflater.inflate(R.layout.fragment_user_wall, container, false);
			ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
			// No session id is sent, so the request is the same for every member.
			parameters.add(new BasicNameValuePair("Why", "GetWall"));
			// This is sent on every view build, so a rebuilt view fetches the wall again.
			new HttpGetMyWall(parameters, getString(R.string.UrlAssociation), getActivity(), rootView);
			return rootView;
		}
	}
}
