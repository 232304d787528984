package jalteRia;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/** Aides des tests de l'interface : exécution sur le thread Swing et recherche de composants.
 */
public class Ihm {

	/** Exécute sur le thread Swing et attend le résultat. */
	public static <T> T edt(Callable<T> c) throws Exception {
		AtomicReference<T> res = new AtomicReference<T>();
		AtomicReference<Exception> err = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(() -> {
			try { res.set(c.call()); } catch (Exception e) { err.set(e); }
		});
		if (err.get() != null) throw err.get();
		return res.get();
	}

	/** Exécute sur le thread Swing et attend la fin. */
	public static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Premier composant du type donné, et du texte donné s'il n'est pas null. */
	public static <T extends Component> T trouver(Component c, Class<T> type, String texte) {
		if (type.isInstance(c) && (texte == null || texte.equals(texte(c)))) return type.cast(c);
		if (c instanceof Container) {
			for (Component fils : ((Container) c).getComponents()) {
				T t = trouver(fils, type, texte);
				if (t != null) return t;
			}
		}
		return null;
	}

	private static String texte(Component c) {
		if (c instanceof AbstractButton) return ((AbstractButton) c).getText();
		if (c instanceof JLabel) return ((JLabel) c).getText();
		return null;
	}

	/** Agit sur le premier composant du type donné qui se montre dans une fenêtre, par exemple un dialogue modal. */
	public static <T extends Component> void quandVisible(Class<T> type, Consumer<T> action) {
		Timer t = new Timer(50, null);
		t.addActionListener(e -> {
			for (Window w : Window.getWindows()) {
				T c = w.isShowing() ? trouver(w, type, null) : null;
				if (c != null && c.isShowing()) {
					t.stop();
					action.accept(c);
					return;
				}
			}
		});
		t.start();
	}

	/** Ferme toutes les fenêtres ouvertes. */
	public static void fermerTout() throws Exception {
		edt(() -> { for (Window w : Window.getWindows()) w.dispose(); });
	}
}
