package torriDex;

import java.util.Hashtable;
import java.util.Vector;

/** Classe permettant de modéliser un agent basé sur la marche aléatoire.
 * C'est une classe concrète donc elle hérite des méthodes de Agent
 */
public class AgentRandom extends Agent {

	private double alpha;

	/** Initialise la classe AgentRandom
	 * @see Agent#Agent(Cellule, String)
	 * @param init cellule initiale, celle oû se place l'agent
	 */
	public AgentRandom(Cellule init, String nom){
		super(init,nom);
		this.alpha = 2.0;
		this.logActions = new Vector<String>();
		this.logResources = new Vector<String>();
	}

	/** Action de marche de l'agent.
	 * Calcul une probabilité de se déplacer suivant le potentiel local.
	 * Se déplace uniquement si la cellule voisine selectionné est libre d'agent.
	 */
	private void action_walk() {
		// Weights are indexed in the same order as the neighbour vector.
		Vector<Cellule> cellulesVoisines = this.getCellule().CellulesVoisines();
		Vector<Integer> notes = new Vector<Integer>();
		int noteTotal = 0; 

		Simulation sim = this.getCellule().getTerrain().getSimulation();

		for(Cellule c : cellulesVoisines){
			// Base weight 10, shifted by the attractive field and the pheromones; the float is
			// truncated toward zero, and a negative total counts as 0.
			int note = 10;
			note += c.champFrom(this.getCellule());
			note += c.getPheromones();
			if(note<0) note=0;
			noteTotal += note;
			// Cumulative sums, e.g. weights 10, 10, 10 give 10, 20, 30.
			notes.add(noteTotal);			
		}

		int des = (int) (noteTotal * Math.random());
		int id = 0;
		int next = id;

		// next is the number of cumulative sums at most des: with 10, 20, 30 and des = 15, next is
		// 1.
		for(Integer note : notes){
			id++;
			if(des >= note){
				next = id;
			}
		}

		Cellule nextOne = cellulesVoisines.get(next);
		// If the chosen cell holds an agent the agent stays put, though "w" has already been
		// logged.
		if(nextOne.getTerrain().getSimulation().getAgentFromCell(nextOne)!=null){
			return;
		}else{
			if(sim.isPheromActiv()){
				nextOne.posePheromones();
			}
			this.changeCellule(nextOne);
		}
	}

	/** Met a jour l'agent dans le cas d'une stategie de marche aléatoire.
	 * @see Agent#step()
	 */
	public void step() {
		Hashtable<RessourcesTypes, Integer> frequencesRessources = senseur();
		//On log ce qu'il y a sous l'agent
		if(this.getCellule().ressourceDispo()){
			// Logged before acting, so each entry shows what was under the agent at the start of
			// the step.
			log(logResources,this.getCellule().voirRessource().getTypeString()); // Si on loupe
		}else{ log(logResources,"_"); }

		if(!this.getCellule().ressourceDispo() && this.porteRessource()){ // On depose si on peut quand on est sur une case sans rien
			// 8 is the largest Moore neighbourhood. With 2 same-type neighbours and alpha 2,
			// (2/8)^(1/2) = 0.5. Dropping becomes likelier among resources of the carried type.
			double proba = Math.pow((frequencesRessources.get(this.ressourceType()))/8.0, 1/this.alpha);
			double tirage = Math.random();
			if(tirage < proba){
				this.poseRessource();
				log(logActions,"p");
				return;
			}
		}

		if(this.getCellule().ressourceDispo() && !this.porteRessource()){ // On ramasse sur une case qui a une ressource si possible
			double proba = Math.pow((frequencesRessources.get(this.getCellule().ressourceType()))/8.0, 1/this.alpha);
			double tirage = Math.random();
			// Reversed test: picking up is likelier where few neighbours share the cell's resource
			// type.
			if(tirage > proba){
				this.prendreRessource();
				log(logActions,"t");
				return;
			}
		}
		log(logActions,"w");
		this.action_walk(); // Si on a rien prit ou posé, on change de case
	}

	private void log(Vector<String> logVector, String s) {
		// Both logs are gated by the same flag, so they always hold one entry per logged step.
		if(this.getCellule().getTerrain().getSimulation().enregistrerLog){
			logVector.add(s);
		}
	}

	/** Retourne l'alpha de la strategie de l'agent. 
	 * @return l'alpha
	 */
	public double getAlpha(){
		return this.alpha;
	}

	/** Change l'alpha de la strategie de l'agent.
	 * @param alpha le nouvel alpha
	 */
	public void setAlpha(double alpha) {
		this.alpha = alpha;
	}
}
