/*
 * Stacks the agent list, the selected agent's details and two bulk-delete buttons in one vertical
 * column. Both child panels get the same main window, so the list and the detail panel act on the
 * same simulation and current agent. Fixed sizes keep each part from stretching under BoxLayout.
 */
package jalteRia.TableauAgents;

import jalteRia.FenetrePrincipale;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import torriDex.Simulation;

/*
 * Panneau regroupant la liste des agents, les informations sur l'agent sélectionné
 * et les boutons de suppression des agents et des ressources.
 */

@SuppressWarnings("serial")
public class TableauAgents extends JPanel {
	
	private FenetrePrincipale parent;
	public AgentListePanel listePanel;
	public AgentInfoPanel agentPanel;
	
	private JButton supprimerRessources;
	private JButton supprimerAgents;
	
	public TableauAgents(FenetrePrincipale fenetre) {
		this.parent = fenetre;
		this.listePanel = new AgentListePanel(fenetre);  // Liste des agents
		this.agentPanel = new AgentInfoPanel(fenetre); // Informations sur l'agent sélectionné
		this.supprimerRessources = new JButton("Delete all resources");
		this.supprimerAgents = new JButton("Delete all agents");
		this.supprimerAgents.addActionListener(new suppAgentsListener());
		this.supprimerRessources.addActionListener(new suppRessourcesListener());
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		this.add(listePanel);
		listePanel.setAlignmentX(LEFT_ALIGNMENT);
		// Equal preferred, minimum and maximum sizes fix the list at 215x120.
		listePanel.setPreferredSize(new Dimension(215,120));
		listePanel.setMinimumSize(new Dimension(215,120));
		listePanel.setMaximumSize(new Dimension(215,120));
		this.add(Box.createRigidArea(new Dimension(8,8)));
		this.add(agentPanel);
		agentPanel.setAlignmentX(LEFT_ALIGNMENT);
		// 205x200 is the area the detail panel's background image is scaled to fill.
		agentPanel.setPreferredSize(new Dimension(205,200));
		agentPanel.setMaximumSize(new Dimension(205,200));
		agentPanel.setMinimumSize(new Dimension(205,200));
		this.add(Box.createRigidArea(new Dimension(8,8)));
		// BoxLayout stretches a component up to its maximum size, so this cap lets the buttons
		// widen to at most 250 while their height stays at 20.
		Dimension dimButt = new Dimension(250,20);
		this.add(supprimerAgents);
		supprimerAgents.setAlignmentX(LEFT_ALIGNMENT);
		supprimerAgents.setMaximumSize(dimButt);
		this.add(Box.createRigidArea(new Dimension(8,8)));
		this.add(supprimerRessources);
		supprimerRessources.setAlignmentX(LEFT_ALIGNMENT);
		supprimerRessources.setMaximumSize(dimButt);
		this.setBorder(BorderFactory.createEmptyBorder(0, 7, 0, 0));
	}
	
	/**
	 * Shows this panel alone in a 350x580 frame, built on a new FenetrePrincipale holding a
	 * Simulation(20, 20).
	 */
	public static void main(String[] args) {
		JFrame f = new JFrame();
		f.setSize(350, 580);
	    JPanel panneau = new TableauAgents(new FenetrePrincipale(new Simulation(20, 20)));
	    f.getContentPane().add("Center", panneau);
	    f.setVisible(true);
	}
	
	public class suppAgentsListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// The list is rebuilt after the simulation is emptied so it shows no agents, and the
			// current agent is reset before the grid repaints.
			parent.sim.supprTousAgents();
			listePanel.majListe();
			parent.setAgent(null);
			parent.grille.repaint();
		}
	}
	
	public class suppRessourcesListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Only the grid is repainted; the list and the detail panel are left as they are.
			parent.sim.getTerrain().supprimerTouteRessource();
			parent.grille.repaint();
		}
	}
}
