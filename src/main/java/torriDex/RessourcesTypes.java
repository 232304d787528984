package torriDex;

/** Enumerateur des types de ressources.
 */
public enum RessourcesTypes{
	/** Ressource du premier type. **/
	R1,
	/** Ressource du deuxieme type. **/
	R2,
	/** Ressource du troisieme type. **/
	R3;
}
