package torriDex;

/** Classe représentant une ressource.
 * Une ressource porte un type, une durée de vie et eventuellement une cellule (Cellule).
 */
public class Ressource{
	/** Type de ressource. **/
	private RessourcesTypes type;
	/** Duree de vie restante de la ressource. **/
	private int ddv;
	/** Cellule sur laquelle se trouve éventuellement la ressource. **/
	private Cellule cellule;

	/** Défini la cellule sur laquelle se trouve la ressource.
	 * @param cellule celle sur laquelle se trouve la ressource
	 */
	public void setCellule(Cellule cellule) {
		this.cellule = cellule;
	}

	/** Renvoit la cellule sur laquelle se trouve la ressource.
	 * @return la cellule si présente
	 */
	public Cellule getCellule() {
		return(this.cellule);
	}

	/** Créé une nouvelle ressource de durée de vie 1000.
	 * @param _type le type de la ressource
	 */
	public Ressource(RessourcesTypes _type){
		this.type = _type;
		this.ddv = 1000;
		this.cellule = null;
	}

	/** Créé une nouvelle ressource.
	 * @param _type type de la ressource
	 * @param _ddv durée de vie de la ressource
	 */
	public Ressource(RessourcesTypes _type, int _ddv){
		this.type = _type;
		this.ddv = _ddv;
		this.cellule = null;
	}

	/** Vieillit une ressource d'une étape de temps.
	 * Renvoit true si la ressource a vieillit sans mourir.
	 * Ne fait rien si la ressource n'est pas affecté à une cellule (durée de vie infinie quand non affectée).
	 * @return vrai si la ressource vit toujours
	 */
	public boolean vieillir(){
		// Carried resources keep their remaining lifetime unchanged.
		if(this.cellule == null){ // Si la ressource n'est pas sue une cellule pas de vieillissement
			return true;
		}else{
			this.ddv--;
			// Reports death only at the step where ddv reaches exactly 0; 1000 by default gives
			// 1000 steps on cells.
			if(this.ddv == 0){
				return false;
			}else{
				return true;
			}
		}
	}

	/** Renvoi le type de la ressource.
	 * @return le type de la ressource
	 */
	public RessourcesTypes getType() { return this.type; }

	/** Renvoi le type de la ressource sous forme d'une chaine de charactères.
	 * @return le type de la ressource
	 */
	public String getTypeString(){
		String ret;
		switch(this.type){
		case R1: 
			// These one-character codes are the "1", "2", "3" that getMoyennes looks for in the
			// resource log.
			ret = "1";
			break;
		case R2: 
			ret = "2";
			break;
		case R3: 
			ret = "3";
			break;
		default :
			// Unreachable with the three current types; it would add an empty entry to the log.
			ret = "";
		break;
		}
		return ret;
	}
}
