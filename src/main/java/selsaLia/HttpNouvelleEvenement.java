/*
 * Submits a new campaign event and shows a progress dialog while the request runs. onPreExecute
 * opens the dialog before the superclass hook. onPostExecute dismisses it, and on a success reply
 * it shows a fading confirmation and resets the static form fields and date state of
 * NouvelleCompagne's fragment. On failure it shows a connection error under the end-date field.
 */
package selsaLia;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import com.soldaria.bloodi.HttpClientPost;
import com.soldaria.bloodi.NouvelleCompagne;
import com.soldaria.bloodi.R;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class HttpNouvelleEvenement extends HttpClientPost {
	/**
	 * Created in onPreExecute and dismissed in onPostExecute, so onPostExecute depends on
	 * onPreExecute having run first.
	 */
	ProgressDialog mPDiag;

	@Override
	protected void onPreExecute() {
		InitProgress();
		super.onPreExecute();
	}

	/**
	 * Each call builds and shows a new dialog and overwrites mPDiag.
	 */
	public void InitProgress() {
		mPDiag = new ProgressDialog(context);
		mPDiag.setTitle(context.getString(R.string.app_name));
		mPDiag.setIcon(R.drawable.ic_logo);
		mPDiag.setMessage("Veuillez patienter svp ... ");
		mPDiag.show();

	}
	public HttpNouvelleEvenement(ArrayList<NameValuePair> listparameters,
			String url, Context context) {
		super(listparameters, url, context);
	}
	
	@Override
	protected void onPostExecute(String result) {
		mPDiag.dismiss();
		// A fade-in from transparent to opaque over 2100 ms, used for both the confirmation label
		// and the error label.
		Animation in = new AlphaAnimation(0.0f, 1.0f);
		in.setDuration(2100);
		AnimationSet as = new AnimationSet(true);
		as.addAnimation(in);
		// A reply that is empty, exactly "Nothing", or contains "Erreur" goes to the error branch.
		if (!result.equals("Nothing") && !result.equals("") && !result.contains("Erreur")) {
			// A reply that passes the checks but lacks this text changes nothing apart from
			// closing the dialog.
			if(result.contains("Evenement bien cree"))
			{
				NouvelleCompagne.PlaceholderFragment.lblCreatedcompagne.setText("Evenement bien cree");
				NouvelleCompagne.PlaceholderFragment.lblCreatedcompagne.setVisibility(View.VISIBLE);
				NouvelleCompagne.PlaceholderFragment.lblCreatedcompagne.startAnimation(as);
				NouvelleCompagne.PlaceholderFragment.editNouvelleCompagneDescription.setText(null);
				NouvelleCompagne.PlaceholderFragment.EditNouvelleCompagneTitre.setText(null);
				NouvelleCompagne.PlaceholderFragment.EdtNouvelleCompagneVille.setText(null);
				NouvelleCompagne.PlaceholderFragment.EdtNouvelleCompagneWillaya.setText(null);
				

				NouvelleCompagne.PlaceholderFragment.TxtErrDateDebut.setVisibility(View.GONE);
				NouvelleCompagne.PlaceholderFragment.TxtErrDateFin.setVisibility(View.GONE);
				
				// The chosen dates and calendars are cleared, and the button labels are restored
				// just below.
				NouvelleCompagne.PlaceholderFragment.Date_Debut = null;
				NouvelleCompagne.PlaceholderFragment.Date_Fin = null;
				NouvelleCompagne.PlaceholderFragment.calDeb = null;
				NouvelleCompagne.PlaceholderFragment.calFin = null;
				
				NouvelleCompagne.PlaceholderFragment.btnEndDate.setText("Date fin");
				NouvelleCompagne.PlaceholderFragment.btnSTartDate.setText("Date debut");
			}
			
		}
		else
		{
			// The connection error reuses the end-date error label.
			NouvelleCompagne.PlaceholderFragment.TxtErrDateFin.setVisibility(View.VISIBLE);
			NouvelleCompagne.PlaceholderFragment.TxtErrDateFin.setText("Problem de connexion internet !");
			NouvelleCompagne.PlaceholderFragment.TxtErrDateFin.startAnimation(as);
		}
						
		super.onPostExecute(result);
	}
}
