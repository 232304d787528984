package torriDex;

import java.util.Vector;

/** Classe modélisant une cellule du terrain(Terrain).
 * Une cellule contient eventuellement 1 ressource et des pheronemes.
 * Une cellule possede aussi des coordonnees et ses voisins.
 */
public class Cellule {
	/** Coordonnee x de la cellule.**/
	public int x;
	/** Coordonnee y de la cellule.**/
	public int y;
	/** Terrain de la cellule.**/
	private Terrain terrain; // Reference au terrain qui englobe cette cellule
	/** Ensemble des cellules voisinnes de la cellule. **/
	private Vector<Cellule> voisines;
	/** Reférence sur une ressource si présente, null sinon. **/
	private Ressource ressource = null;
	/** Quantité de pherones actuel sur la cellule. **/
	private float pheromones;

	/** Créé une nouvelle cellule avec en attributs :
	 *  sa position *(x,y)
	 *  sa réference sur le terrain *(terrain)
	 * @param _terrain le terrain
	 * @param _x la position x
	 * @param _y la position y
	 */
	public Cellule(Terrain _terrain, int _x, int _y){
		this.terrain = _terrain;
		this.x = _x;
		this.y = _y;
		this.pheromones = 0f;
	}


	/** Retourn la coordonee x de la cellule.
	 * @return la coordonne x
	 */
	public int getX() { return this.x; }
	/** Retourn la coordonee y de la cellule.
	 * @return la coordonne y
	 */
	public int getY() { return this.y; }

	/** Retourn le terrain dans lequel se trouve la cellule.
	 * @return le terrain oû se trouve la cellule
	 */
	public Terrain getTerrain() { return this.terrain; }

	/** Indique si de ressources sont présentes.
	 * @return true si de ressources sont présentes, false sinon
	 */
	public Boolean ressourceDispo() {
		if(this.ressource!=null){
			return(true);
		}else{
			return(false);
		}
	}

	/** Indique le type de la ressource présente.
	 * @return le type de ressource présente
	 */
	public RessourcesTypes ressourceType() {
		if(this.ressourceDispo()){
			return (this.ressource.getType());
		}else{
			return null;
		}
	}

	/** Indique si on trouve une ressource d'un type donné.
	 * @param type le type de ressource qu'on veut tester
	 * @return true si la ressource est du type donné, false sinon
	 */
	public Boolean ressourceDispo(RessourcesTypes type) {
		if((this.ressource!=null)&&(this.ressource.getType()==type)){
			return(true);
		}else{
			return(false);
		}
	}

	/** Regarde les ressources présentes dans la cellule.
	 * @return la ressource présente
	 */
	public Ressource voirRessource(){
		return this.ressource;
	}

	/** Prend la ressource et renvoi une référence dessus.
	 * Met à null la référence de la cellule.
	 * Informe la ressource que c'est retirée de la cellule.
	 * @return la ressource
	 */
	public Ressource prendreRessource(){
		Ressource r = this.ressource;
		this.ressource = null;
		// Clearing the back reference stops the resource from ageing while carried.
		if(r != null) r.setCellule(null);
		return r;
	}

	/** Dépose une nouvelle ressource et maj ses états internes.
	 * On vérifie la place disponible.
	 * @param r référence su la ressource à poser
	 * @return true si la ressource a bien été déposé, false si la cellule ne pouvait pas recevoir cette ressource
	 */
	public boolean poseRessource(Ressource r){
		if(this.ressource==null){
			this.ressource = r;
			// The back reference makes the resource age again once it is on a cell.
			this.ressource.setCellule(this);
			return true;
		}else{
			return false;
		}
	}

	/** Calcule l'ensemble de cellules voisines.
	 * @see Cellule#calcCellulesVoisines()
	 * @return l'ensemble des cellules voisinnes
	 */
	public Vector<Cellule> CellulesVoisines() {
		// Neighbours are computed once, on first use, and cached.
		if (this.voisines == null) {
			calcCellulesVoisines();
		}
		return this.voisines;
	}

	/** Calcule l'ensemble des cellules voisinnes de la cellule.
	 * Met à jour l'attribut membre
	 */
	private void calcCellulesVoisines(){
		this.voisines = new Vector<Cellule>();
		// dx outer, dy inner fixes the neighbour order; the walk uses indexes into it.
		for(int dx=-1;dx<=1;dx++){
			for(int dy=-1;dy<=1;dy++){
				if(dx!=0 || dy!=0){
					Cellule voisine = this.terrain.getCellule(this.x + dx, this.y + dy);
					// Cells for which getCellule gives null are skipped.
					if(voisine != null){
						this.voisines.add(voisine);
					}
				}
			}	
		}
	}

	/** Calcule la valeur du champ attractif en la cellule.
	 * L'agent se sert de ce champ pour s'orienter.Renvoit 0 si champ desactivé
	 * @param  cellule courante de l'agent
	 * @return la valeur du champ
	 */
	public Integer champFrom(Cellule cellule){
		int champx = 0;
		int champy = 0;
		if(this.terrain.isChampAttractif()){
			// Each offset is -1, 0 or 1; with X = 2 and Y = -1 the neighbour at (+1, +1) gets 2 -
			// 1 = 1.
			champx = (this.x - cellule.getX()) * this.terrain.getChampAttractifX();
			champy = (this.y - cellule.getY()) * this.terrain.getChampAttractifY();
		}
		return champx+champy;
	}
	
	/** Ajoute des pheromones sur la cellule.
	 * On ajoute 3 unités si au plus 10
	 */
	public void posePheromones(){
		// Adds only at 10 or less, so the level never exceeds 13 (10 + 3).
		if(this.pheromones <= 10){
			this.pheromones += 3f;
		}
	}
	
	public float getPheromones(){
		return this.pheromones;
	}
	
	/** Evapore une quantité fixe (vitesse d'evaporation du terrain) de pheronemes sur une cellule.
	 */
	public void evaporerPheromone(){
		float vitesse = this.terrain.vitesseEvapPherom;
		// Evaporation never drives the level below 0.
		if(this.pheromones <= vitesse){
			this.pheromones = 0f;
		}else{
			this.pheromones -= vitesse;
		}
	}
}
