/*
 * Fills the wall screen with campaign events taken from a server reply. onPostExecute first calls
 * the superclass hook. Unless the reply signals no events, "Nothing" or an error, it parses each
 * JSON object into a Compagne kept in listCompagnes. It then toggles the empty-state layout and
 * passes each entry to addItem, which inflates an item_wall row into the Wallcontainer view.
 */
package selsaLia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldaria.bloodi.HttpClientPost;
import com.soldaria.bloodi.R;
import com.soldaria.bloodi.TraitementJSon;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpGetMyWall extends HttpClientPost{

    private View rooView;
    /**
     * Appended to on each reply and never cleared, so repeated replies accumulate entries.
     */
    public ArrayList<Compagne> listCompagnes;
    public HttpGetMyWall(ArrayList<NameValuePair> listparameters, String url, Context context,View root) {
        super(listparameters, url, context);
        rooView = root;
        listCompagnes = new ArrayList<>();
    }

    private ViewGroup mContainerView;


    /**
     * The Context comes in as a parameter; onPostExecute passes the inherited context field.
     */
    private void addItem(View rootView, Context cn, Compagne infos) {
        mContainerView = (ViewGroup) rootView.findViewById(R.id.Wallcontainer);
        ViewGroup newView = (ViewGroup) LayoutInflater.from(cn).inflate(
                R.layout.item_wall, mContainerView, false);

        ((TextView) newView.findViewById(R.id.WallidEvent)).setText(String.valueOf(infos.getId()));
        ((TextView)newView.findViewById(R.id.WallEvenementDD)).setText(infos.getDate_Debut());
        ((TextView)newView.findViewById(R.id.WallEvenementDF)).setText(infos.getDate_Fin());
        ((TextView)newView.findViewById(R.id.WallEvenementTitre)).setText(infos.getTitre());
        ((TextView)newView.findViewById(R.id.WallEvenementDescription)).setText(infos.getDescription());
        ((TextView)newView.findViewById(R.id.WallEvenementVille)).setText(infos.getVille());
        ((TextView)newView.findViewById(R.id.WallEvenementWillaya)).setText(infos.getWillaya());
        // Inserting at index 0 reverses the order: a list e1, e2, e3 is shown as e3, e2, e1.
        mContainerView.addView(newView, 0);
    }

    @Override
    protected void onPostExecute(String result) {
        // Here the superclass hook runs before the reply is handled, the reverse of the
        // notifications task.
        super.onPostExecute(result);
        // Three markers skip all work: "Aucun Evenement" anywhere, the exact text "Nothing", or
        // "Erreur" anywhere.
        if (!result.contains("Aucun Evenement") && !result.equals("Nothing") && !result.contains("Erreur")) {
            TraitementJSon tjson = new TraitementJSon(result);
            ArrayList<JSONObject> TempList = tjson
                    .GetListOfObjectJson();
            try {
                for (int i = 0; i < TempList.size(); i++) {
                    Compagne infos = new Compagne();

                    infos.setId(Integer.parseInt(TempList.get(i).getString("id")));
                    infos.setDate_Debut(TempList.get(i).getString("date_debut"));
                    infos.setDate_Fin(TempList.get(i).getString("date_fin"));
                    infos.setTitre(TempList.get(i).getString("titre"));
                    infos.setDescription(TempList.get(i).getString("description"));
                    infos.setVille(TempList.get(i).getString("ville"));
                    infos.setWillaya(TempList.get(i).getString("willaya"));
                    listCompagnes.add(infos);
                }
                LinearLayout layoutWall = (LinearLayout)rooView.findViewById(R.id.layoutWall);
                // The empty-state layout is visible only when no campaign has been collected so
                // far.
                if(listCompagnes.size() ==0)
                {
                    layoutWall.setVisibility(View.VISIBLE);
                }
                else
                {
                    layoutWall.setVisibility(View.GONE);
                }
                for(int k=0;k<listCompagnes.size();k++)
                {

                    addItem(rooView, context, listCompagnes.get(k));

                }
            } catch (JSONException e) {
                // On a missing key, events parsed before it stay in listCompagnes, but no rows are
                // drawn because the drawing loop is inside the same try.
                e.printStackTrace();
            }
        }

    }


}
