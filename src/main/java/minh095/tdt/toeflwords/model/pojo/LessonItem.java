/*
 * Holds a lesson name and whether it is selected, both fixed at construction.
 */
package minh095.tdt.toeflwords.model.pojo;

public class LessonItem {
	private String name;
	private boolean selected;

	public LessonItem(String name, boolean selected) {
		this.name = name;
		this.selected = selected;
	}

	public String getName() {
		return name;
	}

	public boolean getSelected() {
		return selected;
	}
}
