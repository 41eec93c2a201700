package com.soldaria.bloodi;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the server's JSON array of objects.
 */
public class TraitementJSon {

	private String texte;

	public TraitementJSon(String texte) {
		this.texte = texte;
	}

	/**
	 * The array's objects, in order; a text that is no such array gives an empty list.
	 */
	public ArrayList<JSONObject> GetListOfObjectJson() {
		ArrayList<JSONObject> list = new ArrayList<JSONObject>();
		try {
			JSONArray tableau = new JSONArray(texte);
			for (int i = 0; i < tableau.length(); i++) {
				list.add(tableau.getJSONObject(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
