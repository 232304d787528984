/*
 * Runs one batch simulation with no window and the run's parameters written into the output file
 * name. It builds a 1000 by 1000 Simulation, sets the agent alpha and turns enregistrerLog off. It
 * then adds 500 agents and 2000 resources of each type, and calls step 12000 times before
 * creerLog.
 */
package experimentation;

import torriDex.RessourcesTypes;
import torriDex.Simulation;

public class MilleMille {
	public static void main(String[] args) {
		int n = 1000; // taille du  terrain
		
		// fourmis
		int nAgent = 500;
		
		// ressources
		int nR1=2000;
		int nR2=2000;
		int nR3=2000;
		int nRes = nR1+nR2+nR3;
		
		// temps de la simu
		int nPas = 12000;	
		
		double alpha = 2.0;
		
		// Creation 
		Simulation s = new Simulation(n,n);
		s.enregistrerLog = false;
		s.setAlphaAgent(alpha);
		// With these values the name is size1000-a500-alpha2.0-r6000-tmax12000.csv, since a double
		// prints with its decimal part.
		String fileOut = "size"+n+"-a"+nAgent+"-alpha"+alpha+"-r"+nRes+"-tmax"+nPas+".csv";
		
		// Population initiale
		System.out.println("Initialisation ... ");
		System.out.println("agents : "+nAgent);
		for (int i = 1; i <= nAgent; i++) s.ajoutAgentRandom();
		System.out.println("agents ... ok ");

		for (int i = 1; i <= nR1; i++) s.ajoutRessource(RessourcesTypes.R1);
		for (int i = 1; i <= nR2; i++) s.ajoutRessource(RessourcesTypes.R2);
		for (int i = 1; i <= nR3; i++) s.ajoutRessource(RessourcesTypes.R3);
		System.out.println("resources ... ok ");
		

		System.out.println("simlation initialisée");
		
		// Simulation
		for (int i = 1; i <= nPas; i++) s.step();

		s.creerLog(fileOut);

	}
}
