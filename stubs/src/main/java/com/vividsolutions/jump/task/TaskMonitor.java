// Stand-in for OpenJUMP's TaskMonitor: only the member the project calls.
package com.vividsolutions.jump.task;

public interface TaskMonitor {

    void report(String description);
}
