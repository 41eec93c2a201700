package selsaLia;

import android.content.Context;

import java.util.ArrayList;

/**
 * Completion list of a commune field: the communes that start with the typed text.
 */
public class CommuneAutoCompleteAdapter extends WillayaAutoCompleteAdapter {

	public CommuneAutoCompleteAdapter(Context context, int layout) {
		super(context, layout);
	}

	@Override
	protected ArrayList<String> Chercher(String texte) {
		return new ArrayList<String>(new CommuneWillayaAlgerie().FindListOfCommune(texte));
	}
}
