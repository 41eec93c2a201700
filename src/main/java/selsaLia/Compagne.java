/*
 * Holds one campaign with plain getters and setters. The start and end dates are kept as text, not
 * parsed, so ordering or comparing them is left to the caller.
 */
package selsaLia;

/**
 * One donation campaign of an association, as the wall and the campaign list show it.
 */
public class Compagne {

	/**
	 * id is the only number; the other six fields are text.
	 */
	private int id;
	private String date_Debut;
	private String date_Fin;
	private String titre;
	private String description;
	private String ville;
	private String willaya;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getDate_Debut() {
		return date_Debut;
	}
	public void setDate_Debut(String date_Debut) {
		this.date_Debut = date_Debut;
	}
	public String getDate_Fin() {
		return date_Fin;
	}
	public void setDate_Fin(String date_Fin) {
		this.date_Fin = date_Fin;
	}
	public String getTitre() {
		return titre;
	}
	public void setTitre(String titre) {
		this.titre = titre;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getVille() {
		return ville;
	}
	public void setVille(String ville) {
		this.ville = ville;
	}
	public String getWillaya() {
		return willaya;
	}
	public void setWillaya(String willaya) {
		this.willaya = willaya;
	}
}
