// Stand-in for the process-scanning SDK's processkit.model.ProcessItem (not served): one process
// entry that the app builds from a cleansdk ProcessInfo for its list and its cleaner.
package processkit.model;

import android.content.ComponentName;

import cleansdk.model.ProcessInfo;

import java.util.ArrayList;
import java.util.List;

public class ProcessItem {
    public enum ProcessItemRoot { UNABLE, WITH_ROOT, WITHOUT_ROOT }

    public ProcessInfo info;
    public String label;
    public String packageName;
    public int level;
    public int category;
    public int status;
    public int mode;
    public boolean systemApp;
    public List<ComponentName> activities;
    public List<String> services;
    public List<Integer> pids;
    public List<Integer> tagIds;
    public List<Integer> codes = new ArrayList<>();

    public void setLevel(int level) {
        this.level = level;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPids(List<Integer> pids) {
        this.pids = pids;
    }

    public void addCode(int code) {
        if (!codes.contains(code)) codes.add(code);
    }
}
