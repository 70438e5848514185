// Stand-in for the host workbench's menu manager: it builds the addons' menus on the window's menu
// bar and runs an addon, off the event thread, when its item is chosen.
package es.pelvovio.agapa.sig.fgd.addon;

import com.vividsolutions.jump.workbench.ui.WorkbenchFrame;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class MainMenuManager {

    private final WorkbenchFrame workbenchFrame;

    public MainMenuManager(WorkbenchFrame workbenchFrame) {
        this.workbenchFrame = workbenchFrame;
    }

    public void addMainMenu(final Addon addon, String[] path) {
        JMenuBar bar = workbenchFrame.getJMenuBar();
        JMenu menu = null;
        for (String name : path) {
            JMenu next = null;
            int count = menu == null ? bar.getMenuCount() : menu.getItemCount();
            for (int i = 0; i < count && next == null; i++) {
                JMenuItem item = menu == null ? bar.getMenu(i) : menu.getItem(i);
                if (item instanceof JMenu && name.equals(item.getText())) {
                    next = (JMenu) item;
                }
            }
            if (next == null) {
                next = new JMenu(name);
                if (menu == null) {
                    bar.add(next);
                } else {
                    menu.add(next);
                }
            }
            menu = next;
        }
        JMenuItem item = new JMenuItem(addon.getName());
        item.addActionListener(e -> new Thread(
                () -> addon.execute(new AddonTask(workbenchFrame, addon.getName()))).start());
        menu.add(item);
    }
}
