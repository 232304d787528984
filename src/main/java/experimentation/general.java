/*
 * Runs a batch simulation on a 1000 by 1000 terrain with 500 agents and 1215, 1220 and 1215
 * resources of R1, R2 and R3. It calls step 5000 times and then hands creerLog a fixed file name.
 * Unlike the other runs it sets neither alpha nor enregistrerLog, so the Simulation keeps its own
 * defaults.
 */
package experimentation;

import torriDex.RessourcesTypes;
import torriDex.Simulation;

public class general {

	public static void main(String[] args) {
		
		int n = 1000; // taille du  terrain
		
		// fourmis
		int nAgent = 500;
		
		// ressources
		int nR1=1215;
		int nR2=1220;
		int nR3=1215;
	
		// temps de la simu
		int nPas = 5000;	
	
		// The name never changes, so every run of this class targets the same file.
		String fileOut = "resultats1000.csv";
		
		// Creation 
		Simulation s = new Simulation(n,n);
		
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
