/*
 * Unit tests of Agent and AgentRandom on small terrains with logging on. They cover the statistics
 * built from the resource and action logs, the bounded trace of visited cells, and the
 * take-and-drop choices of AgentRandom with R1 placed around it. They also check that walks only
 * reach free neighbouring cells.
 */
package torriDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

public class AgentTest {

	/** Simulation qui enregistre les logs, avec un agent en (x, y). */
	private static Simulation simulation(int largeur, int hauteur, int x, int y) {
		// Simulation takes height first, so the helper's width-first arguments are swapped here.
		Simulation s = new Simulation(hauteur, largeur);
		s.enregistrerLog = true;
		s.ajoutAgentRandom(x, y);
		return s;
	}

	/** Pose une ressource R1 sur la cellule (x, y) et ses huit voisines si autour est vrai. */
	private static void poserR1(Simulation s, int x, int y, boolean centre, boolean autour) {
		Cellule c = s.getTerrain().getCellule(x, y);
		if (centre) c.poseRessource(new Ressource(RessourcesTypes.R1));
		if (autour) for (Cellule v : c.CellulesVoisines()) v.poseRessource(new Ressource(RessourcesTypes.R1));
	}

	@Test
	public void moyennesDesEcartsConsecutifs() {
		Agent a = simulation(3, 3, 1, 1).getAgents().get(0);
		// R1 is at positions 0, 3 and 5, with gaps of 3 and 2 and a mean of 2.5. R2 appears once
		// and R3 never, and both are expected as infinity.
		a.logResources = new Vector<String>(Arrays.asList("1", "_", "2", "1", "_", "1"));
		a.logActions = new Vector<String>(Arrays.asList("w", "w", "t", "w", "p", "w"));
		Hashtable<Integer, Double> m = a.getMoyennes();
		assertEquals(2.5, m.get(1), 1e-9);
		assertEquals(Double.POSITIVE_INFINITY, m.get(2), 0);
		assertEquals(Double.POSITIVE_INFINITY, m.get(3), 0);
		String log = a.getLog();
		// The log is expected to begin with the resource log, then the action log, each followed
		// by a newline.
		assertTrue(log.startsWith("1_21_1\nwwtwpw\n"));
		assertTrue(log.contains("R1=2.5 R2=Infinity R3=Infinity"));
	}

	@Test
	public void laTraceGardeAuPlusTraceTailleCellules() {
		Simulation s = simulation(3, 3, 0, 0);
		Agent a = s.getAgents().get(0);
		// The 1500 moves cycle through three cells. Only 1000 entries must remain, and the newest
		// must be cell 1499 % 3 = 2.
		for (int i = 0; i < 1500; i++) a.changeCellule(s.getTerrain().getCellule(i % 3, 0));
		assertEquals(1000, a.trace.size());
		assertEquals(s.getTerrain().getCellule(1499 % 3, 0), a.trace.getLast());
	}

	@Test
	public void poseParmiLesSemblablesEtPrendLoinDEux() {
		// Porte R1 sur une case vide entourée de huit R1 : pose.
		Simulation s = simulation(3, 3, 1, 1);
		AgentRandom a = (AgentRandom) s.getAgents().get(0);
		// The agent takes the R1 from its own cell, leaving it carrying R1 on an empty cell with
		// eight R1 around.
		poserR1(s, 1, 1, true, true);
		a.prendreRessource();
		a.step();
		assertEquals("p", a.logActions.lastElement());
		assertNull(a.getRessource());
		assertEquals(RessourcesTypes.R1, a.getCellule().ressourceType());

		// Sur R1 sans R1 autour, les mains vides : prend.
		s = simulation(3, 3, 1, 1);
		a = (AgentRandom) s.getAgents().get(0);
		poserR1(s, 1, 1, true, false);
		a.step();
		assertEquals("t", a.logActions.lastElement());
		assertEquals(RessourcesTypes.R1, a.ressourceType());

		// Sur R1 entouré de huit R1 : ne prend jamais, marche.
		s = simulation(3, 3, 1, 1);
		a = (AgentRandom) s.getAgents().get(0);
		poserR1(s, 1, 1, true, true);
		a.step();
		assertEquals("w", a.logActions.lastElement());
		assertNull(a.getRessource());
	}

	@Test
	public void laMarcheVaChezUnVoisinLibre() {
		Simulation s = simulation(3, 3, 1, 1);
		// x + y < 4 excludes (2, 2) and x * y != 1 excludes (1, 1), so seven agents join agent 0
		// at the centre and only (2, 2) stays free.
		for (int x = 0; x < 3; x++) for (int y = 0; y < 3; y++) if (x + y < 4 && x * y != 1) s.ajoutAgentRandom(x, y);
		assertEquals(8, s.getAgents().size());
		Agent a = s.getAgents().get(0);
		boolean bouge = false;
		// Over 200 steps, every move must stay within one cell on each axis and never land on
		// another agent, and at least one move must happen.
		for (int i = 0; i < 200; i++) {
			Cellule avant = a.getCellule();
			a.step();
			Cellule apres = a.getCellule();
			assertTrue(Math.abs(apres.x - avant.x) <= 1 && Math.abs(apres.y - avant.y) <= 1);
			for (Agent autre : s.getAgents()) assertTrue(autre == a || autre.getCellule() != apres);
			bouge |= apres != avant;
		}
		assertTrue(bouge);
	}
}
