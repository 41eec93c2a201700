/*
 * Holds one blood request's fields as plain getters and setters. Every field but the id is text,
 * so the date and the view count keep whatever form the server sent them in.
 */
package com.soldaria.bloodi;

/**
 * One blood request, as the lists and notifications show it.
 */
public class InfosDemand {

	private int id;
	private String lieu_donation;
	private String date_creation;
	private String sanggroupe;
	private String nombre_vue;
	/**
	 * These three hold text set by the caller; Peutetre and Desole have setters only and cannot be
	 * read back through any getter.
	 */
	private String Inchallah;
	private String Peutetre;
	private String Desole;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getLieu_donation() {
		return lieu_donation;
	}
	public void setLieu_donation(String lieu_donation) {
		this.lieu_donation = lieu_donation;
	}
	public String getDate_creation() {
		return date_creation;
	}
	public void setDate_creation(String date_creation) {
		this.date_creation = date_creation;
	}
	public String getSanggroupe() {
		return sanggroupe;
	}
	public void setSanggroupe(String sanggroupe) {
		this.sanggroupe = sanggroupe;
	}
	public String getNombre_vue() {
		return nombre_vue;
	}
	public void setNombre_vue(String nombre_vue) {
		this.nombre_vue = nombre_vue;
	}
	public String getInchallah() {
		return Inchallah;
	}
	public void setInchallah(String inchallah) {
		Inchallah = inchallah;
	}
	public void setPeutetre(String peutetre) {
		Peutetre = peutetre;
	}
	public void setDesole(String desole) {
		Desole = desole;
	}
}
