package contract;

/**
 * A page of the main screen that its host can reload.
 */
public interface CourseView {
    void refreshData();

    void setNeedRefresh(boolean isNeedRefresh);
}
