package torriDex;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

/**
 * Classe de la Simulation
 * Contient le Terrain,
 *   la liste des agents et des ressources
 * Applique les changements de pas de temps
 */
public class Simulation {
	private Terrain terrain;
	private Vector<Agent> agents;
	private Vector<Ressource> ressources;
	private long temps;
	private int indiceAgents;
	private boolean vieillir_ressources;
	private Vector<Double> notes;
	private boolean pheromActiv;
	private int recenteDesactivationPhero;
	public boolean enregistrerLog;
	
	/**
	 * Constructeur de la simulation
	 * Instancie un terrain de la taille donnée
	 * @param hauteur
	 * @param largeur
	 */
	public Simulation(int hauteur, int largeur){
		
		// Terrain takes (largeur, hauteur), the reverse of this constructor's order.
		terrain = new Terrain(this, largeur, hauteur);
		agents = new Vector<Agent>();
		ressources = new Vector<Ressource>();
		temps=0;
		vieillir_ressources = false;
		indiceAgents = 1;
		notes = new Vector<Double>();
		pheromActiv = false;
		recenteDesactivationPhero = 0;
		enregistrerLog = false;
	}
	
	public boolean vieillirRessourceActif(){
		return vieillir_ressources;
	}

	public boolean toggleVieillirRessource(){
		vieillir_ressources = !vieillir_ressources;
		return vieillir_ressources;
	}
	
	public boolean toggleChampAttractif(){
		return terrain.toggleChampAttractif();
	}
	
	public void setChampAttractif(int x, int y){
		terrain.setChampAttractifX(x);
		terrain.setChampAttractifY(y);
	}
	
	public void setAlphaAgent(Double alpha){
		// Only the AgentRandom objects present now are changed; agents added later are not covered
		// by this call.
		for(Agent a : agents){
			if (a instanceof AgentRandom){
				((AgentRandom)a).setAlpha(alpha);
			}
		}
	}
	
	/**
	 * Ajouter une ressource par position aléatoire
	 */
	public void ajoutRessource(RessourcesTypes type, int ddv){
		if (ressources.size() >= terrain.getHauteur()*terrain.getLargeur()){
			return;
		}
		Ressource ressource = new Ressource(type, ddv);
		int[] coord;
		// Random cells are retried until poseRessource accepts the ressource. The guard above
		// skips this once there are as many ressources as cells.
		do {
			coord = getRandomPos();
		} while (!terrain.getCellule(coord[0], coord[1])
					.poseRessource(ressource));
		ressources.add(ressource);
	}
	public void ajoutRessource(RessourcesTypes type){
		this.ajoutRessource(type, 1000);
	}
	
	/**
	 * Ajout d'un agent par position aléatoire vide
	 */
	public void ajoutAgentRandom(){
		if (agents.size() >= terrain.getHauteur()*terrain.getLargeur()){
			return;
		}
		Cellule celluleInit=null;
		// Random cells are retried until one has no agent. The guard stops at one agent per cell;
		// a 10x10 grid stops at 100 agents.
		do{
			int[] coord = getRandomPos();
			celluleInit = terrain.getCellule(coord[0], coord[1]);	
		}while(getAgentFromCell(celluleInit)!=null);
		// indiceAgents starts at 1 and is never reset by removals, so agent names keep increasing.
		Agent a = new AgentRandom(celluleInit, "Agent " + indiceAgents);
		indiceAgents++;
		agents.add(a);
	}
	
	/**
	 * Ajout d'un agent à une position donnée
	 */
	public void ajoutAgentRandom(int x, int y){
		if (agents.size() >= terrain.getHauteur()*terrain.getLargeur()){
			return;
		}
		// The coordinates must lie inside the grid. An occupied cell falls back to a random free
		// one.
		Cellule celluleInit = terrain.getCellule(x, y);
		if (getAgentFromCell(celluleInit)!=null){
			//Si la cellule est pas vide
			this.ajoutAgentRandom();
		}else{
			Agent a = new AgentRandom(celluleInit, "Agent " + indiceAgents);
			indiceAgents++;
			agents.add(a);
		}
	}
	/**
	 * Retire tous les agents
	 */
	public void supprTousAgents(){
		agents.removeAllElements();
	}
	/**
	 * Retire un agent de la liste des agents 
	 */
	public void supprAgent(){
		// The list must not be empty; removeElementAt(-1) throws.
		agents.removeElementAt(agents.size()-1);
	}
	
	
	
	/**
	 * Fonction faisant avancer d'un pas de temps la simulation
	 * Calcule la note de l'iteration
	 * Gestion de la fin de vie des ressources
	 */
	public void step(){
		// Agents move first, then pheromones evaporate, then expired ressources are replaced, and
		// the note is taken last so it scores the final state of this step.
		temps++;
		for (Agent a : agents){
			a.step();
		}
		
		// While pheromones are on, they evaporate every step and the counter is reset to 300.
		// After they are switched off, evaporation continues for 300 more steps.
		if(pheromActiv){
			terrain.evaporerPheromones();
			recenteDesactivationPhero = 300;
		}else if (recenteDesactivationPhero>0){
			recenteDesactivationPhero--;
			terrain.evaporerPheromones();
		}
		
		if (vieillir_ressources){
			// Supprime les ressources finies
			Vector<Ressource> toDelete = new Vector<Ressource>();
			for (Ressource r : ressources){
				if (!r.vieillir())
					toDelete.add(r);
			}
			for(Ressource r : toDelete){
				RessourcesTypes rt = r.getType();
				ressources.remove(r);
				// The cell is emptied before the replacement is placed, so the replacement may
				// land on the same cell. Each replacement gets the default lifetime of 1000, so
				// the ressource count stays the same.
				r.getCellule().prendreRessource();
				ajoutRessource(rt);
			}
		}
		// One note is appended per step, so notes holds exactly getTemps() entries.
		notes.add(evaluation());
	}
	
	/**
	 * Renvoie le temps de la simulation
	 * @return un entier
	 */
	public long getTemps(){
		return temps;
	}
	
	/**
	 * Renvoie une position aléatoire du terrain
	 * @return
	 */
	private int[] getRandomPos() {
		int x = (int)(Math.random()*terrain.getLargeur());
		int y = (int)(Math.random()*terrain.getHauteur());
		int[] pos = {x, y};
		return pos;
	}
	
	/**
	 * Renvoie l'agent associé à une cellule donnée
	 * Null si pas d'agent
	 * @param c
	 * @return l'agent trouvé, null sinon
	 */
	public Agent getAgentFromCell(Cellule c){
		for(Agent a : agents){
			Cellule agentCell = a.getCellule();
			// Cells are matched by coordinates, not by identity, and the first matching agent is
			// returned.
			if ((agentCell.x == c.x) && (agentCell.y == c.y)){
				return a;
			}
		}
		return null;
	}
	
	/**
	 * Renvoie une note globale du terrain
	 * Compris entre 0 et 1
	 * Note : 1 signifie toutes les ressources sont entourées de ressources du bon type
	 * @return note (double)
	 */
	public double evaluation(){
		double note = 0;
		int res_total = 0;
		// Each placed ressource scores the share of its neighbour cells holding its own type. For
		// example, 3 matching neighbours out of 8 gives 0.375. The note is the mean over placed
		// ressources, 0 when none is placed.
		for(Ressource r : ressources){
			if (r.getCellule()!= null){
				Vector<Cellule> voisines = r.getCellule().CellulesVoisines(); 
				int ok=0; // nombre de bonnes ressources voisines trouvées
				int total = 0; // nombre de ressources voisines totales
				for (Cellule c : voisines){
					if (c.ressourceDispo(r.getType()))
						ok++;
					total++;
				}
				note += ((double)ok)/total;
				res_total++;
			}
		}
		if (res_total>0) note/=res_total;
		return note;
	}
	
	/**
	 * Retourne la dernière note de la simulation
	 */
	public Double getLastNote(){
		if (!notes.isEmpty()){
			return notes.lastElement();
		}
		// Before the first step nothing is stored, so the note is computed without being recorded.
		return evaluation();
	}

	
	/**
	 * Crée un fichier de log dans laquelle
	 * 	l'activité de chacun des agents est enregistrée
	 * @param fichier Fichier dans lequel écrire le log
	 * @return false si le fichier n'a pu être écrit
	 */
	public boolean creerLogAgents(String fichier){
		try {
			FileWriter fw = new FileWriter(fichier);
			for(Agent a : agents){
				fw.write(a + ": \n" + a.getLog() + "\n\n");
			}
			
			fw.close();
		}
		catch (IOException e) {
			System.err.println("Impossible d'écrire dans le fichier : " + fichier);
			return false;
		}
		return true;
	}
	
	

	/**
	 * Crée un fichier de log dans lequel
	 * 	la note de la simulation est enregistrée tous les 20 pas de temps
	 * @param fichier Fichier dans lequel écrire le log
	 * @return false si le fichier n'a pu être écrit
	 */
	public boolean creerLog(String fichier){
		try {
			FileWriter fw = new FileWriter(fichier);
			int tps=0;
			// tps is the index in notes, counted from 0. With 45 notes, the lines for 0, 20 and 40
			// are written.
			for(Double s : notes){
				if (tps%20==0)
					fw.write(tps + "\t" + s + "\n");
				tps++;
			}
			
			fw.close();
		}
		catch (IOException e) {
			System.err.println("Impossible d'écrire dans le fichier : " + fichier);
			return false;
		}
		return true;
	}
	
	
	
	/* Getters et Setters */
	public Terrain getTerrain() {
		return terrain;
	}

	public void setTerrain(Terrain terrain) {
		this.terrain = terrain;
	}



	public Vector<Agent> getAgents() {
		return agents;
	}



	public void setAgents(Vector<Agent> agents) {
		this.agents = agents;
	}


	

	public void supprimerAgent(Agent a) {
		agents.remove(a);
	}

	public boolean isPheromActiv() {
		return pheromActiv;
	}
	public void setPheromActiv(boolean pheromActiv) {
		this.pheromActiv = pheromActiv;
	}


}
