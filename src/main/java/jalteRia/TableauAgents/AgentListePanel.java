/*
 * Lists the simulation's agents in a JList backed by a DefaultListModel that majListe rebuilds
 * from the simulation. Picking an agent in the list makes it the current agent of the main window
 * and repaints the grid.
 */
package jalteRia.TableauAgents;

import jalteRia.FenetrePrincipale;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import torriDex.Agent;

/*
Liste des agents de la simulation.
La sélection d'un agent dans la liste le rend agent courant de la fenêtre principale.
 */


@SuppressWarnings("serial")
public class AgentListePanel extends JPanel {
	
	private FenetrePrincipale parent;
	public JList<Agent> liste;  // liste des agents affichés
	public DefaultListModel<Agent> model;
	
	public AgentListePanel(FenetrePrincipale fenetre) {
		this.parent = fenetre;
		this.model = new DefaultListModel<>();	//Modèle dynamique
		// Filling the model before the JList exists works because majListe only uses the model and
		// parent.sim, so the simulation must already be set on the window.
		majListe();
		liste = new JList<>(model);  
		liste.addListSelectionListener(new ecouteurListe());
		// A row count of -1 with VERTICAL_WRAP fills each column top to bottom, then wraps into
		// more columns as the width allows.
		liste.setVisibleRowCount(-1);
		liste.setLayoutOrientation(JList.VERTICAL_WRAP);
		JScrollPane sp = new JScrollPane(liste);
		this.setLayout(new BorderLayout());
		this.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),"Agents"));
		this.add(sp);
	}
	
	public void estActive(boolean actif){ 
		this.liste.setEnabled(actif);
	}
	
	/**
	 * Clears and refills the model so the list matches the simulation's current agents; call it
	 * after agents are added or removed.
	 */
	public void majListe(){
		Vector<Agent> source = parent.sim.getAgents();
		model.clear();
		for ( Agent ag : source ) 
			model.addElement(ag);
	}

	class ecouteurListe implements ListSelectionListener {
		@Override
		public void valueChanged(ListSelectionEvent e) {
			// Selections are ignored while the lock is held, and while the user is still dragging.
			if ( parent.lateral.lecturePause.locked ) return;
			if (e.getValueIsAdjusting() == true) { 
				return;
			}
			Agent a = liste.getSelectedValue();
			// An empty selection leaves the current agent unchanged, but the grid is still
			// repainted.
			if (a != null) {
				parent.setAgent(a);
			}
			parent.grille.repaint();
		}
	}
}
