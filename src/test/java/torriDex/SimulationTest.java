/*
 * Tests of Simulation on small terrains: at most one agent per cell, replacement of aged
 * resources, pheromone deposit and evaporation, the weight of the attraction field, and the
 * evaluation of a known layout. trouverRessources finds resources by scanning every cell.
 */
package torriDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class SimulationTest {

	@Test
	public void unAgentAuPlusParCellule() {
		Simulation s = new Simulation(3, 3);
		// Twenty additions on 9 cells are expected to give 9 agents on 9 distinct cells. Asking
		// twice for (0, 0) must still put the second agent on another cell.
		for (int i = 0; i < 20; i++) s.ajoutAgentRandom();
		Set<Cellule> cellules = new HashSet<Cellule>();
		for (Agent a : s.getAgents()) cellules.add(a.getCellule());
		assertEquals(9, s.getAgents().size());
		assertEquals(9, cellules.size());

		s = new Simulation(2, 2);
		s.ajoutAgentRandom(0, 0);
		s.ajoutAgentRandom(0, 0);
		assertEquals(2, s.getAgents().size());
		assertNotSame(s.getAgents().get(0).getCellule(), s.getAgents().get(1).getCellule());
	}

	@Test
	public void leVieillissementRemplaceLaRessourceMorte() {
		Simulation s = new Simulation(5, 5);
		s.ajoutRessource(RessourcesTypes.R2, 3);
		Ressource premiere = trouverRessources(s)[0];
		// Ageing is turned on after one R2 is placed. The same object must remain after two steps,
		// and after the third a different R2 must stand alone.
		s.toggleVieillirRessource();
		s.step();
		s.step();
		assertTrue(premiere == trouverRessources(s)[0]);
		s.step();
		Ressource[] apres = trouverRessources(s);
		assertEquals(1, apres.length);
		assertNotSame(premiere, apres[0]);
		assertEquals(RessourcesTypes.R2, apres[0].getType());
	}

	private static Ressource[] trouverRessources(Simulation s) {
		List<Ressource> l = new ArrayList<Ressource>();
		Terrain t = s.getTerrain();
		for (int x = 0; x < t.getLargeur(); x++)
			for (int y = 0; y < t.getHauteur(); y++)
				if (t.getCellule(x, y).ressourceDispo()) l.add(t.getCellule(x, y).voirRessource());
		return l.toArray(new Ressource[0]);
	}

	@Test
	public void pheromonesPoseesPuisEvaporeesPendant300Pas() {
		// Terrain de 2 cases sur 1 : l'agent passe de l'une à l'autre à chaque pas.
		Simulation s = new Simulation(1, 2);
		s.ajoutAgentRandom(0, 0);
		Cellule depart = s.getTerrain().getCellule(0, 0), arrivee = s.getTerrain().getCellule(1, 0);
		// The first step runs with pheromones off and leaves nothing. After one step with them on,
		// the departure cell is expected to hold 2.5.
		s.step();
		assertEquals(0f, arrivee.getPheromones(), 0);
		s.setPheromActiv(true);
		s.step();
		assertEquals(3f - .5f, depart.getPheromones(), 1e-6);
		s.setPheromActiv(false);
		// At a rate of 0.001, 300 steps take 0.3 off 2.5, leaving 2.2. The 300th step must still
		// lower the value, and ten more steps must leave it unchanged.
		s.getTerrain().vitesseEvapPherom = .001f;
		for (int i = 0; i < 299; i++) s.step();
		float avant = depart.getPheromones();
		s.step();
		float fin = depart.getPheromones();
		assertEquals(2.5f - .3f, fin, 1e-4);
		assertTrue(fin < avant);
		for (int i = 0; i < 10; i++) s.step();
		assertEquals(fin, depart.getPheromones(), 0);
		assertEquals(0f, arrivee.getPheromones(), 0);
	}

	@Test
	public void leChampAttractifPeseSelonLaDirection() {
		Simulation s = new Simulation(3, 3);
		Terrain t = s.getTerrain();
		Cellule centre = t.getCellule(1, 1);
		// The direction (1, -1) weighs 0 while the field is off. Once it is on, each weight equals
		// the dot product of the direction with the offset from the centre. For example, (2, 0) is
		// offset (1, -1) and weighs 1 + 1 = 2, while (0, 0) is offset (-1, -1) and weighs -1 + 1 =
		// 0.
		s.setChampAttractif(1, -1);
		assertEquals(0, (int) t.getCellule(2, 0).champFrom(centre));
		s.toggleChampAttractif();
		assertEquals(2, (int) t.getCellule(2, 0).champFrom(centre));
		assertEquals(-2, (int) t.getCellule(0, 2).champFrom(centre));
		assertEquals(1, (int) t.getCellule(2, 1).champFrom(centre));
		assertEquals(0, (int) t.getCellule(0, 0).champFrom(centre));
	}

	@Test
	public void agregationDUneDispositionConnue() {
		Simulation s = new Simulation(3, 3);
		s.ajoutRessource(RessourcesTypes.R1);
		s.ajoutRessource(RessourcesTypes.R1);
		s.ajoutRessource(RessourcesTypes.R2);
		Ressource[] r = trouverRessources(s);
		// Sorting by type puts the two R1 in r[0] and r[1] and the R2 in r[2]. They are then taken
		// up and moved to (0, 0), (1, 0) and (2, 2).
		Arrays.sort(r, Comparator.comparing(Ressource::getType));
		for (Ressource x : r) x.getCellule().prendreRessource();
		Terrain t = s.getTerrain();
		int[][] places = {{0, 0}, {1, 0}, {2, 2}};
		for (int i = 0; i < 3; i++) t.getCellule(places[i][0], places[i][1]).poseRessource(r[i]);
		// Les deux R1 sont voisines : 1/3 pour le coin, 1/5 pour le bord ; la R2 seule : 0.
		double attendu = (1 / 3.0 + 1 / 5.0 + 0) / 3;
		assertEquals(attendu, s.evaluation(), 1e-9);
		// Sans ressource posée, la note est 0 et non NaN.
		s = new Simulation(3, 3);
		s.step();
		assertEquals(0, s.getLastNote(), 0);
	}
}
