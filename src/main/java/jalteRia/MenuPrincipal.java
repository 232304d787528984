package jalteRia;

import jalteRia.dialog.Historique;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/** Barre de menu de la fenêtre principale : enregistrement des logs de la simulation et sortie.
 */
@SuppressWarnings("serial")
public class MenuPrincipal extends JMenuBar {

	private FenetrePrincipale parent;

	/** Construit le menu File.
	 * @param fenetre la fenêtre principale, dont la simulation est enregistrée
	 */
	public MenuPrincipal(FenetrePrincipale fenetre){
		this.parent = fenetre;
		JMenu fichier = new JMenu("File");
		JMenuItem logSimulation = new JMenuItem("Save simulation log...");
		JMenuItem logAgents = new JMenuItem("Save agents log...");
		JMenuItem quitter = new JMenuItem("Quit");
		logSimulation.addActionListener(new EnregistrerListener(false));
		logAgents.addActionListener(new EnregistrerListener(true));
		quitter.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.exit(0);
			}
		});
		fichier.add(logSimulation);
		fichier.add(logAgents);
		fichier.addSeparator();
		fichier.add(quitter);
		this.add(fichier);
	}

	/** Demande un fichier puis y écrit le log de la simulation ou celui des agents.
	 */
	private class EnregistrerListener implements ActionListener {

		private boolean agents;

		/**
		 * @param agents true pour le log des agents, false pour celui de la simulation
		 */
		public EnregistrerListener(boolean agents){
			this.agents = agents;
		}

		public void actionPerformed(ActionEvent event) {
			String chemin = Historique.choisirFichier(parent);
			if (chemin == null) return;
			boolean ecrit = agents ? parent.sim.creerLogAgents(chemin) : parent.sim.creerLog(chemin);
			if (!ecrit) Historique.erreurEcriture(parent, chemin);
		}
	}
}
