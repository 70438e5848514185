// Stand-in for OpenJUMP's ThreadedPlugIn: a plug-in whose work runs off the event thread.
package com.vividsolutions.jump.workbench.plugin;

import com.vividsolutions.jump.task.TaskMonitor;

public interface ThreadedPlugIn extends PlugIn {

    void run(TaskMonitor monitor, PlugInContext context) throws Exception;
}
