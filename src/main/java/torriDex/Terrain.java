package torriDex;

/**
 * Classe gérant le terrain de la simulation
 * Le terrain est simplement une grille de cellules
 * Il gère aussi un champ attractif
 */
public class Terrain {
	
	private Cellule[][] grille;
	private int largeur;
	private int hauteur;
	private boolean champAttractif;
	private int champAttractifX;
	private int champAttractifY;
	private Simulation simulation;
	public float vitesseEvapPherom = 0.5f;
	
	/**
	 * Constructeur du terrain
	 * Crée une grille de la taille donnée de cellules
	 * @param simu
	 * @param largeur
	 * @param hauteur
	 */
	public Terrain(Simulation simu, int largeur, int hauteur){
		this.largeur=largeur;
		this.hauteur=hauteur;
		this.simulation = simu;
		// The grid is indexed [x][y], with x over largeur and y over hauteur. Every cell is
		// created here, so no entry is ever null.
		grille = new Cellule[largeur][hauteur];
		for(int x=0; x<largeur; x++){
			for(int y=0; y<hauteur; y++){
				// Each cell keeps its own coordinates and a link back to this terrain.
				grille[x][y]= new Cellule(this, x, y);
			}
		}
		champAttractif=false;
		// By default the field is off and sits at (1, 0).
		champAttractifX=1;
		champAttractifY=0;
	}

	/**
	 * Méthode informant de l'état du champ attractif
	 * @return vrai si activé
	 */
	public boolean isChampAttractif() {
		return champAttractif;
	}
	
	/**
	 * Change l'état du champ attractif
	 * @return vrai si activé
	 */
	public boolean toggleChampAttractif() {
		champAttractif = !champAttractif;
		return champAttractif;
	}

	/**
	 * Renvoie la coordonée x du champ
	 * @return la coordonée x du champ
	 */
	public int getChampAttractifX() {
		return champAttractifX;
	}

	/**
	 * Définit la coordonnée x du champ
	 * @param champAttractif_x
	 */
	public void setChampAttractifX(int champAttractif_x) {
		this.champAttractifX = champAttractif_x;
	}
	
	/**
	 * Renvoie la coordonnée y du champ attractif
	 * @return la coordonnée
	 */
	public int getChampAttractifY() {
		return champAttractifY;
	}

	/**
	 * Définit la coordonnée y du champ attractif
	 * @param champAttractif_y
	 */
	public void setChampAttractifY(int champAttractif_y) {
		this.champAttractifY = champAttractif_y;
	}

	/**
	 * Renvoie la cellule de coordonnées données
	 * Renvoie null si coordonnées invalides
	 * @param _x
	 * @param _y
	 * @return la cellule trouvée
	 * @see Cellule
	 */
	public Cellule getCellule(int _x, int _y){
		// Callers must handle null, returned for any coordinate outside 0..largeur-1 or
		// 0..hauteur-1.
		if (_x>=0 && _x<largeur && _y>=0 && _y<hauteur){
			return grille[_x][_y];
		}else{
			return null;
		}
	}
	
	/**
	 * Renvoie la largeur du terrain (en cellules)
	 * @return la largeur
	 */
	public int getLargeur(){
		return largeur;
	}
	
	/**
	 * Renvoie la hauteur du terrain (en cellules)
	 * @return la hauteur
	 */
	public int getHauteur(){
		return hauteur;
	}

	/**
	 * Renvoie le temps
	 * @return le temps de la simulation
	 */
	public long getTemps(){
		return simulation.getTemps();
	}
	
	/**
	 * Renvoie l'objet simulation auquel le terrain appartient
	 * @return la simulation
	 */
	public Simulation getSimulation() { 
		return simulation; 
	}

	/**
	 * Fait évaporer les phéromones
	 */
	public void evaporerPheromones() {
		// Every cell evaporates once per call. Simulation.step calls this at most once per step.
		for(int x=0; x<largeur; x++){
			for(int y=0; y<hauteur; y++){
				grille[x][y].evaporerPheromone();
			}
		}	
	}

	/**
	 * Supprime toutes les ressources du terrain
	 */
	public void supprimerTouteRessource() {
		for(int x=0; x<largeur; x++){
			for(int y=0; y<hauteur; y++){
				// Every cell of the grid is emptied, whether or not it holds a ressource.
				grille[x][y].prendreRessource();
			}
		}
	}
	
}
