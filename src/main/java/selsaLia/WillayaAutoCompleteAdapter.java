package selsaLia;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;

/**
 * Completion list of a wilaya field: the wilayas that start with the typed text.
 */
public class WillayaAutoCompleteAdapter extends ArrayAdapter<String> {

	public WillayaAutoCompleteAdapter(Context context, int layout) {
		super(context, layout);
	}

	/**
	 * CommuneWillayaAlgerie hands back one shared list, refilled by every search, so a copy is
	 * kept.
	 */
	protected ArrayList<String> Chercher(String texte) {
		return new ArrayList<String>(new CommuneWillayaAlgerie().FindListOfWillayas(texte));
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				if (constraint != null && constraint.length() > 0) {
					ArrayList<String> list = Chercher(constraint.toString());
					results.values = list;
					results.count = list.size();
				}
				return results;
			}

			@Override
			@SuppressWarnings("unchecked")
			protected void publishResults(CharSequence constraint, FilterResults results) {
				clear();
				if (results.values != null) {
					addAll((ArrayList<String>) results.values);
				}
				notifyDataSetChanged();
			}
		};
	}
}
