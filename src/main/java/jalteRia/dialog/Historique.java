package jalteRia.dialog;

import jalteRia.FenetrePrincipale;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import torriDex.Agent;

/**Classe permetant d'afficher l'historique de l'Agent sous forme d'une liste de caractères.
 */
public class Historique extends JDialog {
	
	// ------------------ Attributs -------------------------
	private FenetrePrincipale parent;
	private Agent agent;
	private JTextArea texte;
	private JButton ok;
	private JButton enregistrer;

	// ------------------ Constructeurs ---------------------
	
	/** Constructeur de classe.
	 * @param owner fenêtre qui appelle
	 * @param agent agent dont ont veut obtenir l'historique
	 */
	public Historique(FenetrePrincipale owner, final Agent agent){
		// Modal dialog: the setVisible(true) at the end of this constructor blocks until the
		// dialog is disposed, so all setup must come before it.
		super(owner, true);
		// Definition de la fenetre
		setTitle("History of "+agent.nom);
		setSize(700, 240);
		setLocationRelativeTo(null); 

		// Initialiser les variables membres
		this.agent = agent;
		this.parent = owner;

		// Initialiser les éléments
		ok = new JButton("OK");
		this.enregistrer = new JButton("Save as...");
		
		// Explains the letters of the second log line, which getLog fills with one "w", "p" or "t"
		// per logged step.
		JLabel explic = new JLabel("<html>Notations: &nbsp&nbsp&nbsp <b>w</b> : <i>Walk</i> &nbsp&nbsp&nbsp<b>p</b> : <i>Put down</i> &nbsp&nbsp&nbsp<b>t</b> : <i>Take</i><br/><br/></html>");

		ok.addActionListener(new ActionOK());
		this.enregistrer.addActionListener(new EnregistrerListener());
		
		// panel general, qui contient tout
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		mainPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
		mainPanel.setBorder(BorderFactory.createEmptyBorder(7,7,7,7));

		// panel contenant le texte
		JPanel textePanel = new JPanel();
		textePanel.setLayout(new BorderLayout());

		// zone de texte
		this.texte = new JTextArea();
		this.texte.setEditable(false);
		this.texte.setWrapStyleWord(true);
		// No wrapping, so each log stays on one line and step n of the resource line sits above
		// step n of the action line.
		this.texte.setLineWrap(false);
		
		// Affichage du texte d'historique
		texte.setText(agent.getLog());
		// Scrolls back to the start of the log after setText.
		this.texte.setCaretPosition(0);
		
		this.texte.setTabSize(1); 
		// A monospaced font keeps the two log lines aligned character by character.
		this.texte.setFont(new Font("Monospaced",Font.PLAIN,14));
		JScrollPane jsptexte = new JScrollPane(texte);
		textePanel.add(jsptexte, BorderLayout.CENTER);


		// panel pour les 2 bouton OK et Enregistrer
		JPanel buttPan = new JPanel();
		buttPan.setLayout(new BoxLayout(buttPan,BoxLayout.X_AXIS));
		buttPan.setBorder(BorderFactory.createEmptyBorder(7,7,7,7));
		buttPan.add(Box.createHorizontalGlue());
		buttPan.add(ok);
		buttPan.add(Box.createHorizontalGlue());
		buttPan.add(enregistrer);
		buttPan.add(Box.createHorizontalGlue());


		// Assembler le main Panel
		mainPanel.add(explic, BorderLayout.NORTH);
		mainPanel.add(textePanel, BorderLayout.CENTER);
		mainPanel.add(buttPan, BorderLayout.SOUTH);

		// Montrer la mainPanel
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		getContentPane().add(mainPanel);
		// Must stay last: for this modal dialog the call returns only after OK, Save or closing
		// disposes it.
		this.setVisible(true);
	}
	
	// -------------------- Méthodes ------------------------
	
	/** Méthode permettant de terminer l'interface graphique */
	public void exit(){
		dispose();
	}

	// -------------------- Listeners -----------------------
	
	private class ActionOK implements ActionListener{
		public void actionPerformed(ActionEvent e) {
			exit();
		}
	}

	/** Listener permettant d'enregistrer un fichier log.
	 *  Ouvre une fenetre qui demande dans quel fichier enregistrer le log
	 */
	private class EnregistrerListener implements ActionListener {

		public void actionPerformed(ActionEvent event) {
			String fichier = choisirFichier(parent);
			if (fichier != null && !agent.creerLog(fichier)) erreurEcriture(parent, fichier);
		}
	}

	/** Signale qu'un fichier n'a pu être écrit.
	 * @param owner fenêtre qui appelle
	 * @param fichier chemin du fichier
	 */
	public static void erreurEcriture(Component owner, String fichier) {
		JOptionPane.showMessageDialog(owner, "Could not write the file: " + fichier, "Error", JOptionPane.ERROR_MESSAGE);
	}

	/** Demande le fichier où enregistrer, et confirmation s'il existe déjà.
	 * @param owner fenêtre qui appelle
	 * @return le chemin du fichier choisi, null si l'enregistrement est abandonné
	 */
	public static String choisirFichier(Component owner) {
		JFileChooser fc= new JFileChooser();
		int returnVal = fc.showSaveDialog(owner);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			if(fc.getSelectedFile().exists()){
				Object[] options = {"Overwrite", "Cancel"};
				// Index 0 is "Overwrite"; Cancel is the default button.
				int n = JOptionPane.showOptionDialog(owner,
						"The file already exists! It will be overwritten. ",
						"Attention",
						JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE,
						null,
						options,
						options[1]);
				// on n'ecrase que si "Overwrite" a ete choisi
				if(n != 0){
					return null;
				}
			}
			return fc.getSelectedFile().getAbsolutePath();
		}
		return null;
	}
}
