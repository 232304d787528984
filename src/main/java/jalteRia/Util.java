package jalteRia;

import java.awt.Image;
import java.awt.Toolkit;

/** Accès aux ressources du programme, depuis target/classes comme depuis le jar.
 */
public class Util {

	/** Instance unique, appelée par Util.call.
	 */
	public static final Util call = new Util();

	/** Charge une image du classpath.
	 * @param chemin chemin de l'image dans le classpath, par exemple "img/loading.gif"
	 * @return l'image
	 */
	public Image imageFromJar(String chemin){
		return Toolkit.getDefaultToolkit().getImage(Util.class.getClassLoader().getResource(chemin));
	}
}
