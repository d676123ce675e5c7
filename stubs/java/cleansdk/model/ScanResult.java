// Stand-in for the process-scanning SDK's cleansdk.model.ScanResult (not served): the processes one
// ProcessScanner.scan found.
package cleansdk.model;

import java.util.List;

public class ScanResult {
    private final List<ProcessInfo> processes;

    public ScanResult(List<ProcessInfo> processes) {
        this.processes = processes;
    }

    public List<ProcessInfo> getProcesses() {
        return processes;
    }
}
