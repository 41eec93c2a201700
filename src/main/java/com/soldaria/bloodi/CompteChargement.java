/*
 * Posts an account lookup through HttpClientPost and fills the account form with the reply. A
 * progress dialog shows while the request runs. The first JSON object of the reply sets the static
 * widgets of MonCompte.PlaceholderFragment: the pseudo is added to the welcome label, and the
 * name, mobile, blood type, email and city fields are filled. A city also becomes a new
 * SelectedCity on that fragment.
 */
package com.soldaria.bloodi;

import DorveTro.City;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CompteChargement extends HttpClientPost {
    ProgressDialog mPDiag;
    private Context contexts;
    private static final String[] SangTypes = { "O+", "O-", "A+", "A-", "B+", "B-", "AB+", "AB-", "Sang type" };

    @Override
    protected void onPreExecute(){
        InitProgress();
        super.onPreExecute();

    }
    /**
     * Uses the inherited context, not contexts: the superclass constructor calls execute, which
     * runs onPreExecute before this class's constructor body sets contexts.
     */
    public void InitProgress(){
        mPDiag = new ProgressDialog(context);
        mPDiag.setTitle(context.getString(R.string.app_name));
        mPDiag.setIcon(R.drawable.ic_logo);
        mPDiag.setMessage("Veuillez patienter svp ... ");
        mPDiag.show();
    }


    public CompteChargement(ArrayList<NameValuePair> listparameters, String url, Context context) {
        super(listparameters, url, context);
        this.contexts=context;
    }

    /**
     * Maps a blood type to its index in SangTypes, e.g. "AB+" gives 6; any unknown value gives 8,
     * the "Sang type" entry.
     */
    private int PositionSang(String sang){
        for (int i=0;i < SangTypes.length; i++){
            if(sang.equals(SangTypes[i])) return i;
        }
        return 8;
    }

    @Override
    protected void onPostExecute(String result) {
        mPDiag.dismiss();
        // The dialog is dismissed first so it closes even when the reply is ignored.
        if(result.contains("Erreur") || result.equals("Nothing")) return;
        TraitementJSon tjson = new TraitementJSon(result);
        ArrayList<JSONObject> TempList = tjson.GetListOfObjectJson();
        // Only the first JSON object is read; an empty list leaves the form as it is.
        if (TempList.isEmpty()) return;
        try {
            // Appends to the label's current text, so each run adds the pseudo again.
            MonCompte.PlaceholderFragment.lblwelcoming.setText(MonCompte.PlaceholderFragment.lblwelcoming.getText().toString() + " " + TempList.get(0).getString("pseudo"));
            MonCompte.PlaceholderFragment.Edtnom.setText(TempList.get(0).getString("nom"));
            MonCompte.PlaceholderFragment.EdtMobile.setText(TempList.get(0).getString("mobile"));

            // An empty value or the literal text "null" selects position 8.
            if (TempList.get(0).getString("sanggroupe").equals("") || TempList.get(0).getString("sanggroupe").equals("null")){
                MonCompte.PlaceholderFragment.spinnerSangType.setSelection(8);
            }else{
                MonCompte.PlaceholderFragment.spinnerSangType.setSelection(PositionSang(TempList.get(0).getString("sanggroupe")));
            }
            MonCompte.PlaceholderFragment.EdtMail.setText(TempList.get(0).getString("email"));

            if (!TempList.get(0).getString("ville").equals("") && !TempList.get(0).getString("ville").equals("null") ){
                MonCompte.PlaceholderFragment.EdtVille.setText(TempList.get(0).getString("ville"));
                // Only the address, state and country are filled in; the name stays empty and lat
                // and lng stay zero.
                MonCompte.PlaceholderFragment.SelectedCity=new City("","","","");
                MonCompte.PlaceholderFragment.SelectedCity.Address=TempList.get(0).getString("ville");
                MonCompte.PlaceholderFragment.SelectedCity.State=TempList.get(0).getString("willaya");
                MonCompte.PlaceholderFragment.SelectedCity.Country=TempList.get(0).getString("country");

            }





        } catch (JSONException e) {
            e.printStackTrace();
        }




    }


}
