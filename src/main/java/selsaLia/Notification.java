/*
 * Holds one notification as built by HttpGetListOfMyNotifications: its id, a user reference,
 * creation and view dates as strings, the view flag, and the InfosDemand it points to. The
 * constructor sets every field, and each field has a getter and setter.
 */
package selsaLia;

import com.soldaria.bloodi.InfosDemand;

public class Notification {

	private int id;
	/**
	 * The list task always sets -1 here.
	 */
	private int ref_user;
	private String date_creation;
	private String date_vue;
	/**
	 * In the row view, 1 means seen; any other value shows the unseen markers.
	 */
	private int vue;
	private InfosDemand infos;
	public Notification(int id, 
			int ref_user,
			String date_creation, 
			String date_vue, 
			int vue,
			InfosDemand infos )
	{
		this.id = id;
		this.ref_user = ref_user;
		this.date_creation = date_creation;
		this.date_vue = date_vue;
		this.vue = vue;
		this.infos = infos;
				
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getRef_user() {
		return ref_user;
	}
	public void setRef_user(int ref_user) {
		this.ref_user = ref_user;
	}
	public String getDate_creation() {
		return date_creation;
	}
	public void setDate_creation(String date_creation) {
		this.date_creation = date_creation;
	}
	public String getDate_vue() {
		return date_vue;
	}
	public void setDate_vue(String date_vue) {
		this.date_vue = date_vue;
	}
	public int getVue() {
		return vue;
	}
	public void setVue(int vue) {
		this.vue = vue;
	}
	public InfosDemand getInfos() {
		return infos;
	}
	public void setInfos(InfosDemand infos) {
		this.infos = infos;
	}
	
	
}
