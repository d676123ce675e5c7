/*
 * Receives scanner events and converts a finished ScanResult into ProcessItem objects. Each
 * ProcessInfo in the result becomes a ProcessItem collected in cleanList, and then the
 * ProcessCleaner callback is told the scan is done. onScanStart and onScanPreFinish only log, and
 * onScanUpdate does nothing. cleanList is replaced on each finished scan, so readers should take
 * it after callback.onFinish. When data is null or not a ScanResult, the callback still fires and
 * cleanList keeps its previous contents.
 */
package app.mivaza;

import android.content.ComponentName;
import android.text.TextUtils;
import android.util.Log;

import app.mivaza.ProcessCleaner.Callback;
import cleansdk.model.ProcessInfo;
import cleansdk.model.ProcessInfo.ProcessRootState;
import cleansdk.model.ScanResult;
import cleansdk.scan.ProcessScanner.ScanListener;
import processkit.model.ProcessItem;
import processkit.model.ProcessItem.ProcessItemRoot;

import java.util.ArrayList;
import java.util.List;

public final class ProcessScanListener implements ScanListener {
    public final Callback callback;
    /**
     * This field is public and reassigned in onScanFinish. It starts empty, so a read before any
     * scan sees an empty list rather than null.
     */
    public List<ProcessItem> cleanList = new ArrayList();

    public ProcessScanListener(Callback callback) {
        this.callback = callback;
    }
    @Override
    public void onScanUpdate(Object data) {
    }
    @Override
    @SuppressWarnings({"CheckResult"})
    public void onScanFinish(Object data) {
        Log.i("ProcessClean",  "onScanFinish  ");
        if (data != null) {
            if (data instanceof ScanResult) {
                ScanResult scanResult = (ScanResult) data;
                // A fresh list per finished scan; items from an earlier scan are dropped, not
                // merged.
                cleanList = new ArrayList();
                List<ProcessInfo> processes = scanResult.getProcesses();
                for (ProcessInfo processInfo : processes) {
                    ProcessItem processItem;
                    // A null entry produces no item in cleanList; it only reaches the placeholder
                    // further down for logging.
                    if (processInfo == null) {
                        processItem = null;
                    } else {
                        processItem = new ProcessItem();
                        // The item is listed before it is filled in, so every field set below
                        // lands on the object held in cleanList.
                        cleanList.add(processItem);
                        processItem.setLevel(0);
                        // Calls on processInfo happen in a fixed order. loadDetails runs before
                        // rootState, hidden and priority are read, then prepare and refresh run
                        // before category and status are copied. After that, finish is called
                        // before systemApp, activities, services, pids, tags and codes are read,
                        // and clearCache runs last.
                        processInfo.loadDetails();
                        ProcessItemRoot processItemRoot;
                        if (processInfo.rootState == ProcessRootState.UNABLE) {
                            processItemRoot = ProcessItemRoot.UNABLE;
                        } else if (processInfo.rootState == ProcessRootState.WITH_ROOT) {
                            processItemRoot = ProcessItemRoot.WITH_ROOT;
                        } else if (processInfo.rootState == ProcessRootState.WITHOUT_ROOT) {
                            processItemRoot = ProcessItemRoot.WITHOUT_ROOT;
                        }
                        boolean hidden = processInfo.hidden;
                        // processItem.info may be null on a new ProcessItem. In that case hidden
                        // and priority are not stored anywhere.
                        if (processItem.info != null) {
                            processItem.info.hidden = hidden;
                        }
                        int priority = processInfo.priority;
                        if (processItem.info != null) {
                            processItem.info.priority = priority;
                        }
                        processItem.label = processInfo.label;
                        processItem.packageName = processInfo.packageName;
                        processInfo.prepare();
                        processInfo.refresh();
                        // Category is first copied from processInfo and may be replaced below when
                        // actionType is 1.
                        processItem.setCategory(processInfo.category);
                        processItem.status = processInfo.status;
                        int actionType = processInfo.actionType;
                        // An actionType of 0 or less skips this block. With actionType 1, a system
                        // app gets category 1. A non-system app gets its status when that status
                        // is 1 or 2, and 1 otherwise. For example, status 2 on a non-system app
                        // gives category 2, while status 5 gives 1. With actionType 2 or more, the
                        // category copied above is kept.
                        if (actionType > 0) {
                            boolean singleAction;
                            if (1 == actionType) {
                                singleAction = true;
                            } else {
                                singleAction = false;
                            }
                            if (singleAction) {
                                int category;
                                if (processItem.systemApp) {
                                    category = 1;
                                } else if (2 == processItem.status || 1 == processItem.status) {
                                    category = processItem.status;
                                } else {
                                    category = 1;
                                }
                                processItem.setCategory(category);
                            }
                            processItem.setMode(singleAction ? 1 : 3);
                        }
                        processItem.setMode(processInfo.getLevel());
                        processInfo.finish();
                        processItem.systemApp = processInfo.systemApp;
                        // activities and services are created lazily on their first entry and
                        // de-duplicated with contains. They stay null when processInfo has none,
                        // and a component listed twice is stored once.
                        if (processInfo.activities != null) {
                            for (ComponentName componentName : processInfo.activities) {
                                if (processItem.activities == null) {
                                    processItem.activities = new ArrayList();
                                }
                                if (!processItem.activities.contains(componentName)) {
                                    processItem.activities.add(componentName);
                                }
                            }
                        }
                        if (processInfo.serviceNames != null) {
                            for (String serviceName : processInfo.serviceNames) {
                                // Null and empty service names are skipped before the list is
                                // touched.
                                if (serviceName != null) {
                                    if (!TextUtils.isEmpty(serviceName)) {
                                        if (processItem.services == null) {
                                            processItem.services = new ArrayList();
                                        }
                                        if (!processItem.services.contains(serviceName)) {
                                            processItem.services.add(serviceName);
                                        }
                                    }
                                }
                            }
                        }
                        List<Integer> list = processInfo.getPids();
                        processItem.setPids(list);
                        list = processInfo.getTags();
                        // Tags get the same treatment: nulls are skipped, the list is created
                        // lazily, and repeats are stored once.
                        if (list != null) {
                            for (Integer tag : list) {
                                if (tag != null) {
                                    int intValue = tag;
                                    if (processItem.tagIds == null) {
                                        processItem.tagIds = new ArrayList();
                                    }
                                    if (!processItem.tagIds.contains(intValue)) {
                                        processItem.tagIds.add(tag);
                                    }
                                }
                            }
                        }
                        // getCodes is iterated without a null check, so it must return a
                        // collection. Null codes inside it are skipped.
                        for (Integer code : processInfo.getCodes()) {
                            if (code != null) {
                                processItem.addCode(code.intValue());
                            }
                        }
                        // extraType follows the first test that matches. Bit 1 gives 2; otherwise
                        // bit 2 gives 1; otherwise non-empty text gives 3; otherwise it is 0. For
                        // example, bits 3 give 2 because bit 1 is tested first. Bits 0 with text
                        // "x" give 3.
                        int extraType = 0;
                        if (processInfo.extra != null) {
                            if (1 == (processInfo.extra.bits & 1)) {
                                extraType = 2;
                            } else if (2 == (processInfo.extra.bits & 2)) {
                                extraType = 1;
                            } else if (!TextUtils.isEmpty(processInfo.extra.text)) {
                                extraType = 3;
                            }
                        }
                        processInfo.clearCache();
                        switch (extraType) {
                            case 1:
                            case 2:
                                if (!(processInfo.extra == null || processInfo.extra.component == null)) {
                                    processInfo.extra.component.getPackageName();
                                }
                                break;
                            case 3:
                                if (!(processInfo.extra == null || TextUtils.isEmpty(processInfo.extra.text))) {
                                    String text = processInfo.extra.text;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    // The placeholder for a null entry exists only so the log line can read its
                    // fields; it is not added to cleanList.
                    if (processItem == null) {
                        processItem = new ProcessItem();
                    }
                    // The log line shows the package name, or the label when the package name is
                    // empty.
                    Log.i("ProcessClean", "onScanFinish  title " + (TextUtils.isEmpty(processItem.packageName) ? processItem.label : processItem.packageName));
                }
                Log.i("ProcessClean", "onScanFinish  title " + processes.size());
            }
        }
        // This runs whatever data was, so the cleaner is told the scan ended even when nothing was
        // converted.
        if (callback != null) {
            callback.onFinish();
        }
    }

    @Override
    public void onScanPreFinish(Object data) {
        Log.i("ProcessClean", "onScanPreFinish  ");
        if (data != null) {
            if (data instanceof ScanResult) {
            }
        }
    }

    @Override
    public void onScanStart() {
        Log.i("ProcessClean", "onScanStart  ");
    }
}
