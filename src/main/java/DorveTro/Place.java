package DorveTro;

import java.io.Serializable;

/**
 * One result of a places search, held by PlacesList.
 */
public class Place implements Serializable {
	private static final long serialVersionUID = 1L;
}
