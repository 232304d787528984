/*
 * Opens the Welcome dialog, enters six values in its spinners and clicks OK. It then checks that
 * the dialog is hidden and that a visible FenetrePrincipale exists. That window's simulation must
 * have the chosen height, width and agent count, and the chosen number of resources of each type.
 */
package jalteRia.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import jalteRia.FenetrePrincipale;
import jalteRia.Ihm;

import java.awt.Container;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JSpinner;

import org.junit.After;
import org.junit.Test;

import torriDex.Cellule;
import torriDex.RessourcesTypes;
import torriDex.Terrain;

public class WelcomeTest {

	@After
	public void fermer() throws Exception {
		Ihm.fermerTout();
	}

	@Test
	public void okOuvreLaFenetrePrincipaleAvecLesValeursChoisies() throws Exception {
		Welcome w = Ihm.edt(() -> new Welcome());
		Container p = (Container) w.getContentPane().getComponent(0);
		int[] valeurs = {12, 20, 7, 3, 4, 5};
		Ihm.edt(() -> {
			// Spinners are expected at odd child indexes 1, 3, ..., 11 of the first content panel,
			// in the order height, width, agents, R1, R2, R3. A change to the form layout breaks
			// this indexing.
			for (int i = 0; i < valeurs.length; i++) ((JSpinner) p.getComponent(2 * i + 1)).setValue(valeurs[i]);
			Ihm.trouver(w, JButton.class, "OK").doClick();
		});
		FenetrePrincipale f = null;
		for (Frame fr : Frame.getFrames()) if (fr instanceof FenetrePrincipale && fr.isShowing()) f = (FenetrePrincipale) fr;
		assertFalse(w.isVisible());
		assertTrue(f != null);
		Terrain t = f.sim.getTerrain();
		assertEquals(12, t.getHauteur());
		assertEquals(20, t.getLargeur());
		assertEquals(7, f.sim.getAgents().size());
		int[] nb = new int[3];
		// Counts resource cells by type over the 20 columns and 12 rows chosen above.
		for (int x = 0; x < 20; x++) for (int y = 0; y < 12; y++) {
			Cellule c = t.getCellule(x, y);
			if (c.ressourceDispo()) nb[c.ressourceType().ordinal()]++;
		}
		assertEquals(3, nb[RessourcesTypes.R1.ordinal()]);
		assertEquals(4, nb[RessourcesTypes.R2.ordinal()]);
		assertEquals(5, nb[RessourcesTypes.R3.ordinal()]);
	}
}
