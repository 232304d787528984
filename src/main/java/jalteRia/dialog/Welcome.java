package jalteRia.dialog;

import jalteRia.FenetrePrincipale;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;

import torriDex.RessourcesTypes;
import torriDex.Simulation;

/** Fenetre d'accueil permettant de rentrer les valeurs de depart de la simulation.
 * Afficher en premier lors du demarrage de l'application et permet de créer tous
 * les éléments nécéssaires à la simulation.
 */
public class Welcome extends JFrame{

	private JSpinner tailleX;
	private JSpinner tailleY;
	private JSpinner agents;
	private JSpinner ress1;
	private JSpinner ress2;
	private JSpinner ress3;
	private JButton okButton;
	
	/** Constructeur de la fenetre.
	 */
	public Welcome(){
		/** Definition de la fenetre **/
		setTitle("Setup");
		setSize(260, 200);
		// Set before any component is created, so Metal draws these widgets in plain rather than
		// bold fonts.
		UIManager.put("swing.boldMetal", Boolean.FALSE);
		setLocationRelativeTo(null); 
		// The whole application quits when this window is closed.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		JPanel mainPanel = new JPanel();
		// 7 rows of 2 cells hold six label and spinner pairs plus the OK button.
		mainPanel.setLayout(new GridLayout(7,2));
		mainPanel.setBorder(BorderFactory.createEmptyBorder(7,7,7,7));
		
		/** Creation des elements **/
		SpinnerModel modelTailleX = new SpinnerNumberModel(30, 1, 1000, 1);
		SpinnerModel modelTailleY = new SpinnerNumberModel(30, 1, 1000, 1);
		tailleX = new JSpinner(modelTailleX);
		tailleY = new JSpinner(modelTailleY);
		
		SpinnerModel tailleAgents = new SpinnerNumberModel(50, 0, 1000, 1);
		SpinnerModel taille1 = new SpinnerNumberModel(50, 0, 1000, 1);
		SpinnerModel taille2 = new SpinnerNumberModel(50, 0, 1000, 1);
		SpinnerModel taille3 = new SpinnerNumberModel(50, 0, 1000, 1);
		agents = new JSpinner(tailleAgents);
		ress1= new JSpinner(taille1);
		ress2= new JSpinner(taille2);
		ress3= new JSpinner(taille3);
		okButton = new JButton("OK");
		
		okButton.addActionListener(new okListener());
		

		mainPanel.add(new JLabel("Grid height"));
		mainPanel.add(tailleX);
		mainPanel.add(new JLabel("Grid width"));
		mainPanel.add(tailleY);
		
		mainPanel.add(new JLabel("Agents"));
		mainPanel.add(agents);
		mainPanel.add(new JLabel("Resource R1"));
		mainPanel.add(ress1);
		mainPanel.add(new JLabel("Resource R2"));
		mainPanel.add(ress2);
		mainPanel.add(new JLabel("Resource R3"));
		mainPanel.add(ress3);
		mainPanel.add(okButton);
		
		/** Montrer la mainPanel **/
		getContentPane().add(mainPanel);
		this.setVisible(true);
	}

	/**Programme principale qui demarre l'application.
	 * @param args non utilisé
	 */
	public static void main(String[] args){
		new Welcome();
	}

	/**
	 * Listener permetant de demarrer la fenetre principale lorsqu'on clique sur OK.
	 */
	public class okListener implements ActionListener{
		public void actionPerformed(ActionEvent event) {
			// On arrete de montrer Welcome
			setVisible(false);
			
			// On recupere les valeurs des spinner et on cree la simulation
			Simulation s = new Simulation((Integer)tailleX.getValue(), (Integer)tailleY.getValue());
			// Runs exactly value times, so a count of 0 adds nothing.
			for(int i = 1 ; i<= (Integer)agents.getValue() ; i++){
				s.ajoutAgentRandom();
			}
			for(int i = 1 ; i<= (Integer)ress1.getValue() ; i++){
				s.ajoutRessource(RessourcesTypes.R1);
			}
			for(int i = 1 ; i<= (Integer)ress2.getValue() ; i++){
				s.ajoutRessource(RessourcesTypes.R2);
			}
			for(int i = 1 ; i<= (Integer)ress3.getValue() ; i++){
				s.ajoutRessource(RessourcesTypes.R3);
			}
			
			// On cree la fenetre principale
			new FenetrePrincipale(s);
		}
	}

}
