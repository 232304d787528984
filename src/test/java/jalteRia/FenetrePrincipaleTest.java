package jalteRia;

import static org.junit.Assert.assertEquals;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import torriDex.RessourcesTypes;
import torriDex.Simulation;

public class FenetrePrincipaleTest {

	private Simulation sim;
	private FenetrePrincipale f;

	@Before
	public void ouvrir() throws Exception {
		sim = new Simulation(10, 10);
		for (int i = 0; i < 5; i++) {
			sim.ajoutAgentRandom();
			sim.ajoutRessource(RessourcesTypes.R1);
			sim.ajoutRessource(RessourcesTypes.R2);
		}
		f = Ihm.edt(() -> new FenetrePrincipale(sim));
	}

	@After
	public void fermer() throws Exception {
		Ihm.fermerTout();
	}

	private JButton boutonStep() {
		return (JButton) f.lateral.nbPas.getParent().getParent().getComponent(0);
	}

	private String labelPas() {
		return ((JLabel) Ihm.trouver(f.lateral, JLabel.class, " steps ").getParent().getComponent(0)).getText();
	}

	@Test
	public void stepAvanceDuNombreDePasChoisi() throws Exception {
		Ihm.edt(() -> {
			f.lateral.nbPas.setValue(7);
			boutonStep().doClick();
		});
		assertEquals(7, sim.getTemps());
		assertEquals("7", labelPas());
	}
}
