package jalteRia.TableauDeBord;

import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Classe dérivée de JButton, mais qui supprime les bordures,
 *  le fond et l'option focusPainted, afin de n'avoir 
 *  que l'icône dessinée à l'écran.
 */
public class BoutonIcone extends JButton {

	/**
	 * The pressed icon may be null; the button then keeps its current icon when pressed.
	 */
	private Icon normal, hot, pressed;
	
	/**
	 * Si vrai, l'icône n'est plus modifiée par setHot, setCold et setPressed
	 */
	public boolean locked;
	
	/**
	 * 
	 * @param i L'Icone normale
	 * @param h L'Icone quand la souris est dessus
	 * @param p L'Icone quand on appuie sur le bouton
	 */
	public BoutonIcone(Icon i, Icon h, Icon p){
		super(i);
		normal = i;
		hot = h;
		pressed = p;
		setBorderPainted(false);
		// permet d'éviter d'avoir un cadre
		setFocusPainted(false);
		setContentAreaFilled(false);
		locked = false;
	}

	
	/**
	 * Indique si les coordonnées sont contenues dans la zone ronde de l'icône,
	 * centrée dans le bouton
	 * @return True si les coordonnées sont dans le bouton
	 */
	public boolean contains(int x, int y)
	{
		Dimension size = this.getSize();
		float x0 = size.width/2.0f;
		float y0 = size.height/2.0f;
		Icon icon = this.getIcon();
		float w = icon.getIconWidth()/ 2.0f;
		float h = icon.getIconHeight()/2.0f;
		// Circle test whose squared radius is half-width times half-height. For a 32x32 icon in a
		// 40x40 button, the centre is (20,20) and the limit is 256. (30,30) gives 200 and is
		// inside; (0,0) gives 800 and is outside.
		if( (x-x0)*(x-x0)+(y-y0)*(y-y0) <= w*h )
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Sert à changer l'icone actuelle du bouton en sa version survolée
	 */
	public void setHot()
	{
		// While locked, hover and press events leave the icon set by the caller unchanged.
		if( locked ) return;
		this.setIcon(hot);
	}
	
	/**
	 * Met le bouton en mode froid, c'est à dire en icone normal.
	 */
	public void setCold()
	{
		if( locked ) return;
		this.setIcon(normal);
	}
	
	/**
	 * Met dans le mode appuyé s'il existe.
	 */
	public void setPressed()
	{
		if( locked ) return;
		if( pressed == null ) return;
		this.setIcon(pressed);
	}
}
