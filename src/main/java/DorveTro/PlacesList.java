/*
 * Serializable holder for a list of Place results and a status string.
 */
package DorveTro;

import java.io.Serializable;
import java.util.List;

public class PlacesList implements Serializable{
	private static final long serialVersionUID = -4472887828299808481L;

	public List<Place> results;
	
	public String status;
}
