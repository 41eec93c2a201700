/*
 * Posts for the details of one blood request and copies the first JSON object of the reply into
 * DetailNotification. The static fields of its PlaceholderFragment receive the coordinates, blood
 * group, creation date, donation place, view count and description. DetailNotification.HopitalName
 * receives the place. Unlike its sibling tasks, it dismisses the progress dialog only after the
 * fields are filled.
 */
package com.soldaria.bloodi;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDemandeDetail extends HttpClientPost {
    ProgressDialog mPDiag;
    private Context contexts;

    public GetDemandeDetail(ArrayList<NameValuePair> listparameters, String url, Context context) {
        super(listparameters, url, context);
        this.contexts=context;
    }
    @Override
    protected void onPreExecute(){
        InitProgress();
        super.onPreExecute();

    }
    public void InitProgress(){
        mPDiag = new ProgressDialog(context);
        mPDiag.setTitle(context.getString(R.string.app_name));
        mPDiag.setIcon(R.drawable.ic_logo);
        mPDiag.setMessage("Veuillez patienter svp ... ");
        mPDiag.show();
    }

    @Override
    protected void onPostExecute(String result) {
        // A reply containing "Introuvable" or equal to "Nothing" fills nothing; the dialog is
        // still dismissed below.
        if (!result.contains("Introuvable") && !result.equals("Nothing"))
        {
            TraitementJSon tjson = new TraitementJSon(result);
            ArrayList<JSONObject> TempList = tjson.GetListOfObjectJson();
            try {

                // Coordinates come from "lat" and "lng" and are read as doubles.
                DetailNotification.PlaceholderFragment.lat = TempList.get(0).getDouble("lat");
                DetailNotification.PlaceholderFragment.lng = TempList.get(0).getDouble("lng");

                DetailNotification.PlaceholderFragment.txtsanggroupedetaildemande.setText(TempList.get(0).getString("sanggroupe"));
                DetailNotification.PlaceholderFragment.txtDateCreationDetailDemande.setText(TempList.get(0).getString("date_creation"));
                DetailNotification.PlaceholderFragment.txtLieudonationDetaidemande.setText(TempList.get(0).getString("lieu_donation"));
                DetailNotification.HopitalName=TempList.get(0).getString("lieu_donation");
                DetailNotification.PlaceholderFragment.txtNombreVue.setText(TempList.get(0).getString("nombre_vue"));
                // An empty description hides both its layout and its text view instead of showing
                // a blank.
                if (TempList.get(0).getString("description").equals(""))
                {
                     DetailNotification.PlaceholderFragment.layoutDemandeDescription.setVisibility(View.GONE);
                     DetailNotification.PlaceholderFragment.txtDescription.setVisibility(View.GONE);
                }else{
                     DetailNotification.PlaceholderFragment.txtDescription.setText(TempList.get(0).getString("description"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Reached on every path, after the widgets have been filled.
        mPDiag.dismiss();

    }
}
