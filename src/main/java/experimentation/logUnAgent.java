/*
 * Runs a small traced simulation: a 50 by 50 terrain with two agents, 1200 R1 and 200 R3
 * resources, alpha 2.0 and pheromones activated. After 100 steps it prints each agent's getLog
 * text to standard output instead of writing a file.
 */
package experimentation;

import torriDex.Agent;
import torriDex.RessourcesTypes;
import torriDex.Simulation;

public class logUnAgent {
	public static void main(String[] args) {
		int n = 50; // taille du  terrain
		
		// fourmis
		int nAgent = 2;
		
		// ressources
		int nR1=1200;
		int nR2=0;
		int nR3=200;
		
		// temps de la simu
		int nPas = 100;	
		
		double alpha = 2.0;
		
		// Creation 
		Simulation s = new Simulation(n,n);
		s.setAlphaAgent(alpha);
		s.setPheromActiv(true);
		// Agents log their steps only while enregistrerLog is on.
		s.enregistrerLog = true;
		
		// Population initiale
		System.out.println("Initialisation ... ");
		System.out.println("agents : "+nAgent);
		for (int i = 1; i <= nAgent; i++) s.ajoutAgentRandom();
		System.out.println("agents ... ok ");

		for (int i = 1; i <= nR1; i++) s.ajoutRessource(RessourcesTypes.R1);
		// nR2 is 0, so this loop adds nothing.
		for (int i = 1; i <= nR2; i++) s.ajoutRessource(RessourcesTypes.R2);
		for (int i = 1; i <= nR3; i++) s.ajoutRessource(RessourcesTypes.R3);
		System.out.println("resources ... ok ");
		

		System.out.println("simlation initialisée");
		
		// Simulation
		for (int i = 1; i <= nPas; i++) s.step();
		
		// Runs only after the last step, so each log covers the whole run.
		for (Agent a : s.getAgents()) System.out.println(a.getLog());
	}
}
