package DorveTro;

/**
 * The menu's quick action popup; MenuPrincipale only holds a field of this type.
 */
public class QuickAction {
}
