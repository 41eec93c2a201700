package selsaLia;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.soldaria.bloodi.HttpClientPost;
import com.soldaria.bloodi.MenuPrincipale;
import com.soldaria.bloodi.ModifierDisponibilite;
import com.soldaria.bloodi.StorageFile;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Posts a member's sign-up (the sign-up form's, or FacebookSignup) or a FacebookLogin. A member
 * reply "user/ID" stores ID as the session; a sign-up then goes on to its second step, the
 * availability screen, and a login to the member menu.
 */
public class HttpFacebookLogin extends HttpClientPost {

	private Context contexts;
	private boolean inscription;

	public HttpFacebookLogin(ArrayList<NameValuePair> listparameters, String url, Context conts) {
		super(listparameters, url, conts);
		contexts = conts;
		inscription = !listparameters.contains(new BasicNameValuePair("why", "FacebookLogin"));
	}

	@Override
	protected void onPostExecute(String result) {
		if (result.startsWith("user/")) {
			StorageFile storLogin = new StorageFile("SessionFile", contexts);
			storLogin.Write(result.substring(result.indexOf("/") + 1));
			Intent myintent;
			if (inscription) {
				ModifierDisponibilite.PlaceholderFragment.JeVienDe = 1;
				myintent = new Intent(contexts, ModifierDisponibilite.class);
			} else {
				myintent = new Intent(contexts, MenuPrincipale.class);
			}
			contexts.startActivity(myintent);
		} else if (result.equals("Nothing")) {
			Toast.makeText(contexts, "Verifier votre connexion internet svp !", 5555).show();
		} else {
			// the server's own words, such as a pseudo or an email that is taken
			Toast.makeText(contexts, result, 5555).show();
		}
		super.onPostExecute(result);
	}
}
