package javax.microedition.location;

/**
 * Stand-in for JSR-179's Criteria: the replay always has speed and course.
 */
public class Criteria {
	public void setSpeedAndCourseRequired(boolean required) {
	}
}
