/*
 * Handles the association sign-up reply. Failure text is shown in red on the sign-up fragment's
 * static result label. Any other reply is written to the "AssoSessionFile" store, and then
 * MenuAssociation is started.
 */
package selsaLia;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.soldaria.bloodi.HttpClientPost;
import com.soldaria.bloodi.InscriptionAssociation;
import com.soldaria.bloodi.MenuAssociation;
import com.soldaria.bloodi.R;
import com.soldaria.bloodi.StorageFile;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class HttpInscriptionAssociation extends HttpClientPost {
	public HttpInscriptionAssociation(ArrayList<NameValuePair> listparameters,
			String url,Context context) {
		super(listparameters, url,context);
	}
	@Override
	protected void onPostExecute(String result) {
	// Four markers count as failure; everything else is treated as a successful sign-up.
	if (result.contains("Erreur") || result.equals("Nothing") || result.contains("Pseudo Ou email deja exist") || result.contains("Nom d'association deja exist")) {
		InscriptionAssociation.PlaceholderFragment.txtResultatAssoInscription.setVisibility(View.VISIBLE);
		InscriptionAssociation.PlaceholderFragment.txtResultatAssoInscription.setTextColor(context.getResources().getColor(R.color.RED));
		// Duplicate-name and duplicate-login messages are shown exactly as the server sent them,
		// while "Nothing" or "Erreur" is replaced by a connection message.
		if(!result.equals("Nothing")&&!result.contains("Erreur"))
		InscriptionAssociation.PlaceholderFragment.txtResultatAssoInscription.setText(result);
		else
		InscriptionAssociation.PlaceholderFragment.txtResultatAssoInscription.setText("Problem de connexion internet !");
	}else
	{

		// The whole reply text is stored as the association's session data.
		StorageFile storLogin = new StorageFile("AssoSessionFile", context);
		storLogin.Write(result);
		Intent myintent = new Intent(context, MenuAssociation.class);
		// FLAG_ACTIVITY_NEW_TASK allows starting the activity from a Context that may not be an
		// Activity; CLEAR_TOP drops any activities above an existing MenuAssociation.
		myintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(myintent);
	}
	super.onPostExecute(result);
	}
	
}
