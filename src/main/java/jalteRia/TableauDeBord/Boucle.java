package jalteRia.TableauDeBord;

import jalteRia.FenetrePrincipale;

/**
 * Cette classe permet de créer un fil d'execution qui lance à partir de
 * l'interface graphique la simulation en boucle. Le
 * tableau de bord doit le passer.
 */

public class Boucle extends Thread
{
	/**
	 * Interface principale
	 */
	private FenetrePrincipale f;
	
	/**
	 * Indicateur d'arrêt
	 */
	private volatile boolean arreter;

	/**
	 * Contructeur de la clase boucle
	 * 
	 * @param f La FenetrePrincipale qui va être prise en
	 * compte par la simulation
	 */
	public Boucle(FenetrePrincipale f)
	{
		// The stop flag starts cleared, so a new loop runs until arreter() is called.
		this.f = f;
		arreter = false;
	}

	/**
	 * Indique à la boucle de s'arrêter
	 */
	public void arreter()
	{
		arreter = true;
	}

	/**
	 * Avance la simulation d'un pas, met à jour l'affichage puis attend,
	 * jusqu'à ce que l'arrêt soit demandé
	 */
	public void run()
	{
		// The flag is cleared only by the constructor, so an arreter() call made before the thread
		// runs still holds.
		while (!arreter)
		{
			f.sim.step();
			f.lateral.majAttributs();
			f.grille.repaint();
			try{
				// The delay is read on each turn, so speed slider changes apply without restarting
				// the loop.
				Thread.sleep(f.lateral.getWaitDelay());
			}catch(InterruptedException e)
			{
				// An interrupt does not end the loop; only arreter() does.
				e.printStackTrace();
			}
		}
	}

}
