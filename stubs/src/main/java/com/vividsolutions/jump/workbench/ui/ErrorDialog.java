// Stand-in for OpenJUMP's ErrorDialog: a modal error message with its detail.
package com.vividsolutions.jump.workbench.ui;

import java.awt.Component;

import javax.swing.JOptionPane;

public class ErrorDialog {

    public static void show(Component parent, String title, String description, String detail) {
        JOptionPane.showMessageDialog(parent, description + "\n" + detail, title, JOptionPane.ERROR_MESSAGE);
    }
}
