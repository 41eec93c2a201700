package facebook;

/**
 * Stand-in for the Facebook sign-in service, which is not rebuilt here: it gives the account
 * signed in on this device, read from the stub settings facebook.id, facebook.nom and
 * facebook.email (system properties).
 */
public class CompteFacebook {
    public final String id = System.getProperty("facebook.id", "100000000000001");
    public final String nom = System.getProperty("facebook.nom", "Membre Facebook");
    public final String email = System.getProperty("facebook.email", "membre.facebook@example.com");
}
