/*
 * Hosts a screen listing the signed-in user's requests, built in a fragment. The fragment sends
 * the key stored in "SessionFile" as ref_user, with Why=UserDemandes, to ListDemande along with
 * the request URL and its root view. Tapping the empty-list text opens the Demande activity.
 */
package com.soldaria.bloodi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MesDemandes extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mes_demandes);
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the existing one, so a second copy is not stacked in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new PlaceholderFragment())
                    .commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);  // call superclass to save any view hierarchy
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
            View rootView = inflater.inflate(R.layout.fragment_mes_demandes, container, false);

            // The view with id empty doubles as a link: tapping it starts Demande from the hosting
            // activity.
            TextView LinkMesDemandes = (TextView) rootView.findViewById(R.id.empty);

            LinkMesDemandes.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent myintent = new Intent(getActivity(), Demande.class);
                    startActivity(myintent);

                }
            });

            // Why selects the server action; ref_user is whatever StorageFile.Read returns for the
            // session file, so it can be "FileNotFound" or an empty string when no session is
            // stored.
            ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
            parameters.add(new BasicNameValuePair("Why", "UserDemandes"));

            StorageFile storage = new StorageFile("SessionFile", getActivity());

            parameters.add(new BasicNameValuePair("ref_user", storage.Read()));

            // ListDemande gets the root view as well as the parameters.
            new ListDemande(parameters, getString(R.string.UrlDemande), getActivity(),rootView);

            // Runs on every view creation, so the action bar is hidden again after each
            // recreation.
            getActivity().getActionBar().hide();

            return rootView;
        }
    }

}
