package jalteRia;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import torriDex.Cellule;
import torriDex.Ressource;

/** Apparence de la grille : image de fond, image des fourmis, couleurs et images des ressources.
 */
public class Theme {

	private Grille grille;
	private BufferedImage background;
	private BufferedImage fourmiOriginale;
	/** Image de la fourmi à la taille des cases de la grille. **/
	private BufferedImage fourmi;

	/** Charge les images du thème.
	 * @param grille la grille dont la taille des cases fixe celle des fourmis
	 */
	public Theme(Grille grille){
		this.grille = grille;
		this.background = charger("img/background.png");
		this.fourmiOriginale = charger("img/ant.png");
		majAttributs();
	}

	private static BufferedImage charger(String chemin){
		try {
			return ImageIO.read(Util.class.getClassLoader().getResource(chemin));
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read image " + chemin, e);
		}
	}

	/** Renvoie le motif de fond, répété sur le terrain.
	 * @return l'image de fond
	 */
	public BufferedImage getBackgroundImage(){
		return background;
	}

	/** Remet l'image de la fourmi à la taille des cases, 1 pixel de marge de chaque côté.
	 */
	public void majAttributs(){
		int taille = grille.tailleCase - 2;
		if (fourmi != null && fourmi.getWidth() == taille) return;
		fourmi = new BufferedImage(taille, taille, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = fourmi.createGraphics();
		g.drawImage(fourmiOriginale, 0, 0, taille, taille, null);
		g.dispose();
	}

	/** Renvoie l'image de la fourmi à la taille des cases.
	 * @return l'image de la fourmi
	 */
	public Image getFourmiImage(){
		return fourmi;
	}

	/** Renvoie le curseur montrant la ressource de la cellule pendant son déplacement.
	 * @param c la cellule dont la ressource est déplacée
	 * @return le curseur
	 */
	public Cursor getDnDCurseur(Cellule c){
		return Toolkit.getDefaultToolkit().createCustomCursor(imageRessource(c.voirRessource(), 32), new Point(16, 16), "ressource");
	}

	/** Renvoie la couleur d'un type de ressource.
	 * @param r la ressource
	 * @return sa couleur
	 */
	public static Color getColor(Ressource r){
		switch(r.getType()){
		case R1 :
			return Color.RED;
		case R2 :
			return Color.BLUE;
		default :
			return Color.GREEN;
		}
	}

	/** Renvoie une petite icône de la ressource, dans sa couleur.
	 * @param r la ressource
	 * @return l'icône
	 */
	public static Icon getMiniatureRessource(Ressource r){
		return new ImageIcon(imageRessource(r, 14));
	}

	private static BufferedImage imageRessource(Ressource r, int taille){
		BufferedImage b = new BufferedImage(taille, taille, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = b.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(getColor(r));
		g.fillOval(0, 0, taille - 1, taille - 1);
		g.dispose();
		return b;
	}
}
