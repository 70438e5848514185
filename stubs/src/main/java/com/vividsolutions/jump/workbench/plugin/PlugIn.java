// Stand-in for OpenJUMP's PlugIn: only the member the project calls.
package com.vividsolutions.jump.workbench.plugin;

public interface PlugIn {

    String getName();
}
