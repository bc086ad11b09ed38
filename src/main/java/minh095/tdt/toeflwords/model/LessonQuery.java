/*
 * Loads all Lesson rows through ActiveAndroid, with no filter and no explicit order.
 */
package minh095.tdt.toeflwords.model;

import com.activeandroid.query.Select;

import java.util.List;

import minh095.tdt.toeflwords.model.pojo.Lesson;

public class LessonQuery {

	public static List<Lesson> queryLessons() {
		return new Select().from(Lesson.class)
				.execute();
	}
}
