/*
 * Builds the side control panel that drives a simulation held by the parent window: play/pause and
 * step buttons, speed and evaporation sliders, option checkboxes and a status area showing the
 * step count and an aggregation score. Each inner listener turns one control into calls on
 * parent.sim, parent.grille or the terrain. Play starts a Boucle thread, which steps the
 * simulation, calls majAttributs and sleeps for getWaitDelay on each turn; pause sets that
 * thread's stop flag. The lecture flag and waitDelay are the state shared between the controls,
 * the listeners and the running loop.
 */
package jalteRia.TableauDeBord;

import jalteRia.FenetrePrincipale;
import jalteRia.Util;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import torriDex.Agent;
import torriDex.Simulation;

/**
 * Classe qui s'occupe de gérer l'interface latérale
 */


public class TableauGeneral extends JPanel
{
	/**
	 * La fenêtre principale
	 */
	private FenetrePrincipale parent;
	
	/**
	 * Disabled for as long as the loop plays, so manual steps never run alongside the loop thread.
	 */
	private BoutonIcone step;
	public BoutonIcone lecturePause;
	/**
	 * True from the moment a Boucle is started until it is told to stop; only ActionLecturePause
	 * reads or flips it.
	 */
	private boolean lecture;
	/**
	 * Positions 1 to 9; majWaitDelay turns the position into the pause between loop steps, so
	 * higher positions run faster.
	 */
	public JSlider vitesse;
	public JSlider evaporation;
	public JSpinner nbPas;
	private JLabel nbPasLabel;
	
	/**
	 * Attente de rafraîchissement
	 */
	private int waitDelay;
	
	/**
	 * Attribut qui prennent par défaut une valeur et s'occupe d'activer ou non le mode concerné
	 */
	private JCheckBox dessinerGrille;
	/**
	 * Its listener toggles the simulation flag instead of setting it from the box, so the box
	 * matches the flag only while both change together.
	 */
	private JCheckBox disparitionRessources;
	private JCheckBox champAttractif;
	private JCheckBox pheromones;
	private JCheckBox enregistrer;
	/**
	 * The order of the entries matters: directionListener maps each index to a direction vector by
	 * position.
	 */
	private JComboBox<String> champDir;
	private JLabel directionL;
	
	/**
	 * Nombre de pas
	 */
	private JLabel temps;
	
	/**
	 * Attribut de chargement
	 */
	private JLabel loading;
	
	/**
	 * Icone de chargement affichée pendant la lecture
	 */
	private ImageIcon busyIcon;
	/**
	 * Evaluation de la situation
	 */
	public JLabel evaluation;
	
	/**
	 * Crée le panel et ses composants.
	 * 
	 * @param p Fenêtre parente à laquelle le tableau va se rapporter
	 */
	public TableauGeneral(FenetrePrincipale p)
	{
		// Must be assigned first, because the labels and majVitesseEvap below read parent.sim.
		parent = p;
		// On met les boutons sous la forme d'icones
		step = new BoutonIcone(new ImageIcon(Util.call.imageFromJar("img/button/step.png")), new ImageIcon(Util.call.imageFromJar("img/button/step-hot.png")), new ImageIcon(Util.call.imageFromJar("img/button/step-pressed.png")));
		lecture = false;
		lecturePause = new BoutonIcone(new ImageIcon(Util.call.imageFromJar("img/button/play.png")), new ImageIcon(Util.call.imageFromJar("img/button/play-hot.png")), new ImageIcon(Util.call.imageFromJar("img/button/play-pressed.png")));
		// The default position 5 gives a 300 ms delay once majWaitDelay runs.
		vitesse = new JSlider(JSlider.HORIZONTAL, 1, 9, 5);
		// The default position 2 gives an evaporation rate of .25.
		evaporation = new JSlider(JSlider.HORIZONTAL, 1, 4, 2);
		temps = new JLabel(Long.toString(parent.sim.getTemps()));
		busyIcon = new ImageIcon(Util.call.imageFromJar("img/loading.gif"));
		loading = new JLabel();
		// Filled with the simulation's current values so the status area is correct before any
		// step.
		evaluation = new JLabel(afficherFlottant(parent.sim.getLastNote()));
		// Le JSpinner et le model
		SpinnerModel model = new SpinnerNumberModel(1000, 1, 999999999, 1);
		// Starts at 1000 steps, bounded by 1 and 999999999 with a step of 1; its value is an
		// Integer, which ActionStep casts.
		nbPas = new JSpinner(model);
		// Must come after vitesse is created, because it reads the slider's position.
		majWaitDelay();
		// Likewise, the terrain takes the evaporation slider's rate from the start.
		majVitesseEvap();
		dessinerGrille = new JCheckBox("Draw grid");
		dessinerGrille.setSelected(false);
		disparitionRessources = new JCheckBox("Resource ageing");
		disparitionRessources.setSelected(false);
		champAttractif = new JCheckBox("Attraction field");
		champAttractif.setSelected(false);
		String[] champStrings = { "North", "North-East", "East", "South-East", "South", "South-West", "West", "North-West"};
		champDir = new JComboBox<>(champStrings);
		// East is chosen before the listener is attached, so this selection sends nothing to the
		// simulation.
		champDir.setSelectedIndex(2);
		pheromones = new JCheckBox("Pheromones");
		pheromones.setSelected(false);
		enregistrer = new JCheckBox("Log ant moves");
		// Définition des ActionListeners
		step.addActionListener(new ActionStep());
		step.addMouseListener(new SourisBoutonListener(step));
		// A single ActionLecturePause instance serves every click, so its saved agent and current
		// Boucle persist between play and pause.
		lecturePause.addActionListener(new ActionLecturePause());
		lecturePause.addMouseListener(new SourisBoutonListener(lecturePause));
		vitesse.addChangeListener(new SliderListener());
		dessinerGrille.addActionListener(new grilleListener());
		disparitionRessources.addActionListener(new vieillissementListener());
		champAttractif.addActionListener(new champListener());
		champDir.addActionListener(new directionListener());
		pheromones.addActionListener(new pheromonesListener());
		evaporation.addChangeListener(new evaporationListener());
		enregistrer.addActionListener(new enregistrerListener());
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		// Définition des zones les unes après les autres
		JPanel pSup = new JPanel();
		pSup.setLayout(new BoxLayout(pSup, BoxLayout.Y_AXIS));
		// Boutons, slider
		JPanel p1 = new JPanel();
		p1.setLayout(new BoxLayout(p1, BoxLayout.X_AXIS));
		p1.setAlignmentX(Component.LEFT_ALIGNMENT);
		JPanel panelVit = new JPanel();
		panelVit.setLayout(new BoxLayout(panelVit, BoxLayout.Y_AXIS));
		JLabel vitesseLabel = new JLabel("Speed: ");
		panelVit.add(vitesseLabel);
		vitesseLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelVit.add(vitesse);
		vitesse.setAlignmentX(Component.LEFT_ALIGNMENT);
		Dimension dim = vitesse.getMinimumSize();
		// Caps the speed slider at 100 pixels wide while keeping its minimum height.
		dim.setSize(100, dim.getHeight());
		vitesse.setMaximumSize(dim);
		p1.add(lecturePause);
		p1.add(panelVit);
		// Step et nombre de pas
		JPanel panelStep = new JPanel();
		panelStep.setLayout(new BoxLayout(panelStep, BoxLayout.X_AXIS));
		panelStep.setAlignmentX(Component.LEFT_ALIGNMENT);
		JPanel panelPas = new JPanel();
		panelPas.setLayout(new BoxLayout(panelPas, BoxLayout.Y_AXIS));
		nbPasLabel = new JLabel("Number of steps: ");
		panelPas.add(nbPasLabel);
		nbPasLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelPas.add(nbPas);
		nbPas.setAlignmentX(Component.LEFT_ALIGNMENT);
		Dimension dimNbPas = nbPas.getMinimumSize();
		// Gives the spinner the same maximum width as the speed slider, so the two columns line
		// up.
		dimNbPas.setSize(new Dimension(vitesse.getMaximumSize().width, dimNbPas.height));
		nbPas.setMaximumSize(dimNbPas);
		panelStep.add(step);
		panelStep.add(panelPas);
		// Ajout des panels dans Simulation
		pSup.add(p1);
		p1.setAlignmentX(Component.LEFT_ALIGNMENT);
		pSup.add(panelStep);
		panelStep.setAlignmentX(Component.LEFT_ALIGNMENT);
		pSup.add(Box.createHorizontalGlue());
		pSup.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Simulation"));
		// Les Options
		JPanel pOption = new JPanel();
		pOption.setLayout(new BoxLayout(pOption, BoxLayout.Y_AXIS));
		// Enregistrement
		pOption.add(enregistrer);
		enregistrer.setAlignmentX(Component.LEFT_ALIGNMENT);
		// Grilles
		pOption.add(dessinerGrille);
		dessinerGrille.setAlignmentX(Component.LEFT_ALIGNMENT);
		// Vie des ressources
		pOption.add(disparitionRessources);
		disparitionRessources.setAlignmentX(Component.LEFT_ALIGNMENT);
		// Champ attractif
		pOption.add(champAttractif);
		champAttractif.setAlignmentX(Component.LEFT_ALIGNMENT);
		// La direction du champ attractif
		JPanel subP = new JPanel();
		subP.setLayout(new BoxLayout(subP, BoxLayout.X_AXIS));
		subP.add(Box.createRigidArea(new Dimension(20, 10)));
		directionL = new JLabel("Direction: ");
		subP.add(directionL);
		subP.add(champDir);
		subP.add(Box.createHorizontalGlue());
		// Keeps the combo box at its minimum size so the layout does not stretch it.
		champDir.setMaximumSize(champDir.getMinimumSize());
		// Direction controls start disabled to match the unchecked attraction field box;
		// champListener toggles them afterwards.
		directionL.setEnabled(false);
		champDir.setEnabled(false);
		pOption.add(subP);
		// Phéromones
		pOption.add(pheromones);
		pheromones.setAlignmentX(Component.LEFT_ALIGNMENT);
		// Evaporation
		JPanel subP2 = new JPanel();
		subP2.setLayout(new BoxLayout(subP2, BoxLayout.X_AXIS));
		subP2.add(Box.createRigidArea(new Dimension(20, 10)));
		JLabel evapL = new JLabel("Evaporation: ");
		subP2.add(evapL);
		subP2.add(evaporation);
		evaporation.setPreferredSize(evaporation.getMinimumSize());
		subP2.add(Box.createHorizontalGlue());
		subP2.setAlignmentX(Component.LEFT_ALIGNMENT);
		pOption.add(subP2);
		// Configuration de la taille
		subP.setAlignmentX(Component.LEFT_ALIGNMENT);
		pOption.add(Box.createHorizontalGlue());
		pOption.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Options"));
		JPanel infoSim = new JPanel();
		infoSim.setLayout(new BoxLayout(infoSim, BoxLayout.Y_AXIS));
		infoSim.setBorder(BorderFactory.createLoweredBevelBorder());
		JPanel titrePanel = new JPanel();
		titrePanel.setLayout(new BoxLayout(titrePanel, BoxLayout.X_AXIS));
		titrePanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		JLabel titreSim = new JLabel("<html><b>Simulation state</b></html>");
		titrePanel.add(titreSim);
		titrePanel.add(Box.createHorizontalGlue());
		JPanel pasPanel = new JPanel();
		pasPanel.setLayout(new BoxLayout(pasPanel, BoxLayout.X_AXIS));
		pasPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		pasPanel.add(temps);
		temps.setAlignmentY(Component.TOP_ALIGNMENT);
		JLabel pasLabel = new JLabel(" steps ");
		pasPanel.add(pasLabel);
		pasLabel.setAlignmentY(Component.TOP_ALIGNMENT);
		pasPanel.add(loading);
		loading.setAlignmentY(Component.TOP_ALIGNMENT);
		// Reserves a 16 by 16 area whether or not the busy icon is set.
		loading.setMinimumSize(new Dimension(16, 16));
		loading.setPreferredSize(new Dimension(16, 16));
		pasPanel.add(Box.createHorizontalGlue());
		JPanel evalPanel = new JPanel();
		evalPanel.setLayout(new BoxLayout(evalPanel, BoxLayout.X_AXIS));
		evalPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 5));
		evalPanel.add(new JLabel("Aggregation: "));
		evalPanel.add(evaluation);
		evalPanel.add(Box.createHorizontalGlue());
		infoSim.add(titrePanel);
		infoSim.add(pasPanel);
		infoSim.add(evalPanel);
		// Ajout des différentes parties à droite
		add(pSup);
		pSup.setAlignmentX(Component.LEFT_ALIGNMENT);
		add(pOption);
		pOption.setAlignmentX(Component.LEFT_ALIGNMENT);
		add(Box.createRigidArea(new Dimension(15, 15)));
		add(infoSim);
		infoSim.setAlignmentX(Component.LEFT_ALIGNMENT);
		setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 7));
	}

	
	
	public int getWaitDelay()
	{
		// Not synchronized; the Boucle thread reads this on every turn, while the setters run
		// under the panel's lock.
		return this.waitDelay;
	}
	
	
	public synchronized void setWaitDelay(int i)
	{
		this.waitDelay = i;
	}
	
	/**
	 * Mettre à jour la vitesse
	 */
	public synchronized void majWaitDelay()
	{
		// Maps the speed position to milliseconds, for example position 7 gives 100 ms; positions
		// outside 1 to 9 fall back to 300 ms.
		int delai = 300;
		int i = vitesse.getValue();
		switch(i)
		{
			case 1 :
				delai = 1000;
				break;
			case 2 :
				delai = 800;
				break;
			case 3 :
				delai = 600;
				break;
			case 4 :
			delai = 400;
				break;
			case 5 :
				delai = 300;
				break;
			case 6 :
				delai = 200;
				break;
			case 7 :
				delai = 100;
				break;
			case 8 :
				delai = 50;
				break;
			case 9 :
				delai = 5;
				break;
			default :
				delai = 300;
		}
		// Takes effect at the loop's next sleep, without restarting the loop.
		waitDelay = delai;
	}
	
	
	/**
	 * Positions 1 to 4 map to rates .1, .25, .5 and 1. The constructor calls this, so the terrain
	 * uses the slider's rate from the start.
	 */
	public synchronized void majVitesseEvap()
	{
		float vit = .25f;
		int i = evaporation.getValue();
		switch(i)
		{
		case 1 :
			vit = .1f;
			break;
		case 2 :
			vit = .25f;
			break;
		case 3 :
			vit = .5f;
			break;
		case 4 :
			vit = 1.f;
		break;
		default :
			vit = .25f;
		}
		// Written straight into the terrain's field, so the next simulation step uses the new
		// rate.
		parent.sim.getTerrain().vitesseEvapPherom = vit;
	}
	
	
	
	

	
/**
 * Pour tester
 */
	public static void main(String[] args)
	{
		JFrame f = new JFrame();
		f.setSize(650, 580);
		// Builds a 20 by 20 simulation and its window only so the panel can be shown on its own.
		JPanel p = new TableauGeneral(new FenetrePrincipale(new Simulation(20, 20)));
		f.getContentPane().add("Center", p);
		f.setVisible(true);
	}

	/** 
	 * Pour avancer du nombre de pas choisi
	 */
	private class ActionStep implements ActionListener {

		
		public void actionPerformed(ActionEvent e) {
			// Runs on the event thread, so the interface is frozen until every step has finished;
			// the wait cursor shows this.
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			// The spinner value is read again on each pass; with the default of 1000 the
			// simulation advances 1000 steps before one repaint.
			for( int i = 1; i <= (Integer)nbPas.getValue(); i++ )
				parent.sim.step();
			// Labels and the grid are refreshed once, after all the steps, not after each one.
			majAttributs();
			parent.grille.repaint();
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}

	}

	/**
	 * Pour lire ou arrêter la simulation
	 */
	private class ActionLecturePause implements ActionListener {

		/**
		 * The loop thread of the current playback; a fresh one replaces it each time play is
		 * pressed.
		 */
		private Boucle b;
		private ImageIcon play;
		private ImageIcon pause;
		/**
		 * Keeps the agent that was displayed before playback, so pausing can display it again.
		 */
		private Agent agentBack;
		
		public ActionLecturePause() {
			b = new Boucle(parent);
			play = new ImageIcon(Util.call.imageFromJar("img/button/play.png"));
			pause = new ImageIcon(Util.call.imageFromJar("img/button/pause.png"));
			agentBack = null;
		}
		
		public void actionPerformed(ActionEvent e) {
			// Locks on this listener so that two clicks cannot both start a loop or stop the same
			// one.
			synchronized(this)
			{
				if (!lecture) {
					setBusy(true);
					// On retire l'agent affiché pendant la lecture
					agentBack = parent.getAgent();
					parent.setAgent(null);
					// Locking stops the mouse listener from putting the play icons back over the
					// pause icon while the loop runs.
					lecturePause.locked = true;
					parent.tableauAgents.listePanel.estActive(false);
					// On désactive les contrôles de pas
					step.setEnabled(false);
					nbPas.setEnabled(false);
					nbPasLabel.setEnabled(false);
					// On affiche l'icône pause
					lecturePause.setIcon(pause);
					lecture = true;
					// A new thread is needed each time, because a Java thread can be started only
					// once.
					b = new Boucle(parent);
					b.start();
				} else {
					// On arrete la boucle
					b.arreter();
					step.setEnabled(true);
					nbPas.setEnabled(true);
					nbPasLabel.setEnabled(true);
					// On enleve le pause et recolorie le bouton
					lecturePause.locked = false;
					parent.tableauAgents.listePanel.estActive(true);
					// The pointer is over the button when it is clicked, so the unlocked button
					// shows its hovered play icon.
					lecturePause.setHot();
					lecture = false;
					// On recharge l'agent
					parent.setAgent(agentBack);
					parent.grille.repaint();
					setBusy(false);
					
				}
			}


		}

	}

	/**
	 * Pour changer la vitesse
	 */
	class SliderListener implements ChangeListener {

		public void stateChanged(ChangeEvent e) {
			// Called on each slider move, so the running loop picks up the new delay at once.
			majWaitDelay();
		}

	}

	/**
	 * Pour changer la vitesse de l'evaporation
	 */
	class evaporationListener implements ChangeListener {
	
		public void stateChanged(ChangeEvent e) {
			// Applies the new rate to the terrain as soon as the slider moves.
			majVitesseEvap();
		}
	
	}
	
	/**
	 * Listener de souris qui change l'icône du bouton selon son état
	 */
	public class SourisBoutonListener implements MouseListener
	{
		private BoutonIcone bi;
		
		public SourisBoutonListener(BoutonIcone b)
		{
			bi = b;
		}
		
		public void mousePressed(MouseEvent e) {
			// Disabled buttons keep their current icon whatever the mouse does.
			if( !bi.isEnabled() ) return;
			bi.setPressed();
		}
		
		public void mouseReleased(MouseEvent e) {
			if( !bi.isEnabled() ) return;
			// A release inside the round area shows the hovered icon; anywhere else shows the
			// normal one.
			if( bi.contains(e.getX(), e.getY()) ) bi.setHot();
			else bi.setCold();
		}
		
		public void mouseEntered(MouseEvent e) {
			if( !bi.isEnabled() ) return;
			bi.setHot();
		}
		public void mouseExited(MouseEvent e) {
			if( !bi.isEnabled() ) return;
			bi.setCold();
		}
		public void mouseClicked(MouseEvent e) {}
		
	}
	
	/**
	 * Listener sur la grille
	 */
	public class grilleListener implements ActionListener {
	
		public void actionPerformed(ActionEvent arg0) {
			// Copies the box state to the grid's drawing flag, then repaints so the change shows
			// at once.
			if (dessinerGrille.isSelected())
				parent.grille.dessinerGrille = true;
			else
				parent.grille.dessinerGrille = false;
			parent.grille.repaint();
		}
	} 
	
	/**
	 * Listener sur le vieillissement des ressources
	 */
	public class vieillissementListener implements ActionListener {
	
		public void actionPerformed(ActionEvent arg0) {
			// Flips the simulation's flag on each click without reading the checkbox.
			parent.sim.toggleVieillirRessource();
		}
	}
	
	/**
	 * Listener sur les phéromones
	 */
	public class pheromonesListener implements ActionListener {
	
		public void actionPerformed(ActionEvent arg0) {
			// Sets the pheromone state from the box, so the two always agree after a click.
			parent.sim.setPheromActiv(pheromones.isSelected());
		}
	}
	
	/**
	 * Listener sur le logging de données
	 */
	public class enregistrerListener implements ActionListener {
	
		public void actionPerformed(ActionEvent arg0) {
			// Written directly to the simulation's field on each click.
			parent.sim.enregistrerLog = enregistrer.isSelected(); 
		}
	}
	
	/**
	 * Listener sur le champ attractif
	 */
	public class champListener implements ActionListener {
	
		public void actionPerformed(ActionEvent arg0) {
			// Flips the simulation's attraction field, then enables the direction controls only
			// while the box is checked.
			parent.sim.toggleChampAttractif();
			if (champAttractif.isSelected())
			{
				directionL.setEnabled(true);
				champDir.setEnabled(true);
			}
			else
			{	
				directionL.setEnabled(false);
				champDir.setEnabled(false);
			}	
		}
	}
	
	/**
	 * Listener sur la direction du champ attractif
	 */
	public class directionListener implements ActionListener {
	
		public void actionPerformed(ActionEvent arg0) {

			// Each index becomes a unit step (dx, dy) with negative y meaning north, for example
			// index 1, North-East, gives (1, -1).
			int indice = champDir.getSelectedIndex();
			switch(indice)
			{
			case 0 :
				//north
				parent.sim.setChampAttractif(0, -1);
				break;
			case 1 :
				//north east
				parent.sim.setChampAttractif(1, -1);
				break;
			case 2 :
				//east
				parent.sim.setChampAttractif(1, 0);
				break;
			case 3 :
				//south east
				parent.sim.setChampAttractif(1, 1);
				break;
			case 4 :
				//south
				parent.sim.setChampAttractif(0, 1);
				break;
			case 5 :
				//south west
				parent.sim.setChampAttractif(-1, 1);
				break;
			case 6 :
				//west
				parent.sim.setChampAttractif(-1, 0);
				break;
			case 7 :
				// north west
				parent.sim.setChampAttractif(-1, -1);
				break;
			// Indexes outside 0 to 7 send nothing to the simulation.
			default :
			}
		}
	}
	
	
	public void setBusy(boolean b)
	{
		// Setting a null icon leaves the fixed 16 by 16 label blank.
		if( b ) loading.setIcon(busyIcon);
		else loading.setIcon(null);
	}
	
	/**
	 * Met à jour les attributs affichés
	 */
	public void majAttributs()
	{
		// Called by the loop thread and by ActionStep, so both paths show the same step count and
		// score.
		temps.setText(Long.toString(parent.sim.getTemps()));
		evaluation.setText(afficherFlottant(parent.sim.getLastNote()));
	}
	
	/**
	 * Fonction qui permet de n'afficher qu'un nombre réduit de 
	 * cases après la virgule
	 * 
	 * @param d Le double à afficher
	 * @return La chaine à afficher
	 */
	public String afficherFlottant(Double d)
	{
		// Uses the default locale, so separators vary; with at most 3 fraction digits, 0.123456
		// becomes 0.123 in an English locale.
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(3);
		return nf.format(d);
	}
	
} // class TableauGeneral
