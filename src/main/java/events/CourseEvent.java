package events;

import java.util.List;

/**
 * Posted after a purchase: the courses and modules bought, and whether a package was among them.
 */
public class CourseEvent {
    private final List<Integer> courseIds;
    private final List<Integer> mids;
    private final boolean hasPackage;

    public CourseEvent(List<Integer> courseIds, List<Integer> mids, boolean hasPackage) {
        this.courseIds = courseIds;
        this.mids = mids;
        this.hasPackage = hasPackage;
    }
}
