package torriDex;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Vector;

/** Représente une entitée du système multi agent.
 * Repose sur un modèle zero intelligence.
 * C'est une classe abstraite qui doit être complété par une stratégie de déplacement du MA (cf AgentRandom).
 */
public abstract class Agent {
	
	/** Cellule courante de l'agent.
	 */
	private Cellule cellule;

	/** Représente une Ressource.
	 * Null si l'agent ne porte pas de ressource.
	 */
	private Ressource ressource;

	/** Ensemble ordonné des dernieres cellules visitées.
	 */
	public LinkedList<Cellule> trace;

	/** Taille maximal de trace. 
	 */
	private int traceTaille;

	/** Nom de l'agent.
	 */
	public String nom;

	/** Nombre de passages sur des ressources R1.
	 */
	public int R1nb;

	/** Nombre de passages sur des ressources R2.
	 */
	public int R2nb;

	/** Nombre de passages sur des ressources R3.
	 */
	public int R3nb;
	
	/** Historique des actions (vecteur de char).
	 */
	protected Vector<String> logActions;
	
	/** Historique du passage ou de la présence de resource R1 R2 R3.
	 */
	protected Vector<String> logResources;
	

	/** Constructeur de classe.
	 * On donne à l'agent une cellule initiale.
	 */
	public Agent(Cellule _celluleInit, String nom){
		// logActions and logResources are not created here; a subclass must create them before
		// getLog or getMoyennes run.
		this.cellule = _celluleInit;
		this.trace = new LinkedList<Cellule>();
		this.traceTaille = 1000;
		this.trace.add(this.cellule);
		this.ressource = null;
		this.nom = nom;
		this.R1nb = 0;
		this.R2nb = 0;
		this.R3nb = 0;
	}

	/** Un agent prend la ressource présente sur sa cellule.
	 * On vérifie d'abord qu'il y a un ressource sur la cellule et que l'agent ne porte rien
	 */
	protected void prendreRessource(){
		if(this.cellule.ressourceDispo() && this.ressource==null){
			this.ressource = this.cellule.prendreRessource();
		}
	}
	
	/** Pose un ressource sur une cellule.
	 * On verifie qu'il n'y a pas de ressource sur la cellule et que l'agent en porte une.
	 */
	protected void poseRessource(){
		if(this.porteRessource() && !this.cellule.ressourceDispo()){
			this.cellule.poseRessource(this.ressource);
			this.ressource = null;
		}
	}

	/** Indique si l'agent porte une ressource.
	 * @return true si l'agent porte une ressource, false sinon
	 */
	protected boolean porteRessource(){
		if(this.ressource!=null){
			return true;
		}else{
			return false;
		}
	}

	/** Indique le type de la ressource porté par l'agent.
	 * @return le type de la ressource, null si aucun
	 */
	protected RessourcesTypes ressourceType(){
		if(this.porteRessource()){
			return this.ressource.getType();
		}else{
			return null;
		}
	}

	/** Retourne l'environement de Moore de l'agent.
	 * @return un Hashtable contenant pour chaque type de ressource le nombre de ressources trouvees dans les cellules voisines
	 */
	protected Hashtable<RessourcesTypes, Integer> senseur(){
		Vector<Cellule> voisines = this.cellule.CellulesVoisines();
		Hashtable<RessourcesTypes, Integer>frequences = new Hashtable<RessourcesTypes, Integer>();
		// Every type starts at 0, so the get below never returns null.
		for(RessourcesTypes type : RessourcesTypes.values()){
			frequences.put(type, 0);
		}
		// Up to 8 neighbours; border cells have fewer.
		for(Cellule c : voisines){
			Ressource r = c.voirRessource();
			if(r!=null){
				frequences.put(r.getType(), frequences.get(r.getType())+1);
			}
		}

		return frequences;
	}

	/** Retourne la celule courante de l'agent.
	 * @return la cellule courante
	 */
	public Cellule getCellule() {
		return cellule;
	}

	/** Change de cellule et met à jour les états internes de l'agent.
	 * Le passage sur une ressource est noté.
	 * Les cellules passés sont notées.
	 * @param c la nouvelle cellule, celle oû se rend agent
	 */
	public void changeCellule(Cellule c) {
		// The oldest cell is dropped before adding when the trace is full, so it keeps at most
		// traceTaille cells.
		if(this.trace.size() >= this.traceTaille){
			trace.poll();
		}
		this.trace.add(c);
		Ressource r = c.voirRessource();
		// The counters record what lies on the destination cell when the agent arrives.
		if(r!=null){
			switch(r.getType()){
			case R1 :
				this.R1nb ++;
				break;
			case R2 :
				this.R2nb ++;
				break;
			case R3 :
				this.R3nb ++;
				break;
			}
		}
		this.cellule = c;
	}

	/** Mise à jour de l'agent pour l'instant courant.
	 */
	public abstract void step();
	
	/** Calcule la moyennes des distances entre passages sur des R1,R2 ou R3 et les retourne.
	 * @return moyre moyenne des déplacements entre consignations
	 */
	public Hashtable<Integer, Double> getMoyennes(){
		Hashtable<Integer, Double> moys = new Hashtable<Integer, Double>(3);
		moys.put(1, 0.0);
		moys.put(2, 0.0);
		moys.put(3, 0.0);
		
		// lt1..lt3 hold the step of the last occurrence, -1 before the first; nb1..nb3 count the
		// gaps averaged so far.
		int t=0; int lt1=-1; int lt2=-1; int lt3=-1; int nb1=0; int nb2=0; int nb3=0;
		
		for(String s : this.logResources){
			if(s=="1"){
				if(lt1==-1){
					lt1=t;
				}else{
					// Running mean: with a mean of 3 over one gap and a new gap of 5, (3*1+5)/2 =
					// 4. The occurrence that closes a gap opens the next one.
					moys.put(1, (moys.get(1)*nb1+(t-lt1))/(nb1+1));
					nb1++;
					lt1=t;
				}
			}else if(s=="2"){ 
				if(lt2==-1){
					lt2=t;
				}else{
					moys.put(2,(moys.get(2)*nb2+(t-lt2))/(nb2+1));
					nb2++;
					lt2=t;
				}
			}else if(s=="3"){
				if(lt3==-1){
					lt3=t;
				}else{
					moys.put(3,(moys.get(3)*nb3+(t-lt3))/(nb3+1));
					nb3++;
					lt3=t;
				}
			}
			t++;
		}
		// Infinity marks a type for which no pair of occurrences was found.
		if(nb1==0) moys.put(1,Double.POSITIVE_INFINITY);
		if(nb2==0) moys.put(2,Double.POSITIVE_INFINITY);
		if(nb3==0) moys.put(3,Double.POSITIVE_INFINITY);
		return moys;
	}
	
	/** Ecrit l'historique dans un fichier texte.
	 * @param fichier nom du future fichier log
	 * @return false si le fichier n'a pu être écrit
	 */
	public boolean creerLog(String fichier){
		FileWriter fw;
		try {
			fw = new FileWriter(fichier);
			fw.write(this.getLog());
			fw.close();
		} catch (IOException e) {
			System.err.println("Imossible d'écrire dans le fichier : "+fichier);
			return false;
		}
		return true;
	}
	
	/** Construit l'histoirique des actions sous forme d'une chaine de charactères.
	 * @return le chaine de caractères contenant les logs
	 */
	public String getLog(){
		// First line: resource under the agent at each logged step; second line: action taken at
		// that step; then the averages.
		String s = "";
		for(String r : this.logResources){
			s+=r;
		}
		s+="\n";	
		for(String a : this.logActions){
			s+=a;
		}
		s+="\n";
		
		Hashtable<Integer, Double> moys = this.getMoyennes();
		s+="\nMoyenne de déplacement entre 2 ressources consécutives : \nR1="+moys.get(1)+" R2="+moys.get(2)+" R3="+moys.get(3)+"\n";
		
		return(s);
	}
	
	/** Retourne le nom de l'agent.
	 * @return une chaine de caracteres avec le nom de l'agent.
	 */
	public String toString(){
		return(" "+this.nom+"  ");
	}

	/** Retourne la ressource protée par l'agent. 
	 * @return la ressource de l'agent ou null si pas de ressource
	 */
	public Ressource getRessource(){
		return(this.ressource);
	}
}
