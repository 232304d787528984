/*
 * Draws the simulated terrain as square cells and turns mouse actions into changes on it. Each
 * paint recomputes the cell size and a centred origin from the current panel size. It then draws
 * layers in order: background tiles, optional cell outlines, the red border, pheromones,
 * resources, the selected agent's path and finally the ants. getPixelsOfCell and getCellOfPixel
 * convert between cells and pixels using that same size and origin, so they match what the last
 * paint drew. Pressing on a resource and releasing on an empty cell moves the resource, and
 * clicking selects the agent on the cell in the parent window.
 */
package jalteRia;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import torriDex.Agent;
import torriDex.Cellule;
import torriDex.Ressource;
import torriDex.RessourcesTypes;
import torriDex.Simulation;

public class Grille extends JPanel {
	private static final long serialVersionUID = -4964993026018221212L;
	private Simulation simulation;
	private FenetrePrincipale parent;

	private int largeurGrille;
	private int hauteurGrille;

	private int largeurFenetre;
	private int hauteurFenetre;

	/**
	 * Pixel size of the whole terrain, the grid width and height times tailleCase.
	 */
	public int largeurPixel;
	public int hauteurPixel;
	
	/**
	 * Side of one cell in pixels; majTailleCase never leaves it below 14.
	 */
	public int tailleCase;

	private Theme theme;
	
	/**
	 * Top-left pixel of the terrain, chosen so the terrain is centred in the panel.
	 */
	public int Xorigine;
	public int Yorigine;
	
	
	/**
	 * When true, paint also outlines every cell; the constructor starts it false.
	 */
	public boolean dessinerGrille;

	
	public Grille(Simulation s,FenetrePrincipale p){
		this.simulation = s;
		this.parent = p;
		this.dessinerGrille = false;


		// Largeur et hauteur de la grille
		largeurGrille = s.getTerrain().getLargeur();
		hauteurGrille = s.getTerrain().getHauteur();
		
		// The order matters: majTailleCase reads the window size and majTaillePixel reads
		// tailleCase. Here the panel has not been laid out yet, so getSize is 0 by 0 and
		// tailleCase ends at the 14 minimum.
		majTailleFenetre();
		majTailleCase();
		majTaillePixel();
		
		theme = new Theme(this);
		
		addMouseListener(new SourisListener());
		addMouseMotionListener(new SourisMotionListener());
	}


	/*##############################################
	 * Mise à jour des dimensions de la fenetre
	 */

	public void majTailleFenetre(){


		Dimension d = this.getSize();
		this.largeurFenetre = d.width;
		this.hauteurFenetre = d.height;


	}


	public void majTaillePixel(){
		largeurPixel = largeurGrille*tailleCase ;
		hauteurPixel = hauteurGrille*tailleCase ;
		
		// Example: a 650-pixel-wide panel with 20 cells of 28 pixels gives largeurPixel 560 and
		// Xorigine (650-560)/2 = 45.
		Xorigine = (largeurFenetre-largeurPixel)/2;
		Yorigine = (hauteurFenetre-hauteurPixel)/2;
	}
	
	
	public void majTailleCase(){

		// One pixel is held back on each axis before dividing. Example: a 650 by 580 panel and a
		// 20 by 20 terrain give 649/20 = 32 and 579/20 = 28, so tailleCase is 28.
		int largeur = this.largeurFenetre-1;
		int hauteur = this.hauteurFenetre-1;

		int largeurX;
		int largeurY;

		largeurX = (largeur)/largeurGrille;
		largeurY = (hauteur)/hauteurGrille;

		tailleCase = Math.min(largeurX,largeurY);

		// Below 14 pixels the cell is held at 14, and the preferred size grows to 14 pixels per
		// cell so that the enclosing scroll pane can scroll across the whole terrain.
		if (tailleCase < 14){
			this.setPreferredSize(new Dimension(14*largeurGrille,14*hauteurGrille));
			tailleCase = 14;
		}

	}

	/*##############################################
	 * Dessin des parties de la grille
	 */

	public void dessinerBordure(Graphics g){
		g.setColor(Color.RED);
		
		// Each line runs along the outermost pixel row or column, from the origin to origin plus
		// size minus one.
		g.drawLine(Xorigine, Yorigine, Xorigine+largeurPixel-1, Yorigine);
		g.drawLine(Xorigine, Yorigine+hauteurPixel-1, Xorigine+largeurPixel-1, Yorigine+hauteurPixel-1);
		g.drawLine(Xorigine, Yorigine, Xorigine, Yorigine+hauteurPixel-1);
		g.drawLine(Xorigine+largeurPixel-1, Yorigine, Xorigine+largeurPixel-1,Yorigine+hauteurPixel-1);
	}
	
	/** Dessine le paysage en fond
	 */
	public void dessinerBackground(Graphics g){
		// recherche de l'image de la case
		BufferedImage b = theme.getBackgroundImage();
		int i=0,j=0,l,h,lBord,hBord,nbH,nbV;
		l = b.getWidth(null);
		h = b.getHeight(null);
		nbH = largeurPixel/l ; // nombre d'image horizontal et vertical
		nbV = hauteurPixel/h;
		// Tiles whole copies from the origin. Afterwards i and j hold the first offsets no whole
		// tile covers. Example: 560 pixels with a 128-pixel tile gives tiles at 0, 128, 256 and
		// 384, so i is 512 and lBord is 48.
		for(i=0;i<=largeurPixel-l;i=i+l){
			for (j=0;j<=hauteurPixel-h;j=j+h){
				g.drawImage(b,i+Xorigine,j+Yorigine,null);
			}
		}
		
		lBord = largeurPixel-i;
		hBord = hauteurPixel-j;
		
		// bords
		if(lBord>0) for (int y = 0;y<=hauteurPixel-h;y+=h) g.drawImage(b.getSubimage(0, 0, lBord, h), i+Xorigine, y+Yorigine, null);
	
		if (hBord>0) for (int x = 0;x<=largeurPixel-l;x+=l) g.drawImage(b.getSubimage(0, 0, l, hBord), x+Xorigine, j+Yorigine, null);
			
		if (lBord>0 && hBord>0) g.drawImage(b.getSubimage(0, 0, lBord, hBord), i+Xorigine, j+Yorigine, null);
	}
	
	public void dessinerGrille(Graphics g){

		// Lignes horizontales
		int i = Yorigine, j = Xorigine;
		// Each cell gets two lines, on its first and last pixel, matching the inclusive span from
		// getPixelsOfCell. j is only a counter here and is reset to Xorigine for the vertical
		// pass.
		for (j=1;j<=this.hauteurGrille;j++){
			g.drawLine(Xorigine, i,Xorigine+largeurPixel, i);
			i = i+tailleCase-1;
			g.drawLine(Xorigine, i,Xorigine+largeurPixel, i);
			i++;
		}
		// Lignes verticales
		j=Xorigine;
		for (i=1;i<=this.largeurGrille;i++){
			g.drawLine(j,Yorigine,j,Yorigine+hauteurPixel);
			j = j+tailleCase-1;
			g.drawLine(j,Yorigine,j,Yorigine+hauteurPixel);
			j++;
		}


	}

	/**
	 * Visits every cell; the Cellule overload skips empty ones.
	 */
	public void dessinerRessources(Graphics g){
		for (int x = 0; x < largeurGrille; x++) {
			for (int y = 0; y < hauteurGrille; y++) {
				peindreRessourceCase(g,simulation.getTerrain().getCellule(x, y));
			}
		}
	}


	public void dessinerPheromones(Graphics g){
		for (int x = 0; x < largeurGrille; x++) {
			for (int y = 0; y < hauteurGrille; y++) {
				peindrePheromone(g,simulation.getTerrain().getCellule(x, y));
			}
		}
	}
	
	public void dessinerFourmis(Graphics g){
		// Parcours des cellules
		for (Agent a : simulation.getAgents()){	// ajout des agents
			// One image per agent at its cell, so agents sharing a cell overlap.
			peindreFourmi(g,a.getCellule());
		}

	}

	public void dessinerTrajet(Graphics g,Agent a){
		// Returns early when there are no agents or the trace is empty. Otherwise it joins
		// consecutive trace cells, starting with a zero-length line from the first cell to itself.
		if (simulation.getAgents().size() == 0) return;
		if (a.trace.size()==0) return;
		// The trace's lock is held during iteration, so any code that changes the trace must
		// synchronize on the same list.
		synchronized (a.trace) {
			Cellule cPrec = a.trace.getFirst();
			for (Cellule c : a.trace) {
				this.dessinerLigneCase(g, cPrec, c);
				cPrec = c;
			}
		}
		// cadre autour de la case actuelle

		Cellule cellAg = a.getCellule();
		// A black square on the cell's edge pixels marks the agent's current cell; the previous
		// colour is restored afterwards.
		GraphCell gc = this.getPixelsOfCell(cellAg);

		Graphics2D g2d = (Graphics2D) g;

		Color cBack = g2d.getColor();
		g2d.setColor(Color.BLACK);
		g2d.drawLine(gc.x1, gc.y1, gc.x1, gc.y2);
		g2d.drawLine(gc.x1, gc.y1, gc.x2, gc.y1);
		g2d.drawLine(gc.x2, gc.y2, gc.x2, gc.y1);
		g2d.drawLine(gc.x2, gc.y2, gc.x1, gc.y2);
		g2d.setColor(cBack);

	}

	public void dessinerLigneCase(Graphics g,Cellule c1,Cellule c2){
		int largeurTrait = 2;
		GraphCell gc1 = this.getPixelsOfCell(c1);
		GraphCell gc2 = this.getPixelsOfCell(c2);
		Graphics2D g2d = (Graphics2D) g;
		Composite back = g2d.getComposite();
		Stroke gBack = g2d.getStroke();
		Color cBack = g2d.getColor();

		g2d.setColor(Color.DARK_GRAY);
		g2d.setStroke(new BasicStroke(largeurTrait));
		// A 2-pixel dark grey line at 20% opacity joins the two cell centres. Colour, stroke and
		// composite are restored so later layers are unaffected.
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,0.2f));

		int dep = tailleCase/2;
		g2d.drawLine(gc1.x1+dep, gc1.y1+dep, gc2.x1+dep, gc2.y1+dep);

		g2d.setColor(cBack);
		g2d.setStroke(gBack);
		g2d.setComposite(back);
	}

	/**##############################################
	 * Méthode primordiale
	 */

	@Override
	public void paint(Graphics g) {		
		Graphics2D g2 = (Graphics2D)g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
		        RenderingHints.VALUE_ANTIALIAS_ON);
		
		// Efface l'écran en blanc
		Color cBack = g2.getColor();
		g2.setColor(Color.WHITE);
		g2.fill(new Rectangle2D.Double(0,0,this.getWidth(),this.getHeight()));
		g2.setColor(cBack);
		
		// Dimensions de la case et de la fenêtre
		majTailleFenetre();
		majTailleCase();
		majTaillePixel();
		theme.majAttributs();

		// Fond de la grille
		dessinerBackground(g);
		
		// Bordure rouge autour du terrain simulé
		if (dessinerGrille) this.dessinerGrille(g);
		dessinerBordure(g);

		
		// Calques
		dessinerPheromones(g);
		// Resources come after pheromones, and ants come last, so each layer covers the ones below
		// it.
		dessinerRessources(g);
		
		// Chemin et fourmi sélectionnée
		if (parent != null && parent.getAgent() !=null){
			dessinerTrajet(g, parent.getAgent());
			parent.tableauAgents.agentPanel.updateAgent(parent.getAgent());
		}
		
		// Fourmis
		dessinerFourmis(g);
	}


	public GraphCell getPixelsOfCell(int x,int y){

		int xPixel= tailleCase*x;
		int yPixel= tailleCase*y;
		// Corners are inclusive. Example: cell (2,3) with tailleCase 28 and origin (45,10) spans x
		// 101 to 128 and y 94 to 121.
		return new GraphCell(xPixel+Xorigine,yPixel+Yorigine,Xorigine+xPixel+tailleCase-1,yPixel+tailleCase-1+Yorigine);
	}

	public GraphCell getPixelsOfCell(Cellule c){
		return getPixelsOfCell(c.x,c.y);
	}

	public Cellule getCellOfPixel(int xP,int yP){
		// Pixels outside the terrain give null. Inside, integer division reverses getPixelsOfCell:
		// pixel x 128 gives (128-45)/28 = 2.
		if (xP < Xorigine || xP >= Xorigine+largeurPixel || yP < Yorigine || yP >= Yorigine+hauteurPixel) return null;
		
		int x = (xP-Xorigine)/tailleCase;
		int y = (yP-Yorigine)/tailleCase;
		return simulation.getTerrain().getCellule(x,y);
	}
	
	/*##############################################
	 * Calques
	 */

	/**
	 * Peint une ressource avec l'effet perspective
	 * @param g
	 * @param x
	 * @param y
	 * @param r
	 */
	public void peindreRessourceCase(Graphics g,int x,int y,Ressource r){
		
		// choix des couleurs
		GraphCell coord = getPixelsOfCell(x,y);
		Color col = Theme.getColor(r);
		
		// état actuel de graphics
		Graphics2D g2d = (Graphics2D)g;
		g2d.setColor(col);
		Composite back = g2d.getComposite();
		
		// dessin de la ressource
		int dep = tailleCase/2;
		// At 60% opacity the gradient paint overrides the colour just set, shading the oval from
		// white near its upper left to the resource colour at the cell centre.
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,0.6f)); 
		g2d.setPaint(new GradientPaint(coord.x1+dep/3,coord.y1+dep/3,Color.WHITE, coord.x1+dep, coord.y1+dep, col));
		g2d.fillOval(coord.x1+1, coord.y1+1, tailleCase-2, tailleCase-2);
		
		g2d.setComposite(back);
	}
	
	public void peindreRessourceCase(Graphics g,Cellule c){
		// Draws only when the cell holds a resource.
		if (c.voirRessource()!=null) peindreRessourceCase(g,c.x,c.y,c.voirRessource());
	}


	public void peindrePheromone(Graphics g,float niv,int x,int y){
		
		GraphCell coord = getPixelsOfCell(x,y);
		Graphics2D g2d = (Graphics2D)g;
		g2d.setColor(Color.MAGENTA);
		Composite back = g2d.getComposite();
		int dep = tailleCase/2;
		float transp = 1;
		// Opacity grows with the level: 4 gives 0.4, and 10 or more is fully opaque.
		// AlphaComposite rejects values outside 0 to 1, so the level must be above 0, which the
		// Cellule overload ensures.
		if (niv < 10) transp = niv/10;
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,transp));
		g2d.fillRect(coord.x1+1, coord.y1+1, tailleCase-2, tailleCase-2);
		g2d.setComposite(back);
		
	}
	
	/**
	 * Peint les phéromones d'une cellule si elle en contient
	 * @param g
	 * @param c
	 */
	public void peindrePheromone(Graphics g,Cellule c){
		if (c.getPheromones()<=0) return;
		peindrePheromone(g, c.getPheromones(),c.x,c.y);
	}

	public void peindreFourmi(Graphics g,int x,int y){
		GraphCell coord = getPixelsOfCell(x,y);
		
		// The ant image is drawn at its own size, one pixel inside the cell, and is not scaled to
		// tailleCase.
		g.drawImage(theme.getFourmiImage(), coord.x1+1, coord.y1+1, null);
	}
	
	public void peindreFourmi(Graphics g,Cellule c){
		peindreFourmi(g,c.x,c.y);
	}

	/*##############################################
	 * Classe propre à la grille
	 */

	private class GraphCell {
		/**
		 * Inclusive pixel corners of a cell: (x1,y1) top left and (x2,y2) bottom right.
		 */
		public int x1;
		public int y1;
		public int x2;
		public int y2;
		
		public GraphCell(int x1,int y1,int x2,int y2){
			this.x1 = x1;
			this.y1 = y1;
			this.x2 = x2;
			this.y2 = y2;
		}
	}

	/*##############################################
	 * Gestion de la souris
	 */

	public class SourisListener implements MouseListener{

		/**
		 * Cell under the last press, kept until release; null when the press fell outside the
		 * terrain.
		 */
		private Cellule origine = null;
		
		@Override
		public void mousePressed(MouseEvent e) {
			Cellule c = getCellOfPixel(e.getX(), e.getY());
			origine = c;
			if (c == null) return;
			if (!c.ressourceDispo()) return;
			
			// The drag cursor appears only when the pressed cell has an available resource.
			setCursor(theme.getDnDCurseur(c));
			
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			if (origine ==null) return;
			
			Cellule c = getCellOfPixel(e.getX(), e.getY());

			if (c==null) return;
			
			// Moves the resource only if the source still has one and the target has none. The
			// side panel's evaluation label then shows the new simulation.evaluation().
			if (origine.ressourceDispo() && !c.ressourceDispo()){
				Ressource r = origine.prendreRessource();
				c.poseRessource(r);
				if (parent != null) parent.lateral.evaluation.setText(parent.lateral.afficherFlottant(simulation.evaluation()));
			}
			repaint();
			
		}

		@Override
		public void mouseEntered(MouseEvent e) {}

		@Override
		public void mouseExited(MouseEvent e) {}

		@Override
		public void mouseClicked(MouseEvent e) {
			// Clicks do nothing without a main window (the preview) or while lecturePause.locked is set.
			if (parent == null || parent.lateral.lecturePause.locked) return;
			Cellule c = getCellOfPixel(e.getX(), e.getY());
			if (c==null){
				// A click outside the terrain clears the selection both here and in the agent
				// list.
				parent.setAgent(null);
				parent.tableauAgents.listePanel.liste.clearSelection();
				return;
			}
			else{
				// getAgentFromCell may give null, which clears the list selection. Otherwise the
				// list selects the agent and scrolls to it.
				parent.setAgent(simulation.getAgentFromCell(c));
				if (parent.getAgent() == null) parent.tableauAgents.listePanel.liste.clearSelection();
				else  parent.tableauAgents.listePanel.liste.setSelectedValue(parent.getAgent(),true);
			}
			repaint();		
		}

		
	}


	public class SourisMotionListener implements MouseMotionListener{

		@Override
		public void mouseDragged(MouseEvent e) {
			
		}

		@Override
		public void mouseMoved(MouseEvent e) {
			Cellule c = getCellOfPixel(e.getX(), e.getY());
			if (c==null){
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
			else{
				// The cursor shows what a click or drag would do; an agent takes priority over a
				// resource on the same cell.
				if (simulation.getAgentFromCell(c) != null){
					setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				}
				else if (c.voirRessource() != null){
					setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
				}
				else{
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
			}
			
		}
		
	}

	/**
	 * Standalone preview with no main window, so no evaluation is shown after a resource is moved.
	 * After one second it runs a single step and asks for a repaint.
	 */
	public static void main(String[] args){
		JFrame f = new JFrame();

		f.setSize(650, 580);


		Simulation s = new Simulation(20,20);

		s.ajoutRessource(RessourcesTypes.R1);
		s.ajoutRessource(RessourcesTypes.R1);
		s.ajoutRessource(RessourcesTypes.R1);
		s.ajoutRessource(RessourcesTypes.R2);
		s.ajoutRessource(RessourcesTypes.R2);
		s.ajoutRessource(RessourcesTypes.R2);
		s.ajoutRessource(RessourcesTypes.R3);
		s.ajoutAgentRandom();

		JPanel g = new Grille(s,null);
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		JScrollPane sp = new JScrollPane(g);
		f.getContentPane().add(BorderLayout.CENTER,sp);


		f.setVisible(true);

		// Simulation
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		s.step();
		g.repaint();

	}


}
