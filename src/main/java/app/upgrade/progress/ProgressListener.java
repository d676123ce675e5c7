package app.upgrade.progress;

public interface ProgressListener {

}
