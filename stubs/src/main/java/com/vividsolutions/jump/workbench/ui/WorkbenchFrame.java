// Stand-in for OpenJUMP's WorkbenchFrame: the workbench's main window.
package com.vividsolutions.jump.workbench.ui;

import javax.swing.JFrame;

public class WorkbenchFrame extends JFrame {

    private static final long serialVersionUID = 1L;
}
