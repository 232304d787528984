/*
 * Shows the details of one agent in a side panel: its name, cell coordinates, the resource it
 * carries and its counts of R1, R2 and R3. Two child panels share the space, one holding
 * instructions and one holding the details, and cacherPanneau and montrerPanneau switch which one
 * is visible. updateAgent fills the detail labels from an Agent and shows them, or falls back to
 * the instructions when given null. The Delete and History buttons act on the agent currently
 * selected in the list reached through the main window, not on the agent last passed to
 * updateAgent.
 */
package jalteRia.TableauAgents;

import jalteRia.FenetrePrincipale;
import jalteRia.Theme;
import jalteRia.Util;
import jalteRia.dialog.Historique;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import torriDex.Agent;
import torriDex.Cellule;
import torriDex.Ressource;
import torriDex.RessourcesTypes;

@SuppressWarnings("serial")
public class AgentInfoPanel extends JPanel {

	/**
	 * Main window through which the button listeners reach the agent list, the simulation and the
	 * grid.
	 */
	private FenetrePrincipale parent;
	
	/**
	 * Drawn at low opacity behind the children by paintComponent.
	 */
	private Image background;
	/**
	 * Both panels are added to this one, and the show/hide methods keep exactly one of them
	 * visible.
	 */
	private JPanel blankPanel;
	private JPanel filledPanel;
	
	/**
	 * Text of these labels is rewritten by updateAgent each time an agent is shown.
	 */
	private JLabel nomAgent;
	private JLabel coordonnees;
	private JLabel ressource;
	private JLabel R1Label;
	private JLabel R2Label;
	private JLabel R3Label;
	
	/**
	 * 10x10 gap used for every rigid area between sections of the detail panel.
	 */
	private Dimension espacement;
	
	public AgentInfoPanel(FenetrePrincipale fenetre) {
		this.parent = fenetre;
		background = new ImageIcon(Util.call.imageFromJar("img/ant-mini.png")).getImage();
		espacement = new Dimension(10,10);
		ressource = new JLabel();
		blankPanel = new JPanel();
		filledPanel = new JPanel();
		JButton supBouton = new JButton("Delete");
		JButton historique = new JButton("History");
		
		supBouton.addActionListener(new suppressionListener());
		historique.addActionListener(new historiqueListener());
		
		// Panneau d'information de l'agent
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		this.add(Box.createHorizontalGlue()); 
		this.setBorder(BorderFactory.createLoweredBevelBorder());
		
		// Panneau vide. Information comme quoi il n'y a pas d'agent sélectionné
		JLabel instructions = new JLabel( "<html><p style=\"text-align:center;\"><br/>Click on an ant to<br/>" +
				                           " display information <br/>about it...</p></html>");
		this.blankPanel.add(instructions);
		// Children are made non-opaque so the translucent background image painted by this panel
		// shows through them.
		this.blankPanel.setOpaque(false);
		
		
		// Panneau rempli. Information relié à un agent en particulier
		this.filledPanel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		this.filledPanel.setLayout(new BoxLayout(filledPanel,BoxLayout.Y_AXIS));
		this.filledPanel.setOpaque(false);
		
		this.nomAgent = new JLabel("<html><p style=\"font-size:1.3em;\">Agent 1</p></html>");
		nomAgent.setAlignmentX(LEFT_ALIGNMENT);
		this.filledPanel.add(nomAgent);
		
		this.coordonnees = new JLabel( "( 21 ; 37 )");
		this.filledPanel.add(coordonnees);
		coordonnees.setAlignmentX(LEFT_ALIGNMENT);
		this.filledPanel.add(Box.createRigidArea(espacement));
		JPanel transportPanel = new JPanel();
		transportPanel.setOpaque(false);
		transportPanel.setLayout(new BoxLayout(transportPanel, BoxLayout.X_AXIS));
		JLabel transporteLabel = new JLabel("Is transporting: ");
		transportPanel.add(transporteLabel);
		transporteLabel.setAlignmentY(Component.CENTER_ALIGNMENT);
		
		// This icon is replaced or cleared by updateAgent before the detail panel is ever shown.
		this.ressource.setIcon(Theme.getMiniatureRessource(new Ressource(RessourcesTypes.R1)));
		// Equal preferred, minimum and maximum sizes pin the label to 50x20 under BoxLayout, so
		// its width does not change between showing an icon and showing the text "nothing".
		Dimension dim = new Dimension(50,20);
		ressource.setPreferredSize(dim);
		ressource.setMinimumSize(dim);
		ressource.setMaximumSize(dim);
		transportPanel.add(ressource);
		ressource.setAlignmentY(Component.CENTER_ALIGNMENT);
		
		JLabel historiqueLabel = new JLabel("Resources encountered: ");
		
		JPanel vueR1 = new JPanel();
		vueR1.setOpaque(false);
		vueR1.setLayout(new BoxLayout(vueR1,BoxLayout.X_AXIS));
		JLabel R1Icon = new JLabel();
		R1Icon.setIcon(Theme.getMiniatureRessource(new Ressource(RessourcesTypes.R1)));
		R1Icon.setPreferredSize(dim);
		R1Icon.setMinimumSize(dim);
		R1Icon.setMaximumSize(dim);
		R1Icon.setAlignmentY(Component.CENTER_ALIGNMENT);
		R1Label = new JLabel("0");
		R1Label.setAlignmentY(Component.CENTER_ALIGNMENT);
		vueR1.add(R1Icon);
		vueR1.add(R1Label);
		
		JPanel vueR2 = new JPanel();
		vueR2.setOpaque(false);
		vueR2.setLayout(new BoxLayout(vueR2,BoxLayout.X_AXIS));
		JLabel R2Icon = new JLabel();
		R2Icon.setIcon(Theme.getMiniatureRessource(new Ressource(RessourcesTypes.R2)));
		R2Icon.setPreferredSize(dim);
		R2Icon.setMinimumSize(dim);
		R2Icon.setMaximumSize(dim);
		R2Icon.setAlignmentY(Component.CENTER_ALIGNMENT);
		R2Label = new JLabel("0");
		R2Label.setAlignmentY(Component.CENTER_ALIGNMENT);
		vueR2.add(R2Icon);
		vueR2.add(R2Label);
		
		JPanel vueR3 = new JPanel();
		vueR3.setOpaque(false);
		vueR3.setLayout(new BoxLayout(vueR3,BoxLayout.X_AXIS));
		JLabel R3Icon = new JLabel();
		R3Icon.setIcon(Theme.getMiniatureRessource(new Ressource(RessourcesTypes.R3)));
		R3Icon.setPreferredSize(dim);
		R3Icon.setMinimumSize(dim);
		R3Icon.setMaximumSize(dim);
		R3Icon.setAlignmentY(Component.CENTER_ALIGNMENT);
		R3Label = new JLabel("0");
		R3Label.setAlignmentY(Component.CENTER_ALIGNMENT);
		vueR3.add(R3Icon);
		vueR3.add(R3Label);
		
		JPanel supprPanel = new JPanel();
		supprPanel.setLayout(new BoxLayout(supprPanel, BoxLayout.X_AXIS));
		supprPanel.add(Box.createHorizontalGlue());
		supprPanel.add(supBouton);
		// Both buttons get the same preferred width of 94, so they sit side by side at equal size,
		// centred by the glue on each side.
		supBouton.setPreferredSize(new Dimension(94,10));
		supprPanel.add(Box.createRigidArea(new Dimension(2,2)));
		supprPanel.add(historique);
		historique.setPreferredSize(new Dimension(94,10));
		supprPanel.add(Box.createHorizontalGlue());
		
		
		this.filledPanel.add(transportPanel);
		transportPanel.setAlignmentX(LEFT_ALIGNMENT);
		this.filledPanel.add(Box.createRigidArea(espacement));
		this.filledPanel.add(historiqueLabel);
		this.filledPanel.add(vueR1);
		vueR1.setAlignmentX(LEFT_ALIGNMENT);
		this.filledPanel.add(vueR2);
		vueR2.setAlignmentX(LEFT_ALIGNMENT);
		this.filledPanel.add(vueR3);
		vueR3.setAlignmentX(LEFT_ALIGNMENT);
		historiqueLabel.setAlignmentX(LEFT_ALIGNMENT);
		this.filledPanel.add(Box.createRigidArea(espacement));
		this.filledPanel.add(supprPanel);
		supprPanel.setAlignmentX(LEFT_ALIGNMENT);
		
		this.add(blankPanel);
		this.add(filledPanel);
		// Starts with only the instructions visible until an agent is given to updateAgent.
		this.cacherPanneau(); // le panneau vide est affiché au départ
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2d = (Graphics2D)g;
		
		// The composite is saved and restored so the 15% opacity applies only to the image, not to
		// the children and border painted afterwards with the same Graphics.
		Composite back = g2d.getComposite();
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,0.15f));
		// The image is scaled into a 200x200 square starting 24 pixels from the left, which fills
		// the 205x200 size this panel is given by TableauAgents.
		g2d.drawImage(background,24,0,200,200,null);
		g2d.setComposite(back);
	}
	
	public void cacherPanneau(){
		this.filledPanel.setVisible(false);
		this.blankPanel.setVisible(true);
	}
	
	public void montrerPanneau(){
		this.blankPanel.setVisible(false);
		this.filledPanel.setVisible(true);
	}
	
	/**
	 * A null agent shows the instructions instead; otherwise every label is refreshed before the
	 * detail panel is shown.
	 */
	public void updateAgent(Agent agent){
		if ( agent == null ) {
			this.cacherPanneau();
			return;
		}
		this.nomAgent.setText("<html><p style=\"font-size:1.3em;\">"+agent.nom+"</p></html>");
		Cellule cellule = agent.getCellule();
		// For a cell with x=3 and y=7 this gives "( 3 ; 7 )".
		this.coordonnees.setText("( "+cellule.x+" ; "+cellule.y+" )");
		Ressource ressourceAgent = agent.getRessource();
		// Both text and icon are set in each branch because the same label is reused across
		// agents: no resource gives "nothing" with no icon, a resource gives its icon with empty
		// text.
		if ( ressourceAgent == null ) {
			this.ressource.setText("nothing");
			this.ressource.setIcon(null);
		}
		else {
			this.ressource.setText("");
			this.ressource.setIcon(Theme.getMiniatureRessource(agent.getRessource()));
		}
		this.R1Label.setText(agent.R1nb+"");
		this.R2Label.setText(agent.R2nb+"");
		this.R3Label.setText(agent.R3nb+"");
		this.montrerPanneau();
	}
	
	public class suppressionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// The selection must be read before clearSelection, which leaves getSelectedValue
			// returning null. Clearing fires the list listener, which ignores an empty selection
			// apart from a repaint. The agent is then removed from the model and the simulation,
			// and the current agent of the window is reset.
			Agent agent = parent.tableauAgents.listePanel.liste.getSelectedValue();
			parent.tableauAgents.listePanel.liste.clearSelection();
			parent.tableauAgents.listePanel.model.removeElement(agent);
			parent.sim.supprimerAgent(agent);
			parent.setAgent(null);
			parent.grille.repaint();
		}
	}

	public class historiqueListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Opens the history dialog for the agent selected in the list.
			Agent agent = parent.tableauAgents.listePanel.liste.getSelectedValue();
			new Historique(parent, agent);
		}
	}
	
}
