package com.soldaria.bloodi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import org.junit.Test;

public class ConnexionTest extends AvecServeur {

	@Test
	public void unMembreSeConnecteEtOuvreLeMenu() throws Exception {
		membre("amine", "O+");
		View racine = ouvrir(MainActivity.class).findViewById(R.id.container);
		saisir(racine, R.id.EdtPseudo, "amine");
		saisir(racine, R.id.EdtPassword, "secret");
		racine.findViewById(R.id.btnLogin).performClick();
		idle();
		MenuPrincipale menu = (MenuPrincipale) suivante(MenuPrincipale.class);
		assertEquals("My account", ((Button) menu.findViewById(R.id.btnCompte)).getText().toString());
	}
}
