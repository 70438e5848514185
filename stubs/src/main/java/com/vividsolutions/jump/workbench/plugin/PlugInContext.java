// Stand-in for OpenJUMP's PlugInContext: the project only hands it on.
package com.vividsolutions.jump.workbench.plugin;

public class PlugInContext {
}
