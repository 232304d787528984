/*
 * Drives a FenetrePrincipale built on a 10 by 10 simulation holding five random agents and five
 * resources each of R1 and R2, and checks both the simulation and the widgets. Components are
 * reached through Ihm, and changes run on the Swing event thread. Each test gets a fresh window
 * from ouvrir, and fermer closes every window. Modal file choosers and dialogs are answered by
 * Ihm.quandVisible timers, which are armed before the click that opens them. Log files are written
 * into the JUnit temporary folder.
 */
package jalteRia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import jalteRia.TableauAgents.TableauAgents;
import jalteRia.TableauDeBord.Boucle;
import jalteRia.TableauDeBord.TableauGeneral;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import torriDex.Agent;
import torriDex.Cellule;
import torriDex.Ressource;
import torriDex.RessourcesTypes;
import torriDex.Simulation;
import torriDex.Terrain;

public class FenetrePrincipaleTest {

	@Rule
	public TemporaryFolder dossier = new TemporaryFolder();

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
		// The three size updates run before any mouse test, since souris converts cells to pixels
		// from Xorigine, Yorigine and tailleCase.
		Ihm.edt(() -> {
			f.grille.majTailleFenetre();
			f.grille.majTailleCase();
			f.grille.majTaillePixel();
		});
	}

	@After
	public void fermer() throws Exception {
		Ihm.fermerTout();
	}

	private JButton boutonStep() {
		// The Step button is taken as the first child of the container two levels above the nbPas
		// spinner, so moving either widget in the layout breaks this lookup.
		return (JButton) f.lateral.nbPas.getParent().getParent().getComponent(0);
	}

	private String labelPas() {
		// Finds the " steps " label and returns the text of the first component in the same
		// parent, which the tests read as the current step count.
		return ((JLabel) Ihm.trouver(f.lateral, JLabel.class, " steps ").getParent().getComponent(0)).getText();
	}

	/** Envoie à la grille un événement de souris au centre de la cellule, ou en (0, 0) hors du terrain si c est null. */
	private void souris(int id, Cellule c) throws Exception {
		Grille g = f.grille;
		// Example: with tailleCase 20 and Xorigine 5, cell x = 3 gives 5 + 60 + 10 = 75, the
		// middle of that column. A null cell sends (0, 0), which selectionDUneFourmi checks lies
		// on no cell.
		int x = c == null ? 0 : g.Xorigine + c.x * g.tailleCase + g.tailleCase / 2;
		int y = c == null ? 0 : g.Yorigine + c.y * g.tailleCase + g.tailleCase / 2;
		// Dispatched on the event thread with button 1 and a click count of 1, so the grid's mouse
		// listeners handle it like a real press, release or click.
		Ihm.edt(() -> g.dispatchEvent(new MouseEvent(g, id, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1)));
	}

	/** Le panneau de l'agent montre son nom et sa cellule. */
	private void verifierPanneau(Agent a) {
		Component panneau = f.tableauAgents.agentPanel;
		// The text must match exactly, spaces included, for example "( 3 ; 7 )" for an agent at x
		// 3, y 7. isShowing also proves the panel is displayed.
		JLabel cellule = Ihm.trouver(panneau, JLabel.class, "( " + a.getCellule().x + " ; " + a.getCellule().y + " )");
		assertTrue(cellule != null && cellule.isShowing());
		assertNotNull(Ihm.trouver(panneau, JLabel.class, "<html><p style=\"font-size:1.3em;\">" + a.nom + "</p></html>"));
	}

	/**
	 * Scans column by column and returns the first cell with no agent whose resource presence
	 * equals the flag, or null if there is none. The terrain is unchanged between two calls, so
	 * they return the same cell.
	 */
	private Cellule celluleLibre(boolean ressource) {
		Terrain t = sim.getTerrain();
		for (int x = 0; x < 10; x++) for (int y = 0; y < 10; y++) {
			Cellule c = t.getCellule(x, y);
			if (c.ressourceDispo() == ressource && sim.getAgentFromCell(c) == null) return c;
		}
		return null;
	}

	@Test
	public void stepAvanceDuNombreDePasChoisi() throws Exception {
		Ihm.edt(() -> {
			// With nbPas at 7, a single click must take time from 0 to 7 and update the label to
			// match.
			f.lateral.nbPas.setValue(7);
			boutonStep().doClick();
		});
		assertEquals(7, sim.getTemps());
		assertEquals("7", labelPas());
	}

	/** Choisit l'élément du menu File, puis le fichier dans le sélecteur. */
	private void enregistrer(int element, File fichier) throws Exception {
		// The chooser is modal, so its handler has to be armed before the menu item is clicked;
		// the timer then fills in the file and approves it.
		Ihm.quandVisible(JFileChooser.class, fc -> {
			fc.setSelectedFile(fichier);
			fc.approveSelection();
		});
		// Item 0 is the simulation log and item 1 the agents log, in the order MenuPrincipal adds
		// them.
		Ihm.edt(() -> f.getJMenuBar().getMenu(0).getItem(element).doClick());
	}

	@Test
	public void lesDeuxElementsDuMenuEcriventLeurLog() throws Exception {
		sim.enregistrerLog = true;
		// Logging is on for 45 steps. The expected lines start at times 0, 20 and 40, so one entry
		// is expected every 20 steps, starting at time 0.
		for (int i = 0; i < 45; i++) sim.step();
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
		// Each agent's block is expected as its toString, ": ", a newline, then its whole log.
		for (Agent a : sim.getAgents()) assertTrue(texte.contains(a + ": \n" + a.getLog()));
	}

	@Test
	public void annulerLEcrasementLaisseLeFichier() throws Exception {
		File existant = dossier.newFile("existant.txt");
		Files.write(existant.toPath(), "ancien".getBytes());
		// Answers the overwrite confirmation with Cancel. The file keeping "ancien" shows that
		// nothing was written.
		Ihm.quandVisible(JOptionPane.class, op -> Ihm.trouver(op, JButton.class, "Cancel").doClick());
		enregistrer(0, existant);
		assertEquals("ancien", new String(Files.readAllBytes(existant.toPath())));
	}

	@Test
	public void lecturePuisPause() throws Exception {
		Ihm.edt(() -> {
			// Speed 9 gives a 5 ms delay, so five steps should fit easily in the polling window of
			// 100 tries of 20 ms, 2 seconds in all.
			f.lateral.vitesse.setValue(9);
			f.lateral.lecturePause.doClick();
		});
		for (int i = 0; i < 100 && sim.getTemps() < 5; i++) Thread.sleep(20);
		assertTrue(sim.getTemps() >= 5);
		// While playing, both Step and the step count must be disabled.
		assertFalse(boutonStep().isEnabled());
		assertFalse(f.lateral.nbPas.isEnabled());
		Ihm.edt(() -> f.lateral.lecturePause.doClick());
		// The first sleep lets the loop notice the pause before time is sampled. Time must then
		// stay fixed over the next 200 ms.
		Thread.sleep(100);
		long t = sim.getTemps();
		Thread.sleep(200);
		assertEquals(t, sim.getTemps());
		assertTrue(boutonStep().isEnabled());
		assertTrue(f.lateral.nbPas.isEnabled());

		// A Boucle stopped before it starts must finish within one second without stepping the
		// simulation.
		Boucle b = new Boucle(f);
		b.arreter();
		b.start();
		b.join(1000);
		assertFalse(b.isAlive());
		assertEquals(t, sim.getTemps());
	}

	@Test
	public void lesCurseursFixentDelaiEtEvaporation() throws Exception {
		// The default evaporation rate is 0.25. Moving the evaporation slider to 4 must set it to
		// 1.0, and speed 9 must give a 5 ms wait.
		assertEquals(.25f, sim.getTerrain().vitesseEvapPherom, 0);
		Ihm.edt(() -> {
			f.lateral.vitesse.setValue(9);
			f.lateral.evaporation.setValue(4);
		});
		assertEquals(5, f.lateral.getWaitDelay());
		assertEquals(1f, sim.getTerrain().vitesseEvapPherom, 0);
	}

	@Test
	public void lesOptionsChangentLaSimulation() throws Exception {
		Ihm.edt(() -> {
			// Each checkbox starts off and is clicked once. The combo is looked up with a null
			// text, so it is the first JComboBox in the panel. South-West is expected to set the
			// field direction to x -1, y 1.
			for (String option : new String[] {"Log ant moves", "Draw grid", "Resource ageing", "Attraction field", "Pheromones"})
				Ihm.trouver(f.lateral, JCheckBox.class, option).doClick();
			Ihm.trouver(f.lateral, JComboBox.class, null).setSelectedItem("South-West");
		});
		assertTrue(sim.enregistrerLog);
		assertTrue(f.grille.dessinerGrille);
		assertTrue(sim.vieillirRessourceActif());
		assertTrue(sim.getTerrain().isChampAttractif());
		assertTrue(Ihm.trouver(f.lateral, JComboBox.class, null).isEnabled());
		assertEquals(-1, sim.getTerrain().getChampAttractifX());
		assertEquals(1, sim.getTerrain().getChampAttractifY());
		assertTrue(sim.isPheromActiv());
	}

	@Test
	public void selectionDUneFourmi() throws Exception {
		// A click on the agent's cell selects it in the window and in the list. A click at (0, 0),
		// outside the terrain, clears both. Selecting in the list then updates the window's agent.
		Agent a = sim.getAgents().get(2);
		souris(MouseEvent.MOUSE_CLICKED, a.getCellule());
		assertSame(a, f.getAgent());
		assertSame(a, f.tableauAgents.listePanel.liste.getSelectedValue());
		verifierPanneau(a);

		assertNull(f.grille.getCellOfPixel(0, 0));
		souris(MouseEvent.MOUSE_CLICKED, null);
		assertNull(f.getAgent());
		assertNull(f.tableauAgents.listePanel.liste.getSelectedValue());

		Agent b = sim.getAgents().get(4);
		Ihm.edt(() -> f.tableauAgents.listePanel.liste.setSelectedValue(b, true));
		assertSame(b, f.getAgent());
		verifierPanneau(b);
	}

	@Test
	public void glisserUneRessource() throws Exception {
		// Both cells are chosen before anything moves: origine holds a resource and libre holds
		// none. The evaluation text is cleared so the last assert proves the drop recomputed it.
		Cellule origine = celluleLibre(true), libre = celluleLibre(false);
		Ressource r = origine.voirRessource();
		f.lateral.evaluation.setText("");
		souris(MouseEvent.MOUSE_PRESSED, origine);
		souris(MouseEvent.MOUSE_RELEASED, libre);
		assertNull(origine.voirRessource());
		assertSame(r, libre.voirRessource());
		assertEquals(f.lateral.afficherFlottant(sim.evaluation()), f.lateral.evaluation.getText());

		// The second drag targets a cell that already holds a resource, and both resources must
		// stay where they were.
		Cellule occupee = celluleLibre(true);
		Ressource autre = occupee.voirRessource();
		souris(MouseEvent.MOUSE_PRESSED, libre);
		souris(MouseEvent.MOUSE_RELEASED, occupee);
		assertSame(r, libre.voirRessource());
		assertSame(autre, occupee.voirRessource());
	}

	@Test
	public void suppressions() throws Exception {
		// Deleting through the agent panel removes the agent from the simulation and from the list
		// model, leaving 4 of 5. The two bulk buttons then empty both, and celluleLibre(true)
		// finds no resource left.
		Agent a = sim.getAgents().get(1);
		Ihm.edt(() -> {
			f.tableauAgents.listePanel.liste.setSelectedValue(a, true);
			Ihm.trouver(f.tableauAgents.agentPanel, JButton.class, "Delete").doClick();
		});
		assertFalse(sim.getAgents().contains(a));
		assertFalse(f.tableauAgents.listePanel.model.contains(a));
		assertEquals(4, f.tableauAgents.listePanel.model.size());

		Ihm.edt(() -> {
			Ihm.trouver(f.tableauAgents, JButton.class, "Delete all agents").doClick();
			Ihm.trouver(f.tableauAgents, JButton.class, "Delete all resources").doClick();
		});
		assertTrue(sim.getAgents().isEmpty());
		assertEquals(0, f.tableauAgents.listePanel.model.size());
		assertNull(celluleLibre(true));
	}

	@Test
	public void historiqueMontreEtEnregistreLeLog() throws Exception {
		// Nested timers answer the History dialog. The outer one reads the text area, arms the
		// chooser handler, then clicks Save as... and OK.
		sim.enregistrerLog = true;
		for (int i = 0; i < 20; i++) sim.step();
		Agent a = sim.getAgents().get(0);
		File fichier = new File(dossier.getRoot(), "historique.txt");
		AtomicReference<String> texte = new AtomicReference<String>();
		Ihm.quandVisible(JTextArea.class, zone -> {
			texte.set(zone.getText());
			Window dialogue = SwingUtilities.getWindowAncestor(zone);
			Ihm.quandVisible(JFileChooser.class, fc -> {
				fc.setSelectedFile(fichier);
				fc.approveSelection();
			});
			Ihm.trouver(dialogue, JButton.class, "Save as...").doClick();
			Ihm.trouver(dialogue, JButton.class, "OK").doClick();
		});
		Ihm.edt(() -> {
			f.tableauAgents.listePanel.liste.setSelectedValue(a, true);
			Ihm.trouver(f.tableauAgents.agentPanel, JButton.class, "History").doClick();
		});
		// The displayed text and the saved file must both equal the agent's log exactly.
		assertEquals(a.getLog(), texte.get());
		assertEquals(a.getLog(), new String(Files.readAllBytes(fichier.toPath()), "UTF-8"));
	}

	@Test
	public void lesApercusSOuvrent() throws Exception {
		// Each preview main opens a frame. Each component type must be showing in some frame other
		// than the main window.
		Grille.main(new String[0]);
		TableauGeneral.main(new String[0]);
		TableauAgents.main(new String[0]);
		for (Class<? extends Component> type : new Class[] {Grille.class, TableauGeneral.class, TableauAgents.class}) {
			boolean vu = false;
			for (Frame fr : Frame.getFrames())
				vu |= fr.isShowing() && !(fr instanceof FenetrePrincipale) && Ihm.trouver(fr, type, null) != null;
			assertTrue(type.getSimpleName(), vu);
		}
	}
}
