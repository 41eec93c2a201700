/*
 * Shows the association's main menu as a fragment of buttons. Three buttons open ListEvenement,
 * NouvelleCompagne and About. Logout overwrites the association id that Login saved in
 * AssoSessionFile, which is the same file ListEvenement reads. It then returns to MainActivity.
 */
package com.soldaria.bloodi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class MenuAssociation extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu_association);
		// Adding the fragment only when there is no saved state avoids a duplicate menu after
		// rotation, since the fragment manager restores the existing one.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}
	}

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {
		Button BtnMenuAssociationCompte;
		Button BtnMenuAssociationListCompagnes;
		Button BtnMenuAssociationNouvelleCompagne;
		Button btnMenuAssociationAbout;

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_menu_association, container, false);
			// Getting the menu buttons from the layout
			BtnMenuAssociationNouvelleCompagne = (Button) rootView.findViewById(R.id.BtnMenuAssociationNouvelleCompagne);
			BtnMenuAssociationListCompagnes = (Button) rootView.findViewById(R.id.BtnMenuAssociationListCompagnes);
			BtnMenuAssociationCompte = (Button) rootView.findViewById(R.id.BtnMenuAssociationCompte);
			btnMenuAssociationAbout=(Button) rootView.findViewById(R.id.btnMenuAssociationAbout);
			BtnMenuAssociationListCompagnes.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(getActivity(),ListEvenement.class);
					startActivity(intent);
				}

			});
			btnMenuAssociationAbout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(getActivity(),About.class);
					startActivity(intent);
				}

			});
			BtnMenuAssociationNouvelleCompagne.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(getActivity(),NouvelleCompagne.class);
					startActivity(intent);
				}

			});
			Button btnlogout=(Button)rootView.findViewById(R.id.BtnMenuAssociationLogout);
			btnlogout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) 
				{
					StorageFile storLogin=new StorageFile("AssoSessionFile",getActivity());
					// Replaces the stored association id, so a later read of AssoSessionFile no
					// longer yields the logged-in account's id.
					storLogin.Write("");
						Intent intent = new Intent(getActivity(),MainActivity.class);
						// With CLEAR_TOP, if MainActivity is already in the task, every activity
						// above it, this menu included, is finished. Back then does not return to
						// the menu after logout.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}

			});
			return rootView;
		}
	}
}
