// Stand-in for the host workbench's Addon: the base of the addons it loads. The host injects its
// window and its menu manager; the addon puts itself on the menu, and the host calls execute.
package es.pelvovio.agapa.sig.fgd.addon;

import com.vividsolutions.jump.workbench.ui.WorkbenchFrame;

import org.springframework.beans.factory.annotation.Autowired;

public abstract class Addon {

    @Autowired
    protected WorkbenchFrame workbenchFrame;

    @Autowired
    protected MainMenuManager mainMenuManager;

    public abstract void execute(AddonTask task);

    public abstract String getName();
}
