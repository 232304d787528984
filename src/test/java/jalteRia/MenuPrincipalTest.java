package jalteRia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import torriDex.Agent;
import torriDex.RessourcesTypes;
import torriDex.Simulation;

public class MenuPrincipalTest {

	@Rule
	public TemporaryFolder dossier = new TemporaryFolder();

	private Simulation sim;
	private FenetrePrincipale f;

	@Before
	public void ouvrir() throws Exception {
		sim = new Simulation(10, 10);
		sim.enregistrerLog = true;
		for (int i = 0; i < 3; i++) {
			sim.ajoutAgentRandom();
			sim.ajoutRessource(RessourcesTypes.R3);
		}
		for (int i = 0; i < 45; i++) sim.step();
		f = Ihm.edt(() -> new FenetrePrincipale(sim));
	}

	@After
	public void fermer() throws Exception {
		Ihm.fermerTout();
	}

	/** Choisit l'élément du menu File, puis le fichier dans le sélecteur. */
	private void enregistrer(int element, File fichier) throws Exception {
		Ihm.quandVisible(JFileChooser.class, fc -> {
			fc.setSelectedFile(fichier);
			fc.approveSelection();
		});
		Ihm.edt(() -> f.getJMenuBar().getMenu(0).getItem(element).doClick());
	}

	@Test
	public void lesDeuxElementsEcriventLeurLog() throws Exception {
		File simLog = new File(dossier.getRoot(), "sim.txt");
		enregistrer(0, simLog);
		List<String> lignes = Files.readAllLines(simLog.toPath());
		assertEquals(3, lignes.size());
		assertTrue(lignes.get(0).startsWith("0\t"));
		assertTrue(lignes.get(1).startsWith("20\t"));
		assertTrue(lignes.get(2).startsWith("40\t"));

		File agentsLog = new File(dossier.getRoot(), "agents.txt");
		enregistrer(1, agentsLog);
		String texte = new String(Files.readAllBytes(agentsLog.toPath()), "UTF-8");
		for (Agent a : sim.getAgents()) assertTrue(texte.contains(a + ": \n" + a.getLog()));
	}

	@Test
	public void annulerLEcrasementLaisseLeFichier() throws Exception {
		File existant = dossier.newFile("existant.txt");
		Files.write(existant.toPath(), "ancien".getBytes());
		Ihm.quandVisible(JOptionPane.class, op -> Ihm.trouver(op, JButton.class, "Cancel").doClick());
		enregistrer(0, existant);
		assertEquals("ancien", new String(Files.readAllBytes(existant.toPath())));
	}
}
