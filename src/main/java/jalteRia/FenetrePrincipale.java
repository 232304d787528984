/*
 * Builds the main Swing window around one Simulation: a menu bar, the Grille inside a scroll pane
 * at the centre, a TableauGeneral on the left and a TableauAgents on the right. The selected agent
 * lives here, and setAgent also pushes it into the agent panel of tableauAgents. The grid, the
 * menu and the panels reach each other through the public fields and the window passed to their
 * constructors. main fills a 50 by 50 simulation and opens the window.
 */
package jalteRia;

import jalteRia.TableauAgents.TableauAgents;
import jalteRia.TableauDeBord.TableauGeneral;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

import torriDex.Agent;
import torriDex.RessourcesTypes;
import torriDex.Simulation;

public class FenetrePrincipale extends JFrame {
	private static final long serialVersionUID = 6697356048776419230L;
	
	public  Simulation sim;
	private Agent agent;

	public  TableauGeneral lateral;
	public  TableauAgents tableauAgents;
	
	public Grille grille;
	
	public FenetrePrincipale(Simulation sim){
		this.sim = sim;
		this.agent = null;
		
		// Makes the Metal look and feel use plain rather than bold fonts; it is set before any
		// component is created.
		UIManager.put("swing.boldMetal", Boolean.FALSE); 
		
		// The menu is built before grille, lateral and tableauAgents exist, so those fields are
		// still null while its constructor runs.
		this.setJMenuBar(new MenuPrincipal(this));

		this.setTitle("AntSims");
		this.setSize(900, 500);
		this.setLocationRelativeTo(null);
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		grille = new Grille(this.sim,this);

		lateral = new TableauGeneral(this);
		tableauAgents = new TableauAgents(this);

		// Partie centrale de la fenetre
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		mainPanel.setBorder(BorderFactory.createEmptyBorder(7, 7, 7, 7));
		
			// partie haute
			JPanel topPanel = new JPanel();
			topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.X_AXIS));
			topPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 5));
			topPanel.add(Box.createHorizontalGlue());
			topPanel.add(Box.createHorizontalGlue());

		
			// BorderLayout gives WEST and EAST their preferred 220-pixel width and leaves the
			// remaining space to the grid's scroll pane.
			lateral.setPreferredSize(new Dimension(220, 220));
			tableauAgents.setPreferredSize(new Dimension(220, 220));
		
			JScrollPane sp = new JScrollPane(grille);
			
			mainPanel.add(topPanel,BorderLayout.NORTH);
			mainPanel.add(lateral,BorderLayout.WEST);
			mainPanel.add(tableauAgents,BorderLayout.EAST);
			mainPanel.add(sp,BorderLayout.CENTER);
			
			this.getContentPane().add(mainPanel);

			// The frame is shown only once every panel has been added.
			this.setVisible(true);
			

	}
	
	
	public Agent getAgent() {
		return agent;
	}
	
	/**
	 * Dereferences tableauAgents, so it must not run before the constructor has created that
	 * panel; a null agent is passed on as is.
	 */
	public void setAgent(Agent agent) {
		this.agent = agent;
		tableauAgents.agentPanel.updateAgent(agent);
		
	}


	public static void main(String[] args){ 
		Simulation s = new Simulation(50,50);
		// Each of the 70 passes adds one resource of each type and one agent, giving 210 resources
		// and 70 agents.
		for (int i=1;i<=70;i++){
			s.ajoutRessource(RessourcesTypes.R1);
			
			
			s.ajoutRessource(RessourcesTypes.R2);
			s.ajoutRessource(RessourcesTypes.R3);

			s.ajoutAgentRandom();
		}

		new FenetrePrincipale(s); 
	}

	

}
